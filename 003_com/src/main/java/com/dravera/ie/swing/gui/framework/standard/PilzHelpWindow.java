/*
 * Shows a borderless help popup whose text comes from a localized HTML page, with a
 * Pilz_ShadowWindow behind it. The constructor calls init, which builds the layout and loads the
 * page into a JEditorPane that is never displayed. The pane's page property change runs
 * propertyChange, which copies the plain text into a wrapped JTextArea and calls showHelp to size,
 * place and show the popup and start a ten-second close timer. Window focus loss, text focus loss,
 * a mouse press or key press on the text, and the timer each call exit.
 */
package com.dravera.ie.swing.gui.framework.standard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.text.DefaultStyledDocument;

/**
 * On-line help popup window
 */

public class PilzHelpWindow extends JDialog implements PropertyChangeListener {

  public static String CLASSID = "PilzHelpWindow" ;
  public static String BACKGROUND = "PilzHelpWindow.Background" ;
  /**
   * initResources sets this flag, and the first showHelp call that sees it clears it, whichever
   * window makes that call.
   */
  protected static boolean initialising = false ; // static intended to deal with the init call from setPage in init()
  protected static final String HTM_EXT = ".htm";


  protected Component component ;				// component the help is shown for

  protected JPanel _contentPane ;
  protected JPanel _htmlPanel ;
  protected String _helpTag ;
  protected String _helpLocation ;
  protected JEditorPane pane ;
  protected JTextArea textArea ;
  protected Pilz_ShadowWindow shadowDlg ;

  /**
   * Computed once when the class loads, so the main frame and the controller must already exist by
   * then.
   */
  protected static String _strWorkingDir ;
  static {
  	_strWorkingDir = ((PilzMainFrame)PilzMainFrame.instance()).getUserDir() ;
	if(_strWorkingDir.charAt(_strWorkingDir.length()-1) != '\\') _strWorkingDir += '\\' ;
	// Example: a user dir of C:\app\bin becomes C:\app\bin\ once the backslash is added; for tool
	// id 1, dropping four characters then gives C:\app\.
	if (AppController.getInstance().getToolId() == 1)
		_strWorkingDir = _strWorkingDir.substring( 0, _strWorkingDir.length()-4 ) ; // drop the last four characters
  }

  /**
   * x and y only set the starting location; showHelp later offsets the shadow from it and pulls
   * both windows back onto the screen.
   */
  public PilzHelpWindow( JFrame parent, Component comp, String helpTag, String helpLocation, int x, int y ) {
    super(parent) ;
    component = comp ;
    _helpTag = helpTag ;
    _helpLocation = helpLocation ;
	shadowDlg = new Pilz_ShadowWindow(parent) ;
    // set look of this dialog box
    setUndecorated(true) ;
    setBackground(Pilz_Utilities.getColor(BACKGROUND)) ;
    Point p = new Point(x,y) ;
    setLocation(p) ;

    init() ;
  }

  public PilzHelpWindow( JDialog parent, Component comp, String helpTag, String helpLocation, int x, int y ) {
    super(parent) ;
    component = comp ;
    _helpTag = helpTag ;
    _helpLocation = helpLocation ;
	shadowDlg = new Pilz_ShadowWindow(parent) ;
    // set look of this dialog box
    setUndecorated(true) ;
    setBackground(Pilz_Utilities.getColor(BACKGROUND)) ;
    Point p = new Point(x,y) ;
    setLocation(p) ;

    init() ;
  }

