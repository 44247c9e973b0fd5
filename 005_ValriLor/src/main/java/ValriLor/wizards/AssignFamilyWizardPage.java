/*
 * Shows the family registry as a two-level tree and records which families the user selects for
 * import. createControl builds the tree, a details viewer and the buttons, then calls
 * fillFamilies. Each top-level item holds the List of families under one name. A name with several
 * families also gets one child item per family, holding that ASFamily. Selecting items fills
 * _familiesToImport and _familyNames and shows one family's details. refreshFamilies reloads the
 * registry when it is stale, rebuilds the tree and clears the recorded selection.
 */
package ValriLor.wizards;

import ValriLor.core.ASModel;
import ValriLor.core.resource.ASFamily;
import ValriLor.core.resource.ASPath;
import ValriLor.util.FamilyDetailContentProvider;
import ValriLor.util.FamilyDetailLabelProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.SortedMap;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * 
 * Implements method to view and assign families from the families registry to the imported system
 * 
 */
public class AssignFamilyWizardPage extends ValriLorNewWizardPage {
      /**
       * Selection passed in at construction, also handed to the superclass constructor.
       */
      public ISelection _selection;
      protected String _description = ""; //$NON-NLS-1$
      /**
       * Items carry data of two kinds: a name item holds a List of families, and a version child
       * holds a single ASFamily.
       */
      protected Tree _availableFamilies;  //keeps a reference to the widget that contains the names of the families
      protected Button _browseButton;
      protected Button _refreshButton;
      
      /**
       * Rebuilt on each selection change, with one slot per selected tree item, in the tree's
       * selection order; null after a refresh.
       */
      public ASPath[] _familiesToImport;
      /**
       * Parallel to _familiesToImport. A version child adds its parent's name, so both versions of
       * one name add that name twice.
       */
      public List _familyNames; // The list of family names.
      private TreeViewer _familyDetails; // formats the family details to display in a tree structure
 
	/**
	 * updateDescription runs before setDescription so that _description holds the final text; a
	 * subclass that overrides updateDescription changes what is shown.
	 */
	AssignFamilyWizardPage(ISelection selection) {
	        super(selection);
	        updateDescription();
	        _selection = selection;
	        setDescription(_description);
    }
	/**
	 * Two-column grid: the labels fill the first row, then the tree and the details viewer, then
	 * the button row in the first column.
	 */
	public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout layout = new GridLayout (2, false);
        container.setLayout(layout);
        Label avLabel = new Label(container, SWT.NULL);
        avLabel.setText("Available families:"); //$NON-NLS-1$
        Label detLabel = new Label(container, SWT.NULL);
        detLabel.setText("Details:"); //$NON-NLS-1$
        _availableFamilies = new Tree(container, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
        _availableFamilies.addSelectionListener(new SelectionListener(){
            public void widgetSelected(SelectionEvent evt) {
                // Only events that carry a tree item rebuild the selection; the whole current
                // selection is re-read, not just the clicked item.
                if( evt.item instanceof TreeItem )
                {
                    TreeItem families[] = _availableFamilies.getSelection();
                    // A fresh array per event, so items deselected since the last event drop out;
                    // a slot stays null if its item carries neither kind of data.
                    _familiesToImport = new ASPath[families.length];
                    _familyNames = new ArrayList();
                    
                    for (int i = 0; i < families.length; i++)
                    {
                        if( families[i].getData() instanceof List )
                        {
                            // A name item stands for the first family in its list, which for a
                            // single-family name is its only family.
                            ASFamily family = (ASFamily)((List)families[i].getData()).get(0);
                            _familiesToImport[i] = family.getASPath();
                            _familyNames.add(families[i].getText());
                            // Called once per selected item, so with several selected the viewer
                            // ends up showing the last one.
                            fillDetails(family);
                        }
                        else if( families[i].getData() instanceof ASFamily )
                        {
                            ASFamily family = (ASFamily)families[i].getData();
                            _familiesToImport[i] = family.getASPath();
                            // A version child's own text is the version label, so the family name
                            // comes from its parent item.
                            _familyNames.add(families[i].getParentItem().getText());
                            fillDetails(family);
                        }
                    }
                }
            }
            // Double-click or Enter on an item does nothing beyond the plain selection handling.
            public void widgetDefaultSelected(SelectionEvent evt) {
            } 
        });
        GridData ald = new GridData();
        ald.grabExcessHorizontalSpace = true;
        _availableFamilies.setLayoutData(ald);
        
        // Content and label providers below turn the ASFamily set as input into the details tree.
        _familyDetails = new TreeViewer(container, SWT.V_SCROLL);
        GridData fdgd = new GridData();
        fdgd.grabExcessHorizontalSpace = true;
        fdgd.horizontalAlignment = GridData.FILL;
        fdgd.verticalAlignment = GridData.FILL;
        fdgd.widthHint = 250;
        _familyDetails.getControl().setLayoutData(fdgd);
        _familyDetails.setContentProvider(new FamilyDetailContentProvider());
        _familyDetails.setLabelProvider(new FamilyDetailLabelProvider());
        
        Composite buttons = new Composite(container, SWT.NONE);
        FillLayout fill = new FillLayout(SWT.HORIZONTAL);
        buttons.setLayout(fill);
        _browseButton = new Button(buttons, SWT.PUSH);
        _browseButton.setText("Browse...");
        // Browse is created disabled and gets no listener here.
        _browseButton.setEnabled(false);
        _refreshButton = new Button(buttons, SWT.PUSH);
        _refreshButton.setText("Refresh");
        _refreshButton.setToolTipText("Refresh the list of available families");
        _refreshButton.addSelectionListener(new SelectionAdapter()
        {
            public void widgetSelected(SelectionEvent e)
            {
                if( e.getSource().equals(_refreshButton)) // Refresh the families.
                {
                    refreshFamilies();
                }
            }
        });
        
        // Must run after _availableFamilies exists, since fillFamilies writes into it.
        fillFamilies();
        
        
        setControl(container);
    }
	
