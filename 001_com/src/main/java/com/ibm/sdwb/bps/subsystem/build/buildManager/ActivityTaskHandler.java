package com.ibm.sdwb.bps.subsystem.build.buildManager;

import com.ibm.sdwb.bps.subsystem.rms.ActivityRequest;
import com.ibm.sdwb.bps.subsystem.rms.Request;

/**
 * Runs an Activity task: its script is run as a command on a service provider.
 */
public class ActivityTaskHandler extends GeneralRmsTaskHandler
{
    public ActivityTaskHandler(Document doc, Task task)
    {
        super(doc, task);
    }

    public BuildDataBaseClass getData()
    {
        return ((BuildDocument) getTheDoc()).getData(getDataType(), getDataName());
    }

    public String getDataType()
    {
        return ActivityData.TYPE;
    }

    protected Request createRequest()
    {
        return new ActivityRequest(((ActivityData) myData_).getScript());
    }
}
