/*
 * Central, scale-aware source of the ladder-diagram painters. A single instance is kept per editor
 * scale: getInstance rebuilds it whenever EditorScale reports a different scale than the one it
 * was built for, and then calls scaleComponents. scaleComponents resizes the shared painters from
 * three original dimensions. createGraphic maps a short connection type to a painter; it returns
 * the same shared object for most types and a new object for timer and compare types. It also
 * exposes the scaled binary height and the compare block height that scaleComponents computes.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld.graphics;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;

import java.awt.Dimension;

/**
 * Controls all graphic items of logic editor
 * 
 */
public class GraphicsFactory implements IGraphicsLibrary
{

  /**
   * factory instances
   */
  private IGraphicsObject _logicalAnd = new LogicalAnd((short) 1);

  /**
   * Each painter held in a field is built once and returned by createGraphic for its type, so
   * every caller shares that object and the size scaleComponents gave it.
   */
  private IGraphicsObject _logicalAndNot = new LogicalAndNot((short) 2);

  private IGraphicsObject _horizontalLine = new HorizontalLine((short) 3);

  private IGraphicsObject _set = new Set((short) 33);

  private IGraphicsObject _reset = new Reset((short) 34);

  private IGraphicsObject _conditionalJump = new ConditionalJump((short) 37);

  private IGraphicsObject _counterUpwards = new CounterUpwards((short) 35);

  private IGraphicsObject _counterDownwards = new CounterDownwards((short) 36);

  private IGraphicsObject _conditionalCall = new ConditionalCall((short) 39);

  private IGraphicsObject _horizontalConnection = new HorizontalConnection(
      (short) 19);

  private IGraphicsObject _leftPowerRail = new LeftPowerLine((short) 8);

  private IGraphicsObject _rightPowerRail = new RightPowerLine((short) 9);

  private IGraphicsObject _assign = new Assign((short) 4);

  private IGraphicsObject _assignNot = new AssignNot((short) 5);

  private IGraphicsObject _uprightT = new UprightTConnection((short) 21);

  private IGraphicsObject _upsideDownT = new UpsideDownTConnection((short) 22);

  private IGraphicsObject _lowerLeftCrn = new LeftCornerUp((short) 16);

  private IGraphicsObject _upperLeftCrn = new LeftCornerDown((short) 17);

  private IGraphicsObject _lowerRightCrn = new RightCornerUp((short) 15);

  private IGraphicsObject _upperRightCrn = new RightCornerDown((short) 18);

  private IGraphicsObject _vertLine = new VerticalLine((short) 20);

  private IGraphicsObject _tRight = new TRight((short) 23);

  private IGraphicsObject _tLeft = new TLeft((short) 24);

  /**
   * The number given to each constructor equals the connectionType that createGraphic maps to that
   * painter, e.g. 25 for this cross connection.
   */
  private IGraphicsObject _cross = new CrossConnection((short) 25);

  /**
   * SD timer
   */
  private TimerPainter _timer = new TimerPainter((short) 26, "SD");

  /** definition of compare blocks */
  private ComparePainter _cmpLtB = new ComparePainter((short) 30,
      getCompareString("FBBYTELT"));

  /**
   * The compare labels are looked up through getCompareString while this factory's fields are
   * initialised.
   */
  private ComparePainter _cmpLtI = new ComparePainter((short) 27,
      getCompareString("FBWORDLT"));

  private ComparePainter _cmpGtB = new ComparePainter((short) 32,
      getCompareString("FBBYTEGT"));

  private ComparePainter _cmpGtI = new ComparePainter((short) 29,
      getCompareString("FBWORDGT"));

  private ComparePainter _cmpEqB = new ComparePainter((short) 31,
      getCompareString("FBBYTEEQ"));

  private ComparePainter _cmpEqI = new ComparePainter((short) 28,
      getCompareString("FBWORDEQ"));

  private IGraphicsObject _uncondJMP = new UnCondJMP((short) 40);

  private IGraphicsObject _uncondCAL = new UnCondCall((short) 42);

  private IGraphicsObject _open = new Open((short) 41);

  private IGraphicsObject _ieCoil = new IECoil((short) 43);

