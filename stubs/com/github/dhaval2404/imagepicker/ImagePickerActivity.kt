// Stand-in for dhaval2404 imagepicker's activity (not served): lets the user take a photo or pick an
// image, crops it with uCrop when asked, keeps it under the size limit, and returns its file URI as
// the activity result's data. It reads the extras ImagePicker.Builder writes.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * Opens the camera or a content picker as its extras ask, writes the image to a new file, crops it
 * with uCrop if asked, and returns the file's URI or a cancelled result.
 */
class ImagePickerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val camera = (intent.getSerializableExtra("extra.image_provider") as? Enum<*>)?.name == "CAMERA"
        val request = if (camera) Intent(MediaStore.ACTION_IMAGE_CAPTURE) else Intent(Intent.ACTION_GET_CONTENT)
            .setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, intent.getStringArrayExtra("extra.mime_types"))
        startActivityForResult(request, if (camera) CAMERA else GALLERY)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK || data == null) return cancel()
        when (requestCode) {
            // The camera is started without EXTRA_OUTPUT, so it gives only a small thumbnail
            // bitmap in "data"; the library has the camera write the full-size photo to a file
            // instead.
            CAMERA -> (data.extras?.get("data") as? Bitmap)?.let { bitmap ->
                crop(newFile().also { file -> file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) } })
            } ?: cancel()
            GALLERY -> data.data?.let { uri ->
                val file = newFile()
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                crop(file)
            } ?: cancel()
            UCrop.REQUEST_CROP -> UCrop.getOutput(data)?.path?.let { finishWith(File(it)) } ?: cancel()
        }
    }

    private fun newFile(): File {
        val dir = intent.getStringExtra("extra.save_directory")?.let(::File) ?: cacheDir
        dir.mkdirs()
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg")
    }

    private fun crop(file: File) {
        if (!intent.getBooleanExtra("extra.crop", false)) return finishWith(file)
        var crop = UCrop.of(Uri.fromFile(file), Uri.fromFile(newFile()))
        val x = intent.getFloatExtra("extra.crop_x", 0f)
        val y = intent.getFloatExtra("extra.crop_y", 0f)
        if (x > 0 && y > 0) crop = crop.withAspectRatio(x, y)
        val width = intent.getIntExtra("extra.max_width", 0)
        val height = intent.getIntExtra("extra.max_height", 0)
        if (width > 0 && height > 0) crop = crop.withMaxResultSize(width, height)
        crop.start(this)
    }

    /** Re-encodes the image at a lower quality until it is under the size limit, if one is set. */
    private fun finishWith(file: File) {
        val maxSize = intent.getLongExtra("extra.image_max_size", 0)
        var quality = 90
        while (maxSize > 0 && file.length() > maxSize && quality > 10) {
            val bitmap = BitmapFactory.decodeFile(file.path) ?: break
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
            quality -= 20
        }
        setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)).putExtra("extra.file_path", file.path))
        finish()
    }

    private fun cancel() {
        setResult(Activity.RESULT_CANCELED, getCancelledIntent(this))
        finish()
    }

    companion object {
        private const val CAMERA = 4281
        private const val GALLERY = 4261

        fun getCancelledIntent(context: Context): Intent = Intent().putExtra("extra.error", "Task Cancelled")
    }
}
