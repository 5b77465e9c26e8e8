package landingview

import app.profile.ProfileView

/** The view that landing.LandingPresenterProvider types its presenter with; no screen in the tree implements it. */
interface LandingMvpView : ProfileView
