package com.dravera.ie.iec.gui.operationresultviews;

import com.dravera.ie.common.gui.help.PilzHelp;
import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.common.printing.PGSimpleTextAdpater;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.PG_JList;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.WindowFocusManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.middletiermodel.CodeBlockError;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin;
import com.dravera.ie.iec.gui.pg2002guiapp.menus.PGPopupMenu;
import com.dravera.ie.swing.gui.framework.interfaces.IPilzHelpHandler;

import java.awt.Color;
import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * The BaseView is the used to display linker output.  This is a basic linker
 * control.  The control has:
 *
 * a) 1 jList of error messages
 */

public class BaseView extends JPanel
{

    /**
     * Severity icons are loaded once in the static block below and shared by every view and
     * renderer.
     */
    private static ImageIcon _errorIcon;
    private static ImageIcon _warningIcon;
    private static ImageIcon _infoIcon;
    private static ImageIcon _defaultIcon;
    private PGOutputWin _outWin;
    private ErrorLines _errorLines = new ErrorLines();
    private ErrorLines _otherModeErrorLines = new ErrorLines();
    private PG_JList _list = new PG_JList(_errorLines, "", "");
    private PGPopupMenu _popup;
    private ITabView _parentTabView;

    private SimpleDateFormat _outputPaneDateFormat = 
            new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");
    /**
     * Date used to time stamp diagnostic messages.
     */
    private Date _systemDate = new Date(System.currentTimeMillis());


    /**
     * Maps a severity code to its list icon. Only exact matches count: 0x80000000, 0xC0000000 and
     * 0xA0000000 give the error icon, 0x60000000 the warning icon, and 0x20000000 or 0 the info
     * icon. Any other value also falls back to the error icon.
     */
    private ImageIcon getImageIcon(long severity)
    {
            ImageIcon rc = null;
            // The casts widen the int literals with sign extension, so (long)0x80000000 is
            // -2147483648 and not 2147483648. A severity passed as a positive long with the same
            // bits will not match and falls back to the default.
            if (severity == (long)0x80000000 ||
                            severity == (long)0xC0000000 ||
                            severity == (long)0xA0000000)
            {   // error
                rc = _errorIcon;
            }
            else if (severity == (long)0x60000000)
            {       // warning
                rc = _warningIcon;
            }
            else if (severity == (long)0x20000000)
            {   // info
                rc = _infoIcon;
            }
            else if (severity == (long)0x00000000)
            {   // info
                rc = _infoIcon;
            }
            else
            {   // default pic 
                rc = _errorIcon;
            }

        return rc;
    }

    /**
     * Loads the icons shown for the message severities.
     */
    static {
        // load icons from image directory.
        URL iconName = ClassLoader.getSystemResource("images/error_obj.gif");
        _errorIcon = new ImageIcon(iconName);

        iconName = ClassLoader.getSystemResource("images/warning_st_obj.gif");
        _warningIcon = new ImageIcon(iconName);

        iconName = ClassLoader.getSystemResource("images/Information16.gif");
        _infoIcon = new ImageIcon(iconName);

        iconName = ClassLoader.getSystemResource("images/Stop16.gif");
        _defaultIcon = new ImageIcon(iconName);
    }

    /**
     * Text colour follows the same severity codes as getImageIcon. Error codes and unknown values
     * are red, and warning and info are black.
     */
    private Color getColor(long severity)
    {
        Color rc = null;
        if (severity == (long)0x80000000 ||
                        severity == (long)0xC0000000 ||
                        severity == (long)0xA0000000)
        {   // error
            rc = Color.RED; 
        }
        else if (severity == (long)0x20000000)
        {   // info
            rc = Color.BLACK;
        }
        else if (severity == (long)0x60000000)
        {   // warning
            rc = Color.BLACK;
        }
        else if (severity == (long)0x00000000)
        {   // info
            rc = Color.BLACK;
        }
        else
        {
            rc = Color.RED; 
        }
        return rc;
    }
    /**
     * get the jList which displays the list of errors returned by the linker.  this is made so that
     * others may add listeners to the jList.
     *
     * @return PG_JList
     */
    public JList getListComponent()
    {
        return _list;
    }
    /**
     * The BaseView supports certain actions, this routine will execute a certain action
     * on the JList that belongs to the BaseView.  Actions are not supported explicitly,
     * they only depend upon the JList to support them.  Also for copy and paste, only the
     * Copy action is supported.
     *
     * @param action String
     */
    public void executeAction(String action)
    {
        // Only "COPY" is handled, and any other action string is ignored. A null action throws
        // NullPointerException.
        if (action.equals("COPY"))
        {
            // The action map is fetched but not used. The copy itself runs through the
            // TransferHandler's shared copy action with the list as the event source.
            _list.getActionMap();
            ActionEvent actionEvent = new ActionEvent(_list, 0, null);

            TransferHandler.getCopyAction().actionPerformed(actionEvent);
        }
    }

