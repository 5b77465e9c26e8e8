package app.coroutines;

import app.coroutine.CoroutineExceptionsKt;
import app.coroutine.CoroutineRunnerKt;
import app.functions.Callback1;
import app.functions.Callback2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/**
 * What CoroutineBuilders forwards to: kotlinx.coroutines' public builders run the blocks, and
 * app.coroutine starts a block in the way its CoroutineStart asks.
 */
public final class CoroutineBuildersImpl {

  public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Callback2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
    return BuildersKt.launch(scope, context, start, block::invoke);
  }

  /** Bit 1 of mask stands for the default context (none), bit 2 for the default start. */
  @SuppressWarnings("unchecked")
  public static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Callback2 block, int mask, Object handler) {
    return launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context, (mask & 2) != 0 ? CoroutineStart.DEFAULT : start, block);
  }

  /**
   * DEFAULT dispatches the block cancellably (a failure to start goes to exceptionHandler), ATOMIC
   * starts it not cancellably, UNDISPATCHED runs it on this thread up to its first suspension, LAZY
   * leaves it unstarted.
   */
  public static <T, R> void startCoroutine(CoroutineStart start, R receiver, Continuation<? super T> completion, Callback1<? super Throwable, Unit> exceptionHandler, Callback2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
    kotlin.jvm.functions.Function2<R, Continuation<? super T>, Object> function = block::invoke;
    switch (start) {
      case DEFAULT:
        CoroutineExceptionsKt.startCoroutineCancellable(function, receiver, completion, exceptionHandler == null ? null : exceptionHandler::invoke);
        break;
      case ATOMIC:
        ContinuationKt.startCoroutine(function, receiver, completion);
        break;
      case UNDISPATCHED:
        CoroutineRunnerKt.startCoroutineUndispatched(function, receiver, completion);
        break;
      default:
        break;
    }
  }

  public static <T> Object coroutineScope(CoroutineContext context, Callback2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
    kotlin.jvm.functions.Function2<CoroutineScope, Continuation<? super T>, Object> function = block::invoke;
    return BuildersKt.withContext(context, function, continuation);
  }
}
