/*
 * Shows two code blocks side by side in read-only editors and steps through their differences and
 * then their parameter rows. The source block is looked up by ID and the optional reference block
 * is passed in; both are switched to language 1 (IL) for the comparison. The current position is
 * the pair of _result (a node in a linked chain of compare results) and _currentResultIndex, which
 * indexes either that node's line arrays or, while _isSelectingParameters is set, the parameter
 * rows. createEditorPane must run before highlight or navigation, because it creates the code
 * block managers. setManager must run before printing.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.ForeignBlockManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.compare.LinkedCompareResult;
import com.dravera.ie.iec.gui.editor.HighlightParamFBComparison;
import com.dravera.ie.iec.gui.editor.ICompareFrame;
import com.dravera.ie.iec.gui.editor.IHighlightParam;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.editor.codeblock.assignmentlist.AssignmentListView;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.IFactoryListener;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.printing.PilzPrintManager;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Frame that shows two code blocks side by side in read-only code editors
 * and navigates through their differences and parameter differences.
 */
public class CodeBlockComparisonFrame extends PGFrame implements ICompareFrame, KeyListener
{

  /**
   * ID of the source block; createEditorPane resolves it into _srcBlock through the project, and
   * getBlockID returns it unchanged.
   */
  private short _srcID;
  private IBlock _srcBlock;
  /**
   * Reference block from the constructor; may be null, in which case no reference editor or
   * manager is built.
   */
  private IBlock _refBlock;

  /**
   * Both managers are created in createEditorPane; the reference manager stays null when there is
   * no reference block.
   */
  private CodeBlockManager _srcCodeManager;
  private CodeBlockManager _refCodeManager;
  /**
   * Navigation replaces this node with its neighbours via getNext/getPrevious.
   */
  private LinkedCompareResult _result = null; //Currently displayed result

  /**
   * In code mode this indexes the source and reference line arrays of _result; in parameter mode
   * it is a row index into _params and the combined input+output parameter tables.
   */
  private int _currentResultIndex = 0;  //Main pointer
  /**
   * Set when either block had a language other than 1 and was switched; show() then posts an
   * information message.
   */
  private boolean _forcedILLang = false;

  private Vector _printAdapters;
  /**
   * print and printPreview take their adapters from this manager.
   */
  private CompareManager _compareManager;

  /**
   * Sets the result to be highlighted and sets the compare state to allowed
   */
  public void setCompareResult(LinkedCompareResult result)
  {
    // Keeps the diff-navigation state enabled only if some node in the chain has lines, so
    // next/previous become no-ops for an all-empty comparison.
    _result = result;
    boolean emptyResult = isAllCompareResultsEmpty(result);
    Application app = Application.instance();
    app.getStateManager().getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE").setState(!emptyResult);
  }

  /**
   * Test the whole compare info for possible results
   */
  private static boolean isAllCompareResultsEmpty(LinkedCompareResult result)
  {
    // Walks forward from the start node and stops either on returning to it or on a null link, so
    // both a closed ring and an open chain terminate.
    LinkedCompareResult first = result;
    while(true)
    {
      if(!isCompareResultEmpty(result))
        return false;        //One compare info found
      result = result.getNext();
      if(result == first || result == null)
        break;
    }
    return true;
  }

  /**
   * Test if the given result is empty or not. A result is empty if
   * there are no source or reference lines.
   */
  private static boolean isCompareResultEmpty(LinkedCompareResult result)
  {
    // A null node, a node without a result, and a result with zero source and zero reference lines
    // all count as empty and are skipped by navigation.
    if(result == null)
      return true;
    if(result.getResult() == null)
      return true;
    if(result.getResult().getReferenceLines().length == 0 &&
       result.getResult().getSourceLines().length == 0)
      return true;
    return false;
  }

