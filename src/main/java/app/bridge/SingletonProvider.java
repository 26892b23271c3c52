package app.bridge;

import executors.CallbackHolder;
import executors.ImageReaderHolder;
import executors.MainExecutor;
import executors.MainExecutorHolder;
import executors.RecorderHolder;
import android.os.Handler;
import android.os.Looper;

public abstract class SingletonProvider {
    public static CallbackHolder getCallbackHolder() {
        if (CallbackHolder.instance != null) {
            return CallbackHolder.instance;
        }

        synchronized (CallbackHolder.class) {
            if (CallbackHolder.instance == null) {
                CallbackHolder.instance = new CallbackHolder();
            }
        }
        return CallbackHolder.instance;
    }

    public static ImageReaderHolder getImageReaderHolder() {
        if (ImageReaderHolder.instance != null) {
            return ImageReaderHolder.instance;
        }

        synchronized (ImageReaderHolder.class) {
            if (ImageReaderHolder.instance == null) {
                ImageReaderHolder.instance = new ImageReaderHolder(0);
            }
        }
        return ImageReaderHolder.instance;
    }

    public static RecorderHolder getRecorderHolder() {
        if (RecorderHolder.instance != null) {
            return RecorderHolder.instance;
        }

        synchronized (RecorderHolder.class) {
            if (RecorderHolder.instance == null) {
                RecorderHolder.instance = new RecorderHolder();
            }
        }
        return RecorderHolder.instance;
    }

    public static MainExecutor getMainExecutor() {
        if (MainExecutorHolder.instance != null) {
            return MainExecutorHolder.instance;
        }

        synchronized (MainExecutorHolder.class) {
            if (MainExecutorHolder.instance == null) {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                MainExecutorHolder.instance = new MainExecutor(mainHandler);
            }
        }
        return MainExecutorHolder.instance;
    }
}
