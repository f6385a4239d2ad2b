package com.ibm.sdwb.bps.subsystem.service.retainInterface.sdi;

import COM.objectspace.jgl.Array;
import COM.objectspace.jgl.ArrayIterator;
import COM.objectspace.jgl.HashSet;
import COM.objectspace.jgl.HashSetIterator;

import com.ibm.retain.sdi.AparPtfMgr;
import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparFlags;
import com.ibm.retain.sdi.dataflags.PmrTextElement;
import com.ibm.retain.sdi.dataflags.PmrTextLine;
import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.sdwb.bps.persistence.Apar;
import com.ibm.sdwb.bps.persistence.AparState;
import com.ibm.sdwb.bps.persistence.HiperSymptom;
import com.ibm.sdwb.bps.persistence.SpecAttnKeyword;
import com.ibm.sdwb.bps.persistence.SpecAttnType;
import com.ibm.sdwb.bps.util.BpsProperty;
import com.ibm.sdwb.bps.util.StringUtilities;
import com.ibm.sdwb.bps.util.Trace;
import com.ibm.sdwb.bps.util.gui.BpsTextArea;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.SQLException;
import java.util.StringTokenizer;

public class RetainSDIServer extends UnicastRemoteObject implements RetainSDIInterface {

	/**
	 * Read once when the class loads. When true, the cancel methods return before any Retain call,
	 * and copySentFixId returns before the copy send.
	 */
	public static boolean retainNoOp_ = BpsProperty.getBoolean("bps.retain.noop", false);

	private RetainInfo retainInfoB_ = null;
	private RetainInfo retainInfoC_ = null;

	public AparPtfMgr aparPtfsMgr_ = null;

