/*
 * Provides a modal dialog for choosing which program blocks to encrypt, at which level, and which
 * folder receives backups. A checkbox tree lists the project's blocks. Two radio buttons pick the
 * level, and a read-only field with a browse button shows the backup folder. On OK, the checked
 * leaf blocks are collected into a list, entries named "error" are removed, and the sorted list
 * goes to EncryptionFunctioner together with the level and backup path. The chosen folder is
 * probed by creating and removing a test directory before it is accepted.
 */
package com.dravera.ie.iec.gui.encryption;

import com.dravera.ie.common.printing.PGPrintNode;
import com.dravera.ie.common.util.FileUtil;
import com.dravera.ie.common.util.FileUtils;
import com.dravera.ie.common.util.ITextConstants;
import com.dravera.ie.iec.gui.common.BlockPropertiesAdapter;
import com.dravera.ie.iec.gui.common.Utility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_ButtonGroup;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JRadioButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.util.WaitCursor;

import images.Images;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultTreeModel;

import layout.TableLayout;

public class EncryptionDialog extends BaseDialog implements ITextConstants
{
  private static final long serialVersionUID = 1L;
	
  EncryptionTree _tree;
 
  private Pilz_TextField sNameText;
  private Pilz_JRadioButton level1;
  private Pilz_JRadioButton level2;
   
  /**
   * Holds EncryptionBlock entries filled by checkNodes and read by processOKAction; it is not
   * cleared between calls.
   */
  private ArrayList _checkedNodes = new ArrayList();
  private String _backUpPath;
  /**
   * Public and static, so every dialog instance shares it; it is set to the folder named in the
   * most recent error message from checkDirectory.
   */
  public static String CHOSEN_DRIVE = null;
  
  public EncryptionDialog(Frame parentFrame,Vector projectVectorList)
  {
     super(parentFrame, ResUtils.getResString("ENCRYPT_BLOCKS"), true,ResUtils.getNonResStr("HELPTAG_DIA_ENCRYPTBLOCKS"), ResUtils.getHelpLocation());
	// Relies on _tree already existing, since it is only assigned in createEncryptionTreePane; if
	// that has not run before this line, this call throws a NullPointerException.
	_tree.initialise(projectVectorList);
	setVisible(true);
	
  }

  /** 
   * Creates the main dialog box.
   * @return The <code>Component</code> to be added to the content pane of the Dialog.
   */
  public Component createInputPane()
  {
	JPanel treePanel = createEncryptionTreePane();
	JPanel encryptionPanel = createLowerPane();
	// Rows are a zero top margin, the tree panel, a 6-pixel gap and the lower panel, each sized to
	// its preferred height.
	double[][] sizes = 
	{
	 {TableLayout.FILL},
	 {0, treePanel.getPreferredSize().height, 6, encryptionPanel.getPreferredSize().height}
	};
	JPanel mainPanel = new JPanel(new TableLayout(sizes));	
    // Both panels get the wider of the two preferred widths so their borders line up.
    int maxWidth = Math.max(treePanel.getPreferredSize().width, encryptionPanel.getPreferredSize().width);
    treePanel.setPreferredSize(new Dimension(maxWidth, treePanel.getPreferredSize().height)); 
    encryptionPanel.setPreferredSize(new Dimension(maxWidth, encryptionPanel.getPreferredSize().height));
	mainPanel.add(treePanel,"0,1");
	mainPanel.add(encryptionPanel,"0,3");
	
	return mainPanel;
  }
  
  
  public JPanel createLowerPane()
  {
  	 JPanel radioButtonPanel = createEncryptionPane();
  	 JPanel filePanel = createSavePane();
  	 
  	 int radioButtonPanelHeight = radioButtonPanel.getPreferredSize().height;
  	 int filePanelHeight = filePanel.getPreferredSize().height;
  	
  	 double[][]sizes = 
  	 {
  	  {TableLayout.FILL},
  	  {radioButtonPanelHeight, 6, filePanelHeight}
  	 };	 
  	 
 	 JPanel lowerPanel = new JPanel(new TableLayout(sizes));
  	 
  	 lowerPanel.add(radioButtonPanel,"0,0");
  	 lowerPanel.add(filePanel,"0,2");
  	 
  	 int maxWidth = Math.max(radioButtonPanel.getPreferredSize().width, filePanel.getPreferredSize().width);
  	 // Adds 100 pixels to the wider panel, so both lower sections come out 100 pixels wider than
  	 // their widest content.
  	 maxWidth =maxWidth+100; 
  	 radioButtonPanel.setPreferredSize(new Dimension(maxWidth, radioButtonPanel.getPreferredSize().height)); 
  	 filePanel.setPreferredSize(new Dimension(maxWidth, filePanel.getPreferredSize().height));
  	 
  	 return lowerPanel;
  }
  
