package user

class InviteesResponse
