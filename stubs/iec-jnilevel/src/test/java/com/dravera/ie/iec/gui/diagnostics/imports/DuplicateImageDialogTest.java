package com.dravera.ie.iec.gui.diagnostics.imports;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The question that the diagnostics import asks for an image whose name is taken: closing it by
 * Escape or by the window's close button cancels the import, as its Cancel button does, and
 * reports no rename.
 */
public class DuplicateImageDialogTest {

	private static Object before;

	@BeforeClass
	public static void mainFrame() throws Exception {
		PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
		PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
		// the tool's Swing application, as its start makes it, and its main frame, without the
		// windows that its start lays into it
		Field application = AppController.class.getDeclaredField("_mainApp");
		application.setAccessible(true);
		before = application.get(null);
		application.set(null, null);
		SwingApplication.getInstance();
		Constructor<PilzMainFrame> frame = PilzMainFrame.class.getDeclaredConstructor();
		frame.setAccessible(true);
		Field unique = PilzMainFrame.class.getDeclaredField("uniqueFrame");
		unique.setAccessible(true);
		unique.set(null, frame.newInstance());
	}

	@AfterClass
	public static void noMainFrame() throws Exception {
		// the next tests of this module find no main frame and the application they had
		Field unique = PilzMainFrame.class.getDeclaredField("uniqueFrame");
		unique.setAccessible(true);
		unique.set(null, null);
		Field application = AppController.class.getDeclaredField("_mainApp");
		application.setAccessible(true);
		application.set(null, before);
	}

	@Test
	public void closingTheQuestionByEscapeOrCloseButtonCancels() throws Exception {
		DuplicateImageDialog escaped = new DuplicateImageDialog();
		whenShown(escaped, () -> escaped.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0))
				.actionPerformed(new ActionEvent(escaped, ActionEvent.ACTION_PERFORMED, null)));
		escaped.showDiagImageFileDiag("logo.png", new Vector());
		assertEquals(DuplicateImageDialog.CANCEL_OPTION, escaped.getChoice());

		DuplicateImageDialog closed = new DuplicateImageDialog();
		whenShown(closed, () -> closed.dispatchEvent(new WindowEvent(closed, WindowEvent.WINDOW_CLOSING)));
		closed.showDiagImageFileDiag("logo.png", new Vector());
		assertEquals(DuplicateImageDialog.CANCEL_OPTION, closed.getChoice());
	}

	/** runs the user's step on the event thread once the modal dialog shows */
	private static void whenShown(DuplicateImageDialog dialog, Runnable step) {
		Timer timer = new Timer(50, null);
		timer.addActionListener(e -> {
			if (dialog.isShowing()) {
				timer.stop();
				SwingUtilities.invokeLater(step);
			}
		});
		timer.start();
	}
}
