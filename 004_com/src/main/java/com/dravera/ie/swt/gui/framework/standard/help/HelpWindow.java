/*
 * Shows a borderless pop-up that displays an HTML help page as wrapped label text, with a drawn
 * border and an offset shadow shell. The constructor creates a hidden child shell. init() then
 * lays out the label, attaches focus, mouse and key listeners, loads the page from a file URL
 * built from the working directory, help location and tag, and calls showHelp(). showHelp() adds
 * the border painter, packs the window, builds the shadow and makes the window visible. exit()
 * hides and disposes the shadow and the window.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import com.dravera.ie.swt.gui.framework.standard.PilzUtilities;

import java.io.File;
import java.net.URL;

import org.eclipse.swt.SWT;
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
    
    /**
     * Keys passed to PilzUtilities to look up the window's colour and font.
     */
    public static String CLASSID = "PilzHelpWindow";
    public static String BACKGROUND = "PilzHelpWindow.Background";
    public static String TEXT = "PilzHelpWindow.Text";
    public static String FONT = "Pilz.Font";
    
    /**
     * Shared by all instances; when it is true, the next showHelp() call only clears it and shows
     * nothing.
     */
    protected static boolean initialising = false;
    
    protected static final String HTM_EXT = ".htm";
    
    protected Control component;
    protected Composite _contentPane;
    protected Composite _htmlPanel;
    protected String _helpTag;
    protected String _helpLocation; // Sub-directory of the help documents
    protected Label textArea;
    /**
     * Set by createShadow() and null until then, so it exists only after showHelp() has shown the
     * window.
     */
    protected ShadowWindow shadowDlg;
    
    /**
     * Read once when the class loads; getWorkingDir() may append a separator to it in place.
     */
    protected static String _strWorkingDir = System.getProperty("user.dir");
    
    final Shell _win;
    private final Shell _parent;
    
    public HelpWindow(Shell parent, final Control component, String helpTag, String helpLocation, int x, int y) {
        
        _parent = parent;
        
        // NO_TRIM gives no title bar or frame, which is why paintPopupBorder() draws its own
        // outline.
        _win = new Shell(parent, SWT.NO_TRIM);
        _win.setVisible(false);
        
        this.component = component;
        _helpTag = helpTag;
        _helpLocation = helpLocation;
        
        _win.setBackground(PilzUtilities.getColor(BACKGROUND));
        
        Point location = new Point(x, y);
        _win.setLocation(location);
        _win.setToolTipText("This is the help window");
        
        // init() ends by calling showHelp(), so the shadow is built and the window made visible
        // before the pack and open below.
        init();
        _win.pack();
        _win.open();
    }
    
    protected void init() {
        
        GridLayout layout = new GridLayout();
        _win.setLayout(layout);
        layout.marginHeight = 6;
        layout.marginWidth = 6;
        
        _win.addShellListener(new HelpWindowFocusListener(this));
        
        _contentPane = new Composite(_win, SWT.NONE);
        textArea = new Label(_contentPane, SWT.WRAP);
        textArea.setBackground(PilzUtilities.getColor(BACKGROUND));
        textArea.setFont(PilzUtilities.getFont(FONT));
        textArea.addMouseListener(new HelpWindowMouseListener(this));
        
        textArea.addKeyListener(new HelpWindowKeyListener(this));
        _win.addKeyListener(new HelpWindowKeyListener(this));
        textArea.addFocusListener(new TextFocusListener(this));
        
        // do the help page settings
        URL url = null;
        try {
            // The help location is concatenated directly, so it must carry its own trailing
            // separator; location "ui/" and tag "Save" give a path ending in
            // "src/help/ui/Save.htm".
            url = new URL("file:///" + getWorkingDir() + "src/help/" + _helpLocation + _helpTag + HTM_EXT);
            System.out.println("URL" + url);
            textArea.setText(Parser.getHtml(url));
            textArea.pack();
        } catch (Exception e) {
            textArea.setText("Error");
        }
        
        showHelp();
    }
    
    public static String getWorkingDir() {
        // Accepts either the platform separator or '/', so "/home/u" becomes "/home/u/" once and
        // later calls return the stored value unchanged.
        if (!_strWorkingDir.endsWith(File.separator) && !_strWorkingDir.endsWith("/")) {
            _strWorkingDir = _strWorkingDir + java.io.File.separator;
        }
        return _strWorkingDir;
    }
    
    public void exit() {
        // Returns early once the window is disposed, so a repeated call does nothing.
        if (_win.isDisposed()) {
            return;
        }
        if (shadowDlg != null) {
            shadowDlg.setVisible(false);
        }
        _win.setVisible(false);
        shadowDlg.dispose();
        _win.dispose();
    }
    
    public void createShadow() {
        // Runs after pack(), so the bounds hold the final size; the shadow has the same size and
        // is offset 5 px, e.g. bounds at (100, 50) put it at (105, 55).
        Rectangle bounds = _win.getBounds();
        
        // The shadow is a child of the parent shell, not of the help window, so it is disposed
        // separately in exit().
        shadowDlg = new ShadowWindow(_parent, bounds.width, bounds.height);
        int x = bounds.x + 5;
        int y = bounds.y + 5;
        shadowDlg.setLocation(x, y);
        
        shadowDlg.setVisible(true);
        
    }
    
    /**
     * Ensure that the component is visible and force a repaint.
     */
    public void showHelp() {
        if (initialising) {
            initialising = false;
        } else {
            paintPopupBorder();
            _win.pack();
            createShadow();
            _win.setVisible(true);
        }
    }
    
    /**
     * Draw a border line around the help dialogue.
     */
    public void paintPopupBorder() {
        
        Listener listener = new Listener() {
            public void handleEvent(Event e) {
                // Subtracting 1 keeps the outline on the last visible pixel row and column;
                // drawing at the full width and height would fall outside the shell.
                e.gc.drawRectangle(0, 0, _win.getBounds().width - 1, _win.getBounds().height - 1);
            }
        };
        _win.addListener(SWT.Paint, listener);
        
    }
}
