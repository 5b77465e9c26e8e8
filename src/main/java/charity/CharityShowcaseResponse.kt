package charity

class CharityShowcaseResponse
