package com.dravera.ie.mpnoz.io.statemachine;

import com.google.common.base.Preconditions;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TooManyListenersException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

import com.dravera.ie.mpnoz.io.engine.Job;
import com.dravera.ie.mpnoz.io.j.state.StateHandler;

/**
 * Base for request state machines. Subclasses register their StateHandlers in addStates, and run
 * walks them from the first registered state until endState or a null transition.
 */
public abstract class StateMachine implements IStateMachine, JobContext {

	private static final Logger LOGGER = LoggerFactory.getLogger(StateMachine.class);

	private String message;

	protected byte[] _data;

	protected static final int MAX_DATA_SIZE = 100000;

	protected int dataCounter;

	protected List<StateHandler> states;

	protected Job engine;

	StateHandler currentState;

	StateHandler startState;

	StateHandler endState;

	String nextState;

	int dataAmount;

	byte requestByte;

	private boolean _timedOut;

	private int _noOfRetries;

	private final Object timeOutObject;

	private final Object[] _returnData;

	private int _returnData0Length;

	private boolean cancelOnMaxMinus1s;

	/**
	 * Incoming bytes wait here until consumeArray takes them. The queue has no capacity bound.
	 */
	private final LinkedBlockingQueue<byte[]> messageQueue = new LinkedBlockingQueue<>();

	/**
	 * <p>
	 * Adds the states - adds the necessary state handLers.
	 * </p>
	 *
	 * @param requestBy Byte indicating request type to be added.
	 * @param dA        int of the length of data to be read
	 */
	protected abstract void addStates(byte requestBy, int dA);

	@Override
	public boolean isCancelOnMaxMinus1s() {
		return cancelOnMaxMinus1s;
	}

	/**
	 * <p>
	 * Constructor for StateMachine.
	 * </p>
	 *
	 * @param n        a {@link com.dravera.ie.mpnoz.io.engine.Job} object.
	 * @param b        a byte.
	 * @param d        a int.
	 * @param blocking a boolean.
	 */
	protected StateMachine(final Job n, final byte b, final int d, final boolean blocking) {
		super();
		this.dataCounter = 0;
		cancelOnMaxMinus1s = blocking;
		states = new ArrayList<>();
		// addStates runs before _data, _returnData and timeOutObject are assigned, and before any
		// subclass field initialisers. Overrides must therefore only build the state list.
		addStates(b, d);
		// Assigned again so the flag equals blocking whatever addStates did to it.
		cancelOnMaxMinus1s = blocking;

		this.timeOutObject = new Object();

		this._data = new byte[MAX_DATA_SIZE];
		this._returnData = new Object[] {EMPTY_BYTES, EMPTY_BYTES};

		// init needs the states list filled, so it must stay after addStates.
		init(n, b, d, blocking);
	}

	/**
	 * <p>
	 * Init.
	 * </p>
	 *
	 * @param n        a {@link com.dravera.ie.mpnoz.io.engine.Job} object.
	 * @param b        a byte.
	 * @param d        a int.
	 * @param blocking a boolean.
	 */
	protected void init(final Job n, final byte b, final int d, final boolean blocking) {

		// engine must be set before isJobCancelled, which reads it.
		this.engine = n;
		this.requestByte = b;
		this.dataAmount = d;
		this.dataCounter = 0;
		this._returnData0Length = 0;
		cancelOnMaxMinus1s = blocking;
		this._returnData[0] = EMPTY_BYTES;
		this._returnData[1] = EMPTY_BYTES;

		// A job that is already cancelled only has its flag cleared. States, timeout and
		// currentState are left as they were, so on first construction currentState stays null and
		// run performs no action.
		if (isJobCancelled()) {
			n.setJobCancelled(false);
			return;
		}

		setHasTimedOut(false);
		n.setJobCancelled(false);
		n.failedToWriteToPort(false);
		this.nextState = "";
		final int lim = this.states.size();
		for (int j = 0; j < lim; ++j) {
			this.states.get(j).reset();
		}
		// The first registered state is the start state. An empty list throws
		// IndexOutOfBoundsException here.
		this.currentState = this.states.get(0);
	}

	/** {@inheritDoc} */
	@Override
	public void startStateMachine() {
		run();
	}

