package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.modulefilters.FeatureSupportChecker;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.List;

/**
 * Interface for Modules which are expandable. This interface defines the methods which deal with expansions of a module. Example: maximum number of expansions allowed on a device, and expanding a device on the right/left hand side.  
  */
public interface ExpandableModule extends HardwareModule2 {

	/**
	 * The base module always shows position "0" as a string.
	 */
	String BASE_MODULE_DISPLAY_POSITION = "0";


	/**
	 * Returns the total expansions that are on the shelf. This can be on the LHS or RHS 
	 *
	 * @return <code>ModuleCount[]</code>
	 */
	public ModuleCount[] getModuleExpansionList();

	

	/**
	 * Returns the Safe Output RHS Expansions alone.
	 *
	 * @return Safe Output RHS Expansion list, <code>ModuleCount[]</code>
	 */
    public ModuleCount[] getSafeOutputExpList();

    /**
     * Returns the maximum number of expansions which can be added to the right
     *
     * @return <code>int</code> maximum number of RHS expansions which can be added
     */
    public int getMaxNumOfRHSExpansionsAllowed();

    
    /**
     * Returns the maximum number of safe expansions that can be added on the right side
     *
     * @return <code>int</code>
     */
    public int getMaxNumOfSafeRHSExpansionsAllowed();

    /**
     * Returns the maximum number of expansions which can be addded to the left
     *
     * @return <code>int</code> maximum number of LHS expansions
     */
    public int getMaxNumOfLHSExpansionsAllowed();

    /**
     * Returns the number of safe expandable outputs allowed on the device (if it is a safe I/O master)
     *
     * @return <code>int</code> maximum number of Safe Expandable Outputs on the module
     */
    public int getMaxNumOfSafeOutputsAllowed();

    /**
     * Returns the maximum number of speed monitoring modules allowed
     *
     * @return <code>int</code> number of speed monitor modules allowed on the device
     */
    public int getMaxNumOfSpeedMonitorsAllowed();

    /**
     * Returns the maximum number of S-TB modules that can be added/connected to the device
     *
     * @return <code>int</code> max number of S-TB modules allowed
     */
    public int getMaxNumberOfSTBusModulesAllowed();
    
    /**
     * Returns the maximum number of M-BX Motion modules that can be added/connected to the device
     *
     * @return <code>int</code> max number of M-BX Motion modules allowed
     */
    public  int getMaxNumOfMBXMotionModulesAllowed();
    
    /**
     * Returns the maximum number of M-BX Relay Out modules that can be added/connected to the device
     *
     * @return <code>int</code> max number of M-BX Relay Out modules allowed
     */
    public int getMaxNumOfMBXRelayOutputModulesAllowed();
    
    /**
     * Returns the maximum number of high-Current module that can be added/connected to the device
     *
     * @return <code>int</code> max number of high-Current modules allowed
     */
    public int getMaxNumberOfHighCurrentModulesAllowed();
    
	
    /**
     * @return the Version Number of this Module
     */
	@Override
	public int getVersion();
		
	/**
	 * Narrows the return type, so every expandable module reports a BaseModuleType.
	 */
	@Override
	public BaseModuleType getModuleType();

	/**
	 * Returns the number of diagnostic modules allowed on the device
	 *
	 * @return Returns the maximum number diagnostic modules allowed
	 */
	public int getMaxNumDiagnosticModules();

	/**
	 * Flag to distinguish standalone PVIS base module. This can also be used to restrict expansions for PVIS module 
	 *  
	 *
	 * @return <code>boolean</code> true for PVIS base module, false otherwise
	 */
	public boolean isPVISBaseModule();

	/**
	 * Overload that also takes the raw image, diagnostic and program data bytes.
	 */
	public com.dravera.ie.mpnoz.fileformat.FileFormatInfo createFileFormatManager(ProgramTableManager table, byte[] imageModule, byte[] diagModule, byte[] pgmData);

	/**
	 * Retrieve the File Format Manager.
	 * 
	 * @param table The current program table timage.
	 * @return The File Format Manager object.
	 */
	public com.dravera.ie.mpnoz.fileformat.FileFormatInfo createFileFormatManager(ProgramTableManager table);

	/**
	 * Return a dummy child module for this expandable module.
	 * 
	 * @return The dummy child module.
	 */
	public IntegratedLinkChildModule getIntegratedLinkDummyModule();

	/**
	 * Several dummy children, where getIntegratedLinkDummyModule returns just one.
	 */
	public List<IntegratedLinkChildModule> getIntegratedLinkDummyModules();
	
	public List<SecChildModule> getSECDummyModules();

	/**
	 * Retrieve the RLOs for this expandable module.
	 * 
	 * @return The RLOs.
	 */
	@Override
	public List<String> getRLOs();

	/**
	 * True when the module holds at least one SEC child module.
	 */
	public boolean containsSECModule();

	public int getMaxNumOfMBXAnalogModulesAllowed();
	
	public int getMaxNumOfPITmodeReadersAllowed();

	/**
	 * Method to check if this module supports a certain feature.
	 */
	default public boolean supportsFeature(final FeatureId mpnozFeature) {
		// Creates a new checker on each call and passes this module to it; implementations may
		// override.
		final FeatureSupportChecker featureSupportChecker = new FeatureSupportChecker();
		return featureSupportChecker.moduleSupportsFeature(this, mpnozFeature);
	}

}
