/*
 * Lays out the product perspective around a visible editor area. A project folder sits on the
 * left. On the right, component list and macro tabs sit above a library folder. A bottom strip
 * holds summary, properties, warnings and description tabs, with a calculation graph above that
 * strip. Every view added is made non-closeable.
 */
package com.dravera.ie.pascal.product.application;

import com.dravera.ie.pascal.common.IPAScalViewNames;
import com.dravera.ie.pascal.common.PilzCommonPlugin;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;

/**
 * This class represents the entry point (perspective) for the PAScal product
 */
public class ApplicationPerspective implements IPerspectiveFactory, IPAScalViewNames {

	/**
	 * Id of this perspective; createInitialLayout adds it as a perspective shortcut pointing back
	 * to itself.
	 */
	public static final String ID_PERSPECTIVE = "com.dravera.ie.pascal.product.perspective";

    
    public void createInitialLayout(IPageLayout layout) {
        
    	// get the editor area
        String editorArea = layout.getEditorArea();
        
        layout.setEditorAreaVisible(true);
        layout.addPerspectiveShortcut(ID_PERSPECTIVE);

        // Left: project viewer and workflow view
        IFolderLayout folderLeftTop = layout.createFolder("Perspective.Project", IPageLayout.LEFT, (float) 0.205, editorArea);
        // The left folder takes 20.5% of the editor area's width, and the editor keeps the other
        // 79.5%.
        folderLeftTop.addView("com.dravera.ie.pascal.project.viewer");
        layout.getViewLayout("com.dravera.ie.pascal.project.viewer").setCloseable(false);
        
        // The workflow view joins the left folder only when the preference turnOffWorkflow reads
        // false.
        boolean turnOffWorkflow = PilzCommonPlugin.getDefault().getPreferenceStore().getBoolean("turnOffWorkflow");
        if(!turnOffWorkflow)	
		{
        	folderLeftTop.addView("com.dravera.ie.pascal.project.workflowview");
        	layout.getViewLayout("com.dravera.ie.pascal.project.workflowview").setCloseable(false);        	
        }
        
        //Part of the View that gets seen on the right side (Top) of the screen
        IFolderLayout topLeft = layout.createFolder("topRight",IPageLayout.RIGHT, (float) 0.8, editorArea);
        // The editor keeps 80% of its remaining width and this right folder gets 20%, about 15.9%
        // of the full width after the left split.
        topLeft.addView("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView");
        layout.getViewLayout("com.dravera.ie.pascal.componentlist.ui.views.ComponentListView").setCloseable(false);
        topLeft.addView("com.dravera.pascal.macros.ui.view.MacroView");  
        layout.getViewLayout("com.dravera.pascal.macros.ui.view.MacroView").setCloseable(false);
        
      //placing the library view below the component list view
        IFolderLayout bottomLeft = layout.createFolder("bottomRight",IPageLayout.BOTTOM, (float) 0.45, "topRight");
        // Splits the right folder: the component list and macro tabs keep the top 45% and the
        // library view gets the lower 55%.
        bottomLeft.addView("com.dravera.ie.pascal.library.ui.views.LibraryView");
        layout.getViewLayout("com.dravera.ie.pascal.library.ui.views.LibraryView").setCloseable(false);
        
      //SRCF summary, properties, warnings and descriptions in the lower Part of the Screen
        IFolderLayout bottom = layout.createFolder("bottomHalf", IPageLayout.BOTTOM, (float) 0.70, layout.getEditorArea());
        // The bottom folder takes the lower 30% of the editor area's height, and the editor keeps
        // 70%.
        bottom.addView("com.dravera.ie.pascal.srfsummary.view.srcfviewer");
        layout.getViewLayout("com.dravera.ie.pascal.srfsummary.view.srcfviewer").setCloseable(false);

        // view properties for selected function element
        bottom.addView("com.dravera.ie.pascal.properties.ui.view");
        layout.getViewLayout("com.dravera.ie.pascal.properties.ui.view").setCloseable(false);
        
        //view for warnings
        bottom.addView("com.dravera.ie.pascal.warnings.logviewer");
        layout.getViewLayout("com.dravera.ie.pascal.warnings.logviewer").setCloseable(false);

        bottom.addView("com.dravera.ie.pascal.descriptions.ui.views.DescriptionView");
        layout.getViewLayout("com.dravera.ie.pascal.descriptions.ui.views.DescriptionView").setCloseable(false);

        // calculation graph
        IFolderLayout midLeft = layout.createFolder("Common.Calculation", (IPageLayout.TOP),(float) 0.5, "bottomHalf");
        // The calculation graph folder is cut from the top of the bottom folder at a ratio of 0.5,
        // so each gets half of that 30% strip, or 15% apiece.
        midLeft.addView("com.dravera.ie.pascal.calculationgraph.view.calculationgraphpart");
        layout.getViewLayout("com.dravera.ie.pascal.calculationgraph.view.calculationgraphpart").setCloseable(false);
        
    }
}
