/*
 * A generic marker interface that adds no members to TransactionsViewModel.
 */
package app.functions2

interface Accessor<T> : TransactionsViewModel
