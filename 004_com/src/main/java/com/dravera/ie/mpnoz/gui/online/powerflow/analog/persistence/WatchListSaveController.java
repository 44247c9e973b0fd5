/*
 * Saves and restores the analog watch lists of the current project as a Castor-marshalled XML file
 * in the project's "Project Data" folder. persistAnalogWatchlist walks the watched items of each
 * analog device program and maps each grid position back to a table block. For each it records the
 * block's unique id, IO index and connector type, and stores a checksum and module position per
 * program; createSaveProjectXML then writes the result. loadAnalogWatchlistTablesFromDisk reads
 * the file through readXMLSaveFile and createCastorForFile, matches each list to a program by
 * module position, and rebuilds block descriptors in that program's watch list manager. Both
 * directions do nothing on disk when the project path has no parent folder.
 */
package com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ScalableProgramModule;
import com.dravera.ie.mpnoz.project.WatchListManager;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.AnalogRangeFunctionBlock;
import com.dravera.ie.mpnoz.blocks.BlockDescriptor;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualBlockPosition;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.gui.actions.PNOZProjectFileUtils;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.ConnectorType;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchList;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchListEntry;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.persistence.castors.WatchLists;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.model.blocks.ActiveRangeProvider;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.model.language2.XmlFileFilter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Controls reading and storing/persisting of the WatchListEntries inside a blockdiagram
 *
 *
 */
public class WatchListSaveController {
    private static final Logger logger = LoggerFactory.getLogger(WatchListSaveController.class);

    /**
     * Used both as the name written on save and as the name searched for on load, where the
     * comparison goes through ProjectLanguageManager.isSameString rather than equals.
     */
    public static final String WATCHLIST_FILENAME = "watchlists.xml";

