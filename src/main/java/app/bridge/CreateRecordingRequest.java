/*
 * Immutable value object holding a recording request's fields, copied one to one from
 * CreateRecordingArgs.
 */
package app.bridge;

public final class CreateRecordingRequest {
 public final Boolean audioEnabled;
 public final Boolean flag;
 public final String fileName;
 public final Integer fileSizeLimit;
 public final String label;
 public final Integer maxDuration;
 public final String mimeType;
 public final Boolean persistent;
 public final String tag;
 public final RecordingSettings settings;
 public final String uri;
 /**
  * Nulls in the arguments carry through unchanged and no field is validated; only settings is
  * cast, so a value of another type fails here with ClassCastException.
  */
 public CreateRecordingRequest(CreateRecordingArgs args) {
     this.label = args.label;
     this.uri = args.uri;
     this.mimeType = args.mimeType;
     this.fileName = args.fileName;
     this.settings = (RecordingSettings) args.settings;
     this.tag = args.tag;
     this.audioEnabled = args.audioEnabled;
     this.persistent = args.persistent;
     this.flag = args.flag;
     this.maxDuration = args.maxDuration;
     this.fileSizeLimit = args.fileSizeLimit;
 }

}
