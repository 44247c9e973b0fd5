package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeConstants;
import com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.SelectionData;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.cal.CalUtils;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages user selection on the IL text area.  Manages states where the full text area 
 * or particular segments in the IL text area are selected. 
 */
public class ILSelectionManager implements ICompositeSelectionManager, ICompositeConstants
{
	private ILTextArea _textArea;
	/**
	 * Raw list; only ISelectionListener instances are added, and addSelectionListener keeps each
	 * one at most once.
	 */
	private List _selectionListeners; //List<ISelectionListener>

	/**
	 * Creates an instance of this selection manager. 
	 * @param textArea the <code>ILTextArea</code> to which the selection manager is attached. 
	 */
	public ILSelectionManager(ILTextArea textArea){
		_selectionListeners = new ArrayList();
		_textArea = textArea;	
	}

	/**
	 * Clears the selection of the text area.
	 * @see ICompositeSelectionManager#clearSelection()
	 */
	public void clearSelection()
	{
		_textArea.cancelSelection();
	}

	/**
	 * Clears full selection state (for full composite selection, this is a no op since the document
	 * is selected but nothing really happens when that state is cleared).
	 * @see ICompositeSelectionManager#clearFullCompositeSelectionState()
	 */
	public void clearFullCompositeSelectionState() {} 

	/**
	 * Sets full composite (between IL and FBD) selection flag (no op in this context). 
	 * @see ICompositeSelectionManager#setFullCompositeSelected(boolean)
	 */
	public void setFullCompositeSelected(boolean selected) {}

	/**
	 * Clears the selection of the text area; the given component is ignored.
	 * @see ICompositeSelectionManager#clearSelection(com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent)
	 */
	public void clearSelection(IEditorComponent editorComponent){
		clearSelection();
	}

	/**
	 * Selects the full text area.
	 * @see ICompositeSelectionManager#selectAll()
	 */
	public void selectAll()
	{
		_textArea.selectAll();
	}

	public void select ( int startX, int startY, int endX, int endY ){
		_textArea.select(startX, startY, endX, endY);
	}
	
	/**
	 * Selects from the document origin (column 0, line 0) to the model position under the given
	 * view point.
	 */
	public void selectFromTop(int containerCompositeAxisX, int relativeY){
		ModelCoord endCoord = _textArea.viewToModel(containerCompositeAxisX, relativeY);
		_textArea.select(0,0, endCoord.getX(), endCoord.getY());
	}
		
	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager#isSelection()
	 */
	public boolean isSelection() {
		return _textArea.hasSelection();
	}

	/**
	 * Selects the text from clicked character to bottom of text area. 
	 * @param containerCompositeAxisX x coordinate in container composite's coordinate system
	 * @param relativeY y coordinate relative to text area's coordinate system (within its viewport) 
	 * @see ICompositeSelectionManager#selectFromBottom(int, int)
	 */
	public void selectFromBottom(int containerCompositeAxisX, int relativeY) 
	{
		// The clicked point becomes the selection start, and the end of the last line becomes its
		// end.
		ModelCoord startCoord = _textArea.viewToModel(containerCompositeAxisX, relativeY);
		//sets end selection at the end of the last line of the text area
		int numrows = _textArea.getLineCount() - 1;
		//If there is at least one line, select from click point to end of last line
		if (numrows>=0){
			int lineLen = _textArea.getLineLen(numrows);
			_textArea.select(startCoord.getX(), startCoord.getY(), lineLen, numrows);
		}
	}

	/**
	 * Keeps an existing selection; only when nothing is selected does it fall back to selecting
	 * the whole text.
	 */
	public void setAsMultipleSelection() 
	{
		if (!isSelection()) {
			selectAll();
		}
	}

	public ModelCoord getSelectionStart(){
		return _textArea.getSelectionStart();
	}
	
	public ModelCoord getSelectionEnd(){
		return _textArea.getSelectionEnd();
	}

	public void setSelectionStart(ModelCoord startModelCoord){
		_textArea.setSelectionStart(startModelCoord);
	}
	
