package proto.encoding;

public abstract class AbstractEncoderBase extends X3.b_2 implements EncoderInterface {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Every subclass reaches X3.b_2 with 0 and null.
     */
    protected AbstractEncoderBase() {
        super(0, null);
    }
}
