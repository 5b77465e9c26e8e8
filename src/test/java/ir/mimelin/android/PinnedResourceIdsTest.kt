package ir.mimelin.android

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Ids that the code writes as numbers still name the resources it means (res/values/public.xml). */
@RunWith(RobolectricTestRunner::class)
class PinnedResourceIdsTest {
    private val resources = RuntimeEnvironment.getApplication().resources

    private fun name(id: Int) = resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id)

    @Test
    fun numbersInTheCodeResolveToTheirResources() {
        // CharityActivity: getString(2131952769, title); the drawable and id values from R$drawable / R$id.
        assertEquals("string/charity_continues_hint", name(2131952769))
        assertTrue(resources.getString(2131952769, "Relief").contains("Relief"))
        assertEquals("drawable/ic_xcross_24", name(2131231381))
        assertEquals("id/fragment_container_view_tag", name(2131362405))
        // HSButton's style attr and NavOptionsLambda's anims keep type ids 0x04 and 0x01.
        assertEquals("attr/primaryActionButtonStyle", name(2130969061))
        assertEquals("anim/nav_step_enter", name(2130771997))
    }
}
