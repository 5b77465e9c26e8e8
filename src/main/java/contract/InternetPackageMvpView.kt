package contract

import app.base.view.BaseView
import response.InternetPackagesResponse

/** The internet package screen: the categories of packages found for the number. */
interface InternetPackageMvpView : BaseView {
    fun showCategories(categories: List<InternetPackagesResponse.Category>)
}
