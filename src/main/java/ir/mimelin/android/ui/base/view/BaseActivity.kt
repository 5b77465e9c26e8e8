package ir.mimelin.android.ui.base.view

import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import g1.q_2
import ir.mimelin.android.ui.profile.sections.wallet.addCredit.view.AddCreditBottomSheet
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.jvm.internal.Ref
import app.withdrawal.CreditRequest

@Suppress("UNCHECKED_CAST")
abstract class BaseActivity : AppCompatActivity() {


    /**
     * Reads the sheet text into a CreditRequest and passes it to loadingView before dismissing, so
     * the text is taken while the sheet is still open.
     */
    private class SubmitCredit(private val sheet: AddCreditBottomSheet,
                               private val activity: BaseActivity) : () -> Unit {
        fun submit() {
            val request = CreditRequest()
            request.credit = sheet.text
            activity.loadingView?.showAlert(request)
            sheet.dismissDialog()
        }

        override fun invoke() {
            submit()
        }
    }

    private class SaveBitmap(private val dir: File,
                             private val outputStream: Ref.ObjectRef<FileOutputStream?>,
                             private val activity: BaseActivity,
                             private val fileName: String) : (Bitmap) -> Unit {
        fun saveBitmap(bitmap: Bitmap) {
            // The random UUID prefix gives each save its own file in dir. fileName does not name
            // the file; it is only passed to forwardSaveFile.
            val imageFile = File.createTempFile(UUID.randomUUID().toString(), ".png", dir)
            // The stream is kept in the shared ref. This method only flushes it and never closes
            // it.
            outputStream.element = FileOutputStream(imageFile)
            // PNG is lossless, so Android ignores the quality value 50 here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 50, outputStream.element as FileOutputStream)
            outputStream.element?.flush()
            activity.forwardSaveFile(imageFile,fileName)
        }

        override fun invoke(p1: Bitmap) {
            this.saveBitmap(p1)
        }
    }


    /**
     * Each call returns a new q_2, never a shared one.
     */
    private object ResultFactory : () -> q_2<Pair<String, Boolean>> {
        override fun invoke(): q_2<Pair<String, Boolean>> {
            return q_2()
        }
    }
}
