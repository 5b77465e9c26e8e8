/*
 * Marks an AnkoComponent that adds no members of its own; FrameHolder implements it.
 */
package app.ui3

import app.ui.anko.AnkoComponent

interface ContextBound : AnkoComponent
