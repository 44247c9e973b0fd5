/*
 * Builds a project's diagnostic export from its hardware tables, software blocks and diagnostic
 * registry, then marshals the resulting object graphs to UTF-8 XML files in the PVIS directory.
 * generateDiagnostics is the entry point: it empties the directory, calls
 * generateDiagnosticObjects, writes every graph held in the static diags holder, and then copies
 * fixed files and writes the info and integrity files. generateDiagnosticObjects loads four XML
 * templates, creates empty containers and runs five populate passes in a fixed order. Those passes
 * draw ids from counters inside the shared containers. Texts lacking translations are collected
 * per translation key and read back through getMapOfNonTranslationStrings.
 */
package com.dravera.ie.mpnoz.middleware.pvis.generators;

import com.google.common.collect.Maps;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackEntryView;
import com.dravera.ie.mpnoz.io.errorstack2.ErrorStackTableView;
import com.dravera.ie.mpnoz.io.EncodingDetectingReader;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModuleInfo;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.MiddleStub;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZAPK;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZAction;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZActionPack;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZActionPackText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZBaseType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZCPBit;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZCPBits;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointTypes;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZConnectionPointTypesText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZDevice;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZErrText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZInstance;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItem;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItems;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsDeviceText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationDescriptionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZItemsLocationText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocation;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZLocationDescription;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZPrio;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZResponsibility;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSBBit;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSBBits;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZScope;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockActionPacks;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockType;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockTypes;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSoftwareBlockTypesText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSymbol;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysActionText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZSysErrorText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZText;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZType;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PNOZUnmarshaller;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PrioFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.PvisDeserializer;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ResponsibilityFactory;
import com.dravera.ie.mpnoz.middleware.pvis.parsers.ScopeFactory;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Diagnostic generation interface for PVIS files for PNOZmulti.
 */
public class SystemDiagGenerator {

	/**
	 * Used only to log exceptions from writing, closing or copying the export files; every call
	 * attaches the EXCEPTION_STACKTRACE marker and the exception itself.
	 */
	private final static Logger logger = LoggerFactory.getLogger(SystemDiagGenerator.class);

	/**
	 * Static holder that generateDiagnosticObjects fills at its end and generateDiagnostics reads
	 * when writing. It is shared by every instance and cleared at the start of each generation, so
	 * each run replaces the previous run's objects instead of merging with them.
	 */
	public static final Diags diags = new Diags();
	
	/**
	 * Created lazily by getInstance and never reset, so the first instance built serves every
	 * later caller for the life of the class.
	 */
	private static SystemDiagGenerator _instance = null;

	/**
	 * Maps a translation key to a language-to-text map in which missing translations appear as
	 * empty strings. It is recreated at the start of every population run, so it is null before
	 * the first generation and afterwards holds only the latest run's entries, plus the globals
	 * added in generateDiagnostics.
	 */
	SortedMap<String, Map<String, String>> _mapOfNonTranslationStrings;

	/**
	 * Captured when the instance is built and used only for the fallback text lookups in the
	 * safety diagnostics pass; the other passes call LanguageDataManager.getInstance() directly
	 * for their translation maps.
	 */
	LanguageDataManager _translationMgr = LanguageDataManager.getInstance();

	/**
	 * The middleware argument is not stored; every later middleware access goes through the
	 * MiddleStub handed to generateDiagnosticObjects.
	 */
	private SystemDiagGenerator(Middleware middleware) {
	}

	/**
	 * Returns the single instance, constructing it on the first call only. The argument matters
	 * just for that first construction and is ignored on every later call.
	 */
	public static final SystemDiagGenerator getInstance(Middleware middleware) {
		if (_instance == null)
			_instance = new SystemDiagGenerator(middleware);
		return _instance;
	}

	/**
	 * String form "1" of the structure version, stamped into every container as
	 * FILE_STRUCT_VERSION and passed to the integrity file at the end of generateDiagnostics.
	 */
	public static final String FILE_STRUCT_VERSION = Integer.toString(1);
	/**
	 * One buffer shared by every instance for building ids. Each use starts with
	 * clearStringBuffer, so a builder chain must reach toString() before the next chain clears the
	 * buffer, or the two ids would mix.
	 */
	private static final StringBuffer stringBuffer = new StringBuffer();

	/**
	 * Set on every generateDiagnosticObjects call; it supplies the export version, the diagnostic
	 * interface, and the project used for hardware module and language tag lookups.
	 */
	private MiddleStub _ms;

	/**
	 * Base types with their instances and bit definitions, built by
	 * populatePVISWithSafetyDiagnostics; it also hands out the symbol idrefs that link each
	 * instance to its name text in _sbtt.
	 */
	private PNOZSoftwareBlockTypes sbts;

	/**
	 * Registry of base types and their diagnostic instances. The safety pass walks every base type
	 * except DIAG_PT, which the diagnostic point pass fetches by name.
	 */
	private DiagnosticRegistry _baseTypeManager;

	/**
	 * Connection point type name texts, keyed by the CPTT ids numbered inside
	 * populatePVISWithDiagnosticPointBlockDiagnostics.
	 */
	private PNOZConnectionPointTypesText _cptt;
	/**
	 * Connection point error texts, keyed by "ERT0003_" followed by a counter local to the
	 * diagnostic point pass.
	 */
	private PNOZConnectionPointErrorText _cpet;
	/**
	 * Software block action texts; its getNextActionTextIdRef counter also numbers the connection
	 * point action texts.
	 */
	private PNOZSoftwareBlockActionText _sbat;
	/**
	 * Receives the action texts of connection point diagnostics, whose ids are drawn from the
	 * counter of _sbat.
	 */
	private PNOZConnectionPointActionText _cpat;

	/**
	 * Holds only the connection point types that have at least one non-default diagnostic.
	 */
	private PNOZConnectionPointTypes _cpt;
	/**
	 * Connection point action packs with ids "APK0003_" plus a counter, matching the APK
	 * references written on the connection point bits.
	 */
	private PNOZConnectionPointActionPacks _cpactionPacks;
	/**
	 * Items container loaded from its template and extended by every populate pass;
	 * getNextFreeItemsId supplies ids for the extra items created on override.
	 */
	private PNOZItems _itemsObject;
	/**
	 * Device name texts loaded from a template; getNextFreeDeviceId hands out the device idrefs
	 * that items point at.
	 */
	private PNOZItemsDeviceText _deviceTextObject;
	/**
	 * Equipment id texts loaded from a template; getNextFreeLocationId hands out the location
	 * idrefs that items point at.
	 */
	private PNOZItemsLocationText _itemsLocationTextObject;
	/**
	 * Location description texts loaded from a template; getNextFreeLocationDescriptionId hands
	 * out the description idrefs.
	 */
	private PNOZItemsLocationDescriptionText _itemsLocationDescriptionTextObject;

	/**
	 * Instance symbol texts; each entry's id equals the symbol idref taken from sbts.
	 */
	private PNOZSoftwareBlockTypesText _sbtt;
	/**
	 * Software block error texts; getNextErrTextIdRef gives the id shared by a bit's ERR_TEXT
	 * reference and its text.
	 */
	private PNOZSoftwareBlockErrorText _sbet;

	/**
	 * Prefix for software block item ids, followed by the diagnostic instance number, e.g.
	 * "SBID12".
	 */
	private static final String SBID = "SBID";
	/**
	 * Software block action packs; getNextActionPackIdRef gives the id that a bit's APK reference
	 * and its pack share.
	 */
	private PNOZSoftwareBlockActionPacks _swapk;
	/**
	 * Languages exported in this run. Each per-language loop uses these entries as lookup keys
	 * into the text maps and, upper-cased, as keys of the written texts.
	 */
	private List<String> _languages;
	/**
	 * Cached size of _languages; every loop relies on the list not changing during a generation.
	 */
	private int _languageListSize;
	/**
	 * Blocks of the program table, read by populatePVISWithSoftwareBlocks by index.
	 */
	private List<TableBlock2> _softwareBlocks;
	/**
	 * Each of these tables may be null; the populate methods skip a null table.
	 */
	private ErrorStackTableView _symbolicTable;
	private ErrorStackTableView _ioTable;

	private ErrorStackTableView _mBXSymbolicDataTable;
	private ErrorStackTableView _connectedDevicesSymbolicDataTable;
	/**
	 * Converts stored priority, scope and responsibility values into the objects set on bits and
	 * actions; its results are cast to the facade types.
	 */
	PvisGlobalsManager _diagInterface;

	/**
	 * Lazily deserialized system text objects, cached for the instance's lifetime; they are loaded
	 * by the getters at the end of the class.
	 */
	private PNOZSysActionText _PNOZSysActionText;
	private PNOZSysErrorText _PNOZSysErrorText;
	private PNOZSysActionText _pvisPnozSysActionText;
	private PNOZSysErrorText _pvisPnozSysErrorText;
	
	// Empties the shared string buffer and returns it for reuse
	private static StringBuffer clearStringBuffer() {
		// Replacing the whole range with an empty string has the effect of setLength(0), and
		// returning the same buffer lets callers chain append calls directly on the result.
		return stringBuffer.replace(0, stringBuffer.length(), "");
	}

