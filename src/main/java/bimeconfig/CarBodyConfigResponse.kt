package bimeconfig

class CarBodyConfigResponse
