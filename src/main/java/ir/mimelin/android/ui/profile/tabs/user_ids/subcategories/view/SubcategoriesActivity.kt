/*
 * Shows a paged, pull-to-refresh list of invitees or friends in a RecyclerView, with the intent
 * extras "TYPE" and "SHOW_TYPE" choosing the title and the presenter call that loads data.
 * loadInvitees sends page requests to the presenter, which answers through showHistory, showCards,
 * showPaymentList or showBillList. Each of these wraps the results in InviteeListItem subclasses,
 * appends them to the shared items list, keeps a trailing LoadingItem while more pages may follow,
 * and animates a count label from a background thread. InviteeAdapter renders items; for three row
 * kinds, binding the row just above the loading row increments page and requests the next page,
 * guarded by loadRequested and reachedEnd. onCreate must attach the presenter and read the extras
 * before initSwipeRefresh triggers the first load, and a swipe clears all state and reloads from
 * page 0.
 */
package ir.mimelin.android.ui.profile.tabs.user_ids.subcategories.view

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.button.MaterialButton

import dagger.android.DispatchingAndroidInjector

import javax.inject.Inject

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.doAsync

import app.view.payment.PaymentView
import app.bill.LayoutParamsFactory
import app.databinding.ListScreenBindingBase
import app.ui.AppBarView
import appbar.createAppBar
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import referral2.ReferralMvpPresenter
import landing.HasFragmentInjector

import user.DeletedInviteesResponse
import user.PreRegisterFriendsResponse
import user.RegisteredByPreRegistrationResponse
import user.ReferralData

import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.income.tabs.invitees.view.InviteActivity
import ir.mimelin.android.utils.AccountType
import ir.mimelin.android.utils.InviteeFilter
import ir.mimelin.android.widget.MyInviteesPersonRow
import ir.mimelin.android.widget.SpannableTextView

class SubcategoriesActivity : BaseActivity(), PaymentView, HasFragmentInjector {


    /**
     * Injected presenter. onCreate attaches it with onViewAttached before any load, and onDestroy
     * calls onSubmit on it.
     */
    @Inject
    lateinit var mPresenter: ReferralMvpPresenter<PaymentView>

    /**
     * Set true when a page after the first comes back empty. While true, bind stops asking for
     * more pages.
     */
    private var reachedEnd = false
    /**
     * Value the count label last animated up to; the next animation in showCards, showPaymentList
     * and showBillList starts here. It is written from the doAsync background block.
     */
    private var animatedCount = 0
    /**
     * Zero-based page index. resetAndReload sets it to 0, and bind increments it just before each
     * next-page request.
     */
    private var page = 0
    /**
     * Keeps bind from firing a second next-page request while one is pending. showHistory,
     * showCards, showPaymentList and resetAndReload clear it.
     */
    private var loadRequested = false
    /**
     * Read from the SHOW_TYPE extra in onCreate. loadInvitees and bind read it, so it must be
     * assigned before initSwipeRefresh runs.
     */
    private lateinit var showType: InviteeFilter

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>


    /**
     * Inflated in onCreate; its root becomes the content view and its rootFrame hosts the app bar.
     */
    lateinit var binding: ListScreenBindingBase
    /**
     * App bar created in onCreate whose title is set from inviteesType and then from showType.
     */
    private lateinit var toolbarUi: AppBarView
    /**
     * Set only by showHistory to the last index left after the loading row is removed; it is the
     * base of the notifyItemInserted range there.
     */
    private var previousLastIndex = 0
    /**
     * Backing list for InviteeAdapter, which reads it directly by position. Every change must be
     * followed by a matching adapter notification on the UI thread.
     */
    private val items = mutableListOf<InviteeListItem>()

    private val adapter = InviteeAdapter()

