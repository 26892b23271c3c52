// Stand-in for Firebase datatransport's discovery service: a service that only carries the
// "backend:<class name>" metadata entries that the backend registry reads.
package com.google.android.datatransport.runtime.backends;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TransportBackendDiscovery extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
