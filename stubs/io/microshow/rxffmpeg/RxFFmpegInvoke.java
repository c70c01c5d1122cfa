// Stand-in for RxFFmpeg's RxFFmpegInvoke (io.microshow:rxffmpeg, ships native ffmpeg; not served
// by Maven Central). Only the debug switch the SDK sets at start.
package io.microshow.rxffmpeg;

public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();
    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public RxFFmpegInvoke setDebug(boolean debug) {
        this.debug = debug;
        return this;
    }
}
