/*
 * Modal picker for one of several Ethernet project names. The caller constructs the dialog with
 * the names and calls init, which fills the list, selects the first entry, sizes the dialog and
 * shows it. Showing blocks until OK or cancel disposes it. Afterwards, getSelectedProject returns
 * the chosen name, or "" if the user cancelled.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JList;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

import layout.TableLayout;

public class ChooseEthernetProjectDialog extends BaseDialog {

	private static final long serialVersionUID = 4346049918855262782L;
	private Pilz_JList _ethProjectList;
	private String[] _ethProjNames;
	private String _selectedEthProj;
	
	public ChooseEthernetProjectDialog(Frame parent, String[] ethProjectNames) {
		super( parent,
			   "",
			   (short) 0,
				false,
				"",
				"");
		_selectedEthProj = "";
		_ethProjNames = ethProjectNames;
	}


	
	public Component createInputPane() {
		// TableLayout spec: columns are a 6-pixel margin, a filling column and another 6-pixel
		// margin; rows alternate 6-pixel gaps with preferred-height rows, so "1,1", "1,3" and
		// "1,5" place the content in the centre column.
		double x[][] =
			{ { 6, TableLayout.FILL, 6 }, 
              { 6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6, TableLayout.PREFERRED } };

		JPanel pane = new JPanel(new TableLayout(x));
		
		JLabel infoMsgOne = new JLabel(ResUtils.getResString("ETH_CONFIG_MULTIPLE_ETH_FILES_ONE"));
		JLabel infoMsgTwo = new JLabel(ResUtils.getResString("ETH_CONFIG_MULTIPLE_ETH_FILES_TWO"));
		_ethProjectList = new Pilz_JList();
		_ethProjectList.setAutoscrolls(true);
		_ethProjectList.setEnabled(true);
				
		pane.add(infoMsgOne,"1,1");
		pane.add(infoMsgTwo,"1,3");
		pane.add(new JScrollPane(_ethProjectList,
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),"1,5");
		return pane;
	}
	
	/**
	 * Needs _ethProjectList from createInputPane, so the input pane must already be built before
	 * init runs.
	 */
	private void addEthProjNames(){
		DefaultListModel model = new DefaultListModel();
		for(int i = 0; i< _ethProjNames.length;i++){
			model.addElement(_ethProjNames[i]);
		}
		_ethProjectList.setModel(model);
		// Preselecting index 0 means OK without a click returns the first name; an empty array
		// leaves nothing selected.
		_ethProjectList.setSelectedIndex(0);
		_ethProjectList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	
	public void init(){
		addEthProjNames();
		this.setSize(new Dimension(360,290));
		this.setTitle(ResUtils.getResString("ETH_CONFIG_SELECT_PROJECT"));
		this.setModal(true);
		this.setResizable(false);
		// Because setModal(true) comes first, this call blocks until processOKAction or
		// processCancelAction disposes the dialog.
		this.setVisible(true);
	}
	
	@Override
	public void processOKAction() {
		// getSelectedValue gives null when nothing is selected, so the result is then null, not
		// "".
		_selectedEthProj = ((String)_ethProjectList.getSelectedValue());
		dispose();
	}
	
	public String getSelectedProject(){
		return _selectedEthProj;
	}
	
	/**
	 * Cancel leaves the result at "", as set in the constructor.
	 */
	public void processCancelAction(){
		dispose();
	}
 }
