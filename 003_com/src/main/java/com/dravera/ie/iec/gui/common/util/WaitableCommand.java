package com.dravera.ie.iec.gui.common.util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Implementation of {@link ICommand} that can be awaited, i.e. waits until 
 * {@link ICommand#execute()} has been complete. 
 * 
 */
public abstract class WaitableCommand implements ICommand, Waitable {

	/**
	 * Abstract method that performs the job desired
	 */
	public abstract void doJob();

	/**
	 * A one-shot latch: after the first execute, await returns immediately, so the command is not
	 * reusable for waiting.
	 */
	private CountDownLatch done = new CountDownLatch(1);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void await() throws InterruptedException {
		done.await();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void await(long time, TimeUnit unit) throws InterruptedException {
		// The result of the timed await is discarded, so a caller cannot tell a timeout from
		// completion.
		done.await(time, unit);
	}

	/**
	 * This method signals (count down) the waiting latch when the job is done
	 */
	@Override
	public final void execute() {
		try {
			doJob();
		} finally {
			// Counting down in finally releases waiters even if doJob throws.
			done.countDown();
		}
	}

	/**
	 * Creates a wrapper that inherits from {@link WaitableCommand}, but 
	 * delegates the logic to perform to a pre-existing command
	 * @param cmd
	 * 		the command which {@link ICommand#execute()} should be delegated to
	 * @return 
	 * 		a {@link WaitableCommand}
	 */
	public static WaitableCommand wrapCommand(final ICommand cmd) {
		// The wrapper has its own latch; awaiting it waits for this wrapper's execute, not for
		// other runs of cmd.
		return new WaitableCommand() {
			@Override
			public void doJob() {
				cmd.execute();
			}
		};
	}
}
