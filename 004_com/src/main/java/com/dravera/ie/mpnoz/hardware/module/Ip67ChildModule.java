/*
 * Models one IP67 peripheral child module with eight inputs and eight outputs, placed under a
 * parent interface module. IO strings take the form 'parentEquipId.childEquipId.i3' or '...o3',
 * built from the parent's equipment ID, this module's equipment ID and the bit number. The
 * hardware config manager and the program table manager supply the state of each IO: whether it is
 * used, its bit type and its configured output type (test pulse, power supply, unused or
 * standard). The assignment tree, test pulse references and address bytes are all derived from
 * these strings. The child position, counted from 1, selects an eight-bit block within the parent.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.Assignment;
import com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model.IAssignment;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.IOConfigurationUtils;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentParentNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.AssignmentTreeNode;
import com.dravera.ie.mpnoz.gui.workspace.tree.assignmentList.elements.IAssignmentTreeElement;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.InterfaceModuleConfiguration;

import java.util.ArrayList;
import java.util.List;

public class Ip67ChildModule extends HardwareModuleBase{
    private static final long serialVersionUID = 2540152721518008764L;
    /**
     * Inputs and outputs per child; also the block size used when a child position is turned into
     * a bit offset.
     */
    public static int NUMBER_OF_IOs = 8;
    private static Ip67ChildModule instance;
    /** IP67 peripheral block Test pulse output */
    public static final int TEST_PULSE = 0;
    /** IP67 peripheral block Power supply output */
    public static final int POWER_SUPPLY = 1;
    /** IP67 peripheral block Unused output */
    public static final int UNUSED_IO = 2;
    /** IP67 peripheral block Standard Assignment */
    public static final int STANDARD_OUTPUT = 3;
    
    /**
     * Return a shared instance of the Child Module
     * @return An instance of Child Module
     */
    public static EquipmentModule getInstance(){
        // Created on the first call with a null hardware config manager; later calls return the
        // same object.
        if(instance == null){
            instance = new Ip67ChildModule(null);
        }
        return instance;
    }
    
    public Ip67ChildModule(){
        super();
        // The no-argument form gives a placeholder parent position of -1 on the left-hand side,
        // whereas the manager-only constructor sets no position at all.
        setParentPositionWrapper(new ModulePosition((byte) -1, ModuleCategory.LEFT_HAND_SIDE));
    }
    
    public Ip67ChildModule(HardwareConfigManager hwMgr){
        super(hwMgr);
    }

    /**
     * Places the child under the parent at parentPosition; childPosition counts from 1, since the
     * configuration and address lookups subtract 1 from it.
     */
    public Ip67ChildModule(HardwareConfigManager hwMgr, byte parentPosition, byte childPosition, String equip_id, String locationDesc){
        super(hwMgr);
        this.setParentPositionWrapper(new ModulePosition(parentPosition, ModuleCategory.LEFT_HAND_SIDE));
        this.setChildPosition(childPosition);
        this.setEquipmentId(equip_id);
        this.setLocationDesc(locationDesc);
    }
    

    @Override
    public ModuleType getModuleType() {
        return ModuleType2.IP67_PERIPHERAL_CHILD_MODULE_TYPE;
    }

    @Override
    public int getTotalInputs() {
        return NUMBER_OF_IOs;
    }

    @Override
    public int getTotalOutputs() {
        return NUMBER_OF_IOs;
    }

    @Override
    public String getVersionString() {
        return "v1.0";
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public byte getUniqueType() {
        return (byte) 0x22;
    }

    @Override
    public byte getHardwareByte() {
        return (byte) 0x00;
    }
    
    @Override
    public List<String> getInputsForHardware() {
        StringBuilder sb = new StringBuilder();
        List<String> l = new ArrayList<String>();
        String equipId = this.getParentModule().getEquipmentId();
        for (int i = 0; i < NUMBER_OF_IOs; i++) {
            // One builder is cleared and reused for each entry; an entry reads e.g.
            // 'PARENT1.Child1.i0'.
            sb.delete(0, sb.length());
            l.add(sb.append(equipId).append(".").append(this.getEquipmentId()).append(".i").append(i).toString());
        }

        return l;
    }

    @Override
    public List<String> getOutputsForHardware() {
        StringBuilder sb = new StringBuilder();
        List<String> l = new ArrayList<String>();
        String equipId = this.getParentModule().getEquipmentId();
        // The output count comes from getTotalOutputs, while the input list uses the constant
        // directly.
        int totalOutputs = this.getTotalOutputs();
        for (int i = 0; i < totalOutputs; i++) {
            sb.delete(0, sb.length());
            l.add(sb.append(equipId).append(".").append(this.getEquipmentId()).append(".o").append(i).toString());
        }

        return l;
    }
    
    @Override
    public List<String> getSafeInputsFromHardwareList(boolean headerByteIncluded, boolean isAll, boolean assignmentView) {
        List<String> inputs = new ArrayList<String>();
        String equipStr = this.getEquipmentId();
        HardwareModule2 parentModule = this.getParentModule();
        String parentEquipID = parentModule.getEquipmentId();
        // The parent's config data is cast to InterfaceModuleConfiguration, so this method expects
        // the parent to carry an interface module configuration.
        InterfaceModuleConfiguration config = (InterfaceModuleConfiguration) parentModule.getConfigData();
        
        for(int i = 0; i < NUMBER_OF_IOs; i++){
            // With isAll every input is listed; otherwise inputs whose matching peripheral output
            // is configured as a test pulse are left out.
            if(isAll == true){
                inputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(parentEquipID).append(".").append(equipStr).append(".i").append(i).toString());
            } else { 
                // The peripheral index is childPosition-1, so child 1 reads peripheral 0, and
                // input bit i checks the output type of the same bit number.
                if(config.getOutputTypeForPeripheral((byte)(this.getChildPosition()-1), (byte)i) != Ip67ChildModule.TEST_PULSE){
                    inputs.add(sharedBuilder.delete(0, sharedBuilder.length()).append(parentEquipID).append(".").append(equipStr).append(".i").append(i).toString());
                }
            }
        }
        return inputs;
    }


    @Override
    public boolean supportsTestPulse(){
        return true;
    }
    
    @Override
    public IAssignmentTreeElement[] getAssignmentParentElements(IAssignmentTreeElement parentChoice){
        String ioUserText = "";
        String ioUserTextID = "";
        String referenceTestPulse = "-";
        String linkText = "-";
        String bitType = "";
        String bitID = null;
        int testPulseBitID = 0;
        
        ProgramTableManager ptMgr = this._hwMgr.getTableManager();
        String uiKey;
        // One parent node for this module collects a child node for each input and then for each
        // output.
        AssignmentParentNode parent = new AssignmentParentNode(parentChoice, this.getEquipmentId(), this.getIconImage());
        IAssignment child;
        
        for(int i = 0; i < this.getTotalInputs(); i++){
            bitID = "i" + i;
            // The key '<parentChoice text>.<equipmentId>.i<n>' is built in the builder shared from
            // the base class and serves every lookup below.
            uiKey = sharedBuilder.delete(0, sharedBuilder.length()).append(parentChoice.getText()).append(".").append(this.getEquipmentId()).append(".").append(bitID).toString();
            
            // IO Text section
            ioUserText = ByteStreamUtils.stripWhitespaceCopy(ptMgr.getShortIOUserTextForIO(uiKey));
            ioUserTextID = ByteStreamUtils.stripWhitespaceCopy(ptMgr.getLongIOUserTextForIO(uiKey));
            boolean ioInUse = ptMgr.usesIO(uiKey);
            // Test pulse text and bit type are looked up only for inputs used by a table; unused
            // inputs keep '-' and an empty bit type.
            if(ioInUse){ // is used by table
                referenceTestPulse = setupTestPulseText(uiKey);
                bitType = this._hwMgr.getBitTypeForInput(uiKey);
            }
            
            child = new Assignment(this, AbstractHardwareModule.FS_USER_PGM, uiKey, bitID, ioUserText, ioUserTextID, referenceTestPulse, bitType, linkText, "-");

            child.setParentID(parentChoice.getText());
            child.setUsed(ioInUse);
            // An input can be reused when it is unused, or when it is used but has no bit type.
            child.setReusable(!ioInUse || (ioInUse && bitType.length() == 0));
            child.setHardwareEquipmentID(this.getEquipmentId());
            child.setInputSide(true);
            child.setHardwareByteIndex(this.getChildPosition());
            AssignmentTreeNode node = new AssignmentTreeNode(parent, child);
            parent.addChild(node);
            
             // Resetting after each bit keeps the values of a used input from carrying over to the
             // next unused one.
             ioUserText = "";
             ioUserTextID = "";
             referenceTestPulse = "-";
             bitType = "";
        }
        
        for(int i = 0; i < this.getTotalOutputs(); i++){
            bitID = "o" + i;
            uiKey = sharedBuilder.delete(0, sharedBuilder.length()).append(parentChoice.getText()).append(".").append(this.getEquipmentId()).append(".").append(bitID).toString();
            
            // IO Text section
            ioUserText = ByteStreamUtils.stripWhitespaceCopy(ptMgr.getShortIOUserTextForIO(uiKey));
            ioUserTextID = ByteStreamUtils.stripWhitespaceCopy(ptMgr.getLongIOUserTextForIO(uiKey));
            boolean ioInUse = ptMgr.usesIO(uiKey);
            
            // Unlike inputs, outputs look up test pulse text and bit type whether or not they are
            // in use.
            referenceTestPulse = setupTestPulseText(uiKey);
            bitType = this._hwMgr.getBitTypeForInput(uiKey);
            
            child = new Assignment(this, AbstractHardwareModule.FS_USER_PGM, uiKey, bitID, ioUserText, ioUserTextID, referenceTestPulse, bitType, "", "-");
            child.setParentID(parentChoice.getText());
            child.setUsed(ioInUse);
            int moduleType = this._hwMgr.getOutputTypeForChildModule(uiKey);
            // An output is reusable if it is unused and not a test pulse output, or if it is in
            // use as a power supply; an unused test pulse output or a used standard output is not
            // reusable.
            child.setReusable((!ioInUse && moduleType != TEST_PULSE) || (ioInUse && moduleType == POWER_SUPPLY));
            child.setHardwareEquipmentID(this.getEquipmentId());
            child.setInputSide(false);
            child.setStandardIO(true);
            child.setHardwareByteIndex(this.getChildPosition());
            AssignmentTreeNode node = new AssignmentTreeNode(parent, child);
            parent.addChild(node);
            
            ioUserText = "";
            ioUserTextID = "";
            referenceTestPulse = "-";
            bitType = "";
        }
        
        return new IAssignmentTreeElement[]{parent};
    }
    
    @Override
    protected String setupTestPulseText(String uiKey) {
        String refTP = "-";
        
        // Gives '-' unless the IO's associated output is configured as a test pulse. For an input
        // the reference is that output, and for an output it is the associated input, both shown
        // without the parent prefix.
        if(_hwMgr.isInterfaceModuleInput(uiKey)){
            // Is this IO bit associated with an Output (i.e. Test Pulse output configured to use this input)?
            String associatedOutput = IOConfigurationUtils.getAssociatedOutputForIOString(uiKey);
            // get Output Type
            if(_hwMgr.getOutputTypeForChildModule(associatedOutput) == Ip67ChildModule.TEST_PULSE){
                refTP = IOConfigurationUtils.getPeripheralIOWithoutParent(associatedOutput);
            }
        } else if(_hwMgr.isInterfaceModuleOutput(uiKey)) {
            String associatedOutput = IOConfigurationUtils.getAssociatedOutputForIOString(uiKey);
            if(_hwMgr.getOutputTypeForChildModule(associatedOutput) == TEST_PULSE){
                refTP = IOConfigurationUtils.getPeripheralIOWithoutParent(IOConfigurationUtils.getAssociatedInputForIOString(uiKey));
            }
        }
        
        return refTP;
    }
    
    /**
     * Get a byte[] containing the module address and the bit address for a given IO ID.
     * Returns the "Unconnected" bytes if this module has no equipment ID.
     * @param ioID String in the format parent.childEquipId.&lt;i/o&gt;&lt;ioNumber&gt;
     * @return byte[] in the format &lt;Module addr&gt;,&lt;Bit addr&gt;.  See {@link TableBlock2}.
     */
    @Override
    public byte[] getBytesFromIOString(String ioID, boolean isFixed) {
        // The module address is the relative position plus one.
        byte moduleAddress = (byte) (this.getRelativePosition() + 1);
        if(this.getEquipmentId() != null){
        
            byte[] returnBytes = new byte[2];
            
            // Child position counts from 1, so child 1 covers bits 0-7, child 2 bits 8-15, and so
            // on.
            int moduleID = this.getChildPosition() - 1;
            // for Ip67 Peripheral child IO:
            // Inputs are 0->7, Outputs are also 0->7
            
            int moduleIndex = ioID.lastIndexOf("."); // IO ID are in the format 'parent'.'childEquipId'.<i/o><ioNumber> e.g. PARENT1.Child1.i0
            // The text after the i/o letter is parsed as a byte, so a non-numeric suffix throws
            // NumberFormatException.
            int parsedModuleID = Byte.parseByte(ioID.substring(moduleIndex+2));
            byte bitAddr = (byte) ( parsedModuleID+ (moduleID * NUMBER_OF_IOs) );
            // Is it an output? Add 32 to the bit addr in that case.
            boolean isOutput = ioID.charAt(moduleIndex+1) == "o".charAt(0);
            if(isOutput){
                // Example: 'P.C.o3' on child position 2 gives 3 + 8 = 11, then 43 as an output.
                bitAddr += 32;
            }
            
            returnBytes[0] = moduleAddress;
            returnBytes[1] = bitAddr;
            return returnBytes;
        }
        
        // Returned when this module has no equipment ID.
        return TableBlock2.UNCONNECTED_BYTES;
    }
    
    @Override
    public boolean isInput(byte addressByte, byte dataByte){
        // Bits 0-31 are inputs (four children of eight bits); outputs, which getBytesFromIOString
        // offsets by 32, and negative bytes are not, so 43 gives false.
        int totalInputs = 4 * NUMBER_OF_IOs; // 4 children * 8 IOs (bits) per Child.
        return dataByte >= 0 && dataByte < totalInputs;
    }
}
