package identityview

import app.view.RefreshView

/** The view that identity.IdentityPresenterProvider types its presenter with; no screen in the tree implements it. */
interface IdentityMvpView : RefreshView
