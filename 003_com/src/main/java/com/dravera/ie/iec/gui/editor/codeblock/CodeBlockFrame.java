/*
 * Hosts the editor for one code block in an internal frame. It loads the block proxy, builds a
 * CodeBlockManager that shows and edits the block's components, and keeps the application's shared
 * boolean states (read-only, powerflow running, save needed, text highlighted) in step with the
 * frame's lifecycle. Opening goes through createEditorPane or createForeignEditorPane into
 * doCreateFrame, which must run before most other methods because they use the code manager and
 * proxy it creates. startPowerflow and stopPowerflow create and tear down a PowerFlowMediator,
 * make the block read-only while it runs, and afterwards restore the block's own read-only flag.
 * Block updates observed during powerflow are deferred until it stops, and dispose releases the
 * observers, the window listener and the code manager.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.printing.PGComponentAdapter;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.printing.WideCompositeAdapter;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.IBooleanObserver;
import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.applicationmodel.BlockEvent;
import com.dravera.ie.iec.gui.browserwindow.PGStructureNode;
import com.dravera.ie.iec.gui.browserwindow.PGStructureTree;
import com.dravera.ie.iec.gui.browserwindow.PGTreeNode;
import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGFocusManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.text.IFindListener;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.common.text.SearchDialog;
import com.dravera.ie.iec.gui.editor.ButtonTabComponent;
import com.dravera.ie.iec.gui.editor.ExceptionFrameOpen;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListView;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.ld.LDComposite;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.IBlockProperties;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlockProxy;
import com.dravera.ie.iec.gui.middletiermodel.IFactoryListener;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.middletiermodel.QueryUserResult;
import com.dravera.ie.iec.gui.online.ConnectionException;
import com.dravera.ie.iec.gui.online.IConnectionManager;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlow;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowListener;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowMediator;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupDialog;
import com.dravera.ie.iec.gui.online.powerflow.TriggerDialog;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGActionManager;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentFindList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.RecentReplaceList;
import com.dravera.ie.iec.gui.undo.UndoCompositeInsert;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButtonMenuItem;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.HierarchyBoundsListener;
import java.awt.event.HierarchyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.FocusManager;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Displays code blocks.
 */
public class CodeBlockFrame extends PGFrame implements InternalFrameListener, IBooleanObserver, HierarchyBoundsListener {

  private static final long serialVersionUID = 782209566634950128L;
  /**
   * Project id of the displayed block, used to fetch the block and its cached properties;
   * reopenWithBlock replaces it.
   */
  private short _usBlockId;

  /**
   * Created in doCreateFrame and set to null in dispose; isModified and show check it for null,
   * while most other methods assume it exists.
   */
  private CodeBlockManager _codeManager = null;

  /**
   * Assigned only in doCreateFrame, and only when the block's type is 2; Open, Update, Save and
   * SetTriggerPoint are issued to it.
   */
  private ICodeBlockProxy _blockProxy = null;

  /**
   * True only for the constructor that takes a line position; it makes doCreateFrame build the
   * code manager at _linePosition.
   */
  private boolean _bOpenAtSpecificComp = false;

  /**
   * Mediator created by the first startPowerflow call of a run and still assigned after
   * stopPowerflow; only clearPausePowerflow checks it for null.
   */
  private IPowerFlow gPane = null;

  /**
   * True from the first startPowerflow call of a run until stopPowerflow, so further start calls
   * reuse the existing mediator instead of creating another.
   */
  private boolean powerFlowOn = false;

  /**
   * Set at the end of startPowerflow and cleared in stopPowerflow; setTriggerPoint grays the
   * displayed values only while it is set.
   */
  private boolean _powerflowStarted = false;

  private IPosition _linePosition;

  /**
   * Block name used as the frame title, as the help-tag prefix source and as the name passed to
   * powerflow listeners.
   */
  private String _blockTitle;

  /**
   * Loop counter shown in the status bar as the loop resource text followed by this number, 1 for
   * a new frame; setPowerflowLoop sends it to the proxy.
   */
  private int _loopNumber = 1;

  /**
   * Instance path given to the proxy as the trigger point; null unless set by a constructor, by
   * setTriggerPoint or from the structure tree in startPowerflow.
   */
  private byte[] _triggerPoint;

  /**
   * Listeners told when powerflow starts or stops; the constructor adds the program structure tree
   * first.
   */
  private Vector _powerflowListeners = new Vector();

  /**
   * Editor component returned by doCreateFrame, with a save-needed listener attached.
   */
  private JComponent _codeManPane;

  /**
   * Snapshot of the painted frame taken by getPrintAdapters during powerflow; print and
   * printComponent draw it instead of the live component.
   */
  private java.awt.image.BufferedImage powerflowImage;

  private byte[] _defaultPath = null;

  /**
   * Passes factory callbacks from the proxy to the code manager; it is unregistered on a failed
   * open and in freeMiddleTierReferences.
   */
  private IFactoryListener _factoryListener;

  private String _printObjectName = new String();

  private boolean _toSelectLine;

  /**
   * Display type handed to each new mediator, starting at 2; stopPowerflow copies the mediator's
   * current type back so that the next start reuses it.
   */
  private int _powerflowDisplayType = 2;

  /**
   * Armed by the first startPowerflow call of a run; together with _count it makes ancestorResized
   * set the powerflow focus on the second resize event.
   */
  private boolean _bListeningForResizeEvent = false;

  
  /**
   * Language code 1, 2 or 3, shown as instruction list, ladder logic or function block by
   * updateProgrammingLanguageInStatusBar; it also selects the composite type for inserted frames.
   */
  private short _blockProgLang;

  private int _count = 0;

  /**
   * Powerflow kind as setStates reads it: 1 multi, 2 once-off, and 0 or any other value single.
   */
  private short _powerflowType = 0;
  
  private Pilz_Label _blockLanguage;
  
  /**
   * Status-bar icon label for the powerflow kind; addPowerflowLabel creates a new one per start
   * and updateStatusBar removes it.
   */
  private Pilz_Label _typeOfPF;
  
  private Vector adapters;
  
  /**
   * Marks a block update that arrived while powerflow was running; stopPowerflow applies it and
   * clears the flag.
   */
  private boolean _blkUpdateNotDone = false;
  
  /**
   * Cleared by every constructor, by a once-off start and by stopPowerflow; only
   * setOneShotDataAvailable sets it.
   */
  private boolean _OneShotDataAvailable = false;
  
  /**
   * This is used to set the focus when the block update is completed
   */
  private IEditorComponent focusedComponentForUpdate = null;
  
  
  /**
   * Creates an internal frame for code blocks. This frame should contain a
   * CodeBlockManager to display the code portion of the block
   */
  public CodeBlockFrame(String blkName, boolean bResizable, boolean bClosable, boolean bMaximizable, boolean bIconifiable,
                        short usBlockId, IPosition linePosition) {
    // Delegates with toSelectLine false and then stores the line position; _bOpenAtSpecificComp
    // must be set before doCreateFrame runs so the code manager opens at that position.
    this(blkName, bResizable, bClosable, bMaximizable, bIconifiable, usBlockId, false);
    
    _blockTitle = blkName;
    _linePosition = linePosition;
    _bOpenAtSpecificComp = true;
    _OneShotDataAvailable = false;
  }

  /**
   * Creates an internal frame for code blocks. This frame should contain a
   * CodeBlockManager to display the code portion of the block
   */
  public CodeBlockFrame(String blkName, boolean bResizable, boolean bClosable, boolean bMaximizable, boolean bIconifiable,
                        short usBlockId, byte[] triggerPoint) {
    this(blkName, bResizable, bClosable, bMaximizable, bIconifiable, usBlockId, false);
    _triggerPoint = triggerPoint;
    // _blockProxy is normally still null here, because the delegated constructor never creates it
    // (only doCreateFrame does); doCreateFrame passes _triggerPoint to the proxy once it exists.
    if (_blockProxy != null)
      _blockProxy.SetTriggerPoint(_triggerPoint);
    _OneShotDataAvailable = false;
  }

