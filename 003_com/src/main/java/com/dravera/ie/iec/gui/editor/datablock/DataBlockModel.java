/*
 * Shows a data block from the middle tier as a four-column table of row number, type byte, value
 * text and comment, reading and writing each cell through the IDataBlockModelBuffer obtained in
 * load. Each type or value edited through setPGValueAt is also recorded in the inner
 * SafetyCheckerClass, and each later display of that cell compares the buffer with the record,
 * calling SafetyErrorCloser shutdown on a mismatch. Row inserts and deletes go to the buffer first
 * and reach the checker only when the buffer succeeds, so both stay indexed by the same rows.
 * Edits set a modified flag that is copied into the shared BLOCK_SAVE_NEEDED state, save clears
 * it, and an active SERVICE state forces the model read-only.
 */
package com.dravera.ie.iec.gui.editor.datablock;

import com.dravera.ie.common.exceptions.SevereRuntimeException;
import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.applicationuicomponents.UIComponentFactory;
import com.dravera.ie.iec.gui.editor.IPGFrameStatusBar;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IDataBlock;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockLoadConsts;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockModelBuffer;
import com.dravera.ie.iec.gui.middletiermodel.datablock.IDataBlockTypes;
import com.dravera.ie.iec.gui.middletiermodel.datablock.SafetyAgentVerifier;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.NumberColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzNumberCellData;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;
import com.dravera.ie.swing.gui.generictablemerge.ResourceStringAdapter;

