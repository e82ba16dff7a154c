/*
 * Forwards Aria download task callbacks to an IndexFragmentUN: setListener stores the target, then
 * onPre, onTaskRunning and onTaskComplete call its onPre, running and taskComplete, so setListener
 * must run before any callback.
 */
package com.bratetra.role.user.layout.fragment;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class IndexFragmentUN$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private IndexFragmentUN obj;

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
    obj = (IndexFragmentUN) target;
  }
}
