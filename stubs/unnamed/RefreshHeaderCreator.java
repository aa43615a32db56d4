// Stand-in for SmartRefreshLayout 1.0.x's DefaultRefreshHeaderCreater.
package unnamed;

import android.content.Context;

public interface RefreshHeaderCreator {
    RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
}
