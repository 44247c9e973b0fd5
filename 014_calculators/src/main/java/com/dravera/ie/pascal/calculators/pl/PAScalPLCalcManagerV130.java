/*
 * Computes a safety function's overall PFH and reached PL by walking its subsystems one at a time.
 * Subsystems whose channels hold a single PL/SIL-rated device take PFH and PL straight from the
 * device data. Every other subsystem gets a temporary virtual channel on the SRF, and its
 * components' MTTF and DC terms are summed into shared instance fields. The sums are then turned
 * into a PFH by a standard-specific routine that uses PFHProvider. The accumulators,
 * virtualChannel, architectureMode and projectType live on the one shared instance, so calls must
 * follow this order: reset, add a virtual channel, accumulate, calculate, reset.
 */
package com.dravera.ie.pascal.calculators.pl;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.util.DemandModes;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.PL;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.constants.IProjectConstants;
import com.dravera.ie.pascal.project.constants.PLCalcConstants;
import com.dravera.ie.pascal.project.util.GroupingSubsystemHandler;

import java.util.Iterator;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * This class contains the PL calculations for the DC and PFH based on the algorithm of PAScal V1.3.0
 */
public class PAScalPLCalcManagerV130 implements IProjectConstants, PLCalcConstants 
{
	/**
	 * Created lazily by getSingleton, so every caller works on the same accumulator fields below.
	 */
	private static PAScalPLCalcManagerV130 instance = null;
	
	/**
	 * Sum of 1/MTTF over the non-fault-excluded components of a single-channel subsystem; its
	 * inverse is the channel MTTF. Example: MTTFs 50 and 200 give 0.02 + 0.005 = 0.025, which is
	 * an MTTF of 40.
	 */
	private double singleChannelRate = 0.0d;
	/**
	 * Sum of DC*100/MTTF over single-channel components with a positive DC; paired with
	 * failureRateSum in calculateDC_PerChannel.
	 */
	private double singleChannelDiagnosticSum = 0.0d;
	/**
	 * Sum of 1/MTTF for every non-fault-excluded single-channel component; it is the denominator
	 * partner of singleChannelDiagnosticSum.
	 */
	private double failureRateSum = 0.0d;
	/**
	 * Per-channel rate sums for the redundant modes 3 and 4; channel2Rate is filled the same way
	 * for channel 2.
	 */
	private double channel1Rate = 0.0d;
	private double channel2Rate = 0.0d;
	/**
	 * Pooled DC*100/MTTF sum over both channels of a redundant subsystem; redundantRateSum is its
	 * pooled 1/MTTF partner.
	 */
	private double redundantDiagnosticSum;
	private double redundantRateSum;
	/**
	 * Virtual channel of the subsystem being processed. addVirtualChannel sets it and
	 * resetAccumulators nulls it. The accumulate and calculate methods write their results into
	 * it.
	 */
	private VirtualChannel virtualChannel;
	//1 = single virtual, 2 = single virtual with test, 3 = dual virtual, 4 = dual virtual mechanical
	private int architectureMode = 0;
	
	/**
	 * Set at the start of updatePFHOfSRF_NEW from the SRF's container and cleared at its end;
	 * calculateSubsystemPFH reads the project standard from it.
	 */
	private ProjectType projectType;
	
	/**
	 * LOGGER instance
	 */
	private final ApplicationLogger LOGGER = ApplicationLogger.getLogger(PAScalPLCalcManagerV130.class);

	/*
	 * Package-private constructor
	 */
	PAScalPLCalcManagerV130()
	{
	}

	/**
	 * Get the Singleton instance of this class
	 * @return the singleton instance
	 */
	public static PAScalPLCalcManagerV130 getSingleton()
	{
		// The first call creates the instance and later calls return that same object.
		if (instance == null)
			instance = new PAScalPLCalcManagerV130();
		return instance;
	}