  private IGraphicsObject _idCoil = new IDCoil((short) 44);

  private IGraphicsObject _offCoil = new OFFCoil((short) 45);

  private IGraphicsObject _stopCoil = new STOPCoil((short) 46);

  // single instance for the whole program
  private static GraphicsFactory _singleInstance;

  /**
   * creates the graphics factory
   */
  private GraphicsFactory()
  {
    // This assignment runs after all field initializers, including the '= 0' on _origScalingValue
    // declared further down, so the field ends up holding the scale current at construction.
    _origScalingValue = getCurrentScaleValue();
  }

  /**
   * Returns the single instance; it is recreated when the editor scale has
   * changed since its creation.
   */
  public static IGraphicsLibrary getInstance()
  {
    if (_singleInstance != null)
    {
      // The comparison is exact double inequality: a move from 1.0 to 1.25 forces a rebuild, while
      // repeated calls at 1.25 reuse the same object.
      if (_singleInstance._origScalingValue != EditorScale.getCurrentScale())
      {
        _singleInstance = null;
      }
    }

    if (_singleInstance == null)
    {
      // A fresh instance starts from the painters' original sizes and is resized right away, so
      // getInstance only returns a factory that has been through scaleComponents.
      _singleInstance = new GraphicsFactory();
      _singleInstance.scaleComponents(EditorScale.getCurrentScale());
    }
    return _singleInstance;

  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsLibrary#createGraphic
   */
  public IGraphicsObject createGraphic(short connectionType)
  {

    // Linear lookup by connection type; types 7 and 20 both return the shared vertical line, and
    // any value not listed falls through to null, so callers must handle a null result.
    if (connectionType == 1)
    {
      return _logicalAnd;
    }
    else if (connectionType == 2)
    {
      return _logicalAndNot;
    }
    else if (connectionType == 3)
    {
      return _horizontalLine;
    }
    else if (connectionType == 37)
    {
      return _conditionalJump;
    }
    else if (connectionType == 35)
    {
      return _counterUpwards;
    }
    else if (connectionType == 36)
    {
      return _counterDownwards;
    }
    else if (connectionType == 33)
    {
      return _set;
    }
    else if (connectionType == 34)
    {
      return _reset;
    }
    else if (connectionType == 39)
    {
      return _conditionalCall;
    }
    else if (connectionType == 19)
    {
      return _horizontalConnection;
    }
    else if (connectionType == 8)
    {
      return _leftPowerRail;
    }
    else if (connectionType == 9)
    {
      return _rightPowerRail;
    }
    else if (connectionType == 4)
    {
      return _assign;
    }
    else if (connectionType == 5)
    {
      return _assignNot;
    }
    else if (connectionType == 21)
    {
      return _uprightT;
    }
    else if (connectionType == 22)
    {
      return _upsideDownT;
    }
    else if (connectionType == 16)
    {
      return _lowerLeftCrn;
    }
    else if (connectionType == 17)
    {
      return _upperLeftCrn;
    }
    else if (connectionType == 15)
    {
      return _lowerRightCrn;
    }
    else if (connectionType == 18)
    {
      return _upperRightCrn;
    }
    else if (connectionType == 20)
    {
      return _vertLine;
    }
    else if (connectionType == 7)
    {
      return _vertLine;
    }
    else if (connectionType == 24)
    {
      return _tLeft;
    }
    else if (connectionType == 23)
    {
      return _tRight;
    }
    else if (connectionType == 25)
    {
      return _cross;
    }

    else if (connectionType == 26)
    {
      // Timer and compare types get a new painter on each call; these objects are not the _timer
      // and _cmp fields, so scaleComponents does not resize them.
      return new TimerPainter((short) 26, "SD");
    }

    else if (connectionType == 30)
    {
      return new ComparePainter((short) 30, getCompareString("FBBYTELT"));
    }

    else if (connectionType == 27)
    {
      return new ComparePainter((short) 27, getCompareString("FBWORDLT"));
    }

    else if (connectionType == 32)
    {
      return new ComparePainter((short) 32, getCompareString("FBBYTEGT"));
    }

    else if (connectionType == 29)
    {
      return new ComparePainter((short) 29, getCompareString("FBWORDGT"));
    }

    else if (connectionType == 31)
    {
      return new ComparePainter((short) 31, getCompareString("FBBYTEEQ"));
    }

    else if (connectionType == 28)
    {
      return new ComparePainter((short) 28, getCompareString("FBWORDEQ"));
    }
    else if (connectionType == 42)
    {
      return _uncondCAL;
    }
    else if (connectionType == 40)
    {
      return _uncondJMP;
    }
    else if (connectionType == 41)
    {
      return _open;
    }
    else if (connectionType == 45)
    {
      return _offCoil;
    }
    else if (connectionType == 43)
    {
      return _ieCoil;
    }
    else if (connectionType == 44)
    {
      return _idCoil;
    }
    else if (connectionType == 46)
    {
      return _stopCoil;
    }
    return null;

  }

  /**
   * Creates the short string for compare types
   * 
   * @param name
   *          String from program elements
   */
  private static String getCompareString(String name)
  {
    // Builds the key by prefixing the given name, e.g. FBBYTELT becomes
    // CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_FBBYTELT, and returns the resource string found for
    // that key.
    return PilzResourceManager.instance().getResourceString(
        "CMD_ACTION_PROGRAM_ELEMENTS_SHORTNAME_" + name);
  }

  /** remember the original scaling value */
  private double _origScalingValue = 0;

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsLibrary#getCurrentScaleValue
   */
  public double getCurrentScaleValue()
  {
    // Reads the scale live from EditorScale rather than returning _origScalingValue, so it can
    // differ from the scale this instance was built for until getInstance is called again.
    return EditorScale.getCurrentScale();
  }

  /**
   * returns the scaled value of a given integer (rounded).
   */
  public static int getScaledRoundedValue(int value)
  {
    // Despite the name this truncates: subtracting scaledSpace % 1 removes the fraction toward
    // zero, e.g. 17 at scale 1.5 gives 25.5 and then 25, and -17 gives -25.5 and then -25.
    double factorWidth = EditorScale.getCurrentScale();
    double scaledSpace = (((double) value)) * factorWidth;
    scaledSpace -= scaledSpace % 1;

    return (int) scaledSpace;
  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsLibrary#getScaledBinaryHeight
   */
  public int getScaledBinaryHeight()
  {
    // Holds the scaled row height once scaleComponents has run; before that it is the unscaled
    // height read from _logicalAnd.
    return _scaledBinaryHeight;
  }

  /** the scaledBinaryHeight corresponding to the current scaling factor */
  private int _scaledBinaryHeight = _logicalAnd.getOriginalHeight();

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsLibrary#getScaledCompareHeight
   */
  public int getScaledCompareHeight()
  {
    // After scaleComponents this is three scaled rows, the compare box height; before that it is
    // the compare painter's original block height.
    return _scaledBlockHeight;
  }

  /** the scaledBlockHeight corresponding to the current scaling factor */
  private int _scaledBlockHeight = _cmpEqB.getOriginalBlockHeight();

  /** the originalHeight of the paint area */
  private int _originalHeight = _tRight.getOriginalHeight();

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsLibrary#getOriginalHeight
   */
  public int getOriginalHeight()
  {
    // scaleComponents never updates this value; it stays the unscaled height read from _tRight
    // when the instance was built.
    return _originalHeight;
  }

  /**
   * @see com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsLibrary#scaleComponents
   */
  public void scaleComponents(double scalingFactor)
  {
    // changes the sizes of all graphic elements according to the current
    // editor scale
    int originalBinaryWidth = _logicalAnd.getOriginalBinaryWidth();
    // All sizes are derived from three originals: binary width and height from _logicalAnd, and
    // connection width from _horizontalConnection.
    int originalConnectionWidth = _horizontalConnection
        .getOriginalConnectionWidth();
    int originalHeight = _logicalAnd.getOriginalHeight();

    _timer.getOriginalBlockWidth();
    _cmpLtB.getOriginalBlockHeight();
    _timer.getOriginalTimerHeight();

    // scaledValues
    int scaledBinaryWidth = getScaledRoundedValue(originalBinaryWidth);
    // Each dimension goes through getScaledRoundedValue, which reads EditorScale itself, and is
    // truncated on its own before the combined box sizes are formed from it.
    int scaledConnectionWidth = getScaledRoundedValue(originalConnectionWidth);
    int scaledHeight = getScaledRoundedValue(originalHeight);
    _scaledBinaryHeight = scaledHeight;
    // Box width is two binary widths plus one connection width, e.g. 45 + 45 + 15 = 105; compare
    // boxes are three rows high and the timer box two, so a row of 30 gives 90 and 60.
    int scaledBoxWidth = (2 * scaledBinaryWidth) + scaledConnectionWidth;
    int scaledBoxHeight = 3 * scaledHeight;
    int scaledTimerBoxHeight = 2 * scaledHeight;
    _scaledBlockHeight = scaledBoxHeight;

    // now change the sizes of all values
    _logicalAnd.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    // Every painter in this run gets the scaled binary width and a single row of height.
    _logicalAndNot.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _horizontalLine.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _set.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _reset.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _conditionalJump.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _counterUpwards.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _counterDownwards.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _conditionalCall.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _assign.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _assignNot.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _uncondJMP.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _uncondCAL.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _open.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _offCoil.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _ieCoil.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _idCoil.setSize(new Dimension(scaledBinaryWidth, scaledHeight));
    _stopCoil.setSize(new Dimension(scaledBinaryWidth, scaledHeight));

    // The connection-width painters, the cross included, get the narrower connection width; this
    // replaces the default size CrossConnection sets in its constructor.
    _horizontalConnection.setSize(new Dimension(scaledConnectionWidth,
        scaledHeight));
    _leftPowerRail.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _rightPowerRail.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _uprightT.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _upsideDownT.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _lowerLeftCrn.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _upperLeftCrn.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _lowerRightCrn.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _upperRightCrn.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _vertLine.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _tRight.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _tLeft.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    _cross.setSize(new Dimension(scaledConnectionWidth, scaledHeight));
    // Besides its overall size, the timer is given the connection width, the binary width and the
    // row height separately.
    _timer.setSize(new Dimension(scaledBoxWidth, scaledTimerBoxHeight));
    _timer.setConnectionWidth(scaledConnectionWidth);
    _timer.setBinaryWidth(scaledBinaryWidth);
    _timer.setHeight(scaledHeight);

    // Each compare painter is set up the same way: box size, binary width, connection width and
    // row height.
    _cmpLtB.setSize(new Dimension(scaledBoxWidth, scaledBoxHeight));
    _cmpLtB.setBinaryWidth(scaledBinaryWidth);
    _cmpLtB.setConnectionWidth(scaledConnectionWidth);
    _cmpLtB.setHeight(scaledHeight);

    _cmpLtI.setSize(new Dimension(scaledBoxWidth, scaledBoxHeight));
    _cmpLtI.setBinaryWidth(scaledBinaryWidth);
    _cmpLtI.setConnectionWidth(scaledConnectionWidth);
    _cmpLtI.setHeight(scaledHeight);

    _cmpGtB.setSize(new Dimension(scaledBoxWidth, scaledBoxHeight));
    _cmpGtB.setBinaryWidth(scaledBinaryWidth);
    _cmpGtB.setConnectionWidth(scaledConnectionWidth);
    _cmpGtB.setHeight(scaledHeight);

    _cmpGtI.setSize(new Dimension(scaledBoxWidth, scaledBoxHeight));
    _cmpGtI.setBinaryWidth(scaledBinaryWidth);
    _cmpGtI.setConnectionWidth(scaledConnectionWidth);
    _cmpGtI.setHeight(scaledHeight);

    _cmpEqB.setSize(new Dimension(scaledBoxWidth, scaledBoxHeight));
    _cmpEqB.setBinaryWidth(scaledBinaryWidth);
    _cmpEqB.setConnectionWidth(scaledConnectionWidth);
    _cmpEqB.setHeight(scaledHeight);

    _cmpEqI.setSize(new Dimension(scaledBoxWidth, scaledBoxHeight));
    _cmpEqI.setBinaryWidth(scaledBinaryWidth);
    _cmpEqI.setConnectionWidth(scaledConnectionWidth);
    _cmpEqI.setHeight(scaledHeight);

  }

}
