/*
 * Prints and previews editor content on top of the base print manager, handing out numbered pages
 * and caching project properties used on those pages. printBigObjects and previewBigObjects reset
 * the cancel flag, set up a fresh page container and a progress dialog, then run
 * BackgroundBuilderPG, which asks every print adapter to append its pages and then either prints
 * them or leaves them for the preview dialog. The selection of the current code-block frame is
 * saved before a run and reapplied afterwards. dispose clears the cached properties, runs the
 * registered close commands and resets the page counters and the IS_PRINTING state. Worker
 * commands run queued on the shared WorkerThread and coordinate through the inherited
 * _semaphorTextPrinting monitor and the CLEANING_PRINTING state.
 */
package com.dravera.ie.common.printing;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.swing.gui.swingworker.SwingWorker;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationstate.ApplicationStateRegister;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.editor.ICloseCommand;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBComposite;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeElement;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.editor.printing.PageSettings;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.facade.IProject;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.printing.IPilzPrintAdapter;
import com.dravera.ie.swing.printing.PilzBackgroundPrintProgressDialog;
import com.dravera.ie.swing.printing.PilzPages;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.printing.PilzPrintPreviewDialog;
import com.dravera.ie.swing.printing.PilzPrintablePage;
import com.dravera.ie.swing.printing.PrintCancel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Single shared instance, created on the first getInstance call and kept in the inherited
 * _uniqueManager field; the cached project properties below live as long as that instance until
 * dispose clears them.
 */
public class PGPrintManager extends PilzPrintManager {
	/**
	 * Running page number: both page factories increment it before creating a page, and
	 * preparePrint, dispose and disposePageNumber set it back to 0.
	 */
	protected int _pgPageNumbers;

	/**
	 * Read once from the application defaults when the class is loaded, so a later change of the
	 * default print font does not reach this constant.
	 */
	public static final Font DEFAULT_FONT = PGApplicationDefaults
			.getSoleInstance().getDefaultPrintFont();
	/**
	 * Object name handed to every PGPrintablePage created by the page factories; it changes only
	 * through setObjName.
	 */
	private String _currObjName;
	/**
	 * Filled lazily by getProjName and set back to null by dispose, so the next run reads the name
	 * from the project again.
	 */
	private String _prjName;
	/**
	 * Filled by setForiegnProjectname or lazily by getForiegnPrjName; dispose leaves it as it is,
	 * so a value stays until it is set again.
	 */
	private String _foriegnPrj;
	/**
	 * Footer flag held only here, written by setFooter and read by hasFooter.
	 */
	private boolean _footerInfo;
	/**
	 * Builder of the most recent print or preview run; each run or page-setup change replaces it
	 * with a new instance.
	 */
	protected BackgroundBuilderPG _backgroundBuilderPG;
	/**
	 * Close commands collected by addCloseCommand; the vector is created on first use and emptied
	 * by dispose after every command has run.
	 */
	private java.util.Vector _commands;
	
	private IPGModelToViewMessageMap _resource;

	
	// Members to store project properties
	private Dimension _dim = null;
	/**
	 * A null value means the header decision has not been computed yet in the current run;
	 * shouldPrintHeader fills it and dispose resets it.
	 */
	private Boolean _shouldPrintHeader = null;
	/**
	 * Hex text of the project CRC, built lazily by getCRC and reset to null by dispose.
	 */
	private String _projectCRC = null;
	/**
	 * Boxed so that null can mark "not read yet"; getPrjDate fills it and dispose resets it.
	 */
	private Long _projectDate = null;
	/**
	 * Project path cached by getPath until dispose clears it.
	 */
	private String _path = null;
	// Member to save selection in print
	private IPositionList _selBeforePreview = null;
	/**
	 * Selection rectangle of an LD composite, saved only when the first selected position is of
	 * the LD type; reapplySelectionAfterPrint clears it.
	 */
	private IRectangle _selectionRectBeforeOp = null;
	/**
	 * Bounds of the LD element that had focus before printing, or null when none had focus; used
	 * together with the saved rectangle.
	 */
	private Rectangle _focusedElementBeforeOp = null;
	/**
	 * Page settings last used by getCurrentContentSize; while no project is open, the settings of
	 * the last open project are reused, or new PageSettings(null) when there were none.
	 */
	private PageSettings _contentSizePageSettings;
	/**
	 * constructor used only in getInstance() (Singleton) to create PilzPrintManager
	 */	
	protected PGPrintManager() {
		// Only getInstance calls this constructor, which only fetches the message map from its
		// singleton holder.
		_resource  = IPGModelToViewMessageMap.SingleTon.get();
	}
	
	// Accessors for project properties
	public String getCRC(){
		// Reads the project's short CRC once per run and turns it into hex text through the
		// application defaults; later calls return the cached string until dispose.
		if ( _projectCRC == null) {
			short get_usCRC = Application.instance().getProject().GetFsStPrjProperties().get_usCRC();
			_projectCRC = PGApplicationDefaults
				.getSoleInstance().getHexRepresentation(get_usCRC);
		}
		return _projectCRC;
	}
	
