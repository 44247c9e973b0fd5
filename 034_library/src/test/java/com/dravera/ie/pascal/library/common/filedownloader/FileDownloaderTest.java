/*
 * Checks that FileDownloader fetches an archive over HTTP and saves it byte for byte. A JDK
 * HttpServer on the loopback address serves a 3000-byte body at a path that contains a space. The
 * test asserts that the file lands in the first of the two folders passed to the downloader, under
 * the last path segment as its name. It also asserts that the downloader maps the saved file's
 * absolute path back to its URL and records no failed URL. The server is stopped in a finally
 * block.
 */
package com.dravera.ie.pascal.library.common.filedownloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The online update downloads the library archives over HTTP: here from a server on loopback.
 */
public class FileDownloaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void libraryArchiveIsDownloadedIntoTheVdmaFolder() throws Exception {
		// The byte values wrap every 256 bytes at a step of 7, so a shifted or cut-off download
		// differs from the expected array.
		final byte[] archive = new byte[3000];
		for (int i = 0; i < archive.length; i++) {
			archive[i] = (byte) (i * 7);
		}
		// Port 0 lets the system choose a free port, which is read back below; a backlog of 0
		// takes the system default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/libraries/VDMA/Valves Lib.zip", exchange -> {
			// The exact content length is announced, so the downloader can read the whole body.
			exchange.sendResponseHeaders(200, archive.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(archive);
			}
		});
		server.start();
		try {
			File vdma = folder.newFolder("vdma");
			File pascal = folder.newFolder("pascal");
			// The space stays raw in the URL, and the saved file keeps it as "Valves Lib.zip".
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/libraries/VDMA/Valves Lib.zip";
			FileDownloader downloader = new FileDownloader(new NullProgressMonitor(), "download");

			List<File> files = downloader.downloadFiles(Arrays.asList(url), vdma, pascal);

			assertEquals(1, files.size());
			assertEquals(new File(vdma, "Valves Lib.zip"), files.get(0));
			assertArrayEquals(archive, Files.readAllBytes(files.get(0).toPath()));
			// The map is keyed by the absolute path of the saved file.
			assertEquals(url, downloader.getFileUrlMap().get(files.get(0).getAbsolutePath()));
			assertFalse(downloader.hasFailedURLs());
		} finally {
			// Stopping in finally frees the port even when an assertion fails.
			server.stop(0);
		}
	}
}
