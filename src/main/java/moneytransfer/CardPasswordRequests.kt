package moneytransfer

/**
 * Request bodies of this group.
 */
class CardPasswordRequests {
    class Request
}
