/*
 * Wraps a file dialog implemented in the native PCF library behind a Java API. Callers set the
 * title, labels, filter, extension, directory, position and mode through setters, which only store
 * fields. showDialog then passes all of those fields to the native showDialog on a SwingWorker
 * thread. While that worker runs, a zero-sized PilzGlassPaneDialog is shown, and the worker's
 * finished() hides it. The outcome is carried in shared state: approveButtonClicked stores the
 * chosen name or names and sets _approveButtonClicked, which showDialog(int) turns into
 * APPROVE_OPTION or CANCEL_OPTION.
 */
package com.dravera.ie.swing.gui.filechooser;

import com.dravera.ie.common.help.PilzHelp;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.swingworker.SwingWorker;
import com.dravera.ie.swing.printing.PilzGlassPaneDialog;

import java.awt.Point;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Holds every dialog setting as a field so that each native call reads the same values; one
 * instance can be shown more than once, and showDialog(int) clears the approve flag before each
 * showing.
 */
public class PilzNativeFileChooser
{
  /**
   * Parent window handle, passed unchanged as the first native argument and set by each show
   * method.
   */
  private int                 _parentHandle;
  /**
   * Starts as OPEN_DIALOG but is always overwritten by setDialogType in the constructor;
   * showSaveDialog and showDialog(int, String) also set it directly.
   */
  private int                        _mode = OPEN_DIALOG;
  private String                    _title;
  private String                   _filter;
  private String                _extension;
  private String                _directory;
  private String          _lookInLabelText;
  private String      _approveButtonText;
  private String       _cancelButtonText;
  private String         _helpButtonText;
  private String     _fileNameLabelText;
  private String _filesOfTypeLabelText;
  private String   _readOnlyLabelText;
  /**
   * Empty, not null, so launchHelp falls back to the general help until showHelpButton supplies a
   * tag and a location.
   */
  private String              _helpTag = new String("");
  private String          _helpLocation = new String("");
  /**
   * The DialogThread turns this into an absolute path before the native call, and
   * approveButtonClicked replaces it in single-select mode only.
   */
  private File          _selectedFile;
  /**
   * Passed to the native call as posX/posY; getPosition returns this same Point, so changes made
   * to it move the next dialog.
   */
  private Point                     _pos = new Point(0,0);

  private boolean _showHelpButton = false;
  private boolean _multiFileSelect = false;

  private PilzHelp _helpCmd;
  private PilzGlassPaneDialog _waitDialog;

  /**
   * Reset to false by showDialog(int) and showSaveDialog; only approveButtonClicked sets it to
   * true.
   */
  public boolean _approveButtonClicked = false;
  /**
   * The return codes of showDialog, shared by every chooser.
   */
  public static int APPROVE_OPTION = 4;
  public static int CANCEL_OPTION = 5;

  /**
   * The only modes setDialogType accepts; any other int is rejected.
   */
  public final static int OPEN_DIALOG = 0;
  public final static int SAVE_DIALOG = 1;
  public final static int CUSTOM_DIALOG = 2;

  /** Holds value of property multiFileNameString. */
  private String _multiFileNameString;

  /************************************************************************
   Native methods
   ************************************************************************/
  static {
    // Runs once when the class is initialised; if the PCF library cannot be found, loadLibrary
    // throws UnsatisfiedLinkError.
    System.loadLibrary("PCF");
  }

  /**
   * Receives every setting at once, so setters called after the values have been passed do not
   * affect a dialog that is already open.
   */
  private native void showDialog(
    int parentHandle,
    String title,
    String directory,
    String filter,
    String extension,
    int mode,
    int posX,
    int posY,
    boolean showHelpButton,
    String lookinLabelText,
    String approveButtonText,
    String cancelButtonText,
    String helpButtonText,
    String fileNameLabelText,
    String filesOfTypeLabelText,
    String readOnlyLabelText,
    boolean multiFileSelect );

   /************************************************************************
   Constructors
   ************************************************************************/

  public PilzNativeFileChooser( int _dialogType )
  {
    // The type is validated first, so an invalid type throws before the wait dialog is created.
    setDialogType( _dialogType );

    // The cast requires PilzMainFrame.instance() to be a JFrame.
    _waitDialog = new PilzGlassPaneDialog( (JFrame)PilzMainFrame.instance() );
    // The size is 0 by 0 and the location is fixed at 200,200, independent of _pos; the dialog
    // exists only to be shown and hidden around the native call.
    _waitDialog.setSize( 0, 0 );
    _waitDialog.setLocation( 200, 200 );
    _waitDialog.setVisible(false);
  }

