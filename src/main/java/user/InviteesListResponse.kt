package user

class InviteesListResponse
