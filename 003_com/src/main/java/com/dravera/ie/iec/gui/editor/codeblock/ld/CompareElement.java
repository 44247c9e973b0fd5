package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.DefaultContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;
import com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField;
import com.dravera.ie.iec.gui.editor.codeblock.common.powerflow.PowerFlowLabel;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.ComparePainter;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsObject;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupModel;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.util.List;

/**
 * Creates a CompareElement which represents a LD compare element on the screen
 */
public class CompareElement extends TextHolderElement {

  /**
   * The object which is responsible for document accessing and manipulation.
   */
  private Group4DocumentHolder _docHolder;

  /**
   * The first <code>AddressField</code> of this compare element.
   * {@link com.dravera.ie.iec.gui.editor.codeblock.common.AddressField}
   */
  private AddressField _area1;

  /**
   * The <code>SymbolField</code> belonging to the first address field.
   * {@link com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField}
   */
  private SymbolField _area2;

  /**
   * The second <code>AddressField</code> of this compare element.
   * {@link com.dravera.ie.iec.gui.editor.codeblock.common.AddressField}
   */
  private AddressField _area3;

  /**
   * The <code>SymbolField</code> belonging to the second address field.
   * {@link com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField}
   */
  private SymbolField _area4;

  /**
   * The class responsible for drawing the element on screen
   */
  private IGraphicsObject _painter;

  // a member for the first operand powerflow value label
  private PowerFlowLabel _pLabel2;

  // a member for the second operand powerflow value label
  private PowerFlowLabel _pLabel4;

  /**
   * Vertical shifts applied by doLayout: _offset2 moves the first address/symbol pair, _offset3
   * the second pair; all three are zeroed by resetLineBreak.
   */
  private int _offset1 = 0;
  private int _offset2 = 0;
  private int _offset3 = 0;

  /**
   * Segment boundaries measured from the element top, one scaled binary height apart;
   * resizeForLineBreak moves _seg1 or _seg2 down by the added offset, so they stop being exact
   * multiples after a line break.
   */
  private int _seg1 = GraphicsFactory.getInstance().getScaledBinaryHeight();
  private int _seg2 = _seg1 + GraphicsFactory.getInstance().getScaledBinaryHeight();
  private int _seg3 = _seg2 + GraphicsFactory.getInstance().getScaledBinaryHeight();

  /**
   * The constructor for the CompareElement object
   *
   * @param elementPainter
   *                   the class responsible for drawing the element on screen.
   * @param viewPort
   *                   The viewPort in which this element is drawn
   * @param currentLD
   *                   The <code>ICompositeLD</code> in which this
   *                   element is to be added
   * @param currentLDElement
   *                   The <code>IElementLD</code> which this object
   *                   represents
   * @param selectionMgr
   *                   The selection manager of the composite
   */
  public CompareElement(final IGraphicsObject elementPainter, final DefaultContainer viewPort, final ICompositeLD currentLD,
          final IElementLD currentLDElement, final CompositeSelectionManager selectionMgr) {

    // The painter is stored by the superclass too, but the casts below assume it is a
    // GraphicsObject, and resetLineBreak and resizeForLineBreak assume it is a ComparePainter.
    super(elementPainter, viewPort, currentLD, currentLDElement, selectionMgr);
    final double scale = GraphicsFactory.getInstance().getCurrentScaleValue();
    this._painter = elementPainter;
    this._area1 = new AddressField(this, null);
    this._area2 = new SymbolField(this, null, _area1);
    _area3 = new AddressField(this, null);
    _area4 = new SymbolField(this, null, _area3);
    // The document holder must be built after all four fields exist, because it receives them and
    // the element's logical position.
    this._docHolder = new Group4DocumentHolder(this, this._area1, this._area2, this._area3, _area4, currentLD, currentLDElement, currentLDElement.getLogicalX(),
            currentLDElement.getLogicalY());
    // Each field is one binary width wide and 16 units high at the current scale, e.g. 24 at scale
    // 1.5; the minimum width leaves 10 pixels of slack.
    this._area1.setSize(((GraphicsObject) elementPainter).getBinaryWidth(), (int) (16. * scale));
    this._area1.setMinimumSize(new Dimension(((GraphicsObject) elementPainter).getBinaryWidth() - 10, (int) (16. * scale)));
    this._area2.setSize(((GraphicsObject) elementPainter).getBinaryWidth(), (int) (16. * scale));
    this._area2.setMinimumSize(new Dimension(((GraphicsObject) elementPainter).getBinaryWidth() - 10, (int) (16. * scale)));
    this._area3.setSize(((GraphicsObject) elementPainter).getBinaryWidth(), (int) (16. * scale));
    this._area3.setMinimumSize(new Dimension(((GraphicsObject) elementPainter).getBinaryWidth() - 10, (int) (16. * scale)));
    this._area4.setSize(((GraphicsObject) elementPainter).getBinaryWidth(), (int) (16. * scale));
    this._area4.setMinimumSize(new Dimension(((GraphicsObject) elementPainter).getBinaryWidth() - 10,
            (int) (16. * scale)));

    int height = ((GraphicsObject) elementPainter).getHeight();

    // Initial positions: each address field sits above the line at 1.5 and 2.5 painter heights and
    // its symbol field 4 pixels below it; doLayout recomputes these from the real field heights.
    this._area1.setLocation(5.0, 1.5 * height - 20.);
    this._area2.setLocation(5.0, 1.5 * height + 4.0);
    this._area3.setLocation(5.0, 2.5 * height - 20.);
    this._area4.setLocation(5.0, 2.5 * height + 4.0);

    /*
     * Set the DisplayAlignment of the fields before they are added to the
     * container.
     */
    this._area1.setDisplayAlignment((short) 2);
    this._area2.setDisplayAlignment((short) 2);
    this._area3.setDisplayAlignment((short) 2);
    this._area4.setDisplayAlignment((short) 2);
    // Fields are added only after alignment is set, as the comment above requires.
    add(this._area1);
    add(this._area2);
    add(this._area3);
    add(this._area4);
    // scale the text fields after setting the bounds
    scaleTextAreas(scale);

  }

