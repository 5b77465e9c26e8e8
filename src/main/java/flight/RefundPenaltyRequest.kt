package flight

class RefundPenaltyRequest
