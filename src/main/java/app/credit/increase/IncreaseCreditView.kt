/*
 * Callback contract for the credit-increase screen, adding markup display to BaseView.
 */
package app.credit.increase

import app.base.view.BaseView
import app.markup.MarkupResponse
import java.util.ArrayList

interface IncreaseCreditView : BaseView {

    fun showMarkups(markups: ArrayList<MarkupResponse.MarkupItem>)
}