	public long getPrjDate(){
		// The project time value is read at most once per run; later calls unbox the cached Long.
		if ( _projectDate == null ) {
			_projectDate = new Long( Application.instance().getProject().GetFsStPrjProperties()
					.get_ulDateTime() );
		}
		return _projectDate.longValue();
	}

	/*
	 * Cumbersom method that determines if a project heading should be printed.
	 */
	public boolean shouldPrintHeader(){
		// Prints a header only when a project is linked, FS mode is on, online mode is off and the
		// main frame is not printing just the current view. The result is frozen for the run, so a
		// state change during printing is not seen until dispose resets the cache.
		if( _shouldPrintHeader == null ) {
			boolean printHeaderValue = PGMainFrame
					.isProjectLinked()
					&& AppOperationMode.FSmode.getState()
					&& !AppOperationMode.online.getState()
					&& !((PGMainFrame)PGMainFrame.instance()).isPrintCurrentView();
			_shouldPrintHeader = new Boolean( printHeaderValue );
		}
		return _shouldPrintHeader.booleanValue();
	}
	
	public String getPath(){
		// The project path is fetched once per run and cached until dispose.
		if( _path == null ){
			_path = Application.instance().getProject().GetPath();
		}
		return _path;
	}
	
	
	/**
	 * Get the Singleton instance of PGPrintManager
	 * @return The PGPrintManager instance
	*/
	public static synchronized PilzPrintManager getInstance() {
		// Being synchronized, two threads calling at the same time for the first time still
		// produce a single instance.
		if (_uniqueManager == null) {
			/**
			 instantiate a PGPrintManager
			 (first call only, Singleton pattern)
			*/
			_uniqueManager = new PGPrintManager();
		}
		return _uniqueManager;
	}

	/**
	 * Returns null once printing has been cancelled, so callers get no further pages; otherwise
	 * the counter is raised first, making the first page after preparePrint page 1. The page
	 * format is the same one getAStdPage uses.
	 */
	public PilzPrintablePage getLandscapePage() {
		PGPrintablePage aPage = null;
		if (PrintCancel.getInstance().isCancelled() == true) {

			aPage = null;
		} else {
			_pgPageNumbers++;
			PageFormat aPF = getPageFormat();
			aPage = new PGPrintablePage(aPF, _pgPageNumbers, _currObjName);
		}
		return aPage;
	}

	@Override
	public PilzPrintablePage getAStdPage() {
		// Same logic as getLandscapePage: null after a cancel, otherwise the next page number and
		// the current object name on a page of the current format.
		PGPrintablePage aPage = null;
		if (PrintCancel.getInstance().isCancelled() == true) {

			aPage = null;
		} else {
			_pgPageNumbers++;
			PageFormat aPF = getPageFormat();
			aPage = new PGPrintablePage(aPF, _pgPageNumbers, _currObjName);
		}
		return aPage;
	}
	
    /**
     * Returns the imageable area of the adjusted page format, with both values cut to whole units;
     * for example 451.3 by 697.9 gives 451 by 697.
     */
    public Dimension getCurrentContentSize() {
		Dimension dim = null;
		PageFormat format = null;
		
		IProject currentProject = Application.instance().getOpenedProject();
		// The open project's page settings take priority and also replace the stored fallback
		// settings for later calls made with no project open.
		if(currentProject != null) {
		    _contentSizePageSettings = currentProject.getPageSettings();
		    format = _contentSizePageSettings.getAdjustedPageFormat();
		} else {
		    if(_contentSizePageSettings == null) {
		        _contentSizePageSettings = new PageSettings(null);
		    }
		    format = _contentSizePageSettings.getAdjustedPageFormat();
        }
		
		int width = (int) format.getImageableWidth();
		int height = (int) format.getImageableHeight();
		dim = new Dimension(width, height);
		// The size is kept in _dim as well, which dispose clears.
		_dim = dim;
		return dim;
	}
	/**
	* startPrinting
	* 	Check if there is data to print, if not show message box and do not create page and return. 
	* 	Else call the super class to call the print dialog.
	*/
	@Override
	public void startPrinting() {
		// With a page count of 0 only an information message is shown and the base print dialog is
		// never opened.
		if (getNoPagesInDoc() == 0) {
			Pilz_JOptionPane.showMessageDialog(
				(PGMainFrame)PGMainFrame.instance(),
				PilzResourceManager.instance().getResourceString(
					"CMD_PRINT__There_is_no_Data_to_Print_2"),
					Application.instance().getDialogTitle(),
					JOptionPane.INFORMATION_MESSAGE);
		} else {
			super.startPrinting();
		}	
	}

	/*
	* Init the printing, reset page number to 0 and call super.preparePrint,
	* then close the foreign project if the compare frame is not open.
	*/
	@Override
	public int preparePrint(Vector pages) {
		// The counter is reset before the base preparation runs, so numbering restarts at 1 for
		// the next page requested.
		_pgPageNumbers = 0;		
		int result = super.preparePrint(pages);			
		// Unless the compare frame is open, the foreign project is closed here, and the value it
		// returns is written both to the ILogger singleton and to the application logger.
		if(PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState() != true){
			//when compare frame is not open then close the foreign project			
			long a=Application.instance().getProject().CloseForeignProject();
			ILogger.Singleton.getInstance().logp(1, "CloseForieghnProject", "PreparePrint", "Value of close foriegn project when cancelled on Prepare Print" +a);
			Application.instance().getLogger(PGPrintManager.class.getName()).debug("Value of close foriegn project when cancelled on Prepare Print" +a);
		}
		
		return result;
	}

