/*
 * Shows one CAL block call as an editor component whose inputs and outputs are rows of address and
 * symbol text fields held in a BPContainer. Focus queries, scaling, read-only state and the
 * power-flow view all delegate to that container. Focus changes in any of its text areas go out to
 * the registered ILCaretListeners and set the application's TEXT_HIGHLIGHTED state. Position
 * methods turn the focused field or a y coordinate into an IXYPosition, with inputs in column 0
 * and outputs in column 1. Vertical bounds are widened by the editor component just before this
 * one, found through the CodeBlockManager.
 */
package com.dravera.ie.iec.gui.editor.codeblock.cal;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.VerticalCoords;
import com.dravera.ie.iec.gui.editor.codeblock.cal.powerflow.CalPowerFlowView;
import com.dravera.ie.iec.gui.editor.codeblock.common.actions.EditorActionEvent;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILCaretListener;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * composite calIl like bloboperation, blockcontainer, timer
 * 
 */
public class BlockPanel extends EditorComposite {

	/**
	 * Assigned only in createCompositeContainer and used by almost every method below, so it must
	 * be set before the constructor body runs.
	 */
	private BPContainer _container;

	private CodeBlockManager _codeMan;
	
	private ICompositeCalIL _compo;
	
	private boolean _readOnly = false;
	
	/**
	 * Created lazily by getPowerFlowView and reused after that.
	 */
	private CalPowerFlowView _powerFlowView = null;
	
	public static final short TYPE_INPUT = 1;

    public static final short TYPE_OUPUT = 2;
    
    public static final short TYPE_INVALID = 0;
    
	/**
	 * Holds ILCaretListener objects added through addCursorListener; they are notified each time a
	 * PGTextArea of this panel gains focus.
	 */
	private Vector _cursorListeners = new Vector();
	
	/**
	 * One instance is attached to each text area of the container in the constructor.
	 */
	private class TextAreaFocusListener implements FocusChangeListener {
		
		private PGTextArea _area;
		
		public TextAreaFocusListener(PGTextArea area) {
			_area = area;
		}
		
		/**
		 * Acts only when the component gaining focus is a PGTextArea. It notifies every caret
		 * listener first, then sets TEXT_HIGHLIGHTED to true only if that area has a selection
		 * that is not empty.
		 */
		public void FocusChanged(FocusChangedEvent ev) {
			if (ev.getFocusGainedComponent() instanceof PGTextArea) {
				int size = _cursorListeners.size();
				for (int i = 0; i < size; i++) {
					((ILCaretListener)_cursorListeners.get(i)).CursorMovementPerformed(this);
				}
				
				String st = ((PGTextArea)ev.getFocusGainedComponent()).getSelectedText();
				if (st != null && st.length() > 0) {
					Application.instance().getStateManager().getState("TEXT_HIGHLIGHTED").setState(true);
				}
				else {
					Application.instance().getStateManager().getState("TEXT_HIGHLIGHTED").setState(false);
				}
			}
		}
	}
	
	private boolean _closing = false;
	
//############################################################################
// constructor
//############################################################################

	public BlockPanel(ICompositeCalIL composite, CodeBlockSelectionManager selMan, CodeBlockManager codeMan) {
		super(composite, selMan, codeMan);
		
		_codeMan = codeMan;
		_compo = composite;
		
		// This relies on _container having been set by createCompositeContainer during the super
		// constructor call; the cast assumes every ITextArea the container returns is a
		// PGTextArea.
		ITextArea[] areas = _container.getTextAreas();
		for (int i = 0; i < areas.length; i++) {
			((PGTextArea)areas[i]).addFocusChangeListener(new TextAreaFocusListener((PGTextArea)areas[i]));
		}
	}

	protected CompositeContainer createCompositeContainer(IComposite composite, DefaultContainer cont) {
		_container = new BPContainer(this, (ICompositeCalIL)composite, cont);
		// Applies the current editor scale right away, so a new panel matches the zoom of the rest
		// of the editor.
		_container.scaleComponent(EditorScale.getCurrentScale());
		return _container;
	}

	public CodeBlockManager getCodeBlockManager() {
		return _codeMan;
	}
	
//############################################################################
// getters and setters
//############################################################################

	/**
	 * returns the type of language
	 */
	public short getLanguageType() {
		return 1;
	}
	
	/**
	 * excecutes a given EditorActionEvent
	 * 
	 * @param ev EditorActionEvent
	 * @return true, when the action was executed, false otherwise
	 */
	public boolean executeAction(EditorActionEvent ev) {
		boolean ret = false;
			
		ret = super.executeAction(ev);
		
		return ret;
	}
	
	/**
	 * Beautifies the current line
	 */
	public void reformatCurrentLine() {
		_container.reformatParam();
	}

	public void focusFirstLanguagePrimitive() {
		_container.focusFirstAddress();
	}
	
	public void focusFoundField() {

	}	
	
	/**
	 * As soon as the cursor position changes, a listener gets the new 
	 * cursor position.
	 * @param li ILCaretListener, which should recieve the cursor changes 
	 */
	public void addCursorListener(ILCaretListener li) {
		_cursorListeners.add(li);
	}
	
