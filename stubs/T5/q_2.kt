// Stand-in for kotlinx.coroutines' distinctUntilChanged collector: passes a value on unless it is
// equivalent to the previous one kept in previous.a.
package T5

import k6.l_2
import v6.e_2
import z0.p_2

class q_2(private val previous: l_2, private val collector: e_2, private val equivalent: p_2) : e_2 {
    private var started = false

    override suspend fun emit(value: Any?) {
        if (started && equivalent.a(previous.a, value)) {
            return
        }
        started = true
        previous.a = value
        collector.emit(value)
    }
}
