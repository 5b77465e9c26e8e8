/*
 * Contract for a Ui that exposes a MaterialButton and can set the button's text and icon, from a
 * drawable resource or an image URL.
 */
package app.ui3

import android.annotation.SuppressLint
import com.google.android.material.button.MaterialButton
import splitties.views.dsl.core.Ui

interface ButtonLayout: Ui {

    val button: MaterialButton



    fun setTextResource(text:Int)
    fun setIconAndSize(text:Int, icon:Int, iconHost: Int)
    @SuppressLint("CheckResult")
    fun setIconFromUrl(text:String, iconUrl:String, iconHost: Int)
}
