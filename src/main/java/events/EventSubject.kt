package events

/**
 * The click stream of a list: RxJava's PublishSubject (each event goes to the subscribers there at the
 * time).
 */
typealias EventSubject<T> = io.reactivex.subjects.PublishSubject<T>
