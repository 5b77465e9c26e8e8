package app.model.bodyrecipient

class BodyInquiryResponse
