package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Functions for checking collections of {@link IOperatingModeFilter}s
 * <br>
 */
public class ProjectDeviceTypeFilters 
{
	/**
	 * Returns the verdict of a device type against all filters; callers must pass a collection
	 * holding only IOperatingModeFilter instances or the cast fails at runtime.
	 */
	private static ValidateResult checkDeviceTypeAgainstFilters(DeviceType deviceType, Collection operatingModeFilters) 
	{	
		ValidateResult result = null;
		
		// Filters run in list order and stop at the first rejection, so the returned result is the
		// first failing filter's message, or the last filter's result when all pass.
		for (IOperatingModeFilter filter : (Collection<IOperatingModeFilter>)operatingModeFilters)
		{
			result = filter.isAcceptable(deviceType);
			if (!result.isValid()) break;		
		}
		
		// An empty filter collection leaves result null; it is then treated as accepted with an
		// empty message.
		if (result == null) result = new ValidateResult(true, "");
		
		return result;
		
		}
	
	public static ValidateResult checkUseCaseAgainstDeviceTypeFilters(
			UseCase useCase, Collection operatingModeFilters) {
		
		return checkDeviceTypeAgainstFilters
			(useCase.getParameter().getDeviceType(), operatingModeFilters);
		}
	
	public static ValidateResult checkDeviceAgainstDeviceTypeFilters(
			Device device, Collection operatingModeFilters) 
	{
		return collectAcceptedDeviceTypes (device, operatingModeFilters, null);
	}
	
	/**
	 * A device passes if any one of its use cases has a device type accepted by every filter.
	 * Accepted types are appended to acceptedDeviceTypes only when it is non-null and at least one
	 * was accepted.
	 */
	private static ValidateResult collectAcceptedDeviceTypes(
			Device device, Collection operatingModeFilters, List acceptedDeviceTypes) 
	{
		ValidateResult result = null;
		// Gathered locally first so the caller's list is untouched when nothing is accepted.
		List dtAccepted = new ArrayList();;
	    	    
	    for (UseCase useCase1 : (Collection<UseCase>)device.getUseCases().getUseCase())
		{
			DeviceType deviceType = useCase1.getParameter().getDeviceType();
			
			// Each use case is checked independently; result keeps only the verdict of the last
			// use case, which is what is returned on rejection.
			result = checkDeviceTypeAgainstFilters (deviceType, operatingModeFilters);
			
			if (result.isValid()) dtAccepted.add(deviceType);
		}
	    
	    //valid as soon as at least one device type is accepted
	    if (dtAccepted.size() > 0) 
	    {
	    	//collect the accepted devicetypes over all usecases
	    	if (acceptedDeviceTypes != null) acceptedDeviceTypes.addAll(dtAccepted);
	    	return new ValidateResult(true, "");
	    }
	    
	    //no filter => no problem, this is probably a bug
	    if (operatingModeFilters.size() == 0)
	    {
	    	// Reached only when no use case was accepted and there are no filters, which happens
	    	// only when the device has no use cases; the device is then accepted with this warning
	    	// text.
	    	return new ValidateResult(true, 
	    			"No filters were specified, so checks are passed by default\n" +
	    			"No tests were specified, so none failed - this is probably a bug");
	    }
	    
	    //invalid
	    if (result == null) return new ValidateResult(false, "");
	    return result;
	}
	
	/**
	 * Check whether a UseCase of a given device is usable to
	 * create a component for a specific subsystem from a category of an element to.
	 * <li> If a component for an PL element is to be added,
	 * 		the filter is subsystem type and channel(s) (possibly both channels) </li>
	 *<li> For SIL elements, 1oo2 behaviour further functionality is implemented</li>
	 * @param category, the category type of the element, PL or SIL
	 * @param useCase, the UseCase to check
	 * @param srpType, the type of the subsystem the UseCase should connected to, will be null if subsystem does not exist yet
	 * @param configuredComponentType, the component currently connected to the subsystem
	 * @param channelName, the channel as a string param to decide for which channel a component is to be added or replaced, C1, C2
	 * @param checkSubsystemType, if the subsystemType is checked
	 * @return a ValidateResult instance
	 */
	
