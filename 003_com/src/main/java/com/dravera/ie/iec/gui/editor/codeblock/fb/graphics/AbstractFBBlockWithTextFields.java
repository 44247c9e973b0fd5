package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBLayoutManager;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSlot;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowComponent;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * Base for blocks that carry an address field and a symbol field above the body; in power-flow
 * view the symbol field is swapped for a power-flow label.
 */
class AbstractFBBlockWithTextFields extends AbstractFBBlock implements IPowerFlowComponent{

	private PGTextArea[] _textFields;
	private FBAddressField _address;
	private FBSymbolField _symbol;
	private PowerFlowLabel _powerflow; /*!< power flow slate and node view display */
	private Dimension _textFieldSize; //!< standard text-field size
	private Dimension _symbolFieldSize; //!< used for the symbol field
	private Dimension _previousAddressSize; //!< used in doLayout
	private Dimension _previousSymbolSize; //!< used in doLayout
	private Dimension _previousPowerFlowSize;

	/**
	 * Fixed height used for the power-flow label row in place of the symbol height when power flow
	 * is on.
	 */
	private final int _fieldHeight = 29;

	private boolean isPowerFlowOn = false;

	//--------------------
	//Constructor
	//--------------------
	AbstractFBBlockWithTextFields(String strType,int height, IPGContainer rootContainer,IFBBlockModel model) {
		super(strType,height,rootContainer,model);
	} //AbstractFBBlockWithTextFields()

	//-------------------------------------------------------------------------
	// adding a selection to the edit fields - as well as konventional selecion
	//-------------------------------------------------------------------------
	@Override
	public void setSelected(boolean newSelected){
		// Before init() has created both fields, selection changes are ignored entirely, including
		// the parent's own selection.
		if(_address != null && _symbol != null)
		{
			// Only acts on a real change, so repeated calls do not reselect the text or repaint.
			if( newSelected != isSelected() ){
				//1.      The Parent's normal selection is set
				super.setSelected(newSelected);
				//2.      If the block is deselected, the text fields are deselected, but
				//		  If the block is selected, then the text fields are selected
				if (!newSelected) {
					_address.clearSelection();
					_symbol.clearSelection();
				}
				else {
					_address.selectAll(false);
					_symbol.selectAll(false);
				}
				//3.      The screen is redrawn.
				repaint();
			}
		}
	}

	//---------------------------------------------------------------------
	// init second level
	//---------------------------------------------------------------------
	@Override
	protected void init() {
	  //Initialization of the basic area.
		initTextFieldDimensions();

		//Address field
		_address = new FBAddressField(this,getModel().getBlockAddressModel((byte)2));

		//Symbol field
		_symbol 	= new FBSymbolField	(this,getModel().getBlockAddressModel((byte)3), _address);

		//Power Flow Symbol & Address field
		_powerflow = new PowerFlowLabel(this, getModel().getPowerFlowDocument(), _address.getText());

		// The fields must exist before super.init(), which may call overridden methods such as
		// setBounds or doLayout that use them.
		super.init();

		//Fill symbol & address
		initialiseTextFields();

		//Setup sizes
		initSizes();

		// Only the address and symbol are added here; the power-flow label is added only by
		// startPowerFlowView.
		add(_address);
		add(_symbol);
	} //init()

	//------------------------------
	//TextFieldDimensions: init
	//------------------------------
	private void initTextFieldDimensions() {
		Font f = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
		// Sizes are derived from the default code font, so a font change is only picked up on the
		// next init or rescale.
		FontMetrics fm = getRealOwner().getFontMetrics(f);
		//Set the height of the standard text-field
		int h = fm.getHeight() + fm.getLeading() + fm.getDescent();
		// The height never drops below the component's minimum height.
		h = Math.max(h, getMinimumSize().height);
		//Set the width of the standard text-field
		int w = Math.max(fm.charWidth('W') + fm.getLeading() + fm.getDescent(),getMinimumSize().width) * 8;
		_textFieldSize = new Dimension(w,h);
		//initialize size of symbol field and guarantee a little on-top-room
		_symbolFieldSize = new Dimension(w, (int)(h*1.8));
		//default settings
		_previousAddressSize = _textFieldSize;
		_previousSymbolSize = _symbolFieldSize;
		_previousPowerFlowSize = _symbolFieldSize;
	} //initTextFieldDimensions()

