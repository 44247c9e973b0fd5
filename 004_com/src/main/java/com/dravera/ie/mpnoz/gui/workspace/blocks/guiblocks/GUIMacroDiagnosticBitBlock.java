/*
 * Shows a macro's diagnostic-bit block. Its input connectors are labelled with the diagnostic bit
 * numbers of the underlying GenericBlock, and its tooltip lists the element kind, the bits used
 * and the grid position. Both steps cast the controller to DiagnosticBitBlock, so getController()
 * must return that type. Every input counts as present in the table and none as virtual, and both
 * macro answers come from SupportsMacroType.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.workspace.blocks.SupportsMacroType;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnector;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.InputConnectorSet;
import com.dravera.ie.mpnoz.gui.workspace.blocks.connectors.OutputConnectorSet;
import com.dravera.ie.mpnoz.model.blocks.DiagnosticBitBlock;
import com.dravera.ie.mpnoz.blocks.GenericBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.List;

public class GUIMacroDiagnosticBitBlock extends GUIBlockType implements IGUILogicType {
    @Override
    public boolean isVirtualIO(byte idx) {
        return false;
    }

    @Override
    public boolean inputExistsInTable(byte inputNum) {
        return Boolean.TRUE;
    }

    @Override
    public int getTypeCode() {
        return 17;
    }

    @Override
    public boolean supportsOpenMacro() {
        return new SupportsMacroType().supportsMacro();
    }

    @Override
    public boolean supportsClosedMacro() {
        return new SupportsMacroType().supportsMacro();
    }

    @Override
    public void decorateConnectors(InputConnectorSet inputConnectors, OutputConnectorSet outputConnectors) {
        // Connector i is paired with the i-th entry of the bit list, so the input set must hold at
        // least as many connectors as there are bits. Each connector gets the green and red number
        // images for its bit, and the bit number as hover text.
        DiagnosticBitBlock diagModel = (DiagnosticBitBlock) getController();
        GenericBlock block = (GenericBlock) diagModel.getBlock();
        List<Byte> lstByte = block.getDiagnosticBitsList();
        int i = 0;
        InputConnector conn;
        for (Byte b : lstByte) {
            conn = inputConnectors.getInputConnector(i);
            conn.decorate(getGreenConnectorNumberImg(b.byteValue()), getRedConnectorNumberImg(b.byteValue()));
            conn.addConnectorMouseHoverListener(b.toString(), false);
            i++;
        }
    }

    @Override
    public String formatToolTipText() {
        DiagnosticBitBlock model = (DiagnosticBitBlock) getController();
        int blockXPostion = model.getBlockX();
        // The column is one less inside a macro model and the row is one-based. Here the two parts
        // are joined with a comma and a space, e.g. column 2 and guiY 4 give "2, 5".
        if (getController().getModelManager().isMacroModel()) {
            blockXPostion -= 1;
        }
        String x = Integer.toString(blockXPostion);
        String y = new Integer(getController().getGuiY() + 1).toString();

        StringBuilder location = new StringBuilder(x);
        location.append(", " + y);

        // Now build up the diagnostic bit tooltip text
        StringBuilder toolTipText = new StringBuilder(
                getResMgr().getResourceString("MACRO_DIAGNOSTIC_FOR_DESCRIPTION"));
        toolTipText.append("\n");
        toolTipText.append(getResMgr().getResourceString("TYPE_DIAGNOSTIC_BIT_FOR_DESCRIPTION"));
        toolTipText.append("\n");
        toolTipText.append(MessageFormat.format(getResMgr().getResourceString("BIT_NUMBERS_FOR_DESCRIPTION"),
                model.getDiagnosticBitsUsedStr()));
        toolTipText.append("\n");
        toolTipText.append(MessageFormat.format(getResMgr().getResourceString("GRID_POSITION_FOR_DESCRIPTION"),
                location.toString()));

        return toolTipText.toString();
    }

    private IPilzResourceManager getResMgr() {
        return MPNOZResourceManager.instance();
    }
}
