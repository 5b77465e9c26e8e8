package app.adapter

import mvp.AddShebaPresenter
import mvp.AddShebaPresenterImpl as AddShebaMvpPresenter
import sheba.AddShebaView

class PresenterAdapter {
    /**
     * Compiles because AddShebaMvpPresenter is a subtype of AddShebaPresenter. The same object is
     * returned.
     */
    fun asPresenter(presenter: AddShebaMvpPresenter<AddShebaView>): AddShebaPresenter<AddShebaView> {
        return presenter
    }
}
