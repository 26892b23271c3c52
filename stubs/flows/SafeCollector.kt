// Stand-in for kotlinx.coroutines' SafeCollector: passes values on to the collector until release()
// releases it.
package flows

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

class SafeCollector(private val collector: FlowCollector<Any?>, val context: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        // Only release is checked here; kotlinx.coroutines' SafeCollector also throws when emit is
        // called from a coroutine context other than the collector's.
        check(!released) { "Emission after the collector was released" }
        collector.emit(value)
    }

    fun release() {
        released = true
    }
}
