package app.model.bodyrecipient

import dana.ItemsResponse

/** The banks of products/insurance/body/banks (FetchPresenterImpl reads them as BankResponse). */
class BodyBanksResponse : ItemsResponse<Bank>()
