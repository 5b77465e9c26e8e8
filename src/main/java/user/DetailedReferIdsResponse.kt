package user

class DetailedReferIdsResponse
