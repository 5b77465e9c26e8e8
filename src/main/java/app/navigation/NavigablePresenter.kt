package app.navigation

interface NavigablePresenter<N : Navigator> {
    /**
    Attach Navigator to given presenter
     */
    fun attach(navigator: N) {
        // Detaching first releases any earlier navigator before a new one is attached.
        detach()//unsubscribe
    }

    /**
    Detach Navigator from given presenter
     */
    fun detach()
}
