package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.service.util.PAScalLibraryUtil;

import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Processor for upgrading all PCL and VDMA libraries.
 *
 */
public class UpgradePAScalLibraryFiles extends UpgradeLibraryFiles {

    /**
     * Constructor that saves the reference of the library service
     * @param libraryService
     */
    public UpgradePAScalLibraryFiles(LibraryService libraryService) {
        super(libraryService);
    }

    @Override
    public Object process(IProgressMonitor progressMonitor, Object request) throws LibraryException {

        // A non-String request returns null before the base class is called, so getFilePath can
        // rely on its argument being a String.
        if (request == null || (!(request instanceof String))) {
            return null;
        }

        return super.process(progressMonitor, request);
    }

    /**
     * Gets all the libraries available in the filepath, which is to be upgraded.
     * PCL and VDMA libraries are retrieved separately.
     *
     * @param filepath - the location of all the library files
     * @return set of all file paths which have to be upgraded
     */
    @Override
    public Set<String> getLibraryFiles(String filepath) {
        // The VDMA files are added to the set returned for PCL, so that set must allow changes,
        // and a path found by both lookups appears once.
        Set<String> files = PAScalLibraryUtil.getInstance().getPAScalPCLLibraryFiles(filepath);
        files.addAll(PAScalLibraryUtil.getInstance().getPAScalVdmaLibraryFiles(filepath));
        return files;
    }

    /**
     * @return true, which means, backup of old library files is required
     */
    @Override
    public boolean isFileBackupRequired() {
        return true;
    }

    /**
     * @return filepath as a string of the location
     */
    @Override
    public String getFilePath(Object object) {
        return object.toString();
    }

}
