package com.dravera.ie.pascal.library.upgrade;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.resources.NLS;
import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.FileUtils;
import com.dravera.ie.pascal.common.util.IPAScalConstants;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.FormatVersion;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.eventlistener.LibraryEvent;
import com.dravera.ie.pascal.library.eventlistener.LibraryEventType;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.export.Response;
import com.dravera.ie.pascal.library.service.factories.IRequestProgressMonitor;
import com.dravera.ie.pascal.library.service.impl.LibraryService;
import com.dravera.ie.pascal.library.upgrade.service.ILibraryUpgradeService;
import com.dravera.ie.pascal.library.util.LibraryUtil;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Processor called by the library service for upgrading the library files.
 * <br>
 * <br>
 * Subjective sub classes has to implements following methods
 * <ul>
 * <li> {@code isFileBackupRequired()} : true/false flag whether backup of the library files is needed before upgrading
 * </li>
 * <li> {@code getFilePath(Object object)} : filepath of the location
 * </li>
 * <li> {@code getLibraryFiles(String filepath)} : iterates through the filepath and returns all the library files to be upgraded
 * </li>
 * </ul>
 *
 */
public abstract class UpgradeLibraryFiles implements IRequestProgressMonitor {

    private final LibraryService libraryService;
    private final Response response;
    private IProgressMonitor monitor;
    private boolean isCanceled;

    private static final ApplicationLogger logger = ApplicationLogger.getLogger(UpgradeLibraryFiles.class);

    /**
     * Constructor that saves reference of the library service
     *
     * @param libraryService
     */
    public UpgradeLibraryFiles(LibraryService libraryService) {
        this.libraryService = libraryService;
        response = new Response();
    }

    @Override
    public Object process(IProgressMonitor progressMonitor, Object request) throws LibraryException {
        String filePath = this.getFilePath(request);
        if (filePath == null) {
            return null;
        }
        // The first monitor passed in is kept and used for every later call; later monitors are
        // ignored.
        if (monitor == null) {
            monitor = progressMonitor;
            monitor.subTask(NLS.bind(LibraryMessages.LibraryUpgrade_UpgradingLibraries, new Object[]{filePath}));
        }
        Set<String> libraryFiles = getLibraryFiles(filePath);
        upgradeLibraries(libraryFiles, monitor);
        // Listeners are told once per request, with a null library, after all files have been
        // processed.
        sendEventToSubscribers(null);
        return response;
    }

    /**
     * Iterates through all library files of the particular library format and upgrades them.
     * <br>
     *
     * @param libraryFiles - the set of files to be upgraded
     * @param progressMonitor
     * @throws LibraryException
     */
    protected void upgradeLibraries(Set<String> libraryFiles, IProgressMonitor progressMonitor) throws LibraryException {
        // The service is fetched again for every file, so each file sees the currently bound one,
        // and a null service fails on the first call to it.
        for (String libraryFile : libraryFiles) {
            ILibraryUpgradeService upgradeService = LibraryUpgradeServiceConsumer.getLibraryUpgradeService();
            progressMonitor.subTask(NLS.bind(LibraryMessages.LibraryUpgrade_ProcessingLibrary, new Object[]{libraryFile}));
            File file = new File(libraryFile);
            // Upgrading and reading the version both happen before the try block, so a failure
            // here stops the whole loop instead of being logged and skipped.
            DeviceLibrary upgradeLibrary = upgradeService.upgradeLibrary(file);
            FormatVersion libraryVersion = upgradeService.getLibraryVersion(file);
            try {
                // The backup must run before the delete below, since the delete removes the only
                // copy of the old files.
                if (isFileBackupRequired()) {
                    backupOldLibraryFolder(file, libraryVersion);
                }
                deleteOldLibraryFolder(file, libraryVersion);
                libraryService.createLibrary(upgradeLibrary);
                copyImagesFromTemporaryFolder(upgradeService, upgradeLibrary);
                copyResourcesFromTemporaryFolder(upgradeService, upgradeLibrary);

            } catch (Exception e) {
                logger.logError(e.getMessage(), e);

            }
            // Progress and cancellation are checked once per file, even when that file failed, and
            // cancelling throws out of the loop.
            updateProgressMonitor(progressMonitor);
        }
    }

    private void copyResourcesFromTemporaryFolder(ILibraryUpgradeService upgradeService, DeviceLibrary upgradeLibrary)
            throws IOException {
        File resourcesTemporaryFolder = upgradeService.getResourcesTemporaryFolder();
        if (resourcesTemporaryFolder != null) {
            Manufacturer manufacturer = upgradeLibrary.getManufacturer();
            // Files are copied into the manufacturer's library folder, which is only known once
            // the upgraded library exists.
            for (File resourceFile : resourcesTemporaryFolder.listFiles()) {

                FileUtils.copy(resourceFile, LibraryUtil.getLibraryFolder(manufacturer));
            }
        }

    }

