// Stand-in for a distinctUntilChanged equivalence of kotlinx.coroutines' flows.
package flows

fun interface Equivalence {
    suspend fun areEquivalent(old: Any?, new: Any?): Boolean
}
