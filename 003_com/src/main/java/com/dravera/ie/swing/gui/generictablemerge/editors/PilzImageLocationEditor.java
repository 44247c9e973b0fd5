/*
 * Edits an image file name inside a table cell: the table gets a panel holding a text field and a
 * "..." button, while getComponent and getCellEditorValue work on the text field alone. The button
 * queues a command on the worker thread that opens a native file chooser on the project's Images
 * directory. Only a file lying directly in that directory is accepted, and its name is written
 * back into the field on the event dispatch thread. Typed edits are recorded on the table's undo
 * manager, and stopping an edit wraps the stop in an undo transaction. handlePossibleChange
 * compares the document against the value captured by setValue to flag the model as modified.
 */
package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.WorkerThread;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.iec.gui.undo.TableFieldEditListener;
import com.dravera.ie.iec.gui.undo.UndoCellEditingStopped;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;
import com.dravera.ie.swing.gui.generictablemerge.actions.CommandAction;
import com.dravera.ie.swing.gui.generictablemerge.actions.commands.EnterCommand;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.EventObject;
import java.util.regex.Matcher;

import javax.swing.AbstractCellEditor;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Cell editor for an image file name: a text field plus a "..." button that
 * lets the user pick an image from the project's Images directory.
 */

public class PilzImageLocationEditor extends AbstractCellEditor implements IPilzCellEditor, IPilzModifiedStateListener, UndoableEditListener {

	/**
	 * Number of mouse clicks needed to start editing, applied by the constructor.
	 */
	public static final int CLICK_COUNT = 2;

  /**
   * Stays -1 until setClickCountToStart runs; with -1, every mouse click count would pass the
   * check in isCellEditable.
   */
  private int _clickCountToStart = -1;

  private  CellJTextField _cellTextEditor;
  private  JButton        _button;
  private PilzGenericTable _table;

  //for the model checking
  private String _modelValue;

  /**
   * This initial panel is replaced in the constructor by one that forwards key bindings to the
   * text field.
   */
  private JPanel _textPanel = new JPanel();

