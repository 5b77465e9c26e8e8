/*
 * Extension functions and a static wrapper object for small Android UI chores: visibility and
 * enabled state, padding, tints, theme lookups, system-bar appearance, Glide image loading, input
 * filters and listeners, and price text styled with spans. Most functions act only on their
 * receiver and need no call order. The button-loading pair shares state by passing a FrameLayout
 * through the button's tag. The price formatters read strings and dimensions through Base.get().
 * Two helpers change private framework fields by reflection and catch the lookup failures, and the
 * ViewExtensions object forwards to the extensions so Java code can call them as static methods.
 */
package app.ui.ext

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.InputFilter
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.resources.TextAppearance
import com.google.android.material.slider.Slider
import com.google.android.material.tooltip.TooltipDrawable
import ir.mimelin.android.R

import app.bill.GestureClickListener
import app.bill.ItemClickCallback

import ir.mimelin.android.Base
import ir.mimelin.android.helper.CustomTypefaceSpan
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat

import org.jetbrains.anko.dip

/**
 * Returns milliseconds since the epoch as a decimal string. The receiver Context is not read.
 */
fun Context.getTimestamp(): String {
    return System.currentTimeMillis().toString()
}

fun View.disable() {
    isEnabled = false
}

/**
 * Each side goes through dpToPxInt separately, so a call such as (16, 8, 16, 8) keeps its
 * proportions in pixels.
 */
fun View.setPaddingDp(left: Int, top: Int, right: Int, bottom: Int) {
    setPadding(
        dpToPxInt(left),
        dpToPxInt(top),
        dpToPxInt(right),
        dpToPxInt(bottom)
    )
}

fun View.enable() {
    isEnabled = true
}

fun View.getDimen(id: Int): Int {
    return context.getColorCompat(id)
}

fun View.getColorFromRes(res: Int): Int = ContextCompat.getColor(context, res)

fun View.getStringRes(res: Int): String {
    return context.getString(res)
}

/**
 * Applies the color twice: as a color filter on the current drawable and as the view's image tint
 * list. Both resolve the same color resource id.
 */
fun ImageView.setTintColor(colorId: Int) {
    this.setColorFilter(
        ContextCompat.getColor(
            context,
            colorId
        )
    )
    // The tint list holds a single color for every state, so pressed or disabled states get no
    // other shade.
    ImageViewCompat.setImageTintList(
        this, ColorStateList.valueOf(
            ContextCompat.getColor(
                context, colorId
            )
        )
    )
}

/**
 * Recolors the value labels of a Material slider by reaching the private "labels" field declared
 * on Slider's superclass.
 */
@SuppressLint("RestrictedApi")
fun Slider.setSliderLabelColor(textAppearanceId: Int) {
    try {
        val baseSliderCls =
            Slider::class.java.superclass
        if (baseSliderCls != null) {
            val field =
                baseSliderCls.getDeclaredField("labels")
            field.isAccessible = true
            // The as? cast checks only that the object is a List, not its element type. If the
            // field holds no list or an empty one, nothing is changed.
            val labels =
                field[this] as? List<TooltipDrawable>
            if (!labels.isNullOrEmpty()) {
                labels.forEach {
                    // Each label gets its own TextAppearance built from the same style id.
                    it.setTextAppearance(
                        TextAppearance(
                            context,
                            textAppearanceId
                        )
                    )
                }
            }
        }
    } catch (e: NoSuchFieldException) {
        e.printStackTrace()
    } catch (e: IllegalAccessException) {
        e.printStackTrace()
    }
}

/**
 * Hides with GONE rather than INVISIBLE, so a hidden view takes up no layout space.
 */
fun View.setVisibleIf(show: Boolean) {
    if (show) this.setVisible() else this.setGone()
}

