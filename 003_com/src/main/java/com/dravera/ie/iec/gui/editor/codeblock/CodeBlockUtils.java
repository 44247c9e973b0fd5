package com.dravera.ie.iec.gui.editor.codeblock;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.pgcomponents.DefaultAttrTextSet;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Vector;

import javax.swing.Timer;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

/**
 * Utility class for the code block classes containing some static methods and attributes
 * that have to be shared among the other classes like the auto-drag timer
 * 
 */
public class CodeBlockUtils
{

  // store the timer that is responsible for MouseDragged-Events that are outside of
  //  the container in which this Listener is registered
  // Normally, no MouseDragged is called anymore if the mouse is not moved.
  // Thus simulating a massive amount of MouseDragged is done by calling a timer that
  //  runs every 100 milliseconds to which a ActionListener is attached

  // timer
  private static Timer _timer = new Timer(100, new TimerListener());

  // this is added to the current position of the mouse to get a new position while
  //  the mouse moves until it reenters the PaintPanel
  // 0 = mouse is not outside on that given axis
  // positive numbers mouse is outside and must be moved in positive order to come back
  //  negative = mouse must be moved in negative order
  private static int _timerOffsX = 0;
  /**
   * Both offsets keep their last value between calls, because TimerListener reads them on every
   * tick until doAutoDrag sets them again or the timer stops.
   */
  private static int _timerOffsY = 0;
  /**
   * The container, both points and the listener are held statically, so only one auto-drag can run
   * at a time; a new doAutoDrag call replaces the state of any earlier one.
   */
  private static IPGContainer _container;
  private static Point _currentPoint;
  private static Point _startPoint;
  private static AutoScrollListener _autoListener = null;

  //needed to create a copy of the SelectionRectangle to draw it with this class
  private static Rectangle _storeRect = new Rectangle();

  /**
   * Delivers the resource string for the encoded resource.
   * 
   * @param resourceName
   *            Encoded resource.
   * @return Resource String
   */
  public final static String getResString( String resourceName )
  {
    return PilzResourceManager.instance().getResourceString( resourceName );
  }

  /**
   * Delivers the resource string for the encoded resource.
   * 
   * @param resourceName
   *            Encoded resource.
   * @param titled
   *            title Case the string
   * @return Resource String
   */
  public final static String getResString( String resourceName, boolean titled )
  {
    return PilzResourceManager.instance().getResourceString( resourceName, titled );
  }

  /**
   * Checks if a point is within a given rectangle
   * 
   * @param x
   *            x of point
   * @param y
   *            y of point
   * @param rect
   *            the rectangle
   * @return true if it is
   */
  public static final boolean isPointInRect( int x, int y, Rectangle rect )
  {
    // Both edges count as inside: with rect x=10 and width=5, x from 10 to 15 passes, so the right
    // and bottom edge are one pixel wider than Rectangle.contains would allow.
    if ( ( x >= rect.x && x <= rect.x + rect.width ) && ( y >= rect.y && y <= rect.y + rect.height ) )
    {
      return true;
    }
    else
    {
      return false;
    }
  }

  /**
   * Checks if a point is within a given rectangle
   * 
   * @param x
   *            x of point
   * @param y
   *            y of point
   * @param rect
   *            the rectangle
   * @return true if it is
   */
  public static final boolean isPointInRect( int x, int y, Rectangle2D rect )
  {
    // getBounds rounds outward to whole pixels, so a fractional rectangle can accept points just
    // beyond its real edge.
    return isPointInRect( x, y, rect.getBounds() );
  }

