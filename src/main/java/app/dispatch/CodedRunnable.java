/*
 * kind selects the cast applied to target, so target must have the matching type or run throws
 * ClassCastException. An unknown kind throws IllegalStateException. Kind 12 blocks in take and
 * write until its session ends, so it must not run on the main thread.
 */
package app.dispatch;

import android.media.AudioTrack;

import java.util.Arrays;

import app.audio.PcmPlaybackSession;
import camera.ExecutorDispatchTask;
import channel.MethodResult;
import dispatch.DispatchRunnable;

/**
 * One Runnable whose work is chosen by kind: 3 runs an ExecutorDispatchTask's callback on its
 * executor, 11 replies to a PCM finish call, 12 is the playback loop of a PCM session.
 */
public final class CodedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public CodedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 3:
                ((ExecutorDispatchTask) this.target).owner.dispatchCallback();
                return;
            case 11:
                ((MethodResult) this.target).success(null);
                return;
            case 12:
                play((PcmPlaybackSession) this.target);
                return;
            default:
                throw new IllegalStateException("unknown kind " + this.kind);
        }
    }

    /**
     * Writes queued chunks until the end marker (the session's empty pendingBytes) or a stop,
     * counting the frames written and handing them to the plugin's event sink (kind 17), waits
     * until the track has played them, then replies to finish. Writes go in slices so a stop is
     * seen between them.
     */
    private static void play(PcmPlaybackSession session) {
        AudioTrack track = session.track;
        // Bytes per frame for 16-bit samples: 2 for mono, 4 for stereo.
        int frameBytes = 2 * session.channels;
        Throwable failure = null;
        try {
            track.play();
            // Checked before each take, so a stop set between chunks ends the loop without waiting
            // for another chunk.
            while (!session.stopped.get()) {
                byte[] chunk = (byte[]) session.chunks.take();
                // Compared by identity, so only the marker object ends the loop and never a data
                // chunk with equal content.
                if (chunk == session.pendingBytes) {
                    break;
                }
                int offset = 0;
                while (offset < chunk.length && !session.stopped.get()) {
                    // Writes at most 8192 bytes at a time, so the stopped flag is checked between
                    // slices of a long chunk rather than once per chunk.
                    int written = track.write(chunk, offset, Math.min(8192, chunk.length - offset));
                    // Negative values are AudioTrack error codes. Throwing sends the session to
                    // failFinish.
                    if (written < 0) {
                        throw new IllegalStateException("AudioTrack.write returned " + written);
                    }
                    offset += written;
                }
                // A stop in mid-chunk sends a copy of only the part that was written. A full chunk
                // is sent as it is.
                session.host.mainHandler.post(new DispatchRunnable(session.host, offset == chunk.length ? chunk : Arrays.copyOf(chunk, offset), 17));
                session.writtenBytes += offset;
                // Frames written so far: 12000 bytes are 6000 mono frames or 3000 stereo frames.
                session.targetFrames = session.writtenBytes / frameBytes;
            }
            // Reached either on the end marker or after a stop.
            session.awaitCompletion();
        } catch (Throwable error) {
            failure = error;
        } finally {
            // Released and dropped before the finish reply, so a call after the reply finds the
            // session gone.
            session.release();
            session.host.sessions.remove(session.sessionId);
        }
        // The reply is sent from this thread, after release and removal.
        if (failure == null) {
            session.completeFinish();
        } else {
            session.failFinish(failure);
        }
    }
}
