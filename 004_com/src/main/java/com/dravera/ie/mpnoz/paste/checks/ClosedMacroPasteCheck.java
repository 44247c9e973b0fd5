/*
 * Checks a closed macro block after the base-class check. The table must support closed macro
 * blocks. When macro bytes are stored with the copied block, they are decoded. The paste is
 * rejected when the macro's minimum version maps to hardware newer than the table's base module.
 * It is also rejected when the project already holds a macro of the same name whose last-modified
 * safe CRC differs from the pasted one.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.middleware.macro.MacroBuilder;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.List;
import java.util.Map;

public class ClosedMacroPasteCheck extends BlockPasteChecker{

	private static final long serialVersionUID = -3963637032444759114L;

	public ClosedMacroPasteCheck(TableBlock2 parentBlock) {
        super(parentBlock);
    }

    @Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount){

         boolean isSupported = true;

         if (!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount)){
             return false;
         }

         if (!blockManager.getTableManager().isFeatureSupported(FeatureId.CLOSED_MACRO_BLOCKS_FEATURE)){
             pasteErrorElementNotAvailable(blockManager);
             isSupported = false;
         } else {
             // The stored copy data is expected to hold the macro bytes as its first element. When
             // the list is null or that element is null, no macro test runs and the paste is
             // accepted.
             List sourceData = _parentBlock.getStoredCopyData();
             if (sourceData != null && sourceData.get(0) != null){
                byte[] macroData = (byte[])sourceData.get(0);

                // The bytes are turned back into MacroData through the macro block, giving the
                // minimum version, name and access data used below.
                MacroData md = ((MacroBlock)_parentBlock).getMacroDataInPaste(macroData);

                 // The macro must not need a newer base module than the one of this table version
                 if ((MacroBuilder.getHardwareForVersion(md.getMinimumMacroVersionSupported())).getVersion() > blockManager.getTableManager().getBaseModuleForThisTableVersion().getVersion()){
                    _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_LOGIC_IN_MACRO_NOT_SUPPORTED"));
                    isSupported = false;
                } else {

                    // The project lookup is by macro name. A macro not yet in the project passes;
                    // one already present must carry an equal last-modified safe CRC string.
                    String file = md.getName();
                    String macroBlockAccessSafeCRC = md.getAccess().getLastModifiedSafeCRC();

                    MacroData projectMacro = blockManager.getProjectMacroByName(file);
                    if (projectMacro != null){ // macro exists in the project
                        if (!projectMacro.getAccess().getLastModifiedSafeCRC().equals(macroBlockAccessSafeCRC)){ 
                            _errorMessages.add(MPNOZResourceManager.instance().getResourceString("PASTE_ERROR_PASTE_MACRO_INCOMPATIBLE_WITH_PROJ_MACRO"));
                            isSupported = false;
                        }
                    }
                }
             }
         }
         return isSupported;
    }
 }
