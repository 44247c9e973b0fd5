/*
 * Collects the node and attribute names used in the temporary parameters file, plus one separator
 * token. The class holds only static String constants, so every spelling lives in one place.
 * Changing a value changes the name that each user of that constant expects to find in the file.
 */
package com.dravera.ie.pssup.profinet.tpf;

public class TPFConstants
{
    //***************************************************************
    // Constants that specifies all the possible nodes in the     ***
    // TemporaryParameters.tpf
    //***************************************************************
    
    public static final String TPF_ROOT                       = "InvocationInterface";
    /**
     * Each list node name is followed by its item node name (SubsystemList, SubsystemItem;
     * DeviceList, DeviceItem; ParameterList, ParameterItem; ModuleList, ModuleItem), while
     * SubModuleItem has no list name of its own.
     */
    public static final String TPF_GENERAL_NODE               = "General";
    public static final String TPF_SUBSYSTEM_LIST_NODE        = "SubsystemList";
    public static final String TPF_SUBSYSTEM_ITEM_NODE        = "SubsystemItem";
    public static final String TPF_DEVICE_LIST_NODE           = "DeviceList";
    public static final String TPF_DEVICE_ITEM_NODE           = "DeviceItem";
    public static final String TPF_PARAMETER_LIST_NODE        = "ParameterList";
    public static final String TPF_PARAMETER_ITEM_NODE        = "ParameterItem";
    public static final String TPF_MODULE_LIST_NODE           = "ModuleList";
    public static final String TPF_MODULE_ITEM_NODE           = "ModuleItem";
    public static final String TPF_SUBMODULE_ITEM_NODE        = "SubModuleItem";
    
            
    
    //***************************************************************
    // Constants that specifies all the possible attributes in    ***
    // in the nodes in the TemporaryParameters.tpf                ***
    //***************************************************************
    
    
    public static final String TPF_CURRENT_LANGUAGE_ATTR      = "CurrentLanguage";
    /**
     * These six attribute names match fields of TemporaryParametersFile one to one;
     * SelectedEntryPoint carries the integer stored there, whose named values in that class are 0,
     * 1 and 2.
     */
    public static final String TPF_SELECTED_ENTRY_POINT_ATTR  = "SelectedEntryPoint";
    public static final String TPF_PROJECT_RELATED_PATH_ATTR  = "ProjectRelatedPath";
    public static final String TPF_DISPLAY_NAME_ES_ATTR       = "DisplayNameES";
    public static final String TPF_PLC_ID_ATTR                = "PlcID";
    public static final String TPF_PLC_NAME_ATTR              = "PlcName";
    /**
     * BusCategory, ID and Name correspond to the three fields of SubsystemItem.
     */
    public static final String TPF_BUS_CATEGORY_ATTR          = "BusCategory";
    public static final String TPF_ID_ATTR                    = "ID";
    public static final String TPF_NAME_ATTR                  = "Name";
    public static final String TPF_VALUE_ATTR                 = "Value";
    public static final String TPF_SLOT_ATTR                  = "Slot";
    public static final String TPF_NAME_OF_STATION_ATTR       = "NameOfStation";
    public static final String TPF_IP_ADDRESS_ATTR            = "IPAddress";
    public static final String TPF_IDENT_NUMBER_ATTR          = "IdentNumber";
    public static final String TPF_VENDOR_ID_ATTR             = "VendorID";
    public static final String TPF_IS_SELECTED_ATTR           = "IsSelected";
    public static final String TPF_DEVICE_REFERENCE_ATTR      = "DeviceReference";
    public static final String TPF_DEVICE_USER_COMMENT      = "UserComment";
    public static final String TPF_MODULE_REFERENCE_ATTR      = "ModuleReference";
    public static final String TPF_SUB_MODULE_REFERENCE_ATTR  = "SubmoduleReference";
    
    
    /**
     * A single vertical bar; String.split treats its argument as a regular expression, so this
     * token must be escaped or quoted before it is used there.
     */
    public static final String TPF_SEPARATOR_TOKEN  = "|";
    
    
}
