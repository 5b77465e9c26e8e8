/*
 * Static helpers for cancelling, joining and converting kotlinx Jobs. Every method delegates
 * straight to JobUtilsImpl with the same arguments, so this class adds no logic of its own.
 */
package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import kotlin.Unit;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;

public final class JobUtils {

  public static final CompletableJob toOutcome(Job $this$toOutcome) {
    return JobUtilsImpl.toOutcome($this$toOutcome);
  }

  /**
   * mask and handler are forwarded as given, and JobUtilsImpl decides what they select.
   */
  public static CompletableJob toOutcome$default(Job $this$toOutcome, int mask, Object handler) {
    return JobUtilsImpl.toOutcome$default($this$toOutcome, mask, handler);
  }

  public static final void cancelJob(CoroutineContext $this$cancelJob, CancellationException e) {
    JobUtilsImpl.cancelJob($this$cancelJob, e);
  }

  public static void cancelJob$default(CoroutineContext $this$cancelJob, CancellationException e, int mask, Object handler) {
    JobUtilsImpl.cancelJob$default($this$cancelJob, e, mask, handler);
  }

  /**
   * A suspending-style join: the Object return carries whatever JobUtilsImpl yields for this
   * continuation, which is passed through unchanged.
   */
  public static final Object joinJob(Job $this$joinJob, Continuation<? super Unit> continuation) {
    return JobUtilsImpl.joinJob($this$joinJob, continuation);
  }

  public static final void cancelChildren(CoroutineContext $this$cancelChildren) {
    JobUtilsImpl.cancelChildren($this$cancelChildren);
  }

  public static final void cancelCoroutine(Job $this$cancelCoroutine) {
    JobUtilsImpl.cancelCoroutine($this$cancelCoroutine);
  }
}
