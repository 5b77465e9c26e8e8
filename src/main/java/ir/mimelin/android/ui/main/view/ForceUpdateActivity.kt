/*
 * Shows the forced-update screen. onCreate reads an UpdateResult.UpdateInfo from the launching
 * intent under PARAM_OBJECT, and the update button is wired only when that object is present.
 * Tapping the button opens the store link. If no app can handle that link, the fallback link is
 * opened instead.
 */
package ir.mimelin.android.ui.main.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import update.UpdateResult

class ForceUpdateActivity : AppCompatActivity() {
    var updateInfo: UpdateResult.UpdateInfo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)

        if (intent != null) {
            updateInfo = intent.getSerializableExtra(PARAM_OBJECT) as UpdateResult.UpdateInfo?
        }

        if (updateInfo != null) {
            findViewById<MaterialButton>(R.id.btnUpdate).setOnClickListener {
                openUpdateLink()
            }
        }

    }

    /**
     * Only an ActivityNotFoundException from the store link leads to the fallback; other
     * exceptions propagate.
     */
    fun openUpdateLink() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo?.storeLink)))
        }
        catch (e: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse((updateInfo?.fallbackLink))))
        }


    }

    companion object {
        /**
         * Key under which launchers must put the serializable UpdateInfo extra.
         */
        const val PARAM_OBJECT = "param_object"
    }
}
