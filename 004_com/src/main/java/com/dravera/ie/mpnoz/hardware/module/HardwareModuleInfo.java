package com.dravera.ie.mpnoz.hardware.module;

import com.google.common.collect.ImmutableList;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.hardware.Level3Configuration;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;
import com.dravera.ie.mpnoz.middleware.visu.generators.OPCPathAdapter;
import com.dravera.ie.mpnoz.model.projectlanguages.savexmlcastors.HwIoEntry;
import com.dravera.ie.visu.model.ModelFactory;
import com.dravera.ie.visu.model.OPCType;
import com.dravera.ie.visu.model.PNOZModule;
import com.dravera.ie.visu.model.PNOZVariable;

import java.util.List;

public interface HardwareModuleInfo extends HardwareElement {
	
	final int EQUIPMENT_ID_INDEX = 0;
	final int LOC_DESC_INDEX = 1;

	public List<HardwareModuleBase> getChildModules();
	
	/**
	 * Get the Equipment ID of this module
	 *
	 * @return String representing the equipment ID
	 */
	String getEquipmentId();

	public String getEquipmentId(final boolean raw);


	public byte getHardwareByte();


	public void clearEquipmentId();

	/**
	 * Method to set location description translation key
	 *
	 * @param key location description for each module
	 */
	void setLocDescTransKey(final String key);

	/**
	 * Method to get location description translation key
	 *
	 * @return locDescTransKey location description translation key for each module
	 */
	String getLocDescTransKey();

	String getLocationDescription();

	void setLocationDescBackup();

	String getLocDescBackUp();

	void restoreLocationDesc();

	/**
	 *
	 * Method to clear the location description
	 *
	 */
	void clearLocationDescription();

	/**
	 * Method to set Equipment ID translation key
	 *
	 * @param io  key String representing the IO component
	 * @param key Equipment ID translation key for each IO
	 */
	void setIOEquipmentIdTransKey(final String io, final String key);

	/**
	 * Get the IO's equipment ID translation key
	 *
	 * @param string IO to get the translation key for
	 * @return The equipment ID translation key
	 */
	String getIOEquipmentIdTransKey(final String string);

	void setIOLocDescTransKey(final String equipmentId, final String locDescKey);

	/**
	 * Get the IO's location description translation key
	 *
	 * @param equipmentId to get the location description String for
	 * @return Location description translation key
	 */
	String getIOLocDescTransKey(final String equipmentId);

	byte getRelativePosition();

	/**
	 * Method to set the IO equipment ID.
	 *
	 * @param io          key String representing the IO component
	 * @param equipmentid equipment id of the IO
	 */
	void setIOEquipmentId(final String io, final String equipmentid);

	/**
	 * Method to get the IO equipment ID.
	 *
	 * @param equipmentid key String representing the IO component
	 * @return the equipment id of the IO
	 */
	String getIOEquipmentId(final String equipmentid);

	void clearIOEquipmentIds();

	void restoreIOEquipmentIds();

	void setIOLocationDescription(final String io, final String locDesc);

	String getIOLocationDescription(final String io);

	void clearIOLocationDescriptions();

	void restoreIOLocationDescriptions();

	IOUserTextMap getIOUserTextHandler();

	void setIOUserTextHandler(final IOUserTextMap ioUserText);

	void updateMultilanguageDataOnProjectOpen(final HwIoEntry entry, final String key);

	boolean removeIOFromIOTranslationKeyMap(final String io);

	void restoreMultilanguageHardwareDataAfterParsing(final HwIoEntry entry, final boolean updateLocationDesc, final String key);

	void restoreMultilanguageIODataAfterParsing(final HwIoEntry entry, final boolean updateLocDesc, final String key);

	boolean isHardwareIOValid(final String io);

	boolean displayOnGUI();

	int getVersion();
	
	List<String> getListOfModulesToUpgradeDowngradeTo(int version);

	List<String> getIOsForHardwareModule(final boolean extended);

	List<String> getHardwareModuleIOsForUserText();

	String getHardwareDataFilename();

	boolean isOptional();

	boolean supportsTestPulse();
	List<String> getExportUserTextIOList();


	IAssignmentTreeElement[] getAssignmentParentElements(final IAssignmentTreeElement element);

	/**
	 * returns the total outputs for n-th module.
	 */
	int getTotalOutputs();

	/**
	 * returns the total inputs for the n-th module.
	 */
	int getTotalInputs();
	
	void setExpanded(boolean flag);
	boolean isExpanded();

	/**
	 * Set the hardware configuration data.
	 */
	void setupHWConfigData(final Level3Configuration data);
	
	/**
	 * Set the hardware configuration data from raw bytes.
	 */
	void setupHWConfigData(final byte[] data);
	void createDefaultHWConfigData();

	Level3Configuration getConfigData();

	int getTotalEquipmentIdBytesLengthForDownload();

	int getTotalLocationDescBytesLengthForDownload();
	
	// Device program handling of a module
	/**
	 * This flag allows the hardware to support device program to be downloaded & uploaded to.
	 */
	boolean supportsDeviceProgram();
	
	/**
	 * Returns true if the this module stores a device program.
	 */
	boolean containsDeviceProgram();
    /**
     * Returns the name of the hardware for export.
     */
    String getHardwareNameForExport();

	ModuleCategory getModulePositionCategory();

	ModulePosition getModulePositionWrapper();

	Visitable getIOUserTextFormat();

