/*
 * Draws a fixed 200×40 dp two-option toggle between BillType.SUBSCRIPTION_ID (right slot) and
 * BillType.BILL_ID (left slot), with a green pill that slides between slots while the label
 * colours cross-fade. currentState says which option is selected, and progress places the pill
 * between the previous slot (0) and the new one (1). An ObjectAnimator drives progress from 0 to 1
 * through its setter, and each change redraws the view. setState or toggleState changes the state
 * and either starts that animation or jumps straight to progress 1. onDraw builds a blurred shadow
 * bitmap on first use, then paints the background, the shadow, the pill and both labels.
 */
package ir.mimelin.android.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.text.TextPaint
import android.view.View
import androidx.annotation.Keep
import ir.mimelin.android.R
import ir.mimelin.android.helper.BillType
import ir.mimelin.android.utils.dpToPxInt
import ir.mimelin.android.utils.getColorCompat
import ir.mimelin.android.utils.intDpToPx
import uikit.ColorEvaluator
import app.ui.ext.FontUtils
import app.ui.ext.Logger

class GasBillTypeView(context: Context) : View(context) {

  private val logTag = "GasBillTypeView"

  /**
   * Starts as SUBSCRIPTION_ID with progress 1, so the first frame shows the pill resting on the
   * right slot.
   */
  var currentState = BillType.SUBSCRIPTION_ID
  /**
   * Set and cleared by the attach and detach callbacks; setState animates only while this is true.
   */
  private var attached: Boolean = false
  private var animator: ObjectAnimator? = null
  private val bgColor = context.getColorCompat(R.color.colorGray100)

  private val selectedColor = context.getColorCompat(R.color.colorGreen600)
  private val unselectedColor = context.getColorCompat(R.color.colorGray500)
  private val textColor = context.getColorCompat(R.color.colorWhite)

  private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

  private val bgRect = RectF()
  private val clipPath = Path()

  private val viewHeight = 40.intDpToPx()
  private val viewWidth = 200.intDpToPx()

  private val cornerRadius = 5.intDpToPx()

  private val leftRect = RectF()
  private val rightRect = RectF()

  private val leftShadowRect = RectF()
  private val rightShadowRect = RectF()

  private val helperRect = RectF()

  init {

    bgPaint.color = bgColor
    bgPaint.style = Paint.Style.FILL

    shadowPaint.style = Paint.Style.FILL
    shadowPaint.color = selectedColor
    // Alpha 100 of 255 is about 39%. Drawing an ALPHA_8 bitmap takes its colour from the paint, so
    // the blurred shadow appears in selectedColor at this alpha.
    shadowPaint.alpha = 100

    selectedPaint.color = selectedColor
    selectedPaint.style = Paint.Style.FILL

    textPaint.color = textColor
    textPaint.textSize = 12.intDpToPx()
    textPaint.typeface = FontUtils.getBoldFont(context)
    textPaint.textAlign = Paint.Align.CENTER

    bgRect.set(0f, 0f, viewWidth, viewHeight)
    // Each slot is inset 4dp: the left slot spans x 4–96dp and y 4–36dp, giving 92×32dp. The right
    // slot mirrors it at 104–196dp on the 200dp width. The shadow rects start 1dp lower and end
    // 3dp lower than their slots.
    leftRect.set(4.intDpToPx(), 4.intDpToPx(), 96.intDpToPx(), 36.intDpToPx())

    leftShadowRect.set(
      leftRect.left,
      leftRect.top + 1.dpToPxInt(),
      leftRect.right,
      leftRect.bottom + 3.dpToPxInt()
    )

    rightRect.set(
      viewWidth - 96.intDpToPx(),
      4.intDpToPx(),
      viewWidth - 4.intDpToPx(),
      36.intDpToPx()
    )

    rightShadowRect.set(
      rightRect.left,
      rightRect.top + 1.intDpToPx(),
      rightRect.right,
      rightRect.bottom + 3.dpToPxInt()
    )

  }

