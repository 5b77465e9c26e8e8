package ir.mimelin.android.ui.vitrin.insurance.vehicle

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.yalantis.ucrop.UCrop

/** Picks a document's image from the gallery; the file comes back to the fragment under [requestCode]. */
fun Fragment.pickImage(requestCode: Int) =
    startActivityForResult(Intent(requireContext(), ImagePickerActivity::class.java), requestCode)

/** Crops [source] into [destination] with uCrop; the result comes back to [fragment] under [requestCode]. */
fun startImageCrop(source: Uri, destination: Uri, activity: Activity, fragment: Fragment, requestCode: Int) =
    UCrop.of(source, destination).start(activity, fragment, requestCode)
