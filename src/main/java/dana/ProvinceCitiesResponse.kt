package dana

class ProvinceCitiesResponse
