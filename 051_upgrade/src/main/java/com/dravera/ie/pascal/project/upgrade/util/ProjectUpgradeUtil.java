/*
 * Strips the XML file extension from the device library name of every project component in an SRF,
 * changing the model in place. It walks each SRP, then each configured component, and edits only
 * names that end with the extension.
 */
package com.dravera.ie.pascal.project.upgrade.util;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import org.eclipse.emf.common.util.EList;

/**
 * The ProjectUpgradeUtil.<br>
 * 
 */
public class ProjectUpgradeUtil {
    
    /**
     * Updates the DeviceLibraryName by removing the XML file extension from it.
     * 
     * @param srf The SRF
     */
    public static void updateLibraryName(SRFType srf) {
        EList<SRPType> srps = srf.getSRP();
        // Null lists of SRPs or configured components are skipped, so a sparse SRF passes through
        // without error.
        if (srps != null) {
            for (SRPType srp : srps) {
                EList<ConfiguredComponentType> confs = srp.getConfiguredComponent();
                if (confs != null) {
                    for (ConfiguredComponentType conf : confs) {
                        ProjComponentType projComponent = conf.getProjComponent();
                        // Configured components without a ProjComponent are left alone.
                        if (projComponent != null) {
                            String libraryName = projComponent.getDeviceLibraryName();
                            // The library name itself must not be null, since endsWith is called
                            // on it directly. The check is case-sensitive. A name made of some
                            // text followed by the full extension keeps only that text; a name
                            // equal to the extension becomes empty; other names are unchanged.
                            if (libraryName.endsWith(FileExtension.XML.getFullExtension())) {
                                projComponent.setDeviceLibraryName(libraryName.substring(0, libraryName.length()
                                        - FileExtension.XML.getFullExtension().length()));
                            }
                        }
                    }
                }
            }
        }
    }
    
}
