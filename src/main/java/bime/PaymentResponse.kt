package bime

class PaymentResponse