  /**
   * Checks if two rectangles are intersecting each other. Returns TRUE even if one
   * rectangle is totally covered by the other
   * 
   * @param rect1
   * @param rect2
   * @return true if intersecting
   */
  public static final boolean isRectsIntersecting( Rectangle rect1, Rectangle rect2 )
  {
    // concept: checking if a corner is within another rect

    // check all four corners individually

    // top left corner
    if ( ( rect2.x >= rect1.x && rect2.x <= rect1.x + rect1.width ) && ( rect2.y >= rect1.y && rect2.y <= rect1.y + rect1.height ) )
    {
      return true;
    }
    // bottom left corner
    if ( ( rect2.x >= rect1.x && rect2.x <= rect1.x + rect1.width ) && ( rect2.y + rect2.height >= rect1.y && rect2.y + rect2.height <= rect1.y + rect1.height ) )
    {
      return true;
    }
    // bottom right corner
    if ( ( rect2.x + rect2.width >= rect1.x && rect2.x + rect2.width <= rect1.x + rect1.width ) && ( rect2.y + rect2.height >= rect1.y && rect2.y + rect2.height <= rect1.y + rect1.height ) )
    {
      return true;
    }
    // top right corner
    if ( ( rect2.x + rect2.width >= rect1.x && rect2.x + rect2.width <= rect1.x + rect1.width ) && ( rect2.y >= rect1.y && rect2.y <= rect1.y + rect1.height ) )
    {
      return true;
    }

    // ok, it does not work. Now try it the other way round

    // top left corner
    if ( ( rect1.x >= rect2.x && rect1.x <= rect2.x + rect2.width ) && ( rect1.y >= rect2.y && rect1.y <= rect2.y + rect2.height ) )
    {
      return true;
    }
    // bottom left corner
    if ( ( rect1.x >= rect2.x && rect1.x <= rect2.x + rect2.width ) && ( rect1.y + rect1.height >= rect2.y && rect1.y + rect1.height <= rect2.y + rect2.height ) )
    {
      return true;
    }
    // bottom right corner
    if ( ( rect1.x + rect1.width >= rect2.x && rect1.x + rect1.width <= rect2.x + rect2.width ) && ( rect1.y + rect1.height >= rect2.y && rect1.y + rect1.height <= rect2.y + rect2.height ) )
    {
      return true;
    }
    // top right corner
    if ( ( rect1.x + rect1.width >= rect2.x && rect1.x + rect1.width <= rect2.x + rect2.width ) && ( rect1.y >= rect2.y && rect1.y <= rect2.y + rect2.height ) )
    {
      return true;
    }
    // check for crossing rectangles (in either direction)
    if ( rect2.x >= rect1.x && rect2.x + rect2.width <= rect1.x + rect1.width && rect2.y <= rect1.y && rect2.y + rect2.height >= rect1.y + rect1.height )
    {
      return true;
    }
    // This is the mirror of the cross test above, with rect1 and rect2 swapped; a cross where no
    // corner of either rectangle lies inside the other is caught only by these two checks.
    if ( rect1.x >= rect2.x && rect1.x + rect1.width <= rect2.x + rect2.width && rect1.y <= rect2.y && rect1.y + rect1.height >= rect2.y + rect2.height )
    {
      return true;
    }

    // ok, this does not work either. Then there is no intersection
    return false;
  }

  /**
   * Returns the intersection rectangle of rect1 and rect2
   * 
   * @param rect1
   * @param rect2
   * @return the intersection or null if the rectangles do not intersect
   */
  public static final Rectangle getIntersectionRect( Rectangle rect1, Rectangle rect2 )
  {
    if ( !isRectsIntersecting( rect1, rect2 ) )
    {
      return null;
    }
    // The clone keeps the result the same runtime type as rect1, and rect1 itself is left
    // unchanged.
    Rectangle returnRect = (Rectangle) rect1.clone();
    // x
    int x = Math.max( rect1.x, rect2.x );
    // y
    int y = Math.max( rect1.y, rect2.y );
    // width
    int width = Math.min( rect1.width + rect1.x - x, rect2.width + rect2.x - x );
    // height
    int height = Math.min( rect1.height + rect1.y - y, rect2.height + rect2.y - y );
    // set them
    returnRect.setBounds( x, y, width, height );
    return returnRect;
  }

