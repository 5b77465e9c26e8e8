package navigation

/** A step of the marketplace's graph that a presenter's answer moves to. */
typealias Direction = androidx.navigation.NavDirections