  /**
   * The newly selected label uses rightTextEvaluator, built from unselectedColor then the white
   * text colour. The label being left uses leftTextEvaluator, built from white then
   * unselectedColor.
   */
  private val leftTextEvaluator = ColorEvaluator(textColor, unselectedColor)
  private val rightTextEvaluator = ColorEvaluator(unselectedColor, textColor)

  var progress: Float = 1f
    @Keep
    set(value) {
      if (field == value)
        return
      field = value
      invalidate()
    }

  /**
   * Cancels any running animator first, so two animators never write progress at once; the new one
   * runs from 0 to 1 over 300 ms.
   */
  fun startProgressAnimation() {
    animator?.cancel()
    animator = ObjectAnimator.ofFloat(this, "progress", 0F, 1F)
    animator?.duration = 300
    animator?.start()
  }

  fun cancelProgressAnimation() {
    animator?.cancel()
  }

  private var cachedBitmap: Bitmap? = null
  private val bitmapWidth = 92.dpToPxInt()
  private val bitmapHeight = 34.dpToPxInt()

  // Renders a blurred rounded rectangle used as the shadow of the sliding selection.
  fun createBlurredBitmap(bitmapWidth: Int, bitmapHeight: Int): Bitmap {
    // ALPHA_8 stores one coverage byte per pixel, which matches the Element.U8 the blur script is
    // created with.
    val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ALPHA_8)

    Logger.log("$logTag bitmap size=[${bitmap.width} , ${bitmap.height}]")

    val canvas = Canvas(bitmap)
    canvas.drawRoundRect(
      RectF(0f, 0f, bitmapWidth.toFloat(), bitmapHeight.toFloat()),
      cornerRadius,
      cornerRadius,
      shadowPaint
    )

