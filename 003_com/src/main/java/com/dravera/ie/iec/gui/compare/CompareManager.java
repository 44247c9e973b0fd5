package com.dravera.ie.iec.gui.compare;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.printing.PGPrintAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.compare.printing.CodeBlkCompareAdapter;
import com.dravera.ie.iec.gui.compare.printing.CompareAdapter;
import com.dravera.ie.iec.gui.compare.printing.ComparePrintNode;
import com.dravera.ie.iec.gui.compare.printing.DataBlkCompareAdapter;
import com.dravera.ie.iec.gui.editor.HighlightParamDBComparison;
import com.dravera.ie.iec.gui.editor.HighlightParamFBComparison;
import com.dravera.ie.iec.gui.editor.ICompareFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.OpenProjectException;
import com.dravera.ie.iec.gui.middletiermodel.IBlockCmpResult;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.ICompareResult;
import com.dravera.ie.iec.gui.middletiermodel.ICompareResultList;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.IPssState;
import com.dravera.ie.iec.gui.middletiermodel.ISegmentCmpResult;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.dialogs.ProgressDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Adjustable;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.io.File;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/** Deals with handling and managing the "Compare Projects/ Blocks" command.
 */
public class CompareManager
{
    /** The compare result is displayed in a series of three lists, one for the source project, one for the second project and one for the online project.
     */
    private JList _blockListOrig, _blockListForeign, _blockListForeignRuntime;

    /** The currently opened project 
     */
    private IPssProject _project;

    /** The main dialog for displaying the compare result.
     */
    private CompareDialog _compareDlg;

    private JFrame _frame;

    private DefaultListModel _origListModel, _foreignListModel, _runtimeListModel;

    private JScrollPane _scrollPaneLeft, _scrollPaneCenter, _scrollPaneRight;

    private JPanel _compPanel;

    /** Tables of recently performed compare results. Used to prevent repetition.
     */
    private Hashtable compareTableID = new Hashtable(),
        compareTablePath = new Hashtable();

    /** Remembers the last path used for a comparison.
     */
    private static String lastCompareDirectory;

    private static final int COMPARING_PROJECT = 1;
    private static final int COMPARING_BLOCKS = 2;
    private static final int COMPARING_BLOCK = 3;

    private int _compareType = COMPARING_PROJECT;

    private Icon _segmentIcon = new ImageIcon(ClassLoader.getSystemResource("images/compare_black.gif"));
    private String _foreignProjectPath = "";	//String to save the path of the second project on which the compared blocks reside.
    
    private List _linkedResults;	//temp list of compare results that is used to compare segments
    private Vector adapters;	//temp stored print adapters from last print command

    // compare results kept for printing
    private List _projectCompareResults;
    private List _blkCompareResults = new ArrayList();
    private String _pathForSingleBlkCompare = null;
    private boolean _retainSupportPss = false;
    
    private Icon _invalidIcon = null;
    
    /** Constructor
     * @param aFrame The frame that serves as the parent of the different windows created by this class.
     */
    public CompareManager(JFrame aFrame)
    {
        _frame = aFrame;
        init();
    }

    /** Initialization method.
     */    
    private void init()
    {
        createLists();
        createScrollPanes();
    }

    /** Creates the basic dialog. The basic dialog has a scroll pane for all three lists, but no content.
     */
    private void createCompareDialog()
    {
        _compPanel = new JPanel();
        _compPanel.setLayout(new BoxLayout(_compPanel,BoxLayout.X_AXIS));
        _compPanel.add(Box.createRigidArea(new Dimension(0,300)));
        _compPanel.add(_scrollPaneLeft);
        _compPanel.add(_scrollPaneCenter);
        if (_retainSupportPss)
        {
            _compPanel.add(_scrollPaneRight);
        }
        _compareDlg = new CompareDialog(getResString("CMP_COMPARE_PROJECT_DLG_TITLE"),_compPanel, _project, this);
        _compareDlg.setFrameIcon(_segmentIcon);
    }
    
    /** Creates (and sets up) the three lists for displaying the compare result.
     */
    private void createLists()
    {
        CompListCellRenderer renderer = new CompListCellRenderer();

        // source project list
        _origListModel = new DefaultListModel();

        // reference or foreign project list
        _foreignListModel = new DefaultListModel();

        // runtime or online list
        _runtimeListModel = new DefaultListModel();

        String title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_RUNTIME");
        BlockListNode dmyNode = new BlockListNode(title, (short)0,false,true,
                false,false,false,false,true,0,0,0,false, false,
                "", null, null, null);
        _runtimeListModel.addElement(dmyNode);

        CompSelectionMouseAdapter cSelAd = new CompSelectionMouseAdapter(); 
        CompKeyAdapter cKeyAd = new CompKeyAdapter();
        CompFocusListener cFocusLst = new CompFocusListener();
       
        _blockListOrig = new JList(_origListModel);
        _blockListOrig.addMouseListener(cSelAd);
        _blockListOrig.addKeyListener(cKeyAd);
        _blockListOrig.addFocusListener(cFocusLst);
        _blockListOrig.setCellRenderer(renderer);
        _blockListOrig.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        _blockListForeign = new JList(_foreignListModel);
        _blockListForeign.addMouseListener(cSelAd);
        _blockListForeign.addKeyListener(cKeyAd);
        _blockListForeign.addFocusListener(cFocusLst);
        _blockListForeign.setSelectionModel(_blockListOrig.getSelectionModel());
        _blockListForeign.setCellRenderer(renderer);
        _blockListForeign.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);


