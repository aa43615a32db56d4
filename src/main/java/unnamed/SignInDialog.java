package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.gartenix.goldlead.R;

/**
 * Shown after a successful sign-in: the number of days signed in a row and the server's message.
 */
public class SignInDialog extends Dialog {

    public SignInDialog(Activity activity, String signDays, String signContent) {
        super(activity, R.style.MyAnimDialog1);
        View view = getLayoutInflater().inflate(R.layout.dialog_sign_in, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.txt_sign_days)).setText(signDays);
        ((TextView) view.findViewById(R.id.txt_sign_content)).setText(signContent);
        view.findViewById(R.id.txt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
