/*
 * Supplies a static factory for asynchronous handlers on a given looper, using a compat call on
 * API 28 and newer and a reflective constructor call on older releases.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.Executors;

public final class HandlerExecutor extends BaseService {
  public final Object lock = new Object();
  public volatile Handler mainHandler;

  public HandlerExecutor() {
    super(22);
    Executors.newFixedThreadPool(4, new WorkerThreadFactory());
  }

  // Creates a handler whose messages are not bound by sync barriers.
  public static Handler createHandler(Looper looper) {
    if (Build.VERSION.SDK_INT >= 28) {
      return MessageQueueCompat.reflectiveCreateHandler(looper);
    }
    try {
      // Before API 28 the three-argument Handler(Looper, Callback, boolean) constructor is not in
      // the public SDK, so it is looked up reflectively and called with async set to true.
      Constructor<Handler> constructor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE);
      return constructor.newInstance(looper, null, Boolean.TRUE);
    } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
      // Any reflective failure falls back to an ordinary handler, whose messages do wait on sync
      // barriers.
      return new Handler(looper);
    } catch (InvocationTargetException e) {
      return new Handler(looper);
    }
  }
}