        _blockListForeignRuntime = new JList(_runtimeListModel);
        _blockListForeignRuntime.addMouseListener(cSelAd);
        _blockListForeignRuntime.addKeyListener(cKeyAd);
        _blockListForeignRuntime.setSelectionModel(_blockListOrig.getSelectionModel());		
        _blockListForeignRuntime.setCellRenderer(renderer);
        _blockListForeignRuntime.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
       
    }
    
    /** Creates the the scroll panes for the dialog.
     */
    private void createScrollPanes()
    {
        ScrollbarAdjustmentListener adj = new ScrollbarAdjustmentListener();
        _scrollPaneLeft = new JScrollPane(_blockListOrig,
            JScrollPane.VERTICAL_SCROLLBAR_NEVER,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        
        _scrollPaneLeft.getVerticalScrollBar().addAdjustmentListener(adj);
        
        _scrollPaneCenter = new JScrollPane(_blockListForeign);
        _scrollPaneCenter.getVerticalScrollBar().addAdjustmentListener(adj);

        _scrollPaneRight = new JScrollPane(_blockListForeignRuntime);
        _scrollPaneRight.getVerticalScrollBar().addAdjustmentListener(adj);

        _scrollPaneLeft.addMouseWheelListener(
                new ScrPaneWheelListener(_scrollPaneLeft,
                        _scrollPaneCenter ,_scrollPaneRight));

    }
    
    /** Used to make sure that the scroll bars of the three lists move in sync.
     */
    private class ScrollbarAdjustmentListener implements AdjustmentListener
    {
        public void adjustmentValueChanged(AdjustmentEvent e)
        {
            // the other two lists follow the scroll position of the moved one
          if (e.getSource() == _scrollPaneLeft.getVerticalScrollBar())
          {
            _scrollPaneCenter.getVerticalScrollBar().setValue(e.getValue());
            _scrollPaneRight.getVerticalScrollBar().setValue(e.getValue());
          }
          else if (e.getSource() ==  _scrollPaneCenter.getVerticalScrollBar())
          {
            _scrollPaneLeft.getVerticalScrollBar().setValue(e.getValue());
            _scrollPaneRight.getVerticalScrollBar().setValue(e.getValue());
          }          
          else
          {
            _scrollPaneLeft.getVerticalScrollBar().setValue(e.getValue());
            _scrollPaneCenter.getVerticalScrollBar().setValue(e.getValue());
          }

        }
        
    }

    /** Scrolls the lists when the mouse wheel is moved.
     */
    private class ScrPaneWheelListener implements MouseWheelListener
    {
        private JScrollPane _scrPane1,_scrPane2, _scrPane3;
        
        /** Constructor
         */
        public ScrPaneWheelListener(JScrollPane pScrPane1, 
                JScrollPane pScrpane2, JScrollPane pScrpane3)
        {
            _scrPane1 = pScrPane1;
            _scrPane2 = pScrpane2;
            _scrPane3 = pScrpane3;
        }
        
        /** called when mouse wheel was moved
         */
        public void mouseWheelMoved(MouseWheelEvent e) 
        {
          Adjustable adjust =_scrPane1.getVerticalScrollBar();
          
          if (e.getScrollType() == MouseWheelEvent.WHEEL_UNIT_SCROLL)
          {
              int amount = e.getUnitsToScroll() * _scrPane2.getVerticalScrollBar().getBlockIncrement();            
              adjust.setValue( adjust.getValue() + amount);
          }         
        }
    } 
    
    
    /** Retrieves the compare result for a block, referenced by block ID.
     * @param pBlockID The ID of the block contained in the source project
     * @param pForeignBlockID The ID of the block contained in the second project
     * @return The compare result
     */
    private IBlockCmpResult getCompareResultID(short pBlockID, short pForeignBlockID)
    {
        ICompareResultList resLst = null;
        String key = Short.toString(pBlockID) + '+' + Short.toString(pForeignBlockID);
        if (compareTableID.containsKey(key))
        {	//if compare result was already created, retrieve the result by key
            return (IBlockCmpResult)compareTableID.get(key);
        }
        else
        {
            IBlockCmpResult bcr = _project.CompareBlock(pBlockID, pForeignBlockID);
            compareTableID.put(key, bcr);
            return bcr;
        }
    }
    
    /** Retrieves the compare result for a block, referenced by file path.
     * @param pBlockID The ID of the block contained in the source project
     * @param pForeignBlockPath the path to the block on the second project
     * @return The compare result
     */
    private IBlockCmpResult getCompareResultPath(short pBlockID, String pForeignBlockPath)
    {
        ICompareResultList resLst = null;
        String key = Short.toString(pBlockID) + '+' + pForeignBlockPath;
        if (compareTablePath.containsKey(key))
        {	//if compare result was already created, retrieve the result by key
            return (IBlockCmpResult)compareTablePath.get(key);
        }
        else
        {
            IBlockCmpResult bcr = _project.CompareBlock(pBlockID, pForeignBlockPath);
            compareTablePath.put(key, bcr);
            return bcr;
        }
    }
    
    
    
    /** Compares all blocks between two projects.
     * @param pProject the source project
     */
    public void compareProject(IPssProject pProject)
    {
        if (Application.instance().getApp().IsPssConfiguratorRunning())
        {
            new ValidationSupport().raiseValidationWarning( getResString("PG_CLOSE_CONFIG_WIN"),
                    getResString("CMD_WARNING"));
            return;
        }

        _project = pProject;
        _compareType = COMPARING_PROJECT;

        if (openForeignProject(_project) == true)
        {
            // create the main dialog and its content
            createCompareDialog();
            

            String title = "";
            
            if (AppOperationMode.online.getState()) {				
				if (AppOperationMode.FSmode.getState()) title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_FS");
				else title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_ST");
			} else {
				title = _project.GetFsStPrjProperties().get_pName();
			}
            
            BlockListNode dmyNode = new BlockListNode(title, (short)0,false,true,
                    false,false,false,false,true,0,0,0,false, false,
                    "", null, null, null);
            dmyNode.setToolTipText(_project.GetPath());
            _origListModel.addElement(dmyNode);
            
                       
            BlockListNode dmyNode2 = new BlockListNode(_project.GetForeignFsStPrjProperties().get_pName(),(short)0,false,true,
                    false,false,false,false,true,0,0,0,false, false,
                    "", null, null, null);
            
            if (_foreignProjectPath != null && _foreignProjectPath.length() > 0)
                dmyNode2.setToolTipText(_foreignProjectPath);
           
            _foreignListModel.addElement(dmyNode2);
            ((PGPrintManager)PGPrintManager.getInstance()).setForiegnProjectname(dmyNode2.getText());

            populateBlockListsAllBlocks();            

            // open up the dialog
            _compareDlg.setTitle(getResString("CMP_COMPARE_PROJECT_DLG_TITLE"));
            _compareDlg.setVisible(true);
            if (_origListModel.getSize()> 0)
            {
                _blockListOrig.setSelectedIndex(0);
            }
        }
        else
        {
            WaitCursor.get().stopTimer();
        }
    }

    /** Compares all blocks between an offline and an online project.
     * @param pProject the source project
     */
    public void compareOnlineProject(final IPssProject pProject, boolean pRetainSupportPss)
    {
        if (Application.instance().getApp().IsPssConfiguratorRunning())
        {
            new ValidationSupport().raiseValidationWarning( getResString("PG_CLOSE_CONFIG_WIN"),
                    getResString("CMD_WARNING"));
            return;
        }

        _project = pProject;
        _retainSupportPss = pRetainSupportPss;
        WaitCursor.get().startTimer(ProgressDialog.getInstance());
        ProgressDialog.getInstance().start(getResString("PROG_PSS"),getResString("CMP_COMPARING"));

        WorkerThread.getSoleInstance().addCommand( new ICommand()
            {
                public void execute()
                {
                    compareOnlineProjectInThread();
                }
            }
        );
    }
    
    public void compareOnlineProjectInThread()
    {
        IPssState State = Application.instance().getPss().GetStatus();
        
        if (State.isConnected())
        {
			
            if (ForeignBlockManager.instance().openForeignProject((short) 3,"") == true)
            {
                // create the main dialog and its content
                createCompareDialog();

                boolean state = AppOperationMode.FSmode.getState();
                String title = "";
                if (state)
                    title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_FS");
                else
                    title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_ST");

                _foreignProjectPath = title;
                
                BlockListNode dmyNode = new BlockListNode(_project.GetFsStPrjProperties().get_pName(), (short)0,false,true,
                        false,false,false,false,true,0,0,0,false, false,
                        "", null, null, null);
                
                dmyNode.setToolTipText(_project.GetPath());
                _origListModel.addElement(dmyNode);
                
                BlockListNode dmyNode2 = new BlockListNode(title,(short)0,false,true,
                        false,false,false,false,true,0,0,0,false, false,
                        "", null, null, null);
                
                _foreignListModel.addElement(dmyNode2);

                ((PGPrintManager)PGPrintManager.getInstance()).setForiegnProjectname(dmyNode2.getText());
                
                populateBlockListsAllBlocks();            

                // open up the dialog
                _compareDlg.setTitle(getResString("CMP_COMPARE_ONLINE_PROJECT_DLG_TITLE"));
                _compareDlg.setVisible(true);
                if (_origListModel.getSize()> 0)
                {
                    _blockListOrig.setSelectedIndex(0);
                }
            }            
        }
        
        ProgressDialog.getInstance().stop();
        WaitCursor.get().stopTimer();
        
        if (State.isConnected() == false)
		{
			Pilz_JOptionPane.showMessageDialog(_frame, " " + 
			    getResString("PG_OL_ERROR"), Application.instance().getDialogTitle(),
			    JOptionPane.ERROR_MESSAGE);
		}
    }

    
    /** Delivers the name of the first project. Actually the name of the project tree root node.
     * @return the name of the first project
     */
    private String getSrcProjectName()
    {
        BlockListNode srcNode = (BlockListNode)_origListModel.getElementAt(0);
        String srcName = "";
        if(srcNode.get((short)9) == true)
        {
            srcName = srcNode.getText();
        }
        return srcName;
    }

    /** Delivers the name of the second project. Actually the name of the right project tree root node.
     * @return the name of the second project
     */
    private String getRefProjectName()
    {
        BlockListNode refNode = (BlockListNode)_foreignListModel.getElementAt(0);
        String refName = "";
        if(refNode.get((short)9) == true)
        {
            refName = refNode.getText();
        }
        return refName;
    }
	
	private String getBlockResNameFromPrefix(String blockPrefix)
	{
		String resStr = null;
		if(blockPrefix.equalsIgnoreCase("SB") || 
		   blockPrefix.equalsIgnoreCase("PB") ||
		   blockPrefix.equalsIgnoreCase("FB") ||
		   blockPrefix.equalsIgnoreCase("OB") ||
		   blockPrefix.equalsIgnoreCase("DB"))
			resStr = getResString("CMP_COMPBLOCK_ERROR_" + blockPrefix.toUpperCase());
		return resStr;
	}

	private void popupCompareBlockError(String srcPathOrBlockName, String refPathOrBlockName)
	{
		String errStr = null;
		String srcBlockPrefix = null, refBlockPrefix;
		int partIndex = 0;
		if(srcPathOrBlockName.length() >= 2 && refPathOrBlockName.length() >= 2)
		{
			if(refPathOrBlockName.charAt(refPathOrBlockName.length()-1) == File.separatorChar)
				refPathOrBlockName = refPathOrBlockName.substring(0, refPathOrBlockName.length() - 1);
			partIndex = refPathOrBlockName.lastIndexOf(File.separatorChar);
			srcBlockPrefix = srcPathOrBlockName.substring(0, 2);
			refBlockPrefix = refPathOrBlockName.substring(partIndex + 1, partIndex + 3);
			if(srcBlockPrefix != null && refBlockPrefix != null)
			{
				Object args[] = { srcBlockPrefix, refBlockPrefix };
				errStr = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(
					"CMP_COMPBLOCK_ERROR", args);
				Pilz_JOptionPane.showMessageDialog(_frame, errStr, Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
			}
		}
		return;
	}	

    /** Compares one block between two projects.
     * @param pProject the first project
     * @param pBlockID the id of the block that should be compared
     */
    public void compareBlock(IPssProject pProject, short pBlockID)
    {
        if (Application.instance().getApp().IsPssConfiguratorRunning())
        {
            new ValidationSupport().raiseValidationWarning( getResString("PG_CLOSE_CONFIG_WIN"),
                    getResString("CMD_WARNING"));
            return;
        }

        _compareType = COMPARING_BLOCK;

        _project = pProject;
        String fileName = getForeignBlockFile(_project);
        
        if (fileName.length() > 0)
        {
			String filePathOrBlockName = fileName;
			String blockPathOrBlockName;
			int partIndex = fileName.lastIndexOf(File.separatorChar);
			BlockPropertiesAdapter bpAdapter = BlockAdapterCash.get().getBlockPropertiesAdapter(pBlockID);
			if(bpAdapter != null)
				blockPathOrBlockName = bpAdapter.getBlockName();
			else
				blockPathOrBlockName = "";
			boolean srcBlockInDB = blockPathOrBlockName.startsWith("DB");
			boolean refBlockInDB = filePathOrBlockName.startsWith("DB", partIndex + 1);
			if((refBlockInDB && !srcBlockInDB) || (!refBlockInDB && srcBlockInDB))
			{	// a data block can only be compared with a data block
				popupCompareBlockError(blockPathOrBlockName, filePathOrBlockName);
				return ;
			}		
            // create the main dialog and its content
            createCompareDialog();

            String title = "";
            
            if (AppOperationMode.online.getState()) {
				if (AppOperationMode.FSmode.getState()) title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_FS");
				else title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_ST");
			} else {
				title = _project.GetFsStPrjProperties().get_pName();
			}
            
            File compFile = new File(fileName);		
           
            // the original project node
            BlockListNode dmyNode = new BlockListNode(title, (short)0,false,true,
                    false,false,false,false,true,0,0,0,false, false,
                    "", null, null, null);
            dmyNode.setToolTipText(_project.GetPath());
            _origListModel.addElement(dmyNode);
            
            // the foreign project node
            BlockListNode dmyNode2 = new BlockListNode(fileName, (short)0,false,true,
                    false,false,false,false,true,0,0,0,false, false,
                    "", null, null, null);
            dmyNode2.setToolTipText(compFile.getParent());
            _foreignListModel.addElement(dmyNode2);
			ICompareResult bcr = null;
			if(srcBlockInDB && refBlockInDB)
				bcr = compareDataBlocks(pBlockID, fileName);
			else
				bcr = getCompareResultPath(pBlockID, fileName);
            _blkCompareResults.add(bcr);
            _pathForSingleBlkCompare = fileName;
            addCompareResultToModels(bcr, true, fileName);
            toggleExpandNodes(1);
            
            // open up the dialog		

            _compareDlg.setTitle(getResString("CMP_COMPARE_BLOCK_DLG_TITLE"));			
            _compareDlg.setVisible(true);
           		
			if (_origListModel.getSize()> 0)
			{
				_blockListOrig.setSelectedIndex(0);
			}
		}
    }

    /** Opens a dialog window that helps the user in selecting the blocks that are compared.
     * After the dialog is confirmed by the user the selected blocks are compared.
     * @param pProject The project that contains the source blocks
     */
    public void compareBlocks(IPssProject pProject)
    {
        if (Application.instance().getApp().IsPssConfiguratorRunning())
        {
            new ValidationSupport().raiseValidationWarning( getResString("PG_CLOSE_CONFIG_WIN"),
                    getResString("CMD_WARNING"));
            return;
        }

        _project = pProject;
        _compareType = COMPARING_BLOCKS;

        if (openForeignProject(_project) == true)
        {
            String title = "";
            
            if (AppOperationMode.online.getState()) {				
				if (AppOperationMode.FSmode.getState()) title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_FS");
				else title = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_ST");
			} else {
				title = _project.GetFsStPrjProperties().get_pName();
			}
            
            BlockListNode dmyNode = new BlockListNode(title, (short)0,false,true,
                    false,false,false,false,true,0,0,0,false, false,
                    "", null, null, null);   
            dmyNode.setToolTipText(_project.GetPath());
            _origListModel.addElement(dmyNode);
            
            BlockListNode dmyNode2 = new BlockListNode(_project.GetForeignFsStPrjProperties().get_pName(),(short)0,false,true,
                    false,false,false,false,true,0,0,0,false, false,
                    "", null, null, null);
            if (_foreignProjectPath != null && _foreignProjectPath.length() > 0)
                dmyNode2.setToolTipText(_foreignProjectPath);
            _foreignListModel.addElement(dmyNode2);
            _project.GetForeignBlockListIds(_project.IsFS()).getBlockIds();
            Vector blocks = _project.GetBlockListIds().getBlockIds();
            WaitCursor.get().stopTimer();
            SelectCompareBlocksDialog scbDlg=new SelectCompareBlocksDialog();
            scbDlg.setModal(true);
            scbDlg.setVisible(true);    // options list is displayed
            if (scbDlg.isCancelled())
            {
                return;
            }
            
            // create the main dialog and its content
            createCompareDialog();
            WaitCursor.get().startTimer(PGMainFrame.instance());
            ArrayList selBlocksLst = scbDlg.getSelectedBlocks();
            ArrayList selBlocksProperties = scbDlg.getSelectedBlockProperties();
            getBlockExtensionForOpMode();
            for (int i=0; i<selBlocksLst.size(); i++)
            {
                Application.instance().getLogger(getClass().getName()).debug("SelectedBlock[" +i+"] : "+ (String) selBlocksLst.get(i));
                short blockId = getBlockID((String)selBlocksLst.get(i), blocks);
                short foreignBlockId = ((BlockPropertiesAdapter)selBlocksProperties.get(i)).getId();

                if ((blockId!=-1) && (foreignBlockId!=-1))
                {
                    ICompareResult bcr = null;
                    BlockPropertiesAdapter bAdapter = BlockAdapterCash.get().getBlockPropertiesAdapter(blockId);
                    String blockName = bAdapter.getBlockName().toUpperCase();
                    if(blockName.startsWith("DB"))
                        bcr = compareDataBlocks(blockId, foreignBlockId);					
                    else
                        bcr = getCompareResultID(blockId, foreignBlockId );
                    addCompareResultToModels(bcr, false, "");
                    _blkCompareResults.add(bcr);
                }
                else if ((blockId == -1) && (foreignBlockId!=-1))
                {
                    IBlockProperties destBlkPro = _project.GetForeignBlockProperties(foreignBlockId);
                    ICompareResult bcr = new CompareResult((short)-1, 
                        foreignBlockId, 
                        destBlkPro.get_strBlockName(), 
                        destBlkPro.get_strBlockName(), 
                        (short)4);
                    addCompareResultToModels(bcr, false, "");
                    _blkCompareResults.add(bcr);
                }
            }
            sortListModels();
            // open up the dialog		
            _compareDlg.setTitle(getResString("CMP_COMPARE_BLOCKS_DLG_TITLE"));
            _compareDlg.setVisible(true);
            if (_origListModel.getSize()> 0)
            {
                _blockListOrig.setSelectedIndex(0);
            }
        }
        WaitCursor.get().stopTimer();
    }

    private short getBlockID( String pName, Vector pBlockIds)
    {
        for (int i = 0; i<pBlockIds.size(); i++)
        {
            IBlockID blockId =(IBlockID) pBlockIds.get(i);
            if (blockId.get_wcName().equalsIgnoreCase(pName))
            {
                return blockId.get_usBlockId();
            }
        }
        
        return -1;
    }

    
    /** Creates a list of the names of all blocks that reside in a specified directory and have corresponding extension in their file names.
     * @param dirPath The path to the searched directory
     * @return A list of the file names
     */
    private Vector getSelectedBlockFileNames(String dirPath)
    {
        File dir = new File(dirPath);
        assert(dir.isDirectory()) : "CompareManager: '"+dirPath+"' is not a directory";
        FilenameFilter filter = new FSSTFileFilter();
        String filenames[] = dir.list(filter);
        Vector fn = new Vector(filenames.length);
        for (int i=0; i<filenames.length; i++)
        {
            assert(filenames[i].charAt(5) == '.') : "CompareManager: invalid Filename '"+filenames[i]+"'";
            fn.add(filenames[i].substring(0,5));
        }
        Collections.sort(fn);
        return fn;
    }

    /** Compares one block by block ID with one block at the specified path and then adds this single result to the list.
     * @param pBlockID The ID of the source block
     * @param pBlockPath The file path to the second block
     */
    private void populateBlockListsOneBlock(short pBlockID, String pBlockPath)
    {
        IBlockCmpResult bcr = null;
        bcr = getCompareResultPath(pBlockID, pBlockPath);

        addCompareResultToModels(bcr, true, pBlockPath);

        toggleExpandNodes(0);
    }	
	
    /** Compares all blocks of two projects. Adds all results to the three lists.
     */
    private void populateBlockListsAllBlocks()
    {
        ICompareResultList cmpResLst = _project.CompareProject();        
        ICompareResultList runRes ;
        
        runRes= _project.CompareOnlineProjectDbValues();
       
        List origBlks = cmpResLst.getCompareResultList();
        List runResList = runRes.getCompareResultList();
        
        _projectCompareResults = origBlks;
               
        for (int i = 0; i<origBlks.size(); i++)
        {
            addCompareResultToModels((ICompareResult) (origBlks.get(i)),
                    (ICompareResult) (runResList.get(i)),
                    false, "");
        }
        sortListModels();
        WaitCursor.get().stopTimer();
    }
    
    /** Sorts the list elements alphabetically.
     */
    private void sortListModels()
    {
        ArrayList sortAryList =Collections.list(_origListModel.elements());
        Collections.sort(sortAryList);        
        _origListModel.clear();
      
        for (int i=0; i<sortAryList.size(); i++)
        {
            _origListModel.addElement(sortAryList.get(i));
        } 
        
        sortAryList =Collections.list(_foreignListModel.elements());
        Collections.sort(sortAryList);
        _foreignListModel.clear();
      
        for (int i=0; i<sortAryList.size(); i++)
        {
            _foreignListModel.addElement(sortAryList.get(i));
        }
        
        sortAryList =Collections.list(_runtimeListModel.elements());
        Collections.sort(sortAryList); 
        _runtimeListModel.clear();
      
        for (int i=0; i<sortAryList.size(); i++)
        {
            _runtimeListModel.addElement(sortAryList.get(i));
        }   
    }

    /** Returns an icon for an invalid block.
     */
    private Icon getInvalidIcon()
    {
      if (_invalidIcon == null) {
    		if  (AppOperationMode.FSmode.getState())
    			_invalidIcon = new ImageIcon(ClassLoader.getSystemResource("images/fs_block_invalid.gif"));
    		else
    			_invalidIcon = new ImageIcon(ClassLoader.getSystemResource("images/st_block_invalid.gif"));	
      }
    	
    	return _invalidIcon;
    }



    /** Adds the comparison results to the three lists.
     * @param singleBlock true if two blocks are compared (not two projects)
     * @param blkRes The results to be added
     */
    private void addCompareResultToModels(ICompareResult blkRes,
            boolean singleBlock, String pBlockPath)
    {
    	addCompareResultToModels(blkRes, null, singleBlock, pBlockPath);
    }
  
    
    private void addCompareResultToModels(ICompareResult blkRes, 
                ICompareResult refRes, boolean singleBlock, String pBlockPath)
    {
        boolean canOpenRef = false ;

        short cmpResultRuntime = 0;

        short idOrigBlk = blkRes.getSourceBlockID(),
            idForeignBlk = blkRes.getDestinationBlockID(),
            cmpResult = blkRes.getCompareResult();
        
        if (refRes != null)
        	cmpResultRuntime = refRes.getCompareResult();
            
        String origName = blkRes.getSourceBlockName(),
            foreignName = blkRes.getDestinationBlockName();
        String origDateTime = "", foreignDateTime = "";
        Icon origIcon = null, foreignIcon = null;
        
        BlockPropertiesAdapter adapTo = null;
        boolean canOpenOrig = false, canOpenDest=false;
        if ( cmpResult != 4)
        {
            adapTo = BlockAdapterCash.get().getBlockPropertiesAdapter(idOrigBlk);
            
			if (adapTo.isCodeValid() == false)
			{
				origIcon = getInvalidIcon();
			}
			else
			{
				origIcon = adapTo.getIcon();
			}
            
			canOpenOrig = adapTo.isOpenableDuringCompare() &&
            				adapTo.isBlockPropsExisting() &&
							(cmpResult != 0) &&
							(adapTo.isCodeValid() == true) &&
							(cmpResult != 5);
							
        }
		
        if (cmpResult != 5 && singleBlock == false)
        {
			adapTo = new BlockPropertiesAdapter(idForeignBlk, BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
			if (adapTo.isCodeValid() == false)
			{
				foreignIcon = getInvalidIcon();
			}
			else
			{
				foreignIcon = adapTo.getIcon();
			}
                
			canOpenDest = adapTo.isOpenableDuringCompare() && 
				adapTo.isBlockPropsExisting() &&
				(cmpResult != 0) &&
				(adapTo.isCodeValid() == true) &&
				(cmpResult != 4);
        }
        else
        {
			canOpenDest = (cmpResult != 0);
            foreignIcon = origIcon;
        }
        
        if (!origName.equalsIgnoreCase("")) // if src block exists.
        {
            origDateTime = ", " + getBlockDateTime(idOrigBlk, false);
        }
        if (!foreignName.equalsIgnoreCase("") &&
            _compareType != COMPARING_BLOCK) // if there is a corresponding destination block.
        {
            foreignDateTime = ", " + getBlockDateTime(idForeignBlk, true);
        }
        origName += origDateTime;
        foreignName += foreignDateTime;
        BlockListNode origNode = new BlockListNode(origName, idOrigBlk,
            false,false,
            true,false,
            false,
            true,
            false,0, 0,
            cmpResult,		// cmp result					
            false, false, "", origIcon, null, 
            null);
            
        BlockListNode foreignNode = new BlockListNode(foreignName, idForeignBlk,
            false,false,
            true,false,
            false,
            true,
            false,0, 0,
            cmpResult,		// cmp result					
            false, singleBlock, pBlockPath, foreignIcon, null,
            null);
            
        BlockListNode runtimeNode = new BlockListNode(foreignName, idForeignBlk,
            false,false,
            true,false,
            false,
            true,
            false,0, 0,
            cmpResultRuntime,		// cmp result					
            false, singleBlock, pBlockPath, foreignIcon, null,
            null);

        
        switch (cmpResult)
        {
        case 5:
            foreignNode.set((short)2,true);
            runtimeNode.set((short)2,true);
            break;
        case 4:
            origNode.set((short)2,true);
            break;
        }
		canOpenDest = canOpenOrig & canOpenDest;
        canOpenRef = canOpenDest & canOpenOrig;

        origNode.set((short)8, isDataBlockNode(origNode));
        foreignNode.set((short)8, isDataBlockNode(foreignNode));
        origNode.set((short)1,(!isDataBlockNode(origNode)) && (origNode.getCompResult() != 5) && canOpenDest) ;
        foreignNode.set((short)1, (!isDataBlockNode(foreignNode)) && (origNode.getCompResult() != 4) && canOpenDest) ;
        runtimeNode.set((short)1, false) ;
        origNode.set((short)3, (!(canOpenDest && canOpenRef)));
        foreignNode.set((short)3, (!(canOpenDest && canOpenRef)));
            
        _origListModel.addElement(origNode);
        _foreignListModel.addElement(foreignNode);
        if (!isDataBlockNode(runtimeNode))
        	runtimeNode.set((short)2,true);
        else
            runtimeNode.set((short)8, true);
        _runtimeListModel.addElement(runtimeNode);
    }
    
    /** To get block date and time
     * 
     */
    private String getBlockDateTime(short blockId, boolean isForeign)
    {
        BlockPropertiesAdapter adapTo = null;
        if (! isForeign)
            adapTo = BlockAdapterCash.get().getBlockPropertiesAdapter(blockId);
        else
            adapTo = BlockAdapterCash.get().getForiegnBlockPropertiesAdapter(blockId);
        
        if (adapTo == null) return "";
                
        long dateTime = adapTo.getUlDateTime()*1000L;
        Date date = new Date(dateTime);
        DateFormat dateFormatter = 
          DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, ((PGMainFrame)PGMainFrame.instance()).getApplicationLocale());
        String dateString, timeString;
        if(dateFormatter instanceof SimpleDateFormat) {
           ((SimpleDateFormat)dateFormatter).
             applyPattern(PilzResourceManager.instance().getResourceString("DATEFORMAT_MEDIUM"));
           dateString = dateFormatter.format(date);
           ((SimpleDateFormat)dateFormatter).
             applyPattern(PilzResourceManager.instance().getResourceString("TIMEFORMAT_SIMPLE"));
           timeString = dateFormatter.format(date);
        } else {
           dateString = DateFormat.getDateInstance(DateFormat.SHORT).format(date);
           timeString = DateFormat.getTimeInstance(DateFormat.SHORT).format(date);
        }
        
        return dateString +"  "+ timeString;        
    }
    
    private boolean isDataBlockNode(BlockListNode curNode)
    {
        return ((curNode.getText().toUpperCase().startsWith("DB")) 
                && (!curNode.get((short)2)));
    }

    /** @return true if a project was successfully opened.
     */
    private boolean openForeignProject(IPssProject pProject)
    {
        boolean returnVal = false;
        
        if (lastCompareDirectory == null)
        {
            lastCompareDirectory = pProject.GetPath();
        }
        
        PilzNativeFileChooser fd = new PilzNativeFileChooser( JFileChooser.FILES_ONLY );
        fd.setExtension(getResString("FILEFILTER_EXT_PSSWINPRO"));
        fd.setExtension(getFSSTExt());
        
        String strDescr = ResUtils.getResString("FILEFILTER_DESC_PSSWINPRO")  +"\u0000*."  + getResString("FILEFILTER_EXT_PSSWINPRO") + "\u0000";

        // filter for the linked project type of the current operating mode
        if( AppOperationMode.FSmode.getState() )
            strDescr += ResUtils.getResString("FILEFILTER_DESC_LINKED_PROJECT_FS") + "\u0000*." + ResUtils.getResString("FILEFILTER_EXT_LINKED_PROJECT_FS");
        else
            strDescr += ResUtils.getResString("FILEFILTER_DESC_LINKED_PROJECT_ST") + "\u0000*." + ResUtils.getResString("FILEFILTER_EXT_LINKED_PROJECT_ST");
        
        strDescr += "\u0000\u0000";
        
        fd.setFilter(strDescr);
        	
        int iOption =fd.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle());
        	
        if (iOption == fd.APPROVE_OPTION)
        {
            String cValue = fd.getSelectedFile().getPath();
            Application.instance().getLogger(getClass().getName()).debug("CompareManager::openForeignProject => " +cValue);
            _foreignProjectPath = fd.getSelectedFile().getParent();
            
            if (getSelectedFileExtension(cValue).equalsIgnoreCase(getResString("FILEFILTER_EXT_PSSWINPRO")))
            {
	            try
                {
	                Application.instance().checkIfPossibleToOpenProject(cValue, true);
	            } 
	            catch (OpenProjectException e)
                {
	                Pilz_JOptionPane.showMessageDialog(_frame, " " +e.getMessage(),
	                        Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
	                return false;
	            }
            }
            
            WaitCursor.get().startTimer(PGMainFrame.instance());
            if (getSelectedFileExtension(cValue).equalsIgnoreCase(getResString("FILEFILTER_EXT_PSSWINPRO")))
            {
                lastCompareDirectory = cValue;
                
                // the source and the destination project are the same 
                // -> compare not possible
                if ( cValue.equalsIgnoreCase( pProject.GetPath() ) )
                {
                    WaitCursor.get().stopTimer();
                    Pilz_JOptionPane.showMessageDialog(_frame, " " +
                            getResString("CMP_OPEN_FOREIGN_PROJECT_SAME_PROJECT"), Application.instance().getDialogTitle(),
                            JOptionPane.ERROR_MESSAGE);
                    return false;
                }
                
                returnVal = ForeignBlockManager.instance().
                                openForeignProject((short)1, cValue);
            }
            else
            {
                returnVal = ForeignBlockManager.instance().
                openForeignProject((short)4, cValue);
            }
                     

            if (returnVal == false)
                Pilz_JOptionPane.showMessageDialog(_frame, " " +
                        getResString("CMP_OPEN_FOREIGN_PROJECT_ERROR_MESSAGE"),
                        Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
        }
        
        return returnVal;
    }
    
    private String getSelectedFileExtension(String path)
    {
        return path.substring(path.lastIndexOf('.') + 1, path.length());
    }    
    /** Shows an open file dialog where the user selects the second block.
     * @param pProject the first project
     * @return the path of the second block as a <code>String</code>
     */
    private String getForeignBlockFile(IPssProject pProject)
    {
        String  retVal = ""; 
        if (lastCompareDirectory == null)
        {
            lastCompareDirectory = pProject.GetPath();
        }

        PilzNativeFileChooser fd = new PilzNativeFileChooser( JFileChooser.FILES_ONLY );
        
        if (Application.instance().getAppOperationMode().FSmode.getState())
        {
            fd.setExtension(getResString("FILEFILTER_EXT_BLOCK_FS"));
            fd.setFilter(getResString("FILEFILTER_DESC_BLOCK_FS")  +"\u0000*."  + getResString("FILEFILTER_EXT_BLOCK_FS") + "\u0000");
            
        }
        else
        {
            fd.setExtension(getResString("FILEFILTER_EXT_BLOCK_ST"));
            fd.setFilter(getResString("FILEFILTER_DESC_BLOCK_ST")  +"\u0000*."  + getResString("FILEFILTER_EXT_BLOCK_ST") + "\u0000");
        }
        
        int iOption =fd.showDialog(((PGMainFrame) PGMainFrame.instance()).getWindowHandle());
        
        if(iOption == fd.APPROVE_OPTION)
        {
            retVal = fd.getSelectedFile().getPath();
            // remember last directory
            File file = fd.getSelectedFile().getParentFile();
            if (file != null)
            {
                lastCompareDirectory = file.getPath();
            }
        }
        
        return retVal;
        
    }
    
    /** Returns the resource string for a key without the default resource handling.
     */
    public static String getNonResStr(String key)
    {
        return PilzResourceManager.instance().getResourceString(key, false);
    }
    
    /** Returns the name of the operating mode.
     */
    private String getFSSTName()
    {
        boolean FS = AppOperationMode.FSmode.getState();
        String fsst="";
        
        if (FS)
            fsst = getResString("FILEFILTER_DESC_LINKED_PROJECT_FS");
        else
            fsst = getResString("FILEFILTER_DESC_LINKED_PROJECT_ST");

        return fsst;
    }

    /** Returns the extension of the operating mode.
     */
    private String getFSSTExt()
    {
        boolean FS = AppOperationMode.FSmode.getState();

        String fsst="";
        
        if (FS)
            fsst = getResString("FILEFILTER_EXT_LINKED_PROJECT_FS");
        else
            fsst = getResString("FILEFILTER_EXT_LINKED_PROJECT_ST");

        return fsst;
    }
    
    /** Sets the currently active project as the source for comparison.
     * @param pProject the project to use
     */
    public void setProject(IPssProject pProject)
    {
        _project = pProject;
    }

    /** Opens a new frame window with comparison results for the selected node and its counterpart.
     * @param index the index of the node in all three lists that is the source for the opened windows
     * @param dataBlock The node is a data block-
     * @param onLine The node is compared against the online runtime values.
     */
    private void compareNodes(int index, boolean dataBlock, boolean onLine)
    {
        BlockListNode origNode = (BlockListNode)_origListModel.getElementAt(index),
            refNode = (BlockListNode)_foreignListModel.getElementAt(index);

        if (dataBlock == true)
        {
            displayDataBlockComparisonWindows(origNode, refNode, onLine);
        }
        else
        {
            displayCodeBlockComparisonWindows(origNode, refNode);
        }        
    }
    
    /** Displays an error dialog if the selected node cannot be opened.
     */
    private void displayNodeClickError(int index)
    {
        BlockListNode selNode = (BlockListNode)_origListModel.getElementAt(index);
        
        if(selNode.getCompResult() == 0)
        {
            Pilz_JOptionPane.showMessageDialog(_frame, " " +
                getResString("CMP_ERROR_OPEN_BLOCK"),
                Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
        }
    }
	
    /** Collapses or expands the currently selected node. If the node represents a block the segment list is shown (expanded) or hidden again (collapsed).
     * @param index The position of the selected node in all three lists.
     */
    private void toggleExpandNodes(int index)
    {
        BlockListNode origNode = (BlockListNode)_origListModel.getElementAt(index),
            refNode = (BlockListNode)_foreignListModel.getElementAt(index);
            
        origNode.set((short)5, (!origNode.get((short)5)));
        refNode.set((short)5, (!refNode.get((short)5)));
            
        _blockListOrig.repaint(_blockListOrig.getCellBounds(index,index));
        _blockListForeign.repaint(_blockListForeign.getCellBounds(index,index));

        if (origNode.get((short)5) == true)
        {
          if (origNode.get((short)8) == false) 
            expandNodes(index);
        }
        else
        {
          if (origNode.get((short)8) == false)
            collapseNodes(index);
        }
    }

    /** Collapses the selected node, ie. removes its nodes in the segment list.
     * @param index the position of the selected node in all three lists
     */
    private void collapseNodes(int index)
    {
        int lastNode = Math.max(getSegCountBelowBlock(index,_origListModel),
                        getSegCountBelowBlock(index,_foreignListModel));

        if (lastNode > index)
        {
            _origListModel.removeRange(index+1, lastNode);
            _foreignListModel.removeRange(index+1, lastNode);
            _runtimeListModel.removeRange(index+1, lastNode);
        }
    }
    
    /** Creates a temporary circular linked list of the segment results of a block.
     * @param results A list of segment results
     * @return A list of linked results in the same order
     */
    private static List createLinkedList(List results)
    {
        List ret = new ArrayList(results.size());
        LinkedCompareResult last = null, first = null,
            curr = null;
        int i=0;
        for (i=0; i< results.size(); i++)
        {
            curr = new LinkedCompareResult((ISegmentCmpResult)
                      results.get(i), last, null);

            ret.add(curr);

            if (i==0) first = curr;
            if (i > 0) last.setNext(curr);
            last = curr;
        }
        if (last != null)
        {
            last.setNext(first);
            last.setLast(true);
        }
            
        if (first != null)
        {
            first.setPrevious(last);
            first.setFirst(true);
        }
            
        return ret;
    }
    
    /** Expands the selected node, ie. adds the segment compare nodes of the block below it.
     * @param index the position of the selected node in all three lists
     */
    private void expandNodes(int index)
    {
        int nodesCount = 0;
        BlockListNode origNode = (BlockListNode)_origListModel.getElementAt(index),
            refNode = (BlockListNode)_foreignListModel.getElementAt(index);

        if (origNode.getID() == -1 || refNode.getID() == -1)
        {
            return;
        }

        short origId = origNode.getID(),
            refId = refNode.getID();
        
        IBlockCmpResult bcr = null;

        if (refNode.get((short)7))
        {
            bcr = getCompareResultPath(origId, refNode.getPath());
        }
        else
        {
        	bcr = getCompareResultID(origId, refId);
        }

        List segBlocks = bcr.getSegments().getCompareResultList();

        _linkedResults = createLinkedList(segBlocks);
        
        for (int j=0; j<segBlocks.size(); j++)
        {
            LinkedCompareResult curr = (LinkedCompareResult)_linkedResults.get(j);
            
            nodesCount++;
            addSegment(origNode, refNode, curr, index+nodesCount, (j == segBlocks.size()-1),j);
        }
       	origNode.setFormParams(bcr.getFormParams());
        refNode.setFormParams(bcr.getFormParams());
        
        if (segBlocks.size() == 0)
        {
            origNode.set((short)1,false);
            refNode.set((short)1,false);
        }
        else
        {
            BlockListNode lastOrigSegNode = (BlockListNode)_origListModel.getElementAt(getSegCountBelowBlock(index,_origListModel)),
                lastForeignSegNode = (BlockListNode)_foreignListModel.getElementAt(getSegCountBelowBlock(index,_foreignListModel));
            lastOrigSegNode.set((short)6, true);
            lastForeignSegNode.set((short)6, true);
        }
    }
    
    /** Retrieves the compare result for one segment. Adds these results to the segment lists underneath the parent node.
     * @param origNode the source node (parent)
     * @param refNode the node that represent the counterpart of the source in the second list
     * @param curr the compare result (one for all three list)
     * @param i the position in all three lists where the segment nodes are inserted
     * @param last marks the last segment of the block
     * @param segIndex the index number that the segment node is in the segment compare node list
     */
    private void addSegment(BlockListNode origNode, BlockListNode refNode, LinkedCompareResult curr, int i, boolean last, int segIndex)
    {
        String origSegName = "", foreignSegName = "";

        String segNodeText = "SEG ";
       
        // the first segment is shown without a number, the others are numbered from 0
        if (segIndex > 0)
        {
            origSegName = segNodeText +(segIndex-1);
            foreignSegName = segNodeText +(segIndex-1);
        }
        else
        {
            origSegName = segNodeText + '-';
            foreignSegName = segNodeText + '-';
        }
        
        long sourceLine = 0, refLine = 0;
        
        long[] sourceLines = curr.getResult().getSourceLines();
        long [] refLines = curr.getResult().getReferenceLines();

        if (sourceLines != null && sourceLines.length > 0)
            sourceLine = sourceLines[0];
        
        if (refLines != null && refLines.length > 0)
            refLine = refLines[0];

        BlockListNode origSegNode = new BlockListNode(origSegName, origNode.getID(),
            false,false,
            false,false,
            last,				// is last segment line
            false,false,
            curr.getResult().getSegmentStartSource(),
            sourceLine,
            curr.getResult().getCompareResult(),false,
            false,"",_segmentIcon, origNode, curr);
                    
        BlockListNode foreignSegNode = new BlockListNode(foreignSegName,refNode.getID(),
            false,false,
            false,false,
            last,				// is last segment line
            false,false,
            curr.getResult().getSegmentStartReference(),
            refLine,
            curr.getResult().getCompareResult(),false,
            false,"",_segmentIcon, refNode, curr);
                    
        BlockListNode foreignSegNodeRuntime = new BlockListNode(foreignSegName,refNode.getID(),
                false,false,
                false,false,
                last,				// is last segment line
                false,false,
                curr.getResult().getSegmentStartReference(),
                refLine,
                curr.getResult().getCompareResult(),false,
                false,"",_segmentIcon, refNode, curr);

            
        if (origNode.get((short)2) == true ||
            origNode.get((short)3) == true ||
            curr.getResult().getCompareResult() == 4)
        {
            origSegNode.set((short)2,true);
        }
                    
        if (refNode.get((short)2) == true ||
            refNode.get((short)3) == true ||
            curr.getResult().getCompareResult() == 5)
        {
            foreignSegNode.set((short)2,true);
        }
        
        foreignSegNodeRuntime.set((short)2,true);
        
        _origListModel.add(i,origSegNode);
        _foreignListModel.add(i,foreignSegNode);
        _runtimeListModel.add(i,foreignSegNodeRuntime);
    }
    
    /** Returns the index of the last segment line below a block in a list.
     * @param index the position of the block node in the list
     * @param model the list to examine
     * @return the index of the last segment line of the block
     */
    private int getSegCountBelowBlock(int index, DefaultListModel model)
    {
        int count = index+1;
        while((count < model.size()) &&
                ((BlockListNode)model.getElementAt(count)).get((short)4) != true &&
                ((BlockListNode)model.getElementAt(count)).get(
                (short)2) != true)
            count ++;

        return count-1;
    }
    
    /** Opens two frames where the code block is displayed with highlighted compare marks. 
     * @param origNode The parent node for the source compare node
     * @param refNode The parent node for the reference node
     */
    private void displayCodeBlockComparisonWindows(BlockListNode origNode,
        BlockListNode refNode)
    {
        int origHiLine, refHiLine;
        Color color = null;
        if (origNode.getCompResult() == 3)
        {
            origHiLine = (int) origNode.getFirstDifLine();
            refHiLine = (int) refNode.getFirstDifLine();
        }
        else
        {
            // highlight the line before the segment start, but not below 0
            origHiLine = (int)Math.max(0, origNode.getSegmentStart() - 1);
            refHiLine = (int)Math.max(0, refNode.getSegmentStart() - 1);
        }
			
		String caption = PGFrameFactory.getSoleInstance().createCodeComparisonTitle(origNode.getText(),                                                        
                                                                        refNode.getText(),                                                        
                                                        origNode.getParent().getText(),                                                
                                                        refNode.getParent().getText(),
														getSrcProjectName(),
														getRefProjectName());
		
        HighlightParamFBComparison paramIDCompare = new HighlightParamFBComparison(
														null,
														null,
														origHiLine,
														refHiLine,
														color,
														origNode.getID(),
														caption,
														refNode.getParent().getPath(),
														refNode.getID(),
														(!refNode.getParent().get((short)7)),
														origNode.getParent().getFormParams(),
                                                        origNode.getResult(),
                                                        this);

        PGFrameFactory.getSoleInstance().highlight(paramIDCompare);
    }
    
    /** Opens two frames where the data block is displayed with highlighted compare marks.
     * @param origNode The parent node for the source compare node
     * @param refNode The parent node for the reference node
     * @param onLine The node is compared against the online runtime values
     */
    private void displayDataBlockComparisonWindows(BlockListNode origNode, BlockListNode refNode, boolean onLine)
    {
        String caption;
        String refProject = "";

        if (onLine) 
            refProject = getResString("COMPARE_TITLE_TOOLTIP_ONLINE_RUNTIME");
        else 
            refProject = getRefProjectName();
        
        caption = PGFrameFactory.getSoleInstance().createCodeComparisonTitle(origNode.getText(),                                                        
                                                                        refNode.getText(),
                                                                        origNode.getText(),                                                
                                                                        refNode.getText(),
                                                    					getSrcProjectName(), 
                                                    					refProject);
        
        HighlightParamDBComparison paramIDCompare = 
                                new HighlightParamDBComparison(
        												origNode.getID(),	                                          	
                                                        refNode.getPath(),
                                                        refNode.getID(),
                                                        (!refNode.get((short)7)),
                                                        caption, this, onLine);
        
		PGFrameFactory.getSoleInstance().highlight(paramIDCompare);
    }
    
     /** Returns the string with given key from internationalisation resources.
      * @param key The key
      * @return a <code>String</code> that matches the key in the resource file used. 
      */
    private String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /** Returns the extension of the currently active operating mode.
     * @return The extension.
     */
    private String getBlockExtensionForOpMode()
    {
        String result = "" ;
        if (AppOperationMode.FSmode.getState())
        {
            result = getResString("FILEFILTER_EXT_BLOCK_FS");
        }
        else
        {
            result = getResString("FILEFILTER_EXT_BLOCK_ST");
        }
        
        return result;
    }

    /* compares block headers details. Returns true if all details match, else
     * false.
     */

    private boolean isHeaderEqual(BlockPropertiesAdapter origHdr, BlockPropertiesAdapter refHdr)
    {
        boolean state = true;
        
        state = state & (origHdr.getUsCRC() ==  refHdr.getUsCRC());
        state = state & (origHdr.getUlDateTime() ==  refHdr.getUlDateTime());
        state = state & (origHdr.getBlockCategory() ==  refHdr.getBlockCategory());
        state = state & (origHdr.getBlockName().equals( refHdr.getBlockName()));
        state = state & (origHdr.getEAttribute() ==  refHdr.getEAttribute());
        state = state & (origHdr.getShortSymbol().equals( refHdr.getShortSymbol() ));

        return  state;
    }   

    /* compares two data blocks given by their block IDs.
     */
    
    private ICompareResult compareDataBlocks(short origBlkId, short destBlkId)
    {
		return compareDataBlocks(origBlkId, "", destBlkId, false);		
    }

    /* compares the data block with the given origBlkId with the data block
     * stored in the given file.
     */
	
	private ICompareResult compareDataBlocks(short origBlkId, String destBlkPath)
	{
		return compareDataBlocks(origBlkId, destBlkPath, (short)0, true);
	}

    
	/* compares two data blocks. The result is 1 if contents and headers are
     * equal, 2 if only the headers differ and 3 if the contents differ.
     * It is 0 if the source block is missing or a block is corrupt.
     */
	
	private ICompareResult compareDataBlocks(short origBlkId, String destBlkPath, 
		short destBlkId, boolean fromFile)
	{
		ICompareResult result;
		String origBlkName = "";
		String destBlkName = "";
		int origBlkDataSum = 0, origBlkKeyTypeSum = 0;
		int destBlkDataSum = 0, destBlkKeyTypeSum = 0;
		boolean hdrSame = true;
		boolean dbCorrupted = false;
		boolean difference = false;
    
		// get the header details of the original and destination data blocks
		BlockPropertiesAdapter origHdr, destHdr = null;
		IDataBlock origBlk = null, destBlk = null;
		origBlk = (IDataBlock)_project.GetBlock(origBlkId);
		if (origBlk != null)
		{
			
			origBlkDataSum = origBlk.GetDataWordsCRC();
			origBlkKeyTypeSum = origBlk.GetTypeListCRC();
			dbCorrupted |= isDataBlockCorrupt(origBlk );
		}

		origHdr = BlockAdapterCash.get().getBlockPropertiesAdapter(origBlkId);
		if (origHdr != null)
		{
			origBlkName = origHdr.getBlockName();
			hdrSame &= origHdr.isBlockPropsExisting();
		}
		if (origBlk != null)
			_project.CloseBlock(origBlk);

		if(fromFile)
		{
			destBlk = (IDataBlock)ForeignBlockManager.instance().getForeignBlock(destBlkPath);		
			if (destBlk != null)
				destBlkId = destBlk.GetBlockID();
			
			int startPos = Math.max(0, destBlkPath.lastIndexOf(File.separatorChar));
			int stopPos = Math.max(0, destBlkPath.lastIndexOf('.'));
			destBlkName = destBlkPath.substring((startPos + 1), stopPos);
			destHdr = new BlockPropertiesAdapter((short)-1, 
				BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);		
		}
		else
		{
			destBlk = (IDataBlock)ForeignBlockManager.instance().getForeignBlock(destBlkId);		
			destHdr = new BlockPropertiesAdapter(destBlkId,
				BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
			destBlkName = destHdr.getBlockName();
		}
		if (destBlk != null)
		{		   
			destBlkDataSum = destBlk.GetDataWordsCRC();
			destBlkKeyTypeSum = destBlk.GetTypeListCRC();
			dbCorrupted = dbCorrupted || isDataBlockCorrupt(destBlk);
		}
		if (origHdr != null && destHdr != null)
			difference = !isHeaderEqual(origHdr, destHdr);
       
		if (origBlk == null)
		{
			result = new CompareResult(origBlkId, 
							destBlkId, 
							origBlkName,
							destBlkName,
							(short)0);
		} 
		else if (dbCorrupted)
		{
			result = new CompareResult(origBlkId, 
							destBlkId, 
							origBlkName,
							destBlkName,
                            (short)0);
		}
		else
		{
			if ((origBlkDataSum == destBlkDataSum) && (origBlkKeyTypeSum == destBlkKeyTypeSum))
			{
				if (!difference)
				{
					result = new CompareResult(origBlkId, 
							destBlkId, 
							origBlkName,
							destBlkName,
				            (short)1);
				}
				else
				{
					result = new CompareResult(origBlkId, 
							destBlkId, 
							origBlkName,
							destBlkName,
				            (short)2);
				}
			}
			else
			{
				result = new CompareResult(origBlkId, 
							destBlkId, 
							origBlkName,
							destBlkName,
                            (short)3);
			}
		}

		return result;
	}
    
    /** A data block is corrupt if its buffer cannot be loaded.
     * @param db The data block
     * @return true if block is corrupted, false else
     */
    private boolean isDataBlockCorrupt(IDataBlock db)
    {
        long errCode = 0;
        
        try
        {
            errCode = db.GetDataBlockManager().getDataBlockBuffer().load();
            if (errCode != 0)
                return true;
            else 
                return false;
        }
        catch (Exception e)
        {
            return true;
        }
        
    }
    
	public static void selectNextDifference()
	{
		JInternalFrame[] children = PGMainFrame.getDesktop().getAllFrames();
		
		for (int i=0; i<children.length; i++)
		{
			if (children[i] instanceof ICompareFrame)
				((ICompareFrame)children[i]).highlightNextResult();
		}	
	}
		
	public static void selectPreviousDifference()
	{  
		
		JInternalFrame[] children = PGMainFrame.getDesktop().getAllFrames();
		      
		for (int i=0; i<children.length; i++)
		{
			if (children[i] instanceof ICompareFrame)
				((ICompareFrame)children[i]).highlightPreviousResult();
		}
		
	}

	public static int getNextDiffKeyCode()
	{
		String intelCompareFFSelectNext = "CMD_ACCELERATOR_INTELCOMPARE_SELECT_NEXT";
		int keyCode = KeyEvent.VK_F8;
		try
		{
			
			String resStr = ResUtils.getResString(intelCompareFFSelectNext);
			keyCode = KeyEvent.class.getField(resStr).getInt(null);			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return keyCode;
			
		
	}
	
	public static int getPrevDiffKeyCode()
	{
		String intelCompareFFSelectPrev = "CMD_ACCELERATOR_INTELCOMPARE_SELECT_PREVIOUS";
		int keyCode = KeyEvent.VK_F7;
		try
		{
			
			String resStr = ResUtils.getResString(intelCompareFFSelectPrev);
			keyCode = KeyEvent.class.getField(resStr).getInt(null);			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return keyCode;
			
		
	}
	

	public Vector createPrintAdapters()
	{
        if (_compareType == COMPARING_BLOCKS)
            return createBlkCompareAdapters(false);
        else if(_compareType == COMPARING_BLOCK)
			return createBlkCompareAdapters(true);
        else
            return createProjCompareAdapters();
	}
	
    // print adapters for compared blocks
	private Vector createBlkCompareAdapters(boolean isSingleBlk)
	{
		Vector adpts = new Vector();
		
		if (!isSingleBlk)
		{
			_blkCompareResults = getSortedPrintCompareresults(_blkCompareResults);
            _projectCompareResults = _blkCompareResults; // also returned by getCompareResultList()
			adpts.add(new CompareAdapter(this) );
		}
		for (int i = 0; i <_blkCompareResults.size(); i++)
		{
			PGPrintAdapter adp = createAdapterWithResult((ICompareResult)_blkCompareResults.get(i), isSingleBlk);
			if (adp != null)
				adpts.add(adp);
		}
		
		return adpts;
	}
	
    // print adapters for a compared project
	private Vector createProjCompareAdapters()
	{
        Vector adpts = new Vector();
        
        _projectCompareResults = getSortedPrintCompareresults(_projectCompareResults);
        
        adpts.add(new CompareAdapter(this) );
        
        for (int i = 0; i <_projectCompareResults.size(); i++)
        {
            PGPrintAdapter adp = createAdapterWithResult((ICompareResult)_projectCompareResults.get(i), false);
            if (adp != null)
                adpts.add(adp);
        }
        
        return adpts;
    }
	
    // creates the print adapter for one compare result
	private PGPrintAdapter createAdapterWithResult(ICompareResult compRes, boolean isSingleBlkCmp)
	{
		if ((compRes.getCompareResult() == 5) ||
			(compRes.getCompareResult() == 4) ||
			(compRes.getCompareResult() == 0) ||
			(compRes.getCompareResult() == 1))
			return null;

        BlockPropertiesAdapter blkPro = BlockAdapterCash.get().getBlockPropertiesAdapter(compRes.getSourceBlockID());
        
		if (!blkPro.isOpenableDuringCompare()) return null;
			
		if (compRes.getSourceBlockName().startsWith("DB") && 
			compRes.getDestinationBlockName().startsWith("DB"))			
		{
			BlockPropertiesAdapter destBlkProAdp = getRefBlockProperties(compRes.getDestinationBlockID(), isSingleBlkCmp);	
          	if (!destBlkProAdp.isOpenableDuringCompare()) return null;                    
			return createDataBlockAdapter(compRes, isSingleBlkCmp, blkPro, destBlkProAdp);
		}
		else
		{
			BlockPropertiesAdapter destBlkProAdp = new BlockPropertiesAdapter(compRes.getDestinationBlockID(), 
            BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
          	if (!destBlkProAdp.isOpenableDuringCompare()) return null;
			return createCodeBlockAdapter(compRes, isSingleBlkCmp, blkPro, destBlkProAdp);			
		}	
	}
    
    // creates the properties of the reference block
	private BlockPropertiesAdapter getRefBlockProperties(short destBlkID, boolean isSingleBlkCmp)
	{
		BlockPropertiesAdapter BlkProAdp = null;
		if (!isSingleBlkCmp)
		{
			BlkProAdp = new BlockPropertiesAdapter(destBlkID, 
				BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
		}
		else
		{
			BlkProAdp = new BlockPropertiesAdapter((short)-1, 
				BlockPropertiesAdapter.FOREIGN_PROJECT_BLOCK);
		}
		
		return BlkProAdp;
	}
    
    // creates the compare print adapter for a data block
	private DataBlkCompareAdapter createDataBlockAdapter(ICompareResult compRes, boolean isSingleBlkCmp,
		BlockPropertiesAdapter blkPro1, BlockPropertiesAdapter blkPro2 )
	{
		DataBlkCompareAdapter dataAdp = null;
		if (isSingleBlkCmp)
		{
			dataAdp = new DataBlkCompareAdapter(
				compRes, 
				_pathForSingleBlkCompare, 
				blkPro1,
				blkPro2);
		}
		else
		{
			dataAdp = new DataBlkCompareAdapter(
				compRes, 
				blkPro1, 
				blkPro2);
		}
		
		return dataAdp;	
	}

    // creates the compare print adapter for a code block
	private CodeBlkCompareAdapter createCodeBlockAdapter(ICompareResult compRes, boolean isSingleBlkCmp,
		BlockPropertiesAdapter blkPro1, BlockPropertiesAdapter blkPro2)
	{
		CodeBlkCompareAdapter codeAdp = null;
		if (isSingleBlkCmp)
		{
			codeAdp = new CodeBlkCompareAdapter(
				compRes, 
				_pathForSingleBlkCompare, 
				blkPro1,
				blkPro2);
		}
		else
		{
			codeAdp = new CodeBlkCompareAdapter(
				compRes, 
				blkPro1, 
				blkPro2);
		}
		
		return codeAdp;
	}
    
    // the print follows the same alphabetical order as the lists
	public Vector getPrintAdapters()
	{
		if ((adapters == null) || (adapters.size() == 0))
		{
			adapters = createPrintAdapters();  // created once and reused
		}
		return adapters;
	}
	
    // sorts the compare results by block name for printing
	private List getSortedPrintCompareresults(List compRes)
	{
		List prntLst = new ArrayList();
		for (int i = 0; i < compRes.size(); i++)
		{
			ICompareResult it = (ICompareResult)compRes.get(i);
			prntLst.add(new ComparePrintNode(getBlockName(it), it));		
		}
		Collections.sort(prntLst);
		List retList = new ArrayList();
		for (int i = 0; i < prntLst.size(); i++)
		{
			retList.add(((ComparePrintNode)prntLst.get(i)).getCompareResult());
		}
		
		return retList;
	}
    
    // returns the block name used for sorting
	private String getBlockName(ICompareResult it)
	{
		String retName = null;
		if (it.getCompareResult() == 4)
		{
			retName = it.getDestinationBlockName();
		}
		else
		{
			retName = it.getSourceBlockName();
		}
		return retName;
	}

	public List getCompareResultList()
	{
        return _projectCompareResults;
	}
    
    public String getforeignProjectPath()
    {
        return _foreignProjectPath;
    }
	
	
    /** Handles key presses in the lists.
     */
    private class CompKeyAdapter extends KeyAdapter
    {
      public void keyPressed(KeyEvent e) 
	  {    int selIndex = 0;
			
		  if (e.getKeyCode()== KeyEvent.VK_F1)
		  {
			  PilzHelp hlp = new PilzHelp(ResUtils.getHelpLocation());
			  hlp.showHelpTopic(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
			  e.consume();
			  return;
		  }
		  selIndex = _blockListOrig.getSelectedIndex();
          BlockListNode selNode = (BlockListNode)_blockListOrig.getModel().getElementAt(selIndex);
          BlockListNode refNode = (BlockListNode)_blockListForeign.getModel().getElementAt(selIndex);
          boolean isSeg = selNode.get((short)4)
	  				       || refNode.get((short)4);
		  boolean headerState = selNode.get((short)2) && 
		  		refNode.get((short)2);
		  boolean dummyState = selNode.get((short)3) && 
		  		refNode.get((short)3) ;
          boolean DataBlockState = selNode.get((short)8) && 
          		refNode.get((short)8) ;
          if ( (! headerState) && (!dummyState))
          {
            if ((isSeg) && (! DataBlockState)) 
            { 
              if ((e.getKeyCode()== KeyEvent.VK_RIGHT) && 
					! selNode.get((short)5) ||
					(e.getKeyCode()== KeyEvent.VK_LEFT) && 
					selNode.get((short)5) ||
					(e.getKeyCode()== KeyEvent.VK_ENTER))
              {
                toggleExpandNodes(selIndex);
              }
            } 
            else if ((! headerState) && 
            		(! dummyState) &&
            		(e.getKeyCode()== KeyEvent.VK_ENTER))
            {
				compareNodes(selIndex, DataBlockState, false);
            }
          }
          if (e.getKeyCode() ==  getNextDiffKeyCode())        	
				selectNextDifference();
			else if (e.getKeyCode() ==  getPrevDiffKeyCode())
				selectPreviousDifference();
          
      }
       
    }

    /** It handles the mouse event (click or double-click).
     */
    private class CompSelectionMouseAdapter extends MouseAdapter
    {
        /** Handles a mouse press on a list.
         */
        public void mousePressed(MouseEvent e) 
        {
            // here we need to determine if user really clicks on
            // graphic

            JList _list = (JList)e.getSource();
            int index = _list.locationToIndex(e.getPoint());
           
            Rectangle bd = _list.getCellBounds(index, index);
           
            if (bd== null)
            {
               return;
            }

            if (bd.contains(e.getPoint()))
            {
                BlockListNode curNode = 
                    (BlockListNode)_list.getModel().getElementAt(index);
                if (curNode.get((short)9) == true)
                    return;
                
				if (e.getClickCount()==1)
                {	// a single click expands or collapses a block
					if ( curNode.get((short)4)&&  
						(! curNode.get((short)2))&&
						(! curNode.get((short)3))&&
						(! curNode.get((short)8)))
                    {
						toggleExpandNodes(index);	
                    }
				}
                else
                {	// double click
					if ( curNode.get((short)4)&&  
						(! curNode.get((short)2))&&
						(! curNode.get((short)3))&&
						(! curNode.get((short)8)))
                    {
                        toggleExpandNodes(index);
                    }
                    else if ((! curNode.get((short)2))&&
                        (! curNode.get((short)3)))
                    {
                        BlockListNode selNode = (BlockListNode)_list.getModel().getElementAt(0);
                                         
                       if (selNode.getText().equalsIgnoreCase(getResString("COMPARE_TITLE_TOOLTIP_ONLINE_RUNTIME")))
                        {
                            compareNodes(index, curNode.get((short)8), true);
                        }
                        else
						{
								compareNodes(index, curNode.get((short)8), false);
						}
                    }                
                    else if ((! curNode.get((short)2))&&
                        (curNode.get((short)3)))
                    {                       
                        displayNodeClickError(index);
                        
                    }
                }
            }
        }
    }
   
	
    private class FSSTFileFilter implements FilenameFilter
    {
        private String _ext;

        public FSSTFileFilter()
        {
            _ext = getBlockExtensionForOpMode();
        }

        public boolean accept(File dir, String name)
        {
            return getFileExtension(name).equalsIgnoreCase(_ext);
        }

        private String getFileExtension(String filename)
        {
            String extension = "";
            if (filename != null && filename.length() > 0)
            {
                int lastDotIndex = filename.lastIndexOf('.');
                if (lastDotIndex > 0 && lastDotIndex < filename.length()-1)
                {
                    extension = filename.substring(lastDotIndex+1).
                    toLowerCase();
                }
            }
            return extension;
        }
    }
	
    /** listens to any focus changes in the left container
     */
    private class CompFocusListener extends FocusAdapter 
    {
       /** marks the compare window as the focused window
        */
       public void focusGained(FocusEvent e) 
       {
           // org. list
           WindowFocusManager.get().setFocusedWindow(4);
       }
    }
	
	/** This is a special ListSelectionModel that does not allow the zero row of a list to be selected.
	*/
	class NoTopNodeSelectionModel extends DefaultListSelectionModel
	{
		/** Informs which cell should be highlighted.
		 *	@param index0 The first selected item.     
		 *  @param index1 The second selected item.
		 */
		public void setSelectionInterval(int index0, int index1) 
		{
			if (index0 > 0)
				super.setSelectionInterval(index0, index1);
		}
	
	}
        
}
