package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.ControlArea;
import com.ibm.retain.sdi.dataflags.DispAttr;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.FmtRecordElement;
import com.ibm.retain.sdi.dataflags.FmtRecordLine;
import com.ibm.retain.sdi.dataflags.PmrAttachmentTextElement;
import com.ibm.retain.sdi.dataflags.PmrAttachmentTextLine;
import com.ibm.retain.sdi.dataflags.PmrRawElement;
import com.ibm.retain.sdi.dataflags.PmrTextElement;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.Vector;

public class PmrMgr extends SDITransactionBase {

	int myCounter =0;
	 
		/**
		 * These fields are overwritten by every parse, so one instance must not parse on two
		 * threads at once.
		 */
		String sNumberOfElements = "";
		int numberOfElements = 0;
		
	private final FmtRecordData parsePmrFormatResults( byte[] pmr, int fmt_no, RetainInfo ri ){
		
		int recordTypeOffset = 2;
		int i = 256; // start after header data
		int TYPE_FORMAT = 340;
		int TYPE_CONTROL = 341;
		// The element count is the 8 characters at bytes 40..47, converted and then parsed.
		// Anything other than digits makes parseInt throw. Records start at byte 256.
		sNumberOfElements= new String(AsciiToEbcdic.ebc2asc(pmr, 40,8));

		numberOfElements = Integer.parseInt(sNumberOfElements);
		int size = numberOfElements;
						
		ControlArea controlArea = null; 
		boolean data = false;
		boolean control = false;		
		
		int type = 0;
		int len = 0;
		int line_count = 0;	
		int control_index = 0;
		String formatted = new DecimalFormat( "0000" ).format( fmt_no );
		
		FmtRecordData pmrData = new FmtRecordData();
		boolean getNextFormat = false;
		Vector localFormat = new Vector();
		for( int j=0;j<size;j++) {
			
			type = ByteHelper.IntFromBytes(pmr[i+recordTypeOffset], pmr[i+recordTypeOffset+1]);
			len = ByteHelper.IntFromBytes( pmr[i], pmr[i+1] ) - 6;
			// look at the first element, it determines if it is a format record or a data record
			if ( type == TYPE_FORMAT ) {
				
				// data becomes true at the first format record with any nonzero payload byte and
				// never resets.
				if ( data == false ) {
					for( int is = i+6; is < i+len; is++ ){
						if( pmr[is] != (byte)0 ){
							data = true;
							break;
						}
					}
				}
			
				// Format lines are collected only after a control record naming fmt_no has been
				// seen, so a control record must come before the lines it governs.
				if ( data == true && control == true ) {
					// verify that this is the right format to save here
					if ( pmr[ i + 6 ] == 0x3F ) {
						String sformatted = new String( AsciiToEbcdic.ebc2asc( pmr, i+6+32, 4 ) );
						if ( sformatted.equals( formatted ) ) {
							getNextFormat = true;
						} else {
							getNextFormat = false;
						}
					}
					if ( getNextFormat == true ) {
							line_count++;
							processPmrFormatLine( localFormat, pmr, i+6, len, line_count, formatted, ri );
					}
				} 
			} else {
				if ( type == TYPE_CONTROL ) { 
					controlArea = processControlArea( pmr, i+6, len );
					// verify that this is the right format to save here
					for ( int k=0;k<4;k++ ) {
						if ( (controlArea.getControlArea( k )) != null ) {
							if ( controlArea.getControlArea( k ).getFormatNo() == fmt_no ) {
								control_index = k;
								control = true;
								
							}
						}
					}
				} else {
					buildFormatData( pmrData, type, pmr, i+6, len );
				}
			}
			// Each record is a 6-byte header followed by its payload. The header's first two bytes
			// give the total length including the header, and bytes 2..3 give the type. For a
			// length field of 86, len is 80 and the next record starts 86 bytes later.
			i += len+6;
		}
		
		// The format header fields and lines are filled only when both flags were set. Otherwise
		// the result holds only what buildFormatData added.
		if ( (data == true) &&  ( control == true ) ){
			
			
			pmrData.center = controlArea.getControlArea( control_index ).getCenter();
			pmrData.formattedPanelNumber = Integer.toString( controlArea.getControlArea( control_index ).getFormatNo() );
			pmrData.formatLineCount = Integer.toString( controlArea.getControlArea( control_index ).getNumLines() );
			pmrData.formatTitle = "  ";
			pmrData.formatRecordLine = new FmtRecordLine[localFormat.size()];
			localFormat.copyInto( pmrData.formatRecordLine );
			
		}
		
		return pmrData;

	}
	
	
	
