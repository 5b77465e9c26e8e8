package app.injector

import android.app.Service

/**
 * Injects a service through the application's service injector (Base's, built by AppComponent).
 */
object Injector {
    @JvmStatic
    fun inject(service: Service) {
        val application = service.application
        (application as? ServiceInjector
            ?: throw RuntimeException("${application.javaClass.canonicalName} does not implement ServiceInjector"))
            .serviceInjector().inject(service)
    }
}
