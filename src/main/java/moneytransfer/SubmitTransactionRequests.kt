package moneytransfer

/**
 * Request bodies of this group.
 */
class SubmitTransactionRequests {
    class Request
}
