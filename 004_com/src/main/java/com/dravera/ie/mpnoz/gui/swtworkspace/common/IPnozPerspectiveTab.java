/*
 * Declares what every perspective tab of the workspace must provide, plus constants the tabs share
 * for their look and layout. The gradient colour arrays and weights style the tab headers. Integer
 * IDs 0 to 4 tell the five perspectives apart, and pairs of sash-form weights size the split
 * panes. Implementers give their title, image, help tag and root Composite. They also react to
 * opening, closing, exiting, selection, refresh and editing being switched on or off.
 */
package com.dravera.ie.mpnoz.gui.swtworkspace.common;

import com.dravera.ie.common.gui.ColorFactory;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

public interface  IPnozPerspectiveTab
{
    /**
     * Each gradient scheme holds four colours: the tab colour twice, then white twice. The three
     * entries in PERSPECTIVE_TAB_GRADIENT_WEIGHTS are one fewer than the colours, so the two
     * arrays pair up.
     */
    final static Color[] PERSPECTIVE_MAIN_TAB_ACTIVE_GRADIENT_SCHEME = {
    								ColorFactory.COLOUR_MAIN_ACTIVE_TAB(),
    								ColorFactory.COLOUR_MAIN_ACTIVE_TAB(),
    								ColorFactory.WHITE(),
    								ColorFactory.WHITE()};
    final static Color[] PERSPECTIVE_SUB_TAB_ACTIVE_GRADIENT_SCHEME = {
							ColorFactory.COLOUR_SUB_ACTIVE_TAB(),
							ColorFactory.COLOUR_SUB_ACTIVE_TAB(),
							ColorFactory.WHITE(),
							ColorFactory.WHITE()};
    final static Color[] PERSPECTIVE_TAB_INACTIVE_GRADIENT_SCHEME = {ColorFactory.COLOUR_INACTIVE_TAB(),
    								ColorFactory.COLOUR_INACTIVE_TAB(),
    								ColorFactory.WHITE(),
    								ColorFactory.WHITE()};
    
    // 2nd sub section will be blended away by setting this to 0%.
    final static int[] PERSPECTIVE_TAB_GRADIENT_WEIGHTS = {100, 100, 100};
    
    /**
     * The IDs are declared out of numeric order; sorted, they run hardware config 0, IO mapping 1,
     * workspace 2, macro 3, printing 4.
     */
    final static int HW_CONFIG_PERSPECTIVE_TAB_ID = 0;
    
    final static int PRINTING_PERSPECTIVE_TAB_ID = 4;
    
    final static int MACRO_PERSPECTIVE_TAB_ID = 3;
    
    final static int WORKSPACE_PERSPECTIVE_ID = 2;
    
    final static int IO_MAPPING_PERSPECTIVE_ID = 1;
    
    /**
     * Sash weights are relative shares, not percentages: {75, 30} gives the first pane 75 of 105
     * parts, about 71%.
     */
    final static int[] SELECT_MODULES_ANCHOR_RIGHT_SASH_FORM_WEIGHTS = {75, 30};
    
    final static int[] SELECT_MODULES_ANCHOR_LEFT_SASH_FORM_WEIGHTS = {20, 50};
    
    final static int[] SELECT_MODULES_HW_SELECTION_SASH_FORM_WEIGHTS = {80, 50};
    
    final static int[] SELECT_MODULES_CONFIGURED_MODULES_SASH_FORM_WEIGHTS = {80, 50};
    
    /**
     * A weight of 0 gives the first pane no space, so the preview takes the whole sash; the
     * restored pair splits it 30 to 70.
     */
    final static int[] PRINT_PREVIEW_MAXIMISED_WEIGHTS = {0, 100};
    
    final static int[] PRINT_PREVIEW_RESTORED_WEIGHTS = {30, 70};
    
    final static String HELP_LOCATION = "Content\\Context\\";
    
    final static int PROJECT_MANAGER_TAB_INDEX = 0;
    final static int ASSIGNMENT_LIST_TAB_INDEX = 1;
    
    public void openPerspective();
    
    public void handlePerspectiveClosed();

    public boolean handlePerspectiveExited();
    
    public void refresh(boolean force);
    
    public void onTabSelection();
    
    public int getPerspectiveTabID();
    
    public String getPerspectiveTitleText();
    
    public Image getPerspectiveTabImage();
    
    public void enableEditing(boolean editingEnabled);
    
    public String getHelpTag();
    
    public Composite getComposite();

    public boolean canClose();
}
