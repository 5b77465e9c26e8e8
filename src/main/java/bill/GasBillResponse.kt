package bill

class GasBillResponse
