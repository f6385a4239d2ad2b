package com.ibm.retain.sdi;

import com.ibm.retain.sdi.dataflags.AparData;
import com.ibm.retain.sdi.dataflags.AparId;
import com.ibm.retain.sdi.helpers.AsciiToEbcdic;
import com.ibm.retain.sdi.helpers.ByteHelper;

public class AparMgr extends SDITransactionBase {
    /**
     * Copies one field of an APAR record into aparData. The field number selects the setter, and
     * the value starts at startPos in recBytes and is fldLen bytes long. Field numbers not listed
     * fall to the default case and are ignored, so a record with unknown fields still parses.
     */
    private final void buildAparData(AparData aparData, byte[] recBytes, int fldNm, int fldLen, int startPos) {
        // Text fields are converted from EBCDIC before being stored. Single-character, flag and
        // count fields read only the first byte and ignore fldLen, so a zero-length field still
        // reads recBytes[startPos].
        switch (fldNm) {
            case 1:
                aparData.setArea(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 2:
                aparData.setBranch(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 3:
                aparData.setCountry(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            // The first 12 bytes are kept raw, whatever fldLen is, so at least 12 bytes must
            // follow startPos or the copy throws ArrayIndexOutOfBoundsException. The converted
            // text below uses fldLen instead, so the raw and text forms can differ in length.
            case 21:
                byte[] bytTmp3 = new byte[12];

                bytTmp3[0] = recBytes[startPos];
                bytTmp3[1] = recBytes[startPos + 1];
                bytTmp3[2] = recBytes[startPos + 2];
                bytTmp3[3] = recBytes[startPos + 3];
                bytTmp3[4] = recBytes[startPos + 4];
                bytTmp3[5] = recBytes[startPos + 5];
                bytTmp3[6] = recBytes[startPos + 6];
                bytTmp3[7] = recBytes[startPos + 7];
                bytTmp3[8] = recBytes[startPos + 8];
                bytTmp3[9] = recBytes[startPos + 9];
                bytTmp3[10] = recBytes[startPos + 10];
                bytTmp3[11] = recBytes[startPos + 11];

                // The raw bytes are stored next to the converted text so callers can still reach
                // the original EBCDIC value.
                aparData.setReportedComp(bytTmp3);
                aparData.setReportedCompChar(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 68:
                aparData.setStatus(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 69:
                aparData.setCloseCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 70:
                aparData.setReportedCompName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 73:
                aparData.setCurrentTargetDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 74:
                aparData.setReliefAvailable(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 75:
                aparData.setStatusDetail(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 76:
                aparData.setProjCloseCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 215:
                aparData.setPIDRelease(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 216:
                aparData.setFREL(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 218:
                aparData.setCommittedFixRelease(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 258:
                aparData.setRelease(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 268:
                aparData.setLastChangeDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 270:
                aparData.setPinID(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 405:
                // The tracking list has its own layout, so it is handed off along with the same
                // start and length.
                processTrackingList(aparData, recBytes, startPos, fldLen);
                break;
            case 410:
                aparData.setPtfRequired(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 412:
                aparData.setFinCandidate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 413:
                // Only an exact "Y" is stored as "Y". An empty field, a lowercase "y" or any other
                // text all become "N", so this field is always stored as either "Y" or "N".
                String customerIBMRepRead = null;
                customerIBMRepRead = new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen));
                if (customerIBMRepRead != null && customerIBMRepRead.length() != 0) {
                    if (customerIBMRepRead.equals("Y")) {
                        aparData.setCustomerIBMRep("Y");
                    } else {
                        aparData.setCustomerIBMRep("N");
                    }
                } else {
                    aparData.setCustomerIBMRep("N");
                }
                break;
            case 424:
                aparData.setPlatform(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 425:
                aparData.setSystemOutage(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 426:
                aparData.setDataLoss(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 427:
                aparData.setFunctionLoss(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 428:
                // high bit: ASAP sent, next bit: HIPER fields marked
                byte hflagByte = recBytes[startPos];
                // hflagByte is widened to int with sign extension, and ~0x7f is 0xFFFFFF80. The
                // test is therefore true exactly when bit 0x80 is set, because such a byte becomes
                // a negative int. For example, 0xC0 gives ASAP "Y" and fields "Y", 0x40 gives ASAP
                // "N" and fields "Y", and 0x00 gives "N" for both.
                if ((hflagByte & ~0x7f) != 0) {
                    aparData.hiperASAPSent = "Y";
                } else {
                    aparData.hiperASAPSent = "N";
                }

                // This test is independent of the 0x80 test, so both flags can be "Y" at once.
                if ((hflagByte & 0x40) != 0) {
                    aparData.hiperFieldsMarked = "Y";
                } else {
                    aparData.hiperFieldsMarked = "N";
                }
                break;
            case 429:
                aparData.setPerformance(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 430:
                aparData.setXSystemData(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 431:
                aparData.setPervasive(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 432:
                aparData.setPtfPDO(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 434:
                aparData.setFunctionLossData(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 437:
                aparData.setSpecAttn(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 442:
                aparData.setHiperKeyword(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 618:
                aparData.setOriginalTargetDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 637:
                aparData.setAparGMTTime(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 638:
                aparData.setAparGMTDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 650:
                // The AparId is created on first use so the APAR number can be stored whatever
                // order the fields arrive in. An existing AparId is reused, so its other contents
                // are kept.
                if (aparData.aparId == null){
                    aparData.aparId = new AparId();
                }
                // The same converted text goes to both aparId and aparNum, so the two always match
                // after this field is read.
                aparData.aparId.setAparNo(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                aparData.setAparNum(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 657:
                // Only the first byte is used. The converted value is cast to char and stored as a
                // single character.
                aparData.setISeverity((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 712:
                aparData.setEmployeeNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 930:
                // The same rule applies here: 12 raw bytes are copied regardless of fldLen, so the
                // record must hold at least 12 bytes from startPos.
                byte[] bytTmp = new byte[12];

                bytTmp[0] = recBytes[startPos];
                bytTmp[1] = recBytes[startPos + 1];
                bytTmp[2] = recBytes[startPos + 2];
                bytTmp[3] = recBytes[startPos + 3];
                bytTmp[4] = recBytes[startPos + 4];
                bytTmp[5] = recBytes[startPos + 5];
                bytTmp[6] = recBytes[startPos + 6];
                bytTmp[7] = recBytes[startPos + 7];
                bytTmp[8] = recBytes[startPos + 8];
                bytTmp[9] = recBytes[startPos + 9];
                bytTmp[10] = recBytes[startPos + 10];
                bytTmp[11] = recBytes[startPos + 11];

                aparData.setIrisFileSym(bytTmp);

                // These sub-fields sit at fixed offsets inside the 12-byte block. Byte 4 is the
                // PTF indicator, byte 5 is common tracking, and bytes 0 to 1 are the file. They
                // are read from recBytes directly, not from the copy.
                aparData.setAparPtf(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos+4,1)));
                aparData.setCommonTracking(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos+5,1)));
                aparData.setFile(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,2)));

                // irisFile is read only after the setters above have run, so this check must stay
                // below them. The pre-release flag is only ever set to true here and is never
                // cleared, so a value set by an earlier record stays in place.
                if(aparData.irisFile.equals("M8")){
                           aparData.setPreReleaseFlag(true);
                       }
                break;
            case 1273:
                // The last-alter data is parsed by its own method, which receives the same
                // position and length.
                processLastAlter(aparData, recBytes, startPos, fldLen);
                break;
            case 1401:
                // True only when the first byte converts to an uppercase 'Y'. Any other byte,
                // including a lowercase 'y', gives false.
                aparData.setPEY('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1403:
                aparData.setZEC('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1404:
                aparData.setSystemReleaseLevel(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1405:
                aparData.setCustomerNumber(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1407:
                aparData.setExternalSymptomCode(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1409:
                aparData.setSymptomKeyword(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1412:
                aparData.setSecInt(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1413:
                aparData.setProblemNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1415:
                aparData.setCreateDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1417:
                aparData.setAbstractText(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1418:
                aparData.setSubmitter(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1419:
                aparData.setContactPhone(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1420:
                aparData.setBOAddress1(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1421:
                aparData.setBOAddress2(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1422:
                aparData.setBOCityState(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1423:
                aparData.setBOZip(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1424:
                aparData.setBOCountry(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1425:
                aparData.setCustomerName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1426:
                aparData.setCustomerAddress(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1427:
                aparData.setCustomerCityState(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1428:
                aparData.setCustomerZip(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1429:
                aparData.setCustomerCountry(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1430:
                aparData.setPreAssignedSerialNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1431:
                // Field 1709 also sets pinID, so when a record carries both, the one processed
                // later wins.
                aparData.setLicense(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1432:
                aparData.setSpecAct(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1433:
                aparData.setOperationType(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1434:
                aparData.setCPUType(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1435:
                aparData.setSysResDevice(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1436:
                aparData.setSysInDevice(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1437:
                aparData.setSysOutDevice(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1438:
                aparData.setReIplReq(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1439:
                aparData.setRegression(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1443:
                aparData.setTeamDate1(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1444:
                aparData.setTeamDate2(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1445:
                aparData.setTeamDate3(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1446:
                aparData.setFixRequiredDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1447:
                aparData.setTypeOfSolution((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1448:
                aparData.setPTFTestDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1456:
                // The interested-party list is parsed by its own method. Its count comes
                // separately from field 1468.
                processIPList(aparData, recBytes, startPos, fldLen);
                break;
            case 1458:
                aparData.setProgrammerName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1459:
                aparData.setMaterialSubmitted(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1460:
                aparData.setProgrammerManHours(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1461:
                aparData.setProgrammerSystemHours(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            // This case sits out of numeric order. Java matches case labels by value, so its
            // position in the switch does not change which field it handles.
            case 1712:
                aparData.setHIPERY('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1462:
                aparData.setIntegrationEntryPoint(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1464:
                aparData.setReliefType((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1465:
                aparData.setReasonCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1466:
                aparData.setSupportCode(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1468:
                // The count is taken from a single byte, so only the first byte of the field is
                // read.
                aparData.interestedPartyCount = ByteHelper.IntFromByte(recBytes[startPos]);
                break;
            case 1521:
                aparData.setScpNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1644:
                aparData.setSumm3PageCloseDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1647:
                // A PE PTF field of 4 bytes or fewer is skipped, and any value already in aparData
                // is left unchanged.
                if (fldLen > 4)
                    aparData.setPEPTF(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1701:
                aparData.setCurrentChangeTeam(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1702:
                aparData.setOriginalIfDup(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1703:
                aparData.setReceiveDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1704:
                aparData.setCloseDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1705:
                aparData.setLastPINDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1707:
                aparData.setSeverity((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1708:
                // The duplicate count is read from one byte. As with field 1468, the rest of the
                // field is not read.
                aparData.setDupCount(ByteHelper.IntFromByte(recBytes[startPos]));
                break;
            case 1709:
                // This setter is shared with field 270, so the two fields overwrite each other.
                aparData.setPinID(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1710:
                aparData.setAparType((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1711:
                aparData.setZEZ('Y' == (char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1713:
                // As with fields 21 and 930, exactly 12 raw bytes are copied, so at least 12 bytes
                // must be present from startPos. The text form below still uses fldLen.
                byte[] bytTmp2 = new byte[12];

                bytTmp2[0] = recBytes[startPos];
                bytTmp2[1] = recBytes[startPos + 1];
                bytTmp2[2] = recBytes[startPos + 2];
                bytTmp2[3] = recBytes[startPos + 3];
                bytTmp2[4] = recBytes[startPos + 4];
                bytTmp2[5] = recBytes[startPos + 5];
                bytTmp2[6] = recBytes[startPos + 6];
                bytTmp2[7] = recBytes[startPos + 7];
                bytTmp2[8] = recBytes[startPos + 8];
                bytTmp2[9] = recBytes[startPos + 9];
                bytTmp2[10] = recBytes[startPos + 10];
                bytTmp2[11] = recBytes[startPos + 11];

                aparData.setFixComp(bytTmp2);
                aparData.setFixCompChar(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1714:
                aparData.setFixCompName(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1715:
                aparData.setPFREL(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1716:
                aparData.setTREL(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1717:
                aparData.setAction(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1719:
                aparData.setUserLvlPTFNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1720:
                aparData.setPidLvlPTFNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1721:
                aparData.setAE_PE_Num(new String(AsciiToEbcdic.ebc2asc(recBytes, startPos, fldLen)));
                break;
            case 1722:
                aparData.setFESN(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1723:
                aparData.setWrittenDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1724:
                aparData.setReceiptDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1725:
                aparData.setSeverityChangeDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1726:
                aparData.setFixTestDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1727:
                aparData.setReOpenDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1728:
                aparData.setDateToTestDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1729:
                aparData.setUserLevelPTFPIDDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1730:
                aparData.setPIDLevelPTFPIDDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1731:
                aparData.setPreventiveServiceDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1732:
                aparData.setFEAppealDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1733:
                aparData.setAgreementDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1734:
                aparData.setFollowUpDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1735:
                aparData.setResponderUpdateDate(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1736:
                aparData.setFailingModule(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1737:
                aparData.setFailingLvl(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1738:
                aparData.setSysRouteOf(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1739:
                aparData.setRetApar(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1740:
                aparData.setPS((char) AsciiToEbcdic.ebc2asc(recBytes[startPos]));
                break;
            case 1741:
                aparData.setCustInstLvl(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1742:
                aparData.setCompOperEnv(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1743:
                aparData.setRequestedForNumber(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1744:
                aparData.setPTFVolid(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1745:
                aparData.setPtfEnvironment(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1746:
                aparData.setPtfSupercededBy(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1900:
                // Four bytes are combined into an int, and the int is stored as decimal text. Only
                // the first four bytes are read, and fewer than four bytes after startPos throws
                // ArrayIndexOutOfBoundsException.
                aparData.creatorId = Integer.toString(ByteHelper.IntFromBytes(recBytes[startPos], recBytes[startPos + 1], recBytes[startPos + 2], recBytes[startPos + 3]));
                break;
            case 1985:
                aparData.setHiperRelief(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1986:
                aparData.setNewFunction(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1987:
                aparData.setInstallability(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1988:
                aparData.setServiceability(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1989:
                aparData.setSpecAttnPervasive(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1990:
                aparData.setProductSpecific(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1991:
                aparData.setXSystem(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1992:
                aparData.setXSystemHiperSymptom(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            case 1994:
                // The tracking count is a 4-byte integer built the same way as creatorId, but it
                // is kept as a number rather than text.
                aparData.astTrackingCount = ByteHelper.IntFromBytes(recBytes[startPos], recBytes[startPos + 1], recBytes[startPos + 2], recBytes[startPos + 3]);
                break;
            case 3892:
                aparData.setMSYSPLEX(new String(AsciiToEbcdic.ebc2asc(recBytes,startPos,fldLen)));
                break;
            // Unknown field numbers are ignored here rather than rejected, so new fields in the
            // record leave aparData unchanged.
            default:
                break;
        }
    }
}