	/**
	 * SneakyThrows lets the checked IOException from opening and reading the templates escape
	 * without a throws clause, so such a failure reaches the caller and the later populate passes
	 * and the diags setters never run.
	 */
	@SneakyThrows
	public void generateDiagnosticObjects(MiddleStub pvisMiddleStub, ProgramTableManager tableManager,
			DiagnosticRegistry pvisDiagnosticsManager, String pvisProjectID, List<String> differentlyLanugages,
			List<String> sharedLanguages) {
		// Every per-run input is copied into a field before any pass starts, because the populate
		// methods read these fields rather than receiving parameters.
		_baseTypeManager = pvisDiagnosticsManager;
		_ms = pvisMiddleStub;
		_languages = differentlyLanugages;
		_languageListSize = _languages.size();
		_softwareBlocks = tableManager.getBlocks();
		// Each table may come back null; the hardware populate methods test for null and skip that
		// table.
		_symbolicTable = tableManager.getErrorStackSymbolicDataTable();
		_ioTable = tableManager.getIOUserTextTable(true);
		_mBXSymbolicDataTable = tableManager.getErrorStack_mBX_SymbolicData(true);
		_connectedDevicesSymbolicDataTable = tableManager.getErrorStack_mBX_ConnectedDevicesData(true);
		_diagInterface = _ms.getDiagnosticInterface();

		// Read once so that every container created below, and the diags holder, carry the same
		// export version.
		final String exportVersion = _ms.getExportVersion();

		// Initialize all the main database objects
		diags.clear();
		// Stored in the freshly cleared holder before any object, since generateDiagnostics later
		// reads it back for the global texts, info file and integrity file.
		diags.setExportVersion(exportVersion);
		final String pvisFileDirectory = PrioFactory.instance().getProjectDirectoryForPVIS();
		// File.delete removes only a file or an empty directory, so on a directory with content it
		// returns false and mkdirs merely finds the path existing; either way the directory exists
		// afterwards.
		new File(pvisFileDirectory).delete();
		new File(pvisFileDirectory).mkdirs();
		// The same two variables are reused for all four templates; each template is read through
		// an EncodingDetectingReader given UTF-8, and the unmarshalled object becomes the starting
		// container later passes append to.
		FileInputStream fis = null;
		BufferedReader reader = null;
		PNOZItemsDeviceText textDevice = null;
		// The template path is relative, so it resolves against the process working directory, not
		// the PVIS directory.
		fis = new FileInputStream("PNOZmultiItemsDeviceNameText.xml");
		final EncodingDetectingReader encDetectInRe = new EncodingDetectingReader(fis, "UTF-8");
		reader = encDetectInRe.getBufferedReaderWithFileEncoding();
		textDevice = PNOZUnmarshaller.unmarshalDeviceText(reader);
		// The object is complete once unmarshalled, so the reader and the raw stream are both
		// closed before the next template is opened.
		encDetectInRe.close();
		fis.close();
		// Stored in the field before stamping, because the populate passes reach this container
		// only through the field.
		_deviceTextObject = textDevice;
		// Structure version and project id overwrite whatever values the template carried.
		textDevice.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		textDevice.setPROJECT_ID(pvisProjectID);
		// Items template, read the same way; its entries stay ahead of every item the passes add.
		fis = new FileInputStream("PNOZmultiItems.xml");
		final EncodingDetectingReader rd2 = new EncodingDetectingReader(fis, "UTF-8");
		reader = rd2.getBufferedReaderWithFileEncoding();
		final PNOZItems itemsObject = PNOZUnmarshaller.unmarshalItems(reader);
		rd2.close();
		fis.close();
		_itemsObject = itemsObject;
		itemsObject.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		itemsObject.setPROJECT_ID(pvisProjectID);

		PNOZItemsLocationText textLocation;
		// Equipment id text template, read the same way.
		fis = new FileInputStream("PNOZmultiItemsEquipIDText.xml");
		final EncodingDetectingReader rd4 = new EncodingDetectingReader(fis, "UTF-8");
		reader = rd4.getBufferedReaderWithFileEncoding();
		textLocation = PNOZUnmarshaller.unmarshalItemsLocationText(reader);
		rd4.close();
		fis.close();
		_itemsLocationTextObject = textLocation;
		textLocation.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		textLocation.setPROJECT_ID(pvisProjectID);

		PNOZItemsLocationDescriptionText textLocation2;
		// Location description text template, read the same way.
		fis = new FileInputStream("PNOZmultiItemsEquipDescText.xml");
		final EncodingDetectingReader rd6 = new EncodingDetectingReader(fis, "UTF-8");
		reader = rd6.getBufferedReaderWithFileEncoding();
		textLocation2 = PNOZUnmarshaller
				.unmarshalItemsLocationDescriptionText(reader);
		rd6.close();
		fis.close();
		_itemsLocationDescriptionTextObject = textLocation2;
		textLocation2.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		textLocation2.setPROJECT_ID(pvisProjectID);

		// The software block containers start empty and, unlike the connection point containers
		// below, also receive the export version.
		sbts = new PNOZSoftwareBlockTypes();
		sbts.setFILE_EXPORT_VERSION(exportVersion);
		sbts.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		sbts.setPROJECT_ID(pvisProjectID);

		_sbtt = new PNOZSoftwareBlockTypesText();
		_sbtt.setFILE_EXPORT_VERSION(exportVersion);
		_sbtt.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_sbtt.setPROJECT_ID(pvisProjectID);

		_sbet = new PNOZSoftwareBlockErrorText();
		_sbet.setFILE_EXPORT_VERSION(exportVersion);
		_sbet.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_sbet.setPROJECT_ID(pvisProjectID);

		_sbat = new PNOZSoftwareBlockActionText();
		_sbat.setFILE_EXPORT_VERSION(exportVersion);
		_sbat.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_sbat.setPROJECT_ID(pvisProjectID);
		// Only this container gets setIdrefsUsed; the connection point action text container
		// created below does not.
		_sbat.setIdrefsUsed();

		_swapk = new PNOZSoftwareBlockActionPacks();
		_swapk.setFILE_EXPORT_VERSION(exportVersion);
		_swapk.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_swapk.setPROJECT_ID(pvisProjectID);

		// Connection Points
		_cpt = new PNOZConnectionPointTypes();
		// Connection point containers get structure version and project id but no export version.
		_cpt.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_cpt.setPROJECT_ID(pvisProjectID);

		_cptt = new PNOZConnectionPointTypesText();
		_cptt.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_cptt.setPROJECT_ID(pvisProjectID);

		_cpet = new PNOZConnectionPointErrorText();
		_cpet.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_cpet.setPROJECT_ID(pvisProjectID);

		_cpat = new PNOZConnectionPointActionText();
		_cpat.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_cpat.setPROJECT_ID(pvisProjectID);

		_cpactionPacks = new PNOZConnectionPointActionPacks();
		_cpactionPacks.setFILE_STRUCT_VERSION(FILE_STRUCT_VERSION);
		_cpactionPacks.setPROJECT_ID(pvisProjectID);

		// Start populating the diagnostic data base objects
		_mapOfNonTranslationStrings = new TreeMap<String, Map<String, String>>();

		// Hardware errors
		populatePVISWithHardwareSymbolicData();
		// Passes run in this order because each draws the next free device, location, description
		// and item ids from the shared counters. With two symbolic entries and one IO entry, the
		// IO entry receives the third device id handed out; reordering the calls changes every id
		// in the written files.
		populatePVISWithHardwareIOTableData();

		populatePVISWithSoftwareBlocks();

		// The safety pass adds base types, instances, bits and action packs to sbts, _sbet, _sbat
		// and _swapk, and may add override items and texts to the shared containers.
		populatePVISWithSafetyDiagnostics();

		// Diagnostic point blocks come last; they continue the shared counters, while their CPTT,
		// ERT0003_ and APK0003_ numbering restarts at 1 on every call.
		populatePVISWithDiagnosticPointBlockDiagnostics(tableManager.getDiagnosticPointBlocksList());

		textDevice = _deviceTextObject;
		// Replaces the device text list with the result of ByteStreamUtils.copyTextMaps; the four
		// system text objects get the same treatment just before they are written.
		textDevice.setTEXT(ByteStreamUtils.copyTextMaps(textDevice.getTEXT()));

		// Insert the fully populated diagnostic objects into the diagnostic
		// object holder class
		diags.setDeviceTextObject(_deviceTextObject);
		// The holder is filled only after every pass returns; if one throws, diags keeps nothing
		// but the export version set above.
		diags.setItemsObject(_itemsObject);
		diags.setItemsLocationTextObject(_itemsLocationTextObject);
		diags.setItemsLocationDescriptionTextObject(_itemsLocationDescriptionTextObject);
		diags.setSoftwareBlockTypes(sbts);
		diags.setSoftwareBlockTypesText(_sbtt);
		diags.setSoftwareBlocksErrorText(_sbet);
		diags.setSoftwareBlocksActions(_swapk);
		diags.setSoftwareBlocksActionText(_sbat);
		diags.setConnectionPointTypes(_cpt);
		diags.setConnectionPointTypesText(_cptt);
		diags.setConnectionPointErrorText(_cpet);
		diags.setConnectionPointActionText(_cpat);
		diags.setConnectionPointActionPacks(_cpactionPacks);
	}

	/**
	 * Public, but it reads _ioTable and the containers prepared by generateDiagnosticObjects, so
	 * it only works after that method has set them up.
	 */
	public void populatePVISWithHardwareIOTableData() {
		// Populate with input/output data
		if (_ioTable != null) {
			populatePVISwithHardwareIOs(_ioTable);
		}
	}

	/**
	 * Up to three tables go through the same routine in a fixed order; they share the id counters,
	 * so entries of later tables always receive later ids.
	 */
	public void populatePVISWithHardwareSymbolicData() {
		// Populate with symbolic data
		if (_symbolicTable != null) {
			populatePVISWithSymbolicData(_symbolicTable);
		}
		if (_mBXSymbolicDataTable != null) {
			populatePVISWithSymbolicData(_mBXSymbolicDataTable);
		}
		if (_connectedDevicesSymbolicDataTable != null) {
			populatePVISWithSymbolicData(_connectedDevicesSymbolicDataTable);
		}

	}

	/**
	 * Adds one item per table entry and three texts linked to it through freshly drawn ids. Device
	 * name and equipment id are copied unchanged into every language, while the location
	 * description is translated through the hardware module found for the entry's equipment id.
	 */
	private void populatePVISWithSymbolicData(final ErrorStackTableView errorStackTableView) {
		final int numEntries = errorStackTableView.getNumEntries();

		final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		// Module lookups go through the table manager of the project's main program, obtained from
		// _ms.
		HardwareConfigManager hardwareConfigManager = _ms.getProject().getMainProgram().getTableManager()
				.getHardwareModuleManager();

		for (int i = 0; i < numEntries; i++) {
			// One id of each kind is drawn per entry before the entry is read, so each entry
			// advances all three counters by one.
			final String deviceId = _deviceTextObject.getNextFreeDeviceId();
			final String equipIDId = _itemsLocationTextObject.getNextFreeLocationId();
			final String equipDescId = _itemsLocationDescriptionTextObject.getNextFreeLocationDescriptionId();
			final ErrorStackEntryView symbolicDataEntry = errorStackTableView.getEntryAt(i);

			PNOZItem item = new PNOZItem();
			// The item id is the entry's error stack symbol and PARAM is its hardware position as
			// decimal text, e.g. position 3 becomes "3".
			item.setId(symbolicDataEntry.getErrorStackSymbol());
			item.setPARAM(Integer.toString(symbolicDataEntry.getHardwarePosition()));
			_itemsObject.addITEM(item);

			PNOZDevice pnozDevice = new PNOZDevice();
			pnozDevice.setIdref(deviceId);
			item.setDEVICE(pnozDevice);

			PNOZLocation pnozLocation = new PNOZLocation();
			pnozLocation.setIdref(equipIDId);
			// Content stays empty because the readable text is stored in the text container under
			// the idref.
			pnozLocation.setContent("");
			item.setLOCATION(pnozLocation);

			PNOZLocationDescription pnozLocationDescription = new PNOZLocationDescription();
			pnozLocationDescription.setIdref(equipDescId);
			pnozLocationDescription.setContent("");
			item.setLOCATIONDESCRIPTION(pnozLocationDescription);

			// Now populate the database with the text for the device names,
			// location descriptions and equipment id
			PNOZText textDeviceName = new PNOZText(_deviceTextObject);
			textDeviceName.setId(deviceId);

			PNOZText textLocationDescription = new PNOZText(_itemsLocationDescriptionTextObject);
			textLocationDescription.setId(equipDescId);

			PNOZText textEquipmentID = new PNOZText(_itemsLocationTextObject);
			textEquipmentID.setId(equipIDId);

			final String deviceName = symbolicDataEntry.getDeviceName();
			// "-1" is the translation key used when no module matches the equipment id, and
			// getMapOfNonTranslationStrings drops that same key. Its lookup result is still
			// dereferenced in the loop, so getTextMapForTranslationKey must return a map for it.
			String locationDescription = "-1";

			final String equipmentId = symbolicDataEntry.getEquipmentID();
			final HardwareModuleInfo moduleFromEquipmentId = hardwareConfigManager
					.getModuleFromEquipmentId(equipmentId);
			if (moduleFromEquipmentId != null) {
				locationDescription = moduleFromEquipmentId.getLocDescTransKey();
			}

			// Looked up once per entry; the language loop then only picks values from this map.
			final Map<String, String> locDescKeyMap = languageDataManager.getTextMapForTranslationKey(locationDescription);

			for (int j = 0; j < _languageListSize; j++) {
				String language = _languages.get(j);
				String transText = null;

				transText = deviceName;
				if (transText != null) {
					// Upper-casing with Locale.ROOT keeps the key independent of the default
					// locale, e.g. "de" becomes "DE" and "it" stays "IT" even under a Turkish
					// default locale where "i" maps to a dotted capital.
					textDeviceName.setText(language.toUpperCase(Locale.ROOT), transText);
				}

				// A language absent from the map is left unset in this text instead of being
				// written as null; nothing is recorded as missing in this pass.
				transText = locDescKeyMap.get(language);
				if (transText != null) {
					textLocationDescription.setText(language.toUpperCase(Locale.ROOT), transText);
				}

				transText = equipmentId;
				if (transText != null) {
					textEquipmentID.setText(language.toUpperCase(Locale.ROOT), transText);
				}
			}

			// The three texts are added after the language loop so each carries all its entries; a
			// text with no language set is still added.
			_deviceTextObject.addTEXT(textDeviceName);
			_itemsLocationDescriptionTextObject.addTEXT(textLocationDescription);
			_itemsLocationTextObject.addTEXT(textEquipmentID);

		}

	}

