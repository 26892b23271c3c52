package proto.encoding;

public abstract class AbstractEncoderBase extends safeparcel.BaseStub implements EncoderInterface {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Every subclass reaches safeparcel.BaseStub with DEFAULT_FLAGS and null.
     */
    protected AbstractEncoderBase() {
        super(DEFAULT_FLAGS, null);
    }
}
