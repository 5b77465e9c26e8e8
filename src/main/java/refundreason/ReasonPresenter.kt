package refundreason

/**
 * The refund reason step's presenter type. The step calls none of its members: it only navigates
 * on with the picked reason.
 */
interface ReasonPresenter<V>
