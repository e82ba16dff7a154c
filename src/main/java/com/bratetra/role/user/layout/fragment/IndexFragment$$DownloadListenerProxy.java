/*
 * Forwards Aria download-task events to an IndexFragment: setListener stores the fragment, and the
 * pre-start, running and completion callbacks each call the matching fragment method on it.
 */
package com.bratetra.role.user.layout.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class IndexFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
    private IndexFragment obj;

    @Override public void onTaskRunning(DownloadTask value) {
        obj.running(value);
    }

    @Override public void onPre(DownloadTask value) {
        obj.onPre(value);
    }

    @Override public void onTaskComplete(DownloadTask value) {
        obj.taskComplete(value);
    }

    /**
     * Must run before any event arrives, since every callback dereferences obj without a null
     * check.
     */
    @Override public void setListener(Object obj) {
        this.obj = (IndexFragment)obj;
    }
}
