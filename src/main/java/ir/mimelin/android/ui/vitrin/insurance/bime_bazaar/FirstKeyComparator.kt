/*
 * Orders offers ascending by indicator converted to Int; a null indicator sorts before any number.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import app.insurance.offer.OfferData
import java.util.Comparator

class FirstKeyComparator<T> : Comparator<OfferData> {
    override fun compare(a: OfferData, b: OfferData): Int {
        return compareValues(a.getIndicator()?.toInt(), b.getIndicator()?.toInt())
    }
}
