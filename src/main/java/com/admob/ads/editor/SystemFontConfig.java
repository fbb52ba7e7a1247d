/*
 * Loads the platform font configuration XML into an immutable list of families, each holding only
 * the faces whose files could be resolved to readable paths. load() tries two configuration files
 * in turn and hands each one to parse(). parse() walks the XML with a pull parser, passing every
 * family element to readFamily() and every font element inside it to readFont(). A FileResolver
 * built once per load maps the bare file names in the XML to paths. Callers pick a family by name,
 * or by language through fallbackKeys(), then pick a face with nearest(); that face's engineId()
 * is the key the engine draws with.
 */
package com.admob.ads.editor;

import android.graphics.fonts.Font;
import android.graphics.fonts.SystemFonts;
import android.os.Build;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The device's installed font families, read from the platform's font configuration XML
 * ({@code /system/etc/font_fallback.xml}, else {@code /system/etc/fonts.xml}).
 */
public final class SystemFontConfig {

    private static final String TAG = "SystemFontConfig";

    /** Every family, in the order the file lists them. */
    public final List<Family> families;

    private SystemFontConfig(List<Family> families) {
        // The list is wrapped rather than copied, so parse() hands over a list that nothing else
        // keeps a reference to.
        this.families = Collections.unmodifiableList(families);
    }

