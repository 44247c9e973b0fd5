/*
 * Loads a TPF XML file into a DOM and copies its General and SubsystemList data into a
 * TemporaryParametersFile object. parse must run first: it stores the document in a field that
 * every other instance method reads. The single-value getters use XPath with a fixed
 * prefix-to-namespace mapping, while the retrieve methods walk the DOM by element name and child
 * position. For each module, the part number comes from the PSSU ident-number lookup, then from a
 * ModulesIdentNumberMap, and finally from the module name with a trailing " &" or " R" removed.
 */
package com.dravera.ie.pssup.profinet.tpf;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.profinet.gsdml.ModulesIdentNumberMap;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.apache.log4j.Logger;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Holds one parsed document at a time; calling parse again replaces it for every later getter and
 * retrieve call.
 */
public class TemporaryParametersFileParser implements TPFParser {

	/**
	 * Set only by a successful parse; a failed parse leaves the earlier document, or null, in
	 * place.
	 */
	private Document				_document;
	private static final Logger		logger	= Logger.getLogger(TemporaryParametersFileParser.class);
	/**
	 * Needs the namespace context set in the constructor so that the prim: and tpf: prefixes in
	 * the getters' expressions resolve.
	 */
	private XPath					xpath	= XPathFactory.newInstance().newXPath();

	public TemporaryParametersFileParser() {
		// Maps prefixes to URIs for XPath. The default prefix and "tpf" both map to the TPF
		// namespace, and unknown prefixes give null. Only prefix-to-URI lookup is implemented; the
		// reverse lookups return null.
		NamespaceContext ctx = new NamespaceContext() {
			@Override
			public String getNamespaceURI(String prefix) {
				String uri;

				if (prefix.equals(""))
					uri = "http://www.profibus.com/TCI/2006/03/TPF";
				else if (prefix.equals("tpf"))
					uri = "http://www.profibus.com/TCI/2006/03/TPF";
				else if (prefix.equals("prim"))
					uri = "http://www.profibus.com/TCI/2006/03/Primitives";
				else if (prefix.equals("xsi"))
					uri = "http://www.w3.org/2001/XMLSchema-instance";
				else
					uri = null;

				return uri;
			}

			@Override
			public String getPrefix(String namespaceURI) {
				return null;
			}

			@Override
			public Iterator<String> getPrefixes(String namespaceURI) {
				return null;
			}
		};

		xpath.setNamespaceContext(ctx);

	}

	@Override
	public void parse(String tpfFile) throws TPFParsingException {
		logger.debug("TemporaryParametersFileParser parsing " + tpfFile);

		File _tpfFile = new File(tpfFile);
		DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		docBuilderFactory.setValidating(false);
		docBuilderFactory.setNamespaceAware(true);
		// Coalescing merges CDATA sections into adjacent text nodes, so text values are not split
		// across several nodes.
		docBuilderFactory.setCoalescing(true);

		try {
			// do not resolve external entities or DTDs
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			// setFeature throws ParserConfigurationException when the installed parser does not
			// know a feature; the catch below wraps that case the same way as a parse failure.
			docBuilderFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
			_document = docBuilder.parse(_tpfFile);
		} catch (ParserConfigurationException e) {
			logger.error("ParserConfigurationException", e);
			throw new TPFParsingException(e.getMessage(), e);
		} catch (SAXException e) {
			logger.error("SAXException", e);
			throw new TPFParsingException(e.getMessage(), e);
		} catch (IOException e) {
			logger.error("SAXException", e);
			throw new TPFParsingException(e.getMessage(), e);
		}
	}

	public String getInterfaceVersion()
		throws TPFInvalidDataException {
		String result = "0.0";

		try {
			// With a string result, evaluate returns the value of the first matching attribute in
			// document order, or an empty string when none matches. Only an invalid expression
			// reaches the catch, so the initial "0.0" is always overwritten.
			result = xpath.evaluate("//prim:DocumentInfo/@Version", _document);
		} catch (XPathExpressionException e) {
			throw new TPFInvalidDataException("Version is not available", e);
		}

		return result;
	}

