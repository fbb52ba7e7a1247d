/*
 * Registers fonts with the editing engine in a fixed order: built-in names first, then per-script
 * fallback chains built from the unnamed system families, then asset fonts under their map keys.
 * Every system face goes through put(), which records registered keys in one set shared by the
 * whole run, so a face reused by several chains is sent to the engine once. Chains refer to faces
 * by their engineId(), and only ids that registered successfully enter a chain, so a chain is set
 * only after its faces are in the engine.
 */
package com.admob.ads.editor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Registers the phone's fonts with the editing engine: the built-in family names, per-script
 * fallback chains built from the system configuration, and bundled asset fonts.
 */
public final class TextFonts {

    private static final String TAG = "TextFonts";

    /** Longest fallback chain registered per script. */
    private static final int CHAIN_MAX = 32;

    /** Built-in name, system family it is taken from, and weight. */
    private static final Object[][] BUILT_IN = {
            {"sans", "sans-serif", 400},
            {"sans-bold", "sans-serif", 700},
            {"serif", "serif", 400},
            {"serif-bold", "serif", 700},
            {"mono", "monospace", 400},
            {"cursive", "cursive", 400},
    };

    private TextFonts() {
    }

    /**
     * The Han keys in lookup order: the one matching the UI locale first, then the rest in a fixed order.
     */
    public static List<String> hanOrder(Locale ui) {
        // Example: a zh-TW or zh-Hant locale gives Hani:zh-Hant, Hani:zh-Hans, Hani:ja, Hani:ko.
        // An en-US locale, or a zh locale with neither marker, gets the fixed order alone.
        List<String> order = new ArrayList<>();
        String lang = ui.getLanguage(), script = ui.getScript(), country = ui.getCountry();
        if ("ja".equals(lang))
            order.add("Hani:ja");
        else if ("ko".equals(lang))
            order.add("Hani:ko");
        else if ("zh".equals(lang) && ("Hant".equals(script) || "TW".equals(country)
                || "HK".equals(country) || "MO".equals(country)))
            order.add("Hani:zh-Hant");
        for (String tag : new String[]{"Hani:zh-Hans", "Hani:zh-Hant", "Hani:ja", "Hani:ko"})
            if (!order.contains(tag)) order.add(tag);
        return order;
    }

    /** Registers {@code face} under {@code key} unless already done. @return whether the key is registered */
    private static boolean put(EditorEngine engine, String key, SystemFontConfig.Face face, Set<String> put) {
        // The set is checked before the engine is called, so an already registered key returns
        // true without a second putFont. A failed call leaves the key out of the set, so a later
        // call tries again.
        if (put.contains(key)) return true;
        try {
            engine.putFont(key, face.path, face.index, -1, face.variations);
            put.add(key);
            return true;
        } catch (EditorException e) {
            return false;
        }
    }

