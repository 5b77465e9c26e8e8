/*
 * Builds a wallet screen in code and exposes it through CreditCardContract. The screen shows a
 * card image with the card number, holder name and credit amount, two action buttons, and a list
 * of credit entries filtered by three chips. The constructor creates every view and nests them
 * under rootLayout, which the caller fetches with getRootLayout and attaches itself. Data comes in
 * through showCardInfo for the card header and through updateCreditData for the list, which goes
 * to the adapter given in setAdapter. User actions go out through the lambdas given to
 * setClickListeners and setChipListener.
 */
package app.ui4

import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.content.Context
import android.content.res.ColorStateList
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.CreditData
import app.ui.ViewFactories
import app.ui.ext.AppUtils
import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.ChipGroup
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.setTintCompat
import ir.mimelin.android.widget.CustomChipCreditFilter
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.horizontalScrollView
import splitties.dimensions.dip
import splitties.dimensions.dp
import splitties.resources.color
import splitties.views.dsl.core.imageView
import splitties.views.dsl.core.textView
import splitties.views.dsl.core.view
import ir.mimelin.android.R
import splitties.views.existingOrNewId

/**
 * Keeps direct references to every view it later updates, so each contract method writes straight
 * to a field without looking views up.
 */
class CreditCardView(ctx: Context) : CreditCardContract {

    private val context : Context
    /**
     * Not set in init; reading it before setAdapter has run throws
     * UninitializedPropertyAccessException, so updateCreditData depends on that call order.
     */
    private lateinit var adapter : CreditListAdapter

    private val cardNumberView : TextView
    private val nameView : TextView
    private val amountView : TextView
    private val increaseCreditButton : MaterialButton
    private val transferButton : MaterialButton
    private val infoView : TextView
    private val dividerView : View
    private val recyclerView : RecyclerView

    /**
     * Set to single selection and a single line in init, so the three filter chips stay on one row
     * that the enclosing horizontal scroll view can pan.
     */
    private val chipGroup : ChipGroup

    /**
     * The only view handed out to callers; everything built in init is nested below it.
     */
    private val rootLayout : LinearLayout

