package com.dravera.ie.pssup.project;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.PSSUPModel;

import org.junit.Test;

/**
 * File > New project: the new project carries a name, which the project tree, Save as and the print
 * preview show (the preview ended in a NullPointerException on a project without one).
 */
public class ProjectControllerTest {

    @Test
    public void aNewProjectHasTheDefaultProjectName() {
        ProjectController.getInstance().createNewProject();
        assertEquals(PilzResourceManager.instance().getResourceString("PROJECT_DEFAULT_NAME_EN"),
                PSSUPModel.getSingleton().getProject().getName());
    }
}
