package unnamed;

import android.content.Context;

/**
 * Search history of the course search screen.
 */
public class CourseSearchDao extends SearchHistoryDao {

    public CourseSearchDao(Context context) {
        super(context, "course");
    }
}
