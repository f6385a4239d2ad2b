package com.ibm.retain.sdi.dataflags;

import java.io.Serializable;

/**
 * <p>Title: PtfData</p>
 * <p>Description: Ptf data object.</p>
 */
public class PtfData implements Serializable
{
  /**
   * identifying information for this PTF
   */
  public com.ibm.retain.sdi.dataflags.PtfId ptfId = null;
  public java.lang.String abstractText;
  public java.lang.String aparCreateDate;
  public java.lang.String aparNumber;
  public java.lang.String areaNumber;
  public java.lang.String availableDate;
  public java.lang.String boAddress1;
  public java.lang.String boAddress2;
  public java.lang.String boCityState;
  public java.lang.String boCountry;
  public java.lang.String boZip;
  public java.lang.String branchOffice;
  public java.lang.String closeDate;
  /**
   * The Line1 byte fields are public. Only values that pass through their setters are guaranteed
   * to be 64 bytes long. A direct write can store any length or null.
   */
  public byte[] commentsLine1;
  public java.lang.String[] commentsList;
  public java.lang.String componentRelease;
  public java.lang.String contactPhone;
  public java.lang.String controlDate;
  public java.lang.String copySentDate;
  public java.lang.String countryNumber;
  public java.lang.String[] coverLetterAparsList;
  public byte[] coverLetterAparsLine1;
  public java.lang.String[] coverLetterApplicableReleaseList;
  public byte[] coverLetterApplicableReleaseLine1;
  public java.lang.String[] coverLetterCoReqList;
  public byte[] coverLetterCoReqLine1;
  public java.lang.String[] coverLetterEnvironmentList;
  public byte[] coverLetterEnvLine1;
  public java.lang.String coverLetterLevel;
  public byte[] coverLetterLevelLine1;
  public java.lang.String[] coverLetterLevelList;

  public byte[] coverLetterSuperLine1;
  public java.lang.String[] coverLetterSuperList;
  public java.lang.String createDate;
  public char cSeverity;
  public java.lang.String currentChangeTeam;
  public java.lang.String customerCountry;
  public java.lang.String customerIndex;
  public java.lang.String customerMedia;
  public java.lang.String customerName;
  public java.lang.String customerNumber;
  public java.lang.String customerRequestDate;
  public java.lang.String dateClosed;
  public java.lang.String dateReceived;
  public java.lang.String dateWritten;

  /**
   * This reads as 0 both when it was never set and when it was set to zero.
   */
  public int dupCount;
  public java.lang.String employeeNumber;
  public java.lang.String environment;
  public java.lang.String errorMessage;
  public java.lang.String[] feedbackAppliedDate;
  public java.lang.String[] feedbackBranch;
  public java.lang.String[] feedbackCountry;
  public java.lang.String[] feedbackCustomerRep;
  public java.lang.String[] feedbackEntryDate;
  public java.lang.String feedbackInput;
  public java.lang.String[] feedbackPhone;
  public java.lang.String feedbackRequired;
  public java.lang.String[] feedbackResult;
  public java.lang.String[] feedbackResultText;
  public java.lang.String fesn;
  public java.lang.String fieldFeedback;
  public java.lang.String fixRelease;
  public byte[] fixComp;
  public java.lang.String followupAppliedDate;
  public java.lang.String followupEntryDate;
  public java.lang.String followupResult;
  public java.lang.String followupResultText;
  public java.lang.String frel;
  public java.lang.String[] ipList;
  /**
   * This is the only private field, and only setIrisFileSym assigns it. Once set, its length is
   * always 12. It stays null until the setter runs.
   */
  private byte[]  irisFileSym;
  public char iSeverity;
  /**
   * Starts as six zero bytes, so getLastAlterTimeCount returns 6 on a fresh object.
   */
  public byte[] lastAlterTime = new byte[6];
  public java.lang.String lastChangeDate;
  public java.lang.String lastPINDate;
  public int lastCoverletterPage;
  public java.lang.String libraryLevel;
  public java.lang.String media;
  public byte[] modulesMacrosLine1;
  public java.lang.String[] modulesMacrosList;
  public java.lang.String originalApar;
  public java.lang.String originalIfDup;
  public java.lang.String[] outlineAparsFixed;
  public java.lang.String[] outlineCoreqs;
  public java.lang.String[] outlineDuplicates;
  public java.lang.String[] outlinePeApars;
  public java.lang.String[] outlinePrereqs;
  public java.lang.String[] outlineSupercededBy;
  public java.lang.String[] outlineSupercedes;
  public java.lang.String pdoData;
  public java.lang.String pidRelease;
  public java.lang.String pidVolId;
  public java.lang.String pinID;
  public java.lang.String platform;
  public java.lang.String pmrNum;
  public java.lang.String programmerManHours;
  public java.lang.String programmerName;
  public java.lang.String programmerSystemHours;
  public java.lang.String projectedFixRelease;
  public java.lang.String psppPtfNumber1;
  public java.lang.String psppPtfNumber2;
  public java.lang.String ptfCandDate;
  public java.lang.String ptfCloseCode;
  public java.lang.String ptfEnvironment;
  public java.lang.String ptfIndex;
  public java.lang.String ptfName;
  public java.lang.String ptfNum;
  public java.lang.String ptfRelease;
  public java.lang.String ptfRelief;
  public java.lang.String ptfType;
  public java.lang.String ptfVolId;
  public java.lang.String receiptDate;

  public java.lang.String receiveDate;
  public java.lang.String relief;
  public byte[] reportedComp;
  public java.lang.String reportedCompChar;
  public java.lang.String requestedAparNumber;
  public java.lang.String requestComp;
  public java.lang.String requestDate;

  public java.lang.String requestReceivedDate;

  public java.lang.String RSU;

  public java.lang.String SCPNumber;
  public char severity;

  public java.lang.String severityChangeDate;
  public java.lang.String status;
  public java.lang.String submitter;
  public java.lang.String supercededBy;

  public java.lang.String sysrouteNumber;

  public java.lang.String teamDate1;
  public java.lang.String teamDate2;
  public java.lang.String teamDate3;
  public java.lang.String[] trackingList;

  public java.lang.String writtenDate;

  /**
   * sets the abstract text
   *
   * @param abstractText
   *      abstract text
   */
  public void setAbstractText(String abstractText)
  {
    this.abstractText = abstractText;
  }

  /**
   * gets the abstract text
   *
   * @return abstract text
   */
  public String getAbstractText()
  {
    return this.abstractText;
  }

  /**
   * sets the date on which the APAR was created
   *
   * @param aparCreateDate
   *      date on which the APAR was created
   */
  public void setAparCreateDate(String aparCreateDate)
  {
    this.aparCreateDate = aparCreateDate;

  }

  /**
   * gets the date on which the APAR was created
   *
   * @return aparCreateDate date on which the APAR was created
   */
  public String getAparCreateDate()
  {
    return this.aparCreateDate;
  }

  /**
   * sets the APAR number
   *
   * @param aparNumber
   *      APAR number
   */
  public void setAparNumber(String aparNumber)
  {
    this.aparNumber = aparNumber;
  }

  /**
   * gets the APAR number
   *
   * @return APAR number
   */
  public String getAparNumber()
  {
    return this.aparNumber;
  }

  /**
   * sets the ptf type
   *
   * @param ptfType
   */
  public void setPtfType(String ptfType)
  {
    this.ptfType = ptfType;
  }

  /**
   * gets the ptf type
   *
   * @return
   */
  public String getPtfType()
  {
    return this.ptfType;
  }

