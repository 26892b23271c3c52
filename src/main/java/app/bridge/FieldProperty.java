package app.bridge;

/**
 * Property type of the field descriptors that the ClassRegistrar classes register; its value is a
 * {@link FieldNumber} carrying the field's tag.
 */
public @interface FieldProperty {
}
