/*
 * Describes the engine's transitions and the numeric ranges of their parameters. parse turns a
 * JSON array of objects, each with a name and a params array of name, min, max and default
 * entries, into specs that cannot be modified. A renderer looks up a parameter by name and passes
 * user values through clamp before use.
 */
package com.admob.ads.editor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger4;

/** One catalogued transition's parameter schema — the names and ranges a renderer clamps against. The engine reports the whole catalogue as one JSON array, decoded by {@link #parse(String)} into an unmodifiable list; lookup of a parameter is by name and linear. */
public final class TransitionSpec
{
        /** One numeric parameter — clamped to, and defaulted from, the advertised range. */
        public static final class Param
        {
                /** The engine's parameter key. */
                public final String name;

                /** The range ends and the default value. */
                public final double min, max, defaultValue;

                public Param(String name, double min, double max, double defaultValue)
                {
                        this.name = name;
                        this.min = min;
                        this.max = max;
                        this.defaultValue = defaultValue;
                }

                /** @return {@code value} clamped into the advertised range */
                public double clamp(double value)
                {
                        // With min 0 and max 1, 1.4 becomes 1 and −0.2 becomes 0, while 0.5 passes
                        // through unchanged.
                        return Math.max(min, Math.min(max, value));
                }
        }

        /** The engine's transition-operation name. */
        public final String name;

        /** The advertised parameter schema. */
        public final List<Param> params;

        public TransitionSpec(String name, List<Param> params)
        {
                this.name = name;
                // An unmodifiable view, not a copy, so the caller must not change the list it
                // passes in.
                this.params = Collections.unmodifiableList(params);
        }

        /** Decodes the engine catalogue, or reports the error and returns {@code null} when {@code json} is malformed. */
        public static List<TransitionSpec> parse(String json)
        {
                try
                {
                        // Any missing key or wrong type throws JSONException, which rejects the
                        // whole catalogue rather than skipping one entry.
                        var entries = new JSONArray(json);
                        var specs = new ArrayList<TransitionSpec>(entries.length());
                        for (int i = 0; i < entries.length(); i++)
                        {
                                var entry = entries.getJSONObject(i);
                                var paramsJson = entry.getJSONArray("params");
                                var params = new ArrayList<Param>(paramsJson.length());
                                for (int j = 0; j < paramsJson.length(); j++)
                                {
                                        var param = paramsJson.getJSONObject(j);
                                        params.add(new Param(param.getString("name"), param.getDouble("min"), param.getDouble("max"), param.getDouble("default")));
                                }
                                specs.add(new TransitionSpec(entry.getString("name"), params));
                        }
                        // Callers get a read-only list; "[]" yields an empty list, which callers
                        // must tell apart from the null returned for malformed input.
                        return Collections.unmodifiableList(specs);
                }
                catch (JSONException e)
                {
                        Logger4.report("the engine's transition catalogue is malformed", e);
                        return null;
                }
        }

        /** @return the parameter named {@code name}, or {@code null} when the catalogue holds none */
        public Param param(String name)
        {
                // A linear scan; when two parameters share a name, the first one wins.
                for (var param : params)
                        if (param.name.equals(name)) return param;
                return null;
        }
}
