/*
 * Maps numeric switch type codes to localized labels and image paths, and builds lists of
 * SwitchTypeObj entries for a block type. getSupportedSwitchTypesForBlock walks the switch type
 * bytes that FunctionBlockBase reports for the block type and skips zero entries. For each
 * remaining byte it looks up an icon through PNOZImages and IconManager and names it with the
 * "Switch_type_num" pattern. Where a sync timer is supported, it also adds a second, timed entry.
 * That check uses the block type of the controller given at construction, so the controller must
 * be non-null before lists are built.
 */
package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.IPNOZImages;
import com.dravera.ie.mpnoz.PNOZImages;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.SwitchTypeObj;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Image;

/**
 * Responsible for providing switch type objects, labels (names) and images to other
 * classes.
 */
public class SwitchTypeProvider {

    private final InputBlockController _inputController;
    private final IPilzResourceManager _resMgr;
    
    
    /**
     * 
     * @return the user configured controller for the input.
     */
    public InputBlockController getController(){
        return _inputController;
    }
    
    
    /**
     * Provide the controller with info about switchtype.
     * 
     * @param controller
     */
    public SwitchTypeProvider(final InputBlockController controller){
        
        // The manager is fetched once and reused by getSwitchTypeName and for the sync timer
        // suffix; the static getSwitchTypeLabel cannot use this field and calls instance() on
        // every lookup.
        _resMgr = MPNOZResourceManager.instance();
        
        _inputController = controller;        
    }
    
    
    /**
     * Uses the switch type byte to map to an internationalized string that represents
     * the switch type name.
     * 
     * @param iSwitchType
     * @return the switch type name, or an empty string for an unknown switch type
     */
    public static String getSwitchTypeLabel(int iSwitchType) {
        // Codes 1 and 16 share the NC label. Codes 8 to 15 have no case here and return "",
        // although getSwitchTypeImage does have paths for them.
        switch (iSwitchType) {
            case 1:
            case 16:
                return MPNOZResourceManager.instance().getResourceString("NC");
                
            case 2:
                return MPNOZResourceManager.instance().getResourceString("NCNO");
                    
            case 3:
                return MPNOZResourceManager.instance().getResourceString("NCNC");
                        
            case 4:
                return MPNOZResourceManager.instance().getResourceString("NCNCNO");
                            
            case 5:
                return MPNOZResourceManager.instance().getResourceString("NCNCNC");
                                
            case 6:
                return MPNOZResourceManager.instance().getResourceString("2NCNO");
                                    
            case 7:
                return MPNOZResourceManager.instance().getResourceString("NONO");
                                        
                case 17:
                    return MPNOZResourceManager.instance().getResourceString("SWITCH_NO");
            default:
                return "";
        }
    }
    
    /**
     * 
     * @param iBlock
     *            An instance of an iBlock (containing a switch type.)
     * @return A String representing the image id for this switch type.
     */
    public String getSwitchTypeImage(final FunctionBlockBase iBlock) {
        final byte switchType = iBlock.getSwitchType();
        // Simultaneity only changes the result for codes 2 to 5, which have a "t" image variant;
        // every other code ignores this flag.
        final boolean wTimeOnly = iBlock.withSimultaneity();
        // The value is a byte, so zero, negative values and anything above 17 reach the default
        // and return "". For example, code 3 with simultaneity gives
        // images/FB_SWITCH_TYPE_3t_32.gif, and without it gives images/FB_SWITCH_TYPE_3_32.gif.
        switch (switchType) {
            
            case 1:
            case 16:
                return "images/FB_SWITCH_TYPE_1_32.gif";

            case 2:
                return (wTimeOnly) ? "images/FB_SWITCH_TYPE_2t_32.gif" : "images/FB_SWITCH_TYPE_2_32.gif";
               
            case 3:
                return (wTimeOnly) ? "images/FB_SWITCH_TYPE_3t_32.gif" : "images/FB_SWITCH_TYPE_3_32.gif";
               
            case 4:
                return (wTimeOnly) ? "images/FB_SWITCH_TYPE_4t_32.gif" : "images/FB_SWITCH_TYPE_4_32.gif";
               
            case 5:
                return (wTimeOnly) ? "images/FB_SWITCH_TYPE_5t_32.gif" : "images/FB_SWITCH_TYPE_5_32.gif";
               
            case 6:
                return "images/FB_SWITCH_TYPE_6_32.gif";
               
            case 7:
                return "images/FB_SWITCH_TYPE_7_32.gif";
               
            case 8:
                return "images/FB_SWITCH_TYPE_8_32.gif";
               
            case 9:
                return "images/FB_SWITCH_TYPE_9_32.gif";
               
            case 10:
                return "images/FB_SWITCH_TYPE_10_32.gif";
               
            case 11:
                return "images/FB_SWITCH_TYPE_11_32.gif";
               
            case 12:
                return "images/FB_SWITCH_TYPE_12_32.gif";
               
            case 13:
                return "images/FB_SWITCH_TYPE_13_32.gif";
               
            case 14:
                return "images/FB_SWITCH_TYPE_14_32.gif";
               
            case 15:
                return "images/FB_SWITCH_TYPE_15_32.gif";
               
                case 17:
                    return "images/FB_SWITCH_TYPE_17_32.gif";
            default:
                return "";
        }
    }   
    
    
    /**
     * @param blockType
     * @return list of SwitchTypeObjs all supported for the block type.    
     */
    public List<SwitchTypeObj> getAllSwitchTypesForBlock(SafetyBlockType blockType){
             
        // With the filter off, the minimum of 0 is never compared, so every nonzero switch type
        // and its timed variant is returned.
        return getSupportedSwitchTypesForBlock(blockType, 0, false);
    }
    