fun View.setVisible() {
    // Visibility is written only when it differs from the current value.
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.toggleVisibility() {
    // Any state other than VISIBLE, INVISIBLE included, makes the view VISIBLE.
    if (visibility == View.VISIBLE)
        setGone()
    else
        setVisible()
}

fun View.setGone() {
    if (visibility != View.GONE) visibility = View.GONE
}

/**
 * The default sizeBig is the price dimension in pixels divided by the font scale. For example, 48
 * px at fontScale 1.2 gives 40, which offsets the user's text-size setting.
 */
fun String.formatPriceSpannable(
    sizeBig: Float = Base.get().resources.getDimensionPixelSize(
        R.dimen.money_item_price_size_view
    ).toFloat() / Configuration(
        Base.get().resources?.configuration
    ).fontScale,
): SpannableStringBuilder {
    // An empty string counts as 0. Any other non-numeric text makes toLong throw, and this
    // function does not catch it.
    val priceWithSeparator =
        AppUtils.formatNumber(if (this@formatPriceSpannable.isEmpty()) 0 else this@formatPriceSpannable.toLong())
    val fullStrPrice =
        Base.get().getString(R.string.amount_unit_value, priceWithSeparator)

    val newSizeBig = Base.get().resources.getDimensionPixelSize(
        R.dimen.money_item_price_size_view
    ).toFloat() / Configuration(
        Base.get().resources?.configuration
    ).fontScale

    // The unit text is sized from money_unit_size_view with the same font-scale division as the
    // price.
    val sizeSmall = Base.get().resources.getDimensionPixelSize(
        R.dimen.money_unit_size_view
    ).toFloat() / Configuration(
        Base.get().resources?.configuration
    ).fontScale

    val spannable = SpannableStringBuilder(fullStrPrice)

    // The price span covers characters 0 to priceWithSeparator.length. The offsets are right only
    // when amount_unit_value puts the number first.
    spannable.setSpan(
        CustomTypefaceSpan(
            "",
            FontUtils.getPriceTypeface(Base.get()),
            sizeBig
        ),
        0,
        priceWithSeparator.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )

    // The unit span starts one character after the number, skipping a single separator. For a
    // formatted number 5 characters long, it runs from index 6 to the end of the full string.
    spannable.setSpan(
        CustomTypefaceSpan(
            "",
            FontUtils.getUnitTypeface(Base.get()),
            sizeSmall
        ),
        priceWithSeparator.length + 1,
        fullStrPrice.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return spannable
}

/**
 * A size of -1 means the matching dimension resource is used, divided by the font scale. Any other
 * value is taken as-is.
 */
fun String.formatPriceWithSizes(
    sizeBig: Int = -1,
    sizeSmall: Int = -1
): SpannableStringBuilder {
    var priceWithSeparator = ""
    // A parse failure is caught and leaves priceWithSeparator empty. The big span then covers 0..0
    // and the unit span starts at index 1.
    try {
        priceWithSeparator =
            AppUtils.formatNumber(if (this@formatPriceWithSizes.isEmpty()) 0 else this@formatPriceWithSizes.toLong())
    } catch (e: Exception) {
    }

    val fullStrPrice =
        Base.get().getString(R.string.amount_unit_value, priceWithSeparator)

    // Unlike formatPriceSpannable, the default big size here comes from
    // money_item_price_big_size_view, and money_item_price_size_view becomes the small size.
    val newSizeBig = if (sizeBig != -1) sizeBig.toFloat() else Base.get().resources.getDimensionPixelSize(
        R.dimen.money_item_price_big_size_view
    ).toFloat() / Configuration(
        Base.get().resources?.configuration
    ).fontScale

    val newSizeSmall = if (sizeSmall != -1) sizeSmall.toFloat() else Base.get().resources.getDimensionPixelSize(
        R.dimen.money_item_price_size_view
    ).toFloat() / Configuration(
        Base.get().resources?.configuration
    ).fontScale

    val spannable = SpannableStringBuilder(fullStrPrice)

    spannable.setSpan(
        CustomTypefaceSpan(
            "",
            FontUtils.getPriceTypeface(Base.get()),
            newSizeBig
        ),
        0,
        priceWithSeparator.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )

    spannable.setSpan(
        CustomTypefaceSpan(
            "",
            FontUtils.getUnitTypeface(Base.get()),
            newSizeSmall
        ),
        priceWithSeparator.length + 1,
        fullStrPrice.length,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
    )
    return spannable
}

/**
 * Resolves the theme's actionBarSize into pixels for the current display metrics. If the attribute
 * cannot be resolved, it falls back to 56 dp.
 */
fun Context.getActionBarHeight(): Int {
    val tv = TypedValue()
    if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true))
        return TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
    return dpToPxInt(56)
}

/**
 * The result of resolveAttribute is ignored. If the theme lacks statusBarColor, this returns
 * whatever is in the TypedValue's data field.
 */
fun Context.getStatusBarColor(): Int {
    val typedValue = TypedValue()
    val theme = this.theme
    theme.resolveAttribute(android.R.attr.statusBarColor, typedValue, true)
    return typedValue.data
}

