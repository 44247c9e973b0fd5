package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.external.tools.resourcepack.gui.util.ZipUtil;
import com.dravera.ie.external.tools.resourcepack.toolresource.ResourcePackResourceManager;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackUtilities;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.controllers.StatusMessageUpdate;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.eclipse.jface.action.Action;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Menu command "Export resource pack": zips the resource folders of the application data
 * directory into the zip file the user chooses. The entries keep their paths below the
 * application data directory, so ImportResourcePackAction puts them back in place.
 */
public class ExportResourcePackAction extends Action {

    private static final Logger logger = LoggerFactory.getLogger(ExportResourcePackAction.class);

    /**
     * The resource folders of a pack below the application data directory: the readme files the
     * about box shows and the Pilz macros.
     */
    static final String[] RESOURCE_FOLDERS = { ResourcePackUtilities.README_FOLDER_NAME,
            "macros" + File.separator + "pilz" };

    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    @Override
    public void run() {
        final Path appDataDir = new File(MPNOZApp.getPNOZmultiAppDataDir()).toPath();
        final List<String> files = new ArrayList<>();
        try {
            for (String folder : RESOURCE_FOLDERS) {
                if (Files.isDirectory(appDataDir.resolve(folder))) {
                    try (Stream<Path> paths = Files.walk(appDataDir.resolve(folder))) {
                        files.addAll(paths.filter(Files::isRegularFile).map(Path::toString)
                                .collect(Collectors.toList()));
                    }
                }
            }
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        if (files.isEmpty()) {
            AppController.getInstance().openErrorDialog(ResourcePackResourceManager.instance()
                    .getResourceString("GRP_RESOURCE-IMPORT-LOGGER_FATAL_NO_VALID_RESOURCE_CONTENT"));
            return;
        }
        final String zipFile = MPNOZUtil.openFileDialogToSaveFile(".zip", null);
        if (zipFile != null) {
            AppController.getInstance().openMsgDialog(exportResourcePack(zipFile, appDataDir, files));
        }
    }

    /**
     * Zips the files under their paths relative to the application data directory.
     */
    StatusMessageUpdate exportResourcePack(String zipFile, Path appDataDir, List<String> files) {
        final String[] archiveNames = files.stream()
                .map(file -> appDataDir.relativize(new File(file).toPath()).toString().replace(File.separatorChar, '/'))
                .toArray(String[]::new);
        ZipUtil zipUtil = null;
        try {
            zipUtil = new ZipUtil(zipFile, files, archiveNames);
            zipUtil.zip();
            return new StatusMessageUpdate(_resMgr.getResourceString("EXPORT_SUCCESSFUL"), StatusMessageUpdate.INFO);
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            // zip stops at the first file it cannot write; the incomplete archive is closed and removed
            if (zipUtil != null) {
                zipUtil.closeZipStream();
            }
        }
        new File(zipFile).delete();
        return new StatusMessageUpdate(_resMgr.getResourceString("File_save_error"), StatusMessageUpdate.ERROR);
    }
}
