package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.util.StringTokenizer;

/**
 * Builds and sends the SSCP request that closes a PER APAR. The signon, password and check fields
 * below are instance state that each call to closePERApar overwrites.
 */
public class AparMgr extends SDITransactionBase  {
	// Variables for making the call
	String mySignon = null;
	String myPassword = null;
	/**
	 * Nine blanks, compared with characters 8 to 16 of each applicable component level line.
	 */
	String mySpaces = "         ";
	String myCheckSpaces = null;
	/**
	 * Sized like the 6-byte signon element (1236) and the 8-byte password element (1237). Both
	 * arrays are replaced on every call.
	 */
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
    
	// Booleans to know where the request came from and if it should
	// return an error message if the call was unsuccessful.
	boolean fromBrowser = false;
	/**
	 * Both flags are read from retainInfo only after a non-zero return code. Until then they hold
	 * whatever the last failing call left.
	 */
	boolean returnErrorMessage = false;
	
	/**
	 * Closes a PER APAR in RETAIN through an SSCP transaction.
	 * Parameters:
	 *   AparData -- The APAR data to send.
	 *   AparFlags -- These values are used by the transaction to know what fields are included
	 *                in the call.
	 *   RETAINInfo -- A RETAINInfo object passed from the RETAINConnect methods.
	 * Throws IllegalArgumentException when required data is missing or badly formatted and
	 * RETAINSDIException when RETAIN returns a non-zero return code.
	 */

