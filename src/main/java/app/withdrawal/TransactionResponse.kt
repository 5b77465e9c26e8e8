package app.withdrawal

class TransactionResponse
