/*
 * Builds the rows of a parts list from the hardware modules of the current project. The
 * constructor loads the hardware id catalogue from a fixed relative path into a static field
 * shared by all instances, and throws FileNotFoundException if loading fails. It also prepares the
 * product code arrays for the fieldbus variants. getHardwareModules flattens the project hardware,
 * including child modules, into HardwareModuleData. getPartListModulesData then filters those
 * modules, collects candidate product codes per module type through getOptions and
 * findHardwareModule, and wraps each module as a PartListModuleData. Every lookup reads the loaded
 * catalogue, so the constructor must succeed before any other method is used.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.partslist;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.hardware.module.AbstractHardwareModuleManager;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.EquipmentModule;
import com.dravera.ie.mpnoz.hardware.module.FieldbusModule2;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleType2;
import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.HardwareModuleData;
import com.dravera.ie.mpnoz.gui.dialogs.application.partslist.model.PartListModuleData;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareIds;
import com.dravera.ie.mpnoz.gui.exportimport.hardwareIds.HardwareModule;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.stream.Collectors;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ResolverException;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;
import org.xml.sax.SAXException;

/**
 * This class acts as a utility class for to convert the
 * HardwareModuleData objects into part list specific PartListModuleData
 * objects.
 *
 */
public class GeneratePartsListModuleDataUtil {

	private final static Logger logger = LoggerFactory.getLogger(GeneratePartsListModuleDataUtil.class);
	/**
	 * Static and shared by every instance: each successful construction overwrites it with a
	 * freshly unmarshalled catalogue, and a failed unmarshal leaves the earlier value in place.
	 */
	private static HardwareIds hardwareIDs;

	private final ProjectInterface projectInterface;
	public IPilzResourceManager pilzResourceManager = MPNOZResourceManager.instance();

	/**
	 * Product codes that productIUdIsValid keeps out of the option maps built by getOptions;
	 * filled once per instance by loadNoLongerAvailableProducts.
	 */
	private final List<Integer> noLongerAvailableProducts = new ArrayList<>();


	/**
	 * Product codes as strings, matched exactly against catalogue entries by findHardwareModule;
	 * both arrays stay null until the constructor has filled them.
	 */
	private String[] listOfMB1FieldbusVariants = null;
	private String[] listOfMB0FieldbusVariants = null;


	/**
	 * Holds exactly one code, that of MBX_PIT_MODE_READER, and is the source of
	 * getAllProductCodesForPITReaderParts.
	 */
	private List<String> listOfPITReaderPartProductCodes = ImmutableList
			.of(Integer.toString(ModuleType2.MBX_PIT_MODE_READER.getProductCode()));

	/**
	 * Called once from the constructor, so the exclusion list ends up holding the single code
	 * 773710.
	 */
	private void loadNoLongerAvailableProducts() {
		noLongerAvailableProducts.add(Integer.valueOf(773710));
	}

	/**
	 * Constructor requires the projectInterface to be set.
	 *
	 * @param projectInterface The current {@see ProjectInterface}
	 */
	@SneakyThrows
	public GeneratePartsListModuleDataUtil(final ProjectInterface projectInterface) {
		this.projectInterface = projectInterface;
		// The catalogue is loaded first because every later step reads it; @SneakyThrows lets the
		// checked FileNotFoundException below escape without a throws clause.
		boolean fileIsSuccessfullyLoaded = loadHardwareIdsFiles();
		if (!fileIsSuccessfullyLoaded) {
			// The message is the concatenation of two resource strings, with no separator added.
			String errorMessage = pilzResourceManager
					.getResourceString("HardwareFile_does_not_exist_2") + pilzResourceManager
					.getResourceString("HardwareFile_does_not_exist_3");
			throw new FileNotFoundException(errorMessage);
		}
		loadNoLongerAvailableProducts();

		List<String> mbxFieldbusModulesProductCodes = FieldbusModule2.mbxFieldbusModuleTypes.stream()
				.map(e -> Integer.toString(e.getProductCode())).collect(
						Collectors
								.toList());
		// The MB1 array is therefore every MBX fieldbus module type's code plus the Powerlink
		// code.
		mbxFieldbusModulesProductCodes.add(Integer.toString(ModuleType2.MBX_FIELDBUS_POWERLINK.getProductCode()));
		listOfMB1FieldbusVariants = mbxFieldbusModulesProductCodes.toArray(new String[0]);

		// The MB0 array holds one code per entry of the fieldbusModuleTypes collection.
		listOfMB0FieldbusVariants = FieldbusModule2.fieldbusModuleTypes.stream()
				.map(e -> Integer.toString(e.getProductCode())).collect(Collectors
						.toList()).toArray(new String[0]);
	}

