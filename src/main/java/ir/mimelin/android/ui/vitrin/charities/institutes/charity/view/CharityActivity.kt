/*
 * Lets the user donate to a charity passed in the "charity" intent extra, either by picking one of
 * six preset amounts or by typing any amount. The preset grid and the amount field are kept in
 * step both ways. Selecting a preset writes its amount into the field, and typing re-selects the
 * matching preset or clears the selection. Pay stays disabled below 200; when pressed, it builds a
 * PackageRequest for the presenter. The presenter is attached first in onCreate and asked for the
 * charity's element, while the TripView methods showTripDetails and showTripOptions reveal the
 * banner and a markup bottom sheet.
 */
package ir.mimelin.android.ui.vitrin.charities.institutes.charity.view

import android.os.Bundle
import android.transition.TransitionManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bill.RadioAdapter
import charity.injection.TripView
import com.google.android.material.button.MaterialButton
import elements.ElementsResponse
import charity.Charity
import charity.FavoriteListItem
import app.ui.ext.dividerHeight
import app.ui.ext.loadImageWithDefaults
import ext.primaryColor
import app.ui.ext.setVisible
import ir.mimelin.android.R
import ir.mimelin.android.helper.RtlGridLayoutManager
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.ui.vitrin.charities.recurrent.addRecurrent.view.AddRecurrentActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import ir.mimelin.android.widget.MyExpandableTextView
import ir.mimelin.android.widget.SpannableTextView
import items.ElementView
import javax.inject.Inject
import app.markup.MarkupResponse
import app.model.RadioThumbModel
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.matchParent
import dividers.createDivider
import app.withdrawal.PackageRequest

class CharityActivity : BaseActivity(), TripView, RadioAdapter.OnThumbSelectedListener {
    @Inject lateinit var mPresenter: ElementView<TripView>
    /**
     * Runs when a preset is tapped and when typed text matches one. The field's change listener is
     * removed while the amount is written and restored afterwards, so onTextChanged does not
     * re-run its matching or deselect. Because that listener also maintains btnPay, the enabled
     * state is recomputed here. Example: a preset with amount "20000" gives 20000 >= 200, so Pay
     * is enabled.
     */
    override fun onThumbSelected(position: Int, fromUser: Boolean) {
        // Assumes the adapter was created in setupPriceList. With no items, nothing happens.
        val itemCount: Int = adapter?.items?.size!!

        when {
            itemCount > 0 -> {
                adapter?.let { a ->
                    a.selectPosition(position)
                    val selectedItem = a.items[position]
                    val value = selectedItem.amount
                    val listener = edtAmount.getMTextChangeListener()
                    edtAmount.setMTextChangeListener(null)
                    edtAmount.setText(value)
                    val amount = edtAmount.text
                    btnPay.isEnabled = amount.isNotEmpty() && amount.toInt() >= 200
                    edtAmount.setMTextChangeListener(listener)
                }
            }
            else -> /* doNothing */ Unit
        }
    }

    /**
     * Created in setupPriceList, and read by the span lookup, the tap handler and the text
     * listener.
     */
    private var adapter: RadioAdapter? = null
    /**
     * Read from the intent before setupViews, since the toolbar, the recurrent link and payment
     * requests all depend on it.
     */
    private var charity: Charity? = null

    private val root: ConstraintLayout get() = findViewById(R.id.root)
    private val dividerFrame: FrameLayout get() = findViewById(R.id.dividerFrame)
    private val mToolbar: CustomToolbar get() = findViewById(R.id.mToolbar)
    private val edtAmount: CustomEditText get() = findViewById(R.id.edtAmount)
    private val btnPay: MaterialButton get() = findViewById(R.id.btnPay)
    private val tvContinuesHint: SpannableTextView get() = findViewById(R.id.tvContinuesHint)
    private val rvPrice: RecyclerView get() = findViewById(R.id.rvPrice)
    private val ivBanner: ImageView get() = findViewById(R.id.ivBanner)
    private val tvTitle: TextView get() = findViewById(R.id.tvTitle)
    private val tvDescription: MyExpandableTextView get() = findViewById(R.id.tvDescription)

