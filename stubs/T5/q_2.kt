// Stand-in for kotlinx.coroutines' distinctUntilChanged collector: passes a value on unless it is
// equivalent to the previous one kept in previous.element.
package T5

import kotlin.jvm.internal.Ref
import v6.e_2
import z0.p_2

class q_2(private val previous: Ref.ObjectRef<Any?>, private val collector: e_2, private val equivalent: p_2) : e_2 {
    private var started = false

    override suspend fun emit(value: Any?) {
        if (started && equivalent.a(previous.element, value)) {
            return
        }
        started = true
        previous.element = value
        collector.emit(value)
    }
}
