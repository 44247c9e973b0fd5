/*
 * Implements the upgrade service by forwarding every call unchanged to the ProjectUpgradeFactory
 * singleton, fetched anew on each call. The class keeps no state of its own, so any number of
 * instances behave the same way. Because every method goes to the same singleton, getUpgradeStatus
 * and getImageTemporaryFolder report whatever that singleton holds at the moment. The factory, not
 * this class, decides how those values relate to earlier upgradeProject calls.
 */
package com.dravera.ie.pascal.project.upgrade.service;

import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.upgrade.ProjectUpgradeFactory;
import com.dravera.ie.pascal.project.upgrade.UpgradeStatus;

import java.io.File;

import org.eclipse.emf.common.util.URI;
import org.w3c.dom.Element;

/**
 * The ProjectUpgradeServiceProvider implements the methods of the {@link IProjectUpgradeService} interface.
 * 
 */
public class ProjectUpgradeServiceProvider implements IProjectUpgradeService {
    
    /*
     * (non-Javadoc)
     * @see com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService#isLatestVersion(org.eclipse.emf.common.util.URI)
     */
    @Override
    public boolean isLatestVersion(URI projectFileLocation) {
        // The factory's answer is returned as is, with no checks or caching here.
        return ProjectUpgradeFactory.getSingleton().isLatestVersion(projectFileLocation);
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService#upgradeProject(org.eclipse.emf.common.util.URI)
     */
    @Override
    public ProjectType upgradeProject(URI projectFileLocation) {
        // The upgraded ProjectType comes straight from the factory; any exception or null it
        // produces passes through to the caller.
        return ProjectUpgradeFactory.getSingleton().upgradeProject(projectFileLocation);
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService#getUpgradeStatus()
     */
    @Override
    public UpgradeStatus getUpgradeStatus() {
        // No argument ties the status to a particular project; it is whatever the shared singleton
        // currently reports.
        return ProjectUpgradeFactory.getSingleton().getUpgradeStatus();
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService#getUpgradedMacroSRF(org.w3c.dom.Element)
     */
    @Override
    public SRFType getUpgradedMacroSRF(Element upgradedMacroXMLElement) {
        // The macro element is handed over untouched; building the SRF happens entirely in the
        // factory.
        return ProjectUpgradeFactory.getSingleton().getUpgradedMacroSRF(upgradedMacroXMLElement);
    }

    /*
     * (non-Javadoc)
     * @see com.dravera.ie.pascal.project.upgrade.service.IProjectUpgradeService#getImageTemporaryFolder()
     */
    @Override
    public File getImageTemporaryFolder() {
        // The folder is read from the singleton on each call, so callers see the factory's current
        // value rather than a copy kept here.
        return ProjectUpgradeFactory.getSingleton().getImageTemporaryFolder();
    }
}
