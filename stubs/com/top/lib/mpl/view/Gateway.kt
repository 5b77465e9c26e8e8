// Stand-in for the com.top.lib.mpl payment SDK (not served, a payment gateway: not rebuilt). Its
// activities take no payment: each answers at once, cancelled (unpaid), in the result form the app
// reads ("status", "message" extras). Only a test may replace [answer].
package com.top.lib.mpl.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle

open class GatewayActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val (code, data) = answer(intent)
        setResult(code, data)
        finish()
    }

    companion object {
        val cancelled: (Intent) -> Pair<Int, Intent> =
            { RESULT_CANCELED to Intent().putExtra("status", 1).putExtra("message", "Payment cancelled") }

        /** The gateway's answer to a request: a result code and its data. */
        @JvmStatic
        var answer: (Intent) -> Pair<Int, Intent> = cancelled
    }
}

class PaymentInitiator : GatewayActivity()

class CardToCardInitiator : GatewayActivity()
