/*
 * Shows a toolbar combo box in which the user picks or types a worksheet zoom level, and keeps it
 * in step with the shared zoom level manager. Picked entries and confirmed typed text both go
 * through updateZoom. It stores the level in the manager singleton, runs a ZoomCommand to apply
 * it, then rewrites the combo text from the manager. The combo also listens to the common plugin's
 * preference store, so a change to "srfZoomLevel" made elsewhere refreshes the text. The listener
 * is added in the constructor and removed only in dispose.
 */
package com.dravera.ie.pascal.project.ui.editor.commands;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelEnum;
import com.dravera.ie.pascal.project.ui.editor.zoom.SRFZoomLevelManager;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.menus.WorkbenchWindowControlContribution;

public class ZoomComboCommand extends WorkbenchWindowControlContribution implements IPropertyChangeListener  {

    /** SrfZoomLevel combo */
    private Combo combo;

    /** the action to do the zoom on the worksheets */
    private final ZoomCommand zoomAction = new ZoomCommand();
    /** percentage sign for combo display */
    private static final String PERCENTAGE_SIGN = "%";

    /**
     * Default constructor.
     */
    public ZoomComboCommand() {
        super("com.dravera.ie.pascal.project.ui.zoomcombo");
        // The listener is registered before any combo exists, so propertyChange can fire while
        // combo is still null; updateCombo guards against that.
        PilzCommonPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(this);
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.ContributionItem#dispose()
     */
    @Override
    public void dispose() {
        PilzCommonPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(this);
        super.dispose();
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.action.ControlContribution#createControl(org.eclipse.swt.widgets.Composite)
     */
    protected Control createControl(Composite parent) {
        combo = new Combo(parent, SWT.DROP_DOWN);
        combo.add(ProjectMessages._UI_Project_Commands_Zoom_In);
        combo.add(ProjectMessages._UI_Project_Commands_Zoom_Out);
        combo.add(SRFZoomLevelEnum._25.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._50.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._75.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._100.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._125.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._150.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._175.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._200.getZoomDisplay());
        combo.add(SRFZoomLevelEnum._400.getZoomDisplay());
        // Caps typed input at 10 characters.
        combo.setTextLimit(10);
        
        // Preselects the entry whose text is the manager's level plus "%"; if none matches,
        // indexOf gives -1 and SWT ignores the selection. The next line then applies the stored
        // level once when the control is built.
        combo.select(combo.indexOf(SRFZoomLevelManager.getSingleton().getZoomLevel() + PERCENTAGE_SIGN));
        updateZoom(SRFZoomLevelManager.getSingleton().getZoomLevel());
        // in case the user confirms a typed value
        combo.addListener(SWT.DefaultSelection, new Listener() {
            public void handleEvent(Event e) {
                // Typed text is passed through unchanged, and the manager is left to interpret it.
                updateZoom(((Combo) e.widget).getText());
            }
        });
        // List picks, including the zoom in and zoom out entries, are first turned into a level by
        // getZoomIncrementValue before being applied.
        combo.addSelectionListener(new SelectionAdapter() {
            
            /* (non-Javadoc)
             * @see org.eclipse.swt.events.SelectionAdapter#widgetSelected(org.eclipse.swt.events.SelectionEvent)
             */
            @Override
            public void widgetSelected(SelectionEvent e) {
                // in case the user selects an entry from the combo list
                updateZoom(SRFZoomLevelManager.getSingleton().
                        getZoomIncrementValue(((Combo) e.widget).getText()));
            }
        });

        return combo;
    }

    /**
     * The order matters: the level is stored before the zoom runs. The combo then shows the
     * manager's stored value rather than the raw input.
     */
    private void updateZoom(String zoom) {
        SRFZoomLevelManager.getSingleton().setZoomLevel(zoom);
        zoomAction.run();

        updateCombo(SRFZoomLevelManager.getSingleton().getZoomLevel());
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
     */
    public void propertyChange(PropertyChangeEvent event) {
        // Only the zoom property is handled, and its new value is assumed to be a String.
        if ("srfZoomLevel".equals(event.getProperty())) {
            updateCombo((String) event.getNewValue());
        }
    }

    /**
     * Makes sure that the zoomcombo displays the asked value.
     * The percentage sign is appended if it is missing.
     * 
     * @param zoom the zoom as string
     */
    private void updateCombo(String zoom) {
        // Skips updates that arrive before createControl or after the widget is disposed.
        if (combo == null || combo.isDisposed()) {
            return;
        }
        // ensure that the correct zoom value is displayed in the combo
        if (zoom.indexOf(PERCENTAGE_SIGN) == -1) {
            // A bare value such as "125" becomes "125%", while "125%" is left as it is.
            zoom += PERCENTAGE_SIGN;
        }
        combo.setText(zoom);
    }

}
