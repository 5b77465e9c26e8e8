package profile

import android.content.Context
import android.view.View
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel

/**
 * Callers get only the ProfileView interface; the click listener is passed through unchanged.
 */
fun Context.createProfileView(onClickListener: (View, ProfileRowModel) -> Unit): ProfileView = WalletSectionView(this, onClickListener)

/** The same view, built on [context] (the fragment's call form). */
@JvmName("createProfileViewOn")
fun createProfileView(context: Context, onClickListener: (View, ProfileRowModel) -> Unit): ProfileView =
    context.createProfileView(onClickListener)
