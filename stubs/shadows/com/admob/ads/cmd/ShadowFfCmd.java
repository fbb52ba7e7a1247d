/*
 * Stand-in for the native command runner of FfCmd (libmpcd): executeAsync runs Debian's ffmpeg
 * with the same argument list, follows its "time=" output for getProgress (milliseconds processed)
 * and calls the callback's onProgress/onLog/onComplete from its reader thread; cancel ends the
 * process. The static initialiser's library loads are skipped.
 */
package com.admob.ads.cmd;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.admob.ads.cmd.FfCmd", isInAndroidSdk = false)
public class ShadowFfCmd {
    private static final Pattern TIME = Pattern.compile("time=\\s*(-?[0-9:.]+)");
    private static final Pattern DURATION = Pattern.compile("Duration:\\s*([0-9:.]+)");

    private volatile Process process;
    private volatile boolean running;
    private volatile int progressMs;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected boolean executeAsync(String[] args, @ClassName("com.admob.ads.cmd.FfCmd$FFmpegCallback") Object callback) {
        if (running) {
            return false;
        }
        List<String> cmd = FfTools.command("ffmpeg", args);
        cmd.add(1, "-nostdin");
        cmd.add(2, "-hide_banner");
        final Process p;
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectErrorStream(true);
            p = pb.start();
        } catch (Exception e) {
            return false;
        }
        process = p;
        progressMs = 0;
        running = true;
        Thread reader = new Thread(() -> {
            long total = -1;
            StringBuilder line = new StringBuilder();
            int code = -1;
            try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                int c;
                while ((c = in.read()) >= 0) {
                    if (c != '\r' && c != '\n') {
                        line.append((char) c);
                        continue;
                    }
                    if (line.length() == 0) {
                        continue;
                    }
                    String s = line.toString();
                    line.setLength(0);
                    Matcher d = DURATION.matcher(s);
                    if (total < 0 && d.find()) {
                        total = FfTools.parseClock(d.group(1));
                    }
                    Matcher t = TIME.matcher(s);
                    if (t.find()) {
                        long ms = FfTools.parseClock(t.group(1));
                        if (ms >= 0) {
                            progressMs = (int) ms;
                            int percent = total > 0 ? (int) Math.min(100, ms * 100 / total) : 0;
                            call(callback, "onProgress", new Class<?>[]{long.class, long.class, int.class}, ms, total, percent);
                        }
                    }
                    call(callback, "onLog", new Class<?>[]{int.class, String.class}, 32, s);
                }
                code = p.waitFor();
            } catch (Exception e) {
                code = -1;
            } finally {
                running = false;
                process = null;
            }
            call(callback, "onComplete", new Class<?>[]{int.class}, code);
        }, "ffmpeg");
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    private static void call(Object target, String name, Class<?>[] types, Object... args) {
        if (target == null) {
            return;
        }
        try {
            Method m = Class.forName("com.admob.ads.cmd.FfCmd$FFmpegCallback", false, target.getClass().getClassLoader())
                    .getMethod(name, types);
            m.invoke(target, args);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @Implementation
    protected void cancel() {
        Process p = process;
        if (p != null) {
            p.destroy();
        }
    }

    @Implementation
    protected int getProgress() {
        return progressMs;
    }

    @Implementation
    protected boolean isRunning() {
        return running;
    }
}