  /**
   * Creates an internal frame for code blocks. This frame should contain a
   * CodeBlockManager to display the code portion of the block
   */
  public CodeBlockFrame(String blkName, boolean bResizable, boolean bClosable, boolean bMaximizable, boolean bIconifiable,
                        short usBlockId, boolean toSelectLine) {
    super(blkName, bResizable, bClosable, bMaximizable, bIconifiable);

    // Placeholder text until updateProgrammingLanguageInStatusBar writes the language name;
    // createStatusBar places the label.
    _blockLanguage = new Pilz_Label(" ");
    _blockTitle = blkName;
    _usBlockId = usBlockId;

    // Register to be notified when internal frame is activated or deactivated
    // or closed.
    super.addInternalFrameListener(this);
    // Register to be notified when frame size is changed.
    super.addHierarchyBoundsListener(this);

    // Pauses the powerflow when the frame gets deselected.
    super.addPropertyChangeListener("selected", new CodeBlockFramePropertyChangeListener(this));

    // The program structure tree becomes the first listener, and it is the only one
    // powerflowStartedUpdate notifies.
    addPowerFlowListener(PGMainFrame.getBrowserWin().getProgramStructure());
    _defaultPath = new byte[64];
    for (int i = 0; i < 64; i++)
      _defaultPath[i] = new Integer(255).byteValue();
    // Listener on the main window that restores focus to selected text when the user returns from
    // the search dialog; dispose removes the same instance.
    windowList = new windList();
    ((PGMainFrame)PGMainFrame.instance()).addWindowListener(windowList);
    
    // Depends on _blockTitle, so it must come after that field is assigned above.
    setHelpTag();

    // Sets the shared comment and label states to true each time a code block frame is built.
    setCommentAndSegmentState();

    _toSelectLine = toSelectLine;

    // Both states are observed through update(); both are detached in dispose().
    PilzStateManager.getSoleInstance().getState("SERVICE").attach(this);
    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").attach(this);

    _OneShotDataAvailable =  false;
    
  }

  /**
   * Moves need no handling; only resizes matter for the powerflow focus.
   */
  public void ancestorMoved(HierarchyEvent e) {
  }

 
  /**
   * Called when the location or size of the frame has changed. After powerflow
   * has been started, the powerflow focus is set on the second resize event.
   * 
   * @param e the hierarchy event
   */
  public void ancestorResized(HierarchyEvent e) {
    // With listening armed and _count at 0, the first resize raises _count to 1. The second resize
    // finds _count equal to 1, sets the powerflow focus, disarms listening and resets the counter.
    if (_bListeningForResizeEvent && _count == 1) {
      if (_codeManager.getPowerFlowFocusUtility() != null)
        _codeManager.getPowerFlowFocusUtility().setFocus();
      _bListeningForResizeEvent = false;
      _count = 0;
    } else if (_bListeningForResizeEvent) {
      _count++;
    }
  }
  
  /**
   * Sets the shared COMPOSITE_HAS_COMMENT and COMPOSITE_HAS_LABEL states to true.
   */
  private void setCommentAndSegmentState() {
    setApplicationState("COMPOSITE_HAS_COMMENT", true);
    setApplicationState("COMPOSITE_HAS_LABEL", true);
  }

  /**
   * Selects the language radio item from the proxy's language: 2 picks ladder, 3 function block,
   * and any other value instruction list. It then caches the code and refreshes the status-bar
   * label. It runs on open, on each activation and after a language change.
   */
  public void initLangMenuItem() {
    Pilz_JRadioButtonMenuItem ilRb = PGActionManager.instance().getAction("INTELLANG_IL").getRadioButtonMenuItem();
    Pilz_JRadioButtonMenuItem fbRb = PGActionManager.instance().getAction("INTELLANG_FB").getRadioButtonMenuItem();
    Pilz_JRadioButtonMenuItem ldRb = PGActionManager.instance().getAction("INTELLANG_LD").getRadioButtonMenuItem();
    short progLang = getCodeBlock().GetProgLang();
    if (progLang == 2) {
      ldRb.setSelected(true);
    }else if(progLang == 3){
      fbRb.setSelected(true);
    }
    else {
      ilRb.setSelected(true);
    }
    _blockProgLang = progLang;
    updateProgrammingLanguageInStatusBar();
  }
  
  /**
   * Sets the help id for this dialog according to the type of block that is
   * represented by the code manager.
   */
  private void setHelpTag() {
    // Standard block
    if (_blockTitle.startsWith("SB")) {
      // The prefixes are tested in order, so a title such as "SB12" gets the SB tag; a title that
      // starts with none of SB, PB or FB falls back to the OB tag.
      setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_SB"));
    } else if (_blockTitle.startsWith("PB")) {
      setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_PB"));
    }
    // Function block
    else if (_blockTitle.startsWith("FB")) {
      setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_FB"));
    } else { // other blocks
      setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_OB"));
    }
  }

  /**
   * Looks the key up with false as the second argument, unlike getResStr, which the loop label
   * uses.
   */
  @Override
  public String getNonResStr(String resourceKey) {
    return PilzResourceManager.instance().getResourceString(resourceKey, false);
  }

  protected void setApplicationState(String name, boolean val) {
    PilzStateManager.getSoleInstance().getState(name).setState(val);
  }
  

  /**
   * Applies the flag to the frame and to the code manager together, so it needs the manager to
   * exist.
   */
  protected void setReadOnly(boolean readonly) {
    super.setReadOnly(readonly);
    _codeManager.setReadonly(readonly);
  }

  public short getBlockID() {
    return _usBlockId;
  }
  public String getBlockName() {
    return _blockTitle;
  }

  /**
   * Reformat the current line and saves in the proxy before save
   */
  public void flushToModel() {
    _codeManager.reformatCurrentLine();
    _codeManager.saveParamTable();
  }
  /**
   * Saves the code block
   */
  public boolean save() {
    CodeBlockUtils.writeFreeInstructionsToStatusBar();
    if (AppOperationMode.online.getState()) {
      return true;
    }
    
    // Development versions skip the read-only check.
    if(!Application.instance().getProject().CheckIfDevelopmentVersion())
      // Now we check if the block is savable
      if (!isBlockSavable()) {
        return false;
      }

    // The focus owner's index and, for a block panel, its field coordinates are captured before
    // saving so focus can be put back afterwards.
    IEditorComponent compOnInsertion = _codeManager.getFocusOwner();
    int iCompIndex = _codeManager.getIndex(compOnInsertion);
    boolean bFocusBlockPanel = false;
    IXYPosition focusedPosition = null;
    if (compOnInsertion instanceof BlockPanel) {
      bFocusBlockPanel = true;
      BlockPanel blockPane = (BlockPanel) compOnInsertion;
      focusedPosition = blockPane.getCurrentFocusField();
    }
    
    // Reset to true so that a refusal during Save can be read back through isOk below.
    QueryUserResult.getSoleInstance().setResult(true);
    _codeManager.reformatCurrentLine();
    _codeManager.updateOnlineBlockCounts();
    _codeManager.saveParamTable();
    // The proxy is updated and the views refreshed before Save writes the block.
    _blockProxy.Update();
    _codeManager.updateModels();
    _blockProxy.Save(false);
    if (QueryUserResult.getSoleInstance().isOk()) {
      _codeManager.clearModifiedStatus();
      // Observers of BLOCK_UPDATE_NEEDED, this frame's update method among them, reload the block
      // after the save.
      PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").setState(true);
      PGMainFrame.getBrowserWin().getProgramStructure().updateProgStructure();
      Application.instance().getProject().SetCrossRefDirty();
      if (bFocusBlockPanel) {
        // The component is fetched again by its old index, so the component now at that slot
        // receives focus.
        if (iCompIndex > -1) {
          IEditorComponent comp = _codeManager.getIEditorComponent(iCompIndex);
          if (comp != null && comp instanceof BlockPanel && focusedPosition != null) {
            BlockPanel blockPane = (BlockPanel) comp;
            // X coordinate 0 selects the input pairs and 1 the output pairs; additional Y 0
            // focuses the address field, any other value the symbol field. Example: X 1, Y 2,
            // additional Y 1 focuses output 2's symbol field if at least three outputs exist,
            // otherwise the first language primitive.
            if (focusedPosition.getXCoord() == 0) {
              BPContainer container = (BPContainer) blockPane.getContainer();
              BPContainer.AddressPair pair[] = container.getInputs();
              if (pair.length > focusedPosition.getYCoord()) {
                if (focusedPosition.getAdditionalYCoord() == 0) {
                  pair[(int) focusedPosition.getYCoord()].getAddressField().requestFocus();
                } else {
                  pair[(int) focusedPosition.getYCoord()].getSymbolField().requestFocus();
                }
              } else {
                blockPane.focusFirstLanguagePrimitive();
              }
            }else if (focusedPosition.getXCoord() == 1) {
              BPContainer container = (BPContainer) blockPane.getContainer();
              BPContainer.AddressPair pair[] = container.getOutputs();
              if (pair.length > focusedPosition.getYCoord()) {
                if (focusedPosition.getAdditionalYCoord() == 0) {
                  pair[(int) focusedPosition.getYCoord()].getAddressField().requestFocus();
                } else {
                  pair[(int) focusedPosition.getYCoord()].getSymbolField().requestFocus();
                }
              }  else {
                blockPane.focusFirstLanguagePrimitive();
              }
            }else {
              blockPane.focusFirstLanguagePrimitive();
            }
          }else if(comp!=null) {
            comp.focusFirstLanguagePrimitive();
          }
        }
      }
      // The superclass save runs only after a confirmed save.
      return super.save();
    }
    // Reached when the user refused during Save; the modified status stays set.
    return false;
  }