    private fun setupViews() {
        setupToolbar()
        setupPriceList()
        edtAmount.setHint(getString(R.string.charity_amount_hint))
        // Opens the recurring-donation screen in create mode for this charity and closes this one.
        tvContinuesHint.setOnSpanClickListener {
            startActivity(
                intentFor<AddRecurrentActivity>()
                .putExtra(
                    "ACTION", AddRecurrentActivity.Action.Create(
                    FavoriteListItem.Item(
                    detail = FavoriteListItem.Item.Detail(
                    charity
                )
            )
            )
            )
            )
            finish()
        }

        btnPay.setOnClickListener { view ->
            when {
                // Only emptiness is checked here; the below-200 case is kept out because Pay is
                // disabled.
                edtAmount.text.isEmpty() -> showErrorCode(R.string.error_enter_amount)

                else -> {
                    val request = PackageRequest(
                        edtAmount.text,
                        charity?.id!!,
                        charity
                    )
                    setRequest(request)

                    hideLoadingDialog()

                    mPresenter.submitPayment(request)
                }
            }
        }

        // Only charities with an element key trigger a fetch.
        charity?.elementKey?.let(mPresenter::fetchElement)

        edtAmount.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onEditingDone() {
            }

            override fun onTextChanged(s: String) {
                edtAmount.clearError()
                // Folds over every preset, selecting each whose amount equals the text and
                // returning true if any did. Example: typing "5000" re-selects a preset with that
                // amount, while "5001" matches none, so the fold gives false and all presets are
                // deselected. With no adapter the result is null, which also deselects.
                val isChecked = adapter?.items?.foldIndexed(false) { i, isChecked, item ->
                    when {
                        edtAmount.text == item.amount -> {
                            onThumbSelected(i)
                            true
                        }
                        else -> isChecked
                    }
                }

                // BigInteger keeps a long typed amount from overflowing the comparison. An empty
                // field disables Pay.
                btnPay.isEnabled = edtAmount.text.isNotEmpty() && edtAmount.text.toBigInteger() >= 200.toBigInteger()


                when {
                    isChecked?.not() ?: true -> adapter?.deselectAll()
                }
            }
        })

        // Fixed text shown beneath the field in the hint colour.
        edtAmount.setBottomInfo("حداقل مبلغ دویست تومان می باشد", ContextCompat.getColor(this, R.color.hint_gray))
    }

    private fun setupPriceList() {
        val unit = getString(R.string.thousand_toman)
        val toman = getString(R.string.toman)
        // Six presets, all of type 2 with the same colour. The first uses the toman unit label and
        // the rest use the thousand-toman label.
        val prices = ArrayList<RadioThumbModel>().apply {
            add(RadioThumbModel(toman, "500", "5000", type = 2, colorRes = R.color.amount_option_color))
            add(RadioThumbModel(unit, "1", "10000", type = 2, colorRes = R.color.amount_option_color))
            add(RadioThumbModel(unit, "2", "20000", type = 2, colorRes = R.color.amount_option_color))
            add(RadioThumbModel(unit, "5", "50000", type = 2, colorRes = R.color.amount_option_color))
            add(RadioThumbModel(unit, "10", "100000", type = 2, colorRes = R.color.amount_option_color))
            add(RadioThumbModel(unit, "20", "200000", type = 2, colorRes = R.color.amount_option_color))
        }

        rvPrice?.let { rv ->
            rv.setHasFixedSize(true)
            // Six-column grid; each item's share of the columns comes from the lookup below.
            RtlGridLayoutManager(this, 6).apply {
                // set span size lookup
                this.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                    // Evaluated at layout time, after the adapter is assigned below. A lone item
                    // fills all six columns; otherwise each item takes its span from
                    // charity_amount_span_size. With the six presets here, the resource value
                    // always applies.
                    override fun getSpanSize(position: Int) = when (adapter
                        ?.items?.size ?: null) {
                        1 -> 6
                        else -> resources.getInteger(R.integer.charity_amount_span_size)
                    }
                })
                // set layout manager to RtlGridLayoutManager
                rv.layoutManager = this

            }
        }
        adapter = RadioAdapter(prices, this)

        // Registered as the listener, so preset taps reach onThumbSelected.
        adapter?.setListener(this)
        rvPrice.adapter = adapter
    }

    private fun setupToolbar() {
        mToolbar.setIcon(R.drawable.ic_xcross_24)
        mToolbar.setBackgroundColor(primaryColor)
        mToolbar.setOnActionIconClickListener(object : CustomToolbar.OnActionIconClickListener {})
        // The generic title is replaced by the charity's display name when a charity was supplied.
        mToolbar.setTitle(getString(R.string.charity))
        charity?.let {
            mToolbar.setTitle(it.displayName)
            tvContinuesHint.setMainText(getString(R.string.charity_continues_hint, it.title))
            ivBanner.loadImageWithDefaults(this@CharityActivity, it.imageUrl)
            tvTitle.text = it.title
            tvDescription.setMainText(it.description)
        }
    }

    override fun showTripOptions(element: ElementsResponse.Element, markups: ArrayList<MarkupResponse.MarkupItem>) {
        when {
            // With no markups there is nothing to list, so no sheet is shown.
            markups.isEmpty() -> return
        }

        MarkupBottomSheet(this)
        .setTitle(element.title)
        .setButtonText(element.buttonText)
        .setMarkups(markups)
        .show()
    }

    override fun showTripDetails(element: ElementsResponse.Element) {
        // Animates the banner appearing and any layout shift it causes within root.
        TransitionManager.beginDelayedTransition(root)
        ivBanner.loadImageWithDefaults(this@CharityActivity, element.picture?.url ?: "")
        ivBanner.setOnClickListener { onBannerClick(element) }
        ivBanner.setVisible()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ==== mvp
        mPresenter.onViewAttached(this)
        // Attached before the layout is set, since setupViews below may call fetchElement on it.
        setPresenter(mPresenter)

        // ====== intent data binding
        if (intent.hasExtra("charity")) {
            (intent.getSerializableExtra("charity") as? Charity)?.let {
                charity = it
            }
        }

        setContentView(R.layout.activity_charity)
        // Full-width divider with the app's standard divider height.
        dividerFrame.addView(createDivider(this), FrameLayout.LayoutParams(
                matchParent,
            this.dividerHeight
            ))

        setupViews()
    }

    override fun onDestroy() {
        mPresenter.onDetach()
        super.onDestroy()
    }

    private fun onBannerClick(element: ElementsResponse.Element) {
        when {
            // A blank markup key passes an empty list to showTripOptions, which returns at once,
            // so the tap shows nothing.
            element.markupKey.isNotBlank() -> mPresenter.selectElement(element)
            else -> showTripOptions(element, ArrayList())
        }
    }

    companion object
}
