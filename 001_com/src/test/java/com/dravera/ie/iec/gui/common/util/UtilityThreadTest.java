package com.dravera.ie.iec.gui.common.util;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;

/**
 * A background job, such as a CSV export on the worker thread, runs while the user starts another
 * one: adding the second command does not wait until the first has finished.
 */
public class UtilityThreadTest
{
    @Test(timeout = 10000)
    public void aCommandIsAddedWhileAnotherRuns() throws Exception
    {
        UtilityThread worker = new UtilityThread();
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch finish = new CountDownLatch(1);
        CountDownLatch secondRan = new CountDownLatch(1);
        worker.addCommand(() -> {
            running.countDown();
            try
            {
                finish.await();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        });
        running.await();

        worker.addCommand(secondRan::countDown);
        finish.countDown();
        secondRan.await();
    }
}
