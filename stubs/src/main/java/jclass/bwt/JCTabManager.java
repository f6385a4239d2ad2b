// Stand-in for the outside GUI widget library, written from the project's callers.
package jclass.bwt;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * A row of tabs over a stack of pages; choosing a tab shows its page. Listeners hear each change
 * before it happens, and may stop it, and after it has happened.
 */
public class JCTabManager extends java.awt.Panel {
    private final Panel tabRow = new Panel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    private final CardLayout cards = new CardLayout();
    private final Panel pageStack = new Panel(cards);
    private final Vector tabs = new Vector();
    private final Vector pages = new Vector();
    private final Vector listeners = new Vector();
    private int current = -1;
    private Insets insets = new Insets(0, 0, 0, 0);

    public JCTabManager() {
        setLayout(new BorderLayout());
        add(tabRow, BorderLayout.NORTH);
        add(pageStack, BorderLayout.CENTER);
    }

    /** Adds a tab with the given label that shows page; the first page added is shown. */
    public void addPage(String label, Component page) {
        final JCTabButton tab = new JCTabButton(label);
        tab.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                setCurrentTab(tabs.indexOf(tab));
            }
        });
        tabs.addElement(tab);
        pages.addElement(page);
        tabRow.add(tab);
        pageStack.add(page, String.valueOf(System.identityHashCode(page)));
        if (current < 0)
            show(0);
        validate();
    }

    public void addTabManagerListener(JCTabManagerListener l) {
        listeners.addElement(l);
    }

    public int getCurrentTab() {
        return current;
    }

    public Component[] getPages() {
        Component[] result = new Component[pages.size()];
        pages.copyInto(result);
        return result;
    }

    public JCTabButton getTab(int index) {
        return (JCTabButton) tabs.elementAt(index);
    }

    /** Removes the tab and its page; with relayout the manager is laid out again at once. */
    public void removeTab(int index, boolean relayout) {
        tabRow.remove(getTab(index));
        pageStack.remove((Component) pages.elementAt(index));
        tabs.removeElementAt(index);
        pages.removeElementAt(index);
        if (index < current)
            current--;
        else if (index == current)
            current = -1;
        if (current < 0 && tabs.size() > 0)
            show(0);
        else if (current >= 0)
            show(current);
        if (relayout)
            validate();
    }

    /** Changes to the tab of the given page. */
    public void setCurrentPage(Component page) {
        setCurrentTab(pages.indexOf(page));
    }

    /** Changes to the given tab, if the listeners allow it; an index out of range is ignored. */
    public void setCurrentTab(int index) {
        if (index < 0 || index >= tabs.size() || index == current)
            return;
        JCTabManagerEvent e = new JCTabManagerEvent(this, current < 0 ? null : getTab(current), getTab(index));
        for (int i = 0; i < listeners.size(); i++) {
            ((JCTabManagerListener) listeners.elementAt(i)).tabManagerChangeBegin(e);
            if (!e.changePage)
                return;
        }
        show(index);
        e = new JCTabManagerEvent(this, getTab(index), getTab(index));
        for (int i = 0; i < listeners.size(); i++)
            ((JCTabManagerListener) listeners.elementAt(i)).tabManagerChangeEnd(e);
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
        invalidate();
    }

    public Insets getInsets() {
        return insets;
    }

    /** Tabs take the manager's own colours whatever the policy. */
    public void setTabColorPolicy(int policy) {
    }

    private void show(int index) {
        current = index;
        cards.show(pageStack, String.valueOf(System.identityHashCode(pages.elementAt(index))));
        for (int i = 0; i < tabs.size(); i++)
            getTab(i).setBackground(i == index ? SystemColor.controlLtHighlight : SystemColor.control);
    }
}
