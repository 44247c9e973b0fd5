package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.states.IBooleanSubject;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BPSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The CompositeSelectionRange class is used for selecting a contiguous range
 * of editor composites.
 * 
 * The CompositeSelectionRange has three modes of operation -
 * 1. Forward selection mode - the range is extended with a composite
 * after the first composite in the range.
 * 2. Reverse selection mode - the range is extended with a composite
 * before the last composite in the range.
 * 3. Undefined Mode - the range contains a single full composite.
 * 
 * The _selectionDirection variable plays an important part in the working of the algorithm.
 */
public class CompositeSelectionRange {

  //-------------------------------------------------
  // interface members
  //-------------------------------------------------
  /** The first composite that has to be selected when there is a range selection*/
  private FullComposite _firstMultiComp = null;

  /** The last composite  that has to be selected when there is a range selection*/
  private FullComposite _lastMultiComp = null;

  /** The selection bar used for displaying the range selection*/
  private CompositeSelectionBar _selectionBar;

  /** Selection direction is forward*/
  private static final int SELECTION_DIR_FORWARD = 0;

  /** Selection direction is backward*/
  private static final int SELECTION_DIR_REVERSE = 1;

  /** Selection direction is undefined*/
  private static final int SELECTION_DIR_UNDEFINED = 2;

  /** Direction of the selection*/
  private int _selectionDirection = SELECTION_DIR_UNDEFINED;

  /** Is bar being used for selection*/
  private boolean _barDrivenSelectionMode = false;

  /** Current selection point*/
  private Point _currentSelectionPt;

  /** The entire component is being selected*/
  private boolean _selectAll = false;

  /** The current component*/
  private IEditorComponent _comp;

  /** Whether the cursor coordinates are used for the selection*/
  private boolean _useCoord = true;

  /** does the selection use focus*/
  private boolean _focusTransferEnabled = true;

  /** Exntended selection*/
  private boolean _bExtend = false;
  
  /** whether a CAL is involved in selection */
  private boolean _calSelection = false;
	
  // Keep reference to parent code manager
  private final CodeBlockManager _codeManager;

  /**
   * Constructor
   */
  public CompositeSelectionRange(CodeBlockManager manager) {
    super();
    assert manager != null;    
    _codeManager = manager;
  }

  /**
   * Returns true if SelectionBar Driven Selection mode is switched on.. This
   * mode is enabled for selection involving FB,LD,FUB bodies
   * 
   * @return true if SelectionBar Driven Selection mode is switched on
   */
  public boolean isBarDrivenSelectionModeOn() {
    return _barDrivenSelectionMode;
  }
  
  /**
   * Enable Focus Transfer to other components (IL,Fubs etc)
   */

  public void enableFocusTransfer() {
    _focusTransferEnabled = true;
  }
  /**
   *  Disable Focus Transfer to other components(IL,Fubs)
   */
  public void disableFocusTransfer() {
    _focusTransferEnabled = false;
  }
  /**
   * Enable bar driven  selection mode
   */
  public void enableBarDrivenSelectionMode() {
    _barDrivenSelectionMode = true;
  }

  /**
   * Disable bar driven  selection mode
   */
  public void disableBarDrivenSelectionMode() {
    _barDrivenSelectionMode = false;
  }

  /**
   * get all the IEditorComponents currently selected by this range
   * 
   * @return enumeration of IEditorComponents
   */
  private Enumeration getCompositesInRange() {  	
    Vector comps = new Vector(10);
    
  	if (isNull()) {
      return comps.elements();
    }
    
    // Both bounds are inclusive, from the start of the first composite to the end of the last.
    for (int i = getFirstIndex(); i <= getLastIndex(); i++) {
      comps.addElement(_codeManager.getIEditorComponent(i));  	  	
    }
    
    return comps.elements();
  }

