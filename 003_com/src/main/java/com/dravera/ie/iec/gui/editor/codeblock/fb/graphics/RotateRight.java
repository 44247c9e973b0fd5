package com.dravera.ie.iec.gui.editor.codeblock.fb.graphics;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGMouseEventListener;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.common.ISlot;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBBlockModel;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.geom.Rectangle2D;

/**
 * This class represents a rotate right FBBlock.
 */
class RotateRight extends AbstractFBBlock
{

  private int _shiftNumber;

  private ShiftAmountTextField _shiftAmount;

  private PGTextArea[] _textField;

  private final int _numRows = 2;

  private Dimension _shiftAmountSize;

  /**
   * Constructor
   *
   * @param container editor panel in which this graphics component is created.
   * @param model     the underlying model
   * @param index     index within the model
   */
  public RotateRight(IPGContainer container, IFBBlockModel model, int index)
  {
    super("FBROTATERIGHT", index, container, model);
  }

  /**
   * Initialises the display parameters and then the base class.
   */
  protected void init()
  {
    keepHeadingClear(true);
    setBottomGap(37);

    initTextFieldDimensions();
    // The field must exist before super.init(), since base initialisation may call overridden
    // methods that touch it; parameter 4 is the shift amount.
    _shiftAmount = new ShiftAmountTextField(this, getModel().getBlockAddressModel((byte) 4));
    super.init();

    // Sizing and adding the field come after super.init() so the body size is known when it is
    // positioned.
    initialiseTextField();
    this.add(_shiftAmount);

    repositionTextFields();
  }

  /**
   * Initialises the input and output points and adds them to the graphics object.
   */
  protected void initialiseComponents()
  {
    int numInputs = _model.getNumSlots((byte) 0);
    int numOutputs = _model.getNumSlots((byte) 1);

    _inputPoints = new Point[numInputs];
    _outputPoints = new Point[numOutputs];
    // Both arrays are sized from the fixed two rows rather than from the slot count.
    _rowPoint = new int[_numRows + 3];
    _minimumRowHeight = new int[_numRows + 2];

    for (int i = 0; i < numInputs; i++)
    {
      ISlot slot = _model.getSlot((byte) 0, i);
      _inputPoints[i] = slot.getConnectionPoint();
      this.add(slot);
    }

    for (int i = 0; i < numOutputs; i++)
    {
      ISlot slot = _model.getSlot((byte) 1, i);
      _outputPoints[i] = slot.getConnectionPoint();
      this.add(slot);
    }
  }

  /**
   * Sets up the dimensions for all text fields.
   */
  private void initTextFieldDimensions()
  {
    _shiftAmountSize = new Dimension((int) (25.0 * EditorScale.getCurrentScale()), (int) (16.0 * EditorScale.getCurrentScale()));
  }

  /**
   * Initialises the shift amount text field.
   */
  private void initialiseTextField()
  {
    _shiftAmount.setSize(_shiftAmountSize);
    _shiftAmount.setMinimumSize(_shiftAmountSize);
    _shiftAmount.setDisplayAlignment((short) 0);

    _textField = new PGTextArea[1];
    _textField[0] = _shiftAmount;
  }

  /**
   * Paints the FB block description into the panel.
   *
   * @param g graphics object in which to paint.
   */
  public void paint(Graphics g)
  {
    Font savedFont = g.getFont();
    Color savedColor = g.getColor();
    g.setFont(getLabelFont());

    // Labels and the shift-amount stub are placed relative to the connection point of input 0, so
    // that slot must exist.
    int x = this.getSlot((byte) 0, 0).getConnectionPoint().x;
    int y = this.getSlot((byte) 0, 0).getConnectionPoint().y;
    g.setColor(Color.BLACK);

    // Calculate constant values.
    int workingGap = (int) (10 * EditorScale.getCurrentScale());
    int workingGap2 = (int) (5 * EditorScale.getCurrentScale());
    int workingLength1 = (int) (4 * EditorScale.getCurrentScale());
    int workingLength2 = (int) (8 * EditorScale.getCurrentScale());
    int workingXPosFromInputPoint = (int) (15 * EditorScale.getCurrentScale());

    // Paint connection for the shift amount.
    g.drawLine(x - workingLength1, getBodySize().height + getRowHeight(0) - workingLength2,
      x, getBodySize().height + getRowHeight(0) - workingLength2);

    // Paint the FB.
    super.paint(g);

    if (isSelected() && !isPrinting())
    {
      g.setColor(PGApplicationDefaults.getSoleInstance().getTextSelectionFontColor());
    }
    else
    {
      g.setColor(Color.BLACK);
    }

    // Paint the shift amount label with the input label.
    g.drawString("IN", x + workingXPosFromInputPoint, y + workingGap2);
    // The "N" label sits on the same row as the shift amount field placed in repositionTextFields.
    g.drawString("N", x + workingGap, getBodySize().height + getRowHeight(0) - workingGap2);

    // Reset default values
    g.setFont(savedFont);
    g.setColor(savedColor);
  }

