/*
 * Strategy for creating an ExecutorService from a thread factory and a priority hint.
 */
package app.threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface ExecutorFactory {
    ExecutorService createExecutor(ThreadFactory threadFactory, ThreadPriority priority);
}
