package app.bridge;

import builders.TranslatorApp;

public final class CameraSnapshot {
   public final Long longValue;
   public final RecordingOptions refValue;
   public final Boolean boolValue;

   /**
    * A mistyped argument throws ClassCastException; a null argument stays null in its field.
    */
   public CameraSnapshot(TranslatorApp translatorApp) {
      this.longValue = (Long) translatorApp.longArg;
      this.refValue = (RecordingOptions) translatorApp.refArg;
      this.boolValue = (Boolean) translatorApp.boolArg;
   }
}
