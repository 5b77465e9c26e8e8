/*
 * Signs in once, then opens the health, personal and disaster insurance tiles in turn from the
 * same main screen. For each tile, it waits until that screen's view tree shows its three expected
 * titles.
 */
package ir.mimelin.android.ui.vitrin.insurance

import ir.mimelin.android.WithBackend
import ir.mimelin.android.openTile
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.texts
import ir.mimelin.android.ui.vitrin.bill.open
import ir.mimelin.android.ui.vitrin.bill.root
import ir.mimelin.android.ui.vitrin.insurance.disasters.DisastersActivity
import ir.mimelin.android.ui.vitrin.insurance.healthy.HealthyActivity
import ir.mimelin.android.ui.vitrin.insurance.personal.PersonalActivity
import ir.mimelin.android.waitFor
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The health, personal and disaster insurances from their showcase tiles: each opens on its introduction. */
@RunWith(RobolectricTestRunner::class)
class InsuranceIntroTest : WithBackend() {

    @Test
    fun eachIntroductionOpensWithItsKindsOfInsurance() {
        // All three tiles are opened from this one signed-in main activity, not from fresh
        // sign-ins.
        val main = startSignedIn("09120000001", "secret123")
        val health: HealthyActivity = open(openTile(main, "Health insurance"))
        // containsAll makes each wait go on until every listed title is present, so a screen
        // showing only some of them keeps polling until waitFor gives up.
        waitFor("the health insurances") { texts(root(health)).containsAll(listOf("Health insurance", "Supplementary insurance", "Social insurance")) }
        val personal: PersonalActivity = open(openTile(main, "Personal insurance"))
        waitFor("the personal insurances") { texts(root(personal)).containsAll(listOf("Medical", "Travel insurance", "Life insurance")) }
        val disasters: DisastersActivity = open(openTile(main, "Disaster insurance"))
        waitFor("the disaster insurances") { texts(root(disasters)).containsAll(listOf("Disasters", "Fire insurance", "Earthquake insurance")) }
    }
}
