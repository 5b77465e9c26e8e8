package flight

class FlightRequest
