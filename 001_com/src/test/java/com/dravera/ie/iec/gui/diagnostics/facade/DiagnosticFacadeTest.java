package com.dravera.ie.iec.gui.diagnostics.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.diagnostic.Diagnostics;
import com.dravera.ie.diagnostic.winpro.Device;
import com.dravera.ie.diagnostic.winpro.DiagEvent;
import com.dravera.ie.diagnostic.winpro.Judgement;
import com.dravera.ie.diagnostic.winpro.Location;
import com.dravera.ie.diagnostic.winpro.Range;
import com.dravera.ie.diagnostic.winpro.RangeList;
import com.dravera.ie.diagnostic.winpro.Responsibility;
import com.dravera.ie.diagnostic.winpro.ResponsibilityList;
import com.dravera.ie.diagnostic.winpro.UserDefDevice;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DeviceNameEquipmentIdPanel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorDetailView;

import java.awt.Component;
import java.lang.reflect.Proxy;

import javax.swing.JButton;

import org.junit.Test;

/**
 * The diagnostic facade: its maps of ranges and responsibilities, as PvisAdapter builds them from the
 * Pilz and the project's lists, the copies it makes of a location's device and of an event, and the
 * ids it gives new diagnostic types; an action's device panel, disabled, offers no image to browse for.
 */
public class DiagnosticFacadeTest {

	@Test
	public void userCodesThatAreNotContiguousKeepTheirEntriesWhenBlanksAreFilled() {
		RangeList pilzRanges = new RangeList();
		RangeList userRanges = new RangeList();
		ResponsibilityList pilzResponsibilities = new ResponsibilityList();
		ResponsibilityList userResponsibilities = new ResponsibilityList();
		for (int code = 1; code <= 3; code++) {
			pilzRanges.addRange(range(code));
			pilzResponsibilities.addResponsibility(responsibility(code));
		}
		Range range7 = range(7);
		userRanges.addRange(range7);
		userRanges.addRange(range(9));
		Responsibility responsibility7 = responsibility(7);
		userResponsibilities.addResponsibility(responsibility7);
		userResponsibilities.addResponsibility(responsibility(9));

		PgRangeMap ranges = new PgRangeMap(pilzRanges, userRanges, new DiagnosticConfig());
		assertEquals(19, ranges.size());
		assertSame(range7, ranges.getRange(7).getRange());

		PgResponsibilityMap responsibilities =
				new PgResponsibilityMap(pilzResponsibilities, userResponsibilities, new DiagnosticConfig());
		assertEquals(22, responsibilities.size());
		assertSame(responsibility7, responsibilities.getResponsibility(7).getResponsibility());
	}

	@Test
	public void aClonedUserDefinedDeviceKeepsItsDevice() {
		Device device = new Device();
		device.setAddress("I0.3");
		UserDefDevice userDefDevice = new UserDefDevice();
		userDefDevice.setDevice(device);
		assertEquals("I0.3", CloneUtils.getUserDefDevice(userDefDevice).getDevice().getAddress());
	}

	@Test
	public void aClonedEventKeepsItsJudgement() {
		DiagEvent event = new DiagEvent();
		event.setLocation(new Location());
		Judgement judgement = new Judgement();
		judgement.setText("Close the guard");
		event.setJudgement(judgement);
		PgDiagEvent clone = (PgDiagEvent) new PgDiagEvent(event, false, new DiagnosticConfig()).clone();
		assertEquals("Close the guard", clone.getDiagEvent().getJudgement().getText());
	}

	@Test
	public void newDiagnosticTypesGetIdsPastTheMillionth() {
		Diagnostics diagnostics = new Diagnostics();
		for (int i = 0; i < 1000000; i++)
			assertTrue(diagnostics.getUserDiagId().startsWith("UTT"));
	}

	@Test
	public void aDisabledDevicePanelOffersNoImageToBrowseFor() {
		DiagnosticEditorDetailView userTypeAction = (DiagnosticEditorDetailView) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] {DiagnosticEditorDetailView.class}, (view, method, args) -> method.getName().equals("getParentDiagnosticType") ? 1 : null);
		DeviceNameEquipmentIdPanel panel = new DeviceNameEquipmentIdPanel(userTypeAction, false);
		panel.setAssignValuesManually(true);
		panel.setEnabled(false);
		int browseButtons = 0;
		for (Component component : panel.getComponents())
			if (component instanceof JButton) {
				assertFalse(component.isEnabled());
				browseButtons++;
			}
		assertEquals(2, browseButtons);
	}

	private static Range range(int code) {
		Range range = new Range();
		range.setCode(code);
		return range;
	}

	private static Responsibility responsibility(int code) {
		Responsibility responsibility = new Responsibility();
		responsibility.setCode(code);
		return responsibility;
	}
}