    val rs = RenderScript.create(context)
    val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8(rs))
    // 25 is the largest radius ScriptIntrinsicBlur accepts. Because the rounded rect fills the
    // whole bitmap, the blur mostly softens its edges.
    theIntrinsic.setRadius(25f)

    val tmpIn = Allocation.createFromBitmap(rs, bitmap)
    val tmpOut = Allocation.createTyped(rs, tmpIn.type)
    theIntrinsic.setInput(tmpIn)
    theIntrinsic.forEach(tmpOut)
    tmpOut.copyTo(bitmap)

    Logger.log("$logTag bitmap size=[${bitmap.width} , ${bitmap.height}] ")

    // Releases the RenderScript context, script and both allocations once the result has been
    // copied back into the bitmap.
    rs.destroy()
    theIntrinsic.destroy()
    tmpIn.destroy()
    tmpOut.destroy()

    return bitmap
  }

  /**
   * Always asks for animation; setState still jumps without animating when the view is detached.
   */
  fun toggleState() {
    val state = if (currentState == BillType.SUBSCRIPTION_ID) BillType.BILL_ID else BillType.SUBSCRIPTION_ID
    setState(state, true)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    attached = true
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    attached = false
  }

  override fun onDraw(canvas: Canvas?) {

    clipPath.reset()

    // bgPaint is reused for the pill further down, so its colour is reset to the background colour
    // at the start of every frame.
    bgPaint.color = bgColor
    canvas?.drawRoundRect(bgRect, cornerRadius, cornerRadius, bgPaint)

    Logger.log("$logTag bgRect          =${bgRect.toShortString()} w = ${bgRect.width()} , h = ${bgRect.height()}")
    Logger.log("$logTag leftRectF       =${leftRect.toShortString()} w = ${leftRect.width()} , h = ${leftRect.height()}")
    Logger.log("$logTag leftShadowRectF =${leftShadowRect.toShortString()} w = ${leftShadowRect.width()} , h = ${leftShadowRect.height()}")
    Logger.log("$logTag rightRectF      =${rightRect.toShortString()} w = ${rightRect.width()} , h = ${rightRect.height()}")
    Logger.log("$logTag rightShadowRectF=${rightShadowRect.toShortString()} w = ${rightShadowRect.width()} , h = ${rightShadowRect.height()}")

    bgPaint.color = selectedColor
    // Puts the text baseline so the glyphs are centred vertically, using a negative ascent. For
    // example, with ascent -11, descent 3 and centerY 20, the baseline is 20 + 4 = 24. Both slots
    // share the same top and bottom, so one textY serves both labels.
    val textY = rightRect.centerY() - 0.5f * (textPaint.descent() + textPaint.ascent())

    when (currentState) {
      BillType.SUBSCRIPTION_ID -> {

        // The bitmap is created only on the first draw and reused by both states afterwards.
        if (cachedBitmap == null) {
          cachedBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)
        }

        // Moves the pill from the left slot to the right slot as progress goes from 0 to 1. At
        // progress 0.5 its left edge is 4 + (104 − 4) × 0.5 = 54dp.
        helperRect.set(
          leftRect.left + (rightRect.left - leftRect.left) * progress,
          rightRect.top,
          leftRect.right + (rightRect.right - leftRect.right) * progress,
          rightRect.bottom,
        )

        // The 92×34dp bitmap is 2dp taller than the 32dp pill, so the shadow shows below it. The
        // pill is drawn afterwards and covers the rest of the shadow.
        canvas?.drawBitmap(
          cachedBitmap!!,
          helperRect.left,
          helperRect.top,
          shadowPaint
        )
        canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, bgPaint)
      }

      BillType.BILL_ID -> {

        if (cachedBitmap == null) {
          cachedBitmap = createBlurredBitmap(bitmapWidth, bitmapHeight)
        }

        // This is the mirror of the case above: the pill moves from the right slot at progress 0
        // to the left slot at progress 1.
        helperRect.set(
          rightRect.left - (rightRect.left - leftRect.left) * progress,
          leftRect.top,
          rightRect.right - (rightRect.right - leftRect.right) * progress,
          leftRect.bottom,
        )

        Logger.log("$logTag , progress=${progress} , state= ${currentState.value} , helperRect =${helperRect.toShortString()}")

        canvas?.drawBitmap(
          cachedBitmap!!,
          helperRect.left,
          helperRect.top,
          shadowPaint
        )
        canvas?.drawRoundRect(helperRect, cornerRadius, cornerRadius, bgPaint)
      }
      else -> {}
    }

    textPaint.color = if (currentState == BillType.SUBSCRIPTION_ID) {
      rightTextEvaluator.evaluate(progress)
    } else {
      leftTextEvaluator.evaluate(progress)
    }

    // The selected label is bold and the other light. Unlike the colour, the typeface switches at
    // once rather than animating.
    textPaint.typeface = if (currentState == BillType.SUBSCRIPTION_ID) {
      FontUtils.getBoldFont(context)
    } else {
      FontUtils.getLightFont(context)
    }

    canvas?.drawText(
      BillType.SUBSCRIPTION_ID.namePersian,
      0,
      BillType.SUBSCRIPTION_ID.namePersian.length,
      rightRect.centerX(),
      textY,
      textPaint
    )

    textPaint.color = if (currentState == BillType.BILL_ID) {
      rightTextEvaluator.evaluate(progress)
    } else {
      leftTextEvaluator.evaluate(progress)
    }

    textPaint.typeface = if (currentState == BillType.BILL_ID) {
      FontUtils.getBoldFont(context)
    } else FontUtils.getLightFont(context)

    canvas?.drawText(
      BillType.BILL_ID.namePersian,
      0,
      BillType.BILL_ID.namePersian.length,
      leftRect.centerX(),
      textY,
      textPaint
    )
  }

  /**
   * Ignores the parent's measure specs and always takes exactly 200×40 dp.
   */
  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(
      MeasureSpec.makeMeasureSpec(viewWidth.toInt(), MeasureSpec.EXACTLY),
      MeasureSpec.makeMeasureSpec(viewHeight.toInt(), MeasureSpec.EXACTLY)
    )
  }

  /**
   * Returns early when the state is unchanged, so no animation restarts. Otherwise it animates
   * only when attached and asked to, and in every other case stops any animator and sets progress
   * to 1.
   */
  fun setState(newState: BillType, animated: Boolean) {

    if (newState == currentState)
      return

    currentState = newState

    if (attached && animated) {
      startProgressAnimation()
    } else {
      cancelProgressAnimation()
      progress = 1f
    }
  }

}
