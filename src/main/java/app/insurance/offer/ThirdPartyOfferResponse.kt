package app.insurance.offer

class ThirdPartyOfferResponse
