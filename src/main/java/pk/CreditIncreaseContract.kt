package pk

import app.base.view.BaseView
import user.InputEvent

/**
 * The favourite numbers screen (NumbersActivity): the saved numbers (the user's own first), the
 * recently used ones, and the rows that go.
 */
interface CreditIncreaseContract : BaseView {
    fun showNumbers(saved: ArrayList<InputEvent>, recently: ArrayList<InputEvent>, userPhone: String)

    fun removeSavedNumber(page: Int)

    fun removeRecentNumber(page: Int)

    // The same calls under the names FavoritePresenter uses.
    fun showPhoneNumbers(saved: ArrayList<InputEvent>, recently: ArrayList<InputEvent>, userPhone: String) =
        showNumbers(saved, recently, userPhone)

    fun removeItem(position: Int) = removeSavedNumber(position)

    fun refreshItem(position: Int) = removeRecentNumber(position)

    fun hideLoading() = hideLoadingDialog()
}
