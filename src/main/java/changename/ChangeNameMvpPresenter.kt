package changename

/** The edit-name screen's presenter, under the name the screen holds it by. */
typealias ChangeNameMvpPresenter<V> = app.changename.ChangeNameContract<V>
