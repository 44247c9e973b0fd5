package com.dravera.ie.swt.printing;

import com.dravera.ie.pssup.model.PSSUPModel;

/**
 * Parts list page for the current project.
 */
public class ProjectPartListPage extends GenericPartListPage {

    /**
     * Creates a new ProjectPartListPage object.
     */
    public ProjectPartListPage() {
        // Each page builds its own adapter from the model's current project at construction time,
        // so the page reflects whichever project is current when it is created.
        setAdapter(new ProjectPartListAdapter(PSSUPModel.getSingleton().getProject()));
    }
}
