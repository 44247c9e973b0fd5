/*
 * Runs one background thread that pulls each DriverJob from the RequestQueue, waits a short delay,
 * opens the port from PortFactory when needed, builds the job's engine and hands the job to
 * JobFactory. The thread starts when the class loads, because the singleton is created eagerly.
 * When the queue is empty the thread notifies DriverSyncObject waiters and blocks on the driver
 * instance until another thread calls notify on it; after that the port is opened again before the
 * next job. If the port fails to open, all queued requests are cleared and the failed job goes to
 * JobFactory waiters with a numeric result code.
 */
package com.dravera.ie.mpnoz.io.driver;

import com.dravera.ie.mpnoz.common.DriverSyncObject;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.FormatMemoryCardJob;
import com.dravera.ie.mpnoz.io.jobs2.PowerFlowJob;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.DeviceProgramStub;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.TooManyListenersException;
import java.util.Vector;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The main driver implementation class that moves the jobs through the system.
 */

public final class EthernetDriver implements Driver, Runnable {
	private static final Logger logger = LoggerFactory.getLogger(EthernetDriver.class);

	private static final int DEFAULT_DELAY_MS = 15;
	private static final int POWERFLOW_DELAY_MS = 15;
	private static final int DELAYED_JOB_MS = 3000;

	/**
	 * Only cancelJob reads or changes this list; the loop takes its work from RequestQueue
	 * instead.
	 */
	private final Vector<DriverJob> _jobList;

	private final Thread _jobsThread;

	/**
	 * Creating this instance runs the constructor, which starts the job thread at once, so the
	 * loop begins as soon as the class is initialised.
	 */
	public static final EthernetDriver instance = new EthernetDriver();


	private EthernetDriver() {
		_jobList = new Vector<DriverJob>();
		logger.trace("Creating MPNOZEthernetDriver thread...");
		_jobsThread = new Thread(this);
		_jobsThread.setName("MPNOZEthernetDriver(Thread=" + _jobsThread.getName() + ",id=" + _jobsThread.getId() + ")");
		_jobsThread.start();
	}

	/**
	 * Removes a job from the job list
	 *
	 * @param request that is going to be removed from the job list
	 */
	@Override
	public void cancelJob(DriverJob request) {
		if (_jobList.size() > 0) {
			_jobList.remove(request);
		}
	}

