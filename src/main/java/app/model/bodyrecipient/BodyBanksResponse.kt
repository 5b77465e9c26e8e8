package app.model.bodyrecipient

class BodyBanksResponse
