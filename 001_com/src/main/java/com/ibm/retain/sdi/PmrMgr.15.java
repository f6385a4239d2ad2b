package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallId;
import com.ibm.retain.sdi.dataflags.FmtRecordData;
import com.ibm.retain.sdi.dataflags.PmrData;
import com.ibm.retain.sdi.dataflags.PmrFlags;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;
import com.ibm.retain.sdi.util.DateUtil;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Decodes raw reply fields, selected by numeric codes, into PmrData and FmtRecordData, and counts
 * the entries implied by a set of PmrFlags.
 */
public class PmrMgr
    extends SDITransactionBase
{
    /**
     * Stores one format-record field chosen by code type. Any other code leaves fmtRecordData
     * unchanged.
     */
    private final void buildFormatData(FmtRecordData fmtRecordData, int type, byte[] inData, int offset, int dataLength)
    {
        byte[] formatTable = null;

        switch (type)
        {
        case 41: // center
          fmtRecordData.center = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          break;

        case 630: // original panel
          String formatPanel = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          fmtRecordData.formattedPanelNumber = formatPanel;
          break;

        case 1319:
          String formatTitle = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          fmtRecordData.formatTitle = formatTitle;
          break;

        case 1320:
          String formatSum  = new String(AsciiToEbcdic.ebc2asc(inData, offset, dataLength));
          fmtRecordData.formatLineCount = formatSum;
          break;

        case 1655:
          // Exactly 8 bytes are copied from offset whatever dataLength says, so inData needs at
          // least offset + 8 bytes. A new array is built on every call.
          formatTable = new byte[8];
          formatTable[0]        = inData[offset];
          formatTable[1]        = inData[offset + 1];
          formatTable[2]        = inData[offset + 2];
          formatTable[3]        = inData[offset + 3];
          formatTable[4]        = inData[offset + 4];
          formatTable[5]        = inData[offset + 5];
          formatTable[6]        = inData[offset + 6];
          formatTable[7]        = inData[offset + 7];
          fmtRecordData.setFormatTable(formatTable);
          break;

        default:
            return;
        }
        return;
    }

    private final String createCenter(byte b1, byte b2)
    {
        StringBuffer centerAndSA = new StringBuffer();
        StringBuffer center = new StringBuffer();

        // Two zero bytes mean no center and give an empty string.
        if ((b1 == 0) && (b2 == 0))
        {
          return "";
        }
        else
        {
          // Values 1000..3599 give a letter from 'A' to 'Z'. For example, 1205 gives a = 12 - 9 =
          // 3, 'C', remainder 5, and the result "05C"; 2347 gives "47N".
          int center_int = ByteHelper.IntFromBytes(b1, b2);
          // the hundreds part, less 9, selects a letter 'A'..'Z'
          int a = center_int / 100 - 9;

          if ((a >= 1) && (a <= 26))
          {
            // This buffer only measures the length of digits plus letter; the returned text is
            // built in center.
            centerAndSA.append(String.valueOf(center_int %100));
            centerAndSA.append((char)(a  + 64));          // 64 + 1 = 65 or 'A' - 26 is 'Z'

            // A one-digit remainder gives just 2 characters, so a leading 0 keeps the result at
            // three characters.
            if (centerAndSA.length() < 3)
            {
              center.append("0");
              center.append(String.valueOf(center_int %100));
              center.append((char)(a  + 64));
            }
            else
            {
              center.append(String.valueOf(center_int %100));
              center.append((char)(a  + 64));
            }
          }
          else
          {
            // pad the number to three digits
            if (center_int < 10)
            {
                center.append("0");
            }
            if (center_int < 100)
            {
                center.append("0");
            }
            // Both ifs fire below 10, so 7 gives "007" and 42 gives "042", while 850 stays "850".
            // Values of 3600 and above land here too and are written in full, with no letter.
            center.append(String.valueOf(center_int ));
          }
          return center.toString();
        }
    }


    /**
     * Stores one call-ID field, chosen by code i, into slot j of data.callIdSeq. The array has
     * four slots, so j must be 0..3. Codes 186-189, 190-193 and 194-197 repeat the same four
     * fields (queue, center, PPG, software/hardware flag), and 660-662 carry the call record
     * symbol. Any other code leaves slot j as a new empty CallId.
     */
    private final void populateCallIdSeq(int i, int j, byte inData[], int offset, int dataLength, PmrData data)
    {
      String value = null;
      byte[] dataA = new byte[12];

      // The array is created on the first call and reused by later calls.
      if (data.callIdSeq == null) {data.callIdSeq = new CallId[4];}
      if (data.callIdSeq[j] == null)
      {
        data.callIdSeq[j] = new CallId();
      }

      // A value that is empty after trim(), a zero PPG, an unknown flag character or an all-zero
      // symbol sets the whole slot j to null. Any queue, center or other field already stored in
      // that slot is lost, and the next field for j starts a fresh CallId, so the result depends
      // on the order fields arrive in.
      switch (i)
      {
      case 186:
        // QueueNum
      case 190:
      case 194:
        value = new String(AsciiToEbcdic.ebc2asc(inData, offset , dataLength)).trim();
        if (value.length() > 0)
        {
          data.callIdSeq[j].setQueue(value);
        }
        else
        { data.callIdSeq[j] = null; }
        break;
      case 187:
      case 191:
      case 195:
        value = new String(AsciiToEbcdic.ebc2asc(inData, offset , dataLength)).trim();
          if (value.length() > 0)
          {
            data.callIdSeq[j].setCenter(value);
          }
      else
      {
        data.callIdSeq[j] = null;
      }
        break;
      case 188: // PPG code
      case 192:
      case 196:
        // Only two zero bytes mean "no code"; a code with a single zero byte is still stored.
        // inData must hold offset + 2 bytes.
        if  ((inData[offset] == 0) && (inData[offset + 1] == 0))
        {
          data.callIdSeq[j] = null;
        }
        else
        {
          data.callIdSeq[j].setPPG(inData[offset],inData[offset + 1]);
        }
        break;
      case 189:
      case 193:
      case 197:
        // software / hardware flag
        char flag  = (char) AsciiToEbcdic.ebc2asc(inData[offset]);

        // Only 'S' and 'H' are kept, stored as 0xA1 and 0x1B; any other character clears the slot.
        if (flag == 'S')
        {
          data.callIdSeq[j].setSwHd((byte)0xA1);
        }
        else if (flag == 'H')
        {
          data.callIdSeq[j].setSwHd((byte)0x1B);
        }
        else
        {
          data.callIdSeq[j] = null;
        }
        break;

      case 660:
      case 661:
      case 662:
        // reorder the raw call record symbol bytes
        dataA[0] = inData[offset];
        // Twelve bytes are read from offset whatever dataLength says. Positions 0-1 stay in place,
        // source 3-8 move to 2-7, source 2 goes to 8, source 11 to 9, and source 9-10 to 10-11.
        dataA[1] = inData[offset + 1];

        dataA[2] = inData[offset + 3];
        dataA[3] = inData[offset + 4];
        dataA[4] = inData[offset + 5];
        dataA[5] = inData[offset + 6];

        dataA[6] = inData[offset + 7];
        dataA[7] = inData[offset + 8];
        dataA[8] = inData[offset + 2];
        dataA[9] = inData[offset + 11];

        dataA[10] = inData[offset + 9];
        dataA[11] = inData[offset + 10];

        data.callIdSeq[j].setCallRecordSymbol(dataA);
        // A symbol whose 12 bytes are all zero clears the slot.
        if (callRecordSymbolValid(dataA))
        {
          data.callIdSeq[j].setCallRecordSymbol(dataA);
        }
        else
        {
          data.callIdSeq[j] = null;
        }
        break;
      default:
            break;
      }

    }

    /**
     * Reads 6 bytes from offset. The first 4 go to DateUtil.getRetainDate and the last 2 give the
     * seconds. time must hold at least offset + 6 bytes, and dataLength does not limit the read.
     * The text is both stored in data and returned.
     */
    private final String processLastAlterTime(PmrData data, byte[] time, int offset, int dataLength)
    {
        int timeIndex = 0;
        int hoursLastAlterMisc = 0;
        int minutesLastAlterMisc = 0;
        int secondsLastAlterMisc = 0;
        int millisLastAlter = 0;
        int seconds = 0;

        int lastAlterLength = offset + dataLength;
        byte[] lastAlterBytes = new byte[4];
        byte[] secLastAlterBytes = new byte[2];
        GregorianCalendar calendar = new GregorianCalendar();
        Calendar calLastAlter = null;

        int year = 0;
        int month = 0;
        int day = 0;
        int hours = 0;
        int minutes = 0;

        lastAlterBytes[0] = time[offset];
        lastAlterBytes[1] = time[offset + 1];
        lastAlterBytes[2] = time[offset + 2];
        lastAlterBytes[3] = time[offset + 3];
        secLastAlterBytes[0] = time[offset + 4];
        secLastAlterBytes[1] = time[offset + 5];

            ByteHelper.IntFromBytes(lastAlterBytes[0], lastAlterBytes[1], lastAlterBytes[2], lastAlterBytes[3]);
            // Integer division by 300 drops the remainder: 900 and 1199 both give 3.
            seconds = (ByteHelper.IntFromBytes(secLastAlterBytes[0],secLastAlterBytes[1])) / 300;

            calLastAlter = DateUtil.getRetainDate(lastAlterBytes);
            year = calLastAlter.get(Calendar.YEAR);
            month  = calLastAlter.get(Calendar.MONTH);
            day  = calLastAlter.get(Calendar.DAY_OF_MONTH);
            hours  = calLastAlter.get(Calendar.HOUR_OF_DAY);
            minutes = calLastAlter.get(Calendar.MINUTE);

            // Fields are appended without zero padding, with two spaces between date and time.
            // Hours 9, minutes 5 and seconds 3 come out as "9:5:3".
            StringBuffer timeStr = new StringBuffer();
            timeStr.append(month);
            timeStr.append("/");
            timeStr.append(day);
            timeStr.append("/");
            timeStr.append(year);
            timeStr.append("  ");
            timeStr.append(hours);
            timeStr.append(":");
            timeStr.append(minutes);
            timeStr.append(":");
            timeStr.append(seconds);

            String timetest = timeStr.toString();
            data.setLastAlterTime(timetest);
            return timetest;
    }


    /**
     * True as soon as any of the first 12 bytes is nonzero. The array must hold at least 12 bytes.
     */
    private boolean callRecordSymbolValid(byte dataA[])
    {
      boolean detected = false;
      for (int i = 0; i < 12; i++)
      {
        if (dataA[i] != 0 )
        {
          detected = true;
          break;
        }
      }
      return detected;
    }

    // Flags to lengths
    private final int getLength(PmrFlags flags)
    {
        // Each set flag adds 1, except AlterableFormat and NextQC (2), CallerType and ProblemOwner
        // (3), ScratchPad (4), PersonalizedFup (10) and CallIdSeq (16). With no flags set the
        // result is 0. For example, Center, CallIdSeq and ScratchPad give 1 + 16 + 4 = 21. A flag
        // added to PmrFlags is counted only if a check for it is added here.
        int length = 0;
        if (flags.AliasCompIdFlag)
        {
            ++length;
        }
        if (flags.APARNumberFlag)
        {
            ++length;
        }
        if (flags.APAROrigTargetDateFlag)
        {
            ++length;
        }
        if (flags.AlterDateFlag)
        {
            ++length;
        }
        if (flags.AlterTimeFlag)
        {
            ++length;
        }
        if (flags.AlterableFormatFlag)
        {
            ++length;
            ++length;
        }
        if (flags.AreaFlag)
        {
            ++length;
        }
        if (flags.AssigneeFlag)
        {
            ++length;
        }
        if (flags.AskQFlag)
        {
            ++length;
        }
        if (flags.AuthorTypeFlag)
        {
            ++length;
        }
        if (flags.BranchFlag)
        {
            ++length;
        }
        if (flags.BusinessUnitFlag)
        {
            ++length;
        }
        if (flags.CallCategoryFlag)
        {
            ++length;
        }
        if (flags.CallCountFlag)
        {
            ++length;
        }
        if (flags.CallIdSeqFlag)
        {
            length += 16;
        }
        if (flags.CallRecordSymbolFlag)
        {
            ++length;
        }
        if (flags.CallerTypeFlag)
        {
            length += 3;
        }
        if (flags.CcmsEntitledFlag)
        {
            ++length;
        }
        if (flags.CenterFlag)
        {
            ++length;
        }
        if (flags.CityFlag)
        {
            ++length;
        }
        if (flags.CommentLineFlag)
        {
            ++length;
        }
        if (flags.ComponentIDFlag)
        {
            ++length;
        }
        if (flags.ContactNameFlag)
        {
            ++length;
        }
        if (flags.ContactPhone1Flag)
        {
            ++length;
        }
        if (flags.ContactPhone2Flag)
        {
            ++length;
        }
        if (flags.ControlledRestrictedFlag)
        {
            ++length;
        }
        if (flags.CountryFlag)
        {
            ++length;
        }
        if (flags.CPUSerialFlag)
        {
            ++length;
        }
        if (flags.CPUTypeFlag)
        {
            ++length;
        }
        if (flags.CreateDateFlag)
        {
            ++length;
        }
        if (flags.CreateTimeFlag)
        {
            ++length;
        }
        if (flags.CreatorResponderSerialFlag)
        {
            ++length;
        }
        if (flags.CriticalSituationDescriptionFlag)
        {
            ++length;
        }
        if (flags.CustomerNameFlag)
        {
            ++length;
        }
        if (flags.CustomerNoFlag)
        {
            ++length;
        }
        if (flags.CustomerProbNumFlag)
        {
            ++length;
        }
        if (flags.DLLog1Flag)
        {
            ++length;
        }
        if (flags.DLLog2Flag)
        {
            ++length;
        }
        if (flags.DeviceModelFlag)
        {
            ++length;
        }
        if (flags.DeviceSerialFlag)
        {
            ++length;
        }
        if (flags.DeviceTypeFlag)
        {
            ++length;
        }
        if (flags.DivisionFlag)
        {
            ++length;
        }
        if (flags.EmailAddressFlag)
        {
            ++length;
        }
        if (flags.EngineeringChangeTrackingFlag)
        {
            ++length;
        }
        if (flags.ExternalSystemPMRNumFlag)
        {
            ++length;
        }
        if (flags.ExtraFlagFlag)
        {
            ++length;
        }
        if (flags.FamilyOfferingFlag)
        {
            ++length;
        }
        if (flags.FollowupInfoFlag)
        {
            ++length;
        }
        if (flags.FormatTableFlag)
        {
            ++length;
        }
        if (flags.FupControlCountFlag)
        {
            ++length;
        }
        if (flags.GlobalEnterpriseFlag)
        {
            ++length;
        }
        if (flags.InstalledComponentLevelFlag)
        {
            ++length;
        }
        if (flags.InstalledSystemLevelFlag)
        {
            ++length;
        }
        if (flags.IrisFileSymFlag)
        {
            ++length;
        }
        if (flags.ISOCountryFlag)
        {
            ++length;
        }
        if (flags.Keyword1Flag)
        {
            ++length;
        }
        if (flags.Keyword2Flag)
        {
            ++length;
        }
        if (flags.Keyword3Flag)
        {
            ++length;
        }
        if (flags.LastAlterFlag)
        {
            ++length;
        }
        if (flags.LastServiceCodeFlag)
        {
            ++length;
        }
        if (flags.NextCenterFlag)
        {
            ++length;
        }
        if (flags.NextQCFlag)
        {
            ++length;
            ++length;
        }
        if (flags.NextQueueFlag)
        {
            ++length;
        }
        if (flags.NLSAbstractFlag)
        {
            ++length;
        }
        if (flags.NLSContactNameFlag)
        {
            ++length;
        }
        if (flags.NLSCustomerNameFlag)
        {
            ++length;
        }
        if (flags.NLSPmrTextFlag)
        {
            ++length;
        }
        if (flags.NLSFamilyOfferingAbstractFlag)
        {
            ++length;
        }
        if (flags.NLSUserKeywordFlag)
        {
            ++length;
        }
        if (flags.NSSAuthorizedNameFlag)
        {
            ++length;
        }
        if (flags.NSSAuthorizedPhoneNumberFlag)
        {
            ++length;
        }
        if (flags.NSSBidNumberFlag)
        {
            ++length;
        }
        if (flags.NSSContractFlag)
        {
            ++length;
        }
        if (flags.NSSContractHoursFlag)
        {
            ++length;
        }
        if (flags.NSSContractTypeFlag)
        {
            ++length;
        }
        if (flags.NSSCustomerClaimedContractNumberFlag)
        {
            ++length;
        }
        if (flags.NSSCustomerNumberFlag)
        {
            ++length;
        }
        if (flags.NSSCustomerProblemNumberFlag)
        {
            ++length;
        }
        if (flags.NSSMSBranchOfficeFlag)
        {
            ++length;
        }
        if (flags.NSSOrderReferenceNumberFlag)
        {
            ++length;
        }
        if (flags.NSSOriginIdFlag)
        {
            ++length;
        }
        if (flags.NSSPartNumberFlag)
        {
            ++length;
        }
        if (flags.NSSServiceContractNumberFlag)
        {
            ++length;
        }
        if (flags.NSSServiceHoursFlag)
        {
            ++length;
        }
        if (flags.NSSSpecialMessageFlag)
        {
            ++length;
        }
        if (flags.OnsiteDurationFlag)
        {
            ++length;
        }
        if (flags.OnsiteProbDetFlag)
        {
            ++length;
        }
        if (flags.OptionsFlag)
        {
            ++length;
        }
        if (flags.OrthogonalProbClassFlag)
        {
            ++length;
        }
        if (flags.OwnerEmployeeNumberFlag)
        {
            ++length;
        }
        if (flags.OwnerPhoneNumberFlag)
        {
            ++length;
        }
        if (flags.OwnerTerritoryFlag)
        {
            ++length;
        }
        if (flags.PersonalizedFupFlag)
        {
            length += 10;
        }
        if (flags.PmrFlagsFlag)
        {
            ++length;
        }
        if (flags.PmrNoFlag)
        {
            ++length;
        }
        if (flags.PMRPOCFlag)
        {
            ++length;
        }
        if (flags.PmrPageCountFlag)
        {
            ++length;
        }
        if (flags.PremiumResponseFlag)
        {
            ++length;
        }
        if (flags.PreviousCenterFlag)
        {
            ++length;
        }
        if (flags.PreviousPriorityFlag)
        {
            ++length;
        }
        if (flags.PreviousQueueFlag)
        {
            ++length;
        }
        if (flags.PrimaryFupQueueFlag)
        {
            ++length;
        }
        if (flags.PrimaryFupCenterFlag)
        {
            ++length;
        }
        if (flags.PriorityFlag)
        {
            ++length;
        }
        if (flags.ProbExtrasFlag)
        {
            ++length;
        }
        if (flags.ProbPIDNumberFlag)
        {
            ++length;
        }
        if (flags.ProbRequestTypeFlag)
        {
            ++length;
        }
        if (flags.ProbRequestTypeDescFlag)
        {
            ++length;
        }
        if (flags.ProbServiceRequestIdFlag)
        {
            ++length;
        }
        if (flags.ProbSubRequestTypeFlag)
        {
            ++length;
        }
        if (flags.ProbSubRequestTypeDescFlag)
        {
            ++length;
        }
        if (flags.ProbPIDVRMNumberFlag)
        {
            ++length;
        }
        if (flags.ProblemOwnerFlag)
        {
            length += 3;
        }
        if (flags.ProblemOwnerNameFlag)
        {
            ++length;
        }
        if (flags.ProblemStatusFlag)
        {
            ++length;
        }
        if (flags.PurgeControlFlag)
        {
            ++length;
        }
        if (flags.QuestionDefectFlag)
        {
            ++length;
        }
        if (flags.QueueFlag)
        {
            ++length;
        }
        if (flags.QueueLevelFlag)
        {
            ++length;
        }
        if (flags.RegionFlag)
        {
            ++length;
        }
        if (flags.ReleaseFlag)
        {
            ++length;
        }
        if (flags.ResolverIdFlag)
        {
            ++length;
        }
        if (flags.ResolverNameFlag)
        {
            ++length;
        }
        if (flags.ResponderNotificationFlag)
        {
            ++length;
        }
        if (flags.RoutingIdFlag)
        {
            ++length;
        }
        if (flags.ScratchPadFlag)
        {
            length += 4;
        }
        if (flags.SeverityFlag)
        {
            ++length;
        }
        if (flags.SeverityHWFlag)
        {
            ++length;
        }
        if (flags.SoftwareHardwareFlagFlag)
        {
            ++length;
        }
        if (flags.SoftwareServiceBranchAndCountryFlag)
        {
            ++length;
        }
        if (flags.SoftwareServiceTerritoryFlag)
        {
            ++length;
        }
        if (flags.SpecialOption1Flag)
        {
            ++length;
        }
        if (flags.SpecialOption2Flag)
        {
            ++length;
        }
        if (flags.SpecialOption3Flag)
        {
            ++length;
        }
        if (flags.SpecialOption4Flag)
        {
            ++length;
        }
        if (flags.SpecialOption5Flag)
        {
            ++length;
        }
        if (flags.SpecialOption6Flag)
        {
            ++length;
        }
        if (flags.SpecialOption7Flag)
        {
            ++length;
        }
        if (flags.StateFlag)
        {
            ++length;
        }
        if (flags.StreetAddressFlag)
        {
            ++length;
        }
        if (flags.SubfunctionControlFlag)
        {
            ++length;
        }
        if (flags.SupportCenterCountryFlag)
        {
            ++length;
        }
        if (flags.SupportLevelFlag)
        {
            ++length;
        }
        if (flags.SurveyCodeFlag)
        {
            ++length;
        }
        if (flags.SwHdFlag)
        {
            ++length;
        }
        if (flags.TargetArrivalTimeFlag)
        {
            ++length;
        }
        if (flags.TargetDateFlag)
        {
            ++length;
        }
        if (flags.TerritoryNumberFlag)
        {
            ++length;
        }
        if (flags.TextFlag)
        {
            ++length;
        }
        if (flags.UsersNameFlag)
        {
            ++length;
        }
        if (flags.VantiveCustomerIdFlag)
        {
            ++length;
        }
        if (flags.VantiveEMailSelectorFlag)
        {
            ++length;
        }
        if (flags.VoiceResponseRequiredFlag)
        {
            ++length;
        }
        if (flags.ZIPCodeFlag)
        {
            ++length;
        }
        return length;
    }
}
