/*
 * Models a JSON reply, read through Gson's SerializedName keys, that carries a success flag and a
 * list of markup items; each item names its kind in type and fills the matching optional payload,
 * such as headings, plain text, bullets, numbering, an image or a slider.
 */
package app.markup

import app.network.BaseResponse
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class MarkupResponse : BaseResponse() {

  @SerializedName("success")
  val isSuccess: Boolean = false

  @SerializedName("data")
  val data: MarkupData? = null

  /**
   * Wraps the list found under the data key; the list starts empty, so a reply without markups
   * yields no items.
   */
  class MarkupData : Serializable {
    @SerializedName("markups")
    val markups = ArrayList<MarkupItem>()
  }

  /**
   * Every payload defaults to null, so a reader checks type or the matching field before use.
   */
  data class MarkupItem(
    @SerializedName("type")
    val type: String = "",
    @SerializedName("slider")
    val slider: Slider?=null,
    @SerializedName("heading1")
    val heading1: Header?=null,
    @SerializedName("heading2")
    val heading2: Header?=null,
    @SerializedName("normalText")
    val normalText: NormalText?=null,
    @SerializedName("bullet")
    val bullet: Bullet?=null,
    @SerializedName("image")
    val image: Image?=null,
    @SerializedName("numbering")
    val numbering: Numbering?=null
  ) : Serializable

  data class Image(
    @SerializedName("link")
    val link: String = ""
  ) : Serializable

  data class Header(
    @SerializedName("text")
    val text: String,
    @SerializedName("color")
    val textColor: String
  ) : Serializable

  data class Numbering(
    @SerializedName("texts")
    val texts: List<String>,
    @SerializedName("color")
    val textColor: String
  ) : Serializable

  data class NormalText(
    @SerializedName("text")
    val text: String,
    @SerializedName("color")
    val textColor: String
  ) : Serializable

  data class Bullet(
    @SerializedName("texts")
    val texts: List<String>,
    @SerializedName("color")
    val textColor: String
  ) : Serializable

  data class Slider(
    @SerializedName("links")
    val links: ArrayList<String> = ArrayList()
  ) : Serializable

}
