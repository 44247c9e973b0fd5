package com.dravera.ie.pascal.macros.upgrade;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.macros.upgrade.impl.MacroFolderUpgrade;
import com.dravera.ie.pascal.macros.upgrade.impl.MacroRootUpgrade;
import com.dravera.ie.pascal.macros.upgrade.impl.MacroTypeUpgrade;
import com.dravera.ie.pascal.macros.util.MacroVersions;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Factory for Macro upgrades.
 * This class provides methods to perform upgrades on Macro files.
 * <p>
 *
 */
public class MacroUpgradeFactory implements IMacroUpgradeFactory{

	private static final String COLON = ":";

	private static ApplicationLogger logger = ApplicationLogger.getLogger(MacroUpgradeFactory.class);

	private static MacroUpgradeFactory instance;

	private MacroUpgradeFactory(){
		//nothing to do
	}

	/**
	 * Returns the instance of the macro upgrade factory.
	 * The singleton instance will be created if it is not present.
	 *
	 * @return Instance of the macro upgrade factory.
	 */
	public static MacroUpgradeFactory getInstance(){
		// The instance is created lazily on first call, with no synchronization.
		if(instance == null){
			instance= new MacroUpgradeFactory();
		}
		return instance;
	}

	/**
	 * Returns the document.
	 *
	 * @param fileName Name of the file.
	 * @return Document instance.
	 */
	private Document init(String fileName) {
		Document document = null;
		try {
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			//do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			dbFactory.setExpandEntityReferences(false);
			DocumentBuilder dBuilder;
			dBuilder = dbFactory.newDocumentBuilder();
			document = dBuilder.parse(new File(fileName));
		} catch (Exception e) {
			logger.logError(e.getMessage(), e);
		}
		return document;
	}

	/**
	 * Upgrades a Macro file to the newest structure version.<br>
	 * Upgrades will only be processed when the version of the Macro resource is older than the latest version.
	 *
	 * @param uri URI of the Macro file.
	 * @return EObject of the upgraded Macro file.
	 * @return <code>NULL</code> if nothing was changed.
	 */
	public EObject upgradeMacro(URI uri) {
		// Already-latest files are never re-parsed or rebuilt; null here means nothing changed.
		// Otherwise the file is parsed a second time, since the version check parsed it on its
		// own.
		if(!isLatestVersion(uri)) {
			Document document = init(uri.toFileString());
			if(document != null) {
				Element element = document.getDocumentElement();
				// Names are compared with their prefix, so only "Macro:" or "macros:" match; the
				// same element under any other prefix is not recognised and yields null.
				if (isMacroRoot(element)){
					MacroRootUpgrade macroRootUpgrade = new MacroRootUpgrade();
					MacroRoot macro = macroRootUpgrade.getMacro(element);
					if(macro != null) {
						return macro;
					}
				}else if (isMacroFolder(element)){
					MacroFolderUpgrade macroFolderUpgrade = new MacroFolderUpgrade();
					MacroFolder macroFolder = macroFolderUpgrade.getMacroFolder(element);
					if(macroFolder != null) {
						return macroFolder;
					}
				}else if (isMacroType(element)){
					MacroTypeUpgrade macroTypeUpgrade = new MacroTypeUpgrade();
					MacroType macroType = macroTypeUpgrade.getMacroType(element);
					if(macroType != null) {
						return macroType;
					}
				}else if (isXMI(element)){
					// An XMI wrapper is searched only for MacroRoot children. A child whose
					// conversion fails is skipped and the next one is tried; the first one that
					// converts wins.
					NodeList children = element.getChildNodes();
					for (int i =0; i < children.getLength();i++){
						Node child = children.item(i);
						if (child.getNodeType() == Node.ELEMENT_NODE){
							element = (Element) child;
							if (isMacroRoot(element)){
								MacroRootUpgrade macroRootUpgrade = new MacroRootUpgrade();
								MacroRoot macro = macroRootUpgrade.getMacro(element);
								if(macro != null) {
									return macro;
								}
							}
						}
					}
					// An XMI wrapper with no convertible MacroRoot child falls through to null
					// rather than being treated as a folder or type.
					return null;
				}
			}
		}
		// Null covers every other case: latest version, unparsable file, unknown root element, or
		// a failed conversion.
		return null;
	}

	private boolean isXMI(Element element) {
		return element.getNodeName().equals("xmi" + COLON + "XMI");
	}

	private boolean isMacroType(Element element) {
		if(element.getNodeName().equals(MACRO_XMLNS + COLON + MACRO_TYPE_NODENAME) ||
				element.getNodeName().equals(MACRO_XMLNS_2 + COLON + MACRO_TYPE_NODENAME)) {
			return true;
		}
		return false;
	}

	private boolean isMacroFolder(Element element) {
		if(element.getNodeName().equals(MACRO_XMLNS + COLON + MACRO_FOLDER_NODENAME)||
				element.getNodeName().equals(MACRO_XMLNS_2 + COLON + MACRO_FOLDER_NODENAME)) {
			return true;
		}
		return false;
	}

	private boolean isMacroRoot(Element element){
		if(element.getNodeName().equals(MACRO_XMLNS + COLON + MACRO_ROOT_NODENAME) ||
				element.getNodeName().equals(MACRO_XMLNS_2 + COLON + MACRO_ROOT_NODENAME)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether the Macro resource has the latest version.
	 *
	 * @param uri URI of the Macro file.
	 * @return <code>true</code> if the file has the latest version, <code>false</code> otherwise and on error
	 */
	public boolean isLatestVersion(URI uri){
		MacroVersions macroVersion = getMacroVersion(uri);
		// A file with no version attribute has a null version and so counts as outdated, which
		// triggers an upgrade attempt.
		if (macroVersion != null && macroVersion.equals(MacroVersions.LATEST_MACRO_VERSION)){
			return true;
		}
		return false;
	}

	/**
	 * Returns the Macro version.
	 *
	 * @param uri URI of the Macro file.
	 * @return Macro version or <code>null</code> if no version is set
	 */
	public MacroVersions getMacroVersion(URI uri) {
		Document document = init(uri.toFileString());
		if(document != null) {
			Element element = document.getDocumentElement();
			// The version is read only from the document element; for an XMI-wrapped file this is
			// the wrapper's attribute.
			if (element.hasAttribute(IMacroRootUpgrade.FILE_VERSION)){
				return MacroVersions.getByVersion(element.getAttribute(IMacroRootUpgrade.FILE_VERSION));
			}
		}
		return null;
	}

}
