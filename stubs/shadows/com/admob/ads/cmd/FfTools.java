/*
 * Stand-in helpers for the native ffmpeg libraries (libmpcd, libmpmta, libmprb): run Debian's
 * ffmpeg/ffprobe as child processes. ffpcontentfd:<fd>:<offset>:<size> inputs (FdInput.url) are
 * read from the descriptor through /proc/<pid>/fd/<fd>, since a child does not inherit the fd.
 */
package com.admob.ads.cmd;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class FfTools {
    private FfTools() {
    }

    public static String translate(String arg) {
        if (arg != null && arg.startsWith("ffpcontentfd:")) {
            String[] parts = arg.substring("ffpcontentfd:".length()).split(":");
            return "/proc/" + ProcessHandle.current().pid() + "/fd/" + parts[0];
        }
        return arg;
    }

    public static List<String> command(String program, String[] args) {
        List<String> cmd = new ArrayList<>();
        cmd.add(program);
        for (String a : args) {
            cmd.add(translate(a));
        }
        return cmd;
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[65536];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** Runs the command and returns its standard output, or null when it fails to start or exits non-zero. */
    public static byte[] run(List<String> cmd) {
        try {
            ProcessBuilder pb = new ProcessBuilder(cmd);
            pb.redirectError(ProcessBuilder.Redirect.DISCARD);
            pb.redirectInput(ProcessBuilder.Redirect.from(new java.io.File("/dev/null")));
            Process p = pb.start();
            byte[] out = readAll(p.getInputStream());
            int code = p.waitFor();
            return code == 0 ? out : null;
        } catch (IOException e) {
            return null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /** "01:02:03.45" to milliseconds, -1 when it does not parse. */
    public static long parseClock(String s) {
        try {
            String[] p = s.trim().split(":");
            return Math.round((Integer.parseInt(p[0]) * 3600 + Integer.parseInt(p[1]) * 60 + Double.parseDouble(p[2])) * 1000);
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
