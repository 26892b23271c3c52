// Stand-in for Media3's DecoderCounters (no counter is read here).
package T0;

public final class h_2 {
}
