// Stand-in for the app's HTTP backend: a tiny JSON reader (to Obj, List, String, Long, Double, Boolean, null) and writer.
package backend;

import java.util.*;

final class Json {
    @SuppressWarnings("serial") static final class Obj extends LinkedHashMap<String, Object> {}

    private final String s;
    private int i;

    private Json(String s) { this.s = s; }

    static Object parse(String text) {
        Json j = new Json(text);
        Object v = j.value();
        j.take(' ');
        if (j.i != text.length()) throw new IllegalArgumentException("bad JSON at " + j.i);
        return v;
    }

    private boolean take(char c) {
        while (i < s.length() && s.charAt(i) <= ' ') i++;
        if (i < s.length() && s.charAt(i) == c) { i++; return true; }
        return false;
    }

    private Object value() {
        if (take('{')) {
            Obj m = new Obj();
            if (!take('}')) {
                do { String k = (String) value(); take(':'); m.put(k, value()); } while (take(','));
                take('}');
            }
            return m;
        }
        if (take('[')) {
            List<Object> l = new ArrayList<>();
            if (!take(']')) {
                do l.add(value()); while (take(','));
                take(']');
            }
            return l;
        }
        if (take('"')) {
            StringBuilder b = new StringBuilder();
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c != '\\') { b.append(c); continue; }
                c = s.charAt(i++);
                if (c == 'u') { b.append((char) Integer.parseInt(s.substring(i, i + 4), 16)); i += 4; }
                else b.append(c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
            }
            return b.toString();
        }
        for (Object w : new Object[]{true, false, null})
            if (s.startsWith(String.valueOf(w), i)) { i += String.valueOf(w).length(); return w; }
        int st = i;
        while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
        String n = s.substring(st, i);
        return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
    }

    static String write(Object v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof String) {
            for (char c : ((String) v).toCharArray())
                b.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
            return '"' + b.toString() + '"';
        }
        if (v instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                b.append(b.length() == 0 ? "" : ",").append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
            return "{" + b + "}";
        }
        if (v instanceof Collection) {
            for (Object o : (Collection<?>) v) b.append(b.length() == 0 ? "" : ",").append(write(o));
            return "[" + b + "]";
        }
        return String.valueOf(v); // Number, Boolean, null
    }
}