    /**
     * Creates the xml which is stored in the project folder if the current project is not a project which is downloaded from transfer
     *
     * @param saveData
     */
    private static void createSaveProjectXML(WatchLists saveData) {
        try {
            // The project name is used as a file path; its parent directory is taken as the
            // project folder.
            File project = new File(MiddlewareHolder.getMiddleware().getProject().getProjectName());
            // A project path without a parent folder gets no file at all; the method returns
            // silently.
            if (isUploadingFromDevice(project)) {
                return;
            }
            // Target is <project folder>/Project Data/watchlists.xml. The folder is not created
            // here, so if it is absent the FileOutputStream constructor throws
            // FileNotFoundException, which is only logged below.
            File targetFile = new File(project.getParent() + File.separator + "Project Data" + File.separator + WATCHLIST_FILENAME);
            // Try-with-resources closes the writer and the stream even when marshalling fails, so
            // a failed save can leave a truncated file behind.
            try (FileOutputStream fos = new FileOutputStream(targetFile);
                    OutputStreamWriter writer = ByteStreamUtils.newUtf8Writer(fos)) {

                Marshaller moduleTableMarshaller = (PilzDocumentBuilderFactory.getXMLContext()).createMarshaller();
                moduleTableMarshaller.setWriter(writer);
                moduleTableMarshaller.marshal(saveData);
            }
        } catch (MarshalException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (ValidationException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (FileNotFoundException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * Read the xmlfile
     *
     * @return
     */
    private static WatchLists readXMLSaveFile() {

        // Stays null when no matching file is found; callers treat null as "nothing to load".
        WatchLists wllists = null;
        File project = new File(MiddlewareHolder.getMiddleware().getProject().getProjectName());
        if (isUploadingFromDevice(project)) {
            return null;
        }
        File parent = new File(project.getParent());
        String projectfoldername = parent.getName();
        String projectfilename = project.getName();

        // Only project files ending in .mpnoz or .mpnoz2 are considered; any other project file
        // yields null.
        if (!projectfilename.endsWith(".mpnoz") && !projectfilename.endsWith(".mpnoz2")) {
            return null;
        }

        String removePNOZExtension = PNOZProjectFileUtils.removePNOZExtension(projectfilename, ".mpnoz");
        // The project folder's name must equal the name that removePNOZExtension returns for the
        // project file name; otherwise the watch list file is not looked for.
        if (!parent.isDirectory() || !(new File(removePNOZExtension).getName().equals(projectfoldername))) {
            return null;
        }
        File[] subfiles = parent.listFiles();

        // File.listFiles returns null when the path is not a directory or an I/O error occurs.
        // Unlike the other early exits, this case throws instead of returning null.
        if (subfiles == null) {
            String errorMsg = "Failure trying to list the files in " + parent;
            logger.error(errorMsg);
            throw new RuntimeException(parent + " may not denote a directory, or an I/O error occured");
        }

        for (File projectDataFolder : subfiles) {
            // Only subfolders whose name matches "Project Data" under isSameString are searched.
            if (!ProjectLanguageManager.isSameString(projectDataFolder.getName(), "Project Data")) {
                continue;
            }
            File[] xmlfiles = projectDataFolder.listFiles(new XmlFileFilter());
            if (xmlfiles == null) {
                String errorMsg = "Failure trying to list the xml files in " + projectDataFolder;
                logger.error(errorMsg);
                throw new RuntimeException(parent + " may not denote a directory, or an I/O error occured");
            }

            for (File xml : xmlfiles) {
                String filename = xml.getName();
                // The break leaves only the inner loop over XML files. If isSameString matches
                // more than one subfolder, the result from the last matching folder is the one
                // returned.
                if (xml.exists() && ProjectLanguageManager.isSameString(filename, WATCHLIST_FILENAME)) {
                    FileInputStream file;
                    try {
                        // The opened stream is handed to createCastorForFile, which closes it
                        // through its reader.
                        file = new FileInputStream(xml);

                    } catch (FileNotFoundException e) {
                        logger.error("error reading watchlist.xml file");
                        // An open failure is rethrown as an unchecked exception, while a parse
                        // failure inside createCastorForFile only yields null.
                        throw new RuntimeException(e);
                    }
                    wllists = createCastorForFile(file);
                    break;
                }
            }
        }
        return wllists;
    }

    /**
     * Check if the project to open is an uploaded project, which has no parent folder
     *
     * @param project
     * @return true when project is uploaded from a device
     */
    private static boolean isUploadingFromDevice(File project) {
        boolean result = false;
        // A bare file name with no directory part has a null parent, and such a project counts as
        // uploaded from a device.
        if (project.getParent() == null) {
            result = true;
        }
        return result;
    }

    /**
     * Unmarshals a WatchLists object from a UTF-8 stream and closes the stream. Any exception is
     * logged as a warning and null is returned.
     */
    private static WatchLists createCastorForFile(InputStream file) {
        WatchLists castorClass = null;
        XMLContext xMLContext = PilzDocumentBuilderFactory.getXMLContext();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(file, Charset.forName("UTF-8")))) {

            // WatchLists is registered with the shared XML context on every call, before the
            // unmarshaller is created from that context.
            xMLContext.addClass(WatchLists.class);
            Unmarshaller um = xMLContext.createUnmarshaller();
            // Schema validation is off and whitespace inside values is kept as read.
            um.setValidation(false);
            um.setWhitespacePreserve(true);
            castorClass = (WatchLists) um.unmarshal(reader);

        } catch (IOException e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (Exception e) {
            logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
        return castorClass;
    }

    /**
     * Loads the watch lists stored on disk into the watch list managers of all analog device programs of the current project.
     *
     * @return
     */
    public static boolean loadAnalogWatchlistTablesFromDisk() {
        Collection<ProgramInterface> allAnalogDevicePrograms = MiddlewareHolder.getMiddleware().getProject().getAllAnalogDevicePrograms();
        // Returns false without reading the file when there are no analog programs.
        if (allAnalogDevicePrograms.isEmpty()) {
            return false;
        }

        // Returns false when the file is missing, misplaced or unparsable.
        WatchLists wllists = readXMLSaveFile();
        if (wllists == null) {
            return false;
        }
        ProgramInterface programInterface = null;
        for (ProgramInterface pi : allAnalogDevicePrograms) {
            programInterface = pi;
            WatchListManager watchListManager = programInterface.getWatchListManager();
            // The table manager of each analog program is cast to ScalableProgramModule to reach
            // its hardware module, CRC and block workspace.
            ScalableProgramModule tableManager = (ScalableProgramModule) (programInterface.getTableManager());
            ModulePosition modulePosition = tableManager.getAssociatedHWModule().getModulePositionWrapper();
            BlockWorkspace blockManager = tableManager.getBlockManager();
            for (WatchList watchlist : wllists.getWatchList()) {
                // A non-empty list whose stored checksum differs from the program's current CRC is
                // not loaded for its own module; it only sets the failure flag. For example, a
                // list for position 2 with checksum 100 against a program at position 2 with CRC
                // 101 sets the flag and is skipped. Empty lists never set the flag.
                if (watchlist.getWatchListEntry().length > 0 && watchlist.getCheckSum() != tableManager.getSafeCRCExcludingLevel3()) {
                    if (watchlist.getModulePosition() == modulePosition.getPosition()) {
                        watchListManager.setFailedToLoadWatchlistFromDisk(true);
                        continue;
                    }
                }
                // Lists belonging to other module positions are ignored for this program.
                if (watchlist.getModulePosition() != modulePosition.getPosition()) {
                    continue;
                }
                for (WatchListEntry entry : watchlist.getWatchListEntry()) {
                    // The stored index is narrowed to a byte, matching the byte index used by the
                    // block descriptor.
                    byte ioIndex = (byte) entry.getIndexOfIO();
                    Optional<TableBlock2> findBlock = blockManager.findBlockWithUniqueId(entry.getUniqueId());

                    // Entries whose block id no longer exists, or whose block provides no active
                    // range, are dropped without any notice.
                    if (!findBlock.isPresent() || !(findBlock.get() instanceof ActiveRangeProvider)) {
                        continue;
                    }

                    TableBlock2 tableBlock2 = findBlock.get();
                    final ActiveRangeProvider activeRangeBlock = (ActiveRangeProvider) findBlock.get();

                    String equipmentId = tableBlock2.getEquipmentId();
                    String unit = "";

                    // Zero flags are a default; each of the three branches below replaces them.
                    byte[] numericflag = new byte[2];
                    GridPosition gridPos = null;
                    String typeofIO = entry.getTypeOfIO();
                    numericflag[0] = 0;
                    numericflag[1] = 0;
                    String shortUserText = null;
                    // Sensor input on an analog range block: the watch position is placed in
                    // column 0 at y = (row + 1) * 6 - 3, e.g. relative row 2 gives y 15. The text
                    // shown is the short user text of the block's input 0, and no unit is set.
                    if (activeRangeBlock instanceof AnalogRangeFunctionBlock && typeofIO.equals(ConnectorType.SENSOR_INPUT.toString())) {
                        shortUserText = null;
                        numericflag = tableBlock2.getByteInput(ioIndex);
                        gridPos = blockManager.getRelativeCoordinateFor(tableBlock2.getX(), tableBlock2.getY());
                        gridPos.setXPos((byte)0);
                        int i = gridPos.getYPos() + 1;
                        gridPos.setYPos(i*6 - 3);
                        String threshold = ((AnalogRangeFunctionBlock) tableBlock2).getInput((byte) 0);
                        shortUserText = blockManager.getTableManager().getShortIOUserTextForIO(threshold);
                    }
                    else if (typeofIO.equals(ConnectorType.INPUT_CONNECTED_TO_LABEL.toString())) {
                        List<VirtualConnection> virtualConnectedBlocks = tableBlock2.getVirtualConnectedBlocks();
                        if (virtualConnectedBlocks == null || virtualConnectedBlocks.isEmpty()) {
                            continue;
                        }
                        numericflag = tableBlock2.getByteInput(ioIndex);
                        VirtualBlockPosition virtualBlockPosition = virtualConnectedBlocks.get(ioIndex).getVirtualBlock();
                        gridPos = blockManager.getRelativeCoordinateFor(virtualBlockPosition.getX(), virtualBlockPosition.getY());
                        AbstractLabelBlock virtualBlock = (AbstractLabelBlock) virtualBlockPosition;
                        equipmentId = virtualBlock.getEquipmentId();
                        shortUserText = equipmentId;
                        BlockConnection previousBlockConnected = tableBlock2.getPreviousBlockConnected(ioIndex);
                        if (null != previousBlockConnected) {
                            TableBlock2 targetBlock = previousBlockConnected.getTargetBlock();
                            if (targetBlock instanceof ActiveRangeProvider) {
                                unit = ((ActiveRangeProvider) targetBlock).getActiveRange().unit();
                            }
                        }
                        // The descriptor for a label-connected input is always built with index 0,
                        // whatever index was stored.
                        ioIndex = 0;

                    } else {
                        numericflag = tableBlock2.getByteOutput(ioIndex);
                        gridPos = blockManager.getRelativeCoordinateFor(tableBlock2.getX(), tableBlock2.getY());
                        shortUserText = tableBlock2.getEquipmentId();
                        unit = activeRangeBlock.getActiveRange().unit();

                    }
                    watchListManager.addToWatchList(BlockDescriptor.builder(shortUserText, tableBlock2.getPageNumber(), gridPos, ioIndex)
                            .unit(unit).numericFlag(numericflag).build());
                }
            }
        }
        // Still true when some lists were skipped because of a checksum mismatch; the per-manager
        // failure flag records that case.
        return true;
    }

    /**
     * Saving the watchlist on disk
     *
     * @return
     */
    public static boolean persistAnalogWatchlist() {

        Collection<ProgramInterface> allAnalogDevicePrograms = MiddlewareHolder.getMiddleware().getProject().getAllAnalogDevicePrograms();
        // Returns false and writes nothing when there are no analog programs.
        if (allAnalogDevicePrograms.isEmpty()) {
            return false;
        }
        ProgramInterface programInterface = null;
        List<WatchListEntry> watcheditemsentries = new ArrayList<>();
        // A single WatchLists holds one WatchList per analog program, added even when that program
        // watches nothing.
        WatchLists wlmgentry = new WatchLists();
        WatchList wlmentry = null;
        WatchListEntry tablelEntry = null;
        for (ProgramInterface programinterface : allAnalogDevicePrograms) {
            programInterface = programinterface;
            ProgramTableManager tableManager = programInterface.getTableManager();
            WatchListManager watchListManager = programInterface.getWatchListManager();
            List<BlockDescriptor> watchedItems = watchListManager.getWatchedItems();
            wlmentry = new WatchList();
            ModulePosition moduleposition = tableManager.getAssociatedHWModule().getModulePositionWrapper();
            // The current CRC is stored so that loading can reject entries once the program has
            // changed.
            wlmentry.setCheckSum(tableManager.getSafeCRCExcludingLevel3());
            wlmentry.setModulePosition(moduleposition.getPosition());
            wlmentry.setModulePositionCategory(moduleposition.getPositionCategory().toString());
            tablelEntry = null;
            for (BlockDescriptor blockDescriptor : watchedItems) {
                GridPosition gridpos = blockDescriptor.getGridPosition();

                // y value of the block to check with
                int findBlockX = gridpos.getXPos();
                int yPosRounded = gridpos.getYPos();
                // The grid position is converted back into a table row on the descriptor's page
                // before the block is looked up.
                int tableYPosition = tableManager.getBlockManager().getTableYPosition(findBlockX, yPosRounded, blockDescriptor.getPageNumber());
                // if connector we do something else

                String type;

                // Column 0 is where loading places sensor inputs. Such items are looked up in
                // column 1, and the table row is divided by 6 with integer division, e.g. 15
                // becomes 2.
                if (findBlockX == 0) {
                    type = ConnectorType.SENSOR_INPUT.toString();
                    findBlockX = 1;
                    tableYPosition /= 6;
                } else {
                    type = ConnectorType.OUTPUT.toString();
                }
                TableBlock2 findBlock = tableManager.getBlockManager().findBlock(findBlockX, tableYPosition);

                byte watchlistIndex = 0;
                int uniqueId;
                // A destination connection block is saved as an input connected to a label. It
                // uses the block and connector number of its first virtual connection; without any
                // connection the item is not saved.
                if (findBlock instanceof DestinationConnectionBlock) {
                    List<VirtualConnection> virtualConnectedBlocks = ((DestinationConnectionBlock) findBlock).getVirtualConnectedBlocks();
                    if (virtualConnectedBlocks == null || virtualConnectedBlocks.isEmpty()) {
                        continue;
                    }
                    VirtualConnection virtualBlock = virtualConnectedBlocks.get(0);
                    TableBlock2 tableBlock2 = virtualBlock.getConnectedBlock();
                    watchlistIndex = virtualBlock.getConnectorNumber();
                    type = ConnectorType.INPUT_CONNECTED_TO_LABEL.toString();
                    uniqueId = tableBlock2.getUniqueId();

                } else {
                    // Otherwise the found block's own id is used, together with the descriptor's
                    // index and the type chosen above.
                    uniqueId = findBlock.getUniqueId();
                    watchlistIndex = blockDescriptor.getIndex();
                }

                tablelEntry = new WatchListEntry();
                tablelEntry.setUniqueId(uniqueId);
                tablelEntry.setIndexOfIO(watchlistIndex);
                tablelEntry.setTypeOfIO(type);
                wlmentry.addWatchListEntry(tablelEntry);
            }
            wlmgentry.addWatchList((wlmentry));
        }

        // Returns true whether or not the write succeeded, because createSaveProjectXML only logs
        // its errors.
        createSaveProjectXML(wlmgentry);
        return true;
    }
}
