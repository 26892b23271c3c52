package markers;

/** Marks the read-only views that sequences hand out. */
public interface MappedMarker {
}
