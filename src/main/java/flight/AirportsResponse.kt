package flight

class AirportsResponse
