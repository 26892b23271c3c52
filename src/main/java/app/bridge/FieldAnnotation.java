package app.bridge;

/**
 * Property type of the field descriptors that the ThrowingBinder classes register; its value is a
 * {@link FieldTag} carrying the field's tag.
 */
public @interface FieldAnnotation {
}
