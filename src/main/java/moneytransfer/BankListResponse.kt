package moneytransfer

class BankListResponse
