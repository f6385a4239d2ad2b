/*
 * Marks the break point as waiting, waits through waitForRuntimeInteraction on a supplier that
 * reads the live status, then records the outcome and marks the break point complete.
 */
package com.ibm.sdwb.bps.subsystem.build.buildManager;

import java.util.function.IntSupplier;

/**
 * Performs a BreakPoint task: the build waits at the break point until a user continues it or
 * fails it through the build document run manager.
 */
public class BreakPointTaskHandler extends GeneralTaskHandler
{
    public BreakPointTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    public BuildDataBaseClass getData()
    {
        return ((BuildDocument) getTheDoc()).getData(getDataType(), getDataName());
    }

    public String getDataType()
    {
        return BreakPointData.TYPE;
    }

    public int doTaskAction() throws InterruptedException
    {
        final BreakPointData data = (BreakPointData) myData_;
        // The status is set before the wait, so the supplier reads WAITING until an outcome is
        // recorded.
        data.setStatus(BreakPointData.WAITING);
        waitForRuntimeInteraction("Waiting at break point " + data.getName() + " ...",
                                  new IntSupplier()
                                  {
                                      public int getAsInt()
                                      {
                                          return data.getStatus();
                                      }
                                  }, BreakPointData.WAITING);
        // The outcome is read before the status is overwritten with COMPLETE.
        int status = data.getStatus();
        data.setStatus(BreakPointData.COMPLETE);
        // Only FAIL gives return code 1; every other recorded status gives 0.
        return status == BreakPointData.FAIL ? 1 : 0;
    }
}
