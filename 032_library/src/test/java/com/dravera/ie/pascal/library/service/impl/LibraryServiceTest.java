/*
 * Runs the library service's jobs end to end against files on disk: create, delete, archive, edit,
 * export and re-import in three formats, language import, and an online library import. Most tests
 * check persistence by building a second LibraryService that loads the libraries folder, so
 * results must come from disk rather than memory. The temporary folder, the libraries path and the
 * install folder are static and shared by all tests. Each test therefore names its library by its
 * own manufacturer, database file and version triple. Tests that export or import call
 * programEnvironment first, and it sets up the process only once.
 */
package com.dravera.ie.pascal.library.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.crc.manager.CrcManager;
import com.dravera.ie.pascal.library.common.CrcServiceConsumer;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LibraryFactory;
import com.dravera.ie.pascal.library.LibraryType;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.ValidationType;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.LanguageModelUtil;
import com.dravera.ie.pascal.library.service.AttributeType;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.LibraryFileType;
import com.dravera.ie.pascal.library.export.ExportObject;
import com.dravera.ie.pascal.library.export.IResponse;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.LibraryUpdateElement;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.xml.XMLConstants;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.widgets.Display;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The library jobs through the library service, outside the workbench: the platform's preference
 * store is replaced by an in-memory one that points the libraries path at a temporary folder.
 */
public class LibraryServiceTest {

	/**
	 * A class rule keeps one folder for the whole class; a per-test rule would delete the
	 * libraries path that the preference store still points at.
	 */
	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Created in preferences; each restarted service loads every library written so far from here.
	 */
	static File librariesPath;

	/**
	 * Stays null until programEnvironment first runs, and then caches the install folder for the
	 * other tests.
	 */
	static File install;

	/**
	 * Must run before any LibraryService is made, so the service reads the libraries path from
	 * this store.
	 */
	@BeforeClass
	public static void preferences() throws Exception {
		librariesPath = folder.newFolder("libraries");
		final IPreferenceStore store = new PreferenceStore();
		store.setValue("UserDefinedLibraryPath", librariesPath.getAbsolutePath());
		// The instance is not kept; its overridden getPreferenceStore hands out the in-memory
		// store that holds the path.
		new PilzCommonPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
	}

	/**
	 * Builds a minimal editable library: one manufacturer with a language, and one device D-1,
	 * part number 4711, named Door switch, whose single use case has PL d and PFHD 2.5E-8. The
	 * three arguments form the key that getLibrary uses later.
	 */
	static DeviceLibrary newLibrary(String manufacturerName, String dbFileName, String version) {
		// Fixes the OSGi locale property to English before the language is created, so the run
		// doesn't take the machine's locale.
		System.setProperty("osgi.nl", "en");
		LibraryFactory factory = LibraryFactory.eINSTANCE;
		Manufacturer manufacturer = factory.createManufacturer();
		manufacturer.setName(manufacturerName);
		manufacturer.setDBFileName(dbFileName);
		manufacturer.setVersion(version);
		manufacturer.setValidationType(ValidationType.PASCAL);
		Language language = (Language) LanguageModelUtil.createLanguage();
		manufacturer.setLanguage(language);
		manufacturer.setDevices(factory.createDeviceSet());

		Device device = DeviceModelUtil.createDevice();
		DeviceModelUtil.setIdentifier(device, "D-1");
		DeviceModelUtil.setPartNumber(device, "4711");
		// The name is stored as a text in the manufacturer's language, and the device keeps only
		// its key; the language test finds it as KeyName_D-1.
		DeviceModelUtil.setName(language, device, "Door switch");
		UseCases useCases = factory.createUseCases();
		UseCase useCase = factory.createUseCase();
		useCase.setParameter(factory.createParameter());
		DeviceType deviceType = factory.createDeviceType();
		deviceType.setPL(PL.PL_D);
		deviceType.setPFHDStr("2.5E-8");
		useCase.getParameter().setDeviceType1(deviceType);
		useCases.getUseCase().add(useCase);
		device.setUseCases(useCases);
		manufacturer.getDevices().getDevice().add(device);

		DeviceLibrary library = factory.createDeviceLibrary();
		library.setManufacturer(manufacturer);
		// The first test asserts that the reloaded library keeps this version.
		library.setVersion(FormatVersion.LATEST_LIBRARY_VERSION);
		library.setEditable(true);
		library.setLibraryType(LibraryType.PASCAL);
		return library;
	}