  /**
   * sets the area number
   *
   * @param areaNumber
   */
  public void setAreaNumber(String areaNumber)
  {
    this.areaNumber = areaNumber;
  }

  /**
   * gets the area number
   *
   * @return
   */
  public String getAreaNumber()
  {
    return this.areaNumber;
  }

  /**
   * sets the availability date
   *
   * @param availableDate
   */
  public void setAvailableDate(String availableDate)
  {
    this.availableDate = availableDate;
  }

  /**
   * gets the availability date
   *
   * @return
   */
  public String getAvailableDate()
  {
    return this.availableDate;
  }

  /**
   * sets Branch Office Address Line 1
   *
   * @param boAddress1
   */
  public void setBOAddress1(String boAddress1)
  {
    this.boAddress1 = boAddress1;
  }

  /**
   * gets Branch Office Address Line 1
   *
   * @return
   */
  public String getBOAddress1()
  {
    return this.boAddress1;
  }

  /**
   * sets Branch Office Address Line 2
   *
   * @param boAddress2
   */
  public void setBOAddress2(String boAddress2)
  {
    this.boAddress2 = boAddress2;
  }

  /**
   * gets Branch Office Address Line 2
   *
   * @return
   */
  public String getBOAddress2()
  {
    return this.boAddress2;
  }


  /**
   * sets Branch Office city and state.
   *
   * @param boCityState
   */
  public void setBOCityState(String boCityState)
  {
    this.boCityState = boCityState;
  }

  /**
   * gets Branch Office city and state.
   *
   * @return
   */
  public String getBOCityState()
  {
    return this.boCityState;
  }

  /**
   * sets Branch Office country.
   *
   * @param boCountry
   */
  public void setBOCountry(String boCountry)
  {
    this.boCountry = boCountry;
  }

  /**
   * gets Branch Office country.
   *
   * @return
   */
  public String getBOCountry()
  {
    return this.boCountry;
  }

  /**
   * sets Branch Office Zip code
   *
   * @param boZip
   */
  public void setBOZip(String boZip)
  {
    this.boZip = boZip;
  }

  /**
   * gets Branch Office Zip code
   *
   * @return
   */
  public String getBOZip()
  {
    return this.boZip;
  }

  /**
   * sets the branch office identifier
   *
   * @param branchOffice
   */
  public void setBranchOffice(String branchOffice)
  {
    this.branchOffice = branchOffice;
  }

  /**
   * gets the branch office identifier
   *
   * @return
   */
  public String getBranchOffice()
  {
    return this.branchOffice;
  }

  /**
   * sets the PTF close date
   *
   * @param closeDate
   */
  public void setCloseDate(String closeDate)
  {
    this.closeDate = closeDate;
  }

  /**
   * gets the PTF close date
   *
   * @return
   */
  public String getCloseDate()
  {
    return this.closeDate;
  }

  /**
   * sets the comments list.
   *
   * @param commentsList
   */
  public void setCommentsList(String[] commentsList)
  {
    // The String[] setters keep the caller's array itself, so later element changes by the caller
    // are seen here and by the count methods.
    this.commentsList = commentsList;
  }

  /**
   * gets the comments list.
   *
   * @return
   */
  public String[] getCommentsList()
  {
    return this.commentsList;
  }

  /**
   * Copies exactly the first 64 bytes of the input into a new array, so later changes to the
   * caller's array do not reach this object. Extra input bytes are dropped: with 70 bytes, indexes
   * 0 to 63 are kept and 64 to 69 are ignored. Shorter input fails with
   * ArrayIndexOutOfBoundsException, and null input with NullPointerException. The declared
   * IllegalArgumentException is never thrown by this body.
   */
  public void setCommentsLine1(byte[] bytes) throws IllegalArgumentException
  {
    // The field is replaced before the copy starts, so a failed copy leaves it pointing at the new
    // array. With 40 input bytes, the loop stops at index 40 and bytes 40 to 63 stay zero. The old
    // value is already gone at that point.
    this.commentsLine1 = new byte[64];
    int i;
    for (i = 0; i < this.commentsLine1.length; i++)
      this.commentsLine1[i] = bytes[i];

  }

  /**
   * Returns the stored array itself, so changes made by the caller alter this object. Returns null
   * until setCommentsLine1 has succeeded or the public field has been written.
   */
  public byte[] getCommentsLine1()
  {
    return this.commentsLine1;
  }


  /**
   * sets the component release
   *
   * @param componentRelease
   */
  public void setComponentRelease(String componentRelease)
  {
    this.componentRelease = componentRelease;
  }

  /**
   * gets the component release
   *
   * @return
   */
  public String getComponentRelease()
  {
    return this.componentRelease;
  }

  /**
   * sets the contact phone
   *
   * @param contactPhone
   */
  public void setContactPhone(String contactPhone)
  {
    this.contactPhone = contactPhone;
  }

  /**
   * gets the contact phone
   *
   * @return
   */
  public String getContactPhone()
  {
    return this.contactPhone;
  }

  /**
   * sets the control date
   *
   * @param controlDate
   */
  public void setControlDate(String controlDate)
  {
    this.controlDate = controlDate;
  }

  /**
   * gets the control date
   *
   * @return
   */
  public String getControlDate()
  {
    return this.controlDate;
  }

  /**
   * sets the copy sent date
   *
   * @param copySentDate
   */
  public void setCopySentDate(String copySentDate)
  {
    this.copySentDate = copySentDate;
  }

  /**
   * gets the copy sent date
   *
   * @return
   */
  public String getCopySentDate()
  {
    return this.copySentDate;
  }

  /**
   * sets the country number
   *
   * @param countryNumber
   */
  public void setCountryNumber(String countryNumber)
  {
    this.countryNumber = countryNumber;
  }

  /**
   * gets the country number
   *
   * @return
   */
  public String getCountryNumber()
  {
    return this.countryNumber;
  }

  /**
   * Same 64-byte copy as setCommentsLine1. Longer input is cut at 64 bytes, and shorter input
   * throws ArrayIndexOutOfBoundsException after the field has already been replaced.
   */
  public void setCoverLetterAparsLine1(byte[] bytes)
      throws IllegalArgumentException
  {
    this.coverLetterAparsLine1 = new byte[64];
    int i;
    for (i = 0; i < this.coverLetterAparsLine1.length; i++)
      this.coverLetterAparsLine1[i] = bytes[i];

  }

  public byte[] getCoverLetterAparsLine1()
  {
    return this.coverLetterAparsLine1;
  }

  /**
   * sets the list of APARs reported in the PTF cover letter
   *
   * @param coverLetterAparsList
   */
  public void setCoverLetterAparsList(String[] coverLetterAparsList)
  {
    this.coverLetterAparsList = coverLetterAparsList;
  }

  /**
   * gets the list of APARs reported in the PTF cover letter
   *
   * @return
   */
  public String[] getCoverLetterAparsList()
  {
    return this.coverLetterAparsList;
  }

  /**
   * Same 64-byte copy as setCommentsLine1. Input shorter than 64 bytes leaves a partly filled
   * array in the field when the exception is thrown.
   */
  public void setCoverLetterApplicableReleaseLine1(byte[] bytes)
      throws IllegalArgumentException
  {
    this.coverLetterApplicableReleaseLine1 = new byte[64];
    int i;
    for (i = 0; i < this.coverLetterApplicableReleaseLine1.length; i++)
      this.coverLetterApplicableReleaseLine1[i] = bytes[i];

  }

