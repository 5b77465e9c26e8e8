/*
 * Shows a bottom-sheet dialog where the user ticks extra insurance covers from six fixed options
 * and submits them. The view tree is built once, from the constructor. The selection lives in
 * selectedCovers, keyed by fixed strings such as "glass_break", and each checkbox click flips its
 * own key through toggleCover. Callers chain setListener and setSelectedCovers, then call show(),
 * which binds the buttons, copies the map into the checkboxes, attaches the view to the dialog and
 * configures its BottomSheetBehavior. Submit hands the internal map to the listener and dismisses,
 * while close or swiping the sheet hidden only dismisses.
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
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.bill.LayoutParamsFactory
import app.ui.ext.Logger
import app.ui.ext.ViewExtensions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import ir.mimelin.android.widget.CheckableListItemView
import ir.mimelin.android.widget.HSButton
import ir.mimelin.android.widget.HSTextView

/**
 * A plain holder, not a View: it owns the dialog and its views, and createContentView runs only
 * through init, so each instance builds its views once.
 */
class ExtraCoverSelectBottomSheet(private val context: Context) {
    
    /**
     * The six checkbox fields below each pair with one fixed key in selectedCovers through their
     * own click handler.
     */
    private lateinit var rootLayout: FrameLayout
    private lateinit var topShadow: View
    private lateinit var scrollView: NestedScrollView
    private lateinit var llContainer: LinearLayout
    private lateinit var checkboxGlassBreak: CheckableListItemView
    private lateinit var checkboxAcidicSpray: CheckableListItemView
    private lateinit var checkboxNaturalDisaster: CheckableListItemView
    private lateinit var checkboxAccessoryRobbery: CheckableListItemView
    private lateinit var checkboxMarketFluctuation: CheckableListItemView
    private lateinit var checkboxTransportation: CheckableListItemView
    private lateinit var tvTitle: HSTextView
    private lateinit var ivClose: ImageView
    private lateinit var llButton: LinearLayout
    private lateinit var btnSubmit: HSButton
    private lateinit var bottomShadow: View
    
    /**
     * Created in setupDialog and set to null by dismiss(). Every use is a null-checked call.
     */
    private var dialog: BottomSheetDialog? = null
    /**
     * Receives the selection on submit. While it is null, submit only dismisses.
     */
    private var listener: SelectionListener? = null
    
    /**
     * Taken in show() from the dialog's sheet container; it is null until show() runs.
     */
    private var behavior: BottomSheetBehavior<*>? = null
    /**
     * Kept so that show() can remove the callback it added on an earlier call before adding a new
     * one.
     */
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    /**
     * This is the rootLayout returned by createContentView. show() attaches it to the dialog and
     * reads its parent to reach the behavior.
     */
    private var contentView: View? = null
    /**
     * Scales the top-corner radius that the root draws: 0 gives the full 16dp, 0.5 gives 8dp, and
     * 1 gives square corners.
     */
    private var cornerFraction: Float = 0f
    
    // Selected covers map
    private val selectedCovers = hashMapOf<String, Boolean>()
    
    /**
     * A single-method interface, so callers can pass a lambda. It receives the sheet's own map,
     * which holds only keys set by setSelectedCovers or toggled, and false means unticked.
     */
    fun interface SelectionListener {
        fun onCoversSelected(selectedCovers: HashMap<String, Boolean>)
    }
    
    companion object {
    }
    

    
    /**
     * Building the views here means every lateinit view exists before setListener,
     * setSelectedCovers or show can run.
     */
    init {
        setupDialog()
    }
    
    /**
     * Called from the sheet callback when the sheet reaches STATE_HIDDEN, so swiping it away ends
     * the same way as the close button.
     */
    private fun onSheetHidden() {
        dismiss()
    }
    
    private fun getCornerFraction(): Float {
        return cornerFraction
    }
    
    /**
     * Builds a 56dp header with a close icon and a title, a scrolling list of six checkboxes below
     * it, and a white button bar pinned to the bottom. Thin shadows sit on the list's top edge and
     * on the bar's top edge. In a FrameLayout, later children draw on top, so adding the shadows
     * and the bar after the scroll view keeps them over the list.
     */
    private fun createContentView(): View {
        // Root FrameLayout with custom top-corner drawing
        rootLayout = object : FrameLayout(context) {
            // This fill paint uses the header colour for the rounded strip drawn behind the
            // children.
            private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.FILL
                color = context.getColorCompat(R.color.leylo_morningMist)
            }
            
            // dispatchDraw runs after the view's background and before its children, so the 32dp
            // strip lies over the background colour and under the header views. The radius is read
            // on every draw: with cornerFraction 0.25 it is 16dp × 0.75 = 12dp.
            override fun dispatchDraw(canvas: Canvas?) {
                val cornerRadius = 16.dpToPxInt() * (1f - getCornerFraction())
                canvas?.drawRoundRect(
                    RectF(0f, 0f, measuredWidth.toFloat(), 32.intDpToPx().toFloat()),
                    cornerRadius, cornerRadius, paint
                )
                super.dispatchDraw(canvas)
            }
            fun getTopCornerPaint(): Paint = paint
        }

