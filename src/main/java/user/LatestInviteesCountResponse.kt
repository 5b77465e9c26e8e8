package user

class LatestInviteesCountResponse
