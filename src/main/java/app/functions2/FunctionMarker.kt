package app.functions2

/**
 * Marks a type that stands behind a function or class reference; it declares no members.
 */
interface FunctionMarker
