package com.dravera.ie.iec.gui.editor.codeblock.cal.powerflow;

import com.dravera.ie.iec.gui.editor.codeblock.cal.BPContainer;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeCalIL;
import com.dravera.ie.iec.gui.middletiermodel.IPflowDataCal;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPowerFlowDataList;
import com.dravera.ie.iec.gui.online.powerflow.IPowerFlowView;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

/** Stellt die Darstellung der Powerflow-Daten im Editor dar. */
public class CalPowerFlowView implements IPowerFlowView {

	/** Verweis auf die zugehoerige Codeblock-Grafik*/
    private BlockPanel _blockPanel;

    /** Verweis auf den zugehoerigen Block-Container dieser Codeblock-Grafik*/
    private BPContainer _blockContainer;

    /** Raster-Koordinaten ueber den der Block vergroessert wird um Powerflow-Daten darstellen zu koennen. */
    private int _storedX = 0;

    /** Anzeigeformat: 1 = dezimal, 2 = hexadezimal, 3 = binaer. */
    private short _displayType = 2;

    /** Powerflowwerte werden in dieser Farbe dargestellt.*/
    private static Color POWERFLOW_COLOUR = Color.green.darker();

    /** Daten mit dieser Farbe sind nicht aktuell.*/
    public static final Color GREYED_COLOR = Color.darkGray.brighter().brighter();

    private Color _displayColour = POWERFLOW_COLOUR;

    /** Verweis auf die Komponente*/
    private ICompositeCalIL _compo;

    /** Koordinaten der Eingangsparameter*/
    private Point[] _inputLocations;

    /** Koordinaten der Ausgangsparameter*/
    private Point[] _outputLocations;

    /** Anzahl der Eingaenge der Funktion/ des FB.*/
    private int _numInputs;

    /** Anzahl der Ausgaenge der Funktion/ des FB.*/
    private int _numOutputs;

	/** Eingangsparameterwerte als String-Darstellung.*/
	private String[] _inputValues;

	/** Ausgangsparameterwerte als String-Darstellung.*/
    private String[] _outputValues;

    /** Indiziert ob dieser Powerflow aktiv ist.*/
    private boolean _powerflowRunning;

    /**
     * Connection lines read in startPowerFlowView. Their positions and types set where values are
     * drawn and how they are formatted.
     */
    BPContainer.Line[] _inputLines;

    BPContainer.Line[] _outputLines;

    public CalPowerFlowView(BlockPanel blockPanel, BPContainer blockContainer, ICompositeCalIL compo) {
		_blockPanel = blockPanel;
        _blockContainer = blockContainer;
        _compo = compo;
    }

	/** Startet Powerflow fuer diesen Codeblock.*/
	@Override
	public void startPowerFlowView() {
        // Coordinaten fuer Linien bekommen
		_storedX = _blockContainer.getOffsetX();
		// The block is widened while powerflow runs, to make room for the values. The old offset
		// is kept in _storedX and restored in stopPowerFlowView.
		_blockContainer.changeOffsetX(100);
        BPContainer.AddressPair[] inputs;
        _inputLines = _blockContainer.getInputLines();
        inputs = _blockContainer.getInputs();
        BPContainer.AddressPair[] outputs;
        _outputLines = _blockContainer.getOutputLines();
        outputs = _blockContainer.getOutputs();

        _numInputs = _inputLines.length;
        _numOutputs = _outputLines.length;
        _inputLocations = new Point[_numInputs];
        _outputLocations = new Point[_numOutputs];

        for (int count = 0; count < _numInputs; count++) {
            // Input values are drawn to the left of their line, 10 pixels before its start.
            _inputLocations[count] = new Point(_inputLines[count].getXPos() -
                    10, _inputLines[count].getYPos());
            //Adressfelder nicht fokussierbar schalten
            inputs[count].getAddressField().setFocusable(false);
        }

        for(int count = 0; count < _numOutputs; count++){
			// Output values start 10 pixels past the end of their line.
			_outputLocations[count] = new Point(_outputLines[count].getXPos() +
                					_outputLines[count].getLength() + 10,
                	_outputLines[count].getYPos());
			//Adressfelder nicht fokussierbar schalten
			outputs[count].getAddressField().setFocusable(false);
		}

        _powerflowRunning = true;
    }

