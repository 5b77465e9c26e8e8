package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common

import app.network.BaseResponse

/**
 * The answer of products/bime/uploader: where the uploaded document is kept.
 */
class FileUploadResponse(val data: Data? = null) : BaseResponse() {
    class Data(val url: String? = null) : BaseResponse()
}
