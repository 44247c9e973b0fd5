package com.dravera.ie.pssup.project;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.PSSUPModel;
import com.dravera.ie.pssup.model.project.Project;
import com.dravera.ie.pssup.unit.PSSU;
import com.dravera.ie.pssup.unit.PSSUException;

/**
 * Creates the projects of the configuration tool and prepares them for saving.
 */
public class ProjectController {

    private static final String INVALID_NAME_CHARACTERS = "\\/:*?\"<>|";

    private static ProjectController _instance;

    public static synchronized ProjectController getInstance() {
        if (_instance == null) {
            _instance = new ProjectController();
        }
        return _instance;
    }

    /** Makes a new, empty project with the default project name the open one. */
    public void createNewProject() {
        Project project = new Project();
        project.setName(PilzResourceManager.instance().getResourceString("PROJECT_DEFAULT_NAME_EN"));
        PSSUPModel.getSingleton().setProject(project);
    }

    /** True when the name is not empty and can be a file name. */
    public boolean isValidProjectName(String name) {
        if (name == null || name.trim().length() == 0) {
            return false;
        }
        for (int i = 0; i < name.length(); i++) {
            if (INVALID_NAME_CHARACTERS.indexOf(name.charAt(i)) >= 0 || Character.isISOControl(name.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Drops the catalogue data (images, info texts) that the modules of the project carry, before it is written. */
    public static void removeUnnecessaryData(Project project) {
        try {
            PSSU.getInstance().removeUnnecessaryDataFromOldProjects(project);
        } catch (PSSUException e) {
            e.printStackTrace();
        }
    }
}
