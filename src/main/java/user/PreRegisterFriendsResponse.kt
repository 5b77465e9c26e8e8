package user

class PreRegisterFriendsResponse
