package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.common.exceptions.PilzEventQueue;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.compare.CompareManager;
import com.dravera.ie.iec.gui.editor.diagramscale.EditorScale;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.printing.PilzPrintManager;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/** A multi-line text component that word-wraps its text when it is painted. 
  * Editing is done in a single {@link UndoTextPane} shared by all PGTextAreas and 
  * held in a scroll pane.
  * @see javax.swing.JTextPane
  */
public class PGTextArea
extends PGCommonTextComponent
implements ITextArea
{
   /** The PGDocument to which the PGTextArea is linked. */
   private PGDocument _document;

   /** The text pane shared by all PGTextAreas. Only one PGTextArea owns it at a 
     * time, so a change in this field is visible to all other PGTextAreas.<p>
     * Note that this text field is global for all coded edit components. */
   protected static UndoTextPane _field = null;

   /** The PGTextArea that holds the current text field. */
   protected static PGTextArea _fieldOwner = null;

   /** The styled document of the shared text field. */
   private static PGStyledDocument _styledDoc = null;

   /** The <code>KeyListener</code> installed on the field when this component gets the focus. */
   private keyList listener = new keyList();

   /** A list of attribute keys for an attributed string. Used to pick the color of 
     * certain characters in the attributed string. */
   private static AttributedCharacterIterator.Attribute[] _attributes;

   /** The scroll pane holding _field */
   private static PGScrollPane _scrollPane;

   /** Holds all previous keybindings */
   private static KeyBindingHolder[] _keyHolder;

   /** Holds all CaretListerners and FocusListeners that have been added so 
     * that they aren't just forgotten when they have been removed from the 
     * component, because there is only one copy of the real component and when 
     * they are added again, all previous listeners must be saved. */
   private static Hashtable _listenerStore = new Hashtable();

   /** The border shown around the scroll pane while the text is editable. */
   private static Border _lineBorder = new LineBorder(Color.black);

   /** The cursor object to be shown when the mouse is pointing at a PGTextArea. */
   private Cursor _txtCursor = new Cursor(Cursor.TEXT_CURSOR);

   /** Stores the starting and ending points of the individual lines of the attributed 
     * document so they can be dealt with separately (essential for paint method). 
     * They are computed by calcStrings. */
   private Vector _lines = new Vector();

   /** Used to set the alignment of the text in the scroll pane (when editing); 0 is left aligned */
   private short _editAlignment = 0;

   /** We need a reference to our listener for deleting it when the Object is deleted.
     * It is not used other than for storing it for later deletion. */
   private MyDocumentListener _docListener;

   /** The colour of selected text. */
   private Color _selectedColor = PGApplicationDefaults.getSoleInstance().getTextSelectionColor();

   /** The starting position of the text selection. */
   private int _selectionStart = 0;

   /** The ending position of the text selection. */
   private int _selectionEnd = 0;

   /** Used to carry information about whether we have all the selected text
     * in the PGTextArea or not. */
   private boolean _isAllSelected = false;

   /** If this field is set to a proper Color, the text is drawn in this
     * color instead of its attributed colors. */
   private Color _permanentForegroundColor = null;

   /** The current scale value. */
   private double _scaleValue = 1.0;

   /** The current context the component is painted for. This is our best guess. */
   private Graphics _parentGraphics = null;

   /** The default color for text representing an error.
     * @see PGApplicationDefaults#getFontColorForError */
   private Color _defaultErrorColor = PGApplicationDefaults.getSoleInstance().getFontColorForError();

   /** Standard constructor; initiates a PGTextArea based on a PGDocument. 
     * @param container the parent PGContainer at the beginning of the parent
     * hierarchy
     * @param doc the PGDocument that correlates with our PGTextArea. 
     * @param drawError passed on to the superclass
     * @see IPGContainer
     * @see PGDocument */
   public PGTextArea(IPGContainer container, PGDocument doc, boolean drawError)
   {
      super(container, drawError);

      // The owner's graphics are kept so that calcStrings can measure text outside a paint call.
      _parentGraphics = container.getRealOwner().getGraphics();

      this._document = doc;
      _docListener = new MyDocumentListener();

      if (_document != null)
         _document.addDocumentListener(_docListener);
      // The shared field is created lazily by the first area and then reused by all of them. A new
      // area becomes the field owner only when no other area owns it.
      if (_field == null)
         createField();

      if (_fieldOwner == null)
         _fieldOwner = this;
      setFocusable(true);
   }

   /** Standard constructor; initiates a PGTextArea based on a PGDocument. 
     * @param container the parent PGContainer at the beginning of the parent
     * hierarchy
     * @param doc the PGDocument that correlates with our PGTextArea. 
     * @see IPGContainer
     * @see PGDocument */
   public PGTextArea(IPGContainer container, PGDocument doc)
   {
      this(container,doc,true);
   }
   /** Creates the single field _field that is referenced by all coded edit components. */
   private static void createField()
   {
      _field = new UndoTextPane();
      _field.setMargin(new Insets(0,0,0,0));
      _scrollPane = new PGScrollPane(_field, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
      _field.setCaret(new PGCaret(_scrollPane));
      _scrollPane.setBorder(_lineBorder);
      _field.setOpaque(true);
      _field.setBackground(Color.WHITE);
      _field.setFocusTraversalKeysEnabled(false);
      _styledDoc = new PGStyledDocument(_field);
      _field.setDocument(_styledDoc);	
		initFont();
      _attributes = new AttributedCharacterIterator.Attribute[]{TextAttribute.FOREGROUND};
      // Store the keybindings for later reconstitution
      KeyStroke[] keys;
      // The original bindings of the field are saved once, so that resetInputMap can restore them
      // after other code has blanked or changed keys.
      keys = _field.getInputMap().allKeys();
      _keyHolder = new KeyBindingHolder[keys.length];
      for (int i = 0; i < keys.length; i ++)
      {
         _keyHolder[i] = new KeyBindingHolder(keys[i], _field.getInputMap().get(keys[i]));
      }
      // Assign blank input maps to the TAB and the ESC key to prevent them from having 
      // any effect 
      _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "");
      _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "");
      // Forward mouse wheel events to the owner of the field
      _field.addMouseWheelListener(new WheelListener());
   }
	static void initFont()
	{
		_field.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
	}
	public static final JTextPane getTextPane()
	{
		if (_field == null)
			createField();

		return _field;
	}
   /** Used to add focus/caret listeners to the textfield so other objects can be notified
     * of focus changes dynamically. */
   public static void addFocusAndSelectionListener(IFocusAndSelectionListener list)
   {
      if (_field == null)
         createField();
      ListenerHolder holder = new ListenerHolder(new PGFocusListener(list), new PGCaretListener(list));
      _field.addFocusListener(holder.getFocusListener());
      _field.addCaretListener(holder.getCaretListener());
      // Listeners are stored by their interface object. Adding the same one twice replaces the
      // stored holder, and the first pair then stays attached to the field without any way to
      // remove it.
      _listenerStore.put(list, holder); 
   }
   /** Removes the focus and caret listeners that were added for the given listener. */
   public static void removeFocusAndSelectionListener(IFocusAndSelectionListener list)
   {
      if (_field == null)
         createField();
      ListenerHolder holder = (ListenerHolder)_listenerStore.get(list);
      if (holder != null)
      {
         _field.removeFocusListener(holder.getFocusListener());
         _field.removeCaretListener(holder.getCaretListener());
         _listenerStore.remove(list);
      }
   }
   /** Removes all added <code>FocusListener</code>s and <code>CaretListener</code>s. */
   public static void removeAllFocusAndSelectionListeners()
   {
      if (_field == null)
         createField();
      ListenerHolder holder;
      Enumeration itor = _listenerStore.elements();
      while(itor.hasMoreElements())
      {
         holder = (ListenerHolder)itor.nextElement();
         _field.removeFocusListener(holder.getFocusListener());
         _field.removeCaretListener(holder.getCaretListener());
      }
      // The store is cleared after detaching, so later removals for these listeners do nothing.
      _listenerStore.clear();
   }

   /** @return the current PGTextArea owner of the field */
   public final static PGTextArea getFieldOwner()
   {
      return _fieldOwner;
   }

   /** Returns the Cursor defined by TEXT_CURSOR, in Java represents an I-shaped cursor.
     * @param p This parameter is ignored.
     * @see Cursor
     * @return the Cursor object for representing the mouse in the PGTextArea
     */
   public final Cursor getCursor(Point p)
   {
		return _txtCursor;
   }

   /** Tests whether the given mouse event lies strictly within the bounds of this component.
     * @param notherPt     a mouse event that is tested for being within the bounds 
     * of the current object
     * @return whether or not the mouse is within the PGTextArea's bounds */
   public boolean containsMouseEvent(MouseEvent notherPt)
   {
      // The test is strict, so an event exactly on the border counts as outside.
      if ((notherPt.getX() > getX()) && 
          (notherPt.getX() < (getX() + getWidth())) && 
          (notherPt.getY() > getY()) && 
          (notherPt.getY() < (getY() + getHeight())))
         return true;
      else 
         return false;
   }

   /** Returns the static JScrollPane that is shared between all PGTextAreas.
     * @return the jscrollpane containing the doc field 
     * @see IPGEditComponent#getRealComponent */
   public JComponent getRealComponent()
   {
      return _scrollPane;
   }

   /** Arranges the scrollable pane and the real field for editing this component: 
     * restores the key bindings, sets the border, assigns the document to the shared 
     * field and restores the selection.
     * @see IPGEditComponent#initialiseRealComponent */
   public void initialiseRealComponent()
   {
      // All current bindings are blanked and the saved ones put back. The TAB and ESC blanking is
      // then applied again, because the restore brings back their default actions.
      resetInputMap();
      updateInputMap();
      if (isReadOnly())
      {
         // If there is a border around this component we remove it
         if (_scrollPane.getBorder() != null)
            _scrollPane.setBorder(null);
      }
      else
      {
         if (_scrollPane.getBorder() != _lineBorder)
         {
            _scrollPane.setBorder(_lineBorder);
         }
      }
      // Store the selection of the field if we already own it
      if (_fieldOwner != null && _fieldOwner == this) 
      {
         _fieldOwner.setSelectionStart(_field.getSelectionStart());
         _fieldOwner.setSelectionEnd(_field.getSelectionEnd(), false);
      }
      // The shared styled document is switched to this area's document before ownership is taken.
      _styledDoc.setSubDocument(_document);
      //restore _fieldOwner state
      _fieldOwner = this;

      float alignY = (float)0.0;
      if (_editAlignment == 1) // centred
         alignY = (float) 0.5;
      else if (_editAlignment == 2) // right aligned
         alignY = (float) 1.0;
      
      // The scroll pane is held 10 pixels smaller than the component in each direction.
      _scrollPane.setMinimumSize(new Dimension(getSize().width - 10, getSize().height - 10));
      _scrollPane.setPreferredSize(new Dimension(getSize().width - 10, getSize().height - 10));
      _scrollPane.setMaximumSize(new Dimension(getSize().width - 10, getSize().height - 10));
      _field.setAlignmentY(alignY);
      // An empty stored selection leaves the field's current selection unchanged.
      if (_selectionStart != _selectionEnd)
      {
         _field.setSelectionStart(_selectionStart);
         _field.setSelectionEnd(_selectionEnd);
         _field.getCaret().setSelectionVisible(true);
      }
   }
   // Stops the Java 'TAB' and ESCAPE behaviour overriding the standard controls
   protected void updateInputMap()
   {
      _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "");
      _field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "");
   }
   // Resets all keybindings;
   public void resetInputMap()
   {
      KeyStroke[] keys;
      keys = _field.getInputMap().allKeys();
      // Assign all keys to blank Actions to stop them working
      for (int i = 0; i < keys.length; i ++)
         _field.getInputMap().put(keys[i], "");
      
      // Now put them back
      for (int i = 0; i < _keyHolder.length; i ++)
      {
         _field.getInputMap().put(_keyHolder[i].getKey(), _keyHolder[i].getBinding());
      }
   }

   /** @return the SubComponent that may receive the focus (the shared text field) */
   public JComponent getRealFocusComponent()
   {
		return _field;
   }
   /**
     * @return The document in the styled document field
     */
   public final static PGStyledDocument getRealDocument()
   {
      return _styledDoc;
   }
   /** Links a new PGDocument which can be changed and linked to the PGTextArea at this time. 
     * @param doc the document to which the PGTextArea is linked. 
     */
   public void setDocument(PGDocument doc)
   {
      if (this._document != null)
         this._document.removeDocumentListener(_docListener);
      this._document = doc;
      // A null document is not allowed here, unlike in the constructor.
      _document.addDocumentListener(_docListener);
      calcStrings();
      // The field is refreshed only when it currently shows this area's text.
      if (getFieldOwner() == this)
         _styledDoc.doUpdate();
   }
   /** @return The document this component is presently linked to */
   public PGDocument getDocument()
   {
      return this._document;
   }
   /** Dispatched the <code>manualUpdate</code> action to the document behind this component. */
   public void manualUpdate()
   {
      _document.manualUpdate();
   }
   /** Paints the component. While the text is being edited the shared _field shows it, 
     * otherwise (or while printing) the text is drawn line by line here.
     * @param g <code>Graphics</code> object that is passed onto the paintComponent
     * part from Java
     * @see IPGEditComponent#initialiseRealComponent
     */
   public void paintTextComponent(Graphics g)
   {
		// The code font is set first. While printing, text containing error-coloured characters
		// switches to the large error font before the lines are recomputed with it.
		g.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
      if (isPrinting())
      {
         if (_document != null && _document.getText().length() > 0 && attStringContainsErrors(_document.getAttString()))
         {
            g.setFont(PGApplicationDefaults.getSoleInstance().getDefaultLargeErrorFont());
         }
         calcStrings();
		}
		Graphics2D g2d = (Graphics2D)g;		
		Shape originClip = g2d.getClip();
		// The clip is narrowed to this component and restored at the end, so text wider than the
		// area cannot paint over its neighbours.
		g.clipRect(0, 0, getWidth(), getHeight());
      // The text is drawn here only while the shared field is not showing it for this area, or
      // while printing.
      if ((_fieldOwner != this) || _field.isShowing()==false || isPrinting())
      {
         if (_document != null)
         {
				Graphics2D g2 = (Graphics2D)g;
				RenderingHints renderData = g2.getRenderingHints();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
				g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				drawString(g);
				// The caller's rendering hints are restored so that switching antialiasing off
				// does not leak into later painting.
				g2.setRenderingHints(renderData);
			} 
			else 
				g.drawString("no document", 0, 15);
      }
		g2d.setClip(originClip);
   }

   /** Added for calcStrings call. */
   public void addNotify() 
   {
      super.addNotify();
      calcStrings();
   }

   /** Recalculates the text lines when the bounds change. */
   public void setBounds(int x, int y, int width, int height) 
   {
      if (x != getX() || y != getY() || 
          width != getWidth() || height != getHeight()) 
      {
         super.setBounds(x, y, width, height);
         calcStrings();
      }
   }

   /** Calculates the width and height that the JTextPane will need, also 
     * making sure the string is arranged into lines correctly. */
   public void calcStrings()
   {
      // The global printing state lets the lines be computed for a component that is not
      // displayable while a print job runs.
      boolean printing = PilzStateManager.getSoleInstance().getState("IS_PRINTING").getState();
      // If we are on screen and the component is ready to be drawn, or if we are printing do the necessary calculations
      if ((isDisplayable() || isPrinting() || printing) && getWidth() > 0 && getHeight() > 0)
      {
         if (_document != null) 
         {
            // If we are not currently being painted, use the main frame's graphics
            if (_parentGraphics == null)
               _parentGraphics = ((PGMainFrame)PGMainFrame.instance()).getGraphics();
            
            Graphics2D g2d = (Graphics2D)_parentGraphics;		
            RenderingHints renderData = g2d.getRenderingHints();
            
            // Width left on the printed page right of this component (not used below)
            double maxWidth = ((PGPrintManager)PilzPrintManager.getInstance()).getCurrentContentSize().getWidth() * 1.5 - (getAbsolutePosition().x);
            
				g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
				
				FontRenderContext currentContext = g2d.getFontRenderContext();
				
            // The old lines are dropped before recomputing. Every path below either refills _lines
            // or leaves it empty.
            _lines.clear();
            String s = _document.getText();
            char[] ch = s.toCharArray();
            Font f1 = getFont();
            FontMetrics fm = getFontMetrics();
				// Without a render context from the current graphics, a scaled 1x1 offscreen image
				// supplies one, so line metrics follow the editor scale.
				if (currentContext == null) 
				{
					// Fall back to the render context of an offscreen image
					Graphics2D bogusGraphics = new BufferedImage(1,1,BufferedImage.TYPE_INT_ARGB).createGraphics();
					bogusGraphics.scale(EditorScale.getCurrentScale(), EditorScale.getCurrentScale());
					currentContext = bogusGraphics.getFontRenderContext();
				}
            LineMetrics lm1 = f1.getLineMetrics(s, currentContext);
            if (isPrinting() && _document.getText().length() > 0 && attStringContainsErrors(_document.getAttString()))
            {
               f1 = getFont().deriveFont(Font.BOLD).deriveFont((getFont().getSize2D() - (float)1.0));           
            }
            Font f2 = null;
            // The size the component will need
            int totalWidth = getWidth();
            int heightTotal;
            
            if (isFixedSize())
            {
               heightTotal = getFixedSize().height;
               totalWidth = getFixedSize().width;
               
					int i = 0;
					if (s.length() > 0)
					{
						// Get the average width of the text chars when
						// it's NOT word wrapped
						double d = (double) fm.stringWidth(s) / (double) s.length();

						// The width available for the text inside the margins
						int noOfLines = totalWidth - (_field.getMargin().left + _field.getMargin().right);
						// Calculate the word wrapping
						for (int j = 0; j <= s.length(); j ++)
						{
							// A line closes once the average character width times the characters
							// in the line reaches the width between the margins, or right after a
							// newline. With 7.5 pixels per character and 150 pixels available, a
							// line holds 20 characters.
							if (((d * (j - i)) >= (double) noOfLines || ch[Math.max(0, j - 1)] == '\n')
								&& s.substring(i, j).length() > 0)
							{
								_lines.add(new Point(i, (j - 1)));
								// The next line starts at j - 1, the same index that ended the
								// previous line.
								i = Math.max(0, (j - 1));
							}
						}
					}
            
					// If the text is empty, i is still 0 here and no line is added.
					if (s.substring(i, (s.length())).length() > 0)         
					{
                  _lines.add(new Point(i, s.length()));
					}
            }
            // Format the text lines when the component is vertical
            else if (getConfiguration() != null && !getConfiguration().isHorizontal())
            {
               if (s.length() == 0)
               {
                  heightTotal = getMinimumSize().height;
                  totalWidth = getMinimumSize().width;
               }
               else
               {
                  Dimension dim = doVerticalCalcSize(lm1, s, currentContext, f1);
                  heightTotal = dim.height;
                  totalWidth = dim.width;
                  if (dim.width > 0 && dim.height > 0)
                  {
                     int count = 0;
                     
						double  d = (double) fm.stringWidth(s) / (double) s.length();

						int     k = totalWidth - (_field.getMargin().left + _field.getMargin().right);
							// Calculate the word wrapping
							for (int j = 0; j <= s.length(); j ++)
							{
								// Unlike the other branches, this test has no check for an empty
								// substring, so consecutive newlines can add a line whose end
								// equals its start. drawString skips such lines.
								if ((d * (j - count)) >= k || ch[(Math.max(0, (j -1)))] == '\n')
								{
									_lines.add(new Point(count, (j - 1)));
									count = Math.max(0, (j -1));
								}
							}
                  
                     // The remainder is always added as the last line, even when it is empty.
                     _lines.add(new Point(count, s.length()));
                  }
               }
            }
            else
            {
               // While not being displayed we need to calculate the string
               // per values passed on to the object

               // remember the position of the last line
               int i = 0;
               if (s.length() > 0)
               {
                  // Get the average width of the text chars when
                  // it's NOT word wrapped
						double d = (double) fm.stringWidth(s) / (double) s.length();
						// Calculate the word wrapping
						for (int j = 0; j <= s.length(); j ++)
   					{
							// In the free-size layout the unscaled total width is the limit, and
							// the truncated product must exceed it rather than merely reach it.
							if (((int) (d * (j - i)) >  totalWidth || ch[(Math.max(0, (j -1)))] == '\n')
								&& s.substring(i, j).length() > 0)
							{
								_lines.add(new Point(i, (j - 1)));
								i = Math.max(0, (j - 1));
							}
						}
               }
               
               if (s.substring(i, (s.length())).length() > 0)
               {
                  _lines.add(new Point(i, s.length()));
               }
               // The height is the line height times the number of lines. For example, 3 lines at
               // 14.2 give 42, but never less than the minimum height plus 2.
               heightTotal = (int)(lm1.getHeight() * _lines.size());
               heightTotal = Math.max(heightTotal, getMinimumSize().height+2);
            }
         
            // If our values put the Component into a new boundary then go ahead and change them
            if ((heightTotal != getHeight()) || (totalWidth != getWidth()))
            {
               setBounds(getX(), getY(), totalWidth, heightTotal);           
               PilzEventQueue.invokeLater(new Runnable(){
                  public void run(){
                     getParent().doLayout();
                  }
               });
            }
            if (getFieldOwner() == this)
            {
               // If we are the one using the _field update the scroll pane as well
               
               if (!getRealComponent().getBounds().equals(new Rectangle(getRealComponent().getBounds().x, getRealComponent().getBounds().y, getWidth(), heightTotal)))
               {
                  getRealComponent().setBounds(getRealComponent().getBounds().x, getRealComponent().getBounds().y, getWidth(), heightTotal);
               }
            }
				g2d.setRenderingHints(renderData);
         }
      }
   }
   
	/** Returns whether any character of the given string has the error foreground color. */
	private boolean attStringContainsErrors(AttributedString attString)
	{
		boolean containsError = false;
		Object foreGroundColor;
		AttributedCharacterIterator iter = attString.getIterator(new AttributedCharacterIterator.Attribute[]{TextAttribute.FOREGROUND});
		Color errorColor = _defaultErrorColor;
      // The loop visits every character by moving the index one step at a time. A character with
      // no foreground attribute does not count as an error.
      for (int i = iter.getIndex(); i < iter.getEndIndex(); i = iter.getIndex() + 1) 
      {
         iter.setIndex(i);
         foreGroundColor = iter.getAttribute(TextAttribute.FOREGROUND);
         if (foreGroundColor != null && foreGroundColor.equals(errorColor))
         {
				containsError = true;
				break;
			}
		}
		return containsError;
	}
	
   /** Draws the text on the given graphics object line by line, including the 
     * current selection.
     * @param g a graphics object for painting the text
     */
   private void drawString(Graphics g)
   {
      try
      {
         String s = _document.getText();
         FontMetrics fm1 = g.getFontMetrics(g.getFont());
         Color oldColor = g.getColor();

         if (s.length() > 0)
         {
            AttributedCharacterIterator iter1 = _document.getAttString().getIterator();               
            AttributedString ats = new AttributedString(iter1);
				AttributedCharacterIterator iter2;
            int lineOffset;
            int wordOffset; 
            
            // Draw each new line individually with offsets
            for (int i = 0; i < _lines.size(); i ++)
            {
               // The stored Points are clamped in place, so an out-of-range line left over from a
               // longer text is corrected for later paints too.
               Point p = (Point)_lines.elementAt(i);
               // just to be sure :-)
               p.x = Math.min(p.x, s.length());
               p.y = Math.min(p.y, s.length());
               // if all empty or something is wrong don't paint
               if (p.x < 0 || p.y < 0 || p.y <= p.x) 
					   continue;
               
               wordOffset = 0;
               lineOffset = fm1.stringWidth(s.substring(p.x, p.y));
               
               
               // The selection is clamped to the text length, because the text may have shrunk
               // since the selection was stored.
               _selectionStart = Math.min(_selectionStart, s.length());  
               _selectionEnd = Math.min(_selectionEnd, s.length());  
               // this is the same highlight as for textField
					if (_selectionStart < _selectionEnd && !isPrinting())
					{
						// The selection colours are added to the whole attributed string again for
						// every line. The selection is never highlighted when printing.
						ats.addAttribute(TextAttribute.FOREGROUND, Color.white, _selectionStart, _selectionEnd);
						ats.addAttribute(TextAttribute.BACKGROUND, _selectedColor, _selectionStart, _selectionEnd);
					}
               iter2 = ats.getIterator(null, p.x, p.y);
               // pick the font of the current run
					Object fGround = iter2.getAttribute(TextAttribute.FOREGROUND);
					Font font = (Font)iter2.getAttribute(TextAttribute.FONT);
            if (fGround != null && isPrinting())
               {
						if (fGround.equals(_defaultErrorColor))
							{
							// When printing, runs in the error colour become bold and one point
							// smaller than the graphics font.
							font = font.deriveFont(Font.BOLD).deriveFont((g.getFont().getSize2D() - (float)1.0));
							ats.addAttribute(TextAttribute.FOREGROUND, Color.RED, iter2.getRunStart(), iter2.getRunLimit());
                     g.setColor(PGApplicationDefaults.getSoleInstance().getFontColorForError());
                  }
						else
                     {
							font = font.deriveFont(Font.PLAIN).deriveFont((g.getFont().getSize2D() - (float)1.0));            
							ats.addAttribute(TextAttribute.FOREGROUND, Color.BLACK, iter2.getRunStart(), iter2.getRunLimit());
                  }
               }
               else
				{
					font = font.deriveFont(Font.PLAIN).deriveFont((g.getFont().getSize2D() - (float)1.0));            
				}
				
				// Set font. This is important, otherwise the FRC might return the wrong
				// line height.
				ats.addAttribute(TextAttribute.FONT, font, iter2.getRunStart(), iter2.getRunLimit());

				// Get the current context.
				FontRenderContext currentContext = ((Graphics2D)g).getFontRenderContext();
				                 
				LineMetrics lm = font.getLineMetrics(s, currentContext);
				// The baseline of line i is (i + 1) line heights down, less the descent, plus 1.
				// With a height of 14 and a descent of 3, line 0 sits at 12 and line 1 at 26.
				int newHeight = (int)lm.getHeight() * (i + 1) - (int)lm.getDescent() + 1;

				// width of the current line
				double wid = font.getStringBounds(iter2, p.x, p.y, currentContext).getWidth();
					
					switch (getDisplayAlignment())
					{
						case 1: // centred
							wordOffset = Math.max(getWidth()/2 - (int)wid/2, 0);
							break;
						case 2: // right aligned
							wordOffset = Math.max(getWidth() - (int)wid, 0);
							break;
						default:
							wordOffset = _field.getMargin().left;
							break;
					}
                  
               if (_permanentForegroundColor != null)
					{
                  Color temp = g.getColor();
                  g.setColor(_permanentForegroundColor);
                     // With a permanent colour set, this line's range is drawn in that colour
                     // on its baseline.
                     g.drawString(s.substring(p.x, p.y), wordOffset , newHeight);
                  g.setColor(temp);
               }
               else
					{
                  g.drawString(ats.getIterator(_attributes, p.x, p.y), wordOffset, newHeight);
					}
               
				//Paint a boundery box around the text
				int y = (int) (lm.getHeight() * i);
				paintFocusRectangle(g, wordOffset  - 1, y, (int)wid, newHeight + 2 - y);
            }
			g.setColor(oldColor); 
         }
      }
      catch (Exception e)
      {
         e.printStackTrace();
      }
   }
   /** If the PGTextArea is focused then the <code>KeyListener</code>s installed on the
     * <code>UndoTextPane</code> (except the styled document) are replaced with our own, 
     * so that TAB and the compare keys are handled here. A focus change listener is 
     * added to the parent as well.
     */
   public void requestFocus() 
   { 
      // what happens when the PGTextArea gains the focus
      super.requestFocus();
      // grab all keylisteners off the field
      KeyListener[] listeners = _field.getKeyListeners();
      // remove the Java key listeners but not the 
      // _styledDoc since that will do the update to
      // any changed text 
      for (int i = 0; i < listeners.length; i ++)
      {
         if (listeners[i] != _styledDoc)
            _field.removeKeyListener(listeners[i]);
      }
      _field.addKeyListener(listener);
		// listen to focus changes of the parent
      getParent().addFocusChangeListener(new fcList());
   }
   /** Dispatches an update to the styled document of the shared field.
     * @see PGStyledDocument#doUpdate
     */
   public void doDocumentUpdate()
   {
      _styledDoc.doUpdate();
   }

   /** Returns the current parent object (this). 
     * @return current object */
   private final Object getThis()
   {
      return this;
   }
   /**
     * Selects the text according to given indices.
     * @param startIndex    index of the first character which should be selected.
     * @param endIndex      index after last selected character.
     * @param refresh       if true, the component will be refreshed
     */
   public void selectText(int startIndex,int endIndex, boolean refresh)
   {
      _selectionStart = startIndex;
      _selectionEnd = endIndex;
      _field.setSelectionStart(startIndex);
      _field.setSelectionEnd(endIndex);
      _field.getCaret().setSelectionVisible(true);
      _isAllSelected = false;
      if (refresh)
      {
         this.initialiseRealComponent();	
         // A refresh takes over the shared field and places the scroll pane over this component in
         // the parent.
         getParent().addRealComponent(getRealComponent(), getX(), getY(), getWidth(), getHeight());
      }
   }
   public void removeRealComponent()
   {
      if (this.getRealComponent().getParent() != null)
			getRealComponent().getParent().remove(getRealComponent());

      // Ownership is dropped whoever the owner is, not only when it is this area.
      if (_fieldOwner != null)
         _fieldOwner = null;
   }
   public void selectText(int startIndex,int endIndex)
   {
      selectText(startIndex, endIndex, true);
   }
   /**
     * Selects the whole text.
     * @param isPerformActionScenario     if true, the component will be refreshed.
     */
   public void selectAll(boolean isPerformActionScenario)
   {   
      // For an empty document only the flag is set. No selection is made.
      if (_document != null && _document.getText() != null && _document.getText().length() > 0)
			selectText(0, _document.getText().length(), isPerformActionScenario);

      _isAllSelected = true; 
   }
	/** Sets the selection start index.
	 * @param selectionStart the selection start index. */
   public void setSelectionStart(int selectionStart)
   {
      _selectionStart = selectionStart;
      _isAllSelected = false;
   }

	/** Sets the selection end index.
	 * @param selectionEnd the selection end index.
	 * @param isAllSelected true, if all text is selected. */
   public void setSelectionEnd(int selectionEnd, boolean isAllSelected)
   {
      _selectionEnd = selectionEnd;
      _isAllSelected = isAllSelected;
   }
   /** Clears the selection of text passed on to the text component. */
   public void clearSelection()
   {
      _selectionStart = 0;
      _selectionEnd = 0;
      _isAllSelected = false;
      if (_fieldOwner == this)
      {
			// The caret is hidden while the selection collapses, then restored to its previous
			// visibility.
			boolean bool = _field.getCaret().isVisible();
			_field.getCaret().setVisible(false);
         _field.setSelectionStart(0);
         _field.setSelectionEnd(_field.getSelectionStart());
         _field.getCaret().setSelectionVisible(false);
			_field.getCaret().setVisible(bool);
      }
   }
	
	/** Returns whether a selection of text exists in the doc field.
	 * @return the selection status */
   public boolean hasSelection()
   {
      // The owner reads the live field. Other areas use their stored indices.
      if (_fieldOwner == this)
         return (_field.getSelectedText() != null);
		else
         return (_selectionStart != _selectionEnd);
   }
   /** Returns the selected text in the doc field.
	 * @return the selected text */
   public String getSelectedText()
   {
      if (_document == null)
         return "";
      if (_fieldOwner == this)
         return _field.getSelectedText();
      // Stored indices past the current text length yield null instead of a substring. Reversed
      // indices are swapped.
      if (_selectionStart !=_selectionEnd && _selectionStart <= _document.getText().length() && _selectionEnd <= _document.getText().length())
      {
         if (_selectionStart > _selectionEnd) 
            return _document.getText().substring(_selectionEnd, _selectionStart);
         else
            return _document.getText().substring(_selectionStart, _selectionEnd);
      }
      else
         return null;
   }
	
	/** Returns the selection starting index in the _field.
	 * @return the selection start index */
   public int getSelectionStart()
   {
      // For the owner the stored value is refreshed from the field, so later paints use the live
      // selection.
      if (_fieldOwner == this)
         _selectionStart = _field.getSelectionStart();
      return _selectionStart;
   }
	
	/** Returns the selection end index in the _field.
	 * @return the selection end index */
   public int getSelectionEnd()
   {
      if (_fieldOwner == this)
         _selectionEnd = _field.getSelectionEnd();
      return _selectionEnd;
   }
   /** Returns whether the whole text is selected.
	 * @return boolean  if true, we have all the selected text in the PGTextArea */
   public boolean isAllSelected()
   {
      return _isAllSelected;
   }

   /** Replaces the selected text within the current Object's doc string.
	 * @param sReplace       the String to be placed in the replaced area */
   public void ReplaceSelectedText(String sReplace) 
   {
      // Get the caret location of the Editable Component's field
      _selectionStart = getSelectionStart();
      _selectionEnd = getSelectionEnd();
      // The difference is the removed length and is negative if the selection end lies before its
      // start.
      int iDifference = _selectionEnd - _selectionStart;
      int i;

      // Surgically remove target text, if it is marked in the text-pane
      _document.removeText(_selectionStart, iDifference);

      //insert the text with no formatting
      _document.insertString(sReplace, _selectionStart);
      
      // The text doesn't get updated, so do the update manually.
      manualUpdate();

      // Calculate the white space contained within the replacement text 
      i = searchForwardsExcludingWhiteSpace(_document.getText().toLowerCase(), sReplace.toLowerCase())[1];
      int iDiff1 = sReplace.length();

      // Attempt to highlight the replacement text 
      selectText(_selectionStart, _selectionStart+iDiff1+i, false);
   }

   /** Replaces the text between the given indices with the given text. */
   public void replaceText(String text, int selectStart, int selectEnd)
   {
      // Attempt to remove the text and replace with target text
      _document.removeText(selectStart, selectEnd-selectStart);
      //insert the text with no formatting
      _document.insertString(text, selectStart);

      // The text doesn't get updated, so do the update manually.
      manualUpdate();
   }
	
   public void doMouseEvent(MouseEvent evt)
   {
      super.doMouseEvent(evt);
      if (evt.getID() == MouseEvent.MOUSE_PRESSED && evt.getButton() == MouseEvent.BUTTON1)
      {
			requestFocus();
      }
      evt.consume();
   }

   /** Sets the read only flag of the component.<p>
	 * 
	 *	Note: Component is only read only if the PGDocument is responsible for it.
	 * Therefore this call is delegated to the responsible PGDocument.
	 *
	 * @param bool   true for read only component */
   public void setReadOnly(boolean bool)
   {
      if (_document != null)
         _document.setReadOnly(bool);		
	}
   public void setPermanentForegroundColor(Color color)
   {
		_permanentForegroundColor = color;
   }
   public boolean isReadOnly()
   {
      if (_document != null)
         return _document.isReadOnly();		
		else
			return false;
   }
   /** This method is called from PGDocument when the text has changed. */ 
   protected void notifyTextChanged()
   {
      recalcSize();
      // After the text has been emptied, a non-zero selection end is reset so that the stored
      // indices stay inside the text.
      if (getText().length() == 0 && getSelectionEnd() > 0)
         setSelectionEnd(0, _isAllSelected);
   }
   public Color getDisplayColour()
   {
		return Color.BLACK;
   }
   public Font getFont()
   {
		// The font is that of the shared field, so every area uses the same font, set by initFont.
		return _field.getFont();
   }
   public Insets getMargin()
   {
      return _field.getMargin();
	}
   public String getText()
   {
      if (_document == null) 
			return null;
      return _document.getText();
   }
   public void requestFocusOnTextArea()
   {
      requestFocus();
   }

   /** Searches the needle in the haystack, skipping spaces in the haystack after the 
     * first matched character. Returns the start index of the match (or -1) and the 
     * number of spaces skipped within it. */
   private int[] searchForwardsExcludingWhiteSpace(String haystack, String needle)
   {
      // the first position in the returned array
      // is the start index of the search string within 
      // the main string
      int[] returnArray = new int[2];
      boolean bNotFound = true;  // flag updated when string matches
      int nStart;                // start of the current candidate in haystack
      int nLength;               // match position used in haystack 
      int nLength2;              // match position used in needle
      int nFoundPos;             // number of matched characters
      int nWSFoundPos = 0;       // number of spaces skipped in haystack 
      
      // Convert the haystack and needle strings into char[]'s 
      char[] refArray = haystack.toCharArray();
      char[] needleArray = needle.toCharArray();

      // Nothing to search for
      if (needle.length() == 0)
      {
         returnArray[0] = -1;
         returnArray[1] = 0;
         return returnArray;
      }
   
      // Search forwards (positive location return if successful)
      nStart = haystack.indexOf(needle.substring(0, 1));
          
      while ((nStart < haystack.length()) && (nStart != -1) && 
             bNotFound && 
             (haystack.length() >= needle.length()))
      {
         nLength = nStart + 1;
         nLength2 = 1;
         nFoundPos = 1;

         // for length of search arg.
         while ((nLength2 < needle.length()) && 
                (nLength <= haystack.length()-1))
         {
            char nextChar = refArray[nLength];
      
            // Advance the location count until either: 
            // 1) a non-white space character is found 
            // 2) we have reached the end of the string
            while (nextChar == ' ')
            { 
               // advance the location count index
               nLength++;

               // Stopping here leaves nextChar on the last character of the haystack, and that
               // last skipped space is not counted in the returned space total.
               if (nLength == haystack.length()-1)
               {
                  break; 
               }
               else
               {
                  nWSFoundPos++;
               }
               nextChar = refArray[nLength];
            }

            // A mismatch drops this candidate and clears the space count, so only the spaces
            // skipped by the successful candidate are returned.
            if (needleArray[nLength2] != nextChar)
            { 
               // Not a match - reset the match count and the whitespace count
               nFoundPos = 0;
               nWSFoundPos = 0;
               break;
            }
            // Increase the match count 
            nFoundPos ++;
            nLength++;      // Advance the location count
            nLength2++;      // Advance the match count 
         }

         // The needle only counts as found once every one of its characters matched, one needle
         // character per haystack character not counting skipped spaces.
         if (nFoundPos == needle.length())
            bNotFound = false;
         else 
            // search for next match 
            nStart = haystack.indexOf(needle.substring(0, 1), nStart + 1);
      }

      if (!bNotFound)
      {
         returnArray[0] = nStart;
         returnArray[1] = nWSFoundPos;
      }
      else
      {
         returnArray[0] = -1;
         returnArray[1] = 0;
      }
      return returnArray;
   }

   public void scaleComponent(double scaleFactor)
   {
      _scaleValue = scaleFactor;
		
		// Only the stored value changes and the field font is reset. The scale factor itself does
		// not affect the font here.
		initFont();
	}
   /** Sets the parent and takes its owner's graphics as the current context. */
   public void setParent(IPGContainer parent)
   {
		super.setParent(parent);
		super.parent = parent;
		_parentGraphics = parent.getRealOwner().getGraphics();
   }
   /** Stores the selection and recalculates the size when this component loses the focus. */
   class fcList
   implements FocusChangeListener
	{
      public void FocusChanged(FocusChangedEvent evt)
      {
         if (evt.getFocusLostComponent() == getThis())
         {
            getParent().removeFocusChangeListener(this);
            recalcSize();
            // The field's selection is saved on a temporary focus loss, so it can be restored when
            // the area is edited again.
            if (evt.isTemporary())
            {
               _selectionStart = _field.getSelectionStart();
               _selectionEnd = _field.getSelectionEnd();
            }
         }
         else if (evt.getFocusGainedComponent() == getThis())
			{
            // When focus is gained, the field scrolls so that this component's bounds become
            // visible.
            _field.scrollRectToVisible(getBounds());
			}
      }
   }
