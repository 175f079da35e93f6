package app.media.compose.composer;

import android.os.Handler;
import android.os.Looper;

import app.media.compose.FillMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for a video re-encoder (Mp4Composer's builder shape): no served package re-encodes
 * video under Robolectric, so start() copies the source file to the destination unchanged,
 * ignoring size, bitrate, fill mode and mute, and reports start, progress and completion or
 * failure to the listener on the main thread.
 */
public class VideoComposer {
    private final String srcPath;
    private final String destPath;
    private Listener listener;

    public interface Listener {
        void transcodeStarted();

        void onProgress(float progress);

        void onCompleted();

        void onCancelled();

        void onFailed(Exception exception);
    }

    public VideoComposer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
    }

    public VideoComposer size(int width, int height) {
        return this;
    }

    public VideoComposer mute(boolean mute) {
        return this;
    }

    public VideoComposer fillMode(FillMode fillMode) {
        return this;
    }

    public VideoComposer videoBitrate(int bitrate) {
        return this;
    }

    public VideoComposer listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public VideoComposer start() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            main.post(listener::transcodeStarted);
            try (InputStream in = new FileInputStream(srcPath); OutputStream out = new FileOutputStream(destPath)) {
                long total = new File(srcPath).length(), done = 0;
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                    done += read;
                    float progress = total > 0 ? (float) done / total : 1f;
                    main.post(() -> listener.onProgress(progress));
                }
                main.post(listener::onCompleted);
            } catch (IOException e) {
                main.post(() -> listener.onFailed(e));
            }
        }).start();
        return this;
    }
}
