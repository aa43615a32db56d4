/*
 * Static logging front end that finds the calling class, method and line from the stack and builds
 * a tag and a "[ (Class.java:line)#method ] " head. It hands head and message to LogPrinter, or to
 * the JSON or XML printers for types 7 and 8. debug, warn and error all go through log and then
 * buildLogInfo, and the stack indices depend on that fixed call depth. The enabled, useAutoTag and
 * customTag fields steer every call.
 */
package unnamed;

import android.text.TextUtils;

public final class Logger {
    /**
     * When useAutoTag is false, customTag replaces every tag. It stays null unless assigned.
     */
    private static String customTag;
    private static boolean useAutoTag = true;
    /**
     * When false, log returns before reading the stack.
     */
    private static boolean enabled = true;

    /**
     * The system line separator, "\n" on Android. JsonLogPrinter splits output on it.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    public static void debug(String tag, Object... objects) {
        log(2, tag, objects);
    }

    public static void debug(Object object) {
        // A single Object argument is wrapped into a one-element array, so objects is never null
        // on this path and a null argument prints as "null".
        log(2, null, object);
    }

    public static void warn(String tag, Object... objects) {
        log(4, tag, objects);
    }

    public static void error(Object objects) {
        log(5, null, objects);
    }

    /**
     * Type codes follow LogPrinter: 2 debug, 4 warn, 5 error. Codes 1 to 6 go through printLongLog
     * with the head and the message joined into one string.
     */
    private static void log(int type, String tagStr, Object... objects) {
        if (!enabled) return;

        //Get the current thread stackTrace
        String[] logInfo = buildLogInfo(5, tagStr, objects);//5 为调用者在当前调用栈中的位置
        //Log Tag:类名
        String tag = logInfo[0];
        //消息主体内容
        String msg = logInfo[1];
        //The Head Of Message
        //调用log方法的类名、行号和方法名
        String headString = logInfo[2];

        switch (type) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                LogPrinter.printLongLog(type, tag, headString + msg);
                break;
            case 7:
                JsonLogPrinter.printJson(tag, msg, headString);
                break;
            case 8:
                XmlLogPrinter.printXml(tag, msg, headString);
                break;
        }
    }

    private static String[] buildLogInfo(int stackIndex, String tagStr, Object... objects) {

        // Index 5 skips the stack-trace frames plus buildLogInfo, log and the public debug, warn
        // or error method to reach their caller. Adding another layer in between shifts which
        // frame is read.
        StackTraceElement targetStackTraceElement = Thread.currentThread().getStackTrace()[stackIndex];

        String className = targetStackTraceElement.getClassName();
        // For example, "com.a.Foo$1" becomes "Foo$1.java" and then "Foo.java", so inner and
        // anonymous classes log under their outer file name.
        String[] classNameInfo = className.split("\\.");
        if (classNameInfo.length > 0) {
            className = classNameInfo[classNameInfo.length - 1] + ".java";
        }
        if (className.contains("$")) {
            className = className.split("\\$")[0] + ".java";
        }

        String methodName = targetStackTraceElement.getMethodName();
        int lineNumber = targetStackTraceElement.getLineNumber();

        // getLineNumber is negative when no line is available, so the value is clamped to 0.
        if (lineNumber < 0) {
            lineNumber = 0;
        }
        //TagStr：方法内部传的，那么就用这个字符串作为 tag
        String tag = tagStr == null ? className : tagStr;
        //tag 为空且 useAutoTag 为true 就使用自动生成的 tag
        if (useAutoTag && TextUtils.isEmpty(tag)) {
            tag = getAutoTag();
            //不使用自动 tag 时使用 customTag 作为 tag
        } else if (!useAutoTag) {
            tag = customTag;
        }
        // A null array reaches here only when debug or warn is called with an explicit null
        // varargs array.
        String msg = objects == null ? "Log with null object" : objectToString(objects);
        String headString = "[ (" + className + ":" + lineNumber + ")#" + methodName + " ] ";
        return new String[]{tag, msg, headString};
    }

    private static String objectToString(Object... objects) {
        // Several arguments become "Param[i] = value" lines. An empty array gives an empty string.
        if (objects.length > 1) {
            StringBuilder builder = new StringBuilder();
            builder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append("null").append("\n");
                } else {
                    builder.append("Param").append("[").append(i).append("]").append(" = ").append(object.toString()).append("\n");
                }
            }
            return builder.toString();
        } else if (objects.length == 0) {
            return "";
        } else {
            Object object = objects[0];
            return object == null ? "null" : object.toString();
        }
    }

    //获取tag 的名字 类名.方法名(行号)
    private static String getAutoTag() {
        StackTraceElement[] targets = Thread.currentThread().getStackTrace();
        final int stackIndex = 6;
        StackTraceElement target = targets[stackIndex];

        String tag = target.getClassName();
        int lastIndex = tag.lastIndexOf('.');
        if (lastIndex != -1) {
            tag = tag.substring(lastIndex + 1);
        }
        tag += "." + target.getMethodName();
        tag += "(" + target.getLineNumber() + "): ";
        return tag;
    }
}
