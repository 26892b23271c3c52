// Stand-in for Kotlin's Ref.ObjectRef: a holds the value.
package k6

class l_2 {
    @JvmField
    var a: Any? = null
}
