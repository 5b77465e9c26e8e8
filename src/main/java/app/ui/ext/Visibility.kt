package app.ui.ext

import android.view.View

/** setGone and setVisible under the names the sign-up form (SignUpFragment) calls. */
fun View.gone() = setGone()

fun View.show() = setVisible()
