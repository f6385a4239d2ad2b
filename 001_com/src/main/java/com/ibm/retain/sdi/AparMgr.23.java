package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.AparFlags;

public class AparMgr extends SDITransactionBase
{
	/**
	 * Turns each set flag in selectedGroups into one call to addElementToGroupData with that
	 * flag's element number. The calls follow the order of the if-blocks below. This method never
	 * writes to groupData itself, so any change to the array comes from addElementToGroupData. If
	 * selectedGroups is null, the first flag read throws NullPointerException. When
	 * niceley_change_to_const is true, that happens only after the 419 call has already run.
	 */
	private final byte[] fillGroupData(byte[] groupData, AparFlags selectedGroups, int groupIndx, boolean niceley_change_to_const)
	{
		// i starts at 0 and is passed through every call: each call gets the value the previous
		// call returned. With nothing selected and niceley_change_to_const false, no call is made,
		// i stays 0 and groupData comes back untouched.
		int i = 0;
		
		// Element 419 is not tied to any AparFlags field. It is added only by this argument, and
		// because it comes before all the flag checks it is always the first number passed when
		// present. For example, with niceley_change_to_const true and only AparNumFlag and
		// StatusFlag set, the calls receive 419, 650 and 68 in that order.
		if (niceley_change_to_const)
			i = addElementToGroupData(groupData, groupIndx, i, 419);
		
		// From here the block order, not the element number, decides the order of the calls. The
		// blocks run roughly by flag name, so the numbers jump around (1417, 1717, 1733, 638,
		// ...). A new flag goes into this sequence at the point where its element should be
		// passed. Reordering blocks changes the order of the elements handed on.
		if (selectedGroups.AbstractTextFlag)			// +1417 Abstract text
		    i = addElementToGroupData(groupData, groupIndx, i, 1417);
			
		if (selectedGroups.ActionFlag)					// +1717 Action
            i = addElementToGroupData(groupData, groupIndx, i, 1717);
	 	
		if (selectedGroups.AgreementDateFlag)			// +1733 Agreement Date
            i = addElementToGroupData(groupData, groupIndx, i, 1733);
	 	
		if (selectedGroups.AparGMTDateFlag)				// +638  APAR GMT Date
            i = addElementToGroupData(groupData, groupIndx, i, 638);
	 	
		if (selectedGroups.AparGMTTimeFlag)				// +637  APAR GMT Time
            i = addElementToGroupData(groupData, groupIndx, i, 637);
	 	
		if (selectedGroups.AparNumFlag)				    // +650 APAR Number
            i = addElementToGroupData(groupData, groupIndx, i, 650);
	 	
		if (selectedGroups.ApplicableComponentLvlsFlag)	// +1475 Applicable Component Levels
            i = addElementToGroupData(groupData, groupIndx, i, 1475);

		if (selectedGroups.AreaFlag)					// +1 Area
            i = addElementToGroupData(groupData, groupIndx, i, 1);
	 	
		if (selectedGroups.AstTrackingCountFlag)		// +1994 AST Tracking Count
            i = addElementToGroupData(groupData, groupIndx, i, 1994);
	 	
		if (selectedGroups.BOAddress1Flag)				// +1420 Bill To Address 1
            i = addElementToGroupData(groupData, groupIndx, i, 1420);
	 	
		if (selectedGroups.BOAddress2Flag)				// +1421 Bill To Address 2
            i = addElementToGroupData(groupData, groupIndx, i, 1421);
	 	
		if (selectedGroups.BOCityStateFlag)				// +1422 Bill To City/State
            i = addElementToGroupData(groupData, groupIndx, i, 1422);
	 	
		if (selectedGroups.BOCountryFlag)				// +1424 Bill To Country
            i = addElementToGroupData(groupData, groupIndx, i, 1424);
	 	
		if (selectedGroups.BOZipFlag)					// +1423 Bill To Zip
            i = addElementToGroupData(groupData, groupIndx, i, 1423);
	 	
		if (selectedGroups.BranchFlag)					// +2 Branch
            i = addElementToGroupData(groupData, groupIndx, i, 2);
	 	
		if (selectedGroups.CircumventionFlag)			// +1476 Circumvention
            i = addElementToGroupData(groupData, groupIndx, i, 1476);

		if (selectedGroups.CloseCodeFlag)				// +69 Close Code
            i = addElementToGroupData(groupData, groupIndx, i, 69);
	 	
		if (selectedGroups.CloseDateFlag)				// +1704 Close Date
            i = addElementToGroupData(groupData, groupIndx, i, 1704);
	 	
		if (selectedGroups.CommentsFlag)				// +414  Comments
            i = addElementToGroupData(groupData, groupIndx, i, 414);
	 	
		if (selectedGroups.CommittedFixReleaseFlag)		// +218 Committed Fix Release
            i = addElementToGroupData(groupData, groupIndx, i, 218);
	 	
		if (selectedGroups.CompOperEnvFlag)				// +1742 Comp Oper Env
            i = addElementToGroupData(groupData, groupIndx, i, 1742);
	 	
		if (selectedGroups.ContactPhoneFlag)			// +1419 Contact Phone
            i = addElementToGroupData(groupData, groupIndx, i, 1419);
	 	
		if (selectedGroups.CountryFlag)					// +3 Country
            i = addElementToGroupData(groupData, groupIndx, i, 3);
	 	
		if (selectedGroups.CPUTypeFlag)					// +22 CPU Type
            i = addElementToGroupData(groupData, groupIndx, i, 22);
	 	
		if (selectedGroups.CreateDateFlag)				// +1415 Create Date
            i = addElementToGroupData(groupData, groupIndx, i, 1415);
	 	
		if (selectedGroups.CreatorIdFlag)				// +1900 Creator ID
            i = addElementToGroupData(groupData, groupIndx, i, 1900);
	 	
		if (selectedGroups.CurrentChangeTeamFlag)		// +1701 Current Change Team
            i = addElementToGroupData(groupData, groupIndx, i, 1701);
	 	
		if (selectedGroups.CurrentTargetDateFlag)		// +73 Current Target Date
            i = addElementToGroupData(groupData, groupIndx, i, 73);
	 	
		if (selectedGroups.CustInstLvlFlag)				// +1741 Customer Install Level
            i = addElementToGroupData(groupData, groupIndx, i, 1741);
	 	
		if (selectedGroups.CustomerAddressFlag)			// +1426 Customer Address
            i = addElementToGroupData(groupData, groupIndx, i, 1426);
	 	
		if (selectedGroups.CustomerCityStateFlag)		// +1427 Customer City/State
            i = addElementToGroupData(groupData, groupIndx, i, 1427);
	 	
		if (selectedGroups.CustomerCountryFlag)			// +1429 Customer Country
            i = addElementToGroupData(groupData, groupIndx, i, 1429);
	 	
		if (selectedGroups.CustomerIBMRepFlag)			// +413 Customer IBM Rep
            i = addElementToGroupData(groupData, groupIndx, i, 413);
	 	
		if (selectedGroups.CustomerNameFlag)			// +1425 Customer Name
            i = addElementToGroupData(groupData, groupIndx, i, 1425);
	 	
		if (selectedGroups.CustomerNumberFlag)			// +1405 Customer Number
            i = addElementToGroupData(groupData, groupIndx, i, 1405);
	 	
		if (selectedGroups.CustomerZipFlag)				// +1428 Customer Zip
            i = addElementToGroupData(groupData, groupIndx, i, 1428);
	 	
		if (selectedGroups.DataLossFlag)				// +426  Data Loss
            i = addElementToGroupData(groupData, groupIndx, i, 426);
	 	
		if (selectedGroups.DateToTestDateFlag)			// +1728 Date To Test Date
            i = addElementToGroupData(groupData, groupIndx, i, 1728);
	 	
		if (selectedGroups.DupCountFlag)				// +1708 Dup Count
            i = addElementToGroupData(groupData, groupIndx, i, 1708);
	 	
		if (selectedGroups.EmployeeNumberFlag)			// +712 Employee Number
            i = addElementToGroupData(groupData, groupIndx, i, 712);
	 	
		if (selectedGroups.ErrorDescriptionFlag)		// +1449 Error Description
            i = addElementToGroupData(groupData, groupIndx, i, 1449);
	 	
		if (selectedGroups.ExternalSymptomCodeFlag)		// +1407 External Symptom Code
            i = addElementToGroupData(groupData, groupIndx, i, 1407);
	 	
		if (selectedGroups.FailingLvlFlag)				// +1737 Failing Level
            i = addElementToGroupData(groupData, groupIndx, i, 1737);
	 	
		if (selectedGroups.FailingModuleFlag)			// +1736 Failing Module
            i = addElementToGroupData(groupData, groupIndx, i, 1736);
	 	
		if (selectedGroups.FEAppealDateFlag)			// +1732 FE Appeal Date
            i = addElementToGroupData(groupData, groupIndx, i, 1732);
	 	
		if (selectedGroups.FeedbackAppliedDateFlag)		// +1970 Feedback Applied Date
            i = addElementToGroupData(groupData, groupIndx, i, 1970);
	 	
		if (selectedGroups.FeedbackBranchFlag)			// +1974 Feedback Branch
            i = addElementToGroupData(groupData, groupIndx, i, 1974);
	 	
		if (selectedGroups.FeedbackCountryFlag)			// +1976 Feedback Country
            i = addElementToGroupData(groupData, groupIndx, i, 1976);
	 	
		if (selectedGroups.FeedbackCustomerRepFlag)		// +1973 Feedback Customer Rep
            i = addElementToGroupData(groupData, groupIndx, i, 1973);
	 	
		if (selectedGroups.FeedbackDetailsFlag)			// +403 Feedback Details
            i = addElementToGroupData(groupData, groupIndx, i, 403);
	 	
		if (selectedGroups.FeedbackEntryDateFlag)		// +1971 Feedback Entry Date
            i = addElementToGroupData(groupData, groupIndx, i, 1971);
	 	
		if (selectedGroups.FeedbackPhoneFlag)			// +1975 Feedback Phone
            i = addElementToGroupData(groupData, groupIndx, i, 1975);
	 	
		if (selectedGroups.FeedbackResultFlag)			// +1972 Feedback Result
            i = addElementToGroupData(groupData, groupIndx, i, 1972);
	 	
		if (selectedGroups.FeedbackResultTextFlag)		// +1977 Feedback Result Text
            i = addElementToGroupData(groupData, groupIndx, i, 1977);
	 	
		if (selectedGroups.FESNFlag)					// +1722 FESN
            i = addElementToGroupData(groupData, groupIndx, i, 1722);
	 	
		if (selectedGroups.FinCandidateFlag)			// +412 Fin Candidate
            i = addElementToGroupData(groupData, groupIndx, i, 412);
	 	
		if (selectedGroups.FixedCompFlag)				// +1713 Fixed Comp
            i = addElementToGroupData(groupData, groupIndx, i, 1713);
	 	
		if (selectedGroups.FixedCompNameFlag)			// +1714 Fixed Comp Name
            i = addElementToGroupData(groupData, groupIndx, i, 1714);
	 	
		if (selectedGroups.FixRequiredDateFlag)			// +1446 Fix Required Date
            i = addElementToGroupData(groupData, groupIndx, i, 1446);
	 	
		if (selectedGroups.FixTestDateFlag)				// +1726 Fix Test Date
            i = addElementToGroupData(groupData, groupIndx, i, 1726);
	 	
		if (selectedGroups.FollowUpDateFlag)			// +1734 Follow Up Date
            i = addElementToGroupData(groupData, groupIndx, i, 1734);
	 	
		if (selectedGroups.FunctionLossFlag)			// +427 Function Loss
            i = addElementToGroupData(groupData, groupIndx, i, 427);
	 	
		if (selectedGroups.FunctionLossDataFlag)		// +434 Function Loss Data
            i = addElementToGroupData(groupData, groupIndx, i, 434);
	 	
		if (selectedGroups.HiperKeywordFlag)			// +442 HIPER Keyword
            i = addElementToGroupData(groupData, groupIndx, i, 442);
	 	
		if (selectedGroups.HiperReliefFlag)				// +1985 HIPER Relief
            i = addElementToGroupData(groupData, groupIndx, i, 1985);
	 	
		if (selectedGroups.HIPERYFlag)					// +1712 HIPERY
            i = addElementToGroupData(groupData, groupIndx, i, 1712);
	 	
		if (selectedGroups.InstallabilityFlag)			// +1987 Installability
            i = addElementToGroupData(groupData, groupIndx, i, 1987);
	 	
		if (selectedGroups.InterestedPartyCountFlag)	// +1468 Interested Party Count
            i = addElementToGroupData(groupData, groupIndx, i, 1468);
	 	
		if (selectedGroups.IPListFlag)					// +1456 IP List
            i = addElementToGroupData(groupData, groupIndx, i, 1456);
	 	
		if (selectedGroups.IRISFileSymFlag)				// +930 IRIS FileSym
            i = addElementToGroupData(groupData, groupIndx, i, 930);
	 	
		if (selectedGroups.ISeverityFlag)				// +657 I Severity
            i = addElementToGroupData(groupData, groupIndx, i, 657);
	 	
		if (selectedGroups.LastChangeDateFlag)			// +268 Last Change Date
            i = addElementToGroupData(groupData, groupIndx, i, 268);
	 	
		if (selectedGroups.LastPINDateFlag)				// +1705 Last PIN Date
            i = addElementToGroupData(groupData, groupIndx, i, 1705);
	 	
		if (selectedGroups.LicenseFlag)					// +1431 License
            i = addElementToGroupData(groupData, groupIndx, i, 1431);
	 	
		if (selectedGroups.LocalFixFlag)				// +1450 Local Fix
            i = addElementToGroupData(groupData, groupIndx, i, 1450);
	 	
		if (selectedGroups.MaterialSubmittedFlag)		// +1459 Material Submitted
            i = addElementToGroupData(groupData, groupIndx, i, 1459);
	 	
		if (selectedGroups.MessageToSubmitterFlag)		// +1477 Message To Submitter
            i = addElementToGroupData(groupData, groupIndx, i, 1477);
	 	
		if (selectedGroups.ModulesMacrosFlag)			// +1472 Modules/Macros
            i = addElementToGroupData(groupData, groupIndx, i, 1472);
	 	
		if (selectedGroups.MSYSPLEXFlag)				// +3892 MSYSPLEX
            i = addElementToGroupData(groupData, groupIndx, i, 3892);
	 	
		if (selectedGroups.NewFunctionFlag)				// +1986 New Function
            i = addElementToGroupData(groupData, groupIndx, i, 1986);
	 	
		if (selectedGroups.OperationTypeFlag)			// +1433 Operation Type
            i = addElementToGroupData(groupData, groupIndx, i, 1433);
	 	
		if (selectedGroups.OriginalIfDupFlag)			// +1702 Original If dup
            i = addElementToGroupData(groupData, groupIndx, i, 1702);
	 	
		if (selectedGroups.OriginalTargetDateFlag)		// +618 Original Target Date
            i = addElementToGroupData(groupData, groupIndx, i, 618);
	 	
		if (selectedGroups.PEPTFFlag)					// +1647 PE PTF
            i = addElementToGroupData(groupData, groupIndx, i, 1647);
	 	
		if (selectedGroups.PerformanceFlag)				// +429 Performance
            i = addElementToGroupData(groupData, groupIndx, i, 429);
	 	
		if (selectedGroups.PervasiveFlag)				// +431 Pervasive
            i = addElementToGroupData(groupData, groupIndx, i, 431);
	 	
		if (selectedGroups.PEYFlag)						// +1401 PEY
            i = addElementToGroupData(groupData, groupIndx, i, 1401);
	 	
		if (selectedGroups.PFRELFlag)					// +1715 PFREL
            i = addElementToGroupData(groupData, groupIndx, i, 1715);
	 	
		if (selectedGroups.PIDLevelPTFPIDDateFlag)		// +1730 PID Level PTF PID Date
            i = addElementToGroupData(groupData, groupIndx, i, 1730);
	 	
		if (selectedGroups.PidLvlPTFNumberFlag)			// +1720 PID Level PTF Number
            i = addElementToGroupData(groupData, groupIndx, i, 1720);
	 	
		if (selectedGroups.PidReleaseFlag)				// +215 PID Release
            i = addElementToGroupData(groupData, groupIndx, i, 215);
	 	
		if (selectedGroups.PinIDFlag)					// +1709 Pin ID
            i = addElementToGroupData(groupData, groupIndx, i, 1709);
	 	
		if (selectedGroups.PlatformFlag)				// +424 Platform
            i = addElementToGroupData(groupData, groupIndx, i, 424);
	 	
		if (selectedGroups.PreAssignedSerialNumberFlag)	// +1430 Pre-Assigned Serial Number
            i = addElementToGroupData(groupData, groupIndx, i, 1430);
	 	
		if (selectedGroups.PreventiveServiceDateFlag)	// +1731 Preventive Service Date
            i = addElementToGroupData(groupData, groupIndx, i, 1731);
	 	
		if (selectedGroups.ProblemConclusionFlag)		// +1470 Problem Conclusion
            i = addElementToGroupData(groupData, groupIndx, i, 1470);
	 	
		if (selectedGroups.ProblemNumberFlag)			// +1413 Problem Number
            i = addElementToGroupData(groupData, groupIndx, i, 1413);
	 	
		if (selectedGroups.ProblemSummaryFlag)			// +1469 Problem Summary
            i = addElementToGroupData(groupData, groupIndx, i, 1469);
	 	
		if (selectedGroups.ProductSpecificFlag)			// +1990 Product Specific
            i = addElementToGroupData(groupData, groupIndx, i, 1990);
	 	
		if (selectedGroups.ProgrammerManHoursFlag)		// +1460 Programmer Man Hours
            i = addElementToGroupData(groupData, groupIndx, i, 1460);
	 	
		if (selectedGroups.ProgrammerNameFlag)			// +1458 Programmer Name
            i = addElementToGroupData(groupData, groupIndx, i, 1458);
	 	
	 	if (selectedGroups.ProgrammerSystemHoursFlag)	// +1461 Programmer System Hours
            i = addElementToGroupData(groupData, groupIndx, i, 1461);
	 	
	 	if (selectedGroups.ProjCloseCodeFlag)			// +76 Proj Close Code
            i = addElementToGroupData(groupData, groupIndx, i, 76);
	 	
	 	if (selectedGroups.PSFlag)						// +1740 PS
            i = addElementToGroupData(groupData, groupIndx, i, 1740);
	 	
	 	if (selectedGroups.PtfEnvironmentFlag)			// +1745 Ptf Environment
            i = addElementToGroupData(groupData, groupIndx, i, 1745);
	 	
	 	if (selectedGroups.PTFRequiredFlag)				// +410 PTF Required
            i = addElementToGroupData(groupData, groupIndx, i, 410);
	 	
	 	if (selectedGroups.PTFTestDateFlag)				// +1448 PTF Test Date
            i = addElementToGroupData(groupData, groupIndx, i, 1448);
	 	
	 	if (selectedGroups.ReasonCodeFlag)				// +1465 Reason Code
            i = addElementToGroupData(groupData, groupIndx, i, 1465);
	 	
	 	if (selectedGroups.ReceiptDateFlag)				// +1724 Receipt Date
            i = addElementToGroupData(groupData, groupIndx, i, 1724);
	 	
	 	if (selectedGroups.ReceiveDateFlag)				// +1703 Receive Date
            i = addElementToGroupData(groupData, groupIndx, i, 1703);
	 	
	 	if (selectedGroups.RegressionFlag)				// +1439 Regression
            i = addElementToGroupData(groupData, groupIndx, i, 1439);
	 	
	 	if (selectedGroups.ReIPLFlag)					// +1438 ReIPL
            i = addElementToGroupData(groupData, groupIndx, i, 1438);
	 	
	 	if (selectedGroups.ReliefAvailableFlag)			// +74 Relief Available
            i = addElementToGroupData(groupData, groupIndx, i, 74);
	 	
	 	if (selectedGroups.ReliefTypeFlag)				// +1464 Relief Type
            i = addElementToGroupData(groupData, groupIndx, i, 1464);
	 	
	 	if (selectedGroups.ReleaseFlag)					// +258 Release
            i = addElementToGroupData(groupData, groupIndx, i, 258);
	 	
	 	if (selectedGroups.ReOpenDateFlag)				// +1727 Re-Open Date
            i = addElementToGroupData(groupData, groupIndx, i, 1727);
	 	
	 	if (selectedGroups.ReportedCompFlag)			// +21 Reported Comp
            i = addElementToGroupData(groupData, groupIndx, i, 21);
	 	
	 	if (selectedGroups.ReportedCompNameFlag)		// +70 Reported Comp Name
            i = addElementToGroupData(groupData, groupIndx, i, 70);
	 	
	 	if (selectedGroups.ResponderUpdateDateFlag)		// +1735 Responder Update Date
            i = addElementToGroupData(groupData, groupIndx, i, 1735);
	 	
	 	if (selectedGroups.RetAparFlag)					// +1739 Ret APAR
            i = addElementToGroupData(groupData, groupIndx, i, 1739);
	 	
	 	if (selectedGroups.ReturnCodesFlag)				// +1474 Return Codes
            i = addElementToGroupData(groupData, groupIndx, i, 1474);
	 	
	 	if (selectedGroups.ScpNumberFlag)				// +1521 SCP Number
            i = addElementToGroupData(groupData, groupIndx, i, 1521);
	 	
	 	if (selectedGroups.ScratchpadFlag)				// +415 Scratchpad
            i = addElementToGroupData(groupData, groupIndx, i, 415);
	 	
	 	if (selectedGroups.SecIntFlag)					// +1412 Sec Int
            i = addElementToGroupData(groupData, groupIndx, i, 1412);
	 	
	 	if (selectedGroups.ServiceabilityFlag)			// +1988 Serviceability
            i = addElementToGroupData(groupData, groupIndx, i, 1988);
	 	
	 	if (selectedGroups.SeverityChangeDateFlag)		// +1725 Severity Change Date
            i = addElementToGroupData(groupData, groupIndx, i, 1725);
	 	
	 	if (selectedGroups.SeverityFlag)				// +1707 Severity
            i = addElementToGroupData(groupData, groupIndx, i, 1707);
	 	
	 	if (selectedGroups.SpecActFlag)					// +1432 Spec Act
            i = addElementToGroupData(groupData, groupIndx, i, 1432);
	 	
	 	if (selectedGroups.SpecAttnFlag)				// +437 Special Attention
            i = addElementToGroupData(groupData, groupIndx, i, 437);
	 	
	 	if (selectedGroups.SpecAttnPervasiveFlag)		// +1989 Spec Attn Pervasive
            i = addElementToGroupData(groupData, groupIndx, i, 1989);
	 	
	 	if (selectedGroups.SrlsFlag)					// +1473 SRLS
            i = addElementToGroupData(groupData, groupIndx, i, 1473);
	 	
	 	if (selectedGroups.StatusDetailFlag)			// +75 Status Detail
            i = addElementToGroupData(groupData, groupIndx, i, 75);
	 	
	 	if (selectedGroups.StatusFlag)					// +68 Status
            i = addElementToGroupData(groupData, groupIndx, i, 68);
	 	
	 	if (selectedGroups.SubmitterFlag)				// +1418 Submitter
            i = addElementToGroupData(groupData, groupIndx, i, 1418);
	 	
	 	if (selectedGroups.SupportCodeFlag)				// +1466 Support Code
            i = addElementToGroupData(groupData, groupIndx, i, 1466);
	 	
	 	if (selectedGroups.SymptomKeywordFlag)			// +1409 Symptom Keyword
            i = addElementToGroupData(groupData, groupIndx, i, 1409);
	 	
	 	if (selectedGroups.SysInDeviceFlag)				// +1436 Sys In Device
            i = addElementToGroupData(groupData, groupIndx, i, 1436);
	 	
	 	if (selectedGroups.SysOutDeviceFlag)			// +1437 Sys Out Device
            i = addElementToGroupData(groupData, groupIndx, i, 1437);
	 	
	 	if (selectedGroups.SysResDeviceFlag)			// +1435 Sys Res Device
            i = addElementToGroupData(groupData, groupIndx, i, 1435);
	 	
	 	if (selectedGroups.SysRouteOfFlag)				// +1738 Sys Route Of
            i = addElementToGroupData(groupData, groupIndx, i, 1738);
	 	
	 	if (selectedGroups.SystemOutageFlag)			// +425 System Outage
            i = addElementToGroupData(groupData, groupIndx, i, 425);
	 	
	 	if (selectedGroups.SystemReleaseLevelFlag)		// +1404 System Release Level
            i = addElementToGroupData(groupData, groupIndx, i, 1404);
	 	
	 	if (selectedGroups.TemporaryFixFlag)			// +1471 Temporary Fix
            i = addElementToGroupData(groupData, groupIndx, i, 1471);
	 	
	 	if (selectedGroups.TrackingListFlag)			// +405 Tracking List
            i = addElementToGroupData(groupData, groupIndx, i, 405);
	 	
	 	if (selectedGroups.TRELFlag)					// +1716 TREL field
            i = addElementToGroupData(groupData, groupIndx, i, 1716);
	 	
	 	if (selectedGroups.TeamDate1Flag)				// +1443 Team Date 1
            i = addElementToGroupData(groupData, groupIndx, i, 1443);
	 	
	 	if (selectedGroups.TeamDate2Flag)				// +1444 Team Date 2
            i = addElementToGroupData(groupData, groupIndx, i, 1444);
	 	
	 	if (selectedGroups.TeamDate3Flag)				// +1445 Team Date 3
            i = addElementToGroupData(groupData, groupIndx, i, 1445);
	 	
	 	// AparTypeFlag sits here among the T flags rather than with the other Apar flags. Its 1710
	 	// is passed after the Team Date elements and before Type of Solution. Moving the block
	 	// changes that order.
	 	if (selectedGroups.AparTypeFlag)				// +1710 APAR Type
            i = addElementToGroupData(groupData, groupIndx, i, 1710);
	 	
	 	if (selectedGroups.TypeOfSolutionFlag)			// +1447 Type of Solution
            i = addElementToGroupData(groupData, groupIndx, i, 1447);
	 	
	 	if (selectedGroups.UserLevelPTFPIDDateFlag)		// +1729 User Level PTF PID Date
            i = addElementToGroupData(groupData, groupIndx, i, 1729);
	 	
	 	if (selectedGroups.UserLvlPTFNumberFlag)		// +1719 User Level PTF Number
            i = addElementToGroupData(groupData, groupIndx, i, 1719);
	 	
	 	// XSystemFlag comes before WrittenDateFlag, and the two other XSystem flags follow
	 	// WrittenDateFlag. So 1991 is passed before 1723, and 430 and 1992 after it.
	 	if (selectedGroups.XSystemFlag)					// +1991 XSystem
            i = addElementToGroupData(groupData, groupIndx, i, 1991);
	 	
	 	if (selectedGroups.WrittenDateFlag)				// +1723 Written Date
            i = addElementToGroupData(groupData, groupIndx, i, 1723);
	 	
	 	if (selectedGroups.XSystemDataFlag)				// +430 XSystem Data
            i = addElementToGroupData(groupData, groupIndx, i, 430);
	 	
	 	if (selectedGroups.XSystemHiperSymptomFlag)		// +1992 XSystem Hiper Symptom
            i = addElementToGroupData(groupData, groupIndx, i, 1992);
	 	
	 	if (selectedGroups.ZECFlag)						// +1403 ZEC
            i = addElementToGroupData(groupData, groupIndx, i, 1403);
	 	
	 	// ZEZFlag is the last check, so 1711 is always the final number passed when its flag is
	 	// set.
	 	if (selectedGroups.ZEZFlag)						// +1711 ZEZ
            i = addElementToGroupData(groupData, groupIndx, i, 1711);

	 	
		// Returns the same array reference the caller passed in. The final value of i is not
		// returned from this method.
		return groupData;
	}

}
