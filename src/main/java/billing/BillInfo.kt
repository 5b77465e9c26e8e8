package billing

class BillInfo {
    /** What a bill invoice shows: its title and amount. */
    interface BillInfoCallback {
        val title: String?
        val amount: String?
    }

    interface Callbacks
}
