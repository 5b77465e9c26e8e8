package charity

class FavoriteListItem
