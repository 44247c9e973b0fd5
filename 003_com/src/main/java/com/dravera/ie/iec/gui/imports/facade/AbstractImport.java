/*
 * Base class for importers, providing shared helpers. Importers reach the import dialogs and error
 * messages through the presentation manager of the ImportManager singleton. Further helpers check
 * file extensions, open editor frames and configuration blocks, map a block-name prefix to a block
 * type, and generate a free numbered block name. The only state held is two finish flags for
 * subclasses and the last project path seen by checkForChangedProject, which decides when the
 * presentation's current directory is reset.
 */
package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.common.logger.PilzLog4j;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.imports.ImportManager;
import com.dravera.ie.iec.gui.imports.presentation.IDuplicateBlockImport;
import com.dravera.ie.iec.gui.imports.presentation.IImportPresentationManager;
import com.dravera.ie.iec.gui.imports.presentation.IImportProgressDialog;
import com.dravera.ie.iec.gui.imports.presentation.IImportProjectDeterminateProgress;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public abstract class AbstractImport
{
	// Fields !

	protected boolean _importFinished;
	protected boolean _importVTFinished;
	/**
	 * Last project path seen by checkForChangedProject, compared against the first entry of
	 * ProjectList to detect a switch.
	 */
	protected String _currentProject = new String();


	// Constructor !

	protected AbstractImport()
	{
	}


	protected IImportPresentationManager fetchPresentation()
	{
		// Every dialog and message helper below resolves the presentation through this call each
		// time rather than caching it.
		return ImportManager.getInstance().getPresentationManager();
	}

	protected IImportProgressDialog fetchImportProgressDialog()
	{
		return fetchPresentation().getImportProgressDialog();
	}

	protected IDuplicateBlockImport fetchDuplicateBlockDialog()
	{
		PilzLog4j.getLogger(this.getClass().getName()).debug("AbstractImport.fetchDuplicateBlockDialog");
		return fetchPresentation().getDuplicateBlockImport();
	}

	protected IDuplicateBlockImport fetchDuplicateBlockDialogUsingProgressDialogAsParent()
	{
		return fetchPresentation().getDuplicateBlockImportUsingTheProgressDialog();
	}
	protected boolean isFSMode()
	{
		return AppOperationMode.FSmode.getState();
	}
	/**
	 * Returns true after showing the close-configurator error, so a caller can stop its import
	 * when the result is true.
	 */
	protected boolean showErrorIfPssConfiguratorOpen()
	{
		boolean pssConfig = false;

		pssConfig = Application.instance().getApp().IsPssConfiguratorRunning();
		if (pssConfig == true)
		{
			String strMessage = ResUtils.getResString("PG_CLOSE_CONFIG_WIN");
			fetchPresentation().showErrorMessage(strMessage);
		}

		return pssConfig;
	}
	
	protected Object[] showDuplicateBlockDialog(String blockName, boolean versionTrack)
	{
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> AbstractImport.showDuplicateBlockDialog("+blockName+","+versionTrack+")");
		return fetchDuplicateBlockDialog().show(blockName, versionTrack);
	}
	
	/**
	 * Same as the two-argument form with versionTrack set to true.
	 */
	protected Object[] showDuplicateBlockDialog(String blockName)
	{
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> AbstractImport.showDuplicateBlockDialog("+blockName+",true)");
		return fetchDuplicateBlockDialog().show(blockName, true);
	}



	protected Object[] showDuplicateBlockDialogUsingProgressDialogAsParent(String blockName)
	{
		PilzLog4j.getLogger(this.getClass().getName()).debug(">>> AbstractImport.showDuplicateBlockDialogUsingProgressDialogAsParent("+blockName+")");
		return fetchDuplicateBlockDialogUsingProgressDialogAsParent().show(blockName, true);
	}
	

	protected void checkForChangedProject()
	{
		// Only the first entry of the list is compared. An empty list leaves the current directory
		// unchanged.
		ArrayList projectList = (new ProjectList()).getPath();
		if (projectList.size() > 0)
		{
			String actProjectName = (String)projectList.get(0);
			if (_currentProject.equals(actProjectName) == false)
			{
				_currentProject = actProjectName;
				File path = new File(_currentProject);
				fetchPresentation().setCurrentDirectory(path);
			}
		}

	}


	protected void updateBrowserTree(short blockType)
	{
		fetchPresentation().notifyListenersOfBlockInsert(blockType);
	}


	/**
	 * This method only notifies presentation listeners; it removes nothing from the project
	 * itself.
	 */
	protected void deleteBlock(String blockName)
	{
		fetchPresentation().notifyListenersOfBlockDelete(blockName);
	}


	/**
	 * Only the all-upper or capitalised prefix matches. "FB12" and "Fb12" give IAttributes.FB, but
	 * "fB12" and "fb12" give 0, as does any unlisted prefix.
	 */
	public static short getBlockType(String blockName)
	{
		int blockType = 0;

		if (blockName.startsWith("PB") || blockName.startsWith("Pb"))
		{
			blockType = IAttributes.PB;
		}
		else if (blockName.startsWith("OB") || blockName.startsWith("Ob"))
	    {
	    	blockType = IAttributes.OB;
	    }
	    else if (blockName.startsWith("FB") || blockName.startsWith("Fb"))
	    {
	    	blockType = IAttributes.FB;
	    }
	    else if (blockName.startsWith("SB") || blockName.startsWith("Sb"))
	    {
	    	blockType = IAttributes.SB;
	    }
	    else if (blockName.startsWith("DB")  || blockName.startsWith("Db"))
	    {
	    	blockType = IAttributes.DB;
	    }

	    return (short)blockType;
	}


	protected boolean isPGProject(String strFullPath)
	{
		// Comparing lower case with lower case and upper case with upper case makes the test
		// case-insensitive for any mix. A path ending in the extension written in mixed case still
		// matches.
		if(strFullPath.toLowerCase().endsWith('.'+ResUtils.getResString("FILEFILTER_EXT_PSSWINPG").toLowerCase()) ||
			strFullPath.toUpperCase().endsWith('.'+ResUtils.getResString("FILEFILTER_EXT_PSSWINPG").toUpperCase()))
		{
			return true;
		}
		return false;
	}


	protected boolean isWinproProject(String strFullPath)
	{
		if(strFullPath.toLowerCase().endsWith('.'+ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO").toLowerCase()) ||
			strFullPath.toUpperCase().endsWith('.'+ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO").toUpperCase()))
		{
			return true;
		}
		return false;
	}


	protected boolean isFileValid(String strFullPath)
	{
		// Accepts either project extension. If neither matches, it shows the invalid-file message
		// and returns false.
		boolean isFileValid = (isWinproProject(strFullPath) || isPGProject(strFullPath));

		if (!(isFileValid))
		{
			//  proper file type selection message.
			fetchPresentation().showErrorMessage(" "+PilzResourceManager.instance().getResourceString("IMPORT_INVALID_FILE_NAME"));
		}

		return isFileValid;
	}


	protected boolean isPGFileValid(String strFullPath)
	{
		// Unlike isPGProject, the path itself is not case-folded, so only an all-lower or
		// all-upper suffix matches. The single | evaluates both sides.
		boolean isFileValid = strFullPath.endsWith('.'+fetchPresentation().getSelectedFileExtension().toLowerCase())|strFullPath.endsWith('.'+fetchPresentation().getSelectedFileExtension().toUpperCase());

		if (!(isFileValid))
		{
			//  proper file type selection message.
			fetchPresentation().showErrorMessage(" "+PilzResourceManager.instance().getResourceString("IMPORT_INVALID_FILE_NAME"));
		}

		return isFileValid;
	}


	public String getResStr(String strResKey)
	{
		IPilzResourceManager resMgr = PilzResourceManager.instance();
		return resMgr.getResourceString(strResKey);
	}


	/**
	 * Differs from getResStr only by passing false as the second argument to getResourceString.
	 */
	public String getNonResStr(String strResKey)
	{
		IPilzResourceManager resMgr = PilzResourceManager.instance();
		return resMgr.getResourceString(strResKey,false);
	}


	protected boolean isASystemBlock(File file)
	{
		boolean result = false;
		// The name is cut at its first dot, so "DB012.x" becomes "DB012". A name with no dot makes
		// substring throw StringIndexOutOfBoundsException.
		String strSelectedBlock = file.getName();
		//### to skip file extension
		String blkName = strSelectedBlock.substring(0,strSelectedBlock.indexOf('.'));

		Vector vSelectedBlocks = new Vector();
		vSelectedBlocks = Application.instance().getProject().GetBlockListIds().getBlockIds();
		// A case-insensitive name match that is not a configuration block does not stop the scan.
		// Only a matching configuration block returns true.
		for (Iterator iter= vSelectedBlocks.iterator(); iter.hasNext();)
		{
			IBlockID blockId = (IBlockID) iter.next();
			BlockPropertiesAdapter blkPropAdapt = BlockAdapterCash.get().getBlockPropertiesAdapter(blockId.get_usBlockId());
			String strBlockName = blkPropAdapt.getBlockName();
			if(strBlockName.equalsIgnoreCase(blkName))
			{
				if(blkPropAdapt.isConfigBlock())
				{
					result = true;
					break;
				}
			}
		}
		return result;
	}


	protected boolean isBlockOpen(String blockName)
	{
    	final int START_INDEX = 0;
    	final int END_INDEX = 2;

    	boolean isBlockOpen = false;

		short blkID;
		String strBlkName = "";
		// The name is cut at its last dot, so "DB1.a.b" becomes "DB1.a". At least two characters
		// must remain, or substring(0, 2) below throws.
		blockName = blockName.substring(0,blockName.lastIndexOf('.'));

        ArrayList listOpenPGFrames = new ArrayList();

        String strCompareName = blockName.substring(START_INDEX, END_INDEX);
        // A DB prefix in any case selects data block frames. Every other name is searched among
        // code block frames.
        if(strCompareName.equalsIgnoreCase("DB"))
        {
			listOpenPGFrames = PGMainFrame.getDesktop().getOpenFramesOfType(PGDataBlockFrame.class);
        }
        else
        {
			listOpenPGFrames = PGMainFrame.getDesktop().getOpenFramesOfType(CodeBlockFrame.class);
        }

        ListIterator iter = listOpenPGFrames.listIterator();
    	// The loop does not stop at the first match; it scans every open frame of the chosen type.
    	while (iter.hasNext())
    	{		    	
    		PGFrame pgFrame = (PGFrame)iter.next();
            blkID = pgFrame.getBlockID();				
			IBlockProperties blkProp =  Application.instance().getProject().GetBlockProperties(blkID);			
			if(null != blkProp)
			{
				strBlkName = blkProp.get_strBlockName().trim();
			}
			
	    	if(strBlkName.equalsIgnoreCase(blockName))
	    	{
	    		isBlockOpen = true;
    		}
    	}
		return isBlockOpen;
	}


	protected void showInvalidPSSPGProjectDialog()
	{
		String errorMsg = PilzResourceManager.instance().getResourceString("INVALID_PSSPG_PROJECT");
		fetchPresentation().showErrorMessage(errorMsg);
	}


	protected IImportProjectDeterminateProgress getPercentageListener()
	{
		return fetchPresentation().getImportProjectDeterminateDialog();
	}


	protected String getUniqueNewName(String oldBlockName, String currName)
	{
		String strNewBlkName = null;
		// These three names are never proposed. They are compared against the lower-cased
		// candidate, so "DB002" is skipped too.
		List blktoSkip = Arrays.asList("db002","db004","db005");

		//### in case of OB1 removing the 1 to get 'OB' in oldBlkName
		String oldBlkName = oldBlockName.substring(0, 2);

		// zero padding so that the number always has three digits
		String[] versions = {"00","0",""};
		int k=0;
		int v = 0;

		// Tries suffixes 1 to 253 after the first two characters of oldBlockName, padded to three
		// digits. With "OB1", k=7 gives "OB007", k=42 gives "OB042" and k=123 gives "OB123". The
		// loop ends at the first name that is unique in the project tree and differs from
		// currName. It returns null if none of the 253 qualifies.
		for(k=1;k<254 && strNewBlkName == null;k++)
		{
			if (k >= 100)
				{v = 2;}
			else if (k >= 10)
				{v = 1;}
			String newBlkName = oldBlkName + versions[v] + Integer.toString(k);

			if(null != newBlkName && !(blktoSkip.contains(newBlkName.toLowerCase())))
			{
				if(false == PGMainFrame.getBrowserWin().getProjectStructureTree().isBlkNameUnique(newBlkName))
				{
					// continue still runs k++ and rechecks the loop condition, so the next number
					// is tried.
					continue;
				}
				else if(currName.equalsIgnoreCase(newBlkName))
				{
					continue;
				}
				else
					strNewBlkName = newBlkName;
			}
		}
		return strNewBlkName;
	}

	protected short getBlockIDGivenName(String blkName)
	{
		// FS mode passes 0 to the cache lookup, and any other mode passes 1.
		int check = isFSMode()? 0:1;
		return BlockAdapterCash.get().getBlockIDGivenName(blkName, check);
	}

	/**
	 * Non-static inner class, so it can only be constructed from an AbstractImport instance.
	 */
	protected class InvalidProjectException extends Exception 
	{
		private static final long serialVersionUID = -3971138542946295417L;

		public InvalidProjectException ()
		{
			super();
		}

		public InvalidProjectException (String msg)
		{
			super (msg);
		}

	}
}