  public byte[] getCoverLetterApplicableReleaseLine1()
  {
    return this.coverLetterApplicableReleaseLine1;
  }

  /**
   * sets coverLetterApplicableReleaseList.
   *
   * @param coverLetterApplicableReleaseList
   */
  public void setCoverLetterApplicableReleaseList(String[] coverLetterApplicableReleaseList)
  {
    this.coverLetterApplicableReleaseList = coverLetterApplicableReleaseList;
  }

  /**
   * gets coverLetterApplicableReleaseList.
   *
   * @return
   */
  public String[] getCoverLetterApplicableReleaseList()
  {
    return this.coverLetterApplicableReleaseList;
  }

  /**
   * Same 64-byte copy as setCommentsLine1. Input must hold at least 64 bytes.
   */
  public void setCoverLetterCoReqLine1(byte[] bytes)
      throws IllegalArgumentException
  {
    this.coverLetterCoReqLine1 = new byte[64];
    int i;
    for (i = 0; i < this.coverLetterCoReqLine1.length; i++)
      this.coverLetterCoReqLine1[i] = bytes[i];

  }

  public byte[] getCoverLetterCoReqLine1()
  {
    return this.coverLetterCoReqLine1;
  }

  /**
   * sets coverLetterCoReqList
   *
   * @param coverLetterCoReqList
   */
  public void setCoverLetterCoReqList(String[] coverLetterCoReqList)
  {
    this.coverLetterCoReqList = coverLetterCoReqList;
  }

  /**
   * gets coverLetterCoReqList
   *
   * @return
   */
  public String[] getCoverLetterCoReqList()
  {
    return this.coverLetterCoReqList;
  }

  /**
   * Same 64-byte copy as setCommentsLine1, stored in coverLetterEnvLine1. Input must hold at least
   * 64 bytes.
   */
  public void setCoverLetterEnvLine1(byte[] bytes)
      throws IllegalArgumentException
  {
    this.coverLetterEnvLine1 = new byte[64];
    int i;
    for (i = 0; i < this.coverLetterEnvLine1.length; i++)
      this.coverLetterEnvLine1[i] = bytes[i];

  }

  public byte[] getCoverLetterEnvLine1()
  {
    return this.coverLetterEnvLine1;
  }

  /**
   * sets coverLetterEnvList
   *
   * @param coverLetterEnvironmentList
   */
  public void setCoverLetterEnvList(String[] coverLetterEnvironmentList)
  {
    // The value lands in coverLetterEnvironmentList, which is the array counted by
    // getCoverLetterEnvironmentListCount.
    this.coverLetterEnvironmentList = coverLetterEnvironmentList;
  }

  /**
   * gets coverLetterEnvList
   *
   * @return
   */
  public String[] getCoverLetterEnvList()
  {
    return this.coverLetterEnvironmentList;
  }

  /**
   * Same 64-byte copy as setCommentsLine1. Input must hold at least 64 bytes.
   */
  public void setCoverLetterLevelLine1(byte[] bytes)
      throws IllegalArgumentException
  {
    this.coverLetterLevelLine1 = new byte[64];
    int i;
    for (i = 0; i < this.coverLetterLevelLine1.length; i++)
      this.coverLetterLevelLine1[i] = bytes[i];

  }

  public byte[] getCoverLetterLevelLine1()
  {
    return this.coverLetterLevelLine1;
  }

  /**
   * sets coverLetterLevelList
   *
   * @param coverLetterLevelList
   */
  public void setCoverLetterLevelList(String[] coverLetterLevelList)
  {
    this.coverLetterLevelList = coverLetterLevelList;
  }

  /**
   * gets coverLetterLevelList
   *
   * @return
   */
  public String[] getCoverLetterLevelList()
  {
    return this.coverLetterLevelList;
  }

  /**
   * sets coverLetterLevel
   *
   * @param coverLetterLevel
   */
  public void setCoverLetterLevel(String coverLetterLevel)
  {
    this.coverLetterLevel = coverLetterLevel;
  }

  /**
   * gets coverLetterLevel
   *
   * @return
   */
  public String getCoverLetterLevel()
  {
    return this.coverLetterLevel;
  }

  /**
   * Same 64-byte copy as setCommentsLine1. Input must hold at least 64 bytes.
   */
  public void setCoverLetterSuperLine1(byte[] bytes)
      throws IllegalArgumentException
  {
    this.coverLetterSuperLine1 = new byte[64];
    int i;
    for (i = 0; i < this.coverLetterSuperLine1.length; i++)
      this.coverLetterSuperLine1[i] = bytes[i];

  }

  public byte[] getCoverLetterSuperLine1()
  {
    return this.coverLetterSuperLine1;
  }

  /**
   * sets coverLetterSuperList
   *
   * @param coverLetterSuperList
   */
  public void setCoverLetterSuperList(String[] coverLetterSuperList)
  {
    this.coverLetterSuperList = coverLetterSuperList;
  }

  /**
   * gets coverLetterSuperList
   *
   * @return
   */
  public String[] getCoverLetterSuperList()
  {
    return this.coverLetterSuperList;
  }

  /**
   * sets createDate
   *
   * @param createDate
   */
  public void setCreateDate(String createDate)
  {
    this.createDate = createDate;
  }

  /**
   * gets createDate
   *
   * @return
   */
  public String getCreateDate()
  {
    return this.createDate;
  }

  /**
   * sets cSeverity
   *
   * @param cSeverity
   */
  public void setCSeverity(char cSeverity)
  {
    this.cSeverity = cSeverity;
  }

  /**
   * gets cSeverity
   *
   * @return
   */
  public char getCSeverity()
  {
    return this.cSeverity;
  }

  /**
   * sets currentChangeTeam
   *
   * @param currentChangeTeam
   */
  public void setCurrentChangeTeam(String currentChangeTeam)
  {
    this.currentChangeTeam = currentChangeTeam;
  }

  /**
   * gets currentChangeTeam
   *
   * @return
   */
  public String getCurrentChangeTeam()
  {
    return this.currentChangeTeam;
  }

  /**
   * sets customerCountry
   *
   * @param customerCountry
   */
  public void setCustomerCountry(String customerCountry)
  {
    this.customerCountry = customerCountry;
  }

  /**
   * gets customerCountry
   *
   * @return
   */
  public String getCustomerCountry()
  {
    return this.customerCountry;
  }

  /**
   * sets customerIndex
   *
   * @param customerIndex
   */
  public void setCustomerIndex(String customerIndex)
  {
    this.customerIndex = customerIndex;
  }

  /**
   * gets customerIndex
   *
   * @return
   */
  public String getCustomerIndex()
  {
    return this.customerIndex;
  }

  /**
   * sets customerName
   *
   * @param customerName
   */
  public void setCustomerName(String customerName)
  {
    this.customerName = customerName;
  }

  /**
   * gets customerName
   *
   * @return
   */
  public String getCustomerName()
  {
    return this.customerName;
  }

  /**
   * sets customerNumber
   *
   * @param customerNumber
   */
  public void setCustomerNumber(String customerNumber)
  {
    this.customerNumber = customerNumber;
  }

  /**
   * gets customerNumber
   *
   * @return
   */
  public String getCustomerNumber()
  {
    return this.customerNumber;
  }

  /**
   * sets customerRequestDate
   *
   * @param customerRequestDate
   */
  public void setCustomerRequestDate(String customerRequestDate)
  {
    this.customerRequestDate = customerRequestDate;
  }

