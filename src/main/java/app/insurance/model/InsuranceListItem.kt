/*
 * Data class holding an id, a name and an Int iconDrawable, with generated equals, hashCode and
 * copy.
 */
package app.insurance.model

data class InsuranceListItem(var id:Int , var name:String , var iconDrawable : Int){

}
