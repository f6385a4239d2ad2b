/*
 * A palette panel wrapped in a scroll pane that always shows a vertical scroll bar and never a
 * horizontal one.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import java.awt.GridLayout;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

public class MasonPalette extends JScrollPane
{
    protected JPanel palette_;

    protected AbstractButton default_;

    public MasonPalette ()
    {
        super();

        setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

        JScrollBar v = getVerticalScrollBar();
        v.setUnitIncrement(10 );
        v.setBlockIncrement(20 );

        // Zero rows with one column lets the grid grow to any number of stacked entries.
        palette_ = new JPanel( new GridLayout(0, 1) );
        palette_.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        getViewport().add( palette_ );
    }
}
