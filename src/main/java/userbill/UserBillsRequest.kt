package userbill

class UserBillsRequest