  /**
   * Clears the range and the selection of all components. If the given
   * component is an ILTextArea its own selection is kept.
   * 
   * @param comp
   *          component whose updation was causing the range to be cleared
   */
  public void clearCompositeSelection(IEditorComponent comp) {
	boolean textArea = false;
	  
	// is the text area a CAL or IL??
    if (comp instanceof ILTextArea) {
      textArea = true;    	
    }
    
    // Currently no range selection
    if (isNull()) {
      return;
    }
    
    // The shared TEXT_HIGHLIGHTED state is only written when it actually changes, so observers are
    // notified once.
    IBooleanSubject state = 
    	PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED");
    
    if (state.getState()) {
    	state.setState(false);
    }
        
    // Clear the selection bar
    _selectionBar.clearSelectionBar();

    Enumeration comps = 
    	_codeManager.getIEditorComponentEnumeration();

    IEditorComponent mycomp;

    int i = 0;

    while (comps.hasMoreElements()) {
      mycomp = (IEditorComponent) comps.nextElement();

      // When the trigger is an ILTextArea, its own selection is kept and every other component is
      // cleared.
      if (textArea) {
        if (mycomp != comp) {
          mycomp.getSelMan().clearSelection();
        }
      } else {
        mycomp.getSelMan().clearSelection();
      }
      i++;
    }

    // The range is nulled before the holder box is touched, so that any code reacting to the
    // rectangle clear sees an empty range.
    setToNull();

    // Clear the selection rectangle
    _codeManager.getHolderBox().clearSelectionRect();    
  }

  /**
   * Set the selection bar used for displaying the selection range
   * 
   * @param selectionBar
   *          selection bar used for displaying the selection range
   */
  public void setSelectionBar(CompositeSelectionBar selectionBar) {
    assert _selectionBar == null;
    assert selectionBar != null;
    
    _selectionBar = selectionBar;
  }

  /**
   * Nullifies the range(clears it out)
   */
  public void setToNull() {
    _firstMultiComp = null;
    _lastMultiComp = null;
  }

  /**
   * Returns true if no composite is selected.
   * 
   * @return true if no composite is selected
   */
  public boolean isNull() {
    return _firstMultiComp == null || _lastMultiComp == null;
  }

  /**
   * Update the selection range, selecting the entire component
   * 
   * @param comp
   *          composite that is being selected
   */
  public void updateSelectionRangeSelectEntireComponent(IEditorComponent comp) {
    // The flag is only honoured during this call and is reset afterwards. An exception in between
    // would leave it set.
    _selectAll = true;

    updateSelectionRange(comp, 0, 0);

    _selectAll = false;
  }

  /**
   * Update the range selection without using the cursor coordinates
   * 
   * @param comp
   *          the component which is being selected
   */
  public void updateSelectionRange(IEditorComponent comp) {
		
	// Coordinates of 0,0 are passed but ignored while _useCoord is false.
	_useCoord = false;
    
	updateSelectionRange(comp, 0, 0);
    		
	_useCoord = true;
  }

  /**
   * Update the range selection
   * 
   * @param comp
   *          composite that is being selected.
   * @param x
   *          x coordinate of the cursor
   * @param y
   *          y coordinate of the cursor
   */
  public void updateSelectionRange(IEditorComponent comp, int x, int y) {

    boolean invalidCalSelected = false;
        
    // Extend the selection
    _bExtend = !isNull();
    
    // composite clicked
    int index = _codeManager.getIndex(comp);
    
    // The point and _comp must be set before the FullComposite is built, because its constructor
    // reads them.
    _currentSelectionPt = new Point(x, y);
    
    // new full composite
    FullComposite fc = new FullComposite(comp);    
	_comp = comp;

    IBooleanSubject state = 
    	PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED");
    
    if (!state.getState()) {
    	state.setState(true);
    }

    // did the range change?
    updateStartEndComposites(fc);
    
    // do the selection
    selectCompositeInRange();
    
    syncSelectionBar();
    
    // The loop stops at the first selected BlockPanel. INVALID_CAL_SELECTED then reflects whether
    // that block is updateable and not read-only.
    for (int i = 0; i < _codeManager.getNumIEditorComponents() 
    				&& invalidCalSelected == false; i++) {
      if (_codeManager.getIEditorComponent(i) instanceof BlockPanel) {
        BlockPanel blockPanel = (BlockPanel) _codeManager.getIEditorComponent(i);
        if (((BPSelectionManager) blockPanel.getSelMan()).isSelection()) {
          BPContainer bpc = (BPContainer) blockPanel.getContainer();
          invalidCalSelected = bpc.getBlockPanel().isBlockUpdateable() 
                  && !bpc.getBlockPanel().isReadOnly();
        }
      }
    }
    
    PilzStateManager.getSoleInstance().getState("INVALID_CAL_SELECTED").setState(invalidCalSelected);
  }

