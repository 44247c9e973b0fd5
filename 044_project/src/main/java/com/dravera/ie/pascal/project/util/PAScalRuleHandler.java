package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.library.Category;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.PLStandards;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.VirtualChannel;

import org.eclipse.emf.common.util.EList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *This class deals with rules defined for the project and components of PL and SIL projects.
 */
public class PAScalRuleHandler {

	/**
	 * Lazily created singleton without synchronisation, so concurrent first calls may build two
	 * instances. The class keeps no state, so this does no harm.
	 */
	private static PAScalRuleHandler instance;
	
	private PAScalRuleHandler(){}
	
	public static PAScalRuleHandler getSingleton(){
		if(instance == null) instance = new PAScalRuleHandler();
		return instance;
	}
	
		
	/**
	 * This method determines if base components of configured components are compatible, i.e. if any
	 * pair of their device types is compatible.
	 *
	 * @param comp1 the comp1
	 * @param comp2 the comp2
	 * @return true, if base components are compatible
	 */
	public boolean areBaseComponentsCompatible(Device comp1, Device comp2){
		// Compatible when at least one device type from comp1's use cases matches at least one
		// from comp2's use cases.
		boolean canBeCompatible = false;
		List<DeviceType> list1 = new ArrayList<DeviceType>();
		List<DeviceType> list2 = new ArrayList<DeviceType>();
		Device[] devices = new Device[] {comp1, comp2};
		for (int i = 0; i < devices.length; i++) {
			Device device = devices[i];
			for (UseCase useCase : device.getUseCases().getUseCase()) {
				// Sorts by position, so comp1 and comp2 may be the same object.
				if (i == 0) {
					list1.add(useCase.getParameter().getDeviceType());
				} else {
					list2.add(useCase.getParameter().getDeviceType());
				}
			}
		}
		for (DeviceType dt1 : list1) {
			// The labelled break leaves only the inner search; the outer loop goes on, which does
			// not change a result that is already true.
			loop: {
				for (DeviceType dt2 : list2) {
					if (areBaseComponentsCompatible(dt1, dt2)) {
						canBeCompatible = true;
						break loop;
					}
				}
			}
		}
		return canBeCompatible;
	}
	
	public boolean areBaseComponentsCompatible(Device comp, DeviceType dt){
		for (UseCase useCase : comp.getUseCases().getUseCase()) {
			if(areBaseComponentsCompatible(useCase.getParameter().getDeviceType(), dt))
				return true;
		}
		return false;
	}
	
	/**
	 * Two device types are compatible only when both are PL/SIL or both are not.
	 */
	public boolean areBaseComponentsCompatible(DeviceType basecomp, DeviceType basecomp1){
		boolean compatible = true;
		if(basecomp.isPLSIL() != basecomp1.isPLSIL()){
			compatible = false;
		}
		return compatible;
	}
	
	
	/**
	 * When the number of components is One, this method disallows two physical elements
	 * if any configured component is a PL/SIL component with single channel architecture.
	 */
	public boolean canHaveTwoPhysicalElements(SRPType srp){
		
		// Only a "One" subsystem is restricted; any other value allows two physical elements.
		if(srp.getNumberOfcomponents().equals("One")){
			boolean canHaveTwo = true;
			CONFIGURED_COMPONENT: for(ConfiguredComponentType c : srp.getConfiguredComponent()){
				
				DeviceType d = c.getDeviceType();
				if(d != null){
					// Assumes each device type's grandparent container is its UseCase.
					if(((UseCase)d.eContainer().eContainer()).isSingleChannelArchitecture() && 
							d.isPLSIL()){
						canHaveTwo = false;
						break CONFIGURED_COMPONENT;
					}	
				}				
			}
			return canHaveTwo;
		}
		else{
			return true;
		}
	}
	
