package app.bridge;

/**
 * Property type of the field descriptors that the ThrowingCodec and IdentifiedLanguagesAdapter classes register; its value is a
 * {@link ValueCodec} carrying the field's tag.
 */
public @interface IdentifiedLanguage {
}
