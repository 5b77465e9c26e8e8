package charity

class RecurrentPaymentResponse
