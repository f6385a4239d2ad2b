package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.PtfId;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import java.util.Vector;

/**
 * <i>Class Description:</i><br>
 * Used to simplify the process of dealing with PTF records in SDI.
 */

public class PtfMgr extends SDITransactionBase {


  
  
  
  /* ===============================================
   * PRIVATES  
   * =============================================== */


  /**
   * Populates the field of the PtfData object that is identified by nameRep
   * from the response bytes.
   */
  private final void buildPtfData(PtfData ptf, byte[] respBytes, int nameRep
      , int len, int offset) {

    // Any nameRep without a case falls through to default and is ignored, so a new response field
    // needs its own case here before it reaches the PtfData.
    switch (nameRep) {
    case 650:
      // The PtfId is created only once and reused, so a second 650 field overwrites its number
      // rather than building a new id.
      if (ptf.ptfId == null)
        ptf.ptfId = new PtfId();
      // The same bytes feed both the PtfId and the plain PTF number, so the two always hold the
      // same text after a 650 field.
      ptf.ptfId.setPtfNo(new String(AsciiToEbcdic.ebc2asc(respBytes, offset
  		    , len)));
      // Set the plain PTF number as well
      ptf.setPtfNum(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1:
      ptf.setAreaNumber(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 3:
      ptf.setCountryNumber(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 2:
      ptf.setBranchOffice(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 4:
      ptf.setPmrNum(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1960:
      ptf.setPtfCandDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 68:
      ptf.setStatus(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 435:
      // Single-character fields read only the byte at offset, whatever len says.
      ptf.setSeverity((char)AsciiToEbcdic.ebc2asc(respBytes[offset]));
      break;
    case 657:
      ptf.setISeverity((char) AsciiToEbcdic
          .ebc2asc(respBytes[offset]));
      break;
    case 1707:
      ptf.setCSeverity((char) AsciiToEbcdic
          .ebc2asc(respBytes[offset]));
      break;
    case 11:
      ptf.setCustomerNumber(new String(AsciiToEbcdic.ebc2asc(respBytes , offset , len)));
      break;
    case 1521:
      ptf.setSCPNumber(new String(AsciiToEbcdic.ebc2asc(respBytes , offset , len)));
      break;
    case 433:
      ptf.setSysrouteNum(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1755:
      ptf.setPidVolId(new String(AsciiToEbcdic.ebc2asc(respBytes, offset , len)));
      break;
    case 930:
      // Exactly 12 bytes are copied regardless of len, so offset + 11 must lie inside respBytes.
      byte[] irisBuffer = new byte[12];
      irisBuffer[0] = respBytes[offset + 0];
      irisBuffer[1] = respBytes[offset + 1];
      irisBuffer[2] = respBytes[offset + 2];
      irisBuffer[3] = respBytes[offset + 3];
      irisBuffer[4] = respBytes[offset + 4];
      irisBuffer[5] = respBytes[offset + 5];
      irisBuffer[6] = respBytes[offset + 6];
      irisBuffer[7] = respBytes[offset + 7];
      irisBuffer[8] = respBytes[offset + 8];
      irisBuffer[9] = respBytes[offset + 9];
      irisBuffer[10] = respBytes[offset + 10];
      irisBuffer[11] = respBytes[offset + 11];
      ptf.setIrisFileSym(irisBuffer);
	  break;
    case 268:
      ptf.setLastChangeDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1273:
      processLastAlter(ptf , respBytes ,offset, len);
      break;
    case 1710:
      ptf.setPtfType(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1756:
      ptf.setRequestComp(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1743:
      ptf.setRequestedAparNumber(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 424:
      ptf.setPlatform(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 258:
      ptf.setComponentRelease(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1745:
      ptf.setPtfEnvironment(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1963:
      ptf.setRelief(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1964:
      ptf.setMedia(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1704:
      ptf.setCloseDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 69:
      ptf.setPtfCloseCode(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1965:
      ptf.setRequestDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1968:
      ptf.setRequestReceivedDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1722:
      ptf.setFESN(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1703:
      ptf.setReceiveDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1724:
      ptf.setReceiptDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1723:
      ptf.setWrittenDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1750:
      ptf.setControlDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1746:
      ptf.setSupercededBy(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1748:
      ptf.setRSU(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1725:
      ptf.setSeverityChangeDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 1751:
      ptf.setAvailableDate(new String(AsciiToEbcdic
          .ebc2asc(respBytes, offset, len)));
      break;
    case 21:
      // The raw 12 bytes and the converted text of len bytes are both kept. The raw copy is fixed
      // at 12 bytes, while the text follows len.
      byte[] byteBuffer = new byte[12];
      byteBuffer[0] = respBytes[offset + 0];
      byteBuffer[1] = respBytes[offset + 1];
      byteBuffer[2] = respBytes[offset + 2];
      byteBuffer[3] = respBytes[offset + 3];
      byteBuffer[4] = respBytes[offset + 4];
      byteBuffer[5] = respBytes[offset + 5];
      byteBuffer[6] = respBytes[offset + 6];
      byteBuffer[7] = respBytes[offset + 7];
      byteBuffer[8] = respBytes[offset + 8];
      byteBuffer[9] = respBytes[offset + 9];
      byteBuffer[10] = respBytes[offset + 10];
      byteBuffer[11] = respBytes[offset + 11];
      ptf.setReportedComp(byteBuffer);
      ptf.setReportedCompChar(new String(AsciiToEbcdic.ebc2asc(respBytes, offset , len)));
      break;
    case 1715:
      ptf.setFixRelease(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 215:
      ptf.setPidRelease(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1708:
      // The duplicate count comes from the single byte at offset.
      ptf.setDupCount(ByteHelper.IntFromByte(respBytes[offset]));
      break;
    case 1702:
      ptf.setOriginalIfDup(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1701:
      ptf.setCurrentChangeTeam(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 420:
      ptf.setFollowupAppliedDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1966:
      ptf.setFeedbackRequired(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 422:
      ptf.setFollowupResult(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 421:
      ptf.setFollowupEntryDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1457:
      ptf.setFollowupResultText(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1705:
      ptf.setLastPINDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1420:
      ptf.setBOAddress1(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1421:
      ptf.setBOAddress2(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1422:
      ptf.setBOCityState(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1423:
      ptf.setBOZip(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1424:
      ptf.setCustomerCountry(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1425:
      ptf.setCustomerName(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1419:
      ptf.setContactPhone(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1418:
      ptf.setSubmitter(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1417:
      ptf.setAbstractText(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1415:
      ptf.setCreateDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 432:
      ptf.setPDOData(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1458:
      ptf.setProgrammerName(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1709:
      ptf.setPinID(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1744:
      ptf.setPtfVolId(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1961:
      ptf.setCustomerIndex(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1962:
      ptf.setLibraryLevel(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1967:
      ptf.setFieldFeedback(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 1969:
      ptf.setCopySentDate(new String(AsciiToEbcdic.ebc2asc(respBytes, offset, len)));
      break;
    case 405:
      processTrackingList(ptf , respBytes , offset , len);
      break;
    case 3881:
      // The page number is built from the two bytes at offset and offset + 1.
      ptf.setLastCoverletterPage(ByteHelper.IntFromBytes(respBytes[offset]
		                                                ,respBytes[offset+1]));
      break;
    default:
      break;
    }
  }

  /*
   * Counts the flags that are set in the structure.
   */
  private final int countFlags(PtfFlags flags, boolean isFromBuildBuffer) {
  	// One count per set flag. With isFromBuildBuffer true the result is one higher, so a call with
  	// every flag clear returns 1, not 0.
  	int count = 0;
  	if (flags.AbstractTextFlag)
  		count++;
  	if (flags.AreaNumberFlag)
  		count++;
  	if (flags.AvailableDateFlag)
  		count++;
  	if (flags.BOAddress1Flag)
  		count++;
  	if (flags.BOAddress2Flag)
  		count++;
  	if (flags.BOCityStateFlag)
  		count++;
  	if (flags.BOCountryFlag)
  		count++;
  	if (flags.BOZipFlag)
  		count++;
  	if (flags.BranchOfficeFlag)
  		count++;
  	if (flags.CloseDateFlag)
  		count++;
  	if (flags.CommentsListFlag)
  		count++;
  	if (flags.CopySentDateFlag)
  		count++;
  	if (flags.ControlDateFlag)
  		count++;
  	if (flags.CountryNumberFlag)
  		count++;
  	if (flags.CoverLetterAparsListFlag)
  		count++;
  	if (flags.CoverLetterApplicableReleaseFlag)
  		count++;
  	if (flags.CoverLetterCoReqListFlag)
  		count++;
  	if (flags.CoverLetterEnvListFlag)
  		count++;
  	if (flags.CoverLetterLevelListFlag)
  		count++;
  	if (flags.CoverLetterSuperListFlag)
  		count++;
  	if (flags.CreateDateFlag)
  		count++;
  	if (flags.CSeverityFlag)
  		count++;
  	if (flags.IRISFileSymFlag)
  		count++;
  	if (flags.CurrentChangeTeamFlag)
  		count++;
  	if (flags.CustomerCountryFlag)
  		count++;
  	if (flags.CustomerNameFlag)
  		count++;
  	if (flags.CustomerNumberFlag)
  		count++;
  	if (flags.CustomerIndexFlag)
  		count++;
  	if (flags.SubmitterFlag)
  		count++;
  	if (flags.ContactPhoneFlag)
  		count++;
  	if (flags.DupCountFlag)
  		count++;
  	if (flags.EnvironmentFlag)
  		count++;
  	if (flags.FeedbackAppliedDateFlag)
  		count++;
  	if (flags.FeedbackEntryDateFlag)
  		count++;
  	if (flags.FeedbackRequiredFlag)
  		count++;
  	if (flags.FeedbackResultFlag)
  		count++;
  	if (flags.FeedbackResultTextFlag)
  		count++;
  	if (flags.FESNFlag)
  		count++;
  	if (flags.FieldFeedbackFlag)
  		count++;
  	if (flags.FixReleaseFlag)
  		count++;
  	if (flags.FollowupAppliedDateFlag)
  		count++;
  	if (flags.FollowupEntryDateFlag)
  		count++;
  	if (flags.FollowupResultFlag)
  		count++;
  	if (flags.FollowupResultTextFlag)
  		count++;
  	if (flags.IPListFlag)
  		count++;
  	if (flags.ISeverityFlag)
  		count++;
  	if (flags.LastChangeDateFlag)
  		count++;
  	if (flags.LastPINDateFlag)
  		count++;
  	if (flags.LastCoverletterPageFlag)
  		count++;
  	if (flags.LibraryLevelFlag)
  		count++;
  	if (flags.MediaFlag)
  		count++;
  	if (flags.ModulesMacrosListFlag)
  		count++;
  	if (flags.OriginalIfDupFlag)
  		count++;
  	if (flags.PDOFlag)
  		count++;
  	if (flags.PidReleaseFlag)
  		count++;
  	if (flags.PidVolIdFlag)
  		count++;
  	if (flags.PinIDFlag)
  		count++;
  	if (flags.PlatformFlag)
  		count++;
  	if (flags.PmrNumFlag)
  		count++;
  	if (flags.ProgrammerNameFlag)
  		count++;
  	if (flags.PtfNumFlag)
  		count++;
  	if (flags.PtfCandDateFlag)
  		count++;
  	if (flags.PtfCloseCodeFlag)
  		count++;
  	if (flags.PtfVolIdFlag)
  		count++;
  	if (flags.ReceiptDateFlag)
  		count++;
  	if (flags.ReceiveDateFlag)
  		count++;
  	if (flags.ComponentReleaseFlag)
  		count++;
  	if (flags.ReliefFlag)
  		count++;
  	if (flags.ReportedCompFlag)
  		count++;
  	if (flags.RequestedAparNumberFlag)
  		count++;
  	if (flags.RequestCompFlag)
  		count++;
  	if (flags.RequestDateFlag)
  		count++;
  	if (flags.RequestReceivedDateFlag)
  		count++;
  	if (flags.RSUFlag)
  		count++;
  	if (flags.SCPNumberFlag)
  		count++;
  	if (flags.SeverityFlag)
  		count++;
  	if (flags.SeverityChangeDateFlag)
  		count++;
  	if (flags.StatusFlag)
  		count++;
  	if (flags.SupercededByFlag)
  		count++;
  	if (flags.SysrouteNumFlag)
  		count++;
  	if (flags.TrackingListFlag)
  		count++;
  	if (flags.TypeFlag)
  		count++;
  	if (flags.WrittenDateFlag)
  		count++;
  	
  	// one extra entry when counting for the request buffer
  	if (isFromBuildBuffer)
  		count++;
  	
  	return count;
  } 
  
/**
 * Parses 64-byte entries from buf[offset, offset + len) and appends them after any entries already
 * in the tracking list, keeping existing entries first. A len of 192 gives at most three entries.
 */
private final void processTrackingList(PtfData ptf, byte[] buf
                                        , int offset, int len) {
	String curDate;
	Vector v = new Vector();
	int maxlen = len + offset;
	int startindex = offset;
	// entries are 64 bytes each, a zero byte ends the list
	while (startindex < maxlen) {
		// find end of string
		if (buf[startindex] == 0) {
			// A zero first byte ends the list early. If it is at offset, no entries are added.
			break; //end of loop
		} else {
		    curDate = new String(AsciiToEbcdic
                        .ebc2asc(buf, startindex, 64));
		    v.addElement(curDate);
		    startindex += 64;
	    }
	}
	String[] allStrings = null;
	// With no existing list, newStrs becomes the list directly. When nothing was parsed, that is
	// an empty array, not null.
	if (ptf.getTrackingList() != null) {
		// copy the existing entries into the combined array
		allStrings = new String[ptf.getTrackingList().length +
                              v.size()];
		System.arraycopy(ptf.getTrackingList(), 0
                       , allStrings, 0, ptf.getTrackingList().length);
	}
	// put the new elements in a string array first.
	String[] newStrs = new String[v.size()];
	v.copyInto(newStrs);
	
	if (allStrings != null) {
		// append the new Strings after the existing ones
		System.arraycopy(newStrs, 0, allStrings, ptf.getTrackingList().length
                          , v.size());
	  ptf.setTrackingList(allStrings);
	} else {
	  ptf.setTrackingList(newStrs);
	}
}

/**
 * Stores a fresh copy of exactly len bytes starting at offset. A len of 0 stores an empty array.
 */
private final void processLastAlter(PtfData ptf, byte[] respBytes
                                    , int offset, int len) {
  
  byte newArr[] = null;
  int maxlen = len + offset;
  newArr = new byte[len];
  int j = 0;
  for (int i = offset; i < maxlen; i++) {
    newArr[j++] = respBytes[i];
  }
  ptf.setLastAlterTime(newArr);
}
  
/**
 * Collects the text of every type-1384 message record into its own PtfData. All other record types
 * are skipped, and the result is an empty array when none match.
 */
private final PtfData[] getErrorMessage(byte[] respBytes)
                throws RETAINSDIException {
  
  PtfData[] retVal = null;
  int lineCount = 0;
  // Records start after two 128-byte blocks, at byte 256.
  int offset = 128 + 128;
  int len = 0;
  int impactType = 0;
  String tmpStr = "";
  // The record count is 8 converted characters at byte 40. parseInt throws NumberFormatException
  // if they are not plain digits, including padding spaces.
  lineCount = Integer.parseInt(new String(AsciiToEbcdic.ebc2asc(respBytes
				                  , 40, 8)));
  Vector msg = new Vector();
  for (int i = 0; i < lineCount; i++) {
    // Each record begins with a 2-byte length at offset and a 2-byte type at offset + 2.
    impactType = ByteHelper
                 .IntFromBytes(respBytes[offset + 2]
                               , respBytes[offset + 3]);
    len = ByteHelper.IntFromBytes(respBytes[offset]
                                  , respBytes[offset + 1]);
    if (impactType == 1384) {
      PtfData newError = new PtfData();
      // The text starts after the 4 header bytes and is len - 6 long, so the last 2 bytes of the
      // record are left out. A record with len 40 yields 34 characters, and the next record starts
      // 40 bytes later.
      tmpStr = new String(AsciiToEbcdic.ebc2asc(respBytes
                     , offset + 4, len - 6)).trim();
      // Lines that are blank after trim are dropped, so the array can be shorter than lineCount.
      if (tmpStr.length() > 0) {
	    newError.errorMessage = tmpStr;
	    msg.addElement(newError);
      }
    }
    // Don't forget to advance the offset by len!!!
    offset += len;
  }
  retVal = new PtfData[msg.size()];
  msg.copyInto(retVal);
  return retVal;
}


/**
 * offset is 1-based. The character at index offset - 1 is replaced by a space and the length is
 * unchanged: "ABC" with offset 2 gives "A C". An offset of 0 makes substring throw.
 */
private final String removeEyeCatcher(String errLine, int offset){

   String s = "";

   s = errLine;
   s = s.substring(0,offset-1) + " " + s.substring(offset,s.length());

   return s;
}
 

}
