/*
 * Declares the project upgrade operations: checking whether a project file at a URI is current,
 * upgrading it into a ProjectType, building an SRF from an upgraded macro XML element, and reading
 * the upgrade status and the image temporary folder.
 */
package com.dravera.ie.pascal.project.upgrade.service;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.upgrade.UpgradeStatus;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.w3c.dom.Element;

/**
 * The IProjectUpgradeService defines the base functionality of the project upgrade service.
 * 
 */
public interface IProjectUpgradeService {
    
    public boolean isLatestVersion(URI projectFileLocation);
    
    public ProjectType upgradeProject(URI projectFileLocation);
    
    public SRFType getUpgradedMacroSRF(Element upgradedMacroXMLElement);
    
    public UpgradeStatus getUpgradeStatus();
    
    public File getImageTemporaryFolder();
}
