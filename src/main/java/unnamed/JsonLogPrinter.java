/*
 * Logs a message at debug level inside a bordered block, pretty-printing it first when it parses
 * as a JSON object or array. The head line comes first, then each message line prefixed with "║ ",
 * between two LogUtil.printLine calls.
 */
package unnamed;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON格式打印printJson(tag, msg, headString)
 *
 */
public class JsonLogPrinter {
    public static void printJson(String tag, String msg, String headString) {

        String message;
        String normalTag = tag;

        try {
            // A message that starts with "{" or "[" is reindented by four spaces per level. Text
            // that fails to parse, or starts with anything else, is logged as it is. msg must not
            // be null, because startsWith is called on it.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(4);

            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(4);

            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }

        LogUtil.printLine(normalTag, true);

        String finalMessage = headString + Logger.LINE_SEPARATOR + message;
        // Splitting on Logger.LINE_SEPARATOR gives one Log.d call per line, so every line gets its
        // own border prefix.
        String[] lines = finalMessage.split(Logger.LINE_SEPARATOR);
        for (String line : lines) {
            Log.d(normalTag, "║ " + line);
        }

        LogUtil.printLine(normalTag, false);
    }
}
