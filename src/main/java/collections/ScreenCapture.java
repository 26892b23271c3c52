package collections;

/** The items a mapping sequence reads: an Iterable. */
public final class ScreenCapture {
    public final Object items;

    public ScreenCapture(Object items) {
        this.items = items;
    }
}
