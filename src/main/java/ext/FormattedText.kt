package ext

import app.ui.ext.AppUtils

/** A whole number (a price) with thousands separators, as AppUtils.formatNumber writes it; other text as it is. */
fun String.toFormattedText(): String = toLongOrNull()?.let { AppUtils.formatNumber(it) } ?: this
