package com.ibm.retain.sdi;
import com.ibm.retain.sdi.dataflags.PmrFlags;

/**
 * Turns the fields selected in a PmrFlags message into element codes in group data. No state is
 * kept between calls.
 */
public class PmrMgr extends SDITransactionBase
{
	/** This method takes flags and returns a byte array of group data. For
	 *  every flag that is set, the matching element code(s) are added to the
	 *  group data.
	 * 
	 * @param groupData		the (previously allocated) buffer to hold the
	 * 						new group data
	 * @param flags			the PmrFlags message providing the control
	 * 						information
	 * @param dataOffset	the offset to which to add data in the group
	 * 						data message
	 * @param deliminator	not used by this method
	 * 
	 * @return the passed-in group data with the selected fields appended
	 */
	private final byte[] fillGroupData(byte[] groupData, PmrFlags flags, int dataOffset, byte deliminator)
	{
		// The index counts from 0 relative to dataOffset, which is passed unchanged to every call.
		// Each call takes the current index and returns the one to use next, so every call must
		// feed its result forward or the next code overwrites it. If no flag is set, no call is
		// made and groupData is returned without this method writing to it. This method never
		// allocates or grows the buffer, so the caller must size groupData for the flags it sets.
		int bufferIndex = 0;
		// Codes go out in the order of these checks, not in numeric order. Moving a check changes
		// the layout of the group data. In a nested call the innermost one runs first, so this
		// adds 341 and then 340. For example, with only AreaFlag and BranchFlag set, the result
		// holds code 1 followed by code 2.
		if (flags.AlterableFormatFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 341), 340);
		if (flags.AliasCompIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 551);
		if (flags.APARNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 650);
		if (flags.APAROrigTargetDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 618);
		if (flags.AlterDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 648);
		if (flags.AlterTimeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 649);
		if (flags.AreaFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1);
		if (flags.AskQFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1246);
		if (flags.AssigneeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 119);
		if (flags.AuthorTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 131);
		if (flags.BusinessUnitFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 643);
		if (flags.BranchFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2);
		if (flags.CPUSerialFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 39);
		if (flags.CPUTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 22);
		if (flags.CallCategoryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 259);
		if (flags.CallCountFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 706);
		// 707 is also the first code of the CallIdSeqFlag group below. If both flags are set, 707
		// appears twice.
		if (flags.CallRecordSymbolFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 707);
		if (flags.CcmsEntitledFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 680);
		if (flags.CenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 41);
		if (flags.CityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1265);
		if (flags.CommentLineFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 42);
		if (flags.ComponentIDFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 40);
		if (flags.ContactNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 19);
		if (flags.ContactPhone1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 537);
		if (flags.ContactPhone2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 538);
		if (flags.ControlledRestrictedFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 672);
		if (flags.CountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 3);
		if (flags.CreateDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 646);
		if (flags.CreateTimeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 647);
		if (flags.CreatorResponderSerialFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 87);
		if (flags.CriticalSituationDescriptionFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2494);
		if (flags.CustomerNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 14);
		if (flags.CustomerNoFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 11);
		if (flags.CustomerProbNumFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 336);
		if (flags.DeviceModelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 616);
		if (flags.DeviceSerialFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 617);
		if (flags.DeviceTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 615);
		if (flags.DivisionFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1250);
		if (flags.DLLog1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 678);
		if (flags.DLLog2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 679);
		if (flags.EmailAddressFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2497);
		if (flags.EngineeringChangeTrackingFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 619);
		if (flags.ExternalSystemPMRNumFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1550);
		if (flags.ExtraFlagFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 634);
		if (flags.FamilyOfferingFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 226);
		if (flags.FollowupInfoFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 652);
		if (flags.FormatTableFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1655);
		if (flags.FupControlCountFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 539);
		if (flags.GlobalEnterpriseFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1261);
		if (flags.InstalledComponentLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 261);
		if (flags.InstalledSystemLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 260);
		if (flags.ISOCountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2208);
		if (flags.IrisFileSymFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 930);
		if (flags.Keyword1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 262);
		if (flags.Keyword2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 668);
		if (flags.Keyword3Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2424);
		if (flags.LastAlterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1273);
		if (flags.LastServiceCodeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 709);
		if (flags.NLSAbstractFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 128);
		if (flags.NLSContactNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 102);
		if (flags.NLSCustomerNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 101);
		if (flags.NLSPmrTextFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 107);
		if (flags.NLSUserKeywordFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 118);
		if (flags.NLSFamilyOfferingAbstractFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1312);
		if (flags.NSSAuthorizedNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2169);
		if (flags.NSSAuthorizedPhoneNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2170);
		if (flags.NSSBidNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2161);
		if (flags.NSSContractFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2160);
		if (flags.NSSContractHoursFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2167);
		if (flags.NSSContractTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2164);
		if (flags.NSSCustomerClaimedContractNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2163);
		if (flags.NSSCustomerNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2171);
		if (flags.NSSCustomerProblemNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2166);
		if (flags.NSSMSBranchOfficeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2156);
		if (flags.NSSOrderReferenceNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2211);
		if (flags.NSSOriginIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2165);
		if (flags.NSSPartNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2157);
		if (flags.NSSServiceContractNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2162);
		if (flags.NSSServiceHoursFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2168);
		if (flags.NSSSpecialMessageFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2159);
		// 693 and 692 are also added by NextQCFlag below, in the opposite order. If both flags are
		// set, each code appears twice.
		if (flags.NextCenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 693);
		if (flags.NextQueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 692);
		if (flags.OnsiteDurationFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2154);
		if (flags.OnsiteProbDetFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2153);
		if (flags.OptionsFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1262);
		if (flags.OrthogonalProbClassFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 592);
		// 135, 134 and 141 are also added together by ProblemOwnerFlag. Nothing here removes
		// repeats when the single flags and the group flag are both set.
		if (flags.OwnerEmployeeNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 135);
		if (flags.OwnerPhoneNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 134);
		if (flags.OwnerTerritoryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 136);
		if (flags.PmrFlagsFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 682);
		if (flags.PmrNoFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 4);
		if (flags.PMRPOCFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 132);
		if (flags.PmrPageCountFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1393);
		if (flags.PremiumResponseFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 249);
		if (flags.PreviousCenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 275);
		if (flags.PreviousPriorityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 277);
		if (flags.PreviousQueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 276);
		if (flags.PrimaryFupQueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1659);
		if (flags.PrimaryFupCenterFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1660);
		if (flags.PriorityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 23);
		if (flags.ProblemOwnerNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 141);
		if (flags.ProbExtrasFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 694);
		if (flags.ProbPIDNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2423);
		if (flags.ProbPIDVRMNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2425);
		if (flags.ProbRequestTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2417);
		if (flags.ProbRequestTypeDescFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2418);
		if (flags.ProbServiceRequestIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2221);
		if (flags.ProblemStatusFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 610);
		if (flags.ProbSubRequestTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2419);
		if (flags.ProbSubRequestTypeDescFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2420);
		if (flags.PurgeControlFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 708);
		if (flags.QuestionDefectFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 89);
		if (flags.QueueFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 27);
		if (flags.QueueLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 54);
		if (flags.RegionFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 621);
		if (flags.ReleaseFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 258);
		if (flags.ResolverIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2509);
		if (flags.ResolverNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2496);
		if (flags.ResponderNotificationFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 108);
		if (flags.RoutingIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 77);
		if (flags.SeverityFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 657);
		if (flags.SeverityHWFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 677);
		if (flags.SoftwareHardwareFlagFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1135);
		if (flags.SoftwareServiceBranchAndCountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 273);
		if (flags.SoftwareServiceTerritoryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 274);
		if (flags.SpecialOption1Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 663);
		if (flags.SpecialOption2Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 664);
		if (flags.SpecialOption3Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 665);
		if (flags.SpecialOption4Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 666);
		if (flags.SpecialOption5Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 667);
		if (flags.SpecialOption6Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 669);
		if (flags.SpecialOption7Flag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 670);
		if (flags.StateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1267);
		if (flags.StreetAddressFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1263);
		if (flags.SubfunctionControlFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1254);
		if (flags.SupportCenterCountryFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 256);
		// Same code as QueueLevelFlag. Each flag adds it separately, so with both set, 54 is
		// written twice.
		if (flags.SupportLevelFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 54);
		if (flags.SurveyCodeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1248);
		// Same code as IrisFileSymFlag. With both flags set, 930 is written twice.
		if (flags.SwHdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 930);
		if (flags.TargetArrivalTimeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2155);
		// Same code as APAROrigTargetDateFlag. With both flags set, 618 is written twice.
		if (flags.TargetDateFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 618);
		if (flags.TerritoryNumberFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 542);
		if (flags.TextFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 331);
		if (flags.UsersNameFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 713);
		if (flags.VantiveCustomerIdFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2209);
		if (flags.VantiveEMailSelectorFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 2210);
		if (flags.VoiceResponseRequiredFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 339);
		if (flags.ZIPCodeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, bufferIndex, 1268);
		// Flags from here on add several codes each. Reading from the innermost call outward, this
		// one adds 605, then 681, then 541.
		if (flags.CallerTypeFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 605), 681), 541);

		// Adds sixteen codes in this order: 707, 186, 187, 188, 189, 660, 190, 191, 192, 193, 661,
		// 194, 195, 196, 197, 662. The numeric runs are broken by 660, 661 and 662 after every
		// fourth code, so the order cannot be rebuilt by sorting. Any edit has to keep the nesting
		// exactly as it is.
		if (flags.CallIdSeqFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 707), 186), 187), 188), 189), 660), 190), 191), 192), 193), 661), 194), 195), 196), 197), 662);

		// Adds 692 and then 693. The single flags NextQueueFlag and NextCenterFlag add the same
		// codes in the opposite order.
		if (flags.NextQCFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 692), 693);

		// Adds the ten consecutive codes 1661 through 1670, lowest first.
		if (flags.PersonalizedFupFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 1661), 1662), 1663), 1664), 1665), 1666), 1667), 1668), 1669), 1670);

		// Adds 134, 135 and 141 in that order. This differs from the order used by the single
		// flags above, which is 135, 134 and 141 when all three are set.
		if (flags.ProblemOwnerFlag)
			bufferIndex = addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 134), 135), 141);

		// Adds 1238, 1239, 1240 and 1241 in that order. This is the last group, so no later step
		// reads the index.
		if (flags.ScratchPadFlag)
			addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, addElementToGroupData(groupData, dataOffset, bufferIndex, 1238), 1239), 1240), 1241);


		// The array returned is the same one the caller passed in, not a new one.
		return groupData;
	}
}
