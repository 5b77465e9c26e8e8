/*
 * Receives an OfferData result, which may be null.
 */
package ui.bime.fragments

import app.insurance.offer.OfferData

interface ResultCallback {
	fun onResult(offer: OfferData?)
}
