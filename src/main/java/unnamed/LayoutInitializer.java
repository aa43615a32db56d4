package unnamed;

import android.os.Bundle;
import android.support.annotation.LayoutRes;

/**
 * initView sets up views and fields, and initData (declared in BaseActivity) handles data. Both
 * receive the saved state, which may be null.
 */
public interface LayoutInitializer {

    /**
     * 获取布局id
     *
     * @return 布局id
     */
    @LayoutRes
    int getLayoutId();

    /**
     * 初始化view、变量等
     */
    void initView(final Bundle savedInstanceState);
}
