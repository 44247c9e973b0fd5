/*
 * Lays out the diagnostic editor as a horizontal split, with a scrollable browser tree on the left
 * and an editor for the selected element on the right. display swaps the right-hand editor when a
 * node is chosen. It first saves the view being replaced. It then picks an event, action or
 * general diagnostic view from the node's type, registers that view with the detail update manager
 * and populates it. The list editors are fetched from the update manager once, in the constructor,
 * so the manager must already provide them.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.detailupdate.DiagnosticDetailUpdateManager;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor.PriorityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.responsibilityeditor.ResponsibilityListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.scopeeditor.ScopeListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.DiagnosticBrowserTree;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree.EventTreeNode;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.IPvisObject;
import com.dravera.ie.iec.gui.diagnostics.facade.IUserDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagAction;
import com.dravera.ie.iec.gui.diagnostics.facade.PgDiagEvent;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgUserDiag;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Die SplitPane, die die Liste der Diagnosefunktionen und
 * die Headerdatenanzeige und Editierung enthält. Erbt von JSplitPane
 */
public class DiagnosticEditorSplitPane extends JSplitPane
{
    /**
     * Aktuell angezeigter DetailView
     */
    private DiagnosticEditorDetailView _diagnosticEditorDetailView = null;
    /**
     * Der Diagnosebaum
     */
    private DiagnosticBrowserTree _diagnosticBrowserTree = null;
    /**
     * PriorityListEditor
     */
    private PriorityListEditor _priorityEditor = null;
    /**
     * ScopeListEditor
     */
    private ScopeListEditor _scopeEditor = null;
    /**
     * ResponsibilityListEditor
     */
    private ResponsibilityListEditor _responsibilityEditor = null;
    /**
     * DiagnosticDetailUpdateManager
     */
    private DiagnosticDetailUpdateManager _detailUpdateManager = null;
    /**
     * Event Detail view Panel*/
    private EventDetailView _eventDetailView = null;
    
    /**
     * Erzeugt ein neues View Objekt.
     * 
     * @param diagnoseEditor
     *            als {@link javax.swing.JDialog}
     *@param detailUpdateManager DiagnosticDetailUpdateManager
     *             */
    public DiagnosticEditorSplitPane(JDialog diagnoseEditor, DiagnosticDetailUpdateManager detailUpdateManager)
    {
        super(JSplitPane.HORIZONTAL_SPLIT);
        
        this._detailUpdateManager = detailUpdateManager;
        
        // The three list editors are taken from the update manager once and kept. The getters
        // below return these same instances, and display reads the default priority from the
        // priority editor's table model.
        this._priorityEditor = _detailUpdateManager.getPriorityListEditor();
        this._scopeEditor = _detailUpdateManager.getScopeListEditor();
        this._responsibilityEditor = _detailUpdateManager.getResponsibilityListEditor();
        
        // The tree is given this pane, and getMiddleLayerModel later reaches the editor model
        // through this tree's controller.
        this._diagnosticBrowserTree = new DiagnosticBrowserTree(this);
        this._diagnosticBrowserTree.setBorder(new EmptyBorder(0, 0, 0, 0));
       
        JScrollPane scrollPane = new JScrollPane(_diagnosticBrowserTree);
        scrollPane.setMinimumSize(new Dimension(200, 300));
        scrollPane.setBackground(this._diagnosticBrowserTree.getBackground());
        
        DiagnosticDetailView diagnosticDetailView = new DiagnosticDetailView();
        // Placeholder view shown on the right until the first call to display replaces it.
        diagnosticDetailView.setDiagnosticName("MBS"); //$NON-NLS-1$
        
        this.setRightComponent(diagnosticDetailView);
        this.registerDetailViews(diagnosticDetailView);
        this.setLeftComponent(scrollPane);        
        this.setDividerLocation(215);
        
        // Divider sperren, damit er nicht verschoben werden kann
        ((BasicSplitPaneUI) this.getUI()).getDivider().setEnabled(false);
        
        // A single event view is created here and reused for every selected event, while action
        // and general views are built anew in display. Registering the tree as its word-bit
        // listener here therefore covers every event shown.
        this._eventDetailView = new EventDetailView();
        
        this._eventDetailView.addWordEventBitChangeListener(this._diagnosticBrowserTree);
    }
    
    protected PriorityListEditor getPriorityListEditor()
    {
        return _priorityEditor;
    }
    
    protected ScopeListEditor getScopeListEditor()
    {
        return this._scopeEditor;
    }
    
    protected ResponsibilityListEditor getResponsibilityListEditor()
    {
        return this._responsibilityEditor;
    }
    
