package com.dravera.ie.common.util;

public class CRC {
	
	private byte[] crcID;
	private int CRC_POLYNOM;
	
	/**
	 * The polynomial is used in its right-shifting (bit-reversed) form, since every step shifts
	 * right and XORs when bit 0 is set.
	 */
	public CRC (byte[] newCrcID, int newCRC_POLYNOM) {
		crcID = newCrcID;
		CRC_POLYNOM = newCRC_POLYNOM;
	}
	
	public CRC (int newCRC_POLYNOM) {
		CRC_POLYNOM = newCRC_POLYNOM;
	}
	
	public byte[] getCrcID () {
		return crcID;
	}
	
	public void setCrcID (byte[] newCrcID) {
		crcID = newCrcID;
	}
	
	//-----vfuBuildCRC1-----//
	public int vfuBuildCRC1(byte[] cpBuffer_p, int iCnt_p)
	{
		int usCrc_l = 0;			// init higher backup register

			/*  -----------------------------------------------------------    */
			/*  Polynom dividieren  */

		for (int i = 0; i < iCnt_p; i++)
		{
			// The byte is masked to 0..255, so only the low 8 bits of the register are changed,
			// even for a negative byte such as -1.
			usCrc_l ^= cpBuffer_p[i] & 0xff;			// die 8 Datenbits in die unteren 8 Positionen des Registers
			
			for (int j = 8; j > 0; j--) 	// innere Schleife (ueber Datenbits) 					
			{
				// Uses an arithmetic shift, so a negative register keeps its sign bit through all
				// eight shifts.
				if ((usCrc_l & 1) == 1) 	// Niedrigstes Bit 1?										
					usCrc_l = (usCrc_l >> 1) ^ CRC_POLYNOM;	// Realisieren innere CRC-Schleife Teil 1 	
				else		// Niedrigstes Bit 0?
					// Realisieren innere CRC-Schleife Teil 2
	            {
					usCrc_l >>= 1;             	// Zu dividierendes Polynom nach rechts schieben 
				}
			}									// Ende innere Datenbit-Schleife 		
		}						// Naechstes Zeichen im Puffer 
		
		return usCrc_l;			// CRC-Wert zurueckliefern
	}
	
	//-----vfuBuildCRC1-----//
	public int vfuBuildCRC1(byte[] cpBuffer_p)
	{
		int usCrc_l = 0;			// init higher backup register

			/*  -----------------------------------------------------------    */
			/*  Polynom dividieren  */

		for (int i = 0; i < cpBuffer_p.length; i++)
		{
			usCrc_l ^= cpBuffer_p[i] & 0xff;			// die 8 Datenbits in die unteren 8 Positionen des Registers
			
			for (int j = 8; j > 0; j--) 	// innere Schleife (ueber Datenbits) 					
			{
				if ((usCrc_l & 1) == 1) 	// Niedrigstes Bit 1?										
					usCrc_l = (usCrc_l >> 1) ^ CRC_POLYNOM;	// Realisieren innere CRC-Schleife Teil 1 	
				else		// Niedrigstes Bit 0?
					// Realisieren innere CRC-Schleife Teil 2
	            {
					usCrc_l >>= 1;             	// Zu dividierendes Polynom nach rechts schieben 
				}
			}									// Ende innere Datenbit-Schleife 		
		}						// Naechstes Zeichen im Puffer 
		
		return usCrc_l;			// CRC-Wert zurueckliefern
	}
	
	
	
	//-----vfuBuildCRC2-----//
	public int vfuBuildCRC2(int[] cpBuffer_p, int iCnt_p)
	{											// CRC-Bereich vor Funktionsaufruf
		int usCrc_l = 0;			// init higher backup register
		int usTmp1_l;				// Temporaere CRC-Variable
		int usTmp2_l;				// Temporaere CRC-Variable

		for (int i = 0; i < iCnt_p; i++)		// Schleife ueber zu verarbeitende Werte
		{
			// Table form of the same right-shifting CRC: the high byte moves down and the low byte
			// combined with the data picks the table entry.
			usTmp1_l = (usCrc_l >> 8) & 0xff;
			// Needs vfuBuildCRCTable to have run first; otherwise ausCrcTable is null and this
			// throws NullPointerException.
			usTmp2_l = ausCrcTable[(usCrc_l ^ cpBuffer_p[i]) & 0xff];
			usCrc_l = usTmp1_l ^ usTmp2_l;
			
		}

		return usCrc_l;
	}
	
