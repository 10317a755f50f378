/*
 * Stand-in for Minecraft's MutableText (class_5250): literal or translatable content with arguments, a colour, modifiers
 * and appended siblings. Translations come from every assets/NAMESPACE/lang/en_us.json on the classpath.
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class class_5250 implements class_2561 {
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private static Map<String, String> lang;

    /** Literal content, or null when the content is the translation key. */
    final String literal;
    final String key;
    final Object[] args;
    class_124 color;
    final EnumSet<class_124> modifiers = EnumSet.noneOf(class_124.class);
    final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        this.siblings.add(text);
        return this;
    }

    public class_5250 method_27693(String text) {
        return this.method_10852(class_2561.method_43470(text));
    }

    public class_5250 method_27692(class_124 formatting) {
        if (formatting.colorValue != null) this.color = formatting;
        else this.modifiers.add(formatting);
        return this;
    }

    public class_5250 method_27695(class_124... formattings) {
        for (class_124 f : formattings) this.method_27692(f);
        return this;
    }

    @Override
    public List<class_2561> method_10855() {
        return this.siblings;
    }

    @Override
    public class_5250 method_27661() {
        class_5250 copy = new class_5250(this.literal, this.key, this.args);
        copy.color = this.color;
        copy.modifiers.addAll(this.modifiers);
        copy.siblings.addAll(this.siblings);
        return copy;
    }

    /** This component's own content, without siblings. */
    String content() {
        if (this.literal != null) return this.literal;
        String format = translations().get(this.key);
        if (format == null) return this.key;
        Matcher m = ARG.matcher(format);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            // Here %d takes an argument as %s does, but Minecraft accepts only %s and %%, and on
            // any other format shows the whole key instead.
            if (m.group(2).equals("%")) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments gives an empty string here, while Minecraft shows
                // the whole translation key in place of the text.
                Object arg = index < this.args.length ? this.args[index] : "";
                replacement = arg instanceof class_2561 text ? text.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(this.content());
        for (class_2561 sibling : this.siblings) out.append(sibling.getString());
        return out.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(t.literal, this.literal) && Objects.equals(t.key, this.key)
            && Arrays.equals(t.args, this.args) && t.color == this.color && t.modifiers.equals(this.modifiers)
            && t.siblings.equals(this.siblings);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.literal, this.key, Arrays.hashCode(this.args), this.color, this.modifiers, this.siblings);
    }

    @Override
    public String toString() {
        return this.getString();
    }

    /** Reads every assets/NAMESPACE/lang/en_us.json that the class loader sees, once. */
    static synchronized Map<String, String> translations() {
        // Only en_us.json is read here, whatever language is chosen; Minecraft loads the selected
        // language on top of en_us.
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            var roots = Thread.currentThread().getContextClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                URI uri = roots.nextElement().toURI();
                if (uri.getScheme().equals("jar")) {
                    try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                        readLang(jar.provider().getPath(uri));
                    }
                } else {
                    readLang(Path.of(uri));
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Couldn't read the lang files", e);
        }
        return lang;
    }

    private static void readLang(Path assets) throws IOException {
        try (var namespaces = Files.list(assets)) {
            for (Path namespace : namespaces.toList()) {
                Path file = namespace.resolve("lang/en_us.json");
                if (!Files.exists(file)) continue;
                try (var reader = new InputStreamReader(Files.newInputStream(file), StandardCharsets.UTF_8)) {
                    new Gson().fromJson(reader, JsonObject.class).entrySet()
                        .forEach(e -> lang.put(e.getKey(), e.getValue().getAsString()));
                }
            }
        }
    }
}