  /**
   * Standardkonstruktor
   */
  public CodeBlockComparisonFrame(String title,
                                  boolean isMaximized,
                                  boolean isResizable,
                                  boolean isClosable,
                                  boolean isIconifiable,
                                  short srcID,
                                  IBlock refBlock)
  {
    super(title, isMaximized, isResizable, isClosable, isIconifiable);
    // The frame is read-only; see also isModified and save, which report no changes.
    setReadOnly(true);
    _srcID = srcID;
    _refBlock = refBlock;
    setHelpTag(getNonResStr("HELPTAG_DIA_EDITOR_COMPARE_WINDOW"));
  }

  @Override
  public JPanel createStatusBar()
  {
    // One full-width, lowered-bevel label filling the status bar shows the key hint.
    GridBagConstraints gbc = new GridBagConstraints();

    statusBar.setLayout(new GridBagLayout());

    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.ipadx = 3;
    gbc.weightx = 1;
    gbc.fill = GridBagConstraints.BOTH;

    Pilz_Label srcStatusInditField = new Pilz_Label(" ");
    srcStatusInditField.setOpaque(true);
    srcStatusInditField.setBorder(BorderFactory.createLoweredBevelBorder());
    statusBar.add(srcStatusInditField, gbc);

    // The accelerator resource names lose any "VK_" prefix and surrounding blanks before being
    // inserted into the COMPARE_STATUS_BAR text as the next and previous keys.
    String nextDiff = ResUtils.getResString("CMD_ACCELERATOR_INTELCOMPARE_SELECT_NEXT").replaceAll("VK_","").trim();
    String prevDiff = ResUtils.getResString("CMD_ACCELERATOR_INTELCOMPARE_SELECT_PREVIOUS").replaceAll("VK_","").trim();
    String statusBarString = ResUtils.getArgString("COMPARE_STATUS_BAR", new String[]{nextDiff, prevDiff});
    srcStatusInditField.setText(" " + statusBarString);

    return statusBar;
  }

  /**
   * Erzeugt die Editoroberflaeche.
   */
  public JComponent createEditorPane()
  {
    //WaitCursor-Handler aufzurufen
    WaitCursor.get().startTimer(PGMainFrame.instance());
    // The wait cursor started above is stopped after the editors are built, and also in each init
    // failure path.
    final IPssProject project = Application.instance().getProject();
    JPanel editorPanel = new JPanel(new GridLayout(1, 2));

    // Each block gets its own listener bound to its manager, registered before Open() so opening
    // events reach the manager.
    IFactoryListener srcCBFListener = new IFactoryListener();
    IFactoryListener refCBFListener = new IFactoryListener();

    // The reference side is only built when a reference block was given.
    if (_refBlock != null)
    {
      // Reference editor is built first, but added to the panel second (right cell).
      _refCodeManager = new CodeBlockManager((ICodeBlock) _refBlock, this);
      _refCodeManager.setReadonly(true);
      refCBFListener.registerListener(_refCodeManager);
      ((ICodeBlock) _refBlock).RegisterFactoryListener(refCBFListener);
      ((ICodeBlock) _refBlock).Open();
      //Force IL as language for the comparison
      if(((ICodeBlock) _refBlock).GetProgLang() != 1)
      {
        ((ICodeBlock) _refBlock).SetProgLang((short) 1);
        // Either block being switched sets the flag; it is never reset here.
        _forcedILLang = true;
      }

      try
      {
        // A failing init prints the stack trace and stops the wait cursor but does not abort; the
        // editor is still created below.
        _refCodeManager.init();
      }
      catch (Exception e)
      {
        e.printStackTrace();
        //WaitCursor-Handler zurueck setzen
        WaitCursor.get().stopTimer();
      }
    }

    // The source block is fetched from the current project and cast to ICodeBlock, so the ID must
    // name a code block.
    _srcBlock = project.GetBlock(_srcID);

    _srcCodeManager = new CodeBlockManager((ICodeBlock) _srcBlock, this);
    _srcCodeManager.setReadonly(true);
    srcCBFListener.registerListener(_srcCodeManager);
    ((ICodeBlock) _srcBlock).RegisterFactoryListener(srcCBFListener);
    ((ICodeBlock) _srcBlock).Open();
    //Force IL as language for the comparison
    if(((ICodeBlock) _srcBlock).GetProgLang() != 1)
    {
      ((ICodeBlock) _srcBlock).SetProgLang((short) 1);
      _forcedILLang = true;
    }

    try
    {
      _srcCodeManager.init();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      //WaitCursor-Handler zurueck setzen
      WaitCursor.get().stopTimer();
    }

    if (_srcCodeManager != null)
    {
      // Source editor goes into the left cell of the 1x2 grid, reference editor into the right
      // one.
      editorPanel.add(_srcCodeManager.createCodeEditor());
    }

    if (_refCodeManager != null)
    {
      editorPanel.add(_refCodeManager.createCodeEditor());
    }

    //WaitCursor-Handler zurueck setzen
    WaitCursor.get().stopTimer();

    //Key-Listener activation for the parameter tables
    if (_srcCodeManager.getInputParamTable() != null)
    {
      // The frame listens for keys on all four parameter tables so the next/previous keys keep
      // working while a table has focus.
      _srcCodeManager.getInputParamTable().addKeyListener(this);
      _srcCodeManager.getInputParamTable().setCompareTable(true);
    }
    if (_refCodeManager != null && _refCodeManager.getInputParamTable() != null)
    {
      _refCodeManager.getInputParamTable().addKeyListener(this);
      _refCodeManager.getInputParamTable().setCompareTable(true);
    }
    if (_srcCodeManager.getOutputParamTable() != null)
    {
      _srcCodeManager.getOutputParamTable().addKeyListener(this);
      _srcCodeManager.getOutputParamTable().setCompareTable(true);
    }
    if (_refCodeManager != null && _refCodeManager.getOutputParamTable() != null)
    {
      _refCodeManager.getOutputParamTable().addKeyListener(this);
      _refCodeManager.getOutputParamTable().setCompareTable(true);
    }

    return editorPanel;
  }

