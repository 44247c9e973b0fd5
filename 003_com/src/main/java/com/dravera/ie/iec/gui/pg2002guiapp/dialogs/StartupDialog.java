/*
 * Lists the recent project paths in a modal dialog owned by the main frame and opens the chosen
 * one through the main frame. The constructor builds the list and an Open and a Cancel button. A
 * double-click, the Open button or Enter all lead to openSelected, which closes the dialog and
 * then opens the path, while Cancel only closes it.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.pg2002guiapp.userPreferences.ProjectList;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Shown at start-up when the user has recent projects: lists them and opens the one chosen.
 */
public class StartupDialog extends JDialog
{
    private final JList _projects;

    public StartupDialog(String title)
    {
        super((Frame) PGMainFrame.instance(), title, true);
        ArrayList paths = new ProjectList().getPath();
        _projects = new JList(paths.toArray());
        _projects.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Selecting the first path lets Open or Enter work at once; with no paths nothing is
        // selected, and Open then just closes the dialog.
        if (!paths.isEmpty())
            _projects.setSelectedIndex(0);
        _projects.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                if (e.getClickCount() == 2)
                    openSelected();
            }
        });

        JButton open = new JButton(PilzResourceManager.instance().getResourceString("OPEN"));
        open.addActionListener(e -> openSelected());
        JButton cancel = new JButton(PilzResourceManager.instance().getResourceString("CANCEL"));
        cancel.addActionListener(e -> dispose());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(open);
        buttons.add(cancel);

        getContentPane().add(new JScrollPane(_projects), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(450, 250);
        setLocationRelativeTo(getOwner());
        getRootPane().setDefaultButton(open);
    }

    private void openSelected()
    {
        Object path = _projects.getSelectedValue();
        // The selected value is read before dispose, and the dialog is gone before the project is
        // opened; a null value (empty list or no selection) only closes it.
        dispose();
        if (path != null)
            ((PGMainFrame) PGMainFrame.instance()).openGivenProject(path.toString());
    }
}