  public PGTextArea[] getAllTextFields()
  {
    return _textField;
  }

  public void setBounds(int x, int y, int width, int height)
  {
    // The field is positioned relative to the body, so it must move whenever the bounds change.
    super.setBounds(x, y, width, height);
    repositionTextFields();
  }

  public void addPGMouseEventListener(PGMouseEventListener pgml)
  {
    super.addPGMouseEventListener(pgml);
    _shiftAmount.addPGMouseEventListener(pgml);
  }

  /**
   * Adds the focus change listener to text fields
   *
   * @param focusChangeListener the focus change listener to register
   */
  public void addFocusListenersToTextFields(FocusChangeListener focusChangeListener)
  {
    if (_shiftAmount != null)
    {
      _shiftAmount.addFocusChangeListener(focusChangeListener);
    }
  }

  public void removePGMouseEventListener(PGMouseEventListener pgml)
  {
    super.removePGMouseEventListener(pgml);
    _shiftAmount.removePGMouseEventListener(pgml);
  }

  /**
   * Re-position the text fields in the block.
   */
  private void repositionTextFields()
  {
    int workingDeltaY = (int) (16.0 * EditorScale.getCurrentScale());
    int workingDeltaX = (int) (10.0 * EditorScale.getCurrentScale());
    int bodyTop = getBodySize().height;
    // The field's top is 16 scaled pixels above the end of the first row below the body top,
    // matching the stub drawn in paint.
    int y = bodyTop + getRowHeight(0) - workingDeltaY;
    _shiftAmount.setLocation(workingDeltaX, y);
  }

  public boolean focusTextField(byte whichParamToFocusOn)
  {
    boolean result = false;
    // Only parameter 4, the shift amount, has a text field; any other value returns false.
    if (whichParamToFocusOn == (byte) 4)
    {
      _shiftAmount.highlightField();
      result = true;
    }
    return result;
  }

  public int getNumRows(FBBlockModel fbModel)
  {
    return _numRows;
  }

  /**
   * Set the bottom gap and adjust the insets accordingly.
   *
   * @param gap gap between the rows and the bottom of the box.
   */
  protected void setBottomGap(int gap)
  {
    // The bottom inset is always recomputed from the original inset so repeated calls do not
    // accumulate.
    _insets.bottom = _origInsets.bottom + gap;
    _bottomGap = gap;
  }

  /**
   * Scales the drawing of the component.
   *
   * @param scale the scale to be drawn in.
   */
  public void scaleComponent(double scale)
  {
    super.scaleComponent(scale);

    initTextFieldDimensions();
    initialiseTextField();
    _shiftAmount.scaleComponent(scale);

    // The bottom gap scales with the block, e.g. 37 at 1.0 becomes 55 at 1.5 after truncation.
    setBottomGap((int) (37 * scale));
    repositionTextFields();
    this.doLayout();
  }

  /**
   * Sets the size of this component
   */
  protected void setSize()
  {
    // The body height spans from row point 1 to the third-last row point plus the bottom gap.
    getBodySize().setSize(getRowWidth(), (_rowPoint[_rowPoint.length - 3] - _rowPoint[1]) + _bottomGap);
    setSize(getInsets().left + getBodySize().width + getInsets().right, _rowPoint[_rowPoint.length - 1]);
  }

  /**
   * Get the rectangle to catch the mouse click for this graphic
   *
   * @return The rectangle that will detect mouse clicks.
   */
  public Rectangle2D getRectangleWithInputs()
  {
    Rectangle2D r = super.getRectangleWithInputs();

    // Extend the region to the left over the shift amount text field.
    if (_shiftAmount != null)
    {
      // Clicks up to 10 scaled pixels left of the inputs also hit the block, covering the text
      // field.
      int workingDelta = (int) (10.0 * EditorScale.getCurrentScale());
      r.setRect(r.getX() - workingDelta, r.getY(), r.getWidth() + workingDelta, r.getHeight());
    }
    return r;
  }
}