  /**
   * Builds "[srcHA] srcFb / [refHA] refFb"; the AG names are accepted but not used. Example:
   * ("x","y","A","B","1","2") gives "[1] A / [2] B".
   */
  public static String getTitle(String srcAgName, String refAgName,
                                String srcFbName, String refFbName,
                                String srcHANumber, String refHANumber)
  {
    return new StringBuilder()
              .append("[")
              .append(srcHANumber)
              .append("] ")
              .append(srcFbName)
              .append(" / ")
              .append("[")
              .append(refHANumber)
              .append("] ")
              .append(refFbName)
              .toString();
  }

  /**
   * Gets the short symbol for the edited block.
   *
   * @return Short symbol
   */
  public String getShortSymbol()
  {
    // Calls the inherited no-argument getTitle (the frame title), not the static six-argument
    // overload above.
    return getTitle();
  }


  /**
   * Gets the block id for the edited block.
   *
   * @return Block id
   */
  public short getBlockID()
  {
    return _srcID;
  }

  public void setManager(CompareManager compareManager)
  {
    // Must be set before print or printPreview, which read adapters from it.
    _compareManager = compareManager;
  }

  /**
   * Highlights the given params
   */
  private short[] _params;
  /**
   * Parameter index held before the latest parameter step; highlightPreviousResult restores it
   * when the user declines to wrap at the start.
   */
  private int _origParamHighlight;
  /**
   * True while next/previous walk parameter rows instead of code difference lines.
   */
  private boolean _isSelectingParameters;
  public void highlight(IHighlightParam param)
  {
    // With assertions disabled, a parameter of another type is silently ignored by the check
    // below.
    assert(param instanceof HighlightParamFBComparison);
    if(!(param instanceof HighlightParamFBComparison))
      return;

    // Both editors are required, so nothing is highlighted when there is no reference block.
    if(_srcCodeManager == null || _refCodeManager == null)
      return;

    HighlightParamFBComparison hp = (HighlightParamFBComparison)param;
    setCompareResult(hp.getResult());
    // A new result always restarts at its first difference in code mode.
    _currentResultIndex = 0;
    highlightCurrentCompareResult();

    // The same parameter markers go to both sides, with highlight value 5 for the source and 4 for
    // the reference.
    _params = hp.getFormParams();
    _srcCodeManager.highlightParams(_params, 5);
    _refCodeManager.highlightParams(_params, 4);
  }

