package com.dravera.ie.pascal.library.upgrade.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.UseCase;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A library file of an old format (here 1.2.0) is turned into the current library model by the
 * library upgrade service.
 */
public class LibraryUpgradeServiceProviderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@BeforeClass
	public static void preferences() {
		// the common plug-in's preference store, as the workbench gives it
		final IPreferenceStore store = new PreferenceStore();
		new PilzCommonPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
	}

	@Test
	public void oldLibraryFileIsUpgradedToTheCurrentModel() throws Exception {
		File oldFile = folder.newFile("old.pcl");
		Files.write(oldFile.toPath(), ("<library fileVersion=\"v1.2.0\" name=\"Switches\" provider=\"Acme\" content=\"1.2\" isChangeable=\"true\">"
				+ "<subsystem><componentClassification srpClassificationName=\"Sensor\">"
				+ "<localisedName language=\"en\" description=\"Door switches\"/>"
				+ "<componentType id=\"S-100\" inArc_limit=\"1\" isDCAvailable=\"true\" PFH1oo1=\"1.5E-7\" pL1oo1=\"d\" cat1oo1=\"3\">"
				+ "<localisedName language=\"en\" description=\"Safety switch\"/>"
				+ "</componentType></componentClassification></subsystem></library>").getBytes(StandardCharsets.UTF_8));

		ILibraryUpgradeService service = new LibraryUpgradeServiceProvider();
		assertEquals(FormatVersion.V120, service.getLibraryVersion(oldFile));
		DeviceLibrary library = service.upgradeLibrary(oldFile);

		assertEquals(FormatVersion.LATEST_LIBRARY_VERSION, library.getVersion());
		assertEquals("Acme", library.getManufacturer().getName());
		assertTrue(library.isEditable());
		Device device = library.getManufacturer().getDevices().getDevice().get(0);
		assertEquals("S-100", device.getPartNumber());
		// inArc_limit 1: only the single-channel use case
		assertEquals(1, device.getUseCases().getUseCase().size());
		UseCase useCase = device.getUseCases().getUseCase().get(0);
		assertTrue(useCase.getFunction().isInputFunction());
		assertEquals(DeviceTypeEnum.DEVICE_TYPE1, useCase.getParameter().getDeviceType1() == null
				? null : useCase.getParameter().getDeviceType1().getDeviceType());
		assertEquals(PL.PL_D, useCase.getParameter().getDeviceType1().getPL());
	}

	@Test
	public void failureModeRatioOfAVersionedLibraryBecomesItsRoundedPercentage() throws Exception {
		File oldFile = folder.newFile("valves.pcl");
		Files.write(oldFile.toPath(), ("<library fileVersion=\"v1.5.1\" name=\"Valves\" provider=\"Acme\" content=\"1.0\">"
				+ "<subsystem><componentClassification srpClassificationName=\"Actuator\">"
				+ "<componentType id=\"V\"><versions id=\"1\">"
				+ "<operatingModes id=\"Single-Channel\" mttf=\"150\" failureModeRatio=\"0.29\"/>"
				+ "</versions></componentType></componentClassification></subsystem></library>").getBytes(StandardCharsets.UTF_8));

		DeviceLibrary library = new LibraryUpgradeServiceProvider().upgradeLibrary(oldFile);

		UseCase useCase = library.getManufacturer().getDevices().getDevice().get(0).getUseCases().getUseCase().get(0);
		assertEquals(29, useCase.getParameter().getDeviceType2().getRDF());
	}
}
