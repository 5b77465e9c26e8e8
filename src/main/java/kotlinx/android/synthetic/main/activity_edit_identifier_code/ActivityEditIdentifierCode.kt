/*
 * Extension properties for the screen that edits an identifier code; each read looks its view up
 * by id through SyntheticViews.find and gives null when the activity lacks it.
 */
package kotlinx.android.synthetic.main.activity_edit_identifier_code

import android.app.Activity
import android.widget.ScrollView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout activity_edit_identifier_code that its activity reads. */
val Activity.mToolbar get() = SyntheticViews.find<CustomToolbar>(this, R.id.mToolbar)
/**
 * The ScrollView is exposed alongside the edit box and the button.
 */
val Activity.sv get() = SyntheticViews.find<ScrollView>(this, R.id.sv)
val Activity.edtVerify get() = SyntheticViews.find<CustomEditText>(this, R.id.edtVerify)
val Activity.more_detail get() = SyntheticViews.find<TextView>(this, R.id.more_detail)
val Activity.btn get() = SyntheticViews.find<MaterialButton>(this, R.id.btn)
