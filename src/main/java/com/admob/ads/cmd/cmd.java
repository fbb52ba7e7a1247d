/*
 * One built media command; execute runs it to the end on the calling thread and reports how it
 * ended.
 */
package com.admob.ads.cmd;

public interface cmd {
    CommandResult execute();
}
