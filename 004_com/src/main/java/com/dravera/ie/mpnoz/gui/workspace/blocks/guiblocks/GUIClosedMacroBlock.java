/*
 * Shows a closed macro block in the workspace by adapting its controller. It builds a multi-line
 * tooltip from resource patterns and sizes the block as one or two rows. It labels each input and
 * output connector with number images and equipment-ID hover text, and it fills the right-click
 * menu. Most methods cast getController() to ClosedMacroBlock and its getBlock() to MacroBlock, so
 * they rely on the controller set on this instance being of those types. The menu adds the online
 * powerflow and diagnostic entries only when the module reports status and project powerflow is
 * running.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.gui.actions.AddToMacroLibraryAction;
import com.dravera.ie.mpnoz.gui.actions.CrossReferenceAction;
import com.dravera.ie.mpnoz.gui.actions.EditMacroPropertiesInProjectAction;
import com.dravera.ie.mpnoz.gui.actions.GetDiagnosticInfoAction;
import com.dravera.ie.mpnoz.gui.actions.popup.EditMacroLogicInProjectAction;
import com.dravera.ie.mpnoz.gui.actions.popup.IPopupActionFactory;
import com.dravera.ie.mpnoz.gui.actions.popup.MB1MacroPowerflowAction;
import com.dravera.ie.mpnoz.gui.actions.popup.MacroPowerflowAction;
import com.dravera.ie.mpnoz.gui.framework.AWorkspaceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.online.powerflow.PowerflowManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.gui.output.crossreference.ICrossReferenceController;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.ConnectionsLayout;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.ClosedMacroBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.swt.graphics.GC;

public class GUIClosedMacroBlock extends GUIBlockType implements IGUILogicType {
	/**
	 * Constructor
	 */
	public GUIClosedMacroBlock() {
	}

	/**
	 * Lines are built in a fixed order: element ID, macro name, logic-element label, type, number
	 * of inputs and grid position. Equipment ID and location follow only when the display
	 * preference is on. Each line is a resource pattern filled through MessageFormat.
	 */
	@Override
	public String formatToolTipText() {
		String type = null;
		String power = null;
		String logicSymbol = getLogicalName();
		String numberOfInputs = GUILogicBlock
				.formatNumInputsAsString(getController().getNumInputs());
		// The logical name gets a leading space before it goes into the type pattern.
		type = " " + logicSymbol;

		ClosedMacroBlock controller = (ClosedMacroBlock) getController();
		String x = Integer.toString(controller.getBlockX());

		// The column is shown as stored and the row is shown 1-based, so block X 3 with GUI Y 0
		// gives the position "3,1".
		int tmp = getController().getGuiY();
		tmp++; // Start count from 1 not 0
		String y = new Integer(tmp).toString();
		StringBuilder sb = new StringBuilder(x);
		sb.append("," + y);
		String position = sb.toString();

		// A module ID of "0" is blanked so that the element ID line shows no number.
		String moduleId = controller.getModuleIDDisplayStr();
		if (moduleId.equals("0"))
			moduleId = "";

		IPilzResourceManager res = MPNOZResourceManager.instance();
		sb = new StringBuilder(MessageFormat.format(res
				.getResourceString("ELEMENT_ID_FOR_DESCRIPTION"), moduleId));
		sb.append("\n");
		sb
				.append(MessageFormat.format(res
						.getResourceString("NAME_FOR_DESCRIPTION"),
						((MacroBlock) this.getController().getBlock())
								.getMacroData().getName()));
		sb.append("\n");
		sb.append(res.getResourceString("LOGIC_ELEMENT_FOR_DESCRIPTION"));
		sb.append("\n");
		sb.append(MessageFormat.format(res
				.getResourceString("TYPE_FOR_DECRIPTION"), type));
		sb.append("\n");
		sb.append(numberOfInputs);
		sb.append("\n");
		sb.append(MessageFormat.format(res
				.getResourceString("GRID_POSITION_FOR_DESCRIPTION"), position));

		// Boolean.parseBoolean turns any value other than "true" (ignoring case), including null,
		// into false, which hides the equipment ID and location lines.
		if (Boolean
				.valueOf(
						Boolean
								.parseBoolean(PNOZOptions
										.getInstance()
										.getPreferenceValue(
												"GRP_MISC_OPTIONS_displayEquipIDAndLoc")))
				.booleanValue()) {
			String tmpEquipStr = controller.getEquipmentId();
			String tmpDescr = controller.getLocationDescription();

			sb.append("\n");
			sb.append(MessageFormat.format(res
					.getResourceString("ELEMENT_EQUIPMENT_ID_FOR_DESCRIPTION"),
					tmpEquipStr));
			sb.append("\n");
			sb.append(MessageFormat.format(res
					.getResourceString("GRP_MISC_LOCATION_DESCRIPTION"),
					tmpDescr));
		}

		return sb.toString();

	}

	/**
	 * The row span follows the controller's double-block flag, which setConnectorsLayout also
	 * checks.
	 */
	@Override
	public int getRowSpan() {
		if (getController().isDoubleBlock())
			return 2;
		return 1;
	}

	@Override
	public int getTypeCode() {
		return 34;
	}

	/**
	 * Only delegates to the superclass, so module numbers draw as they do for the base type.
	 */
	@Override
	public void drawModuleNumber(final GC gc, final GUIBlock parent,
			double z) {
		super.drawModuleNumber(gc, parent, z);
	}

	/**
	 * Every input index counts as present in the table, and isVirtualIO below treats none as
	 * virtual IO.
	 */
	@Override
	public boolean inputExistsInTable(byte inputIndex) {
		return true;
	}

	@Override
	public boolean isVirtualIO(byte inputIndex) {
		return false;
	}

	/**
	 * Each connector index is mapped by the controller to an IO number, which picks the number
	 * images. Standard connectors get the std green/red pair and the others get the plain pair.
	 * Hover text is the equipment ID for the same index, passed as a byte.
	 */
	@Override
	public void decorateConnectors(InputConnectorSet inputSet,
			OutputConnectorSet outputSet) {
		String placeholder1 = null;
		String placeholder2 = null;

		ClosedMacroBlock block = (ClosedMacroBlock) getController();
		for (int i = 0; i < inputSet.getNumConnectors(); i++) {
			InputConnector conn = inputSet.getInputConnector(i);
			int connId = block.getIoNumForInputConnector(i);
			if (conn.getController().isStandard()) {
				conn.decorate(getStdGreenConnectorNumberImg(connId),
						getStdRedConnectorNumberImg(connId));
			} else {
				conn.decorate(getGreenConnectorNumberImg(connId),
						getRedConnectorNumberImg(connId));
			}
			// Input hover IDs are read through block.getBlock(), and output IDs through a
			// MacroBlock cast of the same controller's block.
			conn.addConnectorMouseHoverListener(block.getBlock()
					.getEquipmentIdOfInputIndex((byte) i), true);
		}

		for (int i = 0; i < outputSet.getNumConnectors(); i++) {
			OutputConnector conn = outputSet.getOutputConnector(i);
			int connId = block.getIoNumForOutputConnector(i);
			if (conn.getController().isStandard()) {
				conn.decorate(getStdGreenConnectorNumberImg(connId),
						getStdRedConnectorNumberImg(connId));
			} else {
				conn.decorate(getGreenConnectorNumberImg(connId),
						getRedConnectorNumberImg(connId));
			}

			conn
					.addConnectorMouseHoverListener(((MacroBlock) getController()
							.getBlock()).getEquipmentIdOfOutputIndex((byte) i),
							true);
		}

	}

	@Override
	public void drawImageIcons(final GC gc, final GUIBlock parent, double z) {
		parent.drawMainIcon(gc, getController().getMainImage());
	}

	@Override
	public void setConnectorsLayout(final ConnectionsLayout layout) {
		// Only double blocks switch the connector layout; single-row blocks keep the layout as
		// passed in.
		if (getController().isDoubleBlock()) {
			layout.setBlockType(20);
		}
	}

	/**
	 * Both macro checks answer false, so this block can't be placed into an open or a closed
	 * macro.
	 */
	@Override
	public boolean supportsOpenMacro() {
		return false;
	}

	@Override
	public boolean supportsClosedMacro() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return ((ClosedMacroBlock) getController()).getMacroName();
	}

	/**
	 * Menu groups, split by separators: cut/copy/delete; a Find submenu with eight search actions;
	 * edit macro logic, edit macro properties and add to library; then properties and a macro
	 * cross-reference in the main program. The online entries come last.
	 */
	@Override
	public void populatePopupMenu(IMenuManager popupMenu,
			AWorkspaceManager workspaceManager) {
		popupMenu.add(workspaceManager.getModelManager().getActionFactory()
				.getCutAction());
		popupMenu.add(workspaceManager.getModelManager().getActionFactory()
				.getCopyAction());
		popupMenu.add(workspaceManager.getModelManager().getActionFactory()
				.getDeleteAction());

		popupMenu.add(new Separator());
		MenuManager findMenu = new MenuManager(MPNOZResourceManager.instance()
				.getResourceString("FIND_ALL"));
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindReplaceAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindConnectionPointsAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindElementIDsAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindDiagnosticPointsAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindHardwareIOsAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindTestPulsesAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindMacrosAction());
		findMenu.add(IPopupActionFactory.SingleTon.getInstance()
				.getFindFeedbackLoopsAction());
		popupMenu.add(findMenu);

		popupMenu.add(new Separator());
		// The macro data and type ID from this block feed the edit, library and cross-reference
		// actions.
		MacroBlock macro = (MacroBlock) getController().getBlock();
		popupMenu.add(new EditMacroLogicInProjectAction(macro.getMacroData(),
				macro.getMacroTypeID()));

		popupMenu.add(new EditMacroPropertiesInProjectAction(macro));
		popupMenu.add(new AddToMacroLibraryAction(macro.getMacroData(), macro
				.getMacroTypeID()));

		popupMenu.add(new Separator());
		popupMenu.add(workspaceManager.getModelManager().getActionFactory()
				.getPropertiesAction());
		popupMenu.add(new CrossReferenceAction(
				ICrossReferenceController.CrossReferenceType.MACROS, macro
						.getMacroTypeID(), MPNOZFrame.getInstance()
						.getMacroWorkspaceManager().getProjectInterface()
						.getMainProgram()));

		// Online entries need both a status-reporting module and running powerflow. The powerflow
		// view is left out for read-protected macro data, but diagnostic info is still offered.
		// MB1-plus blocks get their own powerflow action.
		if (getController().isModuleWithStatus()) {
			int moduleID = getController().getDiagnosticModuleID();
			boolean onlineMode = PowerflowManager.instance()
					.isProjectPowerflowRunning();
			if (onlineMode) {
				if (!macro.getMacroData().getAccess().isReadProtected()) {

					if (macro.isMB1PlusBlock()) {
						popupMenu.add(new MB1MacroPowerflowAction(macro));
					} else {
						popupMenu.add(new MacroPowerflowAction(macro));
					}
				}
				popupMenu.add(new GetDiagnosticInfoAction(moduleID));
			}
		}
	}
}
