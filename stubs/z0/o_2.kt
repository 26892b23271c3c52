// Stand-in for a takeWhile predicate of kotlinx.coroutines' flows.
package z0

fun interface o_2 {
    suspend fun a(value: Any?): Boolean
}
