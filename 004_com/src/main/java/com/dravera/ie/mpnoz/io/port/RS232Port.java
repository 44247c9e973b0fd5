/*
 * Wraps an RXTX serial port as a lazily created singleton ExtendedPort. open takes the COM port
 * name from MultiConnectionManager, applies the stored baud, data bits, stop bits and parity, and
 * registers this object for serial events. write resets the receive pointers and, once the port is
 * open, discards pending input before sending a request. Incoming bytes arrive on the serial event
 * thread, which copies them into a 512-byte receive buffer and then calls the registered
 * SerialJob; that job consumes the buffer through read, unRead and getDataCnt. rxLock guards
 * pointer resets and buffer fills, and dataListenerLock guards the single listener slot.
 */
package com.dravera.ie.mpnoz.io.port;

import com.google.common.base.MoreObjects;

import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.middleware.connection.DeviceConnection;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import gnu.io.CommPortIdentifier;
import gnu.io.NoSuchPortException;
import gnu.io.PortInUseException;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This is an RS232 port
 */
class RS232Port implements ExtendedPort, SerialPortEventListener {
    private static final Logger logger = LoggerFactory.getLogger(RS232Port.class);

    /**
     * Scratch buffer for each chunk copied from the input stream; it is static, so every instance
     * shares it, and readInBytes moves at most 100 bytes per stream read.
     */
    private static byte [] readTemp = new byte[100];
    /**
     * Holds the single port created by getInstance; it stays null if construction throws.
     */
    static ExtendedPort instance;

    private CommPortIdentifier portId;
    protected SerialPort serialPort;
    protected OutputStream txStream;
    protected InputStream rxStream;

    private SerialJob dataListener;

    /**
     * writePtr is the next free slot in rxBuffer and readPtr is the next byte to hand out; their
     * difference is the unread count, and write sets both back to 0 before each request.
     */
    protected int writePtr;
    protected int readPtr;

    protected byte[] rxBuffer;
    protected byte[] txBuffer;

    private String alias;
    private int baud;
    private int dataBits;
    private int stopBits;
    private int parity;


    /**
     * opened becomes true only after open has registered the event listener, and close clears it;
     * write and setPortSettings check it before touching the streams or the port.
     */
    protected boolean opened;
    protected boolean timedOut;

    /**
     * Fixed 1100 ms value returned by getResponseTimeout.
     */
    private static final int RESPONSE_TIMEOUT_MS = 1100;

    private final Object dataListenerLock = new Object();

    private final Object rxLock = new Object();

    /**
     * The constructor only stores the settings and allocates two 512-byte buffers; the device
     * itself is opened later by open.
     */
    protected RS232Port (SerialPortSettings cpSetting) throws NoSuchPortException, PortInUseException, TooManyListenersException, UnsupportedCommOperationException, IOException {
        this.baud = cpSetting.getBaud();
        this.dataBits = cpSetting.getDataBits();
        this.stopBits = cpSetting.getStopBits();
        this.parity = cpSetting.getParity();
        this.opened = false;
        writePtr = 0;
        readPtr = 0;
        dataListener = null;
        txBuffer = new byte[512];
        rxBuffer = new byte[512];
        setPortName(cpSetting.getAlias());
    }

