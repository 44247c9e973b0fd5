/*
 * Checks a cascading input block: it defers to the base-class check first and then requires the
 * smart-module cascading feature, recording one error and stopping at the first failure. A device
 * program without the feature gets a device-program message; any other table without it gets a
 * main-program message naming the element.
 */
package com.dravera.ie.mpnoz.paste.checks;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import com.dravera.ie.mpnoz.blocks.BlockManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.Map;

/** Paste check for cascading input blocks
 * 
 *
 */
public class CascadingInputBlockPasteCheck extends BlockPasteChecker
{

	private static final long serialVersionUID = 3421697715725558035L;

	/**
	 * Localized element name, looked up once per checker instance and passed as the argument of
	 * both error messages below.
	 */
	private final String cascadingInputName = MPNOZResourceManager.instance().getResourceString("GRP_ELEMENT-NAME_Cascading_Input_Block");

	public CascadingInputBlockPasteCheck(TableBlock2 parent)
    {
        super(parent);
    }
    
	@Override
    public boolean checkIfBlockIsSupported(BlockWorkspace blockManager, boolean fromPaste, Map<Integer, Integer> typeCount)
    {
        
    	boolean isSupported = true;
    	// A base-class failure returns at once, keeping whatever messages that check recorded and
    	// adding none here.
    	if (!super.checkIfBlockIsSupported(blockManager, fromPaste, typeCount)){
    		return false;
    	}
        
	    // Tested before the general feature check so that device programs get their own message
	    // instead of the main-program one.
	    if (blockManager.getTableManager().isDeviceProgram() && !blockManager.getTableManager().isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE)) {
	    	pasteErrorDeviceProgramDoesNotSupportCascadingForSmartModulesMessage(cascadingInputName);
	        isSupported = false;
        	return isSupported;
        }
        
        // Reached only by tables that are not device programs, or device programs that have the
        // feature, so this message always concerns a main program.
        if (!blockManager.getTableManager().isFeatureSupported(FeatureId.CASCADING_FOR_SMART_MODULES_FEATURE)){
            _errorMessages.add(MessageFormat.format(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_CANNOT_PASTE_INTO_MAIN_PROGRAM"), cascadingInputName));;
            isSupported = false;
        	return isSupported;
        }
        return isSupported;
    }
    
}