	/**
	 * Each field set to "Y" gets its matching flag in af set in the same case, so the two stay in
	 * step. Unknown codes are skipped, and repeated codes just set the same field again.
	 */
	public void enterSpecAttnSymptomCode(Apar apar, AparData aData,
			AparFlags af) throws RetainSDIException {

		Array array = apar.getSpecAttnType();
		ArrayIterator begin = array.begin();
		ArrayIterator end = array.end();
		while (! begin.equals(end)) {
			SpecAttnType specAttnSymptom = (SpecAttnType) begin.get();
			switch (specAttnSymptom.getInt()) {
			case 1:
				aData.setNewFunction("Y");
				af.NewFunctionFlag = true;
				break;
			case 2:
				aData.setInstallability("Y");
				af.InstallabilityFlag = true;
				break;
			case 3:
				aData.setServiceability("Y");
				af.ServiceabilityFlag = true;
				break;
			case 4:
				aData.setSpecAttnPervasive("Y");
				af.SpecAttnPervasiveFlag = true;
				break;
			case 5:
				aData.setXSystem("Y");
				af.XSystemFlag = true;
				break;
			default:
				break;
			}
			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// A null keyword or one whose int is 0 leaves the product specific and spec attn fields
		// and flags untouched.
		if ((keyword != null) &&  (keyword.getInt() != 0)) {

				aData.setProductSpecific("Y");
				af.ProductSpecificFlag = true;
				aData.setSpecAttn(keyword.getString());
				af.SpecAttnFlag = true;

				return;

		} else {
			return;
		}
	}

    private String[] modMacConvertStringToArrayOfWords(String str) {
    	String[] lines;
    	// An empty string gives one entry, "NONE" padded to 9 columns, the width of one word slot
    	// below.
    	if((str.equals("")) || (str.equals(null))) {
    		lines = new String[1];
    		String none = "NONE";
    		none = padWithBlanks(none, 9);
    		lines[0]=none;
    		return lines;
    	} else {
        StringTokenizer st = new StringTokenizer(str);
        int count = st.countTokens();
        // Seven words per line, so 15 words give 15/7 = 2 full lines plus one line for the
        // remaining word, 3 in all.
        int aLines = count/(7);
        int exLines = count % (7);
        int jLine;
        int i, j, k;

        j = 0;
        if(exLines<7 && exLines != 0)
            aLines++;

        lines = new String[aLines];

        lines[j] = "";

        for (i = 0; i < count; i++) {

            // Each word is padded to at least 8 characters and followed by a blank, so each word
            // takes 9 columns. Longer words are kept whole, not cut.
            StringBuffer temp = new StringBuffer(st.nextToken());

            if (temp.length() < 8) {
                for (int x = temp.length(); x < 8; x++) // pad with blanks
                    temp.append(" ");
            }

            lines[j] = lines[j] + temp.toString() + " ";

            // seven words per line
            if( i != 0) {
                 // A new line is started after every seventh word only when more words follow, so
                 // the last element is never empty.
                 k = (i+1);
                 jLine = (k) % (7);
                 if(jLine == 0 && k < count) {
                      j++;
                      lines[j] = "";
                 }
             }

        }
    	return lines;
    	}
    }

    private String[] srlsConvertStringToArrayOfWords(String str) {
    	String[] lines;
    	// An empty string gives one entry, "NONE" padded to 11 columns, the width of one word slot
    	// below.
    	if((str.equals("")) || (str.equals(null))) {
			lines = new String[1];
			String none = "NONE";
			none = padWithBlanks(none, 11);
			lines[0]=none;
			return lines;
		} else {
	        StringTokenizer st = new StringTokenizer(str);
	        int count = st.countTokens();
	        // Five words per line, so 12 words give lines of 5, 5 and 2 words.
	        int aLines = count/5;
	        int exLines = count % 5;
	        int jLine;
	        int i, j, k;

	        j = 0;
	        if(exLines != 0)
	            aLines++;
	        lines = new String[aLines];
	        lines[j] = "";

	        for (i = 0; i < count; i++) {

	            StringBuffer temp = new StringBuffer(st.nextToken());

	            // Words are padded to at least 10 characters plus a blank, so each takes 11
	            // columns.
	            if (temp.length() < 10) {
	                for (int x = temp.length(); x < 10; x++) // pad with blanks
	                    temp.append(" ");
	            }

	            lines[j] = lines[j] + temp.toString();
	            lines[j] = lines[j] + " ";

	            // five words per line
	            if( i != 0) {
	                 k = (i+1);
	                 jLine = (k) % 5;
	                 if(jLine == 0 && k < count) {
	                      j++;
	                      lines[j] = "";
	                 }
	             }

	        }
	 return lines;
		}
    }

    private String[] convertStringToArray(String str) {
        str =  BpsTextArea.formatStringWithNewlines(str, 64);

        // The tokenizer skips empty tokens, so blank lines in the wrapped text give no elements.
        StringTokenizer st = new StringTokenizer(str, "\n");
        int count = st.countTokens();
        String[] lines = new String[count];
        for (int i = 0; i < count; i++)
            lines[i] = st.nextToken();

        return lines;
    }

    private String[] convertStringToArrayWithoutNL(String str, int lnth) {
        // The platform line separator is turned into "\n" first so the tokenizer below splits on
        // it.
        str = BpsTextArea.change(str, System.getProperty("line.separator"), "\n");
        str = BpsTextArea.formatStringAsFixedLength(str, lnth);
        str = BpsTextArea.formatStringWithNewlines(str, lnth);

        StringTokenizer st = new StringTokenizer(str, "\n");
        int count = st.countTokens();
        String[] lines = new String[count];
        for (int i = 0; i < count; i++)
            lines[i] = st.nextToken();

        return lines;
    }

    private String[] convertStringToArray(String str, int lnth) {
        str =  BpsTextArea.formatStringWithNewlines(str, lnth);

        StringTokenizer st = new StringTokenizer(str, "\n");
        int count = st.countTokens();
        String[] lines = new String[count];
        for (int i = 0; i < count; i++)
            lines[i] = st.nextToken();

        return lines;
    }


	 private String[] convertStringToArrayOfEqualSizeElements(String str, int lngth) {
	        StringTokenizer st = new StringTokenizer(str, "\n");
	        int count = st.countTokens();
	        String[] lines = new String[count];
	        for (int i = 0; i < count; i++)
	            lines[i] = StringUtilities.padWithBlanks(st.nextToken(),lngth);

	        return lines;
	    }

    private String[] convertStringToArrayOfOne(String str) {
    	String[] tempArray = new String[1];
    	tempArray[0]=str;
        return tempArray;
    }

	/**
	 * Splits a string at its newlines into PmrTextLine objects, one text
	 * element per line.
	 *
	 * @param text - Type String.
	 * @return Text - Type PmrTextLine[].
	 */

    public PmrTextLine[] getPmrTextLinesFromText( String text ){

		// Empty lines are skipped, and empty text gives a zero-length array.
		StringTokenizer st = new StringTokenizer(text, "\n");

		int count = st.countTokens();

		PmrTextLine[] pmrTextLineArr = new PmrTextLine[count];
		PmrTextElement[] pmrTextElements = null;
		PmrTextLine pmrTextLine = null;
		PmrTextElement pmrTextElm = null;
		for (int i=0; i<count; i++) {
			pmrTextLine = new PmrTextLine();
			pmrTextElm = new PmrTextElement();
			pmrTextElements = new PmrTextElement[1];
			pmrTextElm.setText(st.nextToken());
			pmrTextElements[0] = pmrTextElm;
			pmrTextLine.setPmrTextElements(pmrTextElements);
			pmrTextLineArr[i] = pmrTextLine;
		}

		return pmrTextLineArr;
	}



	public String enterHiperSymptomCode(Apar apar,
			AparData aData, String temporaryFix) throws RetainSDIException, InterruptedException {

		// prefix the temporary fix text with a HIPER banner
		String tempFix = "                       *********                                                       * HIPER *                                                       *********                                "+temporaryFix;

		// aData is filled in place, and only the banner-prefixed text is returned. Unknown symptom
		// codes are ignored.
		HashSet set = apar.getHiperSymptoms();
		HiperSymptom hipersymptom;

		HashSetIterator begin = set.begin();
		HashSetIterator end = set.end();
		while (! begin.equals(end)) {

			hipersymptom = (HiperSymptom) begin.get();
			switch (hipersymptom.getInt()) {
			case 1:
				aData.setDataLoss("Y");
				break;
			case 2:
				aData.setSystemOutage("Y");
				break;
			case 3:
				aData.setFunctionLoss("Y");
				break;
			case 4:
				aData.setPerformance("Y");
				break;
			case 5:
				aData.setPervasive("Y");
				break;
			case 6:
				aData.setXSystemHiperSymptom("Y");
				break;
			case 7:
				aData.setMSYSPLEX("Y");
				break;
			default:
				break;
			}
			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		// The keyword goes into the hiper keyword field here, not the spec attn field.
		if ((keyword != null) &&  (keyword.getInt() != 0)) {
				aData.setProductSpecific("Y");
				aData.setHiperKeyword(keyword.getString());
		}

		return tempFix;

	}

	/**
	 * Sets the same fields as the three-argument overload but sets no flags.
	 */
	public void enterSpecAttnSymptomCode(Apar apar, AparData aData)
			throws RetainSDIException, InterruptedException {

		Array array = apar.getSpecAttnType();
		ArrayIterator begin = array.begin();
		ArrayIterator end = array.end();
		while (! begin.equals(end)) {
			SpecAttnType specAttnSymptom = (SpecAttnType) begin.get();
			switch (specAttnSymptom.getInt()) {
			case 1:
				aData.setNewFunction("Y");
				break;
			case 2:
				aData.setInstallability("Y");
				break;
			case 3:
				aData.setServiceability("Y");
				break;
			case 4:
				aData.setSpecAttnPervasive("Y");
				break;
			case 5:
				aData.setXSystem("Y");
				break;
			default:
				break;
			}
			begin.advance();
		}

		SpecAttnKeyword keyword = apar.getProductSpecificKeyword();
		if ((keyword != null) &&  (keyword.getInt() != 0)) {
				aData.setProductSpecific("Y");
				aData.setSpecAttn(keyword.getString());

		}

	}

	// EBCDIC form of the string in a 12-byte field, zero padded
	static public byte[] getEbcdicBytes(String str) {
		byte[] srcArr1 = str.getBytes();
		byte[] srcArr = AsciiToEbcdic.asc2ebc(srcArr1);
		// Fixed 12-byte field: "ABC" gives its 3 EBCDIC bytes followed by 9 zero bytes. Characters
		// past the twelfth are dropped.
		byte[] compArr = new byte[12];
		int length = str.length();
		for (int k = 0; k < 12; k++) {
			if (k < length) {
				compArr[k] = srcArr[k];
			} else {
				compArr[k] = 0x00;
			}
		}

		return compArr;
	}

	public String[] convertRelsToComps(String applicableReleases)
	{

		String appString = new String("");
	    StringTokenizer st = new StringTokenizer(applicableReleases);
	    int count = st.countTokens();
	    String[] applicableCompArray = new String[count];

	    int i = 0;
	    while (st.hasMoreTokens()) {
	        String appRel = st.nextToken();
	        // Each token needs at least four characters. "ABC1" becomes "RABC PS1         UP".
	        appString = ("R" + appRel.substring(0,3) + " PS" + appRel.substring(3,4) + "         UP");
	        applicableCompArray[i] = appString;
	        i++;
	    }

	    return applicableCompArray;

	}

    public void copySentFixId(String fixId, String aparName, String releaseName)
    throws RemoteException, RetainSDIException, InvalidAPARException, SQLException
    {
	    Trace.println("copySentFixId -(" + fixId + "," + aparName + "," +
	 	               releaseName + ")", 13, 1);

	    // The connection is checked before the no-op switch, so no-op mode still throws when the
	    // 390 connection is missing.
	    if (retainInfoB_ == null)
	        throw new RetainSDIException("Retain connection for " +
		                                 "Service 390 Subsystem not initialized.\n" +
						                 "Start Service 390 Subsystem and try again.");

        // A fix already copysent throws below even in no-op mode, because the no-op return sits
        // inside this branch.
        if (isCOPYSENTDone(fixId, aparName, releaseName) == false) {
            if (retainNoOp_)
                return;
         PtfData pData = getPtfData( fixId );
         PtfFlags pf = new PtfFlags();

    String status = pData.getStatus().trim().toLowerCase();
    // An INTRAN PTF is receipted before its cover letter is changed and it is copysent.
    if (status.toUpperCase().equals("INTRAN")) {
        receiptApar(fixId);
    }

    // A CLOSED PTF gets no cover letter change and no copy send, but the method still traces
    // "done".
    if (!status.toUpperCase().equals("CLOSED")) {
        pData.setCoverLetterAparsList(
        		formatStringToVariableLengthStringArray(aparName, 48, 64));
    		// The prefixed name also shows in the trace at the end.
    		releaseName = "AR" + releaseName;
        pData.setCoverLetterApplicableReleaseList(
        		formatStringToVariableLengthStringArray(releaseName, 36, 60));
        pData.setLastAlterTime(getLastAlterTime(fixId));

        try
	    {
			//set node from most reliable node for APP site
			try
			{
				// A failure to pick a node is ignored and the copy send goes to whatever node the
				// connection already holds.
				retainInfoB_.setNode( getMostReliableAparNode().getNode() );
		  }//end of try
		  catch(Exception e)
		  {
			}//end of catch

        aparPtfsMgr_.copySendPTF(pData, pf, retainInfoB_);
        }
        catch(Exception e)
        {
        	try
        	{
        		// handleException may throw InvalidPMRException. That exception is dropped so the
        		// method goes on to its closing trace.
        		handleException(e, 0);
        	}
        	catch(InvalidPMRException ex)
        	{
        	}
        }

        }
	    Trace.println("copySentFixId -(" + fixId + "," + aparName + "," +
	 	               releaseName + ") done.", 13, 1);
    } else
	        throw new RetainSDIException("Fixid " + fixId +
		                                 " associated with APAR " + aparName +
						                 "and release " + releaseName +
										 " has already been copysent.");
	}

	/**
	 * The first line holds up to firstLength characters and later lines up to remainingLength.
	 * Leading blanks inside a chunk are kept and trailing ones dropped. With 48 and 64, a
	 * 100-character string with no blanks gives lines of 48 and 52 characters.
	 */
	private String[] formatStringToVariableLengthStringArray(String str,
			int firstLength, int remainingLength) {
		StringBuffer buf = new StringBuffer();
		String tmp = null;
		int startIdx = 0;

		/*
		 * format first line
		 */
		if (str.length() > firstLength) {
			tmp = str.substring(0, firstLength).trim();
			if (tmp.length() == 0) //no string, just blank
				buf.append(str.substring(0, firstLength));
			else if (tmp.length() != firstLength) { //string partially fills
				// Finds where the trimmed text starts so the leading blanks before it are kept.
				startIdx = str.indexOf(tmp.charAt(0));
				buf.append(str.substring(0, startIdx + tmp.length()));
			} else //string behaves as expected
				buf.append(tmp);
			buf.append("\n");
			// The rest is cut at firstLength even when trailing blanks were dropped from the line
			// above.
			str = str.substring(firstLength);
		}

		/*
		 * process subsequent lines
		 */
		tmp = str.trim();
		if (tmp.length() == 0) //no string, just blank
			buf.append(str);
		else if (tmp.length() > firstLength) {
			str = tmp;
			tmp = null;
			while (str.length() > remainingLength) {

				tmp = str.substring(0, remainingLength).trim();
				if (tmp.length() == 0) //no string, just blank
					buf.append(str.substring(0, remainingLength));
				else if (tmp.length() != remainingLength) { //string partially fills
					startIdx = str.indexOf(tmp.charAt(0));
					buf.append(str.substring(0, startIdx + tmp.length()));
				} else //string behaves as expected
					buf.append(tmp);
				buf.append("\n");
				str = str.substring(remainingLength);
			}
			tmp = str.trim();
			if (tmp.length() == 0) //no string, just blank
				buf.append(str);
			else if (tmp.length() != remainingLength) { //string partially fills
				startIdx = str.indexOf(tmp.charAt(0));
				buf.append(str.substring(0, startIdx + tmp.length()));
			} else //string behaves as expected
				buf.append(str);
		} else {
			startIdx = str.indexOf(tmp.charAt(0));
			buf.append(str.substring(0, startIdx + tmp.length()));
		}

		StringTokenizer st = new StringTokenizer(buf.toString(), "\n");

		int count = st.countTokens();
		String[] lines = new String[count];
		for (int i = 0; i < count; i++)
			lines[i] = st.nextToken();

		return lines;
	}

	public boolean isCOPYSENTDone(String fixId, String aparName,
			String releaseName) throws RetainSDIException,
			InvalidAPARException, RemoteException {

		PtfData pData = getPtfData( fixId );
		String[] lines = pData.getTrackingList();
		String fb;
		boolean isCopySentDone = false;
		for (int i = 0; i < lines.length; i++) {
			// Every tracking line must have at least 8 characters. The PTF counts as copysent if
			// any line starts with "COPYSENT".
			fb = lines[i].substring(0, 8);
			if (fb.equals("COPYSENT"))
				isCopySentDone = true;
		}
		return isCopySentDone;
	}

	/**
	 * Cancels a test PTF through the Service 400 Retain connection.
	 * @param ptfNumber number of the PTF.
	 * @param comments any comments to be added to the cancel.
	 */
	public void cancelAS400PTF(String ptfNumber, String comments)
		throws RetainSDIException, RemoteException, InvalidAPARException
	{
		// Unlike copySentFixId, the no-op check comes before the connection check, so no-op mode
		// returns even when the 400 connection is missing.
		if (retainNoOp_)
            return;

		if (retainInfoC_ == null)
	        throw new RetainSDIException("Retain connection for " +
		                                 "Service 400 Subsystem not initialized.\n" +
						                 "Start Service 400 Subsystem and try again.");

	    Trace.println("cancelAS400PTF -(" + ptfNumber + ")", 13, 1);

       	PtfData pData = getPtfData( ptfNumber );
       	PtfFlags pf = new PtfFlags();

       // Add comments to the cancel
       pData.setCommentsList(convertStringToArray(comments));
       // The flag makes the comments set above part of the cancel.
       pf.CommentsListFlag = true;

       	try
	    {
			//set node from most reliable node for APP site
			try
			{
					// The 400 connection is used for both the node and the test PTF cancel. A node
					// lookup failure leaves the current node in place.
					retainInfoC_.setNode(getMostReliableAparNode().getNode());
			}//end of try
			catch(Exception e)
			{
			}//end of catch

        	aparPtfsMgr_.cancelTestPtf(pData, pf, retainInfoC_);
        }
        catch(Exception e)
        {
        	try
        	{
        		handleException(e, 0);
        	}
        	catch(InvalidPMRException ex)
        	{
        	}
        }

	    Trace.println("cancelAS400PTF -(" + ptfNumber + ") done", 13, 1);
	}

	/**
	 * Cancels a PTF through the Service 390 Retain connection.
	 * @param ptfNumber number of the PTF.
	 * @param comments any comments to be added to the cancel.
	 */
	public void cancel390PTF(String ptfNumber, String comments)
		throws RetainSDIException, RemoteException, InvalidAPARException
	{
		// No-op mode returns before the 390 connection is checked.
		if (retainNoOp_)
            return;

		if (retainInfoB_ == null)
	        throw new RetainSDIException("Retain connection for " +
		                                 "Service 390 Subsystem not initialized.\n" +
						                 "Start Service 390 Subsystem and try again.");

	    Trace.println("cancel390PTF -(" + ptfNumber + ")", 13, 1);

		PtfData pData = getPtfData( ptfNumber );
       	PtfFlags pf = new PtfFlags();

       // Add comments to the cancel
       pData.setCommentsList(convertStringToArray(comments));
       pf.CommentsListFlag = true;

    	try
    	{
			//set node from most reliable node for APP site
			try
			{
			    // A node lookup failure leaves the current node on the 390 connection.
			    retainInfoB_.setNode(getMostReliableAparNode().getNode());
			}//end of try
			catch(Exception e)
			{
			}//end of catch

        	aparPtfsMgr_.cancelPtf(pData, pf, retainInfoB_);
        }
        catch(Exception e)
        {
        	try
        	{
        		handleException(e, 0);
        	}
        	catch(InvalidPMRException ex)
        	{
        	}
        }

	    Trace.println("cancel390PTF -(" + ptfNumber + ") done", 13, 1);
	}


	//Read the PTF from the Retain for the given APAR

   	public String getAS400PTFFromOPage(String aparNumber,  String relname)
   			throws RetainSDIException, RemoteException, InvalidAPARException, SQLException {

	    	AparData aData = getAparData(aparNumber);
	    	String status = aData.getStatus().trim().toLowerCase();
	    	// The status is trimmed and lowercased before it is turned into a state.
	    	AparState currentState = new AparState(status);

	    	// Only state 4 is read. Any other state throws with the status in the message.
	    	if (currentState.getInt() != 4)
		{
			throw new RetainSDIException("Read PTF for Apar  " + aparNumber +
					" failed  due to Invalid Apar State'" + status + "' \n");
		}

          	String ptftoreturn = getRealPTFFromKPage(aparNumber, relname, "");
          	return ptftoreturn;
	}

}
