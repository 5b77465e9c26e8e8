package thirdparty

class InsurancesResponse
