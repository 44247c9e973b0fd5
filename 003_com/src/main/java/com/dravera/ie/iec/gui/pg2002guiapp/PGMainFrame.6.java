package com.dravera.ie.iec.gui.pg2002guiapp;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGBrowserWin;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.ProjectSettingsFileHandler;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.encryption.CloseOpenedEditorsDialog;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.IAttributes;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.PGSaveProjectAsDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import images.Images;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Observer;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

public final class PGMainFrame
    extends PilzMainFrame
    implements
        ActionListener,
        Observer,
        IAttributes,

        IBooleanObserver,
        WindowListener,
		ComponentListener,
        WindowFocusListener,
        ITextConstants {

    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////

    private static PGMainStatusBar STATUS_BAR = null;
    private static PGBrowserWin BROWSER_WINDOW = null;

    private String _currentProjectPath = "";
    private String _currentProjectFilePath = "";

    private static ArrayList FS_NODE_VALUES = new ArrayList();
    private static ArrayList ST_NODE_VALUES = new ArrayList();

    private static String S_BLOCK_NAME = null;

    private static ImageIcon FS_ICON = new ImageIcon(
            Images.class.getResource("BlockFS.gif"));
    private static ImageIcon ST_ICON = new ImageIcon(
            Images.class.getResource("Block.gif"));

    /**
     * Fills FS_NODE_VALUES with one 7-element row per block, resolving the name, symbol and icon
     * through the block properties adapter. The rows are built in the order the project returns
     * its block ids.
     */
    private void initializeFSNodes()
    {
        FS_NODE_VALUES.clear();

        int iBlockIndex = 0;
        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();
        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            // S_BLOCK_NAME must be set before getBlkType() is called, because getBlkType() derives
            // the type from this shared static field and not from a parameter.
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            // For categories other than 33 and 35 an empty short symbol is replaced by a resource
            // text: SYS_BLOCK for category 34, otherwise the CONFIG_BLOCK message. For categories
            // 33 and 35 the short symbol is used as is, even when it is empty.
            if((usBlkCategory != 33)  &&
               (usBlkCategory != 35))
            {
                symbolicName = attrs.getShortSymbol().trim();
                if(symbolicName.length() == 0)
                {
                    if(usBlkCategory == 34)
                    {
                       symbolicName = PilzResourceManager.instance().getResourceString("SYS_BLOCK");
                    }
                    else
                    {
                       symbolicName = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
		                                "CONFIG_BLOCK", null);
                    }
                }
            }
            else
            {
                symbolicName = attrs.getShortSymbol().trim();
            }

            // The row layout is fixed: 0 block name, 1 and 2 symbolic name, 3 block id, 4 block
            // type, 5 category (all three as Short), 6 icon. populateSTBlockNodes(boolean,
            // boolean) reads ST rows back by these indexes and casts them, so the order must not
            // change.
            Object emptyNodel[] = { S_BLOCK_NAME, symbolicName,
                                symbolicName, new Short(usBlkID), new Short(usBlkType),
                                new Short(usBlkCategory), BlkIcon };

            FS_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * Builds the FS rows from the block list alone, without the properties adapter. The raw entry
     * name is used, both symbol columns are empty and every row gets FS_ICON.
     */
    public void partInitializeFSNodes()
    {
        FS_NODE_VALUES.clear();

        int iBlockIndex = 0;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();

        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();
            S_BLOCK_NAME = entry.get_wcName().trim();
            usBlkType = getBlkType();
            BlkIcon = FS_ICON;
            usBlkCategory = entry.getBlockCategory();

            Object emptyNodel[] = { S_BLOCK_NAME, "", "",
                    												 new Short(usBlkID), new Short(usBlkType),
                                                                    new Short(usBlkCategory), BlkIcon };
            FS_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * Adds each qualifying block straight to the project structure tree instead of buffering it in
     * ST_NODE_VALUES. The ST adapter cache is cleared before the loop, so lookups inside it
     * repopulate that cache. updateDemoState() runs only after all blocks have been processed.
     */
    public static void populateSTBlockNodes(boolean bOnlyDBBlocks) {
        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;
        boolean bAddBlkInList = true;

        Enumeration listIds =
                Application.instance().getProject().GetBlockListIds().
                getBlockIds().elements();
        BlockAdapterCash.get().clearSTCash();

        while (listIds.hasMoreElements()) {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            if ( (usBlkCategory != 33) &&
                    (usBlkCategory != 35)) {
                // Unlike initializeFSNodes, the short symbol is never used here for categories
                // other than 33 and 35. Those blocks always get the SYS_BLOCK or CONFIG_BLOCK
                // text.
                if (usBlkCategory == 34) {
                    symbolicName = PilzResourceManager.instance().
                            getResourceString("SYS_BLOCK");
                }
                else {
                    symbolicName = IPGModelToViewMessageMap.SingleTon.get().
                            getArguementMessage(
                                    "CONFIG_BLOCK", null);
                }
            }
            else {
                symbolicName = attrs.getShortSymbol().trim();
            }
            //add the block only when its name matches the block name of the
            //block properties adapter
            bAddBlkInList = entry.get_wcName().equals(attrs.getBlockName());
            //optionally restrict the list to data blocks
            if (bOnlyDBBlocks) {
                // A block passes this filter only if its name starts with the BLK_TYPE_DB resource
                // text. The test is made on the untrimmed entry name, so a leading blank makes it
                // fail.
                bAddBlkInList = bAddBlkInList && entry.get_wcName().startsWith(ResUtils.getResString(
                        "BLK_TYPE_DB"));
            }
            if (bAddBlkInList) {
                BROWSER_WINDOW.getProjectStructureTree().addNewSTBlock(
                        S_BLOCK_NAME,
                        symbolicName,
                        symbolicName,
                        usBlkID,
                        usBlkType,
                        usBlkCategory,
                        BlkIcon);
                // The browser UI is refreshed after every added block, not once at the end.
                BROWSER_WINDOW.updateUI();
            }
        }
        BlockAdapterCash.get().updateDemoState();
    }

    /**
     * This works like populateSTBlockNodes(boolean) but passes the expand flag through to the
     * tree. It has no data-block filter, does not clear the ST cache and does not update the demo
     * state.
     */
    public static void populateAndExpandSTBlockNodes(boolean bExpand) {
        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;
        boolean bAddBlkInList = true;

        Enumeration listIds =
                Application.instance().getProject().GetBlockListIds().
                getBlockIds().elements();

        while (listIds.hasMoreElements()) {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            if ( (usBlkCategory != 33) &&
                    (usBlkCategory != 35)) {
                if (usBlkCategory == 34) {
                    symbolicName = PilzResourceManager.instance().
                            getResourceString("SYS_BLOCK");
                }
                else {
                    symbolicName = IPGModelToViewMessageMap.SingleTon.get().
                            getArguementMessage(
                                    "CONFIG_BLOCK", null);
                }
            }
            else {
                symbolicName = attrs.getShortSymbol().trim();
            }
            //add the block only when its name matches the block name of the
            //block properties adapter
            bAddBlkInList = entry.get_wcName().equals(attrs.getBlockName());

            if (bAddBlkInList) {
                BROWSER_WINDOW.getProjectStructureTree().addNewSTBlock(
                        S_BLOCK_NAME,
                        symbolicName,
                        symbolicName,
                        usBlkID,
                        usBlkType,
                        usBlkCategory,
                        BlkIcon,
                        bExpand);
                BROWSER_WINDOW.updateUI();
            }
        }
    }

    /**
     * With firstInit set, the tree is built from the rows already buffered in ST_NODE_VALUES,
     * which must have been filled beforehand by initializeSTNodes or partInitializeSTNodes.
     * Otherwise every block is reloaded through populateSTBlockNodes(false). On that path bExpand
     * is not used and no data-block filter applies.
     */
    private static void populateSTBlockNodes(boolean firstInit, boolean bExpand)
    {
        if(firstInit)
        {
            for(int index = 0; index < ST_NODE_VALUES.size(); index++)
            {
                Object data[] = (Object []) ST_NODE_VALUES.get(index);

                BROWSER_WINDOW.getProjectStructureTree().addNewSTBlock(
                        (String) data[0],
                        (String) data[1],
                        (String) data[2],
                        ((Short) data[3]).shortValue(),
                        ((Short) data[4]).shortValue(),
                        ((Short) data[5]).shortValue(),
                        (ImageIcon) data[6],
                        bExpand);
                BROWSER_WINDOW.updateUI();
            }
        }
        else
        {
            populateSTBlockNodes(false);
        }
    }

    /**
     * This is the ST counterpart of partInitializeFSNodes: it uses the raw entry names, empty
     * symbols and ST_ICON for every row.
     */
    public void partInitializeSTNodes()
    {
        ST_NODE_VALUES.clear();

        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();
        int iBlockIndex = 0;

        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();
            S_BLOCK_NAME = entry.get_wcName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = ST_ICON;

            Object emptyNodel[] = { S_BLOCK_NAME, "", "",
                                    new Short(usBlkID), new Short(usBlkType),
                                    new Short(usBlkCategory), BlkIcon };
            ST_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * This is the ST counterpart of initializeFSNodes. Categories other than 33 and 35 always get
     * the resource text, even when a short symbol exists.
     */
    private void initializeSTNodes()
    {
        ST_NODE_VALUES.clear();

        BlockPropertiesAdapter attrs = null;
        short usBlkID, usBlkType, usBlkCategory;
        ImageIcon BlkIcon = null;
        String symbolicName = null;

        Enumeration listIds =
            Application.instance().getProject().GetBlockListIds().getBlockIds().elements();
        int iBlockIndex = 0;
        while (listIds.hasMoreElements())
        {
            IBlockID entry = (IBlockID) listIds.nextElement();
            usBlkID = entry.get_usBlockId();

            attrs = BlockAdapterCash.get().getBlockPropertiesAdapter(usBlkID);
            S_BLOCK_NAME = attrs.getBlockName().trim();
            usBlkType = getBlkType();
            usBlkCategory = entry.getBlockCategory();
            BlkIcon = attrs.getIcon();

            if((usBlkCategory != 33)  &&
               (usBlkCategory != 35))
            {
                if(usBlkCategory == 34)
                {
                   symbolicName = PilzResourceManager.instance().getResourceString("SYS_BLOCK");
                }
                else
                {
                   symbolicName = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
		                                "CONFIG_BLOCK", null);
                }
            }
            else
            {
                symbolicName = attrs.getShortSymbol().trim();
            }

            Object emptyNodel[] = { S_BLOCK_NAME, symbolicName,
                                    symbolicName, new Short(usBlkID), new Short(usBlkType),
                                    new Short(usBlkCategory), BlkIcon };

            ST_NODE_VALUES.add(iBlockIndex, emptyNodel);

            iBlockIndex++;
        }
    }

    /**
     * Returns the type code for the current S_BLOCK_NAME by testing resource prefixes in a fixed
     * order; the first prefix that matches wins. A name matching none of the prefixes gives 10.
     * The field must be non-null when this is called.
     */
    public static short getBlkType()
    {
        // 7 is both the starting value and the result for a PG_INTER_PB_49 match; every branch
        // below assigns a value anyway.
        short usT = 7;
        if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
		                getResourceString("PG_INTER_PB_49")))
        {
            usT = 7;
        }
        else if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
	                    getResourceString("PG_INTER_OB_50")))
        {
            usT = 6;
        }
        else if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
		                getResourceString("PG_INTER_FB_51")))
        {
            usT = 8;
        }
        else if (S_BLOCK_NAME.startsWith(PilzResourceManager.instance().
		                getResourceString("PG_INTER_SB_52")))
        {
            usT = 9;
        }
        else
        {
            usT = 10;
        }
        return usT;
    }

    @Override
    public void handleSaveProject() {
        ILogger.Singleton.getInstance().
		        log(2, "PGMainFrame - ENTERING: handleSaveProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
        	"PGMainFrame - ENTERING: handleSaveProject");

        // Only PGFrame editors that report a modification are saved. Other internal frames on the
        // desktop are skipped.
        WaitCursor.get().startTimer((PGMainFrame) PGMainFrame.instance());
                JInternalFrame frm[] = getDesktop().getAllFrames();
                for (int i = 0; i < frm.length; i++) {
                    if (frm[i] instanceof PGFrame)
                    {
                        PGFrame pgFrm = (PGFrame)frm[i];
                        if (pgFrm.isModified()) {
                            pgFrm.save();
                        }
                    }
                }
        WaitCursor.get().stopTimer();

        // The PROJECT_MODIFIED state is recomputed from the desktop after saving, so it stays set
        // if any frame still reports a modification.
        PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").setState(getDesktop().isFrameModified());
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - LEAVING: handleSaveProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).info(
            "PGMainFrame - LEAVING: handleSaveProject");
    }

    @Override
    public void handleSaveAsProject()
    {
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - ENTERING: handleSaveAsProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
        	info("PGMainFrame - ENTERING: handleSaveAsProject");
        // Save As is refused while online; in that case only a status bar hint is shown.
        if (!AppOperationMode.online.getState())
        {
            boolean bCloseAllWindows = false;
            if (this.getDesktop().getFrameCount() > 0)
            {
                CloseOpenedEditorsDialog closeWinDLG = new
                    CloseOpenedEditorsDialog();
                int iVal = closeWinDLG.getOption();
                if (iVal == CloseOpenedEditorsDialog.YES_OPTION)
                {
                    // The dialog is only shown when this flag is true. After the user confirms,
                    // that requires closeAllWindows() to return false.
                    bCloseAllWindows = !closeAllWindows();
                }
                else
                {
                    bCloseAllWindows = false;
                }
            }
            else
            {
                bCloseAllWindows = true;
            }

            if (bCloseAllWindows)
            {
                PGSaveProjectAsDialog spd =
                        new PGSaveProjectAsDialog(this, _currentProjectPath,
                            _currentProjectFilePath);
                boolean bProjectPath = spd.getResult();
                //case of cancel the dialog in case of SaveAs Operation
                if (!bProjectPath)
                {
                    boolean bProjectExists = spd.saveAsProjectExists();
                    if (!bProjectExists)
                    {
                        String spath = spd.getDestDirPath();
                        File pgCurrentDir = new File(spath);
                        deleteDir(pgCurrentDir);
                    }
                }
            }
        }
        else
        {
            STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString(
                "PG_CPD_ERR_ONLINE"));
        }
        ILogger.Singleton.getInstance().
		        log(2, "PGMainFrame - LEAVING: handleSaveAsProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
            info("PGMainFrame - LEAVING: handleSaveAsProject");
    }

    /**
     * Deletes recursively, depth first, because File.delete() only removes empty directories. It
     * stops at the first child that cannot be deleted and returns false, leaving that directory
     * partly emptied. A path that does not exist also returns false.
     */
    public static boolean deleteDir(File dir)
    {
        if (!dir.exists())
            return false;
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                File removeFileAfterSaveAs = new File(dir, children[i]);
                boolean success = deleteDir(removeFileAfterSaveAs);
                if (!success)
                {
                    return false;
                }
            }
        }
        return dir.delete();
    }
	
	/**
	 * Deletion runs later as a command on the shared WorkerThread, not on the calling thread.
	 * Commands are handled in the order that WorkerThread applies.
	 */
	public void handleDeleteProject()
	{	
		final PGMainFrame pgMainFrame = this;
		
		WorkerThread workerThreadObj = WorkerThread.getSoleInstance();
		workerThreadObj.addCommand(new ICommand()
		{
			@Override
			public void execute()
			{
				pgMainFrame.DeleteProjectInThread();
			}	
		});
	}
	
	
	public void DeleteProjectInThread()
	{
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - ENTERING: handleDeleteProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
            info("PGMainFrame - ENTERING: handleDeleteProject");
        //Deleting a project is not allowed while the application is online
        if (!AppOperationMode.online.getState())
        {
            File removeProjectFile = null;
            PilzNativeFileChooser pgDeleteWmcFC =
                        new PilzNativeFileChooser(2);

            String filterDescription = ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO");
            String terElement = ResUtils.getResString("FILEFILTER_EXT_PSSWINPRO");
            // The native chooser filter is one string of NUL-terminated parts, description first
            // and pattern second. For example, a description D and extension pss give
            // "D\0*.pss\0".
            filterDescription = filterDescription + "\0";
            terElement = "*." + terElement + "\0";
            pgDeleteWmcFC.setFilter(filterDescription + terElement);

            pgDeleteWmcFC.setExtension(ResUtils.getResString(
                "FILEFILTER_EXT_PSSWINPRO"));

            pgDeleteWmcFC.setApproveButtonText(ResUtils.getResString(
                    "PG_DPD_LABEL_DELETE_BUTTON"));

            pgDeleteWmcFC.setDialogTitle(
                    ResUtils.getResString("PG_CPD_NAME_DELETE_PROJECT"));

            pgDeleteWmcFC.showDialog(this.getWindowHandle());
            boolean isapproveButtonClicked = pgDeleteWmcFC._approveButtonClicked;

            if (isapproveButtonClicked)
            {
                File gettheFile = pgDeleteWmcFC.getSelectedFile();
                String strTobeSplit = gettheFile.getPath();

                // The extension check compares the last three characters of the path. For example,
                // "C:\\proj\\a.pss" yields "pss"; the comparison ignores case.
                String strPssExtension = strTobeSplit.substring(strTobeSplit.
                    length() - 3, strTobeSplit.length());
                if (gettheFile != null &&
                    strPssExtension.equalsIgnoreCase("pss"))
                {

                    // The delete-open flag starts out false and is set to true only when the
                    // chosen project lies in the directory of the currently open project.
                    Application.instance().setDeleteOpenProject(false);
                    WinProPreferences.getInstance().setPreferencesValue(
                        "OPEN_PROJECT_DIR",
                        gettheFile.getParent());
                    WinProPreferences.getInstance().savePreferences();
                    Application.instance().setDeleteProject(strTobeSplit);

                    String msgArgs = PilzResourceManager.instance().
                        getResourceString("PG_CPD_LABEL_DELETE_WARNING") +
                        "\n";
                    // A project counts as open when the parent folder of the chosen file equals
                    // _currentProjectPath. The file name itself is not compared.
                    if (_currentProjectPath.equals(gettheFile.getParent()))
                    {
                        msgArgs += PilzResourceManager.instance().
                            getResourceString(
                                "PG_CPD_LABEL_WARN_DELETE_OPEN_PROJECT") +
                            "\n";
                        Application.instance().setDeleteOpenProject(true);
                    }
                    msgArgs += PilzResourceManager.instance().
                        getResourceString("PG_CPD_LABEL_DELETE_PROJECT_DIR") +
                        Application.instance().getDeleteProject();
                    String[] args =
                    {};
                    // MessageFormat is given no arguments, but it still interprets braces and
                    // single quotes in the combined resource text.
                    int iResult = Pilz_JOptionPane.showConfirmDialog(this,
                            MessageFormat.format(msgArgs, args),
                            Application.instance().getDialogTitle(),
                            JOptionPane.OK_CANCEL_OPTION,
                            JOptionPane.WARNING_MESSAGE);

                    if (iResult == JOptionPane.OK_OPTION)
                    {
                    	// These early returns also skip resetting the delete-open flag and the
                    	// LEAVING log entries below.
                    	if (Application.instance().getApp().IsPssConfiguratorRunning())
		                {
		                	new ValidationSupport().raiseValidationWarning(
			                         ResUtils.getResString("PG_CLOSE_CONFIG_WIN"),
			                         ResUtils.getResString("CMD_WARNING"));
			                return;
		                }
		                else if(Application.instance().getApp().IsSBUSConfiguratorRunning())
		                {
		                	new ValidationSupport().raiseValidationWarning(
			                         ResUtils.getResString("PG_CLOSE_SBUS_WIN"),
			                         ResUtils.getResString("CMD_WARNING"));
			                return;
		                }
		                else if (IConnectionManager.SingleTon.instance().getConnectionSetupAdapter().isConnectionSetupDialogShowing())
		                {
		                	new ValidationSupport().raiseValidationWarning(
			                         ResUtils.getResString("PG_CLOSE_TCP_CONFIG_WIN"),
			                         ResUtils.getResString("CMD_WARNING"));
			                return;
		                }		                
                        else if (Application.instance().isDeleteOpenProject())
                        {
                        	// PROJECT_DELETE stays true only while closeProject() runs. The
                        	// settings and properties files are removed after the project has been
                        	// closed.
                        	Application.instance().getStateManager().getState("PROJECT_DELETE").setState(true);
                            ((PGMainFrame) PGMainFrame.instance()).closeProject();
                            
                            Application.instance().getStateManager().getState("PROJECT_DELETE").setState(false);
                            ProjectSettingsFileHandler.getInstance().deleteSettingsFile();

                            Application.instance().getOpenedProject().getProjectProperties().deletePropertiesFile();
                        }
                        // The whole folder containing the chosen .pss file is deleted, not just
                        // the file itself, whether or not that project was open.
                        File removeProjectDir = new File(gettheFile.getParent());
                        deleteDir(removeProjectDir);
                    }
                    Application.instance().setDeleteOpenProject(false);
                }
                else
                {
                    String args[] = new String[]
                        { gettheFile.getAbsolutePath()};
                    Pilz_JOptionPane.showMessageDialog(this,
                            MessageFormat.format(PilzResourceManager.instance().
                                 getResourceString(
                                     "FILECHOOSER_INVALID_PROJECT_FILE"),
                                 args),
                            Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
        }
        else
        {
        	STATUS_BAR.getToolTipLabel().setText(ResUtils.getResString(
            "PG_CPD_ERR_ONLINE"));
        }
        ILogger.Singleton.getInstance().
		            log(2, "PGMainFrame - LEAVING: handleDeleteProject");
        Application.instance().getLogger(PGMainFrame.class.getName()).
            info("PGMainFrame - LEAVING: handleDeleteProject");
    }

	public void handleImportDiagImage()
	{
		final PGMainFrame pgMainFrame = this;
		
		WorkerThread workerThreadObj = WorkerThread.getSoleInstance();
		workerThreadObj.addCommand(new ICommand()
		{
			@Override
			public void execute()
			{
				pgMainFrame.ImportDiagImageInThread();
			}	
		});
	}
}
