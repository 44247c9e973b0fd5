package com.dravera.ie.pascal.project.ui.editor.tools;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.SWTResourceManager;
import com.dravera.ie.pascal.common.util.SubsystemProvider;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ui.editor.commands.PropertiesCommand;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Shell;

/**
 * Tool that selects components and SRPs on the work sheet and opens the
 * {@link PropertiesCommand} on double-click.
 */
public class SelectionTool implements IMouseTool {

    /**
     * Work sheet.
     */
    private final SRFWorkSheet workSheet;

    /**
     * When a range of SRPs are selected by the user with the 'shift' key; this
     * is the starting value--the index of the single SRP selected before.
     */
    private int rootSelection;

    private boolean toolTipDisplayed;

    /**
     * Component whose tool tip is currently shown, or null.
     */
    private ConfiguredComponentType toolTipComponent;

    /**
     * indicates if a hand cursor is currently displayed.
     */
    private boolean handCursorIsDisplayed;


    /**
     * Constructor.
     * @param workSheet
     *            the active work sheet.
     */
    public SelectionTool(SRFWorkSheet workSheet) {
        this.workSheet = workSheet;
        this.rootSelection = -1;
        this.toolTipDisplayed = false;
        this.handCursorIsDisplayed = false;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDown(MouseEvent e) {
        Set<SRPWiget> srpWs = this.workSheet.getSelectedSRPWigets();
        // A right click on a multi-selection leaves the selection as it is.
        if (srpWs != null && srpWs != null && srpWs.size()>1 && e.button == 3){
            return;
        }
        ComponentWiget selectedComponentWidget = this.workSheet.getComponentAtPoint(e.x, e.y,false);
        SRPWiget selectedSRPWidget = this.workSheet.getSRPAtPoint(e.x, e.y,false);
        // Compared with equality below, so Shift or Ctrl combined with any other modifier falls
        // through to a plain click.
        int currentKey = e.stateMask;
        // Cleared on every press; the shift range below takes its anchor from the selection as it
        // was before this press.
        this.rootSelection = -1;

        ComponentWiget componentWidget = this.workSheet.getDropTargetComponentAt(e.x, e.y,false);
        if (componentWidget!=null) {
            this.workSheet.setChannelSelected(componentWidget.getChannel());
        }
        if (selectedComponentWidget!=null && selectedComponentWidget.getModel()!=null){
            // Clicking a component with a model clears the local SRP set; the worksheet call
            // decides what else becomes selected.
            srpWs = new HashSet<SRPWiget>();
            this.workSheet.setSelectedComponent(selectedComponentWidget,true);
        } else {
            if (selectedSRPWidget!=null && currentKey == SWT.SHIFT){
                int start = this.workSheet.getSRPWigetIndex(selectedSRPWidget); // previous index
                int end = this.workSheet.getSRPWigetIndex(selectedSRPWidget);
                // The anchor is used only when exactly one SRP was selected; otherwise the range
                // collapses to the clicked SRP.
                if (srpWs.size() == 1){
                    this.rootSelection = (this.workSheet.getSRPWigetIndex(srpWs.iterator().next()));
                }
                if (this.rootSelection != -1) {
                    start = this.rootSelection;
                }
                // Orders the endpoints so the loop runs ascending. Example: anchor 5 and click 2
                // select indices 2 through 5.
                int tmp = start;
                start = Math.min(start, end);
                end = Math.max(end, tmp);
                srpWs.clear();
                for (int i = start; i <= end; i++) {
                    srpWs.add(this.workSheet.getSRPWigetIndexAt(i));
                }
                this.workSheet.setselectedSRPWiget(srpWs,true);
                // Returns early without the common tail, though no code follows the if-chain.
                return;
            } else if (selectedSRPWidget!=null && currentKey == SWT.CTRL){
                // Ctrl toggles the clicked SRP in the current set.
                if (srpWs.contains(selectedSRPWidget)){
                    srpWs.remove(selectedSRPWidget);
                } else {
                    srpWs.add(selectedSRPWidget);
                }
                this.workSheet.setselectedSRPWiget(srpWs,true);
            } else if (selectedSRPWidget!=null && !this.workSheet.getSelectedSRPWigets().contains(selectedSRPWidget)){
                srpWs = new HashSet<SRPWiget>();
                srpWs.add(selectedSRPWidget);
                this.workSheet.setselectedSRPWiget(srpWs,true);
            } else if (selectedSRPWidget == null || !this.workSheet.getSelectedSRPWigets().contains(selectedSRPWidget)) {
                srpWs = new HashSet<SRPWiget>();
                // Clicking empty space clears the SRP selection.
                this.workSheet.setselectedSRPWiget(null,true);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseUp(MouseEvent e) {
        // ignore
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // Ctrl is excluded so that a Ctrl double-click does not open the properties command; other
        // modifiers do not block it.
        if (e.stateMask != SWT.CTRL){
            new PropertiesCommand().run(this.workSheet);
        }
    }


    /**
     * {@inheritDoc}
     * 
     * Shows a tool tip for the component under the mouse and switches the
     * hand cursor on or off.
     */
    @Override
    public void mouseMove(MouseEvent e) {
        
        ComponentWiget componentWiget = this.workSheet.getComponentAtPoint(e.x, e.y,false);
        String componentName = this.workSheet.getComponentNameAtPoint(e.x, e.y,false);

        if (componentWiget != null) {
            
            if (componentWiget.getModel()!=null){
                ConfiguredComponentType component = componentWiget.getModel();
                // The tip text is built once per hover of a component; it is rebuilt when the
                // pointer reaches another component.
                if (!this.toolTipDisplayed || this.toolTipComponent != component) {
                    String tip = SubsystemProvider.getSubsystemName(component.getSrpClassificationName());
                    tip += " : " + component.getName();
                    if(component.getDeviceType().isFaultExclusion()){
                        tip += "\n" + CommonMessages.FaultExclusion_SRCF_TEXT;
                    }
                    this.workSheet.getCanvas().setToolTipText(tip);
                    this.toolTipDisplayed = true;
                    this.toolTipComponent = component;
                }
            }
            // The hand cursor over components appears only under the "PL" project standard; the
            // null checks repeat the outer test.
            if (this.workSheet.getSRFModel().getProjectStandard().equals("PL")){
                if (componentWiget!=null && componentWiget.getModel()!=null){
                    displayHandCursor(true);
                }else{
                    displayHandCursor(false);
                }
            }else{
                displayHandCursor(false);
            }
        } else if (componentName!=null){
            // A component name alone gives a tooltip but leaves the cursor unchanged.
            this.workSheet.getCanvas().setToolTipText(componentName);
            this.toolTipDisplayed = true;
            this.toolTipComponent = null;
        } else {
            this.workSheet.getCanvas().setToolTipText(null);
            this.toolTipDisplayed = false;
            SRPWiget srp = this.workSheet.getSRPAtPoint(e.x, e.y,false);
            if (srp != null) {
                displayHandCursor(true);
            } else {
                displayHandCursor(false);
            }
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void activate(Shell shell) {
        this.workSheet.getCanvas().setCursor(SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(GC gc) {
        // no painting needed
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deactive() {
        // no code needed
    }

    /**
     * This method will turn on or off the hand cursor. It will use a state
     * variable to make sure the cursor is not turned on/off unless necessary.
     * 
     * @param turnOnCursor
     *            true turn on hand cursor, false to turn it off.
     */
    private void displayHandCursor(boolean turnOnCursor) {
        if (turnOnCursor) {
            if (!this.handCursorIsDisplayed) {

                this.handCursorIsDisplayed = true;
                this.workSheet.getCanvas().setCursor(workSheet.getHandCursor());
            }
        } else {
            if (this.handCursorIsDisplayed) {
                this.handCursorIsDisplayed = false;
                // A null cursor restores the control's default cursor.
                this.workSheet.getCanvas().setCursor(null);
            }

        }
    }
}
