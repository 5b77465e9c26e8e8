package myinsurance

class MyInsurancesResponse
