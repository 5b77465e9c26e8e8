package app.model.bodyrecipient

class BodyDiscountsResponse
