package app.model.bodyrecipient

import dana.ItemsResponse

/** The discounts of products/insurance/body/bodyDiscounts (FetchPresenterImpl reads them as CarBodyDiscountResponse). */
class BodyDiscountsResponse : ItemsResponse<CarBodyDiscount>()
