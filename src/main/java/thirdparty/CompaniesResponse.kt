package thirdparty

class CompaniesResponse