	//---------------------------
	//Sizes: init
	//---------------------------
	protected void initSizes() {
		// Row 0 holds the top inset, both fields and two gaps, for example 5 + 20 + 36 + 2*4 = 69.
		int rowHeight =  getInsets().top + _address.getHeight()  + _symbol.getHeight() + (2*getComponentGap());
		setMinimumRowSize(0, rowHeight);
		setRowHeight(0,rowHeight);
	} //initSizes()

	//---------------------------
	// Scale-Component
	//---------------------------
	@Override
	public void scaleComponent(double fScale) {
		super.scaleComponent(fScale);
		// Dimensions, field sizes and row height are recomputed in this order because each step
		// reads the result of the one before; doLayout runs last.
		initTextFieldDimensions();
		initialiseTextFields();
		initSizes();
		_address.scaleComponent(fScale);
		_symbol.scaleComponent(fScale);
		doLayout();
	} //scaleComponent()

	//---------------------
	//Set-Bounds
	//---------------------
	@Override
	public void setBounds(int x, int y, int width, int height) {
		//Execute Standard functions
		super.setBounds(x, y, width, height);
		//Re-Set bounds
		repositionTextFields();
	} //setBounds()

	@Override
	public void addFocusListenersToTextFields(FocusChangeListener focusChangeListener) {
			if(_address != null){
				 _address.addFocusChangeListener(focusChangeListener);
			}
			if(_symbol != null){
				 _symbol.addFocusChangeListener(focusChangeListener);
			}
	}
	//--------------------------
	//TextFields: initialise
	//--------------------------
	private void initialiseTextFields() {
		//Address

		_address.setSize(_textFieldSize);
		_address.setMinimumSize(_textFieldSize);
		_address.setDisplayAlignment((short) 1);

		//Symbol
		_symbol.setSize(_symbolFieldSize);
		_symbol.setMinimumSize(_symbolFieldSize);
		_symbol.setDisplayAlignment((short) 1);

		// powerflow
		_powerflow.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
		_powerflow.setFixedSize(true,_symbolFieldSize);
		_powerflow.setMinimumSize(_symbolFieldSize);
		_powerflow.setDisplayAlignment((short) 1);

		// The array is rebuilt on every call, so callers of getAllTextFields must not keep an old
		// array.
		_textFields = new PGTextArea[2];
		_textFields[0] = _address;
		_textFields[1] = _symbol;
	} //initialiseTextFields()

	//---------------------------------------------------------------------------------------
	// if a listener was registered the text field must register too
	//---------------------------------------------------------------------------------------
	@Override
	public void addPGMouseEventListener(PGMouseEventListener pgMouseListener){
		super.addPGMouseEventListener(pgMouseListener);
		if( _symbol != null )
	      _symbol.addPGMouseEventListener(pgMouseListener);
		if( _address != null )
		  _address.addPGMouseEventListener(pgMouseListener);
	}

	@Override
	public void removePGMouseEventListener(PGMouseEventListener pgMouseListener){

		super.removePGMouseEventListener(pgMouseListener);
		if( _symbol != null )
		  _symbol.removePGMouseEventListener(pgMouseListener);
		if( _address != null )
		  _address.removePGMouseEventListener(pgMouseListener);
	} //removePGMouseEventListener()

	//-----------------------------------------------------------------------
	// take all field's rectangles into account to calculate the fb-rectangle
	@Override
	public Rectangle2D getUpdatedFBRectangle(){

		// In power-flow view the label's fixed height replaces the symbol height, because the
		// symbol field is then removed.
		int height;
		if (isPowerFlowOn) {
			height = _address.getHeight() + _fieldHeight + 2*getComponentGap() + getBodySize().height;
		}
		else {
			height = _address.getHeight() + _symbol.getHeight() + 2*getComponentGap() + getBodySize().height;
		}
		// The rectangle starts at the address field's origin and spans the fields plus the body.
		getFbRectangle().setRect(_address.getX(),_address.getY(),_address.getWidth(),height);
		return getFbRectangle();
	} //getUpdatedFBRectangle()