	public ICompositeCalIL getCompositeCall() {
		return _compo;
	}
	
	/**
	 * 
	 * @return index of input or output
	 */
	public int getCaretIndex() {
		// The index counts within its own list, so read it together with getCaretType. For
		// example, focus in the symbol field of the second output gives 1 here and TYPE_OUPUT
		// there. Inputs are checked first, and -1 means no address or symbol field has focus.
		for (int i = 0; i < _container.getInputs().length; i++) {
			if (_container.getInputs()[i].getAddressField().hasFocus() || _container.getInputs()[i].getSymbolField().hasFocus())
				return i;
		}
		for (int i = 0; i < _container.getOutputs().length; i++) {
			if (_container.getOutputs()[i].getAddressField().hasFocus() || _container.getOutputs()[i].getSymbolField().hasFocus())
				return i;
		}
		return -1;
	}
	
	/**
	 * 
	 * @return TYPE_INPUT, TYPE_OUPUT or TYPE_INVALID
	 */
	public short getCaretType() {
		for (int i = 0; i < _container.getInputs().length; i++) {
			if (_container.getInputs()[i].getAddressField().hasFocus() || _container.getInputs()[i].getSymbolField().hasFocus())
				return TYPE_INPUT;
		}
		for (int i = 0; i < _container.getOutputs().length; i++) {
			if (_container.getOutputs()[i].getAddressField().hasFocus() || _container.getOutputs()[i].getSymbolField().hasFocus())
				return TYPE_OUPUT;
		}
		
		return TYPE_INVALID;
	}	
	
	/**
	 * not implemented.
	 * Rectangle should be in panel coordinates.
	 * @param color - Color of the highlighted code block
	 * @return null.
	 */
	public Rectangle HighLightAll(Color color) {
		return null;
	}

	/**
	 * The view is built once from this panel, its container and the composite, and the same view
	 * is returned on later calls.
	 */
	public IPowerFlowView getPowerFlowView() {
		if (_powerFlowView == null)
			_powerFlowView = new CalPowerFlowView(this, _container, _compo);
		
		return _powerFlowView;
	}
	
	public VerticalCoords getVerticalBounds(int lineNumber) {
		// Asks the predecessor to highlight its CAL part with select and hl off and selectIL on,
		// but does not select anything in this panel.
		return getVerticalBoundsAndSelect(lineNumber, false, false, true);
	}
	
	/**
	 * 
	 * @param lineNumber - line number of the call param, one has to select
	 * @param hl - highlight borders
	 * @param selectIL - switches between select/deselect the IL paramlist of the block call CalIL
	 */
	public void selectBlockPanelEquation(int lineNumber, boolean hl, boolean selectIL) {
		//we select the current CAL call BLOCK block, should always be selected
		_container.getSelMan().selectAll();
		
		// Runs after selectAll, so the whole block call is selected before the preceding
		// component's part is selected or highlighted.
		getVerticalBoundsAndSelect(lineNumber, true, hl, selectIL);
	}

	public boolean isReadOnly() {
		return _readOnly;
	}
	
	public void setReadOnly(boolean bReadOnly) {
		_readOnly = bReadOnly;
		// The flag is kept here and passed on to the container so that its fields follow the same
		// mode.
		_container.setReadOnly(bReadOnly);
	}
	
	public void setClosing(boolean enabled) {
		// A local copy is kept so that isClosing can answer without asking the superclass.
		super.setClosing(enabled);
		_closing = enabled;
	}
	
	public boolean isClosing() {
		return _closing;
	}
	
	/**
	 * the bounds are extended up and down by the height of the preceding component
	 */
	private VerticalCoords getVerticalBoundsAndSelect(int lineNumber, boolean select, boolean hl, boolean selectIL) {
		int OffsetUp = 0;
		// The predecessor is the component one index before this panel in the CodeBlockManager. If
		// there is none, pred is null and the offset stays 0.
		int editorCompPosition = _codeMan.getIndex(this)-1;
		IEditorComponent pred = _codeMan.getIEditorComponent(editorCompPosition);
		
		if (pred != null) {
			// For an IL text area the height comes from highLightCAL, which can also select or
			// highlight that area depending on the flags. Any other predecessor contributes its
			// preferred height.
			if (pred instanceof ILTextArea) {
				OffsetUp = pred.highLightCAL(select, hl, selectIL).getHeight();
			}
			else {
				OffsetUp = pred.getJComponent().getPreferredSize().height;
			}
		}
		// With a predecessor 20 high and a preferred panel height of 50, the bounds are -20 and
		// 70. The range starts above the panel and its end is the panel height plus the same
		// offset.
		return new VerticalCoords((-1)*OffsetUp, getPreferredSize().height + OffsetUp);
	}

	public void updateModel() {
	}
	
	public IPosition getLinkedCalPosition() {
		//XXX !!! NYI
		return null;
	}
	
