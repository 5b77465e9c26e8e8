package bill

class TicketBillResponse
