package proto.encoding;

public abstract class AbstractEncoderBase extends safeparcel.BaseStub implements EncoderInterface {
    public static final int DEFAULT_FLAGS = 0;

    /**
     * Every subclass reaches safeparcel.BaseStub with 0 and null.
     */
    protected AbstractEncoderBase() {
        super(0, null);
    }
}
