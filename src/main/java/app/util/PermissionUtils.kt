/*
 * Asks the fragment's host activity, through hasAll, about two permissions at once.
 */
package app.util

import androidx.fragment.app.Fragment
import helpers.hasAll

object PermissionUtils {
    @JvmStatic
    fun hasPermissions(fragment: Fragment, permission: String, otherPermission: String): Boolean {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return fragment.requireActivity().hasAll(permission, otherPermission)
    }
}
