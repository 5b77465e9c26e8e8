/*
 * RecyclerView adapter that shows profile rows from a list it owns, appending through addItems and
 * refreshing the whole list each time. Each holder sizes its root view from DisplayUtils, then
 * binds the row through ProfileRowUi with a wrapped click handler. That handler clears the row's
 * badge, redraws that position and then calls the adapter's listener.
 */
package profile

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ir.mimelin.android.ui.main.sections.profile.ProfileRowModel
import display.DisplayUtils

class ProfileRowAdapter(
    private val onClickListener: (View, ProfileRowModel) -> Unit
) : RecyclerView.Adapter<ProfileRowAdapter.ProfileRowViewHolder>() {

    private val items = ArrayList<ProfileRowModel>()

    override fun onBindViewHolder(holder: ProfileRowViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileRowViewHolder {
        return ProfileRowViewHolder(ProfileRowView(parent.context), onClickListener)
    }

    /**
     * Appends without clearing earlier items, so passing the same list twice shows its rows twice.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun addItems(list: List<ProfileRowModel>) {
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ProfileRowViewHolder(
        val ui: ProfileRowUi,
        private val onClickListener: (View, ProfileRowModel) -> Unit
    ) : RecyclerView.ViewHolder(ui.rootLayout) {

        fun bind(profileRowModel: ProfileRowModel, position: Int) {
            (ui.rootLayout).layoutParams = FrameLayout.LayoutParams(
                DisplayUtils.layoutWidth(), DisplayUtils.layoutHeight()
            )

            // The position captured when the row was bound is the one redrawn, and showBadge is
            // already false on the model by the time the outer listener receives it.
            ui.bindRow(profileRowModel) { view, model ->
                model.showBadge = false
                notifyItemChanged(position)
                onClickListener(view, model)
            }
        }

    }

}
