/*
 * Counting semaphore on the object's monitor: unblock adds a permit and wakes one waiter, and
 * block waits for a permit and takes it. unblockAll switches blocking off: canBlock_ false makes
 * block(boolean) stop waiting and the no-argument block return at once. Over up to four rounds 100
 * ms apart, it grants one permit per counted waiter and wakes them all, until none remains.
 */
package com.ibm.sdwb.bps.util;

/**
 * A counting semaphore whose waiters can all be released at once
 */

public class Semaphore {
    protected int available_;
    protected int waiting_ = 0;
    protected String name_;
    protected boolean canBlock_;

    public Semaphore() {
        this("anonymous");
    }

    public Semaphore(String name) {
        available_ = 0;
        name_ = name;
        canBlock_ = true;
    }

    public synchronized void block() {
        if (canBlock_) {
            try {
                block(false);
            }
            catch (InterruptedException x) {}
        }
    }

    public synchronized void block(boolean allowInterrupts)
    throws InterruptedException {

        // Without allowInterrupts an interrupt is swallowed and the loop keeps waiting.
        while (available_ <= 0 && canBlock_) {
            try {
                ++waiting_;
                wait();
                --waiting_;
            }
            catch (InterruptedException x) {
                --waiting_;
                if (allowInterrupts)
                    throw x;
            }
        }
        // After unblockAll this can go below zero, since the loop exits on canBlock_ false without
        // a permit.
        --available_;
    }

    public synchronized void unblock() {
        ++available_;
        notify();
    }

    public void unblockAll() {
        canBlock_ = false;
        for (int i = 0; i < 4; ++i)
        {
            synchronized (this)
            {
                if (waiting_ <= 0)
                    return;

                // One permit per counted waiter, so each thread woken by notifyAll can leave its
                // loop.
                available_ = waiting_;
                notifyAll();
            }
            Thread.yield();
            try {
                Thread.currentThread().sleep(100);
            }
            catch(InterruptedException x) { break; }
        }
    }

    public String getName() {
        return name_;
    }

    public String toString() {
        return "Semaphore(" + name_ + ")";
    }

    public String toLongString() {
        // Shows "all" once unblockAll has disabled blocking, otherwise the permit count.
        return "Semaphore(" + name_ + "," + (canBlock_ ? ("" + available_) : "all") + ")";
   }
}