    private void copyImagesFromTemporaryFolder(ILibraryUpgradeService upgradeService, DeviceLibrary upgradeLibrary)
            throws IOException {
        File imageTemporaryFolder = upgradeService.getImageTemporaryFolder();
        if (imageTemporaryFolder != null) {
            Manufacturer manufacturer = upgradeLibrary.getManufacturer();
            for (File imageFile : imageTemporaryFolder.listFiles()) {

                FileUtils.copy(imageFile, LibraryUtil.getLibraryImagesFolder(manufacturer, true));
            }
        }
    }

    /**
     * @return true if library files need to be backed up before upgrading them
     */
    public abstract boolean isFileBackupRequired();

    /**
     * @param object
     * @return filepath of the library
     */
    public abstract String getFilePath(Object object);

    /**
     * Gets all the libraries available in the filepath, which is to be upgraded
     *
     * @param filepath - the location of all the library files
     * @return set of all file paths which have to be upgraded
     */
    public abstract Set<String> getLibraryFiles(String filepath);

    /**
     * Create a backup zipped file of the old library.
     *
     * @param file - the library file to be upgraded
     * @param libraryVersion - the version of the library file
     * @throws Exception
     */
    protected void backupOldLibraryFolder(File file, FormatVersion libraryVersion) throws Exception {
        File parentFolder = new File(file.getParent());
        File backupFolder = new File(IPAScalConstants.LIBRARY_BACKUP_PATH, parentFolder.getName());
        backupFolder.mkdirs();

        // For V170 libraries every file in the parent folder is backed up; for other versions only
        // the library file and lib.plk are backed up.
        if (libraryVersion.equals(FormatVersion.V170)) {
            for (File fileToBackup : parentFolder.listFiles()) {
                FileUtils.copy(fileToBackup, backupFolder);
            }
        } else {
            // copy the library file and lib.plk
            FileUtils.copy(file, backupFolder);
            File plkFile = new File(parentFolder, "lib.plk");
            if (plkFile.exists()) {
                FileUtils.copy(plkFile, backupFolder);
            }
        }
        // create zipped backup file
        FileUtils.createZipArchive(backupFolder.getAbsolutePath(), IPAScalConstants.LIBRARY_BACKUP_PATH, parentFolder.getName() + System.currentTimeMillis());

        // delete the temporary folder
        System.gc();
        FileUtils.deleteDirectory(backupFolder);
    }

    /**
     * Delete the old library folder after upgrading the file to newer format.
     */
    protected void deleteOldLibraryFolder(File file, FormatVersion libraryVersion) {
        File parentFolder = new File(file.getParent());
        // The files removed depend on the old format: V170 keeps constraints.xml and the PNG and
        // PDF folders beside the library, while other versions keep a lib.plk.
        if (libraryVersion.equals(FormatVersion.V170)) {

            FileUtils.deleteFile(file);

            File constraintsFile = new File(parentFolder, "constraints.xml");
            FileUtils.deleteFile(constraintsFile);

            File imageFolder = new File(parentFolder, FileExtension.PNG.getExtension().toUpperCase());
            FileUtils.deleteDirectory(imageFolder);

            File documentFolder = new File(parentFolder, FileExtension.PDF.getExtension().toUpperCase());
            FileUtils.deleteDirectory(documentFolder);
        } else {

            FileUtils.deleteFile(file);

            File plkFile = new File(parentFolder, "lib.plk");
            FileUtils.deleteFile(plkFile);

        }
        // The parent folder is deleted last, because it has to be emptied first.
        FileUtils.deleteFile(parentFolder);
    }

    @Override
    public boolean cancel() {

        isCanceled = true;
        return isCanceled;
    }

    /**
     * Notifies the listeners that libraries have been refreshed.
     */
    protected void sendEventToSubscribers(Object library) {
        LibraryEvent libEvent = new LibraryEvent(library, LibraryEventType.Upgrade);
        libraryService.notifyListeners(libEvent);
    }

    private void updateProgressMonitor(IProgressMonitor monitor) throws LibraryException {
        monitor.worked(1);
        if (monitor.isCanceled() || isCanceled) {
            // The flag is set before throwing, and the monitor is closed here because the
            // exception skips the normal end of process.
            isCanceled = true;
            monitor.done();
            throw new LibraryException(LibraryErrorType.InterruptedException.toString(), LibraryErrorType.InterruptedException);

        }
    }
}
