package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.util.FileUtils;
import com.dravera.ie.iec.gui.applicationmodel.BlockSubject;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.PilzExceptionErrorDescriptionNotFound;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/**
 * This class is used to get list of blocks and encrypt path for encrypting
 * block from the encryption work bench for the blocks
 */

public class EncryptionFunctioner {
	/* Private member variables */
	private int _option = 0;

	private EncryptionProgressDialog _dialog = null;

	public static String currentBlock = null;

	/**
	 * Used to determine whether the block to be imported later on in new project
	 * from file or not
	 */
	public boolean canImportBlock = false;

	/**
	 * Corresponding block file to be imported full path.
	 */
	public String fileToImport = null;

	private BlockPropertiesAdapter _properties = null;

	private IMessageRouter _msgRouter = CSVImportExportHandler.instance().getMsgRouter();

	/**
	 * For error messages handling, If it is set as false means, then there is an error occurred
	 * from devman and further blocks will not be encrypted.
	 */
	private boolean _canContinueEncryption = true;

	/**
	 * Does the encryption of the blocks from the list on the worker thread.
	 * 
	 * @param blocks
	 * @param level
	 * @param path
	 */
	public void DoEncryption(final ArrayList blocks, final short level, final String path) {
		
		WorkerThread.getSoleInstance().addCommand(new ICommand() {
			@Override
			public void execute() {
				processEncryption(blocks, level, path);
			}
		});
	}

	/**
	 * Pass the block to hardware for encryption
	 * 
	 * @param list
	 * @param level
	 * @param path
	 */
	public void processEncryption(ArrayList list, short level, String path) {
		/* Create Block progress window */
		_dialog = new EncryptionProgressDialog();
		/* Here we are looking for backup files available at specified path or not */
		String tmp = Application.instance().getProject().IsFS() ? "FBB" : "SBB";

		// The target folder is created before it is listed, so list() sees an existing directory.
		File usFile = new File(path);
		usFile.mkdirs();

		BlockFilter filter = new BlockFilter(tmp);
		// Names ending in "FBB" or "SBB", depending on the project side, count as existing backups
		// for the overwrite prompt below.
		String[] fileList = usFile.list(filter);

		_msgRouter.addMessage(ResUtils.getResString("ENCRYPTION_PROCESS_STARTED"), 
				536870912L);
		/* Initialise progress bar with number of blocks selected to encrypt */
		_dialog.initialise(list.size());
		// The loop also stops once doEncryption clears _canContinueEncryption after a fatal device
		// error.
		for (int index = 0; (index < list.size()) && _canContinueEncryption; index++) {
			

			short blockId = ((EncryptionBlock) list.get(index)).getBlockID();
			currentBlock = ((EncryptionBlock) list.get(index)).getName();

			boolean isAvailable = isBlockAvailableInPath(currentBlock, fileList);

			/* Check for block for openability */
			int ch = Application.instance().getProject().IsFS() ? 0
					: 1;
			// _properties must be set here; isCodeInvalid and isSameEncryptionLevel read it and
			// have no parameter for it.
			_properties = BlockAdapterCash.get().getBlockPropertiesAdapter(blockId, ch);

			/* If a block is in invalid state then no need to encrypt the block */
			if (isCodeInvalid(currentBlock)) {
				/* Increment the Progress bar */
				_dialog.incrementProgressBar();
				// Skipped blocks still advance the progress bar so its maximum, the list size, is
				// reached.
				continue;
			}else if (isSameEncryptionLevel(currentBlock, level)) {
				/* Increment the Progress bar */
				_dialog.incrementProgressBar(); 
				continue;
			}

			/* Now the block is available and its state is not invalid */
			_properties = null;

			/* Show the block currently being encrypted */
			_dialog.encryptingBlock(currentBlock);

			if(_dialog.isCancelled())
			{
				// Option 4 means cancel; it ends the loop below and selects the cancelled message
				// after the loop.
				this.setSelectedOption(4);
			}

			// The prompt appears only when a backup matches the name and the user has not already
			// picked option 2, which then carries over to later blocks.
			if ((!_dialog.isCancelled()) 
					&& isAvailable && (getSelectedOption() != 2)
			)
			{
				this.showMessageBox(currentBlock);
			}

			if (getSelectedOption() == 4) {
				break;
			}

			if ((getSelectedOption() == 3)) {
				/* Increment the Progress bar */
				_dialog.incrementProgressBar();
				/* Inform user through message view */
				_msgRouter.addMessage(ResUtils.getArgString("ENCRYPTION_BLOCK_HAS_BEEN_SKIPPED", 
						new Object[]{currentBlock}), 536870912L);

				// Option 3 skips only this block, so it is reset to ask again for the next one.
				setSelectedOption(-1);
			}
			else{
				/* Since the block is available now pass it to the devman for encryption */
				_properties = null;

				doEncryption(blockId, path, level, currentBlock);
				/* Increment the Progress bar */
				_dialog.incrementProgressBar();
			}
		}

		// An empty list logs neither a finished nor a cancelled message.
		if (list.size() > 0 ) {
			if (!(getSelectedOption() == 4)
					&& _canContinueEncryption)
			{
				/* Now encryption process is finished so inform the user about this
				state through message view  */
				_msgRouter.addMessage(ResUtils.getResString("ENCRYPTION_PROCESS_FINISHED"),
						536870912L);
			} else {
				/* Now encryption process is cancelled so inform the user about this
				state through message view  */
				_msgRouter.addMessage(ResUtils.getResString("ENCRYPTION_PROCESS_CANCELLED"),
						536870912L);
			}
		}

		_dialog.dispose();

		/* Update Toolbar and Menu state to all applicable and AppOperation mode */
		PGBrowserWin.updateEncryptableAndASCIIExportableBlocksAvailableState();

		// reset the reference
		_msgRouter = null;
		_dialog = null;	
		// The caller's list is emptied, so it cannot be passed in again for a second run.
		list.clear();
	}

