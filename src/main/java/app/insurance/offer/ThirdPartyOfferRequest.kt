package app.insurance.offer

/**
 * The third-party insurance offer query (the car and the history the user entered). Only its type
 * is named by the built code (ProfileBinding's settings variable); the members its presenter uses
 * (toRequestMap, carBody) come in with that presenter.
 */
class ThirdPartyOfferRequest
