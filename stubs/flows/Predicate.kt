// Stand-in for a takeWhile predicate of kotlinx.coroutines' flows.
package flows

fun interface Predicate {
    suspend fun test(value: Any?): Boolean
}
