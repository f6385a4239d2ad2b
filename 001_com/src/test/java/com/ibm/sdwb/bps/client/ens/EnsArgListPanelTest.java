/*
 * Checks that an EnsArgNameChangeEvent whose EditMap equals a recorded local change is taken as
 * the server's echo of it.
 */
package com.ibm.sdwb.bps.client.ens;

import static org.junit.Assert.assertEquals;

import com.ibm.sdwb.bps.subsystem.ems.events.EnsArgNameChangeEvent;

import java.util.Vector;

import org.junit.Test;

/** How a script's argument list takes the server's argument-name change events. */
public class EnsArgListPanelTest
{
  @Test
  public void serverEchoOfARenameMadeHereIsDroppedOnce()
  {
    Vector names = new Vector();
    names.addElement("in");
    EnsArgListPanel panel = new EnsArgListPanel("me", "script", null, null);
    EditMap local = new EditMap(names);
    local.rename(0, "source");
    panel.locallyGeneratedChanges_.addElement(local);
    // Built separately with the same rename, so the match rests on equal content, not on being the
    // same object.
    EditMap echo = new EditMap(names);
    echo.rename(0, "source");
    panel.receiveEvent(null, new EnsArgNameChangeEvent("script", echo));
    assertEquals(0, panel.locallyGeneratedChanges_.size());
  }
}
