/*
 * Rebuilds one configured component from an old configuredComponent XML element and attaches it to
 * its SRPType. The element's children are handled first (attachments, the project component and
 * the number of operations), and a failing project component aborts with false. Only then, unless
 * the shared CommonUpgrade marks the upgrade unsupported, are attributes copied and the
 * fault-exclusion fields set. The component is then offered to the Pilz, generic, bus-link and
 * user mappings in turn before being added to the parent. The standard, project version and macro
 * flag are read from CommonUpgrade, and bus-link results are written back to it.
 */
package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.upgrade.IConfiguredComponentUpgrade;
import com.dravera.ie.pascal.project.upgrade.mapping.BusLinkComponentsMapping;
import com.dravera.ie.pascal.project.upgrade.mapping.GenericComponentsMapping;
import com.dravera.ie.pascal.project.upgrade.mapping.PilzComponentsMapping;
import com.dravera.ie.pascal.project.upgrade.mapping.UserComponentsMapping;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class creates the confiugred component for the subsystem
 *
 *
 */
public class ConfiguredComponentUpgrade implements IConfiguredComponentUpgrade {
	private final CommonUpgrade commonUpgrade;

	public ConfiguredComponentUpgrade(final CommonUpgrade commonUpgrade) {
		this.commonUpgrade = commonUpgrade;
	}

	/**
	 *
	 Creates configured component for the subsystem
	 *
	 * @param configElem
	 *            Configured component node
	 * @param parent
	 *            Subsystem for the configured component
	 */
	public boolean createConfiguredComponentType(final Element configElem, final SRPType parent,
			final String channelNo) {
		final ConfiguredComponentType config = ProjectFactory.eINSTANCE.createConfiguredComponentType();
		// The standard is copied onto the component before the children are processed, so it is
		// already in place when the child handlers receive config.
		config.setProjectStandard(commonUpgrade.getStandard());

		final Function function;
		// The function comes from the element's own srpClassificationName when present, otherwise
		// from the parent SRP's type name.
		if (configElem.hasAttribute("srpClassificationName"))
			function = UpgradeUtil.getFunctionFromSubsystemName(configElem.getAttribute("srpClassificationName"));
		else
			function = UpgradeUtil.getFunctionFromSubsystemName(parent.getTypeName());

		// Missing attributes become null rather than empty strings, and these three values are
		// passed down to the project component handler.
		String oldArch = configElem.hasAttribute("archName") ? configElem.getAttribute("archName") : null;
		String selectedVersionId = configElem.hasAttribute("selectedVersionID")
				? configElem.getAttribute("selectedVersionID") : null;
		String selectedOperatingModeId = configElem.hasAttribute("selectedOperatingModeID")
				? configElem.getAttribute("selectedOperatingModeID") : null;

		if (!setConfiguredComponentTypeChildNodes(config, configElem, function, oldArch, selectedVersionId,
				selectedOperatingModeId))
			return false;

		// When the shared unsupported flag is set after the children are processed, the component
		// is neither filled nor added to parent, yet true is returned so the channel continues.
		if (!commonUpgrade.isUnsupported()) {
			setConfiguredComponentTypeAttributes(config, configElem, parent, function, channelNo);
		}
		return true;

	}