  /**
   * gets customerRequestDate
   *
   * @return
   */
  public String getCustomerRequestDate()
  {
    return this.customerRequestDate;
  }

  /**
   * sets dateClosed
   *
   * @param dateClosed
   */
  public void setDateClosed(String dateClosed)
  {
    this.dateClosed = dateClosed;
  }

  /**
   * gets dateClosed
   *
   * @return
   */
  public String getDateClosed()
  {
    return this.dateClosed;
  }

  /**
   * sets dateReceived
   *
   * @param dateReceived
   */
  public void setDateReceived(String dateReceived)
  {
    this.dateReceived = dateReceived;
  }

  /**
   * gets dateReceived
   *
   * @return
   */
  public String getDateReceived()
  {
    return this.dateReceived;
  }

  /**
   * sets dateWritten
   *
   * @param dateWritten
   */
  public void setDateWritten(String dateWritten)
  {
    this.dateWritten = dateWritten;
  }

  /**
   * gets dateWritten
   *
   * @return
   */
  public String getDateWritten()
  {
    return this.dateWritten;
  }

  /**
   * sets dupCount
   *
   * @param dupCount
   */
  public void setDupCount(int dupCount)
  {
    // Any int is accepted, including negative values.
    this.dupCount = dupCount;
  }

  /**
   * gets dupCount
   *
   * @return
   */
  public int getDupCount()
  {
    return this.dupCount;
  }

  /**
   * sets employeeNumber
   *
   * @param employeeNumber
   */
  public void setEmployeeNumber(String employeeNumber)
  {
    this.employeeNumber = employeeNumber;
  }

  /**
   * gets employeeNumber
   *
   * @return
   */
  public String getEmployeeNumber()
  {
    return this.employeeNumber;
  }

  /**
   * sets environment
   *
   * @param environment
   */
  public void setEnvironment(String environment)
  {
    this.environment = environment;
  }

  /**
   * gets environment
   *
   * @return
   */
  public String getEnvironment()
  {
    return this.environment;
  }

  /**
   * sets errorMessage
   *
   * @param errorMessage
   */
  public void setErrorMessage(String errorMessage)
  {
    this.errorMessage = errorMessage;
  }

  /**
   * gets errorMessage
   *
   * @return
   */
  public String getErrorMessage()
  {
    return this.errorMessage;
  }

  /**
   * sets feedbackAppliedDate
   *
   * @param feedbackAppliedDate
   */
  public void setFeedbackAppliedDate(String[] feedbackAppliedDate)
  {
    this.feedbackAppliedDate = feedbackAppliedDate;
  }

  /**
   * gets feedbackAppliedDate
   *
   * @return
   */
  public String[] getFeedbackAppliedDate()
  {
    return this.feedbackAppliedDate;
  }

  /**
   * sets feedbackBranch
   *
   * @param feedbackBranch
   */
  public void setFeedbackBranch(String[] feedbackBranch)
  {
    this.feedbackBranch = feedbackBranch;

  }

  /**
   * gets feedbackBranch
   *
   * @return
   */
  public String[] getFeedbackBranch()
  {
    return this.feedbackBranch;
  }

  /**
   * sets feedbackCountry
   *
   * @param feedbackCountry
   */
  public void setFeedbackCountry(String[] feedbackCountry)
  {
    this.feedbackCountry = feedbackCountry;
  }

  /**
   * gets feedbackCountry
   *
   * @return
   */
  public String[] getFeedbackCountry()
  {
    return this.feedbackCountry;
  }

  /**
   * sets feedbackCustomerRep
   *
   * @param feedbackCustomerRep
   */
  public void setFeedbackCustomerRep(String[] feedbackCustomerRep)
  {
    this.feedbackCustomerRep = feedbackCustomerRep;
  }

  /**
   * gets feedbackCustomerRep
   *
   * @return
   */
  public String[] getFeedbackCustomerRep()
  {
    return this.feedbackCustomerRep;
  }

  /**
   * sets feedbackEntryDate
   *
   * @param feedbackEntryDate
   */
  public void setFeedbackEntryDate(String[] feedbackEntryDate)
  {
    this.feedbackEntryDate = feedbackEntryDate;
  }

  /**
   * gets feedbackEntryDate
   *
   * @return
   */
  public String[] getFeedbackEntryDate()
  {
    return this.feedbackEntryDate;
  }

  /**
   * sets feedbackInput
   *
   * @param feedbackInput
   */
  public void setFeedbackInput(String feedbackInput)
  {
    this.feedbackInput = feedbackInput;
  }

  /**
   * gets feedbackInput
   *
   * @return
   */
  public String getFeedbackInput()
  {
    return this.feedbackInput;
  }

  /**
   * sets feedbackPhone
   *
   * @param feedbackPhone
   */
  public void setFeedbackPhone(String[] feedbackPhone)
  {
    this.feedbackPhone = feedbackPhone;
  }

  /**
   * gets feedbackPhone
   *
   * @return
   */
  public String[] getFeedbackPhone()
  {
    return this.feedbackPhone;
  }

  /**
   * sets feedbackRequired
   *
   * @param feedbackRequired
   */
  public void setFeedbackRequired(String feedbackRequired)
  {
    this.feedbackRequired = feedbackRequired;
  }

  /**
   * gets feedbackRequired
   *
   * @return
   */
  public String getFeedbackRequired()
  {
    return this.feedbackRequired;
  }

  /**
   * sets feedbackResult
   *
   * @param feedbackResult
   */
  public void setFeedbackResult(String[] feedbackResult)
  {
    this.feedbackResult = feedbackResult;
  }

  /**
   * gets feedbackResult
   *
   * @return
   */
  public String[] getFeedbackResult()
  {
    return this.feedbackResult;
  }

  /**
   * sets feedbackResultText
   *
   * @param feedbackResultText
   */
  public void setFeedbackResultText(String[] feedbackResultText)
  {
    this.feedbackResultText = feedbackResultText;
  }

  /**
   * gets feedbackResultText
   *
   * @return
   */
  public String[] getFeedbackResultText()
  {
    return this.feedbackResultText;
  }

  /**
   * sets fesn
   *
   * @param fesn
   */
  public void setFESN(String fesn)
  {
    // The accessor pair named FESN reads and writes the lower-case field fesn.
    this.fesn = fesn;
  }

  /**
   * gets fesn
   *
   * @return
   */
  public String getFESN()
  {
    return this.fesn;
  }

  /**
   * sets fieldFeedback
   *
   * @param fieldFeedback
   */
  public void setFieldFeedback(String fieldFeedback)
  {
    this.fieldFeedback = fieldFeedback;
  }

  /**
   * gets fieldFeedback
   *
   * @return
   */
  public String getFieldFeedback()
  {
    return this.fieldFeedback;
  }

  /**
   * sets fixRelease
   *
   * @param fixRelease
   */
  public void setFixRelease(String fixRelease)
  {
    this.fixRelease = fixRelease;
  }

  /**
   * gets fixRelease
   *
   * @return
   */
  public String getFixRelease()
  {
    return this.fixRelease;
  }

  /**
   * sets fixComp
   *
   * @param fixComp
   */
  public void setFixComp(byte[] fixComp)
  {
    // Stores the caller's array as is, with no copy and no length rule, unlike the 64-byte Line1
    // setters.
    this.fixComp = fixComp;
  }

  /**
   * gets fixComp
   *
   * @return
   */
  public byte[] getFixComp()
  {
    return this.fixComp;
  }