 /***************************************************************************
  * @param dialogType The dialog type of the file chooser.
  * @param multiMode Whether several files may be selected.
  ***************************************************************************/
  public PilzNativeFileChooser( int dialogType, boolean multiMode )
  {
    this( dialogType );
    // Set after the delegated constructor has run, so it overrides the false default.
    _multiFileSelect = multiMode;
  }

 /***************************************************************************
  * @param dialogType The dialog type of the file chooser.
  * @param currentDirectoryPath The current Directory Path; null defaults to the
  *        current directory.
  ***************************************************************************/
  public PilzNativeFileChooser( int dialogType, String currentDirectoryPath )
  {
    this( dialogType );
    // A null path leaves the selected file unset, as the parameter note allows.
    _selectedFile = ( currentDirectoryPath == null ) ? null : new File(currentDirectoryPath);
  }

  /***************************************************************************
  * @param currentDirectory the current Directory; null defaults to
  *        current directory.
  ***************************************************************************/
  public PilzNativeFileChooser( int dialogType, File currentDirectory )
  {
    this( dialogType );
    // A null argument leaves _selectedFile null, so DialogThread sets filePath to null.
    _selectedFile = currentDirectory;
  }

  /***************************************************************************
  * PilzNativeFileChooser class member functions.
  ***************************************************************************/
  public String toString() {
    // The "title" entry prints the dialog title.
    return "parentHandle "+_parentHandle+"\n" +
           "title "+_title+"\n" +
           "filter "+_filter+"\n" +
           "mode "+_mode+"\n" +
           "pos.x "+_pos.x+"\n" +
           "pos.y "+_pos.y+"\n" +
           "showHelpButton "+_showHelpButton+"\n" +
           "lookInLabelText "+_lookInLabelText+"\n" +
           "approveButtonText "+_approveButtonText+"\n" +
           "cancelButtonText "+_cancelButtonText+"\n" +
           "helpButtonText "+_helpButtonText+"\n" +
           "fileNameLabelText "+_fileNameLabelText+"\n" +
           "filesOfTypeLabelText "+_filesOfTypeLabelText+"\n" +
           "readOnlyLabelText "+_readOnlyLabelText+"\n";
  }

  public int showDialog( int parentHandle )
  {
    _parentHandle = parentHandle;
    // Cleared first so that a previous approval cannot be reported for this call.
    _approveButtonClicked = false;

    DialogThread _dialogThread= new DialogThread();
    // The native call runs on the worker thread, leaving this thread free to show the wait dialog.
    _dialogThread.start();

    // The flag is read right after this call returns, so a correct result relies on setVisible
    // returning only after the worker's finished() has hidden the dialog.
    _waitDialog.setVisible(true);
    // Disposed after every call, although the same _waitDialog object is shown again by the next
    // call.
    _waitDialog.dispose();

    // For example, after an approval the flag is true and 4 is returned; otherwise 5 is returned.
    if( _approveButtonClicked )
      return APPROVE_OPTION;
    else
      return CANCEL_OPTION;
  }

  /**
   * Unlike showDialog(int), calls the native method on the current thread with no wait dialog, and
   * leaves _mode set to SAVE_DIALOG afterwards.
   */
  private int showSaveDialog( int parentHandle )
  {
    _parentHandle = parentHandle;
    _mode = SAVE_DIALOG;
    _approveButtonClicked = false;

    showDialog( _parentHandle,
                  _title,
                  _directory,
                  _filter,
                  _extension,
                  _mode,
                  _pos.x,
                  _pos.y,
                  _showHelpButton,
                  _lookInLabelText,
                  _approveButtonText,
                  _cancelButtonText,
                  _helpButtonText,
                  _fileNameLabelText,
                  _filesOfTypeLabelText,
                  _readOnlyLabelText,
                  _multiFileSelect );

    // Read as soon as the native call returns on this same thread.
    if( _approveButtonClicked )
      return APPROVE_OPTION;
    else
      return CANCEL_OPTION;
  }

