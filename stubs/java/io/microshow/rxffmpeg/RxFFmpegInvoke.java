// Stand-in for RxFFmpeg (io.microshow.rxffmpeg, not served; an ffmpeg build): RxFFmpegInvoke. No ffmpeg is here: a
// command copies its input (the argument after -i) to its output (the last argument) unchanged, on an
// I/O thread, and reports 100% and success.
package io.microshow.rxffmpeg;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public Flowable<RxFFmpegProgress> runCommandRxJava(String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> {
            int input = Arrays.asList(command).indexOf("-i") + 1;
            if (input == 0 || input >= command.length - 1) {
                throw new IllegalArgumentException("ffmpeg command needs -i <input> and an output");
            }
            File source = new File(command[input]);
            if (!source.isFile()) {
                throw new FileNotFoundException(source.getPath());
            }
            long started = System.currentTimeMillis();
            Files.copy(source.toPath(), new File(command[command.length - 1]).toPath(), StandardCopyOption.REPLACE_EXISTING);
            emitter.onNext(new RxFFmpegProgress(100, System.currentTimeMillis() - started));
            emitter.onComplete();
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
