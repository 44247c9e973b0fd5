package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.fileformat2.FileFormatVersion49;
import com.dravera.ie.mpnoz.fileformat2.FeatureVersions;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.fileformat.FileFormatInfo;
import com.dravera.ie.mpnoz.fileformat.FileFormatV49;

/**
 * BaseModule1pV10 defines a basic 1p base module.
 */
public class BaseModule1pV10 extends BaseModule{

	/**
	 * One shared 1p base module object, handed out by getInstance. Building it fills the expansion
	 * list, which also creates the singleton of every listed module.
	 */
	private static final long serialVersionUID = 2591528059381513513L;
	
	protected static final byte kindOne = 0x01;
	protected static final byte kindZero = 0x00;
	protected static final byte kindOneAlt = 0x01;
	private static BaseModule1pV10 instance = null;
	
	/**
	 * Each entry pairs a module that can be attached with the number allowed. Every type here
	 * allows 1, and no entry has the count of 4 that the later 1p versions give some modules.
	 */
	ModuleCount[] listOfExpansionModules = new ModuleCount[]{
			new ModuleCount(SingleRelayOutputModule.getInstance(), 1),
		    new ModuleCount(DoubleRelayOutputModule.getInstance(), 1),
		    new ModuleCount(FieldbusCommsModule.getInstance(), 1),
		    new ModuleCount(VirtualFieldbusEthernetModule.getInstance(), 1),
		    new ModuleCount(VirtualFieldbusCommsModule.getInstance(), 1),
		    new ModuleCount(SerialCommsModule.getInstance(), 1)
		};
	
	/**
	 * Gets the one and only instance of the object.
	 * @return The instance object.
	 */
	public static ExpandableModule getInstance(){
		// The first call creates the instance. Later calls return the same object.
		if(instance == null){
			instance = new BaseModule1pV10();
		}
		return instance;
	}

	/**
	 * Protected constructor for singleton.
	 */
	protected BaseModule1pV10() {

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
		// 0x31 is 49 decimal, the number in FileFormatVersion49 and FileFormatV49 used below. Keep
		// the three in step when changing any of them.
		return 0x31;
	}

	/**
	 * Gets the module version information as a string.
	 * @return The module version information as a string.
	 */
	@Override
	public String getVersionString() {
		return "v1.0";
	}

	/**
	 * Gets access to the functions specific to version information.
	 * @return  The version specific functions.
	 */
	@Override
	public FeatureVersions getVersionInformationManager() {
		return FileFormatVersion49.getInstance();
	}

	/**
	 * Gets a list which contains every expandable module which can be added to this module.
	 * @return A list which contains every expandable module which can be added to this module.
	 */
	@Override
	public ModuleCount[] getModuleExpansionList() {
		// Returns the field itself, not a copy. A caller that changes an element changes it for
		// every user of this singleton.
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
		// No LHS expansions on this version, while the later 1p versions allow 4.
		return 0;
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
		// Uses the same V49 format as getVersionInformationManager. The three byte arrays are
		// passed on as given.
		return new FileFormatV49(programTableManager, fileFormatBytes, p1Bytes, tileFormatBytes);
	}

	/**
	 * Creates the file format manager for the module.
	 * @param programTableManager Reference to the program table manager which will be populated with information from file format
	 * @return the file format manager.
	 */
	@Override
	public FileFormatInfo createFileFormatManager(ProgramTableManager programTableManager) {
		return new FileFormatV49(programTableManager);
	}

}
