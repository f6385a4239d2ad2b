package com.ibm.sdwb.bps.client.buildEditor.processor;

import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEventPattern;
import com.ibm.sdwb.bps.subsystem.build.buildManager.SourceTypePair;
import com.ibm.sdwb.bps.util.gui.CopyPasteHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** 
 * This class is a GUI panel that, when given a PhaseIcon, displays various 
 * attributes of the PhaseIcon object that can be customized by the user.  
 *
 * @see     PhaseIcon
 */

public class PhaseCustomizer extends JPanel implements ActionListener, Customizer, ItemListener, PropertyChangeListener {

    protected Phase        phase_;
    protected PhaseIcon    icon_;
    protected JTextArea    name_;
    protected JCheckBox    start_;
    protected JCheckBox    end_;
    protected JCheckBox    saveHistory_;
    protected JCheckBox    disable_;
    protected JComboBox    patternBox_;
    protected JComboBox    eventTypes_;
    protected Vector       comboBoxes_ = new Vector();
	
    public PhaseCustomizer(PhaseIcon phaseIcon) {
	// Values are read once here, so later changes to the phase are not shown.
	this.icon_ = phaseIcon;
	phase_ = phaseIcon.getPhase();
	// Create GUI components
	name_ = new JTextArea(icon_.getText(), 3, 15);
	start_ = new JCheckBox("", phase_.isStart());
	end_   = new JCheckBox("", phase_.isEnd());
	saveHistory_ = new JCheckBox("", phase_.isSaveHistory());
	disable_ = new JCheckBox("", phase_.isDisable());
	eventTypes_ = createComboBox();
	Vector sources = phaseIcon.getInConnectors();
	patternBox_ = new JComboBox();
	patternBox_.setEditable(false);
	// One entry per incoming connector, numbered from 0; three connectors give Pattern 0 to
	// Pattern 2.
	for (int i=0; i<sources.size(); i++) 
	    patternBox_.addItem(new StringBuffer().append("Pattern ").append(i).toString());
	this.setLayout(new BorderLayout());
	// Nested Panels
	GridLayout grid = new GridLayout();
	// Three rows: name, miscellaneous settings and event patterns.
	grid.setRows(3);
	grid.setVgap(15);
	JPanel innerPanel = new JPanel();
	innerPanel.setLayout(grid);
	JPanel namePanel = new JPanel();
	namePanel.setBorder(BorderFactory.createTitledBorder("Name"));
	namePanel.setLayout(new BorderLayout());
	// Add copy/cut/paste capabilities
	CopyPasteHelper.getCopyPasteHelper().addPopup(name_);
	name_.setLineWrap(false);
	name_.setEditable(true);
	namePanel.add("Center", name_);
	innerPanel.add(namePanel);
	JPanel miscPanel = new JPanel();
	miscPanel.setBorder(BorderFactory.createTitledBorder("Miscellaneous"));
	// Four rows of label in column 1 and check box in column 2.
	miscPanel.setLayout(new RCLayout(4, 2));
	RCadd(miscPanel, new JLabel("Start Phase?"), 1, 1);
	RCadd(miscPanel, start_, 1, 2);
	RCadd(miscPanel, new JLabel("End Phase?"), 2, 1);
	RCadd(miscPanel, end_, 2, 2);
	RCadd(miscPanel, new JLabel("Save History?"), 3, 1);
	RCadd(miscPanel, saveHistory_, 3, 2);
	RCadd(miscPanel, new JLabel("Disable after Match?"), 4, 1);
	RCadd(miscPanel, disable_, 4, 2);
	innerPanel.add(miscPanel);
	JPanel patterns = createPatternPanel(phaseIcon);
	innerPanel.add(patterns);
	JPanel buttonPanel = new JPanel();
	buttonPanel.setLayout(new FlowLayout());
	JButton ok = new JButton("Ok");
	ok.addActionListener(this);
	JButton cancel = new JButton("Cancel");
	cancel.addActionListener(this);
	buttonPanel.add(ok);
	buttonPanel.add(cancel);
	this.add("Center", innerPanel);
	this.add("South", buttonPanel);
    }


