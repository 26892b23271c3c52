/*
 * An Executor that hands each command to one Handler. It runs a command inline only when
 * invokeImmediately is set and the calling thread owns the handler's looper; otherwise it queues
 * the command.
 */
package ui.looper

import android.os.Handler
import java.util.concurrent.Executor

/**
 * Runs tasks through [handler]; with [invokeImmediately] a task already on the handler's thread
 * runs at once.
 */
class MainLooperHandler(val handler: Handler, val invokeImmediately: Boolean) : Executor {
    override fun execute(command: Runnable) {
        if (invokeImmediately && handler.looper.isCurrentThread) {
            command.run()
        } else {
            handler.post(command)
        }
    }
}
