// Stand-in for a distinctUntilChanged equivalence of kotlinx.coroutines' flows.
package z0

fun interface p_2 {
    suspend fun a(old: Any?, new: Any?): Boolean
}
