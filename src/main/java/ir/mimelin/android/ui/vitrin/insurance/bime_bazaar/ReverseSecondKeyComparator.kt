/*
 * Orders offers by tariff as Int, highest first because b is compared to a; null tariffs sort
 * last.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import app.insurance.offer.OfferData
import java.util.Comparator

class ReverseSecondKeyComparator<T> : Comparator<OfferData> {
    override fun compare(a: OfferData, b: OfferData): Int {
        return compareValues(b.getTariff()?.toInt(), a.getTariff()?.toInt())
    }
}
