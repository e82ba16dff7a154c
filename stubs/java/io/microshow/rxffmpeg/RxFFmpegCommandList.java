// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; an ffmpeg build): RxFFmpegCommandList, the arguments of
// an ffmpeg command.
package io.microshow.rxffmpeg;

import java.util.ArrayList;

public class RxFFmpegCommandList extends ArrayList<String> {
    public RxFFmpegCommandList append(String argument) {
        add(argument);
        return this;
    }

    public String[] build() {
        return toArray(new String[0]);
    }
}
