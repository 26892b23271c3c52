package functions;

/** The function a transforming sequence applies. */
public interface Transformer {
}
