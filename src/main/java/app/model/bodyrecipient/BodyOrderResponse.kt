package app.model.bodyrecipient

class BodyOrderResponse