	/** Populate database with software block diagnostics */
	public void populatePVISWithSoftwareBlocks() {

		// For each qualifying block one item is added per diagnostic id it owns, and all of them
		// share the location and description ids drawn for that block.
		int tableSize = _softwareBlocks.size();
		for (int i = 0; i < tableSize; i++) {

			// Drawn for every block before the qualification test below, so blocks that are
			// skipped still advance both counters.
			final String equipIDId = _itemsLocationTextObject.getNextFreeLocationId();
			final String equipDescId = _itemsLocationDescriptionTextObject.getNextFreeLocationDescriptionId();

			TableBlock2 block = _softwareBlocks.get(i);

			// Only blocks with status, a diagnostic module id and activated PVIS are exported
			if (block.isModuleWithStatus() && block.getDiagnosticModuleID() > 0 && block.isPVISActivated()) {

				// The loop counter is a byte and the instance number is the module id plus the
				// offset cast to byte, so sums above 127 wrap to negative. Module id 20 with three
				// ids gives 20, 21, 22, PARAM "20" to "22" and ids SBID20, SBID21, SBID22.
				for (byte ii = 0; ii < block.getNumberOfDiagnosticIdsForThisBlock(); ii++) {
					PNOZItem item = new PNOZItem();
					byte diagInstID = (byte) (block.getDiagnosticModuleID() + ii);
					item.setPARAM(Integer.toString(diagInstID));
					item.setId(clearStringBuffer().append(SBID).append(diagInstID).toString());
					// Table index is the block's list position followed by "Y2", e.g. the fourth
					// block gives "3Y2"; indexOf returns the position of the first block equal to
					// this one.
					item.setTableindex(clearStringBuffer().append(_softwareBlocks.indexOf(block)).append("Y2")
							.toString());
					_itemsObject.addITEM(item);

					PNOZLocation pnozLocation = new PNOZLocation();
					pnozLocation.setIdref(equipIDId);
					item.setLOCATION(pnozLocation);

					PNOZLocationDescription pnozLocationDescription = new PNOZLocationDescription();
					pnozLocationDescription.setIdref(equipDescId);
					item.setLOCATIONDESCRIPTION(pnozLocationDescription);

					PNOZSoftwareBlockType pnozSoftwareBlockType = new PNOZSoftwareBlockType();
					// Refers to the base type by its string and carries the instance id at the
					// same offset; both arrays must hold at least
					// getNumberOfDiagnosticIdsForThisBlock entries.
					pnozSoftwareBlockType.setIdref(clearStringBuffer()
							.append(block.getDiagnostics()[ii].getBaseTypeString()).toString());
					pnozSoftwareBlockType.setContent(block.getDiagnosticInstanceIds()[ii]);
					item.setSOFTWAREBLOCK_TYPE(pnozSoftwareBlockType);

					// Now populate the database with the text for the location
					// descriptions and equipment id of the blocks
					PNOZText textLocationDescription = new PNOZText(_itemsLocationDescriptionTextObject);
					textLocationDescription.setId(equipDescId);

					PNOZText textEquipmentID = new PNOZText(_itemsLocationTextObject);
					textEquipmentID.setId(equipIDId);

					// Get the location description string.
					String locDescTransKey = block.getLocationDescTranslationKey();

					// Both texts are translated from keys stored on the block, so every diagnostic
					// id of one block receives identical location texts.
					final Map<String, String> locDescKeyMap = LanguageDataManager.getInstance()
							.getTextMapForTranslationKey(locDescTransKey);

					String equipIdTransKey = block.getEquipmentIdTranslationKey();

					final Map<String, String> equipIDKeyMap = LanguageDataManager.getInstance()
							.getTextMapForTranslationKey(equipIdTransKey);

					for (int j = 0; j < _languageListSize; j++) {
						String language = _languages.get(j);
						String transText = null;

						// Add description text strings to the PNOZItemsLocationDescription
						// class.
						transText = locDescKeyMap.get(language);
						// Missing languages stay unset; unlike the safety and diagnostic point
						// passes, this pass records nothing in the missing-translation map.
						if (transText != null) {
							textLocationDescription.setText(language.toUpperCase(Locale.ROOT), transText);
						}

						// Add equipment ID strings to the PNOZItemsLocationText class.
						transText = equipIDKeyMap.get(language);
						if (transText != null) {
							textEquipmentID.setText(language.toUpperCase(Locale.ROOT), transText);
						}
					}
					// Added once per diagnostic id, each time under the block's shared location
					// and description ids.
					_itemsLocationDescriptionTextObject.addTEXT(textLocationDescription);
					_itemsLocationTextObject.addTEXT(textEquipmentID);
				}
			}

		}
	}

	/**
	 * Takes the current list of base types and populates the software block
	 * diagnostic objects
	 */
	public void populatePVISWithSafetyDiagnostics() {
		// Reused across bits; every enabled diagnostic gets a fresh object before it is filled and
		// added.
		PNOZSBBit pnozSBBit_T = null;
		String baseTypeString;
		Diagnostic[] diagnostics;
		// The missing-translation flags are method-wide but set back to false after each check, so
		// a gap in one text never causes a later text to be recorded.
		boolean translationMissing = false;
		boolean deviceTranslationMissing = false;
		boolean equipmentIDTranslationMissing = false;
		boolean locationDescriptionTranslationMissing = false;
		boolean exportDeviceTranslationMissing = false;
		boolean exportEquipmentIDTranslationMissing = false;
		boolean exportLocationDescriptionTranslationMissing = false;
		boolean translationExported = false;
		String languageTag;

		// Every base type of the registry, in registry order, including DIAG_PT and empty ones
		// that the loop filters out.
		List<BaseType3> list = _baseTypeManager.getBaseTypeList();

		// The project language manager for the current project within the
		// middleware, used to look up the diagnostic language tag of each
		// export language.
		final Map<String, String> languageTags = new HashMap<String, String>();
		// Tags are resolved once per call: each language code becomes a Locale, is formatted for
		// display, and that display form is mapped to the diagnostic language tag the fallback
		// lookups need.
		final ProjectLanguageManager languageInterface = _ms.getProject().getLanguageInterface();
		for (int l = 0; l < _languageListSize; l++) {
			final String language = _languages.get(l);
			languageTags.put(language, languageInterface.getPilzDiagnosticLanguageTag(
					LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(language))));
		}

