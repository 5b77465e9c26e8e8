/*
 * Builds a bottom-sheet dialog for choosing an amount of credit: a title, a close button, a
 * divider, the current credit with a label, a grid of three preset amounts, a numeric entry field
 * with plus and minus icons, and a pay button. The init block must run in order: it creates every
 * child view, wires the listeners, lays the views out through getView, and only then puts that
 * layout into a BottomSheetDialog. The entry field is the shared state between the parts. Tapping
 * a preset writes its amount into the field, the icons step the field up or down by 10000, and
 * each text change enables or disables the pay button and marks the preset that matches the text.
 * Callers attach pay and done handlers, show the dialog, and read the trimmed amount.
 */
package ir.mimelin.android.ui.profile.sections.wallet.addCredit.view

import android.content.Context
import android.content.res.ColorStateList
import android.text.InputType
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import ui.base.iconButton

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

import app.bill.RadioAdapter
import app.model.RadioThumbModel

import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.DividerView

import app.ui.ext.AppUtils
import app.ui.ext.FontUtils.getBold
import app.ui.ext.getDimen
import app.ui.ext.FontUtils.getRegular
import app.ui.ext.getStringRes as getString

import user.InputEvent

import splitties.dimensions.dip
import splitties.resources.color
import splitties.views.inflate
import splitties.views.dsl.constraintlayout.bottomOfParent
import splitties.views.dsl.constraintlayout.bottomToBottomOf
import splitties.views.dsl.constraintlayout.centerHorizontally
import splitties.views.dsl.constraintlayout.constraintLayout
import splitties.views.dsl.constraintlayout.endOfParent
import splitties.views.dsl.constraintlayout.lParams
import splitties.views.dsl.constraintlayout.startOfParent
import splitties.views.dsl.constraintlayout.topOfParent
import splitties.views.dsl.constraintlayout.topToBottomOf
import splitties.views.dsl.constraintlayout.topToTopOf
import splitties.views.dsl.core.add
import splitties.views.dsl.core.matchParent
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.wrapContent
import splitties.views.dsl.material.MaterialComponentsStyles
import ir.mimelin.android.R as RecyclerViewR

/**
 * Implements the adapter's selection callback so that tapping a preset fills the entry field. What
 * appears on screen is the ConstraintLayout from getView inside the dialog, not this View's own
 * drawing.
 */
class AddCreditBottomSheet(context: Context) : View(context), RadioAdapter.OnThumbSelectedListener {

    /**
     * Stays null until setUpRecyclerItems runs, so every use goes through safe calls.
     */
    private var adapter: RadioAdapter? = null

    private val titleView: TextView
    private val subtitleView: TextView
    private val currentCreditView: TextView
    private val recyclerView: RecyclerView
    var edCredit: CustomEditText
    private val btnClose: MaterialButton
    var btnPay: MaterialButton
    private val divider: DividerView

    private var mView: View? = null
    /**
     * Both lateinit fields are assigned at the end of init, before any public method can run.
     */
    private lateinit var mBottomSheetDialog: BottomSheetDialog
    private lateinit var mBottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * The position indexes adapter.items, and the preset's amount string, for example "500000",
     * becomes the field text.
     */
    override fun onThumbSelected(position: Int, isAdapter: Boolean) {
        adapter?.selectPosition(position)
        val thumb = adapter?.items?.get(position)
        thumb?.let { edCredit.text = thumb.amount }
    }

    fun setupIncrementButton() {
        // The plus icon raises the entered amount by 10000
        edCredit.setOnRightIconClickListener { view ->
            var number = 0L

            // Empty text counts as zero, so an empty field becomes "10000" and "25000" becomes
            // "35000".
            if (edCredit.text.trim().isNotEmpty()) {
                // toLong needs the trimmed text to be digits only; any other text makes it throw.
                number = edCredit.text.trim().toLong()
            }
            number += 10000
            edCredit.text = number.toString()
        }
    }

    fun dismissDialog() {
        mBottomSheetDialog.dismiss()
    }

