package com.dravera.ie.mpnoz.model.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class NetworkScannerTest {

	/** The scan dialog's controller, with the devices found and the scan end kept instead of shown. */
	static class Controller extends NetworkScanner {
		final CountDownLatch finished = new CountDownLatch(1);
		ScanResult found;

		Controller() {
			super(null);
		}

		@Override
		public void handleScanResult(final ScanResult result) {
			found = result;
		}

		@Override
		public void scanFinished() {
			finished.countDown();
		}
	}

	private static void field(final ByteArrayOutputStream out, final int tag, final byte[] value) {
		out.write(tag >> 8);
		out.write(tag);
		out.write(value.length >> 8);
		out.write(value.length);
		out.write(value, 0, value.length);
	}

	@Test
	public void aUnicastScanHandsTheDeviceThatAnswersToTheController() throws Exception {
		try (DatagramSocket device = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0))) {
			final Thread answer = new Thread(() -> {
				try {
					final DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
					device.receive(request);
					final ByteArrayOutputStream fields = new ByteArrayOutputStream();
					field(fields, 0x0080, new byte[] { 1, 0, 0, 127 });
					field(fields, 0x00B0, new byte[] { 0x41, 0x42, 0x0F, 0x00 });
					field(fields, 0x00D0, new byte[] { 0x05, (byte) 0xC8, 0x0B, 0x00 });
					final ByteArrayOutputStream reply = new ByteArrayOutputStream();
					field(reply, 0x0020, fields.toByteArray());
					device.send(new DatagramPacket(reply.toByteArray(), reply.size(), request.getSocketAddress()));
				} catch (final Exception ex) {
					throw new IllegalStateException(ex);
				}
			});
			answer.start();

			final ScanSettings settings = new ScanSettings();
			settings.setIPAddress("127.0.0.1");
			settings.setScannerPort(device.getLocalPort());
			settings.setTimeoutInSeconds(2);
			final Controller controller = new Controller();
			controller.scanNetwork(settings);

			assertTrue(controller.finished.await(5, TimeUnit.SECONDS));
			assertEquals("127.0.0.1", controller.found.getIpAddress());
			assertEquals(0x0F4241, controller.found.getSerialNumber());
			assertEquals(772101, controller.found.getProductCode());
		}
	}

	@Test
	public void cancellingBeforeTheFirstScanDoesNothing() {
		// the scan dialog cancels the last scan before it starts a new one
		new Controller().cancelCurrentScan();
	}
}