  /**
   * Creates a point2d point
   * 
   * @param point
   *            for creation
   * @return the point2d
   */
  public static final Point2D createPoint2D( Point point )
  {
    return new Point2D.Double( (double) point.x, (double) point.y );
  }

  /**
   * Translates a point2d point
   * 
   * @param point
   *            for translation
   * @param x
   *            to tranlate
   * @param y
   *            to tranlate
   * @return the point2d
   */
  public static final Point2D translate( Point2D point, int x, int y )
  {
    Point2D returnPoint = (Point2D) point.clone();
    returnPoint.setLocation( returnPoint.getX() + x, returnPoint.getY() + y );
    return returnPoint;
  }

  /**
   * Translates a point
   * 
   * @param point
   *            for translation
   * @param translation
   *            the x and y values to translate
   * @return the point2d
   */
  public static final Point2D translate( Point point, Point translation )
  {
    // The sum is computed in int before the conversion to double, so very large coordinates wrap
    // around before the result is built.
    return new Point2D.Double( (double) ( point.x + translation.x ), (double) ( point.y + translation.y ) );
  }

  /**
   * Checks if a modifier word contains shift
   * 
   * @param modifier
   * @return true if shift is inside
   */
  public static final boolean isShiftModifier( int modifier )
  {
    // All bits of the mask must be set, so this works with the extended masks from getModifiersEx
    // but not with the older SHIFT_MASK style bits.
    return ( modifier & KeyEvent.SHIFT_DOWN_MASK ) == KeyEvent.SHIFT_DOWN_MASK;
  }

  /**
   * Checks if a modifier word contains ctrl
   * 
   * @param modifier
   * @return true if ctrl is inside
   */
  public static final boolean isCtrlModifier( int modifier )
  {
    return ( modifier & KeyEvent.CTRL_DOWN_MASK ) == KeyEvent.CTRL_DOWN_MASK;
  }

  /**
   * Checks if a modifier word contains alt
   * 
   * @param modifier
   * @return true if alt is inside
   */
  public static final boolean isAltModifier( int modifier )
  {
    return ( modifier & KeyEvent.ALT_DOWN_MASK ) == KeyEvent.ALT_DOWN_MASK;
  }

  /**
   * Check if modifier contains a bitmask
   * 
   * @param modifier
   * @param mask
   * @return true if all bits of the mask are set
   */
  public static final boolean isModifier( int modifier, int mask )
  {
    return ( modifier & mask ) == mask;
  }

  /**
   * Delivers the active codeblocksframe
   * 
   * @return current frame or null if another window is active
   */
  public static final CodeBlockFrame getCurrentCodeBlockFrame()
  {
    CodeBlockFrame codeBlockFrame = null;
    // This returns null whenever the active desktop window is not a CodeBlockFrame, and callers
    // must check for that.
    IWindow currentWindow = PGMainFrame.getDesktop().getCurrentWindow();
    if ( currentWindow instanceof CodeBlockFrame )
    {
      // that's the one
      codeBlockFrame = (CodeBlockFrame) currentWindow;
    }
    return codeBlockFrame;
  }

