// Stand-in for the iFlytek SparkChain SDK's init configuration (obfuscated name): app ID, API key,
// API secret and working directory.
package P;

public final class a_2 {
    public String b;
    public String c;
    public String d;
    public String e;

    /** The argument is the SDK's builder flag; the stand-in does not need it. */
    public a_2(int flag) {
    }
}
