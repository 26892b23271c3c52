// Stand-in for the media library's format a codec is looked up for.
package format;

public class FilterContext {
    public String mimeType;
}