	@Test
	public void createdLibraryIsSavedAndLoadedAgain() throws Exception {
		LibraryService service = new LibraryService();
		// createLibrary writes the library under the preference path; the assertion requires it to
		// report success.
		assertTrue(service.createLibrary(newLibrary("ACME", "doors", "1.0.0")));

		LibraryService restarted = new LibraryService();
		restarted.loadLibraries(librariesPath.getAbsolutePath());
		DeviceLibrary loaded = restarted.getLibrary("ACME", "doors", "1.0.0");
		assertNotNull(loaded);
		assertEquals(FormatVersion.LATEST_LIBRARY_VERSION, loaded.getVersion());
		Device device = loaded.getManufacturer().getDevices().getDevice().get(0);
		assertEquals("4711", device.getPartNumber());
		assertEquals("Door switch", DeviceModelUtil.getDeviceName(loaded.getManufacturer().getLanguage(), device.getName()));
		DeviceType deviceType = device.getUseCases().getUseCase().get(0).getParameter().getDeviceType1();
		assertEquals(PL.PL_D, deviceType.getPL());
		assertEquals("2.5E-8", deviceType.getPFHDStr());
	}

	/**
	 * A second device, D-2 with part number 4712, is added so that after D-1 is deleted exactly
	 * one device is left, and the test can tell which one it is.
	 */
	@Test
	public void deletedDeviceIsGoneAfterReload() throws Exception {
		LibraryService service = new LibraryService();
		DeviceLibrary library = newLibrary("Delete", "switches", "1.0.0");
		Device second = DeviceModelUtil.createDevice();
		DeviceModelUtil.setIdentifier(second, "D-2");
		DeviceModelUtil.setPartNumber(second, "4712");
		library.getManufacturer().getDevices().getDevice().add(second);
		assertTrue(service.createLibrary(library));

		// The element is found by its type and identifier; the deletion is checked after reload,
		// not in this service.
		assertTrue(service.deleteLibraryElement("Delete", "switches", "1.0.0", ElementType.DEVICE, "D-1"));

		LibraryService restarted = new LibraryService();
		restarted.loadLibraries(librariesPath.getAbsolutePath());
		List<Device> devices = restarted.getLibrary("Delete", "switches", "1.0.0").getManufacturer().getDevices().getDevice();
		assertEquals(1, devices.size());
		assertEquals("4712", devices.get(0).getPartNumber());
	}

	@Test
	public void archivedDeviceStaysArchivedAfterReload() throws Exception {
		LibraryService service = new LibraryService();
		DeviceLibrary library = newLibrary("Archive", "relays", "1.0.0");
		assertTrue(service.createLibrary(library));
		// The update names the device by the same object that was passed to createLibrary.
		Device device = library.getManufacturer().getDevices().getDevice().get(0);
		// The map holds only the attribute to change; here it sets ArchiveStatus to true.
		Map<AttributeType, Object> archive = new HashMap<AttributeType, Object>();
		archive.put(AttributeType.ArchiveStatus, Boolean.TRUE);

		assertTrue(service.updateLibraryElement("Archive", "relays", "1.0.0", ElementType.DEVICE,
				new LibraryUpdateElement(device, archive)));

		LibraryService restarted = new LibraryService();
		restarted.loadLibraries(librariesPath.getAbsolutePath());
		assertTrue(restarted.getLibrary("Archive", "relays", "1.0.0").getManufacturer().getDevices().getDevice().get(0).isArchive());
	}

	/**
	 * The program's constants need what the app's start gives them (see pascal-host/run.sh): a
	 * display, the shell32 stand-in for the special folders, and the install folder with the
	 * library schemas.
	 */
	static File programEnvironment() throws Exception {
		// TemporaryFolder.newFolder fails on a name that already exists, so the "native" and
		// "install" folders can be made only once per class run.
		if (install != null) {
			return install;
		}
		// Creates the SWT display on this thread before the program's constants need it.
		Display.getDefault();
		File nativeFolder = folder.newFolder("native");
		// Compiles the shell32 C source from the stubs folder, relative to the working directory,
		// into a shared library; gcc must be on the PATH.
		Process gcc = new ProcessBuilder("gcc", "-shared", "-fPIC", "-o", new File(nativeFolder, "libshell32.so").getPath(),
				new File("../stubs/pascal-shell32/shell32.c").getAbsolutePath()).inheritIO().start();
		// A failed compile stops the test here instead of failing later when the library is
		// loaded.
		assertEquals(0, gcc.waitFor());
		// JNA searches jna.library.path for libshell32.so; this must be set before anything loads
		// it.
		System.setProperty("jna.library.path", nativeFolder.getAbsolutePath());
		install = folder.newFolder("install");
		File schemas = new File(install, "schema_files/libraries");
		schemas.mkdirs();
		for (String name : new String[] { "pascal_library.xsd", "VDMA66413_2012-07_XML-Schema.xsd",
				"Random_Order_VDMA66413_2012-07_XML-Schema.xsd", "VDMA66413_2012-07_Language_XML-Schema.xsd" }) {
			// If a schema is missing from the test class path, the stream is null and Files.copy
			// throws.
			try (InputStream schema = LibraryServiceTest.class.getResourceAsStream("/schema_files/libraries/" + name)) {
				Files.copy(schema, new File(schemas, name).toPath());
			}
		}
		// Set after the schemas are in place; code that resolves the install folder from user.dir
		// then finds schema_files/libraries under it.
		System.setProperty("user.dir", install.getAbsolutePath());
		// in the app the JDK's schema factory validates (the Xerces jar of the class path is not seen there)
		System.setProperty("javax.xml.validation.SchemaFactory:" + XMLConstants.W3C_XML_SCHEMA_NS_URI,
				"com.sun.org.apache.xerces.internal.jaxp.validation.XMLSchemaFactory");
		// the resource factory of any other file extension, as the EMF XMI bundle registers it in the app
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		// the CRC service, as declarative services bind it in the app
		new CrcServiceConsumer().bindCrcService(new CrcManager());
		return install;
	}

