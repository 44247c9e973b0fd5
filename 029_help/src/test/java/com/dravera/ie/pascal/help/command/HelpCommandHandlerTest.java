/*
 * Runs the help command with a null event and expects a RuntimeException.
 */
package com.dravera.ie.pascal.help.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class HelpCommandHandlerTest {

	@Test
	public void helpFailsOutsideWindowsWithoutOpeningTheHelpLibrary() throws Exception {
		try {
			new HelpCommandHandler().execute(null);
			fail("help opened on " + System.getProperty("os.name"));
		} catch (RuntimeException e) {
			// The platform message is read from the cause, so execute wraps the underlying error.
			assertEquals("Not compatible platform for launching help system.", e.getCause().getMessage());
		}
	}
}
