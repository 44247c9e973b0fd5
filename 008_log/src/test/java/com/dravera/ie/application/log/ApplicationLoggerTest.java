/*
 * Tests ApplicationLogger writing into the file that ApplicationLogManager creates in a fresh
 * temporary folder, then reads that file back as text. LogLevels is a system property, so it is
 * cleared after each test to keep one test's levels from reaching the next.
 */
package com.dravera.ie.application.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationLoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void clearLevels() {
		System.clearProperty("LogLevels");
	}

	private String logText() throws Exception {
		return new String(Files.readAllBytes(new File(folder.getRoot(), "logs/pascal.log").toPath()), "UTF-8");
	}

	@Test
	public void errorsGoToTheLogFileWithTheirException() throws Exception {
		ApplicationLogManager.createLogFile("pascal", new File(folder.getRoot(), "logs").getPath());
		ApplicationLogger.getLogger(ApplicationLoggerTest.class).logError("library not loaded", new IllegalStateException("no file"));
		String text = logText();
		// The manager writes the status's plugin before the message, so the logger must put its
		// class name there.
		assertTrue(text.contains(ApplicationLoggerTest.class.getName() + " library not loaded"));
		assertTrue(text.contains("java.lang.IllegalStateException: no file"));
	}

	@Test
	public void warningsAndDebugAreWrittenOnlyWhenTheLogLevelsNameThem() throws Exception {
		ApplicationLogManager.createLogFile("pascal", new File(folder.getRoot(), "logs").getPath());
		ApplicationLogger.getLogger(ApplicationLoggerTest.class).logWarning("first warning");
		// The first warning was logged before any level was named and must be missing; the
		// lowercase warn is still expected to enable warnings.
		System.setProperty("LogLevels", "warn|ERROR");
		ApplicationLogger logger = ApplicationLogger.getLogger(ApplicationLoggerTest.class);
		logger.logWarning("second warning");
		logger.logDebug("a debug line");
		logger.logInfo("an info line");
		String text = logText();
		assertFalse(text.contains("first warning"));
		assertTrue(text.contains("second warning"));
		assertFalse(text.contains("a debug line"));
		assertFalse(text.contains("an info line"));
	}
}
