package kotlinx.android.synthetic.main.activity_identity_verification

import android.app.Activity
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomToolbar
import kotlinx.android.synthetic.SyntheticViews

/** The views of layout activity_identity_verification that its activity reads. */
val Activity.mToolbar get() = SyntheticViews.find<CustomToolbar>(this, R.id.mToolbar)