	public void setSelectionEnd(ModelCoord endModelCoord){
		_textArea.setSelectionEnd(endModelCoord);
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager#isCompositeSelected()
	 */
	public boolean isCompositeSelected() {
		return false;
	}

	/**
	 * Selects text in underlying text area's range specified by the <code>IPosition</code>.
	 * @see ICompositeSelectionManager#select(com.dravera.ie.iec.gui.middletiermodel.IPosition)
	 */
	public void select(IPosition selPosition){
		// The cast fails with a ClassCastException for any IPosition that is not an IXYPosition;
		// the additional coordinates carry the end of the range.
		IXYPosition ilPosition = (IXYPosition)selPosition;
		_textArea.select((int)ilPosition.getXCoord(), (int)ilPosition.getYCoord(),
				(int)ilPosition.getAdditionalXCoord(), (int)ilPosition.getAdditionalYCoord());
		//scroll the position into view
		_textArea.scrollTo(_textArea.getCaretPosition());
	}
	
	/**
	 * Checks full document state- whether the full document is selected or not.
	 * @return true if the full document is selected, false otherwise
	 */
	boolean isFullDocumentSelected() {
		ModelCoord startCoord = getSelectionStart();		
		ModelCoord endCoord = getSelectionEnd();		

		// Counts as full in either drag direction: origin to end, or end back to origin.
		if((startCoord.equals(startCoord.getOrigin()) && 
		   endCoord.equals(endCoord.getEndPosition()))	||
		   (startCoord.equals(startCoord.getEndPosition()) && 
		   endCoord.equals(endCoord.getOrigin())))
		   return true;
		return false;
	}
	
	/**
	 * Selection type 2 marks the whole composite, unlike the range type 1 used elsewhere; no end
	 * coordinates are set.
	 */
	private SelectionData getFullCompositeSelection(final String selText) {
		//Builds a position at the origin that marks the whole composite as selected.
		IXYPosition selPos = new IXYPosition();
		selPos.setXCoord(0);
		selPos.setYCoord(0);
		selPos.setCompType((short)1);
		selPos.setSelType((short)2);
		selPos.setCompositeIndex((short)_textArea.getCompositeIndex());
		IPositionList selList = new IPositionList();
		selList.addPosition(selPos);
		return new SelectionData(selText, selList);
	}

	public void setFullContentSelectionPosition(IXYPosition selPos) {
		// The end of the document is taken from the selection start's own end position, so this
		// works whether or not a range is selected.
		ModelCoord endCoord = _textArea.getSelectionStart().getEndPosition();
		//Fills the position with 0 for the X,Y start coordinates and the X, Y coordinates
		//of the end of the document
		selPos.setXCoord(0);
		selPos.setYCoord(0);
		selPos.setAdditionalXCoord(endCoord.getX());
		selPos.setAdditionalYCoord(endCoord.getY());
		selPos.setCompType((short)1);
		selPos.setSelType((short)1);
		selPos.setCompositeIndex((short)_textArea.getCompositeIndex());
	}
	
	/**
	 * Creates <code>SelectionData</code> for the underlying text area. If full composite state 
	 * (full document selection) for this ILTextArea is set, a <code>SelectionData</code> for
	 * a full composite selection (full document) is returned. Creates an <code>IPosition</code> 
	 * by gettting the start and end coordinates for the selection. 
	 * @see com.dravera.ie.iec.gui.editor.codeblock.ICompositeSelectionManager#getSelectionData()
	 */
	public SelectionData getSelectionData()
	{
		boolean handleIlPrimCall = false;
		String selText = _textArea.getSelectedText();
		
		// Looks at the component right after this text area in the code block, where a block panel
		// for a call may follow.
		IEditorComponent ec = _textArea.getCodeBlockManager().
							getIEditorComponent(_textArea.getCompositeIndex() + 1);
		if(ec != null) {
			// An unselected block panel means this is a plain IL call, so the full composite
			// shortcut below is skipped even if the whole text is selected.
			if((ec instanceof BlockPanel) && !ec.getSelMan().isSelected()) {
				handleIlPrimCall = true;
			}else if((ec instanceof BlockPanel) && 
					(ec.getCompType() == 2)) {
				ICompositeCalIL calObj = ((BlockPanel)ec).getCompositeCall();
				// Three header spellings are matched: "CALC" followed by two spaces, "CALC"
				// followed by one space, and "CAL" followed by two spaces.
				String codeCalTypeStringLong     = "CALC  " + 
										calObj.GetFrameData().getM_awcName();
				String codeCalTypeStringShort    = "CALC " + 
										calObj.GetFrameData().getM_awcName();
				String codeCallTypeStringLong    = "CAL  " + 
										calObj.GetFrameData().getM_awcName();
				int nInpParams = calObj.GetFrameData().getM_iInpPar();
				int nOutParams = calObj.GetFrameData().getM_iOutPar();
				String cipString  =  CalUtils.createParamString(
												calObj, nInpParams, true);
				String copString  =  CalUtils.createParamString(
												calObj, nOutParams, false);
				String calRepStr = 
					codeCallTypeStringLong + " " + cipString + " " + copString + "\n";
				String calcRepStr =	codeCalTypeStringLong + " " + cipString + 
									" " + copString + "\n";
				String calsRepStr =	codeCalTypeStringShort + " " + cipString + 
									" " + copString + "\n";
				// Each index stays -1 when there is no selected text, so no replacement runs on
				// null.
				int imp = -1;
				if(selText != null) {
					imp = selText.indexOf(codeCallTypeStringLong);
				}
				int imp1 = -1;
				if(selText != null) {
					imp1 = selText.indexOf(codeCalTypeStringLong);
				}
				int imp2 = -1;
				if(selText != null) {
					imp2 = selText.indexOf(codeCalTypeStringShort);
				}
				// Only the first matching spelling is replaced, checked in this order. Each
				// occurrence gets the input and output parameter strings plus a newline.
				// replaceAll treats the header as a regular expression, so regex characters in the
				// name change how it matches.
				if(imp != -1) {
					selText = selText.replaceAll(codeCallTypeStringLong, 
												 calRepStr);
				}else if(imp1 != -1) {
					selText = selText.replaceAll(codeCalTypeStringLong, 
												 calcRepStr);
				}else if(imp2 != -1) {
					selText = selText.replaceAll(codeCalTypeStringShort, 
												 calsRepStr);
				}
			}
		}
		// The full composite form is returned only when the whole document is selected and the
		// following panel did not mark a plain IL call.
		if ((!handleIlPrimCall) &&
		    (isFullDocumentSelected())) {
			return getFullCompositeSelection(selText);
		}
		
		ModelCoord startCoord = getSelectionStart();		
		ModelCoord endCoord = getSelectionEnd();		
		
		IXYPosition selPos = new IXYPosition();
		selPos.setXCoord(startCoord.getX());
		selPos.setYCoord(startCoord.getY());
		selPos.setCompositeIndex((short)_textArea.getCompositeIndex());
		selPos.setCompType((short)1);
		selPos.setSelType((short)1);
		selPos.setAdditionalXCoord(endCoord.getX());
		selPos.setAdditionalYCoord(endCoord.getY());
		IPositionList selList = new IPositionList();
		selList.addPosition(selPos);
		return new SelectionData(selText, selList);
	}
	
	/**
	 * Adds a <code>ISelectionListener</code> to the listener list, if the listener is already not
	 * a part of the listener list.
	 * @see ICompositeSelectionManager#addSelectionListener(com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener)
	 */
	public void addSelectionListener(ISelectionListener selowner)
	{
		// Duplicates are ignored, so a listener added twice is only held once.
		if (!_selectionListeners.contains(selowner))
			_selectionListeners.add(selowner);
	}

	public boolean isSelected()
	{
		return isSelection();
	}
	
	/**
	 * Removes any <code>ISelectionListener</code> from the listener list, if a listener
	 * specified by listenerOwner is part of the listener list. 
	 * @see ICompositeSelectionManager#removeSelectionListener(com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectionListener)
	 */
	public void removeSelectionListener(ISelectionListener listenerOwner)
	{
		_selectionListeners.remove(listenerOwner);
	}

	/**
	 * Sets this selection manager state to the value specified by <code>mode</code>.
	 * This is a no op for this composite.
	 * @see ICompositeSelectionManager#setSelected(boolean)
	 */
	public void setSelected(boolean mode)
	{
		//Does nothing for ILSelection manager. Just a part of the ICompositeSelectionManager interface
	}
}
