package thirdparty

class InquiryResponse
