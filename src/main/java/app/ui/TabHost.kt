/*
 * Describes a tabbed screen built on a ViewPager with a toolbar and a floating button. It provides
 * default title and page-selection behaviour on top of the tab methods that implementers supply.
 */
package app.ui

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.floatingactionbutton.FloatingActionButton
import splitties.views.dsl.core.Ui

interface TabHost : Ui {
  val viewPager:ViewPager
  val toolbarHost:AppBarView
  val floatingButton:FloatingActionButton
  /** The host's whole view (its root). */
  val rootView: View get() = root
  fun setTitle(title:String) {
    toolbarHost.setTitle(title)
  }
  fun clearTabs()
  // Switches page only when the adapter has that position.
  fun selectTab(position:Int) {
    // A null adapter leaves the page unchanged; with three pages, position 3 is ignored while
    // position 2 is selected.
    val adapter = viewPager.adapter
    if (adapter != null && adapter.count > position) viewPager.currentItem = position
  }
  val Int.fragment: Fragment
  fun addTab(fragment: Fragment, titleRes: Int, showLabel: Boolean = false, iconResID: Int? = null)
  fun addTab(fragment: Fragment, title: String?, showLabel: Boolean = false, iconResID: Int? = null)
  fun refresh()
}