fun Context.getPrimaryColor(): Int {
    // The style id passed is the data field of a fresh TypedValue. getColor falls back to 0 when
    // colorPrimary is absent, and recycle releases the TypedArray after the read.
    return obtainStyledAttributes(TypedValue().data, intArrayOf(R.attr.colorPrimary)).run {
        getColor(0, 0).also { recycle() }
    }
}

/**
 * Half a dip can truncate to 0 pixels on low-density screens, so 1 dip is used then. At density
 * 1.5, for example, 0.5 dip becomes 0 and the result is 1 px; at density 3 it is 1 px from 0.5
 * dip.
 */
fun Context.getDividerHeight(): Int {
    return if (dip(
            .5F
        ) != 0
    ) dip(.5F)
    else dip(1)
}

/** The divider line's height, as layouts read it. */
@get:JvmName("dividerHeightProperty")
val Context.dividerHeight: Int get() = getDividerHeight()

fun Context.dividerHeight(): Int = getDividerHeight()

/**
 * Replaces any existing background with a new rounded rectangle filled with inputDimBg. The
 * default radius is 8 dip, converted to pixels.
 */
fun View.setRoundedBackground(radius: Int = dip(8)) {
    val drawable = GradientDrawable()
    drawable.cornerRadius = radius.toFloat()
    drawable.setColor(ContextCompat.getColor(context, R.color.inputDimBg))
    background = drawable
}

/**
 * The alpha-highlight shimmer sweeps between 70% and full opacity.
 */
fun ShimmerFrameLayout.setShimmerConfig() {
    setShimmer(
        Shimmer.AlphaHighlightBuilder().setBaseAlpha(
            0.7f
        ).setHighlightAlpha(1f).build()
    )
}

/**
 * ViewGroups always get the bounded selectable background. Other views get the borderless ripple
 * from Lollipop on and the bounded one before that.
 */
fun View.setSelectableBackgroundAdaptive() {
    if (this is ViewGroup) {
        this.let {
            setBackgroundResource(it.context.resolveThemeAttribute(android.R.attr.selectableItemBackground))
        }
    } else {
        setBackgroundResource(
            this.context.resolveThemeAttribute(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    android.R.attr.selectableItemBackgroundBorderless
                } else {
                    android.R.attr.selectableItemBackground
                }
            )
        )
    }
}

/**
 * Sets the bounded selectable background from the theme, whatever the view type.
 */
fun View.setSelectableItemBackground() {
    setBackgroundResource(context.resolveThemeAttribute(android.R.attr.selectableItemBackground))
}

fun EditText.setNoLettersFilter() {
    // Assigning a new array replaces every filter already on the field, a length limit included.
    filters = arrayOf(object : InputFilter {
        override fun filter(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            source?.apply {
                // Any letter in the inserted text drops the whole insertion.
                // Returning "" discards the insertion, and null keeps it as typed.
                if (any { "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(it) })  return ""
            }
            return null
        }
    })
}

fun ImageView.loadImage(context: Context, url: String) {
    Glide.with(context).applyDefaultRequestOptions(
        RequestOptions().placeholder(null).error(null)
    ).load(url).into(this)
}

/**
 * Crops to fill the view's bounds and shows the given drawable resource until the image arrives.
 */
fun ImageView.loadImageWithPlaceholder(context: Context, url: String, placeHolder: Int) {
    Glide.with(context).load(url).centerCrop()
        .placeholder(placeHolder).into(this)
}

fun ImageView.loadUriImage(context: Context, uri: Uri) {
    Glide.with(context).applyDefaultRequestOptions(
        RequestOptions().placeholder(null).error(null)
    ).load(uri).into(this)
}

/**
 * Below Android M the light status-bar flag is not applied. The bar is painted black instead, and
 * the method returns.
 */
fun AppCompatActivity.setLightStatusBar(isLightStatusBar: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        setStatusBarColor2(Color.BLACK)
        return
    }
    // OR-ing sets the light flag, and AND-ing with its inverse clears it. The other system UI bits
    // stay as they were.
    var flags = window.decorView.systemUiVisibility
    flags = if (isLightStatusBar) {
        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    } else {
        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
    }
    window.decorView.systemUiVisibility = flags
}

/**
 * The draws-system-bar-backgrounds flag must be set for the window to paint statusBarColor. Below
 * Lollipop this does nothing.
 */
fun AppCompatActivity.setStatusBarColor2(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}

/**
 * Mirrors setLightStatusBar for the navigation bar. Its light flag is only applied from Android O;
 * older versions get a black bar.
 */
fun AppCompatActivity.setLightNavigationBar(isLightNavigationBar: Boolean) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        setNavigationBarColor2(Color.BLACK)
        return
    }
    var flags = window.decorView.systemUiVisibility
    flags =
        if (isLightNavigationBar) {
            flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
        }
    window.decorView.systemUiVisibility = flags
}

