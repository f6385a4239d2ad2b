package com.ibm.sdwb.bps.client.buildController;

import static org.junit.Assert.assertEquals;

import com.ibm.sdwb.bps.subsystem.build.buildManager.CreateMediaData;

import org.junit.Test;

/** What the create-media runtime panels read from and write back to the task's data. */
public class CreateMediaPanelTest
{
  @Test
  public void aixPanelKeepsTheTocFormatItSaved()
  {
    CreateMediaData data = new CreateMediaData();
    data.setHostname("buildhost");
    data.setMediaDest("rmt0");
    data.setCmdOptions("-i 3.2 -B");
    data.getRmsData().setDceLoginUserId("builder");
    CreateMediaPanelAIX panel = new CreateMediaPanelAIX(null, data, "");
    panel.updateData(data);
    assertEquals("-i 3.2 -B", data.getCmdOptions());
  }
}
