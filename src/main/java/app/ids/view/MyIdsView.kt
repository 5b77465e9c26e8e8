package app.ids.view

/** The ids tab of the income screen: it shows the invite guide that its presenter loads. */
interface MyIdsView : GuideView
