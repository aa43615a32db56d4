package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.utils.ApiUrls;

/**
 * Shows the prize just won: its picture and name. A first-type prize also tells the user to find it
 * in the prize records. The button's click goes to the dialog's OnClickListener.
 */
public class PrizeDialog extends Dialog {
    private OnClickListener onClickListener;

    public interface OnClickListener {
        void onClick(View view);
    }

    public PrizeDialog(Activity activity, String img, String name, String id, boolean isFirstType) {
        super(activity, R.style.MyAnimDialog1);
        View view = getLayoutInflater().inflate(R.layout.dialog_prize, null);
        setContentView(view);
        int size = activity.getResources().getDisplayMetrics().widthPixels / 3;
        FrescoImageLoader.loadImage((SimpleDraweeView) view.findViewById(R.id.img_prize),
                ApiUrls.fileViewSimpleUrl + img, size, size);
        ((TextView) view.findViewById(R.id.txt_prize_name)).setText(name);
        view.findViewById(R.id.txt_prize_tip).setVisibility(isFirstType ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
