package app.ui

import splitties.views.dsl.core.Ui

/** A code-built Ui's set-up step before its root is built (TitledLayoutImpl); its own init sets up its views. */
fun Ui.setupUi() {}
