/*
 * Ui contract for one credit row, filled by a single setter call.
 */
package app.ui4

import splitties.views.dsl.core.Ui

interface CreditView : Ui {
  fun setCreditDetails(
    title: String?,
    subtitle: String?,
    amount: Int,
    date: String
  )
}