  /**
   * sets followupAppliedDate
   *
   * @param followupAppliedDate
   */
  public void setFollowupAppliedDate(String followupAppliedDate)
  {
    this.followupAppliedDate = followupAppliedDate;
  }

  /**
   * gets followupAppliedDate
   *
   * @return
   */
  public String getFollowupAppliedDate()
  {
    return this.followupAppliedDate;
  }

  /**
   * sets followupEntryDate
   *
   * @param followupEntryDate
   */
  public void setFollowupEntryDate(String followupEntryDate)
  {
    this.followupEntryDate = followupEntryDate;
  }

  /**
   * gets followupEntryDate
   *
   * @return
   */
  public String getFollowupEntryDate()
  {
    return this.followupEntryDate;
  }

  /**
   * sets followupResult
   *
   * @param followupResult
   */
  public void setFollowupResult(String followupResult)
  {
    this.followupResult = followupResult;
  }

  /**
   * gets followupResult
   *
   * @return
   */
  public String getFollowupResult()
  {
    return this.followupResult;
  }

  /**
   * sets followupResultText
   *
   * @param followupResultText
   */
  public void setFollowupResultText(String followupResultText)
  {
    this.followupResultText = followupResultText;
  }

  /**
   * gets followupResultText
   *
   * @return
   */
  public String getFollowupResultText()
  {
    return this.followupResultText;
  }

  /**
   * sets FREL
   *
   * @param frel
   */
  public void setFREL(String frel)
  {
    this.frel = frel;
  }

  /**
   * gets FREL
   *
   * @return
   */
  public String getFREL()
  {
    return this.frel;
  }

  /**
   * Copies exactly the first 12 bytes into a new array. Bytes from index 12 onward are ignored.
   * Input shorter than 12 bytes throws ArrayIndexOutOfBoundsException, and null throws
   * NullPointerException. The declared IllegalArgumentException is not thrown here.
   */
  public void setIrisFileSym(byte[] bytes) throws IllegalArgumentException
  {
    // The new array is stored before any byte is read, so a failure part-way leaves a partly zero
    // 12-byte array in place of the old value.
    this.irisFileSym = new byte[12];
    this.irisFileSym[0] = bytes[0];
    this.irisFileSym[1] = bytes[1];
    this.irisFileSym[2] = bytes[2];
    this.irisFileSym[3] = bytes[3];
    this.irisFileSym[4] = bytes[4];
    this.irisFileSym[5] = bytes[5];
    this.irisFileSym[6] = bytes[6];
    this.irisFileSym[7] = bytes[7];
    this.irisFileSym[8] = bytes[8];
    this.irisFileSym[9] = bytes[9];
    this.irisFileSym[10] = bytes[10];
    this.irisFileSym[11] = bytes[11];
  }

  /**
   * Returns the stored array itself, not a copy. Writes into the result change this object, but
   * the length stays 12. Returns null before setIrisFileSym is called.
   */
  public byte[] getIrisFileSym()
  {
    return this.irisFileSym;
  }

  /**
   * sets ipList
   *
   * @param ipList
   */
  public void setIPList(String[] ipList)
  {
    this.ipList = ipList;
  }

  /**
   * gets ipList
   *
   * @return
   */
  public String[] getIPList()
  {
    return this.ipList;
  }

  /**
   * sets iSeverity
   *
   * @param iSeverity
   */
  public void setISeverity(char iSeverity)
  {
    this.iSeverity = iSeverity;
  }

  /**
   * gets iSeverity
   *
   * @return
   */
  public char getISeverity()
  {
    return this.iSeverity;
  }

  /**
   * Unlike the Line1 setters, this keeps the caller's array as is. It has no length check, so any
   * length or null can be stored, and later changes by the caller show through.
   */
  public void setLastAlterTime(byte[] lastAlterTime)
  {
    this.lastAlterTime = lastAlterTime;
  }

  public byte[] getLastAlterTime()
  {
    return this.lastAlterTime;
  }

  /**
   * sets lastChangeDate
   *
   * @param lastChangeDate
   */
  public void setLastChangeDate(String lastChangeDate)
  {
    this.lastChangeDate = lastChangeDate;
  }

  /**
   * gets lastChangeDate
   *
   * @return
   */
  public String getLastChangeDate()
  {
    return this.lastChangeDate;
  }

  /**
   * sets lastPINDate
   *
   * @param lastPINDate
   */
  public void setLastPINDate(String lastPINDate)
  {
    this.lastPINDate = lastPINDate;
  }

  /**
   * gets lastPINDate
   *
   * @return
   */
  public String getLastPINDate()
  {
    return this.lastPINDate;
  }

  /**
   * sets lastCoverletterPage
   *
   * @param lastCoverletterPage
   */
  public void setLastCoverletterPage(int lastCoverletterPage)
  {
    // Any int is accepted. Until this setter runs, the value is 0.
    this.lastCoverletterPage = lastCoverletterPage;
  }

  /**
   * gets lastCoverletterPage
   *
   * @return
   */
  public int getLastCoverletterPage()
  {
    return this.lastCoverletterPage;
  }

  /**
   * sets libraryLevel
   *
   * @param libraryLevel
   */
  public void setLibraryLevel(String libraryLevel)
  {
    this.libraryLevel = libraryLevel;
  }

  /**
   * gets libraryLevel
   *
   * @return
   */
  public String getLibraryLevel()
  {
    return this.libraryLevel;
  }

  /**
   * sets media
   *
   * @param media
   */
  public void setMedia(String media)
  {
    this.media = media;
  }

  /**
   * gets media
   *
   * @return
   */
  public String getMedia()
  {
    return this.media;
  }

  /**
   * sets modulesMacrosList
   *
   * @param modulesMacrosList
   */
  public void setModulesMacrosList(String[] modulesMacrosList)
  {
    this.modulesMacrosList = modulesMacrosList;
  }

  /**
   * gets modulesMacrosList
   *
   * @return
   */
  public String[] getModulesMacrosList()
  {
    return this.modulesMacrosList;
  }

  /**
   * Same 64-byte copy as setCommentsLine1. Input must hold at least 64 bytes.
   */
  public void setModulesMacrosLine1(byte[] bytes) throws IllegalArgumentException
  {
    this.modulesMacrosLine1 = new byte[64];
    int i;
    for (i = 0; i < this.modulesMacrosLine1.length; i++)
      this.modulesMacrosLine1[i] = bytes[i];

  }

  public byte[] getModulesMacrosLine1()
  {
    return this.modulesMacrosLine1;
  }

  /**
   * sets originalApar
   *
   * @param originalApar
   */
  public void setOriginalApar(String originalApar)
  {
    this.originalApar = originalApar;
  }

  /**
   * gets originalApar
   *
   * @return
   */
  public String getOriginalApar()
  {
    return this.originalApar;
  }

  /**
   * sets originalIfDup
   *
   * @param originalIfDup
   */
  public void setOriginalIfDup(String originalIfDup)
  {
    this.originalIfDup = originalIfDup;
  }

  /**
   * gets originalIfDup
   *
   * @return
   */
  public String getOriginalIfDup()
  {
    return this.originalIfDup;
  }

  /**
   * sets outlineAparsFixed
   *
   * @param outlineAparsFixed
   */
  public void setOutlineAparsFixed(String[] outlineAparsFixed)
  {
    this.outlineAparsFixed = outlineAparsFixed;
  }

  /**
   * gets outlineAparsFixed
   *
   * @return
   */
  public String[] getOutlineAparsFixed()
  {
    return this.outlineAparsFixed;
  }