  /**
   * Runs from the command queued by the button. The chooser opens only if the Images folder exists
   * and holds at least one plain file; otherwise an error message is shown.
   */
  public void RunFileDlgInThread()
  {
    int currentRow    = _table.rowAtPoint(_button.getLocation());
    int currentColumn = _table.columnAtPoint(_button.getLocation());
    IPssProject project = Application.instance().getProject();
    File imagePath = new File(project.GetPath() + File.separator + "Images");
    if(imagePath.exists() && dirContainsFiles(imagePath))
    {
    	PilzNativeFileChooser fileChooser = new PilzNativeFileChooser (2, false);
      fileChooser.setDirectory(project.GetPath() + File.separator + "Images");
      // The filter is a sequence of description and pattern pairs, each part ended by a NUL
      // character, built from resource strings for the import set and for JPEG, PNG and BMP.
      fileChooser.setFilter(ResUtils.getResString("FILEFILTER_DESC_DIAG_IMPORT_IMAGES") + "\0*." + ResUtils.getResString("FILEFILTER_EXT_DIAG_IMPORT_IMAGES") + "\0" + ResUtils.getResString("FILEFILTER_DESC_JPEG") + "\0*." + ResUtils.getResString("FILEFILTER_EXT_JPEG") + "\0" + ResUtils.getResString("FILEFILTER_DESC_PNG") + "\0*." + ResUtils.getResString("FILEFILTER_EXT_PNG") + "\0" + ResUtils.getResString("FILEFILTER_DESC_BMP") + "\0*." + ResUtils.getResString("FILEFILTER_EXT_BMP") + "\0");
      if (fileChooser.showDialog( ((PGMainFrame)PGMainFrame.instance()).getWindowHandle() )  == PilzNativeFileChooser.APPROVE_OPTION)
      {
        final String selectedFileName = fileChooser.getSelectedFile().getName();
        // Both paths have doubled backslashes collapsed to one separator and are lowercased, so
        // the check below ignores case. A file chosen from a subfolder or another folder gives a
        // different path and is rejected with the directory error.
        String selectedFilePath = fileChooser.getSelectedFile().getAbsolutePath().replaceAll("[\\\\][\\\\]",Matcher.quoteReplacement(Character.toString(File.separatorChar))).toLowerCase();
        String addedFilePath    = (project.GetPath() + File.separator + "Images" + File.separator + selectedFileName).replaceAll("[\\\\][\\\\]",Matcher.quoteReplacement(Character.toString(File.separatorChar))).toLowerCase();
        if(selectedFileName != null)
        {
            if(!selectedFilePath.equals(addedFilePath))
            {
              Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),ResUtils.getResString("PG_DIAGTABLE_IMAGE_DIRECTORY_ERROR"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
            }
            else
            {
              // Only the file name, not the full path, goes into the field. The update is posted
              // to the event dispatch thread because this method runs from the worker command.
              SwingUtilities.invokeLater(new Runnable()
              {
                public void run()
                {
                  _cellTextEditor.setText(selectedFileName);
                }
              });
            }
        }
      }
    }
    else
    {
      Pilz_JOptionPane.showMessageDialog((PilzMainFrame)PilzMainFrame.instance(),ResUtils.getResString("PG_DIAGTABLE_IMAGE_ERROR"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
      System.out.println( " :"+project.GetPath() + File.separator + "Images" );
    }
  }

	/**
	 * Builds the text field, routes its document's undoable edits to undoableEditHappened, lays
	 * out the panel and binds Enter in the field to the table's EnterCommand.
	 */
	public PilzImageLocationEditor(PilzGenericTable table)
  {
    this._table=table;
    _cellTextEditor = new CellJTextField();

    Document document = _cellTextEditor.getDocument();
    if(document != null)
    {
      TableFieldEditListener listener = new TableFieldEditListener(_cellTextEditor);
      document.addUndoableEditListener(this);
    }
    // Keys sent to the panel are handled by the text field's bindings instead, so typing into the
    // editor component edits the text.
    _textPanel = new JPanel() {
      protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed )
      {
       return _cellTextEditor.processKeyBinding( ks, e, condition, pressed );
      }
    };

    _cellTextEditor.setBorder(null);
    _button      = new JButton("...");
    _button.setAlignmentX(10);
    _button.setAlignmentY(10);

  	// The click only queues RunFileDlgInThread on the shared WorkerThread, so the dialog is not
  	// shown from inside this listener.
  	_button.addActionListener( new ActionListener()
    {
        public void actionPerformed(ActionEvent e)
        {
          WorkerThread.getSoleInstance().addCommand(new ICommand() {
            public void execute() {
                RunFileDlgInThread();
            }
          });
        }
    } );
      // Editing starts on a double click; see isCellEditable.
      setClickCountToStart(CLICK_COUNT);

    // Column 0 holds the text field, which fills the cell and takes all extra width and height.
    // Column 1 holds the button at its preferred size, centred with a 2-pixel margin.
    _textPanel.setLayout(new GridBagLayout());
    GridBagConstraints c = new GridBagConstraints();

    c.gridx = 0;
    c.gridy = 0;

    c.fill = GridBagConstraints.BOTH;

    c.weightx = 1.0;
    c.weighty = 1.0;

    _textPanel.add(_cellTextEditor, c);
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.CENTER;

    c.gridx = 1;
    c.weightx = 0.0;
    c.weighty = 0.0;
    c.insets = new java.awt.Insets(2,2,2,2);
    _textPanel.add(_button,c);
    _textPanel.setBackground(_table.getBackground());

    _textPanel.setBorder(PilzStringCellEditor.cellBorder);

    // Enter in the text field runs the table's EnterCommand, which is registered under the
    // command's toString as the action key.
    final KeyStroke returnKey  = KeyStroke.getKeyStroke( KeyEvent.VK_ENTER, 0, false );

    ActionMap actionMap 		 = _cellTextEditor.getActionMap();

    InputMap textFieldInputMap = _cellTextEditor.getInputMap();
    this._table=table;

    EnterCommand command = new EnterCommand(_table);
    CommandAction action = new CommandAction(command,command.toString());
    textFieldInputMap.put(returnKey,command.toString());
    actionMap.put(command.toString(),action);


  }

  /**
   * Returns true as soon as one entry is not a directory. A path that is not a directory, or an
   * empty directory, gives false.
   */
  private boolean dirContainsFiles( File path )
  {
    boolean flag = false;

    if(path.isDirectory() && path.list().length >= 1)
    {

      File[] files = path.listFiles();
      for(int i =0; i < files.length; i++)
      {
        if(!files[i].isDirectory())
        {
          flag = true;
          break;
        }
      }
    }
    return flag;
  }

  private String getResString(String name)
  {
    return PilzResourceManager.instance().getResourceString(name);
  }

	/**
   * Add this listener as a mouse listener for the component
   */
  public void addMouseListener(MouseListener listener)
  {
    this._cellTextEditor.addMouseListener(listener);
  }

  public Component getPilzTableCellEditorComponent(JTable table, Object value,
                                                  boolean isSelected, int row,
                                                  int column)
  {
    return getTableCellEditorComponent(table, value, isSelected, row, column);
  }

  /**
   * Loads the value, moves the caret to the start and returns the panel. The button is disabled
   * here and re-enabled by the same queued runnable that requests focus for the text field, so it
   * stays off until that runnable has run.
   */
  public Component getTableCellEditorComponent(JTable table, Object value,
                                               boolean isSelected, int row,
                                               int column)
  {
    //assuming  its the correct object, make the assignment
    setValue(value);
    this._cellTextEditor.setCaretPosition(0);

    this._button.setEnabled(false); //disable then enable it again
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
      	_cellTextEditor.requestFocusInWindow();
        _button.setEnabled(true);
      }
    });

    _textPanel.setBorder(PilzStringCellEditor.cellBorder);

    return _textPanel;
  }

  /**
   * Returns the text field, not the panel handed to the table; setValue casts this result to
   * JTextComponent.
   */
  public Component getComponent()
  {
  	return _cellTextEditor;
  }

  public void setClickCountToStart(int clickCount)
  {
    _clickCountToStart = clickCount;
  }

  public int getClickCountToStart()
  {
    return _clickCountToStart;
  }

  /**
   * Always the field's current text as a String; an emptied field yields an empty string.
   */
  public Object getCellEditorValue()
  {
  	return _cellTextEditor.getText();
  }

  /**
   * mouse events start editing only once the click count reaches the configured count
   */
  public boolean isCellEditable(EventObject eventObject)
  {
    // With CLICK_COUNT 2, a single click gives 1 >= 2, which is false, and a double click gives 2
    // >= 2, which is true. Keyboard and other events always start editing.
    if( eventObject instanceof MouseEvent )
    {
      return ( ( (MouseEvent ) eventObject).getClickCount()  >= getClickCountToStart() );
    }

    return true;
  }

  public boolean shouldSelectCell(EventObject event)
  {
      return true;
  }

  /**
   * The UndoCellEditingStopped edit reads the editing row and column before fireEditingStopped
   * runs, since JTable resets them when editing stops; the edit is then added inside the Stop Cell
   * Editor transaction. Returns true in every case, so a stop is never refused.
   */
  public boolean stopCellEditing()
  {

    if (_table.isEditing())
    {

      _table.getUndoManager().beginTransaction("Stop Cell Editor");

      UndoCellEditingStopped edit = new UndoCellEditingStopped(
          _table, _table.getEditingRow(), _table.getEditingColumn(),this);
      fireEditingStopped();

      _table.getUndoManager().addEdit(edit);

      _table.getUndoManager().endTransaction("Stop Cell Editor");

      if (_table.getUndoManager().getNoOfTransactionEdits() == 1)
      {
        // a transaction holding only the stop edit carries no change, so discard it
        _table.getUndoManager().disposeCurrentTransaction();
      }

    }

    return true;
  }

  public void cancelCellEditing()
  {
    fireEditingCanceled();
  }

  /**
   * A null value is shown as an empty string. _modelValue keeps the same text as the baseline that
   * handlePossibleChange compares against.
   */
  public void setValue(Object value)
  {
    if(value == null)
    {
      value = "";
    }
    ((JTextComponent )this.getComponent()).setText(value.toString());
    _modelValue=value.toString();
  }

  public boolean startCellEditing(EventObject eventObject)
  {
    return true;
  }

  /**
   * Accepts the key only if its character appears in the GENERIC_TABLE_VALID_STRING_CHARACTERS
   * resource string.
   */
  public boolean isKeyStrokeOK(KeyEvent event)
  {
    String displayString = PilzResourceStringAdapter.getResourceString(
        "GENERIC_TABLE_VALID_STRING_CHARACTERS");

    Integer keyValue = new Integer(event.getKeyChar());
    if (displayString.indexOf(event.getKeyChar()) != -1)
    {
      return true;
    }
    else
    {
      return false;
    }

  }

	public PilzGenericTable getTable()
	{
    return _table;
	}

  /**
   * If reading the document fails, value stays null, differs from the baseline and marks the model
   * modified. Matching text rewrites the model's own flag, so an earlier change stays flagged.
   * Nothing happens before setValue has set _modelValue.
   */
  public void handlePossibleChange(IPilzTableModel model,Document doc)
  {
    //retrieve the value in the document and compare to the model
    String value = null;

    try
    {
      value = doc.getText(0,doc.getLength());
    }
    catch (BadLocationException ex)
    {
    }

    if( _modelValue != null)
    {
      if(_modelValue.equals(value))
      {
        model.setModified(model.isModified());
      }
      else
      {
        model.setModified(true);
      }
    }
  }

  /**
   * Always asks to be notified, whereas PilzStringCellEditor only does so once an editing
   * component has been requested.
   */
  public boolean shouldNotify()
  {
    return true;
  }


  /**
   * Widens processKeyBinding to public so the panel can delegate to it.
   */
  public class CellJTextField extends JTextField
  {

    public boolean processKeyBinding(KeyStroke ks, final KeyEvent e, int condition, boolean pressed )
    {
      boolean bBinding = super.processKeyBinding( ks, e, condition, pressed );

      final int keyCode = 0;
      // After the field's own binding has run, Up, Down, Escape, Enter and Tab hand focus back to
      // the table on a later event-queue pass. The binding's result is returned unchanged.
      if( ( e.getKeyCode() == e.VK_UP ) || ( e.getKeyCode() == e.VK_DOWN ) ||
          ( e.getKeyCode() == e.VK_ESCAPE ) || ( e.getKeyCode() == e.VK_ENTER ) ||
          ( e.getKeyCode() == e.VK_TAB ) )
      {
         SwingUtilities.invokeLater(new Runnable()
         {
           public void run()
           {
            _table.requestFocusInWindow();
           }              
         });
      }
      return bBinding;
    }
  }

    /**
     * Each document edit goes to the table's undo manager as a named Text Edit, so typing can be
     * undone through the table.
     */
    public void undoableEditHappened(UndoableEditEvent e) {
      //Remember the edit
      _table.getUndoManager().addNamedEdit("Text Edit",e.getEdit());
    }
}
