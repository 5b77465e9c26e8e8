package thirdparty

class DiscountsResponse
