package com.dravera.ie.pascal.library.upgrade.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.Text;
import com.dravera.ie.pascal.library.UseCases;
import com.dravera.ie.pascal.library.upgrade.IComponentClassificationTypeUpgrade;
import com.dravera.ie.pascal.library.upgrade.IComponentTypeUpgrade;
import com.dravera.ie.pascal.library.upgrade.util.UpgradeUtil;
import com.dravera.ie.pascal.library.util.FunctionModelUtil;

import java.util.List;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base class for creation of {@link Device} sets from component classification XML nodes
 */
public abstract class DeviceSetUpgrade implements IComponentClassificationTypeUpgrade, IComponentTypeUpgrade {
	
	/**
	 * PL prefix
	 */
	protected static final String PL_PREFIX = "PL_";
	
	/**
	 * SIL prefix
	 */
	protected static final String SIL_PREFIX = "SIL_";
	
	/**
	 * Category prefix
	 */
	protected static final String CAT_PREFIX = "CAT_";

	/**
	 * Method that creates new use cases for {@link Device}.
	 * <p/>
	 * @param componentTypeNode {@link Element} representing component type XML node
	 * @param language {@link Language} object
	 * @param function {@link Function} object
	 * @return new {@link UseCases} instance
	 */
	protected abstract UseCases createUseCases(Element componentTypeNode, Language language, Function function);

	/**
	 * Creates Device set based on component classification XML element.
	 * 
	 * @param componentClassificationNode
	 *            {@link Element} representing component classification XML node
	 * @param language
	 *            {@link Language} object
	 */
	public EList<Device> createDeviceSet(Element componentClassificationNode, Language language) {
		// Children of any other element name, as well as text and comment nodes, add no devices.
		// An empty classification gives an empty list.
		final EList<Device> list = new BasicEList<Device>();
		// One Function is built per classification and passed to every component type in it.
		Function function = getFunctionFromClassificationName(componentClassificationNode);
		NodeList componentNodes = componentClassificationNode.getChildNodes();
		// The same group name texts go to every device; subclasses copy them before attaching them
		// to a device.
		List<Text> groupNameTextList = UpgradeUtil.getTextList(componentClassificationNode, "localisedName");
		for (int i = 0; i < componentNodes.getLength(); i++) {
			Node item = componentNodes.item(i);
			if (item.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) item;
				if (element.getNodeName().equalsIgnoreCase("componentType")) {
					list.addAll(createDevices(element, language, function,groupNameTextList));
				}
			}
		}
		return list;
	}

	/**
	 * Extract {@link Function} from {@link Device} based on componentClassificationName attribute
	 * <p/>
	 * Note: Available values for returned {@link Function} input,output and logic
	 * 
	 * @param componentClassificationNode
	 *            {@link Element} representing component classification XML node
	 * @return {@link Function} object
	 */
	protected Function getFunctionFromClassificationName(Element componentClassificationNode) {
		// If srpClassificationName is absent, the function keeps the defaults from createFunction.
		// Any value other than Sensor or Actuator, including an empty one, marks it as logic. The
		// comparison is case-sensitive.
		Function function = FunctionModelUtil.createFunction();
		if (componentClassificationNode.hasAttribute("srpClassificationName")) {
			final String attribute = componentClassificationNode.getAttribute("srpClassificationName");
			if (attribute.equals("Sensor")) {
				FunctionModelUtil.setInput(function, true);
			} else if (attribute.equals("Actuator")) {
				FunctionModelUtil.setOutput(function, true);
			}else {
				FunctionModelUtil.setLogic(function, true);
			}
		}
		return function;
	}
	
	/**
	 * @param deviceType device type
	 * @param element instance of {@link Element}
	 */
	protected void setMissionTime(final DeviceType deviceType, final Element  element) {
		// Mission time of 20 years is the default if the attribute is missing or not positive
		final String DEFAULT_TMT = "20";
		
		// A missing or non-positive missionTime falls back to the default. The stored string is
		// reformatted from the raw attribute, not from the parsed Double.
		if(element.hasAttribute("missionTime")) {
			Double missionTimeValue = (Double) com.dravera.ie.pascal.common.upgrade.util.UpgradeUtil.getObject(element, "missionTime", null, Double.class);
			// If getObject returns null, unboxing throws a NullPointerException.
			if(missionTimeValue > 0) {
				deviceType.setTMT1Str(UpgradeUtil.getVdmaFloatingPointString(element.getAttribute("missionTime")));
			}else {
				deviceType.setTMT1Str(DEFAULT_TMT);
			}
		}
		else {
			deviceType.setTMT1Str(DEFAULT_TMT);
		}
	}

	/**
	 * @param componentNode
	 *            {@link Element} representing component XML node
	 * @param language
	 *            {@link Language} object
	 * @param function {@link Function} object
	 * @param groupNameTextList {@link List} of group name {@link Text} objects
	 * @return {@link List} of {@link Device} objects 
	 */
	public abstract List<Device> createDevices(Element componentNode, Language language, Function function,List<Text> groupNameTextList);

	
}
