/*
 * Extends AnkoComponent with the bottom navigation bar and fragment container that the main
 * screen's code reaches directly.
 */
package app.main

import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import dsl.AnkoComponent

interface MainLayoutView : AnkoComponent {
    val bottomNavigation: BottomNavigationView
    val fragmentContainer: FragmentContainerView
}
