// Stand-in for Anko's coroutine listeners (not served): the handler runs as a coroutine.
package org.jetbrains.anko.sdk27.coroutines

import android.widget.CompoundButton
import android.widget.RadioGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun CompoundButton.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(buttonView: CompoundButton?, isChecked: Boolean) -> Unit,
) = setOnCheckedChangeListener { buttonView, isChecked -> GlobalScope.launch(context) { handler(buttonView, isChecked) } }

@OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
fun RadioGroup.onCheckedChange(
    context: CoroutineContext = Dispatchers.Main,
    handler: suspend CoroutineScope.(group: RadioGroup?, checkedId: Int) -> Unit,
) = setOnCheckedChangeListener { group, checkedId -> GlobalScope.launch(context) { handler(group, checkedId) } }
