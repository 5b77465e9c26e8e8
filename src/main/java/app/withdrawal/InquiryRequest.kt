package app.withdrawal

class InquiryRequest : ActionData()