    /** Beendet Powerflow fuer diesen Codeblock.*/
    @Override
    public void stopPowerFlowView() {
		// Diese Dinge werden wieder initialisiert in 'updatePowerFlow'
		_blockContainer.changeOffsetX(_storedX);

        BPContainer.AddressPair[] inputs = _blockContainer.getInputs();
        BPContainer.AddressPair[] outputs = _blockContainer.getOutputs();

        // Counts are taken again from the current address pairs, and the value arrays are emptied.
        // This way nothing from the last run is painted.
        _numInputs = inputs.length;
        _numOutputs = outputs.length;
        _inputValues = new String[_numInputs];
        _outputValues = new String[_numOutputs];

		//restore focusable option
		for(int count = 0; count < _numInputs; count++){
			inputs[count].getAddressField().setFocusable(true);
		}
		for(int count = 0; count < _numOutputs; count++){
			outputs[count].getAddressField().setFocusable(true);
		}

        _powerflowRunning = false;
    }

    /**
     * Aktualisiert die Parameterwerte fuer alle Felder des Codeblocks.
     *
     * @return true, falls Powerflow-Daten gesetzt wurden*/
    @Override
    public boolean updatePowerFlow(IPosition currentPosition) {
		boolean updateOutput = false;

		// The value arrays are rebuilt on each update, so a slot with no data stays null and is
		// skipped when painting.
		_inputValues = new String[_numInputs];
		_outputValues = new String[_numOutputs];

		//Liste mit Abbildungen von Offset auf Powerflow-Daten
        IPowerFlowDataList inputPow = _compo.GetPflowData((short) 1,
                                                          (short) 0, (short) _numInputs);
        IPowerFlowDataList outputPow = _compo.GetPflowData((short) 2,
                                                           (short) 0, (short) _numOutputs);

        Iterator inputIt = inputPow.getPowerFlowDataList().iterator();
        Iterator outputIt = outputPow.getPowerFlowDataList().iterator();

        //Werte bestimmen
		int count = 0;
		int value = 0;

		if(inputIt != null){
			while(inputIt.hasNext()){
				IPflowDataCal powerFlowDataCal = (IPflowDataCal)inputIt.next();
				if (powerFlowDataCal != null) {
					//Farbe fuer Darstellung im Powerflow-Modus
					_displayColour = POWERFLOW_COLOUR;
					// A cycle information of 1 shows the value greyed. The colour is shared by the
					// whole block, so the last entry read decides it.
					if (powerFlowDataCal.getCycleInformation() == 1) {
						_displayColour = GREYED_COLOR;
					}
					updateOutput=true;
					value = powerFlowDataCal.getOperand();

                    // set String values at the input line
					// Value as Decimal string
					if(_displayType == 1){
						// In decimal mode a value is read as signed 16 bit. For example, 65535
						// becomes 65535 - 65536 = -1.
						if (value > 32767) {
							value = value - 65536;
						}
						_inputValues[count] = value+""; //$NON-NLS-1$
					}
					// Value as Hex string
					else if(_displayType == 2){
						// With a known line type the value is padded as that type needs. Otherwise
						// it is shown as plain upper-case hex.
						if(_inputLines[count]!=null)
							_inputValues[count] = formatHexString(_inputLines[count].getType(), value);
						else
							_inputValues[count] = Integer.toHexString(value).toUpperCase();
						}
					// Value as Binary string
					else if(_displayType == 3){
						if(_inputLines[count]!=null)
							_inputValues[count] = formatBinString(_inputLines[count].getType(), value);
						else
							_inputValues[count] =  Integer.toBinaryString(value).toUpperCase();
						}
					}
				// count advances even for a null entry, so each value stays at the index of its
				// line.
				count ++;
					}
				}
		if(outputIt != null){
			count = 0;
			while(outputIt.hasNext()){
				IPflowDataCal powerFlowDataCal = (IPflowDataCal)outputIt.next();
				if (powerFlowDataCal != null) {
				//Farbe fuer Darstellung im Powerflow-Modus
				_displayColour = POWERFLOW_COLOUR;
				if (powerFlowDataCal.getCycleInformation() == 1) {
					_displayColour = GREYED_COLOR;
						}
				updateOutput=true;
				value = powerFlowDataCal.getOperand();

                    // set String values at the output line
					// Value as Decimal string
					if(_displayType == 1){
						if (value > 32767) {
							value = value - 65536;
		                }
						_outputValues[count] = value+""; //$NON-NLS-1$
					}
					// Value as Hex string
					else if(_displayType == 2){
						if(_outputLines[count]!=null)
							_outputValues[count] = formatHexString(_outputLines[count].getType(), value);
						else
							_outputValues[count] =  Integer.toHexString(value).toUpperCase();
					}
					// Value as Binary string
					else if(_displayType == 3){
						if(_outputLines[count]!=null)
							_outputValues[count] = formatBinString(_outputLines[count].getType(), value);
						else
							_outputValues[count] = Integer.toBinaryString(value).toUpperCase();
				}
				}
				count ++;
			}
		}
		repaint();
		return updateOutput;
    }