private static class ListenerHolder
{
   private CaretListener _caretListener;
   private FocusListener _focusListener;

   public ListenerHolder(FocusListener fListener, CaretListener cListener)
   {
      _caretListener = cListener;
      _focusListener = fListener;
   }
   public CaretListener getCaretListener()
   {
      return _caretListener;
   }
   public FocusListener getFocusListener()
   {
      return _focusListener;
   }
   public void setCaretListener(CaretListener cListener)
   {
      _caretListener = cListener;
   }
   public void setFocusListener(FocusListener fListener)
   {
      _focusListener = fListener;
   }

}
private static class KeyBindingHolder
{
   private KeyStroke _key;
   private Object _binding; 
   
   public KeyBindingHolder(KeyStroke key, Object binding)
   {
      _key = key;
      _binding = binding;
   }
   public Object getBinding()
   {
      return _binding;
   }
   public KeyStroke getKey()
   {
      return _key;
   }
   public void setBinding(Object binding)
   {
      _binding = binding;
   }
   public void setKey(KeyStroke key)
   {
      _key = key;
   }
}

private static class PGCaretListener
implements CaretListener
{
   private IFocusAndSelectionListener _listener;

   public PGCaretListener(IFocusAndSelectionListener listener)
   {
      _listener = listener;
   }
   public void caretUpdate(CaretEvent e)
   {
      _listener.selectionChanged(_field.getSelectedText()!=null);
   }
}

