package app.adapter

import mvp.AddShebaPresenter
import mvp.AddShebaPresenterImpl
import sheba.AddShebaView

class PresenterAdapter {
    /**
     * Compiles because AddShebaPresenterImpl is a subtype of AddShebaPresenter. The same object is
     * returned.
     */
    fun asPresenter(presenter: AddShebaPresenterImpl<AddShebaView>): AddShebaPresenter<AddShebaView> {
        return presenter
    }
}
