package app.functions2

/**
 * The base that Accessor gives a type parameter; its users add all the members.
 */
interface TransactionsViewModel
