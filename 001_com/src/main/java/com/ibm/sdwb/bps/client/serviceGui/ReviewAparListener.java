/*
 * On each action, creates an AparPanel.ReviewApar task on the panel given at construction and
 * hands it to ThreadPool.performWork instead of running it inline.
 */
package com.ibm.sdwb.bps.client.serviceGui;

import com.ibm.sdwb.bps.util.threadpool.ThreadPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ReviewAparListener implements ActionListener {
    final AparPanel panel;

    ReviewAparListener(AparPanel panel) {
        this.panel = panel;
   }

   public void actionPerformed(ActionEvent e) {
      AparPanel.ReviewApar reviewAparRun = panel.new ReviewApar();
      ThreadPool.performWork(reviewAparRun);
   }
}
