package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.preferences.WinProPreferences;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.common.util.ValidationSupport;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.FsStPrjProperties;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.PathList;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.filechooser.PilzNativeDirectoryChooser;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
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
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.PlainDocument;

/**
 * This is the dialog for creating a new project.
 */

public class PGCreateProjectDialog extends BaseDialog
{
    private static final long serialVersionUID = 8370978113096818223L;
     
     private static final int MAX_FILENAME_SIZE = 127;
     private static final int MAX_PROJECT_LENGTH = 127; 
     
     public static final int MAX_NUM_PATHS_IN_COMBO_BOX = 3;
     
     private File file;
     
     private boolean createProject;
     
     private boolean shouldDialogClose = false;
     
     private boolean _homeDirectoryInserted;
     
     /** true when the selected path is also found behind the first combo box item. false otherwise
     */
     private boolean contained;
     
     /** true when a path is added to the list by the path browser
      */
     private boolean alreadyAdded;  
     
     /** the path that was last added to the list by the path browser
      */
     private String browsedPath;
     
     /**  The panel which holds the project details */
     private JPanel topPanel;

     /** The label showing the project name */
     private JLabel nameLabel;
     
     /** The label showing the short name of the project */
     private JLabel sNameLabel;

     /** The label displaying the path of project folder */
     private JLabel pathLabel;
     
     /** The Text field to display the name of the project to
       * be created */
     protected Pilz_TextField nameText;                  
           
     /** The Text field to display the short name of the project
       * to be created */
     private Pilz_TextField sNameText;
    
    
     /** The combo box to display the path where the project folder
      * will be created */
     Pilz_JComboBox pathText;
     
     /** The button used to browse for the path. */
     private Pilz_JButton pathButt;		
                                                
     /** The titled border to be set on the top panel. */ 
     private TitledBorder topBorder;
     
     /** A common/standard Dimension for all labels */
     private Dimension labelDim;
     
     private Class thisClass;
     
     private PilzNativeDirectoryChooser _pathChooser;
    
     public PathList _pathL;
          
     /** Result of the dialog  */
     private boolean result;
     
     public PGCreateProjectDialog(Frame parent)
     {
         super(parent, getResString("PG_CPD_NAME_NEW_PROJECT"), (short) 0, true,
           PilzResourceManager.instance().getResourceString("HELPTAG_DIA_NEWPROJECT", false), ResUtils.getHelpLocation());
         /* We forbid the user to put too many characters into the project name field, because
          * the application is not able to handle long paths. But we cannot block overall paths longer
          * than the MAX_PROJECT_LENGTH, because we still have to enable the user to browse for folders, that
          * only to find out, that these folders are too long.
          */
         nameText.setDocument(new PPDocument(Math.max(getProjectnameLength(), 10)));

         // The project name field is capped by what the selected parent path leaves of
         // MAX_PROJECT_LENGTH, but never below 10 characters. A very long parent path therefore
         // still allows a short name, and createNew rejects it later.
         nameText.requestFocusInWindow();
         setResizable(false);
         center();
         this.setVisible(true);
     }
     
     /**
      * Returns how many characters a project name may have so that "parent + separator + name"
      * stays within MAX_PROJECT_LENGTH. For example, "C:\Projects" (11 characters) gives 127 - 11
      * - 1 = 115. The result can be zero or negative when the parent path alone is too long. With
      * no selected path the whole 126 is allowed.
      */
     protected int getProjectnameLength()
     {
         int parentPathLength = 0;
         int spaceForBackslash = 1;
         if (this.pathText.getSelectedItem() != null)
         {
             parentPathLength = this.pathText.getSelectedItem().toString().length();
         }
         return MAX_PROJECT_LENGTH - parentPathLength - spaceForBackslash;
     }
     
