/*
 * Creates Handlers that post asynchronous messages: on API 28 and later through
 * Handler.createAsync, and before that through the hidden constructor with the async flag, falling
 * back to a plain Handler. The companion builds one main-looper handler when the class
 * initializes.
 */
package ui.looper

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

abstract class HandlerFactory {

    companion object {

        private val mainHandler: MainLooperHandler?

        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // runCatching keeps a reflection failure from failing class initialization;
            // mainHandler is null then.
            mainHandler = runCatching {
                MainLooperHandler(createHandler(Looper.getMainLooper()), false)
            }.getOrNull()
        }

        fun createHandler(looper: Looper): Handler {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                ).invoke(null, looper) as Handler
            } else {
                try {
                    // The final true is the async flag; if this constructor is missing, the
                    // fallback Handler posts ordinary synchronous messages.
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    ).newInstance(looper, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    Handler(looper)
                }
            }
        }
    }
}
