/*
 * Stand-in for Minecraft's NbtCompound (class_2487): named ints, floats, strings, compounds and lists, kept in a file as
 * plain JSON.
 */
package net.minecraft;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return this.values.containsKey(key);
    }

    public void method_10569(String key, int value) {
        this.values.put(key, value);
    }

    public void method_10548(String key, float value) {
        this.values.put(key, value);
    }

    public void method_10582(String key, String value) {
        this.values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        this.values.put(key, element);
        return element;
    }

    public int method_10550(String key) {
        return this.values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public float method_10583(String key) {
        return this.values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public String method_10558(String key) {
        return this.values.get(key) instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) {
        return this.values.get(key) instanceof class_2487 c ? c : new class_2487();
    }

    /** The list under key; type 10 (compounds) is the only element type used here. */
    public class_2499 method_10554(String key, int type) {
        // The type argument is ignored; the game returns an empty list when the stored list holds
        // another element type.
        return this.values.get(key) instanceof class_2499 l ? l : new class_2499();
    }

    /**
     * Ints and floats both become JSON numbers, so the saved form drops which kind a value was;
     * the game's NBT keeps each tag type.
     */
    public JsonObject toJson() {
        JsonObject out = new JsonObject();
        this.values.forEach((k, v) -> out.add(k, toJson(v)));
        return out;
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof class_2487 c) return c.toJson();
        if (value instanceof class_2499 list) {
            JsonArray out = new JsonArray();
            list.forEach(e -> out.add(toJson(e)));
            return out;
        }
        return value instanceof Number n ? new JsonPrimitive(n) : new JsonPrimitive((String) value);
    }

    public static class_2487 fromJson(JsonObject json) {
        class_2487 out = new class_2487();
        json.entrySet().forEach(e -> out.values.put(e.getKey(), fromJson(e.getValue())));
        return out;
    }

    private static Object fromJson(JsonElement json) {
        if (json.isJsonObject()) return fromJson(json.getAsJsonObject());
        if (json.isJsonArray()) {
            class_2499 list = new class_2499();
            json.getAsJsonArray().forEach(e -> list.add((class_2520) fromJson(e)));
            return list;
        }
        JsonPrimitive p = json.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsNumber() : p.getAsString();
    }
}