	/**
	* Methods to control and report page numbers
	* @return int The current page 
	*/
	public int getPageNo() {
		return this._pgPageNumbers;
	}

	public void setpageNo(int pNo) {
		this._pgPageNumbers = pNo;
	}

	public String getObjName() {
		return this._currObjName;
	}

	public void setObjName(String cOname) {
		this._currObjName = cOname;
	}

	public boolean hasFooter() {
		return _footerInfo;
	}

	public void setFooter(boolean value) {
		_footerInfo = value;
	}

	/**
	 * Reads the project name once per run; when the project reports no name, the "no project
	 * loaded" resource text is cached and printed instead.
	 */
	public String getProjName() {
		if (_prjName == null) {			
			// call file system get project. 
			_prjName=Application.instance().getProject().GetFsStPrjProperties().get_pName();
			if(_prjName==null){
				_prjName = PilzResourceManager.instance().getResourceString(
						"PRINT_MNGR_No_Project_Loaded_1");
			}			
		}
		return _prjName;
	}
	
	public void setForiegnProjectname(String foriegnProjectname) {
		_foriegnPrj = foriegnProjectname;
		
	}


	/**
	 * Same scheme as getProjName but for the foreign project; the fallback text also applies when
	 * the foreign project reports no name.
	 */
	public String getForiegnPrjName() {
		if (_foriegnPrj == null) {			
			// call file system get project. 
			_foriegnPrj = Application.instance().getProject().GetForeignFsStPrjProperties().get_pName();
			if(_foriegnPrj==null){
				_foriegnPrj = PilzResourceManager.instance().getResourceString(
						"PRINT_MNGR_No_Project_Loaded_1");
			}			
		}
		return _foriegnPrj;
	}
	/**
	 * Fits str into pageWidth assuming every character is charWidth wide; a string that is too
	 * wide is cut to pageWidth / charWidth minus 3 characters, followed by "...". Example:
	 * charWidth 6, pageWidth 60 and 15 characters need 90, so maxChar is 10 - 3 = 7 and the result
	 * is 7 characters plus "...". When maxChar is 0 or less, an empty string is returned.
	 */
	public String getVisibleString(double charWidth, String str, int pageWidth) {

		String printStr = str;
		if (pageWidth >= (charWidth * str.length())) {
			printStr = str;

		} else {

			int maxChar = (int) (pageWidth / charWidth - "...".length());
			if (maxChar > 0) {
				printStr = str.substring(0, maxChar) + "...";
			}else{
				printStr="";
			}
		}
		return printStr;
	}

	/**
	 * Adds a command whose printing object is closed on dispose
 	 * @param cmd The close command
	*/
	public void addCloseCommand(ICloseCommand cmd) {
		// Duplicates are not filtered, so a command added twice has closePrintingObject called
		// twice on dispose.
		if (_commands == null) {
			_commands = new Vector();
		}
		_commands.add(cmd);
	}

    /**
     * Dispose the PilzPrintManager.
    */
	@Override
	public void dispose() {
		// The base class is disposed first; then the cached project properties are cleared so the
		// next run reads them from the project again.
		super.dispose();
		_dim = null;
		_path = null;
		_shouldPrintHeader = null;
		_projectDate = null;
		_projectCRC = null;
		_prjName = null;		
		
		// Each registered command closes its printing object, null entries are skipped, and the
		// list is emptied so no command runs twice.
		if (_commands != null) {
			for (java.util.Enumeration e = _commands.elements(); e
					.hasMoreElements();) {
				ICloseCommand cmd = (ICloseCommand) e.nextElement();
				if (cmd != null) {
					cmd.closePrintingObject();
				}
			}
			_commands.clear();
		}
		this._pgPageNumbers = 0;
		// This static counter is shared by all PGPrintablePage instances, so it is reset here
		// along with the instance counter.
		PGPrintablePage.GRID_STATIC_REF_PAGE_NUMBER = 0;
		// Clearing IS_PRINTING undoes the state set by BackgroundBuilderPG when it starts
		// building.
		PilzStateManager.getSoleInstance().getState("IS_PRINTING").setState(false);
	}
	
	/**
	* Builds the pages in the background and prints them.
	*/    
	@Override
	public void printBigObjects(Vector objectsToPrint, String name) {
		// The cancel flag is cleared first so a cancel from an earlier run does not stop this one
		// at once.
		PrintCancel.getInstance().setIsCancelled(false);
		//Save components selection before printing		
		setSelectionBeforePrint();
		_pagesInDocument = new PilzPages();
		_printObjects = objectsToPrint;
		_printName = name;
		_backgroundProgress = new PilzBackgroundPrintProgressDialog (PilzResourceManager.instance().getResourceString("PRINTING_PROGRESS_TITLE"));
		// The builder is queued on the WorkerThread with previewing false, so pages are built and
		// printed away from the caller while the progress dialog is shown.
		_backgroundBuilderPG = new BackgroundBuilderPG(false);        
		WorkerThread.getSoleInstance().addCommand(_backgroundBuilderPG);
		_backgroundProgress.setVisible(true);
	}
	
