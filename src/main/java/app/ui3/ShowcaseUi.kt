/*
 * Holds top-level slider state and Context/View extension factories, each returning a Ui
 * implementation or a CardContent built with an optional init block.
 */
package app.ui3

import android.content.Context
import android.view.View
import kotlinx.coroutines.Job
import splitties.views.dsl.core.Ui

/**
 * Incremented by SliderUiHelper on every automatic page advance.
 */
var sliderIndex:Int = 0
/**
 * Shared across all sliders: launching a new auto-scroll job cancels the one held here.
 */
var sliderJob: Job? = null

fun Context.showcaseSlider(init: CardContent.()->Unit): CardContent = PriceCard(this).apply(init)

fun View.showcaseSliderForView(init: CardContent.()->Unit): CardContent = context.showcaseSlider(init)

fun Context.progressView(layoutRes: Int): ContextBound = FrameHolder(this, layoutRes)

fun Context.sliderLayout(): ShowcaseSliderUi = ViewPagerSliderUi(this)

fun Context.buttonLayout(): ButtonLayout = MaterialButtonLayout(this)

fun Context.recyclerView(init: RecyclerViewUi.()->Unit={}): RecyclerViewUi = RecyclerScreen(this).apply(init)

fun Context.titledLayout(): TitledLayout = TitledLayoutImpl(this)

fun Context.frameWithImage(): Ui = FrameImageUi(this)
fun Context.createView(integer: Int?): Ui = IconTextLayout(this, integer)

fun Context.imageView(imageResId: Int): Ui = ImageViewUi(imageResId, this)