	/**
	 * Main loop that executes the jobs that are in the job queue.
	 */
	@Override
	public void run() {

		long delay = 0;

		DriverJob previousRequest = null;

		long lastPowerFlowTime = 0L;

		boolean needsOpen = true;

		while (true) {

			DriverJob nextRequest = RequestQueue.getInstance().getNextRequest();

			if ((nextRequest != null) && logger.isTraceEnabled()) {
				logger.trace("Next Request: " + nextRequest);

			}

			// Queue is empty: wait until woken up, then look for the next request again
			if (nextRequest == null) {
				// wait needs this object's monitor, so the 500 ms sleep also runs while the
				// monitor is held; the thread then blocks until some other thread calls notify on
				// the driver instance.
				synchronized (this) {
					try {
						Thread.sleep(500L);

						needsOpen = false;

						synchronized (DriverSyncObject.class) {
							DriverSyncObject.class.notifyAll();
						}

						wait();

						needsOpen = true;  // reopen port after waking up
						continue;

					} catch (InterruptedException ie) {
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
							ie.getMessage(), ie);
					}
				}
			}

			if (previousRequest instanceof FormatMemoryCardJob) {
				delay = DELAYED_JOB_MS;
			}

			// Do powerflow job checks
			if (nextRequest.isAPowerFlowJob()) {
				// A powerflow job that follows a different job class waits only the rest of
				// POWERFLOW_DELAY_MS since the last powerflow job: 6 ms elapsed gives 9 ms. A
				// repeat of the same class always waits the full 15 ms.
				if (previousRequest == null || !previousRequest.getClass().equals(nextRequest.getClass())) {

					long currentTime = System.currentTimeMillis();
					long timeBetweenRequests = currentTime - lastPowerFlowTime;

					if (timeBetweenRequests < POWERFLOW_DELAY_MS) {
						delay = (POWERFLOW_DELAY_MS - timeBetweenRequests);
					}
				} else {
					delay = POWERFLOW_DELAY_MS;
				}

			} else {
				// A non-powerflow job waits 3000 ms after a FormatMemoryCardJob and 15 ms
				// otherwise.
				delay = (previousRequest instanceof FormatMemoryCardJob) ? DELAYED_JOB_MS : DEFAULT_DELAY_MS;
			}

			try {
				Thread.sleep(delay);

			} catch (InterruptedException e) {
				logger.error("We have been interrupted by something while asleep...");
			}
			
			if (needsOpen) {
				needsOpen = false;
				
				try {
					logger.trace("Opening Port in order to execute " + nextRequest.getClass().getName() + "...");	
					PortFactory.getPort().open();
				} catch (NoSuchPortException e) {

					// Codes 50 to 54 tell the job which exception stopped the port from opening;
					// needsOpen comes back true, so the next pass tries to open the port again.
					needsOpen = exceptionHandler(nextRequest, 50, e);
					continue;
				} catch (PortInUseException e) {
					needsOpen = exceptionHandler(nextRequest, 51, e);
					continue;
				} catch (TooManyListenersException e) {
					needsOpen = exceptionHandler(nextRequest, 52, e);
					continue;
				} catch (UnsupportedCommOperationException e) {
					needsOpen = exceptionHandler(nextRequest, 53, e);
					continue;
				} catch (IOException e) {
					needsOpen = exceptionHandler(nextRequest, 54, e);
					continue;
				}
			}

			logger.debug("Generate Engine for " + nextRequest.getClass().getSimpleName());
			nextRequest.generateEngine();

			// The job is published through JobFactory before the notifyAll below, so a woken
			// ProxyJob waiter can find it.
			JobFactory.INSTANCE.setData(nextRequest);

			// invalidate all the current requests caches
			RequestQueue.getInstance().invalidate();

			// Wake up anyone waiting on the job factory.
			if (nextRequest instanceof ProxyJob) {
				synchronized (JobFactory.INSTANCE) {
					JobFactory.INSTANCE.notifyAll();
				}
			}

			if (nextRequest instanceof PowerFlowJob) {

				// notify that the powerflow has been cleared.
				logger.trace("Waiting for DeviceProgramPowerflowJobClearedSyncObject mutex");
				// Wakes one thread waiting on the DeviceProgramStub class monitor once a
				// PowerFlowJob has been processed.
				synchronized (DeviceProgramStub.class) {
					logger.trace("DeviceProgramPowerflowJobClearedSyncObject mutex attained");
					DeviceProgramStub.class.notify();
				}
			}

			previousRequest = nextRequest;

			// The timestamp is taken after the job has been handed off, so the spacing for the
			// next powerflow job is measured from this point.
			if (previousRequest.isAPowerFlowJob()) {
				lastPowerFlowTime = System.currentTimeMillis();
			}
		}
	}


	/**
	 * Logs the failure, drops every queued request, stores the code and the exception message on
	 * the job, publishes the job through JobFactory and wakes one waiter. It always returns true,
	 * so the caller retries opening the port.
	 */
	private boolean exceptionHandler(final DriverJob nextRequest, int returnCode, Exception e) {
		logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		RequestQueue.getInstance().clearRequestQueues();
		nextRequest.setResult(returnCode);
		nextRequest.setFailureCause(e.getMessage());
		JobFactory.INSTANCE.setData(nextRequest);
		synchronized (JobFactory.INSTANCE) {
			JobFactory.INSTANCE.notify();
		}
		return true;
	}
}
