package bill

class PhoneSearchResponse