  /**
   * @param calSelection The _calSelection to set.
   */
  public void setCalSelection(boolean calSelection) {
	_calSelection = calSelection;
  }
  
  /**
   * Is the CAl part of the selection??
   * 
   * @return _calSelection in the selection
   */
  public boolean isCalSelected() {
	return _calSelection;
  }
  
  /**
   * Does the selection range contain a functionblock or a ladder diagamm
   * 
   * @return true if the range contains a component that is neither a
   *         BlockPanel nor an ILTextArea
   */
  public boolean containsFBorLDComposite() {
	  
    if (isNull()) {
      return false;
    }
		
    Enumeration comps = getCompositesInRange();
    IEditorComponent mycomp;
   
    while (comps.hasMoreElements()) {
      mycomp = ((IEditorComponent)comps.nextElement());

      if (!(mycomp instanceof BlockPanel) && 
    		  !(mycomp instanceof ILTextArea)) { 		
        return true;
      }
    }
    
    return false;
  }
    
  /**
   * Adjust the size and origin of the selection bar so that it is in
   * synchronisation with the current selected composite range.
   */
  public void syncSelectionBar() {
	
	  // no selection
    if (_firstMultiComp == null || _lastMultiComp == null) {
      return;
    }
    
    IEditorComponent firstComp = _firstMultiComp.getFirstComponent();
    IEditorComponent lastComp = _lastMultiComp.getEndComponent();
    
    // components cannot be null
    if (firstComp == null || lastComp == null) {
      return;
    }
    
    if (_barDrivenSelectionMode) {
      
      VerticalCoords firstSelection = firstComp.getSelectedArea();
      VerticalCoords lastSelection = lastComp.getSelectedArea();
      
      if (firstSelection == null || lastSelection == null) {
        return;
      }
      
      // The height spans from the top of the first selection to the bottom of the last. Example:
      // first y=40, last y=100 with height 20 gives a height of 80.
      int height = lastSelection.getYCoord() + lastSelection.getHeight() - firstSelection.getYCoord();
      
      VerticalCoords finalCoords = new VerticalCoords(firstSelection.getYCoord(), height);
      _selectionBar.updateSelectionBarPos(finalCoords);
    }
  
  }

  /**
   * Helper function to return the first component in the selection
   * 
   * @return component that is at the top of the selection
   */
  private IEditorComponent getFirstMultiComp() {
    return _firstMultiComp.getFirstComponent();
  }

  /**
   * Helper function to return the last component in the selection
   * 
   * @return IEditorComponent instance at the bottom of the selection
   */
  private IEditorComponent getLastMultiComp() {
    return _lastMultiComp.getEndComponent();
  }

  /**
   * Set the first multi-composite in the range
   * 
   * @param fc
   *          first composite of the range
   */
  private void setFirstMultiComp(FullComposite fc) {
    _firstMultiComp = fc;
  }

  /**
   * Set the last multi-composite in the range
   * 
   * @param fc
   *          last composite of the range
   */
  private void setLastMultiComp(FullComposite fc) {
    _lastMultiComp = fc;
  }
  
  /**
   * Helper function to return the index of the first component in the selection
   * 
   * @return int index of the IEditorComponent at the top of the selection
   */
  private int getFirstIndex() {
    return _firstMultiComp.getFirstIndex();
  }

  /**
   * Helper function to return the index of the last component in the selection
   * 
   * @return int index of the IEditorComponent at the bottom of the selection
   */
  private int getLastIndex() {
    return _lastMultiComp.getEndIndex();
  }
  
  /**
   * Partial line of a CAL is selected 
   * 
   * @return partial line of a CAL selected
   */
  private boolean partialCALLineSelected(boolean nextCBisBlockPanel, ILTextArea ilText) {
    
	  // This is the zero-based index of the last line, compared against the selection start row.
	  int lineCount = ilText.getLineCount() - 1;
	  
	  // This is true only when a BlockPanel follows and the selection starts mid-way along the
	  // last IL line, that is at a column greater than 0.
	  return (nextCBisBlockPanel && 
			  ilText.getSelectionStart().getY() == lineCount && ilText.getSelectionStart().getX() > 0);
  }  
  
