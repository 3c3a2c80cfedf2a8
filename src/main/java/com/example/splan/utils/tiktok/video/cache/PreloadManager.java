package com.example.splan.utils.tiktok.video.cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the videos of the action pager ahead of time into the app cache, one at a time, so a
 * page plays from a local file once its video is in. Downloads pause while the pager scrolls and
 * resume afterwards for the pages ahead in the scroll direction.
 */
public class PreloadManager {

    private static PreloadManager instance;

    private final File cacheDir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** Tasks by video url. */
    private final Map<String, PreloadTask> tasks = new LinkedHashMap<>();
    private boolean paused;

    private PreloadManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Registers the video of the page at position and starts its download unless scrolling
     * paused the downloads.
     */
    public synchronized void addPreloadTask(String url, int position) {
        PreloadTask task = tasks.get(url);
        if (task == null) {
            task = new PreloadTask(url);
            tasks.put(url, task);
        }
        task.position = position;
        if (!paused) {
            task.start();
        }
    }

    public synchronized void removePreloadTask(String url) {
        PreloadTask task = tasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
    }

    /**
     * Restarts the downloads of the pages after position (before it when scrolling back).
     */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        for (PreloadTask task : tasks.values()) {
            if (isReverseScroll ? task.position < position : task.position > position) {
                task.start();
            }
        }
    }

    /**
     * The local file of a downloaded video, or the url itself while it is not in yet.
     */
    public String getPlayUrl(String url) {
        File file = cacheFile(url);
        return file.isFile() ? file.getAbsolutePath() : url;
    }

    public synchronized void removeAllPreloadTask() {
        for (PreloadTask task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    private File cacheFile(String url) {
        return new File(cacheDir, UUID.nameUUIDFromBytes(url.getBytes(StandardCharsets.UTF_8)).toString());
    }

    private class PreloadTask implements Runnable {

        final String url;
        int position;
        volatile boolean cancelled;
        Future<?> future;

        PreloadTask(String url) {
            this.url = url;
        }

        void start() {
            cancelled = false;
            if ((future != null && !future.isDone()) || cacheFile(url).isFile()) {
                return;
            }
            future = executor.submit(this);
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            File target = cacheFile(url);
            File part = new File(cacheDir, target.getName() + ".part");
            HttpURLConnection connection = null;
            try {
                if (cancelled || target.isFile() || (!cacheDir.isDirectory() && !cacheDir.mkdirs())) {
                    return;
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                boolean complete = false;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[16 * 1024];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, read);
                    }
                    complete = read == -1;
                }
                if (complete) {
                    part.renameTo(target);
                }
            } catch (IOException e) {
                // the page plays from the url instead
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                part.delete();
            }
        }
    }
}
