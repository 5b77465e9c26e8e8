package app.shop.api

class ShopCategoryResponse
