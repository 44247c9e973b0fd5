package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.common.util.ImportExportFileUtil;
import com.dravera.ie.pascal.library.common.validators.LibraryFileType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ImportObject;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 *
 * Processor for upgrading zipped PCL files.
 *
 */
public class UpgradePAScalPclLibraryFile extends UpgradeLibraryFiles {

    private File tempDirectory = null;
    private static final ApplicationLogger logger = ApplicationLogger.getLogger(UpgradePAScalPclLibraryFile.class);

    public UpgradePAScalPclLibraryFile(LibraryService libraryService) {
        super(libraryService);
    }

    @Override
    public Object process(IProgressMonitor progressMonitor, Object request) throws LibraryException {

        // A request that is not an ImportObject returns null, which lets getFilePath cast without
        // a check.
        if ((request == null) || (!(request instanceof ImportObject))) {
            return null;
        }
        return super.process(progressMonitor, request);
    }

    /**
     * Adds the location of the PCL file to a set of library files to upgrade.
     *
     * @param filepath - the location of the PCL file in {@link ImportObject}
     * @return set containing the location of the PCL file
     */
    @Override
    public Set<String> getLibraryFiles(String filepath) {
        Set<String> files = new HashSet<>();
        files.add(filepath);
        return files;
    }

    /**
     * @return false, which means, backup of old library files is not required
     */
    @Override
    public boolean isFileBackupRequired() {
        return false;
    }

    /**
     * Gets the filepath from {@link ImportObject} along with validations.
     * <br>
     * <br>
     * It is possible that the file might be a zip or a pcl file.
     * <br>
     * <br>
     * For a zipped file, a temporary directory is created which stores the PCL file
     *
     * @return filepath of a pcl file
     */
    @Override
    public String getFilePath(Object object) {
        ImportObject importObject = (ImportObject) object;
        String filepath = importObject.getFilepath();
        // A null result means nothing is upgraded: the file is missing, is neither a zip nor a PCL
        // file, could not be unzipped, or does not hold exactly one PCL file.
        if (FileUtils.isFileExist(filepath)) {
            File fileToUpgrade = new File(filepath);
            java.util.List<File> pclFiles;
            if (FileUtils.isZipFile(fileToUpgrade)) {
                // creating a temp folder where the library files will be unzipped
                tempDirectory = ImportExportFileUtil.createTempDir();
                ZipFile zipFile = null;
                try {
                    zipFile = new ZipFile(filepath);
                    boolean isUnzipSucess = ImportExportFileUtil.unzipFileIntoDirectory(zipFile, tempDirectory);
                    if (!isUnzipSucess) {
                        return null;
                    }
                    pclFiles = ImportExportFileUtil.getLibraryFilesFromFolder(tempDirectory, LibraryFileType.PAScalPCLFile);

                    // An archive must contain exactly one PCL file; with none or several there is
                    // no single file to choose, so nothing is upgraded.
                    if (pclFiles.size() != 1) {
                        return null;
                    }
                    for (File pclFile : pclFiles) {
                        return pclFile.getAbsolutePath();
                    }

                } catch (IOException exception) {
                    logger.logError("Exception while returning location of the file to be upgraded", exception);
                } finally {
                    if (zipFile != null) {
                        try {
                            zipFile.close();
                        } catch (IOException exception) {
                            logger.logError("Exception while closing the zipped library file", exception);
                        }
                    }
                }
            } else if (FileUtils.isPCLFile(fileToUpgrade)) {
                return filepath;
            }
        }
        return null;
    }

    /**
     * This overload has a different signature, so it does not override the base method, and the
     * upgrade loop never calls it.
     */
    protected void deleteOldLibraryFolder(File file) {
        FormatVersion libraryVersion = LibraryUpgradeServiceConsumer.getLibraryUpgradeService().getLibraryVersion(file);
        super.deleteOldLibraryFolder(file, libraryVersion);
        if (tempDirectory != null) {
            FileUtils.deleteDirectory(tempDirectory);
        }
    }

}
