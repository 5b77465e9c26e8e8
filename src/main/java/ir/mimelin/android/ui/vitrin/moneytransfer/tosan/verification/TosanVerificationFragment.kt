/*
 * Builds a vertical form entirely in code, with three digit-only inputs and a submit button, and
 * checks the first input's length when the button is tapped. buildLayout creates every view and
 * stores it in the lateinit fields, so onCreateView must run before onViewCreated or initViews
 * touch them. onViewCreated attaches the injected presenter. initViews then wires the button and
 * tells the presenter the views are ready. styleInput gives all three inputs the same font,
 * colours, right-to-left direction and corner radius.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.tosan.verification

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import app.base.view.BaseFragment
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextInputLayout
import javax.inject.Inject
import app.bill.LayoutParamsFactory
import ui.textfield.fixIndicatorLayout
import ui.textfield.setIndicatorPadding
import mvp.TosanInfoPresenter
import views.cornerRadius

class TosanVerificationFragment : BaseFragment() {

    /**
     * Must be injected before onViewCreated, which attaches this fragment to it.
     */
    @Inject
    lateinit var presenter: TosanInfoPresenter<Any>

    /**
     * The four view fields are assigned only in buildLayout, so reading them earlier throws an
     * uninitialized-property error.
     */
    lateinit var etOrigin: HSTextInputLayout
    lateinit var etSecondNumber: HSTextInputLayout
    lateinit var etThirdNumber: HSTextInputLayout
    lateinit var submit: HSButton

    /**
     * Root of the form. Inside buildLayout, container means this field, not the parent ViewGroup
     * passed to onCreateView.
     */
    lateinit var container: LinearLayout

    companion object {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    /**
     * No XML is inflated and the parent is ignored: the whole view tree comes from buildLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return buildLayout(inflater.context)
    }

    @SuppressLint("WrongConstant")
    fun buildLayout(context: Context): View {
        container = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // A clickable root takes taps on its empty space, so they do not reach views beneath
            // the fragment.
            isClickable = true
        }

        // Origin card input. The key listener allows only digits and the filter stops input at 16
        // characters, which is the length onSubmitClick expects.
        etOrigin = HSTextInputLayout(context).apply {
            setHintRes(R.string.enter_origin_card)
            setInputType(16)
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16)))

            styleInput(this)
        }

        // The order of addView calls sets the top-to-bottom order. Only this first field gets a
        // 24dp top margin; the later views use 16dp.
        container.addView(
            etOrigin, LayoutParamsFactory.createLayoutParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ).apply {
                topMargin = dpToPxInt(24)
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
            }

        )
        // Second input, limited to digits and at most 10 characters.
        etSecondNumber = HSTextInputLayout(context).apply {
            setHintRes(R.string.domestic_debit_modal_step_two_card_number_label)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))

            styleInput(this)

        }

        container.addView(
            etSecondNumber, LayoutParamsFactory.createLayoutParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ).apply {
                topMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
            }

        )

        // National number input, set up like the second field: digits only, at most 10 characters.
        etThirdNumber = HSTextInputLayout(context).apply {
            setHintRes(R.string.national_number)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(10)))
            styleInput(this)

        }

        container.addView(
            etThirdNumber, LayoutParamsFactory.createLayoutParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ).apply {
                topMargin = dpToPxInt(16)
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
            }

        )

        // second argument is the button style attribute
        submit = HSButton(context, R.attr.primaryActionButtonStyle, R.string.sign_up).apply {
            setTextColor(getColorCompat(context, R.color.on_primary))
            setBackColor(R.color.primaryColor)
        }

        // The button has a fixed 56dp height and a 16dp margin on all four sides.
        container.addView(
            submit, LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                dpToPxInt(56)
            ).apply {
                leftMargin = dpToPxInt(16)
                rightMargin = dpToPxInt(16)
                topMargin = dpToPxInt(16)
                bottomMargin = dpToPxInt(16)
            }

        )
        return this.container
    }

    /**
     * The presenter is attached before super.onViewCreated runs.
     */
    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        presenter.onAttach(this)
        super.onViewCreated(v, savedInstanceState)
    }

    /**
     * submit exists only after onCreateView, so the click listener can be set here. The presenter
     * is told the views are ready only after the listener is in place.
     */
    override fun initViews(view: View) {
        submit.setOnClickListener {
            onSubmitClick(it)
        }
        presenter.onViewInitialized()
    }

    /**
     * Only the origin field is checked. Empty text gets the "enter origin" message, and 1 to 15
     * digits (e.g. "123456789") get "card number wrong". Sixteen digits set no error here.
     */
    private fun onSubmitClick(view: View) {
        if (etOrigin.text == "") {
            etOrigin.error = getString(R.string.please_enter_origin)
        } else if (etOrigin.text.length < 16) {
            etOrigin.error = getString(R.string.card_number_wrong)
        }
    }

    /**
     * Shared styling for each input. applyStyle runs before the indicator adjustments, and
     * requestLayout follows them so the changed layout is measured again.
     */
    fun styleInput(item: HSTextInputLayout) {
        item.apply {
            setSingleLine()
            setHintTextColor(R.color.textColor2)
            setTextSize(16f)
            setTextTypeface(FontUtils.getTypeface(context))
            setTextGravity(Gravity.CENTER)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setErrorTextColor(ColorStateList.valueOf(getColorCompat(context , R.color.errorColor)))
            setHelperTextColor(ColorStateList.valueOf(getColorCompat(context , R.color.textColor2)))
            applyStyle()
            fixIndicatorLayout()
            setIndicatorPadding(53, 17)
            requestLayout()
            cornerRadius = dpToPxInt(8)
        }
    }

}