    /** Registers the built-in names, the fallback chains, and then the {@code assets} fonts. */
    public static void register(EditorEngine engine, SystemFontConfig config, Map<String, File> assets)
            throws EditorException {
        // sans-serif is required up front because every built-in name, and the common chain, fall
        // back to it.
        SystemFontConfig.Family sans = config.named("sans-serif");
        if (sans == null || sans.nearest(400) == null)
            throw new EditorException(-28, "the phone has no sans-serif font family");
        Set<String> put = new HashSet<>();

        // Built-in names: the named system family if present, else sans-serif at the same weight,
        // and sans-serif regular as last resort.
        for (Object[] builtin : BUILT_IN) {
            // Example: with no cursive family, "cursive" takes sans-serif's face nearest 400. If
            // registering the chosen face fails, sans-serif regular is tried, and only a second
            // failure aborts.
            SystemFontConfig.Family family = config.named((String) builtin[1]);
            SystemFontConfig.Face face = family != null ? family.nearest((Integer) builtin[2]) : null;
            if (face == null) face = sans.nearest((Integer) builtin[2]);
            if (face == null || !put(engine, (String) builtin[0], face, put)) {
                face = sans.nearest(400);
                if (face == null || !put(engine, (String) builtin[0], face, put))
                    throw new EditorException(-28,
                            "no usable font for '" + builtin[0] + "'");
            }
        }

        // Group unnamed families' faces by the script keys their languages map to; families with no
        // mapped language go to the common chain.
        Map<String, List<SystemFontConfig.Face>> byScript = new LinkedHashMap<>();
        Map<String, List<SystemFontConfig.Face>> boldByScript = new LinkedHashMap<>();
        List<SystemFontConfig.Face> regularAll = new ArrayList<>();
        List<SystemFontConfig.Face> boldAll = new ArrayList<>();
        // full families first, then compact ones
        for (boolean compactPass : new boolean[]{false, true})
            for (SystemFontConfig.Family family : config.families) {
                if (family.name != null) continue;
                // Only unnamed families are grouped. Running the pass twice puts every non-compact
                // face ahead of the compact ones in each chain, while file order is kept within
                // each group.
                if ("compact".equals(family.variant) != compactPass) continue;
                SystemFontConfig.Face regular = family.nearest(400);
                SystemFontConfig.Face bold = family.nearest(700);
                // regular is null only for a family without faces; otherwise bold is non-null too,
                // since both come from the same face list.
                if (regular == null) continue;
                boolean mapped = false;
                for (String lang : family.langs)
                    for (String script : SystemFontConfig.fallbackKeys(lang)) {
                        // Zsym keys get no chain. A family whose tags map to several keys joins
                        // each of them; for example, a "ja" family joins Hani:ja, Hira and Kana.
                        if ("Zsym".equals(script)) continue;
                        // Both maps receive the same keys in the same order, so a key found in
                        // byScript always has a list in boldByScript.
                        byScript.computeIfAbsent(script, s -> new ArrayList<>()).add(regular);
                        boldByScript.computeIfAbsent(script, s -> new ArrayList<>()).add(bold);
                        mapped = true;
                    }
                // Families none of whose tags map to a key, such as one tagged only "en", join the
                // common chain.
                if (!mapped) {
                    regularAll.add(regular);
                    boldAll.add(bold);
                }
            }

        // "Hani" chains the per-language Han faces in the order that suits the UI locale.
        List<String> spanish = hanOrder(Locale.getDefault());
        List<SystemFontConfig.Face> han = new ArrayList<>();
        List<SystemFontConfig.Face> hanBold = new ArrayList<>();
        for (String key : spanish)
            if (byScript.containsKey(key)) {
                han.addAll(byScript.get(key));
                hanBold.addAll(boldByScript.get(key));
            }
        if (!han.isEmpty()) {
            byScript.put("Hani", han);
            boldByScript.put("Hani", hanBold);
        }

        // The common chain: sans-serif first, then the families without a mapped script.
        List<SystemFontConfig.Face> allRegular = new ArrayList<>();
        List<SystemFontConfig.Face> allBold = new ArrayList<>();
        // sans-serif comes first, so text in a script with no mapped family tries it before any
        // other family.
        allRegular.add(sans.nearest(400));
        allRegular.addAll(regularAll);
        allBold.add(sans.nearest(700));
        allBold.addAll(boldAll);
        byScript.put("Zyyy", allRegular);
        boldByScript.put("Zyyy", allBold);

        for (Map.Entry<String, List<SystemFontConfig.Face>> e : byScript.entrySet()) {
            // Both chains are registered before either is set, and a chain whose faces all failed
            // is not set at all.
            List<String> chain = register(engine, e.getValue(), put);
            List<String> boldChain = register(engine, boldByScript.get(e.getKey()), put);
            if (!chain.isEmpty()) engine.setFontFallback(e.getKey(), chain);
            // A bold chain identical to the regular one is not set, so a key with the @bold suffix
            // exists only where the bold faces differ.
            if (!boldChain.isEmpty() && !boldChain.equals(chain))
                engine.setFontFallback(e.getKey() + "@bold", boldChain);
        }

        // Asset fonts bypass put(): they use index 0 and no variations, and a failure here
        // propagates instead of being skipped.
        for (Map.Entry<String, File> e : assets.entrySet())
            engine.putFont(e.getKey(), e.getValue().getPath(), 0, -1, "");
    }

    /** Registers one script's faces and returns their engine ids as its chain, at most {@link #CHAIN_MAX} long. */
    private static List<String> register(EditorEngine engine, List<SystemFontConfig.Face> candidates,
                                         Set<String> done) {
        List<String> chain = new ArrayList<>();
        if (candidates == null) return chain;
        // Entries are skipped if the face is null, the chain already holds CHAIN_MAX ids, the id
        // is already in this chain, or the engine rejects the face. The done set is shared across
        // scripts, so a face registered for an earlier chain still joins this one without a new
        // putFont.
        for (SystemFontConfig.Face face : candidates) {
            if (face == null || chain.size() == CHAIN_MAX) continue;
            String key = face.engineId();
            if (chain.contains(key) || !put(engine, key, face, done)) continue;
            chain.add(key);
        }
        return chain;
    }

}
