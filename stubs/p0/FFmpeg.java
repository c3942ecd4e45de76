package p0;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the media engine (an FFmpeg wrapper): runs Debian's ffmpeg and ffprobe binaries.
 * Statistics arrive on the worker thread, the completion on the main thread.
 */
public final class FFmpeg {
    private FFmpeg() {}

    /** Runs ffmpeg with these arguments (no "ffmpeg" in front). */
    public static void executeAsync(String[] args, e complete, p_2 statistics) {
        new Thread(() -> {
            List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-hide_banner", "-nostdin", "-progress", "pipe:1", "-nostats"));
            cmd.addAll(Arrays.asList(args));
            StringBuilder log = new StringBuilder();
            int code;
            try {
                Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.startsWith("out_time_us=") && statistics != null) {
                        long us = parse(line.substring(12));
                        if (us >= 0) statistics.d(new o_2(us / 1000));
                    } else {
                        log.append(line).append('\n');
                    }
                }
                code = process.waitFor();
            } catch (Exception ex) {
                log.append(ex);
                code = -1;
            }
            d_2 result = new d_2(code, log.toString());
            if (complete != null) new Handler(Looper.getMainLooper()).post(() -> complete.a(result));
        }).start();
    }

    /** The duration of a media file in milliseconds, 0 when ffprobe can't read it. */
    public static long getDuration(String path) {
        try {
            Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                    "-of", "default=nw=1:nk=1", path).start();
            String out = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
            process.waitFor();
            return out == null ? 0 : (long) (Double.parseDouble(out.trim()) * 1000);
        } catch (Exception ex) {
            return 0;
        }
    }

    private static long parse(String value) {
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }
}
