/*
 * Shows the user's current insurance requests in a pull-to-refresh list built entirely in code,
 * with a toolbar, a thin gradient strip and a centered empty-state view stacked in one
 * FrameLayout. onCreate builds the views first, then attaches the injected presenter and wires the
 * listeners, and wiring ends by asking the presenter to load. The presenter answers through
 * showLoading, hideLoading and showRequests. The nested adapter owns one mutable list that
 * showRequests replaces as a whole, and each row is a constraint-laid-out item view filled by
 * bind. Tapping a row reads that same list by position and opens a bottom sheet listing the
 * request's details.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana.currentinsurances

import androidx.core.view.updatePadding
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.sheet.PaymentBottomSheet
import currentinsurance.InsurancePresenter
import currentinsurance.InsuranceView
import app.ui.ext.AppUtils
import app.ui.ext.getActionBarHeight
import app.ui.ext.getStringRes
import app.ui.ext.setOnItemClickListener
import extensions.visible
import insurancemodel.RequestIdentifier
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.insurance.dana.InsuranceType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.getDrawableOrNull
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.EmptyStateView
import ir.mimelin.android.widget.HSTextView
import javax.inject.Inject
import detail.DetailRow
import app.bill.DividerDecoration
import app.bill.LayoutParamsFactory

class CurrentInsuranceActivity : BaseActivity(), InsuranceView {

    /**
     * Created on first access, which happens in createLayout when the RecyclerView takes it. The
     * ArrayList handed in here is the adapter's only storage, and setItems and clearItems change
     * it in place.
     */
    private val adapter by lazy { InsuranceAdapter(ArrayList(), this) }

    /**
     * These views are assigned only inside createLayout, so reading any of them before
     * setContentView(createLayout()) in onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var rootLayout: FrameLayout
    lateinit var mRefreshLayout: SwipeRefreshLayout
    lateinit var mRecyclerView: RecyclerView
    lateinit var mToolbar: CustomToolbar
    lateinit var mEmptyStateView: EmptyStateView

    /**
     * Typed to this activity's view interface. It is attached in onCreate and detached in
     * onDestroy.
     */
    @Inject
    lateinit var presenter: InsurancePresenter<InsuranceView>

    override fun showRequests(currentRequests: ArrayList<RequestIdentifier>) {
        // An empty result clears the list and reveals the empty-state view.
        if (currentRequests.isEmpty()) {
            adapter.clearItems()
            mEmptyStateView.visible()
        } else {
            mEmptyStateView.visibility = View.INVISIBLE
            // setItems also clears before copying, so the adapter ends up holding exactly the
            // elements of currentRequests in its own list.
            adapter.clearItems()
            adapter.setItems(currentRequests)
        }
    }

    /**
     * The order matters here. createLayout must run before setupListeners, which touches
     * mRecyclerView, mToolbar and mRefreshLayout. attachView must also come before setupListeners,
     * because that method starts a load whose results come back to this view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(createLayout())
        presenter.attachView(this)
        setPresenter(presenter)
        setupListeners()
    }

    /**
     * Called once from onCreate. Besides registering the listeners, it fires the first load.
     */
    fun setupListeners() {
        // Tapping a request opens a bottom sheet with its details
        mRecyclerView.setOnItemClickListener { _, position ->
            val requestIdentifier = adapter.getItem(position)
            // Every DetailRow pairs a label with a value read through safe calls. A request
            // without insurance, person or travel data therefore produces null values instead of
            // throwing.
            PaymentBottomSheet(this)
                .setShowPrimaryButton(true)
                .setPrimaryListener(this)
                .setIdentifier(requestIdentifier.id)
                .setHeader(getString(R.string.insurance_details))
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_insurance_type),
                        value = InsuranceType.getTitle(requestIdentifier.insurance?.type)
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_cardNumber),
                        value = requestIdentifier.insurance?.status
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_firstName),
                        value = requestIdentifier.person?.firstName
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_lastName),
                        value = requestIdentifier.person?.lastName
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_fathername),
                        value = requestIdentifier.person?.fatherName
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_nationalCode),
                        value = requestIdentifier.person?.nationalCode
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_insurance_seat),
                        value = requestIdentifier.travel?.seat
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_departureDate),
                        value = requestIdentifier.travel?.departureDate
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_destination),
                        value = requestIdentifier.travel?.destination
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_flight_no),
                        value = requestIdentifier.travel?.flightNumber
                    )
                )
                .addItem(
                    DetailRow(
                        getString(R.string.insurance_request_createdAt),
                        value = AppUtils.formatTimestamp(requestIdentifier.createdAt)
                    )
                )
                .show()
        }
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        // A pull-to-refresh asks the presenter to reload. The spinner itself is driven by the
        // presenter's showLoading and hideLoading calls.
        mRefreshLayout.setOnRefreshListener {
            presenter.loadInsurances()
        }
        // The initial load runs here, during onCreate, before the views have been laid out.
        presenter.loadInsurances()
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy drops the presenter's reference to this view while the
        // activity is still intact.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        // Posted so the flag is set after the pending layout pass. The first showLoading can
        // arrive from onCreate, before the SwipeRefreshLayout has been measured.
        mRefreshLayout.post { mRefreshLayout.isRefreshing = true }
    }

    override fun hideLoading() {
        mRefreshLayout.isRefreshing = false
    }

    /**
     * Builds the whole view tree and assigns the lateinit view fields. Children are drawn in the
     * order they are added: the toolbar, then the refreshable list, then the gradient strip over
     * the list's top edge, and finally the empty-state view on top.
     */
    fun createLayout(): View {
        val mainView = FrameLayout(this).apply {
            setBackgroundColor(context.getColorCompat(R.color.backgroundColor))
        }
        mToolbar = CustomToolbar(mainView.context).apply {
            setTitle(R.string.current_insurances)
            setIcon(R.drawable.ic_arrow_right)
            setBackgroundColor(mainView.context.getColorCompat(R.color.mainBackColor))
        }
        mRecyclerView = RecyclerView(mainView.context).apply {
            // With clipToPadding off, the 64dp bottom padding lets the last row scroll up clear of
            // the bottom edge, while rows still draw through the padding area.
            clipToPadding = false
            updatePadding(bottom = 64.dpToPxInt())
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            addItemDecoration(DividerDecoration(context, 0.0f))
            // Inside apply, a bare adapter would mean the RecyclerView's own property. The label
            // selects the activity's lazy adapter, which is created at this point.
            adapter = this@CurrentInsuranceActivity.adapter
            setBackgroundColor(Color.WHITE)
        }
        mRefreshLayout = SwipeRefreshLayout(mainView.context).apply {
            setColorSchemeResources(
                R.color.colorPrimary,
                R.color.colorAccent,
                R.color.colorLightBlue
            )
            // The list must be the refresh layout's child so that the layout can detect the pull
            // gesture on it.
            addView(
                mRecyclerView,
                ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
            )
        }
        // The toolbar is exactly one action-bar height tall. The views below it use the same
        // height as their top margin, so they start right under it.
        val appBarHeight = mainView.context.getActionBarHeight()
        mainView.addView(
            mToolbar,
            FrameLayout.LayoutParams(MATCH_PARENT, appBarHeight).apply {
                gravity = Gravity.TOP
            })
        mainView.addView(
            mRefreshLayout,
            LayoutParamsFactory.frameParams(LayoutParamsFactory.matchParent(), LayoutParamsFactory.wrapContent()).apply {
                topMargin = mainView.context.getActionBarHeight()
            })

        // This 3dp strip is added after the refresh layout and shares its top margin, so it is
        // drawn over the first few pixels of the list.
        mainView.addView(
            View(mainView.context).apply {
                setBackgroundResource(R.drawable.gradiant)
            },
            LayoutParamsFactory.frameParamsDp(LayoutParamsFactory.matchParent(), 3f).apply {
                topMargin = mainView.context.getActionBarHeight()
            })

        // It starts INVISIBLE, and showRequests makes it visible only when a result is empty.
        // Because it is added last, it is drawn above the list.
        mEmptyStateView = EmptyStateView(mainView.context).apply {
            setLogo(R.drawable.emptystate)
            setDescription(getStringRes(R.string.no_insurances))
            visibility = View.INVISIBLE
        }
        mainView.addView(
            mEmptyStateView,
            LayoutParamsFactory.frameParamsWithGravity(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent(),
                Gravity.CENTER
            )
        )
        rootLayout = mainView
        return mainView
    }

    /**
     * Every change calls notifyDataSetChanged, so all visible rows rebind at once.
     */
    class InsuranceAdapter(
        private val items: ArrayList<RequestIdentifier>,
        private val context: Context
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        fun setItems(data: ArrayList<RequestIdentifier>) {
            items.clear()
            items.addAll(data)
            notifyDataSetChanged()
        }

        fun clearItems() {
            items.clear()
            notifyDataSetChanged()
        }

        /**
         * There is no bounds check, so a position outside 0 until itemCount throws
         * IndexOutOfBoundsException.
         */
        fun getItem(position: Int): RequestIdentifier {
            return items.get(position)
        }

        override fun getItemCount(): Int = items.size

        /**
         * There is a single view type, and every holder wraps a new InsuranceItemView built in
         * code.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            ItemViewHolder(InsuranceItemView(context))

        /**
         * The cast holds because onCreateViewHolder only ever creates ItemViewHolder. For missing
         * data, a null first name shows an empty string, a null type title or status shows "-",
         * and a null type passes "" to getIconRes.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
            (holder as ItemViewHolder).run {
                getItemView().bind(
                    items.get(i).person?.firstName ?: "",
                    InsuranceType.getTitle(items.get(i).insurance?.type) ?: "-",
                    AppUtils.formatTimestamp(items.get(i).createdAt),
                    items.get(i).insurance?.status ?: "-",
                    InsuranceType.getIconRes(items.get(i).insurance?.type ?: "")
                )
            }
        }

        class ItemViewHolder(
            private val insuranceItemView: InsuranceItemView
        ) : RecyclerView.ViewHolder(insuranceItemView) {
            fun getItemView(): InsuranceItemView = insuranceItemView
        }
    }

    /**
     * The lint suppression is needed because this view has only the (Context) constructor and is
     * built in code, never inflated.
     */
    @SuppressLint("ViewConstructor")
    class InsuranceItemView(context: Context) : ConstraintLayout(context) {

        private val icon: ImageView
        private val typeView: HSTextView
        private val nameView: HSTextView
        private val statusView: HSTextView
        private val timeView: HSTextView

        init {
            // The constraints below use this view's own id as the parent anchor, so it needs one.
            id = View.generateViewId()
            layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            setBackgroundColor(Color.WHITE)

            icon = ImageView(context).apply {
                id = View.generateViewId()
                scaleType = ImageView.ScaleType.CENTER_INSIDE
                setColorFilter(context.getColorCompat(R.color.colorLightBlue))
            }

            typeView = HSTextView(context, R.font.dana_demi_bold, 14f, R.color.colorTextView)
            nameView = HSTextView(context, R.font.dana_medium, 14f, R.color.colorTransactionAmount)
            statusView = HSTextView(context, R.font.dana_demi_bold, 12f, R.color.colorLightBlue)
            timeView = HSTextView(context, R.font.dana_medium, 14f, R.color.colorTransactionAmount)

            // The icon is a fixed 24dp square. The text views get MATCH_CONSTRAINT widths, which
            // leaves their size to the constraints set below.
            addView(icon, LayoutParams(24.dpToPxInt(), 24.dpToPxInt()))
            addView(nameView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT))
            addView(typeView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT))
            addView(timeView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT))
            addView(statusView, LayoutParams(LayoutParams.MATCH_CONSTRAINT, WRAP_CONTENT))

            // clone copies the children's current layout params, connect adds anchors, and applyTo
            // writes the result back. The icon sits at the top-right with a 16dp inset, the type
            // sits left of it on the same top line, and the name sits 6dp below the type. Status
            // and time are pinned 16dp from the left edge, with time 16dp below status. RIGHT and
            // LEFT are used rather than END and START, so this arrangement does not flip with
            // layout direction.
            ConstraintSet().run {
                clone(this@InsuranceItemView)

                connect(
                    icon.id, ConstraintSet.RIGHT,
                    this@InsuranceItemView.id, ConstraintSet.RIGHT, 16.dpToPxInt()
                )
                connect(icon.id, ConstraintSet.TOP, this@InsuranceItemView.id, ConstraintSet.TOP, 16.dpToPxInt())

                connect(typeView.id, ConstraintSet.TOP, icon.id, ConstraintSet.TOP, 0)
                connect(typeView.id, ConstraintSet.RIGHT, icon.id, ConstraintSet.LEFT, 16.dpToPxInt())

                connect(nameView.id, ConstraintSet.RIGHT, typeView.id, ConstraintSet.RIGHT, 0)
                connect(nameView.id, ConstraintSet.TOP, typeView.id, ConstraintSet.BOTTOM, 6.dpToPxInt())

                connect(statusView.id, ConstraintSet.LEFT, this@InsuranceItemView.id, ConstraintSet.LEFT, 16.dpToPxInt())
                connect(statusView.id, ConstraintSet.TOP, icon.id, ConstraintSet.TOP, 0)

                connect(timeView.id, ConstraintSet.LEFT, this@InsuranceItemView.id, ConstraintSet.LEFT, 16.dpToPxInt())
                connect(timeView.id, ConstraintSet.TOP, statusView.id, ConstraintSet.BOTTOM, 16.dpToPxInt())

                applyTo(this@InsuranceItemView)
            }
        }

        /**
         * The drawable is looked up on every bind, so a recycled row always gets the icon for its
         * current request. A null result clears any icon left over from earlier.
         */
        fun bind(name: String, type: String, time: String, status: String, icon: Int) {
            nameView.text = name
            typeView.text = type
            timeView.text = time
            statusView.text = status
            // The qualifier is required because the Int parameter named icon shadows the ImageView
            // field.
            this.icon.setImageDrawable(context.getDrawableOrNull(icon))
        }
    }
}
