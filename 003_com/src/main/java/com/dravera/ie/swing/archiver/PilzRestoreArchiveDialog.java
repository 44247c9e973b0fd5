/*
 * Collects an archive path and an output directory from the user and extracts the archive into
 * that directory while a progress dialog is shown. createInputPane builds two rows, each with a
 * label, a text field and a "..." button, and the buttons fill the fields from native file and
 * folder choosers. On OK, processOKAction checks the file path first and then the directory,
 * creating the directory if it does not exist. It then gives both paths to a PilzExtractor with
 * the shared PilzArchiveProgress instance and acts on the code the progress dialog returns. Each
 * failed check shows a message box and stops the OK path.
 */
package com.dravera.ie.swing.archiver;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.filechooser.PilzNativeFileChooser;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PilzRestoreArchiveDialog extends BaseDialog
{
  /**
   * One chooser per dialog, reused on each Browse click; its help button, filter and extension are
   * set again before every showing.
   */
  protected PilzNativeFileChooser _fileChooser = new PilzNativeFileChooser
                                                   (0);

  protected PilzNativeDirectoryChooser _dirChooser =
    new PilzNativeDirectoryChooser();
  /**
   * Both fields are null until createInputPane runs, so the OK, browse and setter methods rely on
   * the pane having been built first.
   */
  protected Pilz_TextField _txtFileName;
  protected Pilz_TextField _txtDirectoryName;
  /**
   * Static, so it is shared by every instance; it holds the value of getWindowHandle taken just
   * before the file chooser opens.
   */
  private static int handle = 0;

  /**
   * Each constructor only forwards to the matching BaseDialog constructor, for either a Frame or a
   * Dialog owner, with an optional dialog type and size.
   */
  public PilzRestoreArchiveDialog(Frame frm, String title, boolean help,
                                  String helpTag, String helpLocation)
  {
    super(frm, title, help, helpTag, helpLocation);
  }

  public PilzRestoreArchiveDialog(Frame frm, String title, short dialogType,
                                boolean help, String helpTag,
                                String helpLocation)
  {
    super(frm, title, dialogType, help, helpTag, helpLocation);
  }

  public PilzRestoreArchiveDialog(Frame frm, String title, short dialogType,
                                Dimension dim, boolean help, String helpTag,
                                String helpLocation)
  {
    super(frm, title, dialogType, dim, help, helpTag, helpLocation);
  }

  public PilzRestoreArchiveDialog(Dialog dia, String title, boolean help,
                                  String helpTag, String helpLocation)
  {
    super(dia, title, help, helpTag, helpLocation);
  }

  public PilzRestoreArchiveDialog(Dialog dia, String title, short dialogType,
                                  boolean help, String helpTag,
                                  String helpLocation)
  {
    super(dia, title, dialogType, help, helpTag, helpLocation);
  }

  public PilzRestoreArchiveDialog(Dialog dia, String title, short dialogType,
                                Dimension dim, boolean help, String helpTag,
                                String helpLocation)
  {
    super(dia, title, dialogType, dim, help, helpTag, helpLocation);
  }

  public Component createInputPane()
  {
    PilzResourceManager resources = (PilzResourceManager)
      PilzResourceManager.instance();
    JPanel pnl = new JPanel();
    pnl.setLayout(new GridBagLayout());
    // One constraints object is reused for all six components, so every add must set gridx, gridy
    // and insets again, or it inherits the previous cell's values.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.anchor = GridBagConstraints.NORTHWEST;
    // Insets are 0 on the panel's outer edges and 3 between neighbours; for example, the first
    // label has no top or left gap.
    constraints.insets = new Insets(0, 0, 3, 3);
    JLabel lblFileName = new JLabel
                         (resources.getResourceString("EXTRACTOR_FILE_NAME"));
    _txtFileName = new Pilz_TextField(20, 255, resources.getResourceString("HELPTAG_EXTRACTOR_FILE_NAME", false),
                                      resources.getResourceString("HELPLOCATION_EXTRACTOR_FILE_NAME",false));
    lblFileName.setLabelFor(_txtFileName);
    // Together with setLabelFor, the mnemonic moves keyboard focus to the file name field.
    lblFileName.setDisplayedMnemonic(resources.
      getResourceChar("EXTRACTOR_FILE_NAME_MNEMONIC"));
    pnl.add(lblFileName, constraints);

    constraints.gridx = 1;
    constraints.insets = new Insets(0, 3, 3, 3);
    pnl.add(_txtFileName, constraints);

    Pilz_JButton btn = new Pilz_JButton("...",resources.getResourceString("HELPTAG_EXTRACTOR_OPEN_FILE_BUTTON", false),
                        resources.getResourceString("HELPLOCATION_EXTRACTOR_OPEN_FILE_BUTTON",false));
    Dimension dim = Pilz_JButton.getDefaultSize();
    // The browse buttons are fixed at 25 pixels wide but keep the default button height, so they
    // line up with the other standard buttons.
    btn.setPreferredSize(new Dimension(25, dim.height));
    btn.addActionListener(new BrowseButtonListener());
    constraints.gridx = 2;
    constraints.insets = new Insets(0, 3, 3, 0);
    pnl.add(btn, constraints);

    JLabel lblDirectory = new JLabel(resources.getResourceString("EXTRACTOR_OUTPUT_DIRECTORY"));
    constraints.gridx = 0;
    // The second row starts again at column 0; gridy stays 1 for the directory field and its
    // button.
    constraints.gridy = 1;
    constraints.insets = new Insets(3, 0, 0, 3);
    pnl.add(lblDirectory, constraints);
    _txtDirectoryName = new Pilz_TextField(20, 255, resources.getResourceString("HELPTAG_EXTRACTOR_OUTPUT_DIRECTORY", false),
                                           resources.getResourceString("HELPLOCATION_EXTRACTOR_OUTPUT_DIRECTORY",false));
    constraints.gridx = 1;
    constraints.insets = new Insets(3, 3, 0, 3);
    pnl.add(_txtDirectoryName, constraints);
    lblDirectory.setLabelFor(_txtDirectoryName);
    lblDirectory.setDisplayedMnemonic(resources.
      getResourceChar("EXTRACTOR_OUTPUT_DIRECTORY_MNEMONIC"));

    constraints.gridx = 2;
    constraints.insets = new Insets(3, 3, 0, 0);

    Pilz_JButton btnDirectory = new Pilz_JButton
      ("...",resources.getResourceString("HELPTAG_EXTRACTOR_OUTPUT_DIRECTORY_BUTTON", false),
                                           resources.getResourceString("HELPLOCATION_EXTRACTOR_OUTPUT_DIRECTORY_BUTTON",false));
    btnDirectory.setPreferredSize(new Dimension(25, dim.height));
    pnl.add(btnDirectory, constraints);
    btnDirectory.addActionListener(new DirectoryButtonListener());
    return pnl;
  }
  /**
   * Cancel only closes the dialog, so nothing is validated or extracted.
   */
  public void processCancelAction()
  {
    dispose();
  }
  class BrowseButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      browseButtonClicked();
    }
  }

  class DirectoryButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      directoryButtonClicked();
    }
  }

  /**
   * Shorthand lookups of a string or mnemonic character through the resource manager singleton.
   */
  private static String getResString(String res)
  {
    return (PilzResourceManager.
            instance().getResourceString(res));
  }
  private static int getResChar(String res)
  {
    return (PilzResourceManager.
            instance().getResourceChar(res));
  }

  public void processOKAction()
  {
    // The directory is checked only after the file passes. Because validateDirectory may create
    // the folder, a bad file name never leaves a new empty directory behind.
    if(isValidArchiveFile(_txtFileName.getText()))
    {
      if(validateDirectory(_txtDirectoryName.getText()))
      {
        PilzArchiveProgress progress =(PilzArchiveProgress)PilzArchiveProgress.getInstance();
        PilzExtractor extractor = new PilzExtractor(_txtFileName.getText(),_txtDirectoryName.getText(),progress);
        // If the extractor rejects the archive, the file field is cleared and the progress
        // instance is destroyed without ever being shown.
        if(extractor.validateZipFile(""))
        {

          extractor.startInflaterThread();
          int result = progress.showDialog();
          // The three result codes are handled separately. On 1 the inflater thread is stopped and
          // this dialog stays open. On 0 both dialogs close. On 2 the progress error text is
          // appended to the error message and this dialog stays open for another try.
          if(result == 1)
          {
            extractor.stopInflaterThread();
            progress.destroy();
          }
          if(result == 0)
          {
            progress.destroy();
            dispose();
          }
          if(result == 2)
          {
            Pilz_JOptionPane.showMessageDialog(this,PilzResourceManager.instance().getResourceString("ARCHIVER_ERROR_OCCURED")+"\n"+progress.getError(),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
            progress.destroy();
          }
        }else
        {
          Pilz_JOptionPane.showMessageDialog(this,PilzResourceManager.instance().getResourceString("ARCHIVER_INVALID_FILE"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
          _txtFileName.setText("");
          progress.destroy();
        }




      }
    }
  }
  public boolean isValidArchiveFile(String file)
  {
    PilzResourceManager resources = (PilzResourceManager) PilzResourceManager.instance();
    String str;
    // The path needs at least 3 characters. If it does not start with a letter, it must start with
    // two backslashes. For example, "C:\a.zip" and "\\srv\a.zip" pass this step, while "./a.zip"
    // is rejected.
    if(!file.equals(null)&& (file.length() >=3))
    {
      if(!Character.isLetter(file.charAt(0)))
      {
        str =file.substring(0,2);
        if(!str.equals("\\\\"))
        {
          Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_INVALID_FILENAME_MESSAGE"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
          _txtFileName.setText("");
          return false;
        }
      }

    // A path is refused only if it contains both kinds of separator. For example, "C:/dir\a.zip"
    // fails, while "C:/dir/a.zip" continues to the existence check.
    if(file.indexOf('/')!=-1 && file.indexOf('\\') !=-1)
    {
      Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_INVALID_FILENAME_MESSAGE"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
      _txtFileName.setText("");
      return false;
    }


    // Existence is the last check; a missing file does not clear the field, so the user can
    // correct the text.
    File f = new File(file);
    if(!f.exists())
    {
      Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("EXTRACTOR_FILE_NOT_EXISTS"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
      return false;
    }
    return true;
    }
    else
    {
      Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_INVALID_FILENAME_MESSAGE"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
      return false;
    }

  }

  public boolean validateDirectory(String file)
  {
    PilzResourceManager resources = (PilzResourceManager) PilzResourceManager.instance();
    String str;
    // Uses the same prefix, separator and length rules as isValidArchiveFile, but most failures
    // show the invalid-directory message.
    if(!file.equals(null)&& (file.length() >=3))
    {
      if(!Character.isLetter(file.charAt(0)))
      {
        str =file.substring(0,2);
        if(!str.equals("\\\\"))
        {
          Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_INVALID_FILENAME_MESSAGE"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
          _txtFileName.setText("");
          return false;
        }
      }

    if(file.indexOf('/')!=-1 && file.indexOf('\\') !=-1)
    {
      Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_INVALID_DIRECTORY_NAME"),
                                         ((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
      _txtFileName.setText("");
      return false;
    }
    File f = new File(file);
    if(!f.exists())
    {
      // File.mkdir creates only the last path element. For "D:\out\new", creation fails unless
      // "D:\out" already exists, and the user then gets the general error message.
      boolean flag= f.mkdir();
      System.out.println("The flag is "+flag);
      if(!flag)
      {
       Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_ERROR_OCCURED"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
       return false;
      }

    }
    return true;

    }
    else
    {
      Pilz_JOptionPane.showMessageDialog(this,resources.getResourceString("ARCHIVER_INVALID_DIRECTORY_NAME"),((PilzMainFrame)PilzMainFrame.instance()).getApplicationName(),0);
      return false;
    }
  }



  public void browseButtonClicked()
  {
    PilzResourceManager resources = (PilzResourceManager)PilzResourceManager.instance();
    // The help button, empty filter and archive extension are applied on every click because the
    // chooser is reused.
    _fileChooser.showHelpButton("readme", "\\");
    handle = getWindowHandle();
    _fileChooser.setFilter("");
    _fileChooser.setExtension(resources.getResourceString("ARCHIVER_FILE_EXTENSION"));
    int ret = _fileChooser.showDialog(handle);
    // Only an approved choice changes the field; cancelling the chooser keeps the previous text.
    if (ret == _fileChooser.APPROVE_OPTION)
    {

      _txtFileName.setText(_fileChooser.getSelectedFile().getPath());
      // The whole dialog is repainted at once so the new path shows after the native chooser
      // closes.
      this.paintAll(this.getGraphics());
    }
  }
  public void directoryButtonClicked()
  {
    int ret = _dirChooser.showDialog(getWindowHandle());
    if(ret == _dirChooser.APPROVE_OPTION)
    {
      // The folder chooser returns a path string, not a File, so it is written to the field
      // directly.
      _txtDirectoryName.setText(_dirChooser.getSelectedFolder());
      this.paintAll(this.getGraphics());
    }
  }
  public void processApproveEvent()
  {
    // Does the same as an approved Browse click, reading the chooser's current selection, so it
    // needs a selected file to exist.
    _txtFileName.setText(_fileChooser.getSelectedFile().getPath());
    this.paintAll(this.getGraphics());
  }
  /**
   * Lets a caller fill the output directory in advance; the value is still checked by
   * validateDirectory when OK is pressed.
   */
  public void setSeletedDirectory(String dir)
  {
    _txtDirectoryName.setText(dir);
    this.paintAll(this.getGraphics());
  }
}
