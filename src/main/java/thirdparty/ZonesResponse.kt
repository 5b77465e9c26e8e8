package thirdparty

class ZonesResponse