    /**
     * Only the decrement callback does anything here; the plus icon is handled by
     * setupIncrementButton.
     */
    fun setupDecrementListener() {
        edCredit.setMListener(object : CustomEditText.NumberSelectionListener {
            override fun onIncrement(view: View) {
            }

            override fun onDecrement(view: View) {
                if (edCredit.text.trim().isNotEmpty()) {
                    var number = edCredit.text.trim().toLong()

                    // "25000" becomes "15000". A value of exactly 10000 or less clears the field,
                    // so it never shows zero or a negative amount.
                    if (number > 10000)
                        edCredit.text = "${number - 10000}"
                    else
                        edCredit.text = ""
                }
            }

            override fun onInputEvent(event: InputEvent) {
            }
        })
    }

    fun getText(): String {
        return edCredit.text.trim()
    }

    /**
     * Adds the children that init created to a new ConstraintLayout, as one vertical chain from
     * the title down to the pay button. Android will not add a view that already has a parent, so
     * this works only for the single call in init.
     */
    fun getView(): View = constraintLayout {
        add(titleView, lParams(wrapContent, wrapContent) {
            topOfParent(dip(32))
            centerHorizontally()
        })

        add(btnClose, lParams(dip(32), dip(32)) {
            topOfParent(dip(32))
            endOfParent(dip(20))
        })

        add(divider, lParams(matchParent, dip(1)) {
            topToBottomOf(titleView, dip(16))
        })

        add(currentCreditView, lParams(wrapContent, wrapContent) {
            topToBottomOf(divider, dip(8))
            startOfParent(dip(16))
        })
        // Top and bottom are tied to the current credit view, which centres the label vertically
        // on that row at the opposite edge.
        add(subtitleView, lParams(wrapContent, wrapContent) {
            topToTopOf(currentCreditView)
            bottomToBottomOf(currentCreditView)
            endOfParent(dip(16))
        })
        add(recyclerView, lParams(matchParent, wrapContent) {
            topToBottomOf(currentCreditView, dip(16))
            startOfParent(dip(16))
            endOfParent(dip(16))
        })
        add(edCredit, lParams(matchParent, wrapContent) {
            topToBottomOf(recyclerView, dip(24))
            startOfParent(dip(16))
            endOfParent(dip(16))
        })
        add(btnPay, lParams(matchParent, wrapContent) {
            topToBottomOf(edCredit, dip(24))
            startOfParent(dip(16))
            endOfParent(dip(16))
            // This bottom constraint closes the chain, so the sheet's height follows its content.
            bottomOfParent(dip(24))
        })
    }

    /**
     * A button keeps only one click listener, so whichever overload is called last replaces the
     * other.
     */
    fun setOnPayClickListener(listener: () -> Unit) {
        btnPay.setOnClickListener {
            listener.invoke()
        }
    }

    /**
     * The same, handing the listener the amount as typed (getText()).
     */
    fun setOnPayClickListener(listener: (String) -> Unit) {
        btnPay.setOnClickListener {
            listener.invoke(getText())
        }
    }

    fun dismiss() {
        dismissDialog()
    }

    fun showDialog() {
        mBottomSheetDialog.show()
    }

    /**
     * The given code runs when the field reports an editor action, such as the keyboard's done
     * key.
     */
    fun setActionDoneListener(code: () -> Unit) {
        edCredit.setEditorActionListener { code.invoke() }
    }

    /**
     * The credit must parse as a Long. It is formatted, then joined with the currency string: the
     * number in regular type at size 20 and the unit in bold at size 12.
     */
    fun setCurrentCredit(credit: String) {
        val value = AppUtils.buildJoinedSpan(
                AppUtils.formatNumber(credit.toLong()),
                getString(R.string.toman),
                getDimen(R.color.color_accent),
                getDimen(R.color.color_accent),
                getRegular(context),
                getBold(context),
                20f,
                12f
        )

        currentCreditView.text = value
    }

