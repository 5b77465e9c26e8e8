package app.withdrawal

import java.io.Serializable

class InquiryRequest : ActionData() {
    /** The inquired service: its name and its provider's name, shown on the payment sheet. */
    var serviceInfo: ServiceInfo? = null
    /** The inquiry's price: the fee, whether the service is available, and the total to pay. */
    var priceInfo: PriceInfo? = null
    /** The inquiry's reference number, which the user can copy from the payment sheet. */
    var referenceNumber: String? = null
    /** The insurance inquired (MyInsurancesActivity's inquiry sheet): its receipt, item and receipt info. */
    var trackingCode = 0
    var insuranceItem: app.insurance3.MyInsuranceItem? = null
    var inquiryReceiptInfo: app.model.bodyrecipient.InquiryReceiptInfo? = null

    class ServiceInfo(var serviceName: String? = null, var providerName: String? = null) : Serializable

    class PriceInfo(var fee: Long? = null, var isAvailable: Boolean? = null, var totalPrice: Long? = null) : Serializable
}