  /**
   * Focus goes to the first operand's address field.
   */
  @Override
  public void requestAddressFocus() {
    this._area1.requestFocus();
  }

  /**
   * Undoes every line-break resize, returning the element to the scaled compare height and the
   * painter to its unresized state.
   */
  public void resetLineBreak() {
    this._offset1 = 0;
    this._offset2 = 0;
    this._offset3 = 0;
    this._seg1 = GraphicsFactory.getInstance().getScaledBinaryHeight();
    this._seg2 = this._seg1 + GraphicsFactory.getInstance().getScaledBinaryHeight();
    this.setHeight(GraphicsFactory.getInstance().getScaledCompareHeight());
    ((ComparePainter) this._painter).resetResizing();
  }

  /**
   * Grows the element for a line break at absolute y; the offset within the element picks which
   * operand side is stretched.
   */
  public void resizeForLineBreak(final int y) {
    final int relY = y - this.getY();
    // Offsets above _seg1 are left unchanged and treated as side 1.
    int offset = relY;
    int side = 1;
    if (offset >= this._seg1 && offset < this._seg2) {
      side = 1;
      offset -= GraphicsFactory.getInstance().getScaledBinaryHeight();
    }
    // Not an else-if: after the first branch subtracts a height, the reduced offset is tested
    // again against _seg2.
    if (offset >= this._seg2) {
      side = 2;
      offset -= GraphicsFactory.getInstance().getScaledBinaryHeight() * 2;
    }

    // A 10 pixel margin is always added; e.g. relY 3 with binary height 40 gives offset 13.
    offset += 10;

    // Side 1 shifts both operand pairs down by the whole offset; side 2 shifts only the second
    // pair, and those offsets add to earlier ones.
    if (side == 1) {
      ((ComparePainter) this._painter).addResizes(offset / 2, offset / 2, side);
      this._seg1 = this._seg1 + offset;
      this._offset1 = offset / 2;
      this._offset2 = offset;
      this._offset3 = offset;
    } else if (side == 2) {
      ((ComparePainter) this._painter).addResizes(offset / 2, offset / 2, side);
      this._seg2 = this._seg2 + offset;
      this._offset1 = this._offset1 + 0;
      this._offset2 = this._offset2 + offset / 2;
      this._offset3 = this._offset3 + offset;
    }
    // The height is recomputed from the base height plus the total shift of the second operand
    // pair.
    this.setHeight(GraphicsFactory.getInstance().getScaledCompareHeight() + this._offset3);

  }

  public int getSeg1() {
    return this._seg1;
  }

  public int getSeg2() {
    return this._seg2;
  }

  public int getSeg3() {
    return this._seg3;
  }

  /**
   * Getter for the number of cells this element occupies vertically.
   *
   * @return The cellHeight value
   */
  @Override
  public int getCellHeight() {
    // A compare element spans a 3x3 block of cells in the diagram grid.
    return 3;
  }

  /**
   * Getter for the number of cells this element occupies horizontally.
   *
   * @return The cellWidth value
   */
  @Override
  public int getCellWidth() {
    return 3;
  }

  /**
   * The document holder decides which field receives focus when entering the element forwards or
   * backwards.
   */
  public void focusFirstAddress() {
    this._docHolder.transferFocus(null);
  }