  public JPanel createEncryptionTreePane()
  {
  	  // This is the only place _tree is assigned, so the constructor's initialise call depends on
  	  // this method having run first.
  	  _tree = new EncryptionTree("","");
      JScrollPane treePanel = new JScrollPane(_tree,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	  // Puts a 7-pixel margin around the scroll pane and fixes the tree's visible height at 200
	  // pixels.
	  double[][] sizes = 
	  {
	   {7, TableLayout.FILL, 7},
	   {1, 200,   7}
	  };
 	  JPanel jp = new JPanel(new TableLayout(sizes));
      jp.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ENCRYPTION_BLOCKS_TREE_PANEL_BORDER")));
      jp.add(treePanel,"1,1");
  	  return jp;
  }
  
  public JPanel createEncryptionPane()
  {
  	  //Create the radio buttons.
  	  
      level1 = new Pilz_JRadioButton(ResUtils.getResString("ENCRYPTION_READ_ONLY"),"","");
      level2 = new Pilz_JRadioButton(ResUtils.getResString("ENCRYPTION_KNOW_HOW"),"","");
           
      char level1_mnemonic = ResUtils.getResChar("ENCRYPTION_READ_ONLY_MNEMONIC");
      char level2_mnemonic = ResUtils.getResChar("ENCRYPTION_KNOW_HOW_MNEMONIC");
      
      // The icon inside each label depends on the project kind: FS projects use the fs icon
      // constants, others the st ones. The read-only button gets the second-level icon and the
      // know-how button the first-level icon.
      if(Application.instance().getProject().IsFS())
      {
	      level1.setText(createRadioButtonLabel(level1.getText(), level1_mnemonic, BlockPropertiesAdapter.fsEncrypedSecondLevel+""));
	      level2.setText(createRadioButtonLabel(level2.getText(), level2_mnemonic, BlockPropertiesAdapter.fsEncrypedFirstLevel+""));
      }
      else
      {  
	      level1.setText(createRadioButtonLabel(level1.getText(), level1_mnemonic, BlockPropertiesAdapter.stEncrypedSecondLevel+""));
	      level2.setText(createRadioButtonLabel(level2.getText(), level2_mnemonic, BlockPropertiesAdapter.stEncrypedFirstLevel+""));
      }
      level1.setMnemonic(level1_mnemonic);
      level2.setMnemonic(level2_mnemonic);
      // Read-only is the default; the button group added below makes the two choices mutually
      // exclusive.
      level1.setSelected(true);

      double[]widths =  {6, TableLayout.FILL};
      double[]heights = {0, level1.getPreferredSize().height, level2.getPreferredSize().height,2};
      double[][]sizes = {widths,heights};
      JPanel buttonPanel = new JPanel(new TableLayout(sizes));
      
    //Group the radio buttons.
	buttonPanel.add(level1,"1,1");
	buttonPanel.add(level2,"1,2");
	final Pilz_ButtonGroup group = new Pilz_ButtonGroup();
    group.add(level1);
    group.add(level2);
	buttonPanel.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ENCRYPTION_LEVEL")));
   
	return buttonPanel;
  }
  /**
   * Builds an HTML label with the icon in one table cell and the text in another, underlining the
   * first occurrence of the mnemonic. For example, "Read only" with 'R' finds index 0 and gives
   * "<u>R</u>ead only". The match is case-sensitive, so a mnemonic missing from the text leaves
   * the text plain.
   */
  public String createRadioButtonLabel(String labelText, char mnemonic, String icon_path)
  {
  	StringBuffer label_buffer = new StringBuffer();
  	
  	String first_part="";
  	String second_part="";
  	
  	// Quotes the path so it forms a valid src attribute inside the img tag.
  	icon_path = "\"" + icon_path + '"';
  	
  	int mnemonic_index = labelText.indexOf(mnemonic);
  	if(mnemonic_index >= 0 )
  	{
  		first_part = labelText.substring(0,mnemonic_index)  + "<u>" + labelText.charAt(mnemonic_index) +"</u>";
  		
  		// When the mnemonic is the last character there is no tail to append; substring past the
  		// end is avoided this way.
  		if(mnemonic_index != labelText.length()-1)
  		{
  			second_part = labelText.substring(mnemonic_index+1,labelText.length());
  			first_part = first_part + second_part; 
  		}	 
  	}
  	else
  	   first_part = labelText;
  	
	label_buffer.append("<html>");
	label_buffer.append("<table cellpadding=0>");
	label_buffer.append("<tr><td><img src="+icon_path+ "></td>");
	// Width in pixels of the spacer cell between the icon and the text.
	int iconGap = 3;
	label_buffer.append("<td width="+iconGap+"><td>");
	label_buffer.append("" + first_part + "");
	label_buffer.append("</td></tr></table>");
	label_buffer.append("</html>"); 
	return label_buffer.toString().trim();
  }
  
  public JPanel createSavePane()
  { 
      Class cls = new Images().getClass();
      
      // The field is read-only: it shows only the last path element and keeps the full path in its
      // tooltip. The backup path can change only through the browse button.
      sNameText = new Pilz_TextField(26,256,"","");
      sNameText.setEditable(false);
      sNameText.setPreferredSize(new Dimension(sNameText.getPreferredSize().width + 112, sNameText.getPreferredSize().height));
      // Starts with the project's default backup folder, which is empty when no project is open.
      setBackupPath(getDefaultPath());
      String filename=Utility.getItemname(getDefaultPath());
      sNameText.setText(filename);
      sNameText.setToolTipText(getDefaultPath());
      
	  ImageIcon iconForegroundImage = new ImageIcon(Toolkit.getDefaultToolkit().createImage(cls.getResource(ResUtils.getResString("BrowIco.gif")))); 
      Pilz_JButton browseButton = new Pilz_JButton("","");
      browseButton.setIcon(iconForegroundImage);
      browseButton.setPreferredSize(new Dimension(50,23));
	  browseButton.setFocusable(true);
	  
	  browseButton.addActionListener(new ActionListener()
	   {
		public void actionPerformed(ActionEvent ae)
		  {
			handlePathEvent();
		  }
	 });
	 
      double[]widths = {6,TableLayout.FILL,6,browseButton.getPreferredSize().width,6};
      double[]heights = {0,TableLayout.FILL,6};
      double[][]sizes = {widths,heights};
      JPanel filePanel = new JPanel(new TableLayout(sizes));
      
	  filePanel.setBorder(BorderFactory.createTitledBorder(ResUtils.getResString("ENCRYPTION_BACKUP_LOCATION")));
      filePanel.add(sNameText,"1,1");
      filePanel.add(browseButton,"3,1");
      
   	  return filePanel;
  }
  /**
   * Returns an empty string when no project is open. Otherwise it returns the project directory
   * followed by the encryption folder and the backup subfolder, joined with backslashes.
   */
  private String getDefaultPath()
  {
	  String DefaultPath="";  
	  if(Application.instance().getOpenedProject() != null)
	   DefaultPath = Application.instance().getOpenedProject().getDirectoryPath()+'\\'+ResUtils.getResString("ENCRYPTION_DIR").trim()+'\\'+ResUtils.getResString("ENCRYPTION_BACKUP_DIR").trim();
	  return DefaultPath;
  }
  
  
 public void processCancelAction()
  {
	this.dispose();
  }
 
 public void processHelpAction()
  {
	this.launchHelp();
  }
 public void setBackupPath(String backupPath)
  {
	_backUpPath=backupPath;
  }
 public String getBackUpPath()
  {
	return _backUpPath;
  }
 /**
  * Level 3 goes with the read-only button and 4 with the know-how button. The dialog is hidden
  * only when encryption actually runs; either message leaves it open so the user can change the
  * selection.
  */
 public void processOKAction()
  {
	int encryptionLevel;
    // Walks the whole tree from its root and appends every checked, encryptable leaf to
    // _checkedNodes.
    checkNodes((PGPrintNode)((DefaultTreeModel)_tree.getModel()).getRoot());
    if(level1.isSelected())
      encryptionLevel=3;
    else
      encryptionLevel=4;
	String backupPath=getBackUpPath();
	// This has to run before the size check, so a selection made up only of blocks named "error"
	// gets the no encryptable blocks message, and only an empty selection the no blocks warning.
	int checkedCount=_checkedNodes.size();
	removeInvalidBlocks(_checkedNodes);

	// Blocks were checked, but all were named "error", so an information message is shown on the
	// main frame.
	if(_checkedNodes.size()==0 && checkedCount!=0)
	{
	 Pilz_JOptionPane.showMessageDialog((PGMainFrame)PGMainFrame.instance(),ResUtils.getResString("ENCRYPTION_NO_ENCRYPTABLE_BLOCKS_SELECTED"),Application.instance().getDialogTitle(),Pilz_JOptionPane.INFORMATION_MESSAGE);
    }
	else if(_checkedNodes.size()==0)
     {
       Pilz_JOptionPane.showMessageDialog(this,ResUtils.getResString("ENCRYPTION_NO_BLOCKS_SELECTED"),Application.instance().getDialogTitle(),Pilz_JOptionPane.WARNING_MESSAGE);
     }
	else
     {
	   EncryptionFunctioner obj = new EncryptionFunctioner();
	   // Requires EncryptionBlock to be Comparable; sorting fixes the order in which blocks are
	   // passed on.
	   Collections.sort(_checkedNodes);
	   obj.DoEncryption(_checkedNodes,(short)encryptionLevel,backupPath);
       this.setVisible(false);
	 }
  }
 /**
  * Recurses depth-first into every non-leaf child, whether or not it is checked, so a checked leaf
  * is found at any depth. Only leaves are collected.
  */
 public void checkNodes(PGPrintNode parentNode)
  {
	 int i=0;
	 int l=parentNode.getChildCount();
	 PGPrintNode printNode=null;
	 for(;i<l;i++)
      {
	    printNode=((PGPrintNode)parentNode.getChildAt(i));
	    if(printNode.getChecked()&& printNode.isLeaf() )
	   {
		 // Skips leaves whose names are two characters or shorter, or that contain an HTML tag,
		 // since they are not taken as block names.
		 if((printNode.getName().length()>2) && (printNode.getName().indexOf("<html>")<0))  
	     _checkedNodes.add(new EncryptionBlock(printNode.getBlockId(), printNode.getName())); 
	   }
	   if(!printNode.isLeaf())
 	     checkNodes(printNode);
      }
  }
 /**
  * Reopens the chooser while checkDirectory rejects the chosen folder; a cancel ends the loop with
  * the current path unchanged.
  */
 private void handlePathEvent()
  {
	  boolean changesDone=true ;
	  PilzNativeDirectoryChooser folderSel = new PilzNativeDirectoryChooser();
	  String chosenFolder;
	  int nRet = 0;
	  folderSel.setSelectedFolder(getDefaultPath());
	  do
	  {
		nRet=folderSel.showDialog( ((PGMainFrame)PGMainFrame.instance()).getWindowHandle());
	    if(nRet==folderSel.APPROVE_OPTION)
	    {
	      chosenFolder = folderSel.getSelectedFolder();
	      String driveSel = new String(chosenFolder).toUpperCase();
	      // The check runs on the uppercased path, so "C:\Proj\st\sub" becomes "C:\PROJ\ST\SUB",
	      // which contains "\ST\" and is rejected. Rejection returns at once instead of reopening
	      // the chooser.
	      if (driveSel.endsWith("\\ST") || driveSel.endsWith("\\FS") || driveSel.indexOf("\\ST\\")>=0 || driveSel.indexOf("\\FS\\")>=0)
	      {
		    Pilz_JOptionPane.showMessageDialog(this,ResUtils.getResString("ENCRYPTION_INCORRECT_FOLDER_DIALOG_MESSAGE"), Application.instance().getDialogTitle(),Pilz_JOptionPane.ERROR_MESSAGE);
		    return;
	      }
	      else
	      {
           // The wait cursor covers the directory probe, which touches the file system.
           WaitCursor.get().startTimer(this);
	       changesDone=checkDirectory(chosenFolder);
           WaitCursor.get().stopTimer();	
	      }
	    }
	    else
	      changesDone=true;
	  }while(!changesDone);
  }
 /**
  * Returns true only when the folder exists and a test directory can be created in it. On success
  * it stores the folder as the backup path and updates the field. A missing folder shows an error
  * and keeps the current path, while a folder that cannot be written resets it to the default.
  */
 public boolean checkDirectory(String chosenFolder)
  {
	File testFile=null;
	String testDir=null;
	boolean testFileOK=false;
	
	testFile=new File(chosenFolder);
	testDir = FileUtils.getTestDirectory(chosenFolder);
	if(!testFile.exists())
	 {
	   // Reports the absolute form of the missing folder so a relative choice shows in full.
	   CHOSEN_DRIVE = testFile.getAbsoluteFile().toString();
       Pilz_JOptionPane.showMessageDialog(this,ResUtils.getArgString("ENCRYPTION_NO_AVAILBLE_MEDIUM", new Object[]{CHOSEN_DRIVE}), Application.instance().getDialogTitle(),Pilz_JOptionPane.ERROR_MESSAGE);
	   testFileOK=false;
     }
    else
      if(FileUtil.mkdirs(testDir))
      {
    	 // The test directory exists only to prove write access, so it is removed at once.
    	 FileUtil.rmdir(testDir);
         setBackupPath(chosenFolder);
         sNameText.setText(Utility.getItemname(getBackUpPath()));
         sNameText.setToolTipText(getBackUpPath());
         testFileOK=true; 
      }
      else
      {
		// Unlike the missing-folder case, this stores the path as chosen, not its absolute form.
		CHOSEN_DRIVE = chosenFolder;
		Pilz_JOptionPane.showMessageDialog(this,ResUtils.getArgString("ENCRYPTION_CANNOT_USE_BACKUP_DIR", new Object[]{CHOSEN_DRIVE }), Application.instance().getDialogTitle(),Pilz_JOptionPane.ERROR_MESSAGE);
		setBackupPath(getDefaultPath());
		sNameText.setText(Utility.getItemname(getDefaultPath()));
	    sNameText.setToolTipText(getDefaultPath());
		testFileOK=false;
      }
    //release file objects
    testFile=null;
    testDir=null;
    return testFileOK;
  }
  
  /**
   * Walks backwards so that removing an entry does not shift the indices still to be visited. The
   * name match ignores case, so "ERROR" is also removed.
   */
  private void removeInvalidBlocks(ArrayList list)
  {
    for (int i=list.size()-1; i >= 0; i--)
	{
	  if (((EncryptionBlock)list.get(i)).getName().equalsIgnoreCase("error"))
	    list.remove(i);
	}
  }
}
