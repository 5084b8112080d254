/*
 * Runs ThreadPool both in this process and as a separate program through RunMain, and checks how
 * QueueManager hands batches to a Consumer. The tests wait on a latch or poll a shared list
 * instead of sleeping for fixed times, and each test has a timeout.
 */
package mx.com.tornetro.util;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadsTest {
    @Test(timeout = 20000)
    public void threadPoolRunsAllTasks() throws Exception {
        ThreadPool pool = new ThreadPool(3);
        // 20020 = 10 single adds + 10 in the list + 20000 distinct tasks. The same task object is
        // submitted 20 times, so the count also requires every repeat to run.
        final CountDownLatch done = new CountDownLatch(20020);
        Runnable task = new Runnable() { public void run() { done.countDown(); } };
        List more = new ArrayList();
        for (int i = 0; i < 10; i++) {
            pool.addTask(task);
            more.add(task);
        }
        pool.addTask(more);
        // distinct tasks, so the workers add to and remove from the active set at the same time
        for (int i = 0; i < 20000; i++) pool.addTask(new Runnable() { public void run() { done.countDown(); } });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        pool.stop();
        // After stop, the pool must report no active workers and no active tasks.
        assertEquals(0, pool.getActiveCount());
        assertEquals(0, pool.getActiveTaskCount());
    }

    @Test(timeout = 60000)
    public void threadPoolMainEndsAfterEveryTask() throws Exception {
        String s = RunMain.run(new File("."), "mx.com.tornetro.util.ThreadPool", "3", "6", "5000");
        // The output must contain "k! ok" for each k from 5000 to 5005, six lines in all.
        for (int k = 5000; k < 5006; k++) assertTrue(s, s.contains(k + "! ok"));
    }

    static void waitFor(List events, String e, int n) throws InterruptedException {
        // Polls every 10 ms, at most 500 times (about 5 s), and returns without error; if the
        // count was not reached, the caller's assertion fails.
        for (int i = 0; i < 500 && Collections.frequency(events, e) < n; i++) Thread.sleep(10);
    }

    @Test(timeout = 20000)
    public void queueManagerHandsBatchesToConsumer() throws Exception {
        // The list is synchronized because the queue's thread adds events while the test thread
        // reads them.
        final List events = Collections.synchronizedList(new ArrayList());
        QueueManager qm = new QueueManager(new Consumer() {
            public void start() { events.add("start"); }
            public void stop() { events.add("stop"); }
            public void consume(Date d, Object o) { events.add(o); }
            public void handleException(RuntimeException t) { events.add(t); }
        }, QueueManager.SMALL_QUE, Thread.NORM_PRIORITY);
        qm.add("a");
        qm.add("b");
        waitFor(events, "stop", 1);     // a batch ends after one second with no element
        qm.add("c");
        waitFor(events, "stop", 2);
        Thread.sleep(1500);             // idle: stopping must not wait for another element
        qm.stopQueueManager();
        // Each batch is wrapped in start and stop, and the idle wait adds no extra events.
        assertEquals("[start, a, b, stop, start, c, stop]", events.toString());
    }
}