        tvTitle = HSTextView(
            context = context,
            fontRes = R.font.kalameh_medium,
            sizeSp = 14f,
            colorRes = R.color.leylo_charcoal
        ).apply {
            setText(R.string.show_extra_coverages)
        }


        // Close ImageView
        ivClose =  ImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
            setColorFilter(context.getColorCompat(R.color.leylo_light_blue))
            setImageResource(R.drawable.ic_close)
            setPadding(8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt(), 8.dpToPxInt())
            // The click handler is attached later, in bindClickListeners, and not here.
            ViewExtensions.setSelectableItemBackground(this)
            isClickable = true
        }


        rootLayout.addView(
            ivClose,
            LayoutParamsFactory.frameParams(32, 32, Gravity.TOP or Gravity.RIGHT).apply {
                // Pins the icon to the top-right corner, 12dp from the right edge.
                rightMargin = 12.dpToPxInt()
                topMargin = 8.dpToPxInt()
            }
        )

        rootLayout.addView(
            tvTitle,
            LayoutParamsFactory.frameParams(
                LayoutParamsFactory.wrapContent(),
                LayoutParamsFactory.wrapContent(),
                Gravity.TOP or Gravity.RIGHT
            ).apply {
                // The 56dp right margin leaves room for the close icon at the right edge, so the
                // title sits beside it, not under it.
                rightMargin = 56.dpToPxInt()
                topMargin = 12.dpToPxInt()
            }
        )
        
        // Top shadow view
        topShadow = View(context).apply {
            setBackgroundResource(R.drawable.dr_top_shadow)
        }
        
        // NestedScrollView with LinearLayout container
        scrollView = NestedScrollView(context)
        
        // Add NestedScrollView to root layout
        rootLayout.addView(scrollView, LayoutParamsFactory.frameParams(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.matchParent()
        ).apply {
            // Starts the list below the 56dp header. The top shadow uses the same 56dp margin, so
            // it lands on the list's top edge.
            topMargin = 56.dpToPxInt()
        })
        
        llContainer = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // The 120dp bottom padding, drawn with clipToPadding off, lets the last checkboxes
            // scroll up above the bottom button bar instead of staying behind it.
            clipToPadding = false
            setPadding(0, 0, 0, 120.dpToPxInt())
            
            // Glass Break Cover Checkbox
            checkboxGlassBreak = CheckableListItemView(context).apply {
                setTitle(R.string.broken_screen_caption)
                // init is still running here and selectedCovers is still empty, so every box
                // starts unchecked. show() applies the real states later.
                setChecked(selectedCovers.containsKey("glass_break") && selectedCovers["glass_break"] == true)
                setOnClickListener { onGlassBreakClick(it) }
            }
            
            // Acidic Spray Cover Checkbox
            checkboxAcidicSpray = CheckableListItemView(context).apply {
                setTitle(R.string.corrosive_spray_hint)
                setChecked(selectedCovers.containsKey("acidic_spray") && selectedCovers["acidic_spray"] == true)
                setOnClickListener { onAcidicSprayClick(it) }
            }
            
            // Natural Disaster Cover Checkbox
            checkboxNaturalDisaster = CheckableListItemView(context).apply {
                setTitle(R.string.natural_disaster_caption)
                setChecked(selectedCovers.containsKey("natural_disaster") && selectedCovers["natural_disaster"] == true)
                setOnClickListener { onNaturalDisasterClick(it) }
            }
            
            // Accessory Robbery Cover Checkbox
            checkboxAccessoryRobbery = CheckableListItemView(context).apply {
                setTitle(R.string.theft_cover)
                setChecked(selectedCovers.containsKey("accessory_robbery") && selectedCovers["accessory_robbery"] == true)
                setOnClickListener { onAccessoryRobberyClick(it) }
            }
            
            // Market Fluctuation Cover Checkbox
            checkboxMarketFluctuation = CheckableListItemView(context).apply {
                setTitle(R.string.market_fluctuation_cover)
                setChecked(selectedCovers.containsKey("market_fluctuation") && selectedCovers["market_fluctuation"] == true)
                setOnClickListener { onMarketFluctuationClick(it) }
            }
            
            // Transportation Cover Checkbox
            checkboxTransportation = CheckableListItemView(context).apply {
                setTitle(R.string.transportation_cover)
                setChecked(selectedCovers.containsKey("transportation") && selectedCovers["transportation"] == true)
                setOnClickListener { onTransportationClick(it) }
            }
            
            // Add all checkboxes to container
            addView(checkboxGlassBreak, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ))
            addView(checkboxAcidicSpray, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ))
            addView(checkboxNaturalDisaster, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ))
            addView(checkboxAccessoryRobbery, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ))
            addView(checkboxMarketFluctuation, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ))
            addView(checkboxTransportation, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                LayoutParamsFactory.wrapContent()
            ))
        }
        
        // Add LinearLayout to NestedScrollView
        scrollView.addView(llContainer, LayoutParamsFactory.linearParams(
            LayoutParamsFactory.matchParent(),
            LayoutParamsFactory.wrapContent()
        ))
        
        // Add top shadow to root layout
        rootLayout.addView(topShadow, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            3.dpToPxInt()
        ).apply {
            gravity = Gravity.TOP
            topMargin = 56.dpToPxInt()
        })
        
        // Submit button and its container
        btnSubmit = HSButton(
            context = context,
            buttonType = R.attr.mainButtonStyle,
            buttonText = R.string.submit
        ).apply {
            // The tint replaces the button style's background colour with the same light blue used
            // on the close icon.
            setBackgroundTintList(ColorStateList.valueOf(context.getColorCompat(R.color.leylo_light_blue)))
        }
        
        // A white bar that centres the submit button, with 16dp side margins.
        llButton = LinearLayout(context).apply {
            setBackgroundColor(Color.WHITE)
            gravity = Gravity.CENTER
            addView(btnSubmit, LayoutParamsFactory.linearParams(
                LayoutParamsFactory.matchParent(),
                48
            ).apply {
                rightMargin = 16.dpToPxInt()
                leftMargin = 16.dpToPxInt()
            })
        }
        
        // Add button layout to root layout
        rootLayout.addView(llButton, LayoutParamsFactory.frameParams(
            LayoutParamsFactory.matchParent(),
            88,
            Gravity.BOTTOM
        ))
        
        // Add bottom shadow
        bottomShadow = View(context).apply {
            setBackgroundResource(R.drawable.dr_bottom_shadow)
        }
        rootLayout.addView(bottomShadow, LayoutParamsFactory.frameParams(
            LayoutParamsFactory.matchParent(),
            3,
            Gravity.BOTTOM
        ).apply {
            // Lifts the shadow 88dp so it sits on the top edge of the button bar, not behind it at
            // the bottom.
            bottomMargin = 88.dpToPxInt()
        })
        
        return rootLayout
    }
    
    // Handle checkbox clicks
    private fun onGlassBreakClick(view: View) {
        // The cast holds because each of these six handlers is set only on its own
        // CheckableListItemView.
        toggleCover("glass_break", view as CheckableListItemView)
    }
    
    private fun onAcidicSprayClick(view: View) {
        toggleCover("acidic_spray", view as CheckableListItemView)
    }
    
    private fun onNaturalDisasterClick(view: View) {
        toggleCover("natural_disaster", view as CheckableListItemView)
    }
    
    private fun onAccessoryRobberyClick(view: View) {
        toggleCover("accessory_robbery", view as CheckableListItemView)
    }
    
    private fun onMarketFluctuationClick(view: View) {
        toggleCover("market_fluctuation", view as CheckableListItemView)
    }
    
    private fun onTransportationClick(view: View) {
        toggleCover("transportation", view as CheckableListItemView)
    }
    
    // Submit button click
    private fun onSubmitClick(view: View) {
        // Passes the internal map itself, not a copy, then dismisses. With no listener set, submit
        // acts like close.
        listener?.onCoversSelected(selectedCovers)
        dismiss()
    }
    
    // Close button click
    private fun onCloseClick(view: View) {
        dismiss()
    }
    
    private fun dismiss() {
        // Dismisses the dialog and drops the reference, so later calls through dialog are skipped.
        dialog?.dismiss()
        dialog = null
    }
    
    // Setup dialog
    private fun setupDialog() {
        // Create content view
        contentView = createContentView()
        
        // Fills the whole root with this colour, and the root's dispatchDraw then paints its top
        // strip over it.
        contentView?.setBackgroundColor(context.getColorCompat(R.color.leylo_skyLightMist))
        
        // Create bottom sheet dialog
        dialog = BottomSheetDialog(context, R.style.BottomSheetDialogTheme)
    }
    
    /**
     * Flips one key. A true entry becomes false, and a missing or false entry becomes true, so the
     * first click on an absent key ticks it. The map and the checkbox change together, which keeps
     * them in step. For example, {glass_break=true} becomes {glass_break=false} after a click, and
     * the key stays in the map.
     */
    private fun toggleCover(coverKey: String, checkBox: CheckableListItemView) {
        if (selectedCovers.containsKey(coverKey) == true &&  selectedCovers[coverKey] == true) {
            selectedCovers[coverKey] = false
            checkBox.setChecked(false)
        } else {
            selectedCovers[coverKey] = true
            checkBox.setChecked(true)
        }
    }
    
    // Public API
    
    /**
     * Binds click listeners of the submit and close buttons.
     */
    private fun bindClickListeners() {
        // Bound in show(). setOnClickListener replaces any earlier listener, so each button keeps
        // one listener however many times show() runs.
        btnSubmit.setOnClickListener { onSubmitClick(it) }
        ivClose.setOnClickListener { onCloseClick(it) }
    }
    
    /**
     * Returns this so the call can be chained with setSelectedCovers and show.
     */
    fun setListener(listener: SelectionListener): ExtraCoverSelectBottomSheet {
        this.listener = listener
        return this
    }
    
    /**
     * Replaces the whole selection with a copy of the caller's entries, so toggles never write
     * into the caller's map. The checkboxes update only when show() runs. Keys other than the six
     * fixed ones are kept but have no checkbox.
     */
    fun setSelectedCovers(selectedCovers: HashMap<String, Boolean>): ExtraCoverSelectBottomSheet {
        // Copy the incoming selectedCovers to our internal map
        this.selectedCovers.clear()
        this.selectedCovers.putAll(selectedCovers)
        return this
    }
    
    /**
     * The steps must run in this order. The content view has a parent only after setContentView,
     * and BottomSheetBehavior.from needs that parent, the sheet container the dialog creates, or
     * it throws.
     */
    fun show() {
        bindClickListeners()
        
        // Sync checkboxes with selectedCovers data
        checkboxGlassBreak.setChecked(selectedCovers["glass_break"] ?: false)
        // A missing key counts as false, so any cover absent from the map shows unchecked.
        checkboxAcidicSpray.setChecked(selectedCovers["acidic_spray"] ?: false)
        checkboxNaturalDisaster.setChecked(selectedCovers["natural_disaster"] ?: false)
        checkboxAccessoryRobbery.setChecked(selectedCovers["accessory_robbery"] ?: false)
        checkboxMarketFluctuation.setChecked(selectedCovers["market_fluctuation"] ?: false)
        checkboxTransportation.setChecked(selectedCovers["transportation"] ?: false)
        
        // Set content view
        dialog?.setContentView(contentView!!)
        // setContentView has just placed contentView inside the dialog's sheet container, so this
        // parent exists.
        val parent = contentView?.parent
        behavior = BottomSheetBehavior.from(parent as View)
        
        // The behavior is configured before dialog.show(), so the sheet opens expanded. The 300dp
        // peek height matters only once the sheet is collapsed.
        behavior?.let { b ->
            // Set initial state to EXPANDED
            b.state = BottomSheetBehavior.STATE_EXPANDED
            // Set peek height
            b.peekHeight = 300.dpToPxInt()
            
            // Log state changes; dismiss when hidden
            sheetCallback?.let { b.removeBottomSheetCallback(it) }
            // Removing the stored callback first stops repeated show() calls from stacking
            // duplicates, and also stores the new one for the next call.
            b.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(v: View, newState: Int) {
                    when (newState) {
                        BottomSheetBehavior.STATE_HIDDEN -> {
                            Logger.debug("ExtraCoverSelectBottomSheet , state= STATE_HIDDEN")
                            // Hiding by swipe runs the same dismiss as close, without calling the
                            // listener.
                            onSheetHidden()
                        }
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            Logger.debug("ExtraCoverSelectBottomSheet , state= STATE_EXPANDED")
                        }
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            Logger.debug("ExtraCoverSelectBottomSheet , state= STATE_COLLAPSED")
                        }
                        BottomSheetBehavior.STATE_DRAGGING -> {
                            Logger.debug("ExtraCoverSelectBottomSheet , state= STATE_DRAGGING")
                        }
                        BottomSheetBehavior.STATE_SETTLING -> {
                            Logger.debug("ExtraCoverSelectBottomSheet , state= STATE_SETTLING")
                        }
                        BottomSheetBehavior.STATE_HALF_EXPANDED -> {
                            Logger.debug("ExtraCoverSelectBottomSheet , state= STATE_HALF_EXPANDED")
                        }
                    }
                }
                
                // Called repeatedly while the sheet moves, and only logs the offset.
                override fun onSlide(v: View, slideOffset: Float) {
                    Logger.debug("ExtraCoverSelectBottomSheet , progress: $slideOffset ")
                }
            }.also { sheetCallback = it })
        }
        
        dialog?.show()
    }
}
