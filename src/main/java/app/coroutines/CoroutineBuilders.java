/*
 * Static entry points for launching and scoping coroutines. Each method passes its arguments
 * unchanged to CoroutineBuildersImpl and, where it returns, returns that call's result, so all the
 * behaviour lives in that class.
 */
package app.coroutines;

import app.functions.Callback1;
import app.functions.Callback2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.Unit;

public final class CoroutineBuilders {

  public static final Job launch(CoroutineScope launch, CoroutineContext context, CoroutineStart start, Callback2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
    return CoroutineBuildersImpl.launch(launch, context, start, block);
  }

  /**
   * The mask and handler are passed through untouched. Which arguments they mark for defaults is
   * settled inside CoroutineBuildersImpl.
   */
  public static Job launch$default(CoroutineScope launch, CoroutineContext context, CoroutineStart start, Callback2 block, int mask, Object handler) {
    return CoroutineBuildersImpl.launch$default(launch, context, start, block, mask, handler);
  }

  public static final <T, R> void startCoroutine(CoroutineStart $this$startCoroutine, R receiver, Continuation<? super T> completion, Callback1<? super Throwable, Unit> exceptionHandler, Callback2<? super R, ? super Continuation<? super T>, ? extends Object> block) {
    CoroutineBuildersImpl.startCoroutine($this$startCoroutine, receiver, completion, exceptionHandler, block);
  }

  /**
   * Returns Object rather than T, as suspending calls in continuation-passing form do. The
   * caller's $continuation is handed on as is.
   */
  public static final <T> Object coroutineScope(CoroutineContext context, Callback2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> $continuation) {
    return CoroutineBuildersImpl.coroutineScope(context, block, $continuation);
  }
}
