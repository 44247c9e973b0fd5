package com.dravera.ie.pascal.project.ui.editor;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.handler.WorkSheetDropHandler;
import com.dravera.ie.pascal.project.ui.exception.ModelRuleInvalidException;
import com.dravera.ie.pascal.project.util.GroupingSubsystemHandler;
import com.dravera.ie.pascal.project.util.PAScalRuleHandler;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.common.command.Command;
import org.eclipse.emf.common.command.CompoundCommand;
import org.eclipse.emf.edit.command.PasteFromClipboardCommand;
import org.eclipse.emf.edit.domain.EditingDomain;

/**
 * Validation and helper logic for paste actions in the project editor.
 * 
 */
public class ComponentPasteHandler {

	/**
	 * @param srp
	 *            the SRP where components are to be pasted
	 * @param components
	 *            the bag of components to be added the srp
	 * @return <code>true</code> if and only if the paste operation is valid.
	 * @throws ModelRuleInvalidException
	 */
	public static boolean validatePasteIntoSRP62061(SRPType srp,
			Collection<Object> components) throws ModelRuleInvalidException {
		// Compared exactly with "One" (case-sensitive); any other value, including a different
		// spelling, falls under the two-component limit.
		String noOfphysicalElements = srp.getNumberOfcomponents();
		int currentSize = srp.getConfiguredComponent().size();
		
		// The count check runs before any component is inspected and counts every pasted object,
		// including objects that are not configured components.
		if (noOfphysicalElements.equals("One")){ //$NON-NLS-1$
			//if the number of physical channels is one, a subsystem can only contain one component
			if (currentSize + components.size() > 1){
				ApplicationLogger
				.getLogger(ComponentPasteHandler.class)
				.logDebug(
						"validatePasteIntoSRP62061: subsystem can only contain 1 component");
				throw new ModelRuleInvalidException(
						ProjectMessages.ProjectActionBarContributor_MSG_ERROR_SRP_CONTAIN_ONE);
			}
		}else{
			if (currentSize + components.size() > 2) { //for all other subsystems no more than two components may be contained
				ApplicationLogger
				.getLogger(ComponentPasteHandler.class)
				.logDebug(
						"validatePasteIntoSRP62061: subsystem cannot contain more than 2 components");
				throw new ModelRuleInvalidException(
						ProjectMessages.ProjectActionBarContributor_MSG_ERROR_SRP_CONTAIN_NO_MORE_THAN_TWO);
			}
		}
		

		// Objects that are not configured components pass without checks here, unlike
		// validatePasteIntoSRP13849, which rejects them.
		Iterator<Object> iterator = components.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			if (obj instanceof ConfiguredComponentType) {
				ConfiguredComponentType com1 = (ConfiguredComponentType) obj;
				if (!srp.getProjectStandard().equalsIgnoreCase(
						com1.getProjectStandard())) {
					ApplicationLogger
					.getLogger(ComponentPasteHandler.class)
					.logDebug(
							"validatePasteIntoSRP62061: standards must match");
					throw new ModelRuleInvalidException(
							ProjectMessages.ProjectActionBarContributor_MSG_PASTE_ERROR_CANNOT_PASTE_BETWEEN_STANDARDS);
				}
				
				//component must match types 
				if(srp.getConfiguredComponent().size()==1){
					ConfiguredComponentType conf = srp.getConfiguredComponent().get(0);
					Device baseComponent = conf.getBaseComponent();
					//take advantage of a rule from classification
					if(baseComponent!= null){
						if(!PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(baseComponent, com1.getDeviceType())){
							ApplicationLogger
							.getLogger(ComponentPasteHandler.class)
							.logDebug(
									"validatePasteIntoSRP62061:  component not compatible with existing component");
							throw new ModelRuleInvalidException(
									ProjectMessages.ProjectActionBarContributor_MSG_ERROR_MUST_MATCH_COMPONENT);
						}
					}
				}

		
				String srp_type_name = com1.getSrpClassificationName();
				//First check if we can paste a component configured as a DC component into a 
				//subsystem.
				if(!WorkSheetDropHandler.canAddComponentToSRP(com1.getBaseComponent(), srp)){
					ApplicationLogger
					.getLogger(ComponentPasteHandler.class)
					.logDebug(
							"validatePasteIntoSRP62061: cannot add single channel dc component to subsystem with 2 physical elemnents");
					throw new ModelRuleInvalidException(
							ProjectMessages.ProjectActionBarContributor_MSG_ERROR_CANNOT_USE_THIS_COMPONENT_IN_SUBSYSTEM);
				}
				
				if (!srp.getTypeName().equals(srp_type_name)) {
					ApplicationLogger
					.getLogger(ComponentPasteHandler.class)
					.logDebug(
							"validatePasteIntoSRP62061: types must match");
					throw new ModelRuleInvalidException(
							ProjectMessages.ProjectActionBarContributor_MSG_ERROR_MUST_MATCH_DESTINATION);

				}
				if(com1.getDeviceType().isNot62061Compatible()){
					throw new ModelRuleInvalidException(
							ProjectMessages.ProjectActionBarContributor_MSG_ERROR_COMPONENT_IS_NOT_62061_COMPATIBLE);
				}
			}
		}