  /**
   * sets outlineCoreqs
   *
   * @param outlineCoreqs
   */
  public void setOutlineCoreqs(String[] outlineCoreqs)
  {
    this.outlineCoreqs = outlineCoreqs;
  }

  /**
   * gets outlineCoreqs
   *
   * @return
   */
  public String[] getOutlineCoreqs()
  {
    return this.outlineCoreqs;
  }

  /**
   * sets outlineDuplicates
   *
   * @param outlineDuplicates
   */
  public void setOutlineDuplicates(String[] outlineDuplicates)
  {
    this.outlineDuplicates = outlineDuplicates;
  }

  /**
   * gets outlineDuplicates
   *
   * @return
   */
  public String[] getOutlineDuplicates()
  {
    return this.outlineDuplicates;
  }

  /**
   * sets outlinePeApars
   *
   * @param outlinePeApars
   */
  public void setOutlinePeApars(String[] outlinePeApars)
  {
    this.outlinePeApars = outlinePeApars;
  }

  /**
   * gets outlinePeApars
   *
   * @return
   */
  public String[] getOutlinePeApars()
  {
    return this.outlinePeApars;
  }

  /**
   * sets outlinePrereqs
   *
   * @param outlinePrereqs
   */
  public void setOutlinePrereqs(String[] outlinePrereqs)
  {
    this.outlinePrereqs = outlinePrereqs;
  }

  /**
   * gets outlinePrereqs
   *
   * @return
   */
  public String[] getOutlinePrereqs()
  {
    return this.outlinePrereqs;
  }

  /**
   * sets outlineSupercededBy
   *
   * @param outlineSupercededBy
   */
  public void setOutlineSupercededBy(String[] outlineSupercededBy)
  {
    this.outlineSupercededBy = outlineSupercededBy;
  }

  /**
   * gets outlineSupercededBy
   *
   * @return
   */
  public String[] getOutlineSupercededBy()
  {
    return this.outlineSupercededBy;
  }

  /**
   * sets outlineSupercedes
   *
   * @param outlineSupercedes
   */
  public void setOutlineSupercedes(String[] outlineSupercedes)
  {
    this.outlineSupercedes = outlineSupercedes;
  }

  /**
   * gets outlineSupercedes
   *
   * @return
   */
  public String[] getOutlineSupercedes()
  {
    return this.outlineSupercedes;
  }

  /**
   * sets pdoData
   *
   * @param pdoData
   */
  public void setPDOData(String pdoData)
  {
    this.pdoData = pdoData;
  }

  /**
   * gets pdoData
   *
   * @return
   */
  public String getPDOData()
  {
    return this.pdoData;
  }

  /**
   * sets pidVolId
   *
   * @param pidVolId
   */
  public void setPidVolId(String pidVolId)
  {
    this.pidVolId = pidVolId;
  }

  /**
   * gets pidVolId
   *
   * @return
   */
  public String getPidVolId()
  {
    return this.pidVolId;
  }

  /**
   * sets pidRelease
   *
   * @param pidRelease
   */
  public void setPidRelease(String pidRelease)
  {
    this.pidRelease = pidRelease;
  }

  /**
   * gets pidRelease
   *
   * @return
   */
  public String getPidRelease()
  {
    return this.pidRelease;
  }

  /**
   * sets pinID
   *
   * @param pinID
   */
  public void setPinID(String pinID)
  {
    this.pinID = pinID;
  }

  /**
   * gets pinID
   *
   * @return
   */
  public String getPinID()
  {
    return this.pinID;
  }

  /**
   * sets platform
   *
   * @param platform
   */
  public void setPlatform(String platform)
  {
    this.platform = platform;
  }

  /**
   * gets platform
   *
   * @return
   */
  public String getPlatform()
  {
    return this.platform;
  }

  /**
   * sets pmrNum
   *
   * @param pmrNum
   */
  public void setPmrNum(String pmrNum)
  {
    this.pmrNum = pmrNum;
  }

  /**
   * gets pmrNum
   *
   * @return
   */
  public String getPmrNum()
  {
    return this.pmrNum;
  }

  /**
   * sets programmerManHours
   *
   * @param programmerManHours
   */
  public void setProgrammerManHours(String programmerManHours)
  {
    this.programmerManHours = programmerManHours;
  }

  /**
   * gets programmerManHours
   *
   * @return
   */
  public String getProgrammerManHours()
  {
    return this.programmerManHours;
  }

  /**
   * sets programmerName
   *
   * @param programmerName
   */
  public void setProgrammerName(String programmerName)
  {
    this.programmerName = programmerName;
  }

  /**
   * gets programmerName
   *
   * @return
   */
  public String getProgrammerName()
  {
    return this.programmerName;
  }

  /**
   * sets programmerSystemHours
   *
   * @param programmerSystemHours
   */
  public void setProgrammerSystemHours(String programmerSystemHours)
  {
    this.programmerSystemHours = programmerSystemHours;
  }

  /**
   * gets programmerSystemHours
   *
   * @return
   */
  public String getProgrammerSystemHours()
  {
    return this.programmerSystemHours;
  }

  /**
   * sets projectedFixRelease
   *
   * @param projectedFixRelease
   */
  public void setProjectedFixRelease(String projectedFixRelease)
  {
    this.projectedFixRelease = projectedFixRelease;
  }

  /**
   * gets projectedFixRelease
   *
   * @return
   */
  public String getProjectedFixRelease()
  {
    return this.projectedFixRelease;
  }

  /**
   * sets psppPmrNumber1
   *
   * @param psppPtfNumber1
   */
  public void setPsppPmrNumber1(String psppPtfNumber1)
  {
    // The accessor pair named PsppPmrNumber1 reads and writes the field psppPtfNumber1.
    this.psppPtfNumber1 = psppPtfNumber1;
  }

  /**
   * gets psppPmrNumber1
   *
   * @return
   */
  public String getPsppPmrNumber1()
  {
    return this.psppPtfNumber1;
  }

  /**
   * sets psppPmrNumber2
   *
   * @param psppPtfNumber2
   */
  public void setPsppPmrNumber2(String psppPtfNumber2)
  {
    // The accessor pair named PsppPmrNumber2 reads and writes the field psppPtfNumber2.
    this.psppPtfNumber2 = psppPtfNumber2;
  }

  /**
   * gets psppPmrNumber2
   *
   * @return
   */
  public String getPsppPmrNumber2()
  {
    return this.psppPtfNumber2;
  }

  /**
   * sets ptfCandDate
   *
   * @param ptfCandDate
   */
  public void setPtfCandDate(String ptfCandDate)
  {
    this.ptfCandDate = ptfCandDate;
  }

  /**
   * gets ptfCandDate
   *
   * @return
   */
  public String getPtfCandDate()
  {
    return this.ptfCandDate;
  }

  /**
   * sets ptfCloseCode
   *
   * @param ptfCloseCode
   */
  public void setPtfCloseCode(String ptfCloseCode)
  {
    this.ptfCloseCode = ptfCloseCode;
  }

  /**
   * gets ptfCloseCode
   *
   * @return
   */
  public String getPtfCloseCode()
  {
    return this.ptfCloseCode;
  }

  /**
   * sets ptfEnvironment
   *
   * @param ptfEnvironment
   */
  public void setPtfEnvironment(String ptfEnvironment)
  {
    this.ptfEnvironment = ptfEnvironment;
  }

  /**
   * gets ptfEnvironment
   *
   * @return
   */
  public String getPtfEnvironment()
  {
    return this.ptfEnvironment;
  }

