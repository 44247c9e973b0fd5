/*
 * Tracks which diagnostic instances fill a block's diagnostic slots and writes them into a table
 * block on save, as one byte ID per slot. The configured array comes from the block controller and
 * can be replaced through setDiagnosticData. It is indexed with the same slot numbers as the
 * block's ID array. Instances added or edited through addDiagnosticType and updateDiagnosticType
 * go into their base type's list, the controller's map of available types and a local added list.
 * saveBlock then hands each configured slot to commitDiagnosticType, which uses that list to
 * decide which instance counters to raise or release.
 */
package com.dravera.ie.mpnoz.model.diagnosticpoint;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.blocks.DiagnosticPointBlockImpl;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.diagnostic.BaseType3;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiagnosticInstanceManager
{
    /**
     * Marks a slot with no instance; every reset fills the whole ID array with it, and saveBlock
     * treats any negative entry as unset.
     */
    private static final byte UNSET_INSTANCE_ID = -1;
    /**
     * One entry per slot, null where nothing is configured; it must be at least as long as the
     * block's ID array, because saveBlock reads both with the same index.
     */
    private DiagnosticInstance2[] _configuredDiagnosticTypes;
    /**
     * Instances added since this manager was created; only these raise their instance counter
     * during commitDiagnosticType.
     */
    private final List<DiagnosticInstance2> _addedDiagTypesList;
    private final AbstractBlockController _blockController;
    
    public DiagnosticInstanceManager (AbstractBlockController block)
    {
        _blockController            = block;
        _configuredDiagnosticTypes  = _blockController.getDiagnostics();
        _addedDiagTypesList         = new ArrayList<>();
    }
    
    /**
     * Writes the configured diagnostic instance IDs and the PVIS activation
     * state to the specified block. If no diagnostic type is configured and
     * the block is no diagnostic point block, all instance IDs are reset.
     */
    public void saveBlock (TableBlock2 block)
    {
        boolean doClear = true;
        
        for (DiagnosticInstance2 errorInstance : _configuredDiagnosticTypes)
        {
            if (errorInstance != null)
            {
                doClear = false;
                break;
            }
        }
        
        // A diagnostic point block skips this reset even with every slot null or the array empty,
        // so it still reaches the PVIS handling and activatePVIS below.
        if (doClear && !(block  instanceof DiagnosticPointBlockImpl))
        {
            /*
             * Create array of unused IDs.
             */
            byte[] unused = new byte [_blockController.getNumDiagnosticTypesForBlock ()];
            for (int i = 0; i < unused.length; i++)
            {
                unused[i] = UNSET_INSTANCE_ID;
            }
            
            block.setDiagnosticInstanceIds (unused);
            
            return;
        }
        
        // The stored block's flag against the current choice tells commitDiagnosticType whether
        // PVIS was switched on, switched off or kept on.
        boolean isPreviouslySet = _blockController.getBlock ().isPVISActivated ();
        boolean pvisActivated =  _blockController.isPvisActivated ();
        
        // With PVIS off before and now, the block's IDs and PVIS flag stay untouched.
        if (!isPreviouslySet && !pvisActivated)
        {
            return;
        }
        
        for (int i = 0; i < _configuredDiagnosticTypes.length; i++)
        {
            if (_configuredDiagnosticTypes[i] != null)
            {
                commitDiagnosticType (block, i , isPreviouslySet, pvisActivated);
            }
        }
        
        // Only slots that already hold an ID are refreshed to the configured instance's ID; for
        // example, IDs {-1, 3} with configured IDs 5 and 7 become {-1, 7}.
        byte[] instanceIDs = block.getDiagnosticInstanceIds ();
        for (byte index = 0 ; index < instanceIDs.length; index++)
        {
            byte instancePtr = instanceIDs[index];
            if (instancePtr >=  0 && _configuredDiagnosticTypes[index] != null)
            {
                instanceIDs[index] = _configuredDiagnosticTypes[index].getDiagnosticId ();
            }
        }
        
        block.setDiagnosticInstanceIds (instanceIDs);
        block.activatePVIS (_blockController.isPvisActivated ());
    }

    /**
     * This method shall indicate whether the diagnostic types been changed or not. 
     * 
     * @param diagTypeInstanceEdited the diagnostic type instance that was edited
     * @return true if the diagnostic has been modified
     */
    public boolean diagnosticTypeModified (DiagnosticInstance2 diagTypeInstanceEdited)
    {
        boolean modified = false;
        
        if (diagTypeInstanceEdited == null)
        {
            return modified;
        }
        
        byte diagTypeId = diagTypeInstanceEdited.getDiagnosticId ();
        DiagnosticInstance2 diagTypeInstanceOnBlock = null;
        BaseType3 baseType = diagTypeInstanceEdited.getBaseType ();
        // If the base type has no list in the controller's map, or the list is empty, nothing is
        // compared and false is returned.
        Map<BaseType3, List<DiagnosticInstance2>> allBaseTypes = _blockController.getAvailableDiagnosticTypes ();
        List<DiagnosticInstance2> lstDiagnosticTypesForBaseType = allBaseTypes.get (baseType);
    
        if (lstDiagnosticTypesForBaseType != null)
        {
            // Without a matching ID, the last entry of the list is compared.
            for (DiagnosticInstance2 diagType : lstDiagnosticTypesForBaseType )
            {
                diagTypeInstanceOnBlock = diagType;
                if (diagType.getDiagnosticId () == diagTypeId)
                {
                    break;
                }
            }
        }
    
        if (diagTypeInstanceOnBlock != null)
        {
            // Example: the list holds IDs 2 and 4 and the edited instance has ID 4; it is compared
            // with the stored ID 4 entry, and any difference that equals detects gives true.
            modified = !diagTypeInstanceOnBlock.equals (diagTypeInstanceEdited);
        }
    
        return modified;
    }

    /**
     * Republishes the base type's list in the controller's map so lookups such as
     * diagnosticTypeModified see the new instance; a null argument throws NullPointerException at
     * getBaseType.
     */
    public void addDiagnosticType (DiagnosticInstance2 diagTypeAdd)
    {
        BaseType3 baseType = diagTypeAdd.getBaseType ();

        baseType.addDiagnosticTypeInstance(diagTypeAdd, false);

        List<DiagnosticInstance2> updatedDiagnosticTypeList = baseType.getBaseDiagnosticTypeInstanceList();

        _blockController.getAvailableDiagnosticTypes ().put(baseType, updatedDiagnosticTypeList);
        _addedDiagTypesList.add(diagTypeAdd);
    }

    public void setDiagnosticData(DiagnosticInstance2[] errorInstances)
    {
        _configuredDiagnosticTypes = errorInstances;
    }
    
    /**
     * The three checks below are independent, so more than one can run for the same slot.
     */
    void commitDiagnosticType (TableBlock2 block, int index, boolean isPreviouslySet, boolean pvisActivated)
    {
        DiagnosticInstance2 configuredDiagType  = _configuredDiagnosticTypes[index];
        BaseType3 baseType                     = configuredDiagType.getBaseType ();
        
        if (isPreviouslySet && !pvisActivated)
        {
            // PVIS has been deactivated: release the instance and reset all instance IDs.
            configuredDiagType.removeFromInstanceCounter();
            
            // The whole array is reset, not only this slot, so each configured slot processed in
            // the same save leaves every slot at -1.
            byte[] unused = new byte [_blockController.getNumDiagnosticTypesForBlock ()];
            for (int i = 0; i < unused.length; i++)
            {
                unused[i] = UNSET_INSTANCE_ID;
            }
            
            block.setDiagnosticInstanceIds (unused);
        }
        
        
        int colSize = _addedDiagTypesList.size();
        
        // The ID is written before the next check, so when PVIS was already on, that check finds
        // it and releases nothing.
        if (pvisActivated && colSize > 0 && _addedDiagTypesList.contains (configuredDiagType))
        {
            configuredDiagType.addToInstanceCounter();
            byte[] oldInstances = block.getDiagnosticInstanceIds();
            oldInstances[index] = configuredDiagType.getDiagnosticId ();

            block.setDiagnosticInstanceIds(oldInstances);
        }
        
        // If the configured ID is absent from the block, an instance of the same base type whose
        // ID is present gets its counter released, and this slot takes the configured ID.
        if (isPreviouslySet && pvisActivated)
        {
            byte[] instanceIdFromBlock = block.getDiagnosticInstanceIds ();
            // The IDs are kept in slot order, so they are searched one by one.
            int iteration       = indexOfInstanceId(instanceIdFromBlock, configuredDiagType.getDiagnosticId ());
            DiagnosticInstance2 unUsedDiagnosticInstance = null;
            
            if (iteration < 0)
            {
                // Without a match, the last entry of the list is released.
                for (DiagnosticInstance2 item  : baseType.getBaseDiagnosticTypeInstanceList ())
                {
                    unUsedDiagnosticInstance = item;
                    if (indexOfInstanceId(instanceIdFromBlock, item.getDiagnosticId ()) >= 0)
                    {
                        break;
                    }
                }
                
                if (unUsedDiagnosticInstance != null)
                {
                    unUsedDiagnosticInstance.removeFromInstanceCounter ();
                }
                
                instanceIdFromBlock = block.getDiagnosticInstanceIds ();
                instanceIdFromBlock[index] = configuredDiagType.getDiagnosticId ();
                block.setDiagnosticInstanceIds (instanceIdFromBlock);
            }
        }
    }
    
    /**
     * The first added entry with the same ID is swapped for the new object, so
     * commitDiagnosticType's contains check matches the edited instance; instances not in the
     * added list leave it unchanged.
     */
    public void updateDiagnosticType(DiagnosticInstance2 updatedDiagnosticType)
    {
        BaseType3 baseType = updatedDiagnosticType.getBaseType ();
        baseType.updateDiagnosticTypeInstanceInList (updatedDiagnosticType);
        
        List<DiagnosticInstance2> updatedDiagnosticTypeList = baseType.getBaseDiagnosticTypeInstanceList();
        _blockController.getAvailableDiagnosticTypes ().put(baseType, updatedDiagnosticTypeList);
        
        byte diagTypeId = updatedDiagnosticType.getDiagnosticId ();
        for (int i = 0; i < _addedDiagTypesList.size(); i ++)
        {
            DiagnosticInstance2 item = _addedDiagTypesList.get(i);
            if (item.getDiagnosticId () == diagTypeId)
            {
                _addedDiagTypesList.set(i, updatedDiagnosticType);
                break;
            }
        }
    }
        
    /**
     * Returns the first slot holding the ID, or -1; for example, {-1, 4, 4} searched for 4 gives
     * 1.
     */
    private static int indexOfInstanceId (byte[] instanceIds, byte instanceId)
    {
        for (int i = 0; i < instanceIds.length; i++)
        {
            if (instanceIds[i] == instanceId)
            {
                return i;
            }
        }
        return -1;
    }
    
    public DiagnosticInstance2[] getConfiguredDiagnosticTypes()
    {
        return _configuredDiagnosticTypes;
    }
    
    public AbstractBlockController getBlockController()
    {
        return _blockController;
    }
    
    /**
     * Macro editor blocks never support PVIS; for other blocks, both global states read below must
     * be set.
     */
    public boolean isPVISSupported ()
    {
        
        if (getBlockController ().isMacroEditorBlock ())
        {
            return false;
        }
        
        PilzStateManager stateManager = PilzStateManager.getSoleInstance ();
        return  stateManager.getState ("PVIS_ENABLED").getState () && stateManager.getState ("DIAGNOSTIC_MODULE_ID_AVAILABLE").getState ();
    }
	
    /**
     * Adds the rule that standard blocks cannot activate PVIS.
     */
    public boolean isPVISActivationSupportedForBlock ()
	{
	    if (isPVISSupported ())
	    {
	        return !getBlockController ().isStandardBlock ();
	    }
	    return false;
	}
}
