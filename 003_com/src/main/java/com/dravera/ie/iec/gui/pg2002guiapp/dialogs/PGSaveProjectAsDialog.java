/*
 * Dialog that saves the open project under a new name, short name and parent folder. Its fields
 * start from the current project's properties, and the folder combo box is filled from the stored
 * PathList; a browsed folder is inserted at the top of the combo box. processOKAction validates
 * the input and then calls saveAs, which checks that files can be written, runs the project's own
 * save-as, closes the old project, copies the remaining files and opens the new project. After a
 * successful save the recent-path list is rewritten with at most three entries. Callers read
 * getResult, getDestDirPath and saveAsProjectExists once the dialog has closed.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.editor.IWindow;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.PathList;
import com.dravera.ie.iec.gui.symboltableeditor.PGSymbolTableFrameView;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JCheckBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JComboBox;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;
import com.dravera.ie.swing.util.WaitCursor;

import images.Images;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.PlainDocument;

public class PGSaveProjectAsDialog extends BaseDialog
{

	/**
	 * Upper bound on the length of the new project folder path (base path, separator and name). It
	 * is also the base for the name length limit in getProjectnameLength.
	 */
	private static final int MAX_FILENAME_SIZE = 127;
	private static final int MAX_PROJECT_LENGTH = 127;
	/**
	 * Number of combo box entries written back to PathList after a successful save.
	 */
	public static final int MAX_NUM_PATHS_IN_COMBO_BOX = 3;

	private boolean createProject;
	
	private File _currentProject;

	private String projectFilePathName;
	private String _newProjName;
	private String _newProjShortName;
	private String _openProjectName;
	private static Pattern _pattern;
	
	/**
	 * contained is set when the chosen path already sits at index 1 or later, and it decides the
	 * order of the saved path list. alreadyAdded marks that index 0 holds a folder added by
	 * browsing, so the next browse replaces it instead of adding another entry.
	 */
	private boolean contained, alreadyAdded;
	
	private static final long serialVersionUID = -4321880435560978185L;
	
	private JPanel topPanel;

	private JLabel nameLabel, sNameLabel, pathLabel;

	protected Pilz_TextField nameText;

	private Pilz_TextField sNameText;

	private Pilz_JCheckBox _cloneProject = null;

	Pilz_JComboBox pathText;

	private Pilz_JButton pathButt;

	private TitledBorder topBorder;

	private Dimension labelDim;

	private Class thisClass;

	private PilzNativeDirectoryChooser _pathChooser;

	public PathList _pathL;

	private boolean result;

	private boolean _saveAsProjectExists = false;

	private String _destDirPath = "";
	
	/**
	 * The code after super uses nameText and pathText at once, so it relies on createInputPane
	 * having run inside the base constructor. These fields have no initializers, so the values set
	 * there are not reset afterwards.
	 */
	public PGSaveProjectAsDialog(Frame frame, String projectPath, String name)
{
		super(	frame,
			getResString("PG_CPD_NAME_SAVE_PROJECT_AS"),
			(short) 0,
			true,
			PilzResourceManager.instance().getResourceString("HELPTAG_DIA_SAVEPROJECTAS", false),
			ResUtils.getHelpLocation());

		// copyDirectory uses this pattern to skip files whose names end in pss, in any case.
		_pattern = Pattern.compile(".pss$", Pattern.CASE_INSENSITIVE);

		_currentProject = new File(projectPath);

		// Caps the name field at the length left after the currently selected path. setNameText
		// redoes this when the path changes.
		nameText.setDocument(new PPDocument(getProjectnameLength()));

		setResizable(false);

		center();

		FsStPrjProperties fsStPrjProp = Application.instance().getProject().GetFsStPrjProperties();

		nameText.setText(fsStPrjProp.get_pName());
		_openProjectName = fsStPrjProp.get_pName();
		sNameText.setText(fsStPrjProp.get_pShortName());

		setVisible(true);
	}

	/**
	 * Works out how many characters the project name may have so that path, separator and name fit
	 * in MAX_FILENAME_SIZE. For example, "C:\Projects" (11 characters) gives 127 - 11 - 1 = 115.
	 * With no selection the result is 126.
	 */
	protected int getProjectnameLength()
	{
		int pathLength = 0;
		int separator = 1;
		
		if (pathText.getSelectedItem() != null)
			pathLength = pathText.getSelectedItem().toString().length();
		return
			MAX_FILENAME_SIZE
			- pathLength
			- separator;
	}

	public Component createInputPane()
	{
		thisClass = new Images().getClass();

		GridBagConstraints gbc = new GridBagConstraints();

		topPanel = new JPanel(new GridBagLayout());
		topBorder = new TitledBorder(getResString("PG_CPD_TITLE_PROJECT_DETAILS"));
		topPanel.setBorder(topBorder);

		nameLabel = new Pilz_Label(getResString("PG_CPD_LABEL_PROJECT_NAME"));
		nameLabel.setPreferredSize(labelDim);
		nameLabel.setDisplayedMnemonic(getResChar("PG_CPD_LABEL_PROJECT_NAME_MNEMONIC"));
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.weightx = 0.1;
		gbc.insets = new Insets(6, 6, 3, 3);
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.anchor = GridBagConstraints.WEST;
		topPanel.add(nameLabel, gbc);

		nameText = new Pilz_TextField(20, "", "");
		nameText.setTextLimit(200);
		nameText.setPreferredSize(new Dimension(180, 20));		
		nameLabel.setLabelFor(nameText);


		gbc.gridx = 1;
		gbc.weightx = 0.1;
		gbc.insets = new Insets(6, 3, 3, 6);
		topPanel.add(nameText, gbc);

		sNameLabel = new Pilz_Label(getResString("PG_CPD_PRJ_SHORT_NAME"));
		sNameLabel.setPreferredSize(labelDim);
		sNameLabel.setDisplayedMnemonic(getResChar("PG_CPD_PRJ_SHORT_NAME_MNEMONIC"));
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.weightx = 0.1;
		gbc.insets = new Insets(3, 6, 3, 3);
		topPanel.add(sNameLabel, gbc);

		sNameText = new Pilz_TextField(20, "", "");
		// The short name field is limited to 8 characters.
		PPDocument document = new PPDocument(8);
		sNameText.setDocument(document);
		sNameText.setPreferredSize(new Dimension(180, 20));
		gbc.gridx = 1;
		gbc.weightx = 0.1;
		gbc.insets = new Insets(3, 3, 3, 6);
		topPanel.add(sNameText, gbc);
		sNameLabel.setLabelFor(sNameText);

		pathLabel = new Pilz_Label(getResString("PG_CPD_LABEL_PATH"));
		pathLabel.setPreferredSize(labelDim);
		pathLabel.setDisplayedMnemonic(getResChar("PG_CPD_LABEL_PATH_MNEMONIC"));
		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.weightx = 0.1;
		gbc.insets = new Insets(3, 6, 6, 3);
		topPanel.add(pathLabel, gbc);

		pathText = new Pilz_JComboBox("", "");
		pathText.setPreferredSize(new Dimension(250, 25));
		pathText.setRenderer(new Pilz_ComboBoxRenderer());
		pathText.setEditable(false);
		pathLabel.setLabelFor(pathText);

		// Fills the combo box in stored order, so the first stored path becomes the initial
		// selection and its tooltip.
		_pathL = new PathList();
		ArrayList pathList = _pathL.getPath();
		int lastPath = pathList.size();
		for (int k = 0; k < lastPath; k++)
		{
			pathText.addItem(pathList.get(k));
		}
		pathText.setToolTipText( (String) pathText.getSelectedItem());
		pathText.addActionListener(new savePathChangeListener(this));
		gbc.gridx = 1;
		gbc.weightx = 0.1;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(3, 3, 6, 3);
		gbc.anchor = GridBagConstraints.WEST;
		topPanel.add(pathText, gbc);

		ImageIcon png = new ImageIcon(Toolkit.getDefaultToolkit().createImage(thisClass.getResource(getResString("BrowIco.gif"))));
		pathButt = new Pilz_JButton("", "");
		pathButt.setIcon(png);
		pathButt.setPreferredSize(new Dimension(50, 25));
		pathButt.addActionListener(new savePathActionListener(this));
		pathButt.setFocusable(true);
		gbc.gridx = 3;
		gbc.weightx = 0.1;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(3, 3, 6, 6);
		topPanel.add(pathButt, gbc);

		return topPanel;
	}
	
	/**
	 * The checks run in this order: no configurator window is open, a path is selected, the name
	 * is not empty and has no reserved characters. Only then is saveAs called. Any failure leaves
	 * the dialog open with result unchanged or false.
	 */
	public void processOKAction()
	{
		if (Application.instance().getApp().IsPssConfiguratorRunning())
		{
			ValidationSupport validObj = new ValidationSupport();
			validObj.raiseValidationWarning(
				ResUtils.getResString("PG_CLOSE_CONFIG_WIN"),
				ResUtils.getResString("CMD_WARNING"));
			return;
		}

		if (Application.instance().getApp().IsSBUSConfiguratorRunning())
		{
			ValidationSupport validObj = new ValidationSupport();
			validObj.raiseValidationWarning(
				ResUtils.getResString("PG_CLOSE_SBUS_WIN"),
				ResUtils.getResString("CMD_WARNING"));
			return;
		}

		String projectName;
		String shortName;
		String projectPath;

		if (pathText.getSelectedItem() == null)
		{
			Pilz_JOptionPane.showMessageDialog(
				this, getResString("PG_CREATE_DIA_NO_PATH"),
				Application.instance().getDialogTitle(),
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		projectName = nameText.getText().trim();
		shortName = sNameText.getText().trim();
		projectPath = ((String) pathText.getSelectedItem()).trim();
		// The search starts at index 1, so only a path already among the later entries counts as
		// contained. A path at index 0 instead takes the plain-copy branch below.
		if(contains(projectPath, 1))
		{
			contained = true;
		}
		// Strips one trailing separator, so "C:\Proj\" becomes "C:\Proj" before it is joined with
		// the name.
		if (projectPath.toCharArray()[projectPath.length() - 1] == File.separatorChar)
		{
			projectPath = projectPath.substring(0, projectPath.length() - 1);
		}


		if (projectName.equals(""))
		{
			Pilz_JOptionPane.showMessageDialog(
				this, getResString("PG_CPD_PLEASE_ENTER_PROJECT_NAME"),
				Application.instance().getDialogTitle(),
				JOptionPane.ERROR_MESSAGE);
			return;
		}

		if ( !(projectName.indexOf('/') == -1
				&& projectName.indexOf('\\') == -1
				&& projectName.indexOf('*') == -1
				&& projectName.indexOf('?') == -1
				&& projectName.indexOf('|') == -1
				&& projectName.indexOf(':') == -1
				&& projectName.indexOf('|') == -1
				&& projectName.indexOf('<') == -1
				&& projectName.indexOf('>') == -1
				&& projectName.indexOf('\"') == -1
				&& projectName.indexOf('#') == -1
			)

		)
		{
			// After the error the name is cleared and the dialog stays shown so the user can
			// retype it.
			Pilz_JOptionPane.showMessageDialog(this, ' '+getResString("PG_INTER_Name_cannot_contain____or_/_36"), Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
			nameText.setText("");
			this.setVisible(true);
		}

		else
		{
			WaitCursor.get().startTimer(this);
			createProject = saveAs(projectName, projectPath, shortName);
			WaitCursor.get().stopTimer();

			if (createProject)
			{
				result = true;
				this.setVisible(false);
				dispose();
				// Rebuilds the recent-path list from the combo box, keeping at most three entries.
				ArrayList pathList= new ArrayList ();
				int lastPath= pathText.getItemCount();
				if(lastPath> MAX_NUM_PATHS_IN_COMBO_BOX)
			{
				lastPath= MAX_NUM_PATHS_IN_COMBO_BOX;
			}
			int k= 0;
			// Moves the selected path to the front and drops its duplicate. For example, items
			// [A,B,C,D] with C selected give lastPath 3; A and B are copied and C is skipped,
			// which gives [C,A,B].
			if(contained)
			{
				String focusAddr= pathText.getSelectedItem().toString();
				pathList.add(focusAddr);
				for(k= 0;k< lastPath;k++)
				{
					String addr= (String)pathText.getItemAt(k);
					if(!focusAddr.equals(addr))
						pathList.add(addr);
				}
				contained=false;
				_pathL.addPath(pathList);
			}
			else
			{
				if(createProject)
				{
					for(k= 0;k< lastPath;k++)
					{
						pathList.add(k, pathText.getItemAt(k).toString());
					}
					_pathL.addPath(pathList);
				}
			}
			}
			else
			{
				result = false;
				// Remembered for getDestDirPath so a caller can inspect the folder the failed save
				// aimed at.
				_destDirPath = projectPath + File.separatorChar +projectName;			
				return;
			}

		}
	}

	public void processCancelAction()
	{
		result = false;
			this.setVisible(false);
		dispose();
		contained=false;
	}

public void processHelpAction()
{
launchHelp();
}

	/**
	 * Opens the native folder chooser with the main frame's window handle as its owner. A new
	 * folder replaces a previously browsed entry at index 0 rather than stacking above it. A
	 * folder already in the list is only selected. setNameText then re-applies the name length
	 * limit for the new path.
	 */
	public void handlePathEvent()
	{
		_pathChooser = new PilzNativeDirectoryChooser();
		int parentHND= 0;
		parentHND= ((PGMainFrame)PGMainFrame.instance()).getWindowHandle();
		if (_pathChooser.showDialog( parentHND) == _pathChooser.APPROVE_OPTION)
		{
			String path = _pathChooser.getSelectedFolder();
			if(!contains(path, 0))
			{
				if(alreadyAdded)
					pathText.removeItemAt(0);
				pathText.insertItemAt(path, 0);
				alreadyAdded=true;
			}
			pathText.setSelectedItem(path);
			setNameText();	
		}	
	}
	
	/**
	 * Linear search for an exact, case-sensitive match, starting at index start.
	 */
	private boolean contains(String val, int start)
	{
		int cnt = start;
		while (cnt < pathText.getItemCount())
		{
			if(val.equals((String) pathText.getItemAt(cnt)))
				return true;
			cnt = cnt + 1;
		}
		return false;
	}

	private static String getResString(String key)
{
return PilzResourceManager.instance().getResourceString(key);
}

private static int getResChar(String key)
{
return PilzResourceManager.instance().getResourceChar(key);
}


public static String getNonResStr(String key)
{
return PilzResourceManager.instance().getResourceString(key, false);
}


/**
 * Centres the dialog using its current size. For example, a 1920x1080 screen and a 400x200 dialog
 * give (760, 440).
 */
private void center()
{
	Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
	setLocation((dim.width - getSize().width) / 2, (dim.height - getSize().height) / 2);
}



/**
 * Returns true only if the project save returned 0 and the new project was opened. Any exception
 * is turned into a user message and false.
 */
private boolean saveAs(String newProject, String basePath, String newShortName)
{

	try
	{
   
		// The folder path newPath is checked against the limit, not the full file path. For
		// example, base "C:\P" and name "Demo" give "C:\P\Demo", 9 characters. The project file is
		// projectFilePathName, which is newPath plus name.extension inside it.
		String newPath = basePath + File.separatorChar + newProject;
     _newProjShortName = newShortName;
	 _newProjName = newProject;
   projectFilePathName = basePath + File.separatorChar + newProject +
       File.separatorChar +newProject + '.' +
       getResString("FILEFILTER_EXT_PSSWINPRO");

   	  if(newPath.length() > MAX_FILENAME_SIZE)
		{
	  	Pilz_JOptionPane.showMessageDialog
			(this,
			getResString("PG_CPD_MAX_FILEPATH_LENGTH_REACHED"),
			Application.instance().getDialogTitle(),
			JOptionPane.ERROR_MESSAGE);

		  	return false;
		}

	   File destFile = new File(projectFilePathName);
	   boolean saveSucceded = false;

		if (!destFile.exists())
		{
			_saveAsProjectExists = false;

	   // Copies the current project folder into the target and deletes the copy straight away.
	   // Write failures such as full disk or denied access therefore throw into the catch below
	   // before the project itself is saved.
	   copyDirectory(_currentProject, new File(destFile.getParent() ));
      deleteDir(destFile.getParentFile());

	   IWindow symbolTableWindow = PGMainFrame.getDesktop().getSymbolTableWindow();
	   if (symbolTableWindow != null)
	   {
	   ((PGSymbolTableFrameView)symbolTableWindow).closeEditors();
	   }
	   // A result of 0 is treated as success. Any other value removes the target folder.
	   long saveResult = Application.instance().getProject().SaveProjectAs(projectFilePathName, _newProjName, _newProjShortName);

	   if (saveResult == 0)
	   {
		   DiagnosticManager.instance().releasePvisAdapter();


		   (	(PGMainFrame) PGMainFrame.instance()).closeProject();
		// Runs after the project was closed and fills in files the save did not create.
		// copyDirectory skips files that already exist and the project file types, so the files
		// just written are kept.
		copyDirectory(_currentProject, new File(destFile.getParent() ));
		
		saveSucceded = true;
		   (	(PGMainFrame) PGMainFrame.instance()).openGivenProject(projectFilePathName);

	   }
	   else
	   {
		  deleteDir(destFile.getParentFile());
	   }
		}
		else
		{
			_saveAsProjectExists = true;
			ValidationSupport validObj = new ValidationSupport();
			validObj.raiseValidationErr(
				getResString("PG_CPD_CREATE_ERROR_PROJECTFILE_EXISTS"),
				getResString("APPLICATION_NAME"));
		}
		return saveSucceded;
  }
  catch (Exception e)
  {
		ValidationSupport validSup= new ValidationSupport();

		// Failures are mapped by matching the exception message text. A null message falls
		// through to the generic error.
		if(e.getMessage() != null && e.getMessage().equalsIgnoreCase("There is not enough space on the disk"))
		{
			validSup.raiseValidationErr
				(getResString("PG_CPD_CREATE_ERROR_NO_DISK_SPACE"),
				getResString("APPLICATION_NAME"));
			
			File destFile = new File(projectFilePathName);
			if(destFile.getParentFile().exists())
				deleteDir(destFile.getParentFile());
			return false;
		}
		else if(e.getMessage() != null && (e.getMessage().endsWith("(Access is denied)")|| 
				e.getMessage().indexOf("The system cannot find the file specified") !=-1||
				e.getMessage().indexOf("The system cannot find the path specified") !=-1))
		{	
			validSup.raiseValidationErr(
			getResString("PG_CPD_CREATE_ERROR_NO_WRITE_PER"),
			getResString("APPLICATION_NAME"));
			return false;
		}
		else
		{
			validSup.raiseValidationErr(
				getResString("PG_CPD_CREATE_ERROR_INVALID_PATH"),
				getResString("APPLICATION_NAME"));
			return false;
		}
  }
}



/**
 * Deletes depth-first, children before their folder. It returns false for a missing path, and
 * otherwise the result of deleting dir itself.
 */
public static boolean deleteDir(File dir)
{
	if (!dir.exists())
		return false;
	if (dir.isDirectory())
	{
		String[] children = dir.list();
		for (int i = 0; i < children.length; i++)
		{
			deleteDir(new File(dir, children[i]));
		}
	}

	return dir.delete();
}


/**
 * Recursively copies sf into df. Directories are created as needed and existing destination files
 * are never overwritten.
 */
public void copyDirectory(File sf, File df)
	throws Exception
{
	if (sf.isDirectory())

	{
		if (!df.exists())
		{
			if(!df.mkdir())
			{
				OutputStream dst2 = new FileOutputStream(df);
				byte[] bf = new byte[1024];

				dst2.write(bf);
				dst2.close();
			}
		}

		String[] files = sf.list();

		File source = null;
		File destination = null;

		for (int i = 0; i < files.length; i++)
		{
			source = new File(sf, files[i]);
			destination = new File(df, files[i]);

			String sourceAbsPath;
			String descAbsPath;
			sourceAbsPath =  source.getAbsolutePath();
			descAbsPath =  df.getAbsolutePath();
			// Skips the child that is the destination folder itself, compared case-insensitively.
			// When saving into a subfolder of the current project, such as C:\P\Old\New from
			// C:\P\Old, this stops the copy from recursing into its own output.
			if(!sourceAbsPath.equalsIgnoreCase(descAbsPath))
			{
				copyDirectory(source, destination);
			}
		}
	}
	else
	{
    // project files (.pss, .FPP, .SPP) are not copied
    if(!df.exists()&& !_pattern.matcher(df.getName()).find()
    		&& df.getName().indexOf(".FPP") == -1
    		&& df.getName().indexOf(".SPP") == -1
    )
		{
			copyFile(sf, df);
		}
	}
}

/**
 * Streams the file in 1024-byte chunks.
 */
void copyFile(File source, File dest)
	throws Exception
{
	InputStream src = new FileInputStream(source);
	try
	{
		OutputStream dst = new FileOutputStream(dest);
		try
		{
			byte[] buf = new byte[1024];
			int count = 0;
			// read returns -1 at end of stream, which ends the loop; both streams are closed
			// even if an exception is thrown.
			while ( (count = src.read(buf)) > 0)
			{
				dst.write(buf, 0, count);
			}
		}
		finally
		{
			dst.close();
		}
	}
	finally
	{
		src.close();
	}

}


/**
 * True only after processOKAction completed a successful save. Cancel and failed saves leave it
 * false.
 */
public boolean getResult()
{
return result;
}

/**
 * Called after a path change to re-limit the name to the room left by the new path. For example, a
 * limit of 115 cuts a 120-character name to its first 115 characters. A new document replaces the
 * old one, so the text is set again into it.
 */
protected void setNameText()
{
	String str = nameText.getText();
	int filLen = str.length();
	int length = getProjectnameLength();
	if (length > 0)
	{
		String newStr = str;
		nameText.	setDocument(new PPDocument(length));
		if (filLen > length)
		{

			newStr = str.substring(0, length);
			nameText.setText(newStr);
		}
		else
			nameText.setText(newStr);
	}
	else
	{
		// A limit of 0 or less means the path alone is too long, so that path is taken out of the
		// combo box.
		Pilz_JOptionPane.showMessageDialog(this, getResString("PG_CPD_MAX_FILEPATH_LENGTH_REACHED"), Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
		removeFromPathList( pathText.getSelectedItem().toString());
	}
}

/**
 * Removes the first exact match only. Removing index 0 clears alreadyAdded, so the next browsed
 * folder is inserted without replacing anything.
 */
private boolean removeFromPathList( String path)
{
	for (int k = 0; k < pathText.getItemCount(); k++)
	{
		if (path.equals((String) pathText.getItemAt(k)))
		{
			pathText.removeItemAt(k);
			if (k == 0)
				alreadyAdded = false;
			return true;
		}
	}
	return false;
}

class MaxLengthDocument
	extends PlainDocument
{
	private static final long serialVersionUID = 2347287839984985005L;
int _length;

public MaxLengthDocument(int len)
{
	_length = len;
}

}

/**
 * Empty until a save started from OK fails; it then holds the base path joined with the project
 * name.
 */
public synchronized String getDestDirPath()
{
	return _destDirPath;
}
 

/**
 * True when the last saveAs found the target project file already present.
 */
synchronized public boolean saveAsProjectExists() 
{
	return _saveAsProjectExists;
}
}
