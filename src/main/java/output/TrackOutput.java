package output;

/** Where a payload reader puts what it reads. */
public interface TrackOutput {
}
