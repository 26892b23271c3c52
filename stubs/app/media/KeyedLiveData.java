// Stand-in for a lifecycle entry that pairs a key with its LiveData.
package app.media;

import androidx.lifecycle.y_2;

public final class KeyedLiveData {
    private final String key;
    private final y_2 liveData;

    public KeyedLiveData(String key, y_2 liveData) {
        this.key = key;
        this.liveData = liveData;
    }

    public String getKey() {
        return key;
    }

    public y_2 getLiveData() {
        return liveData;
    }
}
