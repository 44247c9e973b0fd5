/*
 * A modal dialog that lets the user choose what the design browser shows. createDialogArea reads
 * each flag from the plugin's shared dialog settings into a check box, and okPressed writes the
 * boxes back under the same keys before closing. Cancel skips okPressed, so nothing is written.
 * Four options are stored as "hide" flags and shown as inverted "show" boxes, so any new box must
 * invert the same way in both methods.
 */
package ValriLor.ui.views.parts;

import ValriLor.ValriLorPlugin;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Shell;

public class DesignBrowserPreferencesDialog extends Dialog {

    /**
     * The dialog area that createDialogArea returns, kept so the check boxes have a parent.
     */
    private Composite _parent = null;
    private Button _showInstancesOnly = null;
    private Button _showComponents = null;
    private Button _showProperties = null;
    private Button _showPorts = null;
    private Button _showHiddenProperties = null;
    private Button _showConnectors = null;
    private Button _showRepresentations = null;
    private Button _showRoles = null;
    
    public DesignBrowserPreferencesDialog (Shell parentShell) {
        super(parentShell);
    }
    
    // Builds the check boxes and initialises them from the dialog settings
    protected Control createDialogArea(Composite parent) {
        // The base class supplies the content composite; its layout is then replaced by a vertical
        // row layout, so the instances-only box sits above the group.
        _parent = (Composite) super.createDialogArea(parent);
        IDialogSettings settings = 
            ValriLorPlugin.getDefault().getDialogSettings();
        
        RowLayout rl = new RowLayout(SWT.VERTICAL);
        _parent.setLayout(rl);

        _showInstancesOnly = new Button(_parent, SWT.CHECK);
        _showInstancesOnly.setText("Show instances only");
        // JFace reads a key that is absent as false, so the three "show" options start unchecked
        // until the user saves them.
        _showInstancesOnly.setSelection(
          settings.getBoolean("DesignBrowser.showInstancesOnly"));
        
        Group displayPropertiesGroup = new Group(_parent, SWT.BORDER);
        displayPropertiesGroup.setText("Display Properties");
        // Two equal columns fill row by row: components|properties, ports|hidden properties,
        // connectors|representations, and roles on its own row.
        GridLayout dpLayout = new GridLayout(2, true);
        displayPropertiesGroup.setLayout(dpLayout);
        
        _showComponents = new Button(displayPropertiesGroup, SWT.CHECK);
        _showComponents.setText("Show components");
        // Stored as a hide flag and negated here, so an absent key shows components by default;
        // okPressed negates it again on save.
        _showComponents.setSelection(
          ! settings.getBoolean("DesignBrowser.hideComponents"));
        
        _showProperties = new Button(displayPropertiesGroup, SWT.CHECK);
        _showProperties.setText("Show properties");
        _showProperties.setSelection(settings.getBoolean(
          "DesignBrowser.showProperties"));
        
        _showPorts = new Button(displayPropertiesGroup, SWT.CHECK);
        _showPorts.setText("Show ports");
        _showPorts.setSelection(
          ! settings.getBoolean("DesignBrowser.hidePorts"));
        GridData spgd = new GridData();
        // The left indents (ports 10, hidden properties and roles 20) only shift these boxes
        // within their grid cells; checking them does not enable or disable any other box.
        spgd.horizontalIndent = 10;
        _showPorts.setLayoutData(spgd);
        
        _showHiddenProperties = new Button(displayPropertiesGroup, SWT.CHECK);
        _showHiddenProperties.setText("Show hidden properties");
        _showHiddenProperties.setSelection(
          settings.getBoolean("DesignBrowser.showHiddenProperties"));
        GridData shpgd = new GridData();
        shpgd.horizontalIndent = 20;
        _showHiddenProperties.setLayoutData(shpgd);
        
        _showConnectors = new Button(displayPropertiesGroup, SWT.CHECK);
        _showConnectors.setText("Show connectors");
        _showConnectors.setSelection(
          ! settings.getBoolean("DesignBrowser.hideConnectors"));
        
        _showRepresentations = new Button(displayPropertiesGroup, SWT.CHECK);
        _showRepresentations.setText("Show representations");
        _showRepresentations.setSelection(
          ! settings.getBoolean("DesignBrowser.hideRepresentations"));
        
        _showRoles = new Button(displayPropertiesGroup, SWT.CHECK);
        _showRoles.setText("Show roles");
        _showRoles.setSelection(
          ! settings.getBoolean("DesignBrowser.hideRoles"));
        GridData srpd = new GridData();
        srpd.horizontalIndent = 20;
        _showRoles.setLayoutData(srpd);
        
        return _parent;
    }
    
    /**
     * Copies every check box into the settings before the base class closes the dialog. The
     * widgets are disposed after that, so they must be read here, before super.okPressed().
     */
    protected void okPressed() {
        IDialogSettings settings = 
            ValriLorPlugin.getDefault().getDialogSettings();
        // Each key and its negation must match its read in createDialogArea, or a value saved here
        // would load back inverted.
        settings.put("DesignBrowser.showInstancesOnly", 
            _showInstancesOnly.getSelection());
        settings.put("DesignBrowser.hideComponents", 
            ! _showComponents.getSelection());
        settings.put("DesignBrowser.showProperties", 
                _showProperties.getSelection());
        settings.put("DesignBrowser.hidePorts", 
                ! _showPorts.getSelection());
        settings.put("DesignBrowser.showHiddenProperties", 
                _showHiddenProperties.getSelection());
        settings.put("DesignBrowser.hideConnectors", 
                ! _showConnectors.getSelection());
        settings.put("DesignBrowser.hideRepresentations", 
                ! _showRepresentations.getSelection());
        settings.put("DesignBrowser.hideRoles", 
                ! _showRoles.getSelection());
        super.okPressed();
    }
}
