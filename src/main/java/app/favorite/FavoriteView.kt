/*
 * Lets a presenter hand the favorites list to its screen.
 */
package app.favorite

import app.base.view.BaseView
import charity.FavoriteListItem

interface FavoriteView: BaseView {
    fun showFavorites(list: List<FavoriteListItem.Item>)
}