fun AppCompatActivity.setNavigationBarColor2(color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.navigationBarColor = color
    }
    // Divider color is only set from Android P, so the divider matches the bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        window.navigationBarDividerColor = color
    }
}

/**
 * A non-null layout squeezes the label to zero width through textScaleX and keeps the layout in
 * the view's tag. Null restores normal text and clears the tag.
 */
fun MaterialButton.setButtonLoading(
    layout: FrameLayout?
) {
    if (layout == null) {
        textScaleX = 1f
    } else textScaleX = 0f
    // The tag is the only place the frame lives; getButtonFrame reads it back. Writing any other
    // tag on the button loses the frame.
    tag = layout
    invalidate()
}

/**
 * Returns null when the tag holds nothing or something other than a FrameLayout.
 */
fun MaterialButton.getButtonFrame() = tag as? FrameLayout

@get:JvmName("buttonFrameOf")
val MaterialButton.buttonFrame get() = getButtonFrame()

/**
 * Fires after every edit with the full text, or an empty string for null. Each call adds another
 * watcher; none are removed.
 */
fun EditText.setOnTextChangedListener(callback: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            callback.invoke(s?.toString()?.let { it } ?: "")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }
    })
}


/**
 * Only taps reach onClick; long presses are received and ignored. Every call adds one more touch
 * listener to the RecyclerView.
 */
fun RecyclerView.setOnItemClickListener(onClick: (View, Int) -> Unit){
    this.addOnItemTouchListener(
        GestureClickListener(this.context, this, object : ItemClickCallback {
            override fun onItemClick(view: View, position: Int) {
                onClick.invoke(view, position)
            }
            override fun onItemLongClick(view: View, position: Int) {

            }
        })
    )
}

/**
 * Sets an [ImageView]'s image to the specified Image URL.
 */
fun ImageView.loadSignedImage(context: Context, url: String) {
    // The request is built from a GlideUrl, so the header is sent with the image fetch and is part
    // of Glide's cache key for it.
    val customHeaders = LazyHeaders.Builder()
        .addHeader("API_SHARED_KEY", "YOUR_API_SHARED_KEY")
        .build()

    val requestOptions = RequestOptions()
    Glide.with(context)
        .applyDefaultRequestOptions(requestOptions)
        .load(GlideUrl(url, customHeaders))
        .into(this)
}

/**
 * Sets an [ImageView]'s data source to the specified Image URL.
 */
fun ImageView.loadImageWithDefaults(
    context: Context,
    url: String,
) {
    // Null placeholder and error drawables mean nothing is shown while loading or on failure.
    val requestOptions = RequestOptions()
        .placeholder(null)
        .error(null)

    Glide.with(context)
        .applyDefaultRequestOptions(requestOptions)
        .load(url)
        .into(this)

}

/**
 * Sets an [ImageView]'s data source to the specified Image URL.
 */
fun ImageView.loadImageTransformed(
    context: Context? = null,
    url: String,
    radius: Int,
    placeHolderId: Int? = null,
) {
    // Falls back to the view's own context when none is passed, and to image_placeholder when no
    // placeholder id is given. The corner radius is in pixels.
    Glide.with(context ?: this.context)
        .load(url)
        .placeholder(placeHolderId ?: R.drawable.image_placeholder)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(radius)))
        .into(this)
}

/**
 * Sets an [ImageView]'s data source to the specified Image URL.
 */
fun ImageView.loadImageWithPlaceholderRes(
    url: String,
    placeholder: Int,
) {
    // The later placeholder and error calls override the earlier nulls, so the given drawable
    // shows both while loading and on failure.
    val requestOptions = RequestOptions()
        .placeholder(null)
        .error(null)
        .placeholder(placeholder)
        .error(placeholder)

    Glide.with(this.context)
        .applyDefaultRequestOptions(requestOptions)
        .load(url)
        .into(this)
}

/**
 * Reads the cursor drawable resource id and the Editor object from private TextView fields. It
 * then stores a tinted drawable in the editor's mCursorDrawable field.
 */
