package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

/**
 * Utility class to create the SDI Header
 */
class SdiHeader {	
	/**
	 * The 50-byte SDTC block is filled once in the constructor. getSDIHeader hands out this same
	 * array, so changes made by a caller stay in this instance.
	 */
	byte[] header = new byte[50];
	/**
	 * getHeader rewrites 24 to 59 and 88 to 103 on each call, plus ID positions from 64 on. All
	 * other positions keep the constructor values.
	 */
	byte[] sdiHeader = new byte[256];
	
	/**
	*  Creates a new SDIHeader
	*/
	public SdiHeader(){
		//Set up the SDTC block
		header[0] = AsciiToEbcdic.asc2ebc((byte) 83); //S
		header[1] = AsciiToEbcdic.asc2ebc((byte) 68); //D
		header[2] = AsciiToEbcdic.asc2ebc((byte) 84); //T
		header[3] = AsciiToEbcdic.asc2ebc((byte) 67); //C
		header[4] = AsciiToEbcdic.asc2ebc((byte) 44); //,
		header[5] = AsciiToEbcdic.asc2ebc((byte) 83); //S
		header[6] = AsciiToEbcdic.asc2ebc((byte) 68); //D
		header[7] = AsciiToEbcdic.asc2ebc((byte) 73); //I
		header[8] = AsciiToEbcdic.asc2ebc((byte) 82); //R
		header[9] = AsciiToEbcdic.asc2ebc((byte) 69); //E
		header[10] = AsciiToEbcdic.asc2ebc((byte) 84); //T
		header[11] = AsciiToEbcdic.asc2ebc((byte) 69); //E
		header[12] = AsciiToEbcdic.asc2ebc((byte) 88); //X
		// 0x40 is the EBCDIC space and 0xF0 (240) the EBCDIC digit 0, so these bytes are stored
		// directly without asc2ebc.
		for (int i=13; i<40; i++)
			header[i]=(byte) 0x40; // space
		header[40]=AsciiToEbcdic.asc2ebc((byte) 44); // ,
		header[41]=AsciiToEbcdic.asc2ebc((byte) 73); // I
		header[42]=AsciiToEbcdic.asc2ebc((byte) 67); // C 
		header[43]=AsciiToEbcdic.asc2ebc((byte) 44); // ,
		for (int i=44; i<50; i++)
			header[i]=(byte) 240; // 0

		// Every byte is set explicitly because a new Java byte array holds zero bytes, which are
		// neither EBCDIC spaces nor digits.
		sdiHeader[0] = AsciiToEbcdic.asc2ebc((byte) 83); // S
		sdiHeader[1] = AsciiToEbcdic.asc2ebc((byte) 68); //D
		sdiHeader[2] = AsciiToEbcdic.asc2ebc((byte) 73); //I
		sdiHeader[3] = AsciiToEbcdic.asc2ebc((byte) 89); //Y
		sdiHeader[4] = AsciiToEbcdic.asc2ebc((byte) 83); //S
		sdiHeader[5] = AsciiToEbcdic.asc2ebc((byte) 72); //H
		sdiHeader[6] = AsciiToEbcdic.asc2ebc((byte) 68); //D
		sdiHeader[7] = AsciiToEbcdic.asc2ebc((byte) 51); //3
		sdiHeader[8] = (byte) 0xF0; //0
		sdiHeader[9] = (byte) 0xF0; //0
		sdiHeader[10] = (byte) 0xF0; //0
		sdiHeader[11] = (byte) 0xF0; //0
		sdiHeader[12] = (byte) 0xF0; //0
		sdiHeader[13] = (byte) 0xF0; //0
		sdiHeader[14] = (byte) 0xF0; //0
		sdiHeader[15] = (byte) 0xF0; //0
		sdiHeader[16] = (byte) 0xF0; //0
		sdiHeader[17] = (byte) 0xF0; //0
		sdiHeader[18] = (byte) 0xF0; //0
		sdiHeader[19] = (byte) 0xF0; //0
		sdiHeader[20] = (byte) 0xF0; //0
		sdiHeader[21] = (byte) 0xF0; //0
		sdiHeader[22] = (byte) 0xF0; //0
		sdiHeader[23] = (byte) 0xF0; //0
		sdiHeader[24] = (byte) 0xF0; //0
		sdiHeader[25] = (byte) 0xF0; //0
		sdiHeader[26] = (byte) 0xF0; //0
		sdiHeader[27] = (byte) 0xF0; //0
		sdiHeader[28] = (byte) 0xF0; //0
		sdiHeader[29] = (byte) 0xF0; //0
		sdiHeader[30] = (byte) 0xF0; //0
		// Positions 24 to 55 hold only until the first getHeader call, which overwrites them with
		// sequence, type, size and quality.
		sdiHeader[31] = (byte) 0xF0; //0 SDI Sequence Number 
		sdiHeader[32] = (byte) 0xF0; //0
		sdiHeader[33] = (byte) 0xF0; //0
		sdiHeader[34] = (byte) 0xF0; //0
		sdiHeader[35] = (byte) 0xF0; //0
		sdiHeader[36] = (byte) 0xF0; //0
		sdiHeader[37] = (byte) 0xF0; //0
		sdiHeader[38] = (byte) 0xF0; //0
		sdiHeader[39] = (byte) 0xF3; //3 SDI Data Type Code
		sdiHeader[40] = (byte) 0xF0; //0
		sdiHeader[41] = (byte) 0xF0; //0
		sdiHeader[42] = (byte) 0xF0; //0
		sdiHeader[43] = (byte) 0xF0; //0
		sdiHeader[44] = (byte) 0xF0; //0
		sdiHeader[45] = (byte) 0xF0; //0
		sdiHeader[46] = (byte) 0xF0; //0
		sdiHeader[47] = (byte) 0xF0; //0 Block Size of Data
		sdiHeader[48] = (byte) 0xF0; //0
		sdiHeader[49] = (byte) 0xF0; //0
		sdiHeader[50] = (byte) 0x40; //space
		sdiHeader[51] = (byte) 0xF0; //0
		sdiHeader[52] = (byte) 0xF0; //0
		sdiHeader[53] = (byte) 0xF0; //0
		sdiHeader[54] = (byte) 0xF0; //0
		sdiHeader[55] = (byte) 0xF0; //0 Data Transfer Quality Code
		sdiHeader[56] = (byte) 0x40; //space
		sdiHeader[57] = (byte) 0x40; //space
		sdiHeader[58] = (byte) 0x40; //space
		sdiHeader[59] = (byte) 0x40; //space
		sdiHeader[60] = (byte) 0xF0; //0
		sdiHeader[61] = (byte) 0xF0; //0
		sdiHeader[62] = (byte) 0xF3; //3
		sdiHeader[63] = (byte) 0xF7; //7
		sdiHeader[64] = (byte) 0x40; //space
		sdiHeader[65] = (byte) 0x40; //space
		sdiHeader[66] = (byte) 0x40; //space
		sdiHeader[67] = (byte) 0x40; //space
		sdiHeader[68] = (byte) 0x40; //space
		sdiHeader[69] = (byte) 0x40; //space
		sdiHeader[70] = (byte) 0x40; //space
		sdiHeader[71] = (byte) 0x40; //space
		sdiHeader[72] = (byte) 0x40; //space
		sdiHeader[73] = (byte) 0x40; //space
		sdiHeader[74] = (byte) 0x40; //space
		sdiHeader[75] = (byte) 0x40; //space
		sdiHeader[76] = (byte) 0x40; //space
		sdiHeader[77] = (byte) 0x40; //space
		sdiHeader[78] = (byte) 0x40; //space
		sdiHeader[79] = (byte) 0x40; //space
		sdiHeader[80] = (byte) 0xC9; //I
		sdiHeader[81] = (byte) 0xC9; //I
		sdiHeader[82] = (byte) 0xC9; //I
		sdiHeader[83] = (byte) 0x40; //space
		sdiHeader[84] = (byte) 0x40; //space
		sdiHeader[85] = (byte) 0x40; //space
		sdiHeader[86] = (byte) 0x40; //space
		sdiHeader[87] = (byte) 0x40; //space
		sdiHeader[88] = (byte) 0x40; //space MTID Country Code
		sdiHeader[89] = (byte) 0x40; //space MTID Country Code
		sdiHeader[90] = (byte) 0x40; //space MTID Country Code
		sdiHeader[91] = (byte) 0x40; //space Bill No/Number
		sdiHeader[92] = (byte) 0x40; //space Bill No/Number
		sdiHeader[93] = (byte) 0x40; //space Bill No/Number
		sdiHeader[94] = (byte) 0x40; //space Bill No/Number
		sdiHeader[95] = (byte) 0x40; //space Bill No/Number
		sdiHeader[96] = (byte) 0x40; //space MTID Country Code
		sdiHeader[97] = (byte) 0x40; //space MTID Country Code
		sdiHeader[98] = (byte) 0x40; //space MTID Country Code
		sdiHeader[99] = (byte) 0x40; //space Bill No/Number
		sdiHeader[100] = (byte) 0x40; //space Bill No/Number
		sdiHeader[101] = (byte) 0x40; //space Bill No/Number
		sdiHeader[102] = (byte) 0x40; //space Bill No/Number
		sdiHeader[103] = (byte) 0x40; //space Bill No/Number
		sdiHeader[104] = (byte) 0x40; //space
		sdiHeader[105] = (byte) 0x40; //space
		sdiHeader[106] = (byte) 0x40; //space
		sdiHeader[107] = (byte) 0x40; //space
		sdiHeader[108] = (byte) 0x40; //space
		sdiHeader[109] = (byte) 0x40; //space
		sdiHeader[110] = (byte) 0x40; //space
		sdiHeader[111] = (byte) 0x40; //space
		sdiHeader[112] = (byte) 0x40; //space
		sdiHeader[113] = (byte) 0x40; //space
		sdiHeader[114] = (byte) 0x40; //space
		sdiHeader[115] = (byte) 0x40; //space
		sdiHeader[116] = (byte) 0xF0; //0
		sdiHeader[117] = (byte) 0xF0; //0
		sdiHeader[118] = (byte) 0xF0; //0
		sdiHeader[119] = (byte) 0xF0; //0
		sdiHeader[120] = (byte) 0xF0; //0
		sdiHeader[121] = (byte) 0xF0; //0
		sdiHeader[122] = (byte) 0xF0; //0
		sdiHeader[123] = (byte) 0xF0; //0
		sdiHeader[124] = (byte) 0xF0; //0
		sdiHeader[125] = (byte) 0xF0; //0
		sdiHeader[126] = (byte) 0xF0; //0
		sdiHeader[127] = (byte) 0x40; //space
		sdiHeader[128] = (byte) 0x40; //space
		sdiHeader[129] = (byte) 0x40; //space
		sdiHeader[130] = (byte) 0x40; //space
		sdiHeader[131] = (byte) 0x40; //space
		sdiHeader[132] = (byte) 0x40; //space
		sdiHeader[133] = (byte) 0x40; //space
		sdiHeader[134] = (byte) 0x40; //space
		sdiHeader[135] = (byte) 0x40; //space
		sdiHeader[136] = (byte) 0x40; //space
		sdiHeader[137] = (byte) 0x40; //space
		sdiHeader[138] = (byte) 0x40; //space
		sdiHeader[139] = (byte) 0x40; //space
		sdiHeader[140] = (byte) 0x40; //space
		sdiHeader[141] = (byte) 0x40; //space
		sdiHeader[142] = (byte) 0x40; //space
		sdiHeader[143] = (byte) 0x40; //space
		sdiHeader[144] = (byte) 0x40; //space
		sdiHeader[145] = (byte) 0x40; //space
		sdiHeader[146] = (byte) 0x40; //space
		sdiHeader[147] = (byte) 0x40; //space
		sdiHeader[148] = (byte) 0x40; //space
		sdiHeader[149] = (byte) 0x40; //space
		sdiHeader[150] = (byte) 0x40; //space
		sdiHeader[151] = (byte) 0x40; //space
		sdiHeader[152] = (byte) 0x40; //space
		sdiHeader[153] = (byte) 0x40; //space
		sdiHeader[154] = (byte) 0x40; //space
		sdiHeader[155] = (byte) 0x40; //space
		sdiHeader[156] = (byte) 0x40; //space
		sdiHeader[157] = (byte) 0x40; //space
		sdiHeader[158] = (byte) 0x40; //space
		sdiHeader[159] = (byte) 0x40; //space
		sdiHeader[160] = (byte) 0x40; //space
		sdiHeader[161] = (byte) 0x40; //space
		sdiHeader[162] = (byte) 0x40; //space
		sdiHeader[163] = (byte) 0x40; //space
		sdiHeader[164] = (byte) 0x40; //space
		sdiHeader[165] = (byte) 0x40; //space
		sdiHeader[166] = (byte) 0x40; //space
		sdiHeader[167] = (byte) 0x40; //space
		sdiHeader[168] = (byte) 0x40; //space
		sdiHeader[169] = (byte) 0x40; //space
		sdiHeader[170] = (byte) 0x40; //space
		sdiHeader[171] = (byte) 0x40; //space
		sdiHeader[172] = (byte) 0x40; //space
		sdiHeader[173] = (byte) 0x40; //space
		sdiHeader[174] = (byte) 0x40; //space
		sdiHeader[175] = (byte) 0x40; //space
		sdiHeader[176] = (byte) 0x40; //space
		sdiHeader[177] = (byte) 0x40; //space
		sdiHeader[178] = (byte) 0x40; //space
		sdiHeader[179] = (byte) 0x40; //space
		sdiHeader[180] = (byte) 0x40; //space
		sdiHeader[181] = (byte) 0x40; //space
		sdiHeader[182] = (byte) 0x40; //space
		sdiHeader[183] = (byte) 0x40; //space
		sdiHeader[184] = (byte) 0x40; //space
		sdiHeader[185] = (byte) 0x40; //space
		sdiHeader[186] = (byte) 0x40; //space
		sdiHeader[187] = (byte) 0x40; //space
		sdiHeader[188] = (byte) 0x40; //space
		sdiHeader[189] = (byte) 0x40; //space
		sdiHeader[190] = (byte) 0x40; //space
		sdiHeader[191] = (byte) 0x40; //space
		sdiHeader[192] = (byte) 0x40; //space
		sdiHeader[193] = (byte) 0x40; //space
		sdiHeader[194] = (byte) 0x40; //space
		sdiHeader[195] = (byte) 0x40; //space
		sdiHeader[196] = (byte) 0x40; //space
		sdiHeader[197] = (byte) 0x40; //space
		sdiHeader[198] = (byte) 0x40; //space
		sdiHeader[199] = (byte) 0x40; //space
		sdiHeader[200] = (byte) 0x40; //space
		sdiHeader[201] = (byte) 0x40; //space
		sdiHeader[202] = (byte) 0x40; //space
		sdiHeader[203] = (byte) 0x40; //space
		sdiHeader[204] = (byte) 0x40; //space
		sdiHeader[205] = (byte) 0x40; //space
		sdiHeader[206] = (byte) 0x40; //space
		sdiHeader[207] = (byte) 0x40; //space
		sdiHeader[208] = (byte) 0x40; //space
		sdiHeader[209] = (byte) 0x40; //space
		sdiHeader[210] = (byte) 0x40; //space
		sdiHeader[211] = (byte) 0x40; //space
		sdiHeader[212] = (byte) 0x40; //space
		sdiHeader[213] = (byte) 0x40; //space
		sdiHeader[214] = (byte) 0x40; //space
		sdiHeader[215] = (byte) 0x40; //space
		sdiHeader[216] = (byte) 0x40; //space
		sdiHeader[217] = (byte) 0x40; //space
		sdiHeader[218] = (byte) 0x40; //space
		sdiHeader[219] = (byte) 0x40; //space
		sdiHeader[220] = (byte) 0x40; //space
		sdiHeader[221] = (byte) 0x40; //space
		sdiHeader[222] = (byte) 0x40; //space
		sdiHeader[223] = (byte) 0x40; //space
		sdiHeader[224] = (byte) 0x40; //space
		sdiHeader[225] = (byte) 0x40; //space
		sdiHeader[226] = (byte) 0x40; //space
		sdiHeader[227] = (byte) 0x40; //space
		sdiHeader[228] = (byte) 0x40; //space
		sdiHeader[229] = (byte) 0x40; //space
		sdiHeader[230] = (byte) 0x40; //space
		sdiHeader[231] = (byte) 0x40; //space
		sdiHeader[232] = (byte) 0x40; //space
		sdiHeader[233] = (byte) 0x40; //space
		sdiHeader[234] = (byte) 0x40; //space
		sdiHeader[235] = (byte) 0x40; //space
		sdiHeader[236] = (byte) 0x40; //space
		sdiHeader[237] = (byte) 0x40; //space
		sdiHeader[238] = (byte) 0x40; //space
		sdiHeader[239] = (byte) 0x40; //space
		sdiHeader[240] = (byte) 0x40; //space
		sdiHeader[241] = (byte) 0x40; //space
		sdiHeader[242] = (byte) 0x40; //space
		sdiHeader[243] = (byte) 0x40; //space
		sdiHeader[244] = (byte) 0x40; //space
		sdiHeader[245] = (byte) 0x40; //space
		sdiHeader[246] = (byte) 0x40; //space
		sdiHeader[247] = (byte) 0x40; //space
		sdiHeader[248] = (byte) 0x40; //space
		sdiHeader[249] = (byte) 0x40; //space
		sdiHeader[250] = (byte) 0x40; //space
		sdiHeader[251] = (byte) 0x40; //space
		sdiHeader[252] = (byte) 0x40; //space
		sdiHeader[253] = (byte) 0x40; //space
		sdiHeader[254] = (byte) 0x40; //space
		sdiHeader[255] = (byte) 0x40; //space
	}

	
	/**
	 * Gets the SDIHeader
	 * @param retainInfo RetainInfo object that will be used to fill in the fields of the SDI
	 * @param sequenceNumber Sequence number of the document
	 * @param blockSize Size of the document block
	 * @param transactionType Four character type of the document.
	 * @return byte array of SDI Header
	 * @throws IllegalArgumentException illegal transaction type.
	 */
	 public byte[] getHeader(
                             RetainInfo retainInfo, 
                             int sequenceNumber,
                             int blockSize,
                             String transactionType
                             )	
		throws IllegalArgumentException	{
		
		// The check runs before any byte is written, so a rejected transaction type leaves the
		// header as the previous call left it.
		if(transactionType == null || transactionType.length() != 4){
			throw new IllegalArgumentException("Invalid Transaction Type (" + transactionType +")");
		}

		// Sequence Number
		String sequenceString = "";
		// This 8 only sets the target length of the first conversion; each call below replaces the
		// array.
		byte[] tempByte = new byte[8];
		// Plain decimal text: 42 becomes "42", a negative number carries a leading '-', and
		// Integer.MAX_VALUE gives 10 characters for the 8 positions 24 to 31.
		sequenceString = String.valueOf(sequenceNumber);
		tempByte = ByteHelper.StringToBytesEBC(sequenceString,sequenceString.length(),tempByte.length);
		sdiHeader[24] = tempByte[0];
		sdiHeader[25] = tempByte[1];
		sdiHeader[26] = tempByte[2];
		sdiHeader[27] = tempByte[3];
		sdiHeader[28] = tempByte[4];
		sdiHeader[29] = tempByte[5];
		sdiHeader[30] = tempByte[6];
		sdiHeader[31] = tempByte[7];

		// Data type code
		sequenceString = String.valueOf(3);
		// tempByte.length here is the length of the array the previous conversion returned, not
		// the 8 set above. Positions 0 to 7 of each result are read, so every conversion must
		// return at least 8 bytes.
		tempByte = ByteHelper.StringToBytesEBC(sequenceString,sequenceString.length(),tempByte.length);
		sdiHeader[32] = tempByte[0];
		sdiHeader[33] = tempByte[1];
		sdiHeader[34] = tempByte[2];
		sdiHeader[35] = tempByte[3];
		sdiHeader[36] = tempByte[4];
		sdiHeader[37] = tempByte[5];
		sdiHeader[38] = tempByte[6];
		sdiHeader[39] = tempByte[7];

		// Block size
		sequenceString = String.valueOf(blockSize);
		tempByte = ByteHelper.StringToBytesEBC(sequenceString,sequenceString.length(),tempByte.length);
		sdiHeader[40] = tempByte[0];
		sdiHeader[41] = tempByte[1];
		sdiHeader[42] = tempByte[2];
		sdiHeader[43] = tempByte[3];
		sdiHeader[44] = tempByte[4];
		sdiHeader[45] = tempByte[5];
		sdiHeader[46] = tempByte[6];
		sdiHeader[47] = tempByte[7];
		
		//Quality
		sequenceString = " 04001";
		// The quality code 04001 fills 51 to 55; the blank keeps the constructor's space at 50, and
		// 48 and 49 are padded with zeros.
		tempByte = ByteHelper.StringToBytesEBC(sequenceString,sequenceString.length(),tempByte.length);
		sdiHeader[48] = tempByte[0];
		sdiHeader[49] = tempByte[1];
		sdiHeader[50] = tempByte[2];
		sdiHeader[51] = tempByte[3];
		sdiHeader[52] = tempByte[4];
		sdiHeader[53] = tempByte[5];
		sdiHeader[54] = tempByte[6];
		sdiHeader[55] = tempByte[7];
		
		//document type
		sdiHeader[56] = AsciiToEbcdic.asc2ebc((byte)transactionType.charAt(0));
		sdiHeader[57] = AsciiToEbcdic.asc2ebc((byte)transactionType.charAt(1));
		sdiHeader[58] = AsciiToEbcdic.asc2ebc((byte)transactionType.charAt(2));
		sdiHeader[59] = AsciiToEbcdic.asc2ebc((byte)transactionType.charAt(3));
		
		// ID, written at two positions
		for(int i=0;i < retainInfo.getID().length();i++){
            // Each ID character is written twice, at 64+i and 72+i. IDs of up to 8 characters keep
            // the two copies apart, longer ones overlap the second copy and run on past 80, and an
            // ID longer than 184 characters goes past the end of the array. An empty ID writes
            // nothing here.
            if (retainInfo.getID().length()>0) sdiHeader[64+i] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getID().charAt(i));
            if (retainInfo.getID().length()>0) sdiHeader[72+i] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getID().charAt(i));
		}
        //MTID Country
		sdiHeader[88] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getCountry().charAt(0));
		sdiHeader[89] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getCountry().charAt(1));
		sdiHeader[90] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getCountry().charAt(2));
		
		//BillNumber
		sdiHeader[91] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(0));
		sdiHeader[92] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(1));
		sdiHeader[93] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(2));
		sdiHeader[94] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(3));
		sdiHeader[95] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(4));
		
		//MTID Country
		sdiHeader[96] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getCountry().charAt(0));
		sdiHeader[97] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getCountry().charAt(1));
		sdiHeader[98] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getCountry().charAt(2));
		
		//BillNumber
		sdiHeader[99] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(0));
		sdiHeader[100] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(1));
		sdiHeader[101] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(2));
		sdiHeader[102] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(3));
		sdiHeader[103] = AsciiToEbcdic.asc2ebc((byte)retainInfo.getBill().charAt(4));
		
		// The same array is returned on every call and this instance keeps it, so a later call
		// changes bytes a caller already holds. Slots written only when there is input, such as
		// the ID positions, keep the previous call's values.
		return sdiHeader;
	 }
	 
	/**
	 * Gets the SDTC header block
	 * @return byte array of the SDTC header block
	 */
	 public byte[] getSDIHeader(){
        // Returns the 50-byte SDTC block, the same array each time; getHeader returns the 256-byte
        // one.
        return header;
	 }
}
