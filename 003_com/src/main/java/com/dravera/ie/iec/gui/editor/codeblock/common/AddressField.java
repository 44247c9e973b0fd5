/*
 * Text field for an operand address that draws a red placeholder when it holds no text. As its
 * tooltip it shows the address, symbol and comment that the current project reports for the
 * entered text.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common;

import com.dravera.ie.iec.gui.common.pgcomponents.IPGContainer;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IAddressAndSymbol;
import com.dravera.ie.iec.gui.middletiermodel.IPssProject;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

public class AddressField extends CommonTextField {

	public AddressField(IPGContainer composite, PGDocument doc) {
		super(composite, doc);
		PGToolTipManager.getToolTipManager().registerComponent(this);
	}

	/**
	 * The project is read once, when the field is created, so tooltips keep querying that same
	 * project afterwards.
	 */
	private IPssProject _project = Application.instance().getProject();

	public void paint(Graphics g) {
		super.paint(g);
		// && binds tighter than ||, so the placeholder is drawn when the text is missing or empty
		// and either _fieldOwner is not this field or the inner field is hidden while a document
		// is attached.
		if ((_fieldOwner != this
				|| !_field.isShowing() && getDocument() != null)
				&& ((getDocument() == null) || (getDocument() != null
						&& getDocument().getText() == null) || (getDocument()
						.getText() != null && getDocument()
						.getText().length() == 0)))
			paintQuestionMarks(g);
	}

	public String getToolTipText(MouseEvent event) {
		return null;
	}

	/**
	 * Returns the tooltip text.
	 */
	public String getToolTipText() {
		if (getRealOwner() != null && getRealOwner().isVisible()
				&& getRealOwner().isShowing()) {
			String docStrg = getDocument().getText();
			if (docStrg == null)
				return null;
			String ttToolTipText = "";

			IAddressAndSymbol addS = _project.CheckAddress(docStrg,
					(short) 1);
			// Parts are joined with ",\n"; e.g. address A and symbol S with no comment give
			// "A,\nS". If all three are empty the method returns null.
			String addr = addS.getAddress();
			if (addr != null && addr.length() > 0)
				ttToolTipText += addr;
			String symb = addS.getSymbol();
			if (symb != null && symb.length() > 0)
				ttToolTipText += ",\n" + symb;
			String comm = addS.getComment();
			if (comm != null && comm.length() > 0)
				ttToolTipText += ",\n" + comm;
			if (ttToolTipText.length() > 0)
				return ttToolTipText;
			return null;
		} else
			return null;
	}
}