    /**
     * Zeigt Daten zu gewählten Diagnostik Strukturen an (PgDiagEvent, PgDiagAction, PgUserDiag)
     * @param selectedNode
     * @param selectTypeIndex int
     * @param obj DiagnosticElement that is selected
     * @param create boolean
     */
    public void display(Object selectedNode, int selectTypeIndex, Object obj, boolean create)
    {
        this._diagnosticEditorDetailView = null;
        
        boolean isPilzObject = false;
        
        String diagnosticName = "";
        boolean isFB = false;
        
        // The name and FB flag come from the owning diagnostic in obj, not from the selected node.
        // The casts assume that IUserDiagnosticType objects are PgUserDiag and IMbsDiagnosticType
        // objects are PgMbsDiag.
        if (obj instanceof IUserDiagnosticType)
        {
            diagnosticName = ((PgUserDiag)obj).getDiagnosticName();
        }
        else if (obj instanceof IMbsDiagnosticType)
        {
            diagnosticName = ((PgMbsDiag)obj).getDiagnosticName();

            // An MBS diagnostic counts as FB when its block name begins with "FB", for example
            // "FB12".
            isFB  = ((PgMbsDiag)obj).getBlockName().startsWith("FB");
        }
        
        // This is checked apart from the branches above, so any IPvisObject in obj sets the flag
        // whatever its diagnostic type.
        if (obj instanceof IPvisObject)
        {
            isPilzObject = ((IPvisObject)obj).isPilzObject();
        }

        // The view still on the right is saved before it is replaced, so edits to the previous
        // selection are kept. Done after setRightComponent, this would save the new, unpopulated
        // view instead.
        this.saveDetailViewData();
        
        if (selectedNode instanceof PgDiagEvent)
        {
            PgDiagEvent diagEvent = (PgDiagEvent) selectedNode;
            // Assumes the tree's last selected component is the EventTreeNode for this event; its
            // label becomes the event view's title.
            EventTreeNode selectedTreeNode = (EventTreeNode) this._diagnosticBrowserTree.getLastSelectedPathComponent();
            int selectedWordBit = (int)((Math.log(selectedTreeNode.getEventNumber()) / Math.log(2)));
            
            this._diagnosticEditorDetailView = this._eventDetailView;
            
            // With select type 1, the event's own mask state goes into init. For any other type
            // the negated FB flag takes its place, so an event of an FB block gets false.
            if(selectTypeIndex == 1)
            {
            	_eventDetailView.init(selectedTreeNode.toString(), isPilzObject, diagEvent.hasMask(), selectTypeIndex, diagnosticName, this.getPriorityListEditor().getTableModel().getDefaultPriority());
            }
            else
            {
            	_eventDetailView.init(selectedTreeNode.toString(), isPilzObject, !isFB, selectTypeIndex, diagnosticName, this.getPriorityListEditor().getTableModel().getDefaultPriority());
            }
        }
        else if (selectedNode instanceof PgDiagAction)
        {
            PgDiagAction action = (PgDiagAction) selectedNode;
            
            this._diagnosticEditorDetailView = new ActionDetailView(ResUtils.getResString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL"), 
                    					isPilzObject, selectTypeIndex, diagnosticName);
        }
        else
        {
            // Any other node, null included, gets a fresh general diagnostic view, and create is
            // passed on as its instance flag.
            this._diagnosticEditorDetailView = new DiagnosticDetailView();
            
            ((DiagnosticDetailView) this._diagnosticEditorDetailView).setInstance(create);
        }
        
        int lastLocation = this.getDividerLocation();
        
        this.setRightComponent((Component) this._diagnosticEditorDetailView);
        this.registerDetailViews(this._diagnosticEditorDetailView);
        
        // Damit immer die richtige Breite beibehalten wird. Es muss immer
        // erst die
        // neue Komponente gesetzt werden, danach kann die vorige
        // DividerLocation gesetzt werden.
        this.setDividerLocation(lastLocation);
        // The view is filled only after it is placed and registered, so it is populated while
        // already on screen and subscribed to updates.
        this._diagnosticEditorDetailView.populate(selectedNode);
        
        this.repaint();
    }
    
    /**
     * DiagnosticEditorDetailView als Listener für verschiedene Ereignisse entsprechend registrieren
     * 
     * @param diagnosticEditorDetailView
     */
    private void registerDetailViews(DiagnosticEditorDetailView diagnosticEditorDetailView)
    {
        // Event views follow priority and scope changes, and action views follow responsibility
        // and scope changes; general views are not registered. The registration uses the field,
        // not the parameter, so display must assign the field before calling this.
        if (diagnosticEditorDetailView instanceof EventDetailView)
        {
            this._detailUpdateManager.registerForPriorityUpdateEvent(this._diagnosticEditorDetailView);
            this._detailUpdateManager.registerForScopeUpdateEvent(this._diagnosticEditorDetailView);            
        }
        else if (diagnosticEditorDetailView instanceof ActionDetailView)
        {
            this._detailUpdateManager.registerForResponsibilityUpdateEvent(this._diagnosticEditorDetailView);
            this._detailUpdateManager.registerForScopeUpdateEvent(this._diagnosticEditorDetailView);
        }
    }
    
    public void saveDetailViewData()
    {
        // Reads the component actually on the right rather than the field, so it also works before
        // display has run. A right component of any other type, or none, is left unsaved.
        Component detailView = this.getRightComponent();
        
        if (detailView instanceof ActionDetailView || detailView instanceof EventDetailView
        		|| detailView instanceof DiagnosticDetailView)
        {
            ((DiagnosticEditorDetailView) detailView).save();
        }
    }
    
    public JTree getBrowserTree()
    {
        return this._diagnosticBrowserTree;
    }

    public DiagnosticEditorModel getMiddleLayerModel()
    {
        // Reaches the editor model through the tree's controller and that controller's model.
        return this._diagnosticBrowserTree.getController().getModel().getMiddleLayerModel();
    }
    
}
