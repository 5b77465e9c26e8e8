// Stand-in for florent37 inline-activity-result (not served): starts an activity and hands its
// result to lambdas, through AndroidX's activity result registry.
package com.github.florent37.inlineactivityresult.kotlin

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import java.util.UUID

class Result(val resultCode: Int, val data: Intent)

class Promise {
    internal var failed: ((Result) -> Unit)? = null

    fun onFailed(callback: (Result) -> Unit): Promise = apply { failed = callback }
}

/** Starts [intent]; an OK result goes to [onSuccess], any other to the promise's onFailed. */
fun ComponentActivity.startForResult(intent: Intent, onSuccess: (Result) -> Unit): Promise {
    val promise = Promise()
    var launcher: androidx.activity.result.ActivityResultLauncher<Intent>? = null
    launcher = activityResultRegistry.register(UUID.randomUUID().toString(), ActivityResultContracts.StartActivityForResult()) {
        launcher?.unregister()
        val result = Result(it.resultCode, it.data ?: Intent())
        if (it.resultCode == Activity.RESULT_OK) onSuccess(result) else promise.failed?.invoke(result)
    }
    launcher.launch(intent)
    return promise
}

/** As the activity's, through the fragment's activity; null when the fragment has none. */
fun Fragment.startForResult(intent: Intent, onSuccess: (Result) -> Unit): Promise? =
    activity?.startForResult(intent, onSuccess)