  private void highlightCurrentCompareResult()
  {
    if(_result != null)
    {
      // Captured as final so the posted runnable below can use the arrays of the node current at
      // this call.
      final long[] srcLines = _result.getResult().getSourceLines();
      final long[] referenceLines = _result.getResult().getReferenceLines();
      // The arrays may differ in length; a side is only selected while the index is inside its own
      // array.
      if(referenceLines.length > _currentResultIndex)
      {
        // An invalid position falls back to the next entry; with no next entry select receives
        // null.
        IPosition pos = ((ICodeBlock)_refBlock).GetCoordinatesFromInstruction((int)referenceLines[_currentResultIndex]);
        //If position is not valid -> try following element
        if(!isPositionValid(pos))
        {
          if(_currentResultIndex + 1 < referenceLines.length)
            pos = ((ICodeBlock)_refBlock).GetCoordinatesFromInstruction((int)referenceLines[_currentResultIndex + 1]);
          else
            pos = null;
        }
        _refCodeManager.select(pos);
      }

      //Invoke this later again -> This ensures, that each time the reference is highlighted
      //first, this means the source is highlighted last -> source has focus and shown cursor.
      SwingUtilities.invokeLater(new Runnable()
      {
        // The inner runnable reads _currentResultIndex when it runs, not when it was posted.
        public void run()
        {
          SwingUtilities.invokeLater(new Runnable()
          {
            public void run()
            {
              if (srcLines.length > _currentResultIndex)
              {
                IPosition pos = ((ICodeBlock)_srcBlock).GetCoordinatesFromInstruction((int)srcLines[_currentResultIndex]);
                if(!isPositionValid(pos))
                {
                  if(_currentResultIndex + 1 < srcLines.length)
                    pos = ((ICodeBlock)_srcBlock).GetCoordinatesFromInstruction((int)srcLines[_currentResultIndex + 1]);
                  else
                    pos = null;
                }
                _srcCodeManager.select(pos);
              }
            }
          });
        }
      });
    }
  }

  /**
   * Moves forward: within the parameter rows, within the current node, or to the next non-empty
   * node with a wrap prompt after the last one.
   */
  public void highlightNextResult()
  {
    Application app = Application.instance();
    // Returns when the diff state is disabled, e.g. when every result is empty or the frame is
    // closing.
    boolean enabled = app.getStateManager().getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE").getState();
    if (!enabled)
      return;

    long[] sourceLines = _result.getResult().getSourceLines();
    long[] referenceLines = _result.getResult().getReferenceLines();

    boolean endReachedAction = false;

    // Parameter row selection is cleared before every step, whether it lands on code or on a
    // parameter.
    clearTables();

    if(_isSelectingParameters)
    {
      highlightNextParameter();
      return;
    }

    // Advance within the node while either side has a further entry; e.g. 3 source and 1 reference
    // lines give indexes 0, 1, 2 before moving on.
    if( _currentResultIndex+1 >= sourceLines.length &&
        _currentResultIndex+1 >= referenceLines.length )
    {
      //Find the next result info
      LinkedCompareResult next  = _result;
      // Skips empty nodes; passing the last node asks the user to wrap, and declining leaves the
      // position untouched.
      do
      {
        if(next.isLast())
        {
          /** print endreached msg and return */
          int result = Pilz_JOptionPane.showConfirmDialog(
                                 (PGMainFrame)PGMainFrame.instance(),
                                 ResUtils.getResString("COMPARE_DOCUMENT_END_REACHED"),
                                 Application.instance().getDialogTitle(),
                                 JOptionPane.YES_NO_OPTION,
                                 JOptionPane.INFORMATION_MESSAGE,
                                 null);
          if (result != JOptionPane.YES_OPTION)
          {
            return;
          }
          endReachedAction = true;
        }
        next = next.getNext();
      }
      while(isCompareResultEmpty(next));

      // After a wrap _result already points at the wrapped-to node, so when the parameter walk
      // ends highlightNextParameter shows that node's first difference.
      _result = next;
      _currentResultIndex = 0;
      if(endReachedAction)
      {
        //If end is reached -> start with parameters.
        _currentResultIndex = -1;
        // Index -1 makes the increment in highlightNextParameter land on row 0.
        highlightNextParameter();
        return;
      }
    } else
    {
      _currentResultIndex ++;
    }
    highlightCurrentCompareResult();
  }