	public void closePERApar(AparData perApar, AparFlags flags, RetainInfo retainInfo) 
	                             throws IllegalArgumentException, RETAINSDIException {

		String[] myLines;
		String  myErrorMessage = "";
		// Check the data
		// Validates the perApar object is not null
		if (perApar == null) {
			// The checks form one else-if chain, so only the first missing field is reported.
			throw new IllegalArgumentException("Null AparData parameter for APAR closePERApar");
		// Validates fix release is not null
		} else if (perApar.committedFixRelease == null) {
 	  		throw new IllegalArgumentException("Invalid committedFixRelease for APAR closePERApar");
		// Validates at least one means of identifying the APAR is available
 	  	} else if (flags.AparNumFlag == false && flags.IRISFileSymFlag == false) { 
  	   		throw new IllegalArgumentException("APAR closePERApar must contain an Apar number " +
  	   		 		                    "or the records IRIS file and symbol");
  	   	// Validates apar number was supplied if flag was set
  	   	} else if (flags.AparNumFlag == true && perApar.getAparNum() == null) {
   			throw new IllegalArgumentException("Invalid apar number for APAR closePERApar");
  	   	// Validates IRIS file and symbol were supplied if flag was set
  		} else if (flags. IRISFileSymFlag == true  && perApar.getIrisFileSym() == null) {
   			 throw new IllegalArgumentException("Invalid IRIS file sym number for APAR closePERApar");
  	   	} else if (perApar.lastAlterTime == null) {
   			throw new IllegalArgumentException("Invalid last alter time for APAR closePERApar");
  	   	// Validates reason code was supplied
  	   	} else if (perApar.getReasonCode() == null) {
   			throw new IllegalArgumentException("Invalid reasonCode for APAR closePERApar");
  	   	// Validates support code
  	   	} else if (perApar.getSupportCode() == null) {
   			throw new IllegalArgumentException("Invalid supportCode for APAR closePERApar");
  	   	// Validates problem summary was supplied
  	   	} else if (perApar.problemSummary == null) {
   			throw new IllegalArgumentException("Invalid problem summary for APAR closePERApar");
  	   	// Validates problem conclusion was supplied
  	   	} else if (perApar.problemConclusion == null) {
   			throw new IllegalArgumentException("Invalid problem conclusion for APAR closePERApar");
  	   	// Validates modules macros was supplied
  	   	} else if (perApar.getModulesMacros() == null) {
  	   		throw new IllegalArgumentException("Invalid APARs modules macros for APAR closePERApar");
  	   	} else {
            // Checks each entry in the modulesmacros
            myLines = perApar.getModulesMacros();

            StringTokenizer tokenizer;
            String myLine;
            // The array must hold at least one line. If the first line is "NONE", every line is
            // skipped, including any later ones.
            if (myLines[0].equals("NONE") == false) {	
           		for (int i = 0; i < myLines.length; i++) {
               		myLine = myLines[i];
                	tokenizer = new StringTokenizer(myLine);
                	// Makes sure each token is 8 characters or less
                	while (tokenizer.hasMoreTokens()) {
                	   	// StringTokenizer splits on any whitespace, so this limits each word to 8
                	   	// characters, not each fixed slot.
                	   	if (tokenizer.nextToken().length() > 8) {
                	   		throw new IllegalArgumentException("Invalid modulesMacros for APAR closePERApar.");
                	   	}
                	}
            	}
            }
            /*
             * Each line holds entries of 8 characters, each followed by a blank
             * except for the last entry in the line.
             */
            
            String[] modulesMacros = perApar.getModulesMacros();
            String temp;
            boolean badFormat = false;
            if (modulesMacros[0].equals("NONE") == false) { 
            	for (int i = 0; i < modulesMacros.length; i++) {
            		temp = modulesMacros[i].toUpperCase();
            		int start = 0;
            		int offset = 0;
            		// Make sure the string length is a multiple of 9, or one short of it
            		offset = temp.length() % 9;
            		if (offset != 8 && offset != 0) {
            			badFormat = true;
            		}
            		// Check each 9 character sequence to make sure
            		// there is a whitespace in character position 9.
            		for (int j = 0; j < temp.length(); j += 9, j++) {
            			// Don't check last sequence, as it is not required to have a white space.
            			if (temp.length() > start + 9) {
            				// A NUL character is accepted as a separator as well as a blank.
            				if (temp.charAt(start + 8) != ' ' && temp.charAt(start + 8) != 0) 
            					badFormat = true;
            			}
            			start+=9;
            		}
            	}
            }
            // The flag covers all lines, so one bad line rejects the whole array.
            if (badFormat == true) {
        			throw new IllegalArgumentException("Invalid modulesMacros format for APAR closePERApar.  Must be 'NONE' or multiples of 8 characters each followed by a space except for the last entry in each line.");
            }
            
            // Check each entry in the srls
            // Initialize the error flag.
            badFormat = false;
            // The same layout rule as modulesMacros, with 10-character entries and an 11-character
            // stride.
            myLines = perApar.getSrls();
            if (myLines[0].equals("NONE") == false) { 
                temp = null;
	            // Check each srls line for errors
        		for (int i = 0; i < myLines.length; i++) {
            		temp = myLines[i].toUpperCase();
            		int start = 0;
            		int offset = 0;
            		// Make sure the string length is a multiple of 11, or one short of it
            	    offset = temp.length() % 11;
            		if (offset != 10 && offset != 0) {
            			badFormat = true;
            		}
            		// Check each 11 character sequence to make sure
            		// there is a whitespace in character position 11.
            		for (int j = 0; j < temp.length(); j += 11, j++) {
            			// Don't check last sequence, as it is not required to have a white space.
            			if (temp.length() > start + 11) {
            				// Position 10 of each 11-character slot must be a blank or NUL.
            				if (temp.charAt(start + 10) != ' ' && 
            				    temp.charAt(start + 10) != 0) 
            					badFormat = true;
            			}
            			start+=11;
            		}
            	}
        		
            }
            if (badFormat == true) {
        			throw new IllegalArgumentException("Invalid SRLS format for APAR closePERApar.  Must be 'NONE' or multiples of 10 characters each followed by a space except for the last entry in each line.");
            }
            
            // Checks each entry in the Applicable Components Level (one component level per line)
            if (perApar.getApplicableComponentLvls() == null) {
            	throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closePERApar");
            } else {
            myLine = null;
            myLines = perApar.getApplicableComponentLvls();
            /*
             * A line is valid when it reads R????PS followed by Y or N, nine spaces
             * and UP (19 characters in all). At least one valid line is required.
             */
            badFormat = true;
            for (int j = 0; j < myLines.length; j++ ) {
	            myLine = myLines[j].toUpperCase();
	            // Characters 8 to 16 must equal mySpaces. Together with charAt(18) and the length
	            // test below, a line must be exactly 19 characters. For example "R1234PSY" + nine
	            // blanks + "UP" passes; characters 1 to 4 are not checked.
	            myCheckSpaces = myLine.substring(8, 17);
	            if ((myLine.charAt(0) == 'R') &&
	            		(myLine.charAt(5) == 'P') &&
	            		(myLine.charAt(6) == 'S') &&
	            		((myLine.charAt(7) == 'Y') || 
	            			(myLine.charAt(7) == 'N')) &&
	            		(myLine.charAt(17) == 'U') &&
	            		(myLine.charAt(18) == 'P') &&
	            		(myCheckSpaces.equals(mySpaces)) &&
	            		(myLine.length() < 20)) {
	            	badFormat = false;
	            }
            }
            if (badFormat == true) {
            	throw new IllegalArgumentException("Invalid APARs applicable component levels format for APAR closePERApar");
            }
            }
 	    // Validates failingModule was supplied if flag was set
   		if (flags.FailingModuleFlag == true && perApar.getFailingModule() == null) {
   			throw new IllegalArgumentException("Invalid failingModule for APAR closePERApar");
   		// Validates failingLvl was supplied if flag was set
   		} else if (flags.FailingLvlFlag == true && perApar.getFailingLvl() == null) {
  			throw new IllegalArgumentException("Invalid failingLevel for APAR closePERApar");
   		// Validates systemOutage was supplied if flag was set
   		} else if (flags.SystemOutageFlag == true && perApar.getSystemOutage() == null) {
  			throw new IllegalArgumentException("Invalid systemOutage for APAR closePERApar");
   		// Validates dataLoss was supplied if flag was set
   		} else if (flags.DataLossFlag == true && perApar.getDataLoss() == null) {
  			throw new IllegalArgumentException("Invalid dataLoss level for APAR closePERApar");
   		// Validates functionLoss was supplied if flag was set
    	} else if (flags.FunctionLossFlag == true && perApar.getFunctionLoss() == null) {
    		throw new IllegalArgumentException("Invalid functionLoss level for APAR closePERApar");
   		// Validates performance was supplied if flag was set
		} else if (flags.PerformanceFlag == true && perApar.getPerformance() == null) {
  			throw new IllegalArgumentException("Invalid performance for APAR closePERApar");
     	// Validates pervasive was supplied if flag was set
		} else if (flags.PervasiveFlag == true && perApar.getPervasive() == null) {
  			throw new IllegalArgumentException("Invalid pervasive for APAR closePERApar");
     	// Validates specialAttention was supplied if flag was set
		} else if (flags.SpecAttnFlag == true && perApar.getSpecAttn() == null) {
  			throw new IllegalArgumentException("Invalid specialAttention for APAR closePERApar");
     	// Validates hiperKeyword was supplied if flag was set
		} else if (flags.HiperKeywordFlag == true && perApar.getHiperKeyword() == null) {
  			throw new IllegalArgumentException("Invalid hiperKeyword for APAR closePERApar");
     	// Validates hiperSwitches was supplied if flag was set
		} else if (flags.HiperSwitchesFlag == true && perApar.getHiperSwitches() == null) {
  			throw new IllegalArgumentException("Invalid hiperSwitches for APAR closePERApar");
     	// Validates programmerName was supplied if flag was set
		} else if (flags.ProgrammerNameFlag == true && perApar.getProgrammerName() == null) {
  			throw new IllegalArgumentException("Invalid programmerName for APAR closePERApar");
     	// Validates temporaryFix was supplied if flag was set
		} else if (flags.TemporaryFixFlag == true && perApar.getTemporaryFix() == null) {
  			throw new IllegalArgumentException("Invalid temporaryFix for APAR closePERApar");
     	// Validates circumvention was supplied if flag was set
		} else if (flags.CircumventionFlag == true && perApar.getCircumvention() == null) {
  			throw new IllegalArgumentException("Invalid circumvention for APAR closePERApar");
		// Validates newFunction was supplied if flag was set
		} else if (flags.NewFunctionFlag == true && perApar.getNewFunction() == null) {
  			throw new IllegalArgumentException("Invalid newfunction for APAR closePERApar");
     	// Validates installability was supplied if flag was set
		} else if (flags.InstallabilityFlag == true && perApar.getInstallability() == null) {
  			throw new IllegalArgumentException("Invalid installability for APAR closePERApar");
     	// Validates serviceability was supplied if flag was set
		} else if (flags.ServiceabilityFlag == true && perApar.getServiceability() == null) {
  			throw new IllegalArgumentException("Invalid serviceability for APAR closePERApar");
     	// Validates specialAttentionPervasive was supplied if flag was set
		} else if (flags.SpecAttnPervasiveFlag == true && perApar.getSpecAttnPervasive() == null) {
  			throw new IllegalArgumentException("Invalid specialAttentionPervasive for APAR closePERApar");
     	// Validates productSpecific was supplied if flag was set
		} else if (flags.ProductSpecificFlag == true && perApar.getProductSpecific() == null) {
  			throw new IllegalArgumentException("Invalid productSpecific for APAR closePERApar");
     	// Validates XSystem was supplied if flag was set
		} else if (flags.XSystemFlag == true && perApar.getXSystem() == null) {
  			throw new IllegalArgumentException("Invalid XSystem for APAR closePERApar");
     	// Validates XSystemData was supplied if flag was set
		} else if (flags.XSystemDataFlag == true && perApar.getXSystemData() == null) {
  			throw new IllegalArgumentException("Invalid XSystemData for APAR closePERApar");
     	// Validates XSystemHiperSymptom was supplied if flag was set
		} else if (flags.XSystemHiperSymptomFlag == true && perApar.getXSystemHiperSymptom() == null) {
  			throw new IllegalArgumentException("Invalid XSystemHiperSymptom for APAR closePERApar");
      		
        } else {
            // Declare object to store SDI Transaction header info
            SdiHeader mySdiHeader = new SdiHeader();
    	    // The first 256 bytes of completeBuffer are the SDI header.
    	    int headerLength = 256;
    		// 306 = 256 header bytes + 50 data bytes for the 9 elements always sent. The 50 bytes
    		// are signon 6, password 8, AparNum 7, release 3, alter time 6, reason 1, support 8,
    		// failing module 8 and failing level 3.
    		int totalSize = 306;
    		int numElements = 9; // Constant element that we always send
    	    /*
    		 * Determine size of message
    		 */
    		// Sum the known segments
    		for (int i = 0; i <= perApar.getSrls().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getProblemConclusion().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getProblemSummary().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getApplicableComponentLvls().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		for (int i = 0; i <= perApar.getModulesMacros().length; i++) {
    			totalSize += 64;
    			numElements++;
    		}
    		// Add lines for optional values
    		if (flags.SystemOutageFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.DataLossFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.FunctionLossFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.PerformanceFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.PervasiveFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.SpecAttnFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.HiperKeywordFlag == true) {
    			totalSize += 8;
    			numElements++;
    		}
    		if (flags.HiperSwitchesFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.ProgrammerNameFlag == true) {
    			totalSize += 30;
    			numElements++;
    		}
    		if (flags.TemporaryFixFlag == true) {
    			// Sized like the other multi-line fields: a constant first line plus each data
    			// line.
    			for (int i = 0; i <= perApar.getTemporaryFix().length; i++) {
    				totalSize += 64;
    				numElements++;
    			}
    		}
    		if (flags.CircumventionFlag == true) {
    			for (int i = 0; i <= perApar.getCircumvention().length; i++) {
    				totalSize += 64;
    				numElements++;
    			}
    		}
    		if (flags.NewFunctionFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.InstallabilityFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.ServiceabilityFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.SpecAttnPervasiveFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.ProductSpecificFlag == true) {
    			totalSize += 8;
    			numElements++;
    		}
    		if (flags.XSystemFlag == true) {
    			totalSize += 15;
    			numElements++;
    		}
    		if (flags.XSystemDataFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		if (flags.XSystemHiperSymptomFlag == true) {
    			totalSize++;
    			numElements++;
    		}
    		// Each element adds 6 bytes beyond its data. With one line in each of the five
    		// required arrays and no optional flags, numElements = 9 + 5 × 2 = 19 and totalSize =
    		// 306 + 640 + 114 = 1060.
    		totalSize += numElements * 6;
    		byte[] completeBuffer = new byte[totalSize];
    		
    	// Build the request to be sent to SSCP

    	int currentElement = 0;
  	
    	/*
    	 * Start creating the comm buffer
    	 * Create the header
    	 */
    	int offset = currentElement;
    	// The header embeds totalSize and numElements, so both must be final before this point.
    	// Adding an element later without counting it here makes the header wrong.
    	System.arraycopy(mySdiHeader.getHeader(retainInfo, totalSize, numElements, "SSCP"), 
    			0, completeBuffer, offset, headerLength);
    	/* 
    	 * Create Request Block
    	 */
    	currentElement += headerLength;
    	// Each addElement call writes at currentElement and returns the next free offset. Element
    	// order follows the sequence of calls below.
    	offset = addElement(completeBuffer,
						currentElement, 
						1236,
						6, 
						retainInfo.getID()); // Signon ID

		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1237,
						8, 
						retainInfo.getPW()); // PW

		currentElement = offset;
		// Only the APAR number is sent here. The IRIS file and symbol are validated above but not
		// added to the buffer.
		offset = addElement(completeBuffer,
						currentElement, 
						650,
						7, 
						perApar.getAparNum().toUpperCase()); // AparNum
		
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						218,
						3, 
						perApar.getCommittedFixRelease());
		currentElement = offset;
		offset = addElement(completeBuffer,
				currentElement, 
				1273,
				6, 
				perApar.getLastAlterTime());
				
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1465,
						1, 
						perApar.getReasonCode().trim()); // reasonCode
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1466,
						8, 
						perApar.getSupportCode().trim()); // support code
		currentElement = offset;
		// The constant first line and the caller's lines share element 1469. This pairing is why
		// the sizing loops count length + 1 elements.
		offset = addElement(completeBuffer,
						currentElement, 
						1469,
						64, 
						SDI_CONSTANTS.CONST_PROBLEMSUMMARYLINE1); // problemSummaryLine1
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1469,
						64, 
						perApar.getProblemSummary()); // problemSummaryLine1
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1470,
						64, 
						SDI_CONSTANTS.CONST_PROBLEMCONCLUSIONLINE1); // problemConclusion
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1470,
						64, 
						perApar.getProblemConclusion()); // problemConclusion
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1472,
						64, 
						SDI_CONSTANTS.CONST_MODULESMACROSLINE1); // modulesMacros
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1472,
						64, 
						perApar.getModulesMacros()); // modulesMacros
		currentElement = offset;

		// create the first line for our srls which is a constant.
		offset = addElement(completeBuffer,
						currentElement, 
						1473,
						64, 
						SDI_CONSTANTS.CONST_SRLSLINE1); // srls
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1473,
						64, 
						perApar.getSrls()); // srls
		currentElement = offset;

		// create the first line for our applicable component levels which is a constant.
		offset = addElement(completeBuffer,
						currentElement, 
						1475,
						64, 
						SDI_CONSTANTS.CONST_APPLICABLECOMPLVLLINE1); // ApplicableComponentLvls
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1475,
						64, 
						perApar.getApplicableComponentLvls()); // ApplicableComponentLvls
		currentElement = offset;

		// The failing module and failing level are always sent and are part of the fixed 50 bytes.
		// Their flags only control whether null is rejected above.
		offset = addElement(completeBuffer,
						currentElement, 
						1736,
						8, 
						perApar.getFailingModule()); // failingModule
		currentElement = offset;
		offset = addElement(completeBuffer,
						currentElement, 
						1737,
						3, 
						perApar.getFailingLvl()); // failing level
		currentElement = offset;

		if (flags.SystemOutageFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							425,
							1, 
							perApar.getSystemOutage()); // system outage
			currentElement = offset;
		}
		if (flags.DataLossFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							426,
							1, 
							perApar.getDataLoss()); // dataloss
			currentElement = offset;
		}
		if (flags.FunctionLossFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							427,
							1, 
							perApar.getFunctionLoss()); // function loss
			currentElement = offset;
		}
		// hiperSwitches is sent before performance, unlike the order of the validation and sizing
		// steps.
		if (flags.HiperSwitchesFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							428,
							1, 
							perApar.getHiperSwitches()); // hiper switches
			currentElement = offset;
		}
		if (flags.PerformanceFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							429,
							1, 
							perApar.getPerformance()); // performance
			currentElement = offset;
		}
		if (flags.PervasiveFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							431,
							1, 
							perApar.getPervasive()); // Pervasive
			currentElement = offset;
		}
		if (flags.SpecAttnFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							437,
							1, 
							perApar.getSpecAttn()); // Special attention
			currentElement = offset;
		}
		// The length passed here must match the 8 bytes counted for this field in the sizing step.
		// ProgrammerName below likewise must match its 30.
		if (flags.HiperKeywordFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							442,
							8, 
							perApar.getHiperKeyword().trim()); // HIPER keyword
			currentElement = offset;
		}
		if (flags.ProgrammerNameFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1458,
							30, 
							perApar.getProgrammerName().trim()); // programmername
			currentElement = offset;
		}
		// Both elements use 1471, matching the length + 1 count in the sizing step.
		if (flags.TemporaryFixFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1471,
							64, 
							SDI_CONSTANTS.CONST_TEMPORARYFIXLINE1); // Temporary Fix Line 1
			currentElement = offset;
			offset = addElement(completeBuffer,
							currentElement, 
							1471,
							64, 
							perApar.getTemporaryFix()); // Temporary Fix Line 1
			currentElement = offset;
		}
		if (flags.CircumventionFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1476,
							64, 
							SDI_CONSTANTS.CONST_CIRCUMVENTIONLINE1); // Circumvention Line 1
			currentElement = offset;
			offset = addElement(completeBuffer,
							currentElement, 
							1476,
							64, 
							perApar.getCircumvention()); // Circumvention Line 1
			currentElement = offset;
		}
		if (flags.NewFunctionFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1986,
							15, 
							perApar.getNewFunction()); // New Function
			currentElement = offset;
		}
		if (flags.InstallabilityFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1987,
							15, 
							perApar.getInstallability()); // Installability
			currentElement = offset;
		}
		if (flags.ServiceabilityFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1988,
							15, 
							perApar.getServiceability()); // serviceability
			currentElement = offset;
		}
		if (flags.SpecAttnPervasiveFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1989,
							15, 
							perApar.getSpecAttnPervasive()); // Special attention pervasive
			currentElement = offset;
		}
		if (flags.ProductSpecificFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1990,
							8, 
							perApar.getProductSpecific()); // product specific
			currentElement = offset;
		}
		if (flags.XSystemFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1991,
							15, 
							perApar.getXSystem()); // X-System
			currentElement = offset;
		}
		if (flags.XSystemDataFlag == true) {
			// XSystemData uses element 430, outside the 1986 to 1992 range used by its neighbours.
			offset = addElement(completeBuffer,
							currentElement, 
							430,
							1, 
							perApar.getXSystemData().trim()); // XSystemData
			currentElement = offset;
		}
		if (flags.XSystemHiperSymptomFlag == true) {
			offset = addElement(completeBuffer,
							currentElement, 
							1992,
							1, 
							perApar.getXSystemHiperSymptom().trim()); // XSystemHiperSymptom
			currentElement = offset;
		}
		int mySocketTimeout;
		mySocketTimeout = retainInfo.getSocketTimeout();

		mySignon = retainInfo.getID();
		// Pad the password so that it fills 8 bytes
		myPassword = retainInfo.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		// The signon is converted to EBCDIC as a whole array, and the password byte by byte below.
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray = ByteHelper.StringToBytes(myPassword, 8);
		byte tempByte;
		for (int i = 0; i < 8; i++) {
			passwordArray[i] = AsciiToEbcdic.asc2ebc(passwordArray[i]);
			// After the EBCDIC conversion, 63 is subtracted from each password byte and
			// ByteFromIntLow keeps the result as a byte.
			tempByte = ByteHelper.ByteFromIntLow(ByteHelper.IntFromByte(passwordArray[i]) - 63);
			passwordArray[i] = tempByte;
		}
		
		byte[] receivedBytes;
		// Depending on whether the IP address or the IP name was supplied makeTheCall is called.
		if (retainInfo.getUseIPName() == true) 
			receivedBytes = makeTheCall(retainInfo.getNode(), completeBuffer,
			        		mySdiHeader, mySocketTimeout, retainInfo, false);
		else 
			receivedBytes = makeTheCall(retainInfo.getNode(), completeBuffer,
			        		mySdiHeader, mySocketTimeout, retainInfo);					
			// if the return code indicates a failure get the error message if 
			// it was requested, otherwise return the error code.
			int myReturnCode = retainInfo.getReturnCode ();
			// Every non-zero path throws. The last argument string tells the paths apart: message
			// returned (browser or not), message empty, no message entries, or message not
			// requested.
			if (myReturnCode != 0) {
				returnErrorMessage = retainInfo.getReturnErrorMessage ();
				fromBrowser = retainInfo.getReqFromBrowser ();
				
				if (returnErrorMessage) {
					// An empty array from getErrorMessage leads to "Error Message Not Returned 2".
					AparData parms[] = getErrorMessage(receivedBytes);
					if (parms.length > 0 ) {
					myErrorMessage = parms[0].errorMessage.trim ();
					if (myErrorMessage != null && myErrorMessage.length() != 0) {
						// Throw a specific exception for the web applications.
						if (fromBrowser) 
				    		throw new RETAINSDIException(myReturnCode, 
				    						"Message " +
				    						myErrorMessage +
				    						" from AparMgr.closePERApar SSCP",
				    		       "closePERApar 1", 
				    		       "Error Message Returned 1", retainInfo.getNodeName ());
				    	else
							throw new RETAINSDIException(myReturnCode, 
										"Return Code (" +
										myReturnCode +
										") - Error message - (" +
										myErrorMessage +
										") from AparMgr.closePERApar SSCP",
							       "closePERApar 1", 
							       "Error Message Returned 2",  retainInfo.getNodeName ());
					}
					else
						throw new RETAINSDIException(myReturnCode, 
			    				        "Return Code (" +
			    				        myReturnCode +
			    				        ") from AparMgr.closePERApar SSCP",
		    					        "closePERApar 1", 
		    					        "Error Message Not Returned 1",  retainInfo.getNodeName ());
					}
					else
						throw new RETAINSDIException(myReturnCode, 
							                   "Return Code (" +
							                   myReturnCode +
							                   ") from AparMgr.closePERApar SSCP",
								               "closePERApar 1", 
								               "Error Message Not Returned 2",  retainInfo.getNodeName ());
					
				}
				else
					throw new RETAINSDIException(myReturnCode, 
				    				   "Return Code (" +
				    				   myReturnCode +
				    				   ") from AparMgr.closePERApar SSCP",
				    				   "closePERApar 1", 
				    				   "Error Message Not Requested",  retainInfo.getNodeName ());
			}
			// Reached only when the return code is 0, because every other path has already thrown.
			checkForError(receivedBytes);
        }
  	   	}
	}
}
