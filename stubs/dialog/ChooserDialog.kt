// Stand-in for the image picker library's chooser dialog (the library is not served): asks whether
// to take the image with the camera or pick it from the gallery, and hands the choice on; a
// dismissed dialog hands on null.
package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import listener.ResultListener
import picker.PickerSource

object ChooserDialog {
    fun show(activity: Activity, listener: ResultListener<PickerSource>) {
        val sources = arrayOf(PickerSource.CAMERA, PickerSource.GALLERY)
        var chosen: PickerSource? = null
        AlertDialog.Builder(activity)
            .setItems(arrayOf("Camera", "Gallery")) { _, which -> chosen = sources[which] }
            .setOnDismissListener { listener.onResult(chosen) }
            .show()
    }
}
