/*
 * Sends one file to the device on COM1, then checks its listing, size and uploaded bytes, and that
 * uploading an absent file fails with the file-not-found error; the connection is closed in
 * finally.
 */
package com.dravera.ie.pmimicro.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.dravera.ie.pmimicro.middletier.DownloadToolsException;
import com.dravera.ie.pmimicro.middletier.FileInfoList;
import com.dravera.ie.pmimicro.middletier.OnlineServerErrors;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Downloads a configuration file to the display device on COM1 and uploads it again, as the
 * download tasks do.
 */
public class DownloadManagerTest {

	@Test
	public void downloadsToAndUploadsFromTheDevice() throws Exception {
		File devices = new File(System.getenv("PMIMICRO_DEVICE_DIR"));
		new File(devices, "COM1").mkdirs();
		File pc = Files.createTempDirectory("pmimicro").toFile();
		byte[] settings = "<user-settings/>".getBytes(StandardCharsets.UTF_8);
		Files.write(new File(pc, "UserSettings.xml").toPath(), settings);

		DownloadManager manager = DownloadManager.getInstance();
		assertArrayEquals(new String[] {"COM1"}, manager.getComPorts());
		manager.setComPort("COM1");
		manager.openConnection((short) 3000);
		try {
			manager.sendFile(pc.getPath(), "/config/pmimicro/config", "UserSettings.xml");
			FileInfoList files = manager.getFileInfo("/config/pmimicro/config");
			assertEquals(1, files.getListSize());
			assertEquals("UserSettings.xml", files.getFileInfoAt(0).getName());
			assertEquals(settings.length, files.getFileInfoAt(0).getFilesize());

			File back = new File(pc, "back");
			back.mkdir();
			manager.getFile("/config/pmimicro/config", back.getPath(), "UserSettings.xml");
			assertArrayEquals(settings, Files.readAllBytes(new File(back, "UserSettings.xml").toPath()));

			try {
				manager.getFile("/config/pmimicro/config", back.getPath(), "Missing.xml");
				fail("a file the device does not hold is uploaded");
			} catch (Exception e) {
				assertEquals(OnlineServerErrors.DOS_TELEG_STATE_FILE_NOT_FOUND, ((DownloadToolsException) e).getError());
			}
		} finally {
			manager.closeConnection();
		}
	}
}
