package app.ui

import android.content.Context
import android.view.View
import splitties.views.dsl.core.Ui

/**
 * A row's placeholder (ViewFactories.createPlaceholderView builds one); the tree names the type and
 * DetailRowView but holds neither, and nothing reads a member of them: the placeholder is an empty view.
 */
interface TitleHolder : Ui

class DetailRowView(override val ctx: Context) : TitleHolder {
    override val root: View = View(ctx)
}
