package ValriLor.ui.editors.diagram.actions;

import ValriLor.ui.editors.diagram.styles.SystemVisualization;
import ValriLor.ui.editors.diagram.styles.VisualStyleRegistry;
import ValriLor.util.Helper;
import ValriLor.wizards.connection.PortConnectionRuleKey;
import ValriLor.wizards.connection.PortConnectionWizard;

import peltaZa.core.globals.ConstantTypes;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;

/*
 * Connects ports in the diagram editor, asking the user for a connection rule
 * through a wizard when none is known.
 */
public class ConnectPortsCommand extends ValriLor.model.ConnectPortsCommand {
	private EditPart editPart = null;

	/**
	 * Constructor.
	 * 
	 * @param editPart the edit part to refresh after the ports are connected.
	 */
	public ConnectPortsCommand(EditPart editPart) {
		super();
		this.editPart = editPart;
		// The edit part must already sit under a root with a viewer, or this throws; the viewer is
		// the announcer for the model command.
		this._announcer = editPart.getRoot().getViewer();
	}

	/**
	 * Brings up the dialog and creates the Connector according to the desired rule.
	 * 
	 */
	public synchronized void execute() {
		// loadRule always sets _rule: the stored rule for these port types, which may be null, or
		// DEFAULT_CONNECTION_RULE when the ports' common family has no visualization. So the
		// wizard appears only when a visualization exists without a matching rule and the system
		// declares at least one type.
		loadRule();

		// If there isn't a rule defined and there's actually something to
		// select, bring up the wizard
		if ((_rule == null) && (this.getSystem().getDeclaredTypes().getSize() != 0)) {
			PortConnectionWizard wizard = new PortConnectionWizard(this.getPortArray(), this.getPortTypeArray(),
					this.getSystem());

			WizardDialog dialog = new WizardDialog(Display.getDefault().getActiveShell(), wizard);
			dialog.create();

			int r = dialog.open();

			// Cancelling returns before super.execute, so no connector is made and nothing is
			// refreshed.
			if (Window.CANCEL == r) 
				return;

			// The wizard's rule is used for this connection either way; it is stored only when the
			// user chose to define it.
			_rule = wizard.getRule();

			if (wizard.isDefine())
				saveRule();
		}

		super.execute();

		this.editPart.refresh();
		this.editPart.activate();
	}

	public void redo() {
		super.redo();
		editPart.refresh();
	}

	public void undo() {
		super.undo();
		editPart.refresh();
	}

	public boolean canUndo() {
		return true;
	}

	/**
	 * Loads the rule from the application knowledge base.
	 * 
	 * 
	 */
	private void loadRule() {
		SystemVisualization vis = VisualStyleRegistry.getSysVis(Helper
				.getMostCommonFamily(this.getPort1Type(), this.getPort2Type()));
		if (vis != null)
			_rule = vis.getPortConnectionRule(new PortConnectionRuleKey(this.getPortTypeArray()));
		else {
			_rule = ValriLor.model.ConnectPortsCommand.DEFAULT_CONNECTION_RULE;
		}
	}

	/**
	 * One entry per port, in _ports order, because the array is also the rule lookup key. An
	 * untyped port maps to PORT_BASE_TYPE; a typed port contributes the first item its
	 * declared-type enumeration yields.
	 */
	private AcmePortType[] getPortTypeArray() {
		AcmePortType[] pts = new AcmePortType[this._ports.size()];
		for (int i = 0; i < pts.length; i++) {
			AcmePort port = (AcmePort) _ports.get(i);
			if (port.getDeclaredTypes().getSize() == 0)
				pts[i] = ConstantTypes.PORT_BASE_TYPE;
			else {
				pts[i] = (AcmePortType) port.getDeclaredTypes().getNextItem();
			}
		}
		return pts;
	}

	private AcmePort[] getPortArray() {
		AcmePort[] pts = new AcmePort[this._ports.size()];
		for (int i = 0; i < pts.length; i++) {
			AcmePort port = (AcmePort) _ports.get(i);
			pts[i] = port;
		}
		return pts;
	}

	/**
	 * Adds the rule to the system's style registry.
	 * 
	 * 
	 */
	private void saveRule() {
		// This is the same visualization lookup as loadRule. With no visualization, the rule is
		// not stored anywhere.
		SystemVisualization vis = VisualStyleRegistry.getSysVis(Helper
				.getMostCommonFamily(this.getPort1Type(), this.getPort2Type()));
		if (vis == null)
			return;
		vis.addPortConnectionRule(_rule);
	}
}