	private final void processTextLine( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo ) {

		// Defaults to create mode: zero bytes become spaces and only a PmrTextLine is produced,
		// with no raw image.
		processTextLine( sbLine, pmrLine, start,len, retainInfo, true );
		
	}
	private final void processTextLine( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo , boolean create) {
		
					
		boolean requestFromBrowser = retainInfo.getReqFromBrowser();
		
		java.lang.StringBuffer line = new java.lang.StringBuffer();
		PmrTextElement pmrTextElement= null;
		PmrRawElement pmrRawElement = null;
		byte[] rawLine = null;
		
		if (!create) {
			// Raw mode builds a fixed 80-byte image with a lead byte at 0 and a trailer at 73..79.
			// Payload byte i goes to i+1, so a payload of up to 72 bytes fits before the trailer.
			rawLine = new byte[80];
			rawLine[0]= 0x14;
			rawLine[73]= 0x03;
			rawLine[74]= 0x3c;
			rawLine[75]= 0x2d;
			rawLine[76]= 0x2d;
			rawLine[77]= 0x2d;
			rawLine[78]= 0x2d;
			rawLine[79]= 0x2d;	
			
			pmrRawElement = new PmrRawElement();
			

		}
		
		pmrTextElement= new PmrTextElement();

		Vector pmrModelElements = new Vector();
			
		int i = 0;
		byte b = 0;			
			while ( i < len ) {
				
				b = pmrLine[ start+i ];
				
				if ( b == 0x00 && create ) {
					
					line.append( ' ' );
					
				} else if ( PmrTextElement.isAnyAttribute( b ) ) {
	

					
					if (!create) {
						// In the raw image these four attribute bytes become 1..4, and any other
						// attribute byte is converted.
						if (b ==  (byte)0x22) {
							rawLine[i+1] = (byte)0x01;
						} else if (b ==  (byte)0x32) {
							rawLine[i+1] = (byte)0x02;
						} else if (b ==  (byte)0x3a) {
							rawLine[i+1] = (byte)0x03;
						} else if (b ==  (byte)0x2a) {
							rawLine[i+1] = (byte)0x04;
						} else {
							rawLine[i+1] = AsciiToEbcdic.ebc2asc( b );
						}
					}

					// An attribute closes the current element only if it has text. An empty
					// element, with any attribute it carried, is dropped.
					if ( line.length() > 0 ) {
						
						pmrTextElement.setText( line.toString() );
						pmrModelElements.addElement( pmrTextElement );
						
					}
					line.setLength(0);
					
					// this is an attribute, start a new "model" element
					if (create) {
						// The space keeps the attribute's screen column, so text after it stays
						// aligned.
						line.append( ' ' );	
					}
					pmrTextElement = new PmrTextElement();
					pmrTextElement.setAttr( b );
					
				} else {	
					// its just text
					
					if ( requestFromBrowser ) {
						
						if ( b == 0x7f ) {
							line.append( "&quot;" );
						} else if ( b == 0x50 ) {
							line.append( "&amp;" );
						} else if ( b == 0x4C ) {
							line.append( "&lt;" );
						} else if ( b == 0x6E ) {
							line.append( "&gt;" );
						} else if ( b == 0x7c ) {
							line.append( "&#064;" );
						} else if ( b == 0x7d ) {
							line.append( "&acute;" );
						} else {
							line.append( (char)AsciiToEbcdic.ebc2asc( b ) );
						}
						
					} else {					
						line.append( (char)AsciiToEbcdic.ebc2asc( b ) );				
						if (!create) {
							rawLine[i+1] = AsciiToEbcdic.ebc2asc( b );
						}
					}
					
				}
				++i;
			}
			// The last element is always added, even when empty, so every line has at least one
			// element.
			pmrTextElement.setText( line.toString() );
			pmrModelElements.addElement( pmrTextElement );
			
			PmrTextLine pmrTextLine = new PmrTextLine();
			PmrTextElement[] elements = new PmrTextElement[pmrModelElements.size()];
			pmrModelElements.copyInto( elements );
			pmrTextLine.setPmrTextElements( elements );
			
			if (create) {
				sbLine.addElement(pmrTextLine);
			} else {
				pmrRawElement.setTextLine(pmrTextLine);
				pmrRawElement.setRawLine(rawLine);
				sbLine.addElement(pmrRawElement);
			}
			
		  
	}
	