  /**
   * Returns an array with text sequences having the same attributes set
   * 
   * @param textList
   *            contains the current plc text
   * @param attributeList
   *            contains the attribute of each character
   * @return array with sequences of same attribute strings
   */
  public static final DefaultAttrTextSet[] createAttrTextSets( String textList, byte[] attributeList )
  {
    Vector attrSet = new Vector();
    int i = 0;
    // attribute of the block currently being collected
    byte attributeType = PGApplicationDefaults.getSoleInstance().getDefaultAttribute();
    int lastIndex = 0;
    byte actAttribute = attributeType;
    // add text separators
    for ( i = 0; i <= textList.length(); i++ )
    {
      // get actual attribute
      if ( i < attributeList.length )
      {
        // If the attribute array is shorter than the text, the last attribute read is reused for
        // the rest of the text; if the array is empty, the default attribute is used throughout.
        actAttribute = attributeList[ i ];
      }
      if ( ( actAttribute != attributeType ) || ( i == textList.length() ) )
      {
        // This skips empty blocks, such as the one created when the first character already
        // differs from the default attribute. Example: "ab" with attributes [1,2] and default 1
        // gives two sets, "a" and "b".
        if ( lastIndex != i )
        {
          // write old block to vector
          attrSet.add( new DefaultAttrTextSet( textList.substring( lastIndex, i ), PGApplicationDefaults.getSoleInstance().getAttribSetFromAttribID( attributeType ) ) );
        }
        attributeType = actAttribute;
        // the next block starts here
        lastIndex = i;
      }
    }// end for
    // store the attributed vector in array
    DefaultAttrTextSet[] attrStringSet = new DefaultAttrTextSet[ attrSet.size() ];
    for ( i = 0; i < attrSet.size(); i++ )
    {
      attrStringSet[ i ] = (DefaultAttrTextSet) attrSet.get( i );
    }
    return attrStringSet;
  }// end createTextAttributes

  /**
   * Creates an AttributedString from the given AttrTextSet. Needed for proper printing.
   * 
   * @param attrTextSet
   * @return the converted AttributedString
   */
  public static final AttributedString createAttStringFromAttTextSet( PGDocument.AttributeTextSet[] attrTextSet )
  {
    // the created string consists of the concatenated pure text of all sets
    String pureText = "";
    int u;
    for ( u = 0; u < attrTextSet.length; u++ )
    {
      pureText += attrTextSet[ u ].getText();
    }
    // set the pure text as the text
    AttributedString printText = new AttributedString( pureText );
    // the font is set for the overall string
    printText.addAttribute( TextAttribute.FONT, PGApplicationDefaults.getSoleInstance().getDefaultCodeFont() );
    // run through the attributes and format printtext in correct sequences
    int lastIndex = 0;
    for ( u = 0; u < attrTextSet.length; u++ )
    {
      // get the text
      String actText = attrTextSet[ u ].getText();
      // get the attributes
      AttributeSet actAttributes = attrTextSet[ u ].getAttributeSet();
      // This check is false for every empty set, since AttributedString does not accept an
      // empty range.
      if ( actText.length() != 0 )
      {
        // set the color attribute
        printText.addAttribute( TextAttribute.FOREGROUND, actAttributes.getAttribute( StyleConstants.ColorConstants.Foreground ), lastIndex, actText.length() + lastIndex );
      }
      // increase last index
      lastIndex += actText.length();
    }
    return printText;
  }

  /**
   * Checks if a component is descending from another one.
   * 
   * @param soon
   *            component
   * @param base
   *            to search from
   * @return true if so
   */
  public static final boolean isDescendingFrom( IPGComponent soon, IPGComponent base )
  {
    // null checks
    if ( ( soon == null ) || ( base == null ) )
    {
      // A null component or a null base is never treated as related, even when both are null.
      return false;
    }
    // identical?
    if ( soon == base )
    {
      // A component counts as descending from itself.
      return true;
    }
    // get parent
    IPGContainer parent = soon.getParent();
    // step up in the parent tree and check all until false or true
    while ( parent != null )
    {
      if ( parent == base )
      {
        return true;
      }
      parent = parent.getParent();
    }
    return false;
  }