	//-----vfuBuildCRC2-----//
	
	public int vfuBuildCRC2(int[] cpBuffer_p)
	{											// CRC-Bereich vor Funktionsaufruf
		int usCrc_l = 0;			// init higher backup register
		int usTmp1_l;				// Temporaere CRC-Variable
		int usTmp2_l;				// Temporaere CRC-Variable

		for (int i = 0; i < cpBuffer_p.length; i++)		// Schleife ueber zu verarbeitende Werte
		{
			usTmp1_l = (usCrc_l >> 8) & 0xff;
			usTmp2_l = ausCrcTable[(usCrc_l ^ cpBuffer_p[i]) & 0xff];
			usCrc_l = usTmp1_l ^ usTmp2_l;
			
		}

		return usCrc_l;
	}
	
	//-----vfuBuildCRC2-----//
	public int vfuBuildCRC2(byte[] cpBuffer_p, int iCnt_p)
	{
		int usCrc_l = 0;			// init higher backup register
		int usTmp1_l;				// Temporaere CRC-Variable
		int usTmp2_l;				// Temporaere CRC-Variable

		for (int i = 0; i < iCnt_p; i++)		// Schleife ueber zu verarbeitende Werte
		{
			usTmp1_l = (usCrc_l >> 8) & 0xff;
			// The byte is sign-extended before XOR, but the 0xff mask keeps the index in 0..255.
			usTmp2_l = ausCrcTable[(usCrc_l ^ cpBuffer_p[i]) & 0xff];
			usCrc_l = usTmp1_l ^ usTmp2_l;
			
		}

		return usCrc_l;
	}
	
	//-----vfuBuildCRC2-----//
	
	public int vfuBuildCRC2(byte[] cpBuffer_p)
	{
		int usCrc_l = 0;			// init higher backup register
		int usTmp1_l;				// Temporaere CRC-Variable
		int usTmp2_l;				// Temporaere CRC-Variable

		for (int i = 0; i < cpBuffer_p.length; i++)		// Schleife ueber zu verarbeitende Werte
		{
			usTmp1_l = (usCrc_l >> 8) & 0xff;
			usTmp2_l = ausCrcTable[(usCrc_l ^ cpBuffer_p[i]) & 0xff];
			usCrc_l = usTmp1_l ^ usTmp2_l;
			
		}

		return usCrc_l;
	}
	

	//-----vfuBuildCRCTable-----//
	public void vfuBuildCRCTable()
	{
		// Allocated only once; later calls refill the same array, for example after a different
		// polynomial.
		if (ausCrcTable == null)
		{
			ausCrcTable = new int[MAX_CRC_TABLE];
		}
		
		for (int i = 0; i < MAX_CRC_TABLE; i++)	// Schleife ueber alle Indizes
		{
			int usValue_l; 		/* Wert im Schiebeverlauf */
			
			/* Schleife ueber Datenbits */
			usValue_l = i;							/* Initialer Wert    */

			int j;
			
			// Each entry is byte i pushed through eight shift steps, the same steps vfuBuildCRC1
			// does per byte.
			for (j = 8; j > 0; j--)	/* Schleife ueber alle Bits         */
			{
				/* CRC-Schiebe-Schleife            */
				if ((usValue_l & 1) == 1) /* Niedrigstes Bit =1 ? */
					usValue_l = (usValue_l >> 1) ^ CRC_POLYNOM;
				else	/* Niedrigstes Bit =0 ? */
				{
					usValue_l >>= 1;
				}
			}
							/* Ende Schleife ueber alle Bits   */

			ausCrcTable[i] = usValue_l;	/* Endwert der Schleife retournieren */
		}							
	}
	
	//-----log-----//
	@SuppressWarnings("unused")
	private void log(int i, int j)
	{
		if (j%8 == 0)
			System.out.println("");
			
		System.out.print(Integer.toHexString(i)+ " ");				
	}

	//-----log-----//
	@SuppressWarnings("unused")
	private void log(String str)
	{
		System.out.println(getClass().getName()+" "+str);
	}
	
	
	/******Membervariable****/
	private int MAX_CRC_TABLE = 256;		/* Anzahl Tabellenwerte */
	private int[] ausCrcTable;
	
