package user

class PreRegisterFriendsRequest
