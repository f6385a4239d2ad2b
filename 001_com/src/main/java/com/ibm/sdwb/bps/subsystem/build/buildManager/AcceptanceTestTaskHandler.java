/*
 * Sets the acceptance test's status to waiting, then passes waitForRuntimeInteraction a supplier
 * that reads the live status together with that waiting value. Once the wait returns, the status
 * is marked complete. An accept status gives return code 0, and any other outcome logs the defect
 * or error message and gives 1.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.function.IntSupplier;

/**
 * Performs an AcceptanceTest task: the build waits until a tester accepts the build, or rejects
 * it with a defect or an error message, through the build document run manager.
 */
public class AcceptanceTestTaskHandler extends GeneralTaskHandler
{
    public AcceptanceTestTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    public BuildDataBaseClass getData()
    {
        return ((BuildDocument) getTheDoc()).getData(getDataType(), getDataName());
    }

    public String getDataType()
    {
        return AcceptanceTestData.TYPE;
    }

    public int doTaskAction() throws InterruptedException
    {
        final AcceptanceTestData data = (AcceptanceTestData) myData_;
        // The status is set before the wait so that the supplier reads WAITING until an outcome is
        // recorded.
        data.setStatus(AcceptanceTestData.WAITING);
        waitForRuntimeInteraction("Waiting for acceptance test " + data.getName() + " ...",
                                  new IntSupplier()
                                  {
                                      public int getAsInt()
                                      {
                                          return data.getStatus();
                                      }
                                  }, AcceptanceTestData.WAITING);
        // The outcome is captured before it is overwritten with COMPLETE, because a later read
        // would always see COMPLETE.
        int status = data.getStatus();
        data.setStatus(AcceptanceTestData.COMPLETE);
        if (status == AcceptanceTestData.ACCEPT)
            return 0;
        // A recorded defect takes precedence over the error message. With neither, the log line is
        // just "Acceptance test failed."
        String reason = data.getDefectOpened() ? "Defect " + data.getDefect() : data.getErrorMessage();
        logTaskFailed("Acceptance test failed." + (reason == null ? "" : " " + reason));
        return 1;
    }
}
