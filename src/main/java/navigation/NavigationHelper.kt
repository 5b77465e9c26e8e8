package navigation

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation

/**
 * Finds the NavController of a navigation host inside an activity (BaseActivity's refund ticket host).
 */
object NavigationHelper {
    fun findNavController(activity: Activity, viewId: Int): NavController =
        Navigation.findNavController(activity, viewId)
}
