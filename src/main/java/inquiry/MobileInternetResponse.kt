package inquiry

/** The internet packages of an operator and SIM type (services/mobile/internet/...), under the data layer's name. */
typealias MobileInternetResponse = response.InternetPackagesResponse
