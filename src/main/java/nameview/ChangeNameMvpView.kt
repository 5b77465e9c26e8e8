package nameview

/** The edit-name screen, under the name it implements. */
typealias ChangeNameMvpView = editname.ChangeNameView
