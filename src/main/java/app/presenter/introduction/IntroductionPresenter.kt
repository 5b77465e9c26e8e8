package app.presenter.introduction

import app.presenter.base3.MvpPresenter
import danaintro.IntroductionView

/** The contract PresenterFactories exposes danaintro.IntroductionPresenter under. */
interface IntroductionPresenter<V : IntroductionView> : MvpPresenter<V>
