/*
 * The cmdBuilder that FfCmd.createCommand hands out. It collects the argument list in the order
 * the options are given (input options, inputs, overwrite, extra options, output) and builds a cmd
 * that runs it through its FfCmd, waiting for the native run to complete.
 */
package com.admob.ads.cmd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

public class CommandBuilder implements cmdBuilder {
    private final FfCmd ffCmd;
    private final ArrayList<String> args = new ArrayList<>();
    private String output;

    public CommandBuilder(FfCmd ffCmd) {
        this.ffCmd = ffCmd;
    }

    private void addSplit(String options) {
        if (options != null && !options.trim().isEmpty()) {
            Collections.addAll(args, options.trim().split("\\s+"));
        }
    }

    @Override
    public cmdBuilder extraCommand(String str) {
        addSplit(str);
        return this;
    }

    @Override
    public cmdBuilder fastTune() {
        args.add("-preset");
        args.add("ultrafast");
        return this;
    }

    @Override
    public cmdBuilder inputOptions(String option) {
        addSplit(option);
        return this;
    }

    @Override
    public cmdBuilder inputPath(String str) {
        args.add("-i");
        args.add(str);
        return this;
    }

    @Override
    public cmdBuilder inputPaths(String[] path) {
        for (String p : path) {
            inputPath(p);
        }
        return this;
    }

    @Override
    public cmdBuilder outputPath(String path) {
        output = path;
        return this;
    }

    @Override
    public cmdBuilder overwrite() {
        args.add("-y");
        return this;
    }

    @Override
    public cmd build() {
        final ArrayList<String> list = new ArrayList<>(args);
        if (output != null) {
            list.add(output);
        }
        final String[] argv = list.toArray(new String[0]);
        final String out = output;
        return new cmd() {
            @Override
            public CommandResult execute() {
                final int[] code = {-1};
                final CountDownLatch done = new CountDownLatch(1);
                boolean started = ffCmd.executeAsync(argv, new FfCmd.FFmpegCallback() {
                    @Override
                    public void onComplete(int c) {
                        code[0] = c;
                        done.countDown();
                    }

                    @Override
                    public void onProgress(long current, long total, int percent) {
                    }
                });
                if (!started) {
                    return new CommandResult(out, -1);
                }
                try {
                    done.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    ffCmd.cancel();
                }
                return new CommandResult(out, code[0]);
            }
        };
    }
}
