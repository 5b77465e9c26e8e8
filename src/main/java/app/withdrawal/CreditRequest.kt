package app.withdrawal

class CreditRequest : ActionData() {
    var credit = ""

    /** The amount, as a shortcut hands it in (its identifier). */
    var phone: String
        get() = credit
        set(value) { credit = value }

    /** The amount, as a repeated transaction hands it in (its reference). */
    var watermark: String
        get() = credit
        set(value) { credit = value }
}
