/*
 * Immutable copy of three values from a SnapshotArgs, each cast to its typed field; a value of
 * another type throws ClassCastException when the object is built.
 */
package app.bridge;

import builders.SnapshotArgs;

public final class CameraSnapshot {
   public final Long longValue;
   public final RecordingOptions refValue;
   public final Boolean boolValue;

   public CameraSnapshot(SnapshotArgs args) {
      this.longValue = (Long) args.longArg;
      this.refValue = (RecordingOptions) args.refArg;
      this.boolValue = (Boolean) args.boolArg;
   }
}
