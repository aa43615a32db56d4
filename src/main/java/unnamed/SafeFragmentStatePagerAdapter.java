/*
 * A FragmentStatePagerAdapter base whose finishUpdate catches a NullPointerException from the
 * superclass and logs it at debug level instead of letting it propagate. Subclasses still supply
 * getItem and getCount.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;
import android.view.ViewGroup;

public abstract class SafeFragmentStatePagerAdapter extends FragmentStatePagerAdapter {

    public SafeFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void finishUpdate(ViewGroup viewGroup) {
        try {
            // Only NullPointerException is caught; any other exception still propagates.
            super.finishUpdate(viewGroup);
        } catch (NullPointerException e) {
            Log.d("CustomFragmentStatePagerAdapter","Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }
}
