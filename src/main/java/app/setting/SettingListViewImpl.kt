/*
 * Builds the settings screen as a vertical, right-to-left column holding an app bar, a divider and
 * a RecyclerView that fills the remaining height. setItems installs a new SettingAdapter over the
 * given list. Each row is a SettingItemViewImpl wrapped in a SettingViewHolder. On a tap, the
 * holder toggles the switch, flips the model's switchState and forwards the model to
 * onItemClickListener.
 */
package app.setting

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.createAppBarFromHost
import app.ui.createDivider
import app.ui.ext.dividerHeight
import display.DisplayUtils
import dsl.ViewBuilders
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingModel
import ir.mimelin.android.R

class SettingListViewImpl(override val ctx: Context) : SettingListView {

    private val recyclerView: RecyclerView
    override val root: LinearLayout
    /**
     * Defaults to a no-op, so taps are ignored until a listener is assigned.
     */
    override var onItemClickListener: (data: AppSettingModel) -> Unit = {}

    init {
        recyclerView = ctx.getRecyclerView()
        root = root()
    }

    override fun setItems(data: List<AppSettingModel>) {
        // The lambda reads onItemClickListener on every tap, so a listener assigned later still
        // reaches the current adapter. Each call replaces the adapter instead of updating it.
        recyclerView.adapter = SettingAdapter(data, { onItemClickListener(it) })
    }

    private fun Context.getRecyclerView(): RecyclerView {
        val inflater = ViewBuilders.wrapContext(this, 0)
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without a parent; root() supplies its layout params when it adds the view.
        return (inflater.inflate(R.layout.recyclerview_with_scrollbars, null, false) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
        }
    }


    private fun root(): LinearLayout = LinearLayout(ViewBuilders.wrapContext(ctx, 0)).apply {
        id = View.NO_ID
        orientation = LinearLayout.VERTICAL
        layoutDirection = View.LAYOUT_DIRECTION_RTL


        addView(
            createAppBarFromHost(R.string.settings_title).root,
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        addView(
            createDivider(),
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ctx.dividerHeight())
        )
        // Height 0 with weight 1 makes the list take whatever height the app bar and divider
        // leave.
        addView(recyclerView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f
        })

    }


    class SettingViewHolder(
        private val ui: SettingItemView,
        private val onItemClickListener: (data: AppSettingModel) -> Unit
    ) : RecyclerView.ViewHolder(ui.root) {

        fun bind(data: AppSettingModel) {
            // Clears the listener first, because ui.bind sets isChecked. On a recycled holder,
            // that would otherwise fire the previous item's listener and flip that item's state.
            ui.setOnRowClickListener { }
            ui.bind(data)
            ui.root.layoutParams = ViewGroup.LayoutParams(DisplayUtils.itemWidth(), DisplayUtils.itemHeight())
            // Example: tapping a row whose switchState is false calls toggle, the switch then
            // reports false, switchState becomes true and the listener runs once. A direct switch
            // tap reports only false, so it also runs once. Rows with a hidden switch still go
            // through toggle.
            ui.setOnRowClickListener { fromSwitch ->
                if (fromSwitch) ui.toggle()
                // toggling the switch reports again with false, so the state flips only there
                if (!fromSwitch) data.switchState = !data.switchState

                if (!fromSwitch) onItemClickListener(data)
            }
        }
    }

    class SettingAdapter(
        private val data: List<AppSettingModel>,
        private val onItemClickListener: (data: AppSettingModel) -> Unit
    ) : RecyclerView.Adapter<SettingViewHolder>() {
        override fun getItemCount(): Int = data.size

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) = holder.bind(
            data[position]
        )


        @SuppressLint("NotifyDataSetChanged")
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder =
            SettingViewHolder(
                SettingItemViewImpl(parent.context),
                onItemClickListener
            )

    }

}
