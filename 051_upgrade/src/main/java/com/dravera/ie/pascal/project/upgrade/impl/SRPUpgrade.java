package com.dravera.ie.pascal.project.upgrade.impl;

import com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.upgrade.ISRPUpgrade;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base for upgrading one SRP element of an old project XML into an SRPType; all created objects
 * share the standard and project details held by commonUpgrade.
 */
public abstract class SRPUpgrade implements ISRPUpgrade {

	// The common object is used as a collector having all the project details
    protected CommonUpgrade commonUpgrade;


	/**
	 * @param common
	 */
	public SRPUpgrade(CommonUpgrade common) {
		commonUpgrade = common;
	}
	
	/**
	 * This method is to create an SRP type using SRP parameters
	 * 
	 * @param srpElement
	 *            : This XML holds the SRP input parameters
	 * 
	 * @return Created SRP, or null if a child node could not be processed
	 */
	protected SRPType createSRP(Element srpElement) {
		SRPType srp = ProjectFactory.eINSTANCE.createSRPType(commonUpgrade
				.getStandard());

		setSRPAttributes(srp, srpElement);

		// A failing channel or configured component discards the whole SRP, so callers must handle
		// a null result rather than a partly built SRP.
		if(!setSRPChildNodes(srp, srpElement)) {
			srp = null;
		}
		
		return srp;
	}

	/**
	 * This method is to add the SRP XML attributes to SRP type
	 * 
	 * @param srp
	 * @param srpElement
	 */
	protected void setSRPAttributes(SRPType srp, Element srpElement) {

		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_CrossShortDetection(),
				srpElement, "crossShortDetection", Boolean.class);

		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_FaultExclusion(),
				srpElement, "faultExclusion", Boolean.class);

		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_IconPath(), srpElement,
				"iconPath", String.class);

		UpgradeUtil
				.setAttribute(srp, ProjectPackage.eINSTANCE
						.getSRPType_NumberOfcomponents(), srpElement,
						"numberOfcomponents", String.class);

		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_Name(), srpElement, "name",
				String.class);

		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_Author(), srpElement,
				"author", String.class);

		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_Comments(), srpElement,
				"comments", String.class);

		// typeName is not copied as it stands but passed through getSubsystemName, so the stored
		// type name can differ from the XML attribute text.
		UpgradeUtil.setAttribute(srp,
				ProjectPackage.eINSTANCE.getSRPType_TypeName(),
				com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil.getSubsystemName(srpElement
						.getAttribute("typeName")));
	}

	/**
	 * This method is to add SRP child elements to SRP type
	 * 
	 * @param srp
	 * @param srpElement
	 *            : This XML holds the SRP parameters
	 * @return false if a child node could not be processed
	 */
	protected boolean setSRPChildNodes(SRPType srp, Element srpElement) {
		final String CHILD_NODE_CHANNEL = "channel";
		final String CHILD_NODE_CONFIGURED_COMPONENT = "configuredComponent";
		final String CHILD_NODE_ATTACHMENTS = "attachments";

		int countConfig = 0;

		NodeList childNodes = srpElement.getChildNodes();

		// Children are processed in document order, which matters because configured components
		// are numbered by their position among siblings.
		for (int i = 0; i < childNodes.getLength(); i++) {
			Node node = childNodes.item(i);
			boolean success = true;
			
			// Text, comment and whitespace nodes are skipped; element names other than the three
			// known ones are ignored without error.
			if (node.getNodeType() == Node.ELEMENT_NODE) {

				if (node.getNodeName().equals(CHILD_NODE_CHANNEL)) {

					ChannelUpgrade channelUpgrade = new ChannelUpgrade(commonUpgrade);
					success = channelUpgrade.processChannel(srp,
							(Element) node);

					// Stops at the first failing channel, leaving earlier children already added
					// to srp.
					if (!success) {
						return false;
					}

				}

				else if (node.getNodeName().equals(
						CHILD_NODE_CONFIGURED_COMPONENT)) {

					// Configured components get channel numbers "1", "2", ... by order of
					// appearance; a second configuredComponent element gets "2" even if channels
					// lie between them.
					countConfig++;
					String channelNo = Integer.toString(countConfig);

					ConfiguredComponentUpgrade configuredComponentUpgrade = new ConfiguredComponentUpgrade(commonUpgrade);
					success = configuredComponentUpgrade
							.createConfiguredComponentType((Element) node,
									srp, channelNo);
					
					if (!success) {
						return false;
					}
				}

				else if (node.getNodeName().equals(CHILD_NODE_ATTACHMENTS)) {

					Attachment newAttachment = commonUpgrade
							.processAttachment((Element) node);
					// An attachment is added as returned by processAttachment, with no check here
					// for null.
					srp.getAttachments().add(newAttachment);

				}
			}
		}
		return true;
	}
}