	/**
	 * Returns null when no address or symbol field has focus. X is 0 for an input row and 1 for an
	 * output row, and Y is the row index.
	 */
	public IPosition getCurrentFocusPosition() {
		BPContainer.AddressPair[] inputs = _container.getInputs();
		for (int i =0; i <inputs.length; i++) {
			if (inputs[i].getAddressField().hasFocus() ||
					inputs[i].getSymbolField().hasFocus()) {
				IXYPosition p = new IXYPosition();
				p.setCompositeIndex((short)_codeMan.getIndex(this));
				p.setXCoord(0);
				p.setYCoord(i);
				// Type 2 matches the value getCompType returns for this panel.
				p.setCompType((short) 2);
				p.setSelType((short) 2);
				return p;
			}
		}
		BPContainer.AddressPair[] outputs = _container.getOutputs();
		for (int i =0; i <outputs.length; i++) {
			if (outputs[i].getAddressField().hasFocus() ||
					outputs[i].getSymbolField().hasFocus()) {
				IXYPosition p = new IXYPosition();
				p.setCompositeIndex((short)_codeMan.getIndex(this));
				p.setXCoord(1);
				p.setYCoord(i);
				p.setCompType((short) 2);
				p.setSelType((short) 2);
				return p;
			}
		}
		return null;
	}
	
	/**
	 * Works like getCurrentFocusPosition but also records which field of the row has focus:
	 * additional Y is 0 for the address field and 1 for the symbol field.
	 */
	public IXYPosition getCurrentFocusField() {
		BPContainer.AddressPair[] inputs = _container.getInputs();
		for (int i =0; i <inputs.length; i++) {
			if (inputs[i].getAddressField().hasFocus() ||
					inputs[i].getSymbolField().hasFocus()) {
				IXYPosition p = new IXYPosition();
				p.setCompositeIndex((short)_codeMan.getIndex(this));
				p.setXCoord(0);
				p.setYCoord(i);
				p.setCompType((short) 2);
				p.setSelType((short) 2);
				if (inputs[i].getAddressField().hasFocus()) {
					p.setAdditionalYCoord(0);
				}
				else {
					p.setAdditionalYCoord(1);
				}
				return p;
			}
		}
		BPContainer.AddressPair[] outputs = _container.getOutputs();
		for (int i =0; i <outputs.length; i++) {
			if (outputs[i].getAddressField().hasFocus() ||
					outputs[i].getSymbolField().hasFocus()) {
				IXYPosition p = new IXYPosition();
				p.setCompositeIndex((short)_codeMan.getIndex(this));
				p.setXCoord(1);
				p.setYCoord(i);
				p.setCompType((short) 2);
				p.setSelType((short) 2);
				if (outputs[i].getAddressField().hasFocus()) {
					p.setAdditionalYCoord(0);
				}
				else {
					p.setAdditionalYCoord(1);
				}
				return p;
			}
		}
		return null;
	}
	
	/**
	 * Only absY and input lines are used, and X is always 0.
	 */
	public IPosition getPositionFromXY(int absX, int absY) {
		IXYPosition pos = new IXYPosition();		
		pos.setCompositeIndex((short)_codeMan.getIndex(this));
		pos.setXCoord(0);
		pos.setYCoord(0);
		pos.setCompType((short) 2);
		pos.setSelType((short) 2);
		
		BPContainer.Line[] lines = _container.getInputLines();
		for (int i = 0; i < lines.length; i++) {
			// A line matches when absY is above its y minus half the gap and at most its y plus
			// half the gap. With a line at 100 and a gap of 20, absY from 91 to 110 selects it.
			// The first matching line wins.
			if (absY > lines[i].getYPos() - BPContainer.DEFAULT_GAP / 2) {
				if (absY <= lines[i].getYPos() + BPContainer.DEFAULT_GAP / 2) {
					pos.setYCoord(i);
					return pos;
				}
			}			
		}
		
		// If no input line matches, the position still points at row 0 rather than returning null.
		return pos;
	}
	
	
	/**
	 * returns the same position as getPositionFromXY
	 */
	public IPosition getClosestPositionToXY(int absX, int absY) {
		return getPositionFromXY(absX, absY);
	}
	
	public int getIndex() {
		return _codeMan.getIndex(this);
	}
	
	public void updateAfterPaste() {
	}
	
	public boolean isBlockUpdateable() {
		return _container.isBlockUpdateable();		
	}
	
//############################################################################
// general comp functions
//############################################################################	
	
	public short getCompType() {
		return 2;
	}
	
	/**
	 * scales the component
	 * @param newFactor - the new factor
	 */
	public void scaleComponent(double newFactor) {
		_container.scaleComponent(newFactor);
	}

	/**
	 * True as soon as the container has at least one input or one output row.
	 */
	public boolean hasParameters() {
		
		boolean ret = false;
		
		if (_container.getInputs().length > 0 || 
			_container.getOutputs().length > 0) {
			ret = true;
		}
		
		return ret;
	}
		
	/**
	 * gives back the container, which has all the paramers and so on in it. 
	 * 
	 * @return the container, which has all the paramers and so on in it.
	 */
	public BPContainer getCompositeContainer() {
		return _container;
	}	
	
	public int getNumCommentLines() {
		return 0;
	}
}
