package unnamed;

import android.content.Context;

/**
 * Search history of the plan search screen.
 */
public class PlanSearchDao extends SearchHistoryDao {

    public PlanSearchDao(Context context) {
        super(context, "plan");
    }
}
