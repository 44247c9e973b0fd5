/*
 * Provides one TCP socket port for the application, with the socket, its streams and the instance
 * held in static fields. open() takes the current EthernetConnection from MultiConnectionManager
 * and connects a fresh socket under connectionLock. It then sets up the streams and the response
 * timeout and starts a ResponseWaiter thread for this port. write() opens the port on demand,
 * trims the frame to its encoded length and sends it, then puts the expected response ID into a
 * one-slot queue. close() interrupts that thread and closes the streams and socket under the same
 * lock.
 */
package com.dravera.ie.mpnoz.io.port;

import com.google.common.base.MoreObjects;
import com.dravera.ie.mpnoz.io.engine.SerialJob;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.model.connection.ConnectionType2;
import com.dravera.ie.mpnoz.model.connection.EthernetConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.channels.IllegalBlockingModeException;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.slf4j.MarkerFactory;

/**
 * The implementation of IO over Ethernet (TCP/IP).
 *
 */
public class EthernetTcpPort implements Port {
		
	static final Logger LOG = LoggerFactory.getLogger(EthernetTcpPort.class);

	// Socket for connection.
	static Socket _socket = null;

	// Flag for checking if port is open.
	private boolean _opened;

	/**
	 * Static lock shared by open() and close(); cancelWaitingForCurrentResponse() locks
	 * SharedInstance instead, so it does not wait on an open or close in progress.
	 */
	private static final Object connectionLock = new Object();
    
	//Threads
	private Thread _waitForResponseThread = null;

	/**
	 * Default only; open() replaces it with the connection's own timeout.
	 */
	private int _responseTimeout = 1000; //timeout in millisec
    private final int JOB_TIMEOUT = 20000; //step job timeout in millisec	        
	/**
	 * Set only by cancelWaitingForCurrentResponse(), under the SharedInstance lock.
	 */
	private boolean _responseTimedout = false;
	
	// Responses from hardware.
	SerialJob _listener = null;
	/**
	 * Capacity 1, so it holds at most one pending ID; the sender clears it before adding so add()
	 * finds room.
	 */
	final LinkedBlockingQueue<Byte> _expectedIdQueue;   
	
	/*
	 * Streams
	 */	
	static DataInputStream _inputStream;
	private static OutputStream _outputStream = null;

	/**
	 * Singleton Instance
	 */
	static EthernetTcpPort instance;

	/**
	 * Assigned in open() and kept after close(), so the already-open branch and error logs can
	 * read its address.
	 */
	EthernetConnection _connection;

	@Override
	public void addDataListener(SerialJob listener) {
		// Only one listener is kept; a later call replaces the earlier one.
		this._listener = listener;
	}

	@Override
	public void removeDataListener(SerialJob listener) {
		// Clears the listener whatever argument is passed.
		this._listener = null;
	}

	/**
	 * Private, so callers obtain the port through getInstance().
	 */
	private EthernetTcpPort() {
		_opened = false;		
		_expectedIdQueue = new LinkedBlockingQueue<Byte>(1);
	}

	/**
	 * Ensures that we have one instance only of this class at any given time.
	 */
	static Port getInstance() {
		// Created lazily on the first call and reused afterwards.
		if (instance == null) {
			instance = new EthernetTcpPort();
		}
		return instance;
	}

	@Override
	public void close() {
		synchronized (EthernetTcpPort.connectionLock) {
			// Closing a port that is not open only clears the MDC "port" entry and returns.
			if (!_opened) {
				if (LOG.isTraceEnabled()) {
					LOG.trace("Port is already closed");	
				}
				//make sure we empty the MDC context object because the port is closed
				MDC.remove("port");
				// Sanity Check
				if (_connection != null && LOG.isTraceEnabled()) {
					LOG.trace("Eth Connection is not open (_opened = false): " + _connection);
				}
				return;
			}
			try {
				if (_waitForResponseThread != null) {
					if (LOG.isTraceEnabled()) {
					LOG.trace("Interrupting the waitForResponseThread...");
					}
					// Signals the response thread started by open() before its streams are closed.
					_waitForResponseThread.interrupt();
				}
				if (_outputStream != null) {
					if (LOG.isTraceEnabled()) {
					LOG.trace("Closing _outputStream: " + _outputStream);
					}
					_outputStream.close();
						if (!_socket.isClosed()) {	
							_socket.shutdownOutput();
						}
					_outputStream = null;
				}
				if (_inputStream != null) {
					if (LOG.isTraceEnabled()) {
						LOG.trace("Closing DataInputStream: " + _inputStream);
					}
					_inputStream.close();
						if (!_socket.isClosed()) {
							if (LOG.isTraceEnabled()) {
								LOG.trace("shutting down socket");
							}
							_socket.shutdownInput();
						}
					_inputStream = null;
				}
				if (_socket != null) {
					if (LOG.isTraceEnabled()) {
						LOG.trace("Closing Socket: " + _socket);
					}
					_socket.close();
					socketStatus("After Socket Close");
				}
			} catch (IOException e) {	
				LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			} finally {
				LOG.info("Removing MDC Context for Port");
				MDC.remove("port");
				LOG.info("Confirm that this is empty or null : " + MDC.get("port"));
			}
			// Reached even after an IOException, so a failed close still leaves the port marked
			// closed.
			_opened = false;

		}
	}
	
	
	
