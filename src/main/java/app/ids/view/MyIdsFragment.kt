/*
 * Shows the user's refer IDs in a pull-to-refresh list, along with invite stats, a count header
 * and a tappable banner, all fed by flows on the activity-scoped view model. initViews wires the
 * buttons, sends three request events on the view model's requests channel and starts the
 * collectors. loadReferIds and loadIdsBanner cancel and relaunch their own jobs, so a pull to
 * refresh replaces the collectors instead of stacking them. The spinner is turned on by
 * getWalletInfo and off by showLoading. Adding, deleting or opening an ID goes through another
 * activity or a dialog and ends in viewModel.refresh or a reload of the list.
 */
package app.ids.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elements.ElementsResponse
import app.base.view.BaseFragment
import app.databinding.ButtonListBinding
import app.guide.GuidePresenter
import events.ChannelEvents
import app.markup.MarkupResponse
import app.referids.ReferIdsResponse
import app.ui.ext.FontUtils
import app.ui.ext.AppUtils
import app.ui.ext.loadImage
import app.ui.ext.setVisible
import app.ui.sheet.AlertDialogBuilder
import channel.MainViewModel
import channel.ProfileView
import ir.mimelin.android.R
import ir.mimelin.android.ui.profile.tabs.user_ids.add.view.AddUserIdActivity
import ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view.SubcategoriesActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.utils.AccountType
import ir.mimelin.android.utils.InviteeFilter
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.DeleteAndEditPopupView
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.collectLatest
import org.jetbrains.anko.intentFor

class MyIdsFragment : BaseFragment(), MyIdsView {

    companion object {
        fun create() = MyIdsFragment()
    }