    static ExtendedPort getInstance () {
        SerialPortSettings cpSetting = SerialPortSettings.getInstance();

        // The first call builds the port and applies the settings and alias; later calls return
        // the same object. Checked exceptions are logged and null is returned, so callers must
        // handle a null port.
        try {
            if (null == instance) {
                instance = new RS232Port(cpSetting);
                instance.setPortSettings(cpSetting);
                instance.setPortName(cpSetting.getAlias());
            }
            return instance;
        } catch (UnsupportedCommOperationException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (NoSuchPortException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (PortInUseException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (TooManyListenersException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return null;
    }

    /**
     * This will set the alias of the underlying communication port
     * but won't change the port communication settings
     *
     * @param name  Alias of the port
     */
    @Override
    public void setPortName (String name) {
        alias = name;
    }

    /**
     * Returns the alias of the underlying communication port
     */
    @Override
    public String getPortName () {
        return alias;
    }

    /**
     * This method will open the port.
     *
     */
    @Override
    public void open() {
        try {
            // Opening a port that is already open returns at once, so the driver loops and write
            // can call open without checking first.
            if (opened) {
                return;
            }
            String commPort = MultiConnectionManager.getInstance().getCurrentCOMPortFromConnection();
            logger.trace("Current Comm Port = " + commPort);
            serialPort = null;
            // The port name comes from the current connection, so reopening after close can attach
            // to a different COM port if the active connection has changed.
            portId = CommPortIdentifier.getPortIdentifier(commPort);

            logger.trace("Opening Port:" + portId.getName());
            // 2000 is the RXTX wait in milliseconds for ownership of the port, and alias is the
            // owner name recorded with it.
            serialPort = (SerialPort) portId.open(alias, 2000);
            logger.trace("Opened Port " + serialPort);

            serialPort.notifyOnDataAvailable(true);
            serialPort.setSerialPortParams(baud, dataBits, stopBits, parity);
            serialPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);

            txStream = serialPort.getOutputStream();
            rxStream = serialPort.getInputStream();

            // Discards bytes already waiting in the driver, so stale input is not taken as the
            // reply to the first request.
            rxStream.skip(rxStream.available());

            serialPort.addEventListener(this);
            opened = true;
        } catch (Throwable $ex) {
            if (serialPort != null) {
                serialPort.close();
                serialPort = null;
            }
            throw sneakyThrow($ex);
        }
    }

    /**
     * This method will close the port stream and the port itself
     */
    @Override
    public void close() {
        // Closing a port that is not open only logs where the call came from.
        if (!opened) {
            logger.trace("RS232Port.close() called but we are already closed, called from " + 
                         ByteStreamUtils.getCallerLocation());
            return;
        }
        logger.trace("Closing port. called from " + ByteStreamUtils.getCallerLocation());
        if (serialPort != null) {
            try {
                if (txStream != null) {
                    txStream.close();
                }
                if (rxStream != null) {
                    rxStream.close();
                }
            } catch (IOException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
            // The listener is removed before the port closes, so no further serial events reach
            // this object.
            serialPort.removeEventListener();
            serialPort.close();
        }
        opened = false;
        // close also clears timedOut, so a reopened port starts without a stale timeout.
        timedOut = false;
        logger.trace("Closed the port");
    }

    /**
     * This method will flush the port stream
     */
    @Override
    public void flush() {
        try {
            txStream.flush();
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * This method will write and flush data to the serial port output stream
     *
     * @param byteData byte array data to be written
     * @param size     Size of the array to be written
     */
    @Override
    public void write(byte[] byteData, int size) {

        // Resetting both pointers under rxLock keeps the reset from interleaving with a copy in
        // progress in readInBytes; rxBuffer is reused from index 0 for each request.
        synchronized (rxLock) {
            readPtr = 0;
            writePtr = 0;
        }
        timedOut = false;

        // A closed port is reopened here only for a USB device; with no connected device, or a
        // non-USB one, the data is dropped silently.
        if (!opened) {
            DeviceConnection dc = MultiConnectionManager.getInstance().getCurrentConnectedDevice();
            if (dc == null) {
                return;
            }
            if (dc.isUSB()) {
                open();
            } else {
                return;
            }
        }

        if (opened) {
            try {
                // Pending input is discarded again right before sending, so leftover bytes still
                // in the stream are not read as part of this reply.
                rxStream.skip(rxStream.available());
                txStream.write(byteData, 0, size);
                txStream.flush();
            } catch (Throwable $ex) {
                // write declares no checked exceptions, so an IOException from the stream is
                // rethrown unchecked through sneakyThrow.
                throw sneakyThrow($ex);
            }
        }
    }


    @Override
    public byte[] read(int offset) {
        return null;
    }

    /**
     * This method will read a byte from the receive buffer
     *
     */
    @Override
    public byte read() {
        // Returns the byte at readPtr and advances readPtr by one; getDataCnt tells how many
        // unread bytes remain.
        byte data = rxBuffer[readPtr++];
        return data;
    }

    /**
     * This method will move the read pointer back by the given count
     *
     */
    @Override
    public void unRead(int count) {
        // Steps back by count but never below 0: with readPtr 5, unRead(3) leaves 2 and unRead(7)
        // leaves 0.
        if (readPtr > count) {
            readPtr = readPtr - count;
        } else {
            readPtr = 0;
        }

    }

    /**
     * This method will add data listener to receive responses
     *
     * @param listener
     */
    @Override
    public void addDataListener(SerialJob listener) {
        synchronized (dataListenerLock) {
            logger.trace("Adding data listener " + listener + " to RS232Port: " + this.alias);
            // Only one listener is kept, so adding a listener replaces any previous one.
            dataListener = listener;
        }
    }

    /**
     * This method will remove data listener to receive responses.
     */
    @Override
    public void removeDataListener(SerialJob listener) {
        synchronized (dataListenerLock) {
            logger.trace("Removing data listener " + listener + " from RS232Port: " + this.alias);
            // Clears the slot whatever listener is passed, so removing a listener that was already
            // replaced also drops the newer one.
            this.dataListener = null;
        }
    }

    /**
     * This method will return the number of unread characters in the buffer
     */
    @Override
    public int getDataCnt() {
        // For example, after a 10-byte reply and 4 calls to read this returns 6.
        return  (writePtr - readPtr);
    }

    /**
     * This returns the internal job timeout
     *
     */
    @Override
    public int getJobTimeout() {
        // Delegates to the shared SerialPortSettings, so the value follows the current settings.
        return SerialPortSettings.getInstance().getJobTimeout();
    }

    /**
     * This sets the serial port settings which will applied while opening the port
     *
     * @param cpSetting
     */
    @Override
    public void setPortSettings(SerialPortSettings cpSetting) {
        this.baud = cpSetting.getBaud();
        this.dataBits =cpSetting.getDataBits();
        this.stopBits = cpSetting.getStopBits();
        this.parity = cpSetting.getParity();
        // The new values are always stored; on an open port they are also applied at once, and
        // otherwise they take effect on the next open. If applying them fails, the error is logged
        // and the stored values stay the new ones.
        if (opened) {
            try {
                serialPort.setSerialPortParams(baud, dataBits, stopBits, parity);
            } catch (UnsupportedCommOperationException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
    }

    @Override
    public int getResponseTimeout() {
        return RESPONSE_TIMEOUT_MS;
    }

    /**
     * This method will handle the events of various serial port
     *
     * @param serialPortEvent Serial port event
     *
     */

    public void serialEvent(SerialPortEvent serialPortEvent) {



        if (logger.isTraceEnabled()) {
            String traceMessage = MoreObjects.toStringHelper(SerialPortEvent.class)
                .add("type", serialPortEvent.getEventType())
                .add("old value", serialPortEvent.getOldValue())
                .add("new value", serialPortEvent.getNewValue())
                .toString();
            logger.trace(traceMessage + " in Rs232Port");
        }

        switch (serialPortEvent.getEventType()) {
            // Port has stored data for reading.
        case (SerialPortEvent.DATA_AVAILABLE):
            logger.debug("SerialPort Event DATA_AVAILABLE");
            // Bytes are copied into rxBuffer before the listener is called, so the listener sees
            // this chunk through read and getDataCnt. Holding dataListenerLock during the callback
            // stops addDataListener and removeDataListener from swapping the listener mid-call.
            readInBytes();
            synchronized (dataListenerLock) {
                if (this.dataListener != null) {
                    logger.trace("Serial event.  Message Received.. calling back to the generic engine.");
                    dataListener.processSerialResponseFromHardware(serialPortEvent);
                } else {
                    logger.warn("Serial event, Message Received... but no one is prepared to listen, dataListener is null");
                }
            }
            break;
        // Every other event type is only logged and printed.
        case (SerialPortEvent.OUTPUT_BUFFER_EMPTY):
        case (SerialPortEvent.CTS):
        case (SerialPortEvent.DSR):
        case (SerialPortEvent.RI):
        case (SerialPortEvent.CD):
        case (SerialPortEvent.OE):
        case (SerialPortEvent.PE):
        case (SerialPortEvent.FE):
        case (SerialPortEvent.BI):
            logger.trace("SerialPortEvent.OUTPUT_BUFFER_EMPTY");
            System.out.println("OUTPUT_BUFFER_EMPTY");
            break;
        }
    }

    @Override
    public boolean isInSimulationMode() {
        return false;
    }

    /**
     * This method will read data from the serial port
     *
     */

    public void readInBytes() {

        synchronized (rxLock) {
        try {
            int totalBytes = rxStream.available();
            // Copies at most the free space left in rxBuffer, and any extra bytes stay in the
            // stream. For example, 600 available bytes with writePtr 0 copy 512 bytes in five
            // 100-byte chunks and a final 12. The logged count is the available total, not the
            // number copied.
            int remaining = Math.min(totalBytes, rxBuffer.length - writePtr);
            while (remaining > 0) {
                int readBytes = rxStream.read(readTemp, 0, Math.min(remaining, readTemp.length));
                // Stops early when the stream returns no data or end of stream, so the loop cannot
                // spin.
                if (readBytes <= 0) {
                    break;
                }
                int i;
                for (i = 0; i < readBytes; i++) {
                    rxBuffer[writePtr + i] = readTemp[i];
                }
                writePtr = writePtr + i;
                remaining = remaining - readBytes;
            }
            logger.debug("I have read in: " + totalBytes);
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        }
    }

    @Override
    public void cancelWaitingForCurrentResponse () {}
 
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
