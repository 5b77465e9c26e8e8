package flight

class RefundRequest
