/*
 * Final page of the port connection wizard, used when the ports are known. A check box decides
 * whether the connection is kept as a rule. When exactly two ports are given, radio buttons choose
 * which port is the source or make the rule work both ways. Each radio choice writes the chosen
 * port's type name into the wizard's rule, whose setSource turns it into an association index, and
 * keeps the chosen port in _source.
 */
package ValriLor.wizards.connection;

import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class DefineRulePage extends WizardPage 
{
    AcmePort[] _ports;
    
    Button _btnDefineAsRule;
    Group _grpDirectional;
    Button _btnSource1;
    /**
     * The port chosen as source; null for both ways, and null until a source radio is picked.
     */
    protected AcmePort _source;
    Button _btnSource2;
    protected Button _btnNone;

    /**
     * Mirrors the check box and is read through isRuleDefinition.
     */
    protected boolean _isRule;
    
    
    public DefineRulePage(AcmePort[] ports)
    {
        super("Define as a rule");
        this.setTitle("Define this as a connection rule.");
        _ports = ports;
    }
    
	public void createControl(Composite parent)
	{
        Composite top = new Composite(parent, SWT.NONE);
        setControl(top);
        top.setLayout(new GridLayout(1, false));
        
        _btnDefineAsRule = new Button(top, SWT.CHECK);
        _btnDefineAsRule.setText("Define connection as a rule in the visual style.");
        _btnDefineAsRule.addSelectionListener(new SelectionAdapter() 
        {
            public void widgetSelected(SelectionEvent e) 
            {
                // The group exists only when there are two ports, hence the null check.
                if (_grpDirectional != null)
                    _grpDirectional.setEnabled(_btnDefineAsRule.getSelection() );
                _isRule = _btnDefineAsRule.getSelection();
            }
        });
                    
        // With any port count other than two, no direction group is built and this page leaves the
        // rule's source untouched.
        if (_ports.length == 2) 
        {
            _grpDirectional = new Group(top, SWT.NONE);
            _grpDirectional.setText("Direction:");
            _grpDirectional.setLayout(new FillLayout(SWT.VERTICAL));
            
            // SWT notifies both the radio that lost selection and the one that gained it; the
            // adapter checks which button is now selected, so both events do the same work.
            SelectionAdapter sourceAdapter = new SelectionAdapter() 
            {
                public void widgetSelected(SelectionEvent e)
                {
                    if (_btnSource1.getSelection()) 
                    {
                        // Uses a declared type of the first port when it has any, otherwise the
                        // base port type, and passes its name to the rule's setSource.
                        AcmePortType pt = (AcmePortType)(_ports[0].getDeclaredTypes().getSize() > 0
                                ? _ports[0].getDeclaredTypes().getNextItem()
                                : ConstantTypes.PORT_BASE_TYPE);
                        ((PortConnectionWizard)getWizard()).getRule()
                           .setSource(pt.getTypeName());
                        _source = _ports[0];
                    }
                    else if (_btnSource2.getSelection())
                    {
                        AcmePortType pt = (AcmePortType)(_ports[1].getDeclaredTypes().getSize() > 0
                                ? _ports[1].getDeclaredTypes().getNextItem()
                                : ConstantTypes.PORT_BASE_TYPE);
                        ((PortConnectionWizard)getWizard()).getRule()
                            .setSource(pt.getTypeName());
                        _source = _ports[1];
                    }
                    else if (_btnNone.getSelection()) 
                    {
                        ((PortConnectionWizard)getWizard()).getRule()
                            .setSource(null);
                        // setSource with null gives -1 unless an association's port type is itself
                        // null.
                        _source = null;
                    }
                }
            };
            
            _btnSource1 = new Button(_grpDirectional, SWT.RADIO);
            _btnSource1.setText("Source = " + _ports[0].getQualifiedName() + ", target = " +
                _ports[1].getQualifiedName());
            _btnSource1.addSelectionListener(sourceAdapter);
            _btnSource2 = new Button(_grpDirectional, SWT.RADIO);
            _btnSource2.setText("Source = " + _ports[1].getQualifiedName() + ", target = " +
                    _ports[0].getQualifiedName());
            _btnSource2.addSelectionListener(sourceAdapter);
            _btnNone = new Button(_grpDirectional, SWT.RADIO);
            _btnNone.setText("Rule will work both ways");
            _btnNone.addSelectionListener(sourceAdapter);
            // setSelection sends no selection event, so this default does not call setSource, and
            // the rule keeps whatever source index it already had.
            _btnNone.setSelection(true);
        }
        // This runs after the group exists. Because setSelection fires no listener, _isRule is set
        // by hand and the group stays enabled.
        _btnDefineAsRule.setSelection(true);
        _isRule = true;
	}
    
    public boolean isRuleDefinition()
    {
        return _isRule;
    }

}
