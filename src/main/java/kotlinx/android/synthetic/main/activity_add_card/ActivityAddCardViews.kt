/*
 * Extension properties that look up, on each read, the views of the add-card screen by id in
 * whatever activity they are read on, through SyntheticViews.find. Nothing is cached: each read
 * searches the view tree again and gives null when the activity's content has no view with that
 * id. The type parameter names the class the view is used as, so the layout must declare a view of
 * that class under the id.
 */
package kotlinx.android.synthetic.main.activity_add_card

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.RadioThumb
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout activity_add_card that its activity reads. */
val Activity.mToolbar get() = SyntheticViews.find<CustomToolbar>(this, R.id.mToolbar)
val Activity.root get() = SyntheticViews.find<ViewGroup>(this, R.id.root)
/**
 * The origin card and destination card choices, each a RadioThumb.
 */
val Activity.radio_origin_card get() = SyntheticViews.find<RadioThumb>(this, R.id.radio_origin_card)
val Activity.radio_dest_card get() = SyntheticViews.find<RadioThumb>(this, R.id.radio_dest_card)
val Activity.etCard get() = SyntheticViews.find<CustomEditText>(this, R.id.etCard)
val Activity.ivLogo get() = SyntheticViews.find<ImageView>(this, R.id.ivLogo)
val Activity.tvBankName get() = SyntheticViews.find<TextView>(this, R.id.tvBankName)
val Activity.etOwnerName get() = SyntheticViews.find<CustomEditText>(this, R.id.etOwnerName)
/**
 * Typed only as View, so callers reach what View offers, such as visibility.
 */
val Activity.layoutExpire get() = SyntheticViews.find<View>(this, R.id.layoutExpire)
val Activity.etExpireMonth get() = SyntheticViews.find<CustomEditText>(this, R.id.etExpireMonth)
val Activity.etExpireYear get() = SyntheticViews.find<CustomEditText>(this, R.id.etExpireYear)
val Activity.edtSheba get() = SyntheticViews.find<CustomEditText>(this, R.id.edtSheba)
val Activity.btnSubmit get() = SyntheticViews.find<MaterialButton>(this, R.id.btnSubmit)