    /**
     * Handles registered-friend pages. An empty first page shows the empty state, an empty later
     * page marks the end and drops the loading row, and anything else is appended with a new
     * loading row.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showPaymentList(response: ArrayList<RegisteredByPreRegistrationResponse.RegisteredFriend>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        loadRequested = false

        if(page == 0 && response.isEmpty()) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyStateTitle).text = "کسی از دوستان شما ثبت نام نکرده است."
        } else if (response.isEmpty()) {
            reachedEnd = true
            items.removeAt(items.lastIndex)
            // After removeAt, lastIndex has shrunk by one, so lastIndex + 1 is the removed
            // position; with 11 items and the loading row at 10, the notice goes out for 10.
            adapter.notifyItemRemoved(items.lastIndex + 1)
            return
        }

        reachedEnd = false

        // Remove loading item if present
        if (items.isNotEmpty() && items.last() is InviteeListItem.LoadingItem) {
            items.removeAt(items.lastIndex)
            adapter.notifyItemRemoved(items.lastIndex + 1)
        }


        // Add new data
        items.addAll(response.map { InviteeListItem.RegisteredFriendItem(it) })
        // Shadows the field and holds the number of data rows before the loading row is added;
        // after a second page of 10 rows it is 20, the label's target.
        val previousLastIndex = items.size
        // Add new loading item at the end
        items.add(InviteeListItem.LoadingItem)
        adapter.notifyDataSetChanged()

        // Steps the label up once every 100 ms off the main thread, posting each text update to
        // the UI thread. From animatedCount 0 to 20 that is 21 updates, about 2.1 seconds.
        doAsync {
            // Count from animatedCount to previousLastIndex
            for (count in animatedCount..previousLastIndex) {
                runOnUiThread {
                    findViewById<TextView>(R.id.tvInviteesCount).text = getString(R.string.invitees_number, AppUtils.formatNumber(count.toLong()))
                }
                Thread.sleep(100)
            }

            // Stored only after the loop, so the next page's animation continues from this total
            // instead of restarting at zero.
            animatedCount = previousLastIndex
        }
    }




    /**
     * Handles deleted-refer-ID invitees. loadRewards takes no page, so this path appends no
     * loading row and the adapter never requests more.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showBillList(response: ArrayList<DeletedInviteesResponse.DeletedReferIdInvitee>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        if(page == 0 && response.isEmpty()) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyStateTitle).text = getString(R.string.deleted_refer_empty_title)

            // The description is filled in only when inviteesType has no refer ID; otherwise the
            // layout's own description stays.
            if(inviteesType.myReferId?.id == null) {
                findViewById<SpannableTextView>(R.id.tvEmptyStateDescription).setMainText(getString(R.string.deleted_refer_empty_description, "شما"))
            }
        } else {
            items.run {
                addAll(response.map { InviteeListItem.DeleteReferIdInviteeItem(it) })
            }

            adapter.notifyDataSetChanged()

            // Equals the total row count because no loading row is kept in this list.
            val numberOfApps = items.size

            doAsync {
                // Count from animatedCount to numberOfApps
                for (count in animatedCount..numberOfApps) {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvInviteesCount).text = getString(R.string.invitees_number, AppUtils.formatNumber(count.toLong()))
                    }
                    Thread.sleep(100)
                }

                animatedCount = numberOfApps
            }
        }
    }

    /**
     * Handles referred-person pages for the invitee filters. Unlike the other callbacks, it
     * notifies item-by-item inserts and writes a styled summary into tvDescription.
     */
    override fun showHistory(referredPersons: List<ReferralData.ReferredPerson>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        loadRequested = false
        if(page == 0 && referredPersons.isEmpty()) {
            findViewById<LinearLayout>(R.id.listLayout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            // Only ACCOUNT replaces the empty-state title and hides the description; DELETED and
            // REFER_ID keep what the layout already shows.
            when(inviteesType) {
                AccountType.DELETED -> {
                }
                AccountType.REFER_ID -> {
                }
                AccountType.ACCOUNT -> {
                    findViewById<TextView>(R.id.tvEmptyStateTitle).text = getString(R.string.fragment_user_ids_empty_first_description)
                    findViewById<SpannableTextView>(R.id.tvEmptyStateDescription).visibility = View.GONE
                }
            }
            return
        } else if (referredPersons.isEmpty()) {
            // We've reached to the end!
            items.removeAt(items.lastIndex)
            adapter.notifyItemRemoved(items.lastIndex + 1)
            // Stops bind from requesting further pages until resetAndReload clears it.
            reachedEnd = true
            return
        }


        // we're not at the end
        // Either we've loaded invitees normally or new items has been added

        // Remove loading item if present
        if (items.isNotEmpty() && items.last() is InviteeListItem.LoadingItem) {
            items.removeAt(items.lastIndex)
            adapter.notifyItemRemoved(items.lastIndex + 1)
        }

        // Save previousLastIndex for inserted item's area
        previousLastIndex = items.lastIndex


        // Add new data
        if (referredPersons.isNotEmpty()) {


            reachedEnd = false



            // Row count before this page is appended, used as the animation's starting value; it
            // shadows the field of the same name only inside this block.
            val previousLastIndex = items.size


            // Add new data
            items.addAll(referredPersons.map { InviteeListItem.ReferredPersonItem(it) })

            // Counts data rows only, excluding a trailing loading row if there is one.
            val numberOfApps = if (items.last() is InviteeListItem.LoadingItem) items.size - 1 else items.size

            // Counts from the row count before this page up to the new total, for example 10 to
            // 20. animatedCount is neither read nor updated here.
            doAsync {
                // Count from previousLastIndex to numberOfApps
                for (count in previousLastIndex..numberOfApps) {
                    runOnUiThread {
                        findViewById<TextView>(R.id.tvInviteesCount).text = getString(R.string.invitees_number, AppUtils.formatNumber(count.toLong()))
                    }
                    Thread.sleep(100)
                }
            }

        }

        // Add new loading item at the end
        if (!reachedEnd) {
            // The loading row goes back at the end so binding the row above it can trigger the
            // next page.
            items.add(InviteeListItem.LoadingItem)
        }
        
        // Make sure there's new items
        if (referredPersons.isNotEmpty()) {
            // Notify new data
            ((previousLastIndex + 1)..items.lastIndex).onEach {
                adapter.notifyItemInserted(it)
            }
        }


        val referredPersons2 = items.filterIsInstance<InviteeListItem.ReferredPersonItem>()
        // The list holds at least one ReferredPersonItem here because referredPersons was
        // non-empty, so last() has an element.
        val lastDateTime = referredPersons2.last().referredPerson.date


        // Keeps the text before the first space, that is, the date part of a "date time" value.
        // The value must contain a space; otherwise indexOf gives -1 and subSequence throws.
        val lastDate = lastDateTime.subSequence(0, lastDateTime.indexOf(' '))

        val introduce = getString(R.string.invitees_count_form_date)

        val referRegistered = getString(R.string.to)

        val YourReferTo = getString(R.string.today)

        // Parts are joined with two spaces each, and the span offsets below depend on that
        // spacing.
        val str = "$introduce  $lastDate  $referRegistered  $YourReferTo"

        val spannable = Spannable.Factory.getInstance().newSpannable(str)

        // lastDate
        val lastDateStyler = object: CharacterStyle() {
            override fun updateDrawState(textPaint: TextPaint?) {
                textPaint?.apply {
                    isUnderlineText = false
                    color = ContextCompat.getColor(this@SubcategoriesActivity, R.color.green10)
                    typeface = FontUtils.getTypeface(this@SubcategoriesActivity)
                }
            }

        }

        // start skips the intro text and its two spaces, and end also covers the two spaces after
        // the date. With a 5-character intro and a 10-character date, the span runs from 7 to 19.
        val start = introduce.length + 2
        val end = start + (lastDate.length + 2)
        spannable.setSpan(
            lastDateStyler,
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val inviteeCountStyler = object: CharacterStyle() {
            override fun updateDrawState(textPaint: TextPaint?) {
                textPaint?.apply {
                    isUnderlineText = false
                    color = ContextCompat.getColor(this@SubcategoriesActivity, R.color.yellow10)
                    typeface = FontUtils.getTypeface(this@SubcategoriesActivity)
                }
            }
        }

        // Begins after the date span, the second part and its two spaces, which is where the last
        // part starts. In the example above, with a 2-character second part, it begins at 23 and
        // runs to the end of the string.
        spannable.setSpan(
            inviteeCountStyler,
            end + (referRegistered.length + 2),
            spannable.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        findViewById<TextView>(R.id.tvDescription).setText(spannable)

    }

    /**
     * Maps showType to a presenter request for the current page. Both invitee filters call
     * submitReferral with inviteesType, the deleted filter calls loadRewards without a page, and
     * unlisted values send no request.
     */
    private fun loadInvitees() {
        when(showType) {
            InviteeFilter.SHOW_MY_INVITEES -> {
                mPresenter.submitReferral( page, inviteesType)
            }
            InviteeFilter.SHOW_ALL_INVITEES -> {
                mPresenter.submitReferral( page, inviteesType)
            }
            InviteeFilter.SHOW_REGISTERED_FRIENDS -> {
                mPresenter.loadChildReferrals( page)
            }
            InviteeFilter.SHOW_PREREGISTERED_FRIENDS -> {
                mPresenter.loadReferralHistory(page)
            }
            InviteeFilter.SHOW_DELETEDREFERID_INVITEES -> {
                mPresenter.loadRewards()
            }


            else -> { }
        }
    }

    /**
     * Loads the first page straight away, then sets the spinner colours and makes a swipe call
     * resetAndReload.
     */
    private fun initSwipeRefresh() {
            loadInvitees()
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.run {
            setColorSchemeResources(
                R.color.primary,
                R.color.green,
                R.color.purple,
            )

            setOnRefreshListener {
                resetAndReload()
            }
        }
    }




    override fun fragmentInjector() = fragmentDispatchingAndroidInjector

    /**
     * Each item carries the view type that getItemViewType returns. The subclasses pass their
     * companion viewType, and the values 1 to 6 must stay distinct and match the branches in
     * onCreateViewHolder. No branch there handles 5, so a HeaderItem would get the loading view
     * from the else branch.
     */
    sealed class InviteeListItem(val viewType: Int) {
        class ReferredPersonItem(val referredPerson: ReferralData.ReferredPerson): InviteeListItem(viewType) {
            companion object {
                val viewType get() = 1
            }
        }
        class InvitedFriendItem(val invitedFriends: PreRegisterFriendsResponse.InvitedFriend): InviteeListItem(viewType) {
            companion object {
                val viewType get() = 2
            }
        }

        class DeleteReferIdInviteeItem(val deleteReferIdInvitees: DeletedInviteesResponse.DeletedReferIdInvitee): InviteeListItem(viewType) {
            companion object {
                val viewType get() = 3
            }
        }

        /**
         * Single shared instance used as the trailing spinner row. The "is LoadingItem" checks
         * rely on it.
         */
        object LoadingItem: InviteeListItem(4)

        object HeaderItem: InviteeListItem(5)

        class RegisteredFriendItem(val registeredFriends: RegisteredByPreRegistrationResponse.RegisteredFriend): InviteeListItem(viewType) {
            companion object {
                val viewType get() = 6
            }
        }
    }

    /**
     * Read from the TYPE extra in onCreate. submitReferral receives it, and it chooses the titles
     * and the empty-state text.
     */
    private var inviteesType = AccountType.ACCOUNT

    /**
     * Handles invited-friend pages with the same append, loading-row and count-animation steps as
     * showPaymentList, but returns straight after showing the empty state for an empty first page.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun showCards(response: ArrayList<PreRegisterFriendsResponse.InvitedFriend>) {
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = false
        loadRequested = false
        if (response.isEmpty() && page == 0) {
            findViewById<LinearLayout>(R.id.listLayout).visibility =
                View.GONE

            findViewById<LinearLayout>(R.id.emptyStateLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvEmptyStateTitle).text = "دعوتنامه‌ای برای دوستانتان ارسال نشده است"

            return
        } else if (response.isEmpty()) {
            // We've reached to the end!
            reachedEnd = true

            // An empty later page means the loading row is last, so it is dropped and its old
            // position, lastIndex + 1, is reported.
            items.removeAt(items.lastIndex)
            adapter.notifyItemRemoved(items.lastIndex + 1)
            return
        }


        reachedEnd = false

        // Either we've loaded cards normally or new items has been added

        // Remove loading item if present
        if (items.isNotEmpty() && items.last() is InviteeListItem.LoadingItem) {
            items.removeAt(items.lastIndex)
            adapter.notifyItemRemoved(items.lastIndex + 1)
        }


        // Add new data
        items.addAll(response.map { InviteeListItem.InvitedFriendItem(it) })
        // Number of data rows before the loading row is appended; it is the count the label
        // animates up to.
        val previousLastIndex = items.size
        // Add new loading item at the end
        items.add(InviteeListItem.LoadingItem)
        adapter.notifyDataSetChanged()



        doAsync {
            // Count from animatedCount to previousLastIndex
            for (count in animatedCount..previousLastIndex) {
                runOnUiThread {
                    findViewById<TextView>(R.id.tvInviteesCount).text = getString(R.string.invitees_number, AppUtils.formatNumber(count.toLong()))
                }
                Thread.sleep(100)
            }

            animatedCount = previousLastIndex
        }
    }



    /**
     * Setup order matters: the layout and app bar come first, then the spinner is turned on, then
     * the presenter is attached and the adapter set. The extras are read and the titles chosen
     * after that, and only then does initSwipeRefresh issue the first request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        binding = ListScreenBindingBase.inflate(layoutInflater)

        toolbarUi = createAppBar(this, R.string.user_invitees)

        setContentView(binding.root)
        // The app bar view is added to rootFrame on top of the inflated list layout, full width
        // and wrapping its height.
        binding.rootFrame.addView(toolbarUi.view, FrameLayout.LayoutParams(
            MATCH_PARENT,
            WRAP_CONTENT
        ).apply {
            gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
        })

        // Shows the spinner until the first callback turns it off.
        findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).isRefreshing = true

        mPresenter.onViewAttached(this)


        findViewById<RecyclerView>(R.id.rv).layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv).adapter = adapter



        // The cast throws if the extra holds something other than an AccountType. A missing
        // extra falls back to ACCOUNT.
        inviteesType = if (intent.hasExtra("TYPE")) {
            (intent.getSerializableExtra("TYPE") as AccountType)
        } else {
            AccountType.ACCOUNT
        }

        // Like TYPE, the cast throws if the extra holds another type; a missing extra falls back
        // to SHOW_ALL_INVITEES.
        showType = if(intent.hasExtra("SHOW_TYPE")) {
            (intent.getSerializableExtra("SHOW_TYPE") as InviteeFilter)
        } else {
            InviteeFilter.SHOW_ALL_INVITEES
        }

        when(inviteesType) {
            AccountType.DELETED -> {
                toolbarUi.setTitle(getString(R.string.invitees_of_deleted_ids))
            }

            AccountType.REFER_ID -> {
                inviteesType.myReferId?.id
            }

            AccountType.ACCOUNT -> {
                toolbarUi.setTitle(getString(R.string.user_invitees))
            }
        }

        // Runs after the inviteesType title, so for every listed filter this title replaces that
        // one. The two friend filters also preset the empty-state title.
        when(showType) {
            InviteeFilter.SHOW_MY_INVITEES -> {
                toolbarUi.setTitle(getString(R.string.my_invitees))
            }
            InviteeFilter.SHOW_ALL_INVITEES -> {
                toolbarUi.setTitle(getString(R.string.last_invitees))
            }
            InviteeFilter.SHOW_REGISTERED_FRIENDS -> {
                toolbarUi.setTitle(getString(R.string.registered_frinds))
                findViewById<TextView>(R.id.tvEmptyStateTitle).text = "کسی از دوستان شما ثبت نام نکرده است."
            }
            InviteeFilter.SHOW_PREREGISTERED_FRIENDS -> {
                toolbarUi.setTitle(getString(R.string.invited_frinds))
                findViewById<TextView>(R.id.tvEmptyStateTitle).text = "دعوتنامه‌ای برای دوستانتان ارسال نشده است"
            }
            InviteeFilter.SHOW_DELETEDREFERID_INVITEES -> {
                toolbarUi.setTitle(getString(R.string.deleted_referids))
            }
            else -> {
            }
        }




        // Passed as a function reference, which is why openInviteActivity takes a View.
        findViewById<MaterialButton>(R.id.btnInviteFriends).setOnClickListener(::openInviteActivity)

        initSwipeRefresh()


    }

    override fun onDestroy() {
        // The presenter is told before the activity's own teardown runs.
        mPresenter.onSubmit()
        super.onDestroy()
    }

    /**
     * Inner class so it can read items, showType, page and the paging flags, and call the
     * presenter directly.
     */
    inner class InviteeAdapter: RecyclerView.Adapter<InviteeAdapter.InviteeViewHolder>() {
        /**
         * All four data row kinds use a MyInviteesPersonRow on a gray background; the
         * deleted-invitee row also hides its date or ID. Loading rows and any unknown type inflate
         * view_loading_card.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteeViewHolder {
            return when(viewType) {
                InviteeListItem.ReferredPersonItem.viewType -> {
                    // Create user id item view
                    InviteeViewHolder(
                        MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                        layoutParams = LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                        backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.gray2)
                    })
                }

                InviteeListItem.LoadingItem.viewType -> {
                    // Create loading item view
                    InviteeViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.view_loading_card, parent, false).apply {
                        layoutParams = LayoutParamsFactory.createMarginParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                        backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.gray2)
                    })
                }

                InviteeListItem.InvitedFriendItem.viewType -> {
                    // Create user id item view
                    InviteeViewHolder(
                        MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                        layoutParams = LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                        backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.gray2)
                    })
                }
                InviteeListItem.RegisteredFriendItem.viewType -> {
                    // Create user id item view
                    InviteeViewHolder(
                        MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                        layoutParams = LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                        backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.gray2)
                    })
                }
                InviteeListItem.DeleteReferIdInviteeItem.viewType -> {
                    // Create user id item view
                    InviteeViewHolder(
                        MyInviteesPersonRow(this@SubcategoriesActivity).apply {
                            layoutParams = LayoutParamsFactory.createParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                            backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.gray2)
                            setDateOrIdVisibility(View.GONE)
                        })
                }



                else -> {
                    // Create loading item view
                    InviteeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_loading_card, parent, false).apply {
                        layoutParams = LayoutParamsFactory.createMarginParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent())
                        backgroundColor = ContextCompat.getColor(this@SubcategoriesActivity, R.color.gray2)
                    })
                }
            }
        }

        override fun onBindViewHolder(holder: InviteeViewHolder, position: Int) {
            // isLast lets the final row drop its divider; position is passed so bind can detect
            // the row just above the loading row.
            holder.bind(items[position], position == items.lastIndex, position)
        }

        inner class InviteeViewHolder(item: View): RecyclerView.ViewHolder(item) {
            /**
             * Fills the row from the item. For referred, invited and registered rows it also
             * requests the next page through the presenter call that matches that list.
             */
            fun bind(typeItem: InviteeListItem, isLast: Boolean, position: Int) {
                when (typeItem) {
                    is InviteeListItem.HeaderItem -> { }
                    is InviteeListItem.ReferredPersonItem -> {
                        // Only the invitee lists show referred persons
                        if (showType != InviteeFilter.SHOW_MY_INVITEES && showType != InviteeFilter.SHOW_ALL_INVITEES) return
                        (itemView as MyInviteesPersonRow).setData(typeItem.referredPerson.phone ?: "", String.format("%s: %s", "شناسه", typeItem.referredPerson.id), !isLast , typeItem.referredPerson.date ?: "")

                        // Binding the row above the loading row asks for the next page of the same
                        // inviteesType. page is bumped first, so the request carries the new index.
                        if (position == items.lastIndex - 1 && !reachedEnd && !loadRequested) {
                            loadRequested = true

                            page++
                            mPresenter.submitReferral(page = page, type = inviteesType)
                        }
                    }
                    is InviteeListItem.LoadingItem -> {}
                    is InviteeListItem.InvitedFriendItem -> {
                        (itemView as MyInviteesPersonRow).setData(typeItem.invitedFriends.phone ?: "", String.format("%s: %s", "شناسه", typeItem.invitedFriends.id), !isLast)

                        // lastIndex - 1 is the row directly above the loading row: with 21 items,
                        // binding position 19 asks for the next page.
                        if (position == items.lastIndex - 1 && !reachedEnd && !loadRequested) {
                            // Load next page
                            loadRequested = true
                            page++
                            mPresenter.loadReferralHistory(page)
                        }
                    }
                    is InviteeListItem.RegisteredFriendItem -> {
                        (itemView as MyInviteesPersonRow).setData(typeItem.registeredFriends.phone ?: "", String.format("%s: %s", "شناسه", typeItem.registeredFriends.id), !isLast)

                        if (position == items.lastIndex - 1 && !reachedEnd && !loadRequested) {
                            // Load next page
                            loadRequested = true
                            page++
                            mPresenter.loadChildReferrals(page)
                        }
                    }

                    is InviteeListItem.DeleteReferIdInviteeItem -> {
                        (itemView as MyInviteesPersonRow).setData(typeItem.deleteReferIdInvitees.phone ?: "", hasDivider = !isLast)
                    }
                }
            }
        }

        override fun getItemCount() = items.size

        /**
         * Reads the type stored on the item itself, so rows of different kinds can share one list.
         */
        override fun getItemViewType(position: Int) = items[position].viewType
    }

    /**
     * Opens the invite screen with the sendSmsChecked extra set to false; the View parameter is
     * there only to fit the click listener.
     */
    private fun openInviteActivity(view: View) {
        Intent(this, InviteActivity::class.java).apply {
            putExtra("sendSmsChecked", false)
        }.run(::startActivity)
    }

    /**
     * Clears paging state and all rows, then requests page 0 again. animatedCount is kept, so the
     * next count animation in showCards, showPaymentList or showBillList starts from the old
     * value.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun resetAndReload() {
        // Reset page
        page = 0

        // Reset reached end
        reachedEnd = false
        loadRequested = false

        // Reset items
        items.clear()

        // Notify adapter
        adapter.notifyDataSetChanged()

        // Load first page
        loadInvitees()
    }



}
