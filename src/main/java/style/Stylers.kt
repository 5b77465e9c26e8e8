package style

/** The text and view styling helpers, by the names the second gas-bill screen imports them. */
typealias TextStyler = styling.TextStyler
typealias ViewStyler = styling.ViewStyler