	//------------
	//Do-Layout
	//------------
	@Override
	public void doLayout() {

		//If either the address or the symbol (or both) have changed in height,
		//then the spacings in the open block must be restored.
		int rowHeight = 0;

		// In power-flow view the row height is always recomputed; otherwise it is recomputed only
		// when a field height has changed since the last layout.
		if (isPowerFlowOn) {
			rowHeight = getInsets().top + _address.getHeight()  + _fieldHeight + (2*getComponentGap());
		}
		else if (_previousAddressSize.height != _address.getHeight()
			|| _previousSymbolSize.height != _symbol.getHeight()) {
				rowHeight =  getInsets().top + _address.getHeight()  + _symbol.getHeight() + (2*getComponentGap());
		}

		// A changed row height moves the fields and invalidates the container's line drawing,
		// because connecting lines depend on row positions.
		if( rowHeight > 0){
			setMinimumRowSize(0, rowHeight);
			setRowHeight(0,rowHeight);
			repositionTextFields();
			FBLayoutManager lm = (FBLayoutManager)this.getModel().getComponentProvider().getMainContainer().getPGLayoutManager();
			if(lm != null)
			  lm.invalidateLineDrawing();
		}


		// These are stored after the check so the next call sees only newer height changes.
		_previousAddressSize = _address.getSize();
		_previousSymbolSize = _symbol.getSize();
		// The parent lays out after the row height is set, so it uses the new row size.
		super.doLayout();
	} //doLayout()

	//-------------------------
	//Reposition Text-Fields
	//-------------------------
	private void repositionTextFields() {
		// Locations are set only when they differ, which avoids needless move events and repaints.
		int x = getInsets().left, y = 0;

				if(isPowerFlowOn){

					y = getInsets().top;
					if((_address.getLocation().x != x)||(_address.getLocation().y != y))
						_address.setLocation(x,y);

					y = _address.getY() + _address.getHeight() + getComponentGap();
					if((_powerflow.getLocation().x != x)||(_powerflow.getLocation().y != y)) {
						// Above 100 percent zoom the label is lifted by 7.5 pixels times the
						// scale, for example 15 pixels at 2.0.
						if(EditorScale.getCurrentScale() > 1.0)
							_powerflow.setLocation(x,(y-(int)(7.5*EditorScale.getCurrentScale())));
						else
							_powerflow.setLocation(x,y);
					}
				} else {
					// The fields are stacked upward from the start of row 1, so they stay flush
					// with the body whatever the row height.
					y = getRowPoint(1) - _address.getHeight() - _symbol.getHeight() - (2*getComponentGap());
					if((_address.getLocation().x != x) || (_address.getLocation().y != y)){
						_address.setLocation(x,y);
					}

			  //Relative to first row
				y = getRowPoint(1) - _symbol.getHeight() - getComponentGap();
					if((_symbol.getLocation().x != x) || (_symbol.getLocation().y != y)) {
						_symbol.setLocation(x,y);
					}
				}
	} //repositionTextFields()


	@Override
	public boolean focusTextField(byte fieldType) {
		boolean success = false;

		// Field type 2 is the address field and 3 is the symbol field, the same codes used for the
		// block address models in init().
		if (fieldType == 2 &&  _address != null) {
			_address.requestFocus();
			success = true;
		}
		else if (fieldType == 3 && _symbol != null) {
			_symbol.requestFocus();
			success = true;
		}
		return success;
	} //focusTextField()

	//--------------------
	//Update Real Doc
	//--------------------
	@Override
	public void updateRealDocuments() {

		// These are static text-area state; nothing is done unless both the owner and the real
		// document are set.
		if (((PGTextArea.getFieldOwner()) != null) && ((PGTextArea.getRealDocument()) != null)) {
			PGTextArea.getRealDocument().setSubDocument(PGTextArea.getFieldOwner().getDocument());
			_address.calcStrings();
			_symbol.calcStrings();
		}
	} //updateRealDocuments()

