-- Schema of the BPS database (schema spadba): every table that the program's SQL names, in
-- its plainest working form for H2 in DB2 mode. Columns follow the order that the positional
-- INSERTs and SELECT * reads use. GROUP, a keyword, is quoted where it names a table or column.
-- Load it with org.h2.tools.RunScript (see README).
CREATE SCHEMA IF NOT EXISTS spadba;
CREATE ALIAS IF NOT EXISTS DATE FOR 'COM.ibm.db2.jdbc.net.DB2Driver.date';
CREATE ALIAS IF NOT EXISTS TIMESTAMP FOR 'COM.ibm.db2.jdbc.net.DB2Driver.timestamp';

CREATE TABLE spadba.AcceptanceInfo (
    Name VARCHAR,
    Status INTEGER,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.AccessList (
    userKey INTEGER,
    cmvcFamilyKey INTEGER,
    libraryUserID VARCHAR,
    authority VARCHAR,
    become VARCHAR
);
CREATE TABLE spadba.ActivityInfo (
    Name VARCHAR,
    ScriptName VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.Apar (
    key INTEGER NOT NULL,
    defectKey INTEGER,
    retRelKey INTEGER,
    name VARCHAR,
    sRtdParentInBps VARCHAR,
    state VARCHAR,
    transactionPending VARCHAR,
    severity INTEGER,
    closeType VARCHAR,
    returnAnswerCode VARCHAR,
    failingModule VARCHAR,
    failingLevelSu VARCHAR,
    hiperFlag VARCHAR,
    pmrNumber VARCHAR,
    dupAparName VARCHAR,
    testRelease VARCHAR,
    testTargetDate TIMESTAMP,
    origTargetDate TIMESTAMP,
    curTargetDate TIMESTAMP,
    requiredDate TIMESTAMP,
    reliefType VARCHAR,
    projCloseCode VARCHAR,
    solutionType VARCHAR,
    statusDetail VARCHAR,
    symptomKeyword VARCHAR,
    symptomCode VARCHAR,
    systemLevel VARCHAR,
    abstract VARCHAR,
    hiperSymptoms VARCHAR,
    hiperRelief VARCHAR,
    notifier VARCHAR,
    cmvcCompName VARCHAR,
    originator VARCHAR,
    integrity VARCHAR,
    editLevel INTEGER,
    PE VARCHAR,
    AE VARCHAR,
    ZE VARCHAR,
    rerouteToComp VARCHAR,
    rerouteUser VARCHAR,
    rerouteToRel VARCHAR,
    s2updateArray VARCHAR,
    updateArray VARCHAR,
    specAttnFlag VARCHAR,
    specAttnType VARCHAR,
    specAttnKeyword VARCHAR,
    branch VARCHAR,
    country VARCHAR,
    owner VARCHAR,
    sRtdParentInRetain VARCHAR,
    origParentInRetain VARCHAR,
    defectName VARCHAR,
    familyName VARCHAR,
    defectRelease VARCHAR,
    transOwner VARCHAR,
    rerouteCTID VARCHAR,
    pePtfs VARCHAR,
    certificate VARCHAR,
    certEndCode VARCHAR,
    customerName VARCHAR,
    area VARCHAR,
    aparType VARCHAR,
    closedMode VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.AparCurTargetDays (
    key INTEGER,
    retRelKey INTEGER,
    type VARCHAR,
    severity INTEGER,
    duration INTEGER
);
CREATE TABLE spadba.AparIPPage (
    aparKey INTEGER NOT NULL,
    pmrNumber VARCHAR,
    branch VARCHAR,
    countryCode VARCHAR,
    customerID VARCHAR,
    contactUserID VARCHAR,
    customerRep VARCHAR,
    area VARCHAR,
    unformattedData VARCHAR
);
CREATE TABLE spadba.AparResponder (
    key INTEGER NOT NULL,
    fixRelease VARCHAR,
    supportCode VARCHAR,
    reasonCode VARCHAR,
    returnCode VARCHAR,
    comments VARCHAR,
    srls VARCHAR,
    applicableRels VARCHAR,
    usersAffected VARCHAR,
    probDescription VARCHAR,
    probSummary VARCHAR,
    probConclusion VARCHAR,
    recommendation VARCHAR,
    temporaryFix VARCHAR,
    circumvention VARCHAR,
    reviewer VARCHAR,
    reviewerRemarks VARCHAR,
    messageToSubmitter VARCHAR,
    testComments VARCHAR,
    dependentApars VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.AparSubmitter (
    key INTEGER NOT NULL,
    errorDescription VARCHAR,
    submitter VARCHAR,
    submitterPhoneNum VARCHAR,
    localFix VARCHAR,
    customerID VARCHAR,
    acrfinPtfRequired VARCHAR,
    acrfinCandidate VARCHAR,
    acrfinRationale VARCHAR,
    acrfinRelease VARCHAR,
    defectComments VARCHAR,
    scratchpad VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.ArchivedCommonSP (
    Key INTEGER,
    BuildId INTEGER,
    PID INTEGER,
    Platform VARCHAR,
    UseCommonSP VARCHAR,
    Hostname VARCHAR
);
CREATE TABLE spadba.ArchivedVariables (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Pid INTEGER,
    OverridingVar VARCHAR,
    AssocDocument VARCHAR,
    Name VARCHAR,
    Value VARCHAR,
    Description VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BackingBuildInfo (
    Name VARCHAR,
    BackingBuildName VARCHAR,
    BaseDirectory VARCHAR,
    ResourceFile VARCHAR,
    Action VARCHAR,
    CommandLineOptions VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BpsProperty (
    name VARCHAR NOT NULL,
    value VARCHAR,
    PRIMARY KEY (name)
);
CREATE TABLE spadba.BpsUser (
    key INTEGER NOT NULL,
    userID VARCHAR,
    passwd VARCHAR,
    name VARCHAR,
    email VARCHAR,
    retainID VARCHAR,
    retainPswd VARCHAR,
    isReviewer VARCHAR,
    passwdExpiryDate TIMESTAMP,
    numOfLoginFails INTEGER,
    isLogedInRetain VARCHAR,
    loginFailLimit INTEGER,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.BpsUserAuth (
    userKey INTEGER,
    name VARCHAR
);
CREATE TABLE spadba.BpsUserGroup (
    groupKey INTEGER,
    userKey INTEGER
);
CREATE TABLE spadba.breakpointinfo (
    Name VARCHAR,
    Status VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildArea (
    key INTEGER NOT NULL,
    name VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.BuildDocGroups (
    buildId INTEGER,
    groupName VARCHAR
);
CREATE TABLE spadba.BuildDocumentAssc (
    ParentID INTEGER,
    ChildID INTEGER
);
CREATE TABLE spadba.BuildEnvGeneral (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    WorkingDir VARCHAR,
    InterleaveOn VARCHAR,
    MonitorOn VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildEnvironment (
    Key INTEGER NOT NULL,
    BuildId INTEGER,
    PID INTEGER,
    Description VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildHistory (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Mode INTEGER,
    ParentHistoryKey INTEGER,
    StartedDate TIMESTAMP,
    StartedBy VARCHAR,
    completedDate TIMESTAMP,
    StatusChangedDate TIMESTAMP,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildInfo (
    BuildName VARCHAR,
    DeleteDate VARCHAR,
    UpdateDate TIMESTAMP,
    BuildProcessorKey INTEGER,
    UpdateUserId VARCHAR,
    BuildId INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    Owner VARCHAR,
    LastStartedDate VARCHAR,
    LastCompletedDate VARCHAR,
    Family VARCHAR,
    ScheduleFlag VARCHAR,
    ScheduleDate VARCHAR,
    Status VARCHAR DEFAULT 'A',
    VersionInfoKey INTEGER,
    mode VARCHAR
);
CREATE TABLE spadba.BuildLevelVariable (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    VariableName VARCHAR,
    VariableValue VARCHAR,
    VariableDesc VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildLog (
    Key INTEGER NOT NULL,
    IdType CHAR(1),
    BldOrPhaseHistKey INTEGER,
    LogTypeKey INTEGER,
    EntryDate TIMESTAMP,
    Mode VARCHAR,
    ReturnCode INTEGER,
    BuildInfoKey INTEGER,
    BuildHistoryKey INTEGER,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildLogEntry (
    Key INTEGER NOT NULL,
    BuildLogKey INTEGER,
    Seq INTEGER,
    LogText VARCHAR,
    Size INTEGER,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildNote (
    Note VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    type VARCHAR,
    write VARCHAR,
    Processor VARCHAR,
    size INTEGER,
    was VARCHAR,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildProcessorAssc (
    ParentID INTEGER,
    ChildID INTEGER
);
CREATE TABLE spadba.BuildProcessorInfo (
    BlobObject VARBINARY,
    Name VARCHAR,
    UpdateDate TIMESTAMP,
    CreateDate TIMESTAMP,
    Owner VARCHAR,
    Key INTEGER NOT NULL,
    Status VARCHAR DEFAULT 'A',
    VersionInfoKey INTEGER,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.BuildProcGroups (
    processorId VARCHAR,
    groupName VARCHAR
);
CREATE TABLE spadba.CmvcExtractInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Name VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.CmvcFamily (
    key INTEGER NOT NULL,
    name VARCHAR,
    defectPrefix VARCHAR,
    defectNamingConv VARCHAR,
    defectRetAnsTypes VARCHAR,
    aparClosingTypes VARCHAR,
    state VARCHAR,
    type VARCHAR,
    authenticationType VARCHAR,
    cmvcFamilyAuthID VARCHAR,
    path VARCHAR,
    aparOwner VARCHAR,
    openAparOnAssign VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.CmvcInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Name VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.CmvcLevelInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Name VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.CmvcRelease (
    key INTEGER NOT NULL,
    name VARCHAR,
    cmvcFamilyKey INTEGER,
    inService VARCHAR,
    autoSysroute VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.CommonSPData (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Platform VARCHAR,
    UseCommonSP VARCHAR,
    Hostname VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.ConfigField (
    familyKey INTEGER,
    name VARCHAR,
    type VARCHAR,
    defaultValue VARCHAR,
    required VARCHAR,
    reqdOnAccept VARCHAR
);
CREATE TABLE spadba.CopyInfo (
    Name VARCHAR,
    Source VARCHAR,
    Destination VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.CopySentFixMgnt (
    Name VARCHAR,
    PredPkgDataName VARCHAR,
    PredBldPkgDataName VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.CreateMediaInfo (
    Name VARCHAR,
    Platform INTEGER,
    HostName VARCHAR,
    PkgEntities VARCHAR,
    PkgSource VARCHAR,
    MediaDest VARCHAR,
    CmdOption VARCHAR,
    TapeUnit VARCHAR,
    TapeDensity VARCHAR,
    InternalLabels VARCHAR,
    ExternalLabels VARCHAR,
    StackerJCLFile VARCHAR,
    UserId VARCHAR,
    Password VARCHAR,
    BPSExecDsn VARCHAR,
    Valid VARCHAR,
    PredPkgDataName VARCHAR,
    PredBldPkgDataName VARCHAR,
    Email VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.CustomizedTask (
    name VARCHAR,
    userID VARCHAR
);
CREATE TABLE spadba.DatabaseKey (
    type VARCHAR NOT NULL,
    counter INTEGER,
    PRIMARY KEY (type)
);
CREATE TABLE spadba.DataNameInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    DataType VARCHAR,
    DataName VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    type VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.DefaultAparFilter (
    userKey INTEGER NOT NULL,
    filterType INTEGER,
    states VARCHAR,
    names VARCHAR,
    defectNames VARCHAR,
    originators VARCHAR,
    reviewers VARCHAR,
    retComs VARCHAR,
    severities VARCHAR,
    familyName VARCHAR,
    defectedApars VARCHAR,
    readyForReview VARCHAR,
    showFailedApars VARCHAR,
    PRIMARY KEY (userKey)
);
CREATE TABLE spadba.DefaultDefFilter (
    userKey INTEGER NOT NULL,
    filterType INTEGER,
    owners VARCHAR,
    originator VARCHAR,
    severities VARCHAR,
    familyName VARCHAR,
    hasApar VARCHAR,
    PRIMARY KEY (userKey)
);
CREATE TABLE spadba.Defect (
    key INTEGER NOT NULL,
    cmvcRelKey INTEGER,
    name VARCHAR,
    hasApar VARCHAR,
    cmvcCompName VARCHAR,
    originator VARCHAR,
    remarks VARCHAR,
    retryCount INTEGER,
    owner VARCHAR,
    severity INTEGER,
    state VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.DistItem2InstItem (
    installableItemKey INTEGER,
    distItemKey INTEGER
);
CREATE TABLE spadba.DistItemFileNames (
    distItemKey INTEGER,
    fileName VARCHAR
);
CREATE TABLE spadba.DistributionItem (
    key INTEGER NOT NULL,
    installableItemKey INTEGER,
    name VARCHAR,
    description VARCHAR,
    phaseGroupId INTEGER,
    aparName VARCHAR,
    state VARCHAR,
    transactionPending VARCHAR,
    errorText VARCHAR,
    fixid VARCHAR,
    mediaCreationInput VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.ExtractInfo (
    Name VARCHAR,
    Family VARCHAR,
    Release VARCHAR,
    Library VARCHAR,
    Options VARCHAR,
    ExtractType VARCHAR,
    Node VARCHAR,
    RootDirectory VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.Feedback (
    key INTEGER NOT NULL,
    aparKey INTEGER,
    result VARCHAR,
    ibmRepName VARCHAR,
    branchOffice VARCHAR,
    phoneNumber VARCHAR,
    country VARCHAR,
    dateApplied TIMESTAMP,
    details VARCHAR,
    feedbackResultText VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.ftpfileinfo (
    Local VARCHAR,
    Remote VARCHAR,
    FileType VARCHAR,
    Key INTEGER NOT NULL,
    FtpInfoKey INTEGER,
    FtpType VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.FtpInfo (
    Name VARCHAR,
    host VARCHAR,
    UserId VARCHAR,
    Password VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba."GROUP" (
    key INTEGER NOT NULL,
    name VARCHAR,
    "DESC" VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.GroupInfo (
    GroupId VARCHAR,
    CreateDate VARCHAR,
    Name VARCHAR
);
CREATE TABLE spadba.Hold (
    key INTEGER NOT NULL,
    aparKey INTEGER,
    retRelKey INTEGER,
    partKey INTEGER,
    holdType VARCHAR,
    holdSelection INTEGER,
    temp CHAR(1) DEFAULT 'n',
    PRIMARY KEY (key)
);
CREATE TABLE spadba.HoldText (
    key INTEGER,
    aparKey INTEGER,
    partKey INTEGER,
    retRelKey INTEGER,
    holdType VARCHAR,
    fnAffected VARCHAR,
    description VARCHAR,
    timing VARCHAR,
    comments VARCHAR,
    temp VARCHAR,
    aparName VARCHAR,
    modName VARCHAR,
    newName VARCHAR,
    modTypes VARCHAR,
    locNames VARCHAR,
    oldDistLib VARCHAR,
    newDistLib VARCHAR,
    fmids VARCHAR,
    aliasNames VARCHAR,
    oldSysLib VARCHAR,
    newSysLib VARCHAR
);
CREATE TABLE spadba.ImageCreationInfo (
    Key INTEGER NOT NULL,
    Name VARCHAR,
    EmailAddress VARCHAR,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.InfoFile (
    key INTEGER NOT NULL,
    distItemKey INTEGER,
    prereqs VARCHAR,
    coreqs VARCHAR,
    ifreqs VARCHAR,
    supercedes VARCHAR,
    fileName VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.InstallableItem (
    key INTEGER NOT NULL,
    buildAreaKey INTEGER,
    retainReleaseKey INTEGER,
    name VARCHAR,
    version VARCHAR,
    release VARCHAR,
    modificationFix INTEGER,
    dateTimestamp TIMESTAMP,
    memoToUsers VARCHAR,
    labelText1 VARCHAR,
    labelText2 VARCHAR,
    contactName VARCHAR,
    contactPhone VARCHAR,
    contactNode VARCHAR,
    contactUserID VARCHAR,
    CIAProductID VARCHAR,
    productDescription VARCHAR,
    platform VARCHAR,
    allApars VARCHAR,
    autoIFreq VARCHAR,
    SMSSupercede VARCHAR,
    pkgPtf VARCHAR,
    pkgPtfInstItem VARCHAR,
    containedInPkgPtf VARCHAR,
    interim VARCHAR,
    solarisCompatibles VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.Log (
    key INTEGER NOT NULL,
    timestamp TIMESTAMP,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.LogEntry (
    logID INTEGER,
    logEntryCatalogID INTEGER,
    subsystemName VARCHAR,
    context VARCHAR,
    timestamp TIMESTAMP,
    param1 VARCHAR,
    param2 VARCHAR,
    param3 VARCHAR,
    param4 VARCHAR,
    param5 VARCHAR,
    param6 VARCHAR,
    param7 VARCHAR,
    param8 VARCHAR,
    param9 VARCHAR,
    stackTrace VARCHAR
);
CREATE TABLE spadba.LogEntryCatalog (
    key INTEGER NOT NULL,
    descriptionTmpl VARCHAR,
    userActionTmpl VARCHAR,
    type VARCHAR,
    numberOfParams INTEGER,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.LongStringInfo (
    Key INTEGER NOT NULL,
    DataInfoKey INTEGER,
    Content VARCHAR,
    ParentKey INTEGER,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.MasonAccessControl (
    Id INTEGER,
    ResourceId INTEGER,
    ResourceType VARCHAR,
    AccessType VARCHAR
);
CREATE TABLE spadba.MasonGroup (
    GroupId INTEGER,
    Name VARCHAR,
    Status VARCHAR
);
CREATE TABLE spadba.MASONRECOVERY (
    Name VARCHAR,
    Object VARBINARY,
    Host VARCHAR
);
CREATE TABLE spadba.MasonResource (
    ResourceId INTEGER,
    Status VARCHAR
);
CREATE TABLE spadba.MasonUser (
    UserId VARCHAR,
    Password VARCHAR,
    Name VARCHAR,
    Status VARCHAR,
    Email VARCHAR,
    Phone VARCHAR
);
CREATE TABLE spadba.MasonUserGroup (
    UserId VARCHAR,
    GroupId INTEGER
);
CREATE TABLE spadba.ModMac (
    key INTEGER,
    aparKey INTEGER,
    uniqueKey VARCHAR,
    cmvcFamily VARCHAR,
    modMac VARCHAR
);
CREATE TABLE spadba.OdeMakeInfo (
    Name VARCHAR,
    Command VARCHAR,
    Parameters VARCHAR,
    WorkingDir VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.OfficialBldAndPkgInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Name VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.OfficialBuildInfo (
    Name VARCHAR,
    PkgClassification VARCHAR,
    Context VARCHAR,
    TargetDir VARCHAR,
    Makefile VARCHAR,
    DebugOption VARCHAR,
    FullDebugFlag VARCHAR,
    OtherDebugFlag VARCHAR,
    OverrideMacroFlag VARCHAR,
    GlobalVarList VARCHAR,
    LocalVarList VARCHAR,
    Pass VARCHAR,
    BuildAreaName VARCHAR,
    SandboxBaseDir VARCHAR,
    RcFile VARCHAR,
    Url VARCHAR,
    RebuildTargetFlag VARCHAR,
    PredBkBldDataName VARCHAR,
    PredSbDataName VARCHAR,
    PredExtLvDataName VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.OfficialPkgInfo (
    Name VARCHAR,
    PkgClassification VARCHAR,
    Context VARCHAR,
    TargetDir VARCHAR,
    Makefile VARCHAR,
    DebugOption VARCHAR,
    FullDebugFlag VARCHAR,
    OtherDebugFlag VARCHAR,
    OverrideMacroFlag VARCHAR,
    GlobalVarList VARCHAR,
    LocalVarList VARCHAR,
    Pass VARCHAR,
    BuildAreaName VARCHAR,
    SandboxBaseDir VARCHAR,
    RcFile VARCHAR,
    Url VARCHAR,
    PkgCMFFile VARCHAR,
    PkgFixStrategy VARCHAR,
    PkgFixType VARCHAR,
    PkgMVSJobCard VARCHAR,
    PkgMVSUserid VARCHAR,
    PkgMVSPassword VARCHAR,
    PkgWIN32Media VARCHAR,
    PkgControlDir VARCHAR,
    PkgOutputDir VARCHAR,
    PkgShipRootDir VARCHAR,
    PkgTempDir VARCHAR,
    DummyBffname VARCHAR,
    DummyApar VARCHAR,
    DummyRetainComp VARCHAR,
    DummyRetainRelease VARCHAR,
    InterimFlag VARCHAR,
    SpaHost VARCHAR,
    BpsHost VARCHAR,
    PredBldDataName VARCHAR,
    PredBkBldDataName VARCHAR,
    PredSbDataName VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.Part (
    key INTEGER NOT NULL,
    cmvcRelKey INTEGER,
    name VARCHAR,
    className VARCHAR,
    markDeleted VARCHAR,
    temp VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.PartsMapApar (
    partKey INTEGER,
    aparKey INTEGER
);
CREATE TABLE spadba.PhaseHistory (
    Key INTEGER NOT NULL,
    PhaseName VARCHAR,
    TaskName VARCHAR,
    Mode INTEGER,
    BuildHistoryKey INTEGER,
    StartedDate TIMESTAMP,
    DataName VARCHAR,
    TaskType VARCHAR,
    StatusChangedDate TIMESTAMP,
    completedDate TIMESTAMP,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.PopulateLevelInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    Name VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.PrepareForDistr (
    Name VARCHAR,
    HostName VARCHAR,
    PredBldPkgDataName VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    CreateDate TIMESTAMP,
    PredPkgDataName VARCHAR,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.PrevPasswds (
    userKey INTEGER,
    position INTEGER,
    passwd VARCHAR
);
CREATE TABLE spadba.ProvCommitLevel (
    Name VARCHAR,
    Family VARCHAR,
    Release VARCHAR,
    LibraryOption VARCHAR,
    Options VARCHAR,
    Level VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.ProvExSpecTrack (
    Name VARCHAR,
    Family VARCHAR,
    Release VARCHAR,
    LibraryOption VARCHAR,
    Options VARCHAR,
    RootDirectory VARCHAR,
    Node VARCHAR,
    Tracks VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.ProvExtrLevelInfo (
    Name VARCHAR,
    Family VARCHAR,
    Release VARCHAR,
    Library VARCHAR,
    Options VARCHAR,
    Level VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    Node VARCHAR,
    RootDirectory VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.PROVIDER (
    Host VARCHAR,
    ProviderObject VARBINARY
);
CREATE TABLE spadba.ProviderLog (
    Key INTEGER NOT NULL,
    BuildLogKey INTEGER,
    HostName VARCHAR,
    Command VARCHAR,
    StartedDate TIMESTAMP,
    CompletedDate TIMESTAMP,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.ProvPopulateLevel (
    Name VARCHAR,
    Family VARCHAR,
    Release VARCHAR,
    LibraryOption VARCHAR,
    Level VARCHAR,
    LevelType VARCHAR,
    LevelOptions VARCHAR,
    CreateIfBool VARCHAR,
    RemoveExBool VARCHAR,
    AddAddBool VARCHAR,
    SpecTracksBool VARCHAR,
    SpecTracks VARCHAR,
    IntTracksBool VARCHAR,
    RemoveTracksBool VARCHAR,
    LevelMemberOptions VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.Ptf (
    key INTEGER NOT NULL,
    aparKey INTEGER,
    retRelKey INTEGER,
    cmvcFamilyKey INTEGER,
    name VARCHAR,
    builderName VARCHAR,
    levelName VARCHAR,
    fileset VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.PtfMapsApars (
    ptfKey INTEGER,
    aparKey INTEGER
);
CREATE TABLE spadba.PublishInfo (
    Name VARCHAR,
    FromDir VARCHAR,
    ToDir VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.Queue (
    key INTEGER NOT NULL,
    country VARCHAR,
    center VARCHAR,
    name VARCHAR,
    numCalls INTEGER,
    numAlarmedCalls INTEGER,
    numDispCalls INTEGER,
    psarEnabled VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.QueueMonitorList (
    userKey INTEGER,
    queueKey INTEGER
);
CREATE TABLE spadba.QueueOwner (
    userKey INTEGER,
    queueKey INTEGER
);
CREATE TABLE spadba.REGISTRY_REQUESTS (
    Id INTEGER,
    RequestsObject VARBINARY
);
CREATE TABLE spadba.REQUESTS (
    Id INTEGER,
    RequestsObject VARBINARY
);
CREATE TABLE spadba.RetainComponent (
    key INTEGER NOT NULL,
    name VARCHAR,
    refName VARCHAR,
    retainLibrary VARCHAR,
    countryCode VARCHAR,
    submitter VARCHAR,
    phoneNumber VARCHAR,
    reviewEnabled VARCHAR,
    reviewer VARCHAR,
    dfltReviewerType VARCHAR,
    closeCriteria VARCHAR,
    changeTeam VARCHAR,
    reviewerModifiable VARCHAR,
    PDTEnabled VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.RetainRelease (
    key INTEGER NOT NULL,
    cmvcRelKey INTEGER,
    retCompKey INTEGER,
    name VARCHAR,
    refName VARCHAR,
    cmvcCompName VARCHAR,
    pollingInterval INTEGER,
    pollingStartTime INTEGER,
    lastPollDate TIMESTAMP,
    pollByCtID VARCHAR,
    active VARCHAR,
    autoCreateDefects VARCHAR,
    aparOwner VARCHAR,
    defectOriginator VARCHAR,
    certifyApar VARCHAR,
    certClosingCodes VARCHAR,
    openAparOnAssign VARCHAR,
    defAcceptOnAparRcp VARCHAR,
    defOpenOnAparReop VARCHAR,
    defRetOnAparClos VARCHAR,
    s2UpdateOnCmvcAc VARCHAR,
    pollPreGALibrary VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.RetRelsMapHold (
    retRelKey INTEGER,
    holdKey INTEGER
);
CREATE TABLE spadba.RmsInfo (
    SpecificProvider VARCHAR,
    Platform VARCHAR,
    HostName VARCHAR,
    Command VARCHAR,
    ReqPriority INTEGER,
    DedicateProvider VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    DceRequired VARCHAR,
    DcePassword VARCHAR,
    DceId VARCHAR,
    "GROUP" VARCHAR,
    MonitorOn VARCHAR,
    StdoutToHistory VARCHAR,
    StderrToHistory VARCHAR,
    StdoutToFile VARCHAR,
    StderrToFile VARCHAR,
    UseCommonFile VARCHAR,
    CommonOutputFile VARCHAR,
    StdoutFile VARCHAR,
    StderrFile VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.RtnInitialHost (
    key INTEGER NOT NULL,
    initialHost VARCHAR,
    rtnLogonDataKey INTEGER,
    connectPosition INTEGER,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.RtnLogonData (
    key INTEGER NOT NULL,
    debugWindow VARCHAR,
    retainPassword VARCHAR,
    retainUserID VARCHAR,
    sessionID VARCHAR,
    clientID VARCHAR,
    countryCode VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.RtnLogonSearch (
    key INTEGER NOT NULL,
    name VARCHAR,
    commandString VARCHAR,
    position INTEGER,
    rtnInitialHostKey INTEGER,
    searchString VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.RtnSDINode (
    key INTEGER NOT NULL,
    name VARCHAR,
    identity INTEGER,
    software VARCHAR,
    active VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.SandboxInfo (
    Name VARCHAR,
    SandboxName VARCHAR,
    SandboxDirectory VARCHAR,
    BackingBuildPath VARCHAR,
    ResourceFile VARCHAR,
    Action INTEGER,
    CommandLineOptions VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    RmsInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.ScheduleEntry (
    Key INTEGER NOT NULL,
    Time VARCHAR,
    StartingDate VARCHAR,
    EndingDate VARCHAR,
    Mode INTEGER,
    Every INTEGER,
    BuildInfoKey INTEGER,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.SimpleVectorInfo (
    Key INTEGER NOT NULL,
    ParentKey INTEGER,
    Type VARCHAR,
    Value VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.StringVectorInfo (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    ParentKey INTEGER,
    VectorType INTEGER,
    IndexNum INTEGER,
    Content VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.TaskEnvGeneral (
    Key INTEGER NOT NULL,
    TaskType VARCHAR,
    TaskTypeKey INTEGER,
    WorkingDir VARCHAR,
    BaseSet VARCHAR,
    BuildSet VARCHAR,
    TaskSet VARCHAR,
    DynamicSet VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.TaskLevelVariable (
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    TaskName VARCHAR,
    VariableName VARCHAR,
    VariableValue VARCHAR,
    VariableDesc VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.TaskProvEnv (
    Key INTEGER NOT NULL,
    TaskKey INTEGER,
    Description VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.taskreturncodedat (
    BUILDINFOKEY INTEGER,
    PATTERNINDEX INTEGER,
    TASKNAME VARCHAR,
    SOURCETASK VARCHAR,
    RETCODECONDITION VARCHAR,
    RETCODEVALUES VARCHAR,
    BuildId INTEGER
);
CREATE TABLE spadba.tasktimelimit (
    buildinfokey INTEGER,
    taskname VARCHAR,
    timelimit INTEGER,
    timeunit INTEGER,
    killtask VARCHAR,
    publishevent VARCHAR
);
CREATE TABLE spadba.Track (
    key INTEGER NOT NULL,
    cmvcRelKey INTEGER,
    defectKey INTEGER,
    name VARCHAR,
    aparMode VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.TrackInfo (
    key INTEGER NOT NULL,
    buildAreaKey INTEGER,
    cmvcRelKey INTEGER,
    trackName VARCHAR,
    PRIMARY KEY (key)
);
CREATE TABLE spadba.TrackInfo2InstItem (
    installableItemKey INTEGER,
    trackinfokey INTEGER
);
CREATE TABLE spadba.TrackMapsApars (
    trackKey INTEGER,
    aparKey INTEGER
);
CREATE TABLE spadba.UpdateMediaInfo (
    Name VARCHAR,
    PredPkgDataName VARCHAR,
    PredBldPkgDataName VARCHAR,
    Email VARCHAR,
    UpdateDate TIMESTAMP,
    UpdateUserId VARCHAR,
    Key INTEGER NOT NULL,
    BuildInfoKey INTEGER,
    CreateDate TIMESTAMP,
    CreateUserId VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.UserDataInfo (
    Key INTEGER NOT NULL,
    DataNameKey INTEGER,
    FieldName VARCHAR,
    FieldType VARCHAR,
    FieldValue VARCHAR,
    type VARCHAR,
    PRIMARY KEY (Key)
);
CREATE TABLE spadba.UserGroupInfo (
    UserId VARCHAR,
    GroupId VARCHAR
);
CREATE TABLE spadba.UserInfo (
    UserId VARCHAR,
    CreateDate VARCHAR,
    Name VARCHAR
);
CREATE TABLE spadba.UserPreference (
    userKey INTEGER NOT NULL,
    initWindow VARCHAR,
    windows VARCHAR,
    color INTEGER,
    initAparFilter VARCHAR,
    initDefectFilter VARCHAR,
    aparAutoRfsh VARCHAR,
    PRIMARY KEY (userKey)
);
CREATE TABLE spadba.VersionInfo (
    key INTEGER NOT NULL,
    buildInfoKey INTEGER,
    buildProcInfoKey INTEGER,
    buildObjectType VARCHAR,
    createdBy VARCHAR,
    createdOn TIMESTAMP,
    name VARCHAR,
    note VARCHAR,
    PRIMARY KEY (key)
);
-- a RETAIN release is not deleted while APARs refer to it
ALTER TABLE spadba.Apar ADD FOREIGN KEY (retRelKey) REFERENCES spadba.RetainRelease (key);
CREATE TRIGGER spadba.AparCurTargetDaysKey BEFORE INSERT ON spadba.AparCurTargetDays FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.AparKey BEFORE INSERT ON spadba.Apar FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.ArchivedCommonSPKey BEFORE INSERT ON spadba.ArchivedCommonSP FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.ArchivedVariablesKey BEFORE INSERT ON spadba.ArchivedVariables FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.BpsUserKey BEFORE INSERT ON spadba.BpsUser FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.BuildEnvironmentKey BEFORE INSERT ON spadba.BuildEnvironment FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.CmvcFamilyKey BEFORE INSERT ON spadba.CmvcFamily FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.CmvcReleaseKey BEFORE INSERT ON spadba.CmvcRelease FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.DefectKey BEFORE INSERT ON spadba.Defect FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.GroupKey BEFORE INSERT ON spadba."GROUP" FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.HoldKey BEFORE INSERT ON spadba.Hold FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.HoldTextKey BEFORE INSERT ON spadba.HoldText FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.ModMacKey BEFORE INSERT ON spadba.ModMac FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.PartKey BEFORE INSERT ON spadba.Part FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.QueueKey BEFORE INSERT ON spadba.Queue FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.RetainComponentKey BEFORE INSERT ON spadba.RetainComponent FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.RetainReleaseKey BEFORE INSERT ON spadba.RetainRelease FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.RtnInitialHostKey BEFORE INSERT ON spadba.RtnInitialHost FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.RtnLogonSearchKey BEFORE INSERT ON spadba.RtnLogonSearch FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.TaskProvEnvKey BEFORE INSERT ON spadba.TaskProvEnv FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.TrackKey BEFORE INSERT ON spadba.Track FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';
CREATE TRIGGER spadba.VersionInfoKey BEFORE INSERT ON spadba.VersionInfo FOR EACH ROW CALL 'COM.ibm.db2.jdbc.net.DB2Driver$KeyTrigger';

CREATE VIEW spadba.AparView AS
    SELECT A.name, RC.name AS retCompName, RR.name AS retRelName, A.owner, A.originator,
           A.severity, A.abstract, A.state, A.transactionPending, R.reviewer
    FROM spadba.Apar AS A
        JOIN spadba.RetainRelease AS RR ON A.retRelKey = RR.key
        JOIN spadba.RetainComponent AS RC ON RR.retCompKey = RC.key
        LEFT OUTER JOIN spadba.AparResponder AS R ON R.key = A.key;
CREATE VIEW spadba.AparDefectView AS
    SELECT V.*, D.name AS defectName, F.name AS familyName
    FROM spadba.AparView AS V, spadba.Apar AS A, spadba.Defect AS D,
         spadba.CmvcRelease AS CR, spadba.CmvcFamily AS F
    WHERE V.name = A.name AND A.defectKey = D.key AND D.cmvcRelKey = CR.key
        AND CR.cmvcFamilyKey = F.key;
CREATE VIEW spadba.DefectView AS
    SELECT D.name, CR.name AS cmvcRelName, F.name AS familyName, D.severity, D.originator,
           D.cmvcCompName, D.state, D.hasApar, D.owner
    FROM spadba.Defect AS D, spadba.CmvcRelease AS CR, spadba.CmvcFamily AS F
    WHERE D.cmvcRelKey = CR.key AND CR.cmvcFamilyKey = F.key;
CREATE VIEW spadba.AparTargetDaysView AS
    SELECT RR.name AS retRelName, RC.name AS retCompName, T.type, T.severity, T.duration
    FROM spadba.AparCurTargetDays AS T, spadba.RetainRelease AS RR, spadba.RetainComponent AS RC
    WHERE T.retRelKey = RR.key AND RR.retCompKey = RC.key;

INSERT INTO spadba.DatabaseKey VALUES ('AcceptanceInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ActivityInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BackingBuildInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BreakPointInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildEnvGeneral', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildHistory', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildLevelVariable', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildLog', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildLogEntry', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildNote', 0);
INSERT INTO spadba.DatabaseKey VALUES ('BuildProcessorInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('CommonSPData', 0);
INSERT INTO spadba.DatabaseKey VALUES ('CopyInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('CopySentFixMgnt', 0);
INSERT INTO spadba.DatabaseKey VALUES ('CreateMediaInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('DataNameInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('Defect', 0);
INSERT INTO spadba.DatabaseKey VALUES ('DistributionItem', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ExtractInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('Feedback', 0);
INSERT INTO spadba.DatabaseKey VALUES ('FtpFileInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('FtpInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ImageCreationInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('InfoFile', 0);
INSERT INTO spadba.DatabaseKey VALUES ('InstallableItem', 0);
INSERT INTO spadba.DatabaseKey VALUES ('Log', 0);
INSERT INTO spadba.DatabaseKey VALUES ('LongStringInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('OdeMakeInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('OfficialBuildInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('OfficialPkgInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('PhaseHistory', 0);
INSERT INTO spadba.DatabaseKey VALUES ('PrepareForDistr', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ProvCommitLevel', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ProvExSpecTrack', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ProvExtrLevelInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ProvPopulateLevel', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ProviderLog', 0);
INSERT INTO spadba.DatabaseKey VALUES ('Ptf', 0);
INSERT INTO spadba.DatabaseKey VALUES ('PublishInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('RmsInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('RtnLogonData', 0);
INSERT INTO spadba.DatabaseKey VALUES ('SandboxInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('ScheduleEntry', 0);
INSERT INTO spadba.DatabaseKey VALUES ('SimpleVectorInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('StringVectorInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('TaskEnvGeneral', 0);
INSERT INTO spadba.DatabaseKey VALUES ('TaskLevelVariable', 0);
INSERT INTO spadba.DatabaseKey VALUES ('Track', 0);
INSERT INTO spadba.DatabaseKey VALUES ('UpdateMediaInfo', 0);
INSERT INTO spadba.DatabaseKey VALUES ('UserDataInfo', 0);
-- the default group every RMS user belongs to
INSERT INTO spadba.GroupInfo (GroupId, CreateDate, Name) VALUES ('world', NULL, 'world');
-- the first log, which entries join until LogManager starts the next
INSERT INTO spadba.Log VALUES (0, CURRENT_TIMESTAMP);
-- one log entry template per catalog number of util.LogEntryCatalogNumbers; in the templates
-- {0} is the line separator and {1} to {9} the entry's parameters (see util.LogEntry)
INSERT INTO spadba.LogEntryCatalog VALUES (1000, 'Retain survey encountered: {1}', 'No action is needed.', 'Informational', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (1001, 'EMS client replaced: {1}', 'No action is needed.', 'Informational', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (1002, 'No APAR records found: {1}, {2}, {3}, {4}', 'No action is needed.', 'Informational', 4);
INSERT INTO spadba.LogEntryCatalog VALUES (1003, 'ENS action: {1}, {2}', 'No action is needed.', 'Informational', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (1004, 'Update PMR: {1}, {2}, {3}', 'No action is needed.', 'Informational', 3);
INSERT INTO spadba.LogEntryCatalog VALUES (1005, 'BPS version.', 'No action is needed.', 'Informational', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (1006, 'Transaction count: {1}, {2}, {3}', 'No action is needed.', 'Informational', 3);
INSERT INTO spadba.LogEntryCatalog VALUES (1007, 'ENS script output: {1}, {2}, {3}, {4}', 'No action is needed.', 'Informational', 4);
INSERT INTO spadba.LogEntryCatalog VALUES (1008, 'PTF poller: {1}, {2}, {3}', 'No action is needed.', 'Informational', 3);
INSERT INTO spadba.LogEntryCatalog VALUES (1009, 'PTF poller found no PTFs: {1}, {2}', 'No action is needed.', 'Informational', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (2000, 'No APAR error description warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (2001, 'Retain component release CTID mismatch warning: {1}, {2}, {3}, {4}, {5}, {6}, {7}', 'Check the context and the values given.', 'Warning', 7);
INSERT INTO spadba.LogEntryCatalog VALUES (2002, 'Pulling APAR warning: {1}, {2}', 'Check the context and the values given.', 'Warning', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (2003, 'Thread restarted warning: {1}, {2}', 'Check the context and the values given.', 'Warning', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (2004, 'EMS client finish warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (2006, 'APAR incorrect state for fix ID request warning: {1}, {2}, {3}', 'Check the context and the values given.', 'Warning', 3);
INSERT INTO spadba.LogEntryCatalog VALUES (2007, 'EMS retry warning: {1}, {2}', 'Check the context and the values given.', 'Warning', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (2008, 'EMS client abandoned warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (2009, 'Thread management restarted warning: {1}, {2}', 'Check the context and the values given.', 'Warning', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (2010, 'Update PMRs warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (2011, 'PTF polling warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (2012, 'Threadpool warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (2013, 'RMS remove provider warning: {1}', 'Check the context and the values given.', 'Warning', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3000, 'System start error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3001, 'System stop error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3002, 'Subsystem initialization error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3003, 'Subsystem start error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3004, 'Subsystem stop error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3005, 'Thread death error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (3006, 'Thread management death error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3007, 'Thread management restart error: {1}, {2}, {3}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 3);
INSERT INTO spadba.LogEntryCatalog VALUES (3010, 'Log create error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3011, 'Log entry create error in subsystem {1}: catalog entry {2} takes {3} parameters, {4} were given.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 4);
INSERT INTO spadba.LogEntryCatalog VALUES (3012, 'Log purge error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3013, 'Object construction error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3014, 'Object export error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3015, 'Publish event error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (3016, 'Subscribe event error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (3020, 'APAR event error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (3021, 'APAR polling error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (3022, 'Retain access error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3023, 'CMVC access error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3024, 'Database access error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3025, 'Stop servicing family error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3026, 'RPC server start error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3027, 'RPC server notification error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3028, 'RMI registry access error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3029, 'EMS client initialization error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3030, 'Update PMRs error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3031, 'Pull specific APAR error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3032, 'Fix ID event error: {1}, {2}, {3}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 3);
INSERT INTO spadba.LogEntryCatalog VALUES (3040, 'Build error: {1}, {2}, {3}, {4}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 4);
INSERT INTO spadba.LogEntryCatalog VALUES (3041, 'ENS action error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
INSERT INTO spadba.LogEntryCatalog VALUES (3042, 'ENS event action error: {1}, {2}, {3}, {4}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 4);
INSERT INTO spadba.LogEntryCatalog VALUES (3050, 'BPS generic exception error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3060, 'Service390 retain error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3061, 'Service390 timer error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3062, 'Service390 server error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3063, 'Service400 retain error: {1}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 1);
INSERT INTO spadba.LogEntryCatalog VALUES (3064, 'Service400 timer error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3065, 'Service400 server error.', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 0);
INSERT INTO spadba.LogEntryCatalog VALUES (3070, 'Capture log error: {1}, {2}', 'Correct the cause shown in the context and stack trace, then retry.', 'Error', 2);
-- the log purger's settings, which the system settings' Logger page reads and changes
INSERT INTO spadba.BpsProperty VALUES ('bps.logger.max', '5000');
INSERT INTO spadba.BpsProperty VALUES ('bps.logger.purge.enabled', 'true');
INSERT INTO spadba.BpsProperty VALUES ('bps.logger.purge.frequency', '1');
INSERT INTO spadba.BpsProperty VALUES ('bps.logger.purge.max', '2500');
INSERT INTO spadba.BpsProperty VALUES ('bps.logger.purge.min', '1250');
-- the build management media lists, which the build settings' media page reads and changes
INSERT INTO spadba.BpsProperty VALUES ('bps.bms.supported.media', '3.5 diskette,4 mm tape,8 mm tape,1600 bpi 3420 tape,6250 bpi 3420 tape,3480 tape,3490 tape');
INSERT INTO spadba.BpsProperty VALUES ('bps.bms.configured.media', '');
INSERT INTO spadba.BpsProperty VALUES ('bps.bms.new.media', '');
INSERT INTO spadba.BpsProperty VALUES ('bps.bms.new.media.desc', '');
