/*
 * Returns the given Presentable unchanged, typed as a PresenterHolder of AddCardView.
 */
package presenter3

import addcard.Presentable
import addcard.PresenterHolder
import addcard.AddCardView

class PresenterWrapper  {

    fun requirePresenter(presenter:Presentable<AddCardView>): PresenterHolder<AddCardView> {
        return presenter
    }
}
