// Stand-in for EmojiCompat's FontRequestEmojiCompatConfig: it holds the font loader.
package app.emoji;

public final class FontProviderHolder {
    public final FontProviderState loader;

    public FontProviderHolder(FontProviderState loader) {
        this.loader = loader;
    }
}
