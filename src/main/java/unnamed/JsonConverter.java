package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

/**
 * Tells which JSON shape a stored answer has.
 */
public class JsonConverter {

    private static JsonElement parse(String text) {
        try {
            return JsonParser.parseString(text);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /**
     * True when text is a JSON object, e.g. {"a":"b"}.
     */
    public static boolean isJsonString(String text) {
        JsonElement element = parse(text);
        return element != null && element.isJsonObject();
    }

    /**
     * True when text is a JSON array of strings, e.g. ["a","b"].
     */
    public static boolean isJsonStringList(String text) {
        JsonElement element = parse(text);
        if (element == null || !element.isJsonArray()) {
            return false;
        }
        JsonArray array = element.getAsJsonArray();
        for (JsonElement item : array) {
            if (!item.isJsonPrimitive() || !item.getAsJsonPrimitive().isString()) {
                return false;
            }
        }
        return true;
    }
}
