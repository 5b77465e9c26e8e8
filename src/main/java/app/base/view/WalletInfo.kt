package app.base.view

/** The presenters' name for [BaseView.getWalletInfo], read before a request: the view shows that one is on its way. */
val BaseView.walletInfo: Unit get() = getWalletInfo()
