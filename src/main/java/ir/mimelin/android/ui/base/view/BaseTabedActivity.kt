package ir.mimelin.android.ui.base.view

import android.os.Bundle
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.splitties.TabUiImp
import app.ui.TabHost

@Suppress("UNCHECKED_CAST")
abstract class BaseTabedActivity : BaseActivity() {

    /**
     * Set in onCreate; reading it earlier throws.
     */
    lateinit var mUi: TabHost

    /** The tab host, by the name the tabbed screens read it. */
    val ui: TabHost get() = mUi

    /** What the tab's action button does; a screen gives it here or by overriding createTabAction. */
    open val tabClickListener: (FloatingActionButton, Int) -> Unit = { _, _ -> }

    open fun createTabAction():
            (FloatingActionButton, Int) -> Unit = tabClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set before setContentView so the inflated views use it. Without the
        // extra, the manifest theme stays.
        if (intent != null && intent.hasExtra("theme"))
            setTheme(intent.getIntExtra("theme",R.style.AppTheme_NoActionBar_None))
        mUi = TabUiImp(this,
            true,
            supportFragmentManager,
            createTabAction())
        setContentView(mUi.rootView)
    }
}
