package bill.detail

/** A bill's detail presenter that bill.injection.PresenterModule provides; no screen in the tree attaches to it. */
class DetailPresenterImpl<V> : PresenterContract<V>
