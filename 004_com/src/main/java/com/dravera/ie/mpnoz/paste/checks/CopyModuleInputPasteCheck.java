/*
 * Checks a copy-module input block after the base-class check. The tests form one if/else chain,
 * so only the first failing reason is reported. In order they check the copy-module input feature,
 * fieldbus module input support on device programs, the virtual IO feature of the hardware
 * configuration, and the fieldbus module input feature. Last comes the input's address against the
 * number of fieldbus IOs.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

public class CopyModuleInputPasteCheck extends BlockPasteChecker {

	private static final long serialVersionUID = 2994216337433027586L;
        
    public CopyModuleInputPasteCheck(TableBlock2 parentBlock){
        super(parentBlock);
    }
    
    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount){
        boolean isSupported = true;
        HardwareConfigManager hwManager = blockManager.getTableManager().getHardwareModuleManager();
        
        if(!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount)){
        	return false;
        }
        
        // When the feature is missing, the message depends on where the paste lands: a macro
        // workspace, a device program and any other table each get their own text.
        if (!blockManager.getTableManager().isFeatureSupported(FeatureId.COPY_MODULE_INPUT_BLOCK_FEATURE)){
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
            isSupported = false;
        }
        else if(blockManager.getTableManager().isDeviceProgram() && !blockManager.getTableManager().isFeatureSupported(FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE))
        {
            // A device program that has the copy-module feature still needs fieldbus module input
            // support. Testing it here gives device programs the device-program message before the
            // hardware tests run.
            pasteErrorAttemptToPasteInvalidBlockIntoDeviceProgram();
            isSupported = false;
        }
        else if(!hwManager.containsVirtualIOsFeature()){
            // Fails when the hardware configuration lacks the virtual IOs feature, whatever the
            // table's feature set.
            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_FIELDBUS"));
            isSupported = false;
        }
        else if(!hwManager.getTableManager().isFeatureSupported(FeatureId.FIELDBUS_MODULE_INPUTS_FEATURE)){
             // Here the fieldbus module input feature is asked through the hardware manager's
             // table manager rather than through the workspace's.
             pasteErrorElementNotAvailable(blockManager);
             isSupported = false;
        }
        else
        {
            // Fieldbus inputs from 24 upwards are not available when only 24 fieldbus IOs exist
            byte[] iodata = ((InputBlock2)_parentBlock).getByteInput();
            // The rule fires only when the first input byte is -32, the second is from 24 up and
            // the hardware has exactly 24 fieldbus IOs. For example, a second byte of 30 with 24
            // IOs is rejected, while the same byte with a different IO count passes.
            if(   iodata[0] == -32
               && iodata[1]>= 24
               && iodata[1]< 128
               && hwManager.getNumberOfFieldbusIOs() == 24)
            {
                // The message arguments are 0 and 24 - 1 = 23, the range of inputs below 24 that
                // stays usable.
                String id = Integer.toString(0);
                String bytes = Integer.toString(24 - 1);
                _errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_EXTENDED_FIELDBUS"), id, bytes));
                isSupported = false;
            }
        }
        
        return isSupported;
    }

}
