// Stand-in for Media3's DecoderCounters (no counter is read here).
package media;

public final class DecoderCounters {
}
