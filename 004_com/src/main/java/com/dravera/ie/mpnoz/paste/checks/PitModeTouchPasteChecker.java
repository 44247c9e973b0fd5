/*
 * Decides whether a pasted pit mode touch block can be placed in the given workspace, by running
 * the inherited paste checks and then checking the hardware modules the block points to. The main
 * check clears the shared error list and returns early if the base check fails or if either touch
 * or reader modules are missing. Otherwise it looks up the block's reader and touch equipment ids,
 * limits and de-duplicates the working area numbers, and checks project support. Later checks
 * still run after a failure, so every message is collected before false is returned.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * This Paste checker is used to check if a pasted block is supported for the current project.
 */
public class PitModeTouchPasteChecker extends BlockPasteChecker {

    private static final long serialVersionUID = -6889948870858078089L;

    /**
     * This Constructor
     * 
     * @param parentBlock
     *            the new parent block
     */
    public PitModeTouchPasteChecker(TableBlock2 parentBlock) {
        super(parentBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace table, boolean isCopyToClipboard, Map<Integer, Integer> blockTypesAndNumberInProgramMap) {
        boolean result = true;

        // Clearing first keeps messages from an earlier call out of this result; the base check
        // below may then add its own.
        this._errorMessages.clear();
        // Checks for all blocks:
        if (!super.checkIfBlockIsSupported(table, isCopyToClipboard, blockTypesAndNumberInProgramMap)) {
            return false;
        }

        // Fail fast if no module exist.
        if (table.getTableManager().getHardwareModuleManager().getPitModeTouchModules().isEmpty()
                || table.getTableManager().getHardwareModuleManager().getPitModeReaderModules().isEmpty()) {
            // With either module list empty, the per-id lookups and area checks below are skipped
            // entirely.
            pasteErrorElementNotAvailable(table);
            return false;
        }

        // The cast assumes the parent block is a PitModeBlock2; any other block type throws
        // ClassCastException here.
        PitModeBlock2 block = (PitModeBlock2) this._parentBlock;

        // check if the pit modes exist.
        String pitReader = block.getPitReaderName();
        String pitToucher = block.getPitTouchName();

        // An id matches only by exact, case-sensitive equality with a module's equipment id.
        boolean readerExists =
                table.getTableManager().getHardwareModuleManager().getPitModeReaderModules()
                .stream().filter(module -> module.getEquipmentId().equals(pitReader)).findFirst().isPresent();
        boolean pitTouchExists =
                table.getTableManager().getHardwareModuleManager().getPitModeTouchModules()
                .stream().filter(module -> module.getEquipmentId().equals(pitToucher)).findFirst().isPresent();

        // The same element name is the first format argument of both missing-module messages.
        String blockName = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_PITMODETOUCH_ELEMENT");

        if (!readerExists) {
            // Pit Mode Reader
            String hardwareName = MPNOZResourceManager.instance().getResourceString("GRP_HARDWARE-MODULE-NAMES_MBX_PIT_MODE_READER");
            // Arguments fill the pattern as element name, hardware module name, then the id that
            // was not found.
            String msg = MessageFormat.format(
                    MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PASTE_ERROR_PIT_MODE_NO_MODULE_EXISTS_WITH_ELEMENT_ID"),
                    blockName, hardwareName, pitReader);
            this._errorMessages.add(msg);
            result = false;
        }
        if (!pitTouchExists) {
            // Pit Mode Touch
            String hardwareName = MPNOZResourceManager.instance().getResourceString("GRP_PIT-MODE-TOUCH-FEATURE_MBX_PIT_MODE_TOUCH_MODULE");
            String msg = MessageFormat.format(
                    MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_PASTE_ERROR_PIT_MODE_NO_MODULE_EXISTS_WITH_ELEMENT_ID"),
                    blockName, hardwareName, pitToucher);
            this._errorMessages.add(msg);
            result = false;
        }

        // check pit touches
        List<PitModeTouchModule> touches = table.getTableManager().getHardwareModuleManager().getPitModeTouchModules();
        // Working area numbers from all touch modules are pooled as strings, so a number used by
        // two modules counts as a duplicate; areas 1,2 and 2,3 give "1","2","2","3".
        List<String> strList = new ArrayList<>(10);
        for (PitModeTouchModule touch : touches) {
            
            List<String> tmpStr = touch.getWorkingAreas().stream().map(area -> String.valueOf(area.getNumber())).collect(Collectors.toList());
            strList.addAll(tmpStr);
        }
        
        // fewer than 10 working area numbers allowed.
        // are all pads unique?
        if (strList.size() >= 10 || !areAllUnique(strList)) {
            // The count is across all modules, so ten unique areas also fail; this branch adds no
            // error message.
            result = false;
        }

        // The message names the current program, read from the middleware project.
        if (!table.getTableManager().arePitTouchElementsSupported()) {
            String msg = MessageFormat.format(
                    MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_NO_SUPPORTED_PIT_MODE_TOUCH_ELEMENTS"),
                    MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getProgramInfoInterface().getProgramName());
            this._errorMessages.add(msg);
            result = false;
        }

        return result;
    }

    /**
     * HashSet.add returns false for a value already present, so the loop stops at the first
     * repeat; "1","2","1" fails at the third item, and an empty list returns true.
     */
    public static boolean areAllUnique(List<String> list){
        boolean allIsUnique = true;
        HashSet<String> set = new HashSet<String>();
        for (int i = 0; i < list.size(); i++) {
            allIsUnique = set.add(list.get(i));
            if (!allIsUnique) {
                break;
            }
        }

        return allIsUnique;
    }
}
