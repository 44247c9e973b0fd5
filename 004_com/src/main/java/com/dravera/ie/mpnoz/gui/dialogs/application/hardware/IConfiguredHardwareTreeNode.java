package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import java.util.List;

/**
 * Tree node whose row strings are shown in the hardware tree. PNOZHWDisplayUtils stores these
 * nodes as TreeItem data and reads getHWRowData() at indices 1 to 4 without checking the length,
 * so any row passed there needs at least five entries. Index 1 is compared with module full names,
 * 2 with equipment IDs, 3 with module types and 4 with location descriptions. Elements that are
 * compared with equals() as the receiver must not be null. For top-level items, getModuleData()
 * must not return null, because the fieldbus column highlighting dereferences it directly.
 */
public interface IConfiguredHardwareTreeNode extends IDisplayablePosition 
{
    /**
     * Accessor method for the row data displayed for this Node
     * <p>
     * @return String[] - The column values of this Node's row
     */
    public String getHWRowData() [];
    
    /**
     * Accessor method for the modules Data Container
     * <p>
     * @return HardwareModuleData - The data container for this Node
     */
    public HardwareModuleData getModuleData();

    /**
     * Returns the parent of this node in the tree.
     * @return
     */
    public IConfiguredHardwareTreeNode getParent();
    
    /**
     * Gets the children of the hardware tree node.
     * @return
     */
    public List<IConfiguredHardwareTreeNode> getChildren();

    /**
     * Returns if the Hardware Node has any direct child nodes or not.
     * @return boolean
     */
    public boolean hasChildren();
    
    /**
     * Accessor method for the position of this Node
     * <p>
     * @return byte - The position of this Node
     */
    public byte getPosition();
    
    /**
     * Accessor method for the Equipment ID property of this Node
     * <p>
     * @return String - The equipment ID property for this Node
     */
    public String getEquipmentID();
    
    /**
     * Accessor method for the Location Description property of this Node
     * <p>
     * @return String - The Location Description property for this Node
     */
    public String getLocationDesc();
    
    /**
     * Adds a child node to this node (if not already added)
     * <p>
     * @param childNode
     */
    public void addChildModule( IConfiguredHardwareTreeNode childNode );
    
    /**
     * Setter method for the equipment ID property of this node
     * <p>
     * @param newID
     */
    public void setEquipmentID( String newID );
    
    /**
     * Setter method for the Location Description property of this node
     * <p>
     * @param newDesc
     */
    public void setLocationDesc( String newDesc );
    
    /**
     * Method to determine if a Module is moveable
     * 
     * @return
     */
    public boolean isModuleMoveable();

    /**
     * Identifies if the equipment ID of the module is editable or not
     * <p>
     * @return Boolean - True if this Module's EquipID is user editable, otherwise FALSE
     */
    public boolean isModuleEquipIDEditable();

    /**
     * @return True if this Module's Loc Desc is user editable, otherwise FALSE
     */
    public boolean isModuleLocDescEditable();
    
    /**
     * Identifies if the Version number of this module can be edited
     * <p>
     * @return Boolean - True if the version number can be edited otherwise FALSE
     */
    public boolean isModuleVersionEditable();

    /**
     * Returns if the Number of Inputs is Editable for the selected Module or not
     * <p>
     * @return boolean - True if the Module can have number of Inputs configured else False
     */
    public boolean isModuleInputsEditable();
    
    /**
     * Returns if the Number of Outputs is Editable for the selected Module or not
     * <p>
     * @return boolean - True if the Module can have number of Outputs configured else False
     */
    public boolean isModuleOutputsEditable();

    /**
     * Identifies if it is possible to remove this module
     * <p>
     * @return Boolean - True if the module can be removed, false otherwise
     */
    public boolean canRemoveModule();
    
    /**
     * Identifies if it is possible to move the module up
     * <p>
     * @return Boolean - True if the module can be moved up, false otherwise
     */
    public boolean canMoveModuleUp();

    /**
     * Identifies if it is possible to move the module down
     * <p>
     * @return Boolean - True if this module can be moved down, false otherwise
     */
    public boolean canMoveModuleDown();
    
    /**
     * Sets additional information to display on the GUI
     * <p>
     * @param additionalInfo
     */
    public void setAdditionalModuleInfo( String additionalInfo );
    
    /**
     * Returns Additional Information for this Module
     * <p>
     * @return String - The Additional Info to display on the GUI
     */
    public String getAdditionalModuleInfo();

    /**
     * Identifies whether this module should be displayed on the GUI.
     * 
     * @return
     */
    public boolean displayOnGUI();
    
    /**
     * Returns the index of the tooltip associated with 
     * the inputs expanded virtual ios support
     * @return
     */
    public int getExpandedInputs();
    
    /**
     * Returns the index of the tooltip associated with 
     * the outputs expanded virtual ios support
     * @return
     */
    public int getExpandedOutputs();

    /**
     * Sets the container node flag for this module.
     * @param isContainer
     */
    public void setIsContainerNode( boolean isContainer );
  
    /**
     * Is this tree node a container node (i.e. does it have children we want to process as a group)
     * @return
     */
    public boolean isContainerNode();

}
