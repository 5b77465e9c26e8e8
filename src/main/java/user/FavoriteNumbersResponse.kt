package user

class FavoriteNumbersResponse