	/***
	 * Calculate the pgPoints to draw a Line from Slot to Container (FB-Block)
	 */
	@Override
	public Point[] getConnectingLineForSlot(byte slotType, int nSlotIndex) {
		Point result [] = new Point[2];
		result[0] = new Point();
		result[1] = new Point();

		// Slot type 0 is an input line ending at the left inset; type 1 ends at the block
		// rectangle's x. Any other type returns two points at the origin.
		if (slotType == 0) { //Input-Function-Block
			ISlot slot = getSlot(slotType,nSlotIndex);
			result[0].setLocation(slot.getConnectionPoint().x,slot.getConnectionPoint().y);
	    result[1].setLocation(getInsets().left, slot.getConnectionPoint().y);
		}
		else if (slotType == 1) {
			ISlot slot = getSlot(slotType,nSlotIndex);
			result[0].setLocation(slot.getConnectionPoint().x,slot.getConnectionPoint().y);
			result[1].setLocation(getFbRectangle().getBounds().x,slot.getConnectionPoint().y);
		}
		return result;
	} //getConnectingLineForSlot()

	//----------------------------
	//getAll Text-Fields
	//----------------------------
	@Override
	public PGTextArea[] getAllTextFields() {
		return (_textFields);
	}

		/**
		 * Power flow is not refreshed by this block, so this always reports no update.
		 */
		@Override
	public boolean updatePowerFlow() {
		return false;
	}

	@Override
	public void clearPowerFlowData() {
	}

        @Override
	public void setPowerFlowDisplayType(short type) {
		if(_powerflow != null)
			_powerflow.setDisplayType(type);
	}

	@Override
	public void setGrayed(boolean setGrayed) {
		if(_powerflow != null)
			_powerflow.setGrayed(setGrayed);
	}

	@Override
	public void startPowerFlowView() {

		// The symbol field and the label swap places, and the address becomes read-only while
		// power flow is shown; stopPowerFlowView undoes each step.
		isPowerFlowOn = true;
		remove(_symbol);
		add(_powerflow);
		_address.setReadOnly(true);
	}

	@Override
	public void stopPowerFlowView() {
		isPowerFlowOn = false;
		// Cleared so the next doLayout recomputes row 0 for the symbol field.
		_previousAddressSize = new Dimension();
		remove(_powerflow);
		add(_symbol);
		_address.setReadOnly(false);
	}

	/**
	 * Overriden to include _address and  _symbol as part of the overlapping
	 * check.
	 */
  @Override
	public boolean isOverlapping(IPGComponent component) {
    // Children are checked only when the block itself does not overlap, and checking stops at the
    // first hit.
    boolean isOverlap = super.isOverlapping(component);
    if (!isOverlap) {
      if (_address != null)
        isOverlap = isChildOverlapping(_address, component);
      if (_symbol != null && !isOverlap)
        isOverlap = isChildOverlapping(_symbol, component);
      if(_powerflow != null && !isOverlap)
        isOverlap = isChildOverlapping(_powerflow, component);

    }
    return isOverlap;
  }

   /**
   * Need to adjust the compoents bounds by the parents location when contribuing to parents
   * component overlapping logic. Child components should be stored in parents container coordinates,
   * but they are typically given positions relative to the owners frame so we normalise the bounds first
   * before passing to Util routine.
   */
  private boolean isChildOverlapping(IPGComponent child, IPGComponent dragComp) {
    if (child == null)
      return false;

    //A child never overlaps itself
    if (dragComp == child) {
      return false;
    }

    Rectangle r = child.getBounds();
    // Child bounds are relative to this block, so they are shifted by its position before being
    // compared with the dragged component.
    r.translate(this.getX(), this.getY()); //put rect in parent owner coords
    if (CodeBlockUtils.isRectsIntersecting(r, dragComp.getBounds())) {
      return true;
    }

    return false;
  }

