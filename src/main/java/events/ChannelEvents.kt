package events

import androidx.recyclerview.widget.RecyclerView

/**
 * The requests that screens send to their view model through its channel
 * ([channel.BaseMainView.getRequests]); the view model runs the matching load or action.
 */
sealed class ChannelEvents {
    /** The main screen's three start-up loads, sent on resume. */
    object First : ChannelEvents()
    object Second : ChannelEvents()
    object Third : ChannelEvents()

    /** The earn-income dashboard's three loads. */
    object LoadFirst : ChannelEvents()
    object LoadSecond : ChannelEvents()
    object LoadThird : ChannelEvents()

    /** The invitees tab's counters and banner. */
    object DirectInviteesCount : ChannelEvents()
    object LatestWeekInviteesCount : ChannelEvents()
    object UserPreregisterFriends : ChannelEvents()
    object ReferredPersons : ChannelEvents()
    object InviteBanner : ChannelEvents()

    /** The ids tab's loads: the user's refer ids, its banner, and the invitees of deleted ids. */
    object GetReferIds : ChannelEvents()
    object GetIdsBanner : ChannelEvents()
    object GetDeletedInvitees : ChannelEvents()

    /** A result came back to the channel list; it reloads. */
    object ResultReceived : ChannelEvents()

    object Logout : ChannelEvents()

    data class Refresh(val force: Boolean = false) : ChannelEvents()

    /** Fetch the markup (guide text) under [key]. */
    data class Markup(val key: String) : ChannelEvents()

    /** Fetch the markup under [key] and show it. */
    data class ShowMarkup(val key: String) : ChannelEvents()

    data class OpenUrl(val url: String) : ChannelEvents()

    /** Hands the showcase's adapters to the view model that fills them. */
    data class ShowcaseEvents(
        val adapter: RecyclerView.Adapter<*>,
        val categoryAdapter: RecyclerView.Adapter<*>,
        val storeAdapter: RecyclerView.Adapter<*>,
        val refresh: Boolean
    ) : ChannelEvents()
}
