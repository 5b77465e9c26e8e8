/*
 * Extension properties for the user-editing screen; each read looks up by id a toolbar, a submit
 * button or one of two CustomEditText fields.
 */
package kotlinx.android.synthetic.main.activity_edit_user

import android.app.Activity
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout activity_edit_user that its activity reads. */
val Activity.mToolbar get() = SyntheticViews.find<CustomToolbar>(this, R.id.mToolbar)
val Activity.btnSubmit get() = SyntheticViews.find<MaterialButton>(this, R.id.btnSubmit)
val Activity.etFullname get() = SyntheticViews.find<CustomEditText>(this, R.id.etFullname)
val Activity.etPhone get() = SyntheticViews.find<CustomEditText>(this, R.id.etPhone)