     public Component createInputPane()
    {
        thisClass = new Images().getClass();
        GridBagConstraints  cons = new GridBagConstraints();
        labelDim = new Dimension(90,20);
        
        topPanel = new JPanel(new GridBagLayout());
        topBorder = new TitledBorder(getResString("PG_CPD_TITLE_PROJECT_DETAILS"));
        topPanel.setBorder(topBorder);

        //  setup  the label  for the project name field
        nameLabel = new Pilz_Label(getResString("PG_CPD_LABEL_PROJECT_NAME"));
        nameLabel.setPreferredSize(labelDim);
        nameLabel.setDisplayedMnemonic(getResChar("PG_CPD_LABEL_PROJECT_NAME_MNEMONIC"));

        cons.gridx = 0;
        cons.gridy = 0;
        cons.weightx = .1;
        cons.insets = new Insets(6,6,3,3);
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.anchor = GridBagConstraints.WEST;
        topPanel.add(nameLabel, cons);
    
        // setup the project name field
        nameText = new Pilz_TextField(20,"","");
        nameText.setTextLimit(200);
        nameText.setPreferredSize(new Dimension(180,20));
        nameLabel.setLabelFor(nameText);

        cons.gridx = 1;
        cons.weightx = .1;
        cons.insets = new Insets(6,3,3,6);
        topPanel.add(nameText, cons);
        
        //  setup the label for the short name field
        sNameLabel = new Pilz_Label(getResString("PG_CPD_PRJ_SHORT_NAME"));
        sNameLabel.setPreferredSize(labelDim);
        sNameLabel.setDisplayedMnemonic(getResChar("PG_CPD_PRJ_SHORT_NAME_MNEMONIC"));
        cons.gridx = 0;
        cons.gridy = 1;
        cons.weightx = .1;
        cons.insets = new Insets(3,6,3,3);
        topPanel.add(sNameLabel, cons);

        //setup  the short name field
        sNameText = new Pilz_TextField(20,"","");
        PPDocument docS = new PPDocument(8);
        sNameText.setDocument(docS);
        sNameText.setPreferredSize(new Dimension(180,20));
        cons.gridx = 1;
        cons.weightx = .1;
        cons.insets = new Insets(3,3,3,6);
        topPanel.add(sNameText, cons);

        sNameLabel.setLabelFor(sNameText);
        
        //  setup the label for the path field
        pathLabel = new Pilz_Label(getResString("PG_CPD_LABEL_PATH"));
        pathLabel.setPreferredSize(labelDim);
        pathLabel.setDisplayedMnemonic(getResChar("PG_CPD_LABEL_PATH_MNEMONIC"));
        cons.gridx = 0;
        cons.gridy = 2;
        cons.weightx = .1;
        cons.insets = new Insets(3,6,6,3);
        topPanel.add(pathLabel,cons);
        
        //setup the path combo box
        pathText = new Pilz_JComboBox("","");
        pathText.setPreferredSize(new Dimension(250,25));
        pathText.setRenderer(new Pilz_ComboBoxRenderer());
        pathText.setEditable(false);
        pathLabel.setLabelFor(pathText);

        _pathL = new PathList();
        ArrayList pathL = _pathL.getPath();

        // An empty stored path list means the home directory is offered as the only parent path.
        // The flag lets processOKAction keep it out of the saved list unless the user actually
        // picked it.
        if (pathL.size() == 0)
        {  //at the first run, we add the home directory as parent path
            _homeDirectoryInserted = true;
            pathL.add(PGMainFrame.getHomeDirectory());
        }

        // The stored order is kept, so the first stored path becomes the preselected item.
        int imax = pathL.size(); // here we get the number of entries in the ArrayList
        for (int i = 0;  i < imax; i++)
        {
            pathText.addItem(pathL.get(i));
        }
        pathText.setToolTipText((String)pathText.getSelectedItem());
        // The listener is added only after the items are filled, so filling the combo does not
        // fire path-change handling.
        pathText.addActionListener(new pathChangeListener(this));
        cons.gridx = 1;
        cons.weightx = .1;
        cons.gridwidth = 2;
        cons.insets = new Insets(3,3,6,3);
        cons.anchor = GridBagConstraints.WEST;
        topPanel.add(pathText,cons);
        ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().createImage(
                                                thisClass.getResource(getResString("BrowIco.gif"))));
        pathButt = new Pilz_JButton("", "");
        pathButt.setIcon(icon);
        pathButt.setPreferredSize(new Dimension(50,25));
        pathButt.addActionListener(new pathActionListener(this));
        pathButt.setFocusable(true);
        cons.gridx = 3;
        cons.weightx = .1;
        cons.gridwidth = 1;
        cons.insets = new Insets(3,3,6,6);
        topPanel.add(pathButt,cons);