	/**
	 * Returns the list of PartListModuleData objects for the end-user to
	 * define the part list module data.
	 *
	 * @return List of {@see PartListModuleData} objects.
	 */
	public List<PartListModuleData> getPartListModulesData() {

		final List<PartListModuleData> partListModuleDatas = new ArrayList<>();

		for (HardwareModuleData hwModuleData : getHardwareModules()) {
			// Modules whose product code is 0 or 999999 produce no row.
			if (isPNOZMultiPartList(hwModuleData)) {
				Map<Integer, String> options = getOptions(hwModuleData);
				String equipmentId = hwModuleData.getEquipmentId();
				String nameInCurrentProject = hwModuleData.getHardwareName();

				// A PIT mode reader yields two rows, one per module type key, and the options
				// computed above are not used for it.
				if (hwModuleData.isPitModeReaderModule()) {
					addPartListForModules(partListModuleDatas, "GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER",
							equipmentId);
					addPartListForModules(partListModuleDatas, "GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER_KEY_ADAPTER",
							equipmentId);
					continue;
				}
				final PartListModuleData modulePartListData = new PartListModuleData(options, nameInCurrentProject,
						equipmentId);
				// With one option, for example {X: "desc"}, the row is preset to X and "desc".
				// With no option the code is still preset, but the description is null because
				// Map.get finds nothing. With two or more options the choice is left to the user.
				if (options.size() <= 1) {
					modulePartListData.setProductCode(hwModuleData.getProductCode());
					modulePartListData.setDescription(options.get(hwModuleData.getProductCode()));
				}
				partListModuleDatas.add(modulePartListData);
			}
		}

		return partListModuleDatas;
	}

	/**
	 * Builds one row from every catalogue entry whose module type equals the key. Integer.parseInt
	 * fails on a non-numeric code, and Collectors.toMap throws IllegalStateException if two
	 * entries share a code. The row label is the resource string for the key, and the list passed
	 * in is returned after the row is appended.
	 */
	private List<PartListModuleData> addPartListForModules(List<PartListModuleData> existingModuleDatas,
			String moduleTypeKey, String equipmentId) {

		List<HardwareModule> partList = Arrays.asList(getHardwareIDs().getHardwareModule()).stream()
				.filter(e -> e.getModuleType().equals(moduleTypeKey)).collect(Collectors.toList());

		Map<Integer, String> collect = partList.stream().collect(Collectors
				.toMap(e -> Integer.parseInt(e.getProductCode()), HardwareModule::getDescription));
		PartListModuleData moduleData = new PartListModuleData(collect,
				pilzResourceManager.getResourceString(moduleTypeKey), equipmentId);
		// Only a type with exactly one catalogue entry gets its code and description preset.
		if (partList.size() == 1) {
			HardwareModule p = partList.get(0);
			moduleData.setProductCode(Integer.parseInt(p.getProductCode()));
			moduleData.setDescription(p.getDescription());
		}
		existingModuleDatas.add(moduleData);
		return existingModuleDatas;
	}

