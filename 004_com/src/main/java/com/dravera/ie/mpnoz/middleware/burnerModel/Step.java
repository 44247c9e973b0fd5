/*
 * Holds one step of a burner state machine: an input pattern the step is checked against, the
 * outputs it drives, its timing limits and its display flags. The input pattern uses two parallel
 * boolean arrays, a mask saying which inputs are checked and a word giving the expected value of
 * each checked input. setStateForIO maps a three-colour code onto these arrays, so an editor can
 * change one IO without touching the mask and the word separately. The arrays are stored and
 * returned by reference, so a change made through setStateForIO is seen by every holder of the
 * same array. equals and hashCode compare all fields, including array contents.
 */
package com.dravera.ie.mpnoz.middleware.burnerModel;

import java.io.Serializable;
import java.util.Arrays;

/**
 * 
 * The {@link Step} class saves a single step of the burner state machine 
 * configuration.
 * 
 *
 */
public class Step implements Serializable{

    /**
     * generated version
     */
    private static final long serialVersionUID = 3710077402912828452L;
    
    // Bitmap of input bits connected 
    // index 0 : CHA1
    // index 1 : CHA2
    // index 2 : CHAi
    // index 3 : Air P
    // index 4 : Flame Det 1 
    // index 5 : Flame Det 2
    // index 6 : Purge Time Check 
    // index 7 : Ignite Time Check
    // index 8 : Gas Pr 
    // index 9 : High temperature
    public static final int CHA1_INDEX=0, CHA2_INDEX=1, CHAi_INDEX=2, AirP_INDEX=3, FLAM_INDEX=4, 
            FLAI_INDEX=5, PUR_INDEX=6, IGN_INDEX=7, GP_INDEX=8, HTmp_INDEX=9;
    
    // Bitmap of output bits connected
    // index 0 : Safety Valve 1 (SV1)
    // index 1 : SV2 
    // index 2 : Ignition Valve (IV)
    // index 3 : VV
    // index 4 : Ignition Transformator
    // index 5 : blower
    // index 6 : contact to enable Purge mode 
    // index 7 : contact to enable Ignite mode 
    // index 8 : contactor to activate the starting mode 
    // index 9 : contactor to activate the continuity mode 
    public static final int SV1_INDEX=0, SV2_INDEX=1, IV_INDEX=2, VV_INDEX=3, IGNT_INDEX=4, 
            BLOW_INDEX=5, PURG_INDEX=6, IGNI_INDEX=7, STRT_INDEX=8, CONT_INDEX=9;
    
    /**
     * Colour codes accepted by setStateForIO; GRAY means an input is not checked, BLACK means
     * expected or driven true, WHITE means expected or driven false.
     */
    public static final int GRAY = 0, BLACK=1, WHITE=2 ;
    
    
    /**
     * _inputMask, _inputWord and _outputWord are indexed by the INDEX constants above, 0 to 9;
     * toString reads ten entries of each, so each array needs at least ten elements.
     */
    boolean[]      _inputMask;
    /**
     * Only meaningful where the mask entry at the same index is true; a GRAY input leaves both
     * entries false.
     */
    boolean[]      _inputWord;
    int            _maxStepTime;
    int            _minStepTime;
    boolean[]      _outputWord;
    boolean        _showInGraph;
    boolean        _stepActivated;
    int            _stepTime;
    boolean        _showInStepTimesTable;
    String         _stepNameResourceKey;
    int            _stepNumber;
    boolean        _stepIsNotConfigurableInTableCorrectTimeIsShown;
    
    /**
     * The arrays are kept as given, not copied, so the caller and this step share them from here
     * on; the burnerActivated argument is stored as the step activation flag.
     */
    public Step(int stepNumber, boolean[] inputMask, boolean[] inputWord, int maxStepTime, int minStepTime, 
            boolean[] outputWord, boolean showInGraph, boolean burnerActivated, int stepTime, boolean showInStepTimesTable, 
            String stepNameResourceKey, boolean stepNotConfigurableInTableCorrectTimeIsShown) {
        super();
        _stepNumber = stepNumber;
        _inputMask = inputMask;
        _inputWord = inputWord;
        _maxStepTime = maxStepTime;
        _minStepTime = minStepTime;
        _outputWord = outputWord;
        _showInGraph = showInGraph;
        _stepActivated = burnerActivated;
        _stepTime = stepTime;
        _showInStepTimesTable = showInStepTimesTable;
        _stepNameResourceKey = stepNameResourceKey;
        _stepIsNotConfigurableInTableCorrectTimeIsShown = stepNotConfigurableInTableCorrectTimeIsShown;
    }