    /**
     * Bound in onCreateView; every view access below assumes that has already run.
     */
    private lateinit var layout: ButtonListBinding
    /**
     * Public and lateinit: it must be assigned before initViews or onStop runs, or those calls
     * throw.
     */
    lateinit var presenter: GuidePresenter<MyIdsView>
    /**
     * Registered while the fragment is constructed, which the Activity Result API requires before
     * the fragment is created; an OK result from AddUserIdActivity refreshes the view model
     * through onAddResult.
     */
    val deletedInviteesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onAddResult(it)
    }
    /**
     * Holds the MainViewModel of the hosting activity, so every collector here shares its state
     * with other screens of that activity.
     */
    private lateinit var viewModel: ProfileView
    /**
     * Kept so loadReferIds can cancel the previous collector before starting a new one.
     */
    private var referIdsJob: Job? = null
    /**
     * The two banner jobs below are likewise replaced on each loadIdsBanner call.
     */
    private var bannerJob: Job? = null
    private var secondBannerJob: Job? = null

    /**
     * Guide items filled by setMarkups; while empty, showInviteGuide does nothing.
     */
    private val markups = arrayListOf<MarkupResponse.MarkupItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        layout = ButtonListBinding.inflate(inflater, container, false)
        return layout.root
    }

    override fun onDestroyView() {
        // Cancels every child coroutine of lifecycleScope, including the collectors, while leaving
        // the scope itself usable for later launches.
        lifecycleScope.coroutineContext.cancelChildren()
        super.onDestroyView()
    }

    override fun onStop() {
        // Paired with onViewAttached in initViews and onActivityResult.
        presenter.onDetach()
        super.onStop()
    }

    override fun initViews(view: View) {
        presenter.onViewAttached(this)
        presenter.loadData()
        layout.refresh.setColorSchemeResources(
            R.color.primary,
            R.color.success,
            R.color.primary_dark
        )
        // A pull relaunches the refer-ID and banner collectors, but not the unread-count
        // collector.
        layout.refresh.setOnRefreshListener {
            loadReferIds()
            loadIdsBanner()
        }
        layout.container.setOnClickListener { openDeletedInvitees(it) }
        // This listener is replaced in loadIdsBanner once a banner with a picture arrives.
        layout.icon.setOnClickListener { onInviteClick(it) }
        layout.button.setOnClickListener { onAddClick(it) }
        viewModel = ViewModelProvider(requireActivity())[MainViewModel::class.java]
        // Each request runs in its own coroutine, so a send that suspends does not hold up the
        // others.
        lifecycleScope.launchWhenCreated {
            viewModel.requests.send(ChannelEvents.GetReferIds)
        }
        lifecycleScope.launchWhenCreated {
            viewModel.requests.send(ChannelEvents.GetIdsBanner)
        }
        lifecycleScope.launchWhenCreated {
            viewModel.requests.send(ChannelEvents.GetDeletedInvitees)
        }
        loadReferIds()
        observeDeletedReferIdsInvitees()
        loadIdsBanner()
    }

    private fun openDeletedInvitees(view: View?) {
        val intent = requireActivity().intentFor<SubcategoriesActivity>()
        intent.putExtra("SHOW_TYPE", InviteeFilter.SHOW_DELETEDREFERID_INVITEES)
        startActivity(intent)
    }

    private fun onInviteClick(view: View) {
        showInviteGuide()
    }

    private fun onAddClick(view: View) {
        deletedInviteesLauncher.launch(requireActivity().intentFor<AddUserIdActivity>())
    }

    fun loadIdsBanner() {
        showLoading()
        // The first banner; its markup key is matched against incoming markup pairs.
        var selectedBanner: ElementsResponse.Element? = null
        // The variable above is shared by the profile collector, which writes it, and the pairs
        // collector, which reads it.
        bannerJob?.cancel()
        // Only the first element of the profile response is used; an empty list clears
        // selectedBanner and leaves the icon unchanged.
        bannerJob = lifecycleScope.launchWhenStarted {
            viewModel.profile.collectLatest { data ->
                data?.let { response ->
                    val banner = if (response.elements.isNotEmpty()) response.elements.first() else null
                    selectedBanner = banner
                    val src = banner?.picture?.url
                    if (src != null) {
                        layout.icon.setVisible()
                        layout.icon.loadImage(requireContext(), src)
                        // Turns on the spinner and sends a Markup request only when the banner has
                        // a non-empty markup key. The pairs collector below shows the sheet once a
                        // pair carrying the same key arrives.
                        layout.icon.setOnClickListener {
                            lifecycleScope.launchWhenCreated {
                                val markupKey = selectedBanner?.markupKey
                                if (!markupKey.isNullOrEmpty()) {
                                    getWalletInfo()
                                    viewModel.requests.send(ChannelEvents.Markup(markupKey))
                                }
                            }
                        }
                    }

                }

            }
        }
        secondBannerJob?.cancel()
        // Each emission first stops the spinner. For example, a pair ("k", items) with a non-empty
        // items list opens the sheet only if selectedBanner's markupKey is "k"; an empty list or a
        // different key shows nothing.
        secondBannerJob = lifecycleScope.launchWhenCreated {
            viewModel.pairs.collectLatest { data ->
                showLoading()
                data.second.takeIf { it.isNotEmpty() }?.let {
                    if (data.first == selectedBanner?.markupKey) {
                        MarkupBottomSheet(requireContext())
                            .setTitle(selectedBanner?.title ?: "")
                            .setButton(selectedBanner?.buttonText ?: getString(R.string.ok))
                            .setOnCancel {
                                // The view model's retry runs whether the sheet is cancelled or
                                // dismissed.
                                viewModel.retry()
                            }.setOnDismiss {
                                viewModel.retry()
                            }
                            .setItems(data.second)
                            .show()
                    }
                }
            }
        }
    }

    private fun loadReferIds() {
        // Starts the spinner; showStats stops it once a response has been rendered.
        getWalletInfo()
        referIdsJob?.cancel()
        referIdsJob = lifecycleScope.launchWhenStarted {
            // Null emissions are skipped, so the list keeps its last content.
            viewModel.account.collectLatest { response ->
                response?.let { showReferIds(it) }
            }
        }
    }

    /**
     * Only stops the refresh spinner.
     */
    override fun showLoading() {
        layout.refresh.isRefreshing = false
    }

    /**
     * Only starts the refresh spinner.
     */
    override fun getWalletInfo() {
        layout.refresh.isRefreshing = true
    }

    override fun setMarkups(markups: ArrayList<MarkupResponse.MarkupItem>) {
        // Clear then addAll keeps the same list instance and replaces its contents.
        this.markups.clear()
        this.markups.addAll(markups)
    }

    /**
     * Any result other than RESULT_OK, including a cancelled add, leaves the data untouched.
     */
    private fun onAddResult(it: ActivityResult) {
        if (it.resultCode == Activity.RESULT_OK) {
            viewModel.refresh()
        }
    }

    fun showReferIds(response: ReferIdsResponse) {
        // A new layout manager and adapter are set on every emission, so the list is rebuilt in
        // full rather than diffed.
        layout.list.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        layout.list.isNestedScrollingEnabled = false
        val adapter = ReferIdsAdapter(response.data.data)
        layout.list.adapter = adapter
        showStats(response.data.stats.count, response.data.stats.amount)
    }

    fun showStats(invites: Int, amount: Int) {
        // If building the span throws, the text is left as it was and the spinner is not stopped.
        try {
            val message = AppUtils.buildSpacedSpan(
                " $invites ",
                "از$amount",
                requireContext().getColorCompat(R.color.black_alpha_70),
                requireContext().getColorCompat(R.color.black_alpha_50),
                FontUtils.getTypeface(requireContext()),
                FontUtils.getTypeface(requireContext()),
                24f,
                20f
            )
            layout.text.text = message
            showLoading()
        } catch (_: Exception) {
        }
    }

    fun showAmount(amount: Long) {
        val count = AppUtils.formatNumber(amount)
        // If either typeface lookup returns null, the whole expression is null and the title is
        // cleared.
        layout.title.text = FontUtils.getTypeface(requireContext())?.let { regular ->
            FontUtils.getTypefaceBold(requireContext())?.let { bold ->
                AppUtils.buildSpacedSpan(
                    count,
                    " نفر",
                    requireContext().getColorCompat(R.color.black),
                    requireContext().getColorCompat(R.color.black_alpha_20),
                    regular,
                    bold,
                    20f,
                    12f
                )
            }
        }
    }

    fun observeDeletedReferIdsInvitees() {
        // Not tracked in a job, so each call adds another collector, which lives until
        // onDestroyView cancels it.
        lifecycleScope.launchWhenStarted {
            viewModel.getUnreadCount()
                .collectLatest { amount ->
                    amount?.let { showAmount(it.toLong()) }
                }
        }
    }

    fun showInviteGuide() {
        // Stays silent until setMarkups has supplied at least one item.
        if (markups.isEmpty()) return
        MarkupBottomSheet(requireContext())
            .setTitle(getString(R.string.haftadsi_make_invite_id_guide))
            .setButton(getString(R.string.continuation))
            .setItems(markups)
            .setOnCancel {
                // Cancelling the guide opens AddUserIdActivity with request code 100, and the
                // result comes back through onActivityResult.
                startActivityForResult(requireActivity().intentFor<AddUserIdActivity>(), 100)
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The request code is not checked, so an OK result from either the guide (100) or the
        // subcategories screen (111) re-attaches the presenter and refreshes the view model.
        if (resultCode == Activity.RESULT_OK) {
            presenter.onViewAttached(this)
            lifecycleScope.launchWhenCreated {
                viewModel.refresh()
            }
        }
    }

    private fun showDeleteDialog(id: String) {
        AlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.delete_id_explain, id))
            .setSubMessage(getString(R.string.delete_id_explain_extra))
            .setPositive(R.string.button_delete)
            .setButtonColor(requireActivity().getColorCompat(R.color.red))
            .setOnConfirm(object : AlertDialogBuilder.OnConfirmListener {
                override fun onConfirm() {
                    // loadReferIds runs after deleteReferId returns, restarting the list collector
                    // so the spinner shows again.
                    lifecycleScope.launchWhenStarted {
                        viewModel.deleteReferId(id)
                        loadReferIds()
                    }
                }
            })
            .show()
    }

    /**
     * An inner class, so the holders can call back into the fragment's dialogs and navigation.
     */
    inner class ReferIdsAdapter(private val referIds: List<ReferIdsResponse.ReferId>) :
        RecyclerView.Adapter<ReferIdsAdapter.ReferIdViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReferIdViewHolder {
            val view = LayoutInflater.from(requireContext()).inflate(R.layout.item_my_ids, parent, false)
            return ReferIdViewHolder(view)
        }

        override fun onBindViewHolder(holder: ReferIdViewHolder, position: Int) {
            val referId = referIds[position]
            holder.bind(referId)
        }

        override fun getItemCount(): Int = referIds.size

        inner class ReferIdViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
            private val tvId = view.findViewById<TextView>(R.id.tvId)
            private val ivMore = view.findViewById<ImageView>(R.id.ivMore)
            private val layoutMore = view.findViewById<FrameLayout>(R.id.more)

            /**
             * Listeners are reassigned on every bind, so a recycled holder always acts on the ID
             * it currently shows.
             */
            fun bind(myReferId: ReferIdsResponse.ReferId) {
                tvId.text = myReferId.id
                ivMore.setOnClickListener {
                    showItemMenu(this@MyIdsFragment, this, myReferId, it)
                }
                layoutMore.setOnClickListener {
                    openSubcategories(this@MyIdsFragment, myReferId, it)
                }
            }

            /**
             * The delete action opens the confirmation dialog only when the item has a non-null
             * id, and it dismisses the popup in every case.
             */
            private fun showItemMenu(fragment: MyIdsFragment, holder: ReferIdViewHolder, myReferId: ReferIdsResponse.ReferId, view: View) {
                DeleteAndEditPopupView(fragment.requireContext(), true, false)
                    .setOnDeleteClickListener { window: PopupWindow? ->
                        myReferId.id?.let { fragment.showDeleteDialog(it) }
                        window?.dismiss()
                    }
                    .show(holder.ivMore)
            }

            /**
             * Sets myReferId on AccountType.REFER_ID before putting it as the TYPE extra, so the
             * receiving activity gets the tapped ID through that value.
             */
            private fun openSubcategories(fragment: MyIdsFragment, myReferId: ReferIdsResponse.ReferId, view: View) {
                val intent = fragment.requireActivity().intentFor<SubcategoriesActivity>()
                    .putExtra("TYPE", AccountType.REFER_ID.apply { this.myReferId = myReferId })
                fragment.startActivityForResult(intent, 111)
            }

        }
    }

}
