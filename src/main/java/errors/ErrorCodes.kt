package errors

/**
 * The result codes that mark a transaction as pending (BaseActivity.showTitledMessage asks
 * codes().contains(code)). No file of the project names these codes, so the set is empty and
 * every code is shown as a plain error.
 */
object ErrorCodes {
    @JvmStatic
    fun codes(): Set<String> = emptySet()
}
