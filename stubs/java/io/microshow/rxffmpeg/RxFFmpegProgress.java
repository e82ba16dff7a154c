// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; an ffmpeg build): RxFFmpegProgress, how far a command is.
package io.microshow.rxffmpeg;

public class RxFFmpegProgress {
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int progress, long progressTime) {
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
