/*
 * Shows a bottom sheet where the user ticks extra car insurance covers and, for four of them,
 * picks a discount, company, bank or expiry date, then gets all choices back through
 * SelectionListener. The constructor builds the whole view tree and the dialog once. Callers then
 * pass option lists and the saved selection through the chained setters and call showSheet last,
 * because it reads that state to restore checkboxes and button labels. Checkbox clicks go through
 * onCoverToggled to show or hide the matching pick buttons, and popup menus and the date picker
 * write into the selected fields. onSubmitClick clears any half-filled cover, calls onConfirm and
 * dismisses.
 */
package ir.mimelin.android.ui.useful

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.core.widget.NestedScrollView
import androidx.transition.TransitionManager
import app.bill.LayoutParamsFactory
import app.insurance3.InsureCompany
import app.insurance3.ThirdPartyDiscount
import app.model.bodyrecipient.Bank
import app.model.bodyrecipient.CarBodyDiscount
import app.ui.ext.Logger
import app.ui.ext.setSelectableItemBackground
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import date.ExpiryDate
import ir.mimelin.android.R
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.formatDate
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.CheckableListItemView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView
import ir.mimelin.android.widget.bannerslider.ArrowButton
import java.util.Calendar
import com.alirezaafkar.sundatepicker.interfaces.DateSetListener
import picker.DatePickerBuilder

/**
 * Car body discount and third party discount selection bottom sheet
 */
class CarBodyDiscountSelectBottomSheet(val context: Context) : DateSetListener {
    /**
     * Cover flags keyed by plain strings ("imported", "zero_kilometers", "have_body_discount",
     * "third_party_discount", "life_insurance", "long_term_account"). createRootView, showSheet,
     * onCoverToggled and onSubmitClick all use the same literals, so renaming a key means changing
     * every one of them. A missing key is read as false.
     */
    private val selectedCovers = HashMap<String, Boolean>()
    /**
     * Option lists are owned copies filled by the set*Options methods. The popup menus read them
     * at click time and use a list index as the menu group id, so the list must not change while a
     * menu is open.
     */
    private val bodyDiscountOptions = ArrayList<CarBodyDiscount>()
    private val thirdPartyDiscountOptions = ArrayList<ThirdPartyDiscount>()
    private val longTermBankOptions = ArrayList<Bank>()
    private val insuranceCompanyOptions = ArrayList<InsureCompany>()

    /**
     * Resolved once. The accent stroke marks a pick button whose value is chosen, and the muted
     * stroke marks one still showing its placeholder text.
     */
    private val accentColor = context.getColorCompat(R.color.primary)
    private val mutedColor = context.getColorCompat(R.color.textGrayColor)

    // selected body discount
    private var selectedBodyDiscount: CarBodyDiscount? = null

    // selected third party insurance company
    private var selectedThirdPartyCompany: InsureCompany? = null

    // selected third party discount
    private var selectedThirdPartyDiscount: ThirdPartyDiscount? = null

    // life selected insurance company
    private var selectedLifeInsuranceCompany: InsureCompany? = null

    // selected long term account bank
    private var selectedLongTermBank: Bank? = null

    // body insurance expiry
    private var bodyInsuranceExpiry: ExpiryDate? = null

    /**
     * Receives the final selection from onSubmitClick. If it was never set, submit only dismisses
     * the sheet.
     */
    private var listener: SelectionListener? = null


    /**
     * Created in initDialog and set to null by dismissSheet. After a dismiss, the ?. calls in
     * showSheet find no dialog to show.
     */
    private var bottomSheetDialog: BottomSheetDialog? = null
    /**
     * Taken from the content view's parent in showSheet, so it only exists after setContentView
     * has run.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    /**
     * Built once in the constructor. Because of that, the same view objects and their state are
     * reused across every showSheet call on this instance.
     */
    private var contentView: View? = null

    /**
     * The outer FrameLayout that draws the rounded top. Children added later are drawn above
     * earlier ones, so the button bar sits on top of the scrolling list.
     */
    private lateinit var mRootLayout: FrameLayout
    /**
     * Holds the checkboxes and pick buttons in their display order. It is also the scene root that
     * onCoverToggled animates.
     */
    private lateinit var llContainer: LinearLayout

    private lateinit var tvTitle: HSTextView
    private lateinit var checkboxImported: CheckableListItemView
    private lateinit var checkboxZeroKilometer: CheckableListItemView
    private lateinit var checkboxCarBodyDiscount: CheckableListItemView
    private lateinit var checkboxCarThirdPartyDiscount: CheckableListItemView
    private lateinit var checkboxLifeInsurance: CheckableListItemView
    private lateinit var checkboxHaveLongTermAccount: CheckableListItemView

    private lateinit var btnSelectBodyDiscount: ArrowButton
    private lateinit var btnSelectBodyInsuranceExpiry: HSButton