	private final void processPMRFormatAlter( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo ) {
		
		boolean requestFromBrowser = retainInfo.getReqFromBrowser();
		
		PmrTextElement pmrTextElement= null;
		
		int n=0;
		int lines;
		
		//There may be multiple rows in this format section
		lines=len/80;

		//There are many lines so lets process them all
		
		for ( n=0;n<lines;n++ ) {
			pmrTextElement= new PmrTextElement();
			Vector pmrModelElements = new Vector();
			
			int i2=0;
			byte b2 = 0;
			java.lang.StringBuffer line2 = new java.lang.StringBuffer();
	
			while ( i2 < 80 ) {
				
				b2 = pmrLine[ start+i2+(n*80) ]; //look at the next bytes (80 characters per row)
				
				if ( b2 == 0x00 ) {
					
					line2.append( ' ' );
					
				}
			
				if ( PmrTextElement.isAnyAttribute( b2 ) ) {
					//We have an attribute so put the last group of characters into the Vector
					//Then setup the attribute bytes.
					
					if ( line2.length() > 0 ) {
						
						pmrTextElement.setText( line2.toString() );
						pmrModelElements.addElement( pmrTextElement );
						
					}
					line2.setLength(0);
					
					line2.append( ' ' );
					pmrTextElement = new PmrTextElement();
					pmrTextElement.setAttr( b2 );	
					
				} else {	
										
					if ( requestFromBrowser ) {
						
						if ( b2 == 0x7f ) {
							line2.append( "&quot;" );
						} else if ( b2 == 0x50 ) {
							line2.append( "&amp;" );
						} else if ( b2 == 0x4C ) {
							line2.append( "&lt;" );
						} else if ( b2 == 0x6E ) {
							line2.append( "&gt;" );
						} else if ( b2 == 0x7c ) {
							line2.append( "&#064;" );
						} else if ( b2 == 0x7d ) {
							line2.append( "&acute;" );
						} else {
							line2.append( (char)AsciiToEbcdic.ebc2asc( b2 ) );
						}
						
					} else {					
						line2.append( (char)AsciiToEbcdic.ebc2asc( b2 ) );				
					}
					
				}
				++i2;
			}
			pmrTextElement.setText( line2.toString() );
			pmrModelElements.addElement( pmrTextElement );
			
			PmrTextLine pmrTextLine = new PmrTextLine();
			PmrTextElement[] elements = new PmrTextElement[pmrModelElements.size()];
			pmrModelElements.copyInto( elements );
			pmrTextLine.setPmrTextElements( elements );
			sbLine.addElement( pmrTextLine );
			
		}//for loop end

	}
	
	
	
