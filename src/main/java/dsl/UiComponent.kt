package dsl

import splitties.views.dsl.core.Ui

/** A view built in code: the context it builds with and its root view. */
interface UiComponent : Ui