import java.awt.Frame;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/** This class represents the model for the data block view. */
public class DataBlockModel extends PilzGenericTableModel implements IDataBlockTypes,
                                                                     IDataContentTypeSize,
                                                                     IDataBlockLoadConsts,
                                                                     IDataBlockResources {

  /** The serial Version of this class */
  private static final long serialVersionUID = 4364658326203884420L;

  /** The number of columns the table must have */
  protected static final int NUMBER_OF_COLUMNS = 4;
  // the data word type codes
  protected static final byte[] TYPES = new byte[] { -80, -96, -64, -48, -32 };

  // the decimal format definition for these classes
  private static DecimalFormat _format = new DecimalFormat("0000");

  /**
   * Prefix that writeToStatusBar places before every status bar text.
   */
  private static String SPACE = " ";

  /**
   * When false, log writes nothing.
   */
  private boolean VERBOSE = false;

  /** The editiable state of the model */
  private boolean _isEditable = true;

  /**
   * this flag is used to determine if this model has had changes made to it.
   */
  private boolean _isModified = false;

  // an internal object for checking consistency of a datablock
  private SafetyCheckerClass _safetyChecker;

  // our private buffer from the middle tier
  private IDataBlockModelBuffer _dataBlockBuffer;

  /**
   * Holds a cell's old value so that a failed conversion in setPGValueAt can fall back to it.
   */
  private short _currentValue;

  private IPGFrameStatusBar _statusBar;

  /**
   * One buffer reused by getRowCount and writeToStatusBar; each clears it first, so text built in
   * it must be turned into a String before the next call.
   */
  private StringBuffer _concatStrings;

  /**
   * Copied from the block after load; unlike _isEditable, the SERVICE state does not change it.
   */
  private boolean _isIDataBlockReadOnly;

  /** Constructor for the model, expects to have an open data block */
  protected DataBlockModel(IDataBlock block, boolean readOnly) throws DataBlockException {
    // If load throws a DataBlockException, construction fails, so an existing model always has a
    // loaded buffer and a sized checker.
    super(NUMBER_OF_COLUMNS);
    setStringConcatenator(new StringBuffer());
    load(block);
    _isIDataBlockReadOnly = block.IsReadOnly();
  }

  private void setStringConcatenator(StringBuffer buffer) {
    _concatStrings = buffer;
  }

  protected boolean isIdataBlockReadOnly() {
	return _isIDataBlockReadOnly;
  }
  
  private StringBuffer getStringConcatenator() {
    return _concatStrings;
  }

  protected void setSafetyChecker(final SafetyCheckerClass safetyCheck) {
    _safetyChecker = safetyCheck;
  }

  protected SafetyCheckerClass getSafetyChecker() {
    return _safetyChecker;
  }

  protected void setStatusBar(IPGFrameStatusBar statusBar) {
    _statusBar = statusBar;
  }

  protected IPGFrameStatusBar getStatusBar() {
    return _statusBar;
  }

  protected void writeToStatusBar(final int index, final String text) {
    final StringBuffer buffer = getStringConcatenator();
    // The buffer is cleared and prefixed before the null check, so it is changed even when no
    // status bar is set.
    buffer.delete(0, buffer.length());
    buffer.append(SPACE).append(text);
    if (getStatusBar() == null) return;
    getStatusBar().setStatusBarText(index, buffer.toString());
  }

  // Loads the data block buffer and sets up the consistency checker for it.
  protected void load(IDataBlock block) throws DataBlockException {
    setIDataBlockBuffer(block.GetDataBlockManager().getDataBlockBuffer());

    // Code 1 fails with a message chosen by the PSS connection state, codes 2 and 3 both raise
    // DataBlockException(true), and every other code, zero included, counts as success.
    final long code = getModelBuffer().load();

    if (code == 1L) {
      if (Application.instance().isPSSConnected()) {
        throw new DataBlockException(ResourceStringAdapter.getResourceString("PG_DB_INVALID_DATABLOCK"));
      } else {
        throw new DataBlockException(ResourceStringAdapter.getResourceString("PG_DB_ONLINE_NO_CONNECTION"));
      }
    } else if (code == 3L) {
      throw new DataBlockException(true);
    } else if (code == 2L) {
      throw new DataBlockException(true);
    }

    // SERVICE overrides this inside setEditable.
    setEditable(!block.IsReadOnly()); // the ie provides this data so we use it

    // The checker gets one empty slot per data word now in the buffer, so no cell is checked until
    // it is first edited through this model.
    setSafetyChecker(new SafetyCheckerClass(getModelBuffer().getBufferSize()));
  }

  private void setIDataBlockBuffer(IDataBlockModelBuffer buff) {
    _dataBlockBuffer = buff;
  }

  protected void save() throws DataBlockException {
    // Zero is success; 1 gives a plain DataBlockException and any other code is passed into the
    // exception. Because the flag is cleared only after success, a failed save leaves
    // BLOCK_SAVE_NEEDED set.
    final long code = getModelBuffer().save();

    if (code == 1L) {
      throw new DataBlockException();
    } else if (code != 0L) {
      throw new DataBlockException(code) ;
    }

    setModified(false);
  }

  /** This method determines if the model is editable.
   *  It checks the current in service state and
   *  decides if the model should be editable or not.  */
  public boolean isEditable() {
    // VERY IMPORTANT
    if (PilzStateManager.getSoleInstance().getState("SERVICE").getState()) {
      // This latches: once SERVICE is seen the field stays false after service ends, until
      // setEditable runs again with SERVICE off.
      _isEditable = false;
    }
    
    return _isEditable;
  }

  protected void setEditable(final boolean editable) {
    // VERY IMPORTANT
    if (PilzStateManager.getSoleInstance().getState("SERVICE").getState()) {
      // The requested value is discarded while SERVICE is active.
      _isEditable = false;
    } else {
      _isEditable = editable;
    }
  }

  public IDataBlockModelBuffer getModelBuffer() {
    return _dataBlockBuffer;
  }

  public Class getColumnClass(final int columnIndex) {
    switch(columnIndex) {
      // The type column is the only one declared as Byte; row numbers are shown as text.
      case 0 : return String.class; // row
      case 1 : return Byte.class; // type
      case 2 : return String.class;     //value
      case 3 : return String.class;     // comment
      default: return Object.class;
    }
  }

  private void setRevertValue(final short value) {
    _currentValue = value;
  }

  private short getRevertValue() {
    return _currentValue;
  }

  public boolean paste(final int origRow, final IPilzTableModelRow rowObj) {
    final boolean retval = super.paste(origRow, rowObj);

    // The model is marked modified only when the superclass paste reports success.
    if (retval) {
      setModified(true);
    }

    return retval;
  }

  // returns a 16 bit value string
  private String getValueForContentAt(final int row) {
    final byte type = getModelBuffer().getContentTypeAt(row);
    final short value = getModelBuffer().getContentValueAt(row);
    
    Object rawVal = null ;

    // The stored value is compared with the checker's record before conversion; a mismatch
    // triggers shutdown, after which conversion still goes on, and any conversion error becomes a
    // WarningRuntimeException.
    if (!getSafetyChecker().isOK(row, value)) {
      SafetyErrorCloser.instance().shutdown();
    }

    try {
      return DataWordDisplayer.getValueForContent(value, type);
    } catch (Exception ex) {
      throw new WarningRuntimeException(ex);
    }
  }

  public IPilzCellData getDisplayValueAt(final int row, final int col) {
    switch(col) {
      // Any column outside 0 to 3 throws.
      default : throw new SevereRuntimeException(getClass().getName() + " getDisplayValueAt col index out of range");
      case 0  : { // row
        // The pattern sets a minimum of four digits, e.g. row 7 shows "0007" and row 12345 shows
        // "12345".
        return new PilzStringCellData(_format.format(row));
      }
      case 1  : { // type
        final byte type = getModelBuffer().getContentTypeAt(row);

        // The byte overload compares with the recorded type, so a type changed after recording is
        // caught here.
        if (!getSafetyChecker().isOK(row, type)) {
          SafetyErrorCloser.instance().shutdown();
        }

        return new PilzNumberCellData(new Byte(type));
      }
      case 2  : { // value
        return new PilzStringCellData(getValueForContentAt(row));
      }
      case 3  : { // comment
        final String commentStr = getModelBuffer().getCommentAt(row);
        return new PilzStringCellData(commentStr);
      }
    }
  }

  public Comparable getDataWord(final int row) {
    // Copies the three buffer fields of the row into a new DataBlockRow.
    final DataBlockRow data = new DataBlockRow();
    data.setType(getModelBuffer().getContentTypeAt(row));
    data.setContent( getModelBuffer().getContentValueAt(row));
    data.setComment(getModelBuffer().getCommentAt(row));

    return data;
  }

  protected Frame getMainWindow() {
    return (PGMainFrame)PGMainFrame.instance();
  }

  public void setDataWord(final int row, final DataBlockRow dataWord) {
    final byte type = dataWord.getType();
    final short value = dataWord.getContent();
    final String comment = dataWord.getComment();
    // Writes straight to the buffer without updating the checker, firing a table event or setting
    // the modified flag.
    getModelBuffer().setContentTypeAt(type, row);
    getModelBuffer().setContentValueAt(value, row);
    getModelBuffer().setCommentAt(comment, row);
  }

  // should be called after the value of an IPilzCellData object has been changed.
  // this method will set the value in the data block buffer accordingly.
  public void setPGValueAt(Object obj, final int row, final int col) {
    switch(col) {
      default     :   {
      } break;

      case 0      : { // row nbr is not editable
        // Returning skips the update event and modified flag, while unknown columns fall through
        // the default and still get both.
        return;
      }

      case 1      : {  // type
        // A pasted description is mapped back to its type key through the column definition.
        if (obj instanceof String) { // user cut and paste duplicated from table view.
          final NumberColumnDefinition typeCol = (NumberColumnDefinition)getTable().getColumnDefinition(1) ;
          obj = typeCol.getKeyFromDescription(obj) ;
        }

        if (obj instanceof PilzNumberCellData)
          obj = ( (PilzNumberCellData) obj).getValue();

        // After unwrapping, obj must be a Byte or the cast throws ClassCastException.
        byte value = ( (Byte) obj).byteValue();
        // The intended type is recorded before the injection below, so an injected change to the
        // buffer shows as a mismatch when the type cell is next displayed.
        getSafetyChecker().setDataWordType(row, value);

        if (SafetyAgentVerifier.instance().isInjectTypeToBinaryError()) { // error injection simulation Type is correct, but actual is not
          value = Utility.randomize(TYPES, value);
        }

        getModelBuffer().setContentTypeAt(value, row);
      } break;

      case 2      : {  // value
        short value ;

        // The current type is read first because the value text is converted according to it.
        byte type = getModelBuffer().getContentTypeAt(row);  // we need the type
        final short oldValue = getModelBuffer().getContentValueAt(row);

        try {
          setRevertValue(oldValue); // save for later in case method call throws
          value = DataWordDisplayer.getContentForValue(obj, type);
        } catch (TypeConversionException ex) {
          writeToMessageBox(ex.getMessage());
          // After a failed conversion the user sees the message and the old value is written back,
          // so the cell is unchanged yet the row is still fired and marked modified.
          value = getRevertValue();
        }

        // As with the type, the value is recorded before reverseBits, so an injected value fails
        // the next display check.
        getSafetyChecker().setDataWordValue(row, value);

        if (SafetyAgentVerifier.instance().isInjectToCommonBaseError()) {
          value = Utility.reverseBits(value);
        }

        getModelBuffer().setContentValueAt(value, row);
      } break;

      case 3      : {  // comment
        // A null obj throws NullPointerException here.
        getModelBuffer().setCommentAt(obj.toString(), row);
      } break;
    }

    this.fireTableRowsUpdated(row, row);
    setModified(true);
  }

  public int getRowCount() {
    final StringBuffer buffer = getStringConcatenator();
    // Besides returning the buffer size, reports used and remaining data words in status panels 2
    // and 3, remaining being counted against 1024; e.g. 100 used shows 924 remaining.
    final int bufferSize = getModelBuffer().getBufferSize();

    if (getStatusBar() == null) return bufferSize;

    buffer.delete(0, buffer.length());
    buffer.append(ResourceStringAdapter.getResourceString("PG_DB_DW_USED")).append(bufferSize);
    // toString is taken before writeToStatusBar clears the shared buffer, so the text survives the
    // reuse.
    writeToStatusBar(2, buffer.toString());

    buffer.delete(0, buffer.length()); // remember we are reusing the buffer
    buffer.append(ResourceStringAdapter.getResourceString("PG_DB_DW_REMAINING")).append(1024 - bufferSize);
    writeToStatusBar(3, buffer.toString());

    return bufferSize;
  }

  // pops up a description of the error in the standard Pilz message box notification mechanism
  protected void writeToMessageBox(final String description) {
    UIComponentFactory.get().getMessageBox().displayErrorMessage(description);
    // Returns keyboard focus to the table after the message.
    this.getTable().requestFocusInWindow();
  }

  public boolean isCellEditable(final int row, final int col) {
    log("isCellEditable");
    if (isEditable()) {
      // When editable, every column except the row number may be edited.
      return (col != 0);
    } else {
      return false;
    }
  }

  private void setSaveRequired(final boolean flag) {
    PilzStateManager.getSoleInstance().getState("BLOCK_SAVE_NEEDED").setState(flag);
  }

  public boolean insertRow(final int row, final IPilzTableModelRow rowObj, final int howMany) {
    boolean result = true;
    // Each pass inserts at the same index and each failure lowers the count; e.g. three requested
    // with one failure fires row to row + 1.
    int finalRowCount = howMany;

    for (int ii = 0; ii < howMany; ii++) {
      result = insert(row, rowObj);
      if (!result) {
        finalRowCount--;
      }
    }

    if (finalRowCount > 0) {
      // The fired range is inclusive and ends at the last inserted row, e.g. 3 rows at 10
      // report 10 to 12.
      fireTableRowsInserted(row, row + finalRowCount - 1);
    }

    // Set even when no insert succeeded; the return value reflects only the last attempt.
    setModified(true);

    return result;
  }

  private boolean insert(final int row, final IPilzTableModelRow rowObj) {
    // A checker slot is added only after the buffer insert succeeds, keeping later records aligned
    // with the shifted buffer rows.
    boolean result = getModelBuffer().insert(row);

    if (result) {
      getSafetyChecker().insert(row);

      if (rowObj != null) {
        // Cells of rowObj go into consecutive columns from 0 through setValueAt, with
        // IPilzCellData unwrapped to its value first.
        int ii = 0 ;
        final Enumeration e = rowObj.elements();

        while ( e.hasMoreElements() ) {
          Object next = e.nextElement() ;
          final Object dataVal = null;

          if (next instanceof IPilzCellData) {
            next = ( (IPilzCellData) next).getValue() ;
          }

          setValueAt(next, row, ii++);
        }
      }

      setModified(true);
    }

    return result;
  }

  public boolean deleteRow(final int row) {
    // Same order as insert: the checker record is removed only after the buffer delete succeeds.
    boolean result = getModelBuffer().delete(row);

    if (result) {
      getSafetyChecker().delete(row);
      fireTableRowsDeleted(row, row);
      setModified(true);
    }

    return result;
  }

  public boolean isModified() {
    return _isModified;
  }

  public void setModified(final boolean flag) {
    _isModified = flag;
    // Each change of the flag is pushed to the shared BLOCK_SAVE_NEEDED state.
    setSaveRequired(flag);
  }

  protected void log(final String msg) {
    if (VERBOSE) {
      System.out.println(getClass().getName() + " " + msg);
    }
  }
  
  /**
   * Keeps for each row the last type and value set through the model, null until first set, so
   * displayed cells can be compared with what was written.
   */
  private final class SafetyCheckerClass {
    // lists for type and values for data words in data block
    private List _typeList, _valueList;

    protected SafetyCheckerClass(final int size) {
      setTypeList(new ArrayList());
      setValueList(new ArrayList());
      bringToSize(size);
    }

    private void bringToSize(final int size) {
      for (int ii = 0; ii < size; ii++) {
        getTypeList().add(ii, null);
        getValueList().add(ii, null);
      }
    }

    private void setTypeList(final List types) {
      _typeList = types;
    }

    private void setValueList(final List values) {
      _valueList = values;
    }

    private List getTypeList() {
      return _typeList;
    }

    private List getValueList() {
      return _valueList;
    }

    protected void setDataWordValue(final int index, final short value) {
      final Short sValue = new Short(value);
  
      // An index outside the list is logged at level 4 and ignored, so no record is made.
      if (getValueList().size() > index && index > -1) {
        getValueList().set(index, sValue);
      } else {
        ILogger.Singleton.getInstance().log(4, "DataBlockModel.setDataWordValue() - Setting a dataword value outside the range, DW length:" + getValueList().size() + " DW being set:"+index);
      }
    }

    protected void setDataWordType(final int index, final byte type) {
      final Byte byteType = new Byte(type);
  
      // Same range rule as setDataWordValue, applied to the type list.
      if (getTypeList().size() > index && index > -1) {
        getTypeList().set(index, byteType);
      } else {
        ILogger.Singleton.getInstance().log(4, "DataBlockModel.setDataWordType() - Setting a dataword type outside the range, DW length:" + getTypeList().size() + " DW being set:"+index);
      }
    }

    protected void insert(final int index) {
      // Both lists get a null slot so records after the index shift with the buffer rows.
      getTypeList().add(index, null);
      getValueList().add(index, null);
    }

    protected void delete(final int index) {
      // Removing from both lists keeps them the same length; an index outside them throws
      // IndexOutOfBoundsException.
      getValueList().remove(index);
      getTypeList().remove(index);
    }

    protected boolean isOK(final int index, final short value) {
      boolean retval = true;
  
      // An index outside the list throws IndexOutOfBoundsException; a null record passes, since
      // the row has not been edited yet.
      final Short check = (Short)getValueList().get(index);
  
      if (check == null)
          return retval; // not initialized yet
  
      if (value != check.shortValue()) {
        retval = false;
      }
  
      return retval;
    }

    protected boolean isOK(final int index, final byte type) {
      boolean retval = true;
  
      // Same rule as the value check: an unset record passes and any other difference fails.
      final Byte check = (Byte)getTypeList().get(index);
  
      if (check == null)
          return retval; // not initialized yet
  
      if (type != check.byteValue()) {
        retval = false;
      }
  
      return retval;
    }
  }
}
