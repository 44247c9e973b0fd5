package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.table;

import com.sun.java.swing.plaf.windows.WindowsLabelUI;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class DiagnosticItemsBaseTableUI extends WindowsLabelUI {

    private static final DiagnosticItemsBaseTableUI _baseTablelUI =
            new DiagnosticItemsBaseTableUI();

    /**
     * Returns the shared UI instance for the given component.
     * @param c the component the UI is requested for
     * @return ComponentUI the shared ComponentUI
     */
    public static ComponentUI createUI(JComponent c) {
        // A single stateless instance is shared by every label that uses this UI, so the class
        // must hold no per-component state.
        return _baseTablelUI;
    }

    /**
     * Paints the text.
     * @param l JLabel label
     * @param g Graphics page
     * @param s String text
     * @param textX int
     * @param textY int
     */
    protected void paintEnabledText(JLabel l, Graphics g, String s, int textX,
            int textY) {
        int mnemIndex = l.getDisplayedMnemonicIndex();

        if (WindowsLookAndFeel.isMnemonicHidden()) {
            // An index of -1 draws the text without any underlined mnemonic character, so hidden
            // mnemonics stay hidden.
            mnemIndex = -1;
        }
        g.setColor(l.getForeground());
        BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, mnemIndex, textX,
                textY);
    }

    /**
     * Paints the disabled text.
     * @param l JLabel label
     * @param g Graphics page
     * @param s String text
     * @param textX int
     * @param textY int
     */
    protected void paintDisabledText(JLabel l, Graphics g, String s, int textX,
            int textY) {
        int mnemIndex = l.getDisplayedMnemonicIndex();

        if (WindowsLookAndFeel.isMnemonicHidden()) {
            mnemIndex = -1;
        }

        // The two-pass etched look with the UI colors is used only when both keys yield a Color;
        // otherwise the colors are derived from the label background.
        if (UIManager.getColor("Label.disabledForeground")
                instanceof Color
                && UIManager.getColor("Label.disabledShadow") instanceof Color) {

            g.setColor(UIManager.getColor("Label.disabledShadow"));
            // The shadow pass is drawn first, one pixel down and right, so the foreground pass
            // drawn next lies on top of it.
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, mnemIndex, textX + 1,
                    textY + 1);
            g.setColor(UIManager.getColor("Label.disabledForeground"));
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, mnemIndex, textX, textY);

        } else {
            // Fallback colors come from the background, so the etched text stays visible against
            // whatever background the label has.
            Color background = l.getBackground();

            g.setColor(background.brighter());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, mnemIndex, textX + 1,
                    textY + 1);
            g.setColor(background.darker());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, mnemIndex, textX, textY);
        }
    }
}
