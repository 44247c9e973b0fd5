package com.dravera.ie.pascal.project.upgrade;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.ProjectVersion;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.upgrade.impl.CommonUpgrade;
import com.dravera.ie.pascal.project.upgrade.impl.ProjectUpgrade;
import com.dravera.ie.pascal.project.upgrade.impl.SRFPLUpgrade;
import com.dravera.ie.pascal.project.upgrade.impl.SRFSILUpgrade;
import com.dravera.ie.pascal.project.upgrade.impl.SRFUpgrade;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.emf.common.util.URI;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 
 * <p>
 * Entry point for project upgrades.
 * {@link com.dravera.ie.pascal.project.upgrade.ProjectUpgradeFactory#upgradeProject(URI)}
 * is the API exposed to other plugins using project version upgrade services.
 *
 */
public class ProjectUpgradeFactory implements IProjectUpgradeConstants {
	
	/**
	 * All state is static and shared, so concurrent upgrades would overwrite each other's status.
	 */
	private static ApplicationLogger logger = ApplicationLogger
	.getLogger(ProjectUpgradeFactory.class);
	
	private static ProjectUpgradeFactory upgrader;
	private static CommonUpgrade commonUpgrade;

	/**
	 * This is lazy and not synchronized. commonUpgrade is created only together with the first
	 * instance, so every other method assumes getSingleton() has run first.
	 */
	public static ProjectUpgradeFactory getSingleton() {
		if (upgrader == null) {
			upgrader = new ProjectUpgradeFactory();
			commonUpgrade = new CommonUpgrade();
		}
		return upgrader;
	}

	/*
	 * Initialize upgradestatus objectS. To be called prior to any upgrade event.
	 */
	private void clearUpgradeStatus() {
		// This resets every status flag and the log so that results from an earlier upgrade do not
		// carry into the next one.
		commonUpgrade.getUpgradeStatus().setInvalidGroupings(false);
		commonUpgrade.getUpgradeStatus().setUpgraded(false);
		commonUpgrade.setMacroSRFUpgrade(false);
		commonUpgrade.getUpgradeStatus().setBridge(false);
		commonUpgrade.getUpgradeStatus().setBusConnections(false);
		commonUpgrade.getUpgradeStatus().setErrorWhileUpgrading(false);
		commonUpgrade.getUpgradeStatus().setUnsupportedComponents(false);
		commonUpgrade.getUpgradeStatus().setUpgradeLog("");
		commonUpgrade.getUpgradeStatus().setShowLog(false);
		commonUpgrade.getUpgradeStatus().setUnrecognizedVersion(false);
		commonUpgrade.getUpgradeStatus().setUnrecognizedVersionStr("");
	}
	
	/*
	 * Prepare project URI for parsing and upgrade
	 */
	private Document init(String file) {
		
		Document projectFile = null;
		
		// Any parse or I/O failure returns null and sets the error flag. On failure the status is
		// not cleared first, so older flags stay alongside the new error.
		try {
			// create a document builder object
			DocumentBuilderFactory domFactory = DocumentBuilderFactory
					.newInstance();
			// keep external entities and DTDs out of the parsed project file
			domFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			domFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			domFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			domFactory.setExpandEntityReferences(false);
			DocumentBuilder parser = domFactory.newDocumentBuilder();
			// Parse the XML file to get the model document
			projectFile = parser.parse(new File(file));
			// Status is cleared only after a successful parse.
			clearUpgradeStatus();
			 } catch (Exception e) {
				logger.logError(e.getMessage(), e);
				commonUpgrade.getUpgradeStatus().setErrorWhileUpgrading(true);
			    
		}
		return projectFile;
	}
	
	/**
	 * Simply checks if the project version is latest or not
	 * @param file
	 * @return true if given project version is latest, else false
	 */
	public boolean isLatestVersion (URI file) {
		
		Document projectDocument = init(file.toFileString());
		
		if (projectDocument != null) {
			Element root = projectDocument.getDocumentElement();
			if (root.hasAttribute(IProjectUpgrade.FILE_VERSION)) {
				// Project version to string
				String fileVersion = root
						.getAttribute(IProjectUpgrade.FILE_VERSION);
				ProjectVersion projectVersion = ProjectVersion.get(fileVersion);
				if (projectVersion != null) {
					// Only an exact match with LATEST_PROJECT_VERSION counts as current. For that
					// case the status project version is not set.
					if (projectVersion.equals(ProjectVersion.LATEST_PROJECT_VERSION)) {
						return true;
					}
				} else {
					commonUpgrade.getUpgradeStatus().setUnrecognizedVersion(true);
					commonUpgrade.getUpgradeStatus().setUnrecognizedVersionStr(fileVersion);
				}
				// This records the detected version, which may be null, for the upgrade steps that
				// follow.
				commonUpgrade.getUpgradeStatus().setProjectVersion(projectVersion);
			} else {
				commonUpgrade.getUpgradeStatus().setUnrecognizedVersion(true);
				commonUpgrade.getUpgradeStatus().setUnrecognizedVersionStr("null");
			}
			
		}
		return false;
	}
	/**
	 * Upgrades a given project file to latest version
	 * 
	 * @param uri
	 *            project URI path
	 * @return ProjectType if upgrade is sucess, else null
	 */
	public ProjectType upgradeProject(URI uri) {
		// This parses the file twice. The second init clears the flags that isLatestVersion set,
		// including unrecognized version and project version.
		if (!isLatestVersion(uri)) {

			Document projectDocument = init(uri.toFileString());

			if (projectDocument != null) {
				File file = new File(uri.toFileString());
				ProjectType project = null;
				ProjectUpgrade projectUpgrade = new ProjectUpgrade(commonUpgrade);
				project = projectUpgrade.getProject(projectDocument
						.getDocumentElement(), StringUtil
						.appendFileSeparator(file.getParent()));
				if (project != null) {
					commonUpgrade.getUpgradeStatus().setUpgraded(true);
					return project;
				}else {
					commonUpgrade.getUpgradeStatus().setErrorWhileUpgrading(true);
				}
			}
		}
		// Null covers four cases: already latest, parse failure, upgrade failure, and an
		// unrecognized version that produced no project.
		return null;
	}


	public UpgradeStatus getUpgradeStatus() {
		return commonUpgrade.getUpgradeStatus();
	}
	
	
	
	/**
	 * Call to upgrade a macro SRF
	 * Upgrade status can be checked via {@link ProjectUpgradeFactory#getUpgradeStatus()}
	 * @param element of macro SRF
	 * @return new macro SRF in correct SIL/PL type
	 */
	public SRFType getUpgradedMacroSRF (Element element) {
		
		
		// Macro SRF upgrades are always treated as V163 source elements.
		clearUpgradeStatus();
		
		String definition = element.getAttribute("xsi:type");
		SRFUpgrade upgrade = null;
		commonUpgrade.getUpgradeStatus().setProjectVersion(ProjectVersion.V163);
		
		// The type is matched by substring on the class simple name from xsi:type. PL is checked
		// first, and neither match returns null.
		if (definition.contains(SRFTypePL.class.getSimpleName())) {
			commonUpgrade.setStandard("PL");
			upgrade = new SRFPLUpgrade(commonUpgrade);
		} else 
			if (definition.contains(SRFTypeSIL.class.getSimpleName())) {
			commonUpgrade.setStandard("SIL");			
			upgrade = new SRFSILUpgrade (commonUpgrade);
		}
		
		// The macro flag is set even when no upgrader matched.
		commonUpgrade.setMacroSRFUpgrade(true);
		
		if (upgrade == null) {
			return null;
		} else {
			return upgrade.getSRCF(element);
		}
	}
	
	public File getImageTemporaryFolder() {
		return commonUpgrade.getImageTemporaryFolder();
	}
}
