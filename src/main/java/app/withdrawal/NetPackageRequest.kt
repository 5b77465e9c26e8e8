package app.withdrawal

class NetPackageRequest : ActionData() {
    var priceRial: String? = null
}
