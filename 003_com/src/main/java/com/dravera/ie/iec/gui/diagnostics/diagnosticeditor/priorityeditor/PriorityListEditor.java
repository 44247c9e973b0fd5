/*
 * Builds the priority editor panel: a bordered, left-flowing panel holding a vertical box with a
 * read-only description above a scrollable priority table. The constructor calls init, which
 * creates the PriorityTableModel (given the parent component) and the PriorityTable over it, so
 * both exist as soon as the panel does. The diagnostic editor model must be passed in through
 * setMiddleLayerModel before a user blanks a named priority. save first ends any cell edit and
 * then lets the model recompute its per-row state.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.priorityeditor;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.DiagnosticEditorModel;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.IListEditor;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableHeaderUI;
import com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.common.tableutil.ItemTableUpperLeftComponent;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;

/**
 * Main container for all items within the 'Priority Editor' view
 * This class holds the description text and
 * an instance of the PriorityTable
 */
public class PriorityListEditor extends JPanel implements IListEditor
{
    /**
	 * serial version id
	 */
	private static final long serialVersionUID = -6151187844239226743L;
	
	/**
	 * Created in createPriorityTablePanel and shared with _priorityTable; setMiddleLayerModel and
	 * save both delegate to it.
	 */
	private PriorityTableModel _priorityModel;
    private PriorityTable _priorityTable;
    private JScrollPane _tableScroll;
    
    /**
     * Passed on to the table model, which uses it as the owner of its warning dialog.
     */
    private final Component _parent;
    
    private Box _mainBox;

    public PriorityListEditor(Component parent)
    {
        super();
        
        _parent = parent;
        
        // An outer 12-pixel empty margin wraps a titled border with an empty title, giving a
        // framed box with space around it.
        CompoundBorder border = new CompoundBorder(new EmptyBorder(12, 12, 12, 12), BorderFactory
                .createTitledBorder(""));
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBorder(border);
        init();
    }

    /**
     * Holds all elements visible in this editor
     * 
     */
    private void init()
    {
        // MAIN Box layout
        _mainBox = new Box(BoxLayout.Y_AXIS);
        _mainBox.setAlignmentX(Component.LEFT_ALIGNMENT);
        
        // add description text panel
        JPanel explanationPanel = createExplanationTextPanel();
        _mainBox.add(explanationPanel);
        
        // Add the table to the main box layout
        JPanel tablePanel = createPriorityTablePanel();
        _mainBox.add(tablePanel);
        
        // add the main box to the main panel
        add(_mainBox);
    }
    
    private JPanel createExplanationTextPanel()
    {
    	JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        String text = ResUtils.getResString("PRIORITY_EDITOR_DESCRIPTION");
        panel.setBorder(new EmptyBorder(0, 0, 12, 0));
        JTextArea textArea = new JTextArea();
        textArea.setEditable(false);
        textArea.setText(text);
        textArea.setWrapStyleWord(true);
        // Matching the panel background makes the read-only text area look like a label rather
        // than an input field.
        textArea.setBackground(panel.getBackground());
        panel.add(textArea);
        return panel;
    }
    
    private JPanel createPriorityTablePanel()
    {
        EmptyBorder emptyBorder = new EmptyBorder(0, 0, 0, 0);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.setBorder(emptyBorder);
        
        // MODEL
        _priorityModel = new PriorityTableModel(_parent);
        
        // TABLE
        _priorityTable = new PriorityTable(_priorityModel);
        // Binds the model to the table so the model can read the editing row and cell editor; the
        // PriorityTable constructor makes the same call.
        _priorityModel.setTable(_priorityTable);
        _tableScroll = new JScrollPane(_priorityTable);
        _priorityTable.setupTable();
        // No row header is shown, but the upper-left corner component tied to the table is still
        // installed.
        _tableScroll.setRowHeaderView(null);
        ItemTableUpperLeftComponent cornerComp = new ItemTableUpperLeftComponent(_priorityTable);
        _tableScroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, cornerComp);
        _priorityTable.getTableHeader().setUI(new ItemTableHeaderUI());
        
        // FlowLayout sizes children by their preferred size, so this fixes the visible table area
        // at 390 by 386 pixels.
        _tableScroll.setPreferredSize(new Dimension(390, 386));
        panel.add(_tableScroll);
        
        return panel;
    }
    
    /**
     * Set the middle layer model instance
     * 
     * @param diagnosticEditorModel
     */
    public void setMiddleLayerModel(DiagnosticEditorModel diagnosticEditorModel)
    {
        // Must happen before a user blanks a named priority, because the model then asks this
        // editor model for the diagnostic events linked to that priority.
        _priorityModel.setDiagnosticEditorModel(diagnosticEditorModel);
    }


    public PriorityTableModel getTableModel()
    {
        return _priorityModel;
    }

    public void save()
    {
    	// Ends any edit in progress first, so the typed name reaches the model before its new and
    	// modified flags are recomputed.
    	_priorityTable.editingStopped(null);
    	_priorityModel.save();
    }
	@Override
	public PilzGenericTable getTable() {
		return _priorityTable;
	}

    
}
