package stream

import kotlinx.coroutines.flow.StateFlow

/**
 * A view model's state as a screen collects it: the latest value, null until there is one.
 */
typealias EventStream<T> = StateFlow<T?>
