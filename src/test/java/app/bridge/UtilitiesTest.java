/*
 * Exercises a set of small static helpers under Robolectric, one test per area: byte and stream
 * utilities, array, set and sequence helpers, argument checks with result and throwable helpers,
 * and Android-facing helpers for matrices, sample chunks, media items, text layout, contexts,
 * singletons and handlers. Each test builds its inputs inline and asserts exact outputs, including
 * exception types and messages, so the edge behaviour of each helper is pinned down. The tests
 * share no state. The only required order is inside androidHelpers, where a task given to the main
 * executor runs only after the main looper is idled.
 */
package app.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;

import app.textlayout.TextLayoutParams;

import collections.BackingCollection;
import collections.EmptyCollections;
import collections.EmptySets;
import collections.IterableSource;

import datasource.MediaSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;

import media.MediaItem;
import media.MediaItemConfig;
import media.MediaItemTrack;

import muxing.Chunk;
import muxing.SampleList;
import muxing.TimeBound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import result.ResultFailure;

import sequence.LimitedSequence;
import sequence.Sequence;
import sequence.SequenceHelper;
import sequence.TransformingSequence;

import ui.looper.HandlerFactory;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    @Test
    public void bytesAndStreams() throws Exception {
        byte[] data = "plain text".getBytes("UTF-8");
        // A clone is passed so the original bytes survive even if apply works in place; applying
        // the transform a second time restores the input, so it is its own inverse.
        byte[] once = Rc4Transform.apply(data.clone());
        assertFalse(Arrays.equals(data, once));
        assertArrayEquals(data, Rc4Transform.apply(once));

        // closeQuietly accepts null and swallows an IOException from close, but the next check
        // shows unchecked exceptions still propagate.
        IoUtils.closeQuietly(null);
        IoUtils.closeQuietly(() -> {
            throw new IOException("swallowed");
        });
        Closeable failing = () -> {
            throw new IllegalStateException("kept");
        };
        assertThrows(IllegalStateException.class, () -> IoUtils.closeQuietly(failing));
        // toLongArray widens an int[] element by element with signs kept (-1 stays -1), returns a
        // long[] as the very same instance, and returns null for any other argument type.
        assertArrayEquals(new long[] {-1, 2}, IoUtils.toLongArray(new int[] {-1, 2}));
        long[] longs = {3};
        assertSame(longs, IoUtils.toLongArray(longs));
        assertNull(IoUtils.toLongArray("x"));

        byte[] source = new byte[10000];
        source[9999] = 5;
        List<Integer> reads = new ArrayList<>();
        ByteArrayInputStream in = new ByteArrayInputStream(source);
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        // The reader lambda records each requested length: for 10000 bytes the copy asks for 8192
        // first and then the remaining 1808 (10000 - 8192), so each read is capped at 8192.
        IoUtils.copyNBytes((b, off, len) -> {
            reads.add(len);
            return in.read(b, off, len);
        }, copy::write, 10000);
        assertEquals(Arrays.asList(8192, 1808), reads);
        assertArrayEquals(source, copy.toByteArray());
        // A reader that always returns one byte fewer than requested makes copyNBytes fail with
        // IOException.
        assertThrows(IOException.class, () -> IoUtils.copyNBytes((b, off, len) -> len - 1, (b, off, len) -> { }, 3));
        copy.reset();
        IoUtils.copyStream(new ByteArrayInputStream(source), copy);
        assertEquals(10000, copy.size());
        // An empty prefix matches, while a null prefix, a prefix longer than the array and a
        // mismatch at index 0 all give false.
        assertTrue(IoUtils.startsWith(new byte[] {1, 2}, new byte[0]));
        assertFalse(IoUtils.startsWith(new byte[] {1, 2}, null));
        assertFalse(IoUtils.startsWith(new byte[] {1}, new byte[] {1, 2}));
        assertFalse(IoUtils.startsWith(new byte[] {1, 2}, new byte[] {2}));

        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0, 1, (byte) 0xab});
        buffer.position(1);
        // Only bytes from position to limit are printed (01 and AB, upper case, space separated),
        // and the buffer's position is still 1 afterwards.
        assertEquals("01 AB", ByteBufferUtils.toHexString(buffer));
        assertEquals(1, buffer.position());
        assertEquals("null", ByteBufferUtils.toHexString(null));
        // The argument is in nanoseconds: 3_723_004_999 ns is 3723 s, which is 1 h 2 min 3 s, plus
        // 4.999 ms printed as .004, so sub-millisecond digits are truncated, not rounded.
        assertEquals("01:02:03.004", ByteBufferUtils.formatDuration(3_723_004_999L));
    }

    @Test
    public void collectionsAndSequences() {
        BackingCollection self = new BackingCollection() {
            public Iterator iterator() { return null; }
            public int size() { return 0; }
        };
        Object[] array = {"x", "a", self, null};
        // Three elements starting at index 1 are rendered, and the element identical to the passed
        // collection prints as (this Collection) rather than through its own toString.
        assertEquals("[a, (this Collection), null]", ArrayUtils.subArrayToString(array, 1, 3, self));
        ArrayUtils.fillNulls(array, 1, 1);
        // Together the two calls null out indices 0 and 1 and leave index 2 onward untouched.
        ArrayUtils.fillNulls(array, 0, 2);
        assertArrayEquals(new Object[] {null, null, self, null}, array);
        // An index past the end gives null instead of an exception.
        assertNull(collections.ArrayUtils.getOrNull(1, new Object[] {"only"}));

        // minus keeps the left set's iteration order (3 then 1) and drops every element found in
        // the right set.
        assertEquals(Arrays.asList(3, 1), new ArrayList<>(SetUtils.minus(new LinkedHashSet<>(Arrays.asList(3, 2, 1)), SetUtils.setOf(2))));
        // An empty result is the shared EmptySets.EMPTY instance.
        assertSame(EmptySets.EMPTY, SetUtils.minus(SetUtils.setOf(), SetUtils.setOf()));
        // Duplicates are dropped with first-seen order kept, and the next line shows the set is
        // read-only.
        assertEquals(Arrays.asList(2, 1), new ArrayList<>(SetUtils.setOf(2, 1, 2)));
        assertThrows(UnsupportedOperationException.class, () -> SetUtils.setOf(1).add(2));

        Sequence letters = () -> Arrays.asList("a", "b", "c").iterator();
        // A negative count is rejected at construction with this exact message; a zero count
        // yields the shared empty list, and a count of 1 stops after the first element.
        assertEquals("count must be non-negative, but was -1.",
                assertThrows(IllegalArgumentException.class, () -> new LimitedSequence(letters, -1)).getMessage());
        assertSame(EmptyCollections.LIST, SequenceHelper.toList(new LimitedSequence(letters, 0)));
        assertEquals(Arrays.asList("a"), SequenceHelper.toList(new LimitedSequence(letters, 1)));
        List<String> mapped = new ArrayList<>();
        // The mapping lambda logs every element it receives, which shows mapping is lazy: nothing
        // is mapped when the iterator is created, and one next call maps exactly one element.
        Iterator upper = new TransformingSequence(new IterableSource(Arrays.asList("a", "b")), e -> {
            mapped.add((String) e);
            return ((String) e).toUpperCase();
        }).iterator();
        assertTrue(mapped.isEmpty());
        assertEquals("A", upper.next());
        assertEquals(Arrays.asList("a"), mapped);
        assertThrows(UnsupportedOperationException.class, upper::remove);
        // The lambda returns the start and end of the next comma at or after from, or null when
        // none is left; the text between delimiters becomes each element, so two adjacent commas
        // give an empty string and the tail after the last comma is still emitted.
        TransformingSequence chunks = new TransformingSequence("a,b,,c", (input, from) -> {
            int at = input.toString().indexOf(',', from);
            return at < 0 ? null : new int[] {at, at + 1};
        });
        assertEquals(Arrays.asList("a", "b", "", "c"), SequenceHelper.toList(chunks));
        // Two passes give equal lists, so each new iterator starts over from the beginning of the
        // input.
        assertEquals(SequenceHelper.toList(chunks), SequenceHelper.toList(chunks));
        assertThrows(NullPointerException.class, () -> new TransformingSequence((CharSequence) null, (input, from) -> null));
    }

    @Test
    public void checksResultsAndFormats() throws Exception {
        // 48000 frames at 48000 Hz is exactly one second, 1_000_000_000 ns; a zero sample rate is
        // rejected with this message.
        assertEquals(1_000_000_000L, AudioConversionsKt.framesToNanos(48000, 48000));
        assertEquals("sampleRate must be greater than 0.",
                assertThrows(IllegalArgumentException.class, () -> AudioConversionsKt.framesToNanos(1, 0)).getMessage());
        // 10 bytes at 4 bytes per frame gives 2 frames with the remainder dropped, and a zero
        // frame size is rejected.
        assertEquals(2, AudioConversionsKt.bytesToFrames(10, 4));
        assertThrows(IllegalArgumentException.class, () -> AudioConversionsKt.bytesToFrames(10, 0));

        // from == to == length is a valid empty range; with length 0 the bounds check fails first
        // and gives IndexOutOfBoundsException even though from > to, while with length 5 the
        // bounds pass and from > to gives IllegalArgumentException.
        RangeChecks.checkFromToIndex(2, 2, 2);
        assertThrows(IndexOutOfBoundsException.class, () -> RangeChecks.checkFromToIndex(3, 1, 0));
        assertEquals("fromIndex: 3 > toIndex: 1",
                assertThrows(IllegalArgumentException.class, () -> RangeChecks.checkFromToIndex(3, 1, 5)).getMessage());

        assertEquals("resultStatus={6001};memo={canceled};result={}", ResultFormatter.getStatusMessage());

        // throwOnFailure does nothing for null or an ordinary value, and rethrows the exception
        // wrapped in a ResultFailure, checked ones included.
        ResultsKt.throwOnFailure(null);
        ResultsKt.throwOnFailure("value");
        ResultFailure failure = ResultsKt.failure(new IOException("checked"));
        assertEquals("checked", assertThrows(IOException.class, () -> ResultsKt.throwOnFailure(failure)).getMessage());
        assertThrows(NullPointerException.class, () -> ResultsKt.failure(null));

        Exception main = new Exception("main");
        // Adding a throwable to itself is ignored instead of throwing, so only other ends up in
        // the suppressed list.
        ThrowablesKt.addSuppressedCompat(main, main);
        Exception other = new Exception("other");
        ThrowablesKt.addSuppressedCompat(main, other);
        assertArrayEquals(new Throwable[] {other}, main.getSuppressed());
    }

    @Test
    public void androidHelpers() {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        // The flip maps y to 1 - y in texture space, so (0.25, 0.25) becomes (0.25, 0.75).
        TextureMatrixUtils.flipVertically(matrix);
        float[] point = new float[4];
        Matrix.multiplyMV(point, 0, matrix, 0, new float[] {0.25f, 0.25f, 0, 1}, 0);
        assertArrayEquals(new float[] {0.25f, 0.75f, 0, 1}, point, 1e-6f);
        Matrix.setIdentityM(matrix, 0);
        // A 90-degree rotation about the centre (0.5, 0.5) moves (1, 0.5) to (0.5, 1).
        TextureMatrixUtils.rotateAroundCenter(matrix, 90);
        Matrix.multiplyMV(point, 0, matrix, 0, new float[] {1, 0.5f, 0, 1}, 0);
        assertArrayEquals(new float[] {0.5f, 1, 0, 1}, point, 1e-6f);

        long[] times = {0, 100, 200};
        // Three samples at 0, 100 and 200; indexOf gives the first index whose time is after
        // timeUs, or -1 when there is none, and only times below 200 carry a cue.
        SampleList subtitle = new SampleList() {
            public int size() { return times.length; }
            public long timeAt(int index) { return times[index]; }
            public int indexOf(long timeUs) {
                for (int i = 0; i < times.length; i++) {
                    if (times[i] > timeUs) {
                        return i;
                    }
                }
                return -1;
            }
            public List samplesAt(long timeUs) { return timeUs < 200 ? Arrays.asList("cue" + timeUs / 100) : Arrays.asList(); }
        };
        List<String> chunks = new ArrayList<>();
        // With the bound at 150 and the flag set, the first chunk starts at the bound and runs to
        // the next sample time 200 (duration 50, cue1). Chunks from the start follow: 0 to 100
        // with cue0, then 100 up to the bound, cut to 50.
        SampleChunkEmitter.emitChunksUpTo(subtitle, new TimeBound(150, true), c -> chunks.add(
                ((Chunk) c).startTimeUs + "+" + ((Chunk) c).durationUs + ((Chunk) c).samples));
        assertEquals(Arrays.asList("150+50[cue1]", "0+100[cue0]", "100+50[cue1]"), chunks);
        chunks.clear();
        SampleChunkEmitter.emitChunksUpTo(subtitle, new TimeBound(100, false), c -> chunks.add("" + ((Chunk) c).startTimeUs));
        assertEquals(Arrays.asList("100"), chunks);
        // The list reads times live, so changing the last time to 150 takes effect at once, and
        // emitting the chunk at index 2 then throws IllegalStateException.
        times[2] = 150;
        assertThrows(IllegalStateException.class, () -> SampleChunkEmitter.emitChunk(subtitle, 2, c -> { }));

        MediaItem item = new MediaItem(null, Arrays.asList(new MediaItemTrack("http://host/base/")));
        // The source URI resolves the config's path against the second argument, and the id
        // resolves it against the first track's base; start 5, end 9 and index 3 pass through
        // unchanged.
        MediaSource source = MediaItemFactory.createMediaSource(item, "http://host/music/", new MediaItemConfig("a.mp3", 5, 9), 3);
        assertEquals("http://host/music/a.mp3", source.uri.toString());
        assertEquals("http://host/base/a.mp3", source.id);
        assertEquals(Arrays.asList(5L, 9L, 3L), Arrays.asList(source.startPosition, source.endPosition, (long) source.index));

        TextPaint paint = new TextPaint();
        paint.setTextSize(12);
        TextPaint same = new TextPaint();
        same.setTextSize(12);
        TextLayoutParams params = new TextLayoutParams(paint, TextDirectionHeuristics.LTR, 1, 0);
        // Equality and hashCode compare paint attributes by value, not paint identity: two
        // separate paints of size 12 match, and changing one to 13 breaks equality.
        assertEquals(params, new TextLayoutParams(same, TextDirectionHeuristics.LTR, 1, 0));
        assertEquals(params.hashCode(), new TextLayoutParams(same, TextDirectionHeuristics.LTR, 1, 0).hashCode());
        same.setTextSize(13);
        assertNotEquals(params, new TextLayoutParams(same, TextDirectionHeuristics.LTR, 1, 0));

        Application app = RuntimeEnvironment.getApplication();
        // An Application comes back as the same object, and a wrapped attribution context still
        // reports its tag.
        assertSame(app, ContextUtils.wrapContext(app));
        Context tagged = ContextUtils.wrapContext(app.createAttributionContext("tag"));
        assertEquals("tag", tagged.getAttributionTag());

        // Each getter returns the same instance on repeated calls.
        assertSame(SingletonProvider.getCallbackHolder(), SingletonProvider.getCallbackHolder());
        assertSame(SingletonProvider.getImageReaderHolder(), SingletonProvider.getImageReaderHolder());
        assertSame(SingletonProvider.getRecorderHolder(), SingletonProvider.getRecorderHolder());
        boolean[] ran = new boolean[1];
        // The executor posts to the main looper: the task has not run before idling, and when it
        // runs it sees the main looper as current.
        SingletonProvider.getMainExecutor().execute(() -> ran[0] = Looper.myLooper() == Looper.getMainLooper());
        assertFalse(ran[0]);
        ShadowLooper.idleMainLooper();
        assertTrue(ran[0]);

        // Messages sent through a handler from this factory are marked asynchronous.
        Handler handler = HandlerFactory.Companion.createHandler(Looper.getMainLooper());
        Message message = Message.obtain(handler, () -> { });
        handler.sendMessage(message);
        assertTrue(message.isAsynchronous());
    }
}
