/*
 * Holds the ExecutorFactory that code obtains through getCurrentFactory. By default that factory
 * builds single-thread pools.
 */
package app.threading;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ExecutorProvider {
    private static final ExecutorFactory defaultFactory=new DefaultExecutorFactory();

    /**
     * Volatile so every thread reads the latest factory reference; only the default is assigned in
     * this class.
     */
    private static volatile ExecutorFactory currentFactory=defaultFactory;

    public static ExecutorFactory getCurrentFactory() {return currentFactory;}

    private static class DefaultExecutorFactory implements ExecutorFactory{
        @Override
        @NonNull
        public ExecutorService createExecutor(ThreadFactory threadFactory, ThreadPriority priority){
            // Returns a one-thread pool whatever the priority, so tasks submitted to it run one at
            // a time in order.
            return newPool(1, threadFactory, priority);
        }

        @SuppressLint("ThreadPoolCreation")
        @NonNull
        public ExecutorService newPool(int maxThreads, ThreadFactory threadFactory, ThreadPriority priority){
            // Core and maximum sizes are equal and the queue is unbounded, so extra tasks wait in
            // FIFO order instead of being rejected.
            ThreadPoolExecutor executor=new ThreadPoolExecutor(
                    maxThreads,
                    maxThreads,
                    60L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<>(),
                    threadFactory
            );
            // The idle thread ends after 60 seconds and a new one is created for the next task, so
            // an unused pool holds no thread.
            executor.allowCoreThreadTimeOut(true);
            // The wrapper exposes only ExecutorService methods, so callers cannot resize the pool
            // or change its settings.
            return Executors.unconfigurableExecutorService(executor);
        }
    }

}
