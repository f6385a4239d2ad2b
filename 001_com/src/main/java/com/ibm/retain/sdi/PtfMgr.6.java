package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.PtfData;
import com.ibm.retain.sdi.dataflags.PtfFlags;
import com.ibm.retain.sdi.dataflags.RetainInfo;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

public class PtfMgr extends SDITransactionBase
{
	
	// this is for the signon validation
	String mySignon = null;
	String myPassword = null;
	byte[] signonArray = new byte[6];
	byte[] passwordArray = new byte[8];
	boolean fromBrowser = false;
	boolean returnErrorMessage = false;
	
	public void edit(
		PtfData pdata,
		PtfFlags flg,
		RetainInfo retainInfo)
		throws IllegalArgumentException, RETAINSDIException
	{
	    
		PtfData ptfData = pdata;
	    
	    if(flg.AbstractTextFlag && ptfData.abstractText == null)
	    {
	    	throw new IllegalArgumentException("Invalid abstractText for PtfMgr edit");
	    }
	    if(flg.PtfCloseCodeFlag && ptfData.ptfCloseCode == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfCloseCode for PtfMgr edit");
	    }
	    if(flg.AparCreateDateFlag && ptfData.aparCreateDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid aparCreateDate for PtfMgr edit");
	    }
	    if(flg.PtfTypeFlag && ptfData.ptfType == null)
	    {
	    	throw new IllegalArgumentException("Invalid aparType for PtfMgr edit");
	    }
	    if(flg.AreaNumberFlag && ptfData.areaNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid areaNumber for PtfMgr edit");
	    }
	    if(flg.AvailableDateFlag && ptfData.availableDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid availableDate for PtfMgr edit");
	    }
	    if(flg.BranchOfficeFlag && ptfData.branchOffice == null)
	    {
	    	throw new IllegalArgumentException("Invalid branchOffice for PtfMgr edit");
	    }
	    if(flg.BOAddress1Flag && ptfData.boAddress1 == null)
	    {
	    	throw new IllegalArgumentException("Invalid boAddress1 for PtfMgr edit");
	    }
	    if(flg.BOAddress2Flag && ptfData.boAddress2 == null)
	    {
	    	throw new IllegalArgumentException("Invalid boAddress2 for PtfMgr edit");
	    }
	    if(flg.BOCityStateFlag && ptfData.boCityState == null)
	    {
	    	throw new IllegalArgumentException("Invalid boCityState for PtfMgr edit");
	    }
	    if(flg.BOCountryFlag && ptfData.boCountry == null)
	    {
	    	throw new IllegalArgumentException("Invalid boCountry for PtfMgr edit");
	    }
	    if(flg.BOZipFlag && ptfData.boZip == null)
	    {
	    	throw new IllegalArgumentException("Invalid boZip for PtfMgr edit");
	    }
	    if(flg.BranchOfficeFlag && ptfData.branchOffice == null)
	    {
	    	throw new IllegalArgumentException("Invalid branchOffice for PtfMgr edit");
	    }
	    if(flg.CloseDateFlag && ptfData.closeDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid closeDate for PtfMgr edit");
	    }
	    if(flg.ComponentReleaseFlag && ptfData.componentRelease == null)
	    {
	    	throw new IllegalArgumentException("Invalid release for PtfMgr edit");
	    }
	    if(flg.ContactPhoneFlag && ptfData.getContactPhone() == null)
	    {
	    	throw new IllegalArgumentException("Invalid contactPhone for PtfMgr edit");
	    }
	    if(flg.ControlDateFlag && ptfData.controlDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid controlDate for PtfMgr edit");
	    }
	    if(flg.CopySentDateFlag && ptfData.copySentDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid copySentDate for PtfMgr edit");
	    }
	    if(flg.CurrentChangeTeamFlag && ptfData.currentChangeTeam == null)
	    {
	    	throw new IllegalArgumentException("Invalid currentChangeTeam for PtfMgr edit");
	    }
	    if(flg.CustomerNameFlag && ptfData.customerName == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerName for PtfMgr edit");
	    }
	    if(flg.CustomerIndexFlag && ptfData.customerIndex == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerIndex for PtfMgr edit");
	    }
	    if(flg.CustomerNumberFlag && ptfData.customerNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerNumber for PtfMgr edit");
	    }
	    if(flg.CustomerRequestDateFlag && ptfData.customerRequestDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid customerRequestDate for PtfMgr edit");
	    }
	    if(flg.EmployeeNumberFlag && ptfData.employeeNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid employeeNumber for PtfMgr edit");
	    }
	    if(flg.EnvironmentFlag && ptfData.environment == null)
	    {
	    	throw new IllegalArgumentException("Invalid environment for PtfMgr edit");
	    }
	    if(flg.FeedbackAppliedDateFlag && ptfData.feedbackAppliedDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackApplDate for PtfMgr edit");
	    }
	    if(flg.FeedbackCountryFlag && ptfData.feedbackCountry == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackCountry for PtfMgr edit");
	    }
	    if(flg.FeedbackCustomerRepFlag && ptfData.feedbackCustomerRep == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackCustomerRep for PtfMgr edit");
	    }
	    if(flg.FeedbackEntryDateFlag && ptfData.feedbackEntryDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackEntryDate for PtfMgr edit");
	    }
	    if(flg.FeedbackPhoneFlag && ptfData.feedbackPhone == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackPhone for PtfMgr edit");
	    }
	    if(flg.FeedbackRequiredFlag && ptfData.feedbackRequired == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackRequired for PtfMgr edit");
	    }
	    if(flg.FeedbackResultFlag && ptfData.feedbackResult == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackfeedbackResult for PtfMgr edit");
	    }
	    if(flg.FeedbackTextFlag && ptfData.feedbackResultText == null)
	    {
	    	throw new IllegalArgumentException("Invalid feedbackResultText for PtfMgr edit");
	    }
	    if(flg.FESNFlag && ptfData.fesn == null)
	    {
	    	throw new IllegalArgumentException("Invalid fesn for PtfMgr edit");
	    }
	    if(flg.FieldFeedbackFlag && ptfData.fieldFeedback == null)
	    {
	    	throw new IllegalArgumentException("Invalid fieldFeedback for PtfMgr edit");
	    }
	    if(flg.FixReleaseFlag && ptfData.fixRelease == null)
	    {
	    	throw new IllegalArgumentException("Invalid fixRelease for PtfMgr edit");
	    }
	    if(flg.LastChangeDateFlag && ptfData.lastChangeDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid lastChangeDate for PtfMgr edit");
	    }
	    if(flg.LastPINDateFlag && ptfData.lastPINDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid lastPINDate for PtfMgr edit");
	    }
	    if(flg.LibraryLevelFlag && ptfData.libraryLevel == null)
	    {
	    	throw new IllegalArgumentException("Invalid libraryLevel for PtfMgr edit");
	    }
	    if(flg.MediaFlag && ptfData.media == null)
	    {
	    	throw new IllegalArgumentException("Invalid media for PtfMgr edit");
	    }
	    if(flg.OriginalAparFlag && ptfData.originalApar == null)
	    {
	    	throw new IllegalArgumentException("Invalid originalApar for PtfMgr edit");
	    }
	    if(flg.PDOFlag && ptfData.pdoData == null)
	    {
	    	throw new IllegalArgumentException("Invalid pdoData for PtfMgr edit");
	    }
	    if(flg.PidReleaseFlag && ptfData.pidRelease == null)
	    {
	    	throw new IllegalArgumentException("Invalid pidRelease for PtfMgr edit");
	    }
	    if(flg.PidVolIdFlag && ptfData.pidVolId == null)
	    {
	    	throw new IllegalArgumentException("Invalid pidVolId for PtfMgr edit");
	    }
	    if(flg.PmrNumFlag && ptfData.pmrNum == null)
	    {
	    	throw new IllegalArgumentException("Invalid pmrNum for PtfMgr edit");
	    }
	    if(flg.ProgrammerManHoursFlag && ptfData.programmerManHours == null)
	    {
	    	throw new IllegalArgumentException("Invalid programmerManHours for PtfMgr edit");
	    }
	    if(flg.ProgrammerNameFlag && ptfData.programmerName == null)
	    {
	    	throw new IllegalArgumentException("Invalid programmerName for PtfMgr edit");
	    }
	    if(flg.ProgrammerSystemHoursFlag && ptfData.programmerSystemHours == null)
	    {
	    	throw new IllegalArgumentException("Invalid programmerSystemHours for PtfMgr edit");
	    }
	    if(flg.PtfCandDateFlag && ptfData.ptfCandDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfCandDate for PtfMgr edit");
	    }
	    if(flg.PtfCloseCodeFlag && ptfData.ptfCloseCode == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfCloseCode for PtfMgr edit");
	    }
	    if(flg.PtfVolIdFlag && ptfData.ptfVolId == null)
	    {
	    	throw new IllegalArgumentException("Invalid ptfVolId for PtfMgr edit");
	    }
	    if(flg.ReceiveDateFlag && ptfData.receiveDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid receiveDate for PtfMgr edit");
	    }
	    if(flg.ReliefFlag && ptfData.relief == null)
	    {
	    	throw new IllegalArgumentException("Invalid relief for PtfMgr edit");
	    }
	    if(flg.RequestedAparNumberFlag && ptfData.requestedAparNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid requestedAparNumber for PtfMgr edit");
	    }
	    if(flg.RequestCompFlag && ptfData.requestComp == null)
	    {
	    	throw new IllegalArgumentException("Invalid requestComp for PtfMgr edit");
	    }
	    if(flg.RequestReceivedDateFlag && ptfData.requestReceivedDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid requestReceivedDate for PtfMgr edit");
	    }
	    if(flg.RSUFlag && ptfData.RSU == null)
	    {
	    	throw new IllegalArgumentException("Invalid RSU for PtfMgr edit");
	    }
	    if(flg.SeverityChangeDateFlag && ptfData.severityChangeDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid severityChangeDate for PtfMgr edit");
	    }
	    if(flg.StatusFlag && ptfData.status == null)
	    {
	    	throw new IllegalArgumentException("Invalid status for PtfMgr edit");
	    }
	    if(flg.SubmitterFlag && ptfData.getSubmitter() == null)
	    {
	    	throw new IllegalArgumentException("Invalid submitter for PtfMgr edit");
	    }
	    if(flg.SupercededByFlag && ptfData.supercededBy == null)
	    {
	    	throw new IllegalArgumentException("Invalid supercededBy for PtfMgr edit");
	    }
	    if(flg.SysrouteNumFlag && ptfData.sysrouteNumber == null)
	    {
	    	throw new IllegalArgumentException("Invalid sysrouteNumber for PtfMgr edit");
	    }
	    if(flg.TeamDate1Flag && ptfData.teamDate1 == null)
	    {
	    	throw new IllegalArgumentException("Invalid teamDate1 for PtfMgr edit");
	    }
	    if(flg.TeamDate2Flag && ptfData.teamDate2 == null)
	    {
	    	throw new IllegalArgumentException("Invalid teamDate2 for PtfMgr edit");
	    }
	    if(flg.TeamDate3Flag && ptfData.teamDate3 == null)
	    {
	    	throw new IllegalArgumentException("Invalid teamDate3 for PtfMgr edit");
	    }
	    if(flg.TrackingListFlag && ptfData.trackingList == null)
	    {
	    	throw new IllegalArgumentException("Invalid trackingList for PtfMgr edit");
	    }
	    if(flg.WrittenDateFlag && ptfData.writtenDate == null)
	    {
	    	throw new IllegalArgumentException("Invalid writtenDate for PtfMgr edit");
	    }
    	
 		SdiHeader sdiHeader = new SdiHeader();

    	// build the array to send to the edit
    	int numfields = 5;
    	int len = 121 + 4 + 32 + 125 + 3 + 6 + 4;

    	if(flg.AbstractTextFlag)
    	{
    		len += 128;
    		numfields++;
    	}
    	if(flg.AparCreateDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.PtfTypeFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.AreaNumberFlag)
    	{
    		len += 2;
    		numfields++;
    	}
    	if(flg.AvailableDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.BOAddress1Flag)
    	{
    		len += 30;
    		numfields++;
    	}
    	if(flg.BOAddress2Flag)
    	{
    		len += 30;
    		numfields++;
    	}
    	if(flg.BOCityStateFlag)
    	{
    		len += 30;
    		numfields++;
    	}
		if(flg.BOCountryFlag)
    	{
    		len += 32;
    		numfields++;
    	}
    	if(flg.BOZipFlag)
    	{
    		len += 12;
    		numfields++;
    	}
    	if(flg.BranchOfficeFlag)
    	{
    		len += 3;
    		numfields++;
    	}
    	if(flg.CloseDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
     	if(flg.ComponentReleaseFlag)
    	{
    		len += 3;
    		numfields++;
    	}
 		if(flg.ContactPhoneFlag)
    	{
    		len += 19;
    		numfields++;
    	}
    	if(flg.ControlDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.CopySentDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.CountryNumberFlag)
    	{
    		len += 3;
    		numfields++;
    	}
     	if(flg.CSeverityFlag)
    	{
    		len += 1;
    		numfields++;
    	}
	 	if(flg.CurrentChangeTeamFlag)
    	{
    		len += 6;
    		numfields++;
    	}
	 	if(flg.CustomerIndexFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.CustomerNameFlag)
    	{
    		len += 34;
    		numfields++;
    	}
    	if(flg.CustomerNumberFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.CustomerRequestDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.EmployeeNumberFlag)
    	{
    		len += 6;
    		numfields++;
    	}
    	if(flg.EnvironmentFlag)
    	{
    		len += 34;
    		numfields++;
    	}
    	if(flg.FeedbackAppliedDateFlag)
    	{
    		for(int i = 0; i < pdata.feedbackAppliedDate.length; i++)
    		{
    			len += 8;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackCountryFlag)
    	{
    		for(int i = 0; i < pdata.feedbackCountry.length; i++)
    		{
    			len += 3;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackCustomerRepFlag)
    	{
    		for(int i = 0; i < pdata.feedbackCustomerRep.length; i++)
    		{
    			len += 30;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackEntryDateFlag)
    	{
    		for(int i = 0; i < pdata.feedbackEntryDate.length; i++)
    		{
    			len += 8;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackPhoneFlag)
    	{
    		for(int i = 0; i < pdata.feedbackPhone.length; i++)
    		{
    			len += 12;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackRequiredFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.FeedbackResultFlag)
    	{
    		for(int i = 0; i < pdata.feedbackResult.length; i++)
    		{
    			len += 5;
    			numfields++;
    		}
    	}
    	if(flg.FeedbackTextFlag)
    	{
    		for(int i = 0; i < pdata.feedbackResultText.length; i++)
    		{
    			len += 512;
    			numfields++;
    		}
    	}
    	if(flg.FESNFlag)
    	{
    		len += 11;
    		numfields++;
    	}
      	if(flg.FieldFeedbackFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.FixReleaseFlag)
    	{
    		len += 3;
    		numfields++;
    	}
    	if(flg.ISeverityFlag)
    	{
    		len += 1;
    		numfields++;
    	}
    	if(flg.LastChangeDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.LastPINDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.LibraryLevelFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.MediaFlag)
    	{
    		len += 55;
    		numfields++;
    	}
    	if(flg.OriginalAparFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.PDOFlag)
    	{
    		len += 4;
    		numfields++;
    	}   
    	if(flg.PidVolIdFlag)
    	{
    		len += 5;
    		numfields++;
    	}  	
     	if(flg.PidReleaseFlag)
    	{
    		len += 3;
    		numfields++;
    	}
    	if(flg.PmrNumFlag)
    	{
    		len += 5;
    		numfields++;
    	}
    	if(flg.ProgrammerManHoursFlag)
    	{
    		len += 5;
    		numfields++;
    	}
    	if(flg.ProgrammerNameFlag)
    	{
    		len += 30;
    		numfields++;
    	}
    	if(flg.ProgrammerSystemHoursFlag)
    	{
    		len += 5;
    		numfields++;
    	}
	 	if(flg.PtfCandDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.PtfCloseCodeFlag)
    	{
    		len += 3;
    		numfields++;
    	}
	 	if(flg.PtfVolIdFlag)
    	{
    		len += 4;
    		numfields++;
    	}
	 	if(flg.ReceiveDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
		if(flg.ReliefFlag)
    	{
    		len += 7;
    		numfields++;
    	}
	 	if(flg.RequestedAparNumberFlag)
    	{
    		len += 7;
    		numfields++;
    	}
	 	if(flg.RequestCompFlag)
    	{
    		len += 9;
    		numfields++;
    	}
		if(flg.RequestReceivedDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
	 	if(flg.RSUFlag)
    	{
    		len += 6;
    		numfields++;
    	}
    	if(flg.SeverityFlag)
    	{
    		len += 1;
    		numfields++;
    	}
	 	if(flg.SeverityChangeDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
	 	if(flg.StatusFlag)
    	{
    		len += 6;
    		numfields++;
    	}
    	if(flg.SubmitterFlag)
    	{
    		len += 30;
    		numfields++;
    	}
	 	if(flg.SupercededByFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.SysrouteNumFlag)
    	{
    		len += 7;
    		numfields++;
    	}
    	if(flg.TeamDate1Flag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.TeamDate2Flag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.TeamDate3Flag)
    	{
    		len += 8;
    		numfields++;
    	}
    	if(flg.TrackingListFlag)
    	{
    		for(int i = 0; i < pdata.getTrackingList().length; i++)
    		{
    			len += 640;
    			numfields++;
    		}
    	}
		if(flg.WrittenDateFlag)
    	{
    		len += 8;
    		numfields++;
    	}
    	

    	// at this point, the length should have been calculated
       	// the numfields too
    	// this is the total length of the packet

       	// add to the total length the part of the packet used to 
    	// send definition
    	len += (numfields * 6); 
	
       	
		byte [] toSend = new byte[len];
		int i = 0;
	
		// this is for the header
		byte[] header = sdiHeader.getHeader(retainInfo, len, numfields, "SSPE");
		System.arraycopy(header, 0, toSend, i, 256);

       i += 256;
		// this is for the signon
		i = addElement(toSend, i, 1236, 6, retainInfo.getID());
		i = addElement(toSend, i, 1237, 8, retainInfo.getPW());
		i = addElement(toSend, i, 650, 7, pdata.ptfNum);
		i = addElement(toSend, i, 21, 0xc, pdata.getReportedComp());
		i = addElement(toSend, i, 1273, 6, pdata.getLastAlterTime());
		        
		if(flg.AbstractTextFlag)
		{
			i = addElement(toSend, i, 1417, 128, ptfData.abstractText);
		}
		if(flg.AparCreateDateFlag)
		{
			i = addElement(toSend, i, 1415, 8, ptfData.aparCreateDate);
		}
    	if(flg.PtfTypeFlag)
    	{
    		i = addElement(toSend, i, 1710, 1, ptfData.ptfType);
    	}					
		if(flg.AreaNumberFlag)
		{
			i = addElement(toSend, i, 1, 2, ptfData.areaNumber);
		}
		if(flg.AvailableDateFlag)
		{
			i = addElement(toSend, i, 1751, 8, ptfData.availableDate);
		}
    	if(flg.BOAddress1Flag)
    	{
    		i = addElement(toSend, i, 1420, 30, ptfData.boAddress1);
    	}
    	if(flg.BOAddress2Flag)
    	{
    		i = addElement(toSend, i, 1421, 30, ptfData.boAddress2);
    	}
    	if(flg.BOCityStateFlag)
    	{
    		i = addElement(toSend, i, 1422, 30, ptfData.boCityState);
    	}
    	if(flg.BOCountryFlag)
    	{
    		i = addElement(toSend, i, 1424, 32, ptfData.boCountry);
    	}
    	if(flg.BOZipFlag)
    	{
    		i = addElement(toSend, i, 1423, 12, ptfData.boZip);
    	}
		if(flg.BranchOfficeFlag)
		{
			i = addElement(toSend, i, 2, 3, ptfData.branchOffice);
		}
		if(flg.CloseDateFlag)
		{
			i = addElement(toSend, i, 1704, 8, ptfData.closeDate);
		}
    	if(flg.ComponentReleaseFlag)
    	{
    		i = addElement(toSend, i, 258, 3, ptfData.componentRelease);
    	}
    	if(flg.ContactPhoneFlag)
    	{
    		i = addElement(toSend, i, 1419, 19, ptfData.contactPhone);
    	}
   		if(flg.ControlDateFlag)
		{
			i = addElement(toSend, i, 1750, 8, ptfData.controlDate);
		}
   		if(flg.CopySentDateFlag)
		{
			i = addElement(toSend, i, 1969, 8, ptfData.copySentDate);
		}
    	if(flg.CountryNumberFlag)
    	{
    		i = addElement(toSend, i, 3, 3, ptfData.countryNumber);
    	}
    	if(flg.CSeverityFlag)
    	{
    		i = addElement(toSend, i, 1707, 1, "" + ptfData.cSeverity);
    	}
		if(flg.CustomerRequestDateFlag)
		{
			i = addElement(toSend, i, 1965, 8, ptfData.customerRequestDate);
		}
   		if(flg.CurrentChangeTeamFlag)
		{
			i = addElement(toSend, i, 1701, 6, ptfData.currentChangeTeam);
		}
   		if(flg.CustomerIndexFlag)
		{
			i = addElement(toSend, i, 1961, 7, ptfData.customerIndex);
		}
		if(flg.CustomerNameFlag)
		{
			i = addElement(toSend, i, 1425, 34, ptfData.customerName);
		}
		if(flg.CustomerNumberFlag)
		{
			i = addElement(toSend, i, 11, 8, ptfData.customerNumber);
		}
		if(flg.EmployeeNumberFlag)
		{
			i = addElement(toSend, i, 712, 6, ptfData.employeeNumber);
		}
		if(flg.EnvironmentFlag)
		{
			i = addElement(toSend, i, 1745, 34, ptfData.environment);
		}
		if(flg.FeedbackAppliedDateFlag)
		{
			for(int j = 0; j < pdata.feedbackAppliedDate.length; j++)
			{
				i = addElement(toSend, i, 1970, 8, ptfData.feedbackAppliedDate[j]);
			}
		}
		if(flg.FeedbackCountryFlag)
		{
			for(int j = 0; j < pdata.feedbackCountry.length; j++)
			{
				i = addElement(toSend, i, 1976, 3, ptfData.feedbackCountry[j]);
			}
		}
		if(flg.FeedbackCustomerRepFlag)
		{
			for(int j = 0; j < pdata.feedbackCustomerRep.length; j++)
			{
				i = addElement(toSend, i, 1973, 30, ptfData.feedbackCustomerRep[j]);
			}
		}
		if(flg.FeedbackEntryDateFlag)
		{
			for(int j = 0; j < pdata.feedbackEntryDate.length; j++)
			{
				i = addElement(toSend, i, 1971, 8, ptfData.feedbackEntryDate[j]);
			}
		}
		if(flg.FeedbackPhoneFlag)
		{
			for(int j = 0; j < pdata.feedbackPhone.length; j++)
			{
				i = addElement(toSend, i, 1975, 12, ptfData.feedbackPhone[j]);
			}
		}
		if(flg.FeedbackRequiredFlag)
		{
			i = addElement(toSend, i, 1966, 1, ptfData.feedbackRequired);
		}
		if(flg.FeedbackResultFlag)
		{
			for(int j = 0; j < pdata.feedbackResult.length; j++)
			{
				i = addElement(toSend, i, 1972, 5, ptfData.feedbackResult[j]);
			}
		}
		if(flg.FeedbackTextFlag)
		{
			for(int j = 0; j < pdata.feedbackResultText.length; j++)
			{
				i = addElement(toSend, i, 1977, 512, ptfData.feedbackResultText[j]);
			}
		}
   		if(flg.FESNFlag)
		{
			i = addElement(toSend, i, 1722, 11, ptfData.fesn);
		}
   		if(flg.FieldFeedbackFlag)
   		{
   			i = addElement(toSend, i, 1966, 1, ptfData.fieldFeedback);
   		}
   		if(flg.FixReleaseFlag)
   		{
   			i = addElement(toSend, i, 1715, 3, ptfData.fixRelease);
   		}
    	if(flg.ISeverityFlag)
    	{
    		i = addElement(toSend, i, 657, 1, "" + ptfData.getISeverity());
    	}
	 	if(flg.LastChangeDateFlag)
   		{
   			i = addElement(toSend, i, 268, 3, ptfData.lastChangeDate);
   		}
   		if(flg.LastPINDateFlag)
   		{
   			i = addElement(toSend, i, 1705, 8, ptfData.lastPINDate);
   		}
		if(flg.LibraryLevelFlag)
   		{
   			i = addElement(toSend, i, 1962, 7, ptfData.libraryLevel);
   		}
		if(flg.MediaFlag)
   		{
   			i = addElement(toSend, i, 1964, 55, ptfData.media);
   		}
		if(flg.OriginalAparFlag)
   		{
   			i = addElement(toSend, i, 1702, 7, ptfData.originalApar);
   		}
		if(flg.PDOFlag)
   		{
   			i = addElement(toSend, i, 432, 4, ptfData.pdoData);
   		}
		if(flg.PidReleaseFlag)
   		{
   			i = addElement(toSend, i, 215, 3, ptfData.pidRelease);
   		}
		if(flg.PidVolIdFlag)
   		{
   			i = addElement(toSend, i, 1755, 5, ptfData.pidVolId);
   		}
		if(flg.PmrNumFlag)
   		{
   			i = addElement(toSend, i, 4, 5, ptfData.pmrNum);
   		}
   		if(flg.ProgrammerManHoursFlag)
   		{
   			i = addElement(toSend, i, 1460, 5, ptfData.programmerManHours);
   		}
   		if(flg.ProgrammerNameFlag)
   		{
   			i = addElement(toSend, i, 1458, 30, ptfData.programmerName);
   		}
   		if(flg.ProgrammerSystemHoursFlag)
   		{
   			i = addElement(toSend, i, 1461, 5, ptfData.programmerSystemHours);
   		}
	 	if(flg.PtfCandDateFlag)
   		{
   			i = addElement(toSend, i, 1960, 8, ptfData.ptfCandDate);
   		}
   		if(flg.PtfCloseCodeFlag)
   		{
   			i = addElement(toSend, i, 69, 3, ptfData.ptfCloseCode);
   		}
   		if(flg.PtfVolIdFlag)
   		{
   			i = addElement(toSend, i, 1744, 4, ptfData.ptfVolId);
   		}
	 	if(flg.ReceiveDateFlag)
   		{
   			i = addElement(toSend, i, 1703, 8, ptfData.receiveDate);
   		}
   		if(flg.RequestedAparNumberFlag)
   		{
   			i = addElement(toSend, i, 1743, 7, ptfData.requestedAparNumber);
   		}
   		if(flg.ReliefFlag)
   		{
   			i = addElement(toSend, i, 1963, 7, ptfData.relief);
   		}
   		if(flg.RequestCompFlag)
   		{
   			i = addElement(toSend, i, 1756, 9, ptfData.requestComp);
   		}
		if(flg.RequestReceivedDateFlag)
		{
			i = addElement(toSend, i, 1968, 8, ptfData.requestReceivedDate);
		}
   		if(flg.RSUFlag)
   		{
   			i = addElement(toSend, i, 1748, 6, ptfData.RSU);
   		}
    	if(flg.SeverityFlag)
    	{
    		i = addElement(toSend, i, 435, 1, "" + ptfData.getSeverity());
    	}
	 	if(flg.SeverityChangeDateFlag)
   		{
   			i = addElement(toSend, i, 1725, 8, ptfData.severityChangeDate);
   		}
   		if(flg.StatusFlag)
   		{
   			i = addElement(toSend, i, 68, 6, ptfData.status);
   		}
		if(flg.SubmitterFlag)
		{
			i = addElement(toSend, i, 1418, 30, ptfData.submitter);
		}
   		if(flg.SupercededByFlag)
   		{
   			i = addElement(toSend, i, 1746, 8, ptfData.supercededBy);
   		}
		if(flg.SysrouteNumFlag)
		{
			i = addElement(toSend, i, 433, 7, ptfData.sysrouteNumber);
		}
		if(flg.TeamDate1Flag)
		{
			i = addElement(toSend, i, 1443, 8, ptfData.teamDate1);
		}
		if(flg.TeamDate2Flag)
		{
			i = addElement(toSend, i, 1444, 8, ptfData.teamDate2);
		}
		if(flg.TeamDate3Flag)
		{
			i = addElement(toSend, i, 1445, 8, ptfData.teamDate3);
		}
		if(flg.TrackingListFlag)
		{
			for(int j = 0; j < pdata.getTrackingList().length; j++)
			{
				i = addElement(toSend, i, 405, 640, ptfData.trackingList[j]);
			}
		}
		if(flg.WrittenDateFlag)
		{
			i = addElement(toSend, i, 1723, 8, ptfData.writtenDate);
		}


		byte[] result = null;
		int socketTimeout = retainInfo.getSocketTimeout();

		
		// SIGNON VALIDATION
		mySignon = retainInfo.getID();
		myPassword = retainInfo.getPW() + "       ";
		signonArray = ByteHelper.StringToBytes(mySignon, 6);
		signonArray = AsciiToEbcdic.asc2ebc(signonArray);
		passwordArray= ByteHelper.StringToBytes(myPassword, 8);
		for (int pos = 0; pos < 8; pos++) 
		{
			passwordArray[pos] = AsciiToEbcdic.asc2ebc(passwordArray[pos]);
			int ibyte = ByteHelper.IntFromByte(passwordArray[pos]);

			// shift each EBCDIC password byte down by 0x3f
			ibyte = ibyte - 0x3f;

			byte b = ByteHelper.ByteFromIntLow(ibyte);
			passwordArray[pos] = b;
		}
		
		if(retainInfo.getUseIPName())
		{
			result = 
				makeTheCall(retainInfo.getNode(), toSend, sdiHeader, 
				socketTimeout, retainInfo, false);
		}
		else
		{
			result = 
				makeTheCall(retainInfo.getNode(), toSend, sdiHeader, 
				socketTimeout, retainInfo);
		}


		checkForError(result);
	
		// check the error handler
		int error = retainInfo.getReturnCode();
		if(error != 0)
		{
			returnErrorMessage = retainInfo.getReturnErrorMessage();
			fromBrowser = retainInfo.getReqFromBrowser();
			
			if(returnErrorMessage == true)
			{
				PtfData [] err = getErrorMessage(result);
				if(err.length > 0)
				{
					String m = err[0].errorMessage.trim();
					if(m != null)
					{							
						if(m.length() != 0)
						{
							if(fromBrowser == true)
							{
								throw new RETAINSDIException(
									error,
									"Message " + m + " from PtfMgr.edit SSPE",
									"edit 1", "Error Message Returned 1",
									retainInfo.getNodeName());
							}
							else
							{
								throw new RETAINSDIException(
									error,
									"Return Code (" + error + ") - Error message - ("
										+ m +")" + " from PtfMgr.edit SSPE",
									"edit 1", "Error Message Returned 2",
									retainInfo.getNodeName());
							}
						}
						else
						{
							throw new RETAINSDIException(
								error,
								"Return Code (" + error + ") from PtfMgr.edit SSPE",
								"edit 1", "Error Message Not Returned 1",
								retainInfo.getNodeName());
						}
					}
					else
					{
						throw new RETAINSDIException(
							error,
							"Return Code (" + error + ") from PtfMgr.edit SSPE",
							"edit 1", "Error Message Not Returned 1",
							retainInfo.getNodeName());
					}
				}
				else
				{
					throw new RETAINSDIException(
						error,
						"Return Code (" + error + ") from PtfMgr.edit SSPE",
						"edit 1", "Error Message Not Returned 2",
						retainInfo.getNodeName());
				}
			}
			else
			{
				throw new RETAINSDIException(
					error,
					"Return Code (" + error + ") from PtfMgr.edit SSPE",
					"edit 1", "Error Message Not Requested",
					retainInfo.getNodeName());
			}
		}
	}
}
