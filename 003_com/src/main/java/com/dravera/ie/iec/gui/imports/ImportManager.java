/*
 * Queues import requests and runs them off the caller's thread. performOperation appends an
 * operation type and an optional file to a pending queue, then hands the manager to the import
 * worker. execute takes the oldest pending pair and schedules a command on the general worker
 * thread. That command copies the pair into _operationType and _projectFile, and executeinThread
 * then dispatches on the type to the matching ImportFactory importer. The manager is a lazily
 * created singleton that also holds the block list shared with importers and the current import
 * strategy, which receives cancellation requests.
 */
package com.dravera.ie.iec.gui.imports;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.imports.facade.IImport;
import com.dravera.ie.iec.gui.imports.facade.ImportFactory;
import com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Process-wide singleton; each requested operation type and file is queued and copied into the
 * fields on the worker thread just before that operation runs.
 */
public class ImportManager implements IImportManager
{
	// Fields !
	
	private static IImportManager _instance;
	/**
	 * Shared block list. setBlocks and replaceBlkList replace its contents and setVT appends to
	 * it. getblocks returns this same list object, so callers see later changes.
	 */
	private ArrayList _blocks;
	private IImportPresentationManager _presentationManager;
	private IImport _importStrategy;
	
	private short _operationType;
	private boolean _isImportCancelled = false;
	private File _projectFile = null;
	/**
	 * FIFO of Object[]{Short type, File file} pairs. It is locked on its own monitor, separately
	 * from the synchronized methods of the manager.
	 */
	private final LinkedList _pendingOperations = new LinkedList();

	
	// Constructors !
	
	private ImportManager()
	{
		_presentationManager = IImportPresentationManager.singleton.getInstance(this);
		_blocks = new ArrayList();
	}
	
	public synchronized static IImportManager getInstance()
	{
		// Creation happens under the class lock, so concurrent first calls create only one
		// manager.
		if (_instance == null)
		{
			_instance = new ImportManager();
		}
		
		return _instance;
	}


	// public interface !

	
	public synchronized IImportPresentationManager getPresentationManager()
	{
		return _presentationManager;
	}

	
	public synchronized void setBlocks(ArrayList blocks)
	{
		_blocks.clear();
		_blocks.addAll(blocks);
	}


	public synchronized  void setVT(ArrayList blocks)
	{
		_blocks.addAll(blocks);
	}

	public void replaceBlkList(ArrayList blocks)
	{
		_blocks.clear();
		_blocks.addAll(blocks);
	}

	public synchronized ArrayList getblocks()
	{
		return _blocks;
	}

	
	public synchronized void importCancelled()
	{
		// With no strategy set, a cancellation request does nothing.
		if (_importStrategy != null)
		{
			_importStrategy.importCancelled();
		}
	}
	
	
	public synchronized void setImportStrategy(IImport importStrategy)
	{
		_importStrategy = importStrategy;
	}
	
	
	// primary methods for executing import operation !
	

	public short getOperationType()
	{
		return _operationType;
	}

	public void execute()
	{
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportManager.execute()");
		final Object[] operation;
		synchronized (_pendingOperations)
		{
			// An empty queue yields null, and the command then keeps whatever type and file the
			// previous operation left in the fields.
			operation = _pendingOperations.isEmpty() ? null : (Object[]) _pendingOperations.removeFirst();
		}
		WorkerThread.getSoleInstance().addCommand(new ICommand()
        {
            public void execute() 
            {
            	if (operation != null)
            	{
            		_operationType = ((Short) operation[0]).shortValue();
            		_projectFile = (File) operation[1];
            	}
            	executeinThread();
            }
            
        });
		PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportManager.execute()");
	}
	
	public void executeinThread()
	{
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> ImportManager.executeInThread()");
	
		// There is no default branch, so an unknown type runs nothing. Only the symbol-table
		// import reads _projectFile.
		switch (getOperationType())
		{
			case IImportManager.IMPORT_PROJECT:
				ImportFactory.getInstance().getImportProject().importProject();
				break;
			case IImportManager.IMPORT_PSS_PROJECT:
				ImportFactory.getInstance().getImportProject().importPSSProject();
				break;
			case IImportManager.IMPORT_BLOCK_WIN_PRO:
				ImportFactory.getInstance().getImportBlock().importPSSWINPROBlock();
				break;
			case IImportManager.IMPORT_BLOCKS:
				ImportFactory.getInstance().getImportBlocks().importBlocks();
				break;
			case IImportManager.IMPORT_SYM_TABLE:
				ImportFactory.getInstance().getImportSymTable().importSymTable(_projectFile);
				break;
			case IImportManager.IMPORT_ASCII_BLOCKS:
				ImportFactory.getInstance().getImportAsciiBlocks().importAsciiBlocks();
		}
		PilzLog4j.getLogger(this.getClass().getName()).debug("<<< ImportManager.executeInThread()");
	}
	
	
	/**
	 * Queued at low priority on the import worker; the operation and file are copied into the
	 * fields when the command runs, not now.
	 */
	public void performOperation(short operationType, File projectFile)
	{
		synchronized (_pendingOperations)
		{
			_pendingOperations.addLast(new Object[] { Short.valueOf(operationType), projectFile });
		}
		ImportWorkerThread.instance().addCommandWithLowPriority(this);
	}

	
	public void performOperation(short operationType)
	{
		// The file is null here, so an IMPORT_SYM_TABLE request made through this overload passes
		// null to importSymTable.
		performOperation(operationType, null);
	}
}
