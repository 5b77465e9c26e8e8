/*
 * Checks that the forced-update screen's button opens the store link when some app resolves it,
 * and the fallback download page otherwise. tapUpdate registers resolvers with the shadow package
 * manager and builds the screen with an UpdateInfo extra. It then taps the button and returns the
 * intent the tap recorded.
 */
package ir.mimelin.android.ui.main.view

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import update.UpdateResult

/** The forced-update screen: its button opens the store's page, or the download page when no store app is there. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateActivityTest {
    private val storeLink = "market://details?id=ir.mimelin.android"
    private val fallbackLink = "https://app.example/download"

    private fun tapUpdate(storeInstalled: Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        // With activity checking on, starting an intent that nothing resolves fails, so the screen
        // can tell whether a store app is there.
        shadowOf(app).checkActivities(true)
        // The fallback link always gets a resolver, and the store link gets one only when
        // storeInstalled is true.
        for (link in listOfNotNull(fallbackLink, storeLink.takeIf { storeInstalled })) {
            shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)),
                ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "viewer"; name = "Viewer" } })
        }
        val info = UpdateResult.UpdateInfo().apply {
            isForced = true
            // The labelled this is needed because the UpdateInfo fields have the same names as the
            // test's properties.
            this.storeLink = this@ForceUpdateActivityTest.storeLink
            this.fallbackLink = this@ForceUpdateActivityTest.fallbackLink
        }
        val intent = Intent(app, ForceUpdateActivity::class.java).putExtra(ForceUpdateActivity.PARAM_OBJECT, info)
        val activity = Robolectric.buildActivity(ForceUpdateActivity::class.java, intent).setup().get()
        activity.findViewById<MaterialButton>(R.id.btnUpdate).performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun updateOpensTheStorePageAndFallsBackToTheDownloadPage() {
        // The second call adds the store's resolver on top of the fallback's, and the screen then
        // prefers the store link.
        assertEquals(fallbackLink, tapUpdate(storeInstalled = false).data.toString())
        assertEquals(storeLink, tapUpdate(storeInstalled = true).data.toString())
    }
}