  /**
   * Selects all the composites between the first and the last composite
   * 
   */
  private void selectILBasedCompositesInBetween() {
    IEditorComponent composite;
    
    // Both ends are exclusive. The end composites are selected separately with partial-selection
    // rules.
    for (int i = getFirstIndex() + 1; i < getLastIndex(); i++) {
      composite = _codeManager.getIEditorComponent(i);
      
      if (composite == null) {    	  
        continue;
      }
      
      composite.getSelMan().selectAll();    	
    }
  }
 
  /**
   * Select the Il based composites. The selection is performed if forward selection 
   * is switched on
   */
  private void selectILBasedCompositesForward() {
    
    ILTextArea myCal;
    
    //-----------------------------------------
    // Last composite
    //-----------------------------------------
    if (getLastMultiComp() instanceof ILTextArea) {      
      
      myCal = (ILTextArea) getLastMultiComp();
              
      // Select the the text if select all called
      if (_selectAll) {
        myCal.selectAll();
      } else {
                
        // If bar driven selection is ON select till end of the current stuff
        if (isBarDrivenSelectionModeOn()) {
          myCal.selectEquationFromTop(_currentSelectionPt.y);
        } else {
          myCal.selectEquationFromTop(_currentSelectionPt.x, 
        		  					  _currentSelectionPt.y);
        }
      }
    } else if (getLastMultiComp() instanceof BlockPanel){      
      ((BlockPanel) getLastMultiComp()).selectBlockPanelEquation(0, 
    		  									 true, 
    		  									 isBarDrivenSelectionModeOn());
    }

    //-----------------------------------------
    // First composite
    //-----------------------------------------
    if (getFirstMultiComp() instanceof ILTextArea) {
      myCal = (ILTextArea)getFirstMultiComp();      

      if (_selectAll) {
        myCal.selectAll();
      } else {      
        // This value is computed but not read afterwards.
        boolean bPartialCALLine = ((isBarDrivenSelectionModeOn()) ? 
            true : 
        	partialCALLineSelected(_codeManager.getIEditorComponent(getFirstIndex() 
        			+ 1) instanceof BlockPanel,myCal));
              
        
        if (isBarDrivenSelectionModeOn()) {
          myCal.extendSelectionFromBottom(true);
        } else {
          if (partialCALLineSelected(_codeManager.getIEditorComponent(getFirstIndex() 
              	+ 1) instanceof BlockPanel, myCal)) {
            myCal.selectLine(myCal.getLineCount() - 1); 
          } else {
            myCal.extendSelectionFromBottom(false);
          }
        }
        
        // Select the block that ends the first full composite
        if (_firstMultiComp.getEndComponent() instanceof BlockPanel) {
          ((BlockPanel) _firstMultiComp.getEndComponent()).getSelMan().selectAll();
        }
        
      }   
    }
    
    //-----------------------------------------
    // All composites in between
    //-----------------------------------------
    selectILBasedCompositesInBetween();
  }

  /**
   * Select IL based composites during reverse selection mode
   * 
   */
  private void selectILBasedCompositesReverse()  {	
      
    ILTextArea myCal;
  
    //-----------------------------------------
    // First composite
    //-----------------------------------------
    if (_firstMultiComp.getFirstComponent() instanceof ILTextArea) {
      myCal = (ILTextArea)_firstMultiComp.getFirstComponent();

      // Only the composite just clicked is reselected from the cursor. An unchanged first
      // composite keeps its selection.
      if (myCal == _comp) {
    	// Bar driven selection
        if (isBarDrivenSelectionModeOn()) {
          myCal.selectEquationFromBottom(_currentSelectionPt.y);
        } else {
          myCal.selectEquationFromBottom(_currentSelectionPt.x, 
        		  						_currentSelectionPt.y);
        }
      } else if (_firstMultiComp.getEndComponent() instanceof BlockPanel) {
        if (_firstMultiComp.getEndComponent() == _comp) {
          ((BlockPanel) _comp).selectBlockPanelEquation(0, 
        		  										true, 
        		  										isBarDrivenSelectionModeOn());        
        }          
      }
    }

    //-----------------------------------------
    // Last composite
    //-----------------------------------------
    if (_lastMultiComp.getEndComponent() instanceof ILTextArea) {
      myCal = (ILTextArea) _lastMultiComp.getEndComponent();

      // extend selection from top
      myCal.extendSelectionFromTop(isBarDrivenSelectionModeOn());
    }

    //-----------------------------------------
    // all the composites between
    //-----------------------------------------
    selectILBasedCompositesInBetween();
  }
  