    private lateinit var btnSelectThirdPartyInsuranceCompany: ArrowButton
    private lateinit var btnSelectThirdPartyDiscount: ArrowButton
    private lateinit var btnSelectLifeInsuranceCompany: ArrowButton
    private lateinit var btnSelectLongTermAccountBank: ArrowButton
    private lateinit var ivClose: ImageView
    private lateinit var llButton: LinearLayout
    private lateinit var btnSubmit: HSButton
    private lateinit var mTopShadow: View
    private lateinit var bottomShadow: View
    private lateinit var sv: NestedScrollView
    /**
     * Drives the top corner radius in dispatchDraw. Nothing in this class assigns it, so it stays
     * at 0 and the radius stays at the full 16dp.
     */
    private var slideOffset: Float = 0f

    /**
     * Runs after the field initializers above, so selectedCovers and both colors already exist
     * when createRootView reads them. selectedCovers is still empty at this point, so every
     * checkbox starts unchecked until showSheet syncs them.
     */
    init {
        initDialog()
    }


    /**
     * Builds the content view and the dialog but does not attach one to the other; showSheet does
     * that. Calling it again replaces both, and the new views have no pick-button listeners until
     * the next showSheet.
     */
    fun initDialog() {
        contentView = createRootView()
        contentView?.setBackgroundColor(context.getColorCompat(R.color.defaultAppBackground))
        bottomSheetDialog = BottomSheetDialog(context, R.style.BottomSheetTheme)
    }

    /**
     * Clears and refills the list, so a second call replaces the options rather than appending.
     * Returns this so calls can be chained before showSheet.
     */
    fun setBodyDiscountOptions(list: ArrayList<CarBodyDiscount>): CarBodyDiscountSelectBottomSheet {
        bodyDiscountOptions.clear()
        bodyDiscountOptions.addAll(list)

        return this
    }

    fun setThirdPartyDiscountOptions(list: ArrayList<ThirdPartyDiscount>): CarBodyDiscountSelectBottomSheet {
        thirdPartyDiscountOptions.clear()
        thirdPartyDiscountOptions.addAll(list)

        return this
    }

    fun setLongTermBankOptions(list: ArrayList<Bank>): CarBodyDiscountSelectBottomSheet {
        longTermBankOptions.clear()
        longTermBankOptions.addAll(list)

        return this
    }

    fun setInsuranceCompanyOptions(list: ArrayList<InsureCompany>): CarBodyDiscountSelectBottomSheet {
        insuranceCompanyOptions.clear()
        insuranceCompanyOptions.addAll(list)

        return this
    }

    /**
     * Restores a previous result, for example the arguments of an earlier onConfirm. The map is
     * copied entry by entry, so later toggles do not write into the caller's map, while the
     * selected objects themselves are kept by reference.
     */
    fun setSelection(
        selectedCovers: HashMap<String, Boolean>,
        bodyDiscount: CarBodyDiscount?,
        bodyInsuranceExpiry: ExpiryDate?,
        thirdPartyDiscount: ThirdPartyDiscount?,
        thirdPartyCompany: InsureCompany?,
        lifeInsuranceCompany: InsureCompany?,
        longTermBank: Bank?,
    ): CarBodyDiscountSelectBottomSheet {
        this.selectedCovers.clear()
        this.selectedCovers.putAll(selectedCovers)
        this.selectedBodyDiscount = bodyDiscount
        this.bodyInsuranceExpiry = bodyInsuranceExpiry
        this.selectedThirdPartyDiscount = thirdPartyDiscount
        this.selectedThirdPartyCompany = thirdPartyCompany
        this.selectedLifeInsuranceCompany = lifeInsuranceCompany
        this.selectedLongTermBank = longTermBank
        return this
    }

    fun setSelectionListener(listener: SelectionListener): CarBodyDiscountSelectBottomSheet {
        this.listener = listener
        return this
    }


