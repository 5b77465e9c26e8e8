package ir.mimelin.android.ui.vitrin.insurance.bime_bazaar

import ir.mimelin.android.ui.base.view.BaseActivity

/**
 * The insurance marketplace's host screen, which MainActivity opens for an "IDENTIFIER" link; the
 * tree does not hold it. Its steps (BimeBazaarStart and the fragments beside it) come in with the
 * insurance job.
 */
class BimeBazaarActivity : BaseActivity()
