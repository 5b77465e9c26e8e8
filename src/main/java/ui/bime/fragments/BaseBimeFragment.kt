/*
 * Base fragment that caches its host activity as a BimeBazaarActivity.
 */
package ui.bime.fragments

import android.os.Bundle
import androidx.fragment.app.Fragment
import ir.mimelin.android.ui.vitrin.insurance.bime_bazaar.BimeBazaarActivity

abstract class BaseBimeFragment : Fragment() {
	lateinit var bimeActivity: BimeBazaarActivity

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Throws ClassCastException under any other host activity, and reading bimeActivity before
		// onCreate fails.
		bimeActivity = requireActivity() as BimeBazaarActivity
	}
}