    fun setTextChangeListener() {
        edCredit.setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onTextChanged(s: String?) {
                // Payment needs an amount of at least 1000
                if (s != null && edCredit.text.isNotEmpty() && edCredit.text.trim().toLong() > 999) {
                    btnPay.isEnabled = true

                    btnPay.setBackgroundColor(getDimen(R.color.color_accent))

                    var selected = false
                    // Compares the untrimmed text exactly with each preset amount. "500000"
                    // selects the second preset, while "500001" matches none and clears every
                    // selection.
                    adapter?.items?.forEachIndexed { index, item ->
                        if (s == item.amount) {
                            adapter?.selectPosition(index)
                            selected = true
                        }

                    }
                    if (!selected)
                        adapter?.deselectAll()

                } else {
                    btnPay.isEnabled = false

                    adapter?.deselectAll()

                    btnPay.setBackgroundColor(getDimen(R.color.color_disabled_btn))
                }
            }

            override fun onTextCleared() {
            }
        })
    }

    /**
     * Creates the three fixed presets, each paired with the same description.
     */
    fun setUpRecyclerItems() {
        val items = arrayListOf<RadioThumbModel>()

        val description = getString(R.string.credit)
        items.add(RadioThumbModel(title = description, value = "20", amount = "200000", type = 2))
        items.add(RadioThumbModel(title = description, value = "50", amount = "500000", type = 2))
        items.add(RadioThumbModel(title = description, value = "100", amount = "1000000", type = 2))

        recyclerView.setHasFixedSize(true)
        // With a right-to-left direction the first preset, 200000, sits at the right-hand end of
        // the row.
        recyclerView.layoutDirection = View.LAYOUT_DIRECTION_RTL

        adapter = RadioAdapter(items, context)
        adapter?.listener = this

        // Replaces the linear manager set in init. Three columns put all three presets on a single
        // row.
        recyclerView.layoutManager = GridLayoutManager(null, 3, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    init {
        // Every child view has to exist before the listeners and getView below use it.
        titleView = textView {
            typeface = getRegular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(color(R.color.color_primary))
            text = getString(R.string.charging_credit)
        }
        subtitleView = textView {
            typeface = getRegular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(color(R.color.color_primary))
            text = getString(R.string.remaining_credit_wallet)
        }
        currentCreditView = textView {
            text = "0"
            typeface = getRegular(context)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            setTextColor(color(R.color.blue))
        }
        recyclerView = context.inflate<RecyclerView>(RecyclerViewR.layout.recyclerview_with_scrollbars).apply {
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false).apply { reverseLayout = false }
        }
        edCredit = CustomEditText(context).apply {
            setRightIcon(R.drawable.ic_plus)
            setLeftIcon(R.drawable.ic_remove)
            hint = getString(R.string.enter_credit_manually)
            setBottomInfo(getString(R.string.manual_credit_hint), ContextCompat.getColor(context, R.color.color_primary))
            inputType = InputType.TYPE_CLASS_NUMBER
            setPriceInputFormat()
            // Ten digits at most keeps the parsed value well inside the range of a Long.
            maxLength = 10
        }
        btnClose = context.iconButton(
                R.drawable.ic_close,
                R.color.color_primary,
                backgroundColor = R.color.close_button_background,
                rippleColor = R.color.color_primary_translucent
        ).apply {
            setOnClickListener {
                dismissDialog()
            }
        }
        val radius = context.resources.getDimension(R.dimen.button_corner_radius).toInt()
        btnPay = MaterialComponentsStyles(context).button.unelevated {
            setIconTintResource(R.color.pay_icon_tint)
            typeface = ResourcesCompat.getFont(this.context, R.font.fanum_regular)
            textSize = 14f
            setText(R.string.payment)
            setTextColor(color(R.color.pay_text))
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.blue_translucent)
            cornerRadius = radius
            backgroundTintList = ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_enabled), intArrayOf(-android.R.attr.state_enabled)),
                    intArrayOf(
                            ContextCompat.getColor(this.context, R.color.pay_background),
                            ContextCompat.getColor(this.context, R.color.color_primary_translucent)
                    )
            )
        }

        divider = DividerView(context)

        // Payment stays disabled until the text listener sees an amount above 999.
        btnPay.isEnabled = false
        btnPay.setBackgroundColor(getDimen(R.color.color_disabled_btn))
        setupIncrementButton()
        setupDecrementListener()
        setTextChangeListener()
        setUpRecyclerItems()

        // Built only after all children exist and all listeners are attached.
        mView = getView()
        mBottomSheetDialog = BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme)
        // setContentView places mView inside the dialog's sheet container, so mView's parent
        // becomes the view that carries the sheet behaviour.
        mBottomSheetDialog.setContentView(mView!!)
        // BottomSheetBehavior.from throws unless this parent's layout params hold a
        // BottomSheetBehavior, which the dialog's container provides.
        mBottomSheetBehavior = BottomSheetBehavior.from(mView?.parent as View)
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        // A zero peek height leaves no partly visible collapsed state; the sheet opens fully
        // expanded.
        mBottomSheetBehavior.setPeekHeight(dip(0), true)
    }
}
