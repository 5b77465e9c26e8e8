package user

class DeletedInviteesResponse
