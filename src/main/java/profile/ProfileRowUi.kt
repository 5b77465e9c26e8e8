/*
 * Row contract that binds one profile model and reports clicks with the clicked view and that
 * model.
 */
package profile

import android.view.View
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import viewdsl.ViewComponent

interface ProfileRowUi : ViewComponent {
    fun bindRow(profileRowModel: ProfileRowModel, onClickListener: (View, ProfileRowModel) -> Unit)
}
