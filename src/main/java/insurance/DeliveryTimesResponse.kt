package insurance

import app.network.BaseResponse
import java.time.LocalDateTime

/**
 * The delivery times of an insurance order in a city (products/bime/deliveryTimes/{id}).
 */
class DeliveryTimesResponse(val data: ArrayList<DeliveryTimesData>? = null) : BaseResponse() {
    /** A delivery slot: its day and its start and end as ISO date-times (2026-12-20T09:00). */
    class DeliveryTimesData(
        val date: String? = null,
        val startDateTime: String? = null,
        val endDateTime: String? = null
    ) : BaseResponse() {
        val start: LocalDateTime? get() = startDateTime?.let(LocalDateTime::parse)
        val end: LocalDateTime? get() = endDateTime?.let(LocalDateTime::parse)
    }
}
