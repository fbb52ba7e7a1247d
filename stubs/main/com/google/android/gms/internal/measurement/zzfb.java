/* Stand-in for Firebase Analytics' measurement client (com.google.android.gms.internal.measurement.zzfb, inside play-services-measurement), which no registry serves. Only the members the code calls; analytics records nothing. */
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The measurement client: events and properties are dropped, queries find nothing. */
public class zzfb {
    public String a() {
        return null;
    }

    public String b() {
        return null;
    }

    public Map c(String name, String origin, boolean cached) {
        return new HashMap();
    }

    public int d(String name) {
        return 0;
    }

    public void i(String name, Bundle params, String type) {
    }

    public void j(Bundle params) {
    }

    public void k(String name, Bundle params, String type) {
    }

    public List l(String name, String type) {
        return new ArrayList();
    }

    public void n(String name) {
    }

    public void o(String name) {
    }

    public String q() {
        return null;
    }

    public String r() {
        return null;
    }

    public long s() {
        return 0L;
    }
}
