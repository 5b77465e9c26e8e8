package user

import ir.mimelin.android.data.model.api.transaction.Transaction

class ShortcutsResponse {
    var success: Boolean = false
    var data: Data? = null

    /** The user's shortcuts: transactions kept to be repeated from the quick access list. */
    class Data {
        var shortcuts: ArrayList<Transaction> = ArrayList()
    }
}
