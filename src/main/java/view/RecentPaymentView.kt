package view

/** The view that app.presenter2.PresenterWrapper types its presenter with; no screen in the tree implements it. */
interface RecentPaymentView
