/*
 * A Runnable whose run does nothing; the constructor ignores its argument.
 */
package com.fentalix.view.tools.view;

final class EmptyRunnable implements Runnable {
        EmptyRunnable(ScrollSettleThread scrollSettleThread) {
            
        }

        @Override
        public final void run() {

        }
    }
