/*
 * Lets the user add and remove properties on the prototype type through an embedded PropertyList
 * bound to it. The previous page calls setPrototype while moving forward, and createControl must
 * have run by then because the list is only created there. The New and Remove buttons run the
 * list's own actions, looked up by fixed index in its contributions. Moving forward hands the same
 * prototype on to the following RulesPage.
 */
package ValriLor.ui.views.parts.wizards.newTypes;

import ValriLor.ui.views.parts.PropertyList;

import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class PropertyPage extends WizardPage implements Listener
{
	/**
	 * Null until setPrototype is called, then forwarded to RulesPage by getNextPage.
	 */
	private AcmeElementType _protoType;
	PropertyList _properties;
	private Button _btnNew;
	private Button _btnRemove;
	
	public PropertyPage(AcmeFamily fam) {
		super ("Define properties for the type");
		return;
	}
	
	/**
	 * Requires createControl to have run, since _properties only exists after it.
	 */
	public void setPrototype(AcmeElementType type) {
		_protoType = type;
		_properties.setInput((AcmeElement) _protoType);
	}

	/**
	 * Passes the page name, title and image straight to WizardPage.
	 */
	public PropertyPage(String pageName, String title, ImageDescriptor titleImage) {
		super(pageName, title, titleImage);
	}

	public void handleEvent(Event event) {
	}

	public void createControl(Composite parent) {
		Composite top = new Composite (parent, SWT.NONE);
		top.setLayout(new GridLayout(2,false));
		
		_properties = new PropertyList();
		_properties.createControl(top,SWT.BORDER,null);

		// Set up grid data for property list window.
		GridData gd = new GridData();
		// Spanning four rows of the two-column grid keeps the list in the first column, with both
		// buttons stacked in the second column beside it.
		gd.verticalSpan = 4;
		gd.verticalAlignment = GridData.FILL;
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		_properties.getComposite().setLayoutData(gd);
		
		_btnNew = new Button(top, SWT.PUSH);
		_btnNew.setText("New...");
		_btnNew.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (SelectionEvent e) {
				// contribution 1 is the list's "new property" action
				((ActionContributionItem) _properties.getContributions()[1]).getAction().run();
			}
		});

		_btnRemove = new Button(top, SWT.PUSH);
		_btnRemove.setText("Remove");
		_btnRemove.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected (SelectionEvent e) {
				// contribution 2 is the list's "remove property" action
				((ActionContributionItem) _properties.getContributions()[2]).getAction().run();
			}
		});

		setTitle("Enter properties for this type");
		setControl (top);
	}

	/**
	 * Returns the next page in line in the wizard; this should be a RulesPage
	 */
	public IWizardPage getNextPage() {
		// With the wizard's page order the successor is RulesPage; the instanceof check returns
		// any other successor, or null at the end, unchanged.
		IWizardPage next = super.getNextPage();
		if (next instanceof RulesPage) {
			RulesPage page = (RulesPage) next;
			page.setPrototype(_protoType);
		}
		return next;
	}
}