    /**
     * Handle button presses. The only buttons are Ok and Cancel. 
     * Ok will write all of the information back to the icon and the phase.
     * Cancel exits without taking any action.
     */
    public void actionPerformed(ActionEvent event) {
	String command = event.getActionCommand();
	// "Ok" is the button's label, which is also its default action command. Any other command
	// closes without writing anything. Name, start and end go through the icon, while history,
	// disable and the event types are set on the phase directly.
	if (command.equals("Ok")) {
	    icon_.setText(name_.getText());
	    icon_.setStart(start_.isSelected());
	    icon_.setEnd(end_.isSelected());
	    phase_.setSaveHistory(saveHistory_.isSelected());
	    phase_.setDisable(disable_.isSelected());
	    // A type chosen for incoming connector i becomes the type of every pair of its source in
	    // the phase's patterns; IGNORED leaves them as they are.
	    Vector sources = icon_.getInConnectors();
	    Vector patterns = phase_.getPatternList();
	    for (int i=0; i<comboBoxes_.size(); i++) {
		String type = (String)((JComboBox)comboBoxes_.elementAt(i)).getSelectedItem();
		if (type.equals("IGNORED"))
		    continue;
		int t;
		try {
		    // The combo text is the name of the PhaseEvent constant.
		    t = Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent").getField(type).getInt(null);
		}
		catch (Exception e) {
		    DEBUG.printException(e);
		    continue;
		}
		Phase source = ((Connector)sources.elementAt(i)).getSource().getPhase();
		for (int j=0; j<patterns.size(); j++) {
		    Vector pairs = ((PhaseEventPattern)patterns.elementAt(j)).getSourceTypePairs();
		    for (int k=0; k<pairs.size(); k++)
			if (((SourceTypePair)pairs.elementAt(k)).getSource() == source)
			    ((SourceTypePair)pairs.elementAt(k)).setType(t);
		}
	    }
	}
	// This assumes the customizer sits exactly four containers below a MasonFrame; any other
	// nesting throws ClassCastException.
	MasonFrame parent = (MasonFrame)(this.getParent().getParent().getParent().getParent());
	parent.setVisible(false);
	parent.dispose();
    }


    public void addPropertyChangeListener(PropertyChangeListener listener) { }


    public void removePropertChangeListener(PropertyChangeListener listener) { }


    public void setObject(Object bean) { }


    public void itemStateChanged(ItemEvent event) { }


    public void propertyChange(PropertyChangeEvent event) { }


    protected JPanel createPatternPanel(PhaseIcon phaseIcon) {
	JPanel panel = new JPanel();
	Vector sources = phaseIcon.getInConnectors();
	// Two header rows plus one row per incoming connector; for example, three connectors give a
	// 5-row by 4-column grid.
	panel.setLayout(new RCLayout(sources.size()+2, 4));
	panel.setBorder(BorderFactory.createTitledBorder("Event Patterns"));
	RCadd(panel, new JLabel("Pattern"), 1, 1);
	// Spans 1 row and 3 columns, starting at column 2.
	RCadd(panel, patternBox_, 1, 2, 1, 3);
	RCadd(panel, new JLabel("Source"), 2, 1, 1, 2);
	RCadd(panel, new JLabel("Type"), 2, 3, 1, 2);
	for (int i=0; i<sources.size(); i++) {
	    Connector c = (Connector)sources.elementAt(i);
	    MasonIcon source = c.getSource();
	    JLabel sourceName = new JLabel(source.getName());
	    sourceName.setForeground(Color.black);
	    JComboBox cb = createComboBox();
	    comboBoxes_.addElement(cb);
	    // Connector i goes in row i+3, below the two header rows.
	    RCadd(panel, sourceName, i+3, 1, 1, 2);
	    RCadd(panel, cb, i+3, 3, 1, 2);
	}
	return panel;
    }


    /**
     * Builds a combo box listing the public static final int constants of PhaseEvent.
     */
    protected JComboBox createComboBox() {
	JComboBox cb = new JComboBox();
	// Modifiers must equal exactly public static final, so fields carrying any further modifier
	// are not listed. "IGNORED" is always the first entry.
	int mod = Modifier.PUBLIC | Modifier.STATIC | Modifier.FINAL;
	Class c = null;
	Field[] fields = null;
	cb.addItem("IGNORED");
	try {
	    // The class is loaded by name at run time.
	    c = Class.forName("com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent");
	    fields = c.getFields();
	}
	catch (ClassNotFoundException e) {
	    DEBUG.printException(e);
	}
	for (int i=0; i<fields.length; i++) {
	    Field f = fields[i];
	    if ((f.getType() == int.class) && (f.getModifiers() == mod)) 
		cb.addItem(f.getName());
	}
	return cb;
    }

    /**
     * Convenience function for adding to a component that is using RCLayout
     */ 
    protected void RCadd(Container cont, Component comp, int row, int col) {
	// Occupies a single cell.
	RCadd(cont, comp, row, col, 1, 1);
    }

    protected void RCadd(Container cont, Component comp, int row, int col, int rows, int cols) {
	RCInfo rci = new RCInfo(row, col, rows, cols);
	((RCLayout)cont.getLayout()).setRCInfo(comp, rci);
	cont.add(comp);
    }

} /* PhaseCustomizer */