	/**
	 * HardwareIds.xml is validated against its schema, unmarshalled and kept
	 * in a static field for a later use.
	 *
	 * @return True if the Hardware ids could be loaded successfully.
	 */
	private boolean loadHardwareIdsFiles() {
		boolean fileLoaded = false;

		try {
			// The schema check runs before unmarshalling. Setting both access properties to an
			// empty string stops the validator from fetching external DTDs or schemas.
			final SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
			try {
				final Schema schema1 = schemaFactory.newSchema(new File("Exportimportxsd/hardwareIds/HardwareIds.xsd"));
				final Validator validator1 = schema1.newValidator();
				validator1.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
				validator1.setProperty(XMLConstants.ACCESS_EXTERNAL_SCHEMA, "");
				validator1.validate(new StreamSource(new File("Exportimportxsd/hardwareIds/HardwareIds.xml")));
			} catch (final SAXException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
			// The file is read as ISO-8859-1, and try-with-resources closes the reader even when
			// unmarshalling throws.
			try (final InputStreamReader streamReader = new InputStreamReader(
					new FileInputStream(new File("Exportimportxsd/hardwareIds/HardwareIds.xml")),
					Charset.forName("ISO-8859-1"))) {
				final XMLContext xmlContext = PilzDocumentBuilderFactory.getXMLContext();
				// Castor must know the root class before it can create an unmarshaller that maps
				// the XML to HardwareIds.
				xmlContext.addClass(HardwareIds.class);
				final Unmarshaller unmarshaller = xmlContext.createUnmarshaller();
				// Castor's own validation is switched off, so object-level constraints are not
				// checked during unmarshalling.
				unmarshaller.setValidation(false);
				hardwareIDs = (HardwareIds) unmarshaller.unmarshal(streamReader);
			}
			// Reached only when unmarshalling returned without a checked exception.
			fileLoaded = true;
		} catch (MarshalException | ResolverException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (final ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (final FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (final IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
		return fileLoaded;
	}

	/**
	 * Validates if the given HardwareModuleData object is a part of the
	 * PNOZ multi family.
	 *
	 * @param hwModuleData Hardware data carrying the equipment ID and the product code
	 * @return True if the product is a part of the PNOZ multi family.
	 */
	private boolean isPNOZMultiPartList(final HardwareModuleData hwModuleData) {
		if (hwModuleData.getProductCode() == 999999 || hwModuleData.getProductCode() == 0) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the map of options with the product code as key and the
	 * description as value, for the given HardwareData.
	 *
	 * @param hwModuleData Hardware data carrying the equipment ID and the product code
	 * @return Map of options for the given HardwareModule data.
	 */
	private Map<Integer, String> getOptions(final HardwareModuleData hwModuleData) {

		final Map<Integer, String> options = new HashMap<>();
		HardwareModule hardwareModule = null;
		String hardwareModuleType = null;

		// The lookup compares code strings exactly; null means the module's code is absent from
		// the catalogue.
		hardwareModule = findHardwareModule(hwModuleData.getProductCodeStr());
		if (hardwareModule == null) {
			// For an uncatalogued fieldbus module, an MB0 base family returns every MB0 variant
			// and an MB1 family every MBX variant. A mini multi family with an MM01 or MM02 base
			// module, or an mXp family, falls back to the module's own product type as the type
			// name.
			if (hwModuleData.isFieldBusModule()) {
				if (this.projectInterface.getHardwareInterface().is_mB0BaseModuleFamily()) {

					hwModuleData.getProductType();
					getAllProductCodesForMB0FieldBusVariants(options);
					return options;
				} else if (this.projectInterface.getHardwareInterface().is_mB1BaseModuleFamily()) {

					getAllProductCodesForMBXFieldBusVariants(options);
					return options;
				}
				if (this.projectInterface.getHardwareInterface().isMiniMultiBaseModuleFamily() && BaseModuleType
						.getMm01AndMm02Types()
						.contains(this.projectInterface.getHardwareInterface().getBaseModuleForThisTableVersion()
								.getModuleType())) {
					hardwareModuleType = hwModuleData.getProductType();
				}
				if (this.projectInterface.getHardwareInterface().ismXpBaseModuleFamily()) {
					hardwareModuleType = hwModuleData.getProductType();
				}
			}
		} else {
			// A catalogued PIT mode reader gets exactly the reader codes, not its whole type.
			if (hwModuleData.isPitModeReaderModule()) {

				getAllProductCodesForPITReaderParts(options);
				return options;
			}
			// Otherwise every catalogue entry sharing this module's type becomes an option.
			hardwareModuleType = hardwareModule.getModuleType();
		}

		final String finalModuleTypeName = hardwareModuleType;
		// If no branch set a type name, it is still null, and equals(null) is false for any
		// non-null type, so the map comes back empty.
		final Object[] filteredHardwareModule = Arrays.asList(getHardwareIDs().getHardwareModule())
				.stream().filter(module -> module.getModuleType().equals(finalModuleTypeName))
				.toArray();

		final int productCodesCount = filteredHardwareModule.length;
		for (int index = 0; index < productCodesCount; index++) {
			final HardwareModule productCodeModule = (HardwareModule) filteredHardwareModule[index];
			final int uid = Integer.parseInt(productCodeModule.getProductCode());
			// Excluded codes are skipped, so a type listing X and 773710 offers only X; a repeated
			// code keeps the last description.
			if (productIUdIsValid(uid)) {
				options.put(uid, productCodeModule.getDescription());
			}
		}
		return options;

	}

	private void getAllProductCodesForMBXFieldBusVariants(Map<Integer, String> options) {

		// Keys and descriptions come from the matching catalogue entry, so codes that appear twice
		// in the array collapse into one key.
		for (String fieldbusVariantPC : listOfMB1FieldbusVariants) {
			HardwareModule hardwareModule = findHardwareModule(fieldbusVariantPC);
			options.put(Integer.valueOf(hardwareModule.getProductCode()), hardwareModule.getDescription());
		}
	}

	private void getAllProductCodesForMB0FieldBusVariants(Map<Integer, String> options) {

		for (String fieldbusVariantPC : listOfMB0FieldbusVariants) {
			HardwareModule hardwareModule = findHardwareModule(fieldbusVariantPC);
			options.put(Integer.valueOf(hardwareModule.getProductCode()), hardwareModule.getDescription());
		}
	}

	private void getAllProductCodesForPITReaderParts(Map<Integer, String> options) {
		for (String productCode : listOfPITReaderPartProductCodes) {
			HardwareModule module = findHardwareModule(productCode);
			options.put(Integer.valueOf(module.getProductCode()), module.getDescription());
		}
	}

	/**
	 * method Info : Method uses the private filed noLongerAvailableProducts
	 * to validate if a given product ID is still available.
	 *
	 * @param uid the given product id
	 * @return true if prouduct is not included and therefore valid.
	 */
	private boolean productIUdIsValid(final int uid) {
		// contains compares with equals, so the boxed value matches by number and not by identity.
		if (noLongerAvailableProducts.contains(new Integer(uid))) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the list of HardwareModuleData objects of the project's hardware,
	 * including the child modules.
	 *
	 * @return List of HardwareModuleData objects.
	 */
	public List<HardwareModuleData> getHardwareModules() {

		final List<HardwareModule2> hardwareInfo = this.projectInterface.getHardwareInterface().getHardwareInfo();
		final List<HardwareModuleData> hardwareModules = new ArrayList<>();

		for (final HardwareModule2 hwModuleInfo : hardwareInfo) {

			final HardwareModuleData moduleData = new HardwareModuleData(hwModuleInfo);
			// A module with code 0 gets no row of its own, but its children are still added
			// further down.
			if (moduleData.getProductCode() != 0) {
				if (hwModuleInfo instanceof EquipmentModule) {
					logger.debug("adding a dummy module to hardware modules");
				}
				// Module managers are never listed; other modules with a non-zero code are, and
				// equipment modules here are only logged.
				if (!(hwModuleInfo instanceof AbstractHardwareModuleManager)) {
					hardwareModules.add(moduleData);
				}
			} else {
				if (hwModuleInfo instanceof EquipmentModule) {
					logger.debug("i am a dummy module");
				}
				logger.debug("warnning  " + moduleData.getHardwareName() + " doesn't have product code or at code like 9999 or -1");
			}

			// Children of non-base modules follow their parent in the result, each wrapped with
			// the parent's data; a base module's children are not added.
			if (!hwModuleInfo.isBaseModule()) {
				for (final EquipmentModule equipmentModule : hwModuleInfo.getChildModules()) {
					hardwareModules.add(new HardwareModuleData(equipmentModule, moduleData));
				}
			}
		}

		return hardwareModules;
	}

	/**
	 * Returns the first catalogue entry whose code string equals the argument exactly, so "0123"
	 * does not match "123"; returns null when none matches.
	 */
	private HardwareModule findHardwareModule(final String productCode) {
		List<HardwareModule> asList = Arrays.asList(getHardwareIDs().getHardwareModule());
		HardwareModule hardwareModule = null;
		try {

			hardwareModule = asList.stream()
					.filter(hwM -> hwM.getProductCode().equals(productCode)).findFirst().get();

		} catch (NoSuchElementException ex) {
			// no module with this product code, null is returned
		}
		return hardwareModule;
	}

	/**
	 * Returns the static catalogue, so every instance sees the same object.
	 */
	public HardwareIds getHardwareIDs() {
		return hardwareIDs;
	}

}
