package payment

import app.withdrawal.ActionData

/** The request of a screen that pays through the in-app gateway (MPL), as its activity's current request. */
class MplRequest : ActionData()
