/*
 * Forwards download task callbacks from the Aria scheduler to one MyFragment: setListener stores
 * the target, then onPre, onTaskRunning and onTaskComplete call its onPre, running and
 * taskComplete. setListener must run before any callback.
 */
package com.bratetra.layout.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class MyFragment$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private MyFragment obj;

  @Override public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void setListener(Object target) {
    obj = (MyFragment) target;
  }
}
