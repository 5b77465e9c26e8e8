package messaging

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment

/**
 * Opens the SMS app with a message to [number] holding [text] (both may be empty: the user fills
 * them in there).
 */
fun Fragment.sendSms(number: String, text: String) {
    startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:$number")).putExtra("sms_body", text))
}
