/*
 * An empty LinearLayout subclass with no children, settings or behavior of its own.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.widget.LinearLayout

class FragmentContactsSelection(context: Context) : LinearLayout(context)