    /**
     * Must run on the event dispatch thread, because it changes the list model that the JList
     * reads. The public addMessage methods queue this through invokeLater.
     */
    private void addMessageInEventDispatchThread(String str, long severity)
    {
        _errorLines.addError(new Error(str, severity));
        _outWin.scrollToEnd(_parentTabView);
    }

    /**
     * The same Error instance goes into both the current-mode list and the other-mode list, so the
     * diagnostic flag and text are shared by both. removeDiagMessages has to clean both lists.
     */
    private void addDiagMessageInEventDispatchThread(String str, long severity)
    {
        Error error = new Error(str, severity);
        error.setAsDiagnosticError(true);
        _errorLines.addError(error);
        _otherModeErrorLines.addError(error);
        _outWin.scrollToEnd(_parentTabView);
    }


    public void addMessageInEventDispatchThread(CodeBlockError msg, long severity)
    {
        _errorLines.addError(new Error(msg, severity));
        _outWin.scrollToEnd(_parentTabView);
    }
    /**
     * Register all listener classes for this view.
     */

    public BaseView(ITabView parentTabView) 
    {
        // The main frame and its output window must already exist when a view is built. Every
        // message add and scrollToEnd uses _outWin.
        _parentTabView = parentTabView;
        PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
        _outWin = mainFrame.getOutputWindow();
        _list.setCellRenderer(new LinkerListRenderer());
        _list.addKeyListener(new ListKeyHandler());

        // add a mouse adapter to handle double click.
        _list.addMouseListener(new ListMouseAdapter());
        // The panel gets its own mouse adapter as well, so a click in the empty space around the
        // list can still show the popup.
        this.addMouseListener(new ListMouseAdapter());

        _list.setHelpLocation(ResUtils.getHelpLocation());
        _list.setHelpTag(getHelpTag());
        _list.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                // 2 identifies the output window
                WindowFocusManager.get().setFocusedWindow(2);
                PilzStateManager.getSoleInstance().getState("OUTPUT_FRAME_FOCUSED").setState(true);
                PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(true);
                _list.setHelpTag(getHelpTag());
                //We need to register the output window to allow shift+F10 when the jList has the focus.
                DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(_outWin);
            }

