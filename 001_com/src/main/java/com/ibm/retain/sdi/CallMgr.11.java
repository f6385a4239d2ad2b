package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.CallData;
import com.ibm.retain.sdi.dataflags.CallFlags;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

/**
 * Builds the element-number lists sent with call transactions and turns the host's
 * element-structured replies into CallData records.
 */
public class CallMgr extends SDITransactionBase {

  /**
   * Fills the group data with the elements returned by a call create.
   * @param hostReturnData  The byte array we are writing the group data to.
   * @param offset  The offset of the group data.
   * @return byte[] the group data.
   *
   */
  private final byte[] getCreateReturnElementFlags(byte[] hostReturnData, int offset) {
    // Each call appends one element number, and the numbers appear in the group data in the order
    // of these calls. groupDataSize carries the running length from one call to the next.
    int groupDataSize = 0;
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,930);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,4);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,2);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,3);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,27);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,41);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,550);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,132);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,2221);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,646);

    // The array is filled in place and returned as given; the final length is not passed back to
    // the caller.
    return hostReturnData;
  }
  /**
   * Fills the group data with the elements returned by a secondary call create.
   * @param hostReturnData  The byte array we are writing the group data to.
   * @param offset  The offset of the group data.
   * @return byte[] the group data.
   *
   */
  private final byte[] getCreateSecondaryReturnElementFlags(byte[] hostReturnData, int offset) {

    // This is the same list as the primary create, minus 930 at the front and 132, 2221 and 646 at
    // the end.
    int groupDataSize = 0;
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,4);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,2);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,3);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,27);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,41);
    groupDataSize = addElementToGroupData(hostReturnData, offset, groupDataSize,550);

    return hostReturnData;
  }

  /**
   * Used to BrowseGroups to fill the group data.
   * @param ba  The byte array we are writing the group data to.
   * @param flags  The flags.
   * @return byte[] the group data.
   *
   */
  private final byte[] fillBrowseGroupData(byte[] ba, CallFlags flags, int offset, byte dataStart) {
    // Only flags that are set add an element number. The numbers follow the order of these checks,
    // not numeric order. With no flag set nothing is written and ba comes back unchanged.
    int fillLen = 0;
    if (flags.AliasCompIdFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 551);}    
    if (flags.APARNumberFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 650);}
    if (flags.AssigneeFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 119);}
    if (flags.CallDispatchTimeHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 576);}    
    if (flags.BranchFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2);}
    if (flags.CallRequeueDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 570);}
    if (flags.CallControlFlagFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 543);}
    if (flags.CallEnterDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 553);}
    if (flags.CallPOCFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 132);}
    if (flags.CallQueueStatusFlagFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 544);}
    if (flags.CallRecordSymbolFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 707);}
    if (flags.CategoryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 259);}
    if (flags.CenterFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 41);}
    if (flags.CountryFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 3);}
    if (flags.CreatorSerialFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 293);}
    if (flags.CustomerNoFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 11);}
    if (flags.CustomerNameFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 14);}
    if (flags.ContactNameFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 19);}
    if (flags.CommentLineFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 42);}
    if (flags.ContactPhone1Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 537);}
    if (flags.ContactPhone2Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 538);}
    if (flags.CPUSerialFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 39);}
    if (flags.CreatorResponderSerialFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 87);}
    if (flags.CriticalSituationFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 284);}
    if (flags.CStatusFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1633);}
    if (flags.ISOCountryFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2208);}
    if (flags.Keyword1Flag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 262);}
    if (flags.Keyword2Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 668);}
    if (flags.Keyword3Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2424);}
    if (flags.LastRequeueCodeFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 574);}
    if (flags.LogCommentsFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 577);}
    if (flags.NextDispatchDateFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 556);}
    if (flags.NLSAbstractFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 128);}
    if (flags.NLSContactNameFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 102);}
    if (flags.NLSCustomerNameFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 101);}
    if (flags.PmrNoFlag                  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 4);}
    if (flags.PPGFlag             ) {fillLen = addElementToGroupData(ba, offset, fillLen, 550);}
    if (flags.PreassignedEmployeeNumberFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 526);}
    if (flags.PreviousCenterFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 275);}
    if (flags.PreviousQueueFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 276);}
    if (flags.PrimarySecondaryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 561);}
    if (flags.ProbServiceRequestIdFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2221);}
    if (flags.ProblemStatusFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 610);}
    if (flags.QueueFlag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 27);}
    if (flags.QueueLevelFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 54);}
    if (flags.ReleaseFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 258);}
    if (flags.RoutingIdFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 77);}
    if (flags.SerialDispatchedFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 525);}

    if (flags.SerialLastRequeueFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 306);}
    if (flags.ServiceCodeFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1092);}
    if (flags.SeverityFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 657);}
    if (flags.SoftwareHardwareFlagFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1135);}
    if (flags.SoftwareServiceTerritoryFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 274);}

    if (flags.TimeBeforeContactFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 563);}
    if (flags.TimePutOnQueueFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1638);}

    if (flags.TimePutOnQueueHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 606);}
    return ba;
  }
  /**
   * This is the search counterpart of fillBrowseGroupData. A flag maps to the same element number
   * in both methods, for example PmrNoFlag to 4. Only search offers the resolver, device,
   * component, CPU type, owner, priority and caller time zone elements. Only browse offers queue
   * level, routing id, previous center and previous queue, among others.
   */
  private final byte[] fillSearchGroupData(byte[] ba, CallFlags flags, int offset, byte dataStart) {
    int fillLen = 0;

    // The five additional resolvers take consecutive numbers 2910 to 2914 and, when set, are
    // written ahead of every other element.
    if (flags.AdditionalResolver1Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2910);}    
    if (flags.AdditionalResolver2Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2911);}    
    if (flags.AdditionalResolver3Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2912);}    
    if (flags.AdditionalResolver4Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2913);}
    if (flags.AdditionalResolver5Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2914);}

    if (flags.AliasCompIdFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 551);}
    if (flags.AssigneeFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 119);}
    if (flags.BranchFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2);}
    if (flags.CallRequeueDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 570);}
    if (flags.CallControlFlagFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 543);}
    if (flags.CallDispatchTimeHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 576);}
    if (flags.CallEnterDateFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 553);}
    if (flags.CallerTimeZoneCorrectionFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 1636);}
    if (flags.CallPOCFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 132);}
    if (flags.CategoryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 259);}
    if (flags.CenterFlag         ) {fillLen = addElementToGroupData(ba, offset, fillLen, 41);}
    if (flags.CommentLineFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 42);}
    if (flags.ComponentIDFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 40);}
    if (flags.ContactNameFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 19);}
    if (flags.ContactPhone1Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 537);}
    if (flags.ContactPhone2Flag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 538);}
    if (flags.CountryFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 3);}
    if (flags.CPUTypeFlag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 22);}
    if (flags.CPUSerialFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 39);}
    if (flags.CreatorResponderSerialFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 87);}
    if (flags.CreatorSerialFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 293);}
    if (flags.CriticalSituationFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 284);}
    if (flags.CStatusFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1633);}
    if (flags.CustomerNoFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 11);}
    if (flags.CustomerNameFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 14);}
    if (flags.DeviceModelFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 616);}
    if (flags.DeviceTypeFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 615);}
    if (flags.DeviceSerialFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 617);}
    if (flags.ISOCountryFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2208);}
    if (flags.Keyword1Flag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 262);}
    if (flags.Keyword2Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 668);}
    if (flags.Keyword3Flag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2424);}
    if (flags.LastRequeueCodeFlag      ) {fillLen = addElementToGroupData(ba, offset, fillLen, 574);}
    if (flags.LogCommentsFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 577);}
    if (flags.NextDispatchDateFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 556);}
    if (flags.NLSAbstractFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 128);}
    if (flags.NLSContactNameFlag ) {fillLen = addElementToGroupData(ba, offset, fillLen, 102);}
    if (flags.NLSCustomerNameFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 101);}
    if (flags.OwnerEmployeeNumberFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 135);}
    if (flags.PmrNoFlag                  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 4);}
    if (flags.PreassignedEmployeeNumberFlag) {fillLen = addElementToGroupData(ba, offset, fillLen, 526);}
    if (flags.PrimarySecondaryFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 561);}
    if (flags.PriorityFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 23);}
    if (flags.ProbServiceRequestIdFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2221);}
    if (flags.ProblemStatusFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 610);}
    if (flags.PPGFlag             ) {fillLen = addElementToGroupData(ba, offset, fillLen, 550);}
    if (flags.QueueFlag          ) {fillLen = addElementToGroupData(ba, offset, fillLen, 27);}
    if (flags.ReleaseFlag        ) {fillLen = addElementToGroupData(ba, offset, fillLen, 258);}
    if (flags.ResolverIdFlag     ) {fillLen = addElementToGroupData(ba, offset, fillLen, 2509);}
    if (flags.SerialLastRequeueFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 306);}
    if (flags.SerialDispatchedFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 525);}
    if (flags.SeverityFlag       ) {fillLen = addElementToGroupData(ba, offset, fillLen, 657);}
    if (flags.SoftwareHardwareFlagFlag   ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1135);}
    if (flags.TimeBeforeContactFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 563);}
    if (flags.TimePutOnQueueFlag    ) {fillLen = addElementToGroupData(ba, offset, fillLen, 1638);}

    if (flags.TimePutOnQueueHexFlag  ) {fillLen = addElementToGroupData(ba, offset, fillLen, 606);}
    return ba;
  }

  /**
   * Converts returned host data into an array of CallData objects.
   * @param hostReturnData  The data returned from the host.
   * @param flags  The flags of the request.
   *
   * @return CallData[] list of call records.
   *
   */
  private final CallData[] parseGroupData(byte[] hostReturnData, CallFlags flags)
                             throws UnsupportedEncodingException, RETAINSDIException {
    // the element count is 8 EBCDIC digits at offset 40; the elements start at offset 256

    int flagIndex = 256;
    int elementType;
    int elementSize;

    sNumberOfElements     = new String(AsciiToEbcdic.ebc2asc(hostReturnData, 40, 8));
    // A count that is not all digits makes parseInt throw NumberFormatException, which is not
    // caught here. Both values are stored in fields, so they hold whatever the last parsed reply
    // contained.
    numberOfElements      = Integer.parseInt(sNumberOfElements);
    Vector vCallData = new Vector();
    try {
      for (int i = 0; i < numberOfElements; i++) {
        // Each element header holds its total size in bytes 0-1 and its type in bytes 2-3. The
        // size counts the header itself, so adding it to flagIndex lands on the next element.
        elementType = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex+2], hostReturnData[flagIndex+3]);
        elementSize = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex], hostReturnData[flagIndex+1]);
        // A type 32 element carries one call record after a 6-byte header. Example: an element at
        // 256 whose size reads 100 gives a record starting at 262 that is 94 bytes long, and the
        // next element starts at 356.
        if (elementType == 32) {
          vCallData.addElement(buildCallData(hostReturnData, flagIndex + 6, elementSize - 6));
        }
        // Elements of any other type are stepped over without being parsed, but they still count
        // toward numberOfElements.
        flagIndex += elementSize;
      }
    } catch (NoHitsException nhe) {}

    // The array has one entry per record built, in reply order. It is empty, not null, when no
    // record was found.
    CallData[] cd = new CallData[vCallData.size()];
    vCallData.copyInto(cd);
    return cd;
  }
  
  /**
   * Walks the reply the same way as parseGroupData, but also turns type 1384 elements into
   * records.
   */
  private final CallData[] parseListGroupData(byte[] hostReturnData, CallFlags flags)
                             throws UnsupportedEncodingException, RETAINSDIException {
    // the element count is 8 EBCDIC digits at offset 40; the elements start at offset 256

    int flagIndex = 256;
    int elementType;
    int elementSize;

    sNumberOfElements     = new String(AsciiToEbcdic.ebc2asc(hostReturnData, 40, 8));
    numberOfElements      = Integer.parseInt(sNumberOfElements);
    Vector vCallData = new Vector();
    try {
      for (int i = 0; i < numberOfElements; i++) {
        elementType = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex+2], hostReturnData[flagIndex+3]);
        elementSize = com.ibm.retain.sdi.helpers.ByteHelper.IntFromBytes( hostReturnData[flagIndex], hostReturnData[flagIndex+1]);
        if (elementType == 32) {
          vCallData.addElement(buildCallData(hostReturnData, flagIndex + 6, elementSize - 6));
        }
        // Unlike type 32, a type 1384 element is passed whole, header included, starting at
        // flagIndex with its full size.
        if (elementType == 1384) {
          vCallData.addElement(buildCallData(hostReturnData, flagIndex, elementSize));
        }
        flagIndex += elementSize;
      }
    } catch (NoHitsException nhe) {}

    CallData[] cd = new CallData[vCallData.size()];
    vCallData.copyInto(cd);
    return cd;
  }

}
