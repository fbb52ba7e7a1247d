package com.admob.ads.editor;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class SpecJson {
    public static final class Obj {
        final List<Str>    keys   = new ArrayList<>();
        final List<Object> values = new ArrayList<>();
        public Obj copy() {
            var o = new Obj();
            for (int i = 0; i < keys.size(); i++) {
                o.keys.add(keys.get(i));
                o.values.add(copyValue(values.get(i)));
            }
            return o;
        }
        public Object get(String key) {
            var k = Str.of(key);
            for (int i = 0; i < keys.size(); i++) if (keys.get(i).equals(k)) return values.get(i);
            return null;
        }
        public boolean has(String key) { return get(key) != null; }
        public boolean isEmpty() { return keys.isEmpty(); }
        public void put(String key, Object v) {
            var k = Str.of(key);
            int keep = -1;
            for (int i = keys.size() - 1; i >= 0; i--) {
                if (!keys.get(i).equals(k)) continue;
                if (keep >= 0) {
                    keys.remove(keep);
                    values.remove(keep);
                }
                keep = i;
            }
            if (v == null) {
                if (keep >= 0) {
                    keys.remove(keep);
                    values.remove(keep);
                }
                return;
            }
            if (keep >= 0) values.set(keep, v);
            else {
                keys.add(k);
                values.add(v);
            }
        }
    }
    public static final class Arr {
        final List<Object> items = new ArrayList<>();
    }
    public static final class Str {
        final byte[] bytes;
        private Str(byte[] b) { bytes = b; }
        public static Str of(String s) {
            byte[] raw = s.getBytes(StandardCharsets.UTF_8);
            int n = 0;
            while (n < raw.length && raw[n] != 0) n++;
            byte[] b = new byte[n];
            System.arraycopy(raw, 0, b, 0, n);
            return new Str(b);
        }
        @Override public String toString() { return new String(bytes, StandardCharsets.UTF_8); }
        @Override public boolean equals(Object o) {
            return o instanceof Str s && Arrays.equals(bytes, s.bytes);
        }
        @Override public int hashCode() { return Arrays.hashCode(bytes); }
        public boolean is(String s) { return equals(of(s)); }
        public int length() { return bytes.length; }
        public boolean validUtf8() {
            try {
                StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes));
                return true;
            } catch (CharacterCodingException e) {
                return false;
            }
        }
        public boolean ascii() {
            for (byte b : bytes) if (b < 0) return false;
            return true;
        }
    }
    public enum Null { INSTANCE }
    public static final class Reader {
        final byte[] bytes;
        final int length;
        int at;
        int depth;
        public Reader(byte[] b, int n) { bytes = b; length = n; }

        public Obj object() {
            if (depth >= NESTING_LIMIT) return null;
            depth++;
            at++;
            var o = new Obj();
            skipWhitespace();
            if (more() && peek() == '}') {
                at++;
                depth--;
                return o;
            }
            while (more()) {
                at--;
                at++;
                skipWhitespace();
                if (!more() || peek() != '"') return null;
                var key = string();
                if (key == null) return null;
                skipWhitespace();
                if (!more() || peek() != ':') return null;
                at++;
                skipWhitespace();
                var v = value();
                if (v == null) return null;
                o.keys.add(key);
                o.values.add(v);
                skipWhitespace();
                if (more() && peek() == ',') {
                    at++;
                    continue;
                }
                break;
            }
            if (!more() || peek() != '}') return null;
            at++;
            depth--;
            return o;
        }
        public Arr array() {
            if (depth >= NESTING_LIMIT) return null;
            depth++;
            at++;
            var a = new Arr();
            skipWhitespace();
            if (more() && peek() == ']') {
                at++;
                depth--;
                return a;
            }
            if (!more()) return null;
            while (true) {
                at--;
                at++;
                skipWhitespace();
                var v = value();
                if (v == null) return null;
                a.items.add(v);
                skipWhitespace();
                if (more() && peek() == ',') {
                    at++;
                    continue;
                }
                break;
            }
            if (!more() || peek() != ']') return null;
            at++;
            depth--;
            return a;
        }
        public Str string() {
            int end = at + 1;
            for (;;) {
                if (end >= length) return null;
                byte c = bytes[end];
                if (c == '"') break;
                if (c == '\\') {
                    end++;
                    if (end >= length) return null;
                }
                end++;
            }
            var out = new ByteArrayOutputStream();
            // once a \u0000 escape is seen, the rest of the string is dropped
            boolean truncated = false;
            for (int i = at + 1; i < end; ) {
                int cp = bytes[i] & 0xff;
                if (cp != '\\') {
                    if (!truncated) out.write(cp);
                    i++;
                    continue;
                }
                int e = bytes[i + 1] & 0xff;
                i += 2;
                switch (e) {
                    case '"', '\\', '/' -> cp = e;
                    case 'b' -> cp = 0x08;
                    case 'f' -> cp = 0x0c;
                    case 'n' -> cp = '\n';
                    case 'r' -> cp = '\r';
                    case 't' -> cp = '\t';
                    case 'u' -> {
                        if (end - (i - 2) < 6) return null;
                        cp = hex4(i);
                        if (cp < 0) return null;
                        i += 4;
                        if (cp >= 0xdc00 && cp <= 0xdfff) return null;
                        if (cp >= 0xd800 && cp <= 0xdbff) {
                            if (end - i < 6 || bytes[i] != '\\' || bytes[i + 1] != 'u') return null;
                            int lo = hex4(i + 2);
                            if (lo < 0xdc00 || lo > 0xdfff) return null;
                            cp = 0x10000 + (((cp & 0x3ff) << 10) | (lo & 0x3ff));
                            i += 6;
                        }
                    }
                    default -> { return null; }
                }
                if (cp == 0) truncated = true;
                if (truncated) continue;
                byte[] enc = new String(Character.toChars(cp)).getBytes(StandardCharsets.UTF_8);
                out.write(enc, 0, enc.length);
            }
            at = end + 1;
            return new Str(out.toByteArray());
        }
        public Object value() {
            if (!more()) return null;
            if (literal("null")) return Null.INSTANCE;
            if (literal("false")) return false;
            if (literal("true")) return true;
            int c = peek();
            if (c == '"') return string();
            if (c == '-' || (c >= '0' && c <= '9')) return number();
            if (c == '[') return array();
            if (c == '{') return object();
            return null;
        }
        public boolean literal(String word) {
            if (length - at < word.length()) return false;
            for (int i = 0; i < word.length(); i++) {
                if (bytes[at + i] != word.charAt(i)) return false;
            }
            at += word.length();
            return true;
        }
        public Double number() {
            var sb = new StringBuilder();
            for (int i = at; i < length && sb.length() < NUMBER_CHARS; i++) {
                char c = (char) (bytes[i] & 0xff);
                if ((c >= '0' && c <= '9') || c == '+' || c == '-'
                        || c == 'e' || c == 'E' || c == '.') sb.append(c);
                else break;
            }
            Matcher m = numberPattern().matcher(sb);
            if (!m.find()) return null;
            at += m.end();
            return Double.parseDouble(m.group());
        }
        public int hex4(int at) {
            int v = 0;
            for (int i = at; i < at + 4; i++) {
                int d = Character.digit((char) (bytes[i] & 0xff), 16);
                if (d < 0) return -1;
                v = (v << 4) | d;
            }
            return v;
        }
        public boolean more() { return at < length; }
        public int peek() { return bytes[at] & 0xff; }
        public void skipWhitespace() {
            while (at < length && (bytes[at] & 0xff) <= ' ') at++;
        }
    }
    private static final Pattern STRTOD =
            Pattern.compile("^-?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    private static final int NUMBER_CHARS = 63;
    private static final int NESTING_LIMIT = 1000;

    public static Pattern numberPattern() { return STRTOD; }
    private SpecJson() {
    }
    public static Object copyValue(Object v) {
        if (v instanceof Obj o) return o.copy();
        if (v instanceof Arr a) {
            var c = new Arr();
            for (var it : a.items) c.items.add(copyValue(it));
            return c;
        }
        return v;
    }

    public static String number(double d) {
        if (Double.isNaN(d) || Double.isInfinite(d))
            throw new IllegalArgumentException("JSON has no " + d);
        if (d == Math.rint(d) && Math.abs(d) <= 9.007199254740992E15) {
            return d == 0.0 ? "0" : Long.toString((long) d);
        }
        return Double.toString(d);
    }
    public static Object parse(String text) {
        var raw = text.getBytes(StandardCharsets.UTF_8);
        int len = 0;
        while (len < raw.length && raw[len] != 0) len++;
        var r = new Reader(raw, len);
        if (len >= 3 && (raw[0] & 0xff) == 0xef
                && (raw[1] & 0xff) == 0xbb
                && (raw[2] & 0xff) == 0xbf) {
            r.at = 3;
        }
        r.skipWhitespace();
        return r.value();
    }
    private static void write(StringBuilder sb, Object v) {
        if (v instanceof Obj o) {
            sb.append('{');
            for (int i = 0; i < o.keys.size(); i++) {
                if (i > 0) sb.append(',');
                writeString(sb, o.keys.get(i).toString());
                sb.append(':');
                write(sb, o.values.get(i));
            }
            sb.append('}');
        } else if (v instanceof Arr a) {
            sb.append('[');
            for (int i = 0; i < a.items.size(); i++) {
                if (i > 0) sb.append(',');
                write(sb, a.items.get(i));
            }
            sb.append(']');
        } else if (v instanceof Str s) {
            writeString(sb, s.toString());
        } else if (v instanceof Double d) {
            sb.append(number(d));
        } else if (v instanceof Boolean b) {
            sb.append(b ? "true" : "false");
        } else {
            sb.append("null");
        }
    }
    private static void writeString(StringBuilder sb, String s) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '"', '\\' -> sb.append('\\').append(c);
                default -> {
                    if (c < ' ') sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
                    else sb.append(c);
                }
            }
        }
        sb.append('"');
    }
    public static String write(Object v) {
        var sb = new StringBuilder();
        write(sb, v);
        return sb.toString();
    }
}