  /**
   * @return true if the block is saveable, false otherwise.
   */
  private boolean isBlockSavable() {
    // A frame that is already read-only is never savable and shows no message.
    boolean bReturn = false;
    if (!isReadOnly()) {
      // Refresh the block properties before checking the read-only state.
      BlockAdapterCash.get().update(new BlockEvent(3, getBlockID(), getBlockName() ), false);
      
      BlockPropertiesAdapter blockProps = BlockAdapterCash.get().getBlockPropertiesAdapter(getBlockID());
      // The refreshed read-only flag is published to the shared state before the decision.
      PilzStateManager.getSoleInstance().getState("READONLY_FRAME_FOCUSED").setState(blockProps.isReadOnly());
      if (blockProps.isReadOnly()) {
        // Tells the user that the block has become read-only since it was opened, and the save is
        // refused.
        Pilz_JOptionPane.showMessageDialog((JFrame) PGMainFrame.instance(), PilzResourceManager.instance().getResourceString("BLOCK_HAS_BECOME_READ_ONLY"),
                                           Application.instance().getDialogTitle(), 0);
      }else {
        bReturn = true;
      }
    }
    return bReturn;
  }
  /**
   * Used currently for printing. This gives the object name, which encapsulates
   * the print actions.
   * 
   * @return String Object name as type String
   */
  private String getPrintObjectName() {
    // During powerflow the name gets two spaces and the powerflow resource text appended, so block
    // "OB1" becomes "OB1  " followed by that text.
    if (AppOperationMode.powerFlowActive.getState()) {
      _printObjectName = getBlockName() + "  " + PilzResourceManager.instance().getResourceString("CB_POWERFLOW");
    } else
      _printObjectName = getBlockName();
    return _printObjectName;
  }
  /**
   * Returns the manager that is managing this code. This method is most often
   * used by child frames to remain in contact with their parents.
   * 
   * @return CodeBlockManager The manager that is managing this code
   */
  public CodeBlockManager getCodeManager() {
    return _codeManager;
  }
  /**
   * Performs the action on the selection or component in the code block
   * according to the action key.
   * 
   * @param actionKey
   *            The key that identifies the action required
   */
  public void executeAction(String actionKey) {
    _codeManager.executeAction(actionKey);
  }

  /**
   * Throws ExceptionFrameOpen when the project has no block with this id; otherwise doCreateFrame
   * builds the editor and may return null if opening fails.
   */
  public JComponent createEditorPane() throws ExceptionFrameOpen {
    IBlock block = Application.instance().getProject().GetBlock(_usBlockId);
    if (block == null) throw new ExceptionFrameOpen();
    return doCreateFrame(block);
  }

  /**
   * Takes the block from the foreign block manager instead of the project, then builds it the same
   * way.
   */
  public JComponent createForeignEditorPane() {
    Application.instance().getProject();
    IBlock block = ForeignBlockManager.instance().getForeignBlock(_usBlockId);
    return doCreateFrame(block);
  }
  /**
   * Detaches the factory listener from the code manager; it does nothing if doCreateFrame never
   * created one.
   */
  public void freeMiddleTierReferences() {
    if (_factoryListener != null) 
      _factoryListener.unregisterListener();
  }
  public void insertCommentToComposite() {
    getCodeManager().insertCommentToComposite(null);
  }
  
  public void insertLabelToComposite() {
    getCodeManager().insertLabelToComposite(null);
  }

  /**
   * Stops the wait cursor that doCreateFrame starts, once the frame has been laid out.
   */
  public void doLayout() {
    super.doLayout();
    WaitCursor.get().stopTimer();
  }

  /**
   * For a block of type 2, wraps it as the proxy, creates the code manager and factory listener,
   * and opens the proxy. It then initialises the manager, refreshes the cached properties, and
   * sets read-only state and language. The icon, the status text and the editor creation below run
   * for every block type.
   */
  private JComponent doCreateFrame(IBlock block) {
    WaitCursor.get().startTimer(PGMainFrame.instance());
    if (block.GetType() == 2) {
      _blockProxy = (ICodeBlockProxy) block;
      super.setBlock(_blockProxy);
      _factoryListener = new IFactoryListener();
      // Chooses the manager constructor by opening mode: at the stored line position, or at the
      // default start.
      if (_bOpenAtSpecificComp) {
        _codeManager = new CodeBlockManager(_linePosition, _blockProxy, this);
      } else
        _codeManager = new CodeBlockManager(_blockProxy, this);
      // The listener is registered on the proxy before Open, so the manager can receive callbacks
      // issued while the proxy opens.
      _factoryListener.registerListener(_codeManager);
      _blockProxy.RegisterFactoryListener(_factoryListener);
      // Compound editing is switched on only for the duration of Open.
      _codeManager.setCompoundEditing(true);
      long lResult = _blockProxy.Open();
      _codeManager.setCompoundEditing(false);
      // A nonzero result means the open failed. The proxy is closed, the listener unregistered and
      // the wait cursor stopped, and null is returned, so no editor is built.
      if (lResult != 0) {
        _blockProxy.CloseBlock();
        _factoryListener.unregisterListener();
        if (WaitCursor.get().isAlive()){
          WaitCursor.get().stopTimer();
        }
        return null;
      }

      // Applies a trigger point given to the constructor, which could not reach the proxy there
      // because the proxy did not exist yet.
      if (_triggerPoint != null)
        _blockProxy.SetTriggerPoint(_triggerPoint);
      try {
        // Any failure while initialising the manager is rethrown unchecked as
        // SevereRuntimeException.
        _codeManager.init();
      } catch (Exception e) {
        throw new SevereRuntimeException(e);
      }
      // in fault search mode the used assignments are updated as well
      if (AppOperationMode.FSmode.getState()) {
        BlockAdapterCash.get()
            .update(new BlockEvent(3, getBlockID(), getBlockName(), true ), false);
        BlockAdapterCash.get().update(new BlockEvent(1, getBlockID(), getBlockName(), true ), false);
      }
      else{
        BlockAdapterCash.get().update(new BlockEvent(3, getBlockID(), getBlockName() ), false);        
      }
      IBlockProperties props = new IBlockProperties();
      props = Application.instance().getProject().GetBlockProperties(block.GetBlockID());
      BlockPropertiesAdapter passwordEncryptedBlockAdaptor = BlockAdapterCash.get().getBlockPropertiesAdapter(_usBlockId);
      boolean isPEncrypted = passwordEncryptedBlockAdaptor.isEncrypted();
      // The frame is read-only when the block properties say so or when the cached adapter reports
      // the block as encrypted.
      setReadOnly(props.isReadOnly()||isPEncrypted);
      // Runs after the manager is initialised, because it reads the language from the proxy.
      initLangMenuItem();
      setBlockLanguage();
    }
    // The cached adapter supplies the icon and the short symbol shown in status field 0.
    BlockPropertiesAdapter blockProps = BlockAdapterCash.get().getBlockPropertiesAdapter(_usBlockId);
    setFrameIcon(blockProps.getIcon());
    setStatusBarText(0, blockProps.getShortSymbol());
        _codeManPane = _codeManager.createCodeEditor();

    // A property change on the editor or on the parameter table raises BLOCK_SAVE_NEEDED if the
    // block is modified at that moment.
    _codeManPane.addPropertyChangeListener(new savePropertyChangeListener());
    
    if(_codeManager.getParamTable()!=null)
    {
    	_codeManager.getParamTable().addPropertyChangeListener(new savePropertyChangeListener());
    }
    
    return _codeManPane;
  }
  public boolean isModified() {
    // the code manager is null once the block has been disposed
    if(_codeManager == null) return false;
    else
      return _codeManager.isModified();
  }
  /**
   * Reads the shared MULTI_POWERFLOW_ENABLED state, which is not tied to this frame.
   */
  public boolean isMultiSegmentEnabled() {
    return getAppState("MULTI_POWERFLOW_ENABLED").getState();
  }
  public short getPowerflowType() {
    return _powerflowType;
  }
  /**
   * Starts the power flow mode.
   */
  public void startPowerflow(short powerFlowType) {
    WaitCursor.get().startTimer(PGMainFrame.instance());
    Application.instance().getOnlineActivityManager().connect();
    ModelCoord insertionPoint = null;
    IEditorComponent compOnInsertion = _codeManager.getFocusOwner();
    // Only an instruction-list text area keeps its caret across the start; any other focus owner
    // is dropped, so the restore at the end is skipped.
    if (compOnInsertion instanceof ILTextArea) {
      insertionPoint = ((ILTextArea)compOnInsertion).getCaretPosition();
    }else{
      compOnInsertion = null;
    }
    _powerflowType = powerFlowType;
    // A once-off run (type 2) starts with no one-shot data.
    if(powerFlowType==2){
      _OneShotDataAvailable = false;
    }
    // Use the instance path of the node selected in the program structure
    // tree as trigger point if it belongs to this block.
    PGStructureTree tree = PGMainFrame.getBrowserWin().getProgramStructure();
    PGTreeNode node = (PGTreeNode) tree.getLastSelectedPathComponent();
    // The tree node counts only while the tree manages focus. Its powerflow type is set even when
    // it names another block. Its instance path becomes the trigger point only if its name matches
    // this block case-insensitively, so "fb3" matches "FB3".
    if (tree.isTreeManagingFocus() && node != null && node instanceof PGStructureNode) {
      PGStructureNode strNode = (PGStructureNode) node;
      String strName = strNode.getName();
      strNode.setPowerFlowType(powerFlowType);
      if (getBlockName().equalsIgnoreCase(strName)) {
        byte[] arrInstPath = strNode.getInstancePath();
        setTriggerPoint(arrInstPath);
      }
    }
    if (!powerFlowOn) {
      // Arms ancestorResized so that the powerflow focus is set on the second resize after the
      // start.
      _bListeningForResizeEvent = true;
      gPane = new PowerFlowMediator(_codeManager, this, _blockProxy);
      // The mediator receives this frame's internal-frame events until stopPowerflow removes it.
      super.addInternalFrameListener(gPane);

      // The block is read only while powerflow is running.
      getCodeManager().setReadonly(true);
      setReadOnly(true);
      repaint();
      powerFlowOn = true;
      AppOperationMode.powerFlowActive.setState(true);
      // Single (0) and once-off (2) runs show the loop label, for example the loop resource text
      // followed by 1; multi (1) runs do not.
      if (powerFlowType == 0 || powerFlowType == 2) {
        String loop = getResStr("PG_INTER_Loop_No") + _loopNumber;
        setPowerFlowLoopDisplay(loop);
      }
      // the type of powerflow is displayed in the statusbar
      powerflowStartedUpdate();
      // A new icon label is added on each start; updateStatusBar removes it on stop.
      addPowerflowLabel();
    }
    // Sets PFRUNNINGBLK and the running state that matches the type; type 1, for example, sets
    // MULTI_PF_RUNNING.
    setStates(true);
    // Runs on every call, so the mediator gets the display type saved from the previous run.
    gPane.setPowerflowDisplayType(_powerflowDisplayType);
    _powerflowStarted = true;
    repaint();
    // The caret is restored only if its point lies inside the code manager's visible area.
    if (compOnInsertion!=null&&insertionPoint!=null&&_codeManager.getVisibleRect().contains(insertionPoint.getX(),insertionPoint.getY())) {
      ((ILTextArea)compOnInsertion).requestFocusInWindow();
      ((ILTextArea)compOnInsertion).setCaretPosition(insertionPoint);
    }
    WaitCursor.get().stopTimer();
    // The help tag switches to the powerflow page; stopPowerflow restores the tag chosen by block
    // type.
    setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_POWERFLOW"));
  }
  /**
   * Does nothing unless powerflow is running. It removes the mediator as a listener, saves its
   * display type and stops it. It then clears the powerflow states and status fields, disconnects,
   * restores the block's own read-only flag, and applies any block update deferred during the run.
   */
  public void stopPowerflow() {
    if (powerFlowOn) {
      super.removeInternalFrameListener(gPane);
      // Clears status field 1 and removes the icon label that startPowerflow added.
      updateStatusBar();
      // Saved so that the next startPowerflow hands the same display type to its new mediator.
      _powerflowDisplayType = gPane.getPowerFlowDisplayType();
      ((PGMainFrame)PGMainFrame.instance()).removeWindowListener(gPane);
      
      gPane.stopPowerFlow();
      powerFlowOn = false;
      /**
       * after the power flow is stopped, disable powerflow mode and make the
       * codeManager writable again according to the block's read-only state.
       */
      setStatusBarText(4, "      ");
      AppOperationMode.powerFlowActive.setState(false);
      powerflowStoppedUpdate();
      PilzStateManager.getSoleInstance().getState("PFRUNNINGBLK").setState(false);
      _powerflowStarted = false;
      Application.instance().getOnlineActivityManager().disconnect();
      // The read-only flag comes from the block itself, so a block that was read-only before
      // powerflow stays read-only.
      boolean readonly = getCodeManager().getCodeBlock().IsReadOnly();
      getCodeManager().setReadonly(readonly);
      setReadOnly(readonly);
      // The three running states are cleared here only when offline.
      if (!AppOperationMode.online.getState()) {
        getAppState("MULTI_PF_RUNNING").setState(false);
        getAppState("SINGLE_PF_RUNNING").setState(false);
        getAppState("ONCEOFF_PF_RUNNING").setState(false);
      }
      setHelpTag();// reset the helptag
      // Applies an update that arrived through BLOCK_UPDATE_NEEDED during powerflow, in the same
      // order the update method uses.
      if (isBlockUpdateNotDone()) {
        getCodeBlock().Update();
        _codeManager.updateModels();
        setBlockUpdateNotDone(false);
      }
      _OneShotDataAvailable = false;
    }
  }
  public boolean isCalFrameUpdateNeeded() {
    return _codeManager.isCalFrameUpdateNeeded();
  }
  public boolean isBlockUpdateNotDone() {
    return _blkUpdateNotDone;
  }
  
