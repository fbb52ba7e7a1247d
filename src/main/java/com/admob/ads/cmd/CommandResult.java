/*
 * How a command ended: its exit code (0 is success) and the output path it wrote.
 */
package com.admob.ads.cmd;

public class CommandResult {
    private final String path;
    private final int code;

    public CommandResult(String path, int code) {
        this.path = path;
        this.code = code;
    }

    public boolean isSuccessful() {
        return code == 0;
    }

    public String getPath() {
        return path;
    }

    public int getCode() {
        return code;
    }
}
