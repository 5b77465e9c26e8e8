/*
 * Checks that the onboarding screen appears only on the first start. MainActivity first hands off
 * to OnBoardingActivity, whose button opens AuthActivity, finishes itself and sets
 * isOnboardingShown in the app's dataManager; after that, a fresh MainActivity goes straight to
 * AuthActivity.
 */
package ir.mimelin.android.ui.onboarding

import com.google.android.material.button.MaterialButton
import ir.mimelin.android.Base
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.assertWordsRead
import ir.mimelin.android.texts
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import ir.mimelin.android.ui.main.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's first start shows the onboarding, which goes on to sign-in; later starts go to sign-in at once. */
@RunWith(RobolectricTestRunner::class)
class OnBoardingTest : WithBackend() {

    /**
     * Builds and sets up a new MainActivity on every call and returns the intent it started, so
     * the two calls compare two separate starts before and after the flag is stored.
     */
    private fun start() = shadowOf(Robolectric.buildActivity(MainActivity::class.java).setup().get()).nextStartedActivity

    @Test
    fun theOnboardingShowsOnce() {
        assertEquals(OnBoardingActivity::class.java.name, start().component?.className)
        val onboarding = Robolectric.buildActivity(OnBoardingActivity::class.java).setup().get()
        // Opening the onboarding must not move on by itself; only the button click below starts
        // the next screen.
        assertTrue(shadowOf(onboarding).nextStartedActivity == null)
        assertTrue("Next" in texts(onboarding.window.decorView))
        assertWordsRead(onboarding.window.decorView)
        onboarding.findViewById<MaterialButton>(R.id.btnIcon).performClick()
        assertEquals(AuthActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        assertTrue(onboarding.isFinishing)
        assertTrue((RuntimeEnvironment.getApplication() as Base).dataManager.isOnboardingShown)
        assertEquals(AuthActivity::class.java.name, start().component?.className)
    }
}
