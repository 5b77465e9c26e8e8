/*
 * Builds a top-up form entirely in code: a title, a hint line, an info line, a number field, an
 * amount field and a buy button, stacked in that order in a vertical LinearLayout inside a scroll
 * view. All views are created and wired in the init block. The buy button is created before the
 * two text watchers because both watchers read and change its enabled state. The button starts
 * disabled, and the watcher of whichever field was edited last decides whether it turns on. The
 * scroll root is attached through ActivityIntents.addView and only then stored as scrollView.
 */
package app.ui4

import androidx.core.content.ContextCompat
import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.databinding.InflaterUtils
import app.functions.Callback1
import app.ui.ViewFactories
import app.ui.ext.FontUtils
import app.ui.ext.ViewExtensions
import com.google.android.material.button.MaterialButton
import components.ViewComponent
import components.Views
import contexts.ContextResolver
import helpers.ViewGroupFactories
import intents.ActivityIntents
import ir.mimelin.android.R
import ir.mimelin.android.widget.CustomEditText
import org.jetbrains.anko._ScrollView
import ir.mimelin.android.R.attr
import styles.LayoutBuilder

class TopupFormView(ctx: Context) : ViewComponent {

	private val context = ctx
	override fun getContext(): Context {
		return context
	}

	/**
	 * Assigned last in init, once the whole tree is built and attached, and returned by
	 * getScrollView.
	 */
	private val scrollView: ScrollView
	override fun getScrollView(): ScrollView {
		return scrollView
	}

	val titleView: TextView
	val hintView: TextView
	val infoView: TextView
	val firstField: CustomEditText
	val amountField: CustomEditText

	private val submitButton: MaterialButton

	init {
		titleView = Views.factoryOf(ctx).create(TextView::class.java, Views.wrapContext(ctx, 0)).apply {
			id = View.NO_ID
			text = ViewExtensions.string(this, R.string.topup_operator)
			typeface = FontUtils.regular(ctx)
			setTextColor(ContextCompat.getColor(context, R.color.secondary_icon_tint))
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
			// The icon goes in the right-hand slot, which is the third argument of
			// setCompoundDrawablesWithIntrinsicBounds, and sits 8 dp from the text.
			setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(ctx, R.drawable.ic_money), null)
			compoundDrawablePadding = ViewFactories.dpToPx(this@TopupFormView, 8)
		}

		hintView = Views.factoryOf(ctx).create(TextView::class.java, Views.wrapContext(ctx, 0)).apply {
			id = View.NO_ID
			typeface = FontUtils.regular(ctx)
			setTextColor(ContextCompat.getColor(context, R.color.brand_color))
		}

		infoView = Views.factoryOf(ctx).create(TextView::class.java, Views.wrapContext(ctx, 0)).apply {
			id = View.NO_ID
			ViewExtensions.isGone(this)
			typeface = FontUtils.medium(ctx)
			setTextColor(ContextCompat.getColor(context, R.color.topup_form_text))
			gravity = Gravity.CENTER
			setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
		}

        firstField = CustomEditText(ctx).apply {
	        setTitle(ViewExtensions.string(this, R.string.topup_number_title))
	        setHint(ViewExtensions.string(this, R.string.topup_number_hint))
	        textAlignment = View.TEXT_ALIGNMENT_CENTER
	        // TYPE_NULL gives this field no soft-keyboard input type. isFocusableInTouchMode below
	        // still lets it take focus when touched.
	        setInputType(InputType.TYPE_NULL)
	        setLeftIcon(R.drawable.ic_mobile)
	        setLeftIconColorTint(R.color.secondary_icon_tint)
	        isFocusableInTouchMode = true
        }

        amountField = CustomEditText(ctx).apply {
	        setTitle(ViewExtensions.string(this, R.string.amount_title))
	        setHint(ViewExtensions.string(this, R.string.amount_hint))
	        setInputType(InputType.TYPE_CLASS_NUMBER)
	        // With at most nine digits, any digit-only entry (the largest is 999999999) stays
	        // below Int.MAX_VALUE (2147483647), so the amount watcher's toInt can parse it.
	        setMaxLength(9)
	        isFocusableInTouchMode = true
	        setPriceInputFormat()
        }

		// getDimension returns pixels as a float, and toInt truncates it; for example, 32.5
		// becomes a 32 px corner radius.
		val valueRadius = ctx.resources.getDimension(R.dimen.radius_16).toInt()
		val buttonContext = ContextResolver.resolve(LayoutBuilder(ctx).themedContext())

		// Uses the unelevated button style attribute as its default style, on a context resolved
		// from LayoutBuilder's themed context.
		submitButton = MaterialButton(
			Views.wrapContext(buttonContext, 0),
			null,
			attr.Widget_MaterialComponents_Button_UnelevatedButton
		).apply {
			id = View.NO_ID
			id = View.NO_ID
			setIconTintResource(R.color.avatar_background)
			typeface = FontUtils.getFont(context, R.font.label_font)
			textSize = 14f
			setText(R.string.topup_buy)
			setTextColor(ContextCompat.getColor(context, R.color.on_primary))
			// Zero top and bottom insets remove the vertical space MaterialButton reserves around
			// its background by default.
			insetBottom = 0
			insetTop = 0
			setRippleColorResource(R.color.credit_card_ripple)
			cornerRadius = valueRadius
		    val states = arrayOf(
			    intArrayOf(android.R.attr.state_enabled),
			    intArrayOf(-android.R.attr.state_enabled)
		    )
		    val colors = intArrayOf(
			    ContextCompat.getColor(context, R.color.avatar_background),
			    ContextCompat.getColor(context, R.color.gradient_end)
		    )
			backgroundTintList = ColorStateList(states, colors)
		    // Starts disabled; only the text watchers below can enable it.
		    isEnabled = false
			// This replaces the enabled/disabled list built just above, so the colors come from
			// the topup_form_background_tint_list resource in both states.
			backgroundTintList = ContextCompat.getColorStateList(context, R.color.topup_form_background_tint_list)
		}