  /**
   * Select the Il based composites. The selection happens when neither forward nor reverse 
   * selection is switched on
   * 
   */
  private void selectILBasedCompositesUndefinedDir() {

	  IEditorComponent comp1;
    ILTextArea myCal;
    
    //-----------------------------------------
    // Select the entire first and last components
    //-----------------------------------------
    if (_selectAll) {
      // select the first component
      _firstMultiComp.getFirstComponent().getSelMan().selectAll();
      _lastMultiComp.getEndComponent().getSelMan().selectAll();
      return;    	
    } 
    
    //-----------------------------------------
    // The clicked component is a BlockPanel ending the range
    //-----------------------------------------
    if (_lastMultiComp.getEndComponent() instanceof BlockPanel && 
        _lastMultiComp.getEndComponent() == _comp) {
    	
    	// First composite must be IL
      if (_bExtend) {
    	  
        if (_firstMultiComp.getFirstComponent() instanceof ILTextArea) {      	  
          ((ILTextArea)_firstMultiComp.getFirstComponent()).extendSelectionFromBottom(isBarDrivenSelectionModeOn());
        }

      }

      BlockPanel bp = (BlockPanel) _lastMultiComp.getEndComponent();

      // Select the entire block
      if (!bp.getSelMan().isSelection()) {
        // Selecting the block moves the caret of the following IL area to its start, and this is
        // only done when the block was not already selected.
        bp.selectBlockPanelEquation(0, true, isBarDrivenSelectionModeOn());

        comp1 = _codeManager.getIEditorComponent(_codeManager.getIndex(bp) + 1);

        if (comp1 instanceof ILTextArea) {
          ((ILTextArea)comp1).setCaretPosition(0, 0);
        }          
      }
    } else if (_lastMultiComp.getFirstComponent() instanceof ILTextArea && 
    		_lastMultiComp.getFirstComponent() == _comp && 
    		_useCoord && 
    		_lastMultiComp.getEndComponent() instanceof BlockPanel) {

      myCal = (ILTextArea)_lastMultiComp.getFirstComponent();

      // If bar driven selection is On select till end else select till current stuff
      if (isBarDrivenSelectionModeOn()) {
        myCal.selectEquationFromBottom(_currentSelectionPt.y);
      } else {
        myCal.selectEquationFromBottom(_currentSelectionPt.x, 
        		_currentSelectionPt.y);
      }

    } 
    else if (_lastMultiComp.getFirstComponent() instanceof ILTextArea && 
    		_lastMultiComp.getFirstComponent() == _comp && _useCoord) {      
      myCal = (ILTextArea)_lastMultiComp.getFirstComponent();
      myCal.selectEquation(_currentSelectionPt.y, true);
    } 
  }
  
  /**
   * Selects the IL based composites that are under the current selection
   * 
   */
  private void selectILBasedComposites() {

    if (_selectionDirection == SELECTION_DIR_FORWARD) {
      selectILBasedCompositesForward();
    } else if (_selectionDirection == SELECTION_DIR_REVERSE) {
      selectILBasedCompositesReverse();
    } else {
      selectILBasedCompositesUndefinedDir();
    }
  }
  
  /**
   * Selects the composite that is under the current selection
   */
  private void selectCompositeInRange() {
    IEditorComponent mycomp;    
    int i;

    int firstIndex = getFirstIndex();
    
    // Any FB or LD composite in the range switches on bar-driven mode, and every component in the
    // range is selected whole. The mode is not switched off here.
    if (containsFBorLDComposite()) {

      // Enter the selection bar driven mode
      _barDrivenSelectionMode = true;
      // select every component in the range
      for (i = firstIndex; i <= getLastIndex(); i++) {
        mycomp = _codeManager.getIEditorComponent(i);
        if (mycomp != null) {
          mycomp.getSelMan().selectAll();
        }
      }
    } else {
      selectILBasedComposites();
    }    
  }
  
  /**
   * The previous selection contained a single IL composite
   * 
   * @return single composite IL composite in selection
   */
  private boolean didOldSelectionContainSingleILComposite() {
    // equals here resolves to the FullComposite overload, so the comparison is by component
    // identity.
    if (!isNull() && _firstMultiComp.equals(_lastMultiComp) && 
    		_firstMultiComp.getFirstComponent() instanceof ILTextArea && 
    		_firstMultiComp.getFirstIndex() == _firstMultiComp.getEndIndex()) {
      return true;
    }
    return false;
  }
  