    // ==========================================
    // getters/setters 
    public boolean[] getInputMask() {
        return _inputMask;
    }


    /**
     * Replaces the array reference itself; later setStateForIO calls then write into the new
     * array.
     */
    public void setInputMask(boolean[] inputMask) {
        this._inputMask = inputMask;
    }


    public boolean[] getInputWord() {
        return _inputWord;
    }


    public void setInputWord(boolean[] inputWord) {
        this._inputWord = inputWord;
    }


    public int getMaxStepTime() {
        return _maxStepTime;
    }


    public void setMaxStepTime(int maxStepTime) {
        this._maxStepTime = maxStepTime;
    }

    public int getMinStepTime() {
        return _minStepTime;
    }


    public void setMinStepTime(int minStepTime) {
        this._minStepTime = minStepTime;
    }


    public boolean[] getOutputWord() {
        return _outputWord;
    }


    public void setOutputWord(boolean[] outputWord) {
        this._outputWord = outputWord;
    }


    public boolean isShowInGraph() {
        return _showInGraph;
    }


    public void setShowInGraph(boolean showInGraph) {
        this._showInGraph = showInGraph;
    }


    public boolean isStepActivated() {
        return _stepActivated;
    }


    public void setStepActivated(boolean burnerActivated) {
        this._stepActivated = burnerActivated;
    }


    public int getStepTime() {
        return _stepTime;
    }


    public void setStepTime(int stepTime) {
        this._stepTime = stepTime;
    }


    public boolean isShowInStepTimesTable() {
        return _showInStepTimesTable;
    }


    public void setShowInStepTimesTable(boolean showInStepTimesTable) {
        this._showInStepTimesTable = showInStepTimesTable;
    }

    public boolean isStepNotConfigurableInTableCorrectTimeIsShown() {
        return _stepIsNotConfigurableInTableCorrectTimeIsShown;
    }

    
    public void setStepIsNotConfigurableInTableCorrectTimeIsShown(
            boolean stepNotConfigurableInTableCorrectTimeIsShown) {
        _stepIsNotConfigurableInTableCorrectTimeIsShown = stepNotConfigurableInTableCorrectTimeIsShown;
    }
    public String getStepNameResourceKey() {
        return _stepNameResourceKey;
    }

    
    public void setStepNameResourceKey(String stepNameResourceKey) {
        _stepNameResourceKey = stepNameResourceKey;
    }

