/*
 * Builds navigation actions between marketplace fragments. Each returns an ActionOnlyNavDirections
 * with no arguments that holds a destination id, which NavController.navigate also accepts in
 * place of an action id, so it goes straight to that fragment.
 */
package ui.bime.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

// Directions of the marketplace's graph, written by hand in place of the generated classes.

object DriverNoDamageFactorFragmentDirections {
    fun actionDriverNoDamageFactorFragmentToDamageCountFragment(): NavDirections = ActionOnlyNavDirections(R.id.damageCountFragment)
}

object DeliveryOptionsFragmentDirections {
    fun actionDeliveryOptionsFragmentToDeliveryTimeFragment(): NavDirections = ActionOnlyNavDirections(R.id.deliveryTimeFragment)
}

object DeliveryTimeFragmentDirections {
    fun actionDeliveryTimeFragmentToBimeBazaarFinalizeFragment(): NavDirections = ActionOnlyNavDirections(R.id.bimeBazaarFinalizeFragment)
}
