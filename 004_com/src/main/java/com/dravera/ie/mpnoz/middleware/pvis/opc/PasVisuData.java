package com.dravera.ie.mpnoz.middleware.pvis.opc;

/**
 * Class PasVisuData: the PAS visu file of a device and its CRC.
 */
public class PasVisuData implements java.io.Serializable {

    private String visuFile;
    private String visuCRC;

    public String getVisuFile() {
        return this.visuFile;
    }

    public void setVisuFile(final String visuFile) {
        this.visuFile = visuFile;
    }

    public String getVisuCRC() {
        return this.visuCRC;
    }

    public void setVisuCRC(final String visuCRC) {
        this.visuCRC = visuCRC;
    }

}
