/*
 * Keeps subsystem type names in line with their contents and decides whether a PL subsystem is a
 * "grouping" subsystem, meaning one with a channel holding several components or one typed
 * "Mixed". The update methods walk an SRF's subsystems and rewrite each type name: PL subsystems
 * from deriveSRPType, SIL subsystems from the use case of the first configured component. The
 * predicates build on each other: isGroupingSubsystem uses the per-channel count, and
 * areGroupingSubsystemsConfiguredCorrectly applies the single-channel rule to each component of
 * every grouping subsystem. A filter list applies a similar rule to device types.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;

import org.eclipse.emf.common.util.EList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupingSubsystemHandler {
	
	public static void updateSubsystemTypes(SRFTypeSIL srf) {
		if(srf != null) {
			// The raw EList cast lets the SRP list be iterated as SIL subsystems; each element is
			// cast to SRPTypeSIL as the loop assigns it.
			for(SRPTypeSIL subsystem : (EList<SRPTypeSIL>) (EList) srf.getSRP()){
				updateSILSubsystemTypeName(subsystem);
			}
		}
	}
	
	public static void updateSubsystemTypes(SRFTypePL srf) {
		if(srf != null) {
			for(SRPTypePL subsystem : (EList<SRPTypePL>) (EList) srf.getSRP()){
				updatePLSubsystemTypeName(subsystem);
			}
		}
	}

	private static void updatePLSubsystemTypeName(SRPTypePL subsystem) {
		if(subsystem != null) {
			String name = subsystem.getTypeName();
			String typeName = subsystem.deriveSRPType();
			// The setter is called only when the derived name differs, so an unchanged subsystem
			// is not written to.
			if(!name.equals(typeName))
			subsystem.setTypeName(typeName);
		}
		
	}

	private static void updateSILSubsystemTypeName(SRPTypeSIL subsystem) {
		if(subsystem != null) {
			EList<ConfiguredComponentType> list = subsystem.getConfiguredComponent();
			if(!list.isEmpty()){
				// Only the first configured component decides the name, whatever the later
				// components are.
				ProjComponentType projComponent = list.get(0).getProjComponent();
				subsystem.setTypeName(projComponent.getDevice().getUseCase(projComponent.getLanguage(), projComponent.getSelectedConstraints()).getSubsystemName());
			}
			else{
				// A subsystem with no configured components gets the fixed name "Undefined".
				subsystem.setTypeName("Undefined");
			}
		}
		
	}

	

	public static boolean isMultipleComponentsInSubsystemChannels(SRPTypePL subsystem) {
		boolean multiple = false;
		if(!subsystem.getChannel().isEmpty()){
			Iterator<Channel> channelI = subsystem.getChannel().iterator();
			while(channelI.hasNext()){
				Channel nextC = channelI.next();
				// Returns as soon as one channel holds two or more components; channels holding
				// one component each give false.
				if(nextC.getConfiguredComponent().size() > 1) return true;
			}
		}
		return multiple;
	}
	
	public static boolean isGroupingSubsystem(SRPTypePL srp){		
		boolean isGroupingSubsystem = false;
		// Either condition is enough, so a "Mixed" subsystem counts as grouping even when every
		// channel holds a single component.
		if(GroupingSubsystemHandler.isMultipleComponentsInSubsystemChannels(srp) || srp.getTypeName().equals("Mixed")) isGroupingSubsystem = true;
		return isGroupingSubsystem;
	}
	
	public static boolean canBeGroupingSubsystem(SRPTypePL srp){		
		boolean s = false;
		if(srp == null){
			s = false;
		}else{
			// A null subsystem or one with no channels gives false. Otherwise every configured
			// component must pass the single-channel test, and the first failure stops the scan.
			if(srp.getChannel().isEmpty()){
				s = false;
			}
			else {
				s = true;
				Iterator<ConfiguredComponentType> it = srp.getConfiguredComponent().iterator();
				while(it.hasNext()){
					ConfiguredComponentType cc = it.next();
					if(!isConfiguredComponentAllowedInGroupingSubsystem(cc)){
						s = false;
						break;
					}
				}
			}
		}
		return s;
	}
	
	public static boolean isConfiguredComponentAllowedInGroupingSubsystem(ConfiguredComponentType cc) {
		boolean allowed = false;
		if(cc != null){
			// A null component is never allowed.
			allowed = cc.isSingleChannelArchitecture();
		}
		return allowed;
	}
	
	public static List getDeviceAllowedInGroupingSubsystemFilters(){
		List filters = new ArrayList();
		// The anonymous filter calls dt.getDeviceType() with no null check, and the two null
		// filters are added to the list before it.
		filters.add(new DeviceTypeNullFilter());
		filters.add(new UseCaseNullFilter());
		filters.add(new IOperatingModeFilter() {

			@Override
			public ValidateResult isAcceptable(DeviceType dt) {
				ValidateResult result = null;
				// DEVICE_TYPE1 is rejected before any use case lookup, so its use case is never
				// consulted.
				if(dt.getDeviceType().equals(DeviceTypeEnum.DEVICE_TYPE1)){
					result = new ValidateResult(false, "no MTTF/B10d value");
				}
				else if(ProjectUtil.getUseCaseFromDeviceType(dt).isDualChannelArchitecture()){
					result = new ValidateResult(false, "dual channel only MTTF/B10d components are not allowed at all in grouping subsystem");
				}
				else {
					result = new ValidateResult(true, "");
				}
				return result;
			}});
		return filters;
	}

	/**
	 * See: {@link #isConfiguredComponentAllowedInGroupingSubsystem(ConfiguredComponentType)}
	 */
	@Deprecated
	public static boolean isBaseComponentAllowedInGroupingSubsystem(DeviceType db) {
		boolean allowed = false;
		// PL/SIL device types are never allowed. Otherwise the use case is the device type's
		// container's container.
		if(db != null && !db.isPLSIL()){
			UseCase us = (UseCase) db.eContainer().eContainer();
			allowed = us.isSingleChannelArchitecture();
		}
		return allowed;
	}

	public static boolean areGroupingSubsystemsConfiguredCorrectly(SRFType srf) {
		boolean grouping = true;
		// Only PL SRFs are checked, and each SRP is cast to SRPTypePL. A null or non-PL SRF gives
		// true.
		if(srf != null && srf.getProjectStandard().equals("PL")){
			Iterator<SRPType> it = srf.getSRP().iterator();
			while(it.hasNext()){
				SRPTypePL srp = (SRPTypePL)it.next();
				if(isGroupingSubsystem(srp)){
					Iterator<ConfiguredComponentType> it2 = srp.getConfiguredComponent().iterator();
					while(it2.hasNext()){
						ConfiguredComponentType cc = it2.next();
						// A component fails only if it is neither single-channel nor a fault
						// exclusion. The break ends the scan of this subsystem, but later
						// subsystems are still walked, and the result stays false.
						if(!isConfiguredComponentAllowedInGroupingSubsystem(cc)&&!cc.getDeviceType().isFaultExclusion()){
							grouping = false;
							break;
						}
					}
				}
			}
		}
		return grouping;
	}
}
