package com.ibm.sdwb.bps.client.buildEditor.document;

import javax.swing.JFrame;

/**
 * A help window about one task type's phase, opened beside a document editor; the editor
 * disposes every one it holds when it closes.
 */
public class PhaseHelp extends JFrame
{
}
