package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.UnsupportedEncodingException;

public class CallMgr extends SDITransactionBase {

	/**
	 * Counts the requested browse fields, one per set flag. The result is 0 when none are set and
	 * rises by exactly 1 for each set flag. A flag added to CallFlags is counted here only if a
	 * test for it is added.
	 */
	private final int getBrowseLength(CallFlags callFlags) {
		int SDIFILZ00 = 0;

		if (callFlags.AliasCompIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.APARNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.AreaFlag)
			SDIFILZ00 += 1;
		if (callFlags.AssigneeFlag)
			SDIFILZ00 += 1;
		if (callFlags.BranchFlag)
			SDIFILZ00 += 1;
		if (callFlags.BusinessUnitFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallDispatchTimeHexFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallRequeueDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallControlFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallEnterDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallRecordSymbolFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallQueueStatusFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallPOCFlag)
			SDIFILZ00 += 1;
		if (callFlags.CategoryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CenterFlag)
			SDIFILZ00 += 1;
		if (callFlags.CityFlag)
			SDIFILZ00 += 1;
		if (callFlags.CommentLineFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone1Flag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone2Flag)
			SDIFILZ00 += 1;
		if (callFlags.CountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorResponderSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CriticalSituationFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceModelFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.DLLog1Flag)
			SDIFILZ00 += 1;
		if (callFlags.DLLog2Flag)
			SDIFILZ00 += 1;
		if (callFlags.ISOCountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword1Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword2Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword3Flag)
			SDIFILZ00 += 1;
		if (callFlags.LastRequeueCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.LogCommentsFlag)
			SDIFILZ00 += 1;
		if (callFlags.NextDispatchDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSAbstractFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSCustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.PPGFlag)
			SDIFILZ00 += 1;
		if (callFlags.PmrNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreassignedEmployeeNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreviousCenterFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreviousQueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.PrimarySecondaryFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProbServiceRequestIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.QueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.QueueLevelFlag)
			SDIFILZ00 += 1;
		if (callFlags.ReleaseFlag)
			SDIFILZ00 += 1;
		if (callFlags.RoutingIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialDispatchedFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialLastRequeueFlag)
			SDIFILZ00 += 1;
		if (callFlags.ServiceCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.SeverityFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareHardwareFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareServiceBranchAndCountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareServiceTerritoryFlag)
			SDIFILZ00 += 1;
		if (callFlags.StreetAddressFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProblemStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.TerritoryNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimeBeforeContactFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueHexFlag)
			SDIFILZ00 += 1;
		if (callFlags.ZIPCodeFlag)
			SDIFILZ00 += 1;

		return SDIFILZ00;
	}

