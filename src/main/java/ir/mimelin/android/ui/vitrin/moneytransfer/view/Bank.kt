/*
 * Holds one bank's display data as an observable value that can be passed in a Parcel. Only id,
 * title and imageCover are written, in that order, and the Parcel constructor reads them back in
 * the same order.
 */
package ir.mimelin.android.ui.vitrin.moneytransfer.view

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.databinding.BaseObservable

@Keep
data class Bank(
    var id: Int = 0,
    var title: String = "",
    var imageCover: String? = null,
    var isBankInListOrNot: Boolean = false,
    var isSoon: Boolean = false,

    var isForMPL : Boolean = true,

    var bankNameEn: String = "",

)
    : BaseObservable(), Parcelable {

    /**
     * isBankInListOrNot, isSoon, isForMPL and bankNameEn take fixed values here; they are not read
     * from the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString(),
        false, false , true , ""
    ) {
    }

    /**
     * The name comes before the id, the reverse of the primary constructor's order. isForMPL is
     * always set to true.
     */
    constructor(bankName: String, id: Int, logo: String, isBankInListOrNot: Boolean, isSoon: Boolean) : this(id,bankName ,logo , isBankInListOrNot , isSoon , true , "")


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(imageCover)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Bank> {
        override fun createFromParcel(parcel: Parcel): Bank {
            return Bank(parcel)
        }

        override fun newArray(size: Int): Array<Bank?> {
            return arrayOfNulls(size)
        }
    }
}