    /**
     * Must run after the setters, because it turns the stored flags and selections into checkbox
     * states, labels and button visibility before attaching the view to the dialog.
     */
    fun showSheet() {
        // Click handlers for the submit, close and pick buttons are set here. setOnClickListener
        // replaces any earlier handler, so repeated calls do not stack handlers.
        bindClickListeners()

        checkboxImported.setChecked(selectedCovers["imported"] ?: false)
        checkboxZeroKilometer.setChecked(selectedCovers["zero_kilometers"] ?: false)
        checkboxCarBodyDiscount.setChecked(selectedCovers["have_body_discount"] ?: false)
        checkboxCarThirdPartyDiscount.setChecked(selectedCovers["third_party_discount"] ?: false)
        checkboxLifeInsurance.setChecked(selectedCovers["life_insurance"] ?: false)
        checkboxHaveLongTermAccount.setChecked(selectedCovers["long_term_account"] ?: false)

        // select saved body discount
        if (selectedCovers["have_body_discount"] == true) {
            if (selectedBodyDiscount != null && bodyInsuranceExpiry != null) {
                showView(btnSelectBodyDiscount)
                showView(btnSelectBodyInsuranceExpiry)
                btnSelectBodyDiscount.text = selectedBodyDiscount?.getTitle()
                applyArrowButtonStroke(btnSelectBodyDiscount, accentColor)

                btnSelectBodyInsuranceExpiry.text = bodyInsuranceExpiry?.formatDate()
                applyHsButtonStroke(btnSelectBodyInsuranceExpiry, accentColor)
            } else {
                checkboxCarBodyDiscount.setChecked(false)
                selectedCovers["have_body_discount"] = false


                hideView(btnSelectBodyDiscount)
                hideView(btnSelectBodyInsuranceExpiry)

                btnSelectBodyDiscount.text = context.getString(R.string.select_body_discount)
                applyArrowButtonStroke(btnSelectBodyDiscount, mutedColor)

                btnSelectBodyInsuranceExpiry.text = context.getString(R.string.body_puncture)
                applyHsButtonStroke(btnSelectBodyInsuranceExpiry, mutedColor)
            }
        }

        // select saved third party discount
        if (selectedCovers["third_party_discount"] == true) {
            if (selectedThirdPartyDiscount != null && selectedThirdPartyCompany != null) {
                showView(btnSelectThirdPartyDiscount)
                showView(btnSelectThirdPartyInsuranceCompany)
                btnSelectThirdPartyDiscount.text = selectedThirdPartyDiscount?.getTitle()
                applyArrowButtonStroke(btnSelectThirdPartyDiscount, accentColor)

                btnSelectThirdPartyInsuranceCompany.text = selectedThirdPartyCompany?.companyName
                applyArrowButtonStroke(btnSelectThirdPartyInsuranceCompany, accentColor)
            } else {
                checkboxCarThirdPartyDiscount.setChecked(false)
                selectedCovers["third_party_discount"] = false

                hideView(btnSelectThirdPartyDiscount)
                hideView(btnSelectThirdPartyInsuranceCompany)
                btnSelectThirdPartyDiscount.text = context.getString(R.string.please_select)
                applyArrowButtonStroke(btnSelectThirdPartyDiscount, mutedColor)

                btnSelectThirdPartyInsuranceCompany.text = context.getString(R.string.insurance_company_to_london)
                applyArrowButtonStroke(btnSelectThirdPartyInsuranceCompany, mutedColor)
            }
        }

        // select saved life insurance company
        if (selectedCovers["life_insurance"] == true) {
            if (selectedLifeInsuranceCompany != null) {
                showView(btnSelectLifeInsuranceCompany)
                btnSelectLifeInsuranceCompany.text = selectedLifeInsuranceCompany?.companyName
                applyArrowButtonStroke(btnSelectLifeInsuranceCompany, accentColor)
            } else {
                checkboxLifeInsurance.setChecked(false)
                selectedCovers["life_insurance"] = false

                hideView(btnSelectLifeInsuranceCompany)
                btnSelectLifeInsuranceCompany.text = context.getString(R.string.please_select)
                applyArrowButtonStroke(btnSelectLifeInsuranceCompany, mutedColor)
            }
        }

        // select saved long term bank
        if (selectedCovers["long_term_account"] == true) {
            if (selectedLongTermBank != null) {
                showView(btnSelectLongTermAccountBank)
                btnSelectLongTermAccountBank.text = selectedLongTermBank?.name
                applyArrowButtonStroke(btnSelectLongTermAccountBank, accentColor)
            } else {
                checkboxHaveLongTermAccount.setChecked(false)
                selectedCovers["long_term_account"] = false

                hideView(btnSelectLongTermAccountBank)
                btnSelectLongTermAccountBank.text = context.getString(R.string.select_bank)
                applyArrowButtonStroke(btnSelectLongTermAccountBank, mutedColor)
            }
        }

        // BottomSheetDialog puts the view inside its own sheet container here. The contentView!!
        // assumes initDialog has built it.
        bottomSheetDialog?.setContentView(contentView!!)



        // The behavior belongs to the container that now wraps contentView. This must come after
        // setContentView: before it, parent is null and the cast to View would throw.
        bottomSheetBehavior =
            BottomSheetBehavior.from(contentView?.parent as View)

        // Opens fully expanded. The 300dp peek height only applies when the sheet is collapsed.
        bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_EXPANDED)
        bottomSheetBehavior?.setPeekHeight(dpToPxInt(300))

        // Each showSheet call adds another callback to the behavior of the dialog's container;
        // earlier callbacks are not removed here.
        bottomSheetBehavior?.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(view: View, offset: Float) {
                Logger.log("ExtraCoverSelectBottomSheet , progress: $offset ")
            }

