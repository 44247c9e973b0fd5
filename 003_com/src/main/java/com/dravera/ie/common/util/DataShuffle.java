package com.dravera.ie.common.util;

/**
 * Mit dieser Klasse werden die Inhalte einer Datenmenge
 * in eine zufällige Reihenfolge gebracht.
 * Dazu werden Segmente gleicher Länge gebildet,
 * gemischt abgespeichert und wieder zu einem Ganzen zusammengesetzt.
 */
public class DataShuffle {
  
  /** Die Datensegmente. */
  byte [][] _segments = (byte [][])null;
  
  /** Reihenfolge der Segmente beim Zusammensetzen. */
  int [] _segmentOrder = null;
  
  int _numOfSegments = 0;
  int _segmentLength = 0;
  
  /**
   * Legt leere Segmente zum Einlesen an und mischt deren Reihenfolge.
   * @param arrayLength Gesamtlänge der einzulesenden Daten.
   * @param numOfSegments Anzahl der Segmente.
   */
  
  public void createReadSegments(int arrayLength, int numOfSegments) {
    // numOfSegments of 0 fails with ArithmeticException; a negative value fails when the arrays
    // are created.
    _numOfSegments = numOfSegments;
    // Integer division; the last segment takes the remainder. With 10 bytes and 3 segments the
    // lengths are 3, 3 and 4.
    _segmentLength = arrayLength/_numOfSegments;
    
    _segments = new byte [_numOfSegments][];
    for (int i=0; i<_numOfSegments; i++) {
      int theSegmentLength = (i<_numOfSegments-1) ?
          _segmentLength :
          arrayLength-(_numOfSegments-1)*_segmentLength;
      _segments[i] = new byte[theSegmentLength];
    }
    
    _segmentOrder = new int [_numOfSegments];
    for (int i=0; i<_segmentOrder.length; i++) {
      _segmentOrder[i] = -1;
    }
    
    // Mischen, jedes Segment bekommt eine Phantasie-Position Nr.
    while (notAllAssigned(_segmentOrder)) {
      // Random draws until every slot is filled, so the result is a permutation of
      // 0..numOfSegments-1; a draw already taken is simply retried.
      int x = (int) (Math.random()*_numOfSegments);
      if (!taken(x, _segmentOrder)) {
        _segmentOrder[getNextFreeSpot(_segmentOrder)] = x;
      }
    }
    
  }
  /**
   * Teilt die Daten in Segmente auf und mischt deren Reihenfolge.
   * @param originalArray Die Daten, die aufgeteilt werden sollen.
   * @param numOfSegments Anzahl der Segmente.
   */
  
  public void createWriteSegments(byte [] originalArray, int numOfSegments) {
    
    _numOfSegments = numOfSegments;
    _segmentLength = originalArray.length/_numOfSegments;
    
    _segments = new byte [_numOfSegments][];
    for (int i=0; i<_numOfSegments; i++) {
      int theSegmentLength = (i<_numOfSegments-1) ?
          _segmentLength :
          originalArray.length-(_numOfSegments-1)*_segmentLength;
      _segments[i] = new byte[theSegmentLength];
    }
    
    // Daten in die Segmente kopieren
    for (int i=0; i<_numOfSegments; i++) {
      // Segment i starts at i*_segmentLength, which matches the last segment's longer length
      // ending exactly at the array end.
      System.arraycopy(originalArray, i*_segmentLength, _segments[i], 0, _segments[i].length);
    }
    
    _segmentOrder = new int [_numOfSegments];
    for (int i=0; i<_segmentOrder.length; i++) {
      _segmentOrder[i] = -1;
    }
    
    // Mischen, jedes Segment bekommt eine Phantasie-Position Nr.
    while (notAllAssigned(_segmentOrder)) {
      int x = (int) (Math.random()*_numOfSegments);
      if (!taken(x, _segmentOrder)) {
        _segmentOrder[getNextFreeSpot(_segmentOrder)] = x;
      }
    }
  }
  
  
  /** 
   * Liefert die einzelnen Datensegmente.
   * @return Die einzelnen Datensegmente
   */
  public byte[][] getSegments() {
    return _segments;
  }
  
  /**
   * Liefert die Zusammensetzreihenfolge der Segmente.
   * @return Reihenfolge der Segmente
   */
  public int[] getSegmentOrder() {
    return _segmentOrder;
  }
  
  /**
   * Liefert die Anzahl der Segmente.
   * @return Die Anzahl der Segmente.
   */
  public int getNumOfSegments() {
    return _numOfSegments;
  }
  
  /**
   * Liefert theoretische Länge aller Segmente.
   * Das letzte Segment kann aufgrund der Teilbarkeit abweichen.
   * (Modulo , Restrechnung)
   */
  public int getSegmentLength() {
    return _segmentLength;
  }
  
  /**
   * Fügt die Datensegmente zu einer Einheit zusammen.
   * @param array Hier werden die Daten abgelegt.
   */
  public void assignSegments(byte[] array) {
    for (int i=0; i<_numOfSegments; i++) {
      for (int j=0; j<_segments[i].length; j++) {
        // Writes segments in index order at i*_segmentLength; _segmentOrder is not used, so array
        // must be at least as long as all segments together.
        array[i*_segmentLength + j] = _segments[i][j];
      }
    }
  }
  
  /**
   * Die hinterlegte Segment-Liste wird daraufhin überprüft,
   * ob alle enthaltenen Felder einen neuen (gültigen) Wert bekommen haben.
   * @param segmentOrder Hier wird die Segmentliste übergeben.
   * @return Falls noch nicht alle Felder einen (neuen) Wert haben, gibt die Methode <code>true</code> zurück,
   *         anderenfalls <code>false</code>.
   */
  private boolean notAllAssigned(int [] segmentOrder) {
    boolean notAllAssigned = false;
    for (int i=0; i<segmentOrder.length; i++) {
      if (segmentOrder[i] == -1) {
        notAllAssigned = true;
        break;
      }
    }
    return notAllAssigned;
  }
  
  /**
   * Die hinterlegte Segment-Liste wird daraufhin überprüft,
   * ob ein bestehendes Feld bereits übernommen wurde.
   * @param x Nr. eines bestehenden Feldes
   * @param segmentOrder
   * @return Falls das angeforderte bereits übernommen ist, gibt die Methode <code>true</code> zurück,
   *         anderenfalls <code>false</code>.
   */
  private boolean taken(int x, int [] segmentOrder) {
    boolean taken = false;
    for (int i=0; i<segmentOrder.length; i++) {
      if (segmentOrder[i] == x) {
        taken = true;
        break;
      }
    }
    return taken;
  }
  
  /**
   * Liefert die Position des nächsten freien Feldes.
   * @param segmentOrder
   * @return Position des nächsten freien Feldes.
   */
  private int getNextFreeSpot(int [] segmentOrder) {
    for (int i=0; i<segmentOrder.length; i++) {
      if (segmentOrder[i] == -1) {
        return i;
      }
    }
    // Only reached when no slot is -1; the callers check notAllAssigned first, so -1 is not used
    // as an index there.
    return -1;
  }
}
