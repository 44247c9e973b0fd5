/*
 * Shows a modal dialog in which the user ticks blocks in a tree and picks a target file, then
 * hands the ticked blocks to ExportFunctioner for an ASCII export. Construction builds the tree,
 * options and save-location panes, fills the tree with the given blocks, and shows the dialog only
 * if the default export directory could be used. The save pane derives a default file under the
 * open project's directory, and the path button lets the user replace it through a native file
 * chooser run on the worker thread. On OK the tree is walked into _checkedNodes, invalid entries
 * are dropped, and the export runs after an overwrite check, while a tree listener keeps the
 * select-all box in step with the checks.
 */
package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.printing.KeyAndMouseHandler;
import com.dravera.ie.common.printing.PGPrintNode;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.FileUtil;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.DlgUtil;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import layout.TableLayout;

public class ExportDialog extends BaseDialog {

    private static final long serialVersionUID = -2212345195754476303L;
    
    private AsciiTree _tree;
    /**
     * Set by the path chooser when the chosen file already exists; when true, OK exports without
     * asking to overwrite.
     */
    private boolean _overwriteDisplayed = false;
    private Pilz_TextField _sNameText;
    /**
     * Collects ExportBlock entries during processOKAction; checkNodes appends to it, so it is
     * cleared when the user declines to overwrite, or a second OK would add the same blocks twice.
     */
    private ArrayList _checkedNodes = new ArrayList();
    /**
     * Full path of the target file, read by the save pane, the chooser and processOKAction.
     */
    private String _exportFile;
    /**
     * Set by createSavePane when the default directory cannot be created; the constructor then
     * skips showing the dialog.
     */
    private boolean _defaultPathFailed;
    
    /**
     * Static so UnavailableDriveDialog can put the failing path into its message; it must be
     * assigned before that dialog is built.
     */
    public static String CHOSEN_DRIVE = null;

    /**
     * Static, so every call of createOptionsPane replaces the box shared by all instances, and
     * KeyAndMouseListener reads whichever box was made last.
     */
    protected static Pilz_JCheckBox _selectAll;

    public ExportDialog(Frame parent, Vector blocks) {

        super(parent, 
                ResUtils.getResString("ASCII_EXPORT_BLOCKS"), 
                true, 
                ResUtils.getNonResStr("HELPTAG_DIA_ASCII_EXPORT_BLOCKS"), 
                ResUtils.getHelpLocation());

        // _tree must already exist here; it is created only in createExportTreePane. Two separate
        // listener objects serve mouse and key events, and both only refresh the select-all box.
        _tree.addMouseListener(new KeyAndMouseListener());
        _tree.addKeyListener(new KeyAndMouseListener());
        _tree.initialise(blocks);
        if (!_defaultPathFailed)
            setVisible(true);
    }
    
    /**
     * Stacks the tree, options and save panes in one column under a zero-height first row, each
     * row sized to its pane's preferred height.
     */
    public Component createInputPane() {
        
      
        JPanel treePane = createExportTreePane();         
        JPanel optionsPane = createOptionsPane();
        JPanel saveLowerPane = createLowerPane();

        double dims[][] =
        {
            { TableLayout.FILL },
            { 0,
              treePane.getPreferredSize().height,
              optionsPane.getPreferredSize().height,
              saveLowerPane.getPreferredSize().height }
        };
        JPanel dlgPane = new JPanel( new TableLayout( dims ) );
        
        int treeWidth = treePane.getPreferredSize().width;
        int lowerPaneWidth = saveLowerPane.getPreferredSize().width;
        // Widths are equalised to the wider of the tree and lower panes, and the options pane is
        // forced to that width too; for a 300 px tree and a 450 px lower pane, all three become
        // 450 px wide.
        int maxWidth = Math.max( treeWidth, lowerPaneWidth );
        treePane.setPreferredSize( new Dimension( maxWidth, treePane.getPreferredSize().height ) );
        saveLowerPane.setPreferredSize( new Dimension( maxWidth, saveLowerPane.getPreferredSize().height ) );
        optionsPane.setPreferredSize( new Dimension( maxWidth, optionsPane.getPreferredSize().height ) );
        dlgPane.add( treePane, "0,1" );
        dlgPane.add( optionsPane, "0,2" );
        dlgPane.add( saveLowerPane, "0,3" );
        return dlgPane;

    }
    