	boolean isLongIOUserTextDataEmpty();

	int getIOUserTextBytesLength(ModuleProperty equipmentIds);

	List<String> getIOUserTextsWithNonAsciiUnicodeStrings();

	void clearIOUserTextsWithNonAsciiUnicodeStrings();

	void writeBug2569Data(byte[] data);

	byte[] readBug2569Data();

	void clearBug2569Data();
	
	/**
	 * Returns the version string of the module where the version number is split up with decimal dots. 
	 * 
	 * @return String representing the version number for a module
	 */
	String getVersionString();
  /**
   * Returns true if the specified string is an RLO 0 signal.
   *
   * @param rloValue string to check
   */
	boolean isRLO0String(String rloValue);
	
	/**
   * Returns true if the specified string is an STRLO 0 signal.
   *
   * @param strloValue string to check
   */
	boolean isSTRLO0String(String strloValue);

  /**
   * Returns true if the specified string is an RLO 1 signal.
   *
   * @param rloValue string to check
   */
	boolean isRLO1String(String rloValue);

  /**
   * Returns true if the specified string is an STRLO 1 signal.
   *
   * @param rloValue string to check
   */
	boolean isSTRLO1String(String rloValue);

  /**
   * Returns true if the specified string is an RLO signal.
   *
   * @param rloValue string to check
   */
	boolean isRLOString(String rloValue);

	/**
	 * Returns a byte array, where [0] equals upper byte and [1] lower byte.
	 */
	byte[] getBytesFromIOString(String rloWiringName, boolean addStartBit);
	
	/**
	 * Returns a String for a given byte pair
	 */
	String getIOStringFromBytes(byte highByte, byte lowByte);
	
  /**
   * Returns true if the given IO is an input.
   *
   */
	boolean isInput(final String rloValue);


	boolean isInput(byte highByte, byte lowByte);

	ModuleType getModuleType();

	/**
	 * These defaults all call getModuleType(), so it must not return null while they are in use.
	 */
	default String getLargePreviewImage() {
		return getModuleType().getLargeImage();
	}

	default String getIconImage() {
		return getModuleType().getIconImage();
	}

	default String getHardwareType() {
		return getModuleType().getHardwareType();
	}
	default String getPhysicalHardwareName() {
		return getModuleType().getModuleTypeFullName();
	}

	/**
	 * Get the input signals for the visualisation. An empty list is returned by default.
	 */
	default List<String> getInputsForVisu(){
		// A module that overrides neither this nor getOutputsForVisu gets a visualisation module
		// with no variables.
		return ImmutableList.of();
	}

	/**
	 * Get the output signals for the visualisation. An empty list is returned by default.
	 */
	default List<String> getOutputsForVisu(){
		return ImmutableList.of();
	}

	/**
	 * Builds the visualisation model with one variable per input, then one per output. All
	 * variables share a single Boolean OPCType instance.
	 */
	default PNOZModule createVisuModule(HardwareConfiguration hdc, String profilRoot, OPCPathAdapter opcAdapter) {
		PNOZModule module = ModelFactory.eINSTANCE.createPNOZModule();
		module.setName(getHardwareType());
		// Uses the plain getEquipmentId(), not the raw form.
		module.setEquipmentId(getEquipmentId());
		// The position comes from the adapter, not from this module's own position fields.
		module.setPosition(opcAdapter.getPosition());

		OPCType dataType = ModelFactory.eINSTANCE.createOPCType();
		dataType.setDataType("Boolean");
		dataType.setName("booleantype");

		for (String s : getInputsForVisu()) {
			PNOZVariable var = ModelFactory.eINSTANCE.createPNOZVariable();
			var.setDataType(dataType);
			// The variable's equipment ID is the translation key of the IO part, not the displayed
			// text.
			var.setEquipmentId(getIOEquipmentIdTransKey(hdc.getIOPartFromIOName(s)));
			var.setName(s);
			String ioPath = opcAdapter.inputToOPCPath(s);
			var.setOpcName(ioPath);
			// Only inputs under the virtual-input path of the given root become writable. For
			// example, root "P" makes "P/Generic/Ivirtual/x" writable. Output variables are never
			// marked writable.
			if (ioPath.startsWith(profilRoot +"/Generic/Ivirtual/")) {
				var.setWritable(true);
			}
			module.getVariables().add(var);
		}
		for (String s : getOutputsForVisu()) {
			PNOZVariable var = ModelFactory.eINSTANCE.createPNOZVariable();
			var.setDataType(dataType);
			var.setEquipmentId(getIOEquipmentIdTransKey(hdc.getIOPartFromIOName(s)));
			var.setName(s);
			var.setOpcName(opcAdapter.outputToOPCPath(s));
			module.getVariables().add(var);
		}
		return module;
	}

	/**
	 * @return All alternative module types available for this module. Empty by default.
	 */
	default List<ModuleType> getListOfAlternativeModuleTypes(ExpandableModule child){
		// The default ignores the child and offers no alternatives.
		return ImmutableList.of();
	}

	default String getIPAddress(){
		// Null means there is no IP address, so callers must check for it before use.
		// EthernetHardwareModule makes implementations supply their own.
		return null;
	}
	default int getPort(){
		// Returned unless a module overrides it. EthernetHardwareModule forces an override.
		return 502;
	}

	// Specifies whether this Hardware Module supports Redundant Diverse Outputs or not.
	default boolean supportsRedundantDiverseOutputs() {
		return false;
	}

}
