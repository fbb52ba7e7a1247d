/*
 * Runs a native probe command against a media path or URL, caches its text output, and extracts
 * the format duration from JSON output. A single lazily created instance holds an LRU cache shared
 * by raw-output and duration lookups, plus a thread pool used only when a caller asks for a
 * timeout. Every probe first checks that the native libraries loaded during class initialization;
 * if they did not, calls return null or a zero duration. shutdown stops the pool and then calls
 * nativeCleanup.
 */
package com.admob.ads.prbe;

import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageUtils;

public final class Prbeoprn {
    private final static String TAG=Prbeoprn.class.getName();
    
    /**
     * Takes the argument array and returns the probe's text output; it is called either directly
     * on the caller's thread or through probeWaitFor.
     */
    private static native String probeCommand(String[] cmd);
    
    
    private static native void nativeCleanup();
    
    private final Object mCacheLock=new Object();
    
    private final ExecutorService mExecutor;
    private final LruCache<String, String> mCache;
    
    private final boolean mIsProbeInit;
     
    private static volatile Prbeoprn sInstance;
    /**
     * Evaluated once during class initialization, so the load attempt happens before any instance
     * exists and each instance copies its result.
     */
    private static final boolean sNativeLoaded=loadNativeLibsOnce();
    
    private Prbeoprn(){
        BlockingQueue<Runnable> workQueue=new LinkedBlockingQueue<Runnable>(50);
        // The pool has two core threads, grows to at most five, and queues up to 50 tasks. When
        // the queue is full and all threads are busy, CallerRunsPolicy runs the task on the
        // submitting thread, so it finishes before future.get and the timeout does not limit it.
        mExecutor=new ThreadPoolExecutor(2, 5, 60L, TimeUnit.SECONDS, workQueue, new ThreadPoolExecutor.CallerRunsPolicy());
        mCache=new LruCache<>(100);
        mIsProbeInit=sNativeLoaded;
    }
    
    /**
     * Keys are sorted so the same headers give the same key in any map order. For {b=2, a=1} the
     * string "a=1;b=2;" is hashed and appended after path + "_duration_".
     */
    private static String buildDurationCacheKey(String path,final  Map<String, String> headers){
        if(headers==null||headers.isEmpty()){
            return path+"_duration_no_headers";
        }else{
            List<String> sortedKeys=new ArrayList<>(headers.keySet());
            Collections.sort(sortedKeys);
            
            StringBuilder headerHash=new StringBuilder();
            for(String key:sortedKeys){
                headerHash.append(key).append('=').append(headers.get(key)).append(';');
            }
            
            return path+"_duration_"+headerHash.toString().hashCode();
        }
    }
    
    /**
     * The volatile read avoids locking once the instance exists, and the second check under the
     * lock stops two threads from each creating one.
     */
    public static Prbeoprn getInstance(){
        Prbeoprn prbeoprn=sInstance;
        if(prbeoprn==null){
            synchronized (Prbeoprn.class){
                prbeoprn=sInstance;
                if(prbeoprn==null){
                    sInstance=prbeoprn=new Prbeoprn();
                }
            }
        }
        return prbeoprn;
    }
    
    private static boolean loadNativeLibsOnce(){
        
        try{
            synchronized (Prbeoprn.class){
                
                // ImageUtils' libraries are loaded before mprb, and an UnsatisfiedLinkError from
                // either call makes the result false.
                ImageUtils.loadNativeLibraries();
                System.loadLibrary("mprb");
                return true;
            }
        }catch(UnsatisfiedLinkError e){
            return false;
        }
    }
    
    /**
     * Every failure path returns a duration of 0: empty input, text not starting with a brace or
     * bracket, missing format or duration, or a JSON or number parse error. The value is read as
     * seconds and scaled, so "12.5" becomes 12500.0 ms.
     */
    private static VideoDuration parseDurationFromProbeResult(String raw){
        VideoDuration videoDuration=new VideoDuration();
        if(TextUtils.isEmpty(raw)){return videoDuration;}
        
        String trimmed=raw.trim();
        if(!trimmed.startsWith("{")&&!trimmed.startsWith("[")){
            String preview=trimmed.length()>200?trimmed.substring(0, 200)+"...":trimmed;
            return videoDuration;
        }
        
        try{
            JSONObject json=new JSONObject(trimmed);
            if(!json.has("format")){
                return videoDuration;
            }
            
            JSONObject format=json.getJSONObject("format");
            if(!format.has("duration")){
                return videoDuration;
            }
            
            videoDuration.mDurationMilliSec=(Double.parseDouble(format.getString("duration"))*1000);
        }catch(JSONException|NumberFormatException e){
        }
        
        return videoDuration;
    }
    
    private String probeWaitFor(String[] command,int timeoutSeconds){
        if(!mIsProbeInit)return null;
        try{
            Callable<String> callable=new Callable<String>(){
                @Override
                public String call(){
                    return probeCommand(command);
                }
            };
            
            // On timeout the future is not cancelled, so the native call keeps running on its
            // worker while this method returns null. An interruption restores the thread's flag
            // and also returns null.
            if(mExecutor.isShutdown())return null;
            Future<String> future=mExecutor.submit(callable);
            return future.get(timeoutSeconds, TimeUnit.SECONDS);
        }catch(TimeoutException e){
        }catch(InterruptedException e){
            Thread.currentThread().interrupt();
        }catch(ExecutionException e){
        }
        return null;
    }
    
    public void clearCache(){
        synchronized (mCacheLock){
            mCache.evictAll();
        }
    }
    
