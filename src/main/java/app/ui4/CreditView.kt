package app.ui4

interface CreditView : pt.a_2 {
  /**
   * A negative amount switches CreditViewImpl to its other icon, title and colour.
   */
  fun setCreditDetails(
    title: String?,
    subtitle: String?,
    amount: Int,
    date: String
  )
}
