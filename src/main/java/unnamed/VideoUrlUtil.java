package unnamed;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Makes a video address safe to hand to the player: spaces and non-ASCII characters (Chinese file
 * names) are percent-encoded as UTF-8, everything else is kept.
 */
public class VideoUrlUtil {
    private static final String TAG = "VideoUrlUtil";

    public static String process(String url) {
        if (url == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == ' ') {
                sb.append("%20");
            } else if (c > 0x7f) {
                int end = Character.isHighSurrogate(c) && i + 1 < url.length() ? i + 2 : i + 1;
                try {
                    sb.append(URLEncoder.encode(url.substring(i, end), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    sb.append(url, i, end);
                }
                i = end - 1;
            } else {
                sb.append(c);
            }
        }
        Log.d(TAG, "play url: " + sb);
        return sb.toString();
    }
}
