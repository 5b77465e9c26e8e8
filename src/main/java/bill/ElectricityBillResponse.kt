package bill

class ElectricityBillResponse