	/**
	 * Passes the block to hardware for encryption
	 * 
	 * @param blkId
	 * @param path
	 * @param level
	 * @param blkName
	 */
	private void doEncryption(short blkId, String path, short level
			, String blkName) {
		// Old backup files for this block are removed before a new encryption writes into the same
		// path.
		String blockFullPath = new File(path, blkName).getAbsoluteFile().toString();
		FileUtils.deleteBackupFilesForEncryption(blockFullPath);
		int ch = Application.instance().getProject().IsFS() ? 0
				: 1;
		long lHR = 0L;
		int retryCount = 0;
		boolean _isRetry = true;

		// Comment backups from an earlier run are removed before new ones are copied.
		deleteBackedupCommentFiles(path, blkName);

		backupBlockCommentsForAllLangs(path, blkName);

		/* Retry while the device reports a retryable error, at most 10 attempts */
		while (_isRetry) {
			// The first four attempts run at once; from the fifth retry each attempt waits one
			// second first.
			if (retryCount > 3) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			lHR = Application.instance().getProject().EncryptBlock(blkId, path, level);
			// Only these two codes are retried; with the limit of 10, at most ten EncryptBlock
			// calls are made.
			if ((lHR == -2147418059L)
					|| (lHR == -2147418062L)) {
				retryCount++;
				_isRetry = retryCount < 10 ? true : false;
			}
			else {
				_isRetry = false;
				break;
			}
		}

		if (lHR == 0L) {
			/* The block's hash value changes after encryption, so the cached
			 * block properties need to be refreshed.
			 */
			try {
				// A failure to refresh the cached properties is printed and does not undo a
				// successful encryption.
				BlockAdapterCash.get().getBlockPropertiesAdapter(blkId, ch)
				.updateBlockApplicationStates();
			} catch (Exception exp) {
				System.out.println(exp.getLocalizedMessage());
			}

			_msgRouter.addMessage(ResUtils.getArgString("ENCRYPTION_SUCCEEDED_FOR_BLOCK", 
					new Object[]{blkName, path}));

		} else {
			/* If encryption is failed means file which ate been created needs to delete */
			deleteBackedupCommentFiles(path, blkName);

			if (lHR == -2147479510L) {
				// When the project folder still exists, this code is reported as -2147418056
				// instead.
				if (new File(Application.instance().getProject().GetPath()).exists()) {					
					/* The project exists at its path */
					lHR = -2147418056L;
				}
			}

			String errorMessage = getErrorMessage(lHR, new Object[] {blkName, path});
			if (errorMessage != null) {
				_msgRouter.addMessage(errorMessage, -2147483648L);
			} else {
				System.out.println(lHR);
			}

			// These two codes skip the generic failure line that follows.
			if((lHR != -2147418061L) && (lHR != -2147418056L))
			{
				/* For these codes the detailed message from devman has already been
				 * logged, so the generic failure message is not repeated. */
				_msgRouter.addMessage(ResUtils.getArgString("ENCRYPTION_FAILED_FOR_BLOCK", 
						new Object[]{blkName}),-2147483648L);
			}			

			// These codes stop the loop in processEncryption; other failures move on to the next
			// block.
			if((lHR == -2147479510L) 
			|| (lHR == -2147418061L))
			{
				// Now need to stop encryption process further.
				_canContinueEncryption = false;
			}

		}

		/* Refresh the block icon on the event dispatch thread */
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				BlockSubject.getInstance().notifyBlockIconChanged(blkId, blkName);
				PGMainFrame.getBrowserWin().repaint();
			}
		});
	}

	/**
	 * Method used for to get the error message based on devman specific error code
	 * after refer the same from HRErrors.properties resource file. 
	 * 
	 * @param exception - devman specific error code.
	 * @param params - message arguments.
	 * @return error message, or null if none is found.
	 */
	public String getErrorMessage(long exception, Object[] params){
		IPGModelToViewMessageMap messageMap = null;
		String errorMessage = null;

		// Returns null when the code has no description; the caller then prints the raw code.
		messageMap = com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap.SingleTon.get();

		try {
			errorMessage = messageMap.getLocalizedMessage(exception, params);
		} catch (PilzExceptionErrorDescriptionNotFound e) {
			e.printStackTrace();
		}

		return errorMessage;
	}

	/**
	 * Checks whether a block is available in the specified target folder
	 * 
	 * @param blkName
	 * @param files
	 * @return
	 */
	private boolean isBlockAvailableInPath(String blkName, String[] files) {
		boolean isAvailable = false;
		for (int i = 0; i < files.length; i++) {
			// The file name without its extension must equal the block name to count as present.
			int dot = files[i].lastIndexOf('.');
			String baseName = (dot >= 0) ? files[i].substring(0, dot) : files[i];
			if (baseName.equals(blkName)) {
				isAvailable = true;
				break;
			}
		}
		return isAvailable;
	}

	/**
	 * Displays the Message Box with the proper message
	 * 
	 * @param blkName
	 */
	private void showMessageBox(String blkName) {
		setSelectedOption(_dialog.showMessageBox(blkName));
	}


	/**
	 * Sets the option selected by user to override
	 * or cancel
	 * 
	 * @param option
	 */
	public void setSelectedOption(int option) {
		this._option = option;
	}

	/**
	 * Returns the option selected by user
	 * 
	 * @return int
	 */
	public int getSelectedOption() {
		return this._option;
	}

	/**
	 * Returns whether the block has invalid code
	 * 
	 * @param blkName
	 * @return
	 */
	private boolean isCodeInvalid(String blkName) {
		boolean isCodeInValid = !_properties.isCodeValid();
		if (isCodeInValid) {
			_msgRouter.addMessage(ResUtils.getArgString("ENCRYPTION_BLOCK_INVALID", 
					new Object[]{blkName}), -2147483648L);
			_msgRouter.addMessage(ResUtils.getArgString("ENCRYPTION_FAILED_FOR_BLOCK", 
					new Object[]{blkName}), -2147483648L);
		}

		return isCodeInValid;
	}


	/**
	 * Method to identified whether the presently selected block was already
	 * encrypted.
	 * 
	 * @param blockName
	 * @param encryptionLevel
	 * @return
	 */
	private boolean isSameEncryptionLevel(String blockName, short encryptionLevel) {
		// Only a block already at level one, requested at level 3, is rejected; every other
		// combination is encrypted.
		if((_properties.isEncryptedLevelOne()) && (encryptionLevel == 3))
		{
			_msgRouter.addMessage(ResUtils.getArgString("ENCRYPTION_FAILED_BLOCK_ALREADYENCRYPTED_TO_LEVEL1", 
					new Object[]{blockName}), -2147483648L);
			return true;
		}

		return false;
	}

	/**
	 * <p>This method is used to take backup of the block comments for all the
	 * project languages to the particular path. </p>
	 * @param path
	 * @param blkName
	 */
	private void backupBlockCommentsForAllLangs(String path, String blkName) {

		String prjPath = Application.instance().getProject().GetPath();
		String sideType = "";
		String extn = "";

		// Comment files are read from <project>/FS/<lang>/<block>.FUS or
		// <project>/ST/<lang>/<block>.SUS and copied to <path>/<block>/<side>/<lang>.
		if(Application.instance().getProject().IsFS()) {
			prjPath += File.separator + "FS";
			extn = ".FUS";
			sideType = "FS";
		}
		else {
			prjPath += File.separator + "ST";
			extn = ".SUS";
			sideType = "ST";
		}

		try {

			// GetLanguageSet gives the folder names of the project languages; one backup subfolder
			// is made per language.
			String[] fcCommentsInfoLst = Application.instance().getProject().GetLanguageSet(Application
					.instance().getProject().GetPath());

			String toFullPath = path + File.separator + blkName + File.separator + sideType;

			File toPath = new File(toFullPath);

			if (!toPath.exists()) {
				toPath.mkdirs();
			}

			File fromPath = null;

			for (int cnt = 0; cnt < fcCommentsInfoLst.length; cnt++) {

				File tmp = new File(toPath.getPath() + File.separator
						+ fcCommentsInfoLst[cnt]);

				if (!tmp.exists()) {
					tmp.mkdirs();
				}

				/* Now note down original path
				 */
				fromPath = new File(prjPath + File.separator + fcCommentsInfoLst[cnt]
						+ File.separator + blkName + extn);

				/* Now suppose the file is exist in the path then try to backup
				 */
				if (fromPath.exists())
				{
					FileUtils.copy(fromPath, tmp.getPath());

					// For a non-FS project an empty FS language folder is also created beside the
					// ST copy.
					if(!sideType.equalsIgnoreCase("FS"))
					{
						tmp = new File(path + File.separator + blkName + File.separator
								+ "FS"+ File.separator + fcCommentsInfoLst[cnt]);

						if (!tmp.exists()) {
							tmp.mkdirs();
						}

					}
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Delete the backuped *.fus or *.sus file from the Encrypted Blocks directory
	 * if the encrypting operation is failed due to particluar error.
	 * 
	 * @param toPath - path of the source folder.
	 * @param blkName - block name which need to be searched.
	 */
	private void deleteBackedupCommentFiles(String toPath, String blkName) {

		String bkupPath = toPath + File.separator + blkName + File.separator + 
		getProjectSide();

		File commentFilesDir = new File(bkupPath);		

		deleteDir(commentFilesDir);

	}

	/**
	 * Method to get specific block side information which could be
	 * either "FS" or "ST" so the folder is also corresponding to a side.
	 *
	 * @return "FS" or "ST" as side information.
	 */
	private String getProjectSide()
	{
		return Application.instance().getProject().IsFS() ? "FS" : "ST";
	}


	/**
	 * Removes the folder and all its contents depth first, because File.delete cannot remove a
	 * folder that is not empty.
	 */
	private void deleteDir(File dir)
	{		
		if (dir.exists())
		{
			if (dir.isDirectory()) 
			{
				String[] children = dir.list();
				for (int i=0; i < children.length; i++) 
				{
					deleteDir(new File(dir, children[i]));
				}
			}
			dir.delete();
		}

	}

	/**
	 * Inner class to filter file names by their suffix.
	 */
	class BlockFilter implements FilenameFilter 
	{
		String _suffix;

		public BlockFilter(String suffix)
		{
			this._suffix = suffix;
		}	

		public boolean accept(File file, String names) 
		{
			// Matches on the suffix only, so names are compared without regard to a path.
			return names.endsWith(_suffix);
		}
	}
}