	@Test
	public void exportedPclxLibraryIsImportedAgain() throws Exception {
		programEnvironment();
		LibraryService service = new LibraryService();
		DeviceLibrary library = newLibrary("Export", "valves", "2.0.0");
		assertTrue(service.createLibrary(library));
		File exportFolder = folder.newFolder("export");
		// The export writes into the new empty folder, so the assertion below can expect exactly
		// one file.
		IResponse exported = service.exportLibrary(new NullProgressMonitor(),
				new ExportObject(exportFolder.getAbsolutePath(), "valves", "en", true, library), LibraryFileType.PAScalPCLXFile);
		assertTrue(exported.noErrorsHappened());
		File[] files = exportFolder.listFiles();
		assertEquals(1, files.length);

		// The original is removed so that the library found after the import can only have come
		// from the exported file.
		service.removeLibrary(library);
		IResponse imported = service.importLibrary(new NullProgressMonitor(),
				new ImportObject(files[0].getAbsolutePath()), LibraryFileType.PAScalPCLXFile);
		assertTrue(imported.noErrorsHappened());
		DeviceLibrary importedLibrary = service.getLibrary("Export", "valves", "2.0.0");
		Device device = importedLibrary.getManufacturer().getDevices().getDevice().get(0);
		assertEquals("4711", device.getPartNumber());
		assertEquals(PL.PL_D, device.getUseCases().getUseCase().get(0).getParameter().getDeviceType1().getPL());
	}

	@Test
	public void exportedVdmaLibraryIsImportedAgain() throws Exception {
		programEnvironment();
		LibraryService service = new LibraryService();
		DeviceLibrary library = newLibrary("Vdma", "sensors", "3.0.0");
		assertTrue(service.createLibrary(library));
		File exportFolder = folder.newFolder("vdma-export");
		IResponse exported = service.exportLibrary(new NullProgressMonitor(),
				new ExportObject(exportFolder.getAbsolutePath(), "sensors", "en", true, library), LibraryFileType.VdmaLibFile);
		// On failure the assertion message shows the text of the first result message, or is empty
		// when there is none.
		assertTrue(exported.getResultMessages().isEmpty() ? "" : exported.getResultMessages().get(0).getText(), exported.noErrorsHappened());
		File[] files = exportFolder.listFiles();
		assertEquals(1, files.length);

		service.removeLibrary(library);
		IResponse imported = service.importLibrary(new NullProgressMonitor(),
				new ImportObject(files[0].getAbsolutePath()), LibraryFileType.VdmaLibFile);
		assertTrue(imported.getResultMessages().isEmpty() ? "" : imported.getResultMessages().get(0).getText(), imported.noErrorsHappened());
		DeviceLibrary importedLibrary = service.getLibrary("Vdma", "sensors", "3.0.0");
		// The library was created as PASCAL; the VDMA import formatter sets the library type to
		// VDMA, and this checks that its change survives.
		assertEquals(LibraryType.VDMA, importedLibrary.getLibraryType());
		assertEquals("4711", importedLibrary.getManufacturer().getDevices().getDevice().get(0).getPartNumber());
	}

