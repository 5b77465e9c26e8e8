package helpers

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Whether every one of the permissions is granted (PermissionUtils asks for two at once). */
fun Context.hasAll(vararg permissions: String): Boolean =
    permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