	/**
	 * Returns a filter that rejects single-channel PL/SIL devices for a "Two" subsystem. The SRP
	 * is captured when the filter is created, but its component count is read each time the filter
	 * is used.
	 */
	public IOperatingModeFilter canAddComponentToSRP(final SRPType srp){
		
		return new IOperatingModeFilter(){

			@Override
			public ValidateResult isAcceptable(DeviceType op) {
				
				ValidateResult v_res = null;
				if(srp.getNumberOfcomponents().equals("Two") && 
						((UseCase)op.eContainer().eContainer()).isSingleChannelArchitecture() && 
								op.isPLSIL()){					
					v_res = new ValidateResult(false, CommonMessages.ComponentWidget_Cannot_add_component_to_srp);
				}
				else{
					v_res = new ValidateResult(true, "");
				}

				return v_res;
			}};
	}
    
	
	/**
	 * This method checks channel type subsystems srf to be in compatible mode.
	 *
	 * @param srf the srf
	 * @return true, if successful
	 */
	public boolean areComponentsCompatible(SRFType srf) {
		// A null or empty SRF counts as compatible.
		if((srf == null) || srf.getSRP().isEmpty())
			return true;
		for(SRPType currentSrp : srf.getSRP()){
			// Each component is compared only with the one before it in list order. A
			// fault-exclusion predecessor skips the check for the next component.
			ConfiguredComponentType base = null;
			for(ConfiguredComponentType component : currentSrp.getConfiguredComponent()){
				if(base != null && !base.getDeviceType().isFaultExclusion()){
					if(currentSrp.getProjectStandard().equals("PL")){
						SRPTypePL subsystem = (SRPTypePL)currentSrp;
						// Grouping PL subsystems may mix incompatible components. Otherwise a
						// mismatch is forgiven only when the current component is a fault
						// exclusion.
						if(!GroupingSubsystemHandler.isGroupingSubsystem(subsystem)){
							if(!areBaseComponentsCompatible(component.getBaseComponent(), base.getBaseComponent())){
								if(!component.getDeviceType().isFaultExclusion())
									return false;	
							}
						}
					}else{
						if(!areBaseComponentsCompatible(component.getBaseComponent(), base.getBaseComponent()))
							return false;
					}
				}
				base = component;
			}
		}
		return true;
	}
	
	
	/**
	 * This method returns a boolean value which tells if the channels Single or Dual of a PL srf
	 * have a component with a MTTFd < 3 years and not FaultExclusion or PL SIL component.
	 *
	 * @param srf the srf
	 * @return boolean
	 */
	public boolean isComponentMTTFdLessThan3Years(SRFType srf) {
		if(srf == null || !(srf instanceof SRFTypePL))
			return false;
		SRFTypePL srfPl = (SRFTypePL)srf;
		EList<SRPTypePL> listSrp = (EList) srfPl.getSRP();
		if((listSrp == null))
			return false;
		for(SRPType currentSrp : listSrp){
			if((currentSrp == null) || currentSrp.getConfiguredComponent().isEmpty())
				continue;
			for(ConfiguredComponentType component : currentSrp.getConfiguredComponent()){
				if(component.getDeviceType().isFaultExclusion() || component.getDeviceType().isPLSIL())
					continue;
				// Fault exclusions and PL/SIL components are skipped. For example, a calculated
				// MTTFd of 2.5 returns true, while 3.0 does not.
				if(component.getCalculatedMTTFd() < 3){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method returns a boolean value which tells if the channel of a PL srf
	 * has a MTTFd < 3 years.
	 *
	 * @param srf the srf
	 * @return boolean 
	 */
	public boolean isChannelMTTFdLessThan3Years(SRFType srf){
		if(srf == null || !(srf instanceof SRFTypePL))
			return false;
		SRFTypePL srPl = (SRFTypePL) srf;
		EList<VirtualChannel> vChannel = srPl.getVirtualChannels();
		if(vChannel == null)
			return false;
		for(VirtualChannel v : vChannel){
			// A channel MTTFd of 0 means no value and is skipped, so it never triggers the 3-year
			// limit.
			if(v.getChannel1_MTTFd()!=0)	{
				if(v.getChannel1_MTTFd()<3){
					return true;
				}
			}
			if(v.getChannel2_MTTFd()!=0)	{
				if(v.getChannel2_MTTFd()<3){
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean isSRFTypeFromPL3Project(SRFType srf) {
		
		if (srf == null) {
			return false;
		}
		
		// The SRF's container is cast to ProjectType. An SRF that is not yet attached returns
		// false.
		ProjectType project = (ProjectType) srf.eContainer();
		if (project == null) {
			return false;
		}
		
		ProjectStandard stand = project.getProjectStandard();
		if (stand != null && stand.getStandard().equals(PLStandards.PL_3.getLiteral())) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Checks if the channels of a PL SRF sections have a Cat 4 MTTFd < 30 years, that is, 
	 * if the MTTFd is less than the minimum 30 years and the category is a Category 4.
	 *
	 * @param srf the srf
	 * @return true if the MTTFd is less than the 30 years minimum
	 */
	public boolean isChannelMTTFdLessThanCat4PL3Years(SRFType srf){
		
		if (srf == null || !(srf instanceof SRFTypePL)) {
			return false;
		}
		
		SRFTypePL srPl = (SRFTypePL) srf;
		
		// cat 4 checks for PL3 only
		if (!isSRFTypeFromPL3Project(srPl)) {
			return false;
		}
		
		EList<VirtualChannel> vChannel = srPl.getVirtualChannels();
		
		if (vChannel == null) {
			return false;
		}
		
		for (VirtualChannel v : vChannel){
			String category = v.getCategory();
			// Only category "4" channels face the 30-year limit. For example, 25 returns true, and
			// 0 is treated as unset.
			if (category != null && category.equalsIgnoreCase("4")) {
				if (v.getChannel1_MTTFd() != 0) {
					if(v.getChannel1_MTTFd() < 30) {
						return true;
					}
				}
				if(v.getChannel2_MTTFd() != 0) {
					if(v.getChannel2_MTTFd() < 30) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private boolean isCat4ComponentMTTFdLessThan30Years(SRFTypePL srfPl) {
		
		// cat 4 checks for PL3 only
		if (srfPl == null || !isSRFTypeFromPL3Project(srfPl)) {
			return false;
		}
		
		EList<SRPTypePL> listSrp = (EList) srfPl.getSRP();
		
		if(listSrp == null) {
			return false;
		}
		
		for(SRPType currentSrp : listSrp) {
			
			if(currentSrp == null || currentSrp.getConfiguredComponent().isEmpty())
					continue;
			
			for (ConfiguredComponentType component : currentSrp.getConfiguredComponent()) {
				
				// fault exclusion and PL/SIL components are excluded from this check
				if(component.getDeviceType().isFaultExclusion() || component.getDeviceType().isPLSIL())
						continue;
				
				UseCase usecase = component.getUseCase();
				
				if (usecase == null) {
					continue;
				}
				
				Category cat = usecase.getInfoConfig();
				
				if (cat == null) {
					continue;
				}
				
				String category = cat.getStringValue();
				
				// A null string value from the category would throw here.
				if (category.equals("4")) {
					if (component.getCalculatedMTTFd() < 30) {
						return true;
					}
				}
			}			
		}
		return false;
	}
	


	/**
	 * This method returns a boolean value which tells if a channel of any
	 * subsystem of the srf has no configured component.
	 *
	 * @param currentSRF the srf
	 * @return true, if successful
	 */
	public boolean hasUnassignedComponents(SRFType currentSRF) {
		// Casts every SRP to SRPTypePL, so it applies only to PL SRFs. The break ends only the
		// current subsystem's channel loop.
		boolean flag = false;
		for(SRPType srp: currentSRF.getSRP()){
			EList<Channel> channel = ((SRPTypePL)srp).getChannel();
			for(Channel c : channel){
				if(c.getConfiguredComponent().isEmpty()){
					flag = true;
					break;
				}
			}
		}
		return flag;
	}	
	
	public boolean isComponentConfiguredCorrectly(ConfiguredComponentType cc){
		
		DeviceType db = cc.getDeviceType();
		
		// Fault exclusions are always correct and skip every later check.
		if(db.isFaultExclusion()){
			return true;
		}
		
		if(db.isBIC()){//Check Number Of Operations
			// BIC devices need a positive number of operations; a missing value or 0 fails.
			if(cc.getNumberOfOperations() == null || cc.getNumberOfOperations().getNumberOfOperations() <= 0.0){
				return false;
			}
		}
		
		// Components not yet attached to a subsystem get only the checks above.
		if(cc.eContainer() != null){
			
			SRPType srp = cc.getParentSRP();
			
			if(!isTwoComponentsInSingleChannel(srp, (UseCase)db.eContainer().eContainer(), db)){
			    return false;
			}
			
			if(srp.getProjectStandard().equals("PL")){
				if(!isComponentAllowedInSubsystem(cc, (SRPTypePL)srp)) {
					return false;
				}
			} 
			
			if(srp.getProjectStandard().equals("SIL")){
				if(db.isNot62061Compatible()) {
					return false;
				}
			}
		}
		
		return true;
	}

	/**
	 * Returns false if the number of components is Two and the component
	 * is a PL/SIL component with single channel architecture.
	 */
	private boolean isTwoComponentsInSingleChannel(SRPType srp, UseCase uc, DeviceType db){
		
		if(srp.getNumberOfcomponents().equals("Two") && 
				uc.isSingleChannelArchitecture() && 
				db.isPLSIL()){
			return false;
		}
		else{
			return true;
		}
	}
	
	private boolean isComponentAllowedInSubsystem(ConfiguredComponentType cc, SRPTypePL srp){
		
		if(GroupingSubsystemHandler.isGroupingSubsystem(srp)){
			if (!GroupingSubsystemHandler.isConfiguredComponentAllowedInGroupingSubsystem(cc)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * This method returns true if the PL Value to be Achieved is e and wiring is needed.
	 *
	 * @param srfPl the srf pl
	 * @return boolean
	 */
	public boolean isPLAchievedAndWiringNeeded(SRFTypePL srfPl) {
		// A null target value throws. The comparison ignores case, so "E" also matches.
		String targetValue = srfPl.getTargetValue();	
		if(targetValue.equalsIgnoreCase("e")){
			return isWiringNeeded(srfPl);	
		}
		return false;
	}

	/**
	 * This method returns true if the SIL Value to be Achieved is 3 and wiring is needed.
	 *
	 * @param srfSIL the srf sil
	 * @return boolean
	 */
	public boolean isSILAchievedAndWiringNeeded(SRFTypeSIL srfSIL) {
		String targetValue = srfSIL.getTargetValue();		
		if(targetValue.equalsIgnoreCase("3")){
			return isWiringNeeded(srfSIL);	
		}
		return false;
	}

	/**
	 * This method returns true if a non PL/SIL input component of the srf has neither
	 * cross short detection nor a wiring fault exclusion.
	 *
	 * @param currentSrf the srf
	 * @return boolean
	 */
	public boolean isWiringNeeded(SRFType currentSrf) {
		EList<SRPType> SRPList = currentSrf.getSRP();
		if((SRPList == null))
			return false;
		for(SRPType currentSrp : SRPList){
			if((currentSrp == null) || currentSrp.getConfiguredComponent().isEmpty())
				continue;
			for(ConfiguredComponentType component : currentSrp.getConfiguredComponent()){
				DeviceType deviceType = component.getDeviceType();
				if(deviceType.isFaultExclusion())// skip this iteration if its a fault exclusion, but don't return false
					continue;
				ProjComponentType projComponent = component.getProjComponent();
				UseCase usecase = projComponent.getDevice().getUseCase(projComponent.getLanguage(), projComponent.getSelectedConstraints());
				// Only non-PL/SIL input functions involve wiring. Cross short detection or a
				// wiring fault exclusion covers it.
				boolean isWiringInvolved = (!deviceType.isPLSIL() && usecase.getFunction().isInputFunction()) ? true : false;
				if(isWiringInvolved && !component.isCrossShortDetection() && !component.isWiringFaultExclusion())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns true when the order is wrong: an Input after Logic or Output, or a Logic after
	 * Output. For example, Input, Output, Logic returns true.
	 */
	public boolean checkIfRightSubsystemOrder(SRFType currentSRF) {
		boolean flag = false;
		boolean isLogic 	= false;
		boolean isOutput 	= false;
		for(SRPType srpType : currentSRF.getSRP()){				
			if(srpType.getTypeName().equalsIgnoreCase("Logic"))
				isLogic = true;
			else if (srpType.getTypeName().equalsIgnoreCase("Output"))
					isOutput = true;

			if(srpType.getTypeName().equalsIgnoreCase("Input")){
				if(isLogic || isOutput)
				{
					flag = true;
					break;
				}
			}
			else if (srpType.getTypeName().equalsIgnoreCase("Logic")){
				if(isOutput)
				{
					flag = true;
					break;
				}
			}
		}
			return flag;
	}	
	
	public boolean areComponentsConfiguredCorrectly(SRFType srf){
		boolean allCorrect = true;
		// An iterator from a list is never null, so this check always passes.
		Iterator<SRPType> it1 = srf.getSRP().iterator();
		if(it1 != null){
			while(it1.hasNext()){
				SRPType srp = it1.next();
				Iterator<ConfiguredComponentType> it2 = srp.getConfiguredComponent().iterator();
				while(it2.hasNext()){
					ConfiguredComponentType cc = it2.next();
					// The break ends only this subsystem's loop; other subsystems are still
					// checked, but the result stays false.
					if(!isComponentConfiguredCorrectly(cc)){
						allCorrect = false;
						break;
					}
				}
			}
		}
		return allCorrect;
	}
	
	/**
	 * Returns 3 years.
	 */
	public double getMTTFDMinFromConfiguredComponent(ConfiguredComponentType cc) {
		double p = 3;
		return p;
	}
	
	/**
	 * Returns 3 years for default PL project. Returns 30 years if channel category is cat 4 and parent project is PL3
	 */
	public double getMTTFDMinFromVirtualChannel(VirtualChannel v) {
		// For example, a cat 4 channel in a PL3 project gives 30; every other channel gives 3.
		double p = 3;
		if(isChannelRequiredToValidateAgainstPL3ProjectCriteria(v)){
			p = 30; //Cat4 and in PL3 project
		}
		return p;
	}
	
	/**
	 * Same rule as the channel check, applied per component; fault exclusions and PL/SIL devices
	 * never need it.
	 */
	private boolean isCat4ComponentRequiringPL3Check(ConfiguredComponentType cc) {
		if(cc != null){
			DeviceType dt = cc.getDeviceType();
			if(dt != null){
				if(dt.isFaultExclusion()||dt.isPLSIL()){
					return false;
				}
			}
			UseCase usecase = cc.getUseCase();
			if(usecase != null){
				Category cat = usecase.getInfoConfig();
				if(cat != null) {
					String category = cat.getStringValue();
					if(category.equals("4")){
						return isParentProjectPL3(cc);
					}
				}
			}
		}
		return false;
	}
	


	private boolean isParentProjectPL3(ConfiguredComponentType cc) {
		
		// Assumes the component is attached to an SRP inside an SRF, or this cast or dereference
		// fails.
		SRFType srf = (SRFType) cc.getParentSRP().eContainer();
		
		ProjectType project = (ProjectType) srf.eContainer();
		
		if (project != null) {
			ProjectStandard stand = project.getProjectStandard();
			return (stand != null && stand.getStandard().equals(
					PLStandards.PL_3.getLiteral()));
		}
		return false;
	}
	


	public boolean isChannelRequiredToValidateAgainstPL3ProjectCriteria(VirtualChannel v) {
		if(v != null){
			String category = v.getCategory();
			if (category != null && category.equalsIgnoreCase("4")) {
				return isChannelProjectPL3(v);
			}
		}
		return false;
	}
	
	private boolean isChannelProjectPL3(VirtualChannel v) {
		// Assumes the channel is contained in an SRF; a detached channel makes srf null and the
		// next line throws.
		SRFType srf = (SRFType) v.eContainer();
		ProjectType project = (ProjectType) srf.eContainer();
		if(project != null){
			ProjectStandard stand = project.getProjectStandard();
			return (stand != null && stand.getStandard().equals(PLStandards.PL_3.getLiteral()));
		}
		return false;
	}
}
