/*
 * Relays Aria download events to a MyFragmentN: onTaskRunning, onPre and onTaskComplete call the
 * fragment's running, onPre and taskComplete with the same task.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class MyFragmentN$$DownloadListenerProxy extends AptNormalTaskListener<DownloadTask> {
  private MyFragmentN obj;

  @Override public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override public void onPre(DownloadTask task) {
    obj.onPre(task);
  }

  @Override public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override public void setListener(Object obj) {
    // Has to be called before any event arrives, since obj starts out null.
    this.obj = (MyFragmentN) obj;
  }
}
