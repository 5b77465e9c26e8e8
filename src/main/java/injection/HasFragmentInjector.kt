package injection

/** The activity whose fragments are injected through it, by the name some hosts import it. */
typealias HasFragmentInjector = landing.HasFragmentInjector