    /** Formatiert Hex-Zahlen in der im Codeblock ueblichen Schreibweise.<br>
     *	Schreibweise in Codeblockline wird uebergeben und in Online-dekodia-
     * 	Schreibweise zurueckgegeben.
     * @param source Schreibweise im Lineobjekt des Codeblocks.
     * @param value Zahl, die formatiert werden soll.
     * @return formatierte Zeichenkette.*/
    public String formatHexString(String source, int value) {

		String result = null;
		//Spezialfall: Wert unbedingt 2-stellig, 4-stellig darstellen.
	  	if (source.equalsIgnoreCase("X")) { // Zu formatieren: 8 (nix)				//$NON-NLS-1$
			result = Integer.toHexString(value).toUpperCase();
	  	} else if (source.equalsIgnoreCase("B")) { // Zu formatieren: x8			//$NON-NLS-1$
			// OR-ing 0x100 and dropping the first digit pads to two hex digits, for example 8
			// becomes "08". This holds only for values below 0x100.
			result = Integer.toHexString(0x100 | value).substring(1).toUpperCase();
	  	} else if (source.equalsIgnoreCase("W") ||							//$NON-NLS-1$
	      	source.equalsIgnoreCase("D") || source.equalsIgnoreCase("Z")) {	//$NON-NLS-1$	//$NON-NLS-2$
		  	//Zu formatieren: x16, x32, x64 (nix)
			result = Integer.toHexString(0x10000 | value).substring(1).toUpperCase();
		} else
			result = Integer.toHexString(value).toUpperCase();

        return result;
    }

    /** Formatiert Binaerzahlen in der im Codeblock ueblichen Schreibweise.<br> 
	 *	Schreibweise in Codeblockline wird uebergeben und in Online-dekodia-
	 *	Schreibweise zurueckgegeben.
     * @param source Schreibweise im Lineobjekt des Codeblocks.
     * @param value Zahl, die formatiert werden soll.
     * @return formatierte Zeichenkette.*/
    public String formatBinString(String source, int value) {
       	String result = Integer.toBinaryString(value); // Standardfall: Ausgabe als X16

		// Default width is 16 bits. "X" keeps the natural length, and "B" pads to 8.
		int length = 16;					// anzuwendende Formatierung (BINARY)
		if (source.equalsIgnoreCase("X")) {	//$NON-NLS-1$											
			length = result.length(); 	// Spezialfall: Wert so, wie er kommt (MW, MD, etc.)
		} else if (source.equalsIgnoreCase("B")) { 	// 8-Bit-Darstellung		  	//$NON-NLS-1$					
			length = 8;
		} else if (source.equalsIgnoreCase("W") || source.equalsIgnoreCase("D") || source.equalsIgnoreCase("Z")){ // Standard: X16, gepaart    //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
			length = 16;
		}

		String zeroString = "";
      	for(int i = 0; i < length - result.length(); i++){ //vorne auffuellen mit nullen
			zeroString = zeroString + '0';
       	}
		result = zeroString + result;

	   	//paarweise Darstellung von Binaerzahlen
		StringBuffer fuellWort = new StringBuffer(result);
        if (source.equalsIgnoreCase("W") || source.equalsIgnoreCase("D") || source.equalsIgnoreCase("Z")) {     //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$
	       	// The later underscore must go in first, so earlier inserts do not shift its index.
	       	// With 16 bits this gives "xxxx_xxxx" and "xxxx_xxxx" split by a newline.
	       	fuellWort.insert(12,"_");		// wichtig:zuerst hinteres Byte, dann vorderes
	    	fuellWort.insert(8,"\n");
		}	
       	if (source.equalsIgnoreCase("B") || source.equalsIgnoreCase("W") || source.equalsIgnoreCase("D") || source.equalsIgnoreCase("Z")){ // Standard: X16, gepaart   //$NON-NLS-1$//$NON-NLS-2$//$NON-NLS-3$//$NON-NLS-4$
	       	// With "B" this gives "xxxx_xxxx". The 16-bit types get the first underscore here as
	       	// well, after the newline was already placed at 8.
	       	fuellWort.insert(4,"_");
	       	result = fuellWort.toString();
		}
		return result;
	}

