package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.IFocusAndSelectionListener;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGCommonTextComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGScrollPane;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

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
import java.awt.font.TextAttribute;
import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 * One JTextArea (_field) is shared by every instance and lent to the instance in _fieldOwner for
 * editing. All other instances paint their text themselves from _lines. The static fields below
 * are that shared state.
 */
public class PGSimpleTextArea extends PGCommonTextComponent implements ITextArea{

	// the real document accosiated with this component
	private PGSimpleDocument _document;

	//Text area used to dispaly text in place of the compnonents own Display mechanisum
	protected static CommentUndoTextArea _field=null;
	//reference to the PGTextArea that currently "owns" the JTextArea
	protected static PGSimpleTextArea _fieldOwner=null;
	//the document used by the TextArea _field
	private static TextAreaDocument _styledDoc=null;

	//Listener for events added to the TextArea _field
	private keyList listener=new keyList();

	//the scolPane that the TextArea _field is added to
	private static PGScrollPane _scrollPane;

	//text cursor used when mouse is over this component
	private Cursor _txtCursor=new Cursor(Cursor.TEXT_CURSOR);

	// Lines of the Text (start and end index of each displayed line)
	private Vector _lines=new Vector();

	// the vertical Alignment of the text inthe edit mode (TOP==0,CENTER==1,BOTTOM==2)
	private short _editAlignment=0;

	// the list ussed to listen to change of the text in the document to keep the document uptodate
	private MyDocumentListener _docListener;

	// the color used as background of selected text
	private Color _selectedColor = PGApplicationDefaults.getSoleInstance().getTextSelectionColor();

	/** stored selection values */
	private int _selectionStart=0;
	private int _selectionEnd=0;

	/** used to set the text selected when we activate the real component */
	private boolean _isAllSelected=false;

	/**
	 * Snapshot of the original input map of _field, taken before Tab and Escape are blanked.
	 * resetInputMap restores it.
	 */
	private static KeyBindingHolder[] _keyHolder;

	/**
	 * Maps each IFocusAndSelectionListener to the focus and caret listener pair that was
	 * registered on _field for it, so that pair can be removed later.
	 */
	private static Hashtable _listenerStore=new Hashtable();

	private Color _foreground=Color.BLACK;

	// used to set the color of the drawn text
	private static AttributedCharacterIterator.Attribute[] _attributes;

	private Font _font = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();

	/** public constructor
	 *
	 * @param owner
	 * @param document Document to be displayed by this object
	 */

	public  PGSimpleTextArea(final IPGContainer owner,
			final PGSimpleDocument document, final boolean acceptDrop){

		super(owner, acceptDrop);


		_document = document;

		//	create and add the listener to the document so we can update as the user types
		_docListener = new MyDocumentListener();
		if (_document != null)
			_document.addDocumentListener(_docListener);


		// The shared field is created lazily by the first instance or static accessor that needs
		// it. Every later instance reuses it.
		if(_field==null)
		{
			createField();
		}

		if ( _field != null ) {
			_field.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
			_font=PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
		}
		setFocusable(true);
	}

	/** public constructor
	 *
	 * @param owner
	 * @param document Document to be displayed by this object
	 */

	public  PGSimpleTextArea(final IPGContainer owner,
			final PGSimpleDocument document){

		// Drop is accepted by default.
		this(owner,document, true);

	}

