/*
 * Filters for the invitee list. Each constant carries its string key in type.
 */
package ir.mimelin.android.utils

enum class InviteeFilter(val type: String) {

    SHOW_ALL_INVITEES ("all_invitees"),
    SHOW_MY_INVITEES("my_invitees"),
    SHOW_REGISTERED_FRIENDS ("registered_friends"),
    SHOW_PREREGISTERED_FRIENDS ("preregistered_friends"),
    SHOW_DELETEDREFERID_INVITEES ("deleted_referid_invitees")
}
