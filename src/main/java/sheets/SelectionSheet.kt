package sheets

import user.InputEvent

/**
 * The selection sheet's callbacks; BaseActivity receives them for every screen.
 */
class SelectionSheet {

    interface SelectionListener {
        fun onPhoneNumberSelected(userPhoneNumber: InputEvent, position: Int)
    }
}
