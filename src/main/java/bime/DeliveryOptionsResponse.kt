package bime

class DeliveryOptionsResponse
