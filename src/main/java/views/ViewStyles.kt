package views

/** The field's box corner radius in px: setting it rounds all four corners. */
var ir.mimelin.android.widget.HSTextInputLayout.cornerRadius: Int
    get() = boxCornerRadiusTopStart.toInt()
    set(value) = styleInputBackground(value)
