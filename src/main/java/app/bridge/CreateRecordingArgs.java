/*
 * A plain holder with no logic. Every field is a reference type, so a field the request lacks
 * stays null.
 */
package app.bridge;

/** The raw arguments of a recording request, as the channel decoded them. */
public final class CreateRecordingArgs {
    public String label;
    public String uri;
    public String mimeType;
    public String fileName;
    public Object settings;
    public String tag;
    public Boolean audioEnabled;
    public Boolean persistent;
    public Boolean flag;
    public Integer maxDuration;
    public Integer fileSizeLimit;
}
