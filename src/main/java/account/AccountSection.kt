package account

/**
 * The account's section of the profile header: a group and its item, the user's level and score
 * (what the wallet section shows).
 */
class AccountSection {

    class Data {

        class Group(var section: Item? = null) {

            class Item(var level: Level? = null, var score: Int = 0) {

                /** A level's readable title. */
                class Level(var title: String? = null)
            }
        }
    }
}