  /**
   * Mirror of highlightNextResult, but the parameter rows are placed before the start wrap: from
   * the first node it tries the last parameter row before asking to wrap.
   */
  public void highlightPreviousResult()
  {
    Application app = Application.instance();
    boolean enabled = app.getStateManager().getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE").getState();
    if (!enabled)
      return;

    boolean isFirst = false;
    boolean isEndReached = false;
    if(_isSelectingParameters)
    {
      // highlightPreviousParameter returns true when it selected a row, so that case ends here;
      // false means the walk passed row 0 and switched back to code mode with index 0.
      isEndReached = highlightPreviousParameter();
      if(isEndReached)
        return;
      else
        isFirst = true;
      // After a false return _isSelectingParameters is already false, so isFirst stays true and
      // marks "just left the parameter rows".
      if(_isSelectingParameters)
        isFirst = false;
    }

    if( _currentResultIndex == 0 )
    {
      //Find the previous result info
      LinkedCompareResult prev  = _result;
      do
      {
        // At the first node, parameters are offered before the start prompt unless the walk has
        // just come out of them.
        if(prev.isFirst())
        {
          /** print endreached msg and return */
          if (!isFirst && _params != null && _params.length > 0)
          {
            // Index past the end, so highlightPreviousParameter selects the last parameter entry
            // not equal to 1.
            _currentResultIndex = _params.length;
            boolean result = highlightPreviousParameter();
            if(result)
            {
              return;
            }
          }

          int result = Pilz_JOptionPane.showConfirmDialog(
                                 (PGMainFrame)PGMainFrame.instance(),
                                 ResUtils.getResString("COMPARE_DOCUMENT_START_REACHED"),
                                 Application.instance().getDialogTitle(),
                                 JOptionPane.YES_NO_OPTION,
                                 JOptionPane.INFORMATION_MESSAGE,
                                 null);
          // Declining after leaving the parameter rows restores parameter mode at the saved row so
          // the position does not change.
          if (result != JOptionPane.YES_OPTION)
          {
            //If end not reached, reset to parameters.
            if(isFirst)
            {
              _isSelectingParameters = true;
              _currentResultIndex = _origParamHighlight;
            }
            return;
          }

          clearTables();
        }
        // With Yes the walk continues to the node before the first one, wrapping, and skips empty
        // nodes.
        prev = prev.getPrevious();
      }
      while(isCompareResultEmpty(prev));

      _result = prev;

      long[] sourceLines = _result.getResult().getSourceLines();
      long[] referenceLines = _result.getResult().getReferenceLines();

      // Starts at the last entry of the longer array, clamped to 0; e.g. 2 source and 5 reference
      // lines give index 4.
      _currentResultIndex = Math.max(sourceLines.length, referenceLines.length) - 1;
      _currentResultIndex = Math.max(_currentResultIndex, 0);
    } else
    {
      _currentResultIndex --;
    }
    highlightCurrentCompareResult();
  }