  /**
   * Is newly selected composite the BlockPanel following the first composite
   * of the old selection
   * 
   * @param composite
   *          composite that has been selected
   * @return true if is part of existing selection , else false
   */
  private boolean isNewCompositeisLinkedFrame(IEditorComponent composite) {    
    int newCompositeIndex = _codeManager.getIndex(composite);
    
    // This is true only for a BlockPanel that sits directly after the start of the first
    // composite.
    if (composite instanceof BlockPanel && 
    		_firstMultiComp.getFirstIndex() + 1 == newCompositeIndex) {
      return true;
    } else {
      return false;
    }
  }

  
  /**
   * Update the start and the end of the current selection. Returns true if the old
   * selection needs to be updated
   * 
   * @param fullComp
   *          full composite that has been selected recently
   */
  private boolean updateStartEndComposites(FullComposite fullComp) {

    boolean oldSelectionUpdated = false;
    
    // first update
    if (isNull()) {      
      // On the first click the range is one composite held by both fields, so the direction is
      // undefined.
      _selectionDirection = SELECTION_DIR_UNDEFINED;
      setFirstMultiComp(fullComp);
      setLastMultiComp(fullComp);      
      return true;
    }

    // New composite starts with the first multi-composite but ends elsewhere
    if (fullComp.getFirstIndex() == _firstMultiComp.getFirstIndex() && 
    		fullComp.getEndIndex() != _firstMultiComp.getEndIndex()) {

      if (getFirstIndex() == getLastIndex()) {
        setFirstMultiComp(fullComp);
        setLastMultiComp(fullComp);
      } else {
        setFirstMultiComp(fullComp);
      }

    } else if (fullComp.getFirstIndex() == _lastMultiComp.getFirstIndex() && 
    		fullComp.getEndIndex() != _lastMultiComp.getEndIndex()) {
      if (getFirstIndex() == getLastIndex()) {
        setFirstMultiComp(fullComp);
        setLastMultiComp(fullComp);          
      } else {
        setLastMultiComp(fullComp);
      }
    }

    // Each handler returns false only when the click repeats the current anchor. The result is
    // currently ignored by the caller.
    switch (_selectionDirection) {

      case SELECTION_DIR_FORWARD:        
        oldSelectionUpdated = handleForwardDir(fullComp);
        break;

      case SELECTION_DIR_REVERSE:        
        oldSelectionUpdated = handleReverseDir(fullComp);        
        break;

      case SELECTION_DIR_UNDEFINED:        
        oldSelectionUpdated = handleUndefinedDir(fullComp);
        
        break;
        
      default :
        break;
    
    }           
        
    return oldSelectionUpdated;
  }

  /**
   * Helper for updateStartEndComposites
   * 
   * @param fc
   *          full composite
   */
  private boolean handleReverseDir(FullComposite fc) {

	  // Trying to select the same first composite again
    if (fc.equals(_firstMultiComp)) {
      return false;
    }
    
    // Clicked on the last mutli comp
    if (fc.equals(_lastMultiComp)) {
      // Clicking the end composite while in reverse mode collapses the range to that composite.
      // Everything before it is cleared first, while the old first index is still valid.
      _selectionDirection = SELECTION_DIR_UNDEFINED;
      // clear all but the last one
      clearSelectionInRange(getFirstIndex(), (_lastMultiComp.getFirstIndex() - 1));
      setFirstMultiComp(fc);
      setLastMultiComp(fc);
    } 
    // After last mutli comp , change direction, clear everything but the last item
    else if (fc.isAfter(_lastMultiComp)) {      
      // Clicking past the end while in reverse mode flips to forward, anchoring on the old last
      // composite. The indices to clear are computed before the fields are overwritten, because
      // getFirstIndex reads _firstMultiComp.
      _selectionDirection = SELECTION_DIR_FORWARD;
      clearSelectionInRange(getFirstIndex(), (_lastMultiComp.getFirstIndex() - 1));
      setFirstMultiComp(_lastMultiComp);
      setLastMultiComp(fc);
    } // Selecting a new first multi composite
    else {

      // The range shrinks from the front only when the new start lies inside it. Otherwise the
      // range simply grows backwards and nothing needs clearing.
      if (fc.isAfter(_firstMultiComp)) {
        clearSelectionInRange(getFirstIndex(), (fc.getFirstIndex() - 1));	  
      }
      setFirstMultiComp(fc);      
    }
    return true;
  }

