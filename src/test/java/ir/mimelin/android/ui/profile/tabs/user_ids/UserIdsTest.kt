/*
 * Robolectric tests of the income tab's ids section, run against the in-process backend. idsTab
 * drives the main screen's bottom navigation to the income tab and taps the ids entry. It waits
 * until a MyIdsFragment with a view exists, then returns that fragment's private layout binding.
 * One test opens the add-id screen from the binding's button, checks that a too-short id keeps
 * submit disabled, and checks that a longer id lands in the account's refer ids. The other waits
 * for the invitee count and follows its row into the sub-categories list.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.databinding.ButtonListBinding
import app.ids.view.MyIdsFragment
import backend.Backend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.WithBackend
import ir.mimelin.android.startSignedIn
import ir.mimelin.android.ui.auth.shows
import ir.mimelin.android.ui.main.sections.profile.follow
import ir.mimelin.android.ui.main.sections.profile.tap
import ir.mimelin.android.ui.main.view.MainActivity
import ir.mimelin.android.ui.profile.tabs.others.forResult
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.views
import ir.mimelin.android.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Flattens the fragment tree depth first, each fragment followed by everything under its child
 * manager, so a fragment nested inside a tab is still found; an empty manager gives an empty list.
 */
private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

/** The income tab's ids tab (MyIdsFragment), and its layout. */
fun MainActivity.idsTab(): ButtonListBinding {
    // Setting the selected item runs the bar's listener as a tap would; single throws if the
    // screen holds no bottom bar or more than one.
    views(window.decorView).filterIsInstance<BottomNavigationView>().single().selectedItemId = R.id.income
    waitFor("the income tab") { texts().contains(getString(R.string.my_ids)) }
    tap(window.decorView, getString(R.string.my_ids))
    // The view is awaited as well as the fragment, since the layout binding read below exists only
    // once the fragment's view is made.
    waitFor("the ids tab") { supportFragmentManager.all().any { it is MyIdsFragment && it.view != null } }
    val tab = supportFragmentManager.all().filterIsInstance<MyIdsFragment>().single()
    // The binding sits in a private field named layout and is read by reflection, so renaming that
    // field breaks this helper at run time, not at compile time.
    return MyIdsFragment::class.java.getDeclaredField("layout").apply { isAccessible = true }.get(tab) as ButtonListBinding
}

private fun MainActivity.texts() = ir.mimelin.android.texts(window.decorView)

@RunWith(RobolectricTestRunner::class)
class NewUserIdTest : WithBackend() {
    @Test
    fun aNewUserIdIsMadeAndAShortOneRefused() {
        val main = startSignedIn("09120000001", "secret123")
        main.idsTab().button.performClick()
        forResult(main, AddUserIdActivity::class.java) { screen ->
            val field = views(screen.window.decorView).filterIsInstance<EditText>().single()
            field.setText("sar")
            // With three letters the submit button stays disabled, so the refusal is seen on the
            // button and nothing is sent.
            assertFalse(screen.findViewById<MaterialButton>(R.id.btnSubmit).isEnabled)
            field.setText("sara_new")
            screen.findViewById<MaterialButton>(R.id.btnSubmit).performClick()
        }
        assertTrue("sara_new" in Backend.state.accounts.getValue("09120000001").referIds)
    }
}

@RunWith(RobolectricTestRunner::class)
class InviteeListTest : WithBackend() {
    @Test
    fun theInviteesOfDeletedIdsAreListed() {
        val main = startSignedIn("09120000001", "secret123")
        val ids = main.idsTab()
        // The title starts with the count, 2 here, only once the backend's answer is bound.
        waitFor("their count") { ids.title.text.startsWith("2 ") }
        // The count stands, under its label, in the row that opens the list.
        assertTrue(ids.container.height > 0 && ids.title in views(ids.container))
        assertTrue(ir.mimelin.android.texts(ids.container).contains(main.getString(R.string.invitees_of_deleted_ids)))
        ids.container.performClick()
        val list = follow(main, SubcategoriesActivity::class.java)
        waitFor("the invitees") { list.shows("09121230003") }
        assertTrue(list.shows("09121230004"))
        assertFalse(list.shows("09121230001"))
    }
}