            // On a temporary focus loss, such as opening the popup menu, the focus states and the
            // selection are kept, so a copy from the popup still sees the selected lines. The key
            // dispatcher is removed on every focus loss and added again on gain, so it is never
            // registered twice.
            public void focusLost(FocusEvent evt) {
                if (!evt.isTemporary()) {
                    PilzStateManager.getSoleInstance().getState("OUTPUT_FRAME_FOCUSED").setState(false);
                    _list.clearSelection(); 
                    PilzStateManager.getSoleInstance().getState("TEXT_HIGHLIGHTED").setState(false);
                }
                DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(_outWin);
            }
        });

        _popup = new PGPopupMenu("Output Window", "MNU_OUTPUTWINDOW");
    }

    public JPopupMenu getPopup()
    {
        return _popup;
    }

    /**
     * Remove all diag messages from the Base View.
     */
    public void removeDiagMessages()
    {
        // Walks each list backwards so removing entries does not shift the ones still to be
        // visited. removeError removes by equals(), so an equal non-diagnostic line could be
        // removed in place of the diagnostic one.
        if (_errorLines == null)
        {
            return;
        }
        java.util.List diagErrors = new ArrayList();
        for (int i = _errorLines.getSize()-1; i >= 0; i--)
        {
            Error errorFound = (Error)_errorLines.getElementAt(i);
            if (errorFound.isDiagError())
            {
                _errorLines.removeError(errorFound);
            }
        }
        // Setting the model again makes the JList repaint after the removals, because removeError
        // fires no model event.
        _list.setModel(_errorLines);
        
        for (int i = _otherModeErrorLines.getSize()-1; i >= 0; i--) {
            Error errorFound = (Error)_otherModeErrorLines.getElementAt(i);
            if (errorFound.isDiagError()) {
                _otherModeErrorLines.removeError(errorFound);
            }
        }
    }

    /**
     * Remove this basecontrol from the main output window's tab control.
     */
    public void removeFromTabCtrl()
    {
        // Removal is deferred to the event dispatch thread, so it runs after any message adds
        // already queued.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                BaseView.this._outWin.removeTab(BaseView.this._parentTabView);
            }
        });
    }

    /**
     * Opens the currently selected line, highlighting the source position
     * of the error it refers to.
     */
    public void openCurrentLine()
    {
        // With no selection, getSelectedIndex returns -1, which openLine ignores.
        _errorLines.openLine(_list.getSelectedIndex());
    }

    /**
     * get a list of lines this views wrapped by the list.
     * this enumeration is relatively volatile.  do not cache it
     * locally.
     *
     * @return Enumeration of Error
     */
    public Enumeration getLines()
    {
        return _errorLines.getLines();
    }
    /**
     * clear this view.  remove all lines.
     */
    public void clear()
    {
        _errorLines.clear();
    }

    public void addMessage(String str, long severity)
    {
        SwingUtilities.invokeLater(new RunAddStringMessageEventDispatchThread(str, severity));
    }

    public void addDiagMessage(String str, long severity)
    {
        // Stamps the text with the time of the call, not the time it is shown. The shared Date and
        // SimpleDateFormat are not thread-safe, so concurrent callers can garble the stamp.
        // Example: "(2024-01-05 13:07:42) - text".
        _systemDate.setTime(System.currentTimeMillis());
        str = "(" + _outputPaneDateFormat.format(_systemDate) + ") - " + str;
        SwingUtilities.invokeLater(new RunAddDiagStringMessageEventDispatchThread(str, severity));
    }

    /**
     * Add a code block error message to this view.
     *
     * @param msg com.dravera.ie.iec.gui.middletiermodel.CodeBlockError
     * @param severity long
     */
    public void addMessage(CodeBlockError msg, long severity)
    {
        SwingUtilities.invokeLater(new RunAddCodeBlockMessageEventDispatchThread(msg, severity));
    }

    /**
     * Write all information known regarding the base view out to the supplied
     * out stream.  Writes all error lines using writeObject.
     *
     * @param out out stream to write to
     */
    public void saveContents(ObjectOutput out)
    {
        // Closes the stream after writing, so callers cannot write more to it. Any failure is
        // printed with its stack trace.
        try {
            if (_errorLines == null)
                return;
            out.writeObject(_errorLines);
            out.flush();
            out.close();
        }
        catch (Exception exc){
            exc.printStackTrace();
        }
    }

    public void saveOtherModeContents(ObjectOutput out) {
        try {
            if (_otherModeErrorLines == null)
                return;
            out.writeObject(_otherModeErrorLines);
            out.flush();
            out.close();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void removeAllMessages()
    {
        _errorLines.clear();
    }
    /**
     * load all error lines and stuff the error line list with messages read in.
     *
     * @param in objet inputstream to read from
     */
    public void loadContents(ObjectInput in)
    {
        try {
            // The list loaded from the stream replaces the current one, and the JList is pointed
            // at it. If reading fails, the old list stays and the error is dropped.
            _errorLines = (ErrorLines)in.readObject();
            _list.setModel(_errorLines);
            in.close();
        }
        catch (Exception exc){}
    }

    public void loadOtherModeContents(ObjectInput in) {
        try {
            // The other-mode list is only replaced here, because it is never shown directly in the
            // JList.
            _otherModeErrorLines = (ErrorLines)in.readObject();
            in.close();
        }
        catch (Exception exc) {
            exc.printStackTrace();
        }
    }

    public void showPopup(MouseEvent evt)
    {
        _popup.show((Component)evt.getSource(), evt.getX(), evt.getY());
    }

    /**
     * get a localized resource string for the given key.
     *
     * @param resKey java.lang.String
     * @return java.lang.String
     */
    private String getResStr(String resKey)
    {
        return PilzResourceManager.instance().getResourceString(resKey);
    }

    /**
     * Export all messages contained within this view, in list order,
     * as child elements of the given parent.  The element name is the
     * severity (info, warning or error), the text is the message:
     *
     *     <info>message text goes here</info>
     *     <error>message text goes here</error>
     *     <warning>message text goes here</warning>
     *
     * @param parent Element - receives the exported messages
     */
    public void Export2XML(Element parent)
    {
        // Exports the model the JList currently shows. Severity 0 is exported as info
        // (0x20000000).
        Document doc = parent.getOwnerDocument();
        ListModel model = _list.getModel();

        for (int i=0; i<model.getSize(); i++)
        {
            Error err = (Error)model.getElementAt(i);
            String msg = err.getErrorText();
            long severity = err.getSeverity();
            if (severity == 0)
            {
                severity = (long)0x20000000;
            }
            Element msgElement = doc.createElement(SeverityToString(severity));

            Text b = doc.createTextNode(msg);
            msgElement.appendChild(b);

            parent.appendChild(msgElement);
        }
    }
    public void Export2XML(File exportFile) throws ParserConfigurationException, IOException
    {
        // The Xerces factory is used directly rather than through
        // DocumentBuilderFactory.newInstance().
        DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
        DocumentBuilder builder = factory.newDocumentBuilder();
        Document doc = builder.newDocument();

        // create root element.
        Element messagesElement = doc.createElement("messages");

        Export2XML(messagesElement);

        doc.appendChild(messagesElement);

        // Writes CRLF line ends with no line wrapping and with whitespace kept. The file is
        // declared ISO-8859-1 and written through a writer using that same charset.
        OutputFormat format = new OutputFormat(doc);
        format.setLineSeparator("\r\n");
        format.setLineWidth(0);
        format.setEncoding("ISO-8859-1");
        format.setPreserveSpace(true);

        // The writer is flushed and closed even if serializing fails. The exception still reaches
        // the caller.
        Writer out = new OutputStreamWriter(new FileOutputStream(exportFile), "ISO-8859-1");
        try {
            XMLSerializer serializer = new XMLSerializer( out, format );
            serializer.asDOMSerializer();
            serializer.serialize(doc);
        } finally {
            out.flush();
            out.close();
        }

    }

    /**
     * Get the printadapters associated with this view.
     * @return Vector - list of printadapters, 1 adapter is for the title page, 
     * and the other is for the messages.
     */
    public Vector getPrintAdapters(String title)
    {
        // create the simple sequential collection to hold text.
        Vector dataStringVec = new Vector(_list.getModel().getSize());
        
        // walk the data, adding each error message to the dataStringVec collection
        for (int i=0; i<_list.getModel().getSize(); i++)
        {
            Error err = (Error)_list.getModel().getElementAt(i);
            String msg = err.getErrorText();
            long severity = err.getSeverity();
            // Severity 0 is treated as info, so the printed line gets the info label.
            if (severity == 0)
            {
                severity = (long)0x20000000;
            }

            msg = getFormattedMsg(msg, severity);
            dataStringVec.add(msg);
        }
        // create jlist to print from
        JList list 
            = new JList(dataStringVec);

        // we need to create a list of printadapters who will print out the information represented by
        // this basecontrol.  The first pages to come out will just be the name of the control.
        // The second section of pages will just be simple text listings of the data.
        Vector printAdapters = new Vector();
        // 1st section
        PGSimpleTextAdpater adapter = new PGSimpleTextAdpater(title,
                                                              PGPrintManager.getInstance(),
                                                              true);
        adapter.setPageName(title);
        printAdapters.add(adapter);
        // 2nd section
        adapter = new PGSimpleTextAdpater(list, 
                                          PGPrintManager.getInstance(),
                                          false);
        adapter.setPageName(title);
        printAdapters.add(adapter);

        return printAdapters;
    }

    
    /**
     * Return string version of the supplied severity.
     *
     * @param severity long
     * @return java.lang.String one of the strings: info, warning, error
     */
    protected String SeverityToString(long severity)
    {
         // Any code other than the warning and error codes maps to "info". That includes unknown
         // codes, which getImageIcon and getColor show as errors.
         String sevStr = "info";
         if (severity == (long)0x60000000)
         {
                 sevStr = "warning";
         }
         else if (severity == (long)0x80000000 || 
                         severity == (long)0xC0000000 ||
                         severity == (long)0xA0000000)
         {
                 sevStr = "error";
         }
         return sevStr;
    }

    /**
     * create a formatted message to be printed.
     *
     * @param msg java.lang.String
     * if severity is info, then the localized info label is prepended
     * if severity is error, then ... error label
     * if severity is warning, then ... warning label
     * Unknown severities get no label.
     *
     * @return java.lang.String
     */
    protected String getFormattedMsg(String msg, long severity)
    {
        if (severity == (long)0x20000000)
        {
            msg = getResStr("BASE_VIEW_INFO") + " " + msg;
        }
        else if (severity == (long)0x60000000)
        {
            msg = getResStr("BASE_VIEW_WARNING") + " " + msg;
        }
        else if (severity == (long)0x80000000)
        {
            msg = getResStr("BASE_VIEW_ERROR") + " " + msg;
        }
        else if (severity == (long)0xC0000000)
        {
            msg = getResStr("BASE_VIEW_ERROR") + " " + msg;
        }
        else if (severity == (long)0xA0000000)
        {
            msg = getResStr("BASE_VIEW_ERROR") + " " + msg;
        }

        // The result is the localized label + " " + text. Unknown codes get no label.
        return msg;
    }

    /**
     * Retrieve the PGOutputWindow HelpTag, this will be used (and is)
     * if the OutputWindow has the focus.
     *
     * @see com.dravera.ie.iec.gui.pg2002guiapp.PGOutputWin
     * @return java.lang.String
     */
    public String getHelpTag()
    {
        PGMainFrame mainFrame = (PGMainFrame)PGMainFrame.instance();
        PGOutputWin outputWindow = mainFrame.getOutputWindow();
        return outputWindow.getHelpTag();
    }

    /**
     * Empty method
     */
    public void setHelpTag(String tag)
    {

    }

    /**
     * We return ResUtils.getHelpLocation instead of PilzFrame.
     */
    public String getHelpLocation()
    {
        return ResUtils.getHelpLocation();
    }

    /**
     * Empty method
     */
    public void setHelpLocation(String loc)
    {
    }

    public  void launchHelp()
    {
        // Hands help to the top-level window only when the tag or location is empty and that
        // window can handle help. Otherwise help opens here, even with an empty tag.
        if ( ((this.getHelpTag().equals(""))|| (this.getHelpLocation().equals("")))
            &&(this.getTopLevelAncestor() instanceof IPilzHelpHandler))
        {
        ((IPilzHelpHandler)this.getTopLevelAncestor()).launchHelp(); 
        }
        else
        {
        PilzHelp help = new PilzHelp(this.getHelpLocation());
        help.showHelpTopic(this.getHelpTag());
        }

    }
    /**
     * This class draws icons for indicating severity level for each message.
     * it is also responsible for drawing the text for the message and coloring
     * the text based on severity.
     */
    class LinkerListRenderer extends JLabel implements ListCellRenderer
    {
        private ImageIcon _icon;

        public LinkerListRenderer()
        {
            setOpaque(true);
        }
        public Component getListCellRendererComponent(JList list,
                                                      Object value, 
                                                      int index, 
                                                      boolean isSelected, 
                                                      boolean cellHasFocus)
        {
            Error errorLine = (Error)value;

            setText(errorLine.getErrorText());
            // The icon is kept in a field so paintComponent can use its width for the cell that
            // was just prepared.
            _icon = BaseView.this.getImageIcon(errorLine.getSeverity());
            setIcon(_icon);

            if (isSelected) 
            {
                setBackground(list.getSelectionBackground());
                setForeground(list.getSelectionForeground());
            }
            else 
            {
                setBackground(Color.white);
                setForeground(BaseView.this.getColor(errorLine.getSeverity()));
            }

            setEnabled(list.isEnabled());
            setFont(list.getFont());
            return this;
        }
        
        public void paintComponent(Graphics g)
        {
            if (getText() != null)
            {
                // Narrows the clip to the text width plus the insets plus the icon width plus 10
                // pixels, so the selection background covers only the message, not the full row.
                // For example, 120 px of text, a 2 px inset and a 16 px icon give min(148, clip
                // width).
                Rectangle rect = g.getClipBounds();
                rect.width = Math.min(g.getFontMetrics().stringWidth(getText()) + getInsets().left
                        + (_icon.getIconWidth() + 10) , rect.width);
                g.setClip(rect);
            }
            super.paintComponent(g);
        }
    }

    /**
     * this class retrieves mouse messages for the list which fall through by
     * the list.  following items are handled:
     * 1) double click for a selected line
     * 2) popup trigger
     */
    class ListMouseAdapter extends MouseAdapter 
    {

        public void mouseClicked(MouseEvent e) 
        {
            // Any click count above 1 opens the line, so a triple click opens it again.
            if (e.getClickCount() > 1)
            {
                BaseView.this.openCurrentLine();
            }
        }
        
        /**
         * Use mousePressed for pop window in win. Win uses immediate
         * pressed 
         */
        
        public void mousePressed (MouseEvent e)
        {
        // The popup trigger comes on press on some platforms and on release on others, so both are
        // checked.
        if (e.isPopupTrigger())
            BaseView.this.showPopup(e);
        }

        
        public void mouseReleased (MouseEvent e)
        {
            if (e.isPopupTrigger())
                BaseView.this.showPopup(e);
        }

    }

    /**
     * This class receives key events sent by the list and not stopped by the list.
     */
    class ListKeyHandler extends KeyAdapter
    {
        /**
         * retrieve key events from the list and handle key events not consumed by 
         * the list.
         *
         * @param e KeyEvent
         */
        public void keyTyped(KeyEvent e) 
        {
            // Enter opens the selected line the same way a double click does.
            if (e.getKeyChar() == '\n') 
            {
                BaseView.this.openCurrentLine();
            }
        }

        /**
         * this is to catch the shift+F10 
         *
         * @param e KeyEvent
         */
        public void keyPressed(java.awt.event.KeyEvent e) 
        {
            if (e.getKeyCode() == KeyEvent.VK_F10 && 
                    CodeBlockUtils.isShiftModifier(e.getModifiersEx()))
            {
                // Shows the popup at the list's top-left corner, since a key event has no mouse
                // position. Consuming the event keeps the key from being handled again.
                BaseView.this._popup.show((Component)e.getSource(), 0,0);
                e.consume();
            }
        }
    }

    class RunAddStringMessageEventDispatchThread implements Runnable
    {
        private String _message;
        private long _severity;
        
        /**
         * 
         * @param message String
         * @param severity long
         */
        public RunAddStringMessageEventDispatchThread(String message, long severity)
        {
            _message = message;
            _severity = severity;
        }

        /**
         * add the message to the BaseView in the event dispatch thread.
         */
        public void run()
        {
            BaseView.this.addMessageInEventDispatchThread(_message, _severity);
        }

    }
    
    class RunAddDiagStringMessageEventDispatchThread implements Runnable
    {
            
            private String _message;
            private long _severity;
            /**
             * 
             * @param message String
             * @param severity long
             */
            public RunAddDiagStringMessageEventDispatchThread(String message, long severity)
            {
                _message = message;
                _severity = severity;
            }

            /**
             * add the diagnostic message to the BaseView in the event dispatch thread.
             */
            public void run()
            {
                BaseView.this.addDiagMessageInEventDispatchThread(_message, _severity);
            }

        }

    class RunAddCodeBlockMessageEventDispatchThread implements Runnable
    {
        private CodeBlockError _codeBlockError;
        private long _severity;
        
        /**
         * 
         * @param codeBlockError com.dravera.ie.iec.gui.middletiermodel.CodeBlockError
         * @param severity long
         */
        public RunAddCodeBlockMessageEventDispatchThread(CodeBlockError codeBlockError, long severity)
        {
            _codeBlockError = codeBlockError;
            _severity = severity;
        }

        /**
         * add the code block error to the BaseView in the event dispatch thread.
         */
        public void run()
        {
            BaseView.this.addMessageInEventDispatchThread(_codeBlockError, _severity);
        }

    }
}
