package app.network

import java.io.Serializable

/**
 * The common base of the request and response models that are sent and read as JSON.
 */
open class BaseResponse : Serializable
