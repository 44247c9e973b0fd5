package com.dravera.ie.mpnoz.gui.diagnostics.configurator.model;

import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * This class represents the DiagnosticGroup concept in the DiagnosticModel. A DiagnosticGroup
 * is essentially a container that holds a set of DiagnosticInstance types, taken from the
 * base types passed to it. 
 * 
 */
public class DiagnosticGroup
{
    /**
     * The group kind decides which base types are taken over; the safety device group leaves out
     * DIAG_PT.
     */
    public final static int SAFETY_DEVICE_TYPE = 0;
    public final static int BIT_TYPE = 1;
    
    private List<DiagnosticInstance2> _typesList;
    private List<DiagnosticInstance2> _userTypesList;    
    private int _type;
    
    /**
     * Ctor
     * 
     * @param type
     *          group type (SAFETY_DEVICE_TYPE or BIT_TYPE)
     */
    public DiagnosticGroup(int type)
    {
        super();

        this._type = type;
        // User types build up across calls of setBaseTypes, because only the constructor creates
        // this list.
        this._userTypesList = new ArrayList();
    }
    
    
   /**
    * Method that store all the associated BaseType's in the structure.
    * 
    * @param baseTypes
    *          base types whose diagnostic types are taken over
    * 
    */
    public void setBaseTypes(List<BaseType3> baseTypes) {
    	
    	/* Converting the basetypes into a list of DiagnosticInstances */
        createDiagnosticTypeList(baseTypes);
    	
    }
    
    /**
     * Get a list of all the DiagnosticInstances present in this group.
     * 
     * @return
     *      The list of diagnostic types present in this group
     */
    public List<DiagnosticInstance2> getDiagnosticTypes() {
        
        /* Return empty list, in case no diagnostic types exist for this group */
        if(_typesList == null)
            return Collections.EMPTY_LIST;
        else
        	return _typesList;
    }
    
    public int getType()
    { 
    	return _type;
    }
    
    /**
     * This method converts the basetypes of the model into DiagnosticInstances, and creates a list of the same.
     * 
     * @param baseTypes 
     *          A list containing the complete list of basetypes
     */
    private void createDiagnosticTypeList(List<BaseType3> baseTypes) {
      	
    	
    	List<DiagnosticInstance2> tmp = null;
    	BaseType3 baseType = null;
    	// baseTypes must not be null, and neither may any entry in it.
    	int size = baseTypes.size();
    	int listSize = 0;
    	
    	tmp = new ArrayList();
    	/* Split the baseTypes into individual diagType lists */
      	for(int i = 0; i < size; i++) { 		
    		    baseType = baseTypes.get(i);
    		
    		    // The safety device group skips DIAG_PT
                if(_type != DiagnosticGroup.SAFETY_DEVICE_TYPE || !"DIAG_PT".equals(baseType.getBaseTypeString()))
                {    
                    List<DiagnosticInstance2> typeList = baseType.getBaseDiagnosticTypeInstanceList();           
                    
                    // Base types with a null or empty instance list contribute nothing.
                    if(typeList == null || (typeList.size() == 0)) {
                        continue;
                    }
                    else {	
                        listSize = typeList.size();
                        // The first instance of each base type goes in front, and the remaining
                        // instances follow after all the first ones. For A=[a0,a1] and B=[b0], the
                        // result is [a0, b0, a1].
                        tmp.add(typeList.get(0));
                            for(int j = 1; j < listSize; j++)
                                _userTypesList.add(typeList.get(j));     
                    }
                }
      	}

      	// Generate unsorted merged list
      	tmp.addAll(_userTypesList);
      	
      	// Assign the merged list
      	_typesList = tmp;
    	
    	return;
    	
    }
    
}
