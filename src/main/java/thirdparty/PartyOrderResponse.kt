package thirdparty

class PartyOrderResponse
