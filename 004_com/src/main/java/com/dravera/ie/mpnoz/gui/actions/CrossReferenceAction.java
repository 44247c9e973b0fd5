/*
 * Starts a cross-reference search for a key object of a given CrossReferenceType within one
 * program. run hands the type, the key and a program name to the singleton cross-reference
 * controller. The label depends on the type, and only CONNECTION_POINT gets a keyboard
 * accelerator. Enablement is decided per type: CONNECTION_POINT needs label blocks and
 * PROGRAM_CONNECTORS needs program connector blocks in the program. Every other type defers to its
 * own handler.
 */
package com.dravera.ie.mpnoz.gui.actions;

import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController.CrossReferenceType;
import com.dravera.ie.mpnoz.middleware.ProgramInfoInterface;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.AcceleratorManager;

import org.eclipse.jface.action.Action;

public class CrossReferenceAction extends Action {

	/**
	 * Subject of the search; kept as a plain Object and passed on to the controller as is.
	 */
	private final Object _key;
	private final CrossReferenceType _type;
	private final ProgramInterface _programInterface;
	
    /**
     * Resolved once, when the class is initialised, and shared by all instances.
     */
    private static final String USER_PROGRAM_NAME = MPNOZResourceManager.instance().getResourceString("DEFAULT_PERSPECTIVE_TEXT");
	
	/**
	 * The object that is the subject of the search
	 * @param key
	 */
	public CrossReferenceAction(CrossReferenceType type, Object key, ProgramInterface programInterface)
	{
		_key = key;
		_type = type;
        _programInterface = programInterface;
	}
	
    /* (non-Javadoc)
     * @see org.eclipse.jface.action.IAction#getText()
     */
    @Override
    public String getText()
    {    
        // The empty default is always replaced by one of the three branches below.
        String result = "";
        
        if(_type == CrossReferenceType.DIAGNOSTIC_POINT)
        {
            result = MPNOZResourceManager.instance().getResourceString("FindAction_Diagnostic_Point_Cross_Reference");
        }
        else if(_type == CrossReferenceType.ELEMENT_ID)
        {
            result = MPNOZResourceManager.instance().getResourceString("FindAction_Element_id_Cross_Reference");
        }
        else
        {
            result = MPNOZResourceManager.instance().getResourceString("CrossReferenceAction_Cross_Reference");
            
        }
        return result;
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.action.IAction#run()
     */
    @Override
    public void run()
    {
        ICrossReferenceController.SingleTon.getInstance().crossReferenceItem(_type, _key, getProgName());
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.action.IAction#getAccelerator()
     */
    @Override
    public int getAccelerator()
    {
        // Only CONNECTION_POINT gets an accelerator, parsed from a resource string; other types
        // fall back to the inherited value.
        if(_type == CrossReferenceType.CONNECTION_POINT)
        {
            return AcceleratorManager.getAcceleratorValue(MPNOZResourceManager.instance().getResourceString("CMD_ACCELERATOR_CROSS_REFERENCE_CONN_POINTS"));
        }
        return super.getAccelerator();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.IAction#isEnabled()
     */
    @Override
    public boolean isEnabled() {
        
        // CONNECTION_POINT and PROGRAM_CONNECTORS are judged from the program's table manager;
        // every other type asks the handler its type returns.
        if(_type == CrossReferenceType.CONNECTION_POINT)
            return _programInterface.getTableManager().doLabelBlocksExist();
        else if(_type == CrossReferenceType.PROGRAM_CONNECTORS)
            return _programInterface.getTableManager().getBlockManager().containsProgramConnectorBlocks();
        else            
            return _type.getHandler().isEnabled();
        
    }

    /**
     * Non-device programs are reported under the shared USER_PROGRAM_NAME, and device programs
     * under their own program name. progInfo is fetched in both cases but is only read for device
     * programs.
     */
    private String getProgName()
    {
        ProgramInfoInterface progInfo = _programInterface.getProgramInfoInterface();
        return !_programInterface.isDeviceProgram() ? USER_PROGRAM_NAME : progInfo.getProgramName();
    }
}
