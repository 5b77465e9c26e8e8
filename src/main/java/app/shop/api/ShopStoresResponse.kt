package app.shop.api

class ShopStoresResponse
