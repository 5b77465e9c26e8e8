package ir.mimelin.android.widget

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.UploadFileBinding
import g4.t_2
import p4.h_2
import s3.e_2

class UploadFileView(context: Context) : FrameLayout(context) {

    private val binding: UploadFileBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With a null parent the root's XML layout params are dropped. addView then gives it
        // FrameLayout's default match_parent params.
        binding = UploadFileBinding.inflate(inflater, null, false)
        addView(binding.o())
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // square view: the width spec is used for both dimensions
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }

    fun setImageUri(uri: Uri) {
        e_2.t(context).s(uri).a(
            h_2.m0(
                t_2(
                    56
                )
            )
        ).x0(binding.image)
    }

    /**
     * Each call replaces the previous click listener.
     */
    fun setListener(listener: () -> Unit) {
        binding.uploadButton.setOnClickListener { listener.invoke() }
    }

    fun setText(text: String) {
        binding.label.text = text
    }
}