    // =============================================
    // helpful methods
    /**
     * specifies the status of the Input/Output bits for a step, and 
     * above all is convenient to switch between colors to use dynamically
     * in BMS Logic and Editor GUI 
     * 
     * @param io_index : the index of the io bit
     * @param isInput : true for an input bit, false for an output bit
     * @param color bit color BLACK/WHITE/GRAY
     */
    public void setStateForIO(int io_index, boolean isInput, int color) {
        // An io_index outside an array's bounds throws ArrayIndexOutOfBoundsException, and a
        // colour other than the three codes leaves the arrays unchanged.
        if(isInput) {
            switch(color) {
            // Clearing the word as well as the mask keeps a GRAY input from differing in equals
            // and hashCode from any other GRAY input.
            case GRAY : {
                _inputMask[io_index] = false;
                _inputWord[io_index] = false;
                break;
            }
            // For example, setStateForIO(Step.AirP_INDEX, true, Step.BLACK) sets both entries at
            // index 3 to true, so that input is checked and expected true.
            case BLACK : {
               _inputMask[io_index] = true;
               _inputWord[io_index] = true;
                break;
            }
            // The mask stays true and only the expected value changes, so the input is still
            // checked, but for false.
            case WHITE : {
                _inputMask[io_index] = true;
                _inputWord[io_index] = false;
                break;
            }
            }
        } else {
            switch(color) {
            // Outputs have no mask, so GRAY leaves the output bit as it was.
            case GRAY : {
                // not possible 
                break;
            }
            case BLACK : {
                _outputWord[io_index] = true; 
                break;
            }
            case WHITE : {
                _outputWord[io_index] = false;
                break;
            }
            }
        }
    }
    
    
    /**
     * Generated hashCode
     * 
     * @return int
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + _stepNumber;
        // Hashes array contents rather than identity, so two steps holding equal arrays match;
        // since the arrays are shared and mutable, a change through setStateForIO changes this
        // hash while the step sits in a hash-based collection.
        result = prime * result + Arrays.hashCode(_inputMask);
        result = prime * result + Arrays.hashCode(_inputWord);
        result = prime * result + _maxStepTime;
        result = prime * result + _minStepTime;
        result = prime * result + Arrays.hashCode(_outputWord);
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false.
        result = prime * result + (_showInGraph ? 1231 : 1237);
        result = prime * result + (_showInStepTimesTable ? 1231 : 1237);
        result = prime * result + (_stepIsNotConfigurableInTableCorrectTimeIsShown ? 1231 : 1237);
        result = prime * result + (_stepActivated ? 1231 : 1237);
        result = prime * result + ((_stepNameResourceKey == null) ? 0 : _stepNameResourceKey.hashCode());
        result = prime * result + _stepTime;
        return result;
    }

    
    /**
     * Generated equals
     * 
     * @param obj
     * @return boolean
     */
    @Override
    public boolean equals(Object obj) {
        // Compares the same fields that hashCode uses, so steps that are equal here also hash
        // alike; a null resource key equals only another null key.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Step other = (Step) obj;
        if (_stepNumber != other._stepNumber)
            return false;
        if (!Arrays.equals(_inputMask, other._inputMask))
            return false;
        if (!Arrays.equals(_inputWord, other._inputWord))
            return false;
        if (_maxStepTime != other._maxStepTime)
            return false;
        if (_minStepTime != other._minStepTime)
            return false;
        if (!Arrays.equals(_outputWord, other._outputWord))
            return false;
        if (_showInGraph != other._showInGraph)
            return false;
        if (_showInStepTimesTable != other._showInStepTimesTable)
            return false;
        if (_stepIsNotConfigurableInTableCorrectTimeIsShown != other._stepIsNotConfigurableInTableCorrectTimeIsShown)
            return false;
        if (_stepActivated != other._stepActivated)
            return false;
        if (_stepNameResourceKey == null) {
            if (other._stepNameResourceKey != null)
                return false;
        } else if (!_stepNameResourceKey.equals(other._stepNameResourceKey))
            return false;
        if (_stepTime != other._stepTime)
            return false;
        return true;
    }

    
    
    /**
     * Generated toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        // The header text reads "Burner Configuration" even though the object is one step.
        StringBuilder builder = new StringBuilder("");
        builder.append("Burner Configuration \n");
        builder.append("\t _stepNumber :"+ _stepNumber +"\n");
        builder.append("\t _maxStepTime :"+ _maxStepTime +"\n");
        builder.append("\t _minStepTime :"+ _minStepTime + "\n");
        builder.append("\t _showInGraph :"+ _showInGraph +"\n");
        builder.append("\t _stepActivated :"+ _stepActivated +"\n");
        builder.append("\t _stepTime :"+ _stepTime + "\n");
        builder.append("\t _showInStepTimesTab :"+ _showInStepTimesTable +"\n");
        builder.append("\t _stepNameResourceKey :"+ _stepNameResourceKey + "\n");
        builder.append("\t _stepIsNotConfigurableInTableCorrectTimeIsShown :"+ 
                _stepIsNotConfigurableInTableCorrectTimeIsShown + "\n");
        
        // Fixed at ten entries per array to match the ten INDEX constants; a null array, or one
        // shorter than ten, makes toString throw.
        for(int i=0; i<10; i++) {
            builder.append("\t _inputMask :"+_inputMask[i]);
        }
        builder.append("\n");
        
        for(int i=0; i<10; i++) {
            builder.append("\t _inputWord :"+_inputWord[i]);
        }
        builder.append("\n");
        
        for(int i=0; i<10; i++) {
            builder.append("\t _outputWord :"+_outputWord[i]);
        }
        builder.append("\n");
        
        return builder.toString();
    }


    /**
     * @return int
     */
    public int getStepNumber() {
        return _stepNumber;
    }


    /**
     * @param stepNumber
     */
    public void setStepNumber(int stepNumber) {
        _stepNumber = stepNumber;
    }


    /**
     * True only when the step time is -1 or 0 and the maximum time is 0; for example a step time
     * of -1 with a maximum of 0 gives true, and a step time of 0 with a maximum of 5 gives false.
     */
    public boolean stepTimeIsNotConfigurableAndTimeHidden() {
        return (_stepTime == -1 || _stepTime == 0) 
                && _maxStepTime == 0;
    }
    
}
