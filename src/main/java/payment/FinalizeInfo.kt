package payment

import android.text.SpannableStringBuilder

/**
 * The price summary the insurance finalize page shows: price, fee, sum, total, due and status, each
 * as formatted text.
 */
class FinalizeInfo(
    val price: SpannableStringBuilder? = null,
    val fee: SpannableStringBuilder? = null,
    val sum: SpannableStringBuilder? = null,
    val total: SpannableStringBuilder? = null,
    val due: SpannableStringBuilder? = null,
    val status: SpannableStringBuilder? = null
)
