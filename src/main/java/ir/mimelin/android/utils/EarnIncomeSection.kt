/*
 * Earn-income sections, each carrying its string key in section.
 */
package ir.mimelin.android.utils

enum class EarnIncomeSection(val section: String) {
        EARNINCOMEINVITEIDS ("earnIncomeInviteIds"),
        EARNINCOMEINVITEFRIENDS("earnIncomeInviteFriends"),
        EARNINCOMEMYINCOME ("earnIncomeMyIncome")
}