  //Symbol Field
  protected FBSymbolField getSymbolField() {
    return _symbol;
  }

  //----------------------------
  //Set-Slot Points
  //----------------------------
  /**
   *  Set's The Slot points for Sub-Class  slots
   */
  @Override
  public void setSlotPoints() {
    // Sizes and the base slot points must be set before yPos reads the row heights.
    setSize();
    super.setSlotPoints();
		// Default slot y is the middle of row 1 minus 6 pixels times the scale.
		int yPos = getRowHeight(0) + (getRowHeight(1) /2)  - (int)(6 * getScale());
    ISlot slot;
    slot = getSlot((byte)0, 0);
		if (slot != null) {
      try {
        int numConnections = ((FBSlot)slot).getNumConnections();
        // An unconnected first input slot keeps the positions set by the parent, and so does the
        // output slot.
        if (numConnections == 0)
          return;
        //A slot that is not the first connection of its output slot and lies in a branch keeps the default position
				if ((((FBSlot)slot).getConnection(0).getOutputSlot().getConnections()[0]
          != ((FBSlot)slot).getConnection(0)) && FBBlockUtils.isSlotInBranch((FBSlot)slot)) {
            slot.setLocation(getInsets().left,yPos);
            slot.getConnectionPoint().setLocation(getInsets().left,yPos + slot.getHeight()/2);
            return;
        }
      }
      catch(ArrayIndexOutOfBoundsException e){
        return;
      }
    }

    //If we reach this point the slot is aligned with an input line's connection point
    //if one exists and it's the first slot in the input line
    IFBGraphicsComponent iComponent;
    int connectingInputLineYPos = 0;
    int numOutput = 0;
    iComponent = getModel().getConnectedBlockForInputSlot(0);
    if (iComponent != null) {
      IFBBlockModel iModel = iComponent.getModel();
      numOutput = FBBlockUtils.getConnNumOutput((FBBlockModel)(iModel), (FBBlockModel) this.getModel());
      connectingInputLineYPos = (int)iModel.getSlot((byte)1,numOutput).getConnectionPoint().getY();
    }
    if (slot != null) {
        // The slots follow the incoming line only when it comes from the upstream block's first
        // output and has a nonzero y.
        if ((connectingInputLineYPos != 0) && (numOutput == 0) ) { 
          
            // A Timer follows the incoming line only when its second input comes from MultiplyWord
            // or DivideWord; otherwise its input slot is not moved here.
            if(this instanceof Timer){
                iComponent = getModel().getConnectedBlockForInputSlot(1);
                if(iComponent instanceof MultiplyWord || iComponent instanceof DivideWord){
                  slot.setLocation(getInsets().left, connectingInputLineYPos - (slot.getHeight() / 2));
                  slot.getConnectionPoint().setLocation(getInsets().left, connectingInputLineYPos);
                }
            }
            else{
                slot.setLocation(getInsets().left, connectingInputLineYPos - (slot.getHeight() / 2));
                slot.getConnectionPoint().setLocation(getInsets().left, connectingInputLineYPos);
            }
        } else {
                          slot.setLocation(getInsets().left,yPos);
                                  slot.getConnectionPoint().setLocation(getInsets().left,yPos + (slot.getHeight() / 2));
        }
    }
    // Align the output slot with the connected input line, otherwise use the default position
    slot = getSlot((byte)1, 0);
    if (slot == null)
      return;

    //for width in scaling situations make dependant on scale
    int xOffset = (int)(11 * EditorScale.getCurrentScale());
		if ((connectingInputLineYPos != 0) && (numOutput == 0)) {
      slot.setLocation(getInsets().left + getBodySize().width - xOffset,
                       connectingInputLineYPos - (slot.getHeight() / 2));
		}
		else {
      slot.setLocation(getInsets().left + getBodySize().width - xOffset,yPos);
    }
  } //setSlotPoints
  
  /**
   * Sets the parent slot points and skips the alignment done in this class.
   */
  public void skipSetSlotPoints(){
      super.setSlotPoints();
  }
}
