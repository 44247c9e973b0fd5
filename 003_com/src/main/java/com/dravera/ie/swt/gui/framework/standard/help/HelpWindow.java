/*
 * Shows a borderless popup at a given point that holds a wrapping label, whose text is read from
 * an HTML help file through Parser.getHtml, with a grey shadow shell offset behind it. The
 * constructor creates the hidden shell and calls init, which builds the label and listeners, loads
 * the text and calls showHelp to add the border painter, pack, place the shadow and make the popup
 * visible. Deactivation, focus loss, a mouse press or any key press all lead to exit, which hides
 * and then disposes both shells.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import com.dravera.ie.swt.gui.framework.standard.PilzUtilities;

import java.io.File;
import java.net.URL;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class HelpWindow {

    /** Constants for use in creating the resource string name */
    public static String CLASSID = "PilzHelpWindow";
    /**
     * Resource keys are built from CLASSID, e.g. "PilzHelpWindow.Background", and passed to
     * PilzUtilities.
     */
    public static String BACKGROUND =  CLASSID+"."+"Background";
    public static String TEXT =  CLASSID+"."+"Text";
    public static String FONT =  "Pilz.Font";

    /** setting up helpWindow */
    protected static boolean initialising = false;
    protected static final String HTM_EXT = ".htm";

    /** The control the help window is shown for */
    protected Control component;

    /** The holder of all the components */
    protected Composite _contentPane; 
    protected Composite _htmlPanel; 

    /** The help tag and the help location use to get text from the html file */
    protected String _helpTag;
    protected String _helpLocation;

    /* Looks after the html*/
    protected Label textArea; 

    /** The shadow shown behind the window */
    protected ShadowWindow shadowDlg;

    /**
     * Read once when the class loads; getWorkingDir may append a separator to this shared value.
     */
    protected static String _strWorkingDir = System.getProperty("user.dir");

    private Shell _win;
    private Shell _parent;

    /**
     * x and y go to Shell.setLocation, so they are display coordinates, not positions inside the
     * parent.
     */
    public HelpWindow(Shell parent, Control comp, String helpTag, String helpLocation, int x, int y) {

        _parent = parent;
        _win = new Shell(parent,SWT.NO_TRIM);
        // Stays hidden while the content, border and shadow are set up; showHelp makes it visible.
        _win.setVisible(false);
        component = comp;
        _helpTag = helpTag;
        _helpLocation = helpLocation;
        _win.setBackground(PilzUtilities.getColor(BACKGROUND));
        Point p = new Point(x,y);
        _win.setLocation(p);
        _win.setToolTipText("This is the help window");
        init();
        _win.pack();
        _win.open();
    }

    protected void init() {

        final GridLayout layout = new GridLayout();
        String internationalisedDirectory = null;
        _win.setLayout(layout);
        layout.marginHeight = 6;
        layout.marginWidth = 6;

        // When another shell takes activation, the popup closes itself.
        _win.addShellListener(new HelpWindowFocusListener());

        _contentPane = new Composite(_win, SWT.NONE);
        textArea = new Label(_contentPane, SWT.WRAP);
        textArea.setBackground(PilzUtilities.getColor(BACKGROUND));
        textArea.setFont(PilzUtilities.getFont(FONT));
        textArea.addMouseListener(new HelpWindowMouseListener());
        textArea.addKeyListener(new HelpWindowKeyListener());
        // The listener sits on both the label and the shell, so a key press closes the popup
        // whichever one has focus.
        _win.addKeyListener(new HelpWindowKeyListener());
        textArea.addFocusListener(new TextFocusListener());
        URL url = null;
        try {
            // The path joins the working directory, a help folder, _helpLocation, _helpTag and
            // ".htm"; with location "a/" and tag "b" it ends in "a/b.htm".
            url = new URL("file:///"+getWorkingDir()+"src\\help\\"+_helpLocation+_helpTag+HTM_EXT);
            System.out.println("URL"+url);
            textArea.setText(Parser.getHtml(url));
            textArea.pack();
        }
        catch(Exception e) {
            // Any failure, such as a malformed URL or a parse error, shows "Error" instead of
            // escaping the constructor.
            textArea.setText("Error");
        }
        // Runs before the constructor's final pack and open, so the window is already sized and
        // shown when those run.
        showHelp();

    }

    /**
     * Adds File.separator only when the path ends in neither slash nor backslash. Because the
     * static field itself is changed, later calls return it unchanged.
     */
    public static String getWorkingDir()
    {
        if ((!_strWorkingDir.endsWith("\\")) && (!_strWorkingDir.endsWith("/")))
        _strWorkingDir += File.separator;
        return _strWorkingDir;
    }


    /**
     * Runs from several listeners, so it can run more than once for one window. The shells are
     * hidden and then disposed; later calls do nothing.
     */
    public void exit() {
        if (_win.isDisposed()) return;
        if(shadowDlg != null) shadowDlg.setVisible(false);
        _win.setVisible(false);
        // Hiding the shell can deactivate it and re-enter exit through the listener, which would
        // already have disposed it.
        if (_win.isDisposed()) return;
        shadowDlg.dispose();
        _win.dispose();
    }
    /**
     * Must run after pack, since it copies the current bounds. The shadow has the same size and is
     * moved 5 px right and down, so bounds (100, 200, 300, 80) put it at (105, 205) at 300 x 80.
     */
    public void createShadow() {
        Rectangle size = _win.getBounds();
        shadowDlg = new ShadowWindow(_parent, size.width, size.height);
        int x = size.x  + 5;
        int y = size.y + 5;
        shadowDlg.setLocation(x,y);
        shadowDlg.setVisible(true);
    }

    public void showHelp() {

        // The flag is static and so shared by every help window; when set, one call clears it and
        // returns without border, shadow or display.
        if (initialising) {
            initialising = false;
            return;
        }

        paintPopupBorder();
        _win.pack();
        createShadow();
        _win.setVisible(true);
        
    }

    /**
     * drawRectangle covers width + 1 pixels, so for a 300 x 80 window the black outline spans
     * pixels 0 to 299 and the gray one sits a pixel inside it. Each call adds another listener.
     */
    public void paintPopupBorder() {
        
        Listener listener = new Listener() {
            public void handleEvent(Event evt) {
                Rectangle rect = _win.getBounds ();
                evt.gc.setForeground (_win.getDisplay().getSystemColor (SWT.COLOR_GRAY));
                evt.gc.drawRectangle (1, 1, rect.width-3, rect.height-3);
                evt.gc.setForeground (_win.getDisplay().getSystemColor (SWT.COLOR_BLACK));
                evt.gc.drawRectangle (0, 0, rect.width-1, rect.height-1);
            }
        };
        _win.addListener(SWT.Paint, listener);
        
    }

    /** The listener for the window for when it lose focus */
    class HelpWindowFocusListener extends ShellAdapter {

        public void shellActivated(ShellEvent e) {

        }

        public void shellDeactivated(ShellEvent e) {

            exit();
        }
    }

    /** The listener that hides the window when the mouse is clicked */
    class HelpWindowMouseListener extends MouseAdapter {

        public void mouseDown(MouseEvent e) {

            exit();
        }
    }

    class TextFocusListener implements FocusListener {

          public void focusLost(FocusEvent e) {

                exit();
          }

          public void focusGained(FocusEvent e) {
              /* Do nothing */
          }
    }

    class HelpWindowKeyListener extends KeyAdapter {

        /**
         * Every key closes the popup; Esc only adds a log line first.
         */
        public void keyPressed(KeyEvent e) {

            System.out.println("Pressing a key in the help window");
            if (e.keyCode == SWT.ESC) {
                System.out.print("<HelpWindow.java> : <e> : ");
                System.out.println("The esc key");
            }

            exit();
        }
    }

    /**
     * Both selection callbacks close the popup the same way.
     */
    class TimerActionListener implements SelectionListener {

        public void widgetSelected(SelectionEvent evt) {

            exit();
        }

         public void widgetDefaultSelected(SelectionEvent evt) {

            exit();
        }

    }
}