	public String getProjectRelatedPathFromXML()
		throws TPFInvalidDataException, EmptyRequiredAttributeException {
		String projectRelatedPath = "";

		try {
			// An absent attribute and an empty one both give length 0 below, so both cases raise
			// EmptyRequiredAttributeException naming element General and attribute
			// ProjectRelatedPath.
			projectRelatedPath = xpath.evaluate("//tpf:General/@ProjectRelatedPath", _document);
		} catch (XPathExpressionException e) {
			logger.error("An exception occurred getting Project Related Path from TPF file", e);
			throw new TPFInvalidDataException("Project related path is not available", e);
		}
		if (projectRelatedPath.length() == 0) {
			logger.warn("Project Related path was seen to be empty, throwing exception");
			throw new EmptyRequiredAttributeException("Project related path is empty!!!", "General",
					"ProjectRelatedPath");
		}
		return projectRelatedPath;
	}

	public String getCurrentLanguageFromXML()
		throws TPFInvalidDataException {
		String currentLanguage = "";

		try {
			// Returns an empty string when the attribute is absent; no exception is raised for
			// that case.
			currentLanguage = xpath.evaluate("//tpf:General/@CurrentLanguage", _document);
		} catch (XPathExpressionException e) {
			logger.error("An exception occurred getting Current Language from TPF file", e);
			throw new TPFInvalidDataException("Current Language is not available", e);
		}
		return currentLanguage;
	}

	public void retrieveGeneralInformation(TemporaryParametersFile tpfFileObj)
		throws TPFException, DOMException {
		// getNodeName returns the qualified name, so a root written with a prefix, such as
		// tpf:InvocationInterface, fails this comparison.
		Node rootBlockNode = _document.getDocumentElement();

		String name = rootBlockNode.getNodeName();

		if (!name.equals("InvocationInterface")) {
			System.out.println("devuser - TemporaryParametersFile.java: ROOT NODE NAME DIFFERS");
			throw new TPFInvalidDataException("Root Node is not InvocationInterface", "InvocationInterface");
		}

		// Matches every General element at any depth, by qualified name and in document order.
		// When there are several, each one overwrites the fields set by the ones before it.
		NodeList generalNodeList = _document.getElementsByTagName("General");
		if (generalNodeList.getLength() == 0) {
			throw new MissingRequiredNodeException("TPF file is missing required node", "General");
		}
		for (int i = 0; i < generalNodeList.getLength(); i++) {
			Node generalInformation = generalNodeList.item(i);
			// For each attribute below, a missing attribute leaves the matching field of
			// tpfFileObj unchanged.
			Node info = generalInformation.getAttributes().getNamedItem("CurrentLanguage");
			if (info != null) {
				tpfFileObj.setCurrentLanguage(info.getNodeValue());
			}

			info = generalInformation.getAttributes().getNamedItem("SelectedEntryPoint");
			if (info != null) {
				try {
					// A value such as "3" stores 3. A non-numeric value such as "abc" raises
					// NumberFormatException, which is caught, so 0 is stored instead.
					int selectedEntryPoint = new Integer(info.getNodeValue()).intValue();
					tpfFileObj.setSelectedEntryPoint(selectedEntryPoint);
					logger.debug("selectedEntryPoint = " + selectedEntryPoint);
				} catch (Exception e) {
					tpfFileObj.setSelectedEntryPoint(0);
					logger.error(e.getMessage());
					e.printStackTrace();
				}
			}

			info = generalInformation.getAttributes().getNamedItem("PlcID");
			if (info != null) {
				String plcID = info.getNodeValue();
				tpfFileObj.setPlcID(plcID);
				logger.debug("plcID=" + plcID);
			}

			info = generalInformation.getAttributes().getNamedItem("PlcName");
			if (info != null) {
				String plcName = info.getNodeValue();
				// replaceAll with the regex "/" replaces every slash; for example, "Line/A/1"
				// becomes "Line_A_1".
				plcName = plcName.replaceAll("/", "_");
				tpfFileObj.setPlcName(plcName);
				logger.debug("plName=" + plcName);
			}

			info = generalInformation.getAttributes().getNamedItem("DisplayNameES");
			if (info != null) {
				tpfFileObj.setDisplayNameES(info.getNodeValue());
			}

			// Unlike getProjectRelatedPathFromXML, an absent attribute yields an empty string
			// here; only a present but empty attribute throws.
			String projectRelatedPath = getProjectRelatedPath(generalInformation);
			tpfFileObj.setProjectRelatedPath(projectRelatedPath);
			logger.debug("projectRelatedPath=" + projectRelatedPath);

			// If no project name can be derived from the path, the PLC name already stored on
			// tpfFileObj is used, slashes already replaced. If that is also null or empty, a null
			// project name is stored.
			String projectName = ProfiNETUtils.getProjectNameByProjectRelatedPath(projectRelatedPath);
			if (projectName == null) {
				String tpfPLCName = tpfFileObj.getPlcName();
				if (tpfPLCName != null && !tpfPLCName.isEmpty())
					projectName = tpfPLCName;
			}
			logger.debug("projectName=" + projectName);

			tpfFileObj.setProjectName(projectName);
			info = null;

		}

		generalNodeList = null;
	}