	/**
	 * The method calculates the DC and PL based on algorithm of PAScal 1.3.0
	 * @param srfpl
	 */
	public void updatePFHOfSRF_NEW(SRFTypePL srfpl) 
	{
		// Results are rebuilt from scratch. Accumulators, earlier virtual channels and the reached
		// PL are cleared first so a previous run leaves nothing behind. Each subsystem then adds
		// its PFH to accumulatedPFH, and the SRF's PL is lowered step by step through
		// PLTargetProvider.getReachedPL.
		LOGGER.logDebug("updatePFHofSRF_NEW : START");		
		//Check whether the SRF is null or not
		if (null == srfpl)
			return;
		
		//Reset accumulators
		resetAccumulators();

		//Cleanup the temporary virtual channels
		if (!srfpl.getVirtualChannels().isEmpty())
			srfpl.getVirtualChannels().clear();

		//Cleanup the Reached PL
		srfpl.setPL("");

		//Get the project
		if (srfpl.eContainer() != null)
		{
			// projectType is only assigned when the container is a ProjectType;
			// calculateSubsystemPFH depends on it.
			if (srfpl.eContainer() instanceof ProjectType)
				projectType = (ProjectType)srfpl.eContainer();
		}

		//Accumulate the PFHs of all SubSystems in the ProjectSRF
		double accumulatedPFH = 0.0d;

		//Iterate all SubSystems of the ProjectSRF.
		for (Iterator subSystemIterator = srfpl.getSRP().iterator(); subSystemIterator.hasNext();) 
		{
			//Done with subsystem by subsystem calculation
			ConfiguredComponentType componentFromChannel1 = null;
			// Stays null for a one-channel subsystem or an empty channel 2.
			ConfiguredComponentType componentFromChannel2 = null;
	
			// Stays null unless the subsystem reports "Two" channels; it is passed on to
			// calculateDualChannelMechanical.
			EList<ConfiguredComponentType> configuredComponentListFromChannel2 = null;	

			//Get the current SubSystem
			SRPTypePL currentSubsystem = (SRPTypePL) subSystemIterator.next();

			// An empty subsystem adds no PFH and gets no virtual channel.
			if (currentSubsystem.getConfiguredComponent().isEmpty()) 
			{
				LOGGER.logDebug("updatePFHofSRF_NEW : Subsystem empty. Nothing to calculate. Continue to the next subsystem");
				continue;
			}

			// Compared exactly with "Two" here and case-insensitively with "One" further down; any
			// other value takes the dual-channel mechanical path.
			final String numberOfChannels = currentSubsystem.getNumberOfcomponents();

			//Get Channel1 of current subsystem
			Channel subSystemChannel1 = currentSubsystem.getChannel("1");
			// Only the first component of each channel feeds the internal-diagnostics test and the
			// architecture-mode choice; the whole list is accumulated later.
			EList<ConfiguredComponentType> configuredComponentListFromChannel1 = subSystemChannel1.getConfiguredComponent();
			if(!configuredComponentListFromChannel1.isEmpty())
				componentFromChannel1 = configuredComponentListFromChannel1.get(0);


			//Get Channel2 of current subsystem			
			if (numberOfChannels.equals("Two")) 
			{
				// Channel 2 is looked up only for two-channel subsystems.
				Channel subSystemChannel2 = currentSubsystem.getChannel("2");
				configuredComponentListFromChannel2 = subSystemChannel2.getConfiguredComponent();
				//Get ConfiguredComponent from channel2
				if(!configuredComponentListFromChannel2.isEmpty())
					componentFromChannel2 = configuredComponentListFromChannel2.get(0);
			}

			//Check for Internal diagnostics for subsystem PL Calculation
			if (!GroupingSubsystemHandler.isMultipleComponentsInSubsystemChannels(currentSubsystem)
					&& ((componentFromChannel1 != null && componentFromChannel1
					.getDeviceType().isPLSIL())
					|| (componentFromChannel2 != null && componentFromChannel2
					.getDeviceType().isPLSIL()))) 
			{
				// Taken when no channel holds more than one component and at least one first
				// component is PL/SIL rated. The device's own PFHD and PL are used, and no virtual
				// channel is built.
				LOGGER.logDebug("updatePFHofSRF_NEW : 3 Internal Diagnostics");										
				// continue skips both the virtual channel and the fault-exclusion branch for this
				// subsystem.
				accumulatedPFH += calculateInternalDiagnosticsPFH(srfpl, componentFromChannel1, componentFromChannel2);					
				continue;
			}

			//Add a Temporary Virtual Channel under this SRF.
			addVirtualChannel(srfpl);

			//Add the current subsystem in the virtual channel
			virtualChannel.setSubsystem(currentSubsystem);

			//Subsystem with single component
			if (currentSubsystem.getNumberOfcomponents().equalsIgnoreCase("One")) 
			{
				// One-component subsystems pick mode 1, 2 or 3 from the category. All others use
				// mode 4, and each channel is accumulated on its own.
				calculateSubsystemChannel(componentFromChannel1, subSystemChannel1, currentSubsystem);			
			} 
			else 
			{
				//Handle DualChannel Mechanical Architecture Mode
				calculateDualChannelMechanical(configuredComponentListFromChannel1, configuredComponentListFromChannel2);				
			}

			//Check for Fault exclusion
			if (!currentSubsystem.allComponentsFaultExcluded()) 
			{
				//Calculate the PFHd
				accumulatedPFH += calculateSubsystemPFH(srfpl);
			}
			else 
			{
				// With every component fault excluded, no PFH is added and the reached PL comes
				// from the lowest component PL. The reset is done here because
				// calculateSubsystemPFH, which resets otherwise, is skipped.
				updateReachedPL(currentSubsystem, srfpl);
				resetAccumulators();
			}
		}

		/**
		 * Finally update overall PFH of the SRF.
		 */
		try 
		{
			// The sum goes through the locale-aware formatter and parser so the stored PFH keeps
			// ten decimal places. If either step throws, the unrounded sum is stored and the
			// exception is logged.
			srfpl.setSrfPFH(InternationalFormat.getDoubleValue(InternationalFormat.formatTenDecimalPlaces(accumulatedPFH)));
		} catch (Exception e) 
		{
			srfpl.setSrfPFH(accumulatedPFH);
			e.printStackTrace();
			PilzCommonPlugin.getDefault().log(e);
		}
		// The project reference is dropped so the shared instance holds no project between calls.
		projectType = null;		

		// Logs the stored values, so the rounded PFH is shown.
		LOGGER.logDebug(new StringBuilder("OVERALL PFH: ").append(srfpl.getSrfPFH()).toString());
		LOGGER.logDebug(new StringBuilder("REACHED PL: ").append(srfpl.getReachedValue()).toString());
	}

