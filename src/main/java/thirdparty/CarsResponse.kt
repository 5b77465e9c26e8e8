package thirdparty

class CarsResponse
