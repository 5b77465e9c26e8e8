package user

class TransactionsPageResponse
