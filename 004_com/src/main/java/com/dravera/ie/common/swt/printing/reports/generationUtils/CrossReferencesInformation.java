package com.dravera.ie.common.swt.printing.reports.generationUtils;

import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.ConnectionPoint;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LabelInfo;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CrossReferencesInformation {
	
	/**
	 * Get information for each program connector in this program and which page(s) use it
	 * 
	 * for every program connector of this program that is also found in the main program
	 * 
	 * get the(all) destination page(s) which it is used on and using this information is saved in 
	 * the ProgramConnectorReport 'connectorReportsList'
	 * 
	 * @param programInterface the program to search for Cross Reference(s) 
	 *          
	 * @return ProgramConnectorsInformation
	 */
	public static List<ProgramConnectorReport> getProgramConnectorsInformation(ProgramInterface programInterface)
	{
		// This works in two passes. First it collects the main-program connectors whose text
		// matches a connector in this program. Then it builds one report per connector here,
		// listing the pages of those matches.
		final List<ProgramConnectorReport> connectorReportsList = new ArrayList<ProgramConnectorReport>();	
		final List<AbstractCopyBlock> duplicatePCs = new ArrayList<AbstractCopyBlock>();
		
		for(AbstractCopyBlock mainProPC: getProgramConnectorsInMainProgram())
		{
			for(TableBlock2 pageListPC: getProgramConnectors(programInterface))
			{
				// A FunctionBlockBase is matched by its reset input, an AbstractCopyBlock by its
				// IO string. A main-program connector is added once for every block it matches
				// here, so its page can appear more than once among the destinations.
				if(pageListPC instanceof FunctionBlockBase && mainProPC.getIOString().equals(((FunctionBlockBase)pageListPC).getResetInput()))
				{
					duplicatePCs.add(mainProPC);
				}
				else if(pageListPC instanceof AbstractCopyBlock && mainProPC.getIOString().equals(((AbstractCopyBlock)pageListPC).getIOString()))
				{
					duplicatePCs.add(mainProPC);
				}
			}
		}
		
		for(TableBlock2 mainProPC : getProgramConnectors(programInterface))
		{
			ProgramConnectorReport pcr = null;
			boolean firstEncounter = false;
			List<Integer> _destinationPages = null;
			String _description = "";
			
			// Any block that is not a FunctionBlockBase is cast to AbstractCopyBlock, so the block
			// list must hold only these two kinds.
			if(mainProPC instanceof FunctionBlockBase)
			{
				_description = ((FunctionBlockBase)mainProPC).getResetInput();
			}
			else
			{
				_description = ((AbstractCopyBlock)mainProPC).getIOString();
			}
			
			for(TableBlock2 pageListPC : duplicatePCs)
			{
				String pageListPCString = "";
				if(pageListPC instanceof FunctionBlockBase)
				{
					pageListPCString = ((FunctionBlockBase)pageListPC).getResetInput();
				}
				else
				{
					pageListPCString = ((AbstractCopyBlock)pageListPC).getIOString();
				}
				if(_description.equals(pageListPCString))
				{
					// The report is created and added to the result on the first match only.
					// Connectors with no match in the main program produce no report.
					if(!firstEncounter)
					{
						pcr = new ProgramConnectorReport();
						
						pcr.setDescription(_description);
						pcr.setEquipmentID(mainProPC.getEquipmentId());
						pcr.setSourcePage(Integer.toString(mainProPC.getPageNumber()));
						
						connectorReportsList.add(pcr);
						
						firstEncounter = true;
						_destinationPages = new ArrayList<Integer>();
						_destinationPages.add(pageListPC.getPageNumber());
						
					}
					else
					{
						_destinationPages.add(pageListPC.getPageNumber());
					}
				}
				
			}
			
			if(pcr != null)
			{
				// The collected page list is handed over once, after all matches are seen.
				pcr.setDestinationsPages(_destinationPages);
			}
		}
		return connectorReportsList;
	}
	
	private static List<AbstractCopyBlock> getProgramConnectorsInMainProgram() {
		
		return MiddlewareHolder.getMiddleware().getProject().getMainProgram().getBlockInterface().getProgramConnectors(false);
	}
	
	/**
	 * Get all the program connectors found in this specific program.
	 * @param programInterface - the program interface
	 * @return Return a list with all the Program connectors in this specific program.
	 */
	private static List<TableBlock2> getProgramConnectors(ProgramInterface programInterface)
	{
		return programInterface.getBlockInterface().getAllBlocksThatContainProgramConnectors();
	}
	
	/**
	 * for every connection point (label) with user text in this program
	 * 
	 * get the source page and the(all) destination page(s) which it is used on and using this information is saved in ConnectionPointReport 'connectionReports'
	 * 
	 * @param programInterface the program to search for Cross Reference(s) 
	 *          
	 * @return ConnectionPointInformation 'connectionReportsList', sorted by id
	 */
	
	public static List<ConnectionPointReport> getConnectionPointInformation(ProgramInterface programInterface)
	{
		final List<ConnectionPointReport> connectionReportsList = new ArrayList<ConnectionPointReport>();
		
		
		for(Map.Entry<LabelInfo, List<AbstractLabelBlock>> pair : createMap(programInterface).entrySet())
		{
			ConnectionPointReport connectionPointReport = new ConnectionPointReport();
			
			connectionPointReport.setId(Integer.toString(pair.getKey().getLabelID()));
			connectionPointReport.setDescription(getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_CONNECTION_POINT") + " " + connectionPointReport.getId());
			connectionPointReport.setTitleSource(getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_CONNECTION_SOURCE"));
			connectionPointReport.setTitleDestination(getResourceString("GRP_PRINT-REPORT-CROSSREFERENCE_CONNECTION_DESTINATION"));
			connectionPointReport.setEquipmentID(pair.getKey().getShortLabelUserText());
			connectionPointReport.setLocationDescription(pair.getKey().getLongLabelUserText());
			
			// Input labels supply the source page, so the destination array has one slot
			// for each other label. An empty label list gives an empty array.
			int size = 0;
			for(AbstractLabelBlock label: pair.getValue())
			{
				if(!(label instanceof InputLabelBlock))
				{
					size++;
				}
			}
			int[] destinationPages = new int[size];
			
			byte counter = 0;
			for(AbstractLabelBlock label: pair.getValue())
			{
				if(label instanceof InputLabelBlock)
				{
					// If several input labels are present, the last one seen sets the source page.
					connectionPointReport.setPageSource(Integer.toString(label.getPageNumber()));
				}
				else
				{
					destinationPages[counter] = label.getPageNumber();
					counter++;
				}
			}
			
			connectionPointReport.setDestinationPages(destinationPages);			
			connectionReportsList.add(connectionPointReport);
		}
		
		// The map is a HashMap with no defined iteration order, so the list is sorted by numeric
		// id. Ids come from Integer.toString, so parsing normally succeeds.
		Collections.sort(connectionReportsList, new Comparator<ConnectionPointReport>(){
			@Override
			public int compare(ConnectionPointReport ocpr1, ConnectionPointReport ocpr2)
			{
				int result = 0;
				try
				{
					result = Integer.parseInt(ocpr1.getId()) - Integer.parseInt(ocpr2.getId());
				}
				catch(Exception e)
				{
					//ids that are not numbers are treated as equal
				}
				return result;
			}
		});
		
		return connectionReportsList;
	}
	
	/**
	 * Generate a map containing the format "LabelInfo->[LabelBlocks...]". These labels are used to retrieve information about the Connection
	 * Point and to retrieve the information about your location in the program (sources and destinations). The associated labels are
	 * retrieved as a list with unique ids, so that a destination containing the same label in different positions (e.g. IN2 & OUT1)
	 * is listed separately.
	 * 
	 * @return Return a map containing the Connection Point information
	 */
	private static Map<LabelInfo, List<AbstractLabelBlock>> createMap(ProgramInterface programInterface)
	{
		Map<LabelInfo, List<AbstractLabelBlock>> connectionPointReportMap = new HashMap<LabelInfo, List<AbstractLabelBlock>>();
		
		final List<LabelInfo> connectionPointNumbers = getConnectionPoints(programInterface);
		
		for(LabelInfo connectionPoint : connectionPointNumbers)
		{
			ConnectionPoint labelIDObjectForId = programInterface.getBlockInterface().getLabelIDObjectForId(connectionPoint.getLabelID());
			List<AbstractLabelBlock> associatedLabels = labelIDObjectForId.getAllAssociatedLabelsWithUniqueIdFromList();
			// LabelInfo entries that are equal as map keys keep only the last label list put for
			// them.
			connectionPointReportMap.put(connectionPoint, associatedLabels);
		}
		
		return connectionPointReportMap;
		
	}
	
	/**
	 * Get all the Connection Points with user text found in this specific program.
	 * @param programInterface - the program interface.
	 * @return Return a List containing all the Connection Points found in this program.
	 */
	private static List<LabelInfo> getConnectionPoints(ProgramInterface programInterface)
	{
		return programInterface.getBlockInterface().getAllLabelIDsWithUserText();
	}
	
	private static String getResourceString(String key)
	{
		return MPNOZResourceManager.instance().getResourceString(key);
	}
}