	// this function saves the component selection before printing
	public void setSelectionBeforePrint(){
        //Save components selection before printing
        CodeBlockFrame cbf = CodeBlockUtils.getCurrentCodeBlockFrame();
        if(cbf != null) {
            // Only the first selected position is examined; for the LD type (3) the composite's
            // selection rectangle and focused element bounds are saved as well, because
            // reapplyLDSelection restores from them rather than from the position list.
            _selBeforePreview = cbf.getCodeManager().getSelectionManager().getSelection().getList();
            // LD position
            if(_selBeforePreview.getPositionAt(0).getCompType() == 3) {                         
                IEditorComponent comp = cbf.getCodeManager().getIEditorComponent(_selBeforePreview.getPositionAt(0).getCompositeIndex());                    
                if(comp instanceof LDComposite){
                    LDComposite composite= (LDComposite) comp;
                    _selectionRectBeforeOp = ((CompositeSelectionManager)composite.getSelMan()).getSelectionRect();
                    CompositeElement focusedElement =((CompositeSelectionManager)composite.getSelMan()).getCurrentElement();
                    if(focusedElement!=null)
                        _focusedElementBeforeOp=(focusedElement).getBounds();  
                }                    
            }
        }
    }
    
    // this function re-applies the component selection made before printing
    public void reapplySelectionAfterPrint(){
        CodeBlockFrame cbf = CodeBlockUtils.getCurrentCodeBlockFrame();
        // Restores by the type of the first saved position: the IL and FB cases focus their
        // component and select again from the saved list, the LD case uses the saved rectangle.
        // Other types restore nothing, and when no selection was saved nothing is restored.
        if(cbf != null && _selBeforePreview!=null) {
            switch(_selBeforePreview.getPositionAt(0).getCompType()) {
                case(1): // IL statement
                    short ilPosition=_selBeforePreview.getPositionAt(0).getCompositeIndex();
                    ILTextArea txtArea =(ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(ilPosition);
                    // The text area receives focus before the position is selected, the same order
                    // the FB case uses.
                    txtArea.requestFocusInWindow();
                    cbf.getCodeManager().getSelectionManager().selectPosition(_selBeforePreview.getPositionAt(0));                        
                    break;
                    
                case(3): // LD position
                	reapplyLDSelection();                        
                    break;
                    
                case(4): // FB position
                    short fbPosition=_selBeforePreview.getPositionAt(0).getCompositeIndex();
                    FBComposite composite=(FBComposite) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(fbPosition);
                    FBSelectionManager selMan=(FBSelectionManager) composite.getSelMan();
                    composite.requestFocusInWindow();
                    selMan.selectAfterUndoRedo(_selBeforePreview.getFBLPositionAt(0));
                    break;
                    
                } // end of switch
            }
		// All three saved values are cleared whether or not anything was restored, so a second
		// call does nothing until setSelectionBeforePrint runs again.
		_selBeforePreview = null;
		_selectionRectBeforeOp = null;
		_focusedElementBeforeOp = null;
	}
    
    private void reapplyLDSelection() {
        CodeBlockFrame cbf = CodeBlockUtils.getCurrentCodeBlockFrame();
        if(cbf != null) {
            // The component at the saved composite index is used only if it is still an
            // LDComposite; otherwise the LD selection is not restored.
            IEditorComponent ieditCom = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(_selBeforePreview.getPositionAt(0).getCompositeIndex());                    
            if(ieditCom instanceof LDComposite){
                LDComposite composite= (LDComposite) ieditCom;
                CompositeSelectionManager selMan = (CompositeSelectionManager)composite.getSelMan();
                selMan.selectAfterUndoRedo(_selectionRectBeforeOp,_focusedElementBeforeOp,false);
            }            }
    }
    
    
    @Override
    public void previewBigObjects(Vector objectsToPrint, String printName) {
        // Unlike printBigObjects, the builder's execute runs directly on the calling thread, so
        // the page vector is already filled before the progress dialog is made visible; the
        // builder posts a request to close that dialog with invokeLater.
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - Entering previewBigObjects()");
        PrintCancel.getInstance().setIsCancelled(false);
        _previewDialog = null;       
        _previewDialog = new PilzPrintPreviewDialog(true,true);
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: Created preview dialog");
        _pagesInDocument = new PilzPages();
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: Created pages");
        _printObjects = objectsToPrint;
        _printName = printName;
        ((javax.swing.JFrame)PilzMainFrame.instance()).setCursor( new Cursor(Cursor.WAIT_CURSOR));
        _backgroundProgress = new PilzBackgroundPrintProgressDialog(PilzResourceManager.instance().getResourceString("PREVIEWING_PROGRESS_TITLE"));
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: Created PilzBackgroundPrintProgressDialog");
        _backgroundBuilderPG = new BackgroundBuilderPG(true);
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: Created BackgroundBuilderPG");
        _backgroundBuilderPG.execute();
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: BackgroundBuilderPG finished");
        _backgroundProgress.setVisible(true);
        
        // Marks that the preview dialog is in use; it is set back to false right after the dialog
        // is disposed.
        _semaphorPreviewing = true;
        
        ((javax.swing.JFrame)PilzMainFrame.instance()).setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
        // On a cancel the pages are not given to the preview dialog, and neither the dialog nor
        // the no-data message is shown.
        if(PrintCancel.getInstance().isCancelled() != true) {
            Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: setting preview dialog pages");
            getPrintPreviewDialog().setPages(_pagesInDocument);
        }
        if(PrintCancel.getInstance().isCancelled() != true) {
            if(_pagesInDocument.size() > 0) {
                Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects:" + _pagesInDocument.size() + " pages in preview");
                _previewDialog.setEnablePrintButtons(true);
                // Sets CLEANING_PRINTING before the preview dialog becomes visible.
                disableActions();
                _previewDialog.setVisible(true);
            }
            else {
                String msg = (ResUtils.getResString("NO_PREVIEW_DATA"));
                Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(),msg ,Application.instance().getDialogTitle(), JOptionPane.INFORMATION_MESSAGE);   
            }
        }
        
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewBigObjects: preview finished, starting disposal of objects");
        // The preview dialog is disposed on every path, including cancel and the no-data case.
        _previewDialog.dispose();
        _previewDialog = null;
        _semaphorPreviewing = false;
        // Cleanup is queued only when not cancelled, because a cancel during building has already
        // run dispose inside the builder.
        if(PrintCancel.getInstance().isCancelled() != true) {
            DisposeWorkerThreadPG dwt = new DisposeWorkerThreadPG();
            WorkerThread.getSoleInstance().addCommand(dwt);
        }
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - Leaving previewBigObjects()");
    }