  /**
   * sets ptfIndex
   *
   * @param ptfIndex
   */
  public void setPtfIndex(String ptfIndex)
  {
    this.ptfIndex = ptfIndex;
  }

  /**
   * gets ptfIndex
   *
   * @return
   */
  public String getPtfIndex()
  {
    return this.ptfIndex;
  }

  /**
   * sets ptfName
   *
   * @param ptfName
   */
  public void setPtfName(String ptfName)
  {
    this.ptfName = ptfName;
  }

  /**
   * gets ptfName
   *
   * @return
   */
  public String getPtfName()
  {
    return this.ptfName;
  }

  /**
   * sets ptfNum
   *
   * @param ptfNum
   */
  public void setPtfNum(String ptfNum)
  {
    this.ptfNum = ptfNum;
  }

  /**
   * gets ptfNum
   *
   * @return
   */
  public String getPtfNum()
  {
    return this.ptfNum;
  }

  /**
   * sets ptfRelease
   *
   * @param ptfRelease
   */
  public void setPtfRelease(String ptfRelease)
  {
    this.ptfRelease = ptfRelease;
  }

  /**
   * gets ptfRelease
   *
   * @return
   */
  public String getPtfRelease()
  {
    return this.ptfRelease;
  }

  /**
   * sets ptfRelief
   *
   * @param ptfRelief
   */
  public void setPtfRelief(String ptfRelief)
  {
    this.ptfRelief = ptfRelief;
  }

  /**
   * gets ptfRelief
   *
   * @return
   */
  public String getPtfRelief()
  {
    return this.ptfRelief;
  }

  /**
   * sets ptfVolId
   *
   * @param ptfVolId
   */
  public void setPtfVolId(String ptfVolId)
  {
    this.ptfVolId = ptfVolId;
  }

  /**
   * gets ptfVolId
   *
   * @return
   */
  public String getPtfVolId()
  {
    return this.ptfVolId;
  }

  /**
   * sets receiptDate
   *
   * @param receiptDate
   */
  public void setReceiptDate(String receiptDate)
  {
    this.receiptDate = receiptDate;
  }

  /**
   * gets receiptDate
   *
   * @return
   */
  public String getReceiptDate()
  {
    return this.receiptDate;
  }

  /**
   * sets receiveDate
   *
   * @param receiveDate
   */
  public void setReceiveDate(String receiveDate)
  {
    this.receiveDate = receiveDate;
  }

  /**
   * gets receiveDate
   *
   * @return
   */
  public String getReceiveDate()
  {
    return this.receiveDate;
  }

  /**
   * sets relief
   *
   * @param relief
   */
  public void setRelief(String relief)
  {
    this.relief = relief;
  }

  /**
   * gets relief
   *
   * @return
   */
  public String getRelief()
  {
    return this.relief;
  }

  /**
   * sets reportedComp
   *
   * @param reportedComp
   */
  public void setReportedComp(byte[] reportedComp)
  {
    // Stores the caller's array as is, with no copy and no length check.
    this.reportedComp = reportedComp;
  }

  /**
   * gets reportedComp
   *
   * @return
   */
  public byte[] getReportedComp()
  {
    return this.reportedComp;
  }

  /**
   * sets reportedCompChar
   *
   * @param reportedCompChar
   */
  public void setReportedCompChar(String reportedCompChar)
  {
    this.reportedCompChar = reportedCompChar;
  }

  /**
   * gets reportedCompChar
   *
   * @return
   */
  public String getReportedCompChar()
  {
    return this.reportedCompChar;
  }

  /**
   * sets requestedAparNumber
   *
   * @param requestedAparNumber
   */
  public void setRequestedAparNumber(String requestedAparNumber)
  {
    this.requestedAparNumber = requestedAparNumber;
  }

  /**
   * gets requestedAparNumber
   *
   * @return
   */
  public String getRequestedAparNumber()
  {
    return this.requestedAparNumber;
  }

  /**
   * sets requestComp
   *
   * @param requestComp
   */
  public void setRequestComp(String requestComp)
  {
    this.requestComp = requestComp;
  }

  /**
   * gets requestComp
   *
   * @return
   */
  public String getRequestComp()
  {
    return this.requestComp;
  }

  /**
   * sets requestDate
   *
   * @param requestDate
   */
  public void setRequestDate(String requestDate)
  {
    this.requestDate = requestDate;
  }

  /**
   * gets requestDate
   *
   * @return
   */
  public String getRequestDate()
  {
    return this.requestDate;
  }

  /**
   * sets requestReceivedDate
   *
   * @param requestReceivedDate
   */
  public void setRequestReceivedDate(String requestReceivedDate)
  {
    this.requestReceivedDate = requestReceivedDate;
  }

  /**
   * gets requestReceivedDate
   *
   * @return
   */
  public String getRequestReceivedDate()
  {
    return this.requestReceivedDate;
  }

  /**
   * sets RSU
   *
   * @param RSU
   */
  public void setRSU(String RSU)
  {
    this.RSU = RSU;
  }

  /**
   * gets RSU
   *
   * @return
   */
  public String getRSU()
  {
    return this.RSU;
  }

  /**
   * sets SCPNumber
   *
   * @param SCPNumber
   */
  public void setSCPNumber(String SCPNumber)
  {
    this.SCPNumber = SCPNumber;
  }

  /**
   * gets SCPNumber
   *
   * @return
   */
  public String getSCPNumber()
  {
    return this.SCPNumber;
  }

  /**
   * sets severity
   *
   * @param severity
   */
  public void setSeverity(char severity)
  {
    this.severity = severity;
  }

  /**
   * gets severity
   *
   * @return
   */
  public char getSeverity()
  {
    return this.severity;
  }

  /**
   * sets severityChangeDate
   *
   * @param severityChangeDate
   */
  public void setSeverityChangeDate(String severityChangeDate)
  {
    this.severityChangeDate = severityChangeDate;
  }

  /**
   * gets severityChangeDate
   *
   * @return
   */
  public String getSeverityChangeDate()
  {
    return this.severityChangeDate;
  }

  /**
   * sets status
   *
   * @param status
   */
  public void setStatus(String status)
  {
    this.status = status;
  }

  /**
   * gets status
   *
   * @return
   */
  public String getStatus()
  {
    return this.status;
  }

  /**
   * sets submitter
   *
   * @param submitter
   */
  public void setSubmitter(String submitter)
  {
    this.submitter = submitter;
  }

  /**
   * gets submitter
   *
   * @return
   */
  public String getSubmitter()
  {
    return this.submitter;
  }

  /**
   * sets supercededBy
   *
   * @param supercededBy
   */
  public void setSupercededBy(String supercededBy)
  {
    this.supercededBy = supercededBy;
  }

  /**
   * gets supercededBy
   *
   * @return
   */
  public String getSupercededBy()
  {
    return this.supercededBy;
  }

  /**
   * sets sysrouteNumber
   *
   * @param sysrouteNumber
   */
  public void setSysrouteNum(String sysrouteNumber)
  {
    // The accessor pair named SysrouteNum reads and writes the field sysrouteNumber.
    this.sysrouteNumber = sysrouteNumber;
  }

  /**
   * gets sysrouteNumber
   *
   * @return
   */
  public String getSysrouteNum()
  {
    return this.sysrouteNumber;
  }

  /**
   * sets teamDate1
   *
   * @param teamDate1
   */
  public void setTeamDate1(String teamDate1)
  {
    this.teamDate1 = teamDate1;
  }