	/** {@inheritDoc} */
	@Override
	public void sendData(final byte[] data, final int length) {
		// Every port failure is logged and turned into a JOB_CANCELLED return with no data, so the
		// next transition in run uses it instead of the exception propagating.
		try {
			this.engine.writeTelegram(data, length);
		} catch (final NoSuchPortException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			setReturnVals(EMPTY_BYTES, 0, "JOB_CANCELLED");
		} catch (final PortInUseException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			setReturnVals(EMPTY_BYTES, 0, "JOB_CANCELLED");
		} catch (final TooManyListenersException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			setReturnVals(EMPTY_BYTES, 0, "JOB_CANCELLED");
		} catch (final UnsupportedCommOperationException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			setReturnVals(EMPTY_BYTES, 0, "JOB_CANCELLED");
		} catch (final IOException e) {
			LOGGER.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			setReturnVals(EMPTY_BYTES, 0, "JOB_CANCELLED");
		}
	}

	/**
	 * <p>
	 * callTimeOut.
	 * </p>
	 */
	@Override
	public void callTimeOut() {
		// The flag is set before notify so the woken waiter already sees the timeout. notify needs
		// the monitor of currentState, which must not be null here.
		setHasTimedOut(true);
		synchronized (currentState) {
			currentState.notify();
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * Add bytes to the data stream.
	 */
	@Override
	public synchronized void addDataArray(final byte[] b) {

		// Each byte is queued as its own chunk, so consumeArray yields one byte per call. A null
		// array throws NullPointerException.
		for (int i = 0; i < b.length; i++) {
			produce(new byte[] {b[i]});
		}
	}

	/** {@inheritDoc} */
	@Override
	public byte[] getData() {
		return this._data;
	}

	/**
	 * Shows how many bytes of the data buffer are in use.
	 *
	 * @return the dataCounter
	 */
	@Override
	public int getDataCounter() {
		return this.dataCounter;
	}

	/**
	 * <p>
	 * Set data for the State Machine.
	 * </p>
	 *
	 * @param d an array of byte.
	 */
	@Override
	public void setData(final byte[] d) {
		// Null only resets the counter; the old bytes stay in the buffer.
		if (d == null) {
			this.dataCounter = 0;
			return;
		}
		// An oversized array is ignored, and the previous content and counter are kept.
		if (d.length > MAX_DATA_SIZE) {
			return;
		}
		this.dataCounter = d.length;
		for (int i = 0; i < this.dataCounter; ++i) {
			this._data[i] = d[i];
		}

	}

	synchronized void produce(byte[] arr) {
		Preconditions.checkNotNull(arr, "data object cannot be null");

		// Queued as a copy, so later changes to the caller's array don't alter it.
		this.messageQueue.add(Arrays.copyOf(arr, arr.length));

	}

	/**
	 * Takes the next chunk from the internal queue, waiting up to the given time
	 * for one to become available.
	 *
	 * @param millis the time to wait in the event that no data is immediately
	 *               available.
	 * @return the next chunk, or {@code null} on timeout or interruption.
	 */

	@Override
	public byte[] consumeArray(int millis) {
		try {
			LOGGER.trace("Waiting for up to " + millis + " milliseconds for data to become available in message queue");

			// Returns null both on timeout and on interrupt, so callers cannot tell the two apart.
			final byte[] arr = this.messageQueue.poll(millis, TimeUnit.MILLISECONDS);

			if (arr == null) {
				LOGGER.trace("Timed out after waiting " + millis + " milliseconds for data in message queue");
			} else {
				
				LOGGER.debug("Consume Array is removing chunk of size " + arr.length + " From Message Queue: ");
			}

			return arr;
		} catch (final InterruptedException e) {
			LOGGER.info("State Machine Consume Thread has been interrupted", e);
			Thread.currentThread().interrupt();
		}
		return null;
	}

	/**
	 * <p>
	 * reduce StateMachines data stream by 1.
	 * </p>
	 *
	 * @param a a byte[] array.
	 * @param l a int.
	 */
	public void reduce(final byte[] a, int l) {
		// Shifts a[1..l-1] down one place, and the last used slot keeps its old value. Example:
		// {5,6,7} with l=3 gives {6,7,7}. An l of 0 or 1 changes nothing.
		if (l > 0) {
			l--;
		}
		for (int i = 0; i < l; ++i) {
			a[i] = a[i + 1];
		}

	}

	/**
	 * Removes the first byte from the data stream.
	 */
	@Override
	public void removeFirstDataElement() {
		reduce(this._data, this.dataCounter);
		--this.dataCounter;
	}

	/** {@inheritDoc} */
	@Override
	public boolean hasTimedOut() {
		boolean hasTimedOut;
		// Read and written under timeOutObject so a flag set from another thread is visible here.
		synchronized (this.timeOutObject) {
			hasTimedOut = this._timedOut;
		}
		return hasTimedOut;
	}

	/**
	 * <p>
	 * Getter for the field <code>nextState</code>.
	 * </p>
	 *
	 * @return a {@link java.lang.String} object.
	 */
	public String getCurrentStateString() {
		return this.nextState;
	}

	/**
	 * Request Byte is an id for a state machine.
	 *
	 * @return the requestBy
	 */
	@Override
	public byte getRequestByte() {
		return this.requestByte;
	}

	/**
	 * <p>
	 * Append data to the end of the StateMachine data stream.
	 * </p>
	 *
	 * @param d a byte[] array.
	 * @param l a int.
	 */
	private void appendToData(final byte[] d, final int l) {
		// An append that would overflow the buffer is dropped whole; nothing is copied partially.
		if (this.dataCounter + l > MAX_DATA_SIZE) {
			return;
		}
		for (int i = 0; i < l; ++i, ++this.dataCounter) {
			this._data[this.dataCounter] = d[i];
		}
	}

	/**
	 * <p>
	 * Clears the buffer - currently does nothing.
	 * </p>
	 *
	 * @param data a byte[] array.
	 */
	public static void clearBuffer(final byte[] data) {
	}

	/**
	 * Resets all registered states.
	 */
	@Override
	public void resetStates() {
		final int lim = this.states.size();
		for (int j = 0; j < lim; ++j) {
			this.states.get(j).reset();
		}
	}

	/**
	 * <p>
	 * run.
	 * </p>
	 */
	public void run() {
		setMessage("");
		// Each step runs the state's action, appends the bytes it reported through setReturnVals,
		// then transitions on the reported string. _returnData is not cleared between steps, so an
		// action that doesn't call setReturnVals repeats the previous data and transition.
		while (this.currentState != this.endState && this.currentState != null) {
			this.currentState.doAction(this._data);
			appendToData((byte[]) this._returnData[0], this._returnData0Length);
			this.nextState = (String) this._returnData[1];
			this.currentState = this.currentState.doTransition(this.nextState);
		}
		// The end state's action runs once, but its returned data is not appended.
		if (this.currentState == this.endState && this.currentState != null) {
			this.currentState.doAction(this._data);
		}
		// This runs however the loop ended, so the next job starts with reset states, zero retries
		// and cleared flags.
		resetStates();
		setNumberOfRetries(0);
		this.engine.setJobCancelled(false);
		this.engine.failedToWriteToPort(false);
	}

	/**
	 * <p>
	 * resetStateMachine.
	 * </p>
	 */
	@Override
	public void resetStateMachine() {
		// This zeroes the counter but leaves the old bytes in _data.
		setData(new byte[0]);
		this.dataCounter = 0;
		setHasTimedOut(false);
		this.nextState = "";
	}

	/**
	 * <p>
	 * Cancel an Engine Job on an internal fail.
	 * </p>
	 */
	@Override
	public void cancelJob() {
		this.engine.setJobCancelled(true);
	}

	/**
	 * <p>
	 * Sets flag to {@code true} when write to port fails.
	 * </p>
	 */
	public void failedToWriteToPort() {
		this.engine.failedToWriteToPort(true);
	}

	/**
	 * {@inheritDoc} Utilises the engine object for doing this.
	 */
	@Override
	public boolean isJobCancelled() {
		return this.engine.isJobCancelled();
	}

	/** {@inheritDoc} */
	@Override
	public boolean didWriteToPortFail() {
		boolean r = this.engine.didWriteToPortFail();
		LOGGER.trace("Write to Port failed = " + r);
		return r;
	}

	/**
	 * <p>
	 * Setter for the field <code>_returnData</code>.
	 * </p>
	 *
	 * @param data   an array of byte.
	 * @param dataLen a int.
	 * @param nextSt a {@link java.lang.String} object.
	 */
	@Override
	public void setReturnVals(Object data, int dataLen, Object nextSt) {
		// run reads these after the current action. data must be a byte[] and nextSt a String, or
		// run's casts throw ClassCastException.
		this._returnData[0] = data;
		this._returnData0Length = dataLen;
		this._returnData[1] = nextSt;
	}

	/**
	 * Sets the flag signifying that the current Job has timed out when waiting for
	 * data
	 *
	 * @param b flag to set
	 */
	@Override
	public void setHasTimedOut(boolean b) {
		synchronized (this.timeOutObject) {
			this._timedOut = b;
		}
	}

	/**
	 * <p>
	 * Setter for the field <code>_noOfRetries</code>.
	 * </p>
	 *
	 * @param r a int.
	 */
	@Override
	public void setNumberOfRetries(final int r) {
		this._noOfRetries = r;

	}

	/**
	 * Tracks the number of times the current message has been retried.
	 *
	 * @return the number of retries
	 */
	@Override
	public int getNumberOfRetries() {
		return this._noOfRetries;
	}

	/**
	 * <p>
	 * Getter for the field <code>startState</code>.
	 * </p>
	 *
	 * @return a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public StateHandler getStartState() {
		return this.startState;
	}

	/**
	 * <p>
	 * Getter for the field <code>endState</code>.
	 * </p>
	 *
	 * @return a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public StateHandler getEndState() {
		return this.endState;
	}

	/**
	 * <p>
	 * Setter for the field <code>startState</code>.
	 * </p>
	 *
	 * @param startState a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public void setStartState(final StateHandler startState) {
		this.startState = startState;
	}

	/**
	 * <p>
	 * Setter for the field <code>endState</code>.
	 * </p>
	 *
	 * @param endState a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public void setEndState(final StateHandler endState) {
		this.endState = endState;
	}

	/**
	 * <p>
	 * Setter for the field <code>currentState</code>.
	 * </p>
	 *
	 * @param c a {@link com.dravera.ie.mpnoz.io.j.state.StateHandler} object.
	 */
	public void setCurrentState(final StateHandler c) {
		this.currentState = c;
	}

	/**
	 * <p>
	 * calculateChecksum.
	 * </p>
	 *
	 * @param telegram  an array of byte.
	 * @param telegramL a int.
	 * @return a byte.
	 */
	public static byte calculateChecksum(final byte[] telegram, final int telegramL) {
		// Sums all but the last byte (the checksum slot) modulo 256 and returns the negation, so
		// all telegramL bytes add to 0. Example: {0x01, 0x02, _} with telegramL 3 gives sum 3 and
		// result 0xFD, and 1 + 2 + 0xFD = 0x100, which is 0 in a byte. A telegramL of 1 or less
		// returns 0.
		byte sum = 0;
		for (int i = 0; i < telegramL - 1; ++i) {
			sum = (byte) (sum + telegram[i]);
		}
		return (byte) (0 - sum);
	}

	/**
	 * Removes the last data block of <code>dataAmount</code> bytes from the data
	 * counter.
	 */
	@Override
	public boolean removeLastDataBlock() {
		if (this.dataCounter >= this.dataAmount) {
			this.dataCounter -= this.dataAmount;
			return true;
		}
		return false;
	}

	@Override
	public void cleanup() {
		this.engine.cleanup();

	}

	@Override
	public byte getRequestType() {
		return 21;
	}

	@Override
	public byte[] getRequestSegmentNumber() {
		return null;
	}

	@Override
	public int getExpectedResponseSize() {
		return 0;
	}

	@Override
	public void loadNextDataBlock(boolean error) {
	}

	@Override
	public void incrementSegmentNumber() {
	}

	@Override
	public void setNumberOfBusyRetries(int busyRetries) {
	}

	@Override
	public int getNumberOfBusyRetries() {
		return 0;
	}

	@Override
	public int getDataAmount() {
		return this.dataAmount;
	}

	@Override
	public boolean isFinalBlock() {
		return true;
	}

	@Override
	public void setMessage(String m) {
		this.message = m;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

	@Override
	public void setTelegramReceived(byte[] telegram) {
	}

	@Override
	public byte[] getTelegramReceived() {
		return null;
	}

	@Override
	public void setTelegramLength(int telegramLength) {

	}

	@Override
	public int getTelegramLength() {
		return 0;
	}

	@Override
	public void clearQueue() {

	}

}
