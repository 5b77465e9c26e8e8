package bime

class CitiesResponse
