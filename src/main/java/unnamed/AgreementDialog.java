/*
 * Shows an HTML text fragment inside a full-width, non-cancelable dialog with a confirm button and
 * a cancel button. The constructor inflates the layout, restricts the web view's settings, wraps
 * the content in a minimal page and loads it, then wires both buttons. onCreate later sizes and
 * centers the window. Either button runs its optional listener first, then destroys the web view
 * and dismisses the dialog, so listeners must be set before the user taps.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.X5WebView;

public class AgreementDialog extends Dialog {
    private Context context;
    private X5WebView webView;

    private AgreementDialog.OnCancelListener cancelListener;
    private AgreementDialog.OnConfirmListener confirmListener;

    public void setCancelListener(AgreementDialog.OnCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(AgreementDialog.OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    public interface OnConfirmListener {
        void onConfirm(View view);
    }

    public AgreementDialog(Activity contxt, String content) {
        this(contxt, R.style.MyAnimDialog1, content);
    }

    /**
     * The content goes into the page body as raw markup, so a caller passes an HTML fragment such
     * as "<p>Terms</p>" rather than escaped text. The page is loaded here, before the dialog is
     * shown.
     */
    public AgreementDialog(Activity contxt, int theme, String content) {
        super(contxt, theme);
        this.context = contxt;
        View view = getLayoutInflater().inflate(R.layout.agreement_dialog, null);
        super.setContentView(view);

        webView = (X5WebView) view.findViewById(R.id.webview_info);
        // Three named JavaScript interfaces are removed from the web view before any page loads,
        // and the settings below also turn off JavaScript, password saving and file access.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // Wide viewport together with overview mode lets the page lay out at its viewport width
        // and start zoomed out to fit the view.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);

        webView.loadDataWithBaseURL("", wrapHtml(content), "text/html", "UTF-8", "");

        View trueTv = view.findViewById(R.id.txt_certain);
        trueTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs while the dialog is still showing and the web view still
                // exists; only after it returns is the web view destroyed and the window
                // dismissed.
                if (confirmListener != null) {
                    confirmListener.onConfirm(v);
                }
                if (webView != null){
                    webView.destroy();
                }
                dismiss();
            }
        });

        View cancelTv = view.findViewById(R.id.txt_cancel);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel follows the same order as confirm: listener, then web view teardown, then
                // dismiss.
                if (cancelListener != null) {
                    cancelListener.onCancel(v);
                }
                if (webView != null){
                    webView.destroy();
                }
                dismiss();
            }
        });

    }

    /**
     * The viewport tag fixes the page width to the device width with user scaling off. The style
     * caps every image at the body's width and keeps its aspect ratio, so a wide picture shrinks
     * instead of forcing horizontal scrolling.
     */
    private String wrapHtml(String content) {
        String html = "<html><head>" +
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto;}</style>" +
                "</head><body>" + content + "</body></html>";
        return html;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // With cancelable set to false, the back key and touches outside no longer close the
        // dialog, which leaves the two buttons as the only ways out.
        setCancelable(false);
        WindowManager.LayoutParams lp = win.getAttributes();
        Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        getWindow().setAttributes(lp);
        // The width becomes the full display width in pixels, overriding the theme's width.
        // Because lp is changed after the first setAttributes call, it takes effect only through
        // the later win.setAttributes.
        lp.width = d.getWidth(); // 控制dialog宽度
        lp.gravity = Gravity.CENTER;
        win.setAttributes(lp);

    }


}
