/*
 * Abstract base for a job that sends a byte telegram through the port that PortFactory supplies
 * and turns the reply into a result on a DriverJob. init stores the job and data, asks the
 * subclass for its JobContext state machine, picks a driver by port type and registers this object
 * as the port's data listener. Incoming serial or Ethernet bytes are pushed into the state
 * machine. work() then runs the state machine and maps its outcome onto the job, and cleanup()
 * detaches the listener afterwards.
 */
package com.dravera.ie.mpnoz.io.engine;

import com.dravera.ie.mpnoz.io.driver.Driver;
import com.dravera.ie.mpnoz.io.driver.EthernetDriver;
import com.dravera.ie.mpnoz.io.driver.SerialDriver;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.port.EthernetTcpPort;
import com.dravera.ie.mpnoz.io.port.ExtendedPort;
import com.dravera.ie.mpnoz.io.port.Port;
import com.dravera.ie.mpnoz.io.port.PortFactory;
import com.dravera.ie.mpnoz.io.statemachine.JobContext;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.model.identity.Identity;

import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPortEvent;
import gnu.io.UnsupportedCommOperationException;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class SerialJob extends AbstractJob {

	private DriverJob _job;
	private Port _port;
	private JobContext _stateMachine;
	private Identity _sessionDeviceId;

	protected byte[] _theDataToSend;
	
	protected Driver _driver;

	private final static Logger logger = LoggerFactory.getLogger(SerialJob.class);

	protected SerialJob(final DriverJob job, final byte[] dataToSend) {
		this.init(job, dataToSend);
	}

	protected SerialJob(final DriverJob job, final byte[] dataToSend, final Identity sessionDeviceId) {
		this.setSessionDeviceId(sessionDeviceId);
		this.init(job, dataToSend);
	}

	/**
	 * Both constructors and reset() go through here, so the subclass's state machine is fetched
	 * again on every call.
	 */
	protected void init(final DriverJob job, final byte[] dataToSend) {
		this._theDataToSend = dataToSend;
		this._stateMachine = this.getStateMachine();

		this._job = job;

		this._port = PortFactory.getPort();
		// With no port, no driver is chosen and no listener is registered, and writeTelegram then
		// sends nothing.
		if (this._port != null) {
			// A port that is neither type leaves _driver as it was, which is null on the first
			// init.
			if (this._port instanceof ExtendedPort)
				this._driver = SerialDriver.instance;
			else if (this._port instanceof EthernetTcpPort)
				this._driver = EthernetDriver.instance;
			this._port.addDataListener(this);
		}
	}

	@Override
	public void writeTelegram(final byte[] data, final int numberBytesToSend) throws NoSuchPortException, PortInUseException, TooManyListenersException, UnsupportedCommOperationException, IOException {
		if (this._port != null) {
			// Locking on the port object keeps writes from jobs that share the same port from
			// interleaving.
			synchronized (this._port) {
				this._port.write(data, numberBytesToSend);
			}
		}
	}

	public void processSerialResponseFromHardware(final SerialPortEvent event) {
		final ExtendedPort extPort;
		switch (event.getEventType()) {

		// Only events of type 1 (SerialPortEvent.DATA_AVAILABLE) are handled; all others are
		// ignored.
		case 1:
			// The cast assumes serial events only come from an ExtendedPort.
			extPort = (ExtendedPort) this._port;
			final ByteArrayOutputStream tempArray = new ByteArrayOutputStream(extPort.getDataCnt());

			SerialJob.logger.debug("Serial Port Data Available: " + extPort.getDataCnt());
			// Reads byte by byte until the port reports nothing left, so one event delivers
			// everything buffered at that moment.
			while (extPort.getDataCnt() > 0) {
				final byte newData = extPort.read();
				tempArray.write(newData);
			}

			final byte[] tempResArray = tempArray.toByteArray();
			SerialJob.logger.debug("ArraySize: " + tempResArray.length);

			// Empty reads are not passed on, so the state machine only sees non-empty chunks.
			if (tempResArray.length > 0) {
				SerialJob.logger.debug((new HexDumpFormatter(tempResArray)).withTitle("Generic Engine Data from Serial Port Event").asByteFormat());
				this._stateMachine.addDataArray(tempResArray);
			}

			break;
		default:
			break;
		}
	}

	public void processEthernetResponseFromHardware(final byte[] data) {

		this._stateMachine.addDataArray(data);
	}

	public DriverJob work() {
		this._stateMachine.startStateMachine();
		final String message = this._stateMachine.getMessage();

		// Timeout is checked before cancellation, so when both hold, the job gets code 44. Either
		// way no data is returned.
		if (this._stateMachine.isJobCancelled() || this._stateMachine.didLastJobTimeOut()) {
			this._job.setReturnedData(null);
			if (this._stateMachine.didLastJobTimeOut()) {
				this._job.setResult(44);
				this._job.setFailureCause(message);
			} else if (this._stateMachine.isJobCancelled()) {
				this._job.setResult(42);
				this._job.setFailureCause(message);
			}
			return this._job;
		}

		// An empty message from the state machine means the collected data and the last sent
		// segment count are copied to the job with code 40. The next two known messages also keep
		// the data but get their own codes.
		if (message.equals("")) {

			this._job.setReturnedData(this._stateMachine.getData());
			this._job.setNumberOfSegmentsInThisJob(this._stateMachine.getLastSegmentSent());
			this._job.setResult(40);
			this._job.setFailureCause("");
		} else if (message.equals("COMMAND_INEXECUTABLE")) {
			SerialJob.logger.error("COMMAND_INEXECUTABLE message received");
			this._job.setReturnedData(this._stateMachine.getData());
			this._job.setNumberOfSegmentsInThisJob(this._stateMachine.getLastSegmentSent());
			this._job.setResult(55);
			this._job.setFailureCause(message);

		} else if (message.equals("COMMAND_NOT_RECOGNISED")) {
			SerialJob.logger.trace("Setting Job[" + this._job.getClass().getSimpleName() + "] to " + "COMMAND_NOT_RECOGNISED message received");
			this._job.setReturnedData(this._stateMachine.getData());
			this._job.setNumberOfSegmentsInThisJob(this._stateMachine.getLastSegmentSent());
			this._job.setResult(56);
			this._job.setFailureCause(message);
		} else {

			// Any other message discards the data and records the message as the failure cause.
			this._job.setReturnedData(null);
			this._job.setResult(41);
			this._job.setFailureCause(message);
		}
		return this._job;
	}

	public abstract JobContext getStateMachine();

	public void reset(final DriverJob job, final byte[] dataToSend) {
		this.init(job, dataToSend);
	}

	public Identity getSessionDeviceId() {
		return this._sessionDeviceId;
	}

	public void setSessionDeviceId(final Identity sessionDeviceId) {
		this._sessionDeviceId = sessionDeviceId;
	}

	@Override
	public void cleanup() {
		// The listener is removed from whatever port PortFactory returns now, not from the stored
		// _port.
		PortFactory.getPort().removeDataListener(this);
	}

}
