package otp

class OtpResponse