  /**
   * True marks an update that still has to be applied.
   */
  public void setBlockUpdateNotDone(boolean done) {
    _blkUpdateNotDone = done;
  }
  
  /**
   * 
   * @return True is powerflow is running and false otherwise
   */
  public boolean isPowerFlowRunning() {
    return powerFlowOn;
  }
  public boolean isPowerFlowStarted() {
    return _powerflowStarted;
  }
  /**
   * Ignores its argument. It marks the manager as closing, which makes show do nothing, and closes
   * the parameter table.
   */
  protected void setClosing(boolean bClosing) {
    _codeManager.setClosing();
    _codeManager.closeParamtable();
  }
  /**
   * Removes one trailing asterisk and any surrounding blanks from the title, so "FB3 *" becomes
   * "FB3 " and then "FB3", and formats the save question with the result.
   */
  public String getSaveDescription() {
    String localizedMessageId = "PG_INTER_Do_you_want_to_save_the_changes_you_made_to_block__4";
    String frameName = getTitle();
    if (frameName.charAt(frameName.length() - 1) == '*')
      frameName = frameName.substring(0, frameName.length() - 1);
    frameName = frameName.trim();
    return getArgMessage(localizedMessageId, new Object[] { frameName });
  }
  /**
   * During powerflow, unless the frame is iconified, pauses the mediator, paints the frame into
   * powerflowImage and returns a component adapter named with the powerflow suffix. Otherwise it
   * returns one wide composite adapter named after the block. The callers lift the pause after
   * printing.
   */
  public Vector getPrintAdapters() {
    Vector printObjects = new Vector();
    if (AppOperationMode.powerFlowActive.getState() && !isIcon()) {
      // pause the powerflow while printing
      pausePowerflow();
      PGComponentAdapter componentAdapter = new PGComponentAdapter(this,PGPrintManager.getInstance());
      componentAdapter.setPageName(getBlockName() + "  " + PilzResourceManager.instance()
          .getResourceString("CB_POWERFLOW"));
      printObjects.add(componentAdapter);

      // The image matches the frame's current pixel size; printComponent draws it at half scale.
      powerflowImage = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_3BYTE_BGR);
      Graphics2D g2Dev = powerflowImage.createGraphics();
      // The double-buffering flag is saved here and restored right after the snapshot is painted.
      boolean bVal = isDoubleBuffered();
      // make sure component is not double buffered as we are caching this
      // image already
      setDoubleBuffered(false);
      g2Dev.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_OFF);
      g2Dev.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
      g2Dev.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING,RenderingHints.VALUE_COLOR_RENDER_QUALITY);
      g2Dev.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      doPaintC(g2Dev);
      setDoubleBuffered(bVal);
      /*
       * Flushes the resources allocated to this class if any. Although explicit
       * call to flush is not needed as the garbage collector would do it anyway
       * but its better not to wait for the GC to do so.
       */
      powerflowImage.flush();
      // Ask the GC to reclaim the resources used for painting.
      System.gc();

    } else {
      WideCompositeAdapter componentAdapter = new WideCompositeAdapter(this);
      componentAdapter.setPageName(getBlockName());
      printObjects.add(componentAdapter);
    }
    return printObjects;
  }
  
  
  /**
   * Paints all values dark gray for the snapshot, then sets them back to gray for the live view.
   */
  private void doPaintC(Graphics g) {
    gPane.darkGrayAllValues();
    // Do the actual painting of the jFrame.
    super.paint(g);
    gPane.grayAllValues();// revert back
  }

  /**
   * Commits the edited line and builds the adapters, which may pause powerflow. It prints them
   * under the print object name and then lifts the pause.
   */
  public void print() {
    _codeManager.reformatCurrentLine();
    adapters = getPrintAdapters();
    PGPrintManager.getInstance().printTheObjects(adapters, getPrintObjectName());
    // now clear pause after printing
    clearPausePowerflow();
  }

  /**
   * Same flow as print, but previews, and the title is the block title without the powerflow
   * suffix.
   */
  public void printPreview() {
    _codeManager.reformatCurrentLine();
    Vector printObject = getPrintAdapters();
    PGPrintManager.getInstance().previewTheObjects(printObject, _blockTitle);

    // now clear pause after printing
    clearPausePowerflow();
  }

  /**
   * Clears IS_PRINTING and lays out every editor component again, recording each one's current y
   * as its printout position; ladder composites first get updateAfterPrint(false).
   */
  public void revalidateBlockAfterPrinting() {
    Enumeration compEnumeration = _codeManager.getIEditorComponentEnumeration();
    PilzStateManager.getSoleInstance().getState("IS_PRINTING").setState(false);
    while (compEnumeration.hasMoreElements()) {
      IEditorComponent comp = (IEditorComponent) compEnumeration.nextElement();
      if (comp instanceof LDComposite) ((LDComposite) comp).updateAfterPrint(false);
      comp.setYPosOnPrintout(comp.getY());
      comp.getJComponent().doLayout();
      comp.getJComponent().invalidate();
    }
    revalidate();
  }

  /**
   * Publishes this frame's state to the shared states: code frame in front, powerflow active and
   * running, the find listener, the language menu and popup visibility. It also selects the block
   * in the browser trees.
   */
  public void internalFrameActivated(InternalFrameEvent e) {

    PilzStateManager.getSoleInstance().getState("CODE_FRAME_INFRONT").setState(true);
    AppOperationMode.powerFlowActive.setState(powerFlowOn);
    SearchDialog.updateFindListener(getFindListener(), isReadOnly());
    PilzStateManager.getSoleInstance().getState("PFRUNNINGBLK").setState(powerFlowOn);
    // Offline, or during an online once-off run, PFRUNNING and the per-type states follow this
    // frame.
    if (!AppOperationMode.online.getState() || getAppState("ONCEOFF_PF_RUNNING_ONLINE").getState()) {
      getAppState("PFRUNNING").setState(powerFlowOn);
      updatePFObservers();
    }
    // This sets the once-off start/stop flag for a running type 2 powerflow even when the branch
    // above is skipped online.
    if(isPowerFlowRunning() && getPowerflowType()==2){
      AppOperationMode.onceOffpfStartStop.setState(true);
    }
    initLangMenuItem();

    // The popup dialog is shared, so the frame now in front decides whether it is visible.
    if (isPowerFlowRunning()) {
      PowerFlowPopupDialog.instance().setVisible(true);
    } else {

      PowerFlowPopupDialog.instance().setVisible(false);
    }
    // The second argument passes the fault-search mode.
    if (AppOperationMode.FSmode.getState())
      PGMainFrame.setBlockInBrowserTree(_blockTitle, true);
    else
      PGMainFrame.setBlockInBrowserTree(_blockTitle, false);

    // Highlight the block in the project structure tree.
    PGMainFrame.getBrowserWin().getProjectStructureTree().updateSelectionPath(getBlockName());
  }
  /**
   * Clears the shared states set on activation and empties the assignment list; offline, the
   * running states are reset too.
   */
  public void internalFrameDeactivated(InternalFrameEvent e) {
    PilzStateManager.getSoleInstance().getState("CODE_FRAME_INFRONT").setState(false);
    PilzStateManager.getSoleInstance().getState("OUTPUT_FRAME_FOCUSED").setState(false);
    SearchDialog.updateFindListener(null, isReadOnly());
    PilzStateManager.getSoleInstance().getState("PFRUNNINGBLK").setState(false);
    if (!AppOperationMode.online.getState()) {
      getAppState("PFRUNNING").setState(false);
      getAppState("MULTI_PF_RUNNING").setState(false);
      getAppState("SINGLE_PF_RUNNING").setState(false);
      getAppState("ONCEOFF_PF_RUNNING").setState(false);
    }
    AssignmentListView.get().clear();
  }
  /**
   * Detaches from the block update and save states attached in internalFrameOpened, leaves full
   * screen, restores the browser and info windows, and closes the block in the project.
   */
  public void internalFrameClosed(InternalFrameEvent e) {
    AppOperationMode.powerFlowActive.setState(false);
    PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").detach(this);
    PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").detach(this);
    Application.instance().getStateManager().getState("FULLSCREEN").setState(false);
    ((PGMainFrame) PGMainFrame.instance()).reinstateBrowserAndInfoWindows();
    PGMainFrame.getBrowserWin().getProjectStructureTree().updatePopupMenuStates();

    Application.instance().getProject().CloseBlock(getCodeBlock());
  }
  /**
   * Drops the find listener and clears focus before the frame goes away.
   */
  public void internalFrameClosing(InternalFrameEvent e) {
    SearchDialog.updateFindListener(null, isReadOnly());
    PGFocusManager.instance().clearFocus();
  }
  public void internalFrameDeiconified(InternalFrameEvent e) {
    SearchDialog.updateFindListener(getFindListener(), isReadOnly());
  }
  public void internalFrameIconified(InternalFrameEvent e) {
    // An iconified frame gets no find listener and is reported to the search dialog as read-only.
    SearchDialog.updateFindListener(null, true);
  }
  /**
   * Attaches to BLOCK_UPDATE_NEEDED and BLOCK_SAVE_NEEDED; internalFrameClosed detaches them
   * again.
   */
  public void internalFrameOpened(InternalFrameEvent e) {
    AppOperationMode.powerFlowActive.setState(powerFlowOn);
    PilzStateManager.getSoleInstance().getState("BLOCK_UPDATE_NEEDED").attach(this);
    PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").attach(this);
    SearchDialog.updateFindListener(getFindListener(), isReadOnly());
    PilzStateManager.getSoleInstance().getState("PFRUNNINGBLK").setState(powerFlowOn);
  }
  /**
   * Find and Replace
   * 
   * @return a new find listener for this block's code manager
   */
  public IFindListener getFindListener() {
    // Each call creates a new find/replace object bound to the current code manager.
    return new CodeBlockFindReplace(_codeManager);
  }
  /**
   * Display the Find dialog.
   */
  public void showFinder() {
    // Get the find text from the code manager and highlight it in the dialog.
    String strSelected = _codeManager.getSelectedText();
    RecentFindList findList = new RecentFindList();
    ArrayList rflist = findList.getfinds();
    String[] findComboString = new String[rflist.size()];
    for (int i = 0; i < rflist.size(); i++)
      findComboString[i] = (String) rflist.get(i);
    RecentReplaceList replaceList = new RecentReplaceList();
    ArrayList rrlist = replaceList.getreplaces();
    String[] replaceComboString = new String[rrlist.size()];
    for (int i = 0; i < rrlist.size(); i++)
      replaceComboString[i] = (String) rrlist.get(i);
    SearchDialog findDialog = SearchDialog.instance(((PGMainFrame) PGMainFrame.instance()), strSelected, getFindListener(), isReadOnly(),findComboString,replaceComboString);

    findDialog.show();
  }
  /**
   * Updates the info in status bar.
   * 
   * @param strPosition Location of the cursor to be updated in the status bar
   */
  public void setCursorPosDisplay(String strPosition) {
    // Status fields used here: 0 block symbol, 1 cleared by updateStatusBar, 2 cursor position, 4
    // powerflow loop.
    setStatusBarText(2, strPosition);
  }

  public void setPowerFlowLoopDisplay(String strPowerFlowLoopDisplay) {
    setStatusBarText(4, strPowerFlowLoopDisplay);
  }

  /**
   * Updates the label, then sends the counter to the proxy; a running powerflow is paused around
   * that call and resumed afterwards. Example: loop number 5 shows the loop text followed by 5.
   */
  public void setPowerflowLoop(int loopNumber) {
    // updated the loop number on the frame
    _loopNumber = loopNumber;
    String loop = getResStr("PG_INTER_Loop_No") + _loopNumber;
    setPowerFlowLoopDisplay(loop);

    // pause a running power flow while the loop counter is changed
    boolean isRunning = isPowerFlowRunning();
    if (isRunning) {
      pausePowerflow();
    }
    // Now send the new loop counter for the block to the proxy
    _blockProxy.SetPFlowLoopCounter(_loopNumber);
    if (isRunning) {
      clearPausePowerflow();
    }
  }
  public int getPowerflowLoopNumber() {
    return _loopNumber;
  }
  /**
   * Shows the trigger powerflow dialog
   */
  public void changePowerflowLoop() {
    // The dialog is created with this frame and starts with the frame's current loop value.
    TriggerDialog dialog = new TriggerDialog(((PGMainFrame) PGMainFrame.instance()), this);
    dialog.initWithCurrentLoopValue();
    dialog.show();
  }
  /**
   * Needs the proxy to exist; once powerflow has started, the displayed values are grayed after
   * the new trigger point is set.
   */
  public void setTriggerPoint(byte[] triggerPoint) {
    _triggerPoint = triggerPoint;
    _blockProxy.SetTriggerPoint(_triggerPoint);
    if (isPowerFlowStarted()) gPane.grayAllValues();
  }
  public byte[] getTriggerPoint() {
    return _triggerPoint;
  }
  public void highlight(IHighlightParam params) {
    _codeManager.highlightLine(params.getLine(), params.getColor());
  }
  public void addPowerFlowListener(IPowerFlowListener listener) {
    _powerflowListeners.add(listener);
  }
  public void removePowerFlowListener(IPowerFlowListener listener) {
    _powerflowListeners.remove(listener);
  }
  /**
   * Only the first registered listener, the program structure tree added by the constructor, is
   * notified; powerflowStoppedUpdate notifies every listener.
   */
  public void powerflowStartedUpdate() {
    ((IPowerFlowListener) (_powerflowListeners.iterator().next()))
        .PowerFlowStarted(_blockTitle, _triggerPoint);
  }
  public void powerflowStoppedUpdate() {
    Iterator iter = _powerflowListeners.iterator();
    
    IPowerFlowListener temp;
    while (iter.hasNext()) {
      temp = (IPowerFlowListener) iter.next();
      temp.PowerFlowStopped(_blockTitle, _triggerPoint);
    }
  }

  public ICodeBlock getCodeBlock() {
    return _blockProxy;
  }

  /**
   * Handles three observed states. BLOCK_UPDATE_NEEDED true reloads the block, or defers the
   * reload while powerflow runs, and later returns focus. SERVICE true forces read-only and false
   * restores the block's own flag. TEXT_HIGHLIGHTED decides VALID_TEXT_SELECTED for the current
   * frame, and a false value clears it.
   */
  public void update(IBooleanSubject subject) {
  
    if (subject.getStateType().equals("BLOCK_UPDATE_NEEDED")) {
      if (subject.getState()) {
        /* Find out the focus owner when the objects update notification comes */
        focusedComponentForUpdate = _codeManager.getFocusOwner();
        
        // While powerflow is running the update is delayed until it stops.
        if(!isPowerFlowRunning()){
          getCodeBlock().Update();
        _codeManager.updateModels();
      }
      else
      {
        setBlockUpdateNotDone(true);
      }
        
        /* Request the focus for the saved focus owner after the block has been updated. */
        if (focusedComponentForUpdate != null) {
          // invokeLater requests focus after the current event, once the update has finished.
          SwingUtilities.invokeLater(new Runnable() {
            public void run() {
              if (focusedComponentForUpdate != null) {
                focusedComponentForUpdate.getJComponent().requestFocusInWindow();
              }
            }
          });
        }
        // The whole scroll pane is repainted, also when the reload was deferred.
        JScrollPane jsp = _codeManager.getCodeScrollPane();
        jsp.repaint(0, 0, jsp.getWidth(), jsp.getHeight());
      }
      
    }
    else if (subject.getStateType().equals("SERVICE") ){
      if(PilzStateManager.getSoleInstance().getState("SERVICE").getState()){
        // The null check covers notifications that arrive before doCreateFrame has created the
        // manager.
        if(getCodeManager() != null){
          getCodeManager().setReadonly(true);
          setReadOnly(true);  
        }
      }else{
        if(getCodeManager()!= null){
        boolean readonly = getCodeManager().getCodeBlock().IsReadOnly();
        getCodeManager().setReadonly(readonly);
        setReadOnly(readonly);
      }
    }
    }else if (subject.getStateType().equals("TEXT_HIGHLIGHTED") ){
      PilzStateManager stateManager = PilzStateManager.getSoleInstance();
      if(stateManager.getState("TEXT_HIGHLIGHTED").getState()){
        // Only the current code block frame sets VALID_TEXT_SELECTED, so frames in the background
        // do not overwrite it.
        if((getCodeManager() != null) && (this == CodeBlockUtils.getCurrentCodeBlockFrame()) ){
          if( getCodeManager().isValidAddressOrSymbol() )
            stateManager.getState("VALID_TEXT_SELECTED").setState(true);
          else
            stateManager.getState("VALID_TEXT_SELECTED").setState(false);
        }
      }else{
        stateManager.getState("VALID_TEXT_SELECTED").setState(false);
      }
    }
  }
  /**
   * Switches the frame to another block id. It stops powerflow, computes the new title, renames
   * the matching tab and its button label, updates the status symbol and clears the modified flag.
   */
  public void reopenWithBlock(short blkID) {
    // get the powerflow off if running
    stopPowerflow();
    // now do the change
    _usBlockId = blkID;
    _blockTitle = PGFrameFactory.getSoleInstance().createCodeBlockTitle(_usBlockId);
    // the frame's tab, which the desktop finds by the frame's title, takes the new title too
    JTabbedPane tabs = ((PGMainFrame) PGMainFrame.instance()).getTabbedPane();
    // The tab must be found under the old title, before setTitle changes it.
    int tab = tabs.indexOfTab(getTitle());
    
    setTitle(PGFrameFactory.getSoleInstance().createCodeBlockTitle(_usBlockId));
    if (tab != -1) {
      tabs.setTitleAt(tab, getTitle());
      // A button tab component shows its own label, which also needs the new text.
      if (tabs.getTabComponentAt(tab) instanceof ButtonTabComponent)
        ((ButtonTabComponent) tabs.getTabComponentAt(tab)).getLabel().setText(getTitle());
    }
    setStatusBarText(0, BlockAdapterCash.get()
        .getBlockPropertiesAdapter(_usBlockId).getShortSymbol());
    getCodeManager().clearModifiedStatus();
  }
  public void pausePowerflow() {
    gPane.pause();
  }

  public void clearPausePowerflow() {
    if (gPane != null) {
      gPane.clearPause();
    }
  }
  /**
   * Prefers the window-wide permanent focus owner; otherwise uses the manager's focused component,
   * or the first component if there is none.
   */
  public Component getFocusOwner() {
    Component comp = FocusManager.getCurrentManager().getPermanentFocusOwner();
    if (comp != null) return comp;
    IEditorComponent iedComp = _codeManager.getFocusOwner();
    if (iedComp == null) {
      super.getFocusOwner();
      iedComp = _codeManager.getIEditorComponent(0);
      return iedComp.getJComponent();
    }
    return iedComp.getJComponent();
  }

  /**
   * Clears the selection, publishes TEXT_HIGHLIGHTED from the selection and BLOCK_SAVE_NEEDED from
   * the modified state, and refreshes the undo menu states.
   */
  protected void handleFrameActivated() {
    super.handleFrameActivated();
    if (_codeManager != null) {
      _codeManager.getSelectionManager().clearSelection();
    }
    boolean hasTextSelected = _codeManager.getSelectionManager().isSelection();
    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(hasTextSelected);
    boolean blockSaveNeeded = _codeManager.isModified();
    PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").setState(blockSaveNeeded);
    getFrameUndoManager().enableDisableMenuStates();
  }
  /**
   * Clears the selection and resets both states, so a frame in the background does not drive the
   * text and save actions.
   */
  protected void handleFrameDeactivated() {
    super.handleFrameDeactivated();
    if (_codeManager != null) {
      _codeManager.getSelectionManager().clearSelection();
    }
    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
    PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").setState(false);
  }
  /**
   * Overridden to print the cached powerflow image, scaled to half size, while
   * powerflow is running.
   * 
   * @param g Graphics component to be printed on.
   */
  public void printComponent(Graphics g) {
    // During powerflow the snapshot from getPrintAdapters is drawn at scale 0.5, and scaling by
    // 2.0 afterwards restores the original scale (0.5 × 2 = 1).
    if (!AppOperationMode.powerFlowActive.getState()) super.printComponent(g);
    else {
      ((Graphics2D) g).scale(0.50, 0.50);
      g.drawImage(powerflowImage, 0, 0, null);
      ((Graphics2D) g).scale(2.0, 2.0);
    }
  }

  /**
   * Asks the proxy to change the language inside compound editing. On result 0 it stores the
   * language, writes it into the block properties, resets focus and discards the current frame's
   * undo edits. In either case the menu item is read back from the proxy.
   */
  public void setBlockProgrammingLanguage(short blockLanguage) {
    WaitCursor.get().startTimer(PGMainFrame.instance());
    getCodeManager().setCompoundEditing(true);
    long result = getCodeBlock().SetProgLang(blockLanguage);
    getCodeManager().setCompoundEditing(false);
    getCodeManager().repaint();
    if (result == 0) {
      _blockProgLang = blockLanguage;
      updateProgrammingLanguageInStatusBar();
      IBlockProperties props = new IBlockProperties();
      props = Application.instance().getProject().GetBlockProperties(getCodeBlock().GetBlockID());
      props.set_eLanguage(blockLanguage);
      Application.instance().getProject().SetBlockProperties(getCodeBlock().GetBlockID(), props);
      _codeManager.setInitialFocus();
      CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager().discardAllEdits();
    }
    initLangMenuItem();
    WaitCursor.get().stopTimer();
  }

  /**
   * During powerflow the snapshot is drawn at full size with bilinear interpolation instead of
   * painting the component.
   */
  public void print(Graphics g) {
    if (!AppOperationMode.powerFlowActive.getState()) super.print(g);
    else {
      Graphics2D g2Dev = (Graphics2D) g;
      g2Dev.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
      g2Dev.drawImage(powerflowImage, 0, 0, null);
    }
  }
  /**
   * Offline, showing the frame also refreshes the proxy, validates the frames on open and writes
   * the free instruction count.
   */
  public void show() {
    // Do not show the frame once it is being closed.
    if (_codeManager != null && !_codeManager.isClosing()) {
      super.show();
      if (!AppOperationMode.online.getState()) {
        _blockProxy.Update();
        _codeManager.validateCalFramesOnOpen();
        CodeBlockUtils.writeFreeInstructionsToStatusBar();
      }
    }
  }
  /**
   * Adds the language label at grid column 2 without stretching; addPowerflowLabel uses column 6.
   */
  public JPanel createStatusBar() {
    super.createStatusBar();
    // adds the programming language label to the status bar
    GridBagConstraints contrains = new GridBagConstraints();

    contrains.gridx = 2;
    contrains.weightx = 0;
    contrains.fill = GridBagConstraints.NONE;
    _blockLanguage.setOpaque(true);
    _blockLanguage.setBorder(BorderFactory.createLoweredBevelBorder());
    statusBar.add(_blockLanguage, contrains);
    return statusBar;
  }
  /**
   * Removes the window listener and the SERVICE and TEXT_HIGHLIGHTED observers, then disposes the
   * code manager and sets it to null, which isModified checks for.
   */
  public void dispose() {
    JInternalFrame[] frames = PGMainFrame.getDesktop().getAllFrames();
    int codeBlockCount = 0;
    for (int i = 0; i < frames.length; i++) {
      if (!frames[i].equals(this)) {
        if(frames[i] instanceof CodeBlockFrame){
          codeBlockCount = 1;
          break;
        }
      }
    }
    super.dispose();
   ((PGMainFrame)PGMainFrame.instance()).removeWindowListener(windowList);

    PilzStateManager.getSoleInstance().getState("SERVICE").detach(this);
    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").detach(this);
    if(_codeManager != null){
      _codeManager.dispose();
      _codeManager = null;
    }
  }
  
  /**
   * @param language the programming language of the block
   * @return composite constants based on the language passed, -1 if unknown
   */
  short getCompositeConstantForLanguage(short language){
    short compositeId = -1;
    if(language == 3){
      compositeId = 4;  
    }
    else if(language == 2)
    {
      compositeId = 3;
    }
    else if(language == 1)
    {
      compositeId = 1;
    }

    return compositeId;
  }
  
  /**
   * Adds a frame of the given composite type in the code manager after the
   * focused component.
   * 
   * @param compositeId the composite type of the new frame
   */
  public void insertNewFrame(final short compositeId) {
    final IEditorComponent compOnFocus = getCodeManager().getSelectionManager().getCurrentFocusedComponent();
    final UndoCompositeInsert undoObject = new UndoCompositeInsert();
    // The selection before the insert is stored first so that undo can restore it.
    storeUndoInsertFrameSelection(undoObject, compOnFocus, compositeId);
    
    if (compOnFocus.getJComponent().hasFocus()) {
      IEditorComponent newComp = _codeManager.insertNewFrame(compositeId);
      if (newComp != null) {
        storeInsertFrameUndoRedoData(undoObject, newComp);
      }
    }else {
      compOnFocus.getJComponent().addFocusListener(new FocusListener() {
        public void focusGained(FocusEvent e) {
          IEditorComponent newComp = _codeManager.insertNewFrame(compositeId);
          if (newComp != null) {
            storeInsertFrameUndoRedoData(undoObject, newComp);
          }
          compOnFocus.getJComponent().removeFocusListener(this);
        }
        public void focusLost(FocusEvent e) {
        }
        
      });
      compOnFocus.getJComponent().requestFocusInWindow();
    }
        
  }
  
  /**
   * Adds the frame matching the block's programming language
   */
  public void insertNewFrame() {
    final short compositeId = getCompositeConstantForLanguage(_blockProgLang);
    if (compositeId != -1) {
      final IEditorComponent compOnFocus = getCodeManager().getSelectionManager().getCurrentFocusedComponent();
      final UndoCompositeInsert undoObject = new UndoCompositeInsert();
      storeUndoInsertFrameSelection(undoObject, compOnFocus, compositeId);
      if (compOnFocus.getJComponent().hasFocus()) {
        IEditorComponent newComp = _codeManager.insertNewFrame(compositeId);
        if (newComp != null) {
          storeInsertFrameUndoRedoData(undoObject, newComp);
        }
      }else {
        compOnFocus.getJComponent().addFocusListener(new FocusListener() {
          public void focusGained(FocusEvent e) {
            IEditorComponent newComp = _codeManager.insertNewFrame(compositeId);
            if (newComp != null) {
              storeInsertFrameUndoRedoData(undoObject, newComp);
            }
            compOnFocus.getJComponent().removeFocusListener(this);
          }
          public void focusLost(FocusEvent e) {
           
          }
          
        });
        compOnFocus.getJComponent().requestFocusInWindow();
      }
    }
  }

  /**
   * Inserts an initial frame (function block or ladder logic) when the block
   * is created for the first time
   */
  public void insertInitialFrame() {
    short compositeId = getCompositeConstantForLanguage(_blockProgLang);
    if (compositeId == 4 || compositeId == 3) {
      _codeManager.insertNewFrame(compositeId);
      _blockProxy.Save(true);
      _codeManager.clearModifiedStatus();
      PilzStateManager.getSoleInstance().getState("PROJECT_MODIFIED").setState(PGMainFrame.getDesktop().isFrameModified());
    }
  }

  /**
   * Captures the selection list. When exactly one position of selection type 1 is selected in a
   * component of type 3, it also keeps the composite selection rectangle in units and the current
   * element's pixel bounds; otherwise both stay null.
   */
  private void storeUndoInsertFrameSelection(UndoCompositeInsert undoObject, IEditorComponent compOnFocus,short compositeId) {
    IPositionList list = _codeManager.getSelectionManager().getSelection().getList();
    IRectangle selectionRectInUnits = null;
    Rectangle currentElementBoundsInPixel = null;
    if ((list.getPositionListSize() == 1)
        && (list.getPositionAt(0).getSelType() == 1)
        && (compOnFocus.getCompType() == 3)) {
      CompositeSelectionManager compositeSelMan = (CompositeSelectionManager) compOnFocus
          .getSelMan();
      selectionRectInUnits = compositeSelMan.getSelectionRect();
      if (compositeSelMan.getCurrentElement() != null) {
        currentElementBoundsInPixel = compositeSelMan
            .getCurrentElement().getBounds();
      }
    }
    undoObject.storeBeforeOpSel(list, selectionRectInUnits,
        currentElementBoundsInPixel,compositeId);

  }
  
  /**
   * Stores a replicated selection of the new component, plus a copy of it, as the after-state,
   * then registers the edit as a single atomic undo step.
   */
  private void storeInsertFrameUndoRedoData(UndoCompositeInsert undoObject, IEditorComponent newComp) {
    UndoMgr undoMgr = UndoUtils.getUndoMngr();
    IPositionList replicatedSel = UndoUtils .replicateCompositeSelectionInList(newComp);

    undoObject.storeAfterOpData(replicatedSel, UndoUtils .copyReplicatedCompositeSelection(replicatedSel));
    undoMgr.addAtomicEdit("Insert Composite", undoObject);
  }

  public short getBlockLanguage() {
    return _blockProgLang;
  }
  
  /**
   * Reads the language from the proxy and refreshes the status-bar label.
   */
  private void setBlockLanguage() {
    _blockProgLang = _blockProxy.GetProgLang();
    this.updateProgrammingLanguageInStatusBar();
  }
  
  private String getArgMessage(String messageId, Object args[]) {
    return IPGModelToViewMessageMap.SingleTon.get().getArguementMessage(messageId, args);
  }
  
  /**
   * Codes outside 1 to 3 leave the label text unchanged.
   */
  private void updateProgrammingLanguageInStatusBar(){
    if(_blockProgLang == 1) {
      _blockLanguage.setText(" "+PilzResourceManager.instance().getResourceString("INSTRUCTION_LIST")+" ");    
    }else if(_blockProgLang == 2) {
      _blockLanguage.setText(" "+PilzResourceManager
                             .instance()
                             .getResourceString(
                                                "LADDER_LOGIC")+" ");
    }else if(_blockProgLang == 3) {
      _blockLanguage.setText(" "+PilzResourceManager
                             .instance()
                             .getResourceString(
                                                "FUNCTION_BLOCK")+" ");
    }
  }
  private class CodeBlockFramePropertyChangeListener implements PropertyChangeListener {
    // pauses a running powerflow when the frame gets deselected
    public CodeBlockFramePropertyChangeListener(CodeBlockFrame owenr) {
      // empty
    }

    /**
     * A new value that is not a Boolean counts as deselected; the pause needs both the global
     * powerflow-active state and this frame's powerFlowOn.
     */
    public void propertyChange(PropertyChangeEvent e) {
      Boolean isSelected = new Boolean(false);
      if (e.getNewValue() instanceof Boolean) isSelected = (Boolean) e.getNewValue();
      if (!isSelected.booleanValue() && AppOperationMode.powerFlowActive.getState() && 
          powerFlowOn) {
        ((PowerFlowMediator) gPane).pausePowerFlow();
      }
    }
  }
  /**
   * Writes the caret line of an instruction-list component (type 1) in the current code block
   * frame back to the model. It stops powerflow when offline or during a once-off run, then lets
   * the superclass ask about saving.
   */
  public boolean handleCloseWindow(boolean bShowSave) {
    // while closing the block, write the current line of the IL editor
    // back to the model
    if(CodeBlockUtils.getCurrentCodeBlockFrame()!=null){
      IPosition currentPos = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCaretPosition();
      if(currentPos!=null && currentPos.getCompType()==1){
        ILTextArea ilTextArea = (ILTextArea)CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(currentPos.getCompositeIndex());
        // The additional Y coordinate is passed as the line index inside the text area.
        ilTextArea.updateLineInModel((int)((IXYPosition)currentPos).getAdditionalYCoord());
      }
    }
    if (powerFlowOn && (!AppOperationMode.online.getState() || getPowerflowType()==2)) {
      // Power flow needs to be turned off before closing a block.
      ((PGMainFrame) PGMainFrame.instance()).handleStopPowerflow();
    }
   return super.handleCloseWindow(bShowSave);
  
  }
 
  /**
   * A ConnectionException is printed as a stack trace and not rethrown.
   */
  public void connect()
  {
    try
    {
    IConnectionManager.SingleTon.instance().connect();
  }
  catch (ConnectionException ce)
  {
    ce.printStackTrace();
  }
  }

  /**
   * A ConnectionException is printed as a stack trace and not rethrown.
   */
  public void disconnect()
  {
  try
    {
      IConnectionManager.SingleTon.instance().disconnect();
    }
  catch (ConnectionException ce) {
    ce.printStackTrace();
  }
  }

  // returns the application state with the given name
  private IBooleanSubject getAppState(String pfEnable) {
    return Application.instance().getStateManager().getState(pfEnable);
  }
  public AppOperationMode getAppOperMode(){
    return Application.instance().getAppOperationMode();
  }
  /**
   * Picks the icon resource by type (1 multi, 2 once-off, anything else single) and loads it from
   * the system class path under images/. It then adds a bordered label at column 6, row 0.
   */
  public void addPowerflowLabel() {
  
    _typeOfPF = new Pilz_Label(" ");
    String resourceForpfType = ResUtils.getNonResStr("SMALL_ICON_INTELSTARTSTOP_PF");
    if(getPowerflowType()==1){
      resourceForpfType = ResUtils.getNonResStr("SMALL_ICON_INTELSTARTSTOP_MULTI_PF");
    }else if(getPowerflowType()==2){
      resourceForpfType = ResUtils.getNonResStr("CMD_SMALL_ICON_INTELSTARTSTOP_ONCEOFF_PF");
    }
    URL iconURL = ClassLoader.getSystemResource("images/" + resourceForpfType);
    _typeOfPF.setIcon(new ImageIcon(iconURL));
    GridBagConstraints contrains = new GridBagConstraints();
    contrains.gridx = 6;
    contrains.gridy = 0;
    contrains.weightx = 0;
    _typeOfPF.setOpaque(true);
    _typeOfPF.setBorder(BorderFactory.createLoweredBevelBorder());
    statusBar.add(_typeOfPF, contrains);
  }

  /**
   * Clears status field 1 and removes the powerflow icon label; offline, the free instruction
   * count is written again.
   */
  public void updateStatusBar()  {
    setStatusBarText(1, "" );
    statusBar.remove(_typeOfPF);
    if(!AppOperationMode.online.getState()){
      CodeBlockUtils.writeFreeInstructionsToStatusBar(); 
   }
 }

  /**
   * Sets PFRUNNINGBLK and exactly one of the three per-type states; type 0 or any unknown type
   * sets SINGLE_PF_RUNNING.
   */
  private void setStates(boolean state) {
    getAppState("PFRUNNINGBLK").setState(state);
    if(getPowerflowType()==1)
      getAppState("MULTI_PF_RUNNING").setState(state);
    else if(getPowerflowType()==2)
      getAppState("ONCEOFF_PF_RUNNING").setState(state);
    else
      getAppState("SINGLE_PF_RUNNING").setState(state);
  }
  
  /**
   * While running, the start/stop mode and the running state that match the type are set true and
   * the other two of each are cleared; when not running, all six are cleared.
   */
  private void updatePFObservers() {
    if (powerFlowOn) {
      if(getPowerflowType()==1) {
        AppOperationMode.multipfStartStop.setState(true);
        AppOperationMode.pfStartStop.setState(false);
        AppOperationMode.onceOffpfStartStop.setState(false);
        getAppState("MULTI_PF_RUNNING").setState(true);
        getAppState("SINGLE_PF_RUNNING").setState(false);
        getAppState("ONCEOFF_PF_RUNNING").setState(false);
      }else if(getPowerflowType()==2) {
        AppOperationMode.onceOffpfStartStop.setState(true);
        AppOperationMode.multipfStartStop.setState(false);
        AppOperationMode.pfStartStop.setState(false);
        getAppState("ONCEOFF_PF_RUNNING").setState(true);
        getAppState("MULTI_PF_RUNNING").setState(false);
        getAppState("SINGLE_PF_RUNNING").setState(false);
      }else {
        AppOperationMode.multipfStartStop.setState(false);
        AppOperationMode.pfStartStop.setState(true);
        AppOperationMode.onceOffpfStartStop.setState(false);
        getAppState("SINGLE_PF_RUNNING").setState(true);
        getAppState("MULTI_PF_RUNNING").setState(false);
        getAppState("ONCEOFF_PF_RUNNING").setState(false);
      }
    } else {
      AppOperationMode.pfStartStop.setState(false);
      AppOperationMode.multipfStartStop.setState(false);
      AppOperationMode.onceOffpfStartStop.setState(false);
      getAppState("MULTI_PF_RUNNING").setState(false);
      getAppState("SINGLE_PF_RUNNING").setState(false);
      getAppState("ONCEOFF_PF_RUNNING").setState(false);
    }
  }
  
  
  /**
   * Kept as a field so dispose can remove the same listener instance it added.
   */
  private windList windowList;
  /**
   * When the main window is activated again coming from the search dialog, refocuses the first
   * editor component that has a selection and then stops. In a composite, each text area with a
   * selection gets focus and its range back; an instruction-list area just regains focus.
   */
  private class windList extends WindowAdapter{
      public void windowActivated(WindowEvent e) {
        if(e.getOppositeWindow() instanceof SearchDialog){       
          for (int i = 0; i < _codeManager.getNumIEditorComponents(); i++) {
            IEditorComponent ieComponent = _codeManager.getIEditorComponent(i);
            if (ieComponent.hasSelection()) {
              if (ieComponent instanceof EditorComposite) {
                ITextArea[] textComps = ((EditorComposite) ieComponent)
                        .getTextAreas();
                for (int j = 0; j < textComps.length; j++) {
                  if (textComps[j].hasSelection()) {
                    // The offsets are read before focusing and applied again afterwards, so the
                    // same range ends up selected.
                    int startOffset = textComps[j].getSelectionStart();
                    int endOffset = textComps[j].getSelectionEnd();
                    textComps[j].requestFocusOnTextArea();

                    textComps[j].selectText(startOffset, endOffset);
                  }
                }
              } else if (ieComponent instanceof ILTextArea) {
                ((ILTextArea)ieComponent).requestFocusInWindow();
              }
              return;
            }
          }
        }
      }
  }
  
  /**
   * Only ever sets BLOCK_SAVE_NEEDED to true; handleFrameActivated and handleFrameDeactivated set
   * it to other values.
   */
  protected class savePropertyChangeListener implements PropertyChangeListener{
    IBooleanSubject blkSaveNeeded = PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED");;
    public savePropertyChangeListener(){
    }
    public void propertyChange(PropertyChangeEvent event) {
      if( isModified() ){     
        blkSaveNeeded.setState(true);
      }
    }
  }

  public void selectAll() {
    getCodeManager().getSelectionManager().selectEveryThing();
    
  }


  public void setOneShotDataAvailable() {
    _OneShotDataAvailable = true;
  }

  public boolean isOneShotDataAvailable(){
    return _OneShotDataAvailable;
  }
  
  
  /**
   * May be null when the manager has no parameter table, the case doCreateFrame checks for.
   */
  public PilzGenericTable getTable() {
    return getCodeManager().getParamTable();
  }
  public void moveToFront() {
    super.moveToFront();
  }
}
