package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.ProjectFormatVersion81;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV81;

/**
 * BaseModule1pv23 defines a basic 1p base module.
 */
public class BaseModule1pV23 extends BaseModule{

	/**
	 * One shared 1p base module object. Building it fills the expansion list, which also creates
	 * the singleton of every listed module.
	 */
	private static final long serialVersionUID = -3964751579529983813L;
	
	protected static final byte kindOne = 0x01;
	protected static final byte kindFour = 0x04;
	protected static final byte kindOneAlt = 0x01;
	protected static final byte kindOneExtra = 0x01;
	
	private static BaseModule1pV23 instance = null;
	
	/**
	 * Compared with v2.2, this list adds PhysicalFieldbusEthernetModule, SerialCommsPhysicalModule
	 * and FieldbusModule2, each allowed once. ModuleVersion2 and InterfaceML2PModule still allow
	 * 4.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
			new ModuleCount(SingleRelayOutputModule.getInstance(), 1),
		    new ModuleCount(DoubleRelayOutputModule.getInstance(), 1),
		    new ModuleCount(ModuleVersion2.getInstance(), 4),
		    new ModuleCount(InterfaceML2PModule.getInstance(), 4),
		    new ModuleCount(FieldbusCommsModule.getInstance(), 1),
		    new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
		    new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1),
		    new ModuleCount(PhysicalFieldbusEthernetModule.getInstance(), 1),
		    new ModuleCount(SerialCommsPhysicalModule.getInstance(), 1),
		    new ModuleCount(SerialCommsModule.getInstance(), 1),
		    new ModuleCount(FieldbusModule2.getInstance(), 1)
		};
	
	/**
	 * Gets the one and only instance of the object.
	 * @return The instance object.
	 */
	public static ExpandableModule getInstance(){
		// The first call creates the instance. Later calls return the same object.
		if(instance == null){
			instance = new BaseModule1pV23();
		}
		return instance;
	}

	/**
	 * Protected constructor for singleton.
	 */
	protected BaseModule1pV23() {

	}

	/**
	 * Gets the module type information.
	 * @return The module type information.
	 */
	@Override
	public BaseModuleType getModuleType() {
		// Shared with the other 1p base versions; getVersion is what tells them apart.
		return BaseModuleType.MM0_1P_BASE_TYPE;
	}

	/**
	 * Gets the version information.
	 * @return The version information.
	 */
	@Override
	public int getVersion() {
		// 0x51 is 81 decimal, the number in ProjectFormatVersion81 and FileFormatV81 used below.
		// Keep the three in step when changing any of them.
		return 0x51;
	}

	/**
	 * Gets the module version information as a string.
	 * @return The module version information as a string.
	 */
	@Override
	public String getVersionString() {
		return "v2.3";
	}

	/**
	 * Gets access to the functions specific to version information.
	 * @return  The version specific functions.
	 */
	@Override
	public FeatureVersions getVersionInformationManager() {
		return ProjectFormatVersion81.getInstance();
	}

	/**
	 * Gets a list which contains every expandable module which can be added to this module.
	 * @return A list which contains every expandable module which can be added to this module.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns the field itself, not a copy, so changes made by a caller are seen by every user
		// of this singleton.
		return listOfExpansionModules;
	}

	/**
	 * Gets the number of allowed RHS expansion modules.
	 * @return The number of allowed RHS expansion modules.
	 */
	@Override
	public int getMaxNumOfRHSExpansionsAllowed() {
		return 1;
	}

	/**
	 * Gets the number of allowed LHS expansion modules.
	 * @return The number of allowed LHS expansion modules.
	 */
	@Override
	public int getMaxNumOfLHSExpansionsAllowed() {
		// 4 matches the per-type count given to ModuleVersion2 and InterfaceML2PModule in the
		// expansion list.
		return 4;
	}

	/**
	 * Gets the number of allowed diagnostic modules.
	 * @return The number of allowed diagnostic modules.
	 */
	@Override
	public int getMaxNumDiagnosticModules() {
		return 1;
	}

	/**
	 * Gets the maximum number of safe outputs allowed for the module.
	 * @return The maximum number of safe outputs allowed for the module.
	 */
	@Override
	public int getMaxNumOfSafeOutputsAllowed() {
		return 1;
	}

	/**
	 * Creates the file format manager for the module.
	 * @param programTableManager Reference to the program table manager which will be populated with information from file format
	 * @param fileFormatBytes The file format bytes
	 * @param p1Bytes The 1p channel bytes
	 * @param tileFormatBytes The Tile format bytes
	 * @return The file format manager
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager programTableManager, byte[] fileFormatBytes, byte[] p1Bytes,
			byte[] tileFormatBytes) {
		// Uses the same V81 format as getVersionInformationManager. The byte arrays are passed on
		// as given.
		return new FileFormatV81(programTableManager, fileFormatBytes, p1Bytes, tileFormatBytes);
	}

	/**
	 * Creates the file format manager for the module.
	 * @param programTableManager Reference to the program table manager which will be populated with information from file format
	 * @return the file format manager.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager programTableManager) {
		return new FileFormatV81(programTableManager);
	}

}
