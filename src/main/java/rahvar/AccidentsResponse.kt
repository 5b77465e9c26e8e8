package rahvar

class AccidentsResponse
