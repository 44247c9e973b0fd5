/*
 * Edits the default ports of a component type, or the roles of a connector type, through a
 * StructureList bound to the prototype. NameAndTypePage reaches this page only for those two kinds
 * and calls setProtoType, which binds the list and relabels the title and New button to match. The
 * New button runs a different list action depending on the prototype's kind, and Remove always
 * runs one fixed action. Moving forward passes the prototype on to the PropertyPage.
 */
package ValriLor.ui.views.parts.wizards.newTypes;

import ValriLor.ui.views.parts.StructureList;

import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class StructurePage extends WizardPage
{

	StructureList _structure;
	private Button _btnRemove;
	private Button _btnNew;
	/**
	 * Null until setProtoType is called; while it is null, or holds neither a component nor a
	 * connector type, the New button runs nothing.
	 */
	protected AcmeElementType _protoType;

	public StructurePage(AcmeFamily family) {
		super("Default structure");
	}

	public void createControl(Composite parent) {
		Composite top = new Composite(parent,SWT.NONE);
		setControl(top);
		top.setLayout(new GridLayout(2,false));
		
		_structure = new StructureList();
		_structure.createControl(top,SWT.BORDER,null);

		// Set up grid data for structure list window.
		GridData gd = new GridData();
		// The list spans four rows in the first column, and the two buttons stack beside it in the
		// second column.
		gd.verticalSpan = 4;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		_structure.getComposite().setLayoutData(gd);
		
		_btnNew = new Button(top, SWT.PUSH);
		_btnNew.setText("New Port...");
		_btnNew.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (SelectionEvent e) {
				// contributions 5 and 6 are the list's "new port" and "new role" actions
				if (_protoType instanceof AcmeComponentType) {
					((ActionContributionItem) _structure.getContributions()[5]).getAction().run();
				} else if (_protoType instanceof AcmeConnectorType) {
					((ActionContributionItem) _structure.getContributions()[6]).getAction().run();
				}
			}
		});

		_btnRemove = new Button(top, SWT.PUSH);
		_btnRemove.setText("Remove");
		_btnRemove.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (SelectionEvent e) {
				// contribution 2 is the list's "remove" action
				((ActionContributionItem) _structure.getContributions()[2]).getAction().run();
			}
		});

		setTitle("Enter default ports");
	}

	/**
	 * Must follow createControl, because both _structure and _btnNew are created there. For any
	 * other kind of type, the title and button keep their initial port wording.
	 */
	public void setProtoType(AcmeElementType protoType) {
		_protoType = protoType;
		_structure.setInput((AcmeElement) protoType);
		if (_protoType instanceof AcmeComponentType) {
			setTitle("Enter ports for this type");
			_btnNew.setText("New Port...");
		} else if (_protoType instanceof AcmeConnectorType) {
			setTitle("Enter roles for this type");
			_btnNew.setText("New Role...");
		}
	}

	public IWizardPage getNextPage() {
		// With the wizard's page order the successor is PropertyPage, which receives the same
		// prototype before it is shown.
		IWizardPage next = super.getNextPage();
		if (next instanceof PropertyPage) {
			PropertyPage pp = (PropertyPage) next;
			pp.setPrototype(_protoType);
		}
		return next;
	}
}