	/**
	 * Returns "" when the ProjectRelatedPath attribute is missing and throws
	 * EmptyRequiredAttributeException when it is present but empty.
	 */
	private String getProjectRelatedPath(Node generalInformation)
		throws EmptyRequiredAttributeException, DOMException {
		String path = "";
		Node info = generalInformation.getAttributes().getNamedItem("ProjectRelatedPath");
		if (info != null) {
			path = info.getNodeValue();
			if (path.length() == 0) {
				logger.warn("Project Related path was seen to be empty, throwing exception");
				throw new EmptyRequiredAttributeException("Project related path is empty!!!", "General",
						"ProjectRelatedPath");
			}
		}
		return path;
	}

	/**
	 * Walks SubsystemList, then subsystem items, device lists, devices, and their ParameterList or
	 * ModuleList children, building SubsystemItem, DeviceItem and ModuleItem objects. Non-element
	 * nodes are skipped wherever getAttributes returns null. An exception thrown partway leaves
	 * tpfFile holding only the subsystems completed before it.
	 */
	public void retrieveDevicesInformation(TemporaryParametersFile tpfFile)
		throws TPFInvalidDataException, PSSUException {
		NodeList subSystemLists = _document.getElementsByTagName("SubsystemList");
		for (int i = 0; i < subSystemLists.getLength(); i++) {
			Node subSysList = subSystemLists.item(i);
			NodeList subSysItems = subSysList.getChildNodes();
			for (int j = 0; j < subSysItems.getLength(); j++) {

				Node subsysItem = subSysItems.item(j);
				SubsystemItem sItem = new SubsystemItem();
				// In DOM only element nodes have an attribute map; text and comment children
				// return null here and are skipped.
				if (subsysItem.getAttributes() != null) {
					Node info = subsysItem.getAttributes().getNamedItem("ID");
					if (info != null) {
						sItem.setId(info.getNodeValue());
					}
					info = subsysItem.getAttributes().getNamedItem("Name");
					if (info != null) {
						sItem.setName(info.getNodeValue());
					}
					info = subsysItem.getAttributes().getNamedItem("BusCategory");
					if (info != null) {
						sItem.setBusCategory(info.getNodeValue());
					}

					// Make a List of all the devices for this subsysItem
					NodeList deviceLists = subsysItem.getChildNodes();
					// Created lazily, at most once per subsystem item, and only when a module's
					// ident number is missing from the PSSU lookup; the devices of that item then
					// share it.
					ModulesIdentNumberMap identMap = null;

					// Every child of the subsystem item is treated as a device list, whatever its
					// name. Text children have no children of their own, so their inner loops run
					// zero times.
					for (int k = 0; k < deviceLists.getLength(); k++) {
						Node deviceList = deviceLists.item(k);
						NodeList deviceItems = deviceList.getChildNodes();
						int deviceCount = 0;
						for (int c = 0; c < deviceItems.getLength(); c++) {
							if (deviceItems.item(c).getNodeType() == Node.ELEMENT_NODE) {
								deviceCount++;
							}
						}
						// More than 64 children per device list is refused before any device is
						// read. The count includes only element children, so whitespace text nodes
						// between elements do not add to it.
						if (deviceCount > 64) {
							// For example, 65 device elements produce message arguments "65" and
							// "64", and nothing from that list is added.
							String message = PCFResourceManager.getArgString("STARTUP_FROM_S7_TOO_MANY_UNITS_CREATE",
									new Object[] { "" + deviceCount, "64" });
							throw new TPFInvalidDataException(message);
						}
						for (int l = 0; l < deviceItems.getLength(); l++) {

							Node deviceItem = deviceItems.item(l);
							NodeList deviceItemChildren = deviceItem.getChildNodes();
							if (deviceItem.getAttributes() != null) {
								DeviceItem dItem = new DeviceItem();
								info = deviceItem.getAttributes().getNamedItem("Name");
								if (info != null) {
									dItem.setName(info.getNodeValue());
								}
								info = deviceItem.getAttributes().getNamedItem("DeviceReference");
								if (info != null) {
									dItem.setDeviceReference(info.getNodeValue());
								}
								info = deviceItem.getAttributes().getNamedItem("IsSelected");
								if (info != null) {
									// equalsIgnoreCase makes "TRUE" and "true" select the device;
									// any other value deselects it. When the attribute is missing,
									// selection keeps its DeviceItem default.
									dItem.setSelected(info.getNodeValue().equalsIgnoreCase("true"));
								} else {
									System.out.println("devuser - TemporaryParametersFileParsing.java is selected is null"
											+ dItem.getName());
								}
								info = null;

								for (int n = 0; n < deviceItemChildren.getLength(); n++) {
									Node children = deviceItemChildren.item(n);
									NodeList childrensChildren = children.getChildNodes();
									// Children are chosen by qualified name. Inside a
									// ParameterList, only elements carrying both Name and Value
									// are added, as a name/value pair; the rest are ignored
									// without a message.
									if (children.getNodeName().equals("ParameterList")) {
										for (int m = 0; m < childrensChildren.getLength(); m++) {
											Node childItems = childrensChildren.item(m);
											if (childItems.getAttributes() != null) {
												if (childItems.getAttributes().getNamedItem("Name") != null
														&& childItems.getAttributes().getNamedItem("Value") != null) {
													dItem.addToParameterList(
															childItems.getAttributes().getNamedItem("Name")
																		.getNodeValue(),
															childItems.getAttributes().getNamedItem("Value")
																		.getNodeValue());

												}
											}
										}
									} else if (children.getNodeName().equals("ModuleList")) {
										NodeList moduleList = children.getChildNodes();
										for (int m = 0; m < moduleList.getLength(); m++) {
											// A ModuleItem is created for every child node, but
											// only element children are filled in and added to the
											// device.
											ModuleItem mItem = new ModuleItem();
											Node childItems = moduleList.item(m);
											if (childItems.getAttributes() != null) {
												info = childItems.getAttributes().getNamedItem("Name");
												if (info != null) {

													mItem.setName(info.getNodeValue());

												}
												info = childItems.getAttributes().getNamedItem("IsSelected");
												if (info != null) {
													mItem.setSelected(Boolean.parseBoolean(info.getNodeValue()));
												}

												info = childItems.getAttributes().getNamedItem("ModuleReference");
												if (info != null) {
													mItem.setModuleReference(info.getNodeValue());
												}
												info = null;

												NodeList moduleParamList = childItems.getChildNodes();

												// Parameters are read two levels below the module
												// element: from each child of the module, its
												// ParameterItem children with both Name and Value.
												// The name of the intermediate child is not checked.
												for (int f = 0; f < moduleParamList.getLength(); f++) {

													NodeList moduleItemChildrenList = moduleParamList.item(f)
																									 .getChildNodes();
													for (int g = 0; g < moduleItemChildrenList.getLength(); g++) {
														Node moduleItemChild = moduleItemChildrenList.item(g);

														if (moduleItemChild.getAttributes() != null
																&& moduleItemChild.getNodeName()
																				  .equals("ParameterItem")
																&& moduleItemChild.getAttributes().getNamedItem("Name") != null
																&& moduleItemChild.getAttributes().getNamedItem("Value") != null) {
															mItem.addToParameterList(moduleItemChild.getAttributes()
																									.getNamedItem("Name")
																									.getNodeValue(),
																	moduleItemChild.getAttributes()
																					.getNamedItem("Value")
																					.getNodeValue());
															// The IdentNumber parameter decides the part number.
															// If a module has several, each one sets the part
															// number again and the last one wins.
															if (moduleItemChild.getAttributes().getNamedItem("Name")
																				.getNodeValue()
																				.equals("IdentNumber")) {

																String identNumber = moduleItemChild.getAttributes()
																		.getNamedItem("Value").getNodeValue();
																// Short.decode accepts decimal, "0x" or "#" hex, and
																// leading-zero octal; for example, "0x228" decodes
																// to 552. A value outside the short range throws
																// NumberFormatException, which is not caught in this
																// method.
																Short identNumberShort = Short.decode(identNumber);
																Module module = PSSU.getInstance()
																		.getModulesById()
																		.get(identNumberShort);

																int orderNumberInt = 0;
																// Fallback when the PSSU lookup has no module for
																// this ident number: the order number comes from
																// identMap, keyed by the raw ident string.
																if (module == null) {
																	if (identMap == null) {
																		identMap = new ModulesIdentNumberMap();
																	}
																	String orderNumber = identMap.get(identNumber);
																	// A missing or empty order number ends the whole
																	// retrieval. The message, built from module name,
																	// ident string and slot, is printed to standard
																	// error and thrown.
																	if (orderNumber == null || orderNumber.length() == 0) {
																		Object[] messageArgs = new Object[] { mItem.getName(), identNumber, mItem.getSlot() };
																		String message = PCFResourceManager
																				.getArgString("PROFINET_MODULE_FROM_STEP7_NOT_SUPPORTED_BY_CONFIG",
																						messageArgs);
																		System.err.println(message);
																		throw new TPFInvalidDataException(message);
																	}

																	// order number 312043 is handled as 312040 with a half-byte process image
																	if (orderNumber.equals("312043")) {
																		orderNumber = "312040";
																		mItem.setIsHalfByteProcessImage(true);
																	}

																	// A non-numeric order number throws
																	// NumberFormatException here. Integer.decode cannot
																	// fail on the next line, because Short.decode
																	// already accepted the same string.
																	orderNumberInt = Integer.parseInt(orderNumber);
																	Integer idNumberInt = Integer.decode(identNumber);

																	// STAccess is set only on this fallback path, from
																	// the decoded ident number; modules found by the
																	// PSSU lookup do not get it.
																	mItem.setSTAccess(idNumberInt);

																	// ident number 552 uses a half-byte process image
																	if (idNumberInt == 552) {
																		mItem.setIsHalfByteProcessImage(true);
																	}
																} else {
																	// The PSSU lookup found the module, so its catalogue
																	// part number is used directly.
																	orderNumberInt = module.getPartNumber();
																	// device id 552 uses a half-byte process image
																	if (module.getDeviceId() == 552) {
																		mItem.setIsHalfByteProcessImage(true);
																	}
																}

																// set ACTUAL partnumber not the product id
																mItem.setPartNumber(orderNumberInt);

															}
														}
													}

												}

												/*
												 * No part number was found from the ident number: identify the base
												 * module by its name without a trailing " &" or " R".
												 */
												if (mItem.getPartNumber() == 0) {
													// Example: "ABC &" gives base "ABC" with both write
													// and read set, and "ABC R" gives "ABC" with read
													// only. Trim also drops extra spaces, so "ABC  &"
													// gives "ABC". Any other name is looked up
													// unchanged.
													String moduleName = mItem.getName();
													logger.warn("ModuleItem [Slot:" + mItem
																								.getSlot() + "] has a partNumber of 0 we must identify the module type by name ("
															+ moduleName + ")");
													if (moduleName == null) {
														logger.error("unable to locate baseModule type for "
																+ moduleName + " [slot:" + mItem.getSlot() + "]");
														throw new TPFInvalidDataException("unable to locate baseModule type for "
																+ moduleName + " [slot:" + mItem.getSlot() + "]");
													}
													String baseType = moduleName;
													if (moduleName.endsWith(" &")) {
														baseType = moduleName.substring(0, moduleName.lastIndexOf(" &"))
																			 .trim();
													} else if (moduleName.endsWith(" R")) {
														baseType = moduleName.substring(0, moduleName.lastIndexOf(" R"))
																			 .trim();
													}
													Hashtable<String, Module> moduleCatalog = PSSU.getInstance()
																								  .getModules(false);
													Module baseModule = moduleCatalog.get(baseType);
													// A name missing from the catalogue gives a null
													// baseModule; the NullPointerException from
													// getPartNumber is the signal turned into
													// TPFInvalidDataException. A null module name is
													// turned into the same exception above.
													try {
														int basePartNumber = baseModule.getPartNumber();
														mItem.setPartNumber(basePartNumber);
														if (moduleName.endsWith(" &")) {
															mItem.setSTWrite();
															mItem.setSTRead();
														}
														if (moduleName.endsWith(" R")) {
															mItem.setSTRead();
														}
														logger.debug("Module identified from Name : [Slot="
																+ mItem.getSlot() + ", " + mItem
																					  .getName()
																+ ", " + mItem.getPartNumber() + ", " + mItem
																											  .getSTWrite()
																+ ", " + mItem.getSTRead() + "]");

													} catch (NullPointerException e) {
														logger.error("unable to locate baseModule type for "
																+ moduleName + " [slot:" + mItem
																								   .getSlot() + "]");
														throw new TPFInvalidDataException("unable to locate baseModule type for "
																+ moduleName + " [slot:" + mItem
																								   .getSlot() + "]");
													}

												}

												// Each element module reaches this point with a part
												// number from the ident lookup or from the name
												// lookup; otherwise an exception has already been
												// thrown.
												dItem.addToModuleList(mItem);
											}
										}
									}
								}

								// The device is added only after all of its parameters and modules
								// have been read.
								sItem.addToDeviceList(dItem);
							}
						}
					}

					// Every subsystem item that is an element is added, even when it contains no
					// devices.
					tpfFile.addToSubsystemList(sItem);
				}
			}
		}
	}

	/**
	 * Always drops the first two characters without checking them and parses the rest as hex. For
	 * example, "0x1A2" gives 418 and "12AB" gives 171. A string shorter than two characters throws
	 * StringIndexOutOfBoundsException, and "0x" alone throws NumberFormatException.
	 */
	public static int getDeviceIdFromHex(String hexDeviceId) {

		hexDeviceId = hexDeviceId.substring(2);
		int deviceId_int = Integer.parseInt(hexDeviceId, 16);
		return deviceId_int;
	}

}