    /**
     * Wraps the save pane in a one-cell layout whose row height is taken before the save pane is
     * widened by 100 px, so the widening changes the preferred width but not the row height.
     */
    public JPanel createLowerPane()
    {
        JPanel saveLocPane = createSavePane();
        double[][] dims =
        { 
          { TableLayout.FILL }, 
          { saveLocPane.getPreferredSize().height } 
        };

        JPanel lowerPane = new JPanel( new TableLayout( dims ) );
        lowerPane.add( saveLocPane, "0,0" );
        int saveLocPaneWidth = saveLocPane.getPreferredSize().width;
        saveLocPane.setPreferredSize( new Dimension( saveLocPaneWidth + 100, saveLocPane.getPreferredSize().height ) );
        return lowerPane;
    }
    
    /**
     * Builds the select-all box inside a titled panel, with a 6 px left margin and a 6 px bottom
     * gap around it.
     */
    public JPanel createOptionsPane()
    {
        _selectAll = new Pilz_JCheckBox(ResUtils.getResString("ASCII_EXPORT_ALL_BLOCKS_CHECKBOX_TEXT"), "", "");
        _selectAll.setMnemonic(ResUtils.getResChar("ASCII_EXPORT_ALL_BLOCKS_CHECKBOX_MNEMONIC"));
        _selectAll.setSelected(false);
        _selectAll.addActionListener(new ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent ae) {
                Pilz_JCheckBox source = (Pilz_JCheckBox)ae.getSource();
                PGPrintNode rootNode = (PGPrintNode)_tree.getModel().getRoot();
                
                
                // When the box is ticked while the root is already checked, the root's flag is
                // cleared first, so the selection handler below starts from an unchecked root, and
                // the root row then follows the state of the box.
                if ((rootNode.getChecked()) && (source.isSelected()))
                    rootNode.setChecked(false);
                // Row 0 is the root row, so its path is what the shared handler gets together with
                // the root node.
                TreePath firstPath = _tree.getPathForRow(0);                
                KeyAndMouseHandler.getInstance().handleNodeSelection(rootNode, _tree, firstPath);
            }
        });
        double dims[][] =
        {
            { 6.0, -1.0 },
            { 0.0, _selectAll.getPreferredSize().height, 6.0 }
        };

        JPanel optionsPane = new JPanel( new TableLayout( dims ) );
        optionsPane.add( _selectAll, "1,1" );
        optionsPane.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ASCII_EXPORT_OPTION_PANEL_BORDER_TITLE")));
        return optionsPane;
    }
    
    /**
     * Builds the block tree in a scroll pane held at a fixed 200 px height, with 7 px margins
     * inside the titled border.
     */
    public JPanel createExportTreePane()
    {
        _tree = new AsciiTree("", "");
        JScrollPane scrollTree = new JScrollPane( _tree, 
                                                  JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, 
                                                  JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
        double[][] dims =
        {
            { 7.0, -1.0, 7.0 },
            { 1.0, 200.0, 7.0 }
        };
        JPanel pane = new JPanel( new TableLayout( dims ) );
        pane.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ASCII_EXPORT_BLOCKS_TREE_PANEL_BORDER"))); 
        pane.add( scrollTree, "1,1" );
        return pane;
    }
    
    public JPanel createSavePane()
    {
        // The name field is read-only and shows only the file name, while the full path sits in
        // the tooltip; the path can be changed only through the button.
        _sNameText = new Pilz_TextField(26, 256, "", "");
        _sNameText.setEditable(false);
        Dimension sNamePrefDim = _sNameText.getPreferredSize();
        _sNameText.setPreferredSize(new Dimension(sNamePrefDim.width + 112, sNamePrefDim.height));
        // The default path is an empty string when no project is open, so the directory check then
        // runs on "".
        setexportFile(getDefaultPath());
        // A usable directory gets the default file name appended, for example dir plus separator
        // plus the ASCII_EXPORT_DEFAULT_FILE string.
        if( createDefaultDirectory( getexportFile() ) )
        {
         
          String defaultFile = getexportFile();
          defaultFile += File.separatorChar + ResUtils.getResString( "ASCII_EXPORT_DEFAULT_FILE" );
          setexportFile( defaultFile );
        }
        else
        {
            String errMsg = ResUtils.getResString( "ASCII_EXPORT_PROCESS_FAILED" );
            IMessageRouter mr = MessageRouter.instance();
            mr.addMessage( errMsg, -2147483648L );
            // The flag is what stops the constructor from showing the dialog after it has been
            // disposed here; the rest of the pane is still built.
            _defaultPathFailed = true;
            dispose();
        }        
        String sName = Utility.getItemname(getexportFile());
        _sNameText.setText(sName);
        _sNameText.setToolTipText(getexportFile());  
        Pilz_JButton pathButton = new Pilz_JButton("", "");
        pathButton.setText("...");
        pathButton.setPreferredSize(new Dimension(23, 23));
        pathButton.setFocusable(true);
        pathButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                handlePathEvent();
            }
        });
        // The text field fills the middle column, and the path button gets a column exactly as
        // wide as its 23 px preferred width, with 6 px gaps around both.
        double[][] dims =
        {
            { 6.0, -1.0, 6.0, pathButton.getPreferredSize().width, 6.0 },
            { 0.0, -1.0, 6.0 }
        };
        JPanel savePane = new JPanel( new TableLayout( dims ) );
        savePane.add( _sNameText, "1,1" );
        savePane.add( pathButton, "3,1" );
        savePane.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ASCII_EXPORT_LOCATION")));
        return savePane;
    }



    /**
     * Returns "" when no project is open; otherwise it returns projectPath/<CMD_FS or
     * CMD_ST>/<ASCII_EXPORT_DEFAULT_DIR>, where the middle part is chosen by the current project's
     * IsFS flag.
     */
    private String getDefaultPath()
    {
        String path = "";
        if (Application.instance().getOpenedProject() !=  null)
        {
          String projectPath = Application.instance().getOpenedProject().getDirectoryPath();
          if (Application.instance().getProject().IsFS())
                  path = projectPath + File.separatorChar + ResUtils.getResString("CMD_FS") + File.separatorChar + ResUtils.getResString("ASCII_EXPORT_DEFAULT_DIR");
          else
                  path = projectPath + File.separatorChar + ResUtils.getResString("CMD_ST") + File.separatorChar + ResUtils.getResString("ASCII_EXPORT_DEFAULT_DIR");
        }         
        return path;
    }

    public void processCancelAction()
    {
        dispose(); // & nothing else to do. 
    }

    public void processHelpAction()
    {
        launchHelp();
    }
    
    public void setexportFile(String exportFile)
    {
        _exportFile = exportFile;
    }
    
    public String getexportFile()
    {
        return _exportFile;
    }
        
    /**
     * Returns true when the path already exists or mkdirs succeeds, and false when mkdirs reports
     * failure. When mkdirs throws, it stores the absolute path in CHOSEN_DRIVE, shows the
     * unavailable-drive message and returns false.
     */
    public boolean createDefaultDirectory(String directory)
    {          
        File sDirectory = new File( directory );
        // exists() is true for a plain file as well as a directory, so an existing file at this
        // path also counts as success.
        if( sDirectory.exists() )
          return true;
        else
        {
            try
            {
                if( ! FileUtil.mkdirs(directory) )
                  return false;
                else
                  return true;
            }
            catch( Exception e )
            {
                CHOSEN_DRIVE = sDirectory.getAbsoluteFile().toString();
                UnavailableDriveDialog unavDriveDialog = new UnavailableDriveDialog();
                unavDriveDialog.setVisible( true );
                return false;
            }
        }
    }
    
    /**
     * Collects the checked blocks, drops the ones named "error", then either reports that nothing
     * is selected or exports them, sorted, to the current export file and hides the dialog.
     */
    public void processOKAction()
    {   
        checkNodes((PGPrintNode)((DefaultTreeModel)_tree.getModel()).getRoot());
        String s = getexportFile();
        removeInvalidBlocks(_checkedNodes);
        
        if (_checkedNodes.size() == 0)
            Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(), 
                    ResUtils.getResString("ASCII_EXPORT_NO_BLOCKS_SELECTED"), 
                    Application.instance().getDialogTitle(), 
                    Pilz_JOptionPane.INFORMATION_MESSAGE);
        else if (_overwriteDisplayed == true)
        {
            ExportFunctioner e = new ExportFunctioner();
            // The list is sorted before each export, so ExportBlock must be comparable and blocks
            // reach DoExport in their natural order.
            Collections.sort(_checkedNodes);
            e.DoExport( _checkedNodes, s );
            hide();            
        }
        else if (new File(s).exists())
        {
            String buttons[] = { getResString("YES"), getResString("NO") };
            int ok = Pilz_JOptionPane.showOptionDialog((PGMainFrame)PGMainFrame.instance(), 
                    ResUtils.getArgString("DO_YOU_WISH_TO_OVERWRITE_FILE", new Object[]{s}),
                    Application.instance().getDialogTitle(), 
                    Pilz_JOptionPane.YES_NO_OPTION, 
                    Pilz_JOptionPane.WARNING_MESSAGE, null, 
                    buttons, buttons[0]);
            // Index 0 is the first button, YES, so only that answer exports; NO or closing the
            // prompt leaves the dialog open.
            if (ok == 0)
            {
                ExportFunctioner e = new ExportFunctioner();
                Collections.sort(_checkedNodes);
                e.DoExport( _checkedNodes, s );
                e = null;
                hide();
            }
            else{
                _checkedNodes.clear();
            }
        }
        else{
            ExportFunctioner e = new ExportFunctioner();
            Collections.sort(_checkedNodes);
            e.DoExport( _checkedNodes, s );
            e = null;
            hide();
        }
    }
    
    /**
     * Walks the tree depth-first from the given node and adds an ExportBlock for each checked leaf
     * whose name is longer than two characters and has no "<html>" in it. Unchecked leaves are
     * ignored, and every non-leaf child is descended into whether or not it is checked. For
     * example, checked leaves "ab" and "FB_1" add only FB_1.
     */
    public void checkNodes(PGPrintNode tnode)
    {
        int part = 0;
        int k = tnode.getChildCount();
        for (int i = 0; i < k; i++)
        {
            PGPrintNode firstNode = (PGPrintNode)tnode.getChildAt(i); 
            if (firstNode.getChecked() == true && firstNode.isLeaf())
            {
                if (firstNode.getName().length() > 2 && firstNode.getName().indexOf("<html>") < 0)
                    _checkedNodes.add(new ExportBlock(firstNode.getBlockId(), firstNode.getName())); 
            }
                if (firstNode.isLeaf() != true)
                    checkNodes(firstNode);
        }
    }

    /**
     * The file chooser is run as a command on the shared worker thread, not on the thread that
     * delivered the button click.
     */
    private void handlePathEvent(){
        WorkerThread.getSoleInstance().addCommand(new ICommand(){
    
            public void execute()
            {
                 PathEventInThread();
            }
        });
    }

    private void PathEventInThread(){
        String exportFile = getexportFile();
        // The chooser opens in the current file's directory, for example C:\proj\exp for
        // C:\proj\exp\a.txt. The path must contain a separator; with none, lastIndexOf gives -1
        // and substring throws.
        String defaultDirectory = exportFile.substring(0, exportFile.lastIndexOf(File.separatorChar));
        PilzNativeFileChooser fileChooser = new PilzNativeFileChooser(1, defaultDirectory);
        fileChooser.setDialogTitle(ResUtils.getResString("ASCII_EXPORT_BLOCKS"));
        fileChooser.setApproveButtonText("OK");
        String defaultExtension = ResUtils.getResString("FILEFILTER_EXT_ASCII_EXPORT");
        fileChooser.setExtension(defaultExtension);
        // The filter is one NUL-separated description and pattern pair, for example the
        // description followed by *.ext, with a NUL closing it.
        String filter = ResUtils.getResString("FILEFILTER_DESC_ASCII_EXPORT") + "\0*." + defaultExtension + "\0";
        fileChooser.setFilter( filter );
        fileChooser.setDirectory(defaultDirectory);
        int selectedChoice =  fileChooser.showDialog(  ( (PGMainFrame) PGMainFrame.instance() ).getWindowHandle() );
        if( selectedChoice == fileChooser.APPROVE_OPTION )
        {
            File selectedFile = null;
            String absolutePath = fileChooser.getSelectedFile().getAbsolutePath();
            selectedFile = new File(absolutePath);
            // The existence check is made at selection time, and processOKAction later uses it to
            // decide whether to ask before overwriting.
            if(selectedFile.exists())
              _overwriteDisplayed = true;
            else
              _overwriteDisplayed = false;  
            selectedFile = null; 
            setexportFile(absolutePath);
            _sNameText.setText( Utility.getItemname( absolutePath ) );
                 _sNameText.setToolTipText(absolutePath);
            }
      }

    /**
     * Removes blocks named "error" in any letter case. The loop runs from the end so a removal
     * never shifts entries not yet visited: for [A, error, B], index 2 keeps B, index 1 is
     * removed, and index 0 keeps A.
     */
    private void removeInvalidBlocks(ArrayList array)
    {
        for(int i=array.size()-1; i>=0; i--)
        {
            ExportBlock block = (ExportBlock)array.get(i);
            if(block.getName().equalsIgnoreCase("error"))
            array.remove(i);
        }
    }

    private String getResString(String str) 
    {
        return (PilzResourceManager.instance().getResourceString(str));
    }

    /**
     * Refreshes the select-all box after a mouse release or a space-key release on the tree, after
     * the tree has had the event.
     */
    private class KeyAndMouseListener extends MouseAdapter implements KeyListener
    {
        public void keyPressed(KeyEvent ke)
        {
        }
        
        public void keyReleased(KeyEvent ke)
        {
            if(ke.getKeyCode() == KeyEvent.VK_SPACE)
                updateCheckBox();
        }
        
        public void keyTyped(KeyEvent ke)
        {
        }
        
        public void mouseReleased(MouseEvent me)
        {
            updateCheckBox();
        }
        
        /**
         * Ticks the select-all box only if every visible row is checked, except rows whose name
         * holds "<html>" and which have no children; those rows are skipped. Rows inside collapsed
         * nodes are not part of getRowCount, so they are not checked here.
         */
        public void updateCheckBox()
        {
            boolean status = true;
            
            for(int i=0; i < _tree.getRowCount(); i++)
            {
                PGPrintNode node = (PGPrintNode)_tree.getPathForRow(i).getLastPathComponent();
                if((node.getName().indexOf("<html>") < 0 || node.hasChildren()) && !node.getChecked())
                {
                    status = false;
                    break;
                }
            }
            _selectAll.setSelected(status);
        }
    }
    
    /**
     * Modal-style error message naming the path in CHOSEN_DRIVE, with an error icon and a single
     * OK button that closes it.
     */
    private class UnavailableDriveDialog
    extends AbstractMessageDialog
    implements ActionListener
    {
        private JLabel _promptLabel;
        private JPanel _messagePane;

        private static final long serialVersionUID = 1462784335837610333L;
        private Pilz_JButton okButton;

        public UnavailableDriveDialog()
        {
            super( (short) 4 );
        }
        
        public Component createInputPane()
        {
            Icon errIcon = UIManager.getIcon("OptionPane.errorIcon");
            _promptLabel = new JLabel("", errIcon, SwingConstants.LEFT);
            // The icon column is as wide as the label holding the icon, with 12 px gaps on both
            // sides of it, and the message pane fills the remaining width.
            double[][] dims =
            { 
              { 12.0, _promptLabel.getPreferredSize().width, 12.0, -1.0, 6.0 },        
              { 0, -1.0, 0.0 }
            };
            
            JPanel compPane = new JPanel( new TableLayout( dims ) );
            
            String errMsg = ResUtils.getArgString( "ASCII_EXPORT_NO_AVAILABLE_MEDIUM", 
                                                   new Object[]{CHOSEN_DRIVE} );            
            // The resolved message is split into tokens and laid out as a pane by DlgUtil.
            _messagePane = DlgUtil.getLayedOutMessagePane(getTokenizedResource(errMsg));

            compPane.add( _promptLabel, "1,1" );
            compPane.add( _messagePane, "3,1" );
            return compPane;
        }
        
        public Component createButtonPane()
        {
            okButton = new Pilz_JButton( ResUtils.getResString( "OK" ), "", "" );
            okButton.addActionListener( this );
            JPanel buttonPane = new JPanel();
            buttonPane.add( okButton );
            return buttonPane;
        }
        
        private void processOkAction()
        {
            dispose();
        }       

        /**
         * Only the OK button registers this listener, so any action event here closes the dialog.
         */
        public void actionPerformed( ActionEvent e )
        {
            processOkAction();
        }
    }
}
