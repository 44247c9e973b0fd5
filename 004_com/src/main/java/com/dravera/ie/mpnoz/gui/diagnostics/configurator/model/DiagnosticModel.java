package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistry;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticRegistryAccess;

import java.util.ArrayList;
import java.util.List;

/**
 * This is Model class for the Diagnostics Type View. The data for this view is
 * obtained from the middleware. The model holds two DiagnosticGroups: one for
 * the safety device types and one for the DIAG_PT base type.
 * 
 */
public class DiagnosticModel
{
    // Model groups
    private List<DiagnosticGroup> _groups;
    
    public DiagnosticModel()
    {
        super();
        
        _groups = new ArrayList<DiagnosticGroup>();
        
        init();
    }
    
    /**
     * This method instantiate the DiagnosticGroup, and start the populating the
     * initial basetypes set.
     * 
     */
    private void init()
    {
    	DiagnosticGroup stdSafetyDevice, bitType;
    	List<BaseType3> baseTypes;
    	BaseType3 diagPTBasetype = null;
    	
    	stdSafetyDevice = new DiagnosticGroup(DiagnosticGroup.SAFETY_DEVICE_TYPE); 
        bitType = new DiagnosticGroup(DiagnosticGroup.BIT_TYPE);
                              
        // The group order is fixed: index 0 is the safety device group and index 1 is the bit type
        // group.
        _groups.add(stdSafetyDevice);
        _groups.add(bitType);

    	// Pass in the entire set of basetypes for processing        
        DiagnosticRegistry r = DiagnosticRegistryAccess.getRegistry();
        baseTypes = r.getBaseTypeList();
        // Only the first base type named DIAG_PT is kept.
        for(BaseType3 baseType:baseTypes)
        {
            if("DIAG_PT".equals(baseType.getBaseTypeString()))
            {
                diagPTBasetype = baseType;
                break;
            }
        }

    	// The safety device group receives every base type and leaves out DIAG_PT itself.
    	stdSafetyDevice.setBaseTypes(baseTypes);
        
        List<BaseType3> diagPTBaseTypes = new ArrayList<BaseType3>();
        // The bit type group is built from the DIAG_PT base type alone, so it lists only that
        // type's instances.
        diagPTBaseTypes.add(diagPTBasetype);
        bitType.setBaseTypes(diagPTBaseTypes);
    }
    
    /**
     * Accessor method for the diagnosticGroups
     * 
     * @return  The list of DiagnosticGroups in the data model
     */
    public List<DiagnosticGroup> getGroups()
    {
        return _groups;
    }    
}