  /**
   * Moves to the next parameter row; once past the end it returns to code mode at index 0 of the
   * current node.
   */
  private void highlightNextParameter()
  {
    // Saved before stepping so highlightPreviousResult can restore the row if the user declines a
    // wrap.
    _origParamHighlight = _currentResultIndex;
    _currentResultIndex++;
    // Entries equal to 1 are skipped, so only parameters with another marker become stops. When
    // _params is null the check below returns to the code differences.
    while((_params != null) &&
          (_currentResultIndex < _params.length) &&
          (_params[_currentResultIndex] == 1))
    {
      _currentResultIndex++;
    }
    if(_params == null || _currentResultIndex >= _params.length)
    {
      _isSelectingParameters = false;
      _currentResultIndex = 0;
      highlightCurrentCompareResult();
      return;
    }
    //Clear selection
    _srcCodeManager.getSelectionManager().clearSelection();
    _refCodeManager.getSelectionManager().clearSelection();

    _isSelectingParameters = true;
    selectRow(_currentResultIndex);
  }

  /**
   * Steps back to the previous parameter entry not equal to 1; returns false and leaves parameter
   * mode at index 0 when none is left.
   */
  private boolean highlightPreviousParameter()
  {
    _origParamHighlight = _currentResultIndex;
    _currentResultIndex--;
    while((_params != null) &&
          (_currentResultIndex >= 0) &&
          (_params[_currentResultIndex] == 1))
    {
      _currentResultIndex--;
    }

    if(_currentResultIndex < 0)
    {
      _isSelectingParameters = false;
      _currentResultIndex = 0;
      return false;
    }

    _srcCodeManager.getSelectionManager().clearSelection();
    _refCodeManager.getSelectionManager().clearSelection();

    _isSelectingParameters = true;
    selectRow(_currentResultIndex);

    return true;
  }

  @Override
  public boolean isModified()
  {
    // Nothing is ever edited here, so the frame reports no changes and save succeeds without doing
    // anything.
    return false;
  }

  @Override
  public boolean save()
  {
    return true;
  }


  /**
   * Sets the status closing to true if this editor is closed.
   * The code block manager will be shut down.
   */
  protected void setClosing(boolean closing)
  {
    // The closing argument is ignored; both managers are shut down and diff navigation is
    // disabled.
    if (_srcCodeManager != null)
    {
      _srcCodeManager.setClosing();
      _srcCodeManager.closeParamtable();
    }
    if (_refCodeManager != null)
    {
      _refCodeManager.setClosing();
      _refCodeManager.closeParamtable();
    }

    //Select disable for diff select states
    Application.instance().getStateManager().getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE").setState(false);
  }

  public void executeAction(String actionCommand)
  {
    // Actions go to the source editor when it holds focus, otherwise to the reference editor if
    // one exists.
    if (isSrcManagerFocused())
    {
      _srcCodeManager.executeAction(actionCommand);
    }
    else if (_refCodeManager != null)
    {
      _refCodeManager.executeAction(actionCommand);
    }
  }

  public ICodeBlock getCurrentFocusedCodeBlock()
  {
    // Returns the reference block whenever the source editor lacks focus, even if that block is
    // null.
    if (isSrcManagerFocused())
    {
      return (ICodeBlock) _srcBlock;
    }
    else
    {
      return (ICodeBlock) _refBlock;
    }
  }

  public CodeBlockManager getCurrentCodeBlockManager()
  {
    if (isSrcManagerFocused())
    {
      return _srcCodeManager;
    }
    else
    {
      return _refCodeManager;
    }
  }

  private boolean isSrcManagerFocused()
  {
    if (_srcCodeManager != null && _srcCodeManager.getFocusOwner() != null)
    {
      return true;
    }
    return false;
  }


  public boolean handleCloseWindow(boolean userPrompt)
  {
    // Managers are shut down before the blocks close; the source closes through the project, the
    // reference through ForeignBlockManager. Always returns true, without prompting.
    setClosing(true);

    AssignmentListView.get().clear();

    if (_srcBlock != null)
    {
      Application.instance().getProject().CloseBlock(_srcBlock);
    }
    if (_refBlock != null)
    {
      ForeignBlockManager.instance().closeForeignBlock(_refBlock);
    }
    dispose();
    return true;
  }

