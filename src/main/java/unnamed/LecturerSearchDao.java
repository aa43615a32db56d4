package unnamed;

import android.content.Context;

/**
 * Search history of the lecturer search screen.
 */
public class LecturerSearchDao extends SearchHistoryDao {

    public LecturerSearchDao(Context context) {
        super(context, "lecturer");
    }
}