	public static ValidateResult isUseCaseValidForTarget(String category, UseCase useCase,
			SRPType srpType, ConfiguredComponentType configuredComponentType, String channelName, boolean checkSubsystemType) 
	{		
		// With category null the filter list is empty, so any use case is accepted.
		List filters = buildFilterSet (category, srpType,  configuredComponentType, channelName, checkSubsystemType);
		return checkUseCaseAgainstDeviceTypeFilters (useCase, filters);
		
	}
	
	/**
	 * Check whether the DeviceTypes of the given device could ever be used with
	 * an SRPType, the number of ConfiguredComponentTypes connected to the SRPType and the category.
	 * <li> For PL elements, the filters are subsystem type and channel(s) </li>
	 * <li> For SIL elements, 1oo2 behaviour further functionality is implemented</li>
	 * Returns list of acceptable DeviceTypes.
	 * @param category, the category type of the element, PL or SIL. If null returns empty list
	 * @param device, the device in which to check for compatible DeviceTypes
	 * @param type, the type of the designated SRPType
	 * @param componentType, the first ConfiguredComponentType connected to the SRPType  - may be null if component does not yet exist
	 * @param channel, the channel as a string param to decide for which channel a component is to be replaced, C1, C2
	 * @param checkSubsystemType, if the subsystemType is checked
	 * @return the list of accepted DeviceTypes
	 */
	public static List filterDeviceTypesForTarget(
			String category, Device device, SRPType type, ConfiguredComponentType componentType, String channel, boolean checkSubsystemType) 
	{
		// The result list is filled as a side effect; it stays empty when no use case is accepted
		// or category is null.
		List filters = buildFilterSet (category, type,  componentType, channel, checkSubsystemType);
		List result = new ArrayList();
		
		collectAcceptedDeviceTypes (device, filters, result);
		return result;
	}

	/**
	 * Builds a list of all POMs requirements we want to check of an element with given category and channelName
	 */
	public static List buildFilterSet (final String category, final SRPType srpType,
			ConfiguredComponentType configuredComponentType, String channelName, boolean checkSubsystemType) {

		List filters = new ArrayList();
		// Null category yields no filters, which accepts everything downstream.
		if (category == null) return filters; 
		
		//in the case of PL: subsystem and channel filters
		if (category.compareTo("PL") == 0) 
		{
			// Category matching is case-sensitive and exact; any other non-null value, including
			// lowercase "pl", takes the SIL branch below.
			return buildFiltersForAddComponentTo13849Subsystem (srpType, channelName);
		}	
		
		//TODO : check points for SIL
		if (configuredComponentType == null && srpType == null) return buildSilCompatibleFilterSet(); 
		// Both null means nothing to compare against, so only 62061 compatibility is checked. The
		// device of the existing component becomes the preselected device for the two-component
		// rules.
		return  buildSrpTypeFilters (srpType, configuredComponentType != null ? configuredComponentType.getBaseComponent() : null, checkSubsystemType);
	}

