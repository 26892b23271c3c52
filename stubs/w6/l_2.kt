// Stand-in for kotlinx.coroutines' SafeCollector: passes values on to the collector until k()
// releases it.
package w6

import kotlin.coroutines.CoroutineContext
import v6.e_2

class l_2(private val collector: e_2, val context: CoroutineContext) : e_2 {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Emission after the collector was released" }
        collector.emit(value)
    }

    fun k() {
        released = true
    }
}
