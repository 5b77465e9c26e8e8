package app.model.bodyrecipient

class BodyOrderRequest
