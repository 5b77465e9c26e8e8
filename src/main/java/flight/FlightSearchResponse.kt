package flight

class FlightSearchResponse