		firstField.setHintTextColor(R.color.secondary_icon_tint, R.color.status_icon_default)
		amountField.setHintTextColor(R.color.secondary_icon_tint, R.color.status_icon_default)

		amountField.addTextChangedListener(
			object : TextWatcher {
				// Submitting needs an amount above 9999 and exactly 26 characters in the first field
				override fun afterTextChanged(editable: Editable?) {
					// An empty amount is read as "0", so clearing the field disables the button
					// instead of giving toInt an empty string.
					val amount = if (amountField.text.length == 0) "0" else amountField.text
					// "10000" enables the button when the first field holds 26 characters, "9999"
					// disables it.
					if (amount.trim().toInt() > 9999) {
						submitButton.isEnabled = firstField.text.length == 26
					} else {
						submitButton.isEnabled = false
					}
				}
				override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
			}
		)

		firstField.addTextChangedListener(
			object : TextWatcher {
				// Submitting needs exactly 26 characters here and more than four in the amount
				override fun afterTextChanged(editable: Editable?) {
					when {
						// Here the amount is judged only by its length, which must be more than
						// four characters; for example, 26 characters here with "10000" in the
						// amount enables the button, but with "9999" it stays disabled.
						editable?.length!! == 26 -> submitButton.isEnabled = amountField.text.length > 4
						else -> submitButton.isEnabled = false
					}
				}
				override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
			}
		)

		val inflater = ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		InflaterUtils.inflate(inflater)

		val scrollFactory: Callback1<Context, _ScrollView> = ViewGroupFactories.scrollViewFactory
		val scrollRoot = scrollFactory.invoke(ActivityIntents.wrapContext(ctx, 0))
		scrollRoot.isVerticalScrollBarEnabled = false

		val layout = LinearLayout(Views.wrapContext(scrollRoot.context, 0)).apply {
			id = View.NO_ID
			orientation = LinearLayout.VERTICAL
		}

		// marginStart and marginEnd exist from API 17 onward; below that, the code sets leftMargin
		// and rightMargin, which do not follow right-to-left layout.
		val sdkInt = Build.VERSION.SDK_INT

		// Children are added top to bottom in this order, spaced by top margins of 16, 32, 4, 52,
		// 32 and 32 dp.
		layout.addView(titleView, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.END or Gravity.TOP
			topMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			val end = ViewFactories.dpToPx(this@TopupFormView, 16)
			if (sdkInt >= 17) marginEnd = end else rightMargin = end
		})

		layout.addView(hintView, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER
			topMargin = ViewFactories.dpToPx(this@TopupFormView, 32)
			val start = ViewFactories.dpToPx(this@TopupFormView, 16)
			if (sdkInt >= 17) marginStart = start else leftMargin = start
			val end = ViewFactories.dpToPx(this@TopupFormView, 16)
			if (sdkInt >= 17) marginEnd = end else rightMargin = end
		})

		layout.addView(infoView, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.WRAP_CONTENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER
			topMargin = ViewFactories.dpToPx(this@TopupFormView, 4)
			val start = ViewFactories.dpToPx(this@TopupFormView, 16)
			if (sdkInt >= 17) marginStart = start else leftMargin = start
			val end = ViewFactories.dpToPx(this@TopupFormView, 16)
			if (sdkInt >= 17) marginEnd = end else rightMargin = end
		})

		// The fields and the button set their left and right margins directly, and because both
		// are 16 dp the result looks the same in either layout direction.
		layout.addView(firstField, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER
			rightMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			leftMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			topMargin = ViewFactories.dpToPx(this@TopupFormView, 52)
		})

		layout.addView(amountField, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER
			rightMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			leftMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			topMargin = ViewFactories.dpToPx(this@TopupFormView, 32)
		})

		layout.addView(submitButton, LinearLayout.LayoutParams(
			LinearLayout.LayoutParams.MATCH_PARENT,
			LinearLayout.LayoutParams.WRAP_CONTENT
		).apply {
			gravity = Gravity.CENTER
			rightMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			leftMargin = ViewFactories.dpToPx(this@TopupFormView, 16)
			topMargin = ViewFactories.dpToPx(this@TopupFormView, 32)
		})

		scrollRoot.addView(layout, FrameLayout.LayoutParams(
			FrameLayout.LayoutParams.MATCH_PARENT,
			FrameLayout.LayoutParams.WRAP_CONTENT
		).apply {
			// -1 equals FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY, so the layout keeps the
			// default top-start placement.
			gravity = -1
		})
		// The root is stored in scrollView only after this call, so getScrollView returns the same
		// view that was added here.
		ActivityIntents.addView(ctx, scrollRoot)
		scrollView = scrollRoot
	}
}