    // creates a list of SwitchTypeObjs for block type
    protected List<SwitchTypeObj> getSupportedSwitchTypesForBlock(final SafetyBlockType blockType, 
            final int minNumOfInputsNeeded, final boolean applyInputNumberFilter){
        
        Image image = null;
        SwitchTypeObj switchType = null;
        String imageName = null;
        String switchTypeName = null;
        final IPNOZImages blockImages = PNOZImages.instance();
        
        final List<SwitchTypeObj> list = new ArrayList<>();
        
        // Zero bytes are skipped and never produce a SwitchTypeObj, so the list can be shorter
        // than the byte array.
        for (final byte b : FunctionBlockBase.getSwitchTypeBytes(blockType)) {
            
            if(b == (byte)0){
                continue;
            }            
            
            // The image name may be null, in which case the object is built with a null image
            // instead of calling IconManager.
            imageName = blockImages.getImageFBSwitch_Bck(b);
            
            // The reset is needed because image is declared outside the loop; without it, a byte
            // with no image name would reuse the previous byte's icon.
            image = null;
            if (imageName != null) {
                image = IconManager.getInstance().getImageIcon(imageName);
            }
            
            switchTypeName = getSwitchTypeName(b);            
            switchType = new SwitchTypeObj(b, switchTypeName, image, false);            
            
            // With the filter on, an entry is kept only if it needs no more inputs than the limit.
            // For example, a limit of 2 keeps a type needing 2 inputs and drops one needing 3.
            if(!applyInputNumberFilter){                
                list.add(switchType);
            }
            
            else if(switchType.getNumInputsNeeded() <= minNumOfInputsNeeded){
                list.add(switchType);
            }
            
            // The timed variant is tested against the controller's block type, not the blockType
            // argument. It reuses the same byte and image with the timed flag set to true, and it
            // is added directly after its plain entry, which fixes the list order.
            if(FunctionBlockBase.isSyncTimerValueSupported(b, getController().getBlockType())){                
                // The "Sync_Timer" resource text is appended with no separator, so any spacing
                // must come from the resource string itself.
                final String ss = getSwitchTypeName(b).concat(this._resMgr.getResourceString("Sync_Timer"));                
                final SwitchTypeObj timed_switchType = new SwitchTypeObj(b,ss, image, true);
         
                if(!applyInputNumberFilter){                    
                    list.add(timed_switchType);
                }
                else if(timed_switchType.getNumInputsNeeded() <= minNumOfInputsNeeded){                    
                   list.add(timed_switchType);                    
                }                
            } 
        }
        
        return list;
    }
  
    
    private String getSwitchTypeName(final byte iSwitchType){        
        Object[] args = {null};
        String ss = null;
        
        MessageFormat msgFmt =null;
        // A new MessageFormat is built on every call from the current "Switch_type_num" resource,
        // whose first argument receives the code.
        msgFmt = new MessageFormat(this._resMgr.getResourceString("Switch_type_num"));
        
        args = new Object[1];
        // The byte is passed as a string, so MessageFormat inserts it verbatim rather than
        // applying locale number formatting; Byte.toString is signed, so values above 127 would
        // appear negative.
        args[0] = Byte.toString(iSwitchType);
        ss = msgFmt.format(args);
        
        return ss;
    }
}