	private final void processNLSTextLine(java.util.Vector sbLine, byte[] pmrLine,
	int start, int len, RetainInfo retainInfo) throws IOException, FileNotFoundException,
	UnsupportedEncodingException {

		StringBuffer line = new StringBuffer();
		StringBuffer line2 = null;
		int end = 0;
		byte[] rawLine3 =  new byte[len - 2];
		PmrTextElement pmrTextElement = new PmrTextElement();
		Vector pmrModelElements = new Vector();
		int i = 0;
		byte b = 0;
		
		byte[] codePage = new byte[2];
		// The first two payload bytes are the code page number, and the text starts at offset 2. A
		// len below 2 makes the array size negative and throws.
		codePage[0] = pmrLine[start];
		codePage[1] = pmrLine[start+1];
		int codePgVal = ByteHelper.IntFromBytes( codePage[0], codePage[1]);
		String myCodePgStr = "";		
		
			myCounter++;
			if (myCounter ==278) {
			end++;
			}

		for (i = 2; i < len; i++){	
					
			b = pmrLine[ start + i ];
			
			if ( b == 0x00 ) {				
				line.append( ' ' );				
			} else if ( PmrTextElement.isAnyAttribute( b ) ) {
				//We have an attribute so put the last group of characters into the Vector
				//Then setup the attribute bytes.					
				if ( i < 3 ){
					if ( line.length() > 0 ) {						
						pmrTextElement.setText( line.toString() );
						pmrModelElements.addElement( pmrTextElement );						
					}
					line.setLength(0);
					
					line.append( ' ' );					
					pmrTextElement = new PmrTextElement();
					pmrTextElement.setAttr( b );						
				} else {
					line.append( ' ' );
				}
			} else if (  (codePgVal ==0) || (codePgVal ==37) || (codePgVal == 0x2025)|| (codePgVal == 0x4040) ){
					    line.append( (char)AsciiToEbcdic.ebc2asc( b ) );
			} else {					
						line.append( (char)b );
			}
		}//end of for loop
		
		String myStr = line.toString();
		
		String codePgStr = "";
		
		if ( (codePgVal ==0) || (codePgVal ==8229) || (codePgVal ==16448)){
		    codePgStr = "Cp037";
		    	
		} else if ( codePgVal == 5031){
			codePgStr = "Cp935";
			
		} else if ( codePgVal == 5033){
			codePgStr = "Cp937";
			
		} else if ( codePgVal == 5035){
			codePgStr = "Cp939";
			
		} else if ( codePgVal == 41460 || codePgVal == 45556){
			codePgStr = "Cp500";
			
		} else{		
				// Unlisted values are used as the number itself, with one zero added below 100. So
				// 37 gives "Cp037" and 850 gives "Cp850".
				if (codePgVal <100){
		    		myCodePgStr = "0" + Integer.toString(codePgVal);
				}
				else{
					myCodePgStr = Integer.toString(codePgVal);
				}
			codePgStr = "Cp" + myCodePgStr;
		}
		
		//copy PMR bytes to another array
		for (int h = 2; h < len; h++) {
			rawLine3[h-2] = pmrLine[ start + h ];
		}
		
		// fall back to Cp037 when the code page is not supported
		try{
			line2 = new StringBuffer(new String(rawLine3,codePgStr));
		} catch (UnsupportedEncodingException uee)	{
			codePgStr = "Cp037";	
		}

		// For any charset other than Cp037, the decoded string replaces the whole line, attribute
		// bytes included, with NUL chars turned into spaces.
		if (!codePgStr.equals("Cp037")){
			line2 = new StringBuffer(new String(rawLine3,codePgStr));
			myStr = line2.toString();
			
			char[] charArray=new char[line2.length()];
			for (int s=0;s<line2.length();s++) {
				
				charArray[s] = line2.charAt(s);
				if (charArray[s] == (char) 0) {
					line2.setCharAt(s, ' ');
				}			
			}
			line=line2;
		}
		
		myStr = line.toString();
	
		pmrTextElement.setText( line.toString() );
		pmrModelElements.addElement( pmrTextElement );

		PmrTextLine pmrTextLine = new PmrTextLine();
		PmrTextElement[] elements = new PmrTextElement[pmrModelElements.size()];
		pmrModelElements.copyInto( elements );
		pmrTextLine.setPmrTextElements( elements );
		sbLine.addElement( pmrTextLine );
	  
	}
	
