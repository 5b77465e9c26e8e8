/*
 * Two tests cover the two ways to empty the bag. dispose() ends everything it holds and then
 * refuses and at once disposes anything added later. clear() disposes what it holds but keeps
 * accepting new items, and the bag itself is not disposed.
 */
package disposables

import io.reactivex.Single
import io.reactivex.disposables.Disposables
import io.reactivex.subjects.SingleSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The presenters' bag: what it holds is disposed with it; what comes after is disposed at once. */
class CompositeDisposableTest {

    @Test
    fun disposeEndsHeldCallsAndRefusesLaterOnes() {
        val bag = CompositeDisposable()
        val pending = SingleSubject.create<String>()
        val seen = mutableListOf<String>()
        // The subject has not emitted yet, so this subscription is still live when the bag is
        // disposed.
        bag.add(pending.subscribe { value -> seen += value })
        // Single.just emits while subscribing, so "now" is recorded before the dispose.
        bag.add(Single.just("now").subscribe { value -> seen += value })

        bag.dispose()
        // This value is not delivered, because the bag disposed the subscription.
        pending.onSuccess("late")
        val afterwards = Disposables.empty()

        // After dispose, add returns false and disposes the item it was given.
        assertFalse(bag.add(afterwards))
        assertTrue(afterwards.isDisposed)
        assertTrue(bag.isDisposed)
        assertEquals(listOf("now"), seen)
    }

    @Test
    fun clearDisposesButKeepsAccepting() {
        val bag = CompositeDisposable()
        val first = Disposables.empty()
        bag.add(first)

        bag.clear()

        assertTrue(first.isDisposed)
        assertTrue(bag.add(Disposables.empty()))
        assertFalse(bag.isDisposed)
    }
}
