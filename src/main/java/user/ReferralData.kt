package user

class ReferralData
