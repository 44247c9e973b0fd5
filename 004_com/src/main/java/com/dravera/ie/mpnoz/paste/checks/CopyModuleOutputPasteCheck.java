/*
 * Checks a copy-module output block after the base-class check. A missing copy-module output
 * feature returns at once, with a message chosen by macro workspace, device program or other
 * table. Otherwise the hardware must offer virtual IOs and room for another fieldbus output,
 * counted through the caller's map. The device-program test at the end runs on every path that
 * gets that far, so it can add a second message.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Map;

public class CopyModuleOutputPasteCheck extends BlockPasteChecker {

	private static final long serialVersionUID = -5963634813029949351L;

	public CopyModuleOutputPasteCheck(TableBlock2 parentBlock){
        super(parentBlock);
    }
    
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> counterMap){
        boolean isSupported = true;
        HardwareConfigManager hwManager = blockManager.getTableManager().getHardwareModuleManager();
        
        if(!super.checkIfBlockIsSupported(blockManager, fromPaste, counterMap)){
        	return false;
        }

        if (!blockManager.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_OUTPUT_BLOCK_FEATURE)){
            if (blockManager.isMacroBlockManager()) {
                _errorMessages.add(MPNOZResourceManager.instance()
                        .getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED_IN_MACRO"));
            }
            else
            {
                if (blockManager.getTableManager().isDeviceProgram()) {
                    pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
                } else {
                    _errorMessages.add(MPNOZResourceManager.instance()
                            .getResourceString("PASTE_ERROR_INPUT_OUTPUT_COPY_MODULE_BLOCKS_NOT_SUPPORTED"));
            }
            }
            // Returns early, so the device-program test below cannot add a second message to this
            // one.
            return false;
        }
        else{
            if(!hwManager.containsVirtualIOsFeature()){


                _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_FIELDBUS"));
                isSupported = false;

            } else {
                // if hardware is setup correctly, just inc the type count as normal...
                incrementBlockTypesCounters(counterMap, fieldbusOutputTypeId);

                // The count is read after the increment, so earlier blocks of this type checked
                // with the same counterMap make it larger. The hardware manager decides whether
                // that many fieldbus outputs still fit.
                int fieldbusCnt = counterMap.get(fieldbusOutputTypeId);


                if(!hwManager.canPasteAnotherFieldbusOutput(fieldbusCnt)){
                    _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_NO_MORE_FIELDBUS_OUTPUTS"));
                    isSupported = false;
                }
            }
        }
        // Runs whatever the hardware tests returned, so reaching this line in a device program
        // always ends in false, even when everything above passed.
        if(blockManager.getTableManager().isDeviceProgram())
        {
            pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
            isSupported = false;
        }
        return isSupported;
    }
}
