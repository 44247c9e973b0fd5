/*
 * A popup-menu item that, each time the context menu opens, captures the code-block selection and
 * enables itself only when that text resolves to an address, either directly or through a symbol,
 * and the "SERVICE" state is off. Choosing it, or calling addSelectedTextToDiagnosticTable, reuses
 * that capture to open the diagnostic table and insert the address or the symbol. A diagnostic
 * type is added when the selection sits in a BlockPanel. The capture fields are written only in
 * getAddressOrSymbolSelected, so the action relies on popupMenuWillBecomeVisible or
 * isValidTextSelected having run first.
 */
package com.dravera.ie.iec.gui.editor.codeblock.diagnostics;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticFrame;
import com.dravera.ie.iec.gui.diagnostics.diagnostictable.DiagnosticTableModel;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.ISymbolTableRow;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class DiagnosticPopupMenuItem extends JMenuItem implements PopupMenuListener
{
	private CodeBlockManager _codeblockManager;
	/**
	 * Text captured by the last getAddressOrSymbolSelected call; handleActionPerformed reads it
	 * without refreshing it.
	 */
	private String _selText = "";
	/**
	 * Component holding the captured selection; only a BlockPanel supplies a diagnostic type.
	 */
	private IEditorComponent _compositeWithSelection = null;

	public DiagnosticPopupMenuItem(CodeBlockManager codeblockManager)
	{
		_codeblockManager = codeblockManager;
		setIcon(null);
		addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				handleActionPerformed(ae);
			}
		});
	}

	private void handleActionPerformed(ActionEvent ae)
	{
		PGToolTipManager.getToolTipManager().hideTooltip();
		String name = _codeblockManager.getOwner().getTitle();

		// Same guard as the capture step: the text is non-null and single-line, and the range is
		// null. The range is read live, but the text is the stored capture.
		if(_selText != null && _codeblockManager.getSelectionManager().getSelectionRange().isNull() && _selText.indexOf('\n') == -1)
		{
			PgMbsDiag dv = null;
			if(_compositeWithSelection instanceof BlockPanel)
				dv = DiagnosticUtils.getSSNRTypeForSelectedText(((BlockPanel)_compositeWithSelection).getCompositeCall(), _selText);

			// A direct address takes priority. The symbol lookup runs only when the text is not an
			// address, and in that case the symbol text itself, not its resolved address, is
			// inserted.
			String address = getAddressFromAddress(_selText);
			if(address != null && address.length() > 0)
			{
				addAddressToDiagTable(address, name, dv);
			}
			else
			{

				address = getAddressFromSymbol(_selText);
				if(address != null && address.length() > 0)
				{
					addSymbolToDiagTable(_selText, name, dv);
				}
			}
		}
	}

	public void addSelectedTextToDiagnosticTable()
	{
		// Passes a null event, which handleActionPerformed never reads.
		handleActionPerformed(null);
	}


	/**
	 * Returns the resolved address for address text, the raw text for a symbol, and null
	 * otherwise, including multi-line text.
	 */
	private String getAddressOrSymbolSelected()
	{
		String retVal = null;
		_selText = _codeblockManager.getSelectedText();
		_compositeWithSelection = _codeblockManager.getCompositeWithSelection();

		if(_selText != null && _codeblockManager.getSelectionManager().getSelectionRange().isNull() && _selText.indexOf('\n') == -1)
		{
			String address = getAddressFromAddress(_selText);
			if(address != null && address.length() > 0)
			{
				retVal = address;
			}
			else
			{
				address = getAddressFromSymbol(_selText);
				if(address != null && address.length() > 0)
				{
					retVal = _selText;
				}

			}
		}
		return retVal;
	}

	/**
	 * A stricter check than the menu's enabling. After capturing, it is true only if a BlockPanel
	 * yields a type, or the text passes the mode-3 address check or the mode-3 symbol lookup.
	 */
	public boolean isValidTextSelected()
	{
		boolean retVal = false;
		String address = getAddressOrSymbolSelected();
		if(address != null)
		{
			PgMbsDiag type = null;
			if(_compositeWithSelection instanceof BlockPanel)
				type = DiagnosticUtils.getSSNRTypeForSelectedText(((BlockPanel)_compositeWithSelection).getCompositeCall(), _selText);

			if(type != null)
				retVal = true;
			else
			{
				String checkedAddress = getValidDiagnosticAddr(_selText);
				if(checkedAddress != null && checkedAddress.length() > 0)
				{
					retVal = true;
				}
				else
				{
					checkedAddress = getValidDiagnosticAddrFromSymbol(_selText);
					if(checkedAddress != null && checkedAddress.length() > 0)
					{
						retVal = true;
					}
				}
			}
		}
		return retVal;
	}

	private static String getAddressFromAddress(String selectedText)
	{
		// Trims the text first; the symbol helpers pass it untrimmed.
		return Application.instance().getProject().CheckAddress(selectedText.trim(), (short) 1).getAddress();
	}

	private static String getValidDiagnosticAddr(String selectedText)
	{
		return Application.instance().getProject().CheckAddress(selectedText.trim(), (short) 3).getAddress();
	}

	private static String getValidDiagnosticAddrFromSymbol(String selectedText)
	{
		return Application.instance().getProject().GetAddressFromSymbol(selectedText, (short) 3);
	}

	private static String getAddressFromSymbol(String selectedText)
	{
		ISymbolTableRow selectedRow = Application.instance().getOpenedProject().getSymbolTableManager().getSymbolTable().GetRowBySymb(selectedText);
		// Stays empty when no row matches, so the project lookup below runs.
		String address = "";
		if(selectedRow != null)
			address = selectedRow.getAddress();

		// A symbol-table address is kept only when isSsnr accepts it; otherwise the project's
		// mode-1 symbol lookup replaces it.
		if(!DiagnosticUtils.isSsnr(address))
			address = Application.instance().getProject().GetAddressFromSymbol(selectedText, (short) 1);
		return address;
	}

	private void addAddressToDiagTable(java.lang.String addr, java.lang.String picName, PgMbsDiag dv)
	{
		PGFrameFactory frameFactory = PGFrameFactory.getSoleInstance();
		frameFactory.openDianosticTable();
		DiagnosticTableModel dtm = DiagnosticFrame.getInstanceWithoutCreating().getDiagTable().getDiagnosticModel();
		// Clears sorting before the address is inserted; the symbol path does not.
		dtm.getSorter().unSort();
		dtm.insertAddress(addr, picName, dv);
	}

	private void addSymbolToDiagTable(java.lang.String symbol, java.lang.String picName, PgMbsDiag dv)
	{
		PGFrameFactory frameFactory = PGFrameFactory.getSoleInstance();
		frameFactory.openDianosticTable();
		DiagnosticFrame.getInstanceWithoutCreating().getDiagTable().getDiagnosticModel().insertSymbol(symbol, picName, dv);
	}

	@Override
	public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
		// Refreshes the captured selection on every opening.
		setEnabled(getAddressOrSymbolSelected() != null);
		setText(PilzResourceManager.instance().getResourceString("PG_INTER_Add_As_Diagnostic_Item"));

		// The SERVICE state disables the item even when the selection is valid.
		if(PilzStateManager.getSoleInstance().getState("SERVICE").getState())
			setEnabled(false);
	}

	@Override
	public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {	}

	@Override
	public void popupMenuCanceled(PopupMenuEvent e) {	}


}
