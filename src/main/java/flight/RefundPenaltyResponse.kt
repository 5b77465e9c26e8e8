package flight

class RefundPenaltyResponse
