package com.dravera.ie.iec.gui.editor;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.browserwindow.PGVarTableNode;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.compare.CompareDialog;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockComparisonFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockComparisonFrame;
import com.dravera.ie.iec.gui.editor.datablock.PGDataBlockFrame;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.online.variables.VariableFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.blockdirectory.PGBlockTableFrameView;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.beans.PropertyVetoException;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;

/**
 * Factory Class which provides functionality to get new PGFrame objects.
 */

public class PGFrameFactory {

	/**
	 * The width of Compare Manager frame.
	 */
	private static final int COMPARE_FRAME_WIDTH = 400;
    /**
     * The sole instance of <code>PGFrameFactory</code>
     */
    private static PGFrameFactory _soleInstance = null;

    /**
     * Get the sole instance of the factory
     * @return
     */
    public static PGFrameFactory getSoleInstance() {
        // Lazily created on first call with no synchronization, so the single instance is only
        // guaranteed when all callers run on one thread.
        if (_soleInstance == null)
            _soleInstance = new PGFrameFactory();
        return _soleInstance;
    }

    /**
     * Get a new frame for the given block name and block id. The block id identifies
     * the block on the target device.
     * @param name name of the block.
     * @param blockID
     * @return
     * @throws com.dravera.ie.iec.gui.editor.ExceptionFrameOpen
     */
    public PGFrame getNewFrame(String name, short blockID, boolean off_line_only) throws ExceptionFrameOpen {
        PGFrame frame = null;
        // The title is upper-cased before the prefix test, so the block-type resource string must
        // be upper case for a data block to be recognised.
        String strTitle = name.toUpperCase();

        // Any name starting with the data block type prefix gets a data block frame; every other
        // name is treated as a code block.
        if (strTitle.startsWith(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB"))) {
            frame = new PGDataBlockFrame(strTitle, true, true, true, true, blockID);
        } else {
            frame = new CodeBlockFrame(strTitle, true, true, true, true, blockID, off_line_only);
        }
        
        // create the editor for the frame
        try {
            // A frame that reports itself not openable yields null instead of an exception, so
            // callers must check the result.
            frame.createEditor();
        } catch (ExceptionFrameNotOpenable e) {
        	return null;
		}
        
        // show the short symbol in the status bar when not online
        Application.instance().getAppOperationMode();
        // The short symbol is shown only offline; the getAppOperationMode call above discards its
        // result and the online flag is read from the static state.
        if (!AppOperationMode.online.getState()) {
            frame.setStatusBarText(0, Application.instance().getProject().GetBlockProperties(blockID).get_wcShortSymbol());
        }
        
        return frame;
    }

    /**
     * Builds a hidden frame with its editor created through createEditor(true); it is never added
     * to the desktop here.
     */
    public PGFrame getForeignFrame(String name, short blockID) {
        PGFrame frame = null;
        String strTitle = name.toUpperCase();

        if (strTitle.startsWith(PilzResourceManager.instance().getResourceString("BLK_TYPE_DB"))) {
            frame = new PGDataBlockFrame(strTitle, true, true, true, true, blockID);
        } else {
            frame = new CodeBlockFrame(strTitle, true, true, true, true, blockID, false);
        }
        
        try
        {
        	// Failure to open is rethrown unchecked, unlike getNewFrame which returns null when
        	// the frame is not openable.
        	frame.createEditor(true);
        } catch (ExceptionFrameOpen e)
        {
        	throw new WarningRuntimeException(e);
        }
        
        // show the short symbol in the status bar when not online
        Application.instance().getAppOperationMode();
        if (!AppOperationMode.online.getState()) {
            frame.setStatusBarText(0, Application.instance().getProject().GetBlockProperties(blockID).get_wcShortSymbol());
        }
        
        // The frame stays invisible, so the caller decides whether and where it is shown.
        frame.setVisible(false);
        
        return frame;
    }
    
    /**
     * Open a PGFrame in a re-wire project for the given block name and block id.
     * The block id identifies the block in the target device.
     * @param name name of the block
     * @param id block id
     * @return
     */
    public PGFrame openFrame(String name, short id, boolean off_line_only) {
        PGFrame frame = null;
        try {
          // A block whose properties say it is not openable only produces a warning dialog and a
          // null result.
          if ((new BlockPropertiesAdapter(id)).isOpenable()) {
              frame = this.getNewFrame(name, id, off_line_only);
          } else {
              Pilz_JOptionPane.showMessageDialog(((PGMainFrame)PGMainFrame.instance()), " " + getResString("ERROR_ENC_BLK"), Application.instance().getDialogTitle(), JOptionPane.WARNING_MESSAGE);
          }
        } catch (ExceptionFrameOpen e) {
            Pilz_JOptionPane.showMessageDialog(
                    ((PGMainFrame)PGMainFrame.instance())// Parent Frame
                    , " " + PilzResourceManager.instance().getResourceString("FRAME_DOES_NOT_EXIST")// Message
                    , Application.instance().getDialogTitle() //Title
                    , JOptionPane.WARNING_MESSAGE
                    );
        	// Both the failure dialog and this return give the caller null; no frame is added to
        	// the desktop in that case.
        	return null;
        }

        // Only a non-null frame is handed to the desktop, which covers a null from getNewFrame
        // when the editor could not be created.
        if (frame != null)
            PGMainFrame.getDesktop().setupFrame(frame);
        else
            return null;

        return frame;
    }

    /**
     * Open Symbol table Frame
     */
    public PGFrame openSymbolTable() {
    	PGFrame _sbTableFrame = null;
		try {
			// The symbol table frame comes from getInstance, so repeated calls may reuse one
			// frame; showEditor then only switches to it if already open.
			_sbTableFrame = PGSymbolTableFrameView.getInstance(true, true, true, true);
			this.showEditor(_sbTableFrame);
			
			// Make the table frame read only while rewire is running
			if (!PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState())
				_sbTableFrame.setReadOnly(true);
		} catch (Exception e) {
			// Any failure, including unchecked ones, is wrapped as a severe error.
			throw new SevereRuntimeException(e);
		}
        
        return _sbTableFrame;      
    }

    /**
     * Open the Online VT
     */
    public PGFrame openOnlineVT() {
    	VariableFrame vFrame = null;
		try {
			// The online variable table is created with an empty file path.
			vFrame = new VariableFrame(ResUtils.getResString("PSS_VT"), "");
			this.showEditor(vFrame);
		} catch (Exception e) {
			throw new SevereRuntimeException(e);
		}
		return vFrame;
      
    }
    
    /**
     * Open Variable Table Frame
     */
    public PGFrame openVariableTable(PGVarTableNode node) {
    	PGFrame frame = null;
        // The validity check has an empty body, so the table is opened whether or not the node is
        // valid.
        if (VariableFrame.isVTValid(node)) {
        }	
		try {
			frame = new VariableFrame(node.getName(), node.getFilePath());
			this.showEditor(frame);
			VariableFrame vFrame = (VariableFrame) frame;
			PGMainFrame pgMainFrame = (PGMainFrame) PGMainFrame.instance();
			// If this table file is the one being forced, forcing is restarted on the new frame
			// and it is registered as the current forcing frame.
			if(pgMainFrame.checkIfForcingFrame(vFrame.getVTPath()))
			{
				vFrame.startForcing();
				pgMainFrame.setCurrentForcingVtFrame(vFrame);
			}
			// Make the table frame read only while rewire is running
			if (!PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState())
				frame.setReadOnly(true);;
		} catch (Exception e) {
			throw new SevereRuntimeException(e);
		}
        
        return frame;
       
    }
    
    /**
     * Open Diagnostic table
     * @return PGFrame, the diagnostic table frame.
     */
    public PGFrame openDianosticTable() {
    	DiagnosticFrame diagFrame = null;
		try {
			// Like the symbol table, the diagnostic frame comes from getInstance and is shown via
			// showEditor.
			diagFrame = DiagnosticFrame.getInstance(getResString("PG_DIAGTABLE_WINDOW_TITLE"), true, true, true, true);
			this.showEditor(diagFrame);
			// Make the table frame read only while rewire is running
			if (!PilzStateManager.getSoleInstance().getState("REWIRE_NOT_RUNNING").getState())
				diagFrame.setReadOnly(true);
		} catch (Exception e) {
			throw new SevereRuntimeException(e);
		}
        return diagFrame;       
    }
    
    /**
     * Returns a pointer to Diagnostic Table frame.
     * @return the Diagnostic Table frame
     */
    public PGFrame getDiagnosticTable() {
    	// Unlike openDianosticTable, this creates the editor and shows the frame without adding it
    	// to the desktop.
    	DiagnosticFrame tmpFrame = DiagnosticFrame.getInstance(getResString("PG_DIAGTABLE_WINDOW_TITLE"), true, true, true, true);
        try {
        	tmpFrame.createEditor();
		} catch (ExceptionFrameOpen e) {
			throw new WarningRuntimeException(e);
		} catch (ExceptionFrameNotOpenable e) {
			// do nothing
			return null;
		}
		tmpFrame.show();
		return tmpFrame;
    }
    
    /**
     * Returns a pointer to PGSymbolTableFrame. Creates the object 
     * if it is not already created.
     * @return the PGSymbolTableFrame
     */
    public PGFrame getSymbolTable() {
    	// Same pattern as getDiagnosticTable: editor is created and shown but not added to the
    	// desktop; null means not openable.
    	PGFrame tmpFrame = PGSymbolTableFrameView.getInstance(true, true, true, true);
        try {
			tmpFrame.createEditor();
		} catch (ExceptionFrameOpen e) {
			throw new WarningRuntimeException(e);
		} catch (ExceptionFrameNotOpenable e) {
			return null;
		}
		tmpFrame.show();
		return tmpFrame;
    }

    /**
     * Open the PGBlockTable.
     *
     */
    public PGFrame openBlockTable() {
        // Default opens and shows the block table immediately.
        return openBlockTable(false);
    }

    /**
     * Open the PGBlockTable.
     * @param skipShow Do not call show(), let MainFrame do this
     */
    public PGFrame openBlockTable(boolean skipShow) {

    	PGFrame bTableFrame = null;
		try {
			// A new block table frame is built on every call; with skipShow the caller must add
			// and show it.
			bTableFrame = new PGBlockTableFrameView(true, true, true, true);
	        if (!skipShow) {
	            this.showEditor(bTableFrame);
	        }
		} catch (Exception e) {
			throw new SevereRuntimeException(e);
		}
        return bTableFrame;    
    }
    
    /**
     * Open the Compare Manager at desktop
     * @param compareFrame {@link PGBaseFrame}
     */
    public void openCompareManagerFrame(PGBaseFrame compareFrame) {
        // The frame is registered with the desktop first, then sized and placed using the fixed
        // compare width of 400.
        PGMainFrame.getDesktop ().setupFrame(compareFrame);
        PGMainFrame.getDesktop ().positionCompareManagerFrame(compareFrame, COMPARE_FRAME_WIDTH);
    }

    /**
     * Creates a comparison frame and fills it with contents of provided block ID
     * @param sourceBlkName The name of the source block
     * @param id The ID of the source block
     * @param isDataBlock true for a data block, false for a code block
     * @param isImport true if the reference block is given by its ID
     * @param selectedBlock ID of the reference block
     * @param selectedBlockPath path of the reference block
     * @param isShadow passed on when looking up the reference block by ID
     * @return compareFrame 
     */
    private PGFrame openComparisonFrame(String sourceBlkName, short id,  boolean isDataBlock, boolean isImport, short selectedBlock, String selectedBlockPath, boolean isShadow) {

    	IBlock extraBlock = null;
        // An import reference is looked up by block ID; otherwise a non-empty path is used; with
        // neither, the reference block stays null.
        if(isImport){
            extraBlock = ForeignBlockManager.instance().getForeignBlock(selectedBlock, isShadow);
        } else if(selectedBlockPath != null && selectedBlockPath.length() > 0){
            extraBlock = ForeignBlockManager.instance().getForeignBlock(selectedBlockPath);
        }
        
    	PGFrame compareFrame = null;
    	
            if( !isDataBlock ) {
                compareFrame = new CodeBlockComparisonFrame(sourceBlkName, true, true, true, true, id, extraBlock);
            } else {
                compareFrame = new PGDataBlockComparisonFrame(sourceBlkName, true, true, true, true, id, extraBlock);
            }
        try {
            // A not-openable frame returns null before any desktop layout changes are made.
            compareFrame.createEditor();
		} catch (ExceptionFrameOpen e) {
			throw new WarningRuntimeException(e);
		} catch (ExceptionFrameNotOpenable e) {
			return null;
		}
		// The currently active frame is repositioned as the compare manager so the new comparison
		// frame can sit beside it.
		IWindow activeFrame = PGMainFrame.getDesktop().getCurrentWindow();
        if( activeFrame instanceof PGBaseFrame ){
        	PGMainFrame.getDesktop().positionCompareManagerFrame((PGBaseFrame)activeFrame, COMPARE_FRAME_WIDTH);
        }
        // The comparison frame must be set up on the desktop before it can be positioned there.
        PGMainFrame.getDesktop().setupFrame(compareFrame);
        PGMainFrame.getDesktop().positionCompareFrame(compareFrame, COMPARE_FRAME_WIDTH);
        
        return compareFrame;
    }
    
    /**
     * Close the comparison frames in the desktop.
     */
    public void closeAllComparisonFrames() {
    	PGMainFrame.getDesktop().closeCompareFrames();
    }
    
    /**
     * Open the given frame in the desktop, if the frame is already opened
     * then bring the frame in the focus.
     * @param myEditor
     */
    private void showEditor(PGFrame myEditor) {
    	 
        // Already-open detection is by title, so two frames with the same title count as one.
        String editorTitle = myEditor.getTitle();
        int isOpened = -1;
        if(myEditor instanceof VariableFrame )
        	isOpened = PGMainFrame.getDesktop().isVariableTableOpened(editorTitle);
        else
        	isOpened = PGMainFrame.getDesktop().isBlockOpened(editorTitle);
        // An index of -1 means not open; any other value is the tab index to select.
        if (isOpened != -1) { //Frame is Opened
            // Switch to opened frame		
            (((PGMainFrame) PGMainFrame.instance()).getTabbedPane()).setSelectedIndex(isOpened);
        } else {
            try {
                // create the editor for the frame
                myEditor.createEditor();
                // add frame to desktop
                PGMainFrame.getDesktop().add(myEditor);
                PGMainFrame.getDesktop().positionFrame(myEditor);
            } catch (ExceptionFrameOpen e) {
            		throw new WarningRuntimeException(e);
            } catch (ExceptionFrameNotOpenable e) {
                // On a not-openable editor the frame is removed again and nothing is shown or
                // maximized.
                PGMainFrame.getDesktop().remove(myEditor);
                return;
            }
        }

        try {
            // Only when this is the sole frame on the desktop is it maximized.
            if ((PGMainFrame.getDesktop().getAllFrames()).length == 1) {
                //Maximize the frame if it is the only one
                myEditor.setMaximum(true);
            }
        } catch (PropertyVetoException e) {
        	throw new SevereRuntimeException(e);
        }

        myEditor.show();
    }

     /**
     * Get the Frame Title for a given block name. This is to ensure that all
     * DB frame titles are the same.
     *
     * @param nDataBlockNo No to make the title for.
     */
    public String createDataBlockTitle(short nDataBlockNo) {
        // Data block titles are built exactly like code block titles.
        return createCodeBlockTitle(nDataBlockNo);
    }

    /**
     * Get the Frame Title for a given block name. This is to ensure that all
     * CodeBlockFrame titles are the same.
     *
     * @param nCodeBlockNo No to make the title for.
     */
    public String createCodeBlockTitle(short nCodeBlockNo) {
        String sCodeBlockName = null;
        // Block number -255 yields a null title instead of looking up block properties.
        if (nCodeBlockNo != -255) {
            // This instance is created and discarded.
            new IBlockProperties();
            sCodeBlockName = Application.instance().getProject().GetBlockProperties(nCodeBlockNo).get_strBlockName().toUpperCase();
        }
        return sCodeBlockName;
    }

    /**
     * Get the Frame Title for a code block comparison frame.
     */
    public String createCodeComparisonTitle(String project, String book, String lesson, String greyed, String index, String index2) {
        return CodeBlockComparisonFrame.getTitle(project, book, lesson, greyed, index, index2);
    }

    /**
     * Open a frame and highlight a specific region within the frame appropriate
     * to the given highlight parameter.
     * 
     * @param p the highlight parameter
     */
    public void highlight(IHighlightParam p) {
        // Type 6 never reuses an open frame; types 1 and 2 look up by block name, others by frame
        // name.
        int highLightType = p.getHighlightType();
        PGFrame pgFrame = null;
        int linkedFrameNumber = -1;

        //check if the frame is already opened or not
        if(highLightType == 6)
        {
          //For this type don't search for an opened frame.
          linkedFrameNumber = -1;
        }
        else if(highLightType == 1 || highLightType == 2)
        {
          linkedFrameNumber = PGMainFrame.getDesktop().isBlockOpened(p.getFrameName());
        }
        else
        {
          linkedFrameNumber = PGMainFrame.getDesktop().isFrameOpened(p.getFrameName());
        }

        // With a compare dialog open, an already-open target selects a comparison frame instead of
        // switching tabs.
        if (linkedFrameNumber != -1) {
            // Activate the already opened frame.
            if (!PGMainFrame.getDesktop().isFrameTypeOpen(CompareDialog.class)) {
                (((PGMainFrame) PGMainFrame.instance()).getTabbedPane()).setSelectedIndex(linkedFrameNumber);
                if (((PGMainFrame) PGMainFrame.instance()).getTabbedPane().getSelectedComponent() instanceof PGFrame) {
                    pgFrame = (PGFrame) ((PGMainFrame) PGMainFrame.instance()).getTabbedPane().getSelectedComponent();
                }
            } else { // compare frame is available
                if (!(PGMainFrame.getDesktop().getSelectedFrame() instanceof PGFrame)) {
                    //select any comparison frame
                    JInternalFrame[] openedFrames = PGMainFrame.getDesktop().getAllFrames();
                    // The first comparison frame found is chosen; if selecting it is vetoed it is
                    // still used but not selected.
                    for (int i = 0; i < openedFrames.length; i++) {
                        if (openedFrames[i] instanceof CodeBlockComparisonFrame || openedFrames[i] instanceof PGDataBlockComparisonFrame) {
                            try {
                                pgFrame = (PGFrame) openedFrames[i];
                                openedFrames[i].setSelected(true);
                                break;
                            } catch (PropertyVetoException e) {
								e.printStackTrace();
								break;
                            }
                        }
                    }
                } else {
                    pgFrame = (PGFrame) PGMainFrame.getDesktop().getSelectedFrame();
                }
            }
        } else {

            /**
             * Open a new frame
             */
            switch(highLightType){
	            // Types 3 and 5 close all existing comparison frames before opening a new one, so
	            // only one comparison is shown at a time.
	            case 3:
	                assert( p instanceof HighlightParamFBComparison);
	                if( p instanceof HighlightParamFBComparison) {
	
	                    closeAllComparisonFrames();
	                    HighlightParamFBComparison param = (HighlightParamFBComparison)p;
	                    // A null from openComparisonFrame ends this case before the setters are
	                    // called.
	                    pgFrame = this.openComparisonFrame(param.getFrameName(), param.getBlockID(), false, param.isUsingRefBlockID(), param.getRefBlockID(), param.getRefBlockPath(), false);
	                    if (pgFrame == null)
	                        break;
	                    ((CodeBlockComparisonFrame)pgFrame).setCompareResult(param.getResult());
	                    ((CodeBlockComparisonFrame)pgFrame).setManager(param.getManager());
	                }
	                break;
	            case 5:
	                assert(p instanceof HighlightParamDBComparison);
	                if(p instanceof HighlightParamDBComparison){
	
	                    closeAllComparisonFrames();
	                    HighlightParamDBComparison param = (HighlightParamDBComparison)p;
	                    // The NVRAM flag of the parameter is passed as the shadow flag for the
	                    // reference lookup.
	                    pgFrame = this.openComparisonFrame(param.getFrameName(), param.getBlockID(), true, param.isUsingRefBlockID(), param.getRefBlockID(), param.getRefBlockPath(), param.isUsingNvramData());
	                    if (pgFrame == null)
	                        break;
	                    ((PGDataBlockComparisonFrame)pgFrame).setManager(param.getManager());
	                }
	                break;
	
	            case 6:
	                pgFrame = this.openSymbolTable();
	                break;
                
	            default:
	                // Frames opened here are always off-line only.
	                pgFrame = this.openFrame(p.getFrameName(), p.getBlockID(), true);
	                break;
            }
        }

        if (pgFrame != null) {
            // Code block frames are highlighted by selecting the instruction at the given line,
            // clearing any previous selection first.
            if (pgFrame instanceof CodeBlockFrame) {
                /* if it is code block frame, then select the instruction */
                CodeBlockManager manager = ((CodeBlockFrame) pgFrame).getCodeManager();
                IPosition coordinates = manager.getCodeBlock().GetCoordinatesFromInstruction(p.getLine());
                manager.getSelectionManager().clearSelection();
                manager.select(coordinates);
            } else {
                pgFrame.highlight(p);
            }
        }
    }

    /**
     * Get the resource specified by
     * @param s
     * @return a String containing the resource without further formatting
     */
    public String getResString(String s) {
        return PilzResourceManager.instance().getResourceString(s);
    }

}