	private final void processFormatLine( java.util.Vector sbLine, byte[] pmrFormat, int start, int len, RetainInfo retainInfo ) {
		
		// A record whose first byte is zero adds no line.
		if (pmrFormat[start] == 0) return;
		
		int i =0;
		int lines = len/80; //There may be multiple rows in this format section
		
		//There are many lines so lets process them all
		for ( i=0;i<lines;i++ ) {
			
			byte[] formatLine = new byte[80];
			FmtRecordElement fmtEl= new FmtRecordElement();
			Vector<FmtRecordElement> fmtModelElements = new Vector<FmtRecordElement>();
			
			int i2=0;
			byte b = 0;
			
			while ( i2 < 80 ) {
				
				b = pmrFormat[ start+(i*80)+i2 ]; //look at the next bytes (80 characters per row)
			
				// Bytes 10 and 20 pass through unchanged, the four attribute bytes become 1..4,
				// and everything else is converted.
				if(b==10){
				formatLine[i2]=b;
				}
				else if(b==20){
				formatLine[i2]=b;
				}
				else if (b ==  (byte)0x22) {
				formatLine[i2] = (byte)0x01;
				}else if (b ==  (byte)0x32) {
				formatLine[i2] = (byte)0x02;
				} else if (b ==  (byte)0x3a) {
				formatLine[i2] = (byte)0x03;
				} else if (b ==  (byte)0x2a) {
				formatLine[i2] = (byte)0x04;
				} else {
				formatLine[i2] = AsciiToEbcdic.ebc2asc( b );
				}
				
				
				i2++;
			}
			// A row that does not start with an attribute gets 0x02 prepended and is shifted
			// right, which drops its last byte.
			if(!DispAttr.isAttr(formatLine[0])){
				byte[] fmtLine=new byte[80];
				fmtLine[0]=(byte)0x02;
				for (int h=1; h<80; h++){
					fmtLine[h]= formatLine[h-1];
				}
				for(int s=0; s<80; s++){
					formatLine[s]=fmtLine[s];
				}
			}
			
			fmtEl.setFmtRecordElement(formatLine);
			fmtModelElements.addElement( fmtEl );
			FmtRecordLine fmtRecLine = new FmtRecordLine();
			FmtRecordElement[] elements = new FmtRecordElement[fmtModelElements.size()];
			fmtModelElements.copyInto( elements );
			fmtRecLine.setFmtRecordElement( elements );
			sbLine.addElement( fmtRecLine );
			
		}//for loop end

	}
	private final void processPmrFormatLine( java.util.Vector sbLine, byte[] pmrFormat, int start, int len, int count, String formatted, RetainInfo retainInfo ) {
		if (pmrFormat[start] == 0) return;

		// These rows are 72 bytes of text, padded into an 80-byte line.
		int lines = len/72; //There may be multiple rows in this format section
		int z=0;
		int i =0;
				
		//There are many lines so lets process them all
		for ( i=0;i<lines;i++ ) {
			
			byte[] formatLine = new byte[80];
			FmtRecordElement fmtEl= new FmtRecordElement();
			Vector<FmtRecordElement> fmtModelElements = new Vector<FmtRecordElement>();
			
			// A row starting with 0x3F is a marker and adds no line.
			if(pmrFormat[start+(i*80)] == 0x3f){
			z=z+80;
			}
			else{
			int i2=0;
			byte b = 0;
			if(!DispAttr.isAttr(pmrFormat[0])){
				formatLine[z]=(byte)0x01;
				z=z+1;
			}
			while ( i2 < 72 ) {
				
				b = pmrFormat[ start+(i*72)+i2 ]; //look at the next bytes (72 characters per row)
			
				if(b==10){
				formatLine[z]=(byte)0x03;
				}
				else if(b==20){
				formatLine[z]=(byte)0x03;
				}
				else if (b ==  (byte)0x22) {
				formatLine[z] = (byte)0x01;
				}else if (b ==  (byte)0x32) {
				formatLine[z] = (byte)0x02;
				} else if (b ==  (byte)0x3a) {
				formatLine[z] = (byte)0x03;
				} else if (b ==  (byte)0x2a) {
				formatLine[z] = (byte)0x04;
				} else {
				formatLine[z] = AsciiToEbcdic.ebc2asc( b );
				}
				z++;
				i2++;
			}
			
			// After the text comes 0x03, then "<---", then count-1 in two characters. A count of 5
			// gives "<----4" and a count of 12 gives "<---11".
			formatLine[z]=(byte)0x03;
			z++;
			String myLine = "<---";
			
			for(int h=0;h<4;h++){
				formatLine[z]=(byte) myLine.charAt(h);
				z++;
			}
			
			String myCount = Integer.toString((count-1));
			if((count)>10){
				formatLine[z]=(byte) myCount.charAt(0);
				z++;
				formatLine[z]=(byte) myCount.charAt(1);
				z++;
			}
			else{
				formatLine[z]=(byte) myLine.charAt(1);
				z++;
				formatLine[z]=(byte) myCount.charAt(0);
				z++;
			}
			
			fmtEl.setFmtRecordElement(formatLine);
			fmtModelElements.addElement( fmtEl );
			FmtRecordLine fmtRecLine = new FmtRecordLine();
			FmtRecordElement[] elements = new FmtRecordElement[fmtModelElements.size()];
			fmtModelElements.copyInto( elements );
			fmtRecLine.setFmtRecordElement( elements );
			sbLine.addElement( fmtRecLine );
			}
		}//for loop end
		
	
	}
	private final void processAttachmentTextLine( java.util.Vector sbLine, byte[] pmrLine, int start, int len, RetainInfo retainInfo ) {
		
		boolean requestFromBrowser = retainInfo.getReqFromBrowser();
		
		// do not process lines that are empty
		if (pmrLine[ start ] == 0 ) {
			return;
		}
		
		java.lang.StringBuffer line = new java.lang.StringBuffer();
		PmrAttachmentTextElement pmrAttachmentTextElement = new PmrAttachmentTextElement();
		Vector attachmentModelElements = new Vector();


		int offset = start + 10;  // get rid of control bytes for attachments
		int i = 0;
		byte b = 0;			
		// The 10 leading control bytes and 16 trailer bytes total 26, so a len of 106 yields 80
		// characters. A len of 26 or less still adds one line with empty text.
		int myLen = len - 26;  // get rid of the trailer bytes for attachments


		while ( i < myLen ) {

			b = pmrLine[ offset + i ];
			
			// only text is valid for an attachment
			if ( requestFromBrowser ) {

				// Escaping here compares the converted character, not the raw byte.
				if ( (char) AsciiToEbcdic.ebc2asc( b ) == '<' ) {
					line.append( "&lt;" );
				} else if ( (char) AsciiToEbcdic.ebc2asc( b ) == '>' ) {
					line.append( "&gt;" );
				} else if (  (char) AsciiToEbcdic.ebc2asc( b ) == '|'  ) {
					line.append( "&#064;" );
				} else {
					line.append( (char)AsciiToEbcdic.ebc2asc( b ) );
				}
			} else {					
				line.append( (char)AsciiToEbcdic.ebc2asc( b ) );				
			}

			++i;
		}

		pmrAttachmentTextElement.setAttachmentText( line.toString() );
		attachmentModelElements.addElement( pmrAttachmentTextElement );

		PmrAttachmentTextLine pmrAttachmentTextLine = new PmrAttachmentTextLine();
		PmrAttachmentTextElement[] elements = new PmrAttachmentTextElement[attachmentModelElements.size()];
		attachmentModelElements.copyInto( elements );
		pmrAttachmentTextLine.setPmrAttachmentElements( elements );
		sbLine.addElement( pmrAttachmentTextLine );

	}
		
}
