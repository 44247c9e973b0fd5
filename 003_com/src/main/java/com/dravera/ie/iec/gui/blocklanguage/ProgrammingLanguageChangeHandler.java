package com.dravera.ie.iec.gui.blocklanguage;

import com.dravera.ie.iec.gui.common.BlockAdapterCash;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IBlockID;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class handles the programming language change process.
 * 
 */
public class ProgrammingLanguageChangeHandler {

  /**
   * Language applied to every eligible block by the no-argument overload; set it before calling
   * that overload.
   */
  private short _selectedLanguage;

  /**
   * Component the wait cursor is shown on; when still null at run time it falls back to the main
   * frame.
   */
  private Object _waitCursorContext = null;

  /**
   * Sets the new programming language for the blocks of the project.
   * Config blocks, DB blocks and encrypted/certified blocks are skipped.
   * 
   * @param language used programming language
   */
  public void changeProgrammingLanguageAlLBlocks(final short language) {
    // Stored first so the no-argument overload, which reads only this field, uses the new value.
    _selectedLanguage = language;
    changeProgrammingLanguageAlLBlocks();
  }

  /**
   * Changes the programming language of the blocks in the current project
   * to the previously selected language. If frames are open, the user is
   * asked to confirm that they are closed first.
   * 
   * For detailed information see the {@link #changeProgrammingLanguageAlLBlocks(short)}.
   * 
   */
  public void changeProgrammingLanguageAlLBlocks() {
    // Check if any frames are open. If there are any, close them all after
    // asking the user for confirmation that this is okay with him.
    if (PGMainFrame.getDesktop().getAllFrames().length > 0) {
      PGMainFrame frame = (PGMainFrame) PGMainFrame.instance();
      int result = Pilz_JOptionPane.showConfirmDialog(frame, 
          ResUtils.getResString("ENCRYPTION_CLOSE_OPENED_BLOCKS"), 
          Application.instance().getDialogTitle(), 
          JOptionPane.YES_NO_OPTION, 
          JOptionPane.WARNING_MESSAGE, 
          null);
      // Any answer other than Yes, including closing the dialog, leaves all blocks unchanged.
      if (result != JOptionPane.YES_OPTION) {
        return;
      }

      // If the desktop refuses to close every frame, nothing is changed, so no open editor keeps
      // the old language.
      if (!PGMainFrame.getDesktop().closeAll()) {
        return;
      }
    }

    if (_waitCursorContext == null) {
      _waitCursorContext = PGMainFrame.instance();
    }
    WaitCursor.get().startTimer(_waitCursorContext);

    // Nothing is ever added to this vector, so the contains check below never excludes a block.
    Vector idsVec = new Vector();

    Vector blockIDs = Application.instance().getProject()
        .GetBlockListIds().getBlockIds();
    for (Iterator it = blockIDs.iterator(); it.hasNext();) {
      IBlockID blkId = (IBlockID) it.next();

      BlockPropertiesAdapter blockProps = BlockAdapterCash.get().getBlockPropertiesAdapter(
          blkId.get_usBlockId());

      // Blocks with invalid code, config blocks, level-two encrypted or certified blocks and names
      // starting with "DB" keep their language.
      if (blockProps.isCodeValid() && !blockProps.isConfigBlock() && 
          !blockProps.isEncryptedLevelTwo() && !blockProps.isCertified() &&
          !idsVec.contains(new Short(blkId.get_usBlockId())) &&
          !blockProps.getBlockName().startsWith("DB")) {

        blockProps.setLanguage(_selectedLanguage);
        // Writes the changed properties back to the project; changing only the cached adapter
        // would not persist the language.
        Application.instance().getProject().SetBlockProperties( 
            blkId.get_usBlockId(), blockProps.getJNIProperty());
      }
    }

    // clear undo list in code editor
    CodeBlockFrame codeFrame = CodeBlockUtils.getCurrentCodeBlockFrame();
    if (codeFrame != null) {
      // Undo history of the open code editor is dropped, so earlier edits cannot be undone across
      // the language change.
      codeFrame.getFrameUndoManager().discardAllEdits();
    }

    // Not reached if a block lookup throws, so the timer then keeps running.
    WaitCursor.get().stopTimer();
  }

  /**
   * Enables the possibility to set a context for the WAIT_CURSOR.
   * 
   * @param waitCursorContext Context of the WAIT_CURSOR
   */
  public void setWaitCursorContext(Object waitCursorContext) {
    _waitCursorContext = waitCursorContext;
  }

}
