package com.dravera.ie.mpnoz.model.inputblock;

import com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel.EBlockInputType;
import com.dravera.ie.mpnoz.model.testpulse.OutputOption;
import com.dravera.ie.mpnoz.model.testpulse.TestPulseManager;

import java.util.List;

public class CentralisedStandardInput extends CentralisedInputBlockModel{

    // Constructor
    public CentralisedStandardInput(InputBlockController controller, List<String> restrictedInputs){
        super(controller, restrictedInputs);
    }
    
    /**
     * Gets the test pulse data for an input. It uses the description of the first
     * centralised test pulse, or of the none option if there is no centralised
     * test pulse.
     * 
     * @param inputString
     *            input
     * 
     * @return testPulse
     */
    @Override
    public OutputOption getTestPulseDataForInput(String inputString){
        // The list must not be null. An empty list falls back to the none option's description.
        final List<OutputOption> testPulses = getController().getCentralisedInputTestPulseList();        
        OutputOption chosenTestPulse;
                
        
        if(testPulses.size() == 0){
            chosenTestPulse = TestPulseManager.NONE_TEST_PULSE_OPTION;
        }
        else{
            chosenTestPulse = testPulses.get(0);
        }
        // create new OutputOption, with description of first available T pulse, but use -1 as value => un-assigned test pulse
        return new OutputOption(chosenTestPulse.getDescription(), (byte) -1 );
    }
    
    // returns block input type
    @Override
    public EBlockInputType getType(){
        return EBlockInputType.CENTRALISED_STANDARD;
    }
}
