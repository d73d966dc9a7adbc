// Stand-in for litesuits-go SmartExecutor (not served), written from SmartExecutorManager's calls:
// runs at most coreSize tasks at once on background threads; further tasks wait in a queue of
// queueSize, and a task arriving at a full queue is handled by the OverloadPolicy.
package com.litesuits.go;

import android.util.Log;

import com.litesuits.go.utils.GoUtil;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class SmartExecutor implements Executor {

    private static final String TAG = "SmartExecutor";

    private final ExecutorService threads = Executors.newCachedThreadPool(new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "smart-executor-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });
    private final LinkedList<Runnable> waiting = new LinkedList<>();
    private int running;

    private int coreSize = GoUtil.getCoresNumbers();
    private int queueSize = coreSize * 32;
    private SchedulePolicy schedulePolicy = SchedulePolicy.FirstInFistRun;
    private OverloadPolicy overloadPolicy = OverloadPolicy.DiscardOldTaskInQueue;

    public synchronized void setCoreSize(int coreSize) {
        if (coreSize > 0) {
            this.coreSize = coreSize;
        }
    }

    public synchronized void setQueueSize(int queueSize) {
        if (queueSize >= 0) {
            this.queueSize = queueSize;
        }
    }

    public synchronized void setSchedulePolicy(SchedulePolicy schedulePolicy) {
        if (schedulePolicy != null) {
            this.schedulePolicy = schedulePolicy;
        }
    }

    public synchronized void setOverloadPolicy(OverloadPolicy overloadPolicy) {
        if (overloadPolicy != null) {
            this.overloadPolicy = overloadPolicy;
        }
    }

    @Override
    public void execute(Runnable command) {
        if (command == null) {
            throw new NullPointerException("command");
        }
        synchronized (this) {
            if (running < coreSize) {
                running++;
            } else {
                if (waiting.size() >= queueSize) {
                    switch (overloadPolicy) {
                        case DiscardOldTaskInQueue:
                        default:
                            Runnable dropped = waiting.pollFirst();
                            if (dropped != null) {
                                Log.w(TAG, "queue full, dropped " + dropped);
                            }
                            break;
                    }
                }
                if (queueSize > 0) {
                    waiting.addLast(command);
                } else {
                    Log.w(TAG, "queue size 0, dropped " + command);
                }
                return;
            }
        }
        startWorker(command);
    }

    public Future<?> submit(Runnable task) {
        FutureTask<Object> future = new FutureTask<>(task, null);
        execute(future);
        return future;
    }

    public <T> Future<T> submit(Runnable task, T result) {
        FutureTask<T> future = new FutureTask<>(task, result);
        execute(future);
        return future;
    }

    public <T> Future<T> submit(Callable<T> task) {
        FutureTask<T> future = new FutureTask<>(task);
        execute(future);
        return future;
    }

    /**
     * One worker runs its first task, then keeps taking waiting tasks until none is left.
     */
    private void startWorker(final Runnable first) {
        threads.execute(new Runnable() {
            @Override
            public void run() {
                Runnable task = first;
                while (task != null) {
                    try {
                        task.run();
                    } catch (Throwable t) {
                        Log.e(TAG, "task failed", t);
                    }
                    task = next();
                }
            }
        });
    }

    private synchronized Runnable next() {
        Runnable task;
        switch (schedulePolicy) {
            case FirstInFistRun:
            default:
                task = waiting.pollFirst();
                break;
        }
        if (task == null) {
            running--;
        }
        return task;
    }
}
