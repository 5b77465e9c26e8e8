package rahvar

class NegativeScoreResponse
