/*
 * Holds a single static ShareBackendHub reference that any caller may read or replace.
 */
package app.bridge;

import transport.share.ShareBackendHub;

public abstract class SharedRegistry {
   public static ShareBackendHub sharedInstance;
}
