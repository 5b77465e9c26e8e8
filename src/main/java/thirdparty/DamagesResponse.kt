package thirdparty

class DamagesResponse
