/*
 * Fluent builder for a cmd: every option method returns the builder for chaining, and build
 * produces the finished command.
 */
package com.admob.ads.cmd;

public
interface cmdBuilder
{
    cmd build();

    public
    cmdBuilder extraCommand(String str);

    public
    cmdBuilder fastTune();

    public
    cmdBuilder inputOptions(String option);

    public
    cmdBuilder inputPath(String str);

    public
    cmdBuilder inputPaths(String[] path);

    public
    cmdBuilder outputPath(String path);

    public
    cmdBuilder overwrite();
}