	/**
	 * Create a list of the filters needed for add Component for Subsystems of category PL with a possible given channelName
	 */
	public static List buildFiltersForAddComponentTo13849Subsystem (final SRPType srpType, final String channelName)
	{	
		// Callers must pass an SRPTypePL or null; any other SRPType throws ClassCastException
		// here.
		final SRPTypePL srpTypePl = (SRPTypePL) srpType;
	
		List filters = new ArrayList();
		// Null-check filters run first so later filters can dereference the device type and its
		// use case.
		filters.add (new DeviceTypeNullFilter());
		filters.add (new UseCaseNullFilter());
		
		//check subsystemType
		if (srpTypePl != null) 
		{
			
			filters.add (new IOperatingModeFilter() 
			{
				/**
				 * @see IOperatingModeFilter#isAcceptable(DeviceType)
				 */
				public ValidateResult isAcceptable(DeviceType deviceType) 
				{
					//check the typenames
					if (srpTypePl.getConfiguredComponent().isEmpty())
					{
						// Type names are compared only while the subsystem is still empty;
						// "Undefined" or a null type name accepts any device.
						String deviceUsecaseSubsystemType = ProjectUtil.getUseCaseFromDeviceType(deviceType).getSubsystemName();
						
						if (srpTypePl.getTypeName() != null && !srpTypePl.getTypeName().equals("Undefined") 
																		&& !srpTypePl.getTypeName().equals(deviceUsecaseSubsystemType)) 
						{
							return new ValidateResult(false, CommonMessages.ComponentWidget_Subsystem_type_must_match);
						}
					}	
					return new ValidateResult(true, "");
				}
			});
				
			//Check further requirements if a channel was specified
			 if (channelName != null) 
			 {
				 // The channel is resolved once, when the filters are built; later filters assume
				 // it is non-null.
				 final Channel channel = srpTypePl.getChannel(channelName);
			 
				 filters.add (new IOperatingModeFilter() 
				 {
					 /**
					  * @see IOperatingModeFilter#isAcceptable(DeviceType)
					  */
					 public ValidateResult isAcceptable(DeviceType deviceType) 
					 {
						 // Applies only when adding the second component into an empty channel of
						 // a subsystem holding exactly one component.
						 if (srpTypePl.getConfiguredComponent().size() == 1 && channel.getConfiguredComponent().isEmpty()) 
						 {
							 String typeName = "Mixed"; //$NON-NLS-1$
							 UseCase useCase = ProjectUtil.getUseCaseFromDeviceType(deviceType);
							 String deviceUsecaseSubsystemType = useCase.getSubsystemName();
							 
							 //grouping subsystem not allowed to b used on dual channel devices as they ignore the restraints of the other channel
							 if (srpTypePl.getTypeName() != null && !srpTypePl.getTypeName().equals(deviceUsecaseSubsystemType))
							 {
								 
								 // A mismatching subsystem type is tolerated only if the subsystem
								 // can become a grouping subsystem, and then only for
								 // single-channel use cases.
								 if (!GroupingSubsystemHandler.canBeGroupingSubsystem(srpTypePl)) {
									 typeName = CommonMessages.ComponentWidget_Subsystem_type_must_match;
									 
									 return new ValidateResult(false, typeName);
								 } else {
									//The devicetype can be assigned to a grouping subsystem, so it must not be a dual channel device
									 if (useCase.isDualChannelArchitecture()) {
										return new ValidateResult(false, CommonMessages.ComponentWiget_Component_not_allowed_in_grouping_subsystem);
									 }
								 }
							 }
						 }						 
						 return new ValidateResult(true, "");
					 }
				 });
				 
				 //check the already existing configuredComponent as it is not stored in the channel but directly in the srp yet
				 filters.add (new IOperatingModeFilter() 
				 {
					 /**
					  * @see IOperatingModeFilter#isAcceptable(DeviceType)
					  */
					 public ValidateResult isAcceptable(DeviceType deviceType) 
					 {
						 //if the channel is empty, we can add the 'free' component, and it must be compatible to existing one.
						 //if there are multiple components in the channel of an arbitrary subsystem, ONLY grouping subsystem is allowed

						 //Component already in channel or multiple components in subsystem channels
						 if (!channel.getConfiguredComponent().isEmpty() 
								 || GroupingSubsystemHandler.isMultipleComponentsInSubsystemChannels(srpTypePl)) 
						 {	
							 //swapping component in a grouping subsystem
							 
							 if (!GroupingSubsystemHandler.canBeGroupingSubsystem(srpTypePl)) 
							 {
								// Replacing in an occupied channel, or adding where channels
								// already hold several components, requires a grouping subsystem.
								return new ValidateResult(false, CommonMessages.ComponentWiget_Subsystem_cannot_be_grouping);
							 }
							 else
							 {
								 if (!GroupingSubsystemHandler.isBaseComponentAllowedInGroupingSubsystem(deviceType))
								 {
									 return new ValidateResult(false, CommonMessages.ComponentWiget_Component_not_allowed_in_grouping_subsystem);
								 }
							 }
						 }
						//channel is empty: the new component must be compatible with the one already in the subsystem (1oo2)
						 else
						 {
							 if (srpTypePl.getConfiguredComponent().size() == 1) 
							 {							 
								 // With exactly one existing component, the new device type must
								 // be compatible with it; with none, no check is made.
								 ConfiguredComponentType ct = srpTypePl.getConfiguredComponent().get(0);
								 
								 if (!PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(deviceType, ct.getDeviceType()))
								 {
									 return new ValidateResult(false, CommonMessages.ComponentWidget_Cannot_add_component_to_srp);
								 }
							 }
						 }					 
						 return new ValidateResult(true, "");
					 }
				 });
			 }
		}
		return filters;
	}