  /**
   * Helper for updateStartEndComposites
   * 
   * @param fc
   *          full composite
   */
  private boolean handleForwardDir(FullComposite fc) {
    
	  // clicking on the last multi composite again
    if (fc.equals(_lastMultiComp)) {
      return false;
    } else if (fc.equals(_firstMultiComp)) {    	
      // clicking on first composite
      _selectionDirection = SELECTION_DIR_UNDEFINED;
      // clear everything from the last element to the element after the first composite
      clearSelectionInRange(_firstMultiComp.getEndIndex() + 1, getLastIndex());
      setLastMultiComp(fc);
    } else if (fc.isBefore(_firstMultiComp)) {      
	  // clicking before the first multi composite   
      _selectionDirection = SELECTION_DIR_REVERSE;   
      // clear everything from the last element to the element after the first element
      clearSelectionInRange(_firstMultiComp.getEndIndex() + 1, getLastIndex());
      setLastMultiComp(_firstMultiComp);
      setFirstMultiComp(fc);
    } // Selecting a new last multi composite
    else {
       
      // The range shrinks from the back only when the new end lies inside it.
      if (fc.isBefore(_lastMultiComp)) {
        clearSelectionInRange(fc.getEndIndex() + 1, getLastIndex());
      }

      setLastMultiComp(fc);

    }        
        
    return true;
  }

  /**
   * Helper for updateStartEndComposites
   * 
   * @param fc
   *          full composite
   */
  private boolean handleUndefinedDir(FullComposite fc) {
   
	  // Essentially the 1st composite is the same as the last composite
    assert(_firstMultiComp == _lastMultiComp);
    
    // New composite is the same as the old one
    if (fc.equals(_firstMultiComp)) {
      return false;
    } else {    	
    	
      // This compares first indices only. A composite starting at the same index but differing
      // otherwise is treated as a reverse selection.
      if (fc.getFirstIndex() > getFirstIndex()) {
        _selectionDirection = SELECTION_DIR_FORWARD;
        setLastMultiComp(fc);
      } else {
    	// reverse direction  
        setFirstMultiComp(fc);   
        _selectionDirection = SELECTION_DIR_REVERSE;
      }        
    }
    
    return true;
  }

  /**
   * Clear selection in a rnage between two bounds
   * 
   * @param firstIndex
   *          first index to start clearing from
   * @param lastIndex
   *          last index to clear
   */
  private void clearSelectionInRange(int firstIndex, int lastIndex)  {
    
    // Clear the selection bar
    _selectionBar.clearSelectionBar();

    // Clearing stops at the first null component, so an index past the end ends the loop. An empty
    // range where firstIndex > lastIndex clears nothing beyond the bar.
    for (int i = firstIndex; i <= lastIndex; i++) {

      IEditorComponent comp = _codeManager.getIEditorComponent(i);      	
    
      if (comp == null) {
        break;
      }

      comp.getSelMan().clearSelection();
    }
  }
  
  /**
   * Class that stores a pair of IEditorComponents and there corresponding indices. 
   * A full composite consists of an IL based composite and the BlockPanel that
   * belongs to it. If a single IL composite is clicked then it will have 
   *  a full composite comprising only of the composite that was clicked
   *
   */  
  class FullComposite {
   
    //-------------------------------------------------
    // interface members
    //-------------------------------------------------    
    private IEditorComponent _firstcomp;
    private IEditorComponent _endcomp;
    private int _firstIndex;
    private int _endIndex;

