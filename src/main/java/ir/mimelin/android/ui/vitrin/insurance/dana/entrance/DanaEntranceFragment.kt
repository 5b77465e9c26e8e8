/*
 * Builds a national-ID entry screen in code and passes the validated ID to a presenter. onCreate
 * reads a DanaInsuranceInfo from the arguments. createEntranceView then fills the lateinit view
 * fields that initViews, onResume and the submit handler rely on, so the view must exist before
 * they run. On submit, the ID is written into the info object and its entrance map goes to
 * presenter.submitEntrance. The presenter answers through onRequestsChanged, which stores the
 * first request identifier and moves DanaActivity to its first step, or through showTitledMessage.
 */
package ir.mimelin.android.ui.vitrin.insurance.dana.entrance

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
import androidx.cardview.widget.CardView
import app.base.view.BaseFragment
import danaentrance.EntrancePresenter
import danaentrance.EntranceView
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.insurance.dana.DanaInsuranceInfo
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.ui.vitrin.insurance.dana.DanaActivity
import ir.mimelin.android.ui.vitrin.insurance.dana.InsuranceType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextInputLayout
import app.bill.LayoutParamsFactory
import insurancemodel.RequestIdentifier
import ui.textfield.fixIndicatorLayout
import ui.textfield.setIndicatorPadding
import app.ui.ext.FontUtils
import app.ui.ext.getStringRes
import app.ui.ext.setCursorColor

class DanaEntranceFragment : BaseFragment(), EntranceView {
    /**
     * Must be assigned before onViewCreated, which attaches this fragment to it.
     */
    lateinit var presenter: EntrancePresenter<EntranceView>

    lateinit var container: LinearLayout

    /**
     * Shared state: onCreate sets it, the submit handler writes the entered ID into it, and
     * onResume reads that ID back.
     */
    var insuranceInfo: DanaInsuranceInfo? = null

    lateinit var mCardView: CardView

    private lateinit var etNationalId: HSTextInputLayout

    lateinit var submit: HSButton

    override fun initViews(view: View) {
        // Any edit clears the error, so a stale validation message disappears as soon as the user
        // types.
        etNationalId.setOnTextChangedListener {
            etNationalId.isErrorEnabled = false
        }

        submit.setOnClickListener {
            // Checks run in order: empty text first, then length. For example "12345" has length
            // 5, below 10, so it gets wrong_national_id. The length filter caps input at 10, so
            // only exactly ten digits reach the else branch.
            when {
                etNationalId.text == "" -> {
                    etNationalId.error = getString(R.string.national_id_is_empty)
                }
                etNationalId.text.length < 10 -> {
                    etNationalId.error = getString(R.string.wrong_national_id)
                }
                else -> {
                    // If insuranceInfo is null, the ID is not stored and an empty map is submitted
                    // instead.
                    insuranceInfo?.nationalId = etNationalId.text
                    presenter.submitEntrance(insuranceInfo?.getEntranceMapData() ?: hashMapOf())
                }
            }
        }
    }

    /**
     * Navigation happens even for an empty list; only the stored identifier update is skipped, so
     * any earlier identifier stays.
     */
    override fun onRequestsChanged(currentRequests: ArrayList<RequestIdentifier>) {
        if (currentRequests.isNotEmpty())
            insuranceInfo?.mCurrentRequestIdentifier = currentRequests.first().identifier
        (baseActivity as DanaActivity).navigateToFirstStep()
    }

    override fun showTitledMessage(error: String, code: String) {
        // Only the code "100000" gets a snackbar whose action opens the current insurances list;
        // every other code falls back to a plain toast.
        if (code == "100000") {
            baseActivity?.showSnackBar(error, R.string.my_insurances, object : BaseActivity.Callback {
                override fun onAction() {
                    (baseActivity as DanaActivity).openCurrentInsurances()
                }
            })
        } else
            showToast(error)
    }

