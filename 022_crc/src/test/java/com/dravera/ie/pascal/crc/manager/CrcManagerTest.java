/*
 * Runs the CRC service against temporary XML files. Each file is written with a placeholder CRC,
 * setCrc computes and stores the real value, and isCrcValid must then be true. After an edit to
 * the content, with the stored CRC left as it was, isCrcValid must turn false. The library test
 * also follows the CrcWrite event sent to a listener and a reset to a default value; the last test
 * checks that a file missing its CRC field, or with an unsupported name, raises CrcException.
 */
package com.dravera.ie.pascal.crc.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravera.ie.pascal.crc.CrcEvent;
import com.dravera.ie.pascal.crc.CrcEventType;
import com.dravera.ie.pascal.crc.CrcException;
import com.dravera.ie.pascal.crc.CrcType;
import com.dravera.ie.pascal.crc.ICrcEventListener;
import com.dravera.ie.pascal.crc.ICrcService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Sets and checks the CRC of a library file and of an RA project file, and detects a changed file.
 */
public class CrcManagerTest {

	/**
	 * TemporaryFolder creates a fresh directory before each test and deletes it afterwards, so
	 * files made by write never outlive one test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance for each test method, so each test gets its own CrcManager
	 * and listeners subscribed in one test do not carry over.
	 */
	private final ICrcService crcService = new CrcManager();

	/**
	 * Creates the file in the temporary folder and writes the content as UTF-8; newFile throws if
	 * that name already exists, so each test must use distinct names.
	 */
	private File write(String name, String content) throws Exception {
		File file = folder.newFile(name);
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Rewrites every occurrence of from with to but leaves the CRC field untouched, so the file
	 * then holds changed content under its old CRC.
	 */
	private static void replace(File file, String from, String to) throws Exception {
		String content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		Files.write(file.toPath(), content.replace(from, to).getBytes(StandardCharsets.UTF_8));
	}

	@Test
	public void libraryFileCrcIsSetCheckedAndChangeDetected() throws Exception {
		// The Crc32 attribute has to exist already, because setCrc fills an existing field and a
		// library without it is rejected in the last test.
		File library = write("library.xml",
				"<Library Crc32=\"0x00000000\"><Device name=\"relay\" mttfd=\"150\"/></Library>");
		List<CrcEvent> events = new ArrayList<CrcEvent>();
		ICrcEventListener listener = events::add;
		crcService.subscribeToCRCEvents(listener);

		crcService.setCrc(library.getPath(), CrcType.VDMA);

		String crc = crcService.getCrc(library.getPath(), CrcType.VDMA);
		// Differing from the placeholder shows that setCrc stored a computed value rather than
		// leaving the old one in place.
		assertNotEquals("0x00000000", crc);
		assertTrue(crcService.isCrcValid(library.getPath(), CrcType.VDMA));
		assertEquals(1, events.size());
		assertEquals(CrcEventType.CrcWrite, events.get(0).getType());
		// The event object is the same string that getCrc reads back, so listeners see the value
		// actually written.
		assertEquals(crc, events.get(0).getEventObject());

		// Changing mttfd from 150 to 151 alters the content but not the stored CRC, so the
		// recomputed CRC no longer matches.
		replace(library, "150", "151");
		assertFalse(crcService.isCrcValid(library.getPath(), CrcType.VDMA));

		// A reset file is valid only where the default value is allowed.
		crcService.resetCrc(library.getPath(), CrcType.VDMA, "0x00000000");
		assertFalse(crcService.isCrcValid(library.getPath(), CrcType.VDMA));
		assertTrue(crcService.isCrcValid(library.getPath(), CrcType.VDMA, true, "0x00000000"));
	}

	@Test
	public void raProjectFileCrcIsSetCheckedAndChangeDetected() throws Exception {
		// For RA_PROJECT the CRC is the text of the CRC element, and the Name text is covered by
		// it, so changing press to saw must invalidate the file.
		File project = write("project.xml", "<Project><Name>press</Name><CRC>0x00000000</CRC></Project>");

		crcService.setCrc(project.getPath(), CrcType.RA_PROJECT);
		assertTrue(crcService.isCrcValid(project.getPath(), CrcType.RA_PROJECT));

		replace(project, "press", "saw");
		assertFalse(crcService.isCrcValid(project.getPath(), CrcType.RA_PROJECT));
	}

	@Test
	public void fileWithoutCrcFieldOrOfAnotherTypeIsRejected() throws Exception {
		File noField = write("nofield.xml", "<Library/>");
		try {
			crcService.setCrc(noField.getPath(), CrcType.VDMA);
			fail();
		} catch (CrcException e) {
			// The service wraps the failure, so the reason naming the missing Crc32 field is found
			// in the cause's message.
			assertTrue(e.getCause().getMessage().startsWith("CRC Field Crc32"));
		}
		// The content matches the accepted library form, so the rejection can come only from the
		// .txt name.
		File text = write("library.txt", "<Library Crc32=\"0x00000000\"/>");
		try {
			crcService.getCrc(text.getPath(), CrcType.VDMA);
			fail();
		} catch (CrcException e) {
			assertTrue(e.getMessage().contains("file type is not supported"));
		}
	}
}