		// Only returns true; every failed rule is signalled by an exception instead.
		return true;

	}

	/**
	 * @param srp
	 *            the SRP where components are to be pasted
	 * @param collection
	 *            the bag of components to be added the srp
	 * @param targetChannel
	 *            the channel of the SRP the components are pasted into
	 * @return <code>true</code> if and only if the paste operation is valid.
	 * @throws ModelRuleInvalidException
	 */
	public static boolean validatePasteIntoSRP13849(SRPType srp,
			Collection<Object> collection, String targetChannel)
			throws ModelRuleInvalidException {

		ConfiguredComponentType existingComponent = null;
		ConfiguredComponentType component = null;
		Device baseComponent = null;
		Channel channel = null;
		String componentType = null;
		int channelSize = 0;
		// addSize counts the whole pasted collection, so the per-component rules below depend on
		// how many items are pasted at once, not on which item is being checked.
		int addSize = collection.size();
		int srpSize = srp.getConfiguredComponent().size();

		Iterator<Object> iterator = collection.iterator();
		while (iterator.hasNext()) {

			Object obj = iterator.next();
			if (!(obj instanceof ConfiguredComponentType)) {
				ApplicationLogger
						.getLogger(ComponentPasteHandler.class)
						.logDebug(
								"validatePasteIntoSRP13849: not a configured component");
				throw new ModelRuleInvalidException(
						ProjectMessages.ProjectActionBarContributor_MSG_ERROR_INVALID_ACTION);
			}
			component = (ConfiguredComponentType) obj;
			if (!srp.getProjectStandard().equalsIgnoreCase(
					component.getProjectStandard())) {
				ApplicationLogger
						.getLogger(ComponentPasteHandler.class)
						.logDebug(
								"validatePasteIntoSRP13849: cannot paste between standards");
				throw new ModelRuleInvalidException(
						ProjectMessages.ProjectActionBarContributor_MSG_PASTE_ERROR_CANNOT_PASTE_BETWEEN_STANDARDS);
			}
			
			//handle the case where we can't paste a single channel dc component into a subsystem with 
			//2 physical components
			if(!WorkSheetDropHandler.canAddComponentToSRP(component.getBaseComponent(), srp)){
				ApplicationLogger
				.getLogger(ComponentPasteHandler.class)
				.logDebug(
						"validatePasteIntoSRP13849: single channel only component not allowed in subsystem with 2 physical elements");
				throw new ModelRuleInvalidException(
						ProjectMessages.ProjectActionBarContributor_MSG_ERROR_CANNOT_USE_THIS_COMPONENT_IN_SUBSYSTEM);
			} 
			componentType = component.getSrpClassificationName();
			//standard rule: if the subsystem is empty and is not undefined, then the type of
			//subsystem must match the type of component being dropped. 
			if (srpSize == 0 && addSize == 1 && !srp.getTypeName().equals("Undefined") && !srp.getTypeName().equals(componentType)) { //$NON-NLS-1$
				ApplicationLogger.getLogger(ComponentPasteHandler.class)
						.logDebug(
								"validatePasteIntoSRP13849: empty subsystem - types must match ");
				throw new ModelRuleInvalidException(
						ProjectMessages.LibraryActionBarContributor_The_action_is_invalid_This_selected_component_must_match_the_destination_type_);
			} 
				// Casts every subsystem to SRPTypePL, so this method expects 13849 subsystems.
				// targetChannel must name an existing channel, since its components are read next.
				channel = ((SRPTypePL) srp).getChannel(targetChannel);
				channelSize = channel.getConfiguredComponent().size();
				// A single pasted component of a different type, put into an empty channel beside
				// one existing component, would make the subsystem mixed. This is allowed only if
				// it can become a grouping subsystem.
				if (srpSize == 1 && addSize == 1 && channelSize == 0 && !srp.getTypeName().equals(componentType)) {
					// dropping into a subsystem already with a single
					// component check if grouping subsystem
					// that is channels can contain
					// components of different types
					
					if (!GroupingSubsystemHandler.canBeGroupingSubsystem((SRPTypePL) srp)) {
						ApplicationLogger
								.getLogger(ComponentPasteHandler.class)
								.logDebug(
										"validatePasteIntoSRP13849: mixed non grouping subsystem - subsystem should not be mixed");
						throw new ModelRuleInvalidException(
								ProjectMessages.ProjectActionBarContributor_MSG_ERROR_SUBSYSTEM_CANNOT_BE_GROUPING);
					}
					if (!GroupingSubsystemHandler.isConfiguredComponentAllowedInGroupingSubsystem(component)) {
						ApplicationLogger
								.getLogger(ComponentPasteHandler.class)
								.logDebug(
										"validatePasteIntoSRP13849: mixed non grouping subsystem - component not allowed");
						throw new ModelRuleInvalidException(
								ProjectMessages.ProjectActionBarContributor_MSG_ERROR_CANNOT_USE_COMPONENT_IN_GROUPING_SUBSYSTEM);
					}
				} 
				//standard rules around different subsystem types 
				if ((channelSize + addSize) > 1 || GroupingSubsystemHandler.isMultipleComponentsInSubsystemChannels((SRPTypePL) srp)) {
					if (!GroupingSubsystemHandler.canBeGroupingSubsystem((SRPTypePL) srp)) {
						ApplicationLogger.getLogger(ComponentPasteHandler.class)
								.logDebug(
										"validatePasteIntoSRP13849: grouping subsystem - subsystem should not be grouping");
						throw new ModelRuleInvalidException(
								ProjectMessages.ProjectActionBarContributor_MSG_ERROR_SUBSYSTEM_CANNOT_BE_GROUPING);
					}
					if (!GroupingSubsystemHandler.isConfiguredComponentAllowedInGroupingSubsystem(component)) {
						ApplicationLogger
								.getLogger(ComponentPasteHandler.class)
								.logDebug(
										"validatePasteIntoSRP13849: grouping subsystem - component not allowed");
						throw new ModelRuleInvalidException(
								ProjectMessages.ProjectActionBarContributor_MSG_ERROR_CANNOT_USE_COMPONENT_IN_GROUPING_SUBSYSTEM);
					}
				} else if (srpSize == 1) {
					existingComponent = srp.getConfiguredComponent().get(0);                    
					baseComponent = existingComponent.getBaseComponent();
					// Check two devices have same base components
					if(baseComponent != null){
						
						if(!PAScalRuleHandler.getSingleton().areBaseComponentsCompatible(baseComponent, component.getDeviceType())) {
							ApplicationLogger
							.getLogger(ComponentPasteHandler.class)
							.logDebug(
							"validatePasteIntoSRP13849: non grouping subsystem- base components do not match");
							throw new ModelRuleInvalidException(
									ProjectMessages.ProjectActionBarContributor_MSG_ERROR_MUST_MATCH_COMPONENT);
						}
						
					}
			}
		}
		return true;
	}

	/**
	 * Exact, case-sensitive comparison, whereas the validatePaste methods above compare standards
	 * ignoring case.
	 */
	private static void validatePasteBetweenStandards(String source,
			String target) throws ModelRuleInvalidException {
		if (source.equals(target)) {
			return;
		}
		throw new ModelRuleInvalidException(
				ProjectMessages.ProjectActionBarContributor_MSG_PASTE_ERROR_CANNOT_PASTE_BETWEEN_STANDARDS);
	}

	/**
	 * Validate paste standard for {@link SRFType} and
	 * {@link ConfiguredComponentType}
	 */
	public static void validatePasteBetweenStandards(
			ConfiguredComponentType source, SRFType target)
			throws ModelRuleInvalidException {
		validatePasteBetweenStandards(source.getProjectStandard(),
				target.getProjectStandard());
	}

	/**
	 * Validate paste standard for {@link SRPType} and {@link SRFType}
	 */
	public static void validatePasteBetweenStandards(SRPType source,
			SRFType target) throws ModelRuleInvalidException {
		validatePasteBetweenStandards(source.getProjectStandard(),
				target.getProjectStandard());
	}

	/**
	 * Validate paste standard for {@link SRFType} and {@link ProjectType}
	 */
	public static void validatePasteBetweenStandards(SRFType source,
			ProjectType target) throws ModelRuleInvalidException {
		// The project side supplies its classification type as the standard to compare.
		validatePasteBetweenStandards(source.getProjectStandard(), target
				.getProjectStandard().getClassificationType());
	}

	/**
	 * Update channel information for {@link ConfiguredComponentType}
	 */
	public static void updateComponentChannel(String channel,
			Collection<Object> collection) {

		Iterator<Object> itr = collection.iterator();
		while (itr.hasNext()) {
			Object obj = itr.next();
			updateComponentChannel(channel, obj);
		}

	}

	/**
	 * Update channel information for {@link ConfiguredComponentType}
	 */
	public static void updateComponentChannel(String channel, Object obj) {
		ConfiguredComponentType component = null;

		if (obj instanceof ConfiguredComponentType) {
			component = (ConfiguredComponentType) obj;
			// After the instanceof test this is never null; objects that are not configured
			// components are left unchanged.
			if (component != null) {
				component.setChannelNo(channel);
			}
		}

	}

	/**
	 * Paste SRPs from clipboard into SRCF
	 * 
	 * @param domain
	 * @param srf
	 * @return the executed paste command
	 */
	public static Command handleClipboardSRPsIntoSRCF(EditingDomain domain,
			SRFType srf) {
		CompoundCommand compoundCommand = new CompoundCommand();
		// Inserts at index size, after the current last SRP. When the SRCF has no SRPs the
		// index is 0.
		Command command = PasteFromClipboardCommand.create(domain, srf,
				ProjectPackage.eINSTANCE.getSRFType_SRP(), srf.getSRP().size());

		compoundCommand.append(command);
		// Runs the paste on the domain's command stack so it can be undone; the returned command
		// has already run.
		domain.getCommandStack().execute(compoundCommand);
		return compoundCommand;
	}

}