    /**
     * Applies text, colour, direction and box styling to the ID field; createEntranceView calls it
     * before the field is added to the card.
     */
    fun setupInputLayout(layout: HSTextInputLayout) {
        layout.apply {
            setSingleLine()
            setHintTextColor(R.color.textSecondaryColor)
            setTextSize(16f)
            setTextTypeface(FontUtils.getTypeface(context))
            setTextGravity(Gravity.CENTER)
            layoutDirection = View.LAYOUT_DIRECTION_RTL
            setErrorTextColor(ColorStateList.valueOf(context.getColorCompat(R.color.red)))
            setHelperTextColor(ColorStateList.valueOf(context.getColorCompat(R.color.textSecondaryColor)))
            applyStyle()
            fixIndicatorLayout()
            setIndicatorPadding(53, 17)
            requestLayout()
            // Converts 8dp to pixels once and uses that value for all four box corners.
            8.dpToPxInt().toFloat().let { setBoxCornerRadii(it, it, it, it) }
        }

        layout.mEditText.apply {
            setCursorColor(layout.context.getColorCompat(R.color.colorAccent))
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?){
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Expects the arguments to carry the serialized info under the key "info".
        insuranceInfo = arguments?.getSerializable("info") as DanaInsuranceInfo
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.context.createEntranceView()
    }

    override fun onResume() {
        super.onResume()
        // Refills the field from the stored info, so the ID saved at submit reappears when the
        // fragment resumes.
        if (insuranceInfo != null) {
            etNationalId.setText(insuranceInfo?.nationalId ?: "")
        }
    }

    /**
     * Attaches the presenter before delegating to the base class, so the presenter has its view
     * before the base setup runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Builds the whole hierarchy and, as a side effect, assigns container, mCardView, etNationalId
     * and submit.
     */
    fun Context.createEntranceView(): View {
        container = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // A clickable root consumes touches on empty areas instead of letting them reach views
            // underneath.
            isClickable = true

            mCardView = CardView(context).apply {
                radius = intDpToPx(6).toFloat()

                etNationalId = HSTextInputLayout(context).apply {
                    setHintRes(R.string.national_id)

                    // Picks the helper text by insurance type: PERSONAL gets its own text,
                    // THIRDPARTY, BODY and DISASTERS share one, and any other type, including a
                    // null info, gets none.
                    if (insuranceInfo?.insuranceType == InsuranceType.PERSONAL.value) {
                        helperText = getStringRes(R.string.insurance_national_id_personal_helper)
                    } else if (insuranceInfo?.insuranceType == InsuranceType.THIRDPARTY.value
                            || insuranceInfo?.insuranceType == InsuranceType.BODY.value
                            || insuranceInfo?.insuranceType == InsuranceType.DISASTERS.value) {
                        helperText = getStringRes(R.string.insurance_national_id_helper)
                    } else {
                        helperText = ""
                    }
                    // Together these restrict the field to a numeric keyboard, digits only, and at
                    // most 10 characters.
                    setInputType(InputType.TYPE_CLASS_NUMBER)
                    setImeOption(EditorInfo.IME_ACTION_NEXT)
                    setKeyListener(DigitsKeyListener.getInstance("0123456789"))
                    setFilters(arrayOf(InputFilter.LengthFilter(10)))
                    setupInputLayout(this)
                }

                addView(etNationalId, LayoutParamsFactory
                        .createLayoutParams(LayoutParamsFactory.defaultWidth(), LayoutParamsFactory.defaultHeight()).apply {
                            topMargin = 16.dpToPxInt()
                            leftMargin = 16.dpToPxInt()
                            rightMargin = 16.dpToPxInt()
                        })
            }

            submit = HSButton(context, R.attr.hsButtonStyle, R.string.confirm).apply {
                setTextColor(getColorCompat(R.color.white))
                setBackColor(R.color.colorPrimary)
            }

            addView(mCardView, LayoutParamsFactory
                    .createLayoutParams(LayoutParamsFactory.defaultWidth(), LayoutParamsFactory.defaultHeight()).apply {
                        topMargin = 16.dpToPxInt()
                        leftMargin = 16.dpToPxInt()
                        rightMargin = 16.dpToPxInt()
                    })

            // The button has a fixed 56dp height and full width, with 16dp margins on all sides.
            addView(submit, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 56.dpToPxInt()).apply {
                leftMargin = 16.dpToPxInt()
                rightMargin = 16.dpToPxInt()
                topMargin = 16.dpToPxInt()
                bottomMargin = 16.dpToPxInt()
            })
        }
        return container
    }

    companion object
}
