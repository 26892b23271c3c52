// Stand-in for kotlinx.coroutines' takeWhile collector: passes values on while the predicate
// holds, then aborts the flow with itself as owner.
package T5

import v6.e_2
import w6.a_2
import z0.o_2

class m_2(private val predicate: o_2, private val collector: e_2) : e_2 {
    override suspend fun emit(value: Any?) {
        if (!predicate.a(value)) {
            throw a_2(this)
        }
        collector.emit(value)
    }
}
