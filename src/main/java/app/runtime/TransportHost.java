package app.runtime;

import android.content.Context;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.Destination;
import com.google.android.datatransport.runtime.EncodedDestination;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.Collections;
import java.util.Set;

import unnamed.ValueTriple;

/**
 * The process-wide transport runtime: init once with a context, then instance() hands out the
 * factory parts for a destination.
 */
public final class TransportHost {
    private static volatile TransportHost instance;

    public final Context context;

    private TransportHost(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (TransportHost.class) {
                if (instance == null) {
                    instance = new TransportHost(context.getApplicationContext());
                }
            }
        }
    }

    public static TransportHost instance() {
        TransportHost host = instance;
        if (host == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return host;
    }

    /**
     * The parts of a transport factory for the destination: first the encodings it supports (only
     * "proto" for a destination that names none), second its transport context (backend name and
     * extras), third this runtime.
     */
    public ValueTriple factoryFor(Destination destination) {
        Set<Encoding> encodings = destination instanceof EncodedDestination
                ? ((EncodedDestination) destination).getSupportedEncodings()
                : Collections.singleton(Encoding.of("proto"));
        TransportContext target = TransportContext.builder()
                .setBackendName(destination.getName())
                .setExtras(destination.getExtras())
                .build();
        return new ValueTriple(encodings, target, this);
    }
}