	private int[] B_rauwCrcTab = {	0, 4616, 9232, 13848, 18464, 23080, 27696, 32312, 36928, 33352, 46160, 42584, 55392,
			51816, 64624, 61048, 12936, 8320, 5784, 1168, 31400, 26784, 24248, 19632, 41672, 45248, 34520, 38096, 60136,
			63712, 52984, 56560, 25872, 30488, 16640, 21256, 11568, 16184, 2336, 6952, 62800, 59224, 53568, 49992,
			48496, 44920, 39264, 35688, 22424, 17808, 29576, 24960, 8120, 3504, 15272, 10656, 51160, 54736, 58312,
			61888, 36856, 40432, 44008, 47584, 51744, 55336, 60976, 64568, 33280, 36872, 42512, 46104, 23136, 18536,
			32368, 27768, 4672, 72, 13904, 9304, 63656, 60064, 56504, 52912, 45192, 41600, 38040, 34448, 26856, 31456,
			19704, 24304, 8392, 12992, 1240, 5840, 44848, 48440, 35616, 39208, 59152, 62744, 49920, 53512, 16240, 11640,
			7008, 2408, 30544, 25944, 21312, 16712, 40376, 36784, 47528, 43936, 54680, 51088, 61832, 58240, 3576, 8176,
			10728, 15328, 17880, 22480, 25032, 29632, 34376, 37952, 41560, 45136, 52840, 56416, 60024, 63600, 5640,
			1024, 12824, 8208, 24104, 19488, 31288, 26672, 46272, 42696, 37072, 33496, 64736, 61160, 55536, 51960, 9344,
			13960, 144, 4760, 27808, 32424, 18608, 23224, 58200, 61776, 51016, 54592, 43896, 47472, 36712, 40288, 29464,
			24848, 22280, 17664, 15160, 10544, 7976, 3360, 53712, 50136, 62912, 59336, 39408, 35832, 48608, 45032,
			16784, 21400, 25984, 30600, 2480, 7096, 11680, 16296, 19560, 24160, 26744, 31344, 1096, 5696, 8280, 12880,
			56360, 52768, 63544, 59952, 37896, 34304, 45080, 41488, 32480, 27880, 23280, 18680, 14016, 9416, 4816, 216,
			61088, 64680, 51888, 55480, 42624, 46216, 33424, 37016, 10616, 15216, 3432, 8032, 24920, 29520, 17736,
			22336, 47416, 43824, 40232, 36640, 61720, 58128, 54536, 50944, 7152, 2552, 16352, 11752, 21456, 16856,
			30656, 26056, 35760, 39352, 44960, 48552, 50064, 53656, 59264, 62856	};
	
	
	public int B_uwfuCalculateCRC(byte[] ubpAkt_p, int ubLength_p)
	{
		byte[] ubpAkt_l = ubpAkt_p;
		int uwCRCErgebnis_l = 0;
		int ubLaenge_l;
		byte ubData_l;
		int index;
		
		for(ubLaenge_l = 0; ubLaenge_l < ubLength_p; ubLaenge_l++)
		{
			// Left-shifting CRC with the fixed table below; the polynomial given to the
			// constructor is not used here.
			ubData_l = (byte) (uwCRCErgebnis_l>>8);
			// XOR of two bytes can be negative in Java; adding 256 maps e.g. -128 to 128 so the
			// index stays in 0..255.
			index = (byte) (ubData_l^ubpAkt_l[ubLaenge_l]);
			
			if (index < 0)
				index = index + 256;
			// The register is never masked, so bits above 16 build up; callers wanting a 16-bit
			// value must mask the result.
			uwCRCErgebnis_l = (uwCRCErgebnis_l<<8) ^ B_rauwCrcTab[index];			
		}
		return uwCRCErgebnis_l;
	
	}
	
	
	/**
	 * The 16-bit CRC of the first length bytes of the buffer, high byte first.
	 */
	public byte[] generateCRC(byte[] buffer, int length)
	{
		int crc = B_uwfuCalculateCRC(buffer, length);
		return new byte[] { (byte) (crc >> 8), (byte) crc };
	}

}
