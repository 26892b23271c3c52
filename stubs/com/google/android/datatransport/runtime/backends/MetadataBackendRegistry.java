// Stand-in for the Firebase datatransport runtime's backend registry: the context and the
// creation context factory it is built from.
package com.google.android.datatransport.runtime.backends;

import android.content.Context;

public final class MetadataBackendRegistry {
    public final Context applicationContext;
    public final CreationContextFactory creationContextFactory;

    public MetadataBackendRegistry(Context applicationContext, CreationContextFactory creationContextFactory) {
        this.applicationContext = applicationContext;
        this.creationContextFactory = creationContextFactory;
    }
}
