package thirdparty

class CoverResponse