            override fun onStateChanged(view: View, newState: Int) {

                // The integers are the BottomSheetBehavior state constants, as the log text for
                // each branch names them.
                when (newState) {
                    1 -> {
                        Logger.log("ExtraCoverSelectBottomSheet , state= STATE_DRAGGING")
                    }
                    2 -> {
                        Logger.log("ExtraCoverSelectBottomSheet , state= STATE_SETTLING")
                    }
                    3 -> {
                        Logger.log("ExtraCoverSelectBottomSheet , state= STATE_EXPANDED")
                    }
                    4 -> {
                        Logger.log("ExtraCoverSelectBottomSheet , state= STATE_COLLAPSED")
                    }
                    // Swiping the sheet fully away reaches STATE_HIDDEN. dismissSheet then closes
                    // the dialog and drops the reference, the same as the close button does.
                    5 -> {
                        Logger.log("ExtraCoverSelectBottomSheet , state= STATE_HIDDEN")
                        dismissSheet()
                    }
                    6 -> {
                        Logger.log("ExtraCoverSelectBottomSheet , state= STATE_HALF_EXPANDED")
                    }
                }

            }
        })




        bottomSheetDialog?.show()
    }

    /**
     * Makes the result consistent before reporting it. A two-part cover missing either part is
     * turned off and both parts are set to null, so onConfirm never gets half a pair. For example,
     * a chosen discount with no expiry date becomes flag false, discount null and expiry null.
     * Covers the user unchecked keep any values already picked, so a false flag may still come
     * with a non-null value.
     */
    private fun onSubmitClick(v: View) {
        if (selectedBodyDiscount == null || bodyInsuranceExpiry == null) {
            selectedCovers["have_body_discount"] = false
            selectedBodyDiscount = null
            bodyInsuranceExpiry = null
        }

        if (selectedThirdPartyDiscount == null || selectedThirdPartyCompany == null) {
            selectedCovers["third_party_discount"] = false
            selectedThirdPartyCompany = null
            selectedThirdPartyDiscount = null
        }

        // The life company and the bank are already null when this branch runs, so only the flag
        // needs clearing.
        if (selectedLifeInsuranceCompany == null) {
            selectedCovers["life_insurance"] = false
        }



        if (selectedLongTermBank == null) {
            selectedCovers["long_term_account"] = false
        }

        // Passes the internal selectedCovers map itself, not a copy.
        listener?.onConfirm(
            selectedCovers,
            selectedBodyDiscount,
            bodyInsuranceExpiry,
            selectedThirdPartyDiscount,
            selectedThirdPartyCompany,
            selectedLifeInsuranceCompany,
            selectedLongTermBank
        )
        dismissSheet()
    }


    private fun onCloseClick(v: View) {
        dismissSheet()
    }

    /**
     * One menu item per option with the list index as group id, and item id and order both 0, so
     * items appear in insertion order. For example, with three options, tapping the second gives
     * groupId 1 and selects bodyDiscountOptions[1].
     */
    private fun showBodyDiscountMenu(view: View) {
        val popupMenu = PopupMenu(view.context, view)
        bodyDiscountOptions.forEachIndexed { index, option ->
            popupMenu.menu.add(index, 0, 0, option.getTitle())
        }

        popupMenu.setOnMenuItemClickListener { item ->
            selectedBodyDiscount = bodyDiscountOptions[item.groupId]
            btnSelectBodyDiscount.text = selectedBodyDiscount?.getTitle()
            applyArrowButtonStroke(btnSelectBodyDiscount, accentColor)
            true
        }

        popupMenu.show()
    }

    /**
     * Uses insuranceCompanyOptions, the same list that showLifeInsuranceMenu uses, so both pickers
     * offer the same companies.
     */
    private fun showThirdPartyCompanyMenu(view: View) {
        val popupMenu = PopupMenu(view.context, view)
        insuranceCompanyOptions.forEachIndexed { index, option ->
            popupMenu.menu.add(index, 0, 0, option.companyName)
        }

        popupMenu.setOnMenuItemClickListener { item ->
            selectedThirdPartyCompany = insuranceCompanyOptions[item.groupId]
            btnSelectThirdPartyInsuranceCompany.text = selectedThirdPartyCompany?.companyName
            applyArrowButtonStroke(btnSelectThirdPartyInsuranceCompany, accentColor)
            true
        }

        popupMenu.show()
    }

    /**
     * Same index-as-group-id scheme as showBodyDiscountMenu, applied to thirdPartyDiscountOptions.
     */
    private fun showThirdPartyDiscountMenu(view: View) {
        val popupMenu = PopupMenu(view.context, view)
        thirdPartyDiscountOptions.forEachIndexed { index, option ->
            popupMenu.menu.add(index, 0, 0, option.getTitle())
        }

        popupMenu.setOnMenuItemClickListener { item ->
            selectedThirdPartyDiscount = thirdPartyDiscountOptions[item.groupId]
            btnSelectThirdPartyDiscount.text = selectedThirdPartyDiscount?.getTitle()
            applyArrowButtonStroke(btnSelectThirdPartyDiscount, accentColor)
            true
        }

        popupMenu.show()
    }

    /**
     * The chosen company is stored separately from selectedThirdPartyCompany, so the two covers
     * can hold different companies from the same list.
     */
    private fun showLifeInsuranceMenu(view: View) {
        val popupMenu = PopupMenu(view.context, view)
        insuranceCompanyOptions.forEachIndexed { index, option ->
            popupMenu.menu.add(index, 0, 0, option.companyName)
        }

        popupMenu.setOnMenuItemClickListener { item ->
            selectedLifeInsuranceCompany = insuranceCompanyOptions[item.groupId]
            btnSelectLifeInsuranceCompany.text = selectedLifeInsuranceCompany?.companyName
            applyArrowButtonStroke(btnSelectLifeInsuranceCompany, accentColor)
            true
        }

        popupMenu.show()
    }

    /**
     * Labels items with the bank name and maps the tapped group id back to longTermBankOptions.
     */
    private fun showLongTermAccountMenu(view: View) {
        val popupMenu = PopupMenu(view.context, view)
        longTermBankOptions.forEachIndexed { index, option ->
            popupMenu.menu.add(index, 0, 0, option.name)
        }

        popupMenu.setOnMenuItemClickListener { item ->
            selectedLongTermBank = longTermBankOptions[item.groupId]
            btnSelectLongTermAccountBank.text = selectedLongTermBank?.name
            applyArrowButtonStroke(btnSelectLongTermAccountBank, accentColor)
            true
        }

        popupMenu.show()
    }

    /**
     * Setting the field to null ends this instance's dialog. A later showSheet on the same
     * instance finds no dialog to set content on or show.
     */
    private fun dismissSheet() {
        bottomSheetDialog?.dismiss()
        bottomSheetDialog = null
    }

    /**
     * Builds the whole layout in code. From top to bottom it has a header with title and close
     * icon, a scroll view starting 56dp down with the list of covers, a shadow at the scroll
     * view's top edge, and a white submit bar at the bottom with a shadow just above it. Every
     * pick button starts GONE with placeholder text and a muted stroke; showSheet and
     * onCoverToggled change that later.
     */
    fun createRootView(): View {
        val frameLayout = object : FrameLayout(context) {
            // Fills the rounded strip drawn behind the header, in the card background color.
            val topCornerPaint = Paint(Paint.ANTI_ALIAS_FLAG)

            init {
                topCornerPaint.style = Paint.Style.FILL
                topCornerPaint.color = context.getColorCompat(R.color.defaultCardBackground)
            }

            override fun dispatchDraw(canvas: Canvas?) {
                // The radius shrinks as slideOffset grows. For example, 0 gives the full 16dp, 0.5
                // gives 8dp and 1 gives square corners.
                val corner = dpToPxInt(16) * (1f.minus(slideOffset))


                // A 32dp-high rounded rectangle across the full width is painted before the
                // children, so they draw over it. Only its top corners stay visible, under the
                // content background set in initDialog.
                canvas?.drawRoundRect(
                    RectF(0f, 0f, measuredWidth.toFloat(), intDpToPx(32)),
                    corner, corner, topCornerPaint
                )
                super.dispatchDraw(canvas)
            }
        }

        mRootLayout = frameLayout

        tvTitle = HSTextView(context, R.font.medium, 14f, R.color.textSecondaryColor).apply {
            setText(R.string.title_extra_cover)
        }



        val closeImage = ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setColorFilter(context.getColorCompat(R.color.primary))
            setImageResource(R.drawable.ic_close_shadow)
            setPadding(
                dpToPxInt(8),
                dpToPxInt(8),
                dpToPxInt(8),
                dpToPxInt(8)
            )
            setSelectableItemBackground()
            isClickable = true
        }
        ivClose = closeImage

        // Close icon in the top right corner. The title below is given a 56dp right margin so it
        // starts left of this icon.
        mRootLayout.addView(
            ivClose,
            LayoutParamsFactory.frameWithGravity(
                32,
                32,
                Gravity.TOP or Gravity.RIGHT
            ).apply {
                rightMargin = dpToPxInt(12)
                topMargin = dpToPxInt(8)
            }
        )

        mRootLayout.addView(
            tvTitle, LayoutParamsFactory.frameWithGravity(
                LayoutParamsFactory.wrapContent(),
                LayoutParamsFactory.wrapContent(),
                Gravity.TOP or Gravity.RIGHT
            ).apply {
                topMargin = dpToPxInt(12)
                rightMargin = dpToPxInt(56)
            }
        )

        val topShadowView = View(context).apply {
            setBackgroundResource(R.drawable.shadow_top)
        }

        mTopShadow = topShadowView

        val nestedScrollView = NestedScrollView(context)
        sv = nestedScrollView

        // The scroll view fills the frame below a 56dp header. The button bar added later overlaps
        // its bottom part.
        mRootLayout.addView(
            sv, LayoutParamsFactory.frame(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.matchParent()
            ).apply {
                topMargin = dpToPxInt(56)
            }
        )

        // The 120dp bottom padding with clipToPadding off lets the last rows scroll up above the
        // button bar, which overlaps the end of the list.
        val listLayout = LinearLayout(context).apply {
            weightSum = 1f
            orientation = LinearLayout.VERTICAL
            clipToPadding = false
            setPadding(0, 0, 0, dpToPxInt(120))
        }

        checkboxImported = CheckableListItemView(context).apply {
            setTitle(R.string.imported)
            // selectedCovers is empty during construction, so these initial states are all false;
            // showSheet sets the real states later.
            setChecked(selectedCovers.containsKey("imported") && selectedCovers["imported"] == true)
            setOnClickListener {
                onCoverToggled("imported", it as CheckableListItemView)
            }
        }

        checkboxZeroKilometer = CheckableListItemView(context).apply {
            setTitle(R.string.zero_kilometer)
            setChecked(selectedCovers.containsKey("zero_kilometers") && selectedCovers["zero_kilometers"] == true)
            setOnClickListener {
                onCoverToggled("zero_kilometers", it as CheckableListItemView)
            }
        }

        checkboxCarBodyDiscount = CheckableListItemView(context).apply {
            setTitle(R.string.have_body_discount)
            setChecked(
                selectedCovers.containsKey("have_body_discount") && selectedCovers["have_body_discount"] == true
            )
            setOnClickListener {
                onCoverToggled("have_body_discount", it as CheckableListItemView)
            }
        }

        // The stroke helpers return the button they styled, so creation, styling and the GONE
        // state fit in one expression.
        btnSelectBodyDiscount = applyArrowButtonStroke(ArrowButton(context, R.string.select_body_discount), mutedColor).apply {
            visibility = View.GONE
        }

        // The expiry date button shares visibility with btnSelectBodyDiscount: onCoverToggled and
        // showSheet always show or hide the two together.
        btnSelectBodyInsuranceExpiry = applyHsButtonStroke(
            HSButton(context, R.attr.outlinedButtonStyle, R.string.body_puncture),
            mutedColor
        ).apply {
            visibility = View.GONE
        }

        checkboxCarThirdPartyDiscount = CheckableListItemView(context).apply {
            setTitle(R.string.third_party_discount)
            setChecked(
                selectedCovers.containsKey("third_party_discount") && selectedCovers["third_party_discount"] == true
            )
            setOnClickListener {
                onCoverToggled("third_party_discount", it as CheckableListItemView)
            }
        }

        // The company and discount buttons of the third party cover appear and disappear as a
        // pair, keyed on the discount button's visibility.
        btnSelectThirdPartyInsuranceCompany = applyArrowButtonStroke(ArrowButton(context, R.string.insurance_company_to_london), mutedColor).apply {
            visibility = View.GONE
        }

        btnSelectThirdPartyDiscount = applyArrowButtonStroke(ArrowButton(context, R.string.please_select), mutedColor).apply {
            visibility = View.GONE
        }

        checkboxLifeInsurance = CheckableListItemView(context).apply {
            setTitle(R.string.life_insurance)
            setChecked(
                selectedCovers.containsKey("life_insurance") && selectedCovers["life_insurance"] == true
            )
            setOnClickListener {
                onCoverToggled("life_insurance", it as CheckableListItemView)
            }
        }

        btnSelectLifeInsuranceCompany = applyArrowButtonStroke(ArrowButton(context, R.string.please_select), mutedColor).apply {
            visibility = View.GONE
        }

        checkboxHaveLongTermAccount = CheckableListItemView(context).apply {
            setTitle(R.string.long_term_account)
            // Same result as the other checkboxes: true only when the key exists and maps to true.
            setChecked(if (selectedCovers.containsKey("long_term_account")) selectedCovers["long_term_account"] == true else false)
            setOnClickListener {
                onCoverToggled("long_term_account", it as CheckableListItemView)
            }
        }

        btnSelectLongTermAccountBank = applyArrowButtonStroke(ArrowButton(context, R.string.select_bank), mutedColor).apply {
            visibility = View.GONE
        }

        listLayout.addView(
            checkboxImported,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        listLayout.addView(
            checkboxZeroKilometer,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        listLayout.addView(
            checkboxCarBodyDiscount,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        // Each pick button is inset 48dp on both sides and sits under its own checkbox, so the
        // list order here is the order the user sees.
        listLayout.addView(
            btnSelectBodyDiscount,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                gravity = Gravity.RIGHT
                topMargin = dpToPxInt(8)
                leftMargin = dpToPxInt(48)
                rightMargin = dpToPxInt(48)
            }
        )

        listLayout.addView(
            btnSelectBodyInsuranceExpiry,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                gravity = Gravity.RIGHT
                topMargin = dpToPxInt(8)
                leftMargin = dpToPxInt(48)
                rightMargin = dpToPxInt(48)
            }
        )

        listLayout.addView(
            checkboxCarThirdPartyDiscount,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        listLayout.addView(
            btnSelectThirdPartyInsuranceCompany,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                gravity = Gravity.RIGHT
                topMargin = dpToPxInt(8)
                leftMargin = dpToPxInt(48)
                rightMargin = dpToPxInt(48)
            }
        )

        listLayout.addView(
            btnSelectThirdPartyDiscount,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                gravity = Gravity.RIGHT
                topMargin = dpToPxInt(8)
                leftMargin = dpToPxInt(48)
                rightMargin = dpToPxInt(48)
            }
        )

        listLayout.addView(
            checkboxLifeInsurance,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        listLayout.addView(
            btnSelectLifeInsuranceCompany,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                gravity = Gravity.RIGHT
                topMargin = dpToPxInt(8)
                leftMargin = dpToPxInt(48)
                rightMargin = dpToPxInt(48)
            }
        )

        listLayout.addView(
            checkboxHaveLongTermAccount,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        listLayout.addView(
            btnSelectLongTermAccountBank,
            LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                gravity = Gravity.RIGHT
                topMargin = dpToPxInt(8)
                leftMargin = dpToPxInt(48)
                rightMargin = dpToPxInt(48)
            }
        )


        llContainer = listLayout
        // NestedScrollView takes a single child, the whole list.
        nestedScrollView.addView(
            llContainer, LayoutParamsFactory.linear(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            )
        )

        // The shadow lines up with the scroll view's top edge at 56dp and is added after it so it
        // draws above the list.
        mRootLayout.addView(
            mTopShadow,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPxInt(3))
                .apply {
                    topMargin = dpToPxInt(56)
                    gravity = Gravity.TOP
                }
        )


        btnSubmit = HSButton(context, R.attr.primaryButtonStyle, R.string.register).apply {
            backgroundTintList =
                ColorStateList.valueOf(context.getColorCompat(R.color.primary))
        }

        // A white bar that stays fixed at the bottom of the frame and keeps the submit button
        // visible while the list scrolls behind it.
        llButton = LinearLayout(context).apply {
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.CENTER
            addView(
                this@CarBodyDiscountSelectBottomSheet.btnSubmit, LayoutParamsFactory.linear(
                    LayoutParamsFactory.matchParent(),
                    48
                ).apply {
                    rightMargin = dpToPxInt(16)
                    leftMargin = dpToPxInt(16)
                }
            )
        }
        mRootLayout.addView(
            llButton,
            LayoutParamsFactory.frameWithGravity(
                LayoutParamsFactory.matchParent(),
                88,
                Gravity.BOTTOM
            )
        )

        bottomShadow = View(context).apply {
            setBackgroundResource(R.drawable.shadow_bottom)
        }

        // The bottom margin of 88 matches the height argument of the button bar, placing this
        // shadow on the bar's top edge.
        mRootLayout.addView(
            bottomShadow,
            LayoutParamsFactory.frameWithGravity(
                LayoutParamsFactory.matchParent(),
                dpToPxInt(3),
                Gravity.BOTTOM
            ).apply {
                bottomMargin = dpToPxInt(88)
            }
        )



        return frameLayout
    }

    fun bindClickListeners() {
        btnSubmit.setOnClickListener { onSubmitClick(it) }
        ivClose.setOnClickListener { onCloseClick(it) }

        btnSelectBodyDiscount.setOnClickListener { showBodyDiscountMenu(it) }
        btnSelectBodyInsuranceExpiry.setOnClickListener { onBodyInsuranceExpiryClick(it) }
        btnSelectThirdPartyInsuranceCompany.setOnClickListener { showThirdPartyCompanyMenu(it) }
        btnSelectThirdPartyDiscount.setOnClickListener { showThirdPartyDiscountMenu(it) }
        btnSelectLifeInsuranceCompany.setOnClickListener { showLifeInsuranceMenu(it) }
        btnSelectLongTermAccountBank.setOnClickListener { showLongTermAccountMenu(it) }
    }

    /**
     * Flips one cover. A missing key counts as off, so the first tap checks it. The matching pick
     * buttons are shown or hidden only when their visibility really has to change, and
     * beginDelayedTransition just before each change animates the list as the rows appear or
     * vanish. Values already picked are kept when a cover is turned off, so turning it back on
     * shows the earlier choices.
     */
    fun onCoverToggled(key: String, view: CheckableListItemView) {
        if (selectedCovers.containsKey(key) && selectedCovers[key] == true) {
            selectedCovers[key] = false
            view.setChecked(false)

            when (key) {
                "have_body_discount" -> {
                    if (isViewVisible(btnSelectBodyDiscount)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        hideView(btnSelectBodyDiscount)
                        hideView(btnSelectBodyInsuranceExpiry)
                    }
                }

                "third_party_discount" -> {
                    if (isViewVisible(btnSelectThirdPartyDiscount)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        hideView(btnSelectThirdPartyDiscount)
                        hideView(btnSelectThirdPartyInsuranceCompany)
                    }
                }

                "life_insurance" -> {
                    if (isViewVisible(btnSelectLifeInsuranceCompany)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        hideView(btnSelectLifeInsuranceCompany)
                    }
                }

                "long_term_account" -> {
                    if (isViewVisible(btnSelectLongTermAccountBank)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        hideView(btnSelectLongTermAccountBank)
                    }
                }
            }

        } else {
            selectedCovers[key] = true
            view.setChecked(true)

            when (key) {
                "have_body_discount" -> {
                    if (!isViewVisible(btnSelectBodyDiscount)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        showView(btnSelectBodyDiscount)
                        showView(btnSelectBodyInsuranceExpiry)
                    }
                }

                "third_party_discount" -> {
                    if (!isViewVisible(btnSelectThirdPartyDiscount)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        showView(btnSelectThirdPartyDiscount)
                        showView(btnSelectThirdPartyInsuranceCompany)
                    }
                }

                "life_insurance" -> {
                    if (!isViewVisible(btnSelectLifeInsuranceCompany)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        showView(btnSelectLifeInsuranceCompany)
                    }
                }

                "long_term_account" -> {
                    if (!isViewVisible(btnSelectLongTermAccountBank)) {
                        TransitionManager.beginDelayedTransition(llContainer)
                        showView(btnSelectLongTermAccountBank)
                    }
                }
            }
        }
    }

    /**
     * The hide and show helpers use GONE rather than INVISIBLE, so hidden buttons take no space in
     * the list.
     */
    fun isViewVisible(v: View): Boolean {
        return v.visibility == View.VISIBLE
    }

    fun hideView(v: View) {
        v.visibility = View.GONE
    }

    fun showView(v: View) {
        v.visibility = View.VISIBLE
    }

    /**
     * The picker opens on the stored expiry date, or on the default state of a new ExpiryDate when
     * none is set yet. It is shown through the activity's fragment manager, so nothing opens when
     * the context is not a BaseActivity.
     */
    private fun onBodyInsuranceExpiryClick(view: View) {
        // 13562 is the request code reported back in onDateSet
        val calendarBuilder = DatePickerBuilder.Builder().setType(13562)
            .setCancelable(true)

        val defaultExpiry = bodyInsuranceExpiry ?: ExpiryDate()
        calendarBuilder.setDate(
            defaultExpiry.day,
            defaultExpiry.month,
            defaultExpiry.year
        )

        val activity = context as? BaseActivity
        activity?.supportFragmentManager?.let { fm ->
            val bottomSheet = calendarBuilder
                .setCallback(this)
            bottomSheet.show(fm, "")
        }
    }

    /**
     * Ignores results carrying any other request code. It creates the ExpiryDate on the first
     * pick, updates it in place on later picks, and then switches the button to the formatted date
     * with the accent color.
     */
    override fun onDateSet(requestCode: Int, calendar: Calendar?, dayOfMonth: Int, month: Int, year: Int) {
        if (requestCode == 13562) {
            if (bodyInsuranceExpiry == null) {
                bodyInsuranceExpiry = ExpiryDate()
            }

            bodyInsuranceExpiry?.setDate(dayOfMonth, month, year)

            btnSelectBodyInsuranceExpiry.text = bodyInsuranceExpiry?.formatDate()
            applyHsButtonStroke(btnSelectBodyInsuranceExpiry, accentColor)
        }
    }


    /**
     * Sets stroke and text to the same color. It returns the button so it can be used inline where
     * the button is created.
     */
    fun applyHsButtonStroke(button: HSButton, color: Int): HSButton {
        button.setStrokeColor(
            ColorStateList.valueOf(
                color
            )
        )

        button.setTextColor(color)
        return button
    }

    fun applyArrowButtonStroke(button: ArrowButton, color: Int): ArrowButton {
        button.setStrokeColor(
            ColorStateList.valueOf(
                color
            )
        )

        button.setTextColor(color)
        return button
    }

    /**
     * Receives the values after onSubmitClick has cleared incomplete covers. Passing them back
     * into setSelection restores the same sheet state on the next showSheet.
     */
    interface SelectionListener {
        fun onConfirm(
            selectedCovers: HashMap<String, Boolean>,
            bodyDiscount: CarBodyDiscount?,
            bodyInsuranceExpiry: ExpiryDate?,
            thirdPartyDiscount: ThirdPartyDiscount?,
            thirdPartyCompany: InsureCompany?,
            lifeInsuranceCompany: InsureCompany?,
            longTermBank: Bank?
        )
    }
}
