/*
 * Adds default MBS diagnostic assignments to the diagnostic table and can take them out again. The
 * constructor finds the diagnostic frame, opening the table first if needed, keeps its table model
 * and records the current row count. createDefaultMBSDiagnostic shows a wait cursor around
 * createDefaultItems, which walks the SSNRs from SsnrMapper. For each SSNR with no assigned type
 * whose parameter prefix allows it, it looks up an MBS type by block name and inserts the address
 * and type until the table is full. restoreDiagnosticTable deletes every row at or past the
 * recorded count, so the constructor must run before rows are added.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnostictable;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticUtils;
import com.dravera.ie.iec.gui.diagnostics.exceptions.FatalException;
import com.dravera.ie.iec.gui.diagnostics.exceptions.NonFatalException;
import com.dravera.ie.iec.gui.diagnostics.facade.IMbsDiagnosticType;
import com.dravera.ie.iec.gui.diagnostics.facade.PgMbsDiag;
import com.dravera.ie.iec.gui.diagnostics.facade.PgSsnrDiagItem;
import com.dravera.ie.iec.gui.diagnostics.utils.SsnrMapper;
import com.dravera.ie.iec.gui.editor.PGFrameFactory;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.symboltableeditor.csv.MessageRouter;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;
import com.dravera.ie.swing.util.WaitCursor;

import java.util.Iterator;
import java.util.Map;

public class DefaultMBSDiagnostic {

	private int _iStartRow = 0;
	private DiagnosticTableModel _dgnTableModel = null;
	
	public DefaultMBSDiagnostic() {	
		// A null result means no frame exists yet, so the table is opened and the lookup repeated
		// before the model is read.
		DiagnosticFrame frame = DiagnosticFrame.getInstanceWithoutCreating();
		if(null == frame) {
			PGFrameFactory.getSoleInstance().openDianosticTable();
			frame = DiagnosticFrame.getInstanceWithoutCreating();
		}
		_dgnTableModel = frame.getDiagTable().getDiagnosticModel();
		// Marks where default rows begin; restoreDiagnosticTable deletes from this index to the
		// end.
		_iStartRow = _dgnTableModel.getRowCount();
		
	}

	public void createDefaultMBSDiagnostic() {
		WaitCursor.get().startTimer(PGMainFrame.instance());
		createDefaultItems();
		WaitCursor.get().stopTimer();
	}
	
	/**
	 * Creates default diagnostic assignments for the mapped SSNRs that have none yet.
	 */
	private void createDefaultItems(){
		try{
			SsnrMapper ssnrMapper = new SsnrMapper();
			
			Map ssnrMap = ssnrMapper.getSsnrMap();
			Map parameterValueMap = ssnrMapper.getParameterMap();
			Iterator itr = ssnrMap.keySet().iterator();
			while(itr.hasNext()) {
				Integer ssnr = (Integer)itr.next();
				Object object = ssnrMap.get(ssnr);
				// The mapped value must be a string of at least three characters or substring
				// throws; for example "ABxCD" becomes "ABCD".
				String blockName = ((String)object).substring(0,2) + ((String)object).substring(3); //drop the third character

				Object parameterValue = parameterValueMap.get(ssnr);

				// An SSNR with no parameter value stays valid and skips the prefix range check.
				boolean bValidSSNR = true;

				if(!isSSNRHaveAssignment(_dgnTableModel, ssnr.intValue())){
					if(null != parameterValue){
						bValidSSNR = isValidSSNR(ssnr, parameterValue.toString());
					} 
					if(bValidSSNR) {
						PgMbsDiag diagType = getMBSTypeName(blockName);
						// An SSNR whose block name matches no MBS type is skipped with no message.
						if(null ==  diagType)
							continue;
						if(!_dgnTableModel.maxRowsReached()){
							ILogger.Singleton.getInstance().log(2, "createDefaultItems : SSNR" + DiagnosticUtils.getFormattedSsnr(ssnr.intValue()) + " Diag Type: " + diagType);
							Application.instance().getLogger(DefaultMBSDiagnostic.class.getName()).info("createDefaultItems : SSNR" + DiagnosticUtils.getFormattedSsnr(ssnr.intValue()) + " Diag Type: " + diagType);
							_dgnTableModel.insertAddressAndType(DiagnosticUtils.getFormattedSsnr(ssnr), diagType);


						} else {
							// Once the table is full the loop stops and the remaining SSNRs are
							// not processed, but updateModel below still runs.
							break;
						}

					} else {
						// Reached only when a parameter value existed and failed the range check,
						// so the user is told the assignment could not be added.
						showMessage(ssnr, parameterValue.toString());
					}					
				}
			}
			// The model is refreshed once, after all inserts.
			_dgnTableModel.updateModel();
		}catch(FatalException fatalException){
			// A fatal error shows a message, shuts the application down and ends the JVM.
			String strMessage = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PGM_FATAL_INTERNAL_ERROR", null);
			Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(), strMessage);
			Application.instance().getApp().shutdown();
			System.exit(0);
		}
		catch(NonFatalException nonFatalException){
			nonFatalException.printStackTrace();
			Pilz_JOptionPane.showMessageDialog((PGMainFrame) PGMainFrame.instance(), nonFatalException.getMessage());
		}
		
	}
	/**
	 * A value starting with "KF", in any case, allows SSNR 1 to 600 and one starting with "KB"
	 * allows 1 to 200; any other prefix is invalid. For example SSNR 250 with "kb7" gives false.
	 */
	boolean isValidSSNR(Integer ssnr, String strParameterValue){
		int iSSNR = ssnr.intValue();
		if(strParameterValue.toUpperCase().startsWith("KF") && (1 <= iSSNR && iSSNR <= 600)){
			return true;
		}
		else if(strParameterValue.toUpperCase().startsWith("KB") && (1 <= iSSNR && iSSNR <= 200)){
			return true;
		}
		return false;
	}
	public void showMessage(int ssnr, String strParameterValue){
		String strMessage = ResUtils.getArgString("CANNOT_ADD_ASSIGNMENT", new Object[]{strParameterValue});
		MessageRouter.instance().addMessage(strMessage);
	}
		
	public void restoreDiagnosticTable(){
		// delete from the end so that removed rows do not shift the remaining ones
		for(int i = _dgnTableModel.getRowCount() - 1; i >= _iStartRow; i--){
			_dgnTableModel.delete(i);
		}
	}
	
	/**
	 * Pilz MBS types are searched before user MBS types, and the first block name that matches
	 * without regard to case wins; no match returns null.
	 */
	private PgMbsDiag getMBSTypeName(String blockName){
		PgMbsDiag diagType = null;
		
		IMbsDiagnosticType[] diagArray = DiagnosticManager.instance().getPvisAdapter().getPilzMbsDiagnosticTypes();
	
		for (int i = 0; i < diagArray.length && diagType == null; i++) {
			if(blockName.equalsIgnoreCase(diagArray[i].getBlockName())){
				diagType = (PgMbsDiag) diagArray[i];
			}
		}
		
		if(null == diagType){
			
			diagArray = DiagnosticManager.instance().getPvisAdapter().getUserMbsDiagnosticTypes();
			
			for (int i = 0; i < diagArray.length && diagType == null; i++) {
				if(blockName.equalsIgnoreCase(diagArray[i].getBlockName())){
					diagType = (PgMbsDiag) diagArray[i];
				}
			}
			
			
		}
		
		return diagType;
	}
	
	/**
	 * Builds a temporary row with the formatted address so the model can produce an SSNR item to
	 * compare numbers against. The result is true only if some row has the same SSNR number and a
	 * non-null diagnostic type. A null formatted SSNR counts as unassigned.
	 */
	private boolean isSSNRHaveAssignment(DiagnosticTableModel dgnTableModel, int ssnr){
		boolean bFound = false;
		
		DiagnosticRow newRow = new DiagnosticRow();
		
		String strSsnr = DiagnosticUtils.getFormattedSsnr(ssnr);
		if(strSsnr == null)
			return false;
		
		newRow.setAddress(strSsnr);
		
		PgSsnrDiagItem ssnrItem = dgnTableModel.createSSNR(newRow);
		
		Object object = null;

		for (int j = 0; j < dgnTableModel.getRowCount(); j++) {
			 object =  dgnTableModel.getDiagTableRow(j);
			
			// Rows with no SSNR cannot match and are skipped.
			if(((DiagnosticRow) object).getSSNR() == null){
				continue;
			}
			if(((DiagnosticRow) object).getSSNR().getNumber() == ssnrItem.getNumber()){
				if(((DiagnosticRow) object).getDiagType() != null){
					bFound = true;
					break;
				}					
			}
		}
		
		return bFound;
	}
}