  public void focusLastAddress() {
    this._docHolder.transferFocusBackward(null);
  }

  /**
   * Lays out the text fields of this element relative to the painting area
   */
  @Override
  public void doLayout() {

    /*
     * Get the sizes of the address fields and set the locations of all fields
     */
    final int area1Height = this._area1.getSize().height;
    // Field heights are read at layout time so the address fields sit just above the baseline
    // whatever their scaled height.
    final int area3Height = this._area3.getSize().height;
    // height of the painting area
    final int baseline = ((GraphicsObject) this._painter).getHeight();
    // The _offset values move the fields down after resizeForLineBreak; they are zero otherwise.
    this._area1.setLocation(5.0, 1.5 * baseline - (area1Height + 4) + this._offset2);
    this._area2.setLocation(5.0, 1.5 * baseline + 4.0 + this._offset2);
    this._area3.setLocation(5.0, 2.5 * baseline - (area3Height + 4) + this._offset3);
    this._area4.setLocation(5.0, 2.5 * baseline + 4.0 + this._offset3);

    // The owner is repainted before the superclass lays out the children.
    repaintRealOwner();
    super.doLayout();
  }

  /**
   * <p>
   * Called by the ViewPort to inform this element that the underlying logical
   * model has changed (and presumably the display needs to be updated).
   */
  @Override
  public void update() {
    // The superclass runs first, then the document holder refreshes the four fields from the
    // model.
    super.update();
    this._docHolder.update();
  }

  /**
   * Clears any selected text in the element.
   *
   * @see com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea#clearSelection()
   */
  @Override
  public void clearTextSelection() {
    super.clearTextSelection();
    this._area1.clearSelection();
    this._area2.clearSelection();
    this._area3.clearSelection();
    this._area4.clearSelection();
  }

  /**
   * Notifies the TextHolderElement that the on/offline state has changed (and
   * presumably the display needs to be updated to reflect this fact).
   *
   * @param isReadOnly
   *                   true if the element display is to be read only
   */
  @Override
  public void setReadOnly(final boolean isReadOnly) {
    super.setReadOnly(isReadOnly);
    this._area1.setReadOnly(isReadOnly);
    this._area2.setReadOnly(isReadOnly);
    this._area3.setReadOnly(isReadOnly);
    this._area4.setReadOnly(isReadOnly);
  }

  /**
   * Getter for the subAreas associated with this component
   *
   * @return <code>PGTextArea[] </code> holding the four text fields.
   * @see com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea
   */
  @Override
  public PGTextArea[] getTextAreas() {
    // Order matters to callers: address 1, symbol 1, address 2, symbol 2.
    final PGTextArea[] areas = { this._area1, this._area2, this._area3, this._area4 };
    return areas;
  }

  /**
   * <p>
   * Reformats the field. The object decides which of its subcomponents has
   * changed and then tells the document holder to do the work
   *
   * @param fld
   *                   The <code>PGTextArea</code> to be reformatted. The
   *                   possibilities at any point are a <code>SymbolField</code> a
   *                   <code>AddressField</code>.
   */
  @Override
  public void reformatField(final PGTextArea fld) {
    // Segment indexes follow getTextAreas order; a field not in this element still reaches the
    // document holder with -1.
    int segment = -1;
    final String tag = fld.getDocument().getText();
    if (fld == this._area1) {
      segment = 0;
    } else if (fld == this._area2) {
      segment = 1;
    } else if (fld == this._area3) {
      segment = 2;
    } else if (fld == this._area4) {
      segment = 3;
      // The second symbol field is the last segment.
    }
    this._docHolder.doGetFieldInfo(segment, tag);
  }