private static class PGFocusListener
implements FocusListener
{
   private IFocusAndSelectionListener _listener;

   public PGFocusListener(IFocusAndSelectionListener listener)
   {
      _listener = listener;
   }
   public void focusGained(final FocusEvent e)
   {
      // Gaining the focus selects all text in the shared field before the listener is told.
      _field.selectAll();
      _listener.focusGained(e, _field);
      _listener.selectionChanged(_field.getSelectedText()!=null);
   }
   public void focusLost(FocusEvent e)
   {
      // Only a permanent focus loss reports focusLost. A temporary one updates the global
      // highlighted-text state instead.
      if (!e.isTemporary())
      {
         _listener.focusLost(e, _field);
         _listener.selectionChanged(false);
		}
      else
      {
         if (_field.getSelectedText() != null && _field.getSelectedText().length() > 0)
         {
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
         }
         else
            PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
      }

   }
}

/** A class that implements a document listener for this PGTextArea. */
   class MyDocumentListener 
   implements PGDocument.PGDocumentListener 
   {
      public void textChanged() 
      {
         notifyTextChanged();
      }
   }

/** Key listener for the shared field: moves the focus on TAB and Shift+TAB and 
  * navigates between compare differences. */
   class keyList 
   extends KeyAdapter 
   {
      /** Handles TAB, Shift+TAB and the compare navigation keys.
        * @param evt the Key Event that was detected on this object */
		public void keyPressed(KeyEvent evt) 
		{
			super.keyPressed(evt);
			// TAB moves to the next component only with no modifiers, and Shift+TAB moves to the
			// previous one. Other modifier combinations are ignored.
			if (evt.getKeyCode() == KeyEvent.VK_TAB && evt.getModifiers() == 0)
			{
				getParent().focusNextComponent();
			}
			else if (evt.getKeyCode() == KeyEvent.VK_TAB && evt.getModifiers() == KeyEvent.SHIFT_MASK)
			{
				getParent().focusPreviousComponent();
			}
				else if (evt.getKeyCode() == CompareManager.getNextDiffKeyCode())
				{
					CompareManager.selectNextDifference();					
				}
				else if (evt.getKeyCode()== CompareManager.getPrevDiffKeyCode())
				{
					CompareManager.selectPreviousDifference();					
				}
		
      }
   }

   /** Forwards mouse wheel events of the shared field to the owner of the field. */
   private static class WheelListener
   implements MouseWheelListener
   {
      public void mouseWheelMoved(MouseWheelEvent e)
      {
         // The wheel event goes to whichever area owns the field at the time. This fails if there
         // is no owner.
         getFieldOwner().getRealOwner().dispatchEvent(e);
      }
   }
}
