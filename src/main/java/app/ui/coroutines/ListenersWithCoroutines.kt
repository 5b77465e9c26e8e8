/*
 * Lets CompoundButton and RadioGroup listeners be suspend lambdas: each callback launches a new
 * coroutine in GlobalScope on the given context, the main dispatcher by default.
 */
package app.ui.coroutines

import android.widget.CompoundButton
import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Replaces any existing checked-change listener, and each toggle starts its own coroutine, so
 * these coroutines are not tied to the view's lifetime.
 */
@Suppress("UNUSED_PARAMETER", "unused")
fun CompoundButton.onCheckedChangeCoroutine(
    context: CoroutineContext = Dispatchers.Main,
    listener: suspend CoroutineScope.(buttonView: CompoundButton, isChecked: Boolean) -> Unit
) {
    this.setOnCheckedChangeListener { buttonView, isChecked ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) {
            listener(buttonView, isChecked)
        }
    }
}

/**
 * Same pattern for RadioGroup, and checkedId is passed on as given, which is -1 when the selection
 * is cleared.
 */
fun RadioGroup.onRadioGroupCheckedChangeCoroutine(
    context: CoroutineContext = Dispatchers.Main,
    listener: suspend CoroutineScope.(RadioGroup, Int) -> Unit
) {
    this.setOnCheckedChangeListener { group, checkedId ->
        GlobalScope.launch(context, CoroutineStart.DEFAULT) {
            listener(group, checkedId)
        }
    }
}