  /**
   * gets teamDate1
   *
   * @return
   */
  public String getTeamDate1()
  {
    return this.teamDate1;
  }

  /**
   * sets teamDate2
   *
   * @param teamDate2
   */
  public void setTeamDate2(String teamDate2)
  {
    this.teamDate2 = teamDate2;
  }

  /**
   * gets teamDate2
   *
   * @return
   */
  public String getTeamDate2()
  {
    return this.teamDate2;
  }

  /**
   * sets teamDate3
   *
   * @param teamDate3
   */
  public void setTeamDate3(String teamDate3)
  {
    this.teamDate3 = teamDate3;
  }

  /**
   * gets teamDate3
   *
   * @return
   */
  public String getTeamDate3()
  {
    return this.teamDate3;
  }

  /**
   * sets trackingList
   *
   * @param trackingList
   */
  public void setTrackingList(String[] trackingList)
  {
    this.trackingList = trackingList;
  }

  /**
   * gets trackingList
   *
   * @return
   */
  public String[] getTrackingList()
  {
    return this.trackingList;
  }

  /**
   * sets writtenDate
   *
   * @param writtenDate
   */
  public void setWrittenDate(String writtenDate)
  {
    this.writtenDate = writtenDate;
  }

  /**
   * gets writtenDate
   *
   * @return
   */
  public String getWrittenDate()
  {
    return this.writtenDate;
  }

  // field counts
  /**
   * counts commentsList
   *
   * @return
   */
  public int getCommentsListCount()
  {
    // Like every count method below, this reads length directly. It returns 0 for an empty array
    // and throws NullPointerException while the list is still null.
    return this.commentsList.length;
  }

  /**
   * counts coverLetterAparsList
   *
   * @return
   */
  public int getCoverLetterAparsListCount()
  {
    // Throws NullPointerException until setCoverLetterAparsList stores a non-null array.
    return this.coverLetterAparsList.length;
  }

  /**
   * counts coverLetterCoReqList
   *
   * @return
   */
  public int getCoverLetterCoReqListCount()
  {
    // Throws NullPointerException until setCoverLetterCoReqList stores a non-null array.
    return this.coverLetterCoReqList.length;
  }

  /**
   * counts coverLetterEnvironmentList
   *
   * @return
   */
  public int getCoverLetterEnvironmentListCount()
  {
    // Counts the array stored by setCoverLetterEnvList. Throws NullPointerException until that
    // setter stores a non-null array.
    return this.coverLetterEnvironmentList.length;
  }

  /**
   * counts coverLetterLevelList
   *
   * @return
   */
  public int getCoverLetterLevelListCount()
  {
    // Throws NullPointerException until setCoverLetterLevelList stores a non-null array.
    return this.coverLetterLevelList.length;
  }

  /**
   * counts coverLetterSuperList
   *
   * @return
   */
  public int getCoverLetterSuperListCount()
  {
    // Throws NullPointerException until setCoverLetterSuperList stores a non-null array.
    return this.coverLetterSuperList.length;
  }

  /**
   * counts feedbackAppliedDate
   *
   * @return
   */
  public int getFeedbackAppliedDateCount()
  {
    // Throws NullPointerException while feedbackAppliedDate is null.
    return this.feedbackAppliedDate.length;
  }

  /**
   * counts feedbackCountry
   *
   * @return
   */
  public int getFeedbackCountryCount()
  {
    // Throws NullPointerException while feedbackCountry is null.
    return this.feedbackCountry.length;
  }

  /**
   * counts feedbackCustomerRep
   *
   * @return
   */
  public int getFeedbackCustomerRepCount()
  {
    // Throws NullPointerException while feedbackCustomerRep is null.
    return this.feedbackCustomerRep.length;
  }

  /**
   * counts feedbackEntryDate
   *
   * @return
   */
  public int getFeedbackEntryDateCount()
  {
    // Throws NullPointerException while feedbackEntryDate is null.
    return this.feedbackEntryDate.length;
  }

  /**
   * counts feedbackPhone
   *
   * @return
   */
  public int getFeedbackPhoneCount()
  {
    // Throws NullPointerException while feedbackPhone is null.
    return this.feedbackPhone.length;
  }

  /**
   * counts feedbackResult
   *
   * @return
   */
  public int getFeedbackResultCount()
  {
    // Throws NullPointerException while feedbackResult is null.
    return this.feedbackResult.length;
  }

  /**
   * counts feedbackResultText
   *
   * @return
   */
  public int getFeedbackResultTextCount()
  {
    // Throws NullPointerException while feedbackResultText is null.
    return this.feedbackResultText.length;
  }

  /**
   * gets count of fixComp
   *
   * @return
   */
  public int getFixCompCount()
  {
    // Throws NullPointerException until fixComp has been set to a non-null array.
    return this.fixComp.length;
  }

  /**
   * Always 12 after setIrisFileSym has been called. Before that it throws NullPointerException.
   */
  public int getIrisFileSymCount()
  {
    return this.irisFileSym.length;
  }

  /**
   * Returns 6 until setLastAlterTime is called, then the length of whatever array was passed.
   * Throws NullPointerException if null was stored.
   */
  public int getLastAlterTimeCount()
  {
    return this.lastAlterTime.length;
  }

  /**
   * counts modulesMacrosList
   *
   * @return
   */
  public int getModulesMacrosListCount()
  {
    // Counts list entries, not the 64-byte modulesMacrosLine1. Throws NullPointerException while
    // the list is null.
    return this.modulesMacrosList.length;
  }

  /**
   * counts outlineAparsFixed
   *
   * @return
   */
  public int getOutlineAparsFixedCount()
  {
    // Throws NullPointerException while outlineAparsFixed is null.
    return this.outlineAparsFixed.length;
  }

  /**
   * counts outlineCoreqs
   *
   * @return
   */
  public int getOutlineCoreqsCount()
  {
    // Throws NullPointerException while outlineCoreqs is null.
    return this.outlineCoreqs.length;
  }

  /**
   * gets count of outlineDuplicates
   *
   * @return
   */
  public int getOutlineDuplicatesCount()
  {
    // Throws NullPointerException while outlineDuplicates is null.
    return this.outlineDuplicates.length;
  }

  /**
   * gets count of outlinePeApars
   *
   * @return
   */
  public int getOutlinePeAparsCount()
  {
    // Throws NullPointerException while outlinePeApars is null.
    return this.outlinePeApars.length;
  }

  /**
   * gets count of outlinePrereqs
   *
   * @return
   */
  public int getOutlinePrereqsCount()
  {
    // Throws NullPointerException while outlinePrereqs is null.
    return this.outlinePrereqs.length;
  }

  /**
   * gets count of outlineSupercededBy
   *
   * @return
   */
  public int getOutlineSupercededByCount()
  {
    // Throws NullPointerException while outlineSupercededBy is null.
    return this.outlineSupercededBy.length;
  }

  /**
   * gets count of outlineSupercedes
   *
   * @return
   */
  public int getOutlineSupercedesCount()
  {
    // Throws NullPointerException while outlineSupercedes is null.
    return this.outlineSupercedes.length;
  }

  /**
   * gets count of reportedComp
   *
   * @return
   */
  public int getReportedCompCount()
  {
    // Throws NullPointerException until reportedComp has been set to a non-null array.
    return this.reportedComp.length;
  }

  /**
   * gets count of trackingList
   *
   * @return
   */
  public int getTrackingListCount()
  {
    // Throws NullPointerException while trackingList is null.
    return this.trackingList.length;
  }
}
