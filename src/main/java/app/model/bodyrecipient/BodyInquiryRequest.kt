package app.model.bodyrecipient

class BodyInquiryRequest