  /**
   * Stores the approve text and sets CUSTOM_DIALOG directly, then returns as soon as the worker
   * starts, without showing the wait dialog or giving a result code.
   */
  public void showDialog( int parentHandle, String approveButtonText )
  {
    setApproveButtonText( approveButtonText );

    _parentHandle = parentHandle;
    _mode = CUSTOM_DIALOG;

    DialogThread _dialogThread= new DialogThread();
    _dialogThread.start();
  }

  /**
   * Both strings must be non-empty for launchHelp to open this specific topic; an empty one falls
   * back to the main frame's help.
   */
  public void showHelpButton( String helpTag, String helpLocation )
  {
    _showHelpButton = true;
    _helpTag = helpTag;
    _helpLocation = helpLocation;
  }

  //**************************************************************************
  // Call the help system.
  //**************************************************************************
  protected void launchHelp()
  {
    // For example, showHelpButton("x", "") leaves the location empty, so the main frame's general
    // help is launched.
    if( getHelpTag().equals("") ||
        getHelpLocation().equals("") )
    {
      // The cast requires the instance to be a PilzMainFrame.
      PilzMainFrame frame = (PilzMainFrame)PilzMainFrame.instance();
      frame.launchHelp();
    }
    else
    {
      // A new PilzHelp is built from the location for each request, then asked to show the tag's
      // topic.
      PilzHelp help= new PilzHelp(getHelpLocation());
      help.showHelpTopic(getHelpTag());
    }
  }

  public String getHelpTag()
  {
    return _helpTag;
  }

  public String getHelpLocation()
  {
    return _helpLocation;
  }

  //**************************************************************************
  // Process the event of the help-button in the filechooser.
  //**************************************************************************
  private void helpButtonClicked()
  {
    launchHelp();
  }

  protected boolean isHelpButtonVisible()
  {
    return _showHelpButton;
  }

  public void setExtension( String extension )
  {
    _extension = extension;
  }
  public void setDirectory( String directory )
  {
    _directory = directory;
  }
  public void setPosition( int x, int y )
  {
    _pos.setLocation( x, y );
  }
  public Point getPosition()
  {
    return _pos;
  }
  private int getHorizontalPos()
  {
    return _pos.x;
  }
  private int getVerticalPos()
  {
    return _pos.y;
  }

  /**
   * Replaces any earlier selection, including one given to a constructor; new File does not check
   * whether the name exists.
   */
  public void setSelectedFile( String fileName )
  {
    _selectedFile= new File(fileName);
  }

  public File getSelectedFile()
  {
    return _selectedFile;
  }

  public void setDialogType( int dialogType )
  {
    // For example, setDialogType(1) stores SAVE_DIALOG and clears the approve text, while
    // setDialogType(3) throws IllegalArgumentException and leaves _mode unchanged.
    if( ( dialogType != SAVE_DIALOG ) &&
        ( dialogType != OPEN_DIALOG ) &&
        ( dialogType != CUSTOM_DIALOG ) )
      throw new IllegalArgumentException( "Invalid Dialog Mode: use 'FileDialog.OPEN_DIALOG', 'FileDialog.SAVE_DIALOG' or 'FileDialog.CUSTOM_DIALOG'" );
    _mode = dialogType;
    // Only the two standard modes clear the approve text; CUSTOM_DIALOG keeps whatever text was
    // already set.
    if( ( dialogType == SAVE_DIALOG )
     || ( dialogType == OPEN_DIALOG ) )
      setApproveButtonText(null);
  }

  public int getDialogType()
  {
    return _mode;
  }

  /**
   * Stores the result of an approval: the raw name string for getMultiFileStrings in multi-select
   * mode, otherwise a File for getSelectedFile.
   */
  private void approveButtonClicked( String  fileNames )
  {
    if( _multiFileSelect )
      setMultiFileStrings( fileNames );
    else
    {
      String szFileName = new String( fileNames );
      setSelectedFile( szFileName );
    }

    // Set last, after the names are stored, so the flag turns true only once the result is in
    // place.
    _approveButtonClicked = true;
  }

  protected void setMultiFileStrings( String fileNames )
  {
    _multiFileNameString = fileNames;
  }

