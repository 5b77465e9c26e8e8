package ir.mimelin.android.data.model.api.service

/**
 * The JSON that a push message carries under its "data" key (parsed with Gson by AppFirebaseMessagingService):
 * [intent] is a URI to open with ACTION_VIEW (empty: open the main screen), and the three maps are the extras
 * that go with it, by type. Every field has a default, so a key that the message leaves out reads as empty.
 */
data class FireBaseData(
    val intent: String = "",
    val intParams: Map<String, Int> = emptyMap(),
    val stringParams: Map<String, String> = emptyMap(),
    val longParams: Map<String, Long> = emptyMap()
)