	/**
	 * Helper to log the status of the current socket.
	 * Assumed that the field _socket is the intended item of inspection.
	 * 
	 * @param incomingLogMessage The incoming log message, this appended to a 
	 * description of _socket, and the resulting combined log string is then 
	 * passed to LOG.trace() to be logged.
	 */
	 final void socketStatus(final String incomingLogMessage) {
		// Building the message reads five socket properties, so it happens only at trace level;
		// _socket must be non-null.
		if (LOG.isTraceEnabled()) {
			final String mainMessageAsString = incomingLogMessage + MoreObjects.toStringHelper(_socket).add("Bound", _socket.isBound()).add("Closed", _socket.isClosed()).add(
					"Connected", _socket.isConnected()).add("Input Shutdown",
					_socket.isInputShutdown()).add("Output Shutdown",
					_socket.isOutputShutdown()).toString();
			LOG.trace(mainMessageAsString);
		}
	}

	/*
	 * The Timeout in millisec for a step complete.
	 */
	@Override
	public int getJobTimeout() {
		// Fixed 20000 ms, independent of the per-connection response timeout.
		return JOB_TIMEOUT;
	}

	@Override
	public void open() {
		try {
		synchronized (EthernetTcpPort.connectionLock) {
			// A repeat open leaves the socket alone and only re-puts the MDC entry, since SLF4J
			// MDC values are per thread and the caller may be a different thread.
			if (_opened) {
				LOG.trace("Port already open, continuing...");
				final String traceContext = MDC.get("port");
				final String ipAddressOfConnection = _connection.getIPAddress();
				if (traceContext != null && !traceContext.contains(ipAddressOfConnection)) {
					LOG.error("traceContext(" + traceContext + ") does not contain _connection(" + ipAddressOfConnection + ")");
				}
				//Make sure MDC is still set up
				MDC.put("port", new InetSocketAddress(_connection.getIPAddress(), _connection.getPort()).toString());
				return;
			} //CHECKSTYLE:OFF
			//make sure we empty the MDC context object before setting it up
			MDC.remove("port");
			if (LOG.isTraceEnabled()) {
			LOG.trace("In EthernetTCPPort open - called by " 
					+ ByteStreamUtils.getCallerLocation() //CHECKSTYLE:ON
					);
            }
			// A new Socket is made on each real open, replacing the static one.
			_socket = new Socket();
			// If the current connection is not an EthernetConnection, the cast throws, the catch
			// below rethrows it, and the port stays unopened.
			_connection = (EthernetConnection) MultiConnectionManager.getInstance().getCurrentConnection();
            final InetSocketAddress socketAddress = new InetSocketAddress(_connection.getIPAddress(), _connection.getPort());
            if (LOG.isTraceEnabled()) {
				LOG.trace("Trying to open port no " + _connection.getPort() + " , at IP " + _connection.getIPAddress());
				socketStatus("Opening Port");
			}
    		if (!_socket.isConnected()) {
    			// connect() with no timeout blocks until it connects or throws; the new socket is
    			// never already connected.
    			_socket.connect(socketAddress);   
    		}
			if (LOG.isTraceEnabled()) {
				socketStatus("Opened Port");
			}
			LOG.trace("Setting _responseTimeout to " + _connection.getTimeout() + " ms.");
			_socket.setSendBufferSize(1000);
			_responseTimeout = _connection.getTimeout();
			_outputStream = _socket.getOutputStream();
			_inputStream = new DataInputStream(_socket.getInputStream());
			// Set only after connect and both streams succeed, so any failure above leaves the
			// port closed.
			_opened = true;           
			MDC.put("port", socketAddress.toString());
			_waitForResponseThread = new Thread(new ResponseWaiter(this));
            // The thread name includes its id and the remote address so threads can be told apart
            // in logs.
            _waitForResponseThread.setName("EthernetWaitForResponseThread (id="+_waitForResponseThread.getId()+", "+socketAddress.toString()+")");
			if (LOG.isTraceEnabled()) {
				LOG.trace("Starting WaitForResponseThread -> " + _waitForResponseThread);
			}
			_waitForResponseThread.start();
			
		}
		} catch (Throwable undeclared) {
			// Lets IOException and other checked exceptions leave open() unchanged without a
			// throws clause.
			throw rethrowUnchecked(undeclared);
		}
	}

