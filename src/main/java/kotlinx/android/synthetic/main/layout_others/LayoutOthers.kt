package kotlinx.android.synthetic.main.layout_others

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import ir.mimelin.android.R
import ir.mimelin.android.widget.ListItemView

/*
 * The views of layout layout_others, read from a fragment's view as the Kotlin Android Extensions
 * plugin gave them (null once the view is gone).
 */

@Suppress("UNCHECKED_CAST")
private fun <T> Fragment.find(id: Int): T = view?.findViewById<android.view.View>(id) as T

val Fragment.tvVersion: TextView get() = find(R.id.tvVersion)

val Fragment.livEditUserInfo: ListItemView get() = find(R.id.livEditUserInfo)

val Fragment.livChangePassword: ListItemView get() = find(R.id.livChangePassword)

/**
 * llWallet is a LinearLayout and amountTextView a TextView, unlike the ListItemView rows around
 * them.
 */
val Fragment.llWallet: LinearLayout get() = find(R.id.llWallet)

/**
 * accountBalance, loginPass and the liv rows must be ListItemView, or a subclass of it, in the
 * layout, or reading them fails on the cast.
 */
val Fragment.accountBalance: ListItemView get() = find(R.id.accountBalance)

val Fragment.amountTextView: TextView get() = find(R.id.amountTextView)

val Fragment.loginPass: ListItemView get() = find(R.id.loginPass)

val Fragment.livInAppBrowser: ListItemView get() = find(R.id.livInAppBrowser)

val Fragment.livPayWithOneClick: ListItemView get() = find(R.id.livPayWithOneClick)

val Fragment.livNumbers: ListItemView get() = find(R.id.livNumbers)

val Fragment.livShortcuts: ListItemView get() = find(R.id.livShortcuts)

val Fragment.livSupportChat: ListItemView get() = find(R.id.livSupportChat)

val Fragment.livCommonQuestion: ListItemView get() = find(R.id.livCommonQuestion)

val Fragment.livAbout: ListItemView get() = find(R.id.livAbout)

val Fragment.livTerms: ListItemView get() = find(R.id.livTerms)

val Fragment.livSupport: ListItemView get() = find(R.id.livSupport)

val Fragment.livUpdate: ListItemView get() = find(R.id.livUpdate)

val Fragment.ivTelegram: ImageView get() = find(R.id.ivTelegram)

val Fragment.ivAparat: ImageView get() = find(R.id.ivAparat)

val Fragment.ivInstagram: ImageView get() = find(R.id.ivInstagram)

val Fragment.ivTwitter: ImageView get() = find(R.id.ivTwitter)

val Fragment.ivWeb: ImageView get() = find(R.id.ivWeb)

val Fragment.tvCopyright: TextView get() = find(R.id.tvCopyright)
