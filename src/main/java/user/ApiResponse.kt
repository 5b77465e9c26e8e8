package user

class ApiResponse
