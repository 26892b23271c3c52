package app.naming;

/** Shared static holder for a {@link NameProvider} and a flag. */
public abstract class NameProviderHolder {

    /**
     * Both fields are static, so every caller in the process shares this provider and flag.
     */
    public static NameProvider provider;
    public static boolean initialized;
}