    /**
     * Reads the first configuration file that parses and has a {@code sans-serif} family.
     *
     * @throws IOException the last read or parse failure, or a generic one if no file was usable
     */
    public static SystemFontConfig load() throws IOException {
        // One resolver, with its snapshot of updated platform fonts, serves both candidate files.
        FileResolver resolver = deviceResolver();
        // Order matters: the first file is preferred, and the second is only read when the first
        // is unreadable, fails to parse or lacks a sans-serif family.
        File[] files = {new File("/system/etc/font_fallback.xml"), new File("/system/etc/fonts.xml")};
        IOException failure = null;
        for (File file : files) {
            if (!file.canRead()) continue;
            try (InputStream in = new FileInputStream(file)) {
                SystemFontConfig config = parse(in, resolver);
                // A file that parses but has no sans-serif family is passed over without recording
                // a failure.
                if (config.named("sans-serif") != null) return config;
            } catch (IOException | XmlPullParserException e) {
                // Only the latest failure is kept, and a parser error is wrapped so the method
                // throws a single exception type.
                failure = e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        // If no file failed, the generic exception is thrown, even when a file parsed but lacked
        // sans-serif. If an earlier file failed, that failure is thrown even when a later file
        // merely lacked sans-serif.
        throw failure == null ? new IOException("no readable font configuration") : failure;
    }

    /**
     * Resolves a file name first against readable fonts outside {@code /system/} that the platform
     * reports (API 29+), then against {@code /system/fonts/} and {@code /product/fonts/}.
     */
    private static FileResolver deviceResolver() {
        // Keyed by bare file name, so when two reported fonts share a name the later one wins.
        // Fonts under /system/ are left to the directory lookup below.
        Map<String, String> updated = new HashMap<>();
        if (Build.VERSION.SDK_INT >= 29) {
            for (Font font : SystemFonts.getAvailableFonts()) {
                File file = font.getFile();
                if (file != null && !file.getPath().startsWith("/system/") && file.canRead())
                    updated.put(file.getName(), file.getPath());
            }
        }
        // The lambda captures the map, so the set of updated fonts is fixed when the resolver is
        // made. A name found in the map returns that path; otherwise /system/fonts/ is tried
        // before /product/fonts/. A null result makes readFont() drop the face.
        return name -> resolveFontPath(name, updated);
    }

    /** The device resolver's lookup: the reported fonts in updated first, then the two directories. */
    public static String resolveFontPath(String name, Map<String, String> updated) {
        String path = updated.get(name);
        if (path != null) return path;
        for (String dir : new String[]{"/system/fonts/", "/product/fonts/"}) {
            File file = new File(dir + name);
            if (file.canRead()) return file.getPath();
        }
        return null;
    }

    /**
     * Maps a BCP-47 language tag to the script keys its family is a fallback for: Han keys per
     * language for Japanese, Korean and Chinese, otherwise the tag's script subtag if it has one.
     */
    public static List<String> fallbackKeys(String lang) {
        List<String> keys = new ArrayList<>();
        // Splitting on '-' puts the primary language first and the subtags after it; "zh-Hant-TW"
        // gives zh, Hant and TW.
        String[] parts = lang.split("-");
        String language = parts[0].toLowerCase(Locale.ROOT);
        String script = null;
        // A script subtag is any later subtag of four characters starting with a letter,
        // normalised to title case; if several qualify, the last one wins. "TW" has two
        // characters, so it is not a script.
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].length() == 4 && Character.isLetter(parts[i].charAt(0)))
                script = Character.toUpperCase(parts[i].charAt(0)) + parts[i].substring(1).toLowerCase(Locale.ROOT);
        }
        switch (language) {
            case "ja":
                keys.add("Hani:ja");
                keys.add("Hira");
                keys.add("Kana");
                break;
            case "ko":
                keys.add("Hani:ko");
                keys.add("Hang");
                break;
            case "zh":
                // Examples: "zh-Hant-TW" yields Hani:zh-Hant, plain "zh" or "zh-TW" yields
                // Hani:zh-Hans, and "zh-Bopo" yields Bopo alone.
                if ("Bopo".equals(script)) keys.add("Bopo");
                else keys.add("Hani:zh-" + (script == null ? "Hans" : script));
                break;
            default:
                // Example: "und-Arab" yields Arab, while "en" has no script subtag and yields an
                // empty list, which TextFonts treats as an unmapped family.
                if (script != null) keys.add(script);
                break;
        }
        return keys;
    }

    /** @return the family called {@code name}, or {@code null} if this device has none of that name. */
    public Family named(String name) {
        // Linear scan that returns the first match, so when two families share a name the earlier
        // one wins. Unnamed families never match, because equals(null) is false.
        for (Family f : families) if (name.equals(f.name)) return f;
        return null;
    }

    /**
     * Whether every face outside {@code /system/} and {@code /product/} still names a readable file.
     */
    public boolean filesPresent() {
        // Faces under the two platform directories are not checked. Only paths the resolver took
        // from the platform's reported fonts elsewhere are tested, and the first unreadable one
        // ends the scan with false.
        for (Family f : families) {
            for (Face face : f.faces) {
                if (face.path.startsWith("/system/") || face.path.startsWith("/product/")) continue;
                if (!new File(face.path).canRead()) return false;
            }
        }
        return true;
    }

    /**
     * One font file of a family. {@code index} picks the face inside a collection file, and
     * {@code variations} holds the variation axis settings as the engine takes them (e.g. {@code "wght=700"}).
     */
    public static final class Face {
        /**
         * The path returned by the resolver, not the bare name from the XML.
         */
        public final String path;
        public final int index;
        /**
         * The declared weight, or 400 when the attribute is missing or not an integer.
         */
        public final int weight;
        public final boolean italic;
        public final String variations;

        public Face(String path, int index, int weight, boolean italic, String variations) {
            this.path = path; this.index = index; this.weight = weight; this.italic = italic;
            this.variations = variations;
        }

        /** The engine id a {@code sys:} range must carry to draw with this face. */
        public String engineId() {
            // Example: path "/system/fonts/A.ttf", index 1 and variations "wght=700" give
            // "sys:A.ttf#1|wght=700". The directory is dropped, so two faces with the same file
            // name, index and variations share an id.
            return "sys:" + new File(path).getName() + "#" + index
                    + (variations.isEmpty() ? "" : "|" + variations);
        }
    }

    /** A font family as listed in the configuration file. */
    public static final class Family {
        /**
         * null for an unnamed family; TextFonts builds the script fallback chains only from
         * unnamed families.
         */
        public final String name;

        /** The family's language tags, split from its {@code lang} attribute, in the order listed. */
        public final List<String> langs;

        /** The {@code variant} attribute, e.g. {@code "compact"}, or {@code null}. */
        public final String variant;

        /** Whether the family declares {@code wght} among its supported axes. */
        public final boolean variableWeight;
        /**
         * Never empty for a family that parse() keeps.
         */
        public final List<Face> faces;

        public Family(String name, List<String> langs, String variant, boolean variableWeight, List<Face> faces) {
            this.name = name; this.langs = Collections.unmodifiableList(langs);
            this.variant = variant; this.variableWeight = variableWeight;
            this.faces = Collections.unmodifiableList(faces);
        }

        /**
         * The upright face closest to {@code weight} (italic faces only when there is no upright one);
         * ties go to the face listed first. For a variable-weight family the result is re-targeted to
         * the asked weight. {@code null} for a family without faces.
         */
        public Face nearest(int weight) {
            Face best = null;
            int bestDistance = Integer.MAX_VALUE;
            for (Face f : faces) {
                // Distance is the weight difference plus 10000 for an italic face, so any upright
                // face beats any italic one while weights differ by less than that. Example:
                // upright 300, upright 700 and italic 500, asked for 500, give distances 200, 200
                // and 10000; the strict comparison keeps the first, the 300 face.
                int slant = f.italic ? 10_000 : 0;
                int distance = slant + Math.abs(f.weight - weight);
                if (distance < bestDistance) { bestDistance = distance; best = f; }
            }
            // A variable family can serve the asked weight itself through its wght axis.
            if (best != null && variableWeight && best.weight != weight)
                best = new Face(best.path, best.index, weight, best.italic,
                        withWeight(best.variations, weight));
            // A re-targeted face is a new object carrying the asked weight and a replaced wght
            // setting, and the family's list is left unchanged. Example: a 300 face with
            // "wdth=100,wght=300" asked for 500 becomes weight 500 with "wdth=100,wght=500".
            return best;
        }
    }

    /** Maps a font file name from the configuration to a readable path, or {@code null} if there is none. */
    public interface FileResolver { String resolve(String name); }

    /** Parses a font configuration; ignored families and families left without faces are skipped. */
    public static SystemFontConfig parse(InputStream in, FileResolver resolver)
            throws XmlPullParserException, IOException {
        XmlPullParser xml = Xml.newPullParser();
        // With namespaces off, attributes are looked up by plain name with a null namespace, as
        // the readers below do. The null encoding lets the parser detect the encoding from the
        // input.
        xml.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        xml.setInput(in, null);
        List<Family> families = new ArrayList<>();
        while (true) {
            int event = xml.next();
            if (event == XmlPullParser.END_DOCUMENT) break;
            // A family start tag at any depth is handed to readFamily(), which reads through its
            // matching end tag, so this loop resumes after the whole family.
            if (event == XmlPullParser.START_TAG && "family".equals(xml.getName())) {
                Family f = readFamily(xml, resolver);
                // Ignored families (null) and families whose every font was dropped are left out,
                // so every kept family has at least one face.
                if (f != null && !f.faces.isEmpty()) families.add(f);
            }
        }
        return new SystemFontConfig(families);
    }

    /**
     * Trims before parsing, so " 700 " gives 700; null, or text that is not an integer, gives the
     * fallback.
     */
    private static int parseInt(String value, int fallback) {
        try { return value != null ? Integer.parseInt(value.trim()) : fallback; }
        catch (NumberFormatException e) { return fallback; }
    }

    /** Reads one {@code <family>} element; {@code null} for a family marked {@code ignore}. */
    private static Family readFamily(XmlPullParser xml, SystemFontConfig.FileResolver resolver)
            throws XmlPullParserException, IOException {
        String name = xml.getAttributeValue(null, "name");
        String variant = xml.getAttributeValue(null, "variant");
        // Both "true" and "1" mark a family as ignored; any other value, or none, keeps it.
        boolean skip = "true".equals(xml.getAttributeValue(null, "ignore"))
                || "1".equals(xml.getAttributeValue(null, "ignore"));
        // A plain substring test on the attribute text, so any occurrence of wght counts.
        boolean variableW = xml.getAttributeValue(null, "supportedAxes") != null
                && xml.getAttributeValue(null, "supportedAxes").contains("wght");
        List<String> langs = new ArrayList<>();
        // Example: "ja-Jpan, ja-Hira" gives ja-Jpan and ja-Hira; the empty string produced by a
        // leading separator is dropped.
        String langAttr = xml.getAttributeValue(null, "lang");
        // Language tags are separated by spaces or commas.
        if (langAttr != null) for (String l : langAttr.split("[ ,]+")) if (!l.isEmpty()) langs.add(l);

        List<Face> faces = new ArrayList<>();
        // Depth of the family's own start tag. Only the end tag at that same depth stops the loop,
        // so nested elements are passed over.
        int depth = xml.getDepth();
        while (true) {
            int event = xml.next();
            if (event == XmlPullParser.END_DOCUMENT) break;
            if (event == XmlPullParser.END_TAG && xml.getDepth() == depth) break;
            if (event == XmlPullParser.START_TAG && "font".equals(xml.getName())) {
                Face f = readFont(xml, resolver);
                if (f != null) faces.add(f);
            }
        }
        // The ignore check comes after the children are read, so the parser is left past the
        // family's end tag even for a skipped family.
        if (skip) return null;
        return new Family(name, langs, variant, variableW, faces);
    }

    /**
     * Reads one {@code <font>} element; {@code null} for {@code fallbackFor} rows, an empty file name,
     * or a file the resolver cannot find.
     */
    private static Face readFont(XmlPullParser xml, FileResolver resolver)
            throws XmlPullParserException, IOException {
        // All attributes are read while the parser still sits on the font start tag; after the
        // loop it sits on the end tag.
        boolean fallbackFor = xml.getAttributeValue(null, "fallbackFor") != null;
        int weight = parseInt(xml.getAttributeValue(null, "weight"), 400);
        boolean italic = "italic".equals(xml.getAttributeValue(null, "style"));
        int index = parseInt(xml.getAttributeValue(null, "index"), 0);
        StringBuilder filename = new StringBuilder();
        // Axis settings as "tag=value", comma separated.
        StringBuilder axes = new StringBuilder();
        int depth = xml.getDepth();
        while (true) {
            int event = xml.next();
            if (event == XmlPullParser.END_DOCUMENT) break;
            if (event == XmlPullParser.END_TAG && xml.getDepth() == depth) break;
            // Text can arrive in several events, so it is accumulated here and trimmed after the
            // loop.
            if (event == XmlPullParser.TEXT) filename.append(xml.getText());
            else if (event == XmlPullParser.START_TAG && "axis".equals(xml.getName())) {
                // Only four-character tags with a stylevalue are kept.
                String tag = xml.getAttributeValue(null, "tag");
                String value = xml.getAttributeValue(null, "stylevalue");
                // Example: an axis with tag "wdth" and stylevalue " 100 " adds "wdth=100". An axis
                // without stylevalue, or with a tag of another length, is dropped.
                if (tag != null && tag.length() == 4 && value != null) {
                    if (axes.length() > 0) axes.append(',');
                    axes.append(tag).append('=').append(value.trim());
                }
            }
        }
        String name = filename.toString().trim();
        if (name.isEmpty()) return null;
        // fallbackFor rows are rejected only after the loop, so their children are still read
        // through.
        if (fallbackFor) return null;
        // A null path drops the face; a family left with no faces is then removed by parse().
        String path = resolver.resolve(name);
        if (path == null) return null;
        // Without an explicit wght axis, the declared weight is added as one.
        String variations = axes.indexOf("wght=") >= 0 ? axes.toString()
                : withWeight(axes.toString(), weight);
        // Example: weight 700 with no axes gives "wght=700", and with a wdth=100 axis gives
        // "wdth=100,wght=700". The weight field keeps the declared value even when an explicit
        // wght axis gives another.
        return new Face(path, index, weight, italic, variations);
    }

    /** Replaces any {@code wght} setting in {@code axes} with {@code weight}, appended last. */
    public static String withWeight(String axes, int weight) {
        StringBuilder b = new StringBuilder();
        // Every existing wght part and every empty part is dropped, then the new setting is
        // appended. Example: "wght=300,wdth=100" with 500 gives "wdth=100,wght=500". An empty
        // string splits into one empty part, giving just "wght=500".
        for (String part : axes.split(",")) {
            if (part.isEmpty() || part.startsWith("wght=")) continue;
            b.append(part).append(',');
        }
        b.append("wght=").append(weight);
        return b.toString();
    }
}
