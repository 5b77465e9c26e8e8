package app.withdrawal

class PaymentUrlResponse