  /**
   * Static function that does the auto-drag-process<br>
   * If return is false, the current point is within the visible area. Nothing
   * has to be done, no scrolling etc. If true is returned, an autodrag process was
   * started which needs consideration in the method where this function is called
   * 
   * @param startPoint
   *            of selection rectangle
   * @param currentPoint
   *            of the mouse when function is called
   * @param container
   *            of the selection rectangle
   * @param listener
   *            is used by the timer, it is the way back
   * @return true if the timer was started
   */
  public static final boolean doAutoDrag( Point startPoint, Point currentPoint, IPGContainer container, AutoScrollListener listener )
  {
    // store listener
    _autoListener = listener;
    // store container
    _container = container;
    // store currentPoint
    _currentPoint = currentPoint;
    // store startPoint
    _startPoint = startPoint;
    // get visible rect
    Rectangle vis = _container.getRealOwner().getVisibleRect();
    // check
    if ( ( currentPoint.y < vis.y || currentPoint.y > vis.y + vis.height || currentPoint.x < vis.x || currentPoint.x > vis.x + vis.width ) )
    {
      // we are outside -> start timer
      _timer.start();
      // check y and then x coordinate
      if ( currentPoint.y < vis.y )
      {
        // The offset is negative when the mouse is above or left of the view and positive when
        // below or right. Example: mouse y=-30 with vis.y=0 gives an offset of -30, so each tick
        // scrolls 30 pixels up.
        _timerOffsY = currentPoint.y - vis.y;
      }
      else
      {
        if ( currentPoint.y > vis.y + vis.height )
        {
          _timerOffsY = currentPoint.y - ( vis.y + vis.height );
        }
        else
        {
          _timerOffsY = 0;
        }
      }
      if ( currentPoint.x < vis.x )
      {
        _timerOffsX = currentPoint.x - vis.x;
      }
      else
      {
        if ( currentPoint.x > vis.x + vis.width )
        {
          _timerOffsX = currentPoint.x - ( vis.x + vis.width );
        }
        else
        {
          _timerOffsX = 0;
        }
      }
      // True means the timer now owns the drag, and the caller should not process this point any
      // further.
      return true;
    }
    // ok, it is not time for scrolling yet. Keep normal behaviour and stop timer
    _timer.stop();
    return false;
  }

  /**
   * Stops the current drag process without telling its listener
   */
  public static final void stopAutoDrag()
  {
    _timer.stop();
    // The listener is cleared, but the container and points are kept. A timer tick that is already
    // queued still reads _autoListener and will fail with a null listener.
    _autoListener = null;
  }

  /**
   * Calculates height of a given number of chars
   * 
   * @param font
   *            the font to measure
   * @param verticalChars
   *            to use the height from
   * @return calculated height
   */
  public static int getCharsHeight( Font font, int verticalChars )
  {
    // shorten font & metric
    FontMetrics metric = Toolkit.getDefaultToolkit().getFontMetrics( font );
    // calculate chars height
    return ( metric.getMaxAscent() + metric.getMaxDescent() + metric.getLeading() ) * verticalChars + ( metric.getLeading() + metric.getDescent() );
  }

  /**
   * Write free instructions of current codeblock to status bar.
   */
  public static void writeFreeInstructionsToStatusBar()
  {
    CodeBlockFrame actCodeblockFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
    if ( actCodeblockFrame != null )
    {
      // The free-instruction count goes to the line-number field of the frame's status display.
      int freeInstructions = actCodeblockFrame.getCodeBlock().GetFreeInstructions();
      actCodeblockFrame.setLineNumber( freeInstructions );
    }
  }

  /**
   * Checks if the given keyEvent is a PopUpTrigger...this cannot be handled within Java
   * so it must be hard coded
   * 
   * @param e
   *            the event to check
   * @return true if PopUpTrigger
   */
  public static boolean isPopUpEvent( KeyEvent e )
  {
    // Shift+F10 is hard coded as the one and only popup key
    return ( e.getKeyCode() == KeyEvent.VK_F10 && isShiftModifier( e.getModifiersEx() ) );
  }