		// Cycle through everything in the diagnostic base-type manager
		for (int i = 0, j = list.size(); i < j; i++) {
			final BaseType3 baseType = list.get(i);
			baseTypeString = baseType.getBaseTypeString();

			// Exclude the diagnostic Point type and also
			// exclude "ghost" base-types with the empty text string that aren't
			// used in user programs.
			if (!baseTypeString.equals("DIAG_PT") && !baseTypeString.equals(""))
			{
				// The base type is added to sbts before its instances are examined, so a kept base
				// type appears even when none of its instances qualifies.
				PNOZBaseType pnozBaseType_T = new PNOZBaseType(sbts);
				pnozBaseType_T.setId(baseTypeString);
				sbts.addBASE_TYPE(pnozBaseType_T);
				// Instances are processed in list order; the order decides their symbol, error
				// text and action pack ids.
				final List<DiagnosticInstance2> baseDiagnosticTypeInstanceList = baseType
						.getBaseDiagnosticTypeInstanceList();
				final int numOfDiagnosticInstances = baseDiagnosticTypeInstanceList.size();

				for (int k = 0; k < numOfDiagnosticInstances; k++) {

					final DiagnosticInstance2 diagnosticInstance2 = baseDiagnosticTypeInstanceList.get(k);

					// Instances without any enabled bit are left out entirely, including their
					// symbol text.
					if (diagnosticInstance2.hasAtLeastOneBitNumberEnabled()) {
						final int numReferences = diagnosticInstance2.getNumberOfTimesInstanceIsReferenced();
						// Only instances referenced at least once have their missing translations
						// recorded; unreferenced instances are still exported.
						boolean isInstanceRequired = numReferences > 0 ? true : false;

						PNOZInstance pnozInstance = new PNOZInstance(pnozBaseType_T);
						// The instance id is derived from the instance's own diagnostic id.
						pnozInstance.setId(diagnosticInstance2
								.getBaseTypeInstanceString(diagnosticInstance2.getDiagnosticId()));

						PNOZSymbol pnozSymbol = new PNOZSymbol();
						// One id from sbts serves as the instance's symbol idref and as the text
						// id, which links the type container to the name text container.
						String textRef = sbts.getNewSymbolIdRef();
						pnozSymbol.setIdref(textRef);
						pnozInstance.setSYMBOL(pnozSymbol);

						// Create multi-translated text and link it to the
						// instance name or symbol text idref.
						PNOZText instanceSymbolText = new PNOZText(_sbtt);
						instanceSymbolText.setId(textRef);
						// "-1" marks the symbol text as having no global name translation key.
						instanceSymbolText.setGlobalNameTranslationKey("-1");

						// Get the instance name text and store for possible
						// transmission to PNOZ Designer.
						Map<String, String> instanceNameMap = diagnosticInstance2.getDiagnosticNameMap();
						Map<String, String> textMap = new HashMap<String, String>();
						// Populate the map of text strings that may later be
						// sent off to transmission to PNOZ Designer.
						for (int l = 0; l < _languageListSize; l++) {
							// Get the language
							String language = _languages.get(l);
							// Get the associated diagnostic name
							String instanceString = instanceNameMap.get(language);
							// textMap keeps what was found and stores "" for gaps, while the
							// exported text gets a fallback. Names {de: "Tür"} with languages [de,
							// en] record {de: "Tür", en: ""} and export getDiagnosticName("en")
							// under EN.
							textMap.put(language, instanceString);
							if (instanceString == null || instanceString.equals("")) {
								// Prepare to prompt the user with an 'OK'
								// dialog box if necessary.
								textMap.put(language, "");
								translationMissing = true;
								// Get the instance diagnostic name string if
								// there are no matches with requested language
								// translations.
								instanceString = diagnosticInstance2.getDiagnosticName(language);
							}
							instanceSymbolText.setText(language.toUpperCase(Locale.ROOT), instanceString);
						}
						// Added once per instance after every language has been set.
						_sbtt.addTEXT(instanceSymbolText);
						// Record the missing translations if warranted
						if (translationMissing && isInstanceRequired) {
							String globalNameTranslationKey = diagnosticInstance2.getDiagnosticNameTranslationKey();
							// Stored under the instance's name translation key; a later entry with
							// the same key replaces this one.
							_mapOfNonTranslationStrings.put(globalNameTranslationKey, textMap);
						}
						translationMissing = false;

						diagnostics = diagnosticInstance2.getSafetyDiagnostics();

						// Collects one bit per enabled diagnostic, in array order.
						PNOZSBBits pnozSBBits = new PNOZSBBits();

						for (int m = 0, n = diagnostics.length; m < n; m++) {
							if (diagnostics[m] != null && diagnostics[m].isBitNumberEnabled()) {
								pnozSBBit_T = new PNOZSBBit();
								// The bit value is the diagnostic's mask; every bit also gets mask
								// -1.
								pnozSBBit_T.setValue(diagnostics[m].getMask());
								pnozSBBit_T.setMask(-1);

								// Populate the database with the text for the error message
								// associated with the error number.
								String textRefId = _sbet.getNextErrTextIdRef();

								PNOZErrText errorText_T = new PNOZErrText();
								errorText_T.setIdref(textRefId);
								pnozSBBit_T.setERR_TEXT(errorText_T);

								PNOZText errMsgText_T = new PNOZText(_sbet);
								errMsgText_T.setId(textRefId);

								// Add the translated text for each language to
								// the errMsgText_T.
								DiagnosticError diagnosticError = diagnostics[m].getError();
								// Error texts are keyed by the same language codes as _languages.
								final Map<String, String> textMapForThisError = diagnosticError.getErrorTexts();
								// Without an error text map, no text is added for textRefId and
								// nothing is recorded.
								if (textMapForThisError != null) {
									Map<String, String> textMap_T = new HashMap<String, String>();
									// Handle the case where the translation was
									// possibly non-existing or lacking by using
									// a fallback text.
									for (int k1 = 0; k1 < _languageListSize; k1++) {
										String textMsg;

										// Populate the map of text strings
										// that may later be sent off to
										// transmission to PNOZ Designer.
										String language = _languages.get(k1);
										textMsg = textMapForThisError.get(language);
										textMap_T.put(language, textMsg);
										if (textMsg == null || textMsg.equals("")) {
											textMap_T.put(language, "");
											translationMissing = true;
											languageTag = languageTags.get(language);
											// Missing or empty languages get the text chosen by
											// the language data manager from this error's map for
											// the language tag computed at the start; the recorded
											// map still shows "".
											textMsg = _translationMgr.getFallbackTextStringToPopulateTextField(languageTag, textMapForThisError);
										}
										errMsgText_T.setText(language.toUpperCase(Locale.ROOT), textMsg);
									}
									// Added after every language is set; the missing-translation
									// record below uses the error's own key.
									_sbet.addTEXT(errMsgText_T);
									// Record missing translations for
									// diagnostics which are referenced in the
									// code module.
									if (translationMissing && isInstanceRequired) {
										String errorTextTranslationKey = diagnosticError.getErrorTextTranslationKey();
										_mapOfNonTranslationStrings.put(errorTextTranslationKey, textMap_T);
									}
									translationMissing = false;
								}

								// Populate the priority, scope and status
								// variables.
								pnozSBBit_T.setPRIO((PNOZPrio) _diagInterface
										.getPriorityFromValue(diagnostics[m].getPriorityValue()));
								pnozSBBit_T.setSCOPE(
										(PNOZScope) _diagInterface.getScopeFromValue(diagnostics[m].getScopeValue()));
								PNOZLocation pnozLocation_T = new PNOZLocation();
								// Override value 1 gives the bit a dedicated item with its own
								// device, equipment id and description texts; any other value sets
								// the location content to "_SBID". getError() must be non-null
								// here.
								if (diagnostics[m].getError().getOverrideValue() == 1) { // Override
																							// triggered.
									String pnozDeviceID = _deviceTextObject.getNextFreeDeviceId();
									String pnozEquipID = _itemsLocationTextObject.getNextFreeLocationId();
									String pnozLocDesc = _itemsLocationDescriptionTextObject
											.getNextFreeLocationDescriptionId();
									// Four ids are drawn; the item id becomes the idref of the
									// bit's location, which links the bit to the new item.
									String pnozitemNextFreeItemsId = _itemsObject.getNextFreeItemsId();

									pnozLocation_T.setIdref(pnozitemNextFreeItemsId);
									PNOZItem item = new PNOZItem();
									item.setId(pnozitemNextFreeItemsId);
									_itemsObject.addITEM(item);

									PNOZDevice pnozDevice = new PNOZDevice();
									pnozDevice.setIdref(pnozDeviceID);
									item.setDEVICE(pnozDevice);

									PNOZLocation pnozLocationItem = new PNOZLocation();
									pnozLocationItem.setIdref(pnozEquipID);
									pnozLocationItem.setContent("");
									item.setLOCATION(pnozLocationItem);

									PNOZLocationDescription pnozLocationDescription = new PNOZLocationDescription();
									pnozLocationDescription
											.setIdref(_itemsLocationDescriptionTextObject.getNextFreeLocationDescriptionId());
									pnozLocationDescription.setContent("");
									item.setLOCATIONDESCRIPTION(pnozLocationDescription);

									// Now populate the database with the text
									// for the device names, location
									// descriptions and equipment id
									PNOZText textDeviceName = new PNOZText(_deviceTextObject);
									textDeviceName.setId(pnozDeviceID);

									PNOZText textLocationDescription = new PNOZText(_itemsLocationDescriptionTextObject);
									textLocationDescription.setId(pnozLocDesc);

									PNOZText textEquipmentID = new PNOZText(_itemsLocationTextObject);
									textEquipmentID.setId(pnozEquipID);

									// All three maps are read per language, so each must be
									// non-null.
									final Map<String, String> deviceNames = diagnostics[m].getError().getDeviceNames();
									final Map<String, String> locationDescriptions = diagnostics[m].getError()
											.getLocationDescriptions();
									final Map<String, String> equipmentIds = diagnostics[m].getError()
											.getEquipmentIds();
									// Create a duplicate map to populate the
									// translations database for the
									// PNOZmulti devices
									final Map<String, String> deviceDBMap = new HashMap<String, String>();
									final Map<String, String> equipmentIDDBMap = new HashMap<String, String>();
									final Map<String, String> locationDescriptionDBMap = new HashMap<String, String>();
									// A count of the number of missing device
									// name and location description
									// translations
									int numMissingDeviceTranslations = 0;
									int numMissingEquipmentIDTranslations = 0;
									int numMissingLocationDescriptionTranslations = 0;
									for (int o = 0; o < _languageListSize; o++) {
										// Get the PNOZmulti instance name
										// symbol string

										final String language = _languages.get(o);
										String deviceNameText = deviceNames.get(language);
										deviceDBMap.put(language, deviceNameText);
										// Missing names are not written at all, unlike error and
										// action texts, which get a fallback.
										if (deviceNameText == null || deviceNameText.equals("")) {
											// Prepare to prompt the user with an
											// 'OK' dialog box if necessary.
											deviceDBMap.put(language, "");
											deviceTranslationMissing = true;
											numMissingDeviceTranslations++;
										} else {
											textDeviceName.setText(language.toUpperCase(Locale.ROOT), deviceNameText);
										}

										String locationDescriptionText = locationDescriptions.get(language);
										locationDescriptionDBMap.put(language, locationDescriptionText);
										if (locationDescriptionText == null || locationDescriptionText.equals("")) {
											// Prepare to prompt the user with an
											// 'OK' dialog box if necessary.
											locationDescriptionDBMap.put(language, "");
											locationDescriptionTranslationMissing = true;
											numMissingLocationDescriptionTranslations++;
										} else {
											textLocationDescription.setText(language.toUpperCase(Locale.ROOT),
													locationDescriptionText);
										}
										String equipmentIDText = equipmentIds.get(language);
										equipmentIDDBMap.put(language, equipmentIDText);
										if (equipmentIDText == null || equipmentIDText.equals("")) {
											// Prepare to prompt the user with an
											// 'OK' dialog box if necessary.
											equipmentIDDBMap.put(language, "");
											equipmentIDTranslationMissing = true;
											numMissingEquipmentIDTranslations++;
										} else {
											textEquipmentID.setText(language.toUpperCase(Locale.ROOT), equipmentIDText);
										}
									}
									// The device text is added even when every language was
									// missing, giving a text with no entries.
									_deviceTextObject.addTEXT(textDeviceName);
									// Record the missing device name
									// translations if warranted
									if (deviceTranslationMissing
											&& numMissingDeviceTranslations < _languageListSize && isInstanceRequired) {
										String translationkey = diagnostics[m].getError().getDeviceNameTranslationkey();
										_mapOfNonTranslationStrings.put(translationkey, deviceDBMap);
									}
									deviceTranslationMissing = false;

									// Populate the database with non-empty
									// location description strings.
									_itemsLocationDescriptionTextObject.addTEXT(textLocationDescription);
									// Record the missing Location Description
									// translations if warranted
									if (locationDescriptionTranslationMissing
											&& numMissingLocationDescriptionTranslations < _languageListSize && isInstanceRequired) {
										String translationkey = diagnostics[m].getError()
												.getLocationDescTranslationKey();
										_mapOfNonTranslationStrings.put(translationkey, locationDescriptionDBMap);
									}
									locationDescriptionTranslationMissing = false;

									// Populate the database with non-empty
									// equipment ID strings.
									_itemsLocationTextObject.addTEXT(textEquipmentID);
									// Record the missing Equipment ID
									// translations if warranted
									if (equipmentIDTranslationMissing
											&& numMissingEquipmentIDTranslations < _languageListSize && isInstanceRequired) {
										String translationkey = diagnostics[m].getError().getEquipmentIdTranslationKey();
										_mapOfNonTranslationStrings.put(translationkey, equipmentIDDBMap);
									}
									equipmentIDTranslationMissing = false;
								} else {
									// Without override the location carries the literal content
									// "_SBID" instead of an idref.
									pnozLocation_T.setContent("_SBID");
								}
								pnozSBBit_T.setLOCATION(pnozLocation_T);
								// STATUS copies the bit value set from the diagnostic's mask.
								pnozSBBit_T.setSTATUS(pnozSBBit_T.getValue());

								PNOZAPK pnozAPK_T = new PNOZAPK();
								// The pack id is drawn and referenced from the bit for every
								// enabled diagnostic; a pack with that id is added to _swapk only
								// when the action list is non-null.
								String idRef = _swapk.getNextActionPackIdRef();
								pnozAPK_T.setIdref(idRef);
								pnozSBBit_T.setAPK(pnozAPK_T);

								// Add the safety action pack data
								List<Action2> actions = diagnostics[m].getActions();
								if (actions != null) {
									final String actionPackLocDescTrans = null;
									final String actionPackLocationEquipIdTrans = null;
									final String actionPackTextTrans = null;
									PNOZActionPack pnozActionPack_T = new PNOZActionPack(_swapk);
									pnozActionPack_T.setId(idRef);
									// Null entries are skipped; each other action becomes a
									// PNOZAction with scope, responsibility, a location and an
									// action text.
									Iterator<Action2> n_iter = actions.iterator();
									while (n_iter.hasNext()) {
										Action2 action_T = n_iter.next();
										if (action_T != null) {
											PNOZAction pnozAction_T = new PNOZAction();
											pnozAction_T.setSCOPE((PNOZScope) _diagInterface
													.getScopeFromValue(action_T.getScopeValue()));
											pnozAction_T.setRESPONSIBILITY(
													(PNOZResponsibility) _diagInterface.getResponsibilityFromValue(
															action_T.getResponsibilityValue()));
											PNOZLocation pnozLocation1 = new PNOZLocation();
											// Same override rule as for the bit: value 1 builds a
											// dedicated item with its own texts, any other value
											// sets content "_SBID".
											if (action_T.getOverrideValue() == 1) { // Override
																					// triggered.
												String pnozDeviceID = _deviceTextObject.getNextFreeDeviceId();
												String pnozEquipID = _itemsLocationTextObject.getNextFreeLocationId();
												String pnozLocDesc = _itemsLocationDescriptionTextObject
														.getNextFreeLocationDescriptionId();
												// The new item's id becomes this action's location
												// idref.
												String pnozitemNextFreeItemsId = _itemsObject.getNextFreeItemsId();

												pnozLocation1.setIdref(pnozitemNextFreeItemsId);

												PNOZItem item1 = new PNOZItem();
												item1.setId(pnozitemNextFreeItemsId);
												_itemsObject.addITEM(item1);

												PNOZDevice pnozDevice1 = new PNOZDevice();
												pnozDevice1.setIdref(pnozDeviceID);
												item1.setDEVICE(pnozDevice1);

												PNOZLocation pnozLocationItem1 = new PNOZLocation();
												pnozLocationItem1.setIdref(pnozEquipID);
												pnozLocationItem1.setContent("");
												item1.setLOCATION(pnozLocationItem1);

												PNOZLocationDescription pnozLocationDescription = new PNOZLocationDescription();
												pnozLocationDescription.setIdref(_itemsLocationDescriptionTextObject
														.getNextFreeLocationDescriptionId());
												pnozLocationDescription.setContent("");
												item1.setLOCATIONDESCRIPTION(pnozLocationDescription);

												// Now populate the database with
												// the text for the device
												// names, location descriptions
												// and equipment id
												PNOZText textDeviceName = new PNOZText(_deviceTextObject);
												textDeviceName.setId(pnozDeviceID);

												PNOZText textLocationDescription = new PNOZText(
														_itemsLocationDescriptionTextObject);
												textLocationDescription.setId(pnozLocDesc);

												PNOZText textEquipmentID = new PNOZText(_itemsLocationTextObject);
												textEquipmentID.setId(pnozEquipID);

												final Map<String, String> deviceNames = action_T.getDeviceNames();
												final Map<String, String> locationDescriptions = action_T
														.getLocationDescriptions();
												final Map<String, String> equipmentIds = action_T.getEquipmentIds();
												// Create a duplicate map to
												// populate the translations
												// database for the PNOZmulti
												// devices
												final Map<String, String> deviceDBMap = new HashMap<String, String>();
												final Map<String, String> equipmentIDDBMap = new HashMap<String, String>();
												final Map<String, String> locationDescriptionDBMap = new HashMap<String, String>();
												// A count of the number of
												// missing device name and
												// location description
												// translations
												int numMissingDeviceTranslations = 0;
												int numMissingLocationDescriptionTranslations = 0;
												int numMissingEquipmentIDTranslations = 0;
												// Same per-language handling and recording rule as
												// for the bit's override texts, reading the maps of
												// the action.
												for (int o = 0; o < _languageListSize; o++) {
													// Get the PNOZmulti instance
													// name symbol string

													final String language = _languages.get(o);
													String deviceNameText = deviceNames.get(language);
													deviceDBMap.put(language, deviceNameText);
													if (deviceNameText == null || deviceNameText.equals("")) {
														// Prepare to prompt the
														// user with an 'OK'
														// dialog box if
														// necessary.
														deviceDBMap.put(language, "");
														deviceTranslationMissing = true;
														numMissingDeviceTranslations++;
													} else {
														textDeviceName.setText(language.toUpperCase(Locale.ROOT), deviceNameText);
													}

													String locationDescriptionText = locationDescriptions.get(language);
													locationDescriptionDBMap.put(language, locationDescriptionText);
													if (locationDescriptionText == null
															|| locationDescriptionText.equals("")) {
														// Prepare to prompt the
														// user with an 'OK'
														// dialog box if
														// necessary.
														locationDescriptionDBMap.put(language, "");
														locationDescriptionTranslationMissing = true;
														numMissingLocationDescriptionTranslations++;
													} else {
														textLocationDescription.setText(language.toUpperCase(Locale.ROOT),
																locationDescriptionText);
													}

													String equipmentIdText = equipmentIds.get(language);
													equipmentIDDBMap.put(language, equipmentIdText);
													if (equipmentIdText == null || equipmentIdText.equals("")) {
														// Prepare to prompt the
														// user with an 'OK'
														// dialog box if
														// necessary.
														equipmentIDDBMap.put(language, "");
														equipmentIDTranslationMissing = true;
														numMissingEquipmentIDTranslations++;
													} else {
														textEquipmentID.setText(language.toUpperCase(Locale.ROOT), equipmentIdText);
													}
												}
												// Added even when every language was missing;
												// recording happens only when at least one language
												// was found.
												_deviceTextObject.addTEXT(textDeviceName);
												// Record the missing device
												// name translations if
												// warranted
												if (deviceTranslationMissing
														&& numMissingDeviceTranslations < _languageListSize && isInstanceRequired) {
													String transkeyDevice = action_T.getDeviceNameTranslationKey();
													_mapOfNonTranslationStrings.put(transkeyDevice, deviceDBMap);
												}
												deviceTranslationMissing = false;

												// Populate the database with non-empty location
												// descriptions strings.
												_itemsLocationDescriptionTextObject.addTEXT(textLocationDescription);
												// Record the missing Location
												// Description translations if
												// warranted
												if (locationDescriptionTranslationMissing
														&& numMissingLocationDescriptionTranslations < _languageListSize && isInstanceRequired) {
													final String transkeyLocDesc = action_T.getLocationDescTranslationKey();
													_mapOfNonTranslationStrings.put(transkeyLocDesc, locationDescriptionDBMap);
												}
												locationDescriptionTranslationMissing = false;

												// Populate the database with
												// non-empty equipment ID
												// strings.
												_itemsLocationTextObject.addTEXT(textEquipmentID);
												// Record the missing Equipment
												// ID translations if warranted
												if (equipmentIDTranslationMissing
														&& numMissingEquipmentIDTranslations < _languageListSize && isInstanceRequired) {
													String transkey = action_T.getEquipmentIdTranslationKey();
													_mapOfNonTranslationStrings.put(transkey, equipmentIDDBMap);
												}
												equipmentIDTranslationMissing = false;
											} else {
												pnozLocation1.setContent("_SBID");
											}
											pnozAction_T.setLOCATION(pnozLocation1);
											// Now process the action text
											// messages
											Map<String, String> texts = action_T.getTexts();
											// find the string reference and put
											// it into the action text string id
											final String actionTextIdRef = _sbat.getNextActionTextIdRef();
											PNOZActionPackText pnozActionPackText = new PNOZActionPackText();
											pnozActionPackText.setIdref(actionTextIdRef);
											pnozAction_T.setACTION_PACK_TEXT(pnozActionPackText);

											PNOZText pnozTexts = new PNOZText(_sbat);
											pnozTexts.setId(actionTextIdRef);

											if (texts != null) {
												Map<String, String> textMap_T1 = new HashMap<String, String>();
												// Add the translated action text to
												// the database.
												for (int p = 0; p < _languageListSize; p++) {
													String textVar;

													final String language = _languages.get(p);
													textVar = texts.get(language);
													textMap_T1.put(language, textVar);
													// Missing languages get a fallback as for error
													// texts; if the fallback is null too, the check
													// below leaves that language unset.
													if (textVar == null || textVar.equals("")) {
														textMap_T1.put(language, "");
														// Prepare to display the
														// missing translations to
														// the user
														translationMissing = true;
														languageTag = languageTags.get(language);
														textVar = _translationMgr
																.getFallbackTextStringToPopulateTextField(languageTag, texts);
													}
													if (textVar != null)
														pnozTexts.setText(language.toUpperCase(Locale.ROOT), textVar);
												}
												// Recorded under the action's own text translation
												// key, replacing any earlier entry for that key.
												if (translationMissing && isInstanceRequired) {
													String actionTextTranslationKey = action_T.getActionTextTranslationKey();
													_mapOfNonTranslationStrings.put(actionTextTranslationKey, textMap_T1);
												}
												translationMissing = false;
											}
											_sbat.addTEXT(pnozTexts);
											// Actions keep the order of the action list.
											pnozActionPack_T.addACTION(pnozAction_T);
										}
									}
									// One pack per bit, holding all of its non-null actions.
									_swapk.addACTION_PACK(pnozActionPack_T);
								}
								// Bits keep the order of the diagnostic array.
								pnozSBBits.addBIT(pnozSBBit_T);
							}
						}
						// The instance is attached to its base type only after all bits are built.
						pnozInstance.setBITS(pnozSBBits);
						pnozBaseType_T.addINSTANCE(pnozInstance);
					}
				}
			}
		}
	}

	/**
	 * Method used to populate the connection point object with a list of the
	 * connection points used in a project
	 */

	public void populatePVISWithDiagnosticPointBlockDiagnostics(List<DiagnosticPointBlockImpl> cpList) {
		PNOZCPBit pnozCPBit_T = null;
		// Counters for the CPTT, ERT0003_, TEX0002_ and APK0003_ ids; they start at 1 on every
		// call, so ids repeat if the method runs twice.
		int tx = 1;
		int er = 1;
		int tex = 1;
		int at = 1;
		boolean translationMissing = false;
		boolean deviceTranslationMissing = false;
		boolean equipmentIDTranslationMissing = false;
		boolean locationDescriptionTranslationMissing = false;
		boolean translationExported = false;
		boolean exportDeviceTranslationMissing = false;
		boolean exportEquipmentIDTranslationMissing = false;
		boolean exportLocationDescriptionTranslationMissing = false;

		// Requires a DIAG_PT base type in the registry; its instances are indexed by diagnostic id
		// right below.
		List<DiagnosticInstance2> instances = _baseTypeManager.getBaseTypeFromString("DIAG_PT").getBaseDiagnosticTypeInstanceList();

		// Keyed by the instance's byte diagnostic id; when two instances share an id the later one
		// wins.
		Map<Byte, DiagnosticInstance2> baseTypeInstanceMap = new HashMap<Byte, DiagnosticInstance2>();

		int numOfInstances = instances.size();

		if (instances != null) {
			for (int i = 0; i < numOfInstances; i++) {
				final DiagnosticInstance2 instance = instances.get(i);
				baseTypeInstanceMap.put(instance.getDiagnosticId(), instance);
			}
		}

		final Map<String, String> languageTags = Maps.newHashMap();
		for (String language : _languages) {
			final Locale locale = new Locale(language);
			final String languageDisplay = LanguageUtilities.getInstance().formatLocaleForDisplay(locale);
			final String diagLangTag = _ms.getProject().getLanguageInterface().getPilzDiagnosticLanguageTag(
					languageDisplay);
			languageTags.put(language, diagLangTag);
		}

		// A null block list is treated as empty.
		int size = (cpList == null) ? 0 : cpList.size();
		PNOZActionPack pnozActionPack_T = null;

		for (int i = 0; i < size; i++) {

			final DiagnosticPointBlockImpl diagnosticPointBlockImpl = cpList.get(i);
			// Each block is expected to carry exactly one instance id; the assert runs only with
			// assertions enabled, and otherwise just index 0 is used.
			assert (diagnosticPointBlockImpl.getDiagnosticInstanceIds().length == 1);
			final byte diagnosticInstanceId = diagnosticPointBlockImpl.getDiagnosticInstanceIds()[0];
			// One id of each shared kind is drawn per block, so every block advances these
			// counters once before its overrides draw more.
			final String deviceId = _deviceTextObject.getNextFreeDeviceId();
			final String locationId = _itemsLocationTextObject.getNextFreeLocationId();
			final String equipmentId = _itemsLocationDescriptionTextObject.getNextFreeLocationDescriptionId();
			final String itemsId = _itemsObject.getNextFreeItemsId();

			// Sets the Item with what link to set
			final PNOZItem pnozItem = new PNOZItem();
			// The item id is "FLAG" plus the flag index the block returns for list position i,
			// e.g. index 7 gives "FLAG7".
			pnozItem.setId("FLAG" + diagnosticPointBlockImpl.getDiagnosticFlagIndex(i));

			final PNOZDevice pnozDevice = new PNOZDevice();
			pnozDevice.setIdref(deviceId);
			pnozItem.setDEVICE(pnozDevice);

			final PNOZLocation pnozLocation = new PNOZLocation();
			pnozLocation.setIdref(locationId);
			pnozItem.setLOCATION(pnozLocation);

			PNOZLocationDescription pnozLocationDescription = new PNOZLocationDescription();
			pnozLocationDescription.setIdref(equipmentId);
			pnozLocationDescription.setContent("");
			pnozItem.setLOCATIONDESCRIPTION(pnozLocationDescription);

			final PNOZConnectionPointType pnozConnectionPointType = new PNOZConnectionPointType();
			// The type reference and the type created below share the form "CPTY" plus operand id,
			// e.g. operand 12 gives "CPTY12"; PARAM holds the same operand id as text.
			pnozConnectionPointType.setIdref("CPTY" + diagnosticPointBlockImpl.getOperandId());

			pnozItem.setCONNECTIONPOINT_TYPE(pnozConnectionPointType);

			pnozItem.setPARAM(Integer.toString(diagnosticPointBlockImpl.getOperandId()));
			_itemsObject.addITEM(pnozItem);

			// Now populate the database with the text for the device names,
			// location descriptions and equipment id
			PNOZText textDeviceName = new PNOZText(_deviceTextObject);
			textDeviceName.setId(deviceId);

			String deviceName = diagnosticPointBlockImpl.getDiagnosticPointDeviceName();
			// The device name is copied unchanged into every language, and a device text is added
			// only when the name is non-null.
			if (deviceName != null) {

				for (int o = 0; o < _languageListSize; o++) {
					final String language = _languages.get(o);
					textDeviceName.setText(language.toUpperCase(Locale.ROOT), deviceName);
				}

				_deviceTextObject.addTEXT(textDeviceName);
			}

			// The equipment ID is a translatable text string
			final String equipmentIdTranslationKey = diagnosticPointBlockImpl.getEquipmentIdTranslationKey();

			// The equipment id is translated from the block's key; missing languages stay unset
			// and are not recorded.
			final Map<String, String> equipmentIdTextMap = LanguageDataManager.getInstance()
					.getTextMapForTranslationKey(equipmentIdTranslationKey);
			PNOZText textEquipmentID = new PNOZText(_itemsLocationTextObject);
			textEquipmentID.setId(locationId);
			// Iterate through the hash map of strings indexed by their
			// appropriate languages
			for (int o = 0; o < _languageListSize; o++) {
				final String language = _languages.get(o);
				String equipmentIdtextRef = equipmentIdTextMap.get(language);
				if (equipmentIdtextRef != null) {
					textEquipmentID.setText(language.toUpperCase(Locale.ROOT), equipmentIdtextRef);
				}
			}
			_itemsLocationTextObject.addTEXT(textEquipmentID);

			// The diagnostic point block description is a translatable text
			// string
			String locDescTranslationKey = diagnosticPointBlockImpl.getLocationDescTranslationKey();
			// The location description is translated the same way, with no fallback and no record.
			final Map<String, String> locationDescTextMap = LanguageDataManager.getInstance()
					.getTextMapForTranslationKey(locDescTranslationKey);
			PNOZText textLocationDesc = new PNOZText(_itemsLocationDescriptionTextObject);
			textLocationDesc.setId(equipmentId);
			// Iterate through the hash map of strings indexed by their
			// appropriate languages
			for (int o = 0; o < _languageListSize; o++) {
				final String language = _languages.get(o);
				String locationDescRef = locationDescTextMap.get(language);
				if (locationDescRef != null) {
					textLocationDesc.setText(language.toUpperCase(Locale.ROOT), locationDescRef);
				}
			}
			_itemsLocationDescriptionTextObject.addTEXT(textLocationDesc);

			// Handle Type

			final PNOZType pnozType = new PNOZType();
			pnozType.setId("CPTY" + diagnosticPointBlockImpl.getOperandId());

			final PNOZSymbol pnozSymbol = new PNOZSymbol();
			// Symbol idref and text id both use the current tx; the post-increment then advances
			// tx, so the first block uses CPTT1 and the second CPTT2, even when a block has no
			// matching instance.
			pnozSymbol.setIdref("CPTT" + tx);
			pnozType.setSYMBOL(pnozSymbol);

			PNOZText pnozText = new PNOZText(_cptt);
			pnozText.setId("CPTT" + tx++);

			// Without a DIAG_PT instance for the block's id, the name text, bits and type are
			// skipped for this block; its item and location texts stay.
			final DiagnosticInstance2 diagnosticInstance2 = baseTypeInstanceMap.get(diagnosticInstanceId);

			if (diagnosticInstance2 != null) {
				final int numReferences = diagnosticInstance2.getNumberOfTimesInstanceIsReferenced();
				boolean isInstanceRequired = numReferences > 0 ? true : false;

				final Map<String, String> nameMap = diagnosticInstance2.getDiagnosticNameMap();

				Map<String, String> diagInstanceNameDBMap = new HashMap<String, String>();
				for (int o = 0; o < _languageListSize; o++) {
					// Get the PNOZmulti instance name symbol string

					final String language = _languages.get(o);
					String text_T = nameMap.get(language);
					diagInstanceNameDBMap.put(language, text_T);
					// Missing names fall back to getDiagnosticName for that language, as in the
					// safety pass, while the recorded map shows "".
					if ((text_T == null) || (text_T.equals(""))) {
						// Prepare to prompt the user with an 'OK' dialog box
						// if necessary.
						diagInstanceNameDBMap.put(language, "");
						translationMissing = true;
						text_T = diagnosticInstance2.getDiagnosticName(language);
					}
					pnozText.setText(language.toUpperCase(Locale.ROOT), text_T);
				}

				// The name text is added before the diagnostics are examined, so it exists even
				// when no type is added to _cpt.
				_cptt.addTEXT(pnozText);
				// Record the missing translations if warranted
				if (translationMissing && isInstanceRequired) {
					String translationKey = diagnosticInstance2.getDiagnosticNameTranslationKey();
					_mapOfNonTranslationStrings.put(translationKey, diagInstanceNameDBMap);
				}
				translationMissing = false;

				// Only non-default diagnostics become bits; an empty list means no type is added.
				List<Diagnostic> dlist = diagnosticInstance2.getNonDefaultSafetyDiagnostics();

				Diagnostic diag_T = null;
				PNOZCPBits pnozCPBits = new PNOZCPBits();
				pnozCPBits.setMask(-1);
				for (int j = 0; j < dlist.size(); j++) {
					diag_T = dlist.get(j);
					pnozCPBit_T = new PNOZCPBit();
					// The bit value is 1 for a rising edge and 0 otherwise.
					pnozCPBit_T.setValue(diag_T.isRisingEdge() ? 1 : 0); // BIT
																			// VALUE
					PNOZErrText pnozErrText1 = new PNOZErrText();

					// The error text reference uses the current er; the text created below takes
					// the same value and then advances er, which keeps bit and text paired.
					pnozErrText1.setIdref("ERT0003_" + er);
					pnozCPBit_T.setERR_TEXT(pnozErrText1);

					pnozCPBit_T.setPRIO((PNOZPrio) _diagInterface.getPriorityFromValue(diag_T.getPriorityValue()));
					pnozCPBit_T.setSCOPE((PNOZScope) _diagInterface.getScopeFromValue(diag_T.getScopeValue()));

					PNOZLocation location1 = new PNOZLocation();
					pnozCPBit_T.setLOCATION(location1);

					PNOZAPK pnozAPK1 = new PNOZAPK();// For the action Pack
					// The APK reference uses the current at; the pack created after the error
					// handling takes the same value and then advances at.
					pnozAPK1.setIdref("APK0003_" + at);
					pnozCPBit_T.setAPK(pnozAPK1);

					pnozCPBits.addCPBIT(pnozCPBit_T);

					// PNOZErrorText
					pnozText = new PNOZText(_cpet);
					pnozText.setId("ERT0003_" + er++);

					DiagnosticError diagnosticError = diag_T.getError();

					// Without an error no error text is added and the location keeps neither idref
					// nor content.
					if (diagnosticError != null) {
						Map<String, String> errorNameMap = new HashMap<String, String>();
						for (int j1 = 0; j1 < _languageListSize; j1++) {
							String text_T;
							final String language = _languages.get(j1);
							text_T = diagnosticError.getErrorTexts().get(language);
							errorNameMap.put(language, text_T);
							// Unlike the safety pass there is no fallback: missing languages stay
							// unset in the text and are recorded as "".
							if (text_T == null || text_T.isEmpty()) {
								errorNameMap.put(language, "");
							}
							if (text_T != null && text_T.length() > 0) {
								pnozText.setText(language.toUpperCase(Locale.ROOT), text_T);
							} else {
								translationMissing = true;
							}
						}
						_cpet.addTEXT(pnozText);
						// Record the missing translations if warranted
						if (translationMissing && isInstanceRequired) {
							String errorTextTranslationKey = diagnosticError.getErrorTextTranslationKey();
							_mapOfNonTranslationStrings.put(errorTextTranslationKey, errorNameMap);
						}
						translationMissing = false;

						// On override add the device names, locations,
						// descriptions and equipment ids to the database
						if (diagnosticError.getOverrideValue() == 1) {

							// Override value 1 builds a dedicated item with its own device,
							// equipment id and description texts, mirroring the safety pass;
							// otherwise the content is "_FLAG".
							String pnozdeviceID = _deviceTextObject.getNextFreeDeviceId();
							String pnozequipID = _itemsLocationTextObject.getNextFreeLocationId();
							String pnozlocDesc = _itemsLocationDescriptionTextObject
									.getNextFreeLocationDescriptionId();
							String nextFreeItemsId = _itemsObject.getNextFreeItemsId();

							location1.setIdref(nextFreeItemsId);

							PNOZItem itemTemp = new PNOZItem();

							itemTemp.setId(nextFreeItemsId);
							_itemsObject.addITEM(itemTemp);

							PNOZDevice pnozDevice1 = new PNOZDevice();
							pnozDevice1.setIdref(pnozdeviceID);
							itemTemp.setDEVICE(pnozDevice1);

							PNOZLocation pnozLocation1 = new PNOZLocation();
							pnozLocation1.setIdref(pnozequipID);
							itemTemp.setLOCATION(pnozLocation1);

							PNOZLocationDescription pnozLocationDescription1 = new PNOZLocationDescription();
							pnozLocationDescription1
									.setIdref(_itemsLocationDescriptionTextObject.getNextFreeLocationDescriptionId());
							pnozLocationDescription1.setContent("");
							itemTemp.setLOCATIONDESCRIPTION(pnozLocationDescription1);

							PNOZText textDeviceName1 = new PNOZText(_deviceTextObject);
							textDeviceName1.setId(pnozdeviceID);

							PNOZText textLocationDesc2 = new PNOZText(_itemsLocationDescriptionTextObject);
							textLocationDesc2.setId(pnozlocDesc);

							PNOZText textEquipmentID2 = new PNOZText(_itemsLocationTextObject);
							textEquipmentID2.setId(pnozequipID);

							final Map<String, String> deviceNames = diagnosticError.getDeviceNames();
							final Map<String, String> locationDescriptions = diagnosticError.getLocationDescriptions();
							final Map<String, String> equipmentIds = diagnosticError.getEquipmentIds();
							// Create a duplicate map to populate the
							// translations database for the PNOZmulti devices
							final Map<String, String> deviceDBMap = new HashMap<String, String>();
							final Map<String, String> equipmentIDDBMap = new HashMap<String, String>();
							final Map<String, String> locationDescriptionDBMap = new HashMap<String, String>();
							// A count of the number of missing device name and
							// location description translations
							int numMissingDeviceTranslations = 0;
							int numMissingEquipmentIDTranslations = 0;
							int numMissingLocationDescriptionTranslations = 0;
							// Same per-language handling and recording rule as in the safety pass,
							// using the maps of the error.
							for (int o = 0; o < _languageListSize; o++) {
								// Get the PNOZmulti instance name symbol string
								String text;

								final String language = _languages.get(o);
								text = deviceNames.get(language);
								deviceDBMap.put(language, text);
								if (text == null || text.equals("")) {
									// Prepare to prompt the user with an 'OK'
									// dialog box if necessary.
									deviceDBMap.put(language, "");
									deviceTranslationMissing = true;
									numMissingDeviceTranslations++;
								} else {
									textDeviceName1.setText(language.toUpperCase(Locale.ROOT), text);
								}

								text = locationDescriptions.get(language);
								locationDescriptionDBMap.put(language, text);
								if (text == null || text.equals("")) {
									// Prepare to prompt the user with an 'OK'
									// dialog box if necessary.
									locationDescriptionDBMap.put(language, "");
									locationDescriptionTranslationMissing = true;
									numMissingLocationDescriptionTranslations++;

								} else {
									textLocationDesc2.setText(language.toUpperCase(Locale.ROOT), text);
								}

								text = equipmentIds.get(language);
								equipmentIDDBMap.put(language, text);
								if (text == null || text.equals("")) {
									// Prepare to prompt the user with an 'OK'
									// dialog box if necessary.
									equipmentIDDBMap.put(language, "");
									equipmentIDTranslationMissing = true;
									numMissingEquipmentIDTranslations++;

								} else {
									textEquipmentID2.setText(language.toUpperCase(Locale.ROOT), text);
								}
							}

							// Added even when every language was missing.
							_deviceTextObject.addTEXT(textDeviceName1);
							// Record the missing device name translations if
							// warranted
							if (deviceTranslationMissing && numMissingDeviceTranslations < _languageListSize && isInstanceRequired) {
								final String translationkey = diagnosticError.getDeviceNameTranslationkey();
								_mapOfNonTranslationStrings.put(translationkey, deviceDBMap);
							}
							deviceTranslationMissing = false;

							_itemsLocationDescriptionTextObject.addTEXT(textLocationDesc2);
							// Record the missing Equip Desc translations if
							// warranted
							if (locationDescriptionTranslationMissing
									&& numMissingLocationDescriptionTranslations < _languageListSize && isInstanceRequired) {
								final String translationkey = diagnosticError.getLocationDescTranslationKey();
								_mapOfNonTranslationStrings.put(translationkey, locationDescriptionDBMap);
							}
							locationDescriptionTranslationMissing = false;

							_itemsLocationTextObject.addTEXT(textEquipmentID2);
							// Record the missing Equipment ID translations if
							// warranted
							if (equipmentIDTranslationMissing && numMissingEquipmentIDTranslations < _languageListSize && isInstanceRequired) {
								final String translationkey = diagnosticError.getEquipmentIdTranslationKey();
								_mapOfNonTranslationStrings.put(translationkey, equipmentIDDBMap);
							}
							equipmentIDTranslationMissing = false;
						} else {
							location1.setContent("_FLAG");
						}
						pnozCPBit_T.setLOCATION(location1);
					}
					// A pack is created and added for every diagnostic, even when none of its
					// actions is non-null.
					pnozActionPack_T = new PNOZActionPack(_cpactionPacks);
					pnozActionPack_T.setId("APK0003_" + at++);

					// Add the multi-translated action text messages for the
					// error condition
					// and link them to the action text object
					List<Action2> actions = diag_T.getActions();
					// getActions must return a non-null list here, since the list is used without
					// a null check.
					for (int k = 0; k < actions.size(); k++) {
						Action2 action_T = actions.get(k);
						if (action_T != null) {
							PNOZAction pnozAction_T1 = new PNOZAction();
							pnozAction_T1
									.setSCOPE((PNOZScope) _diagInterface.getScopeFromValue(action_T.getScopeValue()));
							pnozAction_T1.setRESPONSIBILITY((PNOZResponsibility) _diagInterface
									.getResponsibilityFromValue(action_T.getResponsibilityValue()));
							PNOZLocation location_T1 = new PNOZLocation();
							pnozAction_T1.setLOCATION(location_T1);
							// Override value 1 gives the action its own item and texts, with the
							// item id used as the location idref; otherwise the content is
							// "_FLAG".
							if (action_T.getOverrideValue() == 1) {
								String nextFreeItemsId2 = _itemsObject.getNextFreeItemsId();
								// Set up the device
								final String nextFreeDeviceId = _deviceTextObject.getNextFreeDeviceId();
								final String nextFreeEquipId = _itemsLocationTextObject.getNextFreeLocationId();
								final String nextFreeLocationDesc = _itemsLocationDescriptionTextObject
										.getNextFreeLocationDescriptionId();
								location_T1.setIdref(nextFreeItemsId2);

								PNOZItem itemObject = new PNOZItem();
								itemObject.setId(nextFreeItemsId2);

								PNOZDevice pnozDevice2 = new PNOZDevice();
								pnozDevice2.setIdref(nextFreeDeviceId);

								itemObject.setDEVICE(pnozDevice2);

								PNOZLocation pnozLocation2 = new PNOZLocation();
								pnozLocation2.setIdref(nextFreeEquipId);

								itemObject.setLOCATION(pnozLocation2);

								PNOZLocationDescription pnozLocationDescription2 = new PNOZLocationDescription();
								pnozLocationDescription2.setIdref(nextFreeLocationDesc);
								pnozLocationDescription2.setContent("");
								itemObject.setLOCATIONDESCRIPTION(pnozLocationDescription2);

								// The item is added to _itemsObject only after its device,
								// location and description are set.
								_itemsObject.addITEM(itemObject);

								// Now handle the text objects
								PNOZText textDeviceName12 = new PNOZText(_deviceTextObject);
								textDeviceName12.setId(nextFreeDeviceId);

								PNOZText textLocationDescription2 = new PNOZText(
										_itemsLocationDescriptionTextObject);
								textLocationDescription2.setId(nextFreeLocationDesc);

								PNOZText textEquipment2 = new PNOZText(_itemsLocationTextObject);
								textEquipment2.setId(nextFreeEquipId);

								final Map<String, String> deviceNames = action_T.getDeviceNames();
								final Map<String, String> locationDescriptions = action_T.getLocationDescriptions();
								final Map<String, String> equipmentIds = action_T.getEquipmentIds();
								// Create a duplicate map to populate the
								// translations database for the PNOZmulti
								// devices
								final Map<String, String> deviceDBMap = new HashMap<String, String>();
								final Map<String, String> equipmentIDDBMap = new HashMap<String, String>();
								final Map<String, String> locationDescriptionDBMap = new HashMap<String, String>();
								// A count of the number of missing device
								// name and location description
								// translations
								int numMissingDeviceTranslations = 0;
								int numMissingLocationDescriptionTranslations = 0;
								int numMissingEquipmentIDTranslations = 0;
								// Same per-language handling and recording rule as for the error's
								// override texts, using the maps of the action.
								for (int o = 0; o < _languageListSize; o++) {
									// Get the PNOZmulti instance name
									// symbol string
									String text;

									final String language = _languages.get(o);
									text = deviceNames.get(language);
									deviceDBMap.put(language, text);
									if (text == null || text.equals("")) {
										// Prepare to prompt the user with an
										// 'OK' dialog box if necessary.
										deviceDBMap.put(language, "");
										deviceTranslationMissing = true;
										numMissingDeviceTranslations++;
									} else {
										textDeviceName12.setText(language.toUpperCase(Locale.ROOT), text);
									}

									text = locationDescriptions.get(language);
									locationDescriptionDBMap.put(language, text);
									if (text == null || text.equals("")) {
										// Prepare to prompt the user with an
										// 'OK' dialog box if necessary.
										locationDescriptionDBMap.put(language, "");
										locationDescriptionTranslationMissing = true;
										numMissingLocationDescriptionTranslations++;
									} else {
										textLocationDescription2.setText(language.toUpperCase(Locale.ROOT), text);
									}

									text = equipmentIds.get(language);
									equipmentIDDBMap.put(language, text);
									if (text == null || text.equals("")) {
										// Prepare to prompt the user with an
										// 'OK' dialog box if necessary.
										equipmentIDDBMap.put(language, "");
										equipmentIDTranslationMissing = true;
										numMissingEquipmentIDTranslations++;

									} else {
										textEquipment2.setText(language.toUpperCase(Locale.ROOT), text);
									}
								}
								// Added even when every language was missing.
								_deviceTextObject.addTEXT(textDeviceName12);
								// Record the missing device name
								// translations if warranted
								if (deviceTranslationMissing
										&& numMissingDeviceTranslations < _languageListSize && isInstanceRequired) {
									final String translationKey = action_T.getDeviceNameTranslationKey();
									_mapOfNonTranslationStrings.put(translationKey, deviceDBMap);
								}
								deviceTranslationMissing = false;

								_itemsLocationDescriptionTextObject.addTEXT(textLocationDescription2);
								// Record the missing Equip Desc
								// translations if warranted
								if (locationDescriptionTranslationMissing
										&& numMissingLocationDescriptionTranslations < _languageListSize && isInstanceRequired) {
									final String translationKey = action_T.getLocationDescTranslationKey();
									_mapOfNonTranslationStrings.put(translationKey, locationDescriptionDBMap);
								}
								locationDescriptionTranslationMissing = false;

								_itemsLocationTextObject.addTEXT(textEquipment2);
								// Record the missing Equipment ID
								// translations if warranted
								if (equipmentIDTranslationMissing
										&& numMissingEquipmentIDTranslations < _languageListSize && isInstanceRequired) {
									final String translationKey = action_T.getEquipmentIdTranslationKey();
									_mapOfNonTranslationStrings.put(translationKey, equipmentIDDBMap);
								}
								equipmentIDTranslationMissing = false;
							} else {
								location_T1.setContent("_FLAG");
							}

							// Now operate on the action text device names
							// and location descriptions
							Map<String, String> textMap_T = action_T.getTexts();

							// Action text ids come from the counter of _sbat, so they stay unique
							// across software block and connection point action texts, while the
							// texts themselves go into _cpat.
							final String actionTextIdRef = _sbat.getNextActionTextIdRef();
							PNOZActionPackText pnozActionPackText = new PNOZActionPackText();
							pnozActionPackText.setIdref(actionTextIdRef);
							pnozAction_T1.setACTION_PACK_TEXT(pnozActionPackText);

							PNOZText pnozTexts = new PNOZText(_sbat);
							pnozTexts.setId(actionTextIdRef);
							Map<String, String> textMap_T1 = new HashMap<String, String>();

							String text_T1;
							for (int o1 = 0; o1 < _languageListSize; o1++) {
								String language;

								language = _languages.get(o1);
								text_T1 = textMap_T.get(language);
								textMap_T1.put(language, text_T1);
								// No fallback is used: missing or empty texts leave the language
								// unset, and the recorded map keeps the value as found, which may
								// be null.
								if (text_T1 != null && text_T1.length() > 0) {
									pnozTexts.setText(language.toUpperCase(Locale.ROOT), text_T1);
								} else {
									translationMissing = true;
									textMap_T1.put(language, text_T1);
								}
							}
							_cpat.addTEXT(pnozTexts);
							// Recorded only for referenced instances, under the action's text
							// translation key.
							if (translationMissing && isInstanceRequired) {
								final String translationKey = action_T.getActionTextTranslationKey();
								_mapOfNonTranslationStrings.put(translationKey, textMap_T1);
							}
							translationMissing = false;
							pnozActionPack_T.addACTION(pnozAction_T1);
						}
					}
					// Added after its action loop, holding every non-null action of the
					// diagnostic.
					_cpactionPacks.addACTION_PACK(pnozActionPack_T);
					PNOZText pnozText_T1 = new PNOZText(_cpat);
					pnozText_T1.setId("TEX0002_" + tex++);
				}
				if (!dlist.isEmpty()) {
					// The type is added only when at least one bit exists.
					pnozType.setBITS(pnozCPBits);
					_cpt.addTYPE(pnozType);
				}
			}
		}
	}

	/**
	 * Generates the diagnostic objects from the given table manager and
	 * writes them to the PVIS files
	 */
	public void generateDiagnostics(MiddleStub pvisMiddleStub, ProgramTableManager tableManager,
			DiagnosticRegistry pvisDiagnosticsManager, String pvisProjectID, String pvisHWConfigCRC,
			List<String> differentlyLanguages, List<String> sharedLanguages) {
		// Generates the objects, writes eighteen XML files, copies six fixed files into the PVIS
		// directory, and then writes global texts, records untranslated globals and creates the
		// info and integrity files.
		String hwConfigCRC = pvisHWConfigCRC;

		// Read before generation because it is passed to the integrity file at the very end.
		final int choiceTableCRC = tableManager.getChoiceTableCRC();
		final String pvisFileDirectory = PrioFactory.instance().getProjectDirectoryForPVIS();
		
		// A missing directory is created; in an existing one every file accepted by
		// ExcludeDiagnosticLanguagesFileFilter is deleted, and a file that cannot be deleted is
		// reported on standard output and left in place.
		if (!(new File(pvisFileDirectory).exists())) {
			new File(pvisFileDirectory).mkdirs();
		} else {
			File[] files = new File(pvisFileDirectory).listFiles(new ExcludeDiagnosticLanguagesFileFilter());
			for (int i = 0; i < files.length; i++) {
				if (!files[i].delete()) {
					System.out.println("Couldn't delete: " + files[i].getName());
				}
			}
		}
		// Generate all diagnostic objects first
		generateDiagnosticObjects(pvisMiddleStub, tableManager, pvisDiagnosticsManager, pvisProjectID, differentlyLanguages, sharedLanguages);
		
			// Every output stream is registered as soon as it opens, so the finally block can
			// close it even when a later open or marshal throws.
			final List<Closeable> openedStreams = new ArrayList<Closeable>();
			try {
				final XMLContext pilzXMLContext = PilzDocumentBuilderFactory.getXMLContext();
				//Files list
				File devicenametextfile = new File(pvisFileDirectory + "PNOZmultiItemsDeviceNameText.xml");
				File itemsfile = new File(pvisFileDirectory + "PNOZmultiItems.xml");
				File equipidtextfile = new File(pvisFileDirectory + "PNOZmultiItemsEquipIDText.xml");
				File softwareBlockTypesfile = new File(pvisFileDirectory + "SoftwareBlockTypes.xml");
				File softwareBlockTypesTextfile = new File(pvisFileDirectory + "SoftwareBlockTypesText.xml");
				File softwareBlockErrorTextfile = new File(pvisFileDirectory + "SoftwareBlockErrorText.xml");
				File softwareBlockActionTextfile = new File(pvisFileDirectory + "SoftwareBlockActionText.xml");
				File softwareBlockActionPacksfile = new File(pvisFileDirectory + "SoftwareBlockActionPacks.xml");
				File connectionPointTypesfile = new File(pvisFileDirectory + "ConnectionPointTypes.xml");
				File connectionPointTypesTextfile = new File(pvisFileDirectory + "ConnectionPointTypesText.xml");
				File connectionPointErrorTextfile = new File(pvisFileDirectory + "ConnectionPointErrorText.xml");
				File connectionPointActionTextfile = new File(pvisFileDirectory + "ConnectionPointActionText.xml");
				File connectionPointActionPacksfile = new File(pvisFileDirectory + "ConnectionPointActionPacks.xml");
				File equipdesctextfile = new File(pvisFileDirectory + "PNOZmultiItemsEquipDescText.xml");
				File sysActionTextFile = new File(pvisFileDirectory + "0001SysActionText.xml");
				File sysErrorTextFile = new File(pvisFileDirectory + "0001SysErrorText.xml");

				File pvisSysActionTextFile = new File(pvisFileDirectory + "PvisPNOZmultiSysActionText.xml");
				File pvisSysErrorTextFile = new File(pvisFileDirectory + "PvisPNOZmultiSysErrorText.xml");

				// Creating the file streams
				FileOutputStream devicenametextfileStream = openTracked(devicenametextfile, openedStreams);
				FileOutputStream itemsfileStream = openTracked(itemsfile, openedStreams);
				FileOutputStream equipidtextfileStream = openTracked(equipidtextfile, openedStreams);
				FileOutputStream softwareBlockTypesfileStream = openTracked(softwareBlockTypesfile, openedStreams);
				FileOutputStream softwareBlockTypesTextfileStream = openTracked(softwareBlockTypesTextfile, openedStreams);
				FileOutputStream softwareBlockErrorTextfileStream = openTracked(softwareBlockErrorTextfile, openedStreams);
				FileOutputStream softwareBlockActionTextfileStream = openTracked(softwareBlockActionTextfile, openedStreams);
				FileOutputStream softwareBlockActionPacksfileStream = openTracked(softwareBlockActionPacksfile, openedStreams);
				FileOutputStream connectionPointTypesfileStream = openTracked(connectionPointTypesfile, openedStreams);
				FileOutputStream connectionPointTypesTextfileStream = openTracked(connectionPointTypesTextfile, openedStreams);
				FileOutputStream connectionPointErrorTextfileStream = openTracked(connectionPointErrorTextfile, openedStreams);
				FileOutputStream connectionPointActionTextfileStream = openTracked(connectionPointActionTextfile, openedStreams);
				FileOutputStream connectionPointActionPacksfileStream = openTracked(connectionPointActionPacksfile, openedStreams);
				FileOutputStream equipdesctextfileStream = openTracked(equipdesctextfile, openedStreams);
				FileOutputStream sysActionTextFileStream = openTracked(sysActionTextFile, openedStreams);
				FileOutputStream sysErrorTextFileStream = openTracked(sysErrorTextFile, openedStreams);

				FileOutputStream pvisSysActionTextFileStream = openTracked(pvisSysActionTextFile, openedStreams);
				FileOutputStream pvisSysErrorTextFileStream = openTracked(pvisSysErrorTextFile, openedStreams);

				// Opening the writers for the files
				final OutputStreamWriter devicenameOutputStreamWriter = ByteStreamUtils.newUtf8Writer(devicenametextfileStream);
				final OutputStreamWriter itemsOutputStreamWriter = ByteStreamUtils.newUtf8Writer(itemsfileStream);
				final OutputStreamWriter equipidtextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(equipidtextfileStream);
				final OutputStreamWriter softwareBlockTypesOutputStreamWriter = ByteStreamUtils.newUtf8Writer(softwareBlockTypesfileStream);
				final OutputStreamWriter softwareBlockTypesTextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(softwareBlockTypesTextfileStream);
				final OutputStreamWriter softwareBlockErrorTextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(softwareBlockErrorTextfileStream);
				final OutputStreamWriter softwareBlockActionTextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(softwareBlockActionTextfileStream);
				final OutputStreamWriter softwareBlockActionPacksOutputStreamWriter = ByteStreamUtils.newUtf8Writer(softwareBlockActionPacksfileStream);
				final OutputStreamWriter connectionPointTypesOutputStreamWriter = ByteStreamUtils.newUtf8Writer(connectionPointTypesfileStream);
				final OutputStreamWriter connectionPointTypesTextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(connectionPointTypesTextfileStream);
				final OutputStreamWriter connectionPointErrorTextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(connectionPointErrorTextfileStream);
				final OutputStreamWriter connectionPointActionTextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(connectionPointActionTextfileStream);
				final OutputStreamWriter connectionPointActionPacksOutputStreamWriter = ByteStreamUtils.newUtf8Writer(connectionPointActionPacksfileStream);
				final OutputStreamWriter equipdesctextOutputStreamWriter = ByteStreamUtils.newUtf8Writer(equipdesctextfileStream);
				final OutputStreamWriter sysActionTextWriter = ByteStreamUtils.newUtf8Writer(sysActionTextFileStream);
				final OutputStreamWriter sysErrorTextWriter = ByteStreamUtils.newUtf8Writer(sysErrorTextFileStream);
				final OutputStreamWriter pvisSysActionTextWriter = ByteStreamUtils.newUtf8Writer(pvisSysActionTextFileStream);
				final OutputStreamWriter pvisSysErrorTextWriter = ByteStreamUtils.newUtf8Writer(pvisSysErrorTextFileStream);

				// Each container is converted by PNOZMarshaller and written with the shared
				// XMLContext; a MarshalException or ValidationException on one file stops all
				// later writes.
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getDeviceTextObject()), devicenameOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getItemsObject()), itemsOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getItemsLocationTextObject()), equipidtextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getSoftwareBlockTypes()), softwareBlockTypesOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getSoftwareBlockTypesText()), softwareBlockTypesTextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getSoftwareBlocksErrorText()), softwareBlockErrorTextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getSoftwareBlocksActionText()), softwareBlockActionTextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getSoftwareBlocksActions()), softwareBlockActionPacksOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getConnectionPointTypes()), connectionPointTypesOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getConnectionPointTypesText()), connectionPointTypesTextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getConnectionPointErrorText()), connectionPointErrorTextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getConnectionPointActionText()), connectionPointActionTextOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getConnectionPointActionPacks()), connectionPointActionPacksOutputStreamWriter);
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(diags.getItemsLocationDescriptionTextObject()), equipdesctextOutputStreamWriter);
				// Write out the system action text data
				PNOZSysActionText sysActionObject = getSystemActionMessagesObject();
				sysActionObject.setTEXT(ByteStreamUtils.copyTextMaps(sysActionObject.getTEXT()));
				
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(sysActionObject), sysActionTextWriter);

				// Write out the system error data
				PNOZSysErrorText sysErrorObject = getSystemErrorMessagesObject();
				sysErrorObject.setTEXT(ByteStreamUtils.copyTextMaps(sysErrorObject.getTEXT()));
				
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(sysErrorObject), sysErrorTextWriter);

				// Write out the PVIS system action data
				PNOZSysActionText pvisSysActionObject = getPvisPNOZmultiSystemActionText();
				pvisSysActionObject.setTEXT(ByteStreamUtils.copyTextMaps(pvisSysActionObject.getTEXT()));
				
				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(pvisSysActionObject), pvisSysActionTextWriter);

				// Write out the PVISmulti system error data
				PNOZSysErrorText pvisSysErrObject = getPvisPNOZmultiSystemErrorText();
				pvisSysErrObject.setTEXT(ByteStreamUtils.copyTextMaps(pvisSysErrObject.getTEXT()));

				PilzDocumentBuilderFactory.marshallObject(pilzXMLContext, PNOZMarshaller.marshal(pvisSysErrObject), pvisSysErrorTextWriter);

				// Writers are closed before their streams so buffered characters reach the stream
				// first; the finally block closes the streams again, which FileOutputStream
				// accepts.
				devicenameOutputStreamWriter.close();
				itemsOutputStreamWriter.close();
				equipidtextOutputStreamWriter.close();
				softwareBlockTypesOutputStreamWriter.close();
				softwareBlockTypesTextOutputStreamWriter.close();
				softwareBlockErrorTextOutputStreamWriter.close();
				softwareBlockActionTextOutputStreamWriter.close();
				softwareBlockActionPacksOutputStreamWriter.close();
				connectionPointTypesOutputStreamWriter.close();
				connectionPointTypesTextOutputStreamWriter.close();
				connectionPointErrorTextOutputStreamWriter.close();
				connectionPointActionTextOutputStreamWriter.close();
				connectionPointActionPacksOutputStreamWriter.close();
				equipdesctextOutputStreamWriter.close();
				sysActionTextWriter.close();
				sysErrorTextWriter.close();
				pvisSysActionTextWriter.close();
				pvisSysErrorTextWriter.close();
				
				//Close FileStreams
				devicenametextfileStream.close();
				itemsfileStream.close();
				equipidtextfileStream.close();
				softwareBlockTypesfileStream.close();
				softwareBlockTypesTextfileStream.close();
				softwareBlockErrorTextfileStream.close();
				softwareBlockActionTextfileStream.close();
				softwareBlockActionPacksfileStream.close();
				connectionPointTypesfileStream.close();
				connectionPointTypesTextfileStream.close();
				connectionPointErrorTextfileStream.close();
				connectionPointActionTextfileStream.close();
				connectionPointActionPacksfileStream.close();
				equipdesctextfileStream.close();
				sysActionTextFileStream.close();
				sysErrorTextFileStream.close();
				pvisSysActionTextFileStream.close();
				pvisSysErrorTextFileStream.close();
				
			} catch (MarshalException ex) {
				// Any write failure is logged and the method returns, so the fixed files, global
				// texts, untranslated globals, info file and integrity file are not produced.
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				return;
			} catch (ValidationException ex) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				return;
			} catch (IOException ex) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
				return;
			} finally {
				// Runs on success and on failure; a close error is logged per stream so the
				// remaining streams are still closed.
				for (Closeable openedStream : openedStreams) {
					try {
						openedStream.close();
					} catch (IOException ex) {
						logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
					}
				}
			}

			// The fixed files are copied unchanged from relative paths, which resolve against the
			// working directory, into the PVIS directory.
			try {

				// Copy the fixed PVIS files into the PVIS directory
				ByteStreamUtils.copyFile("0001SysErrorAssign_PNOZm.xml", pvisFileDirectory);
				ByteStreamUtils.copyFile("PilzPNOZmultiSysErrorJudgement.xml", pvisFileDirectory);
				ByteStreamUtils.copyFile("0001SysActionPacks.xml", pvisFileDirectory);
					
				ByteStreamUtils.copyFile("PvisPNOZmultiSysErrorAssign.xml", pvisFileDirectory);
				ByteStreamUtils.copyFile("PvisPNOZmultiSysActionPacks.xml", pvisFileDirectory);
				
				ByteStreamUtils.copyFile("Namespace.xml", pvisFileDirectory);
					
				// Write the global texts
				pvisMiddleStub.writeGlobalTexts(diags.getExportVersion(), pvisProjectID, differentlyLanguages);
				// Runs after generateDiagnosticObjects has rebuilt the missing-translation map, so
				// the priority, scope and responsibility globals are added to the current run's
				// entries.
				addNonTranslatedGlobalsToMap(PrioFactory.instance().getGlobals());
				addNonTranslatedGlobalsToMap(ScopeFactory.instance().getGlobals());
				addNonTranslatedGlobalsToMap(ResponsibilityFactory.instance().getGlobals());
				
				// Both files carry the export version from diags; the integrity file also gets the
				// structure version, project id, hardware configuration CRC and choice table CRC.
				IPVISFactory.Singleton.generateDiagnosticFileInfo(diags.getExportVersion());
				IPVISFactory.Singleton.generateIntegrityFile(FILE_STRUCT_VERSION, pvisProjectID, hwConfigCRC, diags.getExportVersion(), choiceTableCRC);
			} 
			catch (IOException ex) {
				// A copy or write failure here is only logged; files already written stay in the
				// directory.
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
			}

	}

	/**
	 * Opens the file for writing and records the stream before returning it; if the constructor
	 * throws, nothing is recorded and the exception reaches the caller.
	 */
	private static FileOutputStream openTracked(File file, List<Closeable> opened) throws IOException {
		FileOutputStream stream = new FileOutputStream(file);
		opened.add(stream);
		return stream;
	}

	/**
	 * Records a global's text map when at least one export language is missing or empty. Unlike
	 * the diagnostic passes it records even when every language is missing and does not check how
	 * often anything is referenced.
	 */
	private void addNonTranslatedGlobalsToMap(APNOZGlobal[] globals) {
		int numMissingTranslations = 0;
		for (APNOZGlobal aPNOZGlobal : globals) {
			Map<String, String> currentMapVal = aPNOZGlobal.getMap();
			Map<String, String> globalTextMap = new HashMap<String, String>();
			boolean translationMissing = false;
			// Globals whose translation key is "-1" are skipped entirely.
			if (!aPNOZGlobal.getGlobalNameTranslationKey().equals("-1")) {
				// Prepare to add the global name strings for possible export to
				// PNOZ
				// Designer.
				for (int ik = 0; ik < _languageListSize; ik++) {
					String text;

					String language = _languages.get(ik);
					text = currentMapVal.get(language);
					// Found texts are kept and gaps stored as "", e.g. {de: "Hoch"} with languages
					// [de, en] records {de: "Hoch", en: ""}.
					globalTextMap.put(language, text);
					if (text == null || text.equals("")) {
						// Prepare to prompt the
						// user with an 'OK'
						// dialog box if necessary.
						globalTextMap.put(language, "");
						translationMissing = true;
					}
				}
				if (translationMissing) {
					// A later global with the same key replaces an earlier entry in the map.
					_mapOfNonTranslationStrings.put(aPNOZGlobal.getGlobalNameTranslationKey(), globalTextMap);
				}

			}
		}
	}

	/**
	 * Populates the items and the device name, location description and
	 * equipment ID text objects with the entries of the hardware IO table.
	 */
	private void populatePVISwithHardwareIOs(ErrorStackTableView errorStackTableView) {

		// Same item and text layout as the symbolic data pass, but PARAM is the entry's parameter
		// and the location description is the entry's own string, copied unchanged into every
		// language.
		final int numEntries = errorStackTableView.getNumEntries();

		for (int i = 0; i < numEntries; i++) {
			// One id of each kind is drawn per entry, continuing after the symbolic data tables.
			final String deviceId = _deviceTextObject.getNextFreeDeviceId();
			final String equipIDId = _itemsLocationTextObject.getNextFreeLocationId();
			final String equipDescId = _itemsLocationDescriptionTextObject.getNextFreeLocationDescriptionId();
			final ErrorStackEntryView symbolicDataEntry = errorStackTableView.getEntryAt(i);

			final PNOZItem item = new PNOZItem();
			item.setId(symbolicDataEntry.getErrorStackSymbol());
			item.setPARAM(symbolicDataEntry.getParameter());
			_itemsObject.addITEM(item);

			PNOZDevice pnozDevice = new PNOZDevice();
			pnozDevice.setIdref(deviceId);
			item.setDEVICE(pnozDevice);

			PNOZLocation pnozLocation = new PNOZLocation();
			pnozLocation.setIdref(equipIDId);
			pnozLocation.setContent("");
			item.setLOCATION(pnozLocation);

			PNOZLocationDescription pnozLocationDescription = new PNOZLocationDescription();
			pnozLocationDescription.setIdref(equipDescId);
			pnozLocationDescription.setContent("");
			item.setLOCATIONDESCRIPTION(pnozLocationDescription);

			// Now populate the database with the text for the device names,
			// location descriptions and equipment id
			PNOZText textDeviceName = new PNOZText(_deviceTextObject);
			textDeviceName.setId(deviceId);

			PNOZText textLocationDescription = new PNOZText(_itemsLocationDescriptionTextObject);
			textLocationDescription.setId(equipDescId);

			PNOZText textEquipmentID = new PNOZText(_itemsLocationTextObject);
			textEquipmentID.setId(equipIDId);

			final String deviceName = symbolicDataEntry.getDeviceName();
			final String locationDescription = symbolicDataEntry.getLocationDescription();
			final String equipmentID = symbolicDataEntry.getEquipmentID();

			for (int j = 0; j < _languageListSize; j++) {
				String language = _languages.get(j);
				
				String transText = null;

				transText = deviceName;
				if (transText != null) {
					textDeviceName.setText(language.toUpperCase(Locale.ROOT), transText);
				}

				transText = locationDescription;
				if (transText != null) {
					textLocationDescription.setText(language.toUpperCase(Locale.ROOT), transText);
				}

				transText = equipmentID;
				if (transText != null) {
					textEquipmentID.setText(language.toUpperCase(Locale.ROOT), transText);
				}
			}

			_deviceTextObject.addTEXT(textDeviceName);
			_itemsLocationDescriptionTextObject.addTEXT(textLocationDescription);
			_itemsLocationTextObject.addTEXT(textEquipmentID);

		}
	}

	public Map<String, Map<String, String>> getMapOfNonTranslationStrings() {
		// Builds a new sorted map on every call; the inner language maps are the same objects held
		// in the field. Calling it before any generation fails with a NullPointerException because
		// the field is still null.
		SortedMap<String, Map<String, String>> sortedMap = new TreeMap<String, Map<String, String>>();
		Set<String> keys = _mapOfNonTranslationStrings.keySet();
		Iterator<String> iter = keys.iterator();
		while (iter.hasNext()) {
			Object temp = iter.next();
			// Entries stored under the "-1" key are left out of the result.
			if (!temp.equals("-1")) {
				sortedMap.put((String) temp, _mapOfNonTranslationStrings.get(temp));
			}
		}
		return sortedMap;
	}

	public PNOZSysActionText getSystemActionMessagesObject() {
		// Deserialized on the first call and cached, so later calls return the same object,
		// including the text list that generateDiagnostics replaces on it.
		if (_PNOZSysActionText == null) {
			_PNOZSysActionText = PvisDeserializer.deserializeSysActionText();
		}
		return _PNOZSysActionText;
	}

	public PNOZSysErrorText getSystemErrorMessagesObject() {
		// Loaded and cached the same way as the system action texts.
		if (_PNOZSysErrorText == null) {
			_PNOZSysErrorText = PvisDeserializer.deserializeSysErrorText();
		}
		return _PNOZSysErrorText;
	}

	public PNOZSysActionText getPvisPNOZmultiSystemActionText() {
		// Loaded and cached the same way, from its own deserializer method.
		if (_pvisPnozSysActionText == null) {
			_pvisPnozSysActionText = PvisDeserializer.deserializePvisSysActionText();
		}
		return _pvisPnozSysActionText;
	}

	public PNOZSysErrorText getPvisPNOZmultiSystemErrorText() {
		// Loaded and cached the same way, from its own deserializer method.
		if (_pvisPnozSysErrorText == null) {
			_pvisPnozSysErrorText = PvisDeserializer.deserializePvisSysErrorText();
		}
		return _pvisPnozSysErrorText;
	}

}
