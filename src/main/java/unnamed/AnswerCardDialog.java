/*
 * Shows a bottom panel with the exam's questions in a six-column grid, plus four action buttons.
 * The view is built in the constructor, and the window is sized in onCreate when the dialog is
 * first shown. A tap on a cell or on any button first dismisses the dialog and then forwards the
 * choice to the listener. The listener is read when the tap happens, so a listener set after
 * construction still takes effect; with none set, a tap only closes the card.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.adapter.onlineexam.AnswerCardAdapter;
import com.gartenix.goldlead.bean.onlineexam.AnswerBean;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;

import java.util.ArrayList;

/**
 * Answer card of the online exam: one cell per question (answered, unanswered, flagged) and the
 * previous, next, save and submit buttons. Each choice goes to the AnswerCardListener and closes
 * the card.
 */
public class AnswerCardDialog extends Dialog implements View.OnClickListener {
    /**
     * May stay null; each click handler checks it before calling.
     */
    private AnswerCardListener answerCardListener;

    public interface AnswerCardListener {
        void onSelectQuestion(int position);

        void onNext();

        void onPrevious();

        void onSubmit();

        void onSave();
    }

    public AnswerCardDialog(Activity activity, ArrayList<AnswerBean> answers) {
        super(activity, R.style.MyAnimDialog1);
        View view = getLayoutInflater().inflate(R.layout.dialog_answer_card, null);
        setContentView(view);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_answer_card);
        // Six cells per row: with 20 answers the grid shows three full rows and two cells in a
        // fourth.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        AnswerCardAdapter adapter = new AnswerCardAdapter(activity, answers, R.layout.item_answer_card);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position) {
                // The card is closed before the listener runs, so onSelectQuestion is called while
                // the dialog is already going away; position is the adapter position of the tapped
                // cell.
                dismiss();
                if (answerCardListener != null) {
                    answerCardListener.onSelectQuestion(position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.txt_previous).setOnClickListener(this);
        view.findViewById(R.id.txt_next).setOnClickListener(this);
        view.findViewById(R.id.txt_save).setOnClickListener(this);
        view.findViewById(R.id.txt_submit).setOnClickListener(this);
    }

    public void setAnswerCardListener(AnswerCardListener answerCardListener) {
        this.answerCardListener = answerCardListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Full screen width and anchored to the bottom edge, so the card appears as a panel along
        // the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the card, even when no listener is set.
        dismiss();
        if (answerCardListener == null) {
            return;
        }
        // Only the four views registered in the constructor reach this handler; any other id would
        // do nothing.
        switch (v.getId()) {
            case R.id.txt_previous:
                answerCardListener.onPrevious();
                break;
            case R.id.txt_next:
                answerCardListener.onNext();
                break;
            case R.id.txt_save:
                answerCardListener.onSave();
                break;
            case R.id.txt_submit:
                answerCardListener.onSubmit();
                break;
        }
    }
}