	/**
	 * This function will update SRF Reached PL if Fault exclusion is checked
	 * @param currentSubsystem
	 * @param srfpl
	 */
	private void updateReachedPL(SRPTypePL currentSubsystem, SRFTypePL srfpl) 
	{
		// Walks every component in every channel and keeps the PL with the smallest getValue().
		// PL_NA is used when the subsystem has no components at all.
		PL chScl = null;

		for (Iterator<Channel> iterator = currentSubsystem.getChannel().iterator(); iterator.hasNext();) 
		{
			EList<ConfiguredComponentType> configuredComponent = iterator.next().getConfiguredComponent();

			for (Iterator<ConfiguredComponentType> iterator2 = configuredComponent.iterator(); iterator2.hasNext();) 
			{
				ConfiguredComponentType element = iterator2.next();
				PL currentScl = element.getDeviceType().getPL();				
				// The strict comparison keeps the first PL met when two values are equal.
				if (chScl == null || currentScl.getValue() < chScl.getValue())
					chScl = currentScl;
			}
		}
		if (chScl == null)
			chScl = PL.PL_NA;

		// The virtual channel takes this PL, and the SRF PL becomes the result of combining it
		// with the SRF's current PL.
		virtualChannel.setPL(chScl.getStringValue()); //for fault exclude PL will come in the sub-system level
		srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), virtualChannel.getPL()));
	}

	/**
	 * This function will create a new virtual constructed chanel for calculating PFH of subsystem
	 * @param componentFromChannel1
	 * @param subSystemChannel1
	 * @param currentSubsystem
	 */
	private void calculateSubsystemChannel(ConfiguredComponentType componentFromChannel1, Channel subSystemChannel1, SRPTypePL currentSubsystem) 
	{
		//Calculate here the MTTF and DC
		boolean accumulateSingle = true;
		// Set only in mode 3, where each channel-1 component also gets a clone in the virtual
		// channel as its channel-2 twin.
		boolean isDualChannelComponent = false;

		setArchitectureMode(componentFromChannel1, currentSubsystem);

		// Modes 3 and 4 use the redundant accumulators and modes 1 and 2 use the single-channel
		// ones. In practice setArchitectureMode has just set 1, 2 or 3.
		accumulateSingle = (architectureMode == 4 || architectureMode == 3)?false : true;
		isDualChannelComponent = (architectureMode == 3)? true : false;

		/*
		 * Subsystem with one component. Check for fault exclusion. accumulate MTTF and DC
		 * 
		 */
		for (Iterator<ConfiguredComponentType> iterator3 = subSystemChannel1.getConfiguredComponent().iterator(); iterator3.hasNext();) 
		{				
			// Every component, fault excluded or not, is added to the virtual channel.
			// Single-channel accumulation then skips fault-excluded components entirely. Redundant
			// accumulation still adds their MTTF to both channel rates but leaves them out of the
			// DC sums.
			ConfiguredComponentType currentComponent = iterator3.next();

			//Add the component in the temporary virtual channel
			addComponentsToVirtualChannel(currentComponent, isDualChannelComponent);

			if (accumulateSingle)
				accumulateSingleChannelMTTF(currentComponent); //Accumulate the MTTF for single component			
			else  				
				accumulateRedundantMTTF(currentComponent); //accumulate the MTTFs just like it will be used in a redundant system
		}
	}

	/**
	 * Set architecture mode based on categories
	 * @param componentFromChannel1
	 * @param currentSubsystem
	 */
	private void setArchitectureMode(ConfiguredComponentType componentFromChannel1,	SRPTypePL currentSubsystem) 
	{
		boolean isCat_B_OR_1_OR_2;
		// The starting guess comes from the channel-1 component. A category set on the subsystem
		// overrides it.
		isCat_B_OR_1_OR_2 = componentFromChannel1.isSingleChannelArchitecture();

		if (currentSubsystem.isSetCategory()) 
		{				
			// NA, B, 1 and 2 count as single channel, and any other set category counts as dual
			// channel.
			if (currentSubsystem.getCategory().equals(Category.CAT_NA.getStringValue()) 
					|| currentSubsystem.getCategory().equals(Category.CAT_B.getStringValue()) 
					|| currentSubsystem.getCategory().equals(Category.CAT_1.getStringValue()) 
					|| currentSubsystem.getCategory().equals(Category.CAT_2.getStringValue())) 
			{
				isCat_B_OR_1_OR_2 = true;
			} 
			else 
			{								
				//Handle Dual channel calculations and fault exclusion
				isCat_B_OR_1_OR_2 = false;
			}
		}

		/*
		 * Check for the Architecture
		 */
		if (isCat_B_OR_1_OR_2) 
		{
			//Check here for the complete subsystem whether it has got CAT.2
			if (isSingleChannelSubsystem(currentSubsystem)) 
			{
				// Mode 2 is chosen when every component of the subsystem is Category 2 or fault
				// excluded; it is later passed to PFHProvider as the Cat-2-only flag.
				LOGGER.logDebug("updatePFHofSRF_NEW : 4 SINGLE_VIRTUAL_TEST");
				architectureMode = 2;
			} 
			else 
			{
				LOGGER.logDebug("updatePFHofSRF_NEW : 5 SINGLE_VIRTUAL");
				// Mode 1 means a plain single channel with at least one component that is neither
				// Category 2 nor fault excluded.
				architectureMode = 1;
			}
		} 
		else 
		{
			LOGGER.logDebug("updatePFHofSRF_NEW : 7 DUAL_VIRTUAL");
			// Mode 3: the single component stands for both channels through
			// accumulateRedundantMTTF and a cloned channel-2 entry.
			architectureMode = 3; //Dual Channel Connection based Architecture
		}
	}
	
	/**
	 * Dual Channel Mechanical Architecture Mode
	 * @param configuredComponentListFromChannel1
	 * @param configuredComponentListFromChannel2
	 */
	private void calculateDualChannelMechanical(EList<ConfiguredComponentType> configuredComponentListFromChannel1, 
			EList<ConfiguredComponentType> configuredComponentListFromChannel2) 
	{	
		LOGGER.logDebug("updatePFHofSRF_NEW : 8 DUAL_VIRTUAL_MECH");
		// Mode 4 is used for every subsystem not reported as "One". Channel 1's list is walked
		// first, then channel 2's.
		architectureMode = 4;
		// Accumulate the MTTF values
		calculateDualChannelComponents(configuredComponentListFromChannel1, true);
		// The same walk with accumulateChan1 false, so its rates go into channel2Rate.
		calculateDualChannelComponents(configuredComponentListFromChannel2, false);
	}

	/**
	 * In each call only one local variable is filled and the other stays null.
	 * accumulateChannelPair therefore adds to exactly one channel, the one selected by
	 * accumulateChan1.
	 */
	private void calculateDualChannelComponents(
			EList<ConfiguredComponentType> configuredComponentListFromChannel1,
			boolean accumulateChan1) 
	{
		ConfiguredComponentType componentFromChannel1 = null;
		ConfiguredComponentType componentFromChannel2 = null;
		
		for (Iterator<ConfiguredComponentType> iterator3 = configuredComponentListFromChannel1
				.iterator(); iterator3.hasNext();) 
		{
			ConfiguredComponentType currentComponent = iterator3.next();
			if (accumulateChan1)
				componentFromChannel1 = currentComponent;
			else 
				componentFromChannel2 = currentComponent;
			
			// Non-fault-excluded components are accumulated one by one. Fault-excluded ones are
			// skipped unless the whole list is fault excluded; then the first one is accumulated
			// once and the loop stops. Example: [FE, FE] adds the first only, while [FE, plain]
			// adds only the plain one.
			if (!currentComponent.getDeviceType().isFaultExclusion()) 
			{
				// Add the component in the temporary virtual channel
				addComponentsToVirtualChannel(currentComponent, false);
				accumulateChannelPair(componentFromChannel1, componentFromChannel2);
			}
			else 
			{
				if (areAllFaultExcluded(configuredComponentListFromChannel1)) 
				{
					addComponentsToVirtualChannel(currentComponent, false);
					accumulateChannelPair(componentFromChannel1, componentFromChannel2);
					// break keeps an all-excluded channel from counting more than once.
					break;
				}
			}
		}
	}
		
	private boolean areAllFaultExcluded(EList<ConfiguredComponentType> configuredComponentListFromChannel1) 
	{
		// Returns true for an empty list.
		for (Iterator<ConfiguredComponentType> componentIterator = configuredComponentListFromChannel1.iterator(); componentIterator.hasNext();) 
		{
			ConfiguredComponentType componentType = componentIterator.next();
			if (!componentType.getDeviceType().isFaultExclusion())
				return false;
		}
		return true;
	}

	/**
	 * This function checks whether it is a single channel subsystem
	 * @param subsystem
	 * @return boolean
	 */
	private boolean isSingleChannelSubsystem(SRPTypePL subsystem) 
	{
		// Returns true when every component of the subsystem is marked Category 2 or fault
		// excluded, and also when the subsystem has no components.
		for (Iterator iterator = subsystem.getConfiguredComponent().iterator(); iterator.hasNext();) 
		{
			ConfiguredComponentType ccType = (ConfiguredComponentType) iterator.next();
			if (!ccType.isIsCategory2() && !ccType.getDeviceType().isFaultExclusion()) 
				return false;			
		}
		return true;
	}

	/**
	 * This function will accumulate the MTTFs of the components just like it is used in a single channel
	 * @param component
	 */
	private void accumulateSingleChannelMTTF(ConfiguredComponentType component) 
	{
		// Fault-excluded components add nothing. For the others, PLCalculator's MTTF is stored on
		// the component. 1/MTTF goes into singleChannelRate when the MTTF is nonzero and always
		// into failureRateSum, and DC*100/MTTF is added when DC is positive. Example: MTTF 50 and
		// DC 0.9 add 0.02 to the rate and 1.8 to the DC sum.
		double pfhd = 0.0d;
		double diagnosticCoverage = 0d;			

		if (!component.getDeviceType().isFaultExclusion()) 
		{
			double value = PLCalculator.getSingleton().calculateMTTF(component);
			component.setCalculatedMTTFd(value);

			if (value != 0d) 
				singleChannelRate += 1 / value;

			// A DC set on the parent subsystem replaces the component's own DC.
			diagnosticCoverage = component.getDiagnosticCoverage();
			if (component.getParentSRP().isSetSrpDiagnosticCoverage()) 
				diagnosticCoverage = component.getParentSRP().getSrpDiagnosticCoverage();					

			if (diagnosticCoverage > 0) 
				singleChannelDiagnosticSum += ((diagnosticCoverage * 100) / value);					

			// This sum becomes the denominator used in calculateDC_PerChannel.
			failureRateSum += (1.0d / value);
		}
	}


	/**
	 * This function will accumulate the MTTF's of the components just like it is used in a redundant system
	 * @param componentFromChannel1
	 */
	private void accumulateRedundantMTTF(ConfiguredComponentType componentFromChannel1)
	{
		// One component stands for both channels. Its rate goes into channel1Rate and channel2Rate
		// alike, and its DC term and rate are each added twice to the pooled sums, matching the
		// cloned channel-2 entry. Example: MTTF 100 and DC 0.99 add 0.01 to each channel, 1.98 to
		// redundantDiagnosticSum and 0.02 to redundantRateSum.
		double pfhd = 0.0d;
		double diagnosticCoverage = 0d;
		
		double value = PLCalculator.getSingleton().calculateMTTF(componentFromChannel1);
		// The channel rates are added before the fault-exclusion check, so fault-excluded
		// components still count here whenever their MTTF is nonzero.
		if (value != 0d) 
		{
			channel1Rate += 1 / value;
			channel2Rate += 1 / value;
			componentFromChannel1.setCalculatedMTTFd(value);
		}

		if (!componentFromChannel1.getDeviceType().isFaultExclusion()) 
		{
			diagnosticCoverage = componentFromChannel1.getDiagnosticCoverage();
			if (componentFromChannel1.getParentSRP().isSetSrpDiagnosticCoverage()) 
				diagnosticCoverage = componentFromChannel1.getParentSRP().getSrpDiagnosticCoverage();					

			if (diagnosticCoverage != 0) 
			{
				redundantDiagnosticSum += ((diagnosticCoverage * 100d) / value);
				redundantDiagnosticSum += ((diagnosticCoverage * 100d) / value);
			}

			redundantRateSum += (1.0d / value);
			redundantRateSum += (1.0d / value);
		}
	}

	/**
	 * Channel 1 is handled before channel 2, and a null argument is simply skipped by
	 * accumulateChannelMTTF.
	 */
	private void accumulateChannelPair(ConfiguredComponentType componentFromChannel1, ConfiguredComponentType componentFromChannel2) 
	{
		accumulateChannelMTTF(componentFromChannel1, true);
		accumulateChannelMTTF(componentFromChannel2, false);
	}
	
	/**
	 * This function will accumulate the MTTFds, failure rates and diagnostic coverages of components, just like it is used in a redundant system
	 * @param componentFromChannel2
	 * @param channel1
	 */
	private void accumulateChannelMTTF(ConfiguredComponentType componentFromChannel2, boolean channel1) 
	{
		// For a fault-excluded component, the MTTF from PLCalculator is replaced by 5000 and
		// stored on the component. That gives a channel rate of 1/5000 = 0.0002, but the component
		// adds nothing to the pooled DC and rate sums.
		double pfhd = 0.0d;
		double diagnosticCoverage = 0d;		
		
		if (componentFromChannel2 != null) 
		{
			double value = PLCalculator.getSingleton().calculateMTTF(componentFromChannel2);
			if(componentFromChannel2.getDeviceType().isFaultExclusion())
				value = 5000.0d;
			componentFromChannel2.setCalculatedMTTFd(value);

			if (value != 0d) 
			{
				// The boolean picks which per-channel rate receives this component.
				if (channel1)				
					channel1Rate += 1 / value;
				else
					channel2Rate += 1 / value;
			}

			if (!componentFromChannel2.getDeviceType().isFaultExclusion()) 
			{
				diagnosticCoverage = componentFromChannel2.getDiagnosticCoverage();
				if (componentFromChannel2.getParentSRP().isSetSrpDiagnosticCoverage()) 
					diagnosticCoverage = componentFromChannel2.getParentSRP().getSrpDiagnosticCoverage();					

				// Both channels feed the same pooled DC sums, so the DC is computed once for the
				// channel pair.
				if (diagnosticCoverage != 0) 
					redundantDiagnosticSum += ((diagnosticCoverage * 100d) / value);	

				redundantRateSum += (1.0d / value);
			}
		}
	}
	
	/**
	 * This function performs the calculation of internal diagnostics PFH
	 * @param srfpl
	 * @param componentFromChannel1
	 * @param componentFromChannel2
	 */
	private double calculateInternalDiagnosticsPFH(SRFTypePL srfpl, ConfiguredComponentType componentFromChannel1, ConfiguredComponentType componentFromChannel2)
	{		
		// Fault-excluded components are dropped first. If none are left, the PFH is 0 and the SRF
		// PL is untouched. With one left, its device PFHD is the result and its PL lowers the SRF
		// PL. With two, both PLs lower the SRF PL and the larger PFHD is used. Example: 2e-8 and
		// 5e-8 give 5e-8 from channel 2.
		double pfhd = 0.0d;
		int numberOfChannels = 1;
		ConfiguredComponentType channelComponent = null;
		//Check whether the component in channel 1 or channel 2 or both is fault exclude
				if (componentFromChannel1 != null && componentFromChannel1.getDeviceType().isFaultExclusion())
				{ 
					componentFromChannel1 = null;
				}

				if (componentFromChannel2 != null && componentFromChannel2.getDeviceType().isFaultExclusion())
				{ 
					componentFromChannel2 = null;
				}

				// Returns 0 when both channels are empty or fault excluded.
				if (componentFromChannel1 == null && componentFromChannel2 == null)	return pfhd; //No components			
				if (componentFromChannel1 != null && componentFromChannel2 != null) numberOfChannels = 2;

				if (numberOfChannels == 1) 
				{
					if (componentFromChannel1 != null) 
						channelComponent = componentFromChannel1;
					else if (componentFromChannel2 != null) 
						channelComponent = componentFromChannel2;

					// A device PL with no string value leaves the SRF PL unchanged.
					String scl = channelComponent.getDeviceType().getPL().getStringValue();
					if (scl != null) 
						srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), scl));
					pfhd = pfhd + channelComponent.getDeviceType().getPFHD();

					channelComponent.setPfhd(pfhd);				

					return pfhd;
				} 
				else 
				{
					//checking component from both channels
					componentFromChannel1.setDisplayInGraph(false);
					componentFromChannel2.setDisplayInGraph(false);

					double pfhd1 = componentFromChannel1.getDeviceType().getPFHD();
					componentFromChannel1.setPfhd(pfhd1);					

					String scl1 = componentFromChannel1.getDeviceType().getPL().getStringValue();
					String scl2 = componentFromChannel2.getDeviceType().getPL().getStringValue();

					if (scl1 != null && scl2 != null)
					{
						srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), scl1));
						srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), scl2));
					} 
					else 
					{
						if (scl1 != null) 
						{
							srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), scl1));
						} 
						else if (scl2 != null) 
						{
							srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), scl2));
						}
					}

					double pfhd2 = componentFromChannel2.getDeviceType().getPFHD();
					componentFromChannel2.setPfhd(pfhd2);
					
					// On equal PFHD values, channel 1 is the one used and shown.
					if (pfhd1 < pfhd2) 
					{						
						pfhd = pfhd2;
						componentFromChannel2.setDisplayInGraph(true);													
						componentFromChannel2.setPfhd(pfhd);
						// The shown component carries both names, joined as "channel1 / channel2",
						// so the graph shows one entry for the pair.
						componentFromChannel2.setDisplayNamesInGraph(
								new StringBuffer().append(componentFromChannel1.getName())												
								.append(" / ")
								.append(componentFromChannel2.getName())
								.toString());
					} 
					else 
					{						
						pfhd = pfhd1;
						componentFromChannel1.setDisplayInGraph(true);							
						componentFromChannel1.setPfhd(pfhd);
						componentFromChannel1.setDisplayNamesInGraph(
								new StringBuffer().append(componentFromChannel1.getName())												
								.append(" / ")
								.append(componentFromChannel2.getName())												
								.toString());
					}
				}		
		return pfhd;
	}

	/**
	 * This function adds a new virtual channel in the SRF
	 * @param srfpl
	 */
	private void addVirtualChannel(SRFTypePL srfpl) 
	{		
		// The new channel is created through the EMF factory, appended to the SRF and made the
		// target of all later accumulation. The next updatePFHOfSRF_NEW call clears these channels
		// again.
		virtualChannel = ProjectFactory.eINSTANCE.createVirtualChannel();
		srfpl.getVirtualChannels().add(virtualChannel);		
	}

	/**
	 * Adds the component itself and, for a mode-3 subsystem, an EcoreUtil copy of it. The copy is
	 * marked as channel "2", keeps the display number and links back to the original, so the PFH
	 * routines give it channel2Rate's MTTF.
	 */
	private void addComponentsToVirtualChannel(ConfiguredComponentType component, boolean isDualComponent) 
	{
		//Make a list of components that the current virtual channel contains
		if (component != null)		
			virtualChannel.getComponents().add(component);
			
		// The clone is only made when the single component stands for both channels.
		if (isDualComponent) 
		{
			ConfiguredComponentType cloneComponent = EcoreUtil.copy(component);
			cloneComponent.setChannelNo("2");
			cloneComponent.setDisplayNumber(component.getDisplayNumber());
			cloneComponent.setOriginalComponent(component);
			virtualChannel.getComponents().add(cloneComponent);
		}
	}

	/**
	 * A project whose standard equals the PL_3 literal uses the PL3 routine. Every other standard
	 * uses the PL2 routine, and only the PL_2 literal turns on its MTTF cap of 100.
	 */
	private double calculateSubsystemPFH(SRFTypePL srfpl)
	{	
		double pfh = 0.0d;
		//Get the Standard of the Project
		String standard = projectType.getProjectStandard().getStandard();

		boolean pl2Project = standard.equals(PLStandards.PL_2.getLiteral());
		boolean pl3Project = standard.equals(PLStandards.PL_3.getLiteral());

		if (pl3Project)
		{ 			
			pfh  = calculatePFHForPL3(srfpl);
		} 
		else 
		{ 
			pfh = calculatePFHForPL2(srfpl, pl2Project);			
		}

		return pfh;
	}

	/**
	 * Adds a single-channel PFH and a redundant PFH when each has data, and fills the virtual
	 * channel's MTTFd, DC, category, PFH and PL. The SRF PL is lowered unless every component is
	 * fault excluded. The final reset also nulls virtualChannel.
	 */
	private double calculatePFHForPL2(SRFTypePL srfpl, boolean pl2Project) 
	{
		double pfh  = 0.0d;
		double pfhd = 0.0d;
		double diagnosticCoverage = 0.0d;
		// In PL_2 projects an MTTF above 100 is replaced by rate 0.01, which is an MTTF of exactly
		// 100. Example: a rate sum of 0.004 means an MTTF of 250, which becomes 100.
		if (singleChannelRate != 0.0d) 
		{
			//In PL2 projects limit the MTTF to 100
			if ((1/singleChannelRate) > 100.0d && pl2Project) 
				singleChannelRate = 0.01d;		

			// Mode 2 is passed to PFHProvider as the Cat-2-only flag.
			boolean isSingleChannelSubsystemWithCat2Only = (architectureMode == 2);
			double singleChannelMTTF = 1 / singleChannelRate;
			virtualChannel.setChannel1_MTTFd(singleChannelMTTF);

			diagnosticCoverage = PLCalculator.getSingleton().calculateDC_PerChannel(singleChannelDiagnosticSum, failureRateSum);
			virtualChannel.setDc(diagnosticCoverage);
			virtualChannel.setMTTFd(singleChannelMTTF);

			// The subsystem's category is passed when set; otherwise PFHProvider gets null.
			Category category = null;
			if(virtualChannel.getSubsystem() != null && virtualChannel.getSubsystem().isSetCategory())
				category = Category.getByStringValue(virtualChannel.getSubsystem().getCategory());
			virtualChannel.setCategory(PFHProvider.determineCategory(singleChannelMTTF, diagnosticCoverage, false, 
					isSingleChannelSubsystemWithCat2Only, category));		

			pfhd = PFHProvider.determinePFH(singleChannelMTTF, diagnosticCoverage, false, isSingleChannelSubsystemWithCat2Only, 
					true, category, false);
			pfh += pfhd;
		} 

		// The per-channel MTTFs shown on the virtual channel follow the same cap of 100 in PL_2
		// projects.
		if (channel1Rate != 0.0d) 
		{
			//In PL2 projects limit the MTTF to 100
			if ((1 / channel1Rate) > 100.0d && pl2Project)
				channel1Rate = 0.01d;

			virtualChannel.setChannel1_MTTFd(1 / channel1Rate);			
		}

		if (channel2Rate != 0.0d) 
		{
			//In PL2 projects limit the MTTF to 100
			if ((1 / channel2Rate) > 100.0d && pl2Project)					
				channel2Rate = 0.01d;				

			virtualChannel.setChannel2_MTTFd(1 / channel2Rate);
		}

		// The redundant PFH needs both channels. calculateRedundantChannelsMTTF combines the two
		// channel MTTFs, and the DC comes from the pooled sums.
		if (channel1Rate != 0.0d && channel2Rate != 0.0d) 
		{
			//Calculate for the coupled channel
			double calculatedRedundantMTTF = PLCalculator.getSingleton().calculateRedundantChannelsMTTF((1 /channel1Rate), (1/channel2Rate) );					
			diagnosticCoverage = PLCalculator.getSingleton().calculateDC_PerChannel(redundantDiagnosticSum, redundantRateSum);
			
			if (calculatedRedundantMTTF != 0.0d) 
			{
				Category category = null;
				if(virtualChannel.getSubsystem() != null && virtualChannel.getSubsystem().isSetCategory())
					category = Category.getByStringValue(virtualChannel.getSubsystem().getCategory());
				pfhd = PFHProvider.determinePFH(calculatedRedundantMTTF,	diagnosticCoverage,	true, false, true, category, false);
				pfh += pfhd;
			}

			// Only a purely redundant subsystem takes its headline MTTFd, DC and category from the
			// combined values; otherwise the single-channel values set above remain.
			if (singleChannelRate == 0.0d) 
			{
				virtualChannel.setMTTFd(calculatedRedundantMTTF);
				virtualChannel.setDc(diagnosticCoverage);

				if (calculatedRedundantMTTF != 0.0d) 
				{
					Category category = null;
					if(virtualChannel.getSubsystem() != null && virtualChannel.getSubsystem().isSetCategory())
						category = Category.getByStringValue(virtualChannel.getSubsystem().getCategory());
					virtualChannel.setCategory(PFHProvider.determineCategory(calculatedRedundantMTTF, diagnosticCoverage, true, false, category));
				}
			}
		}

		//Fault exclusion calculation
		boolean allFaultExclude = true;		

		// Fault-excluded entries are skipped. The others get a channel MTTFd chosen by their
		// channel number and the mode, and any such entry marks the subsystem as not fully fault
		// excluded.
		for (Iterator tempVCComponentsIterator = virtualChannel.getComponents().iterator(); tempVCComponentsIterator.hasNext();) 
		{
			ConfiguredComponentType component = (ConfiguredComponentType) tempVCComponentsIterator.next();

			//See whether the Component is fault excluded or not
			if (component.getDeviceType().isFaultExclusion()) continue;

			allFaultExclude = false;
			if (component.getChannelNo() != null && !"".equals(component.getChannelNo())) 
			{
				if (component.getChannelNo().equalsIgnoreCase("1") && 
						(architectureMode == 1 || architectureMode == 2)) 
				{
					component.setChannelMTTFd(1 / singleChannelRate);
				} 
				else if (component.getChannelNo().equalsIgnoreCase("1") && 
						(architectureMode == 3 || architectureMode == 4)) 
				{
					component.setChannelMTTFd(1 / channel1Rate);
				} 
				else if (component.getChannelNo().equalsIgnoreCase("2")) 
				{
					// Channel-2 entries, meaning mode-3 clones or mode-4 channel-2 components, get
					// channel2Rate's MTTF, and their calculated MTTFd is filled in when it is
					// still zero.
					component.setChannelMTTFd(1 / channel2Rate);
					if (component.getCalculatedMTTFd() == 0d) 
						component.setCalculatedMTTFd(PLCalculator.getSingleton().calculateMTTF(component));
				}
			}
		}

		virtualChannel.setPfhD(pfh);
		// The PL is derived from the summed PFH of this subsystem alone.
		virtualChannel.setPL(PLTargetProvider.getPotentialPLValue(pfh));
		if(!allFaultExclude) 
			srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), virtualChannel.getPL()));

		// Resetting here keeps this subsystem's sums out of the next one.
		resetAccumulators();
		return pfh;
	}	

	/**
	 * Caps the MTTF at 2500 (rate 0.0004). If PFHProvider reports Cat 4 not possible, the MTTF is
	 * capped again at 100. Example: 4000 becomes 2500, then 100; 300 stays 300, then becomes 100;
	 * 80 is never changed.
	 */
	private double calculatePFHForPL3(SRFTypePL srfpl) 
	{		
		double pfh  = 0.0d;
		double pfhd = 0.0d;
		double diagnosticCoverage = 0.0d;
		//PL3 project. Calculate the PFH
		//IMP NOTE: Single channel mode is the ONLY SAFETY ARCHITECTURE!
		if (singleChannelRate != 0.0d) 
		{
			String category = null;

			// Rate 0.0004 is 1/2500, and this exact literal lets the check below recognise a
			// capped value.
			if ((1 / singleChannelRate) > 2500.0d) 
				singleChannelRate = 0.0004d;

			//determine the architecture mode
			boolean isSingleChannelSubsystemWithCat2Only = (architectureMode == 2);

			double singleChannelMTTF = 1 / singleChannelRate;
			virtualChannel.setChannel1_MTTFd(singleChannelMTTF);

			diagnosticCoverage = PLCalculator.getSingleton().calculateDC_PerChannel(singleChannelDiagnosticSum, failureRateSum);
			virtualChannel.setDc(diagnosticCoverage);
			virtualChannel.setMTTFd(singleChannelMTTF);

			Category pl3Category = null;
			if (virtualChannel.getSubsystem() != null && virtualChannel.getSubsystem().isSetCategory())
				pl3Category = Category.getByStringValue(virtualChannel.getSubsystem().getCategory());

			// The category is found before the Cat 4 check, so a later cap to 100 does not change
			// it.
			category = PFHProvider.determineCategory(singleChannelMTTF, diagnosticCoverage,	false, isSingleChannelSubsystemWithCat2Only, pl3Category);
								
			virtualChannel.setCategory(category);

			if (! PFHProvider.isCat4PossibleForPL3StandardProject(singleChannelMTTF, diagnosticCoverage, false, isSingleChannelSubsystemWithCat2Only, true, pl3Category)) 
			{
				// A value already capped to 2500 and any MTTF above 100 both drop to rate 0.01,
				// which is an MTTF of 100.
				if (singleChannelRate == 0.0004d)
					singleChannelRate = 0.01d;
				else if ((1 / singleChannelRate) > 100.0d) 
					singleChannelRate = 0.01d;

				singleChannelMTTF = 1 / singleChannelRate;
				virtualChannel.setMTTFd(singleChannelMTTF);
				virtualChannel.setChannel1_MTTFd(1 / singleChannelRate);
			}						

			// Unlike the PL2 routine, this call passes true as the last flag.
			pfhd = PFHProvider.determinePFH(singleChannelMTTF, diagnosticCoverage, false, isSingleChannelSubsystemWithCat2Only, true, pl3Category, true); 
			pfh += pfhd;
		} 	

		if (channel1Rate != 0.0d) 
		{
			// Each channel is capped at 2500 the same way as the single-channel value.
			if ((1 / channel1Rate) > 2500.0d) 
				channel1Rate = 0.0004d;

			virtualChannel.setChannel1_MTTFd(1 / channel1Rate);
		}	
		
		if (channel2Rate != 0.0d) 
		{
			if ((1 / channel2Rate) > 2500.0d) 
				channel2Rate = 0.0004d;	
			virtualChannel.setChannel2_MTTFd(1 / channel2Rate);
		}

		if (channel1Rate != 0.0d && channel2Rate != 0.0d) 
		{			
			String coupledChannelCat = null;

			//Get MTTFd
			double calculatedRedundantMTTF = PLCalculator.getSingleton().calculateRedundantChannelsMTTF((1 / channel1Rate), (1 / channel2Rate));
			//Get DC
			diagnosticCoverage = PLCalculator.getSingleton().calculateDC_PerChannel(redundantDiagnosticSum, redundantRateSum);

			// With a nonzero combined MTTF, the Cat 4 check is run on the redundant values before
			// the PFH is taken.
			if (calculatedRedundantMTTF != 0) 
			{
				Category pl3Category = null;
				if (virtualChannel.getSubsystem() != null && virtualChannel.getSubsystem().isSetCategory())
					pl3Category = Category.getByStringValue(virtualChannel.getSubsystem().getCategory());

				coupledChannelCat = virtualChannel.getCategory();
				if(pl3Category != null)
				{
					String pl3_coupledChannelCat = pl3Category.getStringValue();
					if(pl3_coupledChannelCat != null && !pl3_coupledChannelCat.isEmpty())
					{
					}
				}
										
				virtualChannel.setChannel2_MTTFd(1 / channel2Rate);										
				virtualChannel.setChannel1_MTTFd(1/channel1Rate);

				//Calculate the MTTFd
				calculatedRedundantMTTF = PLCalculator.getSingleton().calculateRedundantChannelsMTTF((1 / channel1Rate), (1 / channel2Rate));
				//Get DC
				diagnosticCoverage = PLCalculator.getSingleton().calculateDC_PerChannel(redundantDiagnosticSum, redundantRateSum);
				// If Cat 4 is not possible, each channel is reduced on its own by the same
				// 2500/100 rule, and the combined MTTF and DC are recomputed from the new rates
				// before the PFH is determined.
				if (!PFHProvider.isCat4PossibleForPL3StandardProject(calculatedRedundantMTTF, diagnosticCoverage, true, false, true, pl3Category)) {
					//change the MTTF1 and MTTF2
					if (channel1Rate == 0.0004d)
						channel1Rate = 0.01d;
					else if ((1 / channel1Rate) > 100.0d)
						channel1Rate = 0.01d;
					if (channel2Rate == 0.0004d)
						channel2Rate = 0.01d;
					else if ((1 / channel2Rate) > 100.0d)
						channel2Rate = 0.01d;									
					virtualChannel.setChannel2_MTTFd(1 / channel2Rate);
					virtualChannel.setChannel1_MTTFd(1/channel1Rate);								

					//Calculate the MTTFd
					calculatedRedundantMTTF = PLCalculator.getSingleton().calculateRedundantChannelsMTTF((1 / channel1Rate), (1 / channel2Rate));
					//Get DC
					diagnosticCoverage = PLCalculator.getSingleton().calculateDC_PerChannel(redundantDiagnosticSum, redundantRateSum);
				}
				pfhd = PFHProvider.determinePFH(calculatedRedundantMTTF, diagnosticCoverage, true, false, true, pl3Category, true);
				pfh += pfhd;
			}

			//in nominal mode, set the MTTFd and DC
			if (singleChannelRate == 0.0d) 
			{
				// Only a purely redundant subsystem takes its headline MTTFd, DC and category from
				// the combined values.
				virtualChannel.setMTTFd(calculatedRedundantMTTF);
				virtualChannel.setDc(diagnosticCoverage);

				if (calculatedRedundantMTTF != 0.0d) 
				{
					Category pl3Category = null;
					if(virtualChannel.getSubsystem() != null && virtualChannel.getSubsystem().isSetCategory())
						pl3Category = Category.getByStringValue(virtualChannel.getSubsystem().getCategory());
					virtualChannel.setCategory(PFHProvider.determineCategory(calculatedRedundantMTTF, diagnosticCoverage, true, false, pl3Category));
				}
			}
		}

		//Fault exclusion calculation
		boolean allFaultExclude = true;
		// Set when any non-fault-excluded component with a channel number is Category 2 and its
		// demand mode matches the DemandMode_less_than_or_equal_to_1_by_25 value.
		boolean atleastOneCompLoweredDemand = false;		

		for (Iterator tempVCComponentsIterator = virtualChannel.getComponents().iterator(); tempVCComponentsIterator.hasNext();) 
		{
			ConfiguredComponentType component = (ConfiguredComponentType) tempVCComponentsIterator.next();

			//See whether the Component is fault excluded or not
			if (component.getDeviceType().isFaultExclusion()) continue;

			allFaultExclude = false;
			if (component.getChannelNo() != null && !"".equals(component.getChannelNo())) 
			{
				if (component.getChannelNo().equalsIgnoreCase("1") && 
						(architectureMode == 1 || architectureMode == 2)) 
				{
					component.setChannelMTTFd(1 / singleChannelRate);
				} 
				else if (component.getChannelNo().equalsIgnoreCase("1") && 
						(architectureMode == 3 || architectureMode == 4)) 
				{
					component.setChannelMTTFd(1 / channel1Rate);
				} 
				else if (component.getChannelNo().equalsIgnoreCase("2")) 
				{
					component.setChannelMTTFd(1 / channel2Rate);
					if (component.getCalculatedMTTFd() == 0d) 
						component.setCalculatedMTTFd(PLCalculator.getSingleton().calculateMTTF(component));
				}

				//Check whether the Demand has been lowered for the Components				
				if (component.isIsCategory2() && component.getDemandMode() != null && component.getDemandMode().equalsIgnoreCase(DemandModes.DemandMode_less_than_or_equal_to_1_by_25.getValue())) 
				{
					atleastOneCompLoweredDemand = true;
				}
			}
		}

		// The 10% increase is applied before the PL is derived, so it can lower the PL. Example:
		// 2.0e-7 becomes 2.2e-7.
		if (atleastOneCompLoweredDemand) pfh *= 1.1d;
		virtualChannel.setPfhD(pfh);
		virtualChannel.setPL(PLTargetProvider.getPotentialPLValue(pfh));
		if(!allFaultExclude) 
			srfpl.setPL(PLTargetProvider.getReachedPL(srfpl.getPL(), virtualChannel.getPL()));

		resetAccumulators();

		return pfh;
	}


	/**
	 * Clears every sum and the virtual channel reference but keeps architectureMode and
	 * projectType. It runs at the start of a calculation, after each PFH routine and after fully
	 * fault-excluded subsystems.
	 */
	private void resetAccumulators() 
	{
		singleChannelRate = 0.0d;
		singleChannelDiagnosticSum = 0.0d;
		failureRateSum = 0.0d;

		channel1Rate = 0.0d;
		channel2Rate = 0.0d;
		redundantDiagnosticSum = 0.0d;
		redundantRateSum = 0.0d;
		virtualChannel = null;
	}
}
