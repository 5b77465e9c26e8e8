package errors

/**
 * The result codes that mark a transaction as pending (BaseActivity.showTitledMessage asks
 * codes().contains(code)): the code the backend answers for a transaction still in progress.
 */
object ErrorCodes {
    @JvmStatic
    fun codes(): Set<String> = setOf("TRANSACTION_PENDING")
}
