/*
 * Shows car-accident items taken from the hosting activity as a list of collapsible cards, or an
 * empty-state container when there are none. initViews picks the data, and takes the icon style
 * from the navigation arguments. The inner adapter and its holders read accidentsList, showMore
 * and binding straight from the fragment, so those must be set before the list lays out its rows.
 * Tapping a card or its arrow expands or collapses its details with an animated transition.
 */
package ir.mimelin.android.ui.venesh.carAccidents

import android.os.Bundle
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBindingBase
import app.databinding.ListBinding
import navargs.CarAccidentsViewModel
import rahvar.AccidentsResponse.AccidentItem
import ui.carservice.CarServiceBaseFragment
import ir.mimelin.android.R
import app.ui.ext.setGone
import app.ui.ext.toggleVisibility

class CarAccidentsResultFragment : CarServiceBaseFragment() {

    private lateinit var binding: ListBinding
    lateinit var accidentsList: ArrayList<AccidentItem>
    lateinit var listAnimation: Animation
    private var showMore: Boolean = true
    /**
     * Created along with the fragment, but it reads accidentsList only when asked for counts or
     * rows, which happens after initViews has assigned it.
     */
    private val adapter = AccidentsAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = ListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initViews(view: View) {
        val carAccidentsViewModel by navArgs<CarAccidentsViewModel>()

        accidentsList = ArrayList<AccidentItem>()
        accidentsList = mActivity.carAccidents

        // The adapter is attached only when there is data; an empty list leaves the RecyclerView
        // without one and swaps in the container view.
        if (accidentsList.size > 0) {
            binding.list.adapter = adapter

            listAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.anim_list_down)
            // True selects the plain more icon on each card, and false the green one.
            showMore = carAccidentsViewModel.carAccidentsEnabled
        } else {
            binding.list.visibility = View.GONE
            binding.container.visibility = View.VISIBLE
        }
    }

    inner class AccidentsAdapter : RecyclerView.Adapter<AccidentsAdapter.AccidentViewHolder>() {
        override fun onBindViewHolder(holder: AccidentViewHolder, position: Int) {
            holder.bind(accidentsList[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup, viewType: Int
        ): AccidentViewHolder {
            val binding = ItemCardBindingBase.inflate(layoutInflater, parent, false)
            return AccidentViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return accidentsList.size
        }

        inner class AccidentViewHolder(val itemRow: ItemCardBindingBase) :
            RecyclerView.ViewHolder(itemRow.root) {

            fun bind(item: AccidentItem) {
                itemRow.hintText.text = item.header
                // Each optional field falls back to the same fixed placeholder string when null;
                // header has no fallback.
                itemRow.valueText.text = item.value ?: "نامشخص"
                itemRow.extraText.text = item.extra ?: "نامشخص"
                itemRow.titleText.text = item.title ?: "نامشخص"
                itemRow.subtitleText.text = item.subtitle ?: "نامشخص"
                itemRow.detailText.text = item.detail ?: "نامشخص"
                itemRow.labelText.text = item.label ?: "نامشخص"
                itemRow.noteText.text = item.note ?: "نامشخص"
                itemRow.statusText.text = item.status ?: "نامشخص"
                itemRow.footerText.text = item.footer ?: "نامشخص"

                // Reset on every bind because holders are recycled: a reused card could still be
                // rotated and expanded from the item it showed before.
                itemRow.leftIcon.rotation = 0f
                itemRow.detailsContainer.setGone()

                itemRow.rightIcon.setImageResource(
                    if (showMore) {
                        R.drawable.ic_list_more
                    } else {
                        R.drawable.ic_list_more_green
                    }
                )

                itemRow.leftIcon.setOnClickListener {
                    // Starting the transition on the list before the visibility change lets the
                    // neighbouring cards animate into their new positions.
                    TransitionManager.beginDelayedTransition(binding.list)
                    // Rotation accumulates: 0 becomes 180 on the first tap and 360 on the second,
                    // which looks the same as the collapsed 0.
                    itemRow.leftIcon.rotation += 180
                    itemRow.detailsContainer.toggleVisibility()
                }

                // The whole card acts the same as the arrow, so both keep the arrow angle and the
                // details visibility in step.
                itemRow.cardContainer.setOnClickListener {
                    TransitionManager.beginDelayedTransition(binding.list)
                    itemRow.leftIcon.rotation += 180
                    itemRow.detailsContainer.toggleVisibility()
                }
            }
        }
    }
}
