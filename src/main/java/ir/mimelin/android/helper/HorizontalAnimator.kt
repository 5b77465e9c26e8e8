package ir.mimelin.android.helper

import ir.mimelin.android.R
import me.yokeyword.fragmentation.anim.FragmentAnimator

/** Fragments slide in from the side and back out the same way. */
class HorizontalAnimator : FragmentAnimator(R.anim.slide_in, R.anim.slide_out, R.anim.slide_in, R.anim.slide_out)
