package dana

class ProvincesResponse
