/*
 * Shows a progress layout in a full-width, centered dialog. The two shorter constructors inflate
 * dialog_enter_progress and make its close view dismiss the dialog. The layout-id constructor only
 * sets the given layout and wires no close listener. onCreate sizes the window when the dialog is
 * first shown.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartenix.goldlead.R;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context contxt) {
        this(contxt, R.style.MyAnimDialog1);
    }

    public LoadingDialog(Context contxt, int theme) {
        super(contxt, theme);
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_progress, null);
        super.setContentView(view);
        view.findViewById(R.id.layout_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * 指定布局的加载对话框（DialogManager 使用）
     */
    public LoadingDialog(Context contxt, int theme, int layoutId) {
        super(contxt, theme);
        // Any close control inside layoutId needs its own listener, because none is attached here.
        super.setContentView(layoutId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        getWindow().setAttributes(lp);
        // The width becomes the full display width in pixels, and the later setAttributes call
        // applies it together with centered gravity.
        lp.width = d.getWidth(); // 控制dialog宽度
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);
    }
}
