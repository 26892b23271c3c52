/*
 * Tracks one PCM session played through an AudioTrack and hands its finish result back to the
 * caller exactly once. A dedicated playback thread is built in the constructor but only launched
 * by startPlayback. awaitCompletion polls the playback head until it reaches targetFrames, the
 * session is stopped, a time budget runs out or the head stalls. The pending callback is handed
 * off under lock to either failFinish or completeFinish, whichever runs first, and release shuts
 * the track down once.
 */
package app.audio;

import channel.MethodResult;

import result.ResultFailure;
import result.ResultUtils;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.util.Log;

import app.bridge.ResultsKt;
import app.dispatch.CodedRunnable;
import dispatch.DispatchRunnable;

import text.StateNames;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PcmPlaybackSession {

    public final SimultaneousAudioPlugin host;

    public final long sessionId;

    public final AudioTrack track;

    public final int channels;

    public final float playbackRate;

    /**
     * Guards the hand-off of callback between failFinish and completeFinish.
     */
    public final Object lock;

    public final byte[] pendingBytes;

    public final LinkedBlockingQueue chunks;

    public final AtomicBoolean stopped;

    /**
     * Pending result; cleared when taken, so at most one of failFinish or completeFinish answers
     * it.
     */
    public MethodResult callback;

    public final Thread playbackThread;

    /**
     * Volatile because getHeadFrames and release may run on different threads; once true, neither
     * touches the track again.
     */
    public volatile boolean released;

    public boolean started;

    public long writtenBytes;

    /**
     * Frame count awaitCompletion waits for the head to reach; zero or less means there is nothing
     * to wait for.
     */
    public long targetFrames;

    /**
     * Highest head position seen so far; getHeadFrames only ever raises it.
     */
    public volatile long headFrames;

    /**
     * Within this class, queuedChunks and queuedBytes are read only for the startPlayback log
     * line.
     */
    public int queuedChunks;

    public long queuedBytes;

    public PcmPlaybackSession(SimultaneousAudioPlugin host, long sessionId, AudioTrack track, int channels, float playbackRate) {
        this.host = host;
        this.sessionId = sessionId;
        this.track = track;
        this.channels = channels;
        this.playbackRate = playbackRate;
        this.lock = new Object();
        this.pendingBytes = new byte[0];
        this.chunks = new LinkedBlockingQueue();
        this.stopped = new AtomicBoolean(false);
        // The runnable receives this session; the thread is not started here.
        Thread thread = new Thread(new CodedRunnable(12, this), StateNames.threadName("SimultaneousTtsPcmPlayback-", sessionId));
        this.playbackThread = thread;
    }

    public final void failFinish(Throwable error) {
        MethodResult callback;
        synchronized (this.lock) {
            callback = this.callback;
            // Taking and clearing the callback together under lock means a later call sees null
            // and does nothing.
            this.callback = null;
        }
        if (callback != null) {
            Log.w("SimulTTS-Pcm", "向 Flutter 返回 PCM finish 失败：session=" + this.sessionId + " error=" + error.getMessage(), error);
            // The failure is delivered through the host's mainHandler rather than on the calling
            // thread.
            host.mainHandler.post(new DispatchRunnable(callback, error, 18));
        }
    }

    public final void completeFinish() {
        MethodResult callback;
        synchronized (this.lock) {
            callback = this.callback;
            this.callback = null;
        }
        if (callback != null) {
            long sessionId = this.sessionId;
            long writtenBytes = this.writtenBytes;
            long targetFrames = this.targetFrames;
            long headFrames = this.headFrames;
            boolean stopped = this.stopped.get();
            Log.i("SimulTTS-Pcm", "向 Flutter 返回 PCM finish 成功：session=" + sessionId + " writtenBytes=" + writtenBytes + " writtenFrames=" + targetFrames + " headFrames=" + headFrames + " stopped=" + stopped);
            host.mainHandler.post(new CodedRunnable(11, callback));
        }
    }

    public final void startPlayback(String reason) {
        // The check and set of started happen under one monitor, so the thread is started at most
        // once and never after a stop; a second Thread.start would throw
        // IllegalThreadStateException.
        synchronized (this) {
            if (!this.started && !this.stopped.get()) {
                this.started = true;
                Log.i("SimulTTS-Pcm", "启动 PCM 连续播放线程：session=" + this.sessionId + " reason=" + reason + " queuedChunks=" + this.queuedChunks + " queueSize=" + this.chunks.size() + " queuedBytes=" + this.queuedBytes);
                this.playbackThread.start();
            }
        }
    }

    public final long getHeadFrames() {
        Object failure;
        // After release the track is not queried and the cached value is returned.
        if (!this.released) {
            try {
                long playbackHeadPosition = track.getPlaybackHeadPosition();
                // The head position is an unsigned 32-bit counter.
                failure = Long.valueOf(playbackHeadPosition & 4294967295L);
            } catch (Throwable th) {
                failure = ResultsKt.failure(th);
            }
            Throwable exceptionOrNull = ResultUtils.exceptionOrNull(failure);
            if (exceptionOrNull != null) {
                Log.w("SimulTTS-Pcm", "读取 PCM 播放头失败：session=" + this.sessionId + " error=" + exceptionOrNull.getMessage());
                // A failed read falls back to the last known position, so the value never drops.
                failure = Long.valueOf(this.headFrames);
            }
            long longValue = ((Number) failure).longValue();
            if (longValue > this.headFrames) {
                this.headFrames = longValue;
            }
        }
        return this.headFrames;
    }

    public final void release() {
        // The flag is set before teardown so repeated calls do nothing.
        if (!this.released) {
            this.released = true;
            // Each step is guarded separately so a failing pause, flush or stop still lets release
            // run.
            try {
                track.pause();
            } catch (Throwable th) {
                ResultsKt.failure(th);
            }
            try {
                track.flush();
            } catch (Throwable th2) {
                ResultsKt.failure(th2);
            }
            try {
                track.stop();
            } catch (Throwable th3) {
                ResultsKt.failure(th3);
            }
            try {
                track.release();
            } catch (Throwable th4) {
                ResultsKt.failure(th4);
            }
        }
    }

    public final int getPlayState() {
        Object failure;
        try {
            failure = Integer.valueOf(track.getPlayState());
        } catch (Throwable th) {
            failure = ResultsKt.failure(th);
        }
        // Any failure reads as 1, which is AudioTrack.PLAYSTATE_STOPPED.
        if (failure instanceof ResultFailure) {
            failure = 1;
        }
        return ((Number) failure).intValue();
    }

    public final void awaitCompletion() throws InterruptedException {
        long j = this.targetFrames;
        if (j <= 0) {
            Log.i("SimulTTS-Pcm", "PCM 无音频可播放：session=" + this.sessionId);
            return;
        }
        // For example, 48000 target frames at 24000 Hz and rate 1.0 give 2000 + 900 = 2900 ms; at
        // rate 2.0 they give 1000 + 900 = 1900, which is raised to the 2500 ms floor.
        float rate = this.playbackRate;
        // Expected playback duration scaled by the playback rate, plus a margin.
        long max = Math.max(2500L, ((long) ((j * 1000.0d) / Math.max(1, track.getSampleRate()) / (rate > 0.0f ? rate : 1.0f))) + 900);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long headFrames = getHeadFrames();
        // Holds the time the head last advanced, used for stall detection.
        long elapsedRealtime2 = elapsedRealtime;
        // Last whole second of played audio that was logged; starting at -1 makes the first pass
        // log.
        AtomicInteger atomicInteger = new AtomicInteger(-1);
        long sessionId = this.sessionId;
        int playState = getPlayState();
        Log.i("SimulTTS-Pcm", "等待 PCM 播放完成：session=" + sessionId + " targetFrames=" + j + " headFrames=" + headFrames + " maxWaitMs=" + max + " playState=" + playState);
        while (!this.stopped.get() && getHeadFrames() < j) {
            long headFrames2 = getHeadFrames();
            long elapsedRealtime3 = SystemClock.elapsedRealtime();
            if (headFrames2 > headFrames) {
                elapsedRealtime2 = elapsedRealtime3;
                headFrames = headFrames2;
            }
            // Total wait is measured from the start, not from the last advance.
            long j2 = elapsedRealtime3 - elapsedRealtime;
            if (j2 >= max) {
                Log.w("SimulTTS-Pcm", "PCM 播放完成等待超时：session=" + this.sessionId + " headFrames=" + headFrames2 + " targetFrames=" + j + " waitedMs=" + j2);
                break;
            } else if (elapsedRealtime3 - elapsedRealtime2 >= 1200) {
                // The head has not advanced for too long.
                Log.w("SimulTTS-Pcm", "PCM 播放头停滞，提前结束等待：session=" + this.sessionId + " headFrames=" + headFrames2 + " targetFrames=" + j + " stalledMs=" + (elapsedRealtime3 - elapsedRealtime2));
                break;
            } else {
                // Despite its name this holds whole seconds played; for example, 36000 frames at
                // 24000 Hz gives 1, so progress is logged once per second.
                int sampleRate = (int) (headFrames2 / Math.max(1, track.getSampleRate()));
                if (atomicInteger.getAndSet(sampleRate) != sampleRate) {
                    long sessionId2 = this.sessionId;
                    int playState2 = getPlayState();
                    Log.i("SimulTTS-Pcm", "PCM 播放进度：session=" + sessionId2 + " headFrames=" + headFrames2 + " targetFrames=" + j + " playState=" + playState2);
                }
                // Polls every 10 ms until one of the exit conditions holds.
                Thread.sleep(10);
            }
        }
        Log.i("SimulTTS-Pcm", "PCM 播放完成：session=" + this.sessionId + " headFrames=" + this.headFrames + " targetFrames=" + j + " playState=" + getPlayState());
    }
}
