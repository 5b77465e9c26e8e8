package app.ui.ext

import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The schedulers the presenters run their requests on: work on io, results on the main thread.
 */
open class SchedulerProvider {

    open fun ui(): Scheduler = AndroidSchedulers.mainThread()

    open fun io(): Scheduler = Schedulers.io()

    fun ioScheduler(): Scheduler = io()

    /**
     * Subscribes on io and delivers on the main thread.
     */
    fun <T> ioToMainSingle(): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.subscribeOn(io()).observeOn(ui()) }

    fun <T> observableSchedulers(): SingleTransformer<T, T> = ioToMainSingle()

    fun <T> applySchedulers(): SingleTransformer<T, T> = ioToMainSingle()

    fun <T> scheduler(): SingleTransformer<T, T> = ioToMainSingle()
}
