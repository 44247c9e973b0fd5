/*
 * A modal dialog that shows one element type in four tabs: properties, rules, structure and
 * maintained types. Each list part is created inside the tab folder, laid out, and used as its
 * tab's control; only then do all four receive the type as input. The four parts stay in fields so
 * close can dispose them once the dialog has closed.
 */
package ValriLor.ui.views.parts;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;

/**
 * The <b>ElementTypeInspector </b> allows a user to inspect an element type.
 * <p>
 * 
 * The <b>ElementTypeInspector </b> will show, in successive tabs, the
 * <b>PropertyList, RuleList, StructureList, </b> and <b>MaintainedTypesList
 * </b>for the given element type.
 *  
 */
public class ElementTypeInspector extends Dialog {

    /**
     * The type to inspect, stored as an AcmeElement so its name can be read for the title; the
     * constructor casts the AcmeElementType it is given.
     */
    private AcmeElement _type;

    private PropertyList properties;

    private RuleList rules;

    private StructureList struct;

    private MaintainedTypesList types;

    public ElementTypeInspector(Shell parentShell, AcmeElementType type) {
        super(parentShell);
        this._type = (AcmeElement) type;
    }

    /*
     * (non-Javadoc)
     * 
     * @see org.eclipse.jface.dialogs.Dialog#createDialogArea(org.eclipse.swt.widgets.Composite)
     */
    protected Control createDialogArea(Composite parent) {
        Composite top = (Composite) super.createDialogArea(parent);
        
        top.setLayout(new GridLayout(1, false));
        Label titleLayer = new Label(top, SWT.NONE);
        titleLayer.setText("Inspect definition of type: " +_type.getName());
        TabFolder folder = new TabFolder(top, SWT.NONE);        
        GridData flgd = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        // The folder is held at a preferred width of 500 pixels, and each tab's list fills it
        // horizontally.
        flgd.widthHint = 500;
        folder.setLayoutData(flgd);
        
        // Create the properties tab...
        properties = new PropertyList();
        // Each part builds its composite directly in the folder with a border and a null third
        // argument; that composite becomes the tab's content.
        properties.createControl(folder, SWT.BORDER, null);
        properties.getComposite().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        TabItem pItem = new TabItem(folder, SWT.NONE);
        pItem.setText(properties.getTitle());
        pItem.setControl(properties.getComposite());
        
        //Create the rules tab...
        rules = new RuleList();
        rules.createControl(folder, SWT.BORDER, null);
        rules.getComposite().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        TabItem rItem = new TabItem(folder, SWT.NONE);
        rItem.setText(rules.getTitle());
        rItem.setControl(rules.getComposite());
        
        //Create the struct tab...
        struct = new StructureList();
        struct.createControl(folder, SWT.BORDER, null);
        struct.getComposite().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        TabItem sItem = new TabItem(folder, SWT.NONE);
        sItem.setText(struct.getTitle());
        sItem.setControl(struct.getComposite());
        
        //Create the types tab...
        types = new MaintainedTypesList();
        types.createControl(folder, SWT.BORDER, null);
        types.getComposite().setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL));
        TabItem tItem = new TabItem(folder, SWT.NONE);
        tItem.setText(types.getTitle());
        tItem.setControl(types.getComposite());
        
        // Inputs are set only after all four tabs exist, so every part is built and placed before
        // it shows any data.
        properties.setInput(_type);
        rules.setInput(_type);
        struct.setInput(_type);
        types.setInput(_type);
        
        return top;
    }
    
    /**
     * Disposes the four parts only when the base close succeeds; a refused close keeps them for
     * the dialog, which stays open.
     */
    public boolean close() {
        boolean closed = super.close();
        if (closed) {
            properties.dispose();
            rules.dispose();
            struct.dispose();
            types.dispose();
        }
        return closed;
    }
}
