/*
 * Abstract RecyclerView adapter over plain ViewHolders that declares no members of its own.
 */
package app.bill

import androidx.recyclerview.widget.RecyclerView

abstract class EmptyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>()