	@Override
	public void write(byte[] buffer, int size) {
		if (!_opened) {
			try {
				// Auto-open happens only for an ETHERNET current connection; if it fails, the
				// error is logged and the write sends nothing.
				if (MultiConnectionManager.getInstance().getCurrentConnection().getConnectionType() == ConnectionType2.ETHERNET) {
					open();
				}
			} catch (Exception e) {
				LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
						"Tried to write telegram when the port is not open", 
						e
						);
			}
		}

		if (_opened) {
			// Bytes 2 and 3 hold the payload length, and 5 more bytes frame it; if they decode to
			// 7, 12 bytes are copied. The buffer must hold that many bytes, otherwise arraycopy
			// throws out of write().
			int messageSize = ByteStreamUtils.bytesToUnsignedShort(buffer[2], buffer[3]) + 5;
			byte[] correctMessageBuffer = new byte[messageSize];
			System.arraycopy(buffer, 0, correctMessageBuffer, 0, messageSize);
			try {
				sendMessageAndProcessResponse(correctMessageBuffer);
			} catch (Exception e) {
				LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
	}

	private void sendMessageAndProcessResponse(byte[] buffer) {
		if (LOG.isTraceEnabled()) {
			final HexDumpFormatter formatterForBytes = new HexDumpFormatter(buffer);
			LOG.trace(formatterForBytes.withTitle("Message to Be Sent").asByteFormat());
		}
		// With no socket created yet, nothing is sent and no ID is queued.
		if (_socket == null) {
			LOG.warn("Attempt to send Message when _socket is null");
			return;			
		}

		if (_socket != null) {
			// Sends only on a bound, connected and unclosed socket; otherwise it logs at debug and
			// returns.
			if (_socket.isBound() && _socket.isConnected() && !_socket.isClosed()) {
				try {
					_outputStream = _socket.getOutputStream();  
					_outputStream.write(buffer);
					_outputStream.flush();
				} catch (IllegalBlockingModeException e) {
					LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  e.getMessage(), e);
					instance.close();
				} catch (SocketException k) {
					LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),  "Socket exception raised. no network " 
										+_connection.getIPAddress(), k);
					// Socket and blocking-mode failures close the port. Other exceptions are only
					// logged, and then no expected ID is queued, as nothing was sent.
					instance.close();
				} catch (Exception w) {
					LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), w.getMessage(), w);
					return;
				}
				
				// add the expected response ID to the queue so that the waitForResponse() Thread knows what to do
				final byte expectedRespID = (byte) (buffer[4] + 128);
				// Clearing first drops any ID left by an unanswered earlier request, so the
				// one-slot queue accepts the new one.
				_expectedIdQueue.clear();
				if (LOG.isTraceEnabled()) {
					LOG.trace("Adding expectedID: " + String.format("0x%02x", expectedRespID) + " to expectedID Queue, currently should be empty... " + _expectedIdQueue.toString());
				}
				_expectedIdQueue.add(expectedRespID);		
			} else {
				LOG.debug("Tried to send message on closed port");
			}
		}
	}

	@Override
	public int getResponseTimeout() {
		return _responseTimeout;
	}

	@Override
	public void cancelWaitingForCurrentResponse() {
		// Locks on the SharedInstance singleton rather than on connectionLock.
		synchronized (SharedInstance.getInstance()) {
			if (LOG.isTraceEnabled()) {
				LOG.trace("EthernetTCPPort::cancelWaitingForCurrentResponse "
							+ "setting_responseTimedout to true");
			}
			_responseTimedout = true;
		}
	}

	// Stub.
	@Override
	public String getPortName() {
		// Always returns null for this port.
		return null;
	}

	// Rethrows checked exceptions from the socket without declaring them.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast to T is erased, so the original throwable is thrown as is. The method never
		// returns, and its RuntimeException return type lets callers write "throw
		// rethrowUnchecked(...)".
		throw (T) thrown;
	}
}
