package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.external.tools.resourcepack.ImportResourcePackException;
import com.dravera.ie.external.tools.resourcepack.ResourceStatus;
import com.dravera.ie.external.tools.resourcepack.gui.util.UnZipUtil;
import com.dravera.ie.external.tools.resourcepack.toolresource.ResourcePackResourceManager;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.controllers.MacroImportExportController;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.action.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Menu command "Import resource pack": unzips the pack the user chooses into a temporary folder,
 * validates its resource folders (the Pilz macros through the macro import's check, any other
 * folder by holding files) and copies the valid ones into the application data directory.
 */
public class ImportResourcePackAction extends Action {

    private static final Logger logger = LoggerFactory.getLogger(ImportResourcePackAction.class);

    private static final String TEMP_FOLDER_NAME = "tempResourcePack";

    /** Index of the Pilz macros in ExportResourcePackAction.RESOURCE_FOLDERS. */
    private static final int MACRO_FOLDER_INDEX = 1;

    /** Resource types of ResourceStatus: 1 is a macro resource, 2 a help resource. */
    private static final int MACRO_RESOURCE_TYPE = 1;
    private static final int HELP_RESOURCE_TYPE = 2;

    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    @Override
    public void run() {
        final String zipFile = MPNOZUtil.openFileDialogForFileSelection(new String[] { ".zip" },
                _resMgr.getResourceString("GRP_MACROS_INCORRECT_ZIPFILE_IMPORT"));
        if (zipFile == null) {
            return;
        }
        final MacroImportExportController macroController = new MacroImportExportController();
        try {
            importResourcePack(zipFile, new File(MPNOZApp.getPNOZmultiAppDataDir()), macroController);
            macroController.refreshMacroLibrary();
            AppController.getInstance().openMsgDialog(
                    new StatusMessageUpdate(_resMgr.getResourceString("IMPORT_SUCESSFULL"), StatusMessageUpdate.INFO));
        } catch (ImportResourcePackException | IOException | IllegalStateException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            AppController.getInstance().openErrorDialog(e.getMessage());
        }
    }

    /**
     * Unzips the pack, validates it and copies its valid resource folders into the application
     * data directory.
     */
    void importResourcePack(String zipFile, File appDataDir, MacroImportExportController macroController)
            throws ImportResourcePackException, IOException {
        final File packRoot = new File(appDataDir, TEMP_FOLDER_NAME);
        deleteFolder(packRoot);
        try {
            final UnZipUtil unZipUtil = new UnZipUtil(zipFile, packRoot.getPath());
            try {
                unZipUtil.unzip(-1);
            } finally {
                unZipUtil.closeZipFile();
            }
            for (String folder : validateResources(packRoot, macroController)) {
                final Path source = new File(packRoot, folder).toPath();
                for (Path file : listFiles(source)) {
                    final Path target = new File(appDataDir, folder).toPath().resolve(source.relativize(file));
                    Files.createDirectories(target.getParent());
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } finally {
            deleteFolder(packRoot);
        }
    }

    /**
     * Returns the resource folders of the pack that passed validation.
     *
     * @throws ImportResourcePackException when none did; the message lists the errors found.
     */
    List<String> validateResources(File packRoot, MacroImportExportController macroController)
            throws ImportResourcePackException {
        final List<String> validFolders = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final String[] folders = ExportResourcePackAction.RESOURCE_FOLDERS;
        for (int i = 0; i < folders.length; i++) {
            final File resourceFolder = new File(packRoot, folders[i]);
            if (!resourceFolder.isDirectory()) {
                continue;
            }
            final ResourceStatus status;
            if (i == MACRO_FOLDER_INDEX) {
                status = macroController.validatePilzMacroImport(resourceFolder,
                        new ResourceStatus(MACRO_RESOURCE_TYPE));
            } else {
                status = new ResourceStatus(HELP_RESOURCE_TYPE);
                status.setResourceFolder(resourceFolder.getPath());
                status.initFileCount();
                status.markForImport(status.getFolderFileCount() > 0);
            }
            if (status.isSetForImport()) {
                validFolders.add(folders[i]);
            }
            errors.addAll(status.getErrorMessages());
        }
        if (validFolders.isEmpty()) {
            errors.add(0, ResourcePackResourceManager.instance()
                    .getResourceString("GRP_RESOURCE-IMPORT-LOGGER_FATAL_NO_VALID_RESOURCE_CONTENT"));
            throw new ImportResourcePackException(String.join("\n", errors));
        }
        return validFolders;
    }

    private static List<Path> listFiles(Path folder) throws IOException {
        try (Stream<Path> paths = Files.walk(folder)) {
            return paths.filter(Files::isRegularFile).collect(Collectors.toList());
        }
    }

    private static void deleteFolder(File folder) throws IOException {
        if (folder.exists()) {
            try (Stream<Path> paths = Files.walk(folder.toPath())) {
                for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(path);
                }
            }
        }
    }
}
