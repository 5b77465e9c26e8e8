/*
 * Orders offers ascending by tariff as Int; a null tariff sorts before any number.
 */
package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import app.insurance.offer.OfferData
import java.util.Comparator

class SecondKeyComparator<T> : Comparator<OfferData> {
    override fun compare(a: OfferData, b: OfferData): Int {
        return compareValues(a.getTariff()?.toInt(), b.getTariff()?.toInt())
    }
}