	private boolean setConfiguredComponentTypeChildNodes(final ConfiguredComponentType config, final Element configNode,
			final Function function, final String oldArch, final String selectedVersionId,
			final String selectedOperatingModeId) {
		// Only element children are passed on; a false from any of them stops the scan and is
		// returned.
		final NodeList baseComp = configNode.getChildNodes();
		for (int i = 0; i < baseComp.getLength(); i++) {
			final Node item = baseComp.item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE)
				if (!processConfiguredComponentTypeChildNodes(config, (Element) item, function, oldArch,
						selectedVersionId, selectedOperatingModeId))
					return false;
		}
		return true;
	}

	private boolean processConfiguredComponentTypeChildNodes(final ConfiguredComponentType config, final Element element,
			final Function function, final String oldArch, final String selectedVersionId,
			final String selectedOperatingModeId) {
		// Only the project component branch can report failure; attachments, numberOfOperations
		// and unknown names always yield true.
		if (element.getNodeName().equals("attachments")) {
			final Attachment newAttachment = commonUpgrade.processAttachment(element);
			config.getAttachments().add(newAttachment);
		} else if (element.getNodeName().equals("projComponent") || element.getNodeName().equals("baseComponent")) {
			final ProjComponentTypeUpgrade projComponentTypeUpgrade = new ProjComponentTypeUpgrade(commonUpgrade);
			return projComponentTypeUpgrade.createProjComponentType(element, config, function, oldArch,
					selectedVersionId, selectedOperatingModeId);

		} else if (element.getNodeName().equals("numberOfOperations")) {
			final NumberOfOperationsUpgrade numberOfOperationsUpgrade = new NumberOfOperationsUpgrade();
			config.setNumberOfOperations(numberOfOperationsUpgrade.getNumberOfOperations(element));
		}
		return true;
	}

	private void setConfiguredComponentTypeAttributes(final ConfiguredComponentType config, final Element configElem,
			final SRPType parent, final Function function, final String channelNo) {
		com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
				ProjectPackage.eINSTANCE.getConfiguredComponentType_ArchName(), configElem, "archName", String.class);
		com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
				ProjectPackage.eINSTANCE.getConfiguredComponentType_DiagnosticCoverage(), configElem,
				"diagnosticCoverage", Double.class);
		com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
				ProjectPackage.eINSTANCE.getConfiguredComponentType_FailureRate(), configElem, "failureRate",
				Double.class);
		com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
				ProjectPackage.eINSTANCE.getConfiguredComponentType_IsCategory2(), configElem, "isCategory2",
				Boolean.class);
		com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
				ProjectPackage.eINSTANCE.getConfiguredComponentType_DisplayNumber(), configElem, "displayNumber",
				String.class);

		// For projects up to and including V163, the number of operations is also read from the
		// component element itself. Since the children were processed earlier, a non-null value
		// here replaces one set from a numberOfOperations child.
		if (commonUpgrade.getUpgradeStatus().getProjectVersion().getValue() <= ProjectVersion.V163.getValue()) {
			final NumberOfOperationsUpgrade numberOfOperationsUpgrade = new NumberOfOperationsUpgrade();
			NumberOfOperations numberOfOperations = numberOfOperationsUpgrade.getNumberOfOperations(configElem);
			if (numberOfOperations != null)
				com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
						ProjectPackage.eINSTANCE.getConfiguredComponentType_NumberOfOperations(), numberOfOperations);
		}

		// Running after loading component type
		if (!commonUpgrade.isMacroSRFUpgrade()) {
			// Skipped for macro SRF upgrades; otherwise the use case's subsystem name becomes the
			// component's srpClassificationName.
			final UseCase useCase = config.getUseCase();
			setFaultExclusionAndCrossShort(config, configElem, useCase, parent);
			com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
					ProjectPackage.eINSTANCE.getConfiguredComponentType_SrpClassificationName(),
					useCase.getSubsystemName());
		}

		// Only PL projects store a channel number, and the channelNo passed down from
		// ChannelUpgrade is given along with the attribute name; SIL components get none.
		if (commonUpgrade.getStandard().equalsIgnoreCase("PL")) {
			com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config,
					ProjectPackage.eINSTANCE.getConfiguredComponentType_ChannelNo(), configElem, "channelNo", channelNo,
					String.class);
		}
		// Mappings are tried in a fixed order, and each runs only if every earlier one returned
		// false: Pilz, then generic, then bus link, then user.
		boolean isPilzComponentMapped = new PilzComponentsMapping(commonUpgrade).mapPilzComponents(config);
		if (!isPilzComponentMapped) {
			boolean isGenericComponentMapped = new GenericComponentsMapping(commonUpgrade)
					.mapGenericComponents(config);
			if (!isGenericComponentMapped) {
				boolean isBusLinkMapped = new BusLinkComponentsMapping(commonUpgrade).mapBusLinkComponents(config);

				if (isBusLinkMapped) {
					// The shared bus-link flag and count are updated only when the element carries
					// numberOfBLs; a bus-link component without it leaves them untouched.
					if (configElem.hasAttribute("numberOfBLs")) {
						final Integer numberOfBusLinks = (Integer) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil
								.getObject(configElem, "numberOfBLs", null, Integer.class);
						commonUpgrade.setBusLinkMapped(isBusLinkMapped);
						commonUpgrade.setNumberOfBusLinks(numberOfBusLinks);
					}
				} else {
					new UserComponentsMapping(commonUpgrade).mapUserComponents(config);
				}
			}
		}

		// The component joins its parent only at the end, after all attributes and mappings are
		// applied.
		parent.add(config);
	}

	/**
	 * Set Fault exclusion and Cross short detection to components that are
	 * MTTF or B10D-Sensor
	 *
	 * @param config
	 * @param configElem
	 * @param useCase
	 * @param parent
	 */
	private void setFaultExclusionAndCrossShort(final ConfiguredComponentType config, final Element configElem, final UseCase useCase, final SRPType parent) {
		// Applies only to components whose device type is not PL/SIL and whose use case subsystem
		// name is Input, ignoring case. For example, a non-PL/SIL device in an input subsystem
		// gets cross-short detection from its element, with the parent's crossShortDetection value
		// passed alongside.
		DeviceType deviceType = config.getDeviceType();
		boolean isMTTFOrB10DSensor = !deviceType.isPLSIL() && useCase.getSubsystemName().compareToIgnoreCase("Input") == 0;
		if (isMTTFOrB10DSensor) {
			com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config, ProjectPackage.eINSTANCE.getConfiguredComponentType_CrossShortDetection(), configElem, "crossShortDetection", Boolean.valueOf(parent.isCrossShortDetection()), Boolean.class);
			
			// Both attribute names feed the same wiring fault exclusion feature; faultExclusion
			// wins when both exist, and with neither the feature is left as it is.
			String attribute = null;
			if (configElem.hasAttribute("faultExclusion")) {
				attribute = "faultExclusion";
			} else if (configElem.hasAttribute("wiringFaultExclusion")) {
				attribute = "wiringFaultExclusion";
			}
			
			if (attribute != null) {
				com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.setAttribute(config, ProjectPackage.eINSTANCE.getConfiguredComponentType_WiringFaultExclusion(), configElem, attribute, Boolean.valueOf(parent.isFaultExclusion()), Boolean.class);
			}
		}
	}
}
