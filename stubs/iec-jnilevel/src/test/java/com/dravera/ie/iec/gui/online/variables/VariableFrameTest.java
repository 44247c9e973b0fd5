package com.dravera.ie.iec.gui.online.variables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.OnlineActivityManager;
import com.dravera.ie.swing.gui.SwingApplication;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

import org.junit.Test;

/**
 * A variable table opened online while the controller forces: the table's frame resumes the forcing,
 * and uses the connection once however often it is resumed.
 */
public class VariableFrameTest {

	@Test
	public void aTableOpenedWhileTheControllerForcesResumesTheForcing() throws Exception {
		PilzResourceManager.setI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGI18NResources_us");
		PilzResourceManager.setNonI18ResourceLocation("com.dravera.ie.iec.gui.common.resources.PGNonI18NResources");
		// the tool's Swing application, as its start makes it, and its main frame, without the
		// windows that its start lays into it
		Field application = AppController.class.getDeclaredField("_mainApp");
		application.setAccessible(true);
		Object before = application.get(null);
		application.set(null, null);
		SwingApplication.getInstance();
		Constructor<PilzMainFrame> frame = PilzMainFrame.class.getDeclaredConstructor();
		frame.setAccessible(true);
		Field unique = PilzMainFrame.class.getDeclaredField("uniqueFrame");
		unique.setAccessible(true);
		unique.set(null, frame.newInstance());
		Application.instance().getAppOperationMode();
		AppOperationMode.online.setState(true);
		PilzStateManager.getSoleInstance().getState("FORCE_IN_PROCESS").setState(true);

		VariableFrame table = new VariableFrame("VT1", "");
		try {
			table.createEditorPane();

			assertTrue(table._varModel.isForcing());
			// the table that was being forced is resumed once more as it opens (PGFrameFactory); one
			// stop ends the table's use of the connection
			table.startForcing();
			table.stopForcing();
			Field users = OnlineActivityManager.class.getDeclaredField("_connectionCount");
			users.setAccessible(true);
			assertEquals(0, users.get(Application.instance().getOnlineActivityManager()));
		} finally {
			// the next tests of this module find the tool offline, without forcing or main frame, and
			// the application they had
			table.stopForcing();
			PilzStateManager.getSoleInstance().getState("FORCE_IN_PROCESS").setState(false);
			AppOperationMode.online.setState(false);
			unique.set(null, null);
			application.set(null, before);
		}
	}
}
