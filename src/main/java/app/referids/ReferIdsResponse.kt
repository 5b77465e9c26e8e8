package app.referids

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The user's refer ids with their invitation stats, as the ids screen lists them
 * (`data.data` the ids, `data.stats` the count and amount).
 */
class ReferIdsResponse(
    @SerializedName("data") var data: Data = Data()
) : Serializable {

    class Data(
        @SerializedName("data") var data: List<ReferId> = emptyList(),
        @SerializedName("stats") var stats: Stats = Stats()
    ) : Serializable

    class Stats(
        @SerializedName("count") var count: Int = 0,
        @SerializedName("amount") var amount: Int = 0
    ) : Serializable

    /** One refer id; the invitees screens look its invitees up by `id`. */
    class ReferId(
        @SerializedName("id") var id: String? = null
    ) : Serializable
}
