/*
 * Answers test-pulse questions for one program by delegating to its table manager and clock
 * manager, and works out which unused pulses can serve safety mats. Adding pulses checks all
 * requested clocks first, then adds clock lines one at a time.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.model.testpulse.OutputConfig;

import java.util.ArrayList;
import java.util.List;

public class TestPulseAdapter implements TestPulseManager {

    final ProjectManager theProject;
    final ProgramInterface theProgram;

    public TestPulseAdapter(ProjectManager theProject, ProjectMiddleware theProgram) {
        this.theProject = theProject;
        this.theProgram = theProgram;
    }

    @Override
    public List<String> getInputsUsingTestPulse(byte id) {
        return this.theProgram.getTableManager().getNonSafetyMatInputsForTestPulse(id);
    }

    @Override
    public byte getTestPulseForInput(String ioID) {
        return this.theProgram.getTableManager().getClockForInput(ioID, true);
    }

    @Override
    public byte[] getTestPulsesNotUsedBySafetyMat() {
        return this.theProgram.getTableManager().getClockManager().getAvailableTestPulses();
    }

    @Override
    public byte[] getTestPulsesAvailableForSafetyMat() {
        // Keeps unused pulses whose pair partner is also unused, in input order. For example,
        // unused {0, 1, 3} keeps 0 and 1 and drops 3 because 2 is missing, giving {0, 1}.
        byte[] testPulsesNotUsed = this.theProgram.getTableManager().getTestPulsesNotUsed();

        List<Byte> testPulses = new ArrayList<>();
        for (byte tp : testPulsesNotUsed) {
            if (isPulsePairAvailable(testPulsesNotUsed, tp)) {
                testPulses.add(tp);
            }
        }

        // Copies the boxed list into a primitive array of the same length.
        byte[] testPulsesAvailableForSafetyMat = new byte[testPulses.size()];
        for (int i = 0; i < testPulsesAvailableForSafetyMat.length; i++) {
            testPulsesAvailableForSafetyMat[i] = testPulses.get(i).byteValue();
        }

        return testPulsesAvailableForSafetyMat;
    }

    // Test pulses 0/1 and 2/3 form pairs; a pulse qualifies if its partner is unused too.
    private boolean isPulsePairAvailable(byte[] testPulsesNotUsed, byte tp) {
        // Returns on the first partner found. Pulse values outside 0 to 3 never match and so never
        // qualify.
        for (byte usedPulse : testPulsesNotUsed){
            if(tp == 0x00 && usedPulse == 0x01){
                return true;
            }else if (tp == 0x01 && usedPulse == 0x00){
                return true;
            }else if (tp == 0x02 && usedPulse == 0x03){
                return true;
            }else if (tp == 0x03 && usedPulse == 0x02){
                return true;
            }
        }
        
        return false;
    }

    @Override
    public List<String> getInputsIncludingSafetyMatsForTestPulse(byte id) {
        return this.theProgram.getTableManager().getInputsIncludingSafetyMatsForTestPulse(id);
    }
    
    @Override
    public byte getClockSize() {
        return this.theProgram.getTableManager().getClockManager().getClockSize();
    }
    
    @Override
    public boolean addTestPulses(List<OutputConfig> testPulsesToConfigure){
        // The whole list is checked up front, so a clash with a clock already in use means nothing
        // is added.
        if(this.theProgram.getTableManager().getBlockManager().areClocksAlreadyUsed(testPulsesToConfigure)){
            return false;
        }

        for (OutputConfig out : testPulsesToConfigure) {
            boolean testPulseseAdded = this.theProgram.getTableManager().addClockLine(out.getOutputType(), out.getInput());
            // Stops at the first clock line the table manager refuses; lines added earlier in this
            // loop are not removed here.
            if (!testPulseseAdded) {
                return false;
            }
        }
        
        return true;
    }

    @Override
    public boolean supportsTestPulses(String moduleName) {
        return this.theProgram.getTableManager().supportsTestPulses(moduleName);
    }

}
