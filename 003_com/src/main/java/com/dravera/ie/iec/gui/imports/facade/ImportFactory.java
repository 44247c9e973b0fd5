/*
 * Hands out the import singletons. For block, project, multi-block and ASCII-block imports it also
 * registers the returned object as the ImportManager's current strategy before returning it. The
 * symbol-table getter does not register anything, so the strategy set by the last other getter
 * stays in place. Because each call registers again, the active strategy always follows whichever
 * of those four getters ran last.
 */
package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.iec.gui.imports.IImportManager;
import com.dravera.ie.iec.gui.imports.ImportManager;

public class ImportFactory
{
    
    /**
     * The instance of this Singleton class.
     **/
    private static ImportFactory _soleInstance = null;
    
    /**
     * Read once when the factory is created and used by all later getters.
     */
    private IImportManager _manager = ImportManager.getInstance();

    /**
     * Private constructor.
     **/
    private ImportFactory()
    {
    }
    /**
     * Getter for Singleton instance.
     * @return com.dravera.ie.iec.gui.imports.facade.ImportFactory the instance of this class.
     **/
    public static ImportFactory getInstance()
    {
        if(_soleInstance == null)
        {
            _soleInstance = new ImportFactory();
        }
        return _soleInstance;
    }
    
    /**
     * Method getImportBlock
     * @return IlmportBlock
     * 
     */
    public IlmportBlock getImportBlock()
    {
        ImportBlock importBlock = ImportBlock.getInstance();
        _manager.setImportStrategy(importBlock);
        return importBlock;
    }
    
    /**
     * Method getImportProject
     * @return IImportProject
     * 
     */
    public IImportProject getImportProject()
    {
        ImportProject importProject = ImportProject.getInstance();
        _manager.setImportStrategy(importProject);
        return importProject;
    }
    
    /**
     * Method getImportBlocks
     * @return IImportBlocks
     * 
     */
    public IImportBlocks getImportBlocks()
    {
        IImportBlocks importBlocks = ImportBlocks.getInstance();
        _manager.setImportStrategy(importBlocks);
        return importBlocks;
    }
    
    /**
     * Method getImportSymTable
     * @return IImportSymTable
     * 
     */
    public IImportSymTable getImportSymTable()
    {
        return ImportSymTable.getInstance();
    }

    /**
     * Method getImportAsciiBlocks
     * @return IImportAsciiBlocks
     * 
     */
    public IImportAsciiBlocks getImportAsciiBlocks()
    {
        IImportAsciiBlocks importAsciiBlocks = ImportAsciiBlocks.getInstance();
        _manager.setImportStrategy(importAsciiBlocks);
        return importAsciiBlocks;
    }
}
