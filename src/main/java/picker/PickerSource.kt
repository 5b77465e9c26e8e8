/*
 * Names three picker sources: gallery, camera, or both.
 */
package picker

enum class PickerSource {
    GALLERY,
    CAMERA,
    BOTH
}
