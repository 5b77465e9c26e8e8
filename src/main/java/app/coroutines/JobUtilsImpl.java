package app.coroutines;

import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/**
 * What JobUtils forwards to: kotlinx.coroutines' public job functions do the work.
 */
public final class JobUtilsImpl {

  /** A new job, a child of the given one (of none when it is null). */
  public static CompletableJob toOutcome(Job parent) {
    return JobKt.Job(parent);
  }

  /** A bit set in mask stands for the Kotlin default of that parameter (here null). */
  public static CompletableJob toOutcome$default(Job parent, int mask, Object handler) {
    return toOutcome((mask & 1) != 0 ? null : parent);
  }

  public static void cancelJob(CoroutineContext context, CancellationException e) {
    JobKt.cancel(context, e);
  }

  public static void cancelJob$default(CoroutineContext context, CancellationException e, int mask, Object handler) {
    cancelJob(context, (mask & 1) != 0 ? null : e);
  }

  public static Object joinJob(Job job, Continuation<? super Unit> continuation) {
    return job.join(continuation);
  }

  public static void cancelChildren(CoroutineContext context) {
    JobKt.cancelChildren(context, null);
  }

  public static void cancelCoroutine(Job job) {
    job.cancel(null);
  }
}
