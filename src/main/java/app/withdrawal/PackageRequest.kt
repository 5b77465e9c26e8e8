package app.withdrawal

class PackageRequest : ActionData() {
    var phone = ""
    var watermark = ""
}