	/**
	 * preSelectedDevice is the device of the component being replaced, or null when adding.
	 */
	private static List buildSrpTypeFilters (final SRPType srpType, final Device preSelectedDevice, final boolean checkSubsystemType) {
	
		List filters = new ArrayList();
		
		// No DeviceTypeNullFilter is added here, so a null device type reaches SilCompatible and
		// throws.
		filters.add (new UseCaseNullFilter());
		
		//check the consistency of the subsystemtypes
		 filters.add (new IOperatingModeFilter() 
		 {
		
			 /**
			  * @see IOperatingModeFilter#isAcceptable(DeviceType)
			  */
			 public ValidateResult isAcceptable(DeviceType deviceType) 
			 {
				 //check the typenames
					if (checkSubsystemType)
					{
						// Unlike the PL path, this comparison ignores case and ignores whether
						// components already exist.
						String deviceUsecaseSubsystemType = ProjectUtil.getUseCaseFromDeviceType(deviceType).getSubsystemName();
						
						
						if (srpType != null && srpType.getTypeName() != null
								&& !srpType.getTypeName().equals("Undefined")
								&& !srpType.getTypeName().equalsIgnoreCase(deviceUsecaseSubsystemType))
						{
							return new ValidateResult(false, CommonMessages.ComponentWidget_Subsystem_type_must_match);
						}
					}
					return new ValidateResult(true, "");
				}
			 });

		filters.add (new SilCompatible());
		filters.add (new IOperatingModeFilter() 
		 {
		
			 /**
			  * @see IOperatingModeFilter#isAcceptable(DeviceType)
			  */
			 public ValidateResult isAcceptable(DeviceType deviceType) 
			 {
				 String typeName = ""; //$NON-NLS-1$

				 //two components must be compatible
				 if (srpType == null || !"Two".equals(srpType.getNumberOfcomponents())) //SRP does not have two components //$NON-NLS-1$
				 	return new ValidateResult(true, "");
				 
				//SRP has already a component and one to be added -(1oo2)
				 if (srpType.getConfiguredComponent().size() == 1) 
				 {							 
					 ConfiguredComponentType ct = srpType.getConfiguredComponent().get(0);
					 boolean isPreselectedDeviceAlreadyUsed = false;
					 if (preSelectedDevice !=null)
					 {
						 for (int i =0; i < srpType.getConfiguredComponent().size(); i++)
						 {
							 Device dev = srpType.getConfiguredComponent().get(i).getBaseComponent();
							 isPreselectedDeviceAlreadyUsed = ProjectUtil.compareDevice(dev, preSelectedDevice);
							 if (isPreselectedDeviceAlreadyUsed) break;
						 }
					 }
					 // If the device being replaced is already in the subsystem, the single
					 // existing component is that device, so compatibility with it is not
					 // required.
					 if (isPreselectedDeviceAlreadyUsed == false) //only consider this, if the preselected device is not already in the list
					 {
						 Device baseDevice = ct.getBaseComponent();
						 if ((baseDevice != null)
								 &&
						  (PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(baseDevice, deviceType) == false))							
						 {
							 typeName = CommonMessages.ComponentWidget_Cannot_add_component_to_srp;
							 return new ValidateResult(false, typeName);
						 }
					 }
				 }
				
				 //SRP has already two components => only allow device compatible to pre-selected component
				 if (srpType.getConfiguredComponent().size() == 2) 
				 {							 
					 
					 // With both slots taken, the candidate replaces one of them and must be
					 // compatible with the preselected device; a null preselected device accepts
					 // anything.
					 if (preSelectedDevice != null
					  && PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(preSelectedDevice, deviceType) == false)
						
					 {
						 typeName = CommonMessages.ComponentWidget_Component_types_must_match;
						 return new ValidateResult(false, typeName);
					 }
				 }														
				 return new ValidateResult(true, ""); //$NON-NLS-1$
			 }
		 });
		return filters;
	}
	
	private static List buildSilCompatibleFilterSet() {
		
		List filters = new ArrayList();
		filters.add (new SilCompatible());
		return filters;
	}

	
	
	static class SilCompatible implements IOperatingModeFilter 
	{	
		
		public ValidateResult isAcceptable(DeviceType deviceType) 
		{
			// Rejects any device type flagged as not 62061 compatible, regardless of subsystem.
			if (deviceType.isNot62061Compatible()) 
			{
				return new ValidateResult(false, CommonMessages.ComponentWiget_Component_is_not_62061_compatible);
			}
			return new ValidateResult(true, "");
		}
	}
}