    public String getRawProbeOutput(final String videoPath,final  String[] extraArgs,int timeoutSeconds){
        if(!mIsProbeInit)return null;
        
        if(TextUtils.isEmpty(videoPath))return null;
        if(extraArgs==null||extraArgs.length==0)return null;
        
        // The arguments joined with commas form the key; path /a.mp4 with ["-show_format"] gives
        // "/a.mp4_-show_format".
        String cacheKey=videoPath+"_"+TextUtils.join(",", extraArgs);
        
        String cached=null;
        synchronized (mCacheLock){
            cached=mCache.get(cacheKey);
        }
        if(cached!=null)return cached;
        
        // The input switch and the path go after the caller's arguments, giving {"-show_format",
        // "-i", "/a.mp4"} for that example.
        String[] command=new String[extraArgs.length+2];
        System.arraycopy(extraArgs, 0, command, 0, extraArgs.length);
        command[extraArgs.length]="-i";
        command[extraArgs.length+1]=videoPath;
        
        String result=null;
        // A non-positive timeout runs the native call synchronously on the calling thread.
        if(timeoutSeconds>0){
            result=probeWaitFor(command, timeoutSeconds);
        }else{
            result=probeCommand(command);
        }
        
        // Only non-empty output is cached, so a failed probe is tried again on the next call.
        if(!TextUtils.isEmpty(result)){
            synchronized (mCacheLock){
                mCache.put(cacheKey, result);
            }
            return result;
        }
        
        return result;
    }
    
    public void invalidateCache(String path){
        invalidateCache(path, null);
    }
    
    /**
     * Removes only the duration entry for this path and header set. Raw-output entries use a
     * different key form and leave the cache only through clearCache or LRU eviction.
     */
    public void invalidateCache(String videoPath,Map<String, String> headers){
        String cacheKey=buildDurationCacheKey(videoPath, headers);
        synchronized (mCacheLock){
            mCache.remove(cacheKey);
        }
    }
    
    public boolean isProbeInit(){
        return mIsProbeInit;
    }
    
    public VideoDuration probeVideoDuration(String videoPath){
        return probeVideoDuration(videoPath, null, -1);
    }
    
    public VideoDuration probeVideoDuration(String videoPath,final  Map<String, String> headers){
        return probeVideoDuration(videoPath, headers, -1);
    }
    
    public VideoDuration probeVideoDuration(String videoPath,final  Map<String, String> headers,int timeoutSeconds){
        VideoDuration result=new VideoDuration();
        
        if(!mIsProbeInit){
            return result;
        }
        
        if(TextUtils.isEmpty(videoPath)){
            return result;
        }
        
        // Only paths starting with / are checked for existence; anything else, such as a URL, goes
        // straight to the probe.
        if(videoPath.startsWith("/")){
            File file=new File(videoPath);
            if(!file.exists()){
                return result;
            }
        }
        String cacheKey=buildDurationCacheKey(videoPath, headers);
        String cached=null;
        synchronized (mCacheLock){
            cached=mCache.get(cacheKey);
        }
        // The cache holds the raw JSON rather than the number, so a hit is parsed again.
        if(cached!=null){
            return parseDurationFromProbeResult(cached);
        }
        
        String headerString=null;
        if(headers!=null&&!headers.isEmpty()){
            StringBuilder headerBuilder=new StringBuilder();
            // Each header becomes a "Key: value" line ending in CRLF, in map iteration order; an
            // empty or null value leaves just "Key: ".
            for(Map.Entry<String, String> entry:headers.entrySet()){
                headerBuilder.append(entry.getKey()).append(": ");
                String value=entry.getValue();
                if(!TextUtils.isEmpty(value)){
                    headerBuilder.append(value);
                }
                headerBuilder.append("\r\n");
            }
            headerString=headerBuilder.toString();
        }
        
        String[] baseCommand;
        if(!TextUtils.isEmpty(headerString)){
            // Asks for quiet JSON output limited to the format duration and start time, which is
            // the shape parseDurationFromProbeResult reads.
            baseCommand=new String[]{"-v", "quiet", "-print_format", "json", "-show_entries", "format=duration,start_time", "-headers", headerString, "-i", videoPath};
        }else{
            baseCommand=new String[]{"-v", "quiet", "-print_format", "json", "-show_entries", "format=duration,start_time", "-i", videoPath};
        }
        
        String callResult=null;
        if(timeoutSeconds>0){
            callResult=probeWaitFor(baseCommand, timeoutSeconds);
        }else{
            callResult=probeCommand(baseCommand);
        }
        // Empty output is neither cached nor parsed, so the next call probes again.
        if(TextUtils.isEmpty(callResult)){
            return result;
        }
        
        synchronized (mCacheLock){
            mCache.put(cacheKey, callResult);
        }
        return parseDurationFromProbeResult(callResult);
    }
    
    public void shutdown(){
        // Waits up to 5 s for queued probes, then interrupts the workers and waits 2 s more. The
        // native cleanup runs afterwards whether or not the pool has finished.
        if(!mExecutor.isShutdown()){
            mExecutor.shutdown();
            try{
                if(!mExecutor.awaitTermination(5, TimeUnit.SECONDS)){
                    mExecutor.shutdownNow();
                    mExecutor.awaitTermination(2, TimeUnit.SECONDS);
                }
            }catch(InterruptedException e){
                mExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
        }
        
        try{
            nativeCleanup();
        }catch(Exception|UnsatisfiedLinkError e){
        }
    }
    
    public static class VideoDuration{
        /**
         * Stays 0 whenever the duration could not be obtained.
         */
        public double mDurationMilliSec=0;
    }
}
