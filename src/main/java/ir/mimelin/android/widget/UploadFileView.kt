/*
 * Wraps an inflated upload layout in a square frame whose only child is the binding's root.
 * setImageUri shows a picked image with rounded corners, setListener wires the upload button and
 * setText sets the label.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.UploadFileBinding
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.Glide

class UploadFileView(context: Context) : FrameLayout(context) {

    private val binding: UploadFileBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without a parent and then attached by addView, so the layout
        // params declared on the XML root are not applied.
        binding = UploadFileBinding.inflate(inflater, null, false)
        addView(binding.root)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // square view: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun setImageUri(uri: Uri) {
        // Glide loads asynchronously and rounds the corners with a 56-pixel radius; a new call
        // replaces any earlier request on the same image view.
        Glide.with(context).load(uri).apply(
            RequestOptions.bitmapTransform(
                RoundedCorners(
                    56
                )
            )
        ).into(binding.image)
    }

    fun setListener(listener: () -> Unit) {
        // Each call replaces the previous click listener.
        binding.uploadButton.setOnClickListener { listener.invoke() }
    }

    fun setText(text: String) {
        binding.label.text = text
    }
}
