/*
 * Runs on the thread EthernetTcpPort.open starts and turns socket bytes into whole reply frames
 * for the port's listener. Each pass blocks on the expected-id queue until a request is sent, then
 * polls the shared input stream until data arrives. It reads a 5-byte header, then the payload
 * whose length is given in header bytes 2 and 3, and passes header plus payload to the listener.
 * I/O and null-pointer failures close the port. The loop ends when take is interrupted, which
 * close causes.
 */
package com.dravera.ie.mpnoz.io.port;

import com.google.common.primitives.UnsignedBytes;
import com.dravera.ie.mpnoz.middleware.HexDumpFormatter;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;

import org.slf4j.MarkerFactory;

/**
 * Implements a Runnable that waits (as the name suggests) for responses from the
 * outside world (ie. the hardware).
 *
 */
class ResponseWaiter implements Runnable {
	/**
	 * Supplies the queue and listener; the socket and streams are read through EthernetTcpPort's
	 * static fields.
	 */
	final EthernetTcpPort ethernetPort;

	ResponseWaiter(final EthernetTcpPort passedEthernetTcpPort) {
		this.ethernetPort = passedEthernetTcpPort;
	}

	@Override
	public void run() {
		while (true) {
				try {
					EthernetTcpPort.LOG.trace("Waiting for Response ID queue");						
					// Blocks until sendMessageAndProcessResponse queues an id, so nothing is read
					// from the socket between requests.
					final byte expectedID = ethernetPort._expectedIdQueue.take();
					if (!ethernetPort._expectedIdQueue.isEmpty()) {
						EthernetTcpPort.LOG.trace("ExpectedID Queue is not empty, currently => " + ethernetPort._expectedIdQueue.toString());
					}
					EthernetTcpPort.LOG.trace("Expected response ID : " + UnsignedBytes.toString(expectedID, 16));
					boolean hasRead = false;
					
					try {
						// Only logs; the next check decides whether to read.
						if (!ethernetPort._socket.isBound() || !ethernetPort._socket.isConnected() || ethernetPort._socket.isClosed()) {
							ethernetPort.socketStatus("*** It looks like there is an issue with the socket not available...");
						}
						if (ethernetPort._socket.isBound() && ethernetPort._socket.isConnected() && !ethernetPort._socket.isClosed()) {		
							// Repeats until a frame reaches a listener; if none is set, frames are
							// read and dropped while the loop continues.
							while (!hasRead) {

								// available() is polled without sleeping; the readFully below
								// blocks until all 5 bytes arrive, or throws EOFException, an
								// IOException, if the stream ends first.
								if (EthernetTcpPort._inputStream.available() > 0) {

									final byte[] sortaHeaderBuffer = new byte[5];
									EthernetTcpPort.LOG.debug("Starting to read data from the port...");
									EthernetTcpPort._inputStream.readFully(sortaHeaderBuffer);
									final int noBytesInHeaderBuffer = sortaHeaderBuffer.length;
                                    if (EthernetTcpPort.LOG.isTraceEnabled()) {
										final HexDumpFormatter formatterForBytes = new HexDumpFormatter(sortaHeaderBuffer);							
										EthernetTcpPort.LOG.trace(noBytesInHeaderBuffer 
                                            + " bytes read from DataInputStream, " 
                                            + formatterForBytes.withTitle("Incoming Response Header Data").asByteFormat()
                                            );
									}	
									// An all-zero header is skipped without reading a payload.
									if (noBytesInHeaderBuffer != 0 
											&& !ByteStreamUtils.bytesEqualNullSafe(sortaHeaderBuffer, new byte[5])) {
											// The length is kept in 0..65535, so a field holding 3
											// gives an 8-byte message; a zero length gives an
											// empty payload, and readFully returns at once.
											final int bytesOfPayload = ByteStreamUtils.bytesToUnsignedShort(sortaHeaderBuffer[2], sortaHeaderBuffer[3]) & 0xFFFF;
                                            if (EthernetTcpPort.LOG.isTraceEnabled()) {
												EthernetTcpPort.LOG.trace("Size Of incoming message = " + bytesOfPayload);										
											}		

                                            EthernetTcpPort.LOG.trace("Message Size: " + bytesOfPayload);											

											final byte[] payloadBuffer = new byte[bytesOfPayload];
											EthernetTcpPort._inputStream.readFully(payloadBuffer);
											final byte[] messageBuffer = 
                                                new byte[sortaHeaderBuffer.length + payloadBuffer.length];
											System.arraycopy(sortaHeaderBuffer, 0, messageBuffer, 0, sortaHeaderBuffer.length);
											System.arraycopy(payloadBuffer, 0, messageBuffer, sortaHeaderBuffer.length, payloadBuffer.length);
                                            if (EthernetTcpPort.LOG.isTraceEnabled()) {
												final HexDumpFormatter formatterForBytes2 = new HexDumpFormatter(messageBuffer);
                                                EthernetTcpPort.LOG.trace(
                                                    formatterForBytes2.withTitle("Incoming Response Message Data")
                                                        .asByteFormat()
                                                    );
											}	
											int noBytesStillAvailable;
											// Extra bytes stay in the stream and are read as the
											// next header on a later pass.
											if ((noBytesStillAvailable = EthernetTcpPort._inputStream.available()) != 0) {
                                                EthernetTcpPort.LOG.warn("There is unexpected data available to be read, no Bytes available=" 
                                                    + noBytesStillAvailable);
											}
										
											// The id match is only logged; the message goes to the
											// listener either way.
											if (sortaHeaderBuffer[4] == expectedID)   {
											
												if (EthernetTcpPort.LOG.isTraceEnabled()) {
                                                    EthernetTcpPort.LOG.trace("Message Matched!");
												}
											} else {
                                                if (EthernetTcpPort.LOG.isTraceEnabled()) {
                                                    EthernetTcpPort.LOG.trace("Message DID NOT Match!");
													EthernetTcpPort.LOG.trace("Expected ID: " 
																+ String.format("0x%02x", expectedID)			
                                                                + " ID Received: " 
																+ String.format("0x%02x", sortaHeaderBuffer[4]));
												}
												
											}
                                            if (ethernetPort._listener != null) {
                                                EthernetTcpPort.LOG.debug("Sending the Message Response to the State "
                                                    + "Machine for processing...");
												ethernetPort._listener.processEthernetResponseFromHardware(messageBuffer);
												// Set only here, so each taken id is done after one
												// message reaches a listener.
												hasRead = true;

											}
									}


								} 


							}
						}

					} catch (InterruptedIOException f) {
                        EthernetTcpPort.LOG.trace(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), f.getMessage(), f);
						// When the port was open, close() interrupts this thread, so the next
						// take() throws InterruptedException and the loop ends.
						if (EthernetTcpPort.instance != null) {
							EthernetTcpPort.instance.close();
						}
					} catch (SocketException g) {
                        EthernetTcpPort.LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), g.getMessage(), g);
						
						if (EthernetTcpPort.instance != null) {
							EthernetTcpPort.instance.close();
						}
					} catch (IOException c) {
                        EthernetTcpPort.LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), 
                            "Couldn't get I/O for the connection to: " 
							+ ethernetPort._connection.getIPAddress(), 
                            c);
						if (EthernetTcpPort.instance != null) {
							EthernetTcpPort.instance.close();
						}

					}
				} catch (InterruptedException y) {
                    // The break is how the loop ends after close.
                    EthernetTcpPort.LOG.trace("WaitForResponseThread Interrupted perhaps connection was closed due to connection loss"
                        , y);
					break;
				} catch (NullPointerException dd) {
                    // Raised, for example, when close has already cleared _inputStream or _socket
                    // while this thread reads it.
                    EthernetTcpPort.LOG.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                        "Getting a null pointer Exception: " + ethernetPort._connection.getIPAddress()
                        , dd);
					if (EthernetTcpPort.instance != null) {
						EthernetTcpPort.instance.close();
					}
				}

			}
	}
}
