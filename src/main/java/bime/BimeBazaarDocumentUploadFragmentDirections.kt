package bime

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

/** The documents step's directions, written by hand in place of the generated class. */
object BimeBazaarDocumentUploadFragmentDirections {
    fun actionBimeBazaarDocumentUploadFragmentToDeliveryOptionsFragment(): NavDirections = ActionOnlyNavDirections(R.id.deliveryOptionsFragment)
}
