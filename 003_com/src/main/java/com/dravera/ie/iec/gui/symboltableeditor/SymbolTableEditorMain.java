package com.dravera.ie.iec.gui.symboltableeditor;

import com.dravera.ie.common.exceptions.WarningRuntimeException;
import com.dravera.ie.iec.gui.editor.ExceptionFrameNotOpenable;
import com.dravera.ie.iec.gui.editor.ExceptionFrameOpen;
import com.dravera.ie.iec.gui.editor.PGFrame;
import com.dravera.ie.iec.gui.middletiermodel.ISymTable;
import com.dravera.ie.iec.gui.middletiermodel.ISymTableDummy;

import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.UIManager;

/**
 * This facilitates the test of the symbol table frame creation and
 * eventual editing.
 */
public class SymbolTableEditorMain extends JFrame
{
   /**
    * The runtime length of this frame.
    */
   final private static int FRAME_LENGTH = 500;

   /**
    * The runtime height of this frame.
    */
   final private static int FRAME_HEIGHT = 500;

   /**
    * The panel/view for the table.
    */
   private PGFrame _symTableView;

   /**
    * Constructs a new symbol table editor main for the given symbol table.
    *
    * @param pSymTbl the symbol table
    */
   public SymbolTableEditorMain(ISymTable pSymTbl)
   {
      super.setTitle("Symbol Table");
      super.setSize(FRAME_LENGTH, FRAME_HEIGHT);
      super.setFont(new Font("Times New Roman", Font.PLAIN, 12));

      // Reuses the shared frame, so pSymTbl is not used by this constructor.
      _symTableView = PGSymbolTableFrameView.getInstance(true, true, true, true);

      _symTableView.setBackground(super.getBackground());
      super.getContentPane().add(_symTableView);

      super.addWindowListener(new WindowAdapterHandler());
   }

   /**
    * Shows this frame.
    */
   public void show()
   {
      try
      {
         // The editor must exist before the frame is shown; failures are rethrown unchecked.
         _symTableView.createEditor();
      }
      catch (ExceptionFrameOpen posXfoXipo)
      {
         throw new WarningRuntimeException(posXfoXipo);
      }
      catch (ExceptionFrameNotOpenable posXfnoXipo)
      {
         throw new WarningRuntimeException(posXfnoXipo);
      }
      super.show();
   }
      
   /**
    * Test method.
    *
    * @param args (Cmd-line) arguments
    */
   public static void main(String[] args)
   {
      try
      {
         // If the system look and feel cannot be set, the default one is kept.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }
      catch(Exception jnaexc)
      {}

      try
      {
         ISymTableDummy pSymTbl = new ISymTableDummy();
         SymbolTableEditorMain frame = new SymbolTableEditorMain(pSymTbl);
         frame.validate();
         frame.show();
      }
      catch(Exception exc)
      {
         exc.printStackTrace(System.out);
      }
   }

   /**
    * Handles the window closing event close event for this main frame.
    */
   protected class WindowAdapterHandler extends WindowAdapter
   {
      public void windowClosing(WindowEvent evt)
      {
         // Closing this test window ends the whole JVM.
         System.exit(0);
      }
   }
}
