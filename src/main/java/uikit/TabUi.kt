package uikit

import app.ui.TabHost

/** The tabbed screen (its app bar, tabs and pager, as TabUiImp builds it) under the name the top-up hub uses. */
typealias TabUi = TabHost