  /**
   * Gets the focused component of the reference or source editor.
   *
   * @return focused component
   */
  public Component getFocusOwner()
  {
    // Prefers the reference editor when it holds focus, the reverse of isSrcManagerFocused; falls
    // back to the frame's own focus owner.
    CodeBlockManager manager = null;
    if (_refCodeManager != null && _refCodeManager.getFocusOwner() != null)
    {
      manager = _refCodeManager;
    }
    else
    {
      manager = _srcCodeManager;
    }

    IEditorComponent compFocus = manager.getFocusOwner();
    if (compFocus == null)
    {
      return super.getFocusOwner();
    }
    return compFocus.getJComponent();
  }


  public void show()
  {
    // Focus goes to the source editor; the IL warning is posted later so it appears after the
    // frame is visible.
    super.show();
    _srcCodeManager.setInitialFocus();

    if(_forcedILLang)
    {
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          String text = " " + getResString("CMP_WARNING_FB_LD_CONVERTED_TO_IL");
          String title = Application.instance().getDialogTitle();
          Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(), text, title,
                                             JOptionPane.INFORMATION_MESSAGE);
        }
      });
    }

    //Enable the diff select states
    Application.instance().getStateManager().getState("CODEBLOCK_COMPARE_DIFFS_AVAILABLE").setState(true);
  }

  private String getResString(String key)
  {
    return PilzResourceManager.instance().getResourceString(key);
  }

  /**
   * Does nothing in the compare window
   */
  public void selectAll()
  {

  }

  /**
   * Prints the compare window
   */
  public void print()
  {
    // Printing and preview both use the compare manager's adapters under the same job name.
    PilzPrintManager.getInstance().printBigObjects(getPrintAdapters(), "Compare Project Print");
  }

  /**
   * Shows a print preview
   */
  public void printPreview()
  {
    PilzPrintManager.getInstance().previewBigObjects(getPrintAdapters(), "Compare Project Print");
  }

  /**
   * Gets the view objects that should be printed
   */
  public Vector getPrintAdapters()
  {
    return _compareManager.getPrintAdapters();
  }

  /**
   * Gets the source block
   */
  public IBlock getSrcBlock()
  {
    return _srcBlock;
  }

  /**
   * Gets the reference or second block
   */
  public IBlock getRefBlock()
  {
    return _refBlock;
  }

  /**
   * Only 2D positions are checked, needing non-negative X, Y and composite index; other types and
   * null count as valid.
   */
  private static boolean isPositionValid(IPosition pos)
  {
    boolean valid = true;
    if(pos instanceof IXYPosition)
    {
      IXYPosition pos2d = (IXYPosition)pos;
      valid = (pos2d.getXCoord() >= 0) && (pos2d.getYCoord() >= 0) && (pos2d.getCompositeIndex() >= 0);
    }
    return valid;
  }

  public void showFinder()
  {

  }

  public void clearTables()
  {
    // Needs both managers, so it must not run without a reference block.
    PilzGenericTable srcParam = _srcCodeManager.getInputParamTable();
    PilzGenericTable refParam = _refCodeManager.getInputParamTable();
    PilzGenericTable srcParam2 = _srcCodeManager.getOutputParamTable();
    PilzGenericTable refParam2 = _refCodeManager.getOutputParamTable();

    if(srcParam != null)
    {
      srcParam.clearSelection();
      // Each existing table has its selection cleared and handleSelectionHighlight(5, 1, false)
      // applied.
      srcParam.handleSelectionHighlight(5, 1, false);
    }
    if(refParam != null)
    {
      refParam.clearSelection();
      refParam.handleSelectionHighlight(5, 1, false);
    }
    if(srcParam2 != null)
    {
      srcParam2.clearSelection();
      srcParam2.handleSelectionHighlight(5, 1, false);
    }
    if(refParam2 != null)
    {
      refParam2.clearSelection();
      refParam2.handleSelectionHighlight(5, 1, false);
    }
  }

  /**
   * The index spans input rows then output rows per side; e.g. with 4 input rows, index 5 selects
   * output row 1. Each side is computed separately.
   */
  private void selectRow(int index)
  {
    JTable srcParam = _srcCodeManager.getInputParamTable();
    JTable refParam = _refCodeManager.getInputParamTable();
    JTable srcParam2 = _srcCodeManager.getOutputParamTable();
    JTable refParam2 = _refCodeManager.getOutputParamTable();

    clearTables();

    int rowSrc = index;
    int rowRef = index;
    JTable src = srcParam;
    JTable ref = refParam;
    if(srcParam != null)
    {
      // Switches the parameter window to the output table when the index is past the input rows.
      if(index >= srcParam.getRowCount())
      {
        src = srcParam2;
        rowSrc = index - srcParam.getRowCount();
        _srcCodeManager.getParamWind().selectOutputTable();
      }
      else
      {
        _srcCodeManager.getParamWind().selectInputTable();
      }
    }
    if(refParam != null)
    {
      if(index >= refParam.getRowCount())
      {
        ref = refParam2;
        rowRef = index - refParam.getRowCount();
        _refCodeManager.getParamWind().selectOutputTable();
      }
      else
      {
        _refCodeManager.getParamWind().selectInputTable();
      }
    }

    if(src != null)
    {
      // A row beyond the table is skipped, so a shorter side shows no selection.
      if(rowSrc < src.getRowCount())
      {
        src.setRowSelectionInterval(rowSrc, rowSrc);
        src.setColumnSelectionInterval(0, src.getColumnCount() - 1);
        Rectangle r = src.getCellRect(rowSrc, 0, true);
        src.scrollRectToVisible(r);
      }
    }

    if(ref != null)
    {
      if(rowRef < ref.getRowCount())
      {
        ref.setRowSelectionInterval(rowRef, rowRef);
        ref.setColumnSelectionInterval(0, ref.getColumnCount() - 1);

        // The reference table scrolls to the source table's visible rectangle, keeping both sides
        // aligned; without a source table it is not scrolled.
        if(src != null)
        {
          Rectangle r = src.getVisibleRect();
          ref.scrollRectToVisible(r);
        }
      }
    }

    //Request the focus after the pending events have been processed,
    //the source table is preferred.
    final JTable finalSrcTable = src;
    // The nested invokeLater lets pending selection and scroll events run first.
    final JTable finalRefTable = ref;
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            if (finalSrcTable != null)
            {
              finalSrcTable.requestFocusInWindow();
            }
            else if (finalRefTable != null)
            {
              finalRefTable.requestFocusInWindow();
            }
          }
        });
      }
    });
  }

  public PilzGenericTable getTable()
  {
    // No single table belongs to this frame, so null is returned.
    return null;
  }

  /** Invoked when a key has been typed.
       See the class description for {@link KeyEvent} for a definition of
       a key typed event.
     */
  public void keyTyped(KeyEvent e)
  {
  }

  /** Invoked when a key has been pressed.
       See the class description for {@link KeyEvent} for a definition of
       a key pressed event.
     */
  public void keyPressed(KeyEvent e)
  {
    // The keys come from CompareManager; this listener is only attached to the parameter tables in
    // createEditorPane.
    int key = e.getKeyCode();
    if (key == CompareManager.getNextDiffKeyCode())
    {
      highlightNextResult();
    }
    else if (key == CompareManager.getPrevDiffKeyCode())
    {
      highlightPreviousResult();
    }
  }

  /** Invoked when a key has been released.
       See the class description for {@link KeyEvent} for a definition of
       a key released event.
     */
  public void keyReleased(KeyEvent e)
  {
  }
}
