package app.bridge;

import functional.Sink;
import muxing.Chunk;
import muxing.SampleList;
import muxing.TimeBound;

import java.util.List;

public abstract class SampleChunkEmitter {
  /**
   * Emits one chunk from this sample's time to the next entry's. Nothing is emitted for an empty
   * sample set or a span that is not positive.
   */
  public static void emitChunk(SampleList sampleList, int firstSampleIndex, Sink consumer) {
    long timeUs = sampleList.timeAt(firstSampleIndex);
    List samples = sampleList.samplesAt(timeUs);
    if (samples.isEmpty()) {
      return;
    }
    // The last index has no successor to measure against, so it throws, but only after the empty
    // check passes.
    if (firstSampleIndex == sampleList.size() - 1) {
      throw new IllegalStateException();
    }
    // Example: times 100 and 140 give a duration of 40.
    long durationUs = sampleList.timeAt(firstSampleIndex + 1) - sampleList.timeAt(firstSampleIndex);
    if (durationUs > 0) {
      consumer.accept(new Chunk(timeUs, durationUs, samples));
    }
  }

  public static void emitChunksUpTo(
      SampleList sampleList, TimeBound lastSampleTime, Sink consumer) {
    long timeUs = lastSampleTime.timeUs;
    int indexAtOrAfter;
    // -9223372036854775807L marks an unset time.
    if (timeUs == -9223372036854775807L) {
      indexAtOrAfter = 0;
    } else {
      indexAtOrAfter = sampleList.indexOf(timeUs);
      if (indexAtOrAfter == -1) {
        indexAtOrAfter = sampleList.size();
      }
      if (indexAtOrAfter > 0 && sampleList.timeAt(indexAtOrAfter - 1) == timeUs) {
        indexAtOrAfter--;
      }
    }
    // True when timeUs falls strictly before the entry at indexAtOrAfter and has samples of its
    // own; the span from timeUs to that entry is then emitted first.
    boolean hasLeadingChunk =
        timeUs != -9223372036854775807L
            && indexAtOrAfter < sampleList.size()
            && !sampleList.samplesAt(timeUs).isEmpty()
            && lastSampleTime.timeUs
                < sampleList.timeAt(indexAtOrAfter);
    if (hasLeadingChunk) {
      consumer.accept(
          new Chunk(timeUs, sampleList.timeAt(indexAtOrAfter) - timeUs, sampleList.samplesAt(timeUs)));
    }
    for (int i = indexAtOrAfter; i < sampleList.size(); i++) {
      emitChunk(sampleList, i, consumer);
    }
    // Wraps around: entries before the start go last. With entries at 0, 100 and 200 and timeUs
    // 150 resolving to index 2, 150 to 200 went first, then chunk 0 is emitted whole and 100 to
    // 150 partially.
    if (lastSampleTime.inclusive) {
      if (hasLeadingChunk) {
        indexAtOrAfter--;
      }
      for (int j = 0; j < indexAtOrAfter; j++) {
        emitChunk(sampleList, j, consumer);
      }
      if (hasLeadingChunk) {
        consumer.accept(
            new Chunk(
                sampleList.timeAt(indexAtOrAfter),
                timeUs - sampleList.timeAt(indexAtOrAfter),
                sampleList.samplesAt(timeUs)));
      }
    }
  }
}