	@Override
	public void previewTheObjects(Vector objectsToPrint, String printName) {
	
	    Application.instance().getLogger(getClass().getName()).info("PGPrintManager - Entering previewTheObjects()");
	    
        // The selection is saved before previewing and, after the block is revalidated, reapplied,
        // so the editor shows the selection it had before the preview.
        setSelectionBeforePrint();
                
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewTheObjects():Calling previewBigObjects()");
        previewBigObjects(objectsToPrint, printName);
        if(CodeBlockUtils.getCurrentCodeBlockFrame() != null) {
            Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewTheObjects():Calling revalidateBlockAfterPrinting()");
            CodeBlockUtils.getCurrentCodeBlockFrame().revalidateBlockAfterPrinting();
        }
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - previewTheObjects():Calling reapplySelectionAfterPrint()");
        reapplySelectionAfterPrint();
        Application.instance().getLogger(getClass().getName()).info("PGPrintManager - Leaving previewTheObjects()");
	}
	
	
	@Override
	public void showPageDialogInPreview() {
		// The worker shows the page dialog and hides the wait dialog once the page dialog returns.
		new ShowPageDialogInPreviewWorkerThread().start();
		_waitDialog.setVisible(true);
	}
	
	
	public void disableActionsPG(){
		disableActions();
	}
	
	public void enableActionsPG(){
		enableActions();
	}
	

	
	@Override
	public void printTheObjects(Vector objectsToPrint, String printName) {
		// Printing always takes the background path of printBigObjects.
		printBigObjects(objectsToPrint, printName);
	
	}
	
	//overriding to set the PG printing state
    @Override
    public void disableActions(){
        // Here only the CLEANING_PRINTING state is set, and enableActions only clears it;
        // disableActionsPG and enableActionsPG call these same methods.
        PilzStateManager.getSoleInstance().getState("CLEANING_PRINTING").setState(true);
    }
    
    //overriding to set the PG printing state
    @Override
    public void enableActions() {
        PilzStateManager.getSoleInstance().getState("CLEANING_PRINTING").setState(false);        
    }
    
    //overriding to print all previewed pages from the worker thread
    @Override
    public void printWhilePreviewing(boolean showProgress) {
        // showProgress is ignored here: the queued worker always prints all pages with progress,
        // and the wait dialog stays up until the print dialog is answered.
        PrintDuringPreviewWorkerPG pdpw = new PrintDuringPreviewWorkerPG();
        WorkerThread.getSoleInstance().addCommand(pdpw);
        _waitDialog.setVisible(true);
    }
       
