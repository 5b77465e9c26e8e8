/*
 * Configures and launches an image pick through ImagePickerActivity and delivers the outcome as a
 * result code and Intent. The Builder collects settings, and buildExtras turns them into the
 * Bundle that each launch path sends. pick shows a chooser dialog when the source is BOTH, which
 * is the default. Otherwise it launches directly through pickWithFallback. That method returns the
 * result inline, and on a missing class it switches to the classic startActivityForResult path.
 * The result then arrives in onActivityResult instead of the callback.
 */
package app.imagepicker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import com.github.florent37.inlineactivityresult.kotlin.startForResult
import dialog.ChooserDialog
import listener.ResultListener
import picker.PickerSource

open class ImagePicker {

    companion object Factory {

        fun newBuilder(activity: Activity): Builder {
            return Builder(activity);
        }
    }

    /**
     * Holds the settings as mutable fields, and each setter returns the same instance for
     * chaining.
     */
    class Builder(private val activity: Activity) {
        /**
         * When set, launches go through the fragment instead of the activity.
         */
        var fragment: Fragment? = null
        private var imageProvider = PickerSource.BOTH
        private var mimeTypes = arrayOf<String>()
        private var cropX = 0f
        private var cropY = 0f
        private var cropEnabled = false
        private var maxWidth = 0
        private var maxHeight = 0
        private var callback: ((PickerSource) -> Unit)? = null
        /**
         * Zero unless maxSizeKb is called.
         */
        private var maxSizeBytes = 0L
        private var saveDirectory:String? = null

        fun cameraOnly(): Builder {
            this.imageProvider = PickerSource.CAMERA
            return this
        }

        fun maxSizeKb(sizeKb: Int): Builder {
            // Multiplying by a Long widens sizeKb first, so large values cannot overflow Int: 500
            // gives 512000.
            this.maxSizeBytes = sizeKb * 1024L
            return this
        }

        fun enableCrop(): Builder {
            this.cropEnabled = true
            return this
        }

        fun galleryOnly(): Builder {
            this.imageProvider = PickerSource.GALLERY
            return this
        }



        /**
         * Every field is written on each call, so unset options still go out with their defaults.
         */
        private fun buildExtras(): Bundle {
            val extras = Bundle()
            extras.putSerializable("extra.image_provider", imageProvider)
            extras.putStringArray("extra.mime_types", mimeTypes)
            extras.putBoolean("extra.crop", cropEnabled)
            extras.putFloat("extra.crop_x", cropX)
            extras.putFloat("extra.crop_y", cropY)
            extras.putInt("extra.max_width", maxWidth)
            extras.putInt("extra.max_height", maxHeight)
            extras.putLong("extra.image_max_size", maxSizeBytes)
            extras.putString("extra.save_directory", saveDirectory)
            return extras
        }


        /**
         * The dialog's choice replaces imageProvider before launching, so later builds use the
         * chosen source. Dismissing without a choice reports RESULT_CANCELED with the activity's
         * cancelled intent.
         */
        fun pickWithInlineResult(resultCallback: ((Int, Intent) -> Unit)?) {
              ChooserDialog.show(activity,object : ResultListener<PickerSource>{
                  override fun onResult(pickerSource: PickerSource?) {
                      if(pickerSource!=null) {
                          imageProvider = pickerSource
                          // Invoked with the chosen source only when a callback is set.
                          callback?.invoke(imageProvider)
                          pickWithFallback(resultCallback)
                      }
                      else{
                          val cameraOrGalleryChooser: Intent = ImagePickerActivity.getCancelledIntent(activity)
                          resultCallback?.invoke(Activity.RESULT_CANCELED,cameraOrGalleryChooser)
                      }
                  }
              })

        }

        fun pick(resultCallback: ((Int, Intent) -> Unit)?) {
            if(this.imageProvider == PickerSource.BOTH) {
                pickWithInlineResult(resultCallback)
            }
            else {
                pickWithFallback(resultCallback)
            }
        }
        /**
         * The result goes to the fragment's or the activity's onActivityResult under requestCode,
         * not to a callback.
         */
        fun startPickerForResult(requestCode: Int) {
            val extras = buildExtras()
            val intent = Intent(activity, ImagePickerActivity::class.java)
            intent.putExtras(extras)
            if(fragment !=null)
                fragment!!.startActivityForResult(intent, requestCode)
            else
                activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Both outcomes, success and failure, reach resultCallback with the result code and data.
         */
        private fun pickWithFallback(resultCallback: ((Int, Intent) -> Unit)?) {
            try {
                val extras = buildExtras()
                val intent = Intent(activity, ImagePickerActivity::class.java)
                intent.putExtras(extras)

                if(this.fragment!=null){
                    val result = this.fragment!!.startForResult(intent) {
                        resultCallback?.invoke(it.resultCode, it.data)
                    }
                    // The null check covers an absent result from the fragment launch.
                    if (result != null) {
                        result.onFailed {
                            resultCallback?.invoke(it.resultCode, it.data)
                        }
                    }
                }
                else{
                    // This cast requires an AppCompatActivity. Apart from a missing library class,
                    // any exception ends the pick with a cancelled result to resultCallback.
                    val result = (this.activity as AppCompatActivity).startForResult(intent) {
                        resultCallback?.invoke(it.resultCode, it.data)
                    }
                    result.onFailed {
                        resultCallback?.invoke(it.resultCode, it.data)
                    }
                }
            } catch (e: Throwable) {
                // A missing class shows a long toast and relaunches with the fixed request code
                // 2404. From then on the result must be handled in onActivityResult.
                if (e is ClassNotFoundException || e is NoClassDefFoundError) {
                    // Uses the fragment's context when a fragment is set, which may be null if it
                    // is detached.
                    val context=if(fragment!=null) fragment!!.context else activity
                    Toast.makeText(context, "InlineActivityResult library not installed falling back to default method, please install it from https://github.com/florent37/InlineActivityResult if you want to get inline activity results.", Toast.LENGTH_LONG).show()
                    startPickerForResult(
                        requestCode = 2404
                    )
                } else if (e is Exception) {
                    resultCallback?.invoke(Activity.RESULT_CANCELED, ImagePickerActivity.getCancelledIntent(activity))
                } else {
                    // Errors other than the two missing-class types propagate to the caller.
                    throw e
                }
            }

        }
    }
}
