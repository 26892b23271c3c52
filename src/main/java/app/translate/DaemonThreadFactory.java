/*
 * Makes named daemon threads, so a running translation does not keep the JVM alive at exit.
 */
package app.translate;

import java.util.concurrent.ThreadFactory;

/** 为翻译任务创建守护线程。 */
public final class DaemonThreadFactory implements ThreadFactory {
    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "small100-translate");
        t.setDaemon(true);
        return t;
    }
}
