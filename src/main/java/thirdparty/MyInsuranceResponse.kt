package thirdparty

class MyInsuranceResponse
