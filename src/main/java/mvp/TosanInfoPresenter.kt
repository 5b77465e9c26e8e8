package mvp

/** The Tosan transfer form's presenter: it holds the form while it is shown. */
interface TosanInfoPresenter<V> {
    fun onAttach(view: V)

    fun onViewInitialized()
}

class TosanInfoPresenterImpl<V> : TosanInfoPresenter<V> {
    var view: V? = null
        private set

    override fun onAttach(view: V) {
        this.view = view
    }

    override fun onViewInitialized() {}
}