  /**
   * Splits the stored multi-select string on '*' into separate file names.
   */
  public String[] getMultiFileStrings()
  {
    Vector<String> v = new Vector<String>();
    // A null string throws NullPointerException here, so a multi-select result must be stored
    // before this method is called.
    StringTokenizer t = new StringTokenizer( _multiFileNameString, "*" );

    // Without a separator, the whole string is returned as one entry, even if it is empty.
    if( _multiFileNameString.indexOf( '*' ) == -1 )
    {
      String[] cmd = new String[ 1 ];
      cmd[ 0 ] = _multiFileNameString;
      return cmd;
    }

    // StringTokenizer skips empty tokens: "a.txt**b.txt*" gives ["a.txt","b.txt"], and "**" gives
    // an empty array.
    while( t.hasMoreTokens() )
     v.addElement( t.nextToken() );

    String[] cmd = new String[ v.size() ];

    for( int i = 0; i < v.size(); i++ )
      cmd[ i ] = v.elementAt( i );

    return cmd;
  }

  public String getDialogTitle()
  {
    return _title;
  }
  public void setDialogTitle( String title )
  {
    _title = title;
  }

  public void setApproveButtonText( String approveButtonText )
  {
    _approveButtonText = approveButtonText;
  }
  public String getApproveButtonText()
  {
    return _approveButtonText;
  }

  public void setCancelButtonText( String cancelButtonText )
  {
    _cancelButtonText = cancelButtonText;
  }
  public String getCancelButtonText()
  {
    return _cancelButtonText;
  }

  public void setHelpButtonText( String helpButtonText )
  {
    _helpButtonText = helpButtonText;
  }
  public String getHelpButtonText()
  {
    return _helpButtonText;
  }

  public void setLookInLabelText( String lookInLabelText )
  {
    _lookInLabelText = lookInLabelText;
  }
  public String getLookInLabelText()
  {
    return _lookInLabelText;
  }

  public void setFileNameLabelText( String fileNameLabelText )
  {
    _fileNameLabelText = fileNameLabelText;
  }
  public String getFileNameLabelText()
  {
    return _fileNameLabelText;
  }

  public void setFilesOfTypeLabelText( String filesOfTypeLabelText )
  {
    _filesOfTypeLabelText = filesOfTypeLabelText;
  }
  public String getFilesOfTypeLabelText()
  {
    return _filesOfTypeLabelText;
  }

  public void setReadOnlyLabelText( String readOnlyLabelText )
  {
    _readOnlyLabelText = readOnlyLabelText;
  }
  public String getReadOnlyLabelText()
  {
    return _readOnlyLabelText;
  }

  public void setFilter( String filter )
  {
    _filter = filter;
  }
  public String getFilter()
  {
    return _filter;
  }

  //***************************************************************************
  // Thread to show the native file dialog.
  //***************************************************************************
  class DialogThread extends SwingWorker
  {
    /**
     * The absolute form of _selectedFile, or null when none is set; recomputed each time construct
     * runs.
     */
    String filePath = null;

    /**
     * Runs on the worker thread and returns only when the native call does; showDialog does not
     * use the null result.
     */
    public Object construct()
    {
      if( _selectedFile == null )
        filePath = null;
      else
        filePath = _selectedFile.getAbsolutePath();

      // Reads the fields at this moment, so every setter must be called before the dialog is
      // shown.
      showDialog( _parentHandle,
                  _title,
                  _directory,
                  _filter,
                  _extension,
                  _mode,
                  _pos.x,
                  _pos.y,
                  _showHelpButton,
                  _lookInLabelText,
                  _approveButtonText,
                  _cancelButtonText,
                  _helpButtonText,
                  _fileNameLabelText,
                  _filesOfTypeLabelText,
                  _readOnlyLabelText,
                  _multiFileSelect );
      return null;
    }

    public void finished()
    {
      // Hides the wait dialog once the native call has returned, which lets showDialog(int) go on
      // to read the approve flag.
      _waitDialog.setVisible(false);
    }
  };

  /**
   * Repaints the main frame on its own thread; the cast requires the main frame instance to be a
   * JFrame.
   */
  class RepaintMainFrame extends Thread
  {
    public void run()
    {
      JFrame main = (JFrame)PilzMainFrame.instance();
      main.repaint();
    }
  };

  /** Getter for property multiFileSelect.
   * @return Value of property multiFileSelect.
   */
  public boolean isMultiFileSelect() {
    return _multiFileSelect;
  }

  /** Setter for property multiFileSelect.
   * @param multiFileSelect New value of property multiFileSelect.
   */
  public void setMultiFileSelect(boolean multiFileSelect) {
    // Read when the native call starts and again when an approval is stored, so changing it
    // between those points changes how the names are kept.
    this._multiFileSelect = multiFileSelect;
  }
}
