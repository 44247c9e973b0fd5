/*
 * Shows the dialog of a PVIS muting element as a single tab holding a table with check boxes. The
 * update lists the diagnostic element IDs used in the project together with those the block
 * already mutes, sorted by ID and checked where muted. Reading the panel writes the checked IDs
 * back to the block. Each row keeps its ID as item data, which links the two methods.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.mutingblocks;

import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.muting.PvisMutingMsgBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * The dialog of a PVIS muting element: the element IDs the project's blocks use, each with its
 * equipment ID, checked where the element mutes their PVIS messages.
 */
public class PVISMutingMsgBlockDialog extends AbstractTabbedBlockDialog {

	private Table _elementIdTable;

	public PVISMutingMsgBlockDialog(final Shell parent, final PvisMutingMsgBlockModel controller) {
		super(parent, SWT.NONE, MPNOZResourceManager.instance().getResourceString("PVIS_MUTING_DIALOG_TITLE"), true,
				"DIA_PVIS_Muting", null, controller);
	}

	private PvisMutingMsgBlockModel getMutingBlock() {
		return (PvisMutingMsgBlockModel) getController();
	}

	@Override
	protected String getTitleType() {
		return MPNOZResourceManager.instance().getResourceString("LogicType_Lbl");
	}

	@Override
	protected String getTitleDescription() {
		return MPNOZResourceManager.instance().getResourceString("PVIS_MUTING_DIALOG_TITLE");
	}

	@Override
	public void createTab1SubPanels(Composite panel) {
		_elementIdTable = new Table(panel, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 200;
		_elementIdTable.setLayoutData(data);
	}

	@Override
	public void updateSubPanels() {
		// A new block starts with nothing muted, so only an existing block's IDs come up checked.
		Map<Integer, String> muted = getMutingBlock().isExistingBlock() ? getMutingBlock().getElementIds()
				: Collections.<Integer, String>emptyMap();
		// The TreeMap sorts the rows by element ID. putAll adds muted IDs that are no longer used,
		// and for an ID in both maps the muted map's equipment ID wins: used {3=A, 7=B} with muted
		// {7=C, 9=D} gives the rows 3 A, 7 C checked, 9 D checked.
		Map<Integer, String> used = new TreeMap<Integer, String>(
				getMutingBlock().getBlockInterface().getUsedDiagnosticModuleIDsWithEquipIds());
		used.putAll(muted);
		// Old rows are removed first, so repeated updates do not duplicate them.
		_elementIdTable.removeAll();
		for (Map.Entry<Integer, String> element : used.entrySet()) {
			TableItem item = new TableItem(_elementIdTable, SWT.NONE);
			// A null equipment ID shows the bare number; otherwise two spaces follow the ID, as in
			// "7  C".
			item.setText(element.getKey() + (element.getValue() == null ? "" : "  " + element.getValue()));
			item.setData(element.getKey());
			item.setChecked(muted.containsKey(element.getKey()));
		}
	}

	@Override
	public boolean getDataFromSubPanels() {
		// The IDs come in table order, so ascending; the method returns true, refusing no
		// selection, not even an empty one.
		List<Integer> elementIds = new ArrayList<Integer>();
		for (TableItem item : _elementIdTable.getItems()) {
			if (item.getChecked()) {
				elementIds.add((Integer) item.getData());
			}
		}
		getMutingBlock().setElementIds(elementIds);
		return true;
	}

	/**
	 * The dialog has only its body tab: no second tab and no general tab.
	 */
	@Override
	public boolean usesSecondTab() {
		return false;
	}

	@Override
	protected String getMainTabTitle() {
		return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("Body_tab_title"),
				MPNOZResourceManager.instance().getResourceChar("BODY_MNEMONIC"));
	}

	@Override
	protected boolean hasGeneralTab() {
		return false;
	}
}
