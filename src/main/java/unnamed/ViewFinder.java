/*
 * Every lookup goes through findRequiredView and castView. The first throws IllegalStateException
 * when findViewById returns null. The second throws it when cls.cast fails, with the cast
 * exception attached as the cause. The other methods are aliases with the same behavior under
 * other names, and none of them returns null, findView and find included.
 */
package unnamed;

import android.view.View;

/**
 * View lookups for the view bindings. A missing view or one of the wrong type fails at once with a
 * message that names the field ("who") and the id.
 */
public final class ViewFinder {

    /**
     * Static methods only; no instances.
     */
    private ViewFinder() {
    }

    public static View findRequiredView(View source, int id, String who) {
        View view = source.findViewById(id);
        if (view != null) {
            return view;
        }
        // The resource entry name, such as txt_submit, makes the message readable;
        // getResourceEntryName itself throws if id is not a resource id.
        String name = source.getResources().getResourceEntryName(id);
        throw new IllegalStateException("Required view '" + name + "' with ID " + id + " for " + who
                + " was not found. If this view is optional add '@Nullable' (fields) or '@Optional'"
                + " (methods) annotation.");
    }

    public static <T> T findRequiredView(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static View findView(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static View find(View source, int id, String who) {
        return findRequiredView(source, id, who);
    }

    public static <T> T find(View source, int id, String who, Class<T> cls) {
        return castView(findRequiredView(source, id, who), id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        try {
            // cls.cast returns null for a null view without throwing; the finder methods never
            // pass null here, but direct calls to castView or castViewAsType can.
            return cls.cast(view);
        } catch (ClassCastException e) {
            String name = view.getResources().getResourceEntryName(id);
            throw new IllegalStateException("View '" + name + "' with ID " + id + " for " + who
                    + " was of the wrong type. See cause for more info.", e);
        }
    }

    public static <T> T castViewAsType(View view, int id, String who, Class<T> cls) {
        return castView(view, id, who, cls);
    }
}