    @Override
    public void printWhilePreviewing(int begin, int end, boolean showProgress) {
        // The range is clamped to the pages that exist: with 5 pages, end 9 becomes 5 and begin -1
        // becomes 0; begin 2 and end 2 print the single page at index 2.
        if (end > _pagesInDocument.size()) {
            end = _pagesInDocument.size();
        }
        if (begin < 0) {
            begin = 0;
        }
        // An empty range is widened to one page so that a begin equal to end still prints the page
        // at that index; it is not widened when begin is already at the page count.
        if(begin ==end && end < _pagesInDocument.size()){
            end = end + 1;
        }
        //iterator for selection of previewed pages to print
        PilzPrintablePage pg = null;        
        // A new Book is built on each call from indices begin to end - 1, skipping null pages, and
        // every page uses the current page format rather than one of its own.
        _printBook = new Book();
        
        for(int i = begin; i < end; i++) {
            pg = (PilzPrintablePage)_pagesInDocument.get(i);
            if (pg != null) {
                _printBook.append(pg, this.getPageFormat());
            }
        }
        
        try {
            _printJob = PrinterJob.getPrinterJob();
            _printJob.setPageable(_printBook);
            _printJob.setJobName(_printName);
            _waitDialog.requestFocusInWindow();
            // If the print dialog is accepted, the job is printed synchronously between
            // disableActions and enableActions, and _semaphorTextPrinting is notified so that a
            // DisposeWorkerThreadPG waiting for the print to finish can go on.
            if (_printJob.printDialog()) {

                _waitDialog.setVisible(false);
                _semaphorPrinting = true;
                disableActions();
                if (showProgress) {
                    SwingUtilities.invokeLater(new OpenProgressDialog());
                }
                _printJob.print();                
                enableActions();
                _semaphorPrinting = false;
                if (showProgress) {
                    SwingUtilities.invokeLater(new CloseProgressDialog());
                }
                _printingWhilePreview = false;
                synchronized (_semaphorTextPrinting) {
                    _semaphorTextPrinting.notify();
                }

            } else {
                _waitDialog.setVisible(false);
                this.getPrintPreviewDialog().requestFocusOnCurrentPage();

            }
        } catch (Exception e) {
        	 System.out.println("printdev - PGPrintManager.java - printWhilePreviewing: Cancelled exception"); 
            enableActions();
            
            _semaphorPrinting = false;
            if (showProgress) {
                SwingUtilities.invokeLater(new CloseProgressDialog());
            }
            _printingWhilePreview = false;
            synchronized (_semaphorTextPrinting) {
                _semaphorTextPrinting.notify();
            }
        } finally {
        	// Runs on every path, so the preview dialog always gets focus back on its current
        	// page.
        	this.getPrintPreviewDialog().requestFocusOnCurrentPage();
        }

    }
    
  
	/*
	 * interruption of printing
	 */
	@Override
	public void interruptPrinting() {
		// Interrupts the shared worker thread, then disposes, enables actions again and shows the
		// printing error message.
		WorkerThread.getSoleInstance().interrupt();
		_semaphorPrinting = false;
		dispose();
		enableActions();
		String msg = (PilzResourceManager.instance().getResourceString("PRINTING_ERROR"));
		Pilz_JOptionPane.showMessageDialog((JFrame) PilzMainFrame.instance() , msg, Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);				
	}
	
	public boolean getApplicationState(String stateName){
		return (ApplicationStateRegister.getSoleInstance().getApplicationStateSubject(stateName).getState());
	} 
	
	public PilzPrintablePage getAStdPage(PilzVirtualPage vp) {		
		// For a virtual page in grid column 1 or higher, the shared static counter is lowered by
		// one and set as that page's grid page number; after a reset to 0, the first such page
		// gets -1 and the next -2. Pages in column 0 keep their normal number, and a cancelled run
		// returns null.
		PGPrintablePage innerPage = (PGPrintablePage) getAStdPage();
		if (innerPage == null )
			return null;
		if (vp.getPageGridCol() > 0) {
			PGPrintablePage.GRID_STATIC_REF_PAGE_NUMBER--;
			innerPage.setGridPageNumber(PGPrintablePage.GRID_STATIC_REF_PAGE_NUMBER);
		}
		return innerPage;
	}
	
	public void disposePageNumber(){
		// Resets both page counters without the rest of dispose's cleanup.
		_pgPageNumbers=0;
		PGPrintablePage.GRID_STATIC_REF_PAGE_NUMBER = 0;
	}

	/**
	 * Cleanup command queued after a preview closes; while a print started from the preview is
	 * still running, it waits on _semaphorTextPrinting, which printWhilePreviewing notifies when
	 * it is done.
	 */
	class DisposeWorkerThreadPG implements ICommand {

		public DisposeWorkerThreadPG(){
		}
		
		@Override
		public void execute() {
            if(isPrinting()) {
				try {
					synchronized ( _semaphorTextPrinting ) {
						try {
							// isPrinting is checked again inside the synchronized block, so a
							// notify sent before the lock was taken does not leave this thread
							// waiting forever.
							if(isPrinting()) {
								_semaphorTextPrinting.wait();
							}
						} catch ( InterruptedException ie) {}
					}
				} catch ( Exception  e) {
					throw new WarningRuntimeException(e);
				}
			}
			// dispose runs between disableActions and enableActions, so CLEANING_PRINTING is set
			// while the cleanup runs.
			disableActions();
			PGPrintManager.this.dispose();
			// Garbage collect
			System.gc();
			enableActions();
		}
	}
	
	/**
	 * Worker that prints every previewed page with progress after a two-second pause; an interrupt
	 * during the pause is only printed and printing still goes ahead.
	 */
	class PrintDuringPreviewWorkerPG implements ICommand {

        public PrintDuringPreviewWorkerPG( ){
        	// do nothing
        }
        
