/*
 * Builds its content in the constructor and sets its width in onCreate, which runs when the dialog
 * is first shown.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.gartenix.goldlead.R;

/**
 * Shows an exam's name and its description; the close button dismisses it.
 */
public class ExamDetailDialog extends Dialog {

    public ExamDetailDialog(Activity activity, String name, String mark) {
        super(activity, R.style.MyAnimDialog1);
        View view = getLayoutInflater().inflate(R.layout.dialog_exam_detail, null);
        setContentView(view);
        ((TextView) view.findViewById(R.id.txt_exam_name)).setText(name);
        ((TextView) view.findViewById(R.id.txt_exam_mark)).setText(mark);
        // Close only dismisses the dialog; nothing else is told about it.
        view.findViewById(R.id.txt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Multiplies before dividing in integer math: on a 1080-pixel-wide screen, 1080 * 4 / 5 =
        // 864 pixels.
        lp.width = getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5;
        getWindow().setAttributes(lp);
    }
}