	/** Loescht Powerflow-Daten vom Codeblock.*/
	@Override
	public void clearPowerFlowData() {
		_inputValues = new String[_numInputs];
		_outputValues = new String[_numOutputs];
	}

	@Override
	public void setPrintColour(Color colour) {
    }

	@Override
	public void setColor(Color colour) {
		_displayColour = colour;
	}

	@Override
	public Color getPowerFlowColour() {
		return _displayColour;
	}

	/** Aktualisiert das zugehoerige Panel.*/
    @Override
    public void repaint() {
		_blockPanel.repaint();
    }

    @Override
    public Rectangle getBounds() {
		return _blockPanel.getBounds();
    }

    /**
     * Stellt das Format der anzuzeigenden PFD-Daten ein (binaer, hex ect)
     * @param displayType
     */
	@Override
	public void setDisplayType(short displayType) {
		_displayType = displayType;
	}

	/** Painting der Powerflowdaten.*/
	public void paintPowerFlowData(Graphics g) {
        if(!_powerflowRunning){
			return; //Kein Powerflow aktiv. Daten sind nicht gesetzt.
        }
        Rectangle rect;
		FontMetrics fm = g.getFontMetrics();
		Color oldColour = g.getColor(); //Remember old colour
		g.setColor(_displayColour);

        int inputAlign;
        //Painting von Input
        if (_inputValues != null) {
            for (int index = 0; index < _inputValues.length; index++) {
                if (_inputValues[index] != null) {
                    // Strings longer than 9 characters wrap after the ninth onto a second line,
                    // one font height lower. This fits the 9-character first half of the padded
                    // binary format.
                    if (_inputValues[index].length() <= 9) {
						// Inputs are right-aligned against their location, so the measured width
						// is subtracted from x.
						rect = fm.getStringBounds(_inputValues[index],g).getBounds();
						inputAlign = rect.width;
						g.drawString(_inputValues[index], _inputLocations[index].x -
									 inputAlign, _inputLocations[index].y);
					} else {

						rect = fm.getStringBounds(_inputValues[index].substring(0,9),g).getBounds();
						inputAlign = rect.width;
						g.drawString(_inputValues[index].substring(0,9), _inputLocations[index].x -
								 inputAlign, _inputLocations[index].y);
						int fontHeight = g.getFontMetrics().getHeight();

						rect = fm.getStringBounds(_inputValues[index].substring(9),g).getBounds();
						inputAlign = rect.width;
						g.drawString(_inputValues[index].substring(9), _inputLocations[index].x -
								inputAlign, _inputLocations[index].y + fontHeight);
					}
				}
			}
        }

        //Painting von Output
        if (_outputValues != null) {
            for (int index = 0; index < _outputValues.length; index++) {
                if (_outputValues[index] != null) {
					if (_outputValues[index].length() <= 9) {
						// Outputs are left-aligned, past the widest output field.
						g.drawString(_outputValues[index], _outputLocations[index].x +
							_blockContainer.getMaxOutputFieldWidth(), _outputLocations[index].y);
					} else {
						g.drawString(_outputValues[index].substring(0,9), _outputLocations[index].x +
								_blockContainer.getMaxOutputFieldWidth(),  _outputLocations[index].y);
						int fontHeight = g.getFontMetrics().getHeight();
						g.drawString(_outputValues[index].substring(9), _outputLocations[index].x +
								_blockContainer.getMaxOutputFieldWidth(),  _outputLocations[index].y + fontHeight);
					}
				}
			}
		}

		// The graphics colour is restored so later painting is not drawn in the powerflow colour.
		g.setColor(oldColour);
    }
}
