// Stand-in for the image picker library's result listener (the library is not served): hands back
// one result, or null when nothing was chosen.
package listener

interface ResultListener<T> {
    fun onResult(t: T?)
}
