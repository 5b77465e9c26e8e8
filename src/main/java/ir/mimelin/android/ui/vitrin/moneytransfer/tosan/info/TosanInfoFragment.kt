/*
 * Builds a card-to-card transfer form in code: source card, destination card and an 8-digit code,
 * each a digits-only HSTextInputLayout, plus an add-card button and a submit button. The presenter
 * is attached in onViewCreated. initViews wires the click listeners and only then calls
 * presenter.onViewInitialized. On submit, both card fields must be non-empty and 16 digits long.
 * The first field that fails shows its error and stops the check, and a DetailSheet of source
 * cards opens only when both fields pass.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.tosan.info

import splitties.views.padding
import android.view.inputmethod.EditorInfo
import android.text.InputType
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.InputFilter
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.LinearLayout
import app.base.view.BaseFragment
import app.ui.ext.FontUtils
import ir.mimelin.android.R
import ir.mimelin.android.ui.useful.SelectItemBottomSheet
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextInputLayout
import javax.inject.Inject
import mvp.TosanInfoPresenter
import sheet.DetailRow
import sheet.DetailSheet
import ui.textfield.fixIndicatorLayout
import ui.textfield.setIndicatorPadding
import app.bill.CardNumberWatcher
import app.bill.LayoutParamsFactory
import app.bill.PaddingSpanWatcher

class TosanInfoFragment : BaseFragment(), SelectItemBottomSheet.OnItemSelectedListener, DetailSheet.ButtonClickListener {

    override fun onItemSelected(dialogId: Int, position: Int) {

    }

    override fun onCancel() {

    }

    @Inject
    lateinit var presenter: TosanInfoPresenter<Any>

    companion object;

    lateinit var rootLayout: LinearLayout
    lateinit var etOrigin: HSTextInputLayout
    lateinit var etDestination: HSTextInputLayout
    lateinit var etCode: HSTextInputLayout
    lateinit var btnAddOriginCard: HSButton
    lateinit var submit: HSButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return createContentView(inflater.context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The presenter is attached before super.onViewCreated runs, so it already has its view
        // for whatever the base class does next.
        presenter.onAttach(this)
        super.onViewCreated(view, savedInstanceState)
    }

    fun createContentView(context: Context): View {
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        // Making the root clickable means taps on empty parts of the form are consumed here
        // instead of reaching views beneath the fragment.
        layout.isClickable = true

        etOrigin = HSTextInputLayout(context).apply {
            setHintRes(R.string.card_number_source)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            // Only the ten ASCII digits are accepted, and the length filter caps the field at 16
            // characters. The same setup is repeated for the destination field.
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16)))
            addTextWatcher(CardNumberWatcher(
                    mEditText,
                    1.0f
            ))
            // Shared styling is applied last, after the hint, input rules and watcher are in
            // place.
            setupInputLayout(this)
        }
        // The first field gets a 24dp top margin and the later fields get 16dp, so the form is set
        // a little further down from the toolbar.
        layout.addView(etOrigin, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
            topMargin = 24.dpToPxInt()
            leftMargin = 16.dpToPxInt()
            rightMargin = 16.dpToPxInt()
        })
        btnAddOriginCard = HSButton(context, R.attr.primaryActionButtonStyle, R.string.add_bank_card)
        // Unlike the other controls, the add-card button has no margins and a fixed 56dp height,
        // so it spans the full width.
        layout.addView(btnAddOriginCard, LinearLayout.LayoutParams(MATCH_PARENT, 56.dpToPxInt()))

        etDestination = HSTextInputLayout(context).apply {
            setHintRes(R.string.card_number_destination)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setImeOption(EditorInfo.IME_ACTION_NEXT)
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(16)))
            addTextWatcher(CardNumberWatcher(
                    mEditText,
                    1.0f
            ))
            setupInputLayout(this)
        }
        layout.addView(etDestination, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
            topMargin = 16.dpToPxInt()
            leftMargin = 16.dpToPxInt()
            rightMargin = 16.dpToPxInt()
        })

        etCode = HSTextInputLayout(context).apply {
            setHintRes(R.string.tosan_code)
            setInputType(InputType.TYPE_CLASS_NUMBER)
            setImeOption(EditorInfo.IME_ACTION_DONE)
            setKeyListener(DigitsKeyListener.getInstance("0123456789"))
            // The code field takes at most 8 digits and ends with IME_ACTION_DONE, while the two
            // card fields use IME_ACTION_NEXT. This lets the keyboard move through the form and
            // finish on this field.
            setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(8)))
            addTextWatcher(PaddingSpanWatcher(
                    mEditText,
                    1.0f
            ))
            setupInputLayout(this)
        }
        layout.addView(etCode, LayoutParamsFactory.linearParams(LayoutParamsFactory.matchParent, LayoutParamsFactory.wrapContent).apply {
            topMargin = 16.dpToPxInt()
            leftMargin = 16.dpToPxInt()
            rightMargin = 16.dpToPxInt()
        })

        submit = HSButton(context, R.attr.primaryActionButtonStyle, R.string.send_tosan)
        // The submit button shows surface-colored text on a blue background, overriding its
        // primaryActionButtonStyle colors.
        submit.setTextColor(getColorCompat(context, R.color.colorSurface))
        submit.setBackColor(R.color.blue)
        layout.addView(submit, LinearLayout.LayoutParams(MATCH_PARENT, 56.dpToPxInt()).apply {
            leftMargin = 16.dpToPxInt()
            rightMargin = 16.dpToPxInt()
            topMargin = 16.dpToPxInt()
            bottomMargin = 16.dpToPxInt()
        })
        rootLayout = layout
        return layout
    }

    override fun initViews(view: View) {
        // Listeners are set here, not in createContentView, so they are attached only after the
        // base class hands over the created view.
        btnAddOriginCard.setOnClickListener { onAddCardClicked(it) }
        submit.setOnClickListener { onSubmitClicked(it) }

        presenter.onViewInitialized()
    }

    private fun onAddCardClicked(it: View) {
    }

    private fun onSubmitClicked(it: View) {
        // An empty field gets the "required" error first. Because the length filter caps input at
        // 16, the length test lets only exactly 16 digits through; for example, "1234567" has
        // length 7 and gets the minimum-length error.
        if (etOrigin.text == "") {
            etOrigin.setError(getString(R.string.card_number_required_error))
            return
        } else if (etOrigin.text.length < 16) {
            etOrigin.setError(getString(R.string.card_number_min_length_error))
            return
        }

        // The destination field is checked only after the origin field has passed, so at most one
        // error is shown per tap.
        if (etDestination.text == "") {
            etDestination.setError(getString(R.string.card_number_required_error))
            return
        } else if (etDestination.text.length < 16) {
            etDestination.setError(getString(R.string.card_number_min_length_error))
            return
        }

        // Each row gives a holder name, a grouped card number and a bank icon. Button clicks in
        // the sheet come back to this fragment through DetailSheet.ButtonClickListener.
        DetailSheet(it.context)
                .setTitleText(getString(R.string.select_source_card))
                .setButtonClickListener(this)
                .addRow(DetailRow("علی رضایی", "1234 1234 1234 1234", icon = R.drawable.mts_bank_mellat))
                .addRow(DetailRow("سارا احمدی", "1234 1234 1234 1234", icon = R.drawable.mts_bank_tejarat))
                .addRow(DetailRow("رضا محمدی", "1234 1234 1234 1234", icon = R.drawable.mts_bank_day))
                .addRow(DetailRow("نگار حسینی", "1234 1234 1234 1234", icon = R.drawable.mts_bank_melli))
                .addRow(DetailRow("کامران نوری", "1234 1234 1234 1234", icon = R.drawable.mts_bank_saderat))
                .showSheet()
    }

    /**
     * Gives the fields a common look: single-line, centered, right-to-left text in the app
     * typeface, with error and helper colors taken from resources. updateStyle runs after all the
     * setters, and the indicator area is adjusted before the layout is requested again. The
     * splitties padding property then sets 8dp on every side.
     */
    fun setupInputLayout(hsTextInputLayout: HSTextInputLayout) {
        hsTextInputLayout.apply {

            setSingleLine()
            setHintTextColor(R.color.textSecondaryColor)
            setTextSize(16f)
            setTextTypeface(FontUtils.getTypeface(context))
            setTextGravity(Gravity.CENTER)
            setLayoutDirection(View.LAYOUT_DIRECTION_RTL)
            setErrorTextColor(ColorStateList.valueOf(getColorCompat(context, R.color.error)))
            setHelperTextColor(ColorStateList.valueOf(getColorCompat(context, R.color.textSecondaryColor)))
            updateStyle()

            fixIndicatorLayout()
            setIndicatorPadding(53, 17)

            requestLayout()
            padding = 8.dpToPxInt()

        }
    }


}
