package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrFlags;

public class PmrMgr extends SDITransactionBase
{
	// Each set flag adds the element id(s) it stands for; dataLen carries the running value between calls.
	private final byte[] fillBrowseGroupData(byte[] pmrData, PmrFlags flags, int minGroupSize, byte groupType)
	{
		// dataLen starts at 0 on every call, so nothing carries over from an earlier fill. If no
		// flag below is set, no call is made and pmrData comes back exactly as it was passed in.
		int dataLen = 0;

		// Blocks run top to bottom, and element ids are passed in that order, not in numeric
		// order, so moving a block changes the order of the calls. flags must not be null, because
		// reading this first field throws NullPointerException. Example: with only
		// AlterableFormatFlag and PmrNoFlag set there are three calls, with 341, 340 and then 4.
		if(flags.AlterableFormatFlag)
		{
			// minGroupSize is handed unchanged to every call in this method, and nothing here
			// reads or alters it. Within this block 341 always goes before 340.
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 341);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 340);
		}

		if(flags.AdditionalResolver1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2910);
		}

		if(flags.AdditionalResolver2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2911);
		}

		if(flags.AdditionalResolver3Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2912);
		}

		if(flags.AdditionalResolver4Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2913);
		}

		if(flags.AdditionalResolver5Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2914);
		}

		if(flags.AliasCompIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 551);
		}

		if(flags.APARNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 650);
		}

		// TargetDateFlag further down adds the same id 618. Nothing here drops repeats, so with
		// both flags set 618 is passed twice.
		if(flags.APAROrigTargetDateFlag)
		{
				dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 618);
		}

		if(flags.AlterDateFlag)
		{
				dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 648);
		}

		if(flags.AlterTimeFlag)
		{
				dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 649);
		}

		if(flags.AreaFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1);
		}

		if(flags.AskQFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1246);
		}

		if(flags.AuthorTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 131);
		}

		if(flags.BusinessUnitFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 643);
		}

		if(flags.BranchFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2);
		}

		if(flags.CPUSerialFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 39);
		}

		if(flags.CPUTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 22);
		}

		if(flags.CallCategoryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 259);
		}

		if(flags.CallCountFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 706);
		}

		// CallIdSeqFlag also adds 707 as its first id, so with both flags set 707 is passed twice.
		if(flags.CallRecordSymbolFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 707);
		}

		if(flags.CcmsEntitledFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 680);
		}

		if(flags.CenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 41);
		}

		if(flags.CityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1265);
		}

		if(flags.CommentLineFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 42);
		}

		if(flags.ComponentIDFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 40);
		}

		if(flags.ContactNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 19);
		}

		if(flags.ContactPhone1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 537);
		}

		if(flags.ContactPhone2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 538);
		}

		if(flags.ControlledRestrictedFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 672);
		}

		if(flags.CountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 3);
		}

		if(flags.CreateDateFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 646);
		}

		if(flags.CreateTimeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 647);
		}

		if(flags.CreatorResponderSerialFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 87);
		}

		if(flags.CriticalSituationDescriptionFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2494);
		}

		if(flags.CustomerNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 14);
		}

		if(flags.CustomerNoFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 11);
		}

		if(flags.CustomerProbNumFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 336);
		}

		if(flags.DeviceModelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 616);
		}

		if(flags.DeviceSerialFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 617);
		}

		if(flags.DeviceTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 615);
		}

		if(flags.DivisionFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1250);
		}

		if(flags.DLLog1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 678);
		}

		if(flags.DLLog2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 679);
		}

		if(flags.EmailAddressFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2497);
		}

		if(flags.EngineeringChangeTrackingFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 619);
		}

		if(flags.EntitlementDataFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1390);
		}

		if(flags.ExternalSystemPMRNumFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1550);
		}

		if(flags.ExtraFlagFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 634);
		}

		if(flags.FamilyOfferingFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 226);
		}

		if(flags.FollowupInfoFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 652);
		}

		if(flags.FormatTableFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1655);
		}

		if(flags.FupControlCountFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 539);
		}

		if(flags.GlobalEnterpriseFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1261);
		}

		if(flags.InstalledComponentLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 261);
		}

		if(flags.InstalledSystemLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 260);
		}

		if(flags.ISOCountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2208);
		}

		if(flags.InfoNetworkNodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 334);
		}

		if(flags.InfoNetworkUserIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 333);
		}

		// SwHdFlag adds the same id 930, so with both flags set 930 is passed twice.
		if(flags.IrisFileSymFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 930);
		}

		if(flags.Keyword1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 262);
		}

		if(flags.Keyword2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 668);
		}

		if(flags.Keyword3Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2424);
		}

		if(flags.LastAlterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1273);
		}

		if(flags.LastServiceCodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 709);
		}

		if(flags.NLSAbstractFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 128);
		}

		if(flags.NLSContactNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 102);
		}

		if(flags.NLSCustomerNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 101);
		}

		if(flags.NLSPmrTextFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 107);
		}

		if(flags.NLSUserKeywordFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 118);
		}

		if(flags.NLSFamilyOfferingAbstractFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1312);
		}

		if(flags.NSSAuthorizedNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2169);
		}

		if(flags.NSSAuthorizedPhoneNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2170);
		}

		if(flags.NSSBidNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2161);
		}

		if(flags.NSSContractFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2160);
		}

		if(flags.NSSContractHoursFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2167);
		}

		if(flags.NSSContractTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2164);
		}

		if(flags.NSSCustomerClaimedContractNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2163);
		}

		if(flags.NSSCustomerNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2171);
		}

		if(flags.NSSCustomerProblemNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2166);
		}

		if(flags.NSSMSBranchOfficeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2156);
		}

		if(flags.NSSOrderReferenceNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2211);
		}

		if(flags.NSSOriginIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2165);
		}

		if(flags.NSSPartNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2157);
		}

		if(flags.NSSServiceContractNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2162);
		}

		if(flags.NSSServiceHoursFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2168);
		}

		if(flags.NSSSpecialMessageFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2159);
		}

		// NextCenterFlag (693) comes before NextQueueFlag (692). NextQCFlag adds the same two ids
		// in the opposite order, 692 then 693, so with all three flags set each id is passed
		// twice.
		if(flags.NextCenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 693);
		}

		if(flags.NextQueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 692);
		}

		if(flags.OnsiteDurationFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2154);
		}

		if(flags.OnsiteProbDetFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2153);
		}

		if(flags.OptionsFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1262);
		}

		if(flags.OrthogonalProbClassFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 592);
		}

		// 135 here, 134 from OwnerPhoneNumberFlag and 141 from ProblemOwnerNameFlag are all added
		// again by ProblemOwnerFlag. That flag adds them in the order 134, 135, 141, while the
		// single flags give 135, 134, then 141.
		if(flags.OwnerEmployeeNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 135);
		}

		if(flags.OwnerPhoneNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 134);
		}

		if(flags.OwnerTerritoryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 136);
		}

		if(flags.PmrFlagsFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 682);
		}

		if(flags.PmrNoFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 4);
		}

		if(flags.PMRPOCFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 132);
		}

		if(flags.PmrPageCountFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1393);
		}

		if(flags.PremiumResponseFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 249);
		}

		if(flags.PreviousCenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 275);
		}

		if(flags.PreviousPriorityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 277);
		}

		if(flags.PreviousQueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 276);
		}

		if(flags.PrimaryFupQueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1659);
		}

		if(flags.PrimaryFupCenterFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1660);
		}

		if(flags.PriorityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 23);
		}

		if(flags.ProblemOwnerNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 141);
		}

		if(flags.ProbExtrasFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 694);
		}

		if(flags.ProbPIDNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2423);
		}

		if(flags.ProbPIDVRMNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2425);
		}

		if(flags.ProbRequestTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2417);
		}

		if(flags.ProbRequestTypeDescFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2418);
		}

		if(flags.ProbServiceRequestIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2221);
		}

		if(flags.ProblemStatusFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 610);
		}

		if(flags.ProbSubRequestTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2419);
		}

		if(flags.ProbSubRequestTypeDescFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2420);
		}

		if(flags.PurgeControlFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 708);
		}

		if(flags.QuestionDefectFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 89);
		}

		if(flags.QueueFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 27);
		}

		// SupportLevelFlag adds the same id 54, so with both flags set 54 is passed twice.
		if(flags.QueueLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 54);
		}

		if(flags.RegionFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 621);
		}

		if(flags.ReleaseFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 258);
		}

		if(flags.ResolverIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2509);
		}

		if(flags.ResolverNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2496);
		}

		if(flags.ResponderNotificationFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 108);
		}

		if(flags.RoutingIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 77);
		}

		if(flags.SeverityFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 657);
		}

		if(flags.SeverityHWFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 677);
		}

		if(flags.SoftwareHardwareFlagFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1135);
		}

		if(flags.SoftwareServiceBranchAndCountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 273);
		}

		if(flags.SoftwareServiceTerritoryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 274);
		}

		if(flags.SpecialOption1Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 663);
		}

		if(flags.SpecialOption2Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 664);
		}

		if(flags.SpecialOption3Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 665);
		}

		if(flags.SpecialOption4Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 666);
		}

		if(flags.SpecialOption5Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 667);
		}

		if(flags.SpecialOption6Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 669);
		}

		if(flags.SpecialOption7Flag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 670);
		}

		if(flags.StateFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1267);
		}

		if(flags.StreetAddressFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1263);
		}

		if(flags.SubfunctionControlFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1254);
		}

		if(flags.SupportCenterCountryFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 256);
		}

		// This is the same id as QueueLevelFlag. Both flags set means two calls with 54.
		if(flags.SupportLevelFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 54);
		}

		if(flags.SurveyCodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1248);
		}

		// This is the same id as IrisFileSymFlag. Both flags set means two calls with 930.
		if(flags.SwHdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 930);
		}

		if(flags.TargetArrivalTimeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2155);
		}

		// This is the same id as APAROrigTargetDateFlag. Both flags set means two calls with 618.
		if(flags.TargetDateFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 618);
		}

		if(flags.TerritoryNumberFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 542);
		}

		if(flags.TextFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 331);
		}

		if(flags.UsersNameFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 713);
		}

		if(flags.VantiveCustomerIdFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2209);
		}

		if(flags.VantiveEMailSelectorFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 2210);
		}

		if(flags.VoiceResponseRequiredFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 339);
		}

		if(flags.ZIPCodeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1268);
		}

		// From here on each flag adds several ids. These blocks come after every single-id block,
		// so their ids always follow the single ones. Example: with only CallerTypeFlag set there
		// are three calls, with 605, 681 and 541.
		if(flags.CallerTypeFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 605);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 681);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 541);
		}

		// This block makes 16 calls: 707, then 186 to 189, 660, 190 to 193, 661, 194 to 197, 662.
		// Each run of four is followed by one id from 660 to 662. The leading 707 repeats
		// CallRecordSymbolFlag's id.
		if(flags.CallIdSeqFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 707);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 186);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 187);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 188);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 189);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 660);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 190);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 191);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 192);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 193);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 661);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 194);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 195);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 196);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 197);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 662);
		}

		// These are the same two ids as NextQueueFlag and NextCenterFlag, here with 692 first.
		if(flags.NextQCFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 692);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 693);
		}

		// This block makes ten calls, with the consecutive ids 1661 to 1670 in ascending order.
		if(flags.PersonalizedFupFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1661);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1662);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1663);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1664);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1665);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1666);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1667);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1668);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1669);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1670);
		}

		// Every id here is also added by a single flag above: 134 by OwnerPhoneNumberFlag, 135 by
		// OwnerEmployeeNumberFlag and 141 by ProblemOwnerNameFlag.
		if(flags.ProblemOwnerFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 134);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 135);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 141);
		}
		// The ids 1238 to 1241 are added in ascending order. NLSScratchPadFlag also starts with
		// 1238.
		if(flags.ScratchPadFlag)
		{
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1238);
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1239);
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1240);
			 dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1241);
		}
		// This block shares 1238 with ScratchPadFlag and then adds 103 to 105. With both flags
		// set, 1238 is passed once from each block, six ids apart at the least.
		if(flags.NLSScratchPadFlag)
		{
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 1238);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 103);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 104);
			dataLen = addElementToGroupData(pmrData, minGroupSize, dataLen, 105);
		}

		// The result is the same array reference that came in. The final dataLen stays local to
		// this method.
		return pmrData;
	}
}
