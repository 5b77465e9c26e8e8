/*
 * Account kinds keyed by string. myReferId is a mutable field on each constant, so any value
 * stored there is shared app-wide.
 */
package ir.mimelin.android.utils

import app.referids.ReferIdsResponse

enum class AccountType(val type: String, var myReferId : ReferIdsResponse.ReferId? = null) {
        ACCOUNT ("account"),
        DELETED("deleted"),
    REFER_ID ("referId"),
}
