package app.adapter

import sheba.AddShebaMvpPresenter
import sheba.AddShebaPresenter
import shebaview.AddShebaView

class PresenterAdapter {
    /**
     * Compiles because AddShebaMvpPresenter is a subtype of AddShebaPresenter. The same object is
     * returned.
     */
    fun asPresenter(presenter: AddShebaMvpPresenter<AddShebaView>): AddShebaPresenter<AddShebaView> {
        return presenter
    }
}