  protected void init() {

	String internationalisedDirectory = null;

    // Placeholder size only; showHelp calls pack, which resizes the dialog to fit the text.
    setSize( new Dimension(300,30)) ;

	// the editor pane loads the HTML page, and the text area
    // shows the text extracted from it.

	URL url = null;
	HelpWindowFocusListener ratboyg = new HelpWindowFocusListener() ;
  	addWindowFocusListener(ratboyg) ;

    _contentPane = new JPanel() ;
	_contentPane.setOpaque(true) ;
	_contentPane.setBackground(Pilz_Utilities.getColor(BACKGROUND)) ;

    textArea = new JTextArea() ;
    textArea.setBorder(null) ;
    textArea.setEditable(false) ;
	textArea.setBackground(Pilz_Utilities.getColor(BACKGROUND)) ;
	textArea.setFont( Pilz_Utilities.getFont(CLASSID ) ) ;

    HelpWindowMouseListener mousey = new HelpWindowMouseListener() ;
    textArea.addMouseListener(mousey) ;
    HelpWindowKeyListener keyboardy = new HelpWindowKeyListener() ;
    textArea.addKeyListener(keyboardy) ;
    TextFocusListener focusster = new TextFocusListener() ;
    textArea.addFocusListener(focusster) ;


    // Used to load the HTML page using a URL
    pane = new JEditorPane() ;
    // Listening to the page property alone means propertyChange runs once the page has been set,
    // not on every edit of the document.
    pane.addPropertyChangeListener( "page",this) ;

    // prepare the content pane
    GridBagConstraints constraints = new GridBagConstraints() ;
    constraints.gridx = 0 ; constraints.gridy = 0 ;
    constraints.weightx = 1.0 ; constraints.weighty = 1.0 ;
    constraints.insets = new Insets(3,22,3,22) ;
    constraints.fill = GridBagConstraints.BOTH ;
    constraints.anchor = GridBagConstraints.CENTER ;
    _contentPane.setLayout( new GridBagLayout() ) ;

    JScrollPane scrPane = new JScrollPane(textArea) ;
    scrPane.setBorder(null) ;
    _contentPane.add(scrPane, constraints ) ;

	setContentPane( _contentPane ) ;


	// Get where to look for the help pages files
	internationalisedDirectory = PilzResourceManager.instance().getResourceString("HELP_DIR_LOCATION");

	url = null ;

	try
	{
		url = new URL( "file:///" + getWorkingDir() + internationalisedDirectory + _helpLocation + _helpTag + HTM_EXT );

		pane.setPage( url ) ;
	}
	catch ( Exception e )
	{
		// If the URL cannot be built or the page cannot be opened, the localized no-topic message
		// is shown right away rather than through propertyChange.
		textArea.setText(PilzResourceManager.instance().getResourceString("NO_HELPTOPIC_ASSOCIATED")) ;
		showHelp() ;
	}
  }

  /**
   * Builds a throwaway window against the main frame, so the editor pane loads a page once before
   * any real popup. Because initialising is set, that window's showHelp returns without displaying
   * anything.
   */
  public static void initResources() {
  	URL url = null;

  	// This will initialise the jeditorpane instance if we pass it a bogus url
    initialising = true ;
    try	{
		url = new URL(  "file:///" + getWorkingDir() + "\\docs\\" +  "fake!" + "$$" + HTM_EXT );

		PilzHelpWindow dummy = new PilzHelpWindow((PilzMainFrame)PilzMainFrame.instance(),null,"\\docs\\","test",50,50) ;
	}
	catch ( Exception e ) {
	}
  }

  public static String getWorkingDir()
  {
	// Treats either separator as a valid ending; otherwise it appends the platform separator and
	// stores the result, so later calls return it unchanged.
	if( !_strWorkingDir.endsWith("\\") && !_strWorkingDir.endsWith("/"))
		return _strWorkingDir = _strWorkingDir + File.separator ;
	return _strWorkingDir ;
  }



  public void exit(){
  	// The shadow is a separate window, so it is hidden and disposed on its own.
  	shadowDlg.setVisible(false) ;
  	shadowDlg.dispose() ;
    setVisible(false) ;
    dispose() ;
  }

