package user

class RolesResponse
