/*
 * Checks the processor view's Swing pieces without showing them: PositionLayout bounds and
 * preferred size, Connector bounds, GridPanel snapping and MasonView resizing. It then checks how
 * icons and customizers edit Phase pattern lists, and how Phase clones and disconnects. Several
 * tests read package-private fields such as panel_, start_, patterns_ and comboBoxes_ directly.
 */
package com.ibm.sdwb.bps.client.buildEditor.processor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.sdwb.bps.subsystem.build.buildManager.BuildProcessor;
import com.ibm.sdwb.bps.subsystem.build.buildManager.Phase;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEvent;
import com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseEventPattern;
import com.ibm.sdwb.bps.subsystem.build.buildManager.SourceTypePair;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;

import org.junit.Test;

/** How the processor view places icons and connectors, snaps to its grid and wires its phases. */
public class ProcessorViewLayoutTest
{
  @Test
  public void positionLayoutPlacesByConstraintsAndPreferredSize()
  {
    PositionLayout layout = new PositionLayout();
    JPanel panel = new JPanel(layout);
    JLabel icon = new JLabel("Task");
    icon.setPreferredSize(new Dimension(40, 20));
    JLabel fixed = new JLabel("Fixed");
    panel.add(icon);
    panel.add(fixed);
    // The same PositionConstraints object is reused, yet the icon keeps x 10 after x is set to 100
    // for the other label, so setConstraints must keep its own copy. With no size given the icon
    // takes its preferred 40 by 20, while the label takes the 30 by 5 it is given.
    PositionConstraints pc = new PositionConstraints();
    pc.x = 10;
    pc.y = 50;
    layout.setConstraints(icon, pc);
    pc.x = 100;
    pc.width = 30;
    pc.height = 5;
    layout.setConstraints(fixed, pc);
    layout.layoutContainer(panel);
    assertEquals(new Rectangle(10, 50, 40, 20), icon.getBounds());
    assertEquals(new Rectangle(100, 50, 30, 5), fixed.getBounds());
    // The preferred size reaches the farthest edges: 100 + 30 = 130 wide and 50 + 20 = 70 high.
    assertEquals(new Dimension(130, 70), layout.preferredLayoutSize(panel));
  }

  @Test
  public void connectorRunsBackwardsWithinPositiveBounds()
  {
    Connector c = new Connector((com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector) null);
    c.setBounds(100, 40, -40, 50);
    int m = Connector.MARGIN;
    // A negative width runs left from x: 100 − 40 gives x 60 and width 40, and the bounds then
    // grow by MARGIN on every side.
    assertEquals(new Rectangle(60 - m, 40 - m, 40 + 2 * m, 50 + 2 * m), c.getBounds());
  }

  @Test
  public void gridSnapsToNearestIntersection()
  {
    GridPanel grid = new GridPanel(32, new JViewport());
    // Rounds to the nearest multiple of 32: 47 is about 1.47 × 32 and goes to 32, 15 goes to 0, 49
    // is about 1.53 × 32 and goes to 64, and 17 goes to 32.
    assertEquals(new Point(32, 0), grid.snapToGrid(47, 15));
    assertEquals(new Point(64, 32), grid.snapToGrid(49, 17));
  }

  @Test
  public void resizeShiftsAPartlyNegativeIconIntoThePanel()
  {
    MasonView view = new MasonView(null);
    TaskIcon icon = new TaskIcon(null, "Task");
    view.add(icon);
    icon.setBounds(-10, 5, 40, 30);
    view.resize();
    // The icon at x −10 is moved to 0, and the panel fits it at width 40 and height 5 + 30 = 35.
    assertEquals(0, icon.getX());
    assertEquals(new Dimension(40, 35), view.panel_.getSize());
  }

  @Test
  public void changingTheParentPhaseKeepsReportErrors()
  {
    PhaseIcon icon = new PhaseIcon(null, "Phase");
    Phase phase = new Phase();
    icon.setPhase(phase);
    icon.setParentPhase(new Phase());
    icon.setReportErrors(true);
    Phase newParent = new Phase();
    // Moving the phase to another parent must keep its report-errors flag and give the new parent
    // one pattern.
    icon.setParentPhase(newParent);
    assertTrue(phase.isReportErrors());
    assertEquals(1, newParent.getPatternList().size());
  }

  @Test
  public void aPhaseWithNoIconTextIsCopied()
  {
    Phase phase = new Phase();
    phase.setPhaseIconX(30);
    assertEquals(30, ((Phase) phase.clone()).getPhaseIconX());
  }

  @Test
  public void disconnectingAPhaseConnectedTwiceToAnAndPhaseDropsBothPairs()
  {
    Phase source = new Phase();
    Phase target = new Phase();
    target.setPatternType(Phase.AND);
    // The same pair is connected twice; a single disconnect must drop both patterns from the AND
    // target.
    Phase.connectPhases(source, target, 2, true, 2);
    Phase.connectPhases(source, target, 2, true, 2);
    Phase.disconnectPhases(source, target);
    assertEquals(0, target.getPatternList().size());
  }

  @Test
  public void tickingStartTaskAddsTheStartPatternAndUntickingRemovesIt()
  {
    TaskIcon icon = new TaskIcon(null, "Task");
    icon.setPhase(new Phase());
    BuildProcessor processor = new BuildProcessor();
    icon.setParentPhase(processor);
    TaskCustomizer customizer = new TaskCustomizer(null, icon);
    // Clicking start_ adds a start pattern whose source is the parent processor; clicking again
    // removes it.
    customizer.start_.doClick();
    assertEquals(1, customizer.patterns_.size());
    PhaseEventPattern start = (PhaseEventPattern) customizer.patterns_.elementAt(0);
    assertEquals(processor, ((SourceTypePair) start.getSourceTypePairs().elementAt(0)).getSource());
    customizer.start_.doClick();
    assertEquals(0, customizer.patterns_.size());
  }

  @Test
  public void phaseCustomizerOkStoresTheEventTypeChosenForAnIncomingConnector()
  {
    PhaseIcon source = new PhaseIcon(null, "Source");
    source.setPhase(new Phase());
    PhaseIcon target = new PhaseIcon(null, "Target");
    target.setPhase(new Phase());
    target.setParentPhase(new Phase());
    Connector c = new Connector((com.ibm.sdwb.bps.subsystem.build.buildManager.PhaseConnector) null);
    c.setSource(source);
    target.addInConnector(c);
    Phase.connectPhases(source.getPhase(), target.getPhase(), 2, false, 4);
    PhaseCustomizer customizer = new PhaseCustomizer(target);
    // The customizer is placed in a MasonFrame's content pane before Ok is acted on.
    new MasonFrame(null).getContentPane().add(customizer);
    ((JComboBox) customizer.comboBoxes_.elementAt(0)).setSelectedItem("START");
    // Choosing START for the first incoming connector and then acting on "Ok" stores
    // PhaseEvent.START as the type of the target's first pattern pair.
    customizer.actionPerformed(new ActionEvent(customizer, 0, "Ok"));
    PhaseEventPattern p = (PhaseEventPattern) target.getPhase().getPatternList().elementAt(0);
    assertEquals(PhaseEvent.START, ((SourceTypePair) p.getSourceTypePairs().elementAt(0)).getType());
  }
}
