// Stand-in for a lifecycle entry that pairs a key with its LiveData.
package app.media;

import androidx.lifecycle.LiveData;

public final class KeyedLiveData {
    private final String key;
    private final LiveData liveData;

    public KeyedLiveData(String key, LiveData liveData) {
        this.key = key;
        this.liveData = liveData;
    }

    public String getKey() {
        return key;
    }

    public LiveData getLiveData() {
        return liveData;
    }
}