fun EditText.setCursorColor(color: Int) {
    try {
        // Read the private cursor drawable resource id via reflection
        val fCursorDrawableRes =
            TextView::class.java.getDeclaredField("mCursorDrawableRes")
        fCursorDrawableRes.isAccessible = true
        val mCursorDrawableRes = fCursorDrawableRes.getInt(this)
        val fEditor = TextView::class.java.getDeclaredField("mEditor")
        fEditor.isAccessible = true
        val editor = fEditor[this]
        val clazz: Class<*>?
        val drawableForCursor: Drawable? = ContextCompat.getDrawable(context, mCursorDrawableRes)
        // SRC_IN keeps the drawable's shape and replaces its color. The same tinted instance fills
        // both array slots.
        drawableForCursor?.setColorFilter(color, PorterDuff.Mode.SRC_IN)
        val drawables = arrayOfNulls<Drawable>(2)
        drawables[0] = drawableForCursor
        drawables[1] = drawableForCursor
        clazz = editor.javaClass
        val fCursorDrawable = clazz.getDeclaredField("mCursorDrawable")
        fCursorDrawable.isAccessible = true
        fCursorDrawable[editor] = drawables
    } catch (e: Exception) {
        Logger.log("ViewExtensions: can not change edit text cursor color")
        e.printStackTrace()
    }
}

/**
 * Inter-word justification is applied from Android Q on. Earlier versions keep the default
 * alignment.
 */
fun TextView.setJustifiedText() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}

/** The price with its unit in the default sizes (callers use both the extension and the call form). */
fun String.formatPriceWithSizesDefault(): SpannableStringBuilder = formatPriceWithSizes()

/**
 * The JvmName gives this top-level overload a distinct JVM name, so Java sees it apart from the
 * extension form.
 */
@JvmName("formatPriceWithSizesDefaultOf")
fun formatPriceWithSizesDefault(price: String): SpannableStringBuilder = price.formatPriceWithSizes()

/**
 * Uses every default of formatPriceSpannable, including the font-scaled big size.
 */
fun String.formatPriceSpannableDefault(): SpannableStringBuilder = formatPriceSpannable()

@JvmName("formatPriceSpannableDefaultOf")
fun formatPriceSpannableDefault(price: String): SpannableStringBuilder = price.formatPriceSpannable()

/**
 * The helpers above in the static form that some callers use (ViewExtensions.setGone(view), ...).
 */
object ViewExtensions {
    // Each method forwards to a context lookup or an extension above. Several names map to the
    // same call so that both naming styles resolve.
    @JvmStatic fun getColor(view: View, resId: Int): Int = ContextCompat.getColor(view.context, resId)
    @JvmStatic fun resolveColor(view: View, resId: Int): Int = ContextCompat.getColor(view.context, resId)
    @JvmStatic fun getString(view: View, resId: Int): String = view.context.getString(resId)
    @JvmStatic fun string(view: View, resId: Int): String = view.context.getString(resId)
    @JvmStatic fun resolveString(view: View, resId: Int): String = view.context.getString(resId)
    @JvmStatic fun getStringRes(view: View, resId: Int): String = view.getStringRes(resId)
    @JvmStatic fun getPrimaryColor(context: Context): Int = context.getPrimaryColor()
    @JvmStatic fun getDividerHeight(context: Context): Int = context.getDividerHeight()
    @JvmStatic fun dividerHeight(context: Context): Int = context.getDividerHeight()
    @JvmStatic fun setGone(view: View) = view.setGone()
    @JvmStatic fun isGone(view: View) = view.setGone()
    @JvmStatic fun hide(view: View) = view.setGone()
    @JvmStatic fun setVisible(view: View) = view.setVisible()
    @JvmStatic fun show(view: View) = view.setVisible()
    @JvmStatic fun setPaddingDp(view: View, left: Int, top: Int, right: Int, bottom: Int) = view.setPaddingDp(left, top, right, bottom)
    @JvmStatic fun setSelectableItemBackground(view: View) = view.setSelectableItemBackground()
    @JvmStatic fun setTint(view: ImageView, colorRes: Int) = view.setTintColor(colorRes)
    @JvmStatic fun loadImageWithDefaults(view: ImageView, context: Context, url: String) = view.loadImageWithDefaults(context, url)
    @JvmStatic fun setOnItemClickListener(view: RecyclerView, onClick: (View, Int) -> Unit) = view.setOnItemClickListener(onClick)
    @JvmStatic fun setLightStatusBar(activity: AppCompatActivity, light: Boolean) = activity.setLightStatusBar(light)
    @JvmStatic fun setStatusBarColor3(activity: AppCompatActivity, color: Int) = activity.setStatusBarColor2(color)
}