	/**
	 * Gives the same kind of count for a search request over its own flag list. That list includes
	 * the five AdditionalResolver flags, CallerTimeZoneCorrection, ComponentID,
	 * OwnerEmployeeNumber, Priority and ResolverId. It leaves out browse-only flags such as Area,
	 * City, StreetAddress and ZIPCode.
	 */
	private final int getSearchLength(CallFlags callFlags) {
		int SDIFILZ00 = 0;

		if (callFlags.AdditionalResolver1Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver2Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver3Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver4Flag)
			SDIFILZ00 += 1;
		if (callFlags.AdditionalResolver5Flag)
			SDIFILZ00 += 1;
		if (callFlags.AliasCompIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.AssigneeFlag)
			SDIFILZ00 += 1;
		if (callFlags.BranchFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallRequeueDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallControlFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallDispatchTimeHexFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallEnterDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallerTimeZoneCorrectionFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallPOCFlag)
			SDIFILZ00 += 1;
		if (callFlags.CallQueueStatusFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.CategoryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CenterFlag)
			SDIFILZ00 += 1;
		if (callFlags.CommentLineFlag)
			SDIFILZ00 += 1;
		if (callFlags.ComponentIDFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone1Flag)
			SDIFILZ00 += 1;
		if (callFlags.ContactPhone2Flag)
			SDIFILZ00 += 1;
		if (callFlags.CountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.CPUSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorResponderSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CreatorSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.CriticalSituationFlag)
			SDIFILZ00 += 1;
		if (callFlags.CStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.CustomerNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceModelFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceSerialFlag)
			SDIFILZ00 += 1;
		if (callFlags.DeviceTypeFlag)
			SDIFILZ00 += 1;
		if (callFlags.ISOCountryFlag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword1Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword2Flag)
			SDIFILZ00 += 1;
		if (callFlags.Keyword3Flag)
			SDIFILZ00 += 1;
		if (callFlags.LastRequeueCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.LogCommentsFlag)
			SDIFILZ00 += 1;
		if (callFlags.NextDispatchDateFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSAbstractFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSContactNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.NLSCustomerNameFlag)
			SDIFILZ00 += 1;
		if (callFlags.OwnerEmployeeNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.PPGFlag)
			SDIFILZ00 += 1;
		if (callFlags.PmrNoFlag)
			SDIFILZ00 += 1;
		if (callFlags.PreassignedEmployeeNumberFlag)
			SDIFILZ00 += 1;
		if (callFlags.PrimarySecondaryFlag)
			SDIFILZ00 += 1;
		if (callFlags.PriorityFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProbServiceRequestIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.ProblemStatusFlag)
			SDIFILZ00 += 1;
		if (callFlags.QueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.ReleaseFlag)
			SDIFILZ00 += 1;
		if (callFlags.ResolverIdFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialDispatchedFlag)
			SDIFILZ00 += 1;
		if (callFlags.SerialLastRequeueFlag)
			SDIFILZ00 += 1;
		if (callFlags.ServiceCodeFlag)
			SDIFILZ00 += 1;
		if (callFlags.SeverityFlag)
			SDIFILZ00 += 1;
		if (callFlags.SoftwareHardwareFlagFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimeBeforeContactFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueFlag)
			SDIFILZ00 += 1;
		if (callFlags.TimePutOnQueueHexFlag)
			SDIFILZ00 += 1;

		return SDIFILZ00;
	}

	/**
	 * Walks the result records in a reply buffer and hands each one to parseCallData. The record
	 * count is read as 8 characters at byte 40, and the records follow one after another from byte
	 * 256.
	 */
	private void parseResults(byte[] results, CallData outCallData)
			throws UnsupportedEncodingException {
		int i = 0;
		int x = 256;// offset of the first result record
		int offset = 0;
		int SDIFILZ00 = 0;
		int SDIFILZ01 = 0;

		// The count is stored as 8 character digits starting at byte 40, not as a binary number,
		// so it is converted before parsing.
		byte[] convert = AsciiToEbcdic.ebc2asc(results, 40, 8);

		// new String without a charset decodes with the platform default charset.
		sNumberOfElements = new String(convert);

		// Integer.parseInt throws NumberFormatException unless the text is a plain signed decimal.
		// Blanks, including leading or trailing spaces in the 8-character field, are not accepted.
		numberOfElements = Integer.parseInt(sNumberOfElements);

		// A count of zero or less reads no records.
		for (i = 0; i < numberOfElements; i++) {
			// Bytes 2 and 3 of each record give the value passed to parseCallData ahead of x.
			// Bytes 0 and 1 give the step to the next record.
			SDIFILZ00 = ByteHelper.IntFromBytes(results[x + offset + 2],
					results[x + offset + 3]);
			SDIFILZ01 = ByteHelper.IntFromBytes(results[x + offset],
					results[x + offset + 1]);

			parseCallData(results, outCallData, SDIFILZ00, x, offset, SDIFILZ01);

			// Records are packed with no gap, so the next one starts where this one's length says.
			// For example, lengths 120 and 80 put the second record at byte 376 and the third at
			// 456.
			offset += SDIFILZ01;
		}
	}


}