    init {
        context = ctx

        cardNumberView = context.textView {
            typeface = FontUtils.primaryFont(ctx)
            this.textSize = 20f
            setTextColor(color(R.color.on_primary))
            textDirection = 0
        }

        nameView = context.textView {
            typeface = FontUtils.secondaryFont(ctx)
            this.textSize = 16f
            setTextColor(color(R.color.on_primary))
            gravity = 0x00000005
        }

        amountView = context.textView {
            typeface = FontUtils.secondaryFont(ctx)
            this.textSize = 16f
            setTextColor(color(R.color.on_primary))
        }

        // getDimension returns pixels as a float and toInt truncates, so a 10.5 px dimension gives
        // a 10 px corner radius.
        val cornerRadius = context.resources.getDimension(R.dimen.action_button_corner_radius).toInt()

        // Built directly with a style attribute rather than through ViewFactories, so its icon,
        // ripple, insets and tint are each set explicitly below.
        increaseCreditButton = MaterialButton(
            /* context = */ ctx,
            /* attrs = */ null,
            /* defStyleAttr = */ R.attr.Widget_MaterialComponents_Button_UnelevatedButton_Icon
        ).apply {

            id = View.NO_ID
            setIconTintResource(R.color.on_primary)

            typeface = ResourcesCompat.getFont(context, R.font.title_font)
            textSize = 14f
            setText(R.string.increase_credit)
            iconGravity = 1
            setTextColor(color(R.color.on_primary))
            iconGravity = 2
            iconPadding = dip(8)
            // Zero top and bottom insets remove the button's default vertical inset, so the drawn
            // background fills the button's height.
            insetBottom = 0
            insetTop = 0
            setRippleColorResource(R.color.credit_card_ripple)
            setIconResource(R.drawable.ic_upload)
            this.cornerRadius = cornerRadius

            // The enabled entry comes first because ColorStateList uses the first spec that
            // matches; a disabled button falls through to the second entry and shows
            // old_price_text instead of brand_color.
            backgroundTintList = ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_enabled),
                    intArrayOf(-android.R.attr.state_enabled)
                ),
                intArrayOf(
                    ContextCompat.getColor(context, R.color.brand_color),
                    ContextCompat.getColor(context, R.color.old_price_text)
                )
            )

        }

        // The transfer button sits beside the increase-credit button.
        transferButton = ViewFactories.createOutlinedButton(
            this,
            R.string.transfer,
            R.color.avatar_background,
            0,
            0F,
            R.drawable.ic_swap_vertical_24,
            R.color.avatar_background,
            0,
            R.color.avatar_background,
            1, 0, 0)

        // The history icon goes in the third slot of setCompoundDrawablesWithIntrinsicBounds,
        // which is the right edge, with 8 dp between icon and text.
        infoView = context.textView {
            text = ViewExtensions.resolveString(this, R.string.credit_card_info)
            typeface = FontUtils.primaryFont(ctx)
            textSize = 14f
            setTextColor(color(R.color.secondary_icon_tint))
            compoundDrawablePadding = dip(8)

            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_history_24)
            // getDrawable can return null; the safe call then skips tinting, and the text is shown
            // without an icon.
            drawable?.setTintCompat(ViewExtensions.resolveColor(this, R.color.secondary_icon_tint))
            setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null)
        }

        dividerView = context.view<View> {
            setBackgroundColor(ViewExtensions.resolveColor(this, R.color.credit_card_background))
        }

        // Inflated with no parent, so the layout's root must be a RecyclerView or the cast throws
        // ClassCastException; its layout params come from the LinearLayout it is added to later.
        recyclerView = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE).let {
            it as LayoutInflater
        }.inflate(ir.mimelin.android.R.layout.recyclerview_with_scrollbars, null, false).let {
            it as RecyclerView
        }.apply {
            // Vertical and not reversed, so the first adapter item sits at the top of the list.
            layoutManager = LinearLayoutManager(null, RecyclerView.VERTICAL, false)
            isVerticalScrollBarEnabled = false
        }

        chipGroup = ChipGroup(ctx).apply {

            (this).isSingleSelection = true
            isSingleLine = true
            layoutDirection = View.LAYOUT_DIRECTION_RTL
        }

        // The first chip is kept in a variable because it is the one checked by default below. The
        // chipId values 1, 2 and 3 are what setChipListener's callback receives, not the chips'
        // view ids.
        val allChip = CustomChipCreditFilter(ctx).apply {
            title = "همه"
            chipId = 1
        }
        chipGroup.addView(allChip,ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))

        CustomChipCreditFilter(ctx).apply {
            title = "خرید از اعتبار"
            chipId = 2
        }.let {
            chipGroup.addView(it,ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        CustomChipCreditFilter(ctx).apply {
            title = "افزایش اعتبار"
            chipId = 3
        }.let {
            chipGroup.addView(it,ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        // Checked before any listener is attached, so this default selection never reaches the
        // callback passed to setChipListener.
        chipGroup.check(allChip.id)



        rootLayout = LinearLayout(context).apply {
            id = View.NO_ID
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_RTL

            backgroundResource = R.color.screen_background

            // A full-width divider at the very top, using the height that ViewExtensions supplies.
            addView(ViewFactories.createDivider(context),LinearLayout.LayoutParams(MATCH_PARENT,ViewExtensions.getDividerHeight(context)))

            // Switched to LTR inside an RTL root, so start and end in the constraints below mean
            // left and right on the card.
            ConstraintLayout(context).apply {
                id = View.NO_ID
                layoutDirection = View.LAYOUT_DIRECTION_LTR

                imageView {
                    id = View.NO_ID
                    setImageResource(R.drawable.ic_card_background)
                    adjustViewBounds = true
                }.let {
                    // A width and height of 0 let the constraints size the image. With all four
                    // edges pinned and a 340:173 ratio, the height follows the width: 680 px wide
                    // gives 346 px tall, and that sets the card's height.
                    addView(it, ConstraintLayout.LayoutParams(0,0).apply {
                        topToTop = PARENT_ID
                        bottomToBottom = PARENT_ID
                        dimensionRatio = "340:173"
                        startToStart = PARENT_ID
                        endToEnd = PARENT_ID
                        validate()
                    })
                }

                // Pinned to all four parent sides, so the card number is centered on the card with
                // 16 dp margins on either side.
                addView(cardNumberView, ConstraintLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT).apply {
                    topToTop = PARENT_ID
                    bottomToBottom = PARENT_ID
                    startToStart = PARENT_ID
                    endToEnd = PARENT_ID
                    marginStart = dip(16)
                    marginEnd = dip(16)
                    validate()
                })

                // Width 0 fills the space between amountView's end and the parent's end, and bias
                // 1 pushes the name toward the end. existingOrNewId gives amountView an id if it
                // lacks one, so this constraint can refer to it before amountView is added.
                addView(nameView, ConstraintLayout.LayoutParams(0,WRAP_CONTENT).apply {
                    endToEnd = PARENT_ID
                    marginEnd = dip(16)
                    bottomToBottom = PARENT_ID
                    bottomMargin = dip(16)
                    startToEnd = amountView.existingOrNewId

                    horizontalBias = 1f
                    validate()
                })

                // Anchored to the bottom-start corner with 16 dp margins, which places it on the
                // same baseline row as nameView.
                addView(amountView, ConstraintLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT).apply {
                    startToStart = PARENT_ID
                    marginStart = dip(16)
                    bottomToBottom = PARENT_ID
                    bottomMargin = dip(16)
                    validate()
                })
            }.let {
                addView(it,LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT))
            }

            // A horizontal row by default, so the two buttons sit side by side, each with 8 dp on
            // both sides.
            LinearLayout(context).apply {
                id = View.NO_ID

                addView(increaseCreditButton,LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    marginStart = dip(8)
                    marginEnd = dip(8)
                })
                addView(transferButton, LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                    marginStart = dip(8)
                    marginEnd = dip(8)
                })
            }.let {
                addView(it,LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT).apply {
                    marginStart = dip(8)
                    marginEnd = dip(8)
                    topMargin = dip(16)
                })
            }

            LinearLayout(context).apply {
                id = View.NO_ID
                orientation = LinearLayout.VERTICAL

                imageView {
                    setImageResource(R.drawable.background_navigation_wallet)
                }.let {
                    addView(it,LinearLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                        topMargin = dip(8)
                    })
                }

                addView(infoView,LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT).apply {
                    gravity = Gravity.TOP or Gravity.END
                    topMargin = dip(16)
                    marginStart = dip(16)
                })

                addView(dividerView,LinearLayout.LayoutParams(MATCH_PARENT,dip(1)).apply {
                    topMargin = dip(10)
                })

                // Created through the DSL on this LinearLayout instead of an explicit addView,
                // which places it after the divider and before the list.
                horizontalScrollView {
                    layoutDirection = View.LAYOUT_DIRECTION_RTL

                    addView(chipGroup, FrameLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT).apply {
                        gravity = -1
                        this.marginEnd = dip(8)
                        this.marginStart = dip(8)
                    })

                    layoutParams = FrameLayout.LayoutParams(WRAP_CONTENT,WRAP_CONTENT).apply {
                        gravity = -1
                    }
                }

                addView(recyclerView,LinearLayout.LayoutParams(MATCH_PARENT,WRAP_CONTENT))

            }.let {
                // The list section is wrapped in an elevated CardView that fills the rest of the
                // root, below a 24 dp gap.
                addView(CardView(ctx).apply {
                    backgroundResource = R.drawable.background_wallet_layout
                    cardElevation = dp(8)
                    addView(it, FrameLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT).apply {
                        gravity = -1
                    })
                },LinearLayout.LayoutParams(MATCH_PARENT,MATCH_PARENT).apply {
                    topMargin = dip(24)
                })
            }

        }

    }

    /**
     * With append set, the new entries go to the adapter's addCredits; otherwise setCredits
     * receives them. Either way this throws if setAdapter has not been called yet.
     */
    override fun updateCreditData(creditData: ArrayList<CreditData>, append: Boolean) {
        if (append) adapter.addCredits(creditData) else adapter.setCredits(creditData)
    }

    /**
     * Replaces any earlier listener on the group. Raw check events are routed through
     * onChipChecked, which turns a view id into the chip's chipId.
     */
    override fun setChipListener(listener: (Int) -> Unit) {
        chipGroup.setOnCheckedChangeListener { group, i ->
            onChipChecked(listener, group, i)
        }
    }

    /**
     * After trimming, creditAmount must hold only an integer: " 250000 " becomes 250000 before
     * formatting, while an empty or non-numeric string throws NumberFormatException. The number is
     * styled at 20 sp in the primary font and the currency word at 12 sp in the small font, both
     * in on_primary.
     */
    override fun showCardInfo(cardNumber: String, name: String, creditAmount: String) {
        cardNumberView.text = AppUtils.formatCardNumberSpaced(cardNumber)
        nameView.text = name
        amountView.text = AppUtils.buildJoinedSpan(
            bottomPrefix = AppUtils.formatNumber(creditAmount.trim().toLong()),
            bottomSuffix = " ${getContext().getString(R.string.toman)}",
            color1 = getContext().getColorCompat(R.color.on_primary),
            color2 = getContext().getColorCompat(R.color.on_primary),
            font1 = FontUtils.primaryFont(getContext()),
            font2 = FontUtils.smallFont(getContext()),
            bottomPrefixFontSize = 20f,
            bottomSuffixFontSize = 12f
        )
    }

    /**
     * Returns the context given to the constructor; showCardInfo uses it for strings, colors and
     * fonts.
     */
    override fun getContext(): Context {
        return context
    }

    /**
     * Each call replaces the buttons' previous click listeners; the clicked view is passed to the
     * handlers but they do not use it.
     */
    override fun setClickListeners(listenerTransfer: () -> Unit, listenerIncreaseCredit: () -> Unit) {
        increaseCreditButton.setOnClickListener { view ->
            onIncreaseCreditClick(listenerIncreaseCredit, view)
        }

        transferButton.setOnClickListener {
            onTransferClick(listenerTransfer, it)
        }
    }

    /**
     * Keeps the adapter for later updateCreditData calls and attaches it to the list, so this must
     * run before any data update.
     */
    override fun setAdapter(adapter: CreditListAdapter) {
        this.adapter = adapter
        recyclerView.adapter = adapter
    }

    /**
     * Nothing in this class attaches this layout to a parent; the caller has to add it.
     */
    override fun getRootLayout(): LinearLayout {
        return rootLayout
    }

    /**
     * Stateless handlers that live outside the instance and receive the callbacks as arguments.
     */
    companion object {

        private fun onIncreaseCreditClick(listenerIncreaseCredit: () -> Unit, view: View?) {
            listenerIncreaseCredit.invoke()
        }

        private fun onTransferClick(listenerTransfer: () -> Unit, view: View?) {
            listenerTransfer.invoke()
        }

        private fun onChipChecked(
            listener: (Int) -> Unit,
            chipGroup: ChipGroup,
            i: Int
        ) {
            // Runs once for each id in checkedChipIds, and only for values other than -1; when no
            // chip is checked the list is empty and the listener is not called. Each run finds the
            // view whose id is i, the id the group passed, and hands that chip's chipId to the
            // listener, so checking the second chip yields 2.
            for (checked in chipGroup.checkedChipIds.withIndex())
            {
                if (checked.value != -1) {
                    listener.invoke(chipGroup.findViewById<CustomChipCreditFilter>(i).chipId)
                }
            }
        }
    }
}