	@Test
	public void exportedLanguageFileIsImportedIntoTheLibrary() throws Exception {
		programEnvironment();
		LibraryService service = new LibraryService();
		DeviceLibrary library = newLibrary("Lang", "buttons", "1.0.0");
		assertTrue(service.createLibrary(library));
		File exportFolder = folder.newFolder("language-export");
		IResponse exported = service.exportLibrary(new NullProgressMonitor(),
				new ExportObject(exportFolder.getAbsolutePath() + File.separator, "buttons_en", "en", false, library), LibraryFileType.LanguageFile);
		assertTrue(exported.getResultMessages().isEmpty() ? "" : exported.getResultMessages().get(0).getText(), exported.noErrorsHappened());
		File[] files = exportFolder.listFiles();
		assertEquals(1, files.length);

		// the translator's steps that the exported file describes: save as <name>_de, change the keys and texts
		String english;
		// The export is a zip archive holding buttons_en.xml; its text is read as UTF-8.
		try (ZipFile zip = new ZipFile(files[0])) {
			english = new String(zip.getInputStream(zip.getEntry("buttons_en.xml")).readAllBytes(), StandardCharsets.UTF_8);
		}
		File german = new File(folder.newFolder("translator"), "buttons_de.xml");
		// If either pattern is not in the exported XML, replace leaves the text unchanged and the
		// assertions after the import fail.
		Files.write(german.toPath(), english.replace("LanguageKey=\"en\"", "LanguageKey=\"de\"")
				.replace(">Door switch<", ">T\u00fcrschalter<").getBytes(StandardCharsets.UTF_8));

		IResponse imported = service.importLibrary(new NullProgressMonitor(), new ImportObject(german.getAbsolutePath()),
				LibraryFileType.LanguageFile);
		assertTrue(imported.getResultMessages().isEmpty() ? "" : imported.getResultMessages().get(0).getText(), imported.noErrorsHappened());

		LibraryService restarted = new LibraryService();
		restarted.loadLibraries(librariesPath.getAbsolutePath());
		Language language = restarted.getLibrary("Lang", "buttons", "1.0.0").getManufacturer().getLanguage();
		// an imported language is kept under its key and the version of the file it came from
		assertTrue(LanguageModelUtil.getLanguageKeysOfLibrary(language).contains("de_Import_1.0.0"));
		// The translated name is looked up by the device's name key under the imported language
		// key.
		assertEquals("T\u00fcrschalter", LanguageModelUtil.getTextValue(language.getNames().getNames(), "KeyName_D-1", "de_Import_1.0.0"));
	}

	@Test
	public void editedLibraryIsSavedAndLoadedAgain() throws Exception {
		programEnvironment();
		LibraryService service = new LibraryService();
		assertTrue(service.createLibrary(newLibrary("Edit", "locks", "1.0.0")));
		// The edits are made on a copy, so the service's own instance still holds the old values
		// until the update is applied.
		DeviceLibrary edited = EcoreUtil.copy(service.getLibrary("Edit", "locks", "1.0.0"));
		Device device = edited.getManufacturer().getDevices().getDevice().get(0);
		DeviceModelUtil.setPartNumber(device, "4711-B");
		device.getUseCases().getUseCase().get(0).getParameter().getDeviceType1().setPL(PL.PL_E);

		// The LIBRARY element type hands over the whole edited library rather than one element of
		// it.
		assertTrue(service.updateLibraryElement("Edit", "locks", "1.0.0", ElementType.LIBRARY, edited));

		LibraryService restarted = new LibraryService();
		restarted.loadLibraries(librariesPath.getAbsolutePath());
		Device loaded = restarted.getLibrary("Edit", "locks", "1.0.0").getManufacturer().getDevices().getDevice().get(0);
		assertEquals("4711-B", loaded.getPartNumber());
		assertEquals(PL.PL_E, loaded.getUseCases().getUseCase().get(0).getParameter().getDeviceType1().getPL());
	}

	@Test
	public void downloadedOnlineLibraryIsImportedReadOnly() throws Exception {
		programEnvironment();
		LibraryService service = new LibraryService();
		DeviceLibrary library = newLibrary("Online", "relays", "4.0.0");
		assertTrue(service.createLibrary(library));
		// the online update serves the library as the model's own XML
		File download = new File(folder.newFolder("online-download"), "relays.xml");
		XMLResource served = new XMLResourceImpl(URI.createFileURI(download.getAbsolutePath()));
		// A copy is added, because adding an EMF object to a resource's contents takes it out of
		// any resource that held it before.
		served.getContents().add(EcoreUtil.copy(library));
		// Saves with default options as plain model XML, the form the online update serves.
		served.save(null);
		service.removeLibrary(library);

		IResponse imported = service.importLibrary(new NullProgressMonitor(), new ImportObject(download.getAbsolutePath()),
				LibraryFileType.PAScalPilzOnlineLibFile);
		assertTrue(imported.getResultMessages().isEmpty() ? "" : imported.getResultMessages().get(0).getText(), imported.noErrorsHappened());
		DeviceLibrary importedLibrary = service.getLibrary("Online", "relays", "4.0.0");
		assertEquals(LibraryType.PASCAL, importedLibrary.getLibraryType());
		// The library was created editable; the online import makes it read-only.
		assertFalse(importedLibrary.isEditable());
		assertEquals("4711", importedLibrary.getManufacturer().getDevices().getDevice().get(0).getPartNumber());
	}
}
