package ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize

import android.net.Uri
import java.io.Serializable

/**
 * A document an insurance order asks for: its key, the label shown, whether it is required; once
 * uploaded, where it is kept (url) and the picture picked (uri).
 */
class ImageField(
    val field: String? = null,
    val label: String? = null,
    val required: Boolean = false,
    var url: String? = null
) : Serializable {
    @Transient
    var uri: Uri? = null
}