    /**
     * Constructor
     * 
     * @param comp
     *          Composite from which the full composite is to be derived
     */
    public FullComposite(IEditorComponent comp) {
      super();
      
      int index = _codeManager.getIndex(comp);
      _endIndex = index;
      _firstIndex = index;
      _endcomp = comp;
      _firstcomp = comp;

      // Check if the two elements before the current element are  a block /IL panel
      // i.e first index starts two Indices before
      if (index > 1 && isNull()) {
        IEditorComponent one = _codeManager.getIEditorComponent(index - 1);
        IEditorComponent two = _codeManager.getIEditorComponent(index - 2);

        if (one instanceof BlockPanel && 
        	two instanceof ILTextArea && 
        	one.getSelMan().isSelected()) {

          // Set the first Index - two Indices less
          _firstIndex = _endIndex = index - 2; 
          
          // First Component is IL
          _firstcomp = _codeManager.getIEditorComponent(_firstIndex);

          // Set the _endIndex - one less than current index
          _endIndex = index - 1;
          
          // End component is a BlockPanel
          _endcomp = _codeManager.getIEditorComponent(_endIndex);

          // Return if done.no more selection required 
          return;
        }
      }

      // A clicked BlockPanel is paired with whatever component precedes it. At index 0 the lookup
      // at -1 is expected to give null, which leaves the block on its own.
      if (comp instanceof BlockPanel) { 
    	      
        IEditorComponent one = _codeManager.getIEditorComponent(index - 1);
        if (one != null) {
          _firstcomp = one;
          _firstIndex = index - 1;
        }
      } else {
    	  
        IEditorComponent one = _codeManager.getIEditorComponent(index + 1);
          
        if (one != null) {

          if (one instanceof BlockPanel) {
            boolean extendToBlock = false;

            // An IL area only absorbs its following block when everything is being selected, when
            // the cursor is on its last line, or when the block already holds a selection outside
            // bar mode. Any other component takes the following block unconditionally.
            if (comp instanceof ILTextArea) {  
              ILTextArea myCal = (ILTextArea)comp;
              if (!isBarDrivenSelectionModeOn() && one.getSelMan().isSelection()) {
                extendToBlock = true;
              }            
              // _selectAll, _useCoord and _currentSelectionPt are read here, so they must be set
              // before the FullComposite is built. updateSelectionRange assigns the point first
              // for this reason.
              if ((_selectAll) || 
                  (_useCoord && myCal.isPointInLastLine(_currentSelectionPt.y)) || 
                  (extendToBlock)) {
                _endcomp = one;
                _endIndex = index + 1;                      
              }
                          
            } else {
              _endcomp = one;
              _endIndex = index + 1;
            }
          }
        }
      }
    }

    /**
     * Return true if this full composite appears before the full composite being
     * passed to this method
     * 
     * @param otherComp
     *          other composite with which the comparsion is made
     * @return true if this full composite appears before the full composite 
     *             being passed to this method
     */
    public boolean isBefore(FullComposite otherComp) {
    	
      return (getFirstIndex() < otherComp.getFirstIndex());
    }

    /**
     * Return true if this full composite appears after the full composite being
     * passed to this method
     * 
     * @param otherComp
     *          other composite with which the comparsion is made
     * @return  true if this full composite appears after the full composite being
     *              passed to this method
     */
    public boolean isAfter(FullComposite otherComp) {
      // isAfter compares end indices while isBefore compares first indices. Two composites that
      // share a start but differ in end can therefore be "after" without the other being "before".
      return (getEndIndex() > otherComp.getEndIndex());
    }

    /**
     * Compare two full composites to see if they are equal
     * 
     * @param otherComp
     *          other composite with which the comparsion is made
     * @return true if this full composite is equal to the full composite being
     *              passed to this method
     */
    public boolean equals(FullComposite otherComp) {

      // Equality is by component identity of both ends, not by index. This is an overload taking
      // FullComposite, not an override of Object.equals.
      return 
      (otherComp.getFirstComponent() == getFirstComponent()) && 
      (otherComp.getEndComponent() == getEndComponent());       
    }

    /**
     * get index corresponding to the first full composite
     * 
     * @return index corresponding to the first composite
     */     
    public int getFirstIndex() {
      return _firstIndex;
    }

    /**
    * get index corresponding to the end the full composite
    * 
    * @return index corresponding to the end composite
    */
    public int getEndIndex() {
      return _endIndex;
    }

    /**
     * Return the first component of the full composite.
     * 
     * @return the first of the full composite
     */
    public IEditorComponent getFirstComponent() {
      return _firstcomp;
    }

    /**
     * Return the last component of the full composite.
     * 
     * @return the last component of the full composite
     */
    public IEditorComponent getEndComponent() {
      return _endcomp;
    }
    
    @Override
    public String toString() {
      return " ST = " + _firstIndex + " End = " + _endIndex;
    }
  }

}

//===========================================================================
// End of CompositeSelectionRange.java
//===========================================================================
