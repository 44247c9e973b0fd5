/*
 * Dialog that shows an array of diagnostic entries in a bordered list, with Add, Delete and Edit
 * buttons beside it. createInputPane builds the list and the buttons. The constructor then fills
 * the list from the given array and echoes each entry to standard output. Cancel disposes the
 * dialog.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.dialog;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.ListModel;

import layout.TableLayout;

public class DiagnosticListEditorDialog extends BaseDialog
{
  private DiagnosticListEditorList _diagnosticListEditorList;

  private ListModel _listModel = null;

  /**
   * The body dereferences _diagnosticListEditorList, which only createInputPane assigns, so
   * createInputPane must already have run. A null array throws NullPointerException.
   */
  public DiagnosticListEditorDialog(String arg_Title, final JDialog arg_Owner, final Object[] arg_ListDataObjArr)
  {
      super(arg_Owner, arg_Title, (short) 0, false, "", "");

      _diagnosticListEditorList.setListData(arg_ListDataObjArr);
      _diagnosticListEditorList.repaint();
      // Prints each entry as its index, a space and its string form; for example, the first entry
      // prints as 0 followed by its text.
      for (int loopInd = 0; loopInd < arg_ListDataObjArr.length; loopInd++)
      {
          System.out.println(loopInd+" "+arg_ListDataObjArr[loopInd]);
      }
      setSize(new Dimension(390, 440));

      setResizable(false);
  }

  public Component createInputPane()
  {
      // list on the left, add/delete/edit buttons on the right
      final double[][] tableSize = {
              {12, TableLayout.FILL, 12, TableLayout.PREFERRED, 12}, {12, TableLayout.PREFERRED, 6,
                      TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6, TableLayout.FILL, 12}};

      // Five columns (12-pixel margins around a filling list column and a preferred-width button
      // column) and nine rows. The list spans column 1, rows 1 to 7, and the buttons sit in column
      // 3, rows 1, 3 and 5, with 6-pixel gaps between them.
      final JPanel insetPanel = new JPanel(new TableLayout(tableSize));   

      
      
      _diagnosticListEditorList = new DiagnosticListEditorList();
      insetPanel.add(_diagnosticListEditorList, "1,1,1,7");
      
      
      // One handler instance serves all three buttons.
      final DiagnosticListEditorButtonHandler MyBtnHandler = new DiagnosticListEditorButtonHandler();
      
      Pilz_JButton AddBtn    = new Pilz_JButton(ResUtils.getResString("DIAGNOSTIC_LIST_EDITOR_ADD_BUTTON"),"","");
      AddBtn.addActionListener(MyBtnHandler);
      Pilz_JButton DeleteBtn = new Pilz_JButton(ResUtils.getResString("DIAGNOSTIC_LIST_EDITOR_DELETE_BUTTON"),"","");
      DeleteBtn.addActionListener(MyBtnHandler);
      Pilz_JButton EditBtn   = new Pilz_JButton(ResUtils.getResString("DIAGNOSTIC_LIST_EDITOR_EDIT_BUTTON"),"","");
      
      insetPanel.add(AddBtn,"3,1");
      insetPanel.add(DeleteBtn,"3,3");
      insetPanel.add(EditBtn,"3,5");          
      
      EditBtn.addActionListener(MyBtnHandler);
      return insetPanel;
  }

  public void processCancelAction()
  {
      // Cancel closes the dialog and releases its resources.
      dispose();
  }
  
  public void processOKAction()
  {
  }
  
    public void finalize() throws Throwable
    {

    }

    public class DiagnosticListEditorButtonHandler implements ActionListener
    {
        /**
         * Tells the buttons apart by comparing the action command with the same resource strings
         * used as their labels.
         */
        public void actionPerformed(ActionEvent e)
        {
            if (e.getActionCommand().equals(
                    ResUtils.getResString("DIAGNOSTIC_LIST_EDITOR_ADD_BUTTON")))
            {
                
            }
            else if (e.getActionCommand().equals(
                    ResUtils.getResString("DIAGNOSTIC_LIST_EDITOR_DELETE_BUTTON")))
            {
                
            }
            else if (e.getActionCommand().equals(
                    ResUtils.getResString("DIAGNOSTIC_LIST_EDITOR_EDIT_BUTTON")))
            {
                
            }
            
        }
    }
}
