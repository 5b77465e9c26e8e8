/*
 * Shows the outcome of a contact preregistration as two collapsible lists, one of accepted and one
 * of rejected items, taken from serializable ArrayList extras on the launching intent. onCreate
 * copies the extras into fields and only then calls setupLists, which gives each non-empty list an
 * adapter and a tap toggle and hides the empty ones. Both inner adapters read those fields
 * directly. Leaving either reopens ContactActivity with the same "ID" extra or returns RESULT_OK.
 */
package ir.mimelin.android.ui.income.tabs.invitees.view

import android.app.Activity
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.createAppBar
import app.databinding.DualRecyclerBinding
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.UserPreregisterResponse
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.PreregisteredResultItem

class ContactResultActivity : BaseActivity() {

    private lateinit var binding: DualRecyclerBinding

    /**
     * Stays null when the intent has no "ID" extra; the click lambdas read it when tapped, so they
     * see the value set later in onCreate.
     */
    private var contactId: String? = null
    /**
     * Empty by default, so a missing extra makes setupLists hide that panel.
     */
    private var successfulList: ArrayList<UserPreregisterResponse.SuccessfulItem> = arrayListOf()
    private var unsuccessfulList: ArrayList<UserPreregisterResponse.UnSuccessfulItem> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_result)
        binding = DualRecyclerBinding.inflate(layoutInflater)

        val appBar = createAppBar(R.string.title_contact_add, navigationListener = {
            startActivity(ActivityIntents.createIntent(this, ContactActivity::class.java, emptyArray()).putExtra("ID", contactId))
            finish()
        }).root
        binding.mToolbarContainer.addView(appBar, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        setContentView(binding.root)

        // The casts are unchecked: an extra that is not an ArrayList throws ClassCastException
        // here, while a wrong element type fails only when a row is bound.
        intent.run {
            if (hasExtra("successful"))
                successfulList = getSerializableExtra("successful") as ArrayList<UserPreregisterResponse.SuccessfulItem>

            if (hasExtra("unsuccessful"))
                unsuccessfulList = getSerializableExtra("unsuccessful") as ArrayList<UserPreregisterResponse.UnSuccessfulItem>

            if (hasExtra("ID"))
                contactId = getStringExtra("ID")
        }


        // Must follow the extra reading, since visibility is decided from the list sizes.
        setupLists()

        // Unlike the primary button and the app bar, this does not reopen ContactActivity; it only
        // reports RESULT_OK to the caller.
        binding.secondaryButton.setOnClickListener {
            setResult(Activity.RESULT_OK)
            finish()
        }
        binding.primaryButton.setOnClickListener {
            startActivity(ActivityIntents.createIntent(this, ContactActivity::class.java, emptyArray()).putExtra("ID", contactId))
            finish()
        }

        //rotate arrows
        binding.leftImage.rotation = binding.leftImage.rotation + 180
        binding.rightImage.rotation = binding.rightImage.rotation + 180
    }

    private fun setupLists() {
        if (successfulList.size > 0) {
            binding.rvAcceptedList.adapter = SuccessfulAdapter()
            binding.leftPanel.setOnClickListener {
                // Called before the visibility change so the transition records the starting
                // layout of bottomBar.
                TransitionManager.beginDelayedTransition(binding.bottomBar)
                // Adds to the 180 set in onCreate, so the value grows 180, 360, 540 and the arrow
                // flips on each toggle.
                binding.leftImage.rotation += 180f
                binding.rvAcceptedList.visibility =
                        if (binding.rvAcceptedList.visibility == View.VISIBLE) View.GONE
                        else View.VISIBLE
            }
        } else {
            // The header is hidden too, leaving nothing to tap for an empty list.
            binding.rvAcceptedList.visibility = View.GONE
            binding.leftPanel.visibility = View.GONE
        }

        if (unsuccessfulList.size > 0) {
            binding.rvIgnoredList.adapter = UnsuccessfulAdapter()
            binding.rightPanel.setOnClickListener {
                TransitionManager.beginDelayedTransition(binding.bottomBar)
                binding.rightImage.rotation += 180f
                binding.rvIgnoredList.visibility =
                        if (binding.rvIgnoredList.visibility == View.VISIBLE) View.GONE
                        else View.VISIBLE
            }
        } else {
            binding.rvIgnoredList.visibility = View.GONE
            binding.rightPanel.visibility = View.GONE
        }
    }

    inner class SuccessfulAdapter : RecyclerView.Adapter<SuccessfulAdapter.SuccessfulViewHolder>() {
        override fun onBindViewHolder(holder: SuccessfulViewHolder, position: Int) {
            holder.bind(successfulList[position])

            // Only the final row hides its divider, for example position 2 of 3 items.
            if (successfulList.size - 1 == position)
                holder.onLastBound()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuccessfulViewHolder {
            // The parent is ignored; each row is a new PreregisteredResultItem using the activity
            // as context.
            return SuccessfulViewHolder(PreregisteredResultItem(this@ContactResultActivity))
        }

        override fun getItemCount() = successfulList.size

        inner class SuccessfulViewHolder(private val resultView: PreregisteredResultItem)
            : RecyclerView.ViewHolder(resultView) {

            fun bind(dataItem: UserPreregisterResponse.SuccessfulItem) {
                // Accepted rows pass true and a title; rejected rows pass false plus a
                // description.
                resultView.setImage(true, dataItem.title)
            }

            fun onLastBound() {
                resultView.hideDivider()
            }
        }
    }

    inner class UnsuccessfulAdapter : RecyclerView.Adapter<UnsuccessfulAdapter.UnsuccessfulViewHolder>() {
        override fun onBindViewHolder(holder: UnsuccessfulViewHolder, position: Int) {
            holder.bind(unsuccessfulList[position])

            if (unsuccessfulList.size - 1 == position)
                holder.onLastBound()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UnsuccessfulViewHolder {
            return UnsuccessfulViewHolder(PreregisteredResultItem(this@ContactResultActivity))
        }

        override fun getItemCount() = unsuccessfulList.size

        inner class UnsuccessfulViewHolder(private val resultView: PreregisteredResultItem)
            : RecyclerView.ViewHolder(resultView) {

            fun bind(dataItem: UserPreregisterResponse.UnSuccessfulItem) {
                resultView.setImage(false, dataItem.title, dataItem.description)
            }

            fun onLastBound() {
                resultView.hideDivider()
            }
        }
    }
}