  // As soon as the html file is loaded, this listener is called
  // and the JTextArea is loaded with the help text.
  public void propertyChange( PropertyChangeEvent e ) {
    int length = pane.getDocument().getLength() ;
	try {
    	textArea.setLineWrap(true) ;
      	textArea.setWrapStyleWord(true) ;
      	String tt = ((DefaultStyledDocument)pane.getDocument()).getText(0, length) ;
      	StringBuffer bb = new StringBuffer(tt.trim()) ;
      	// trim does not remove no-break spaces (U+00A0), so this loop strips trailing pairs of a
      	// newline followed by a no-break space. An empty text, or one made of a single no-break
      	// space, makes charAt throw, and control passes to the catch below.
      	while((bb.charAt(bb.length() -1) == '\u00a0') && (bb.charAt(bb.length() - 2) == '\n')) {
      		bb = bb.delete(bb.length() - 2,bb.length()) ; }

      	textArea.setText(bb.substring(0)) ;
      }
      catch(Exception ex){
      	ex.printStackTrace() ;
      	textArea.setText(PilzResourceManager.instance().getResourceString("NO_HELPTOPIC_ASSOCIATED")) ;
      }

    // Runs after a failure too, so the no-topic message is still shown.
    showHelp() ;
  }


  public void showHelp() {

  	// The flag is consumed here, so only one call is suppressed.
  	if(initialising) { initialising = false ; return ; }				// don't process any call ups whilst initialising

  	shadowDlg.setVisible(true) ;
    setVisible(true) ;

    validate() ;
    // pack fits the dialog to the wrapped text before the shadow copies its size and takes a
    // position offset by 5 pixels.
    pack() ;
    shadowDlg.setLocation(getX()+5, getY()+5) ;
    shadowDlg.setSize(getSize()) ;
    toFront() ;

	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize() ;
	GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment() ;
	GraphicsConfiguration gc = ge.getDefaultScreenDevice().getDefaultConfiguration() ;
	Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc) ;

	int x = shadowDlg.getX() ;
	int y = shadowDlg.getY() ;

	int deltax = shadowDlg.getX() + shadowDlg.getWidth() - screenSize.width ;
	// Only the bottom screen inset is subtracted, which keeps the popup above a bottom taskbar.
	// Example: a shadow at x 1800 with width 200 on a 1920-pixel-wide screen gives deltax 80, so x
	// becomes 1720.
	int deltay = shadowDlg.getY() + shadowDlg.getHeight() - (screenSize.height - insets.bottom) ;

	if(deltax > 0 ) x = shadowDlg.getX() - deltax ;
	if(deltay > 0 ) y = shadowDlg.getY() - deltay ;

    shadowDlg.setLocation(x, y) ;
    setLocation(x-5, y-5) ;

	int delay = 10000 ;     //milliseconds
  	ActionListener taskPerformer = new TimerActionListener();
    // Closes after 10 seconds; the timer fires only once.
    javax.swing.Timer timer = new javax.swing.Timer(delay, taskPerformer) ;
    // Fires once, calling exit after ten seconds unless the popup has already been closed.
    timer.setRepeats(false) ;
    timer.start() ;
  }

  public void paint(java.awt.Graphics g){
    super.paint(g);
    Rectangle rect = getBounds();
    g.setColor(Color.LIGHT_GRAY);
    // A light gray inner rectangle inside a black outer one draws a two-pixel frame around the
    // undecorated dialog.
    g.drawRect(1, 1, rect.width-3, rect.height-3);
    g.setColor(Color.black);
    g.drawRect(0, 0, rect.width-1, rect.height-1);
  }

 //inner class to make the help disappear on focus lost
  class HelpWindowFocusListener implements WindowFocusListener{

  	public void  windowGainedFocus(WindowEvent e){
  	}

  	public void windowLostFocus(WindowEvent e){
  		exit() ;
  	}

  }

//inner class to make the help disappear on mouse press
  class HelpWindowMouseListener extends MouseAdapter {

  	public void  mousePressed(MouseEvent e){
  	  	exit() ;
  	}
  }


  /**
   * Closes the popup when the text area itself loses keyboard focus, alongside the window focus
   * listener.
   */
  class TextFocusListener implements FocusListener {

  	public void  focusGained(FocusEvent e){
  	}

  	public void focusLost(FocusEvent e){
  		exit() ;
  	}

  }

//inner class to make the help disappear on key press
  class HelpWindowKeyListener extends KeyAdapter {

  	public void keyPressed(KeyEvent e){
  	  	exit() ;
  	}
  }

//inner class to make the help disappear after x seconds
  class TimerActionListener implements ActionListener {

   	public void actionPerformed(ActionEvent evt) {
  	  	exit() ;
  	}
  }


}