        @Override
        public void execute() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ie){
                ie.printStackTrace();
            }
            printWhilePreviewing(0,_pagesInDocument.size(),true);           
        }
    }

	
	/**
	 * construct shows the page dialog and, if the format changed, writes the new format into the
	 * open project's page settings on the event thread and marks the preview layout as changed;
	 * finished then rebuilds the preview pages with a new builder.
	 */
	class ShowPageDialogInPreviewWorkerThread extends SwingWorker{
		/**
		 * Set in construct and read in finished, so only a changed format triggers rebuilding the
		 * pages.
		 */
		private boolean _changed = false;
		@Override
		public Object construct() {
			PageFormat pf = getPageFormat();
			java.awt.print.PrinterJob pj =  java.awt.print.PrinterJob.getPrinterJob();
			final PageFormat format = pj.pageDialog(pf);
			_waitDialog.setVisible(false);				
			if(isFormatChanged(format,pf)){
				_changed = true;
				final IProject iProject = Application.instance().getOpenedProject();
                if(iProject != null) {
                    final PageSettings pageSettings = iProject.getPageSettings();
                    SwingUtilities.invokeLater(new Runnable(){
                        @Override
                        public void run(){
                            pageSettings.setPageFormat(format);
                        }            
                    });
                }
				getPrintPreviewDialog().setLayoutChange(true);
			}
			return null;
		}
		@Override
		public void finished() {
			if(_changed){
				((javax.swing.JFrame)PilzMainFrame.instance()).setCursor( new Cursor(Cursor.WAIT_CURSOR));
				// The old pages are disposed and the vector emptied before the new builder fills
				// the same vector.
				disposePages();// the _pages will be disposed
				_pagesInDocument.removeAllElements(); 
				_backgroundProgress = new PilzBackgroundPrintProgressDialog(PilzResourceManager.instance().getResourceString("PREVIEWING_PROGRESS_TITLE"));
				_backgroundBuilderPG = new BackgroundBuilderPG(true);    
				WorkerThread.getSoleInstance().addCommand(_backgroundBuilderPG);				
				_backgroundProgress.setVisible(true);            				
				// The progress dialog is disposed right after setVisible returns, and the field is
				// set to null.
				if ( _backgroundProgress != null ){ 
         			_backgroundProgress.dispose();
           			_backgroundProgress = null;
				}
				
				((javax.swing.JFrame)PilzMainFrame.instance()).setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
				// The new pages go to the preview dialog only if not cancelled; on a cancel the
				// preview dialog is hidden instead.
				if(PrintCancel.getInstance().isCancelled() != true){
				
					//setting the pages to preview dlg
          			getPrintPreviewDialog().setPages(_pagesInDocument);   		
				}
				if(PrintCancel.getInstance().isCancelled() == true){

					getPrintPreviewDialog().setVisible(false);   				
				}        			
			}
			// Focus is returned to the current preview page later on the event thread, whether or
			// not the format changed.
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run(){
					getPrintPreviewDialog().requestFocusOnCurrentPage();
				}
			});
		}

	}
	/**
	* Nested class to open the wait dialog in the
	* SwingUtilities event dispatching thread
	*
	*/
	class OpenGlassPane extends Thread {
		@Override
		public void run() {
				_waitDialog.setVisible(true);
		}
	}

	/**
	* This nested class takes the already gathered _printObjects vector of 
	* PilzPrintAdapters and builds the pages such that they can be printed
	* and previewed. The building of the pages is done adapter by adapter.
	* This worker/dispatching class is called either by printBigObjects 
	* or by previewBigObjects.
	* 
	* execute() is the central method where the building of the pages and 
	* the sending to the printer (when not previewing) is happening.
	*
	*/
	class BackgroundBuilderPG implements ICommand {

		/**
		 * true keeps the built pages for the preview dialog; false sends them to the printer once
		 * building ends.
		 */
		boolean _previewing = false;
		public BackgroundBuilderPG(boolean previewing){
			_previewing = previewing;
		}
		
		@Override
		public void execute() {
            Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - ENTERING: execute()");
		    // With no print objects it returns before the desktop is frozen or any state is
		    // changed.
		    if ( _printObjects == null )
				return;
			// Freeze Desktop
			PGMainFrame.getDesktop().freezeImage();
			Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Desktop has freeze image, setting state");
			// set printing state
			PilzStateManager.getSoleInstance().getState("IS_PRINTING").setState(true);

			// Disable GUI
			disableActions();
			Enumeration elements = _printObjects.elements();
			IPilzPrintAdapter adapter = null;
			try {
				// Gather all pages
				Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:" + _printObjects.size() + " adapters to print.");
				while (elements.hasMoreElements()) {	
					// Cancellation is checked before each adapter, so a cancel stops the run at
					// the next adapter boundary.
					if(PrintCancel.getInstance().isCancelled() != true){

						adapter = (IPilzPrintAdapter) elements.nextElement();
				
					    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Adding info to print job");
						// Every adapter appends its pages to the shared _pagesInDocument, taking
						// numbers from the page factories of this manager.
						adapter.addPrintInfoToPrintJob(_pagesInDocument);
					    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Completed adding info to print job");

						try { 
						    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Waking up");
						} catch (Exception e) { }
					}else{

					    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Hit cancel code");
						// The cancel path cleans up fully and returns at once, so the rest of
						// execute, including the request to close the progress dialog, is skipped.
						PGPrintManager.this.dispose();
						enableActions();

						// when the compare frame is not open, close the foreign project
																
						if(PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState() != true){
							long a=Application.instance().getProject().CloseForeignProject();
							ILogger.Singleton.getInstance().logp(1, "CloseForieghnProject", "BackgroundBuilderPG", "Value of close foriegn project when cancelled printing" +a);
							Application.instance().getLogger(PGPrintManager.class.getName()).debug("Value of close foriegn project when cancelled printing" +a);
						}
								 
						// revalidation of block after print cancel								
				        if(CodeBlockUtils.getCurrentCodeBlockFrame() != null) {
				            CodeBlockUtils.getCurrentCodeBlockFrame().revalidateBlockAfterPrinting();
				        }
				        reapplySelectionAfterPrint();
						
						PGMainFrame.getDesktop().restartImage();			
						return;
					}
				}
			
				// The page count is stored only when no cancel arrived after the last adapter.
				if(PrintCancel.getInstance().isCancelled() != true){
				    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Setting number of pages");
					setNoPagesInDoc(_pagesInDocument.size());
				}

			} catch ( java.lang.ClassCastException e) {
				throw new WarningRuntimeException(e);
			}


			// Close the progress dialog
			Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Invoking close progress dialog command");
			// The progress dialog is closed on the event thread.
			javax.swing.SwingUtilities.invokeLater((PGPrintManager.this).new CloseBackgroundProgressDialog());
		
				

			// Print now. Depends if we want to preview or print only
			// Not Preview? -> Print.
			if(_previewing==false && PrintCancel.getInstance().isCancelled() != true) {
				//	if there is no data to print, show a message box
				if(_pagesInDocument.size()  > 0) {
					// show a dialog to indicate what we are waiting for
                    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:creating glass pane");
					OpenGlassPane gp = new OpenGlassPane();
					try {
                        Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Invoking pane thread");
						javax.swing.SwingUtilities.invokeLater(gp);
					} catch (Exception e) {  }

                    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:calling print");
                    print(0,_pagesInDocument.size(),true );
                    Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Requesting focus in main frame");
                    ((javax.swing.JFrame)PGMainFrame.instance()).requestFocusInWindow();				       		
				}else {
					Pilz_JOptionPane.showMessageDialog(
						(PGMainFrame)PGMainFrame.instance(),
						PilzResourceManager.instance().getResourceString(
						"CMD_PRINT__There_is_no_Data_to_Print_2"),
						Application.instance().getDialogTitle(),
						JOptionPane.INFORMATION_MESSAGE);
					
				}
				// In printing mode the foreign project is closed after printing unless the compare
				// frame is open, as on the cancel paths.
				if(PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState() != true){
				// when the compare frame is not open, close the foreign project
				
				long a=Application.instance().getProject().CloseForeignProject();
				ILogger.Singleton.getInstance().logp(1, "CloseForieghnProject", "BackgroundBuilderPG", "Value of close foriegn project when cancelled printing" +a);
				Application.instance().getLogger(PGPrintManager.class.getName()).debug("Value of close foriegn project when cancelled printing" +a);
				}
						
			}
			else if (PrintCancel.getInstance().isCancelled() == true && _previewing==false ){
								
				PGPrintManager.this.dispose(); // call dispose same as after print
				enableActions();

				if(PilzStateManager.getSoleInstance().getState("COMPARE_FRAME_OPEN").getState() != true){// when the compare frame is not open, close the foreign project
					long a=Application.instance().getProject().CloseForeignProject();
					ILogger.Singleton.getInstance().logp(1, "CloseForieghnProject", "BackgroundBuilderPG", "Value of close foriegn project when cancelled printing" +a);
					Application.instance().getLogger(PGPrintManager.class.getName()).debug("Value of close foriegn project when cancelled printing" +a);
				}
			}
			else if (PrintCancel.getInstance().isCancelled() == true && _previewing==true){
				disableActions();

				PGPrintManager.this.dispose(); // call dispose same as after print
				enableActions();

			}
			
			Application.instance().getLogger(getClass().getName()).info("BackgroundBuilderPG - execute:Print finished, restarting winpro");

			// Enable GUI, Print/Preview finished
			enableActions();
			// re-image desktop							
			Runnable runnable = new Runnable() {
				@Override
				public void run() {  
					PGMainFrame.getDesktop().restartImage();
					if(_previewing){
						getPrintPreviewDialog().invalidate();
						getPrintPreviewDialog().validate();
					}
				}
			};
			SwingUtilities.invokeLater(runnable);
								
			// Only printing mode revalidates the block and reapplies the selection here; for
			// previews previewTheObjects does this after previewBigObjects returns.
			if(_previewing==false){
				CodeBlockFrame cbf = CodeBlockUtils.getCurrentCodeBlockFrame();
				if(cbf != null){
					cbf.revalidateBlockAfterPrinting();	
					reapplySelectionAfterPrint();
				}	
			}				
		}
	}
} // end of the class
