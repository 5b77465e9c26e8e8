package moneytransfer

/**
 * Request bodies of this group.
 */
class MoneyTransferRequests {
    class Request
}