  /*
   * Listener that sets a new position of the mouse every 100 ms through a timer
   */
  static class TimerListener implements ActionListener
  {
    public void actionPerformed( ActionEvent e )
    {
      // get new visible rect and scroll in the given state
      Rectangle visRect = _container.getRealOwner().getVisibleRect();
      // The offsets are added to a copy of the visible rectangle, so the view scrolls by that
      // distance on each tick.
      visRect.y += _timerOffsY;
      visRect.x += _timerOffsX;
      _container.getRealOwner().scrollRectToVisible( visRect );
      // get maximum width
      int width = _container.getWidth();
      int height = _container.getHeight();
      // concept: after autoscroll, a new pressedpoint is generated with same offsets
      // and then a normal drag process is done with startPoint and pressedpoint

      // move pressedpoint
      _currentPoint.y = Math.max( 0, _currentPoint.y + _timerOffsY );
      _currentPoint.y = Math.min( height, _currentPoint.y );
      _currentPoint.x = Math.max( 0, _currentPoint.x + _timerOffsX );
      _currentPoint.x = Math.min( width, _currentPoint.x );
      // data to calculate
      int x;
      int y;
      int h;
      int w;
      // calculate y coordinate and height
      if ( _currentPoint.y >= _startPoint.y )
      {
        y = _startPoint.y;
        h = _currentPoint.y - y;
      }
      else
      {
        y = _currentPoint.y;
        h = _startPoint.y - y;
      }
      // calculate x coordinate and width
      if ( _currentPoint.x >= _startPoint.x )
      {
        x = _startPoint.x;
        w = _currentPoint.x - x;
      }
      else
      {
        x = _currentPoint.x;
        w = _startPoint.x - x;
      }
      // check for negative coordinates
      x = Math.max( 0, x );
      y = Math.max( 0, y );
      // check for exceeding the container size
      w = Math.min( w, _container.getWidth() - x );
      h = Math.min( h, _container.getHeight() - y );
      // copy modify old one (store it to be able to redraw it)
      Rectangle newSelectionRect = (Rectangle) _storeRect.clone();
      newSelectionRect.setBounds( x, y, w, h );
      // set it
      _autoListener.setSelectionRect( newSelectionRect );
      // end timer if the border of the container is reached in scrolling direction
      if ( ( ( ( newSelectionRect.y + newSelectionRect.height ) >= _container.getHeight() ) && ( _timerOffsY > 0 ) ) || ( ( newSelectionRect.y <= 0 ) && ( _timerOffsY < 0 ) ) )
      {
        _timer.stop();
        // call finishedScrolling method to finish selection
        Point startPoint = (Point) _startPoint.clone();
        // Both points are moved from container coordinates into the coordinates of the real
        // owner's parent by adding the container and owner offsets.
        startPoint.translate( 1 * _container.getX() + _container.getRealOwner().getX(), 1 * _container.getY() + _container.getRealOwner().getY() );
        Point pressedPoint = (Point) _currentPoint.clone();
        pressedPoint.translate( 1 * _container.getX() + _container.getRealOwner().getX(), 1 * _container.getY() + _container.getRealOwner().getY() );
        // This assumes a CodeBlockFrame is still the active window; otherwise it throws a
        // NullPointerException.
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().startTimer( startPoint, pressedPoint, _timerOffsX, _timerOffsY );
        _autoListener.finishedScrolling( startPoint, pressedPoint, _timerOffsX, _timerOffsY );
      }
    }
  }

  /**
   * Each selectable container must have an AutoListener for timer actions
   */
  public static interface AutoScrollListener
  {
    /**
     * A new selection rectangle occurs
     * 
     * @param selectRect
     */
    public void setSelectionRect( Rectangle selectRect );

    /**
     * When the timer stops, the calling instance gives back the call to finish
     * scrolling for autodragging
     * 
     * @param first
     *            of the initial click ( normal position, no scrolling applied )
     * @param pressedPointer
     *            the currently pressed mouse pointer when scroll starts
     * @param cursorOffsetX
     *            the cursor offsets in x..can be zero if mouse is still on the correct x position
     * @param cursorOffsetY
     *            the cursor offsets in y..can be zero if mouse is still on the correct y position
     */
    public void finishedScrolling( Point first, Point pressedPointer, int cursorOffsetX, int cursorOffsetY );

  }
}
