package charity

class RecurrentCharityRequest
