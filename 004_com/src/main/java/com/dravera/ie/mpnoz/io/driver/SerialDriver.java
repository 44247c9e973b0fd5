package com.dravera.ie.mpnoz.io.driver;

import com.dravera.ie.mpnoz.common.DriverSyncObject;
import com.dravera.ie.mpnoz.io.job.proxy.ProxyJob;
import com.dravera.ie.mpnoz.io.job.proxy.StartModeJob;
import com.dravera.ie.mpnoz.io.jobs.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.RequestQueue;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.FormatMemoryCardJob;
import com.dravera.ie.mpnoz.io.jobs2.PowerFlowJob;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.middleware.DeviceProgramStub;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;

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
 *         <p/>
 *         The main functionality of this driver is to manage the serial port.
 */

public final class SerialDriver implements Driver, Runnable {
	private static final Logger logger = LoggerFactory.getLogger(SerialDriver.class);
	private static final int DEFAULT_DELAY_MS = 15;
	private static final int POWERFLOW_DELAY_MS = 15;
	private static final int DELAYED_JOB_MS = 3000;
	private static final int USB_DELAY_MS = 18000;

	private final Vector<DriverJob> _jobList;

	private final Thread _jobsThread;

	/**
	 * Eager singleton, so loading the class starts the "MPNOZSerialDriver" thread.
	 */
	public static final SerialDriver instance = new SerialDriver();


	private SerialDriver() {
		_jobList = new Vector<DriverJob>();
		_jobsThread = new Thread(this,"MPNOZSerialDriver");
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

		boolean needToOpenPort = true;

		while (true) {

			DriverJob nextRequest = RequestQueue.getInstance().getNextRequest();

			// Queue is empty: wait until woken up, then look for the next request again
			if (nextRequest == null) {

				// When idle, sleeps 500 ms, wakes threads waiting on DriverSyncObject and then
				// blocks until this driver is notified. After wake-up, needToOpenPort forces the
				// port to be reopened before the next job.
				synchronized (this) {
					try {
						Thread.sleep(500L);

						needToOpenPort = false;

						synchronized (DriverSyncObject.class) {
							DriverSyncObject.class.notifyAll();
						}

						wait();

						needToOpenPort = true;  // reopen port after waking up
						continue;

					} catch (InterruptedException ie) {
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
							ie.getMessage(), ie);
					}
				}
			}


			if (previousRequest instanceof FormatMemoryCardJob) {
				delay = DELAYED_JOB_MS;
			} else if (nextRequest.isAPowerFlowJob()) {
				// Do powerflow job checks

				// Two powerflow jobs of the same type are spaced 15 ms apart. After a different
				// type, only the remainder of 15 ms since the last powerflow job is waited. For
				// example, 4 ms elapsed gives 11 ms. If 15 ms or more has passed, no delay is
				// applied.
				if (previousRequest != null && previousRequest.getClass().equals(nextRequest.getClass())) {
					delay = POWERFLOW_DELAY_MS;
				} else {
					long currentTime = System.currentTimeMillis();
					long timeBetweenRequests = currentTime - lastPowerFlowTime;

					if (timeBetweenRequests < POWERFLOW_DELAY_MS) {
						delay = (POWERFLOW_DELAY_MS - timeBetweenRequests);
					} else {
						delay = 0;
					}
				}

			} else {
				// After a StartModeJob with a USB device, the next non-powerflow job waits 18000
				// ms. This requires a connected device to be present.
				if (previousRequest instanceof StartModeJob &&
					MultiConnectionManager.getInstance().getCurrentConnectedDevice().isUSB()) {
					// Longer pause for a USB device after a start mode job.
					delay = USB_DELAY_MS;
				} else {
					delay = DEFAULT_DELAY_MS;
				}
			}

			try {
				Thread.sleep(delay);

			} catch (InterruptedException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}

			// Opens the port lazily. Each failure clears all queued requests and completes this
			// job with its own code: 50 no such port, 51 in use, 52 too many listeners, 53
			// unsupported operation, 54 I/O. needToOpenPort is then set again so the next request
			// retries the open.
			if (needToOpenPort) {
				needToOpenPort = false;
				try {
					PortFactory.getPort().open();
				} catch (NoSuchPortException e) {
					logger.error("NoSuchPortException trying to open the serial port after just waking up", e);					
					RequestQueue.getInstance().clearRequestQueues();
					nextRequest.setResult(50);
					nextRequest.setFailureCause(e.getMessage());
					JobFactory.INSTANCE.setData(nextRequest);
					synchronized (JobFactory.INSTANCE) {
						JobFactory.INSTANCE.notify();
					}
					needToOpenPort = true;
					continue;
				} catch (PortInUseException e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					RequestQueue.getInstance().clearRequestQueues();
					nextRequest.setResult(51);
					nextRequest.setFailureCause(e.getMessage());
					JobFactory.INSTANCE.setData(nextRequest);
					synchronized (JobFactory.INSTANCE) {
						JobFactory.INSTANCE.notify();
					}
					needToOpenPort = true;
					continue;
				} catch (TooManyListenersException e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					RequestQueue.getInstance().clearRequestQueues();

					nextRequest.setResult(52);
					nextRequest.setFailureCause(e.getMessage());
					JobFactory.INSTANCE.setData(nextRequest);
					synchronized (JobFactory.INSTANCE) {
						JobFactory.INSTANCE.notify();
					}
					needToOpenPort = true;
					continue;
				} catch (UnsupportedCommOperationException e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
					RequestQueue.getInstance().clearRequestQueues();

					nextRequest.setResult(53);
					nextRequest.setFailureCause(e.getMessage());
					JobFactory.INSTANCE.setData(nextRequest);
					synchronized (JobFactory.INSTANCE) {
						JobFactory.INSTANCE.notify();
					}
					needToOpenPort = true;
					continue;
				} catch (IOException e) {
					logger.error("IOException trying to open the serial port after just waking up", e);
					RequestQueue.getInstance().clearRequestQueues();
					nextRequest.setResult(54);
					nextRequest.setFailureCause(e.getMessage());
					JobFactory.INSTANCE.setData(nextRequest);
					synchronized (JobFactory.INSTANCE) {
						JobFactory.INSTANCE.notify();
					}
					needToOpenPort = true;
					continue;
				}
			}

			// The engine must be generated before the job is published to JobFactory.
			nextRequest.generateEngine();

			JobFactory.INSTANCE.setData(nextRequest);

			// invalidate all the current requests caches
			RequestQueue.getInstance().invalidate();

			// Wake up anyone waiting on the job factory.
			if (nextRequest instanceof ProxyJob) {
				synchronized (JobFactory.INSTANCE) {
					JobFactory.INSTANCE.notifyAll();
				}

			}

			// Wakes one thread waiting on DeviceProgramStub.class for the powerflow job.
			if (nextRequest instanceof PowerFlowJob) {

				// notify that the powerflow has been cleared.
				synchronized (DeviceProgramStub.class) {
					DeviceProgramStub.class.notify();
				}
			}

			previousRequest = nextRequest;

			// Timestamp taken after dispatch and used for the spacing of the next powerflow job.
			if (previousRequest.isAPowerFlowJob()) {
				lastPowerFlowTime = System.currentTimeMillis();
			}
		}
	}
}
