/*
 * Shows online power flow values for each line of an IL text area in a table beside the text:
 * indirect address, RLO, operand and two accumulator columns. The constructor decides once, from
 * the text, whether a view is needed; blank text, or text whose only non-blank lines are "BE",
 * needs none. startPowerFlowView swaps the text area in the code block manager's holder box for a
 * split pane, with the text on the left and the table on the right. stopPowerFlowView puts the
 * text area back at the same index. updatePowerFlow fills the table model row by row from the text
 * area's power flow data.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il.powerflow;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IPflowData;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;
import com.dravera.ie.iec.gui.online.powerflow.IndirectCellRenderer;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowCellRenderer;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowController;
import com.dravera.ie.iec.gui.online.powerflow.PowerFlowPopupModel;
import com.dravera.ie.iec.gui.online.powerflow.RloCellRenderer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;
import javax.swing.table.TableColumn;

public class TextPowerFlowView implements IPowerFlowView {

    /**
     * Text lines map one-to-one to table rows; this component is moved between the holder box and
     * the split pane while the view is shown.
     */
    private com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea _textArea;

    /**
     * Slot in the holder box. The split pane and later the text area are inserted here, so the
     * block keeps its place among the other code blocks.
     */
    private int _index;

    private PowerFlowTableModel _model;

    private PowerFlowTable _table;

    private PowerFlowCellRenderer _cellRenderer;

    private IndirectCellRenderer _addrCellRenderer;

    /**
     * Line height of the text area, used as the table row height so each row lines up with one
     * text line.
     */
    private int _textSize;

    private JScrollPane _tabScroll;

    private JScrollPane _textScroll;

    private JPanel _leftPanel;

    private com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager _codeMan;

    private JSplitPane _splitPane;

    private JLabel _storeOffsetLabel;

    /**
     * Set once in the constructor. When false, start and update return early, so _model, _table
     * and the renderers are never created.
     */
    private boolean powerflowNeeded = true;

    /**
     * Moves focus from the split pane on to the text area, so keyboard input reaches the editor
     * rather than its container.
     */
    class TxtFocusListener extends FocusAdapter {

        public void focusGained(FocusEvent e) {

            _textArea.requestFocusInWindow();

        }

    }

    public TextPowerFlowView(com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea area, int index, CodeBlockManager manager) {

        _textArea = area;
        _index = index;
        _codeMan = manager;

        // Needed as soon as one non-blank line other than "BE" is found, e.g. "", "BE" gives false
        // and "LD X", "BE" gives true. A line count of zero also takes this branch; the loop does
        // not run and the flag stays false.
        if (_textArea.getLineCount() != 1) {

        	powerflowNeeded = false;
            for(int i=0;i<_textArea.getLineCount();i++) {

                String tmp = _textArea.getLineText(i);
                if (tmp != null && tmp.trim().length() > 0) {
                	if (!tmp.trim().equals("BE")) {
                		powerflowNeeded = true;
                		break;
                	}
                }
            }

        }else {
	        // With a single line, only an empty, blank or "BE" line suppresses the view.
	        String tmp = _textArea.getLineText(0);

	        if (tmp == null || tmp.trim().length() == 0) {

	        	powerflowNeeded = false;

	        }
	        else if (tmp.trim().equals("BE")) {

	        	powerflowNeeded = false;
	        }
        }

    }

    public void startPowerFlowView() {

    	if(!powerflowNeeded) {

    		return;
    	}

    	_caretCoord = _textArea.getCaretPosition();

        // The model is sized to the line count at the moment the view starts.
        _model = new PowerFlowTableModel(_textArea.getLineCount());
        _table = new PowerFlowTable(_model, _textArea);
        // Wheel events over either the table or the text are forwarded to the split pane by the
        // shared listener, so both halves get the same scroll handling.
        _table.addMouseWheelListener(_wheelListener);
        _textArea.addMouseWheelListener(_wheelListener);
        RloCellRenderer rloRend = new RloCellRenderer(_model);
        _cellRenderer = new PowerFlowCellRenderer(_model);

        _table.addMouseListener(_cellRenderer);

        PowerFlowHeader header = new PowerFlowHeader();

        // Column 0 holds the indirect address, 1 the RLO, 2 the operand, and 3 and 4 the
        // accumulators, matching the columns updatePowerFlow writes. All five share one header
        // renderer.
        TableColumn col = _table.getColumnModel().getColumn(1);
        col.setCellRenderer(rloRend);
        col.setHeaderRenderer(header);

        TableColumn col2 = _table.getColumnModel().getColumn(2);
        col2.setCellRenderer(_cellRenderer);
        col2.setHeaderRenderer(header);

        TableColumn col3 = _table.getColumnModel().getColumn(3);
        col3.setCellRenderer(_cellRenderer);
        col3.setHeaderRenderer(header);

        TableColumn col4 = _table.getColumnModel().getColumn(4);
        col4.setCellRenderer(_cellRenderer);
        col4.setHeaderRenderer(header);

        TableColumn colS = _table.getColumnModel().getColumn(0);
        _addrCellRenderer = new IndirectCellRenderer(_model);
        colS.setCellRenderer(_addrCellRenderer);
        colS.setHeaderRenderer(header);

        _textSize = _textArea.getLineHeight();
        _table.setRowHeight(_textSize);

        // Neither scroll pane shows a vertical scrollbar; rows keep the text line height so they
        // stay aligned with the text.
        _tabScroll = new JScrollPane(_table, JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        _tabScroll.setBorder(new LineBorder(Color.WHITE));

        // Frees the text area's slot before it is placed in the left panel and the split pane
        // takes its index.
        _codeMan.getHolderBox().remove(_textArea);


        _splitPane = new PGSplitPane(_textArea);
        _splitPane.setBorder(null);

        // Invisible spacer (white on white) above the text area; the vertical box layout shifts
        // the text lines down by its height.
        _storeOffsetLabel = new JLabel("  ");
        _storeOffsetLabel.setPreferredSize(new Dimension(500,15));
        _storeOffsetLabel.setBackground(Color.WHITE);
        _storeOffsetLabel.setForeground(Color.WHITE);
        _storeOffsetLabel.setOpaque(true);

        _leftPanel = new JPanel();
        _leftPanel.setBackground(Color.WHITE);
        _leftPanel.setLayout(new BoxLayout(_leftPanel, BoxLayout.Y_AXIS));
        _leftPanel.add(_storeOffsetLabel);
        _leftPanel.add(_textArea);

        _textScroll = new JScrollPane(_leftPanel,JScrollPane.VERTICAL_SCROLLBAR_NEVER,JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        _textScroll.setBorder(new LineBorder(Color.WHITE));

        // The custom viewport replaces the default one first; setViewportView then puts the panel
        // into it.
        JViewport vp = new PFViewPort(_splitPane);
        vp.setOpaque(false);

        _textScroll.setViewport(vp);
        _textScroll.setViewportView(_leftPanel);

        _splitPane.add(_textScroll, JSplitPane.LEFT);
        _splitPane.add(_tabScroll, JSplitPane.RIGHT);

        _table.validate();

        // With the table unfocusable and the focus listener on the split pane, focus always ends
        // up in the text area.
        _table.setFocusable(false);
        _splitPane.addFocusListener(new TxtFocusListener());
        // Width follows the manager's panel; height is the text height plus a fixed margin.
        _splitPane.setPreferredSize(new Dimension(_codeMan.getPanel().getWidth(), _textArea.getHeight() + 23));

        _splitPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
        _codeMan.getHolderBox().add(_splitPane, _index);
        _splitPane.validate();
        _codeMan.getHolderBox().validate();

        // Divider at 200 pixels unless the pane is narrower. Width 600 gives 200; width 180 gives
        // 130.
        int loc = Math.min(_splitPane.getWidth() - 50, 200);
        _splitPane.setDividerLocation(loc);

        _tabScroll.getViewport().setBackground(Color.WHITE);

        // Revalidates the owner so the larger block is laid out again.
        _codeMan.getOwner().validate();

    }

    public void stopPowerFlowView() {

    	// Runs before the flag check, so the text area is cleared even when no view was built.
    	_textArea.clearPowerFlowView();
    	if(!powerflowNeeded) {

    		return;
    	}

        // Only the text area's listener needs removing; the table leaves along with the split
        // pane.
        _textArea.removeMouseWheelListener(_wheelListener);

        // Focus is read before removal, because removing the focused component moves focus
        // elsewhere. It is restored later with invokeLater, so the request runs after the holder
        // box update.
        boolean hasFocus = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner() == _textArea;

        _codeMan.getHolderBox().remove(_splitPane);

        _codeMan.getHolderBox().add(_textArea, _index);

        _textArea.validate();
        _codeMan.getHolderBox().validate();

        if ( hasFocus ) {
                SwingUtilities.invokeLater(
                    new Runnable() {
                        public void run() {
                            _textArea.requestFocusInWindow();
                        }
                    }
                );

        }

    }

    /**
     * Returns true only if at least one non-null entry was written to the table.
     */
    public boolean updatePowerFlow(IPosition position) {

        Color currentColor = null;

        if (PowerFlowController.powerflowIsGreyed) {

            currentColor = PowerFlowController.GREYED_COLOR;
        }
        else {

            currentColor = Color.BLACK;
        }

        if(!powerflowNeeded) {

        	return false;

        }

        @SuppressWarnings("unchecked")
		List<IPflowData> data = (List<IPflowData>) _textArea.getPowerFlowData();

        // Entry i is written to row i; startIndex is zero, so rows match text lines directly.
        Object[] oData = data.toArray();
        _textArea.getVisibleRect();
        int startIndex = 0;

        boolean validData = false;

        for(int i = 0; i < oData.length; i++) {

            IPflowData pfdata = (IPflowData)oData[i];
            // While the text area has focus, the caret line's entry is also sent to the popup
            // model, even when that entry is null.
            if (_textArea.hasFocus() && i == _textArea.getCaretLine()) {
            			PowerFlowPopupModel.instance().updatePowerFlow(new IPflowData[] {pfdata});
            }
            if (pfdata != null) {

                Color colour;

                // A cycle information of 1 greys columns 1 to 4; column 0 is always black. When an
                // item is not relevant, columns 2 to 4 are only emptied and keep their earlier
                // colour.
                if ((pfdata.getCycleInformation() == 1)) colour = PowerFlowController.GREYED_COLOR;
                else colour = Color.black;

                if (pfdata.isAddress_relevant()) {

                    _model.setColor(i + startIndex,0, Color.BLACK);

                    String address;
                    // The high part is zero-padded to three digits and the low part to two, joined
                    // by a dot: high 5 and low 3 give "005.03", high 1234 and low 12 give
                    // "1234.12". Without a low part the high part is not padded, so 5 gives "5".
                    if (pfdata.hasLowPart()) {
                        address = pfdata.getIndirectHighPart()+"";
                        while(address.length() < 3) {
                            address =  "0" + address;
                        }

                        String lowPart = pfdata.getIndirectLowPart()+"";

                        while(lowPart.length() < 2) {
                            lowPart = "0" + lowPart;
                        }

                        address = address + "."+lowPart;
                        _model.setValueAt(address,i + startIndex,0);


                    }
                    else {

                        address = pfdata.getIndirectHighPart()+"";
                        _model.setValueAt(address,i + startIndex,0);
                    }


                }
                else {
                    _model.setValueAt("",i + startIndex,0);
                }

                if (pfdata.isRLO_relevant()) {

                    // The RLO is shown as "1" or "0".
                    int lo = 0;
                    if (pfdata.isRLO_on()) {

                        lo = 1;
                    }
                    _model.setColor(i + startIndex,1, colour);
                    _model.setValueAt(lo + "", i + startIndex, 1);

                }
                else {
                    _model.setColor(i + startIndex,1,colour);
                    _model.setValueAt("", i + startIndex, 1);

                }

                if (pfdata.isOperand_relevant()) {

                    int operand = pfdata.getOperand();
                    _model.setColor(i + startIndex,2, colour);
                    _model.setValueAt(operand + "", i + startIndex, 2);

                }
                else {

                    _model.setValueAt("", i + startIndex, 2);

                }

                if (pfdata.isAKKU_relevant()) {

                    int akku = pfdata.getAKKU();

                    _model.setColor(i + startIndex,3, colour);

                    _model.setValueAt(akku + "", i + startIndex, 3);

                }
                else {

                    _model.setValueAt("", i + startIndex, 3);
                }

                if (pfdata.isAKKU_Two_relevant()) {

                    int akkuTwo = pfdata.getAKKU_Two();

                    _model.setColor(i + startIndex,4, colour);

                    _model.setValueAt(akkuTwo + "", i + startIndex, 4);

                }
                else {

                    _model.setValueAt("", i + startIndex, 4);
                }

                // Stays false when the list is empty or every entry is null.
                if (!validData) validData = true;
                pfdata = null;
            }
        }

        // Empties the list obtained from the text area once all its entries have been written.
        data.clear();
        data = null;
        return validData;
    }

    /**
     * The popup is cleared whenever the text area has focus, whether or not a view was built.
     */
    public void clearPowerFlowData() {

    	if(powerflowNeeded) {

    		if(_model!=null) {

    			_model.clearTable();
    		}
    	}
        if(_textArea.hasFocus())
			PowerFlowPopupModel.instance().updatePowerFlow(null);
    }

    /**
     * Does nothing; print colour has no effect on this view.
     */
    public void setPrintColour(Color fgc) {}

    /**
     * Sets every cell to one colour. A data-changed event is fired after each cell, inside the
     * inner loop.
     */
    public void setColor(Color col) {

        if(powerflowNeeded) {

            for(int i=0;i<_model.getRowCount();i++){

                for(int j=0;j<_model.getColumnCount();j++){

                    _model.setColor(i,j,col);
                    _model.fireTableDataChanged();
                }
            }
        }
    }

    /**
     * Always returns null.
     */
    public Color getPowerFlowColour() {

        return null;
    }

    public void repaint() {

        _textArea.repaint();
    }

    /**
     * Bounds of the text area alone, not of the split pane.
     */
    public Rectangle getBounds() {

        return _textArea.getBounds();
    }

    /**
     * Only the address renderer and the renderer for columns 2 to 4 get the display type; the RLO
     * renderer does not.
     */
    public void setDisplayType(short type) {

        if(powerflowNeeded) {

            _cellRenderer.setDisplayType(type);
            _addrCellRenderer.setDisplayType(type);
        }
    }

    class WheelListener implements MouseWheelListener {

        public void mouseWheelMoved(MouseWheelEvent e) {

            _splitPane.dispatchEvent(e);
        }

    }

    /**
     * A single shared instance, so stopPowerFlowView can remove the same object that
     * startPowerFlowView added.
     */
    private WheelListener _wheelListener = new WheelListener();

    // caret position of the text area captured when the power flow view starts
    ModelCoord _caretCoord;


}
