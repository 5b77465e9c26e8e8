package flight

class ReserveFlightResponse
