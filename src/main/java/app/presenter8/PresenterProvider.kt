/*
 * Hands back the given content presenter unchanged, typed as its PresenterWrapper supertype.
 */
package app.presenter8

import presenter.PresenterWrapper
import presenter.Presenter
import channel.ContentView

class PresenterProvider {

  fun providePresenter(presenter: Presenter<ContentView>): PresenterWrapper<ContentView> {
    return  presenter
  }
}