        return topPanel;
    }
     
    /**
     *      Process the OK action, here we try to create the project
     */

    public void processOKAction()
    {   
        // file is not assigned anywhere in this class, so this branch only runs if it is set from
        // outside.
        if (file != null)
        {
           file.mkdir();
        }
        if (pathText.getSelectedItem() == null)
        {
        	Pilz_JOptionPane.showMessageDialog(this,
            		getResString("PG_CREATE_DIA_NO_PATH"),
            		Application.instance().getDialogTitle(), 
            		Pilz_JOptionPane.ERROR_MESSAGE); 
        	return;
        }
        String projectName = nameText.getText().trim();
        String shortName = sNameText.getText().trim();
        String path =((String)pathText.getSelectedItem()).trim(); 
            
        // Checks whether the selected path also appears from index 1 onward. That happens after a
        // browsed folder was inserted at index 0 although it already existed further down the
        // list. The flag decides how the saved path list is reordered below.
        if (contains(path, 1))
        {
        	contained = true;
        }
        // Handle trailing separator char:
        if (path.toCharArray()[path.length() - 1] == File.separatorChar)
        {
           path = path.substring(0, path.length() - 1);
        }
            
            if (projectName.equals(""))
            {
            	Pilz_JOptionPane.showMessageDialog(this,
                		getResString("PG_CPD_PLEASE_ENTER_PROJECT_NAME"), 
                		Application.instance().getDialogTitle(),
                		Pilz_JOptionPane.ERROR_MESSAGE);   
                nameText.grabFocus();
                return;
            }
            else if ((projectName.indexOf('/') != -1) ||
                     (projectName.indexOf('\\') != -1) ||
                     (projectName.indexOf("*") != -1) ||
                     (projectName.indexOf("?") != -1) ||
                     (projectName.indexOf("|") != -1) ||
                     (projectName.indexOf(":") != -1) ||
                     (projectName.indexOf("|") != -1) ||
                     (projectName.indexOf("<") != -1) ||
                     (projectName.indexOf(">") != -1) ||
                     (projectName.indexOf('"') != -1) ||
                     (projectName.indexOf("#") != -1))
            {
                Pilz_JOptionPane.showMessageDialog(this,                              
                        ' ' + getResString("PG_INTER_Name_cannot_contain____or_/_36"),
                            Application.instance().getDialogTitle(),
                            Pilz_JOptionPane.ERROR_MESSAGE);           
                // The offending name is cleared and the dialog stays open for another attempt.
                nameText.setText("");
                setVisible(true);
                return;
            }
            else
            {
                // The wait cursor covers createNew, which may close the current project and create
                // a new one on disk.
                WaitCursor.get().startTimer(this);
                
                createProject =
                    createNew(projectName, path, shortName);
                WaitCursor.get().stopTimer();                
                if (createProject)
                {   
                	PilzStateManager.getSoleInstance().getState("PROJECT").setState(true);
                    // The recent-project list records the full project file path: parent, project
                    // folder, then a file with the same name and the project extension.
                    addToList(path + File.separatorChar + projectName + File.separatorChar + projectName + '.' +
                            getResString("FILEFILTER_EXT_PSSWINPRO"));
                	result = true;                	
                	setVisible(false);
                	dispose();                    
                	// save the last 3 of the paths that are present in the combo box
                	// In case of the contains flag is set, we just reorder the paths in the combo 
                	// Otherwise we insert the last used path as the first one in the itemList
                	ArrayList currentPath = new ArrayList();
                	int inum = pathText.getItemCount(); // get the number of list
                	                                    // elements in the combo
                	// Care about that we have a maximum of 3.
                	if (inum > MAX_NUM_PATHS_IN_COMBO_BOX)
				    {
				    	inum = MAX_NUM_PATHS_IN_COMBO_BOX;
				    }
					int i = 0;
					// When the path was contained, the selected path goes first, followed by the
					// other items among the first inum, without repeating it. The list can
					// therefore hold up to inum + 1 entries.
					if (contained)
					{
						String tempPath = pathText.getSelectedItem().toString();
						currentPath.add(tempPath);
						for (i = 0; i < inum; i++)
						{
						   if (tempPath.equals((String)pathText.getItemAt(i)) == false)
						   {
						       currentPath.add(pathText.getItemAt(i));
						   }
						}
						contained = false;
						_pathL.addPath(currentPath);
					}
					else
					{
					    // Otherwise the first inum items are saved in combo order. A browsed path
					    // inserted at index 0 thus becomes the first saved path.
					    for (i = 0; i < inum; i++)
            			{
            		   		currentPath.add(i, pathText.getItemAt(i).toString());
            			} 					
            			// The home directory that was only added as a default on first run is not
            			// saved unless it was the chosen path.
            			if (_homeDirectoryInserted 
            				&& !pathText.getSelectedItem().equals(PGMainFrame.getHomeDirectory()))                			
            			{
            				currentPath.remove(PGMainFrame.getHomeDirectory());
            			}    			    
            			_pathL.addPath(currentPath);                			      	
			    	}
                }
                else
                {

                    result = false;
                    // shouldDialogClose is set only when closing the current project was refused.
                    // The dialog then closes instead of waiting for another try.
                    if (shouldDialogClose)
                    {
                        setVisible(false);
                        dispose();
                    }
                }              
            }
    }
    
    /**
     * Triggered when "Cancel" is pressed. Closes the dialog.
     */
     
    public void processCancelAction()
    {
        result = false;
        setVisible(false);
        dispose();
        // The reorder flag is reset so a later OK does not reuse a stale value.
        contained = false;
    }

    /**
     * Triggered when "Help" is pressed.
     */
    public void processHelpAction()
    {
        launchHelp();
    }

    /**
     * Opens the native folder chooser, owned by the main frame's window handle.
     */
    public void handlePathEvent()
    {
        _pathChooser = new PilzNativeDirectoryChooser();
        
        int ownerHandle = ((PGMainFrame) PGMainFrame.instance())
                .getWindowHandle();
        
        int retval = _pathChooser.showDialog(ownerHandle);
        
        if (retval == _pathChooser.APPROVE_OPTION)
        {
            String path = _pathChooser.getSelectedFolder();
            // A folder not yet in the list is inserted at the top. Only one browsed entry is kept
            // there: a second new browse replaces the previous one at index 0.
            if (contains(path, 0) == false)
            {
            	if (alreadyAdded && browsedPath.equals(pathText.getItemAt(0)))
                {
            		pathText.removeItemAt(0);
                }
                pathText.insertItemAt(path, 0);
                alreadyAdded = true;
                browsedPath = path;
            }
            // Selecting the path fires the path-change listener, whether the folder was new or
            // already listed.
            pathText.setSelectedItem(path);
        } 
    }
    
    /**
     * Compares exact strings from index start onward. A start of 1 skips the top entry.
     */
    private boolean contains(String pathLong, int start)
    {
        for (int i = start; i < pathText.getItemCount(); i++)
        {
            if (pathLong.equals((String)pathText.getItemAt(i)))
            {
            	return true;
            }
        }
        return false;
    }
    
    /**
     * Removes only the first matching item and reports whether any was found.
     */
    private boolean removeFromPathList(String itemLong)
    {
    	for (int i = 0; i < pathText.getItemCount(); i++)
        {
            if (itemLong.equals((String)pathText.getItemAt(i)))
            {
            	pathText.removeItemAt(i);
            	return true;
            }
        }
    	return false;
    }
    
    /**
     * Obtain and return the resource string associated with 'key'
     */
     
    private static String getResString(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * Obtain and return the resource character associated with 'key'
     */
     
    private static int getResChar(String key)
    {
        return PilzResourceManager.instance().getResourceChar(key);
    }
    
    /**
     * This public static method enable others to obtain and return
     * non-resource string associated with key
     */
     
    public static String getNonResStr(String key)
    {
        return PilzResourceManager.instance().getResourceString(
            key, false);
    }

    /**
     * This method centers this dialog on the screen.
     */
     
    private void center()
    {
        // The dialog's current size is used, so it is centred only as well as its size is already
        // known.
        Dimension screenSize =
            Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation( (screenSize.width - this.getSize().width) / 2,
            (screenSize.height - this.getSize().height) / 2);
    }
    
    /**
     * Creates the new project.
     */
    private boolean createNew(String prjName,String sPath,String sShortname)
    {
    	// Returns true only when the project was created and its file locked. Every other path
    	// reports its own error or relies on closing the previous project having failed.
    	boolean retVal = false;
        boolean fPrjExist = false;
        String sPrjPath = sPath + File.separatorChar + prjName;          
        String sPrjFile = sPath + File.separatorChar + prjName + File.separatorChar + prjName
                 + '.' + getResString("FILEFILTER_EXT_PSSWINPRO");
        
        // The project folder path itself is limited to MAX_FILENAME_SIZE. The project file path
        // inside it is longer and is not checked here.
        if (   sPrjPath.length() 
        	 > MAX_FILENAME_SIZE) 
        {
        	Pilz_JOptionPane.showMessageDialog(this,
        		getResString("PG_CPD_MAX_FILEPATH_LENGTH_REACHED"),
        		Application.instance().getDialogTitle(), 
        		Pilz_JOptionPane.ERROR_MESSAGE);
        	return false;
        }
        
        File prjFil = new File(sPrjFile);
        try
        {        
            // An existing project file is never overwritten. That case only raises a validation
            // error below.
            if (prjFil.exists()) fPrjExist = true;
 
            
            //Project file does not exist yet, so the project is created
            boolean hasProjectCreated = false;
            if(!fPrjExist)
            {
            	// Only one project can be open. If the user declines to close it, creation stops
            	// and the dialog is marked to close.
            	if(AppOperationMode.projectLoaded.getState()) 
                {
                    PGMainFrame pgFrame = (PGMainFrame)PGMainFrame.instance();
                    if (!pgFrame.closeProject())
                    {
                    	shouldDialogClose = true;                    	
                    	return false;
                    }
                }
                // The application is forced into FS mode before the project is created.
                AppOperationMode.FSmode.forceStState();                            
                hasProjectCreated = Application.instance().createProject(sPrjFile);
                if (hasProjectCreated)
                {
                String str=Application.instance().getProject().GetPath();
                // tempPath keeps the trailing separator. For example, "C:\W\P\P.ext" gives
                // "C:\W\P\". The project properties are written into that folder.
                String tempPath=str.substring(0,str.lastIndexOf(File.separatorChar) + 1);
                ProjectProperties projectProp = new ProjectProperties(tempPath);
                projectProp.setPreferencesValue("winpro.project.properties.version",Application.instance().getApplicationVersion());
                projectProp.setPreferencesValue("winpro.project.properties.lastopenedin",Application.instance().getApplicationVersion());
                projectProp.setPreferencesValue("winpro.project.properties.dialog.singleAT", WinProPreferences.getInstance().getPreferenceValue("USE_ONE_ALLOCATION_TABLE"));
                projectProp.savePreferences();                   
                    
                /*Setting Preference state as per entity*/
                Application.instance().getStateManager().getState("INTELSINGLE_ALLOCATION_TABLE").setState(Boolean.parseBoolean(WinProPreferences.getInstance().getPreferenceValue("USE_ONE_ALLOCATION_TABLE")));
                    
                /* During the Creation of a new project the PVIS Adapter is released and */
                /* afterwards initialised again for the new project                      */
                DiagnosticManager.instance()
                    .releasePvisAdapter();
                DiagnosticManager.instance()
                    .initialise(
                        new File(
                             Application.instance().getProject().GetPath()),
                             Application.instance().getProject().GetFsStPrjProperties().get_pShortName()); 
                // An empty short name leaves the adapter's project name as initialised.
                if((sShortname != null) && (sShortname.length() > 0)) //Setting the project short name
                {
                    DiagnosticManager.instance().getPvisAdapter().setProjectName(sShortname);
                }
                }
            }
            if (!fPrjExist && hasProjectCreated)
            {
                prjFil.createNewFile();

                FsStPrjProperties prjProper;

                prjProper = Application.instance().getProject().GetFsStPrjProperties();
                prjProper.set_pName(prjName);
                prjProper.set_pShortName(sShortname);
                IPssProject project = Application.instance().getProject();
                project.SetFsStPrjProperties(prjProper);
                // The properties are stored in both FS and ST mode. The order switches to the
                // other mode, stores them there, and switches back, so the project ends in the
                // mode it started in.
                if (project.IsFS())
                {
                	project.SetSTmode();
                	project.SetFsStPrjProperties(prjProper);
                    project.SetFSmode();
                }
                else
                {   
        			project.SetFSmode();
        			project.SetFsStPrjProperties(prjProper);
        			project.SetSTmode();
                }
                 
				/* Lock project file, so that it cannot be opened by another user */
				Application.instance().getOpenedProject().lockProjectFile();
				retVal = true;
				
				
            }
            else if (fPrjExist)
            {
			    ValidationSupport vs = new ValidationSupport();
			    vs.raiseValidationErr(getResString("PG_CPD_CREATE_ERROR_PROJECTFILE_EXISTS"),
									  getResString("APPLICATION_NAME"));
            }
            else
            {
				ValidationSupport vs = new ValidationSupport();
				vs.raiseValidationErr(getResString("PG_CPD_CREATE_ERROR_INVALID_PATH"),
									  getResString("APPLICATION_NAME"));   
                //only remove Item  if path is not properly exist.
                File tempFile =new File(sPath);
                if(!tempFile.exists()){
                    pathText.removeItemAt(pathText.getSelectedIndex());
                }
            }
        }
        catch (Exception err)
        {
        	// Any failure during creation is reported as an invalid path and removes the selected
        	// combo entry.
        	err.printStackTrace();
			ValidationSupport vs = new ValidationSupport();
			vs.raiseValidationErr(getResString("PG_CPD_CREATE_ERROR_INVALID_PATH"),
								  getResString("APPLICATION_NAME"));        
			retVal = false;
			if (pathText.getSelectedIndex() >= 0)
			{
				pathText.removeItemAt(pathText.getSelectedIndex());
			}
        }
        
        return retVal;
    }


    public boolean getResult()
    {
        return result;
    }
    
    /**
     * Rebuilds the name field's length limit after the parent path changes. Text longer than the
     * new limit is cut. For example, a 20-character name with 15 allowed keeps its first 15
     * characters.
     */
    protected void setNameText()
    {
    	String oldStringOnScreen = nameText.getText();
    	int oldLengthOnScreen = oldStringOnScreen.length();
    	int maxSize = getProjectnameLength();    	    	
        if (maxSize > 0)
        {
	    	String trueName = oldStringOnScreen;
	    	nameText.setDocument(new PPDocument(maxSize));
	    	if (oldLengthOnScreen > maxSize)
	    	{
				String minMax = trueName.substring(0, maxSize);
	    		nameText.setText(minMax);
	    	}
	    	else
	    	{
	    		nameText.setText(trueName);   		
	    	}   	
        }
        else
        {
        	Pilz_JOptionPane.showMessageDialog(this,
        		getResString("PG_CPD_MAX_FILEPATH_LENGTH_REACHED"),
        		Application.instance().getDialogTitle(), 
        		Pilz_JOptionPane.ERROR_MESSAGE);
        	removeFromPathList(pathText.getSelectedItem().toString());        	
        	
        }
    }
    
    /**
     * The new project goes first, followed by at most three earlier entries, so the stored list
     * holds at most four. Earlier entries are not checked for duplicates of qFileName.
     */
    public void addToList(String qFileName)
    {
    	ProjectList projectList = new ProjectList();
    	Object[] oList = projectList.getPath().toArray();
    	int i;
        int k = 1;
        ArrayList myArrayList = new ArrayList();
        myArrayList.add(qFileName);
        for (i = 0; i < oList.length; i++)
        {
          if (k < 4)
          {
        	  myArrayList.add(k, oList[i]);
        	  ++k;
          }
        }
        projectList.addProjects(myArrayList);
    }
    
    /**
     * Stores a length but adds no insert limit of its own. The fields use PPDocument instead.
     */
    class MaxLengthDocument extends PlainDocument
    {
       private static final long serialVersionUID = -3637086147882053386L;
       int _length;

       public MaxLengthDocument(int length)
       {
           _length = length;
       }
    }

}
