/*
 * Each test builds objects directly, with no server or database; most of them change a clone and
 * then read the original.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * A document keeps one value per key; its task data shows no password and may list several
 * return codes to equal, and a clone of it is a copy of its own.
 */
public class DocumentTest
{
    @Test
    public void putReplacesTheValueOfAKeyAndRemoveDropsIt()
    {
        Document doc = new Document();
        doc.putData("CMVC_RELEASE", "rel1");
        // The pair form of putData overwrites the value stored by the string form for the same
        // key.
        doc.putData(new KeyValuePair("CMVC_RELEASE", "rel2"));
        doc.putData("FAMILY", "fam");
        assertEquals("rel2", doc.lookupValue("CMVC_RELEASE"));
        // Removing by pair and by key name both clear the entry, after which lookups give null.
        doc.removeData(new KeyValuePair("CMVC_RELEASE", "rel2"));
        assertNull(doc.lookupValue("CMVC_RELEASE"));
        doc.removeData("FAMILY");
        assertNull(doc.lookupKeyValuePair("FAMILY"));
    }

    @Test
    public void packageDataShowsNoMvsPassword()
    {
        OfficialPackageData data = new OfficialPackageData();
        data.setPkgMvsPassword("secret42");
        // Neither toString nor the name-value summary may contain the password.
        assertFalse(data.toString().contains("secret42"));
        assertFalse(data.getNameValuePairSummary().toString().contains("secret42"));
    }

    @Test
    public void anEqualToRuleMayListSeveralReturnCodes() throws Exception
    {
        ActivityData data = new ActivityData("act", "make");
        // The values list 0 and 4 with a comma and a space; checkData must accept this, and a code
        // of 4 for task compile then satisfies the rule.
        data.addReturnCodeEntry(0, "compile", ReturnCodeData.EQUAL_TO, "0, 4");
        data.checkData();
        assertTrue(data.isConditionSatisfied(0, "compile", 4));
    }

    @Test
    public void cloneOfTaskDataChangesApartFromTheOriginal()
    {
        // Each block clones an object, changes only the clone and checks the original; a clone
        // sharing state with it would fail here.
        AcceptanceTestData test = new AcceptanceTestData("at", AcceptanceTestData.WAITING);
        ((AcceptanceTestData) test.clone()).setStatus(AcceptanceTestData.REJECT);
        assertEquals(AcceptanceTestData.WAITING, test.getStatus());
        BreakPointData point = new BreakPointData("bp", BreakPointData.WAITING);
        ((BreakPointData) point.clone()).setName("other");
        assertEquals("bp", point.getName());
        BuildNoteData note = new BuildNoteData(5, "note");
        ((BuildNoteData) note.clone()).setNote("changed");
        assertEquals("note", note.getNote());
        CopyData copy = new CopyData("cp", "/src", "/dst");
        ((CopyData) copy.clone()).setDestinationDir("/other");
        assertEquals("/dst", copy.getDestinationDir());
        CreateMediaData media = new CreateMediaData();
        media.setEmailAddress("a@b");
        ((CreateMediaData) media.clone()).setEmailAddress("c@d");
        assertEquals("a@b", media.getEmailAddress());
        OfficialPackageData pkg = new OfficialPackageData();
        pkg.setPkgMvsJobCard("//JOB");
        pkg.setTargetDir("/target");
        // Two fields changed on one copy must both stay unchanged on the original.
        OfficialPackageData pkgCopy = (OfficialPackageData) pkg.clone();
        pkgCopy.setPkgMvsJobCard("//OTHER");
        pkgCopy.setTargetDir("/other");
        assertEquals("//JOB", pkg.getPkgMvsJobCard());
        assertEquals("/target", pkg.getTargetDir());
        CreateMediaPredecessorInfo info = new CreateMediaPredecessorInfo();
        info.addMediaCreationInput("bff");
        ((CreateMediaPredecessorInfo) info.clone()).addMediaCreationInput("rpm");
        // Adding to the clone's list leaves the original's list at one entry, so the two lists are
        // separate.
        assertEquals(1, info.getMediaCreationInput().size());
        FtpFileData file = new FtpFileData(3, "a.txt", "b.txt", "ascii", "I");
        ((FtpFileData) file.clone()).setLocal("c.txt");
        assertEquals("a.txt", file.getLocal());
        Vector files = new Vector();
        files.addElement(file);
        FtpData ftp = new FtpData("ftp", "host", "user", "pw", files, new Vector());
        FtpData ftpCopy = (FtpData) ftp.clone();
        ftpCopy.setHost("other");
        // Resetting the copy's database key must leave the original's file at key 3, which fails
        // if the copy holds the same file objects.
        ftpCopy.resetDatabaseKey();
        assertEquals("host", ftp.getHost());
        assertEquals(3, file.getDatabaseKey());
        SandboxData sandbox = new SandboxData();
        SandboxData sandboxCopy = (SandboxData) sandbox.clone();
        sandboxCopy.setSandboxName("other");
        sandboxCopy.setBackingBuildPath("/other");
        // A new SandboxData has an empty name and path, and both must stay empty after the copy
        // changes.
        assertEquals("", sandbox.getSandboxName() + sandbox.getBackingBuildPath());
        ResultData result = new ResultData();
        ((ResultData) result.clone()).setTaskName("compile");
        assertEquals("", result.getTaskName());
        // Built with ftp as its argument, with one EQUAL_TO entry of "0" for task t at index 0.
        ReturnCodeData codes = new ReturnCodeData(ftp);
        codes.addEntry(0, "t", ReturnCodeData.EQUAL_TO, "0");
        ((ReturnCodeData) codes.clone()).setValues(0, "t", "4");
        assertEquals("0", codes.getValues(0, "t"));
        StatusData status = new StatusData();
        ((StatusData) status.clone()).setReturnCode(8);
        assertEquals(0, status.getReturnCode());
        CmvcExtractData extract = new CmvcExtractData();
        ((CmvcExtractData) extract.clone()).setHost("other");
        assertEquals("", extract.getHost());
        CmvcData cmvc = new CmvcData("cmvc", "fam", "rel", "user", "pw", "CMVC95");
        ((CmvcData) cmvc.clone()).setFamily("other");
        assertEquals("fam", cmvc.getFamily());
        ImageCreationData image = new ImageCreationData();
        ((ImageCreationData) image.clone()).setEmailAddress("c@d");
        assertEquals("", image.getEmailAddress());
        OdeMakeData make = new OdeMakeData();
        ((OdeMakeData) make.clone()).setCommand("clean");
        // A new OdeMakeData's command is build.
        assertEquals("build", make.getCommand());
        BuildLevelData level = new BuildLevelData();
        ((BuildLevelData) level.clone()).setWorkingDir("/other");
        assertEquals("", level.getWorkingDir());
        PhaseHistoryData phase = new PhaseHistoryData();
        ((PhaseHistoryData) phase.clone()).setTaskName("compile");
        assertEquals("", phase.getTaskName());
        BuildHistoryData build = new BuildHistoryData();
        ((BuildHistoryData) build.clone()).setStarter("other");
        assertEquals("", build.getStarter());
    }
}
