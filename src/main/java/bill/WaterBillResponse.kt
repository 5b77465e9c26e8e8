package bill

class WaterBillResponse
