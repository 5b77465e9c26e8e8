package chartpresenter

/**
 * The charity list tab's presenter (ChartFragment): it holds the tab from its views' creation until
 * it stops; the list itself comes from the hub's presenter (CharitiesActivity.showInsuranceItems).
 */
open class Presenter<V> {
    var view: V? = null
        private set

    fun onViewAttached(view: V) {
        this.view = view
    }

    fun onStop() {
        view = null
    }
}