  /**
   * Notifies the TextHolderElement that it should/should not draw itself in power
   * flow mode.
   *
   * @param isRunning
   *                   set true if the element display is to be drawn in power
   *                   flow mode. If false then the display is set to normal.
   */
  @Override
  public void setPowerflowRunning(final boolean isRunning) {

    super.setPowerflowRunning(isRunning);
    if (isRunning) {
      // Labels are created once and reused on later runs; their text comes from the address fields
      // at first creation.
      if (this._pLabel2 == null) {
        this._pLabel2 = new PowerFlowLabel(this, _area1.getText());
        this._pLabel2.setDisplayAlignment((short) 2);
      }
      if (this._pLabel4 == null) {
        this._pLabel4 = new PowerFlowLabel(this, _area3.getText());
        this._pLabel4.setDisplayAlignment((short) 2);
      }
      // Room for two text lines plus leading and descent, never less than the element's minimum
      // height.
      final FontMetrics displayFontMetrics = getRealOwner().getFontMetrics(_pLabel2.getFont());
      int desiredHeight = displayFontMetrics.getHeight() * 2
              + displayFontMetrics.getLeading() + displayFontMetrics.getDescent();
      desiredHeight = Math.max(desiredHeight, this.getMinimumSize().height);
      this._pLabel2.setFixedSize(true, new Dimension(this._area2.getWidth(), desiredHeight));
      this._pLabel4.setFixedSize(true, new Dimension(this._area4.getWidth(), desiredHeight));
      // During power flow the labels take the place and position of the symbol fields; the else
      // branch swaps them back.
      this.remove(_area2);
      this.remove(_area4);
      _pLabel2.setLocation(_area2.getLocation());
      _pLabel4.setLocation(_area4.getLocation());
      this.add(_pLabel2);
      this.add(_pLabel4);
    } else {
      // Assumes a prior running call created the labels.
      this.remove(this._pLabel2);
      this.remove(this._pLabel4);
      this.add(this._area2);
      this.add(_area4);
    }

  }

  @Override
  public void setPowerflowDisplayValue(final IPowerFlowDataList theData) {

    // Requires setPowerflowRunning(true) to have created the labels first; the data list must hold
    // at least two entries.
    if (theData != null) {
      this._pLabel2.setDisplayColour(PowerFlowLabel.DEFAULT_POWERFLOW_COLOUR);
      this._pLabel4.setDisplayColour(PowerFlowLabel.DEFAULT_POWERFLOW_COLOUR);
      final List _listOfData = theData.getPowerFlowDataList();
      final IPflowData[] pData = new IPflowData[3];
      pData[0] = (IPflowData) _listOfData.get(0);
      pData[1] = (IPflowData) _listOfData.get(1);
      // The third entry, the compare result, is built from the second operand's data and is left
      // null when that is null.
      if (pData[1] != null) {
        pData[2] = new CompareResultData(pData[1].isRLO_on(), pData[1].getAKKU(), pData[1].isAKKU_relevant(), pData[1].getAKKU_Two(),
                pData[1].isAKKU_Two_relevant());
      }
      // Either operand missing blanks both labels.
      if (pData[0] == null || pData[1] == null) {
        this._pLabel2.setText("");
        this._pLabel4.setText("");
      } else {
        final int value1 = pData[0].getOperand();
        final int value2 = pData[1].getOperand();
        this._pLabel2.setValue(value1);
        this._pLabel4.setValue(value2);
        // update the static popup values
        if (this.hasFocus()) {
          // only update those values if the element has the focus
          final String in1 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("POWERFLOW_POPUP_INPUT",
                  new Object[] { "1" });
          final String in2 = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("POWERFLOW_POPUP_INPUT",
                  new Object[] { "2" });
          final String out = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("POWERFLOW_POPUP_OUTPUT",
                  new Object[] { "1" });
          final String[] labels = { in1, in2, out };
          PowerFlowPopupModel.instance().updatePowerFlow(pData, labels);
        }
      }
    } else {
      this._pLabel2.setText("");
      this._pLabel4.setText("");
      if (this.hasFocus()) {
        // only update those values if the element has the focus
        PowerFlowPopupModel.instance().updatePowerFlow(null, null);
      }
    }

  }

  /**
   * Both methods need the power flow labels to exist.
   */
  @Override
  public void setDisplayType(final short theType) {
    this._pLabel2.setDisplayType(theType);
    this._pLabel4.setDisplayType(theType);
  }

  @Override
  public void setPowerFlowColor(final Color theColour) {
    this._pLabel2.setDisplayColour(theColour);
    this._pLabel4.setDisplayColour(theColour);
  }

  public Group4DocumentHolder getDocumentHolder() {
    return this._docHolder;
  }

  @Override
  public void updateWordElement(final String title, final String newVal) {
    super.updateWordElement(title, newVal);
    this._docHolder.doWordValueUpdate(title, newVal);
  }

  /**
   * Power flow labels are reset to the default code font rather than scaled, and only if they
   * exist.
   */
  @Override
  public void scaleTextAreas(final double scale) {
    _area1.scaleComponent(scale);
    _area2.scaleComponent(scale);
    _area3.scaleComponent(scale);
    _area4.scaleComponent(scale);
    if (_pLabel2 != null) {
      _pLabel2.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
    }
    if (_pLabel4 != null) {
      _pLabel4.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
    }
  }

  /**
   * @param focusable
   *                focusable to set
   */
  @Override
  public void setTextFieldsFocusable(boolean focusable) {
    _area1.setFocusable(focusable);
    _area2.setFocusable(focusable);
    _area3.setFocusable(focusable);
    _area4.setFocusable(focusable);
  }

}