    /**
     * Replaces the viewer input, so only one family's details are shown at a time.
     */
    protected void fillDetails(ASFamily family){
      _familyDetails.setInput(family);
    }
	
    /**
     * Refreshes the families in the family registry
     */
    public void refreshFamilies()
    {
        // When the registry reports no refresh is needed, the tree and the recorded selection are
        // left unchanged.
        if (ASModel.familyRegistry().isRefreshNeeded()) {
            ASModel.familyRegistry().lazyRefresh();
            fillFamilies();
            // The old tree items were removed, so the recorded selection no longer matches the
            // tree and is cleared.
            _familiesToImport = null;
            _familyNames = null;
        }
    }
	 /**
     * Method updateDescription. Sets the description
     * 
     */
	protected void updateDescription()
    {
        _description = "Import and assign families to system"; //$NON-NLS-1$
    }
	
	/**
	 * Populates the widget with the available families
	 */
	private void fillFamilies() {
        // Clearing first keeps a refresh from appending duplicate names.
        _availableFamilies.removeAll();
        // Keys are iterated in the map's sort order, so top-level items appear sorted by name;
        // each value is cast to a List of families.
        SortedMap families = ASModel.familyRegistry().getByName();
        Iterator i = families.keySet().iterator();
                
        while (i.hasNext()) {
            Object o = i.next();
            String name = (String) o;
            List paths = (List) families.get(name);
            TreeItem nameItem = new TreeItem(_availableFamilies, SWT.NONE);
            nameItem.setText(name);
            nameItem.setData(paths);
            // Example: a name with one global and one local family gets two children, labelled
            // Built In Version and Local Version, each followed by its path string in parentheses.
            // A single-family name gets no children.
            if( paths.size() > 1 ) // more than one family with this name
            {
                Iterator pathIter = paths.iterator();
                while (pathIter.hasNext()) 
                {
                    Object fam = pathIter.next();
                    if( fam instanceof ASFamily )
                    {
                        ASFamily family = (ASFamily)fam;
                        TreeItem pathItem = new TreeItem(nameItem, SWT.NONE);
                        if (family.getASPath().getPathLevel() == ASPath.GLOBAL_LEVEL) {
                            pathItem.setText("Built In Version (" + family.getASPath().getPathStr() + ")");
                        } else   // Locally defined path.
                        {
                            pathItem.setText("Local Version (" + family.getASPath().getPathStr() + ")");
                        }
                        // The child holds the ASFamily itself, which the selection listener tells
                        // apart from the parent's List.
                        pathItem.setData(family);
                    }
                }
            }
          
        }
	}
    
}