	/**
	 * Builds the shared editor once. The scroll pane never shows scroll bars, and wheel events are
	 * forwarded to the owner by WheelListener.
	 */
	private static void createField() {

		_field=new CommentUndoTextArea();
		_field.setLineWrap(true);
		_field.setWrapStyleWord(false);
		_scrollPane=new PGScrollPane(_field, ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		_field.setCaret(new CommentCaret(_scrollPane));
		_scrollPane.setBorder(new LineBorder(Color.black));
		_field.setOpaque(true);
		_field.setBackground(Color.WHITE);
		// Focus traversal keys are turned off so that Tab reaches keyList and is turned into
		// moving to the next or previous component.
		_field.setFocusTraversalKeysEnabled(false);

		_styledDoc=new TextAreaDocument(_field);
		_field.setDocument(_styledDoc);

		initFont();

		_attributes=new AttributedCharacterIterator.Attribute[] {TextAttribute.FOREGROUND, TextAttribute.BACKGROUND, TextAttribute.FONT};

		// The bindings must be captured before Tab and Escape are mapped to "" below. Otherwise
		// resetInputMap would restore the blanked entries instead of the defaults.
		KeyStroke[] buffer=_field.getInputMap().allKeys();
		_keyHolder=new KeyBindingHolder[buffer.length];
		for(int ii=0;ii<buffer.length;ii++)
			_keyHolder[ii]=new KeyBindingHolder(buffer[ii],_field.getInputMap().get(buffer[ii]));
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"");
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"");
		_field.addMouseWheelListener(new WheelListener());
	}

	public static void initFont() {
		if (_field != null) {
			_field.setFont(PGApplicationDefaults
					.getSoleInstance().getDefaultCodeFont());
		}
	}

	/**
	 * get the JTextArea used by all TextComponents
	 * @return JTextArea
	 */
	public static final JTextArea getTextArea(){

		if(_field==null)
		{
			createField();
		}

		 return _field;
	}

	/**
	 * Add a FocusAndSelectionListener to this component.
	 * @param listener a FocusAndSelectionListener to be added to the component
	 */    
	public static void addFocusAndSelectionListener(IFocusAndSelectionListener listener) {
		// Like the other static accessors, this creates the shared field if it does not exist yet,
		// so it can be called before any instance exists.
		if (_field == null) {
			createField();
		}

		ListenerHolder listH=new ListenerHolder(new PGFocusListener(listener), new PGCaretListener(listener));
		_field.addFocusListener(listH.getFocusListener());
		_field.addCaretListener(listH.getCaretListener());
		_listenerStore.put(listener, listH);
	}

	/**
	 * Removes a IFocusAndSelectionListener to this component.
	 * @param listener  the listener to be removed
	 */
	public static void removeFocusAndSelectionListener(IFocusAndSelectionListener listener) {
		if (_field == null) {
			createField();
		}
		PGSimpleTextArea.ListenerHolder listH=(PGSimpleTextArea.ListenerHolder)_listenerStore.get(listener);
		if(listH!=null)
		{
			_field.removeFocusListener(listH.getFocusListener());
			_field.removeCaretListener(listH.getCaretListener());
			_listenerStore.remove(listener);
		}
	}

	/**
	 * Detaches every registered pair from _field and empties the store.
	 */
	public static void removeAllFocusAndSelectionListeners() {
		if (_field == null) {
			createField();
		}
		Enumeration enu=_listenerStore.elements();
		PGSimpleTextArea.ListenerHolder listH;
		while(enu.hasMoreElements())
		{
			listH=(PGSimpleTextArea.ListenerHolder)enu.nextElement();
			_field.removeFocusListener(listH.getFocusListener());
			_field.removeCaretListener(listH.getCaretListener());
		}
		_listenerStore.clear();
	}

	/**
	 * get a reference to the TextComponent that currently "owns" the JTextArea
	 * @return JTextComponent
	 */
	public static final PGSimpleTextArea getFieldOwner() {
		return _fieldOwner;
	}


	//gets the cursor to be used when mouse is over the component
	public final Cursor getCursor(java.awt.Point pt) {
		return _txtCursor;
	}

	//Return true only if the component itself contains the mouse event position
	public boolean containsMouseEvent(final MouseEvent e){

		// The inequalities are strict, so a point exactly on the component's edge counts as
		// outside.
		if (e.getX() > getX()
				&& e.getX() < getX() + getWidth()
				&& e.getY() > getY()
				&& e.getY() < getY() + getHeight())
		{
			return true;
		}
		return false;
	}

	//returns the real component(scroller) whitch is added to the pgcomponentcontainer (only if this is the _fieldOwner)
	public JComponent getRealComponent() {
		return _scrollPane;
	}

	//set all fields in the real component required to be edited ---|
	// all attributes other than the bounds of the component.		|
	// getRealComponent().setBounds will not take place here		|
	// this method assues the bounds of the readlt component have	|
	// just been set												|
	public void initialiseRealComponent(){

		// Order matters here. First every key is blanked and the saved defaults are restored, then
		// Tab and Escape are blanked again for this owner.
		resetInputMap();
		updateInputMap();
		// Only when this instance already owns the field: the live selection from the field is
		// copied back into this instance before the document is swapped.
		if ( _fieldOwner != null && _fieldOwner == this ) {
			_fieldOwner.setSelectionStart(_field.getSelectionStart());
			_fieldOwner.setSelectionEnd(_field.getSelectionEnd());
		}

		// The sub document is set before ownership passes to this instance. The shared document
		// then shows this instance's text.
		_styledDoc.setSubDocument(_document);
		_fieldOwner = this;

		/* calculate the vertical Alignmment of the text (top= 0.0, center=0.5, bottom=1.0) */


		float alignY=0.0f;
		// Maps _editAlignment 0, 1 and 2 to alignments 0.0, 0.5 and 1.0. Any other value is
		// treated as top.
		if (_editAlignment==1) alignY=(float)0.5;
		else if (_editAlignment==2) alignY=(float)1.0;

		// set the new size into the scorller
		_scrollPane.setMinimumSize(new Dimension(getSize().width-10, getSize().height-10));
		_scrollPane.setPreferredSize(new Dimension(getSize().width-10, getSize().height-10));
		_scrollPane.setMaximumSize(new Dimension(getSize().width-10, getSize().height-10));

		// set the vertical text alignment
		_field.setAlignmentY(alignY);

		// A stored selection is only pushed into the field when it is non-empty.
		if (_selectionStart!=_selectionEnd) {
			_field.setSelectionStart(_selectionStart);
			_field.setSelectionEnd(_selectionEnd);
			_field.getCaret().setSelectionVisible(true);
		}

		_field.setFont(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
		_field.setForeground(_foreground);

	}

	protected void updateInputMap() {
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"");
		_field.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0),"");
	}

	/**
	 * Rebuilds the shared input map. All current keys are mapped to "", then the snapshot from
	 * createField is put back. Callers re-blank Tab and Escape afterwards through updateInputMap.
	 */
	public void resetInputMap() {
		KeyStroke[] buffer=_field.getInputMap().allKeys();
		for(int ii=0;ii<buffer.length;ii++)
			_field.getInputMap().put(buffer[ii],"");

		for(int ii=0;ii<_keyHolder.length;ii++)
			_field.getInputMap().put(_keyHolder[ii].getKey(),
					_keyHolder[ii].getBinding());
	}

	//get the this reference for the component that has focus in this component
	public JComponent getRealFocusComponent() {
		return _field;
	}


	// used to get the JTextArea Document to add externaly added
	// attributes to boldify text etc.
	public final static TextAreaDocument getRealDocument(){return _styledDoc;}

	/**
	 * Set document.
	 *
	 */

	public void setDocument(final PGSimpleDocument document){
		//Remove Listener from Old Document and add to new
		if ( _document != null )
			_document.removeDocumentListener(_docListener);

		_document = document;
		_document.addDocumentListener(_docListener);


		// Line breaks are recomputed for the new text. The shared editor is refreshed only if this
		// instance is editing.
		calcStrings();
		if(getFieldOwner()==this)
			_styledDoc.doUpdate();
	}

	/*
	 * Could be null, when there's no document attached
	 */

	public PGSimpleDocument getDocument() {
		return _document;
	}

	//Do not use unless you know what your doing...It can course synchronization problems
	public void manualUpdate() {

		_document.manualUpdate();
	}

	/**
	 * paints the text of the document if this component is not currently
	 * displayed in the edit field (or if it is being printed)
	 */
	//	- - - - - - - - - - - - - - - - - - - - - - - -
	public void paintTextComponent(final Graphics g) {

		Graphics2D g2d=(Graphics2D)g;
		Shape oldClip=g2d.getClip();

		// paint if this component is not currently displays in the
		// edit field
		Rectangle oldRect=g.getClipBounds();
		// Drawing is clipped to this component's own area. The previous clip is restored at the
		// end.
		g.clipRect(0,0,getWidth(),getHeight());
		// While this instance's text is shown in the live editor, nothing is painted here, because
		// the editor draws the text. Printing always paints from the document.
		if ( _fieldOwner==this && _field.isShowing() && !isPrinting() );
		else 	if ( _document != null ) {
			Color oldCol = g.getColor();
			Graphics2D g2 = (Graphics2D)g;

			// store the old rendering hints so we can restore them later
			RenderingHints oldRH = g2.getRenderingHints();

			// turn off antialiasing
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
					RenderingHints.VALUE_ANTIALIAS_OFF);

			g.setColor(_foreground);

			Font oldFont = g.getFont();
			Font newFont = PGApplicationDefaults.getSoleInstance().getDefaultCodeFont();
			g.setFont(newFont);

			// Printing draws every line. Screen painting draws only the lines near the visible
			// area.
			if(isPrinting())
				drawString(g);
			else
				drawVisibleString(g);
			g.setColor(oldCol);
			g.setFont(oldFont);

			// restore the orgional rendering hints
			g2.setRenderingHints(oldRH);

		}
		else {
			// Placeholder shown when no document is attached.
			g.drawString("no document", 0, 15);
		}
		g2d.setClip(oldClip);
	}

	//when added notify calcStrings
	public void addNotify() {

		// Line layout needs a displayable component and graphics, so it is computed once the
		// component is added.
		super.addNotify();

//		 perform an appropriate reSizing for component
		calcStrings();

	}

	public void setBounds(final int x, final int y,
			final int width, final int height){

		// calcStrings can call setBounds again with the computed size. The recursion ends because
		// the second call finds the size unchanged.
		super.setBounds(x,y,width,height);

//		 perform an appropriate reSizing for component
		calcStrings();

	}

	//calculate the dys play strings and resize to the nest it all in
	public void calcStrings() {

		// Nothing is computed until the component is displayable, has a non-zero size and has a
		// document, so _lines keeps its old content until then.
		if ( isDisplayable() && getWidth()>0 && getHeight()>0 && _document!=null ) {
			Graphics muddle = getRealOwner().getGraphics();
			_lines.clear();
			String text=_document.getText();
			char[] chars=text.toCharArray();

			FontMetrics fontmetrics;

			fontmetrics = muddle.getFontMetrics(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
			muddle.dispose();

			int height=0,width=0;

			// There are three sizing modes: fixed size, vertical configuration (sized by
			// doVerticalCalcSize), and the default, which keeps the width and grows the height to
			// fit the lines.
			if(isFixedSize()){
				height=getFixedSize().height;
				width=getFixedSize().width;
				int startpoint=0;
				if(text.length()>0){
					for(int ii=0;ii<=text.length();ii++){
						// A line is broken when the text since startpoint reaches the width minus
						// the field's left and right margins, or when the previous character is a
						// newline. The line ends before index ii-1, and the next line starts at
						// ii-1. For example, "ab\ncd" gives the lines (0,2) "ab" and (2,5) "\ncd".
						if((fontmetrics.charsWidth(chars,startpoint,ii-startpoint)>=width-(_field.getMargin().left+_field.getMargin().right))||
								(chars[Math.max(0,ii-1)])=='\n'){
							if(text.substring(startpoint,ii).length()>0)
							{
								_lines.add(new Point(startpoint,ii-1));
								startpoint=Math.max(0,ii-1);
							}
						}
					}
				}
				// Adds the remaining text after the last break as the final line, unless it is
				// empty.
				if(text.substring(startpoint,text.length()).length()>0)
					_lines.add(new Point(startpoint,text.length()));
			}
			else if(getConfiguration()!=null && !getConfiguration().isHorizontal()){
				// Empty text takes the minimum size.
				if(text.length()==0)
				{
					height=getMinimumSize().height;
					width=getMinimumSize().width;
				}
				else
				{
					Dimension size=doVerticalCalcSize(fontmetrics,text);
					int startpoint=0;
					if(size.width>0 && size.height>0){
						for(int ii=0;ii<=text.length();ii++){
							if((fontmetrics.charsWidth(chars,startpoint,ii-startpoint)>=size.width-(_field.getMargin().left+_field.getMargin().right))||
									(chars[Math.max(0,ii-1)])=='\n'){
								// Unlike the other modes, this branch adds lines even when they
								// are empty.
								_lines.add(new Point(startpoint,ii-1));
								startpoint=Math.max(0,ii-1);
							}
						}
						_lines.add(new Point(startpoint,text.length()));
					}
					height=size.height;
					width=size.width;
				}
			}
			else {
				int startpoint=0;
				if(text.length()>0){
					for(int ii=0;ii<=text.length();ii++){
						if((fontmetrics.charsWidth(chars,startpoint,ii-startpoint)>=getWidth()-(_field.getMargin().left+_field.getMargin().right))||
								(chars[Math.max(0,ii-1)])=='\n'){
							if(text.substring(startpoint,ii).length()>0)
							{
								_lines.add(new Point(startpoint,ii-1));
								startpoint=Math.max(0,ii-1);
							}
						}
					}
				}
				if(text.substring(startpoint,text.length()).length()>0)
					_lines.add(new Point(startpoint,text.length()));
				// The height is the line height times the line count, plus one leading and one
				// descent, but never below the minimum height. For example, ascent 12, descent 3,
				// leading 1 and 3 lines give 16*3+4=52.
				height = Math.max((fontmetrics.getMaxAscent()+fontmetrics.getMaxDescent()+fontmetrics.getLeading())*_lines.size()+
						(fontmetrics.getLeading()+fontmetrics.getDescent()),getMinimumSize().height);
				width=getWidth();
			}

			// The component is resized, and the parent re-laid out, only when the size changed.
			if ( height != getHeight() || width != getWidth() ) {
				setBounds(getX(),getY(),width,height);
				getParent().doLayout();
			}

			// When this instance is editing, the live scroll pane is moved to this component's
			// absolute position with the new height.
			if ( getFieldOwner() == this ) {
				if ( !getRealComponent().getBounds().equals(new Rectangle(getAbsolutePosition().x, getAbsolutePosition().y, getWidth(), height)) );
				getRealComponent().setBounds(getAbsolutePosition().x, getAbsolutePosition().y, getWidth(), height);
				getRealOwner().repaint();
			}

		}
	}
	/**
	 * Draws every line in _lines. This is used when printing.
	 */
	private void drawString(Graphics g) {


		try {
			String text=_document.getText();
			AttributedString aText=new AttributedString(text);
			FontMetrics metrics=g.getFontMetrics(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());

			if(text.length()>0){
				for(int ii=0;ii<_lines.size();ii++)
				{
					Point pt=(Point)_lines.get(ii);

					// Line bounds are clamped to the current text length in place, because the
					// text may have changed since _lines was computed.
					pt.x=Math.min(pt.x,text.length());
					pt.y=Math.min(pt.y,text.length());

					if(pt.x>=0 && pt.y>=0 && pt.y>pt.x){
						int jj=metrics.stringWidth(text.substring(pt.x,pt.y));

						int xVal;
						switch(getDisplayAlignment())
						{
						// Display alignment 1 centres the line and 2 right-aligns it. Anything
						// else starts the line at the field's left margin.
						case 1: xVal=(getWidth()/2)-(jj/2);break;
						case 2:xVal=getWidth()-jj;break;
						default:xVal=_field.getMargin().left;
						}

						// Correct the selection to ensure it is not beyond the length of the text
						_selectionStart = Math.min(_selectionStart,text.length());
						_selectionEnd = Math.min(_selectionEnd,text.length());
						if (_selectionStart!=_selectionEnd && !isPrinting()) {
							aText.addAttribute(TextAttribute.FOREGROUND,Color.white,_selectionStart,_selectionEnd);
							aText.addAttribute(TextAttribute.BACKGROUND,_selectedColor,_selectionStart,_selectionEnd);
						}

						AttributedCharacterIterator iter= aText.getIterator();
						// store the old font
						Font old=(Font)iter.getAttribute(TextAttribute.FONT);
						// set the new font
						aText.addAttribute(TextAttribute.FONT,
								g.getFont(),
								iter.getRunStart(TextAttribute.FONT),
								iter.getRunLimit(TextAttribute.FONT));

						// The iterator only carries the attributes listed in _attributes, which are
						// the foreground and background colours and the font. The baseline of line ii is
						// height*(ii+1)-descent+1. For example, height 16 and descent 3 put line 0
						// at y=14.
						g.drawString(aText.getIterator(_attributes,pt.x,pt.y),xVal,metrics.getHeight()*(ii+1)-metrics.getDescent()+1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// draws only the lines lying in the visible area of the owner
	private void drawVisibleString(Graphics g) {


		try {
			String text=_document.getText();
			AttributedString aText=new AttributedString(text);
			FontMetrics metrics=g.getFontMetrics(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());

			if(text.length()>0){
				Rectangle r = getRealOwner().getVisibleRect();
				java.awt.Point pt = getAbsolutePosition();
				int top = r.y-pt.y;
				int bottom = top+r.height;
				// Line numbers are derived from the visible rectangle relative to this component.
				// For example, a top offset of 40 with a line height of 16 gives line 2. One extra
				// line is drawn above and below the range.
				int topLine = top/metrics.getHeight();
				int bottomLine = bottom/metrics.getHeight();

				for(int ii=Math.max(topLine-1,0);ii<Math.min(bottomLine+1,_lines.size());ii++)
				{
					Point pt1=(Point)_lines.get(ii);

					pt1.x=Math.min(pt1.x,text.length());
					pt1.y=Math.min(pt1.y,text.length());

					if(pt1.x>=0 && pt1.y>=0 && pt1.y>pt1.x){
						int jj=metrics.stringWidth(text.substring(pt1.x,pt1.y));

						int xVal;
						switch(getDisplayAlignment())
						{
						case 1: xVal=(getWidth()/2)-(jj/2);break;
						case 2:xVal=getWidth()-jj;break;
						default:xVal=_field.getMargin().left;
						}

						// Correct the selection to ensure it is not beyond the length of the text
						_selectionStart = Math.min(_selectionStart,text.length());
						_selectionEnd = Math.min(_selectionEnd,text.length());
						if (_selectionStart!=_selectionEnd && !isPrinting()) {
							aText.addAttribute(TextAttribute.FOREGROUND,Color.white,_selectionStart,_selectionEnd);
							aText.addAttribute(TextAttribute.BACKGROUND,_selectedColor,_selectionStart,_selectionEnd);
						}

						AttributedCharacterIterator iter= aText.getIterator();
						// store the old font
						Font old=(Font)iter.getAttribute(TextAttribute.FONT);
						// set the new font
						aText.addAttribute(TextAttribute.FONT,
								g.getFont(),
								iter.getRunStart(TextAttribute.FONT),
								iter.getRunLimit(TextAttribute.FONT));

						g.drawString(aText.getIterator(_attributes,pt1.x,pt1.y),xVal,metrics.getHeight()*(ii+1)-metrics.getDescent()+1);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//an override to ensure the KeyListener is added to the _field component
	public void requestFocus(){

		// All key listeners on the shared field except the document's are removed, so that only
		// this instance's Tab handler remains.
		super.requestFocus();
		KeyListener[] buffer=_field.getKeyListeners();
		for(int ii=0;ii<buffer.length;ii++)
			if(buffer[ii]!=_styledDoc)
				_field.removeKeyListener(buffer[ii]);
		_field.addKeyListener(listener);
		// A new fcList is added on every call. It removes itself when this component loses focus.
		getParent().addFocusChangeListener(new fcList());

	}

	// this method is used to "update" the styles in the real document
	public void doDocumentUpdate(){
		_styledDoc.doUpdate();
	}

	// same as this but instead of returning a textComponent reference it returns a pGcompReference
	// this can be used to return a "this" refence to inner classes that subclass other classes
	private final Object getThis() {
		return (Object)this;
	}





	/**
	 * Selects the text from start to end.
	 * @param start Start position
	 * @param end End position
	 * @param setText boolean to set this to _fieldOwner (true if the real
	 * component is to be shown)
	 */

	public void selectText(final int start, final int end, final boolean setText) {
		// The selection is stored here and also pushed into the shared field, even when another
		// instance owns it.
		_selectionStart = start;
		_selectionEnd = end;

		_field.setSelectionStart(start);
		_field.setSelectionEnd(end);
		_field.getCaret().setSelectionVisible(true);

		_isAllSelected=false;

		// When setText is true, this instance takes over the shared editor and places it over its
		// own bounds.
		if(setText){
			initialiseRealComponent();
			getParent().addRealComponent(getRealComponent(), getX(), getY(), getWidth(), getHeight());
		}
	}


	/**
	 * Method to remove any displayed component(scroller) that is associated with this one
	 * from the parent JPanel (PGComponentContainer) if it exists there.
	 * Allos the space it occupied to be freed.
	 */
	public void removeRealComponent() {

		if (getRealComponent().getParent()!=null)
			getRealComponent().getParent().remove(getRealComponent());

		// Ownership is cleared whichever instance calls this.
		if (_fieldOwner!=null)
			_fieldOwner=null;

	}

	/**
	 * Selects the text from start to end.
	 * @param start Start position
	 * @param end End position
	 */

	public void selectText(final int start, final int end) {
		selectText(start,end,true);
	}

	/**
	 * Selects all the texts.
	 *
	 */

	public void selectAll(final boolean setText){
		if ( _document != null && _document.getText()!=null && _document.getText().length()>0)
			selectText(0, _document.getText().length(),setText);

		// The flag is set even when the text is empty and nothing was selected.
		_isAllSelected=true;
	}

	public void setSelectionStart(final int selectStart){
		_selectionStart=selectStart;
		_isAllSelected=false;
	}


	public void setSelectionEnd(final int selectEnd){
		_selectionEnd=selectEnd;
		_isAllSelected=false;
	}

	/**
	 * Remove any selection.
	 *
	 */

	public void clearSelection() {
		_selectionStart = 0;
		_selectionEnd = 0;
		_isAllSelected = false;
		// The caret is hidden while the selection is collapsed and then restored to its previous
		// visibility, so it does not flash.
		if(_fieldOwner==this){
			boolean old=false;
			old=_field.getCaret().isVisible();
			_field.getCaret().setVisible(false);
			_field.setSelectionStart(0);
			_field.setSelectionEnd(_field.getSelectionStart());
			_field.getCaret().setSelectionVisible(false);
			_field.getCaret().setVisible(old);
		}
	}

	/**
	 * Test if text is selected.
	 *
	 * @return Return true if text is selected else false.
	 */
	public boolean hasSelection() {
		// While editing, the live field's selection is used. Otherwise the stored indexes are
		// used.
		if (_fieldOwner==this) {
			return ( _field.getSelectedText() != null );
		}
		else
			return ( ! (_selectionStart == _selectionEnd) );
	}



	// overloaded to return only the actual text selected
	public String getSelectedText(){

		// Returns "" without a document, but null for an empty stored selection. A reversed stored
		// selection is still returned in text order.
		if ( _document == null )
			return "";

		if ( _fieldOwner == this )
			return _field.getSelectedText();

		if(_selectionStart==_selectionEnd)
			return null;

		if(_selectionStart>_selectionEnd)
			return (_document.getText().substring(_selectionEnd,_selectionStart));
		else
			return (_document.getText().substring(_selectionStart,_selectionEnd));
	}

	/**
	 * get start of select index.
	 *
	 * @retrn Position of selection start.
	 */

	public int getSelectionStart(){
		// While editing, the field's value is copied into the stored value so that it survives
		// after ownership passes on.
		if(_fieldOwner==this){
			_selectionStart=_field.getSelectionStart();
		}

		return _selectionStart;
	}

	/**
	 * get end of selection index.
	 *
	 * @return Position of selection end.
	 */

	public int getSelectionEnd(){
		if(_fieldOwner==this){
			_selectionEnd=_field.getSelectionEnd();
		}

		return _selectionEnd;
	}

	/**
	 * get all selected.
	 */

	public boolean isAllSelected(){
		return _isAllSelected;
	}


	public void ReplaceSelectedText(String txt){
		int difference;
		// The selection is read first, because removeText and insertString change the text that
		// the indexes refer to.
		_selectionStart=getSelectionStart();//Availiable for long text, on short text gains these numbers from the JTextArea
		//(as they have not been stored to the object as select different function not hit!!)
		_selectionEnd=getSelectionEnd();
		difference=_selectionEnd-_selectionStart;
		_document.removeText(_selectionStart,difference);
		_document.insertString(txt,_selectionStart);
		manualUpdate();
		// The inserted text is selected without moving the shared editor.
		selectText(_selectionStart,_selectionStart+(txt.length()),false);


	}

	/**
	 * Inner clas to listen to te user key events to move the focus
	 * to the next or previous component on tab
	 */

	class keyList extends KeyAdapter{

		public void keyPressed(final KeyEvent event){

			super.keyPressed(event);
			// Only plain Tab and Shift+Tab move the focus. Tab with other modifiers is ignored.
			if(event.getKeyCode()==KeyEvent.VK_TAB && event.getModifiers()==0)
				getParent().focusNextComponent();
			else if(event.getKeyCode()==KeyEvent.VK_TAB && event.getModifiers()==KeyEvent.SHIFT_MASK)
				getParent().focusPreviousComponent();

		}
	}


	/**
	 * MyDocumentListener to take changes in the document and notify them
	 *
	 */

	class MyDocumentListener implements PGSimpleDocument.PGDocumentListener {

		//	- - - - - - - - - - - - - - - - - - - - - - - -
		public void textChanged() {
			notifyTextChanged();
		}
	}



	protected void notifyTextChanged() {}



	class fcList implements FocusChangeListener{

		public void FocusChanged(FocusChangedEvent event){
			// On losing focus, the listener unregisters itself and the size is recalculated. A
			// temporary loss also keeps the field's selection for later restoring.
			if(event.getFocusLostComponent()==getThis()){
				getParent().removeFocusChangeListener(this);
				recalcSize();
				if(event.isTemporary())
				{
					_selectionStart=_field.getSelectionStart();
					_selectionEnd=_field.getSelectionEnd();
				}
			}
			else if(event.getFocusGainedComponent()==getThis()){
				_field.scrollRectToVisible(getBounds());
			}
		}
	}


	private static class KeyBindingHolder {

		private KeyStroke _key;
		private Object _binding;

		public KeyBindingHolder(final KeyStroke key, final Object binding){
			_key=key;
			_binding=binding;
		}

		public Object getBinding() {
			return _binding;
		}


		public KeyStroke getKey() {
			return _key;
		}


		public void setBinding(Object binding) {
			this._binding=binding;
		}

		public void setKey(KeyStroke key) {
			this._key=key;
		}
	}

	private static class ListenerHolder {
		private CaretListener _caretListener;
		private FocusListener _focusListener;

		public ListenerHolder(FocusListener buffer, CaretListener buffer1){
			_caretListener = buffer1;
			_focusListener = buffer;
		}

		public CaretListener getCaretListener() {
			return _caretListener;
		}

		public FocusListener getFocusListener() {
			return _focusListener;
		}

		public void setCaretListener(final CaretListener buffer) {
			this._caretListener = buffer;
		}

		public void setFocusListener(final FocusListener buffer) {
			this._focusListener = buffer;
		}

	}

	private static class PGFocusListener implements FocusListener {

		private IFocusAndSelectionListener _listener;

		public PGFocusListener(final IFocusAndSelectionListener listener){
			_listener = listener;
		}

		public void focusGained(FocusEvent e) {
			// Gaining focus selects the whole field text before listeners are told.
			_field.selectAll();
			_listener.focusGained(e,_field);
			_listener.selectionChanged(_field.getSelectedText()!=null);
		}

		public void focusLost(FocusEvent e) {
			// Temporary focus loss, such as a popup opening, is not reported.
			if (e.isTemporary())
				return;
			_listener.focusLost(e,_field);
			_listener.selectionChanged(false);

		}
	}

	private static class PGCaretListener implements CaretListener {

		private IFocusAndSelectionListener _listener;

		public PGCaretListener(final IFocusAndSelectionListener listener){
			_listener = listener;
		}

		public void caretUpdate(CaretEvent e) {
			_listener.selectionChanged(_field.getSelectedText()!=null);
		}
	}


	public void setReadOnly(boolean ro) {
		if ( _document != null )
			_document.setReadOnly(ro);
	}

	/** get read-only state of document*/
	public boolean isReadOnly() {
		if ( _document != null )
			return _document.isReadOnly();
		return false;
	}




	private static class WheelListener implements MouseWheelListener {
		public void mouseWheelMoved(MouseWheelEvent e) {
			// Wheel events go to the current owner's container, because the editor has no scroll
			// bars. This assumes an owner is set while the field can receive events.
			getFieldOwner().getRealOwner().dispatchEvent(e);
		}
	}


	public Color getDisplayColour() {
		return Color.BLACK;
	}

	public Font getFont() {
		return _font;
	}

	public Insets getMargin() {
		return _field.getMargin();
	}

	public String getText() {
		if(_document == null)
			return null;
		else
			return _document.getText();

	}


	public Color getForeground() {
		return _foreground;
	}


	public void setForeground(Color foreground) {
		this._foreground = foreground;
	}

	public void setFont(Font font) {
		_font = font;
	}

	public void requestFocusOnTextArea() {
		requestFocus() ;
	}

	public void replaceText(String text,int startSelect, int endSelect) {
		int difference=endSelect-startSelect;
		// Nothing is removed or inserted for an empty or reversed range. manualUpdate still runs.
		if(difference > 0)
		{
			_document.removeText(startSelect,difference);
			_document.insertString(text,startSelect);
		}
		manualUpdate();
	}


	public void scaleComponent(double scaleFactor){

	}
}
