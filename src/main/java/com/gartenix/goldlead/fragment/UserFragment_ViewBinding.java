/*
 * Binds the user screen's views from an inflated layout onto fields of a UserFragment and routes
 * their clicks to the fragment's handlers. The constructor looks up each view by resource id,
 * casts the ones the fragment keeps as typed fields, and attaches a ClickListener that forwards to
 * intentMessage, onClick or intentScore. Each view that gets a listener is also kept in a private
 * field of this binder, so that unbind can later detach the listener. Call unbind at most once: it
 * clears the fragment's fields and this binder's references, and a second call throws.
 */
package com.gartenix.goldlead.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.view.CustomDrawableTextView;
import com.gartenix.goldlead.view.TitleBar;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the bindings; unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private UserFragment target;

    /**
     * These references exist only so unbind can remove the listeners. For views the fragment has
     * no field for, such as layout_icon, they are the only reference this class keeps.
     */
    private View viewRlPostMessage;
    private View viewTvSign;
    private View viewBtnSign;
    private View viewLayoutPrizeRecord;
    private View viewRlPersonRank;
    private View viewLayoutRecord;
    private View viewLayoutMistake;
    private View viewLayoutMyStudyPlan;
    private View viewLayoutIcon;
    private View viewLayoutRank;
    private View viewLayoutStudyArchive;
    private View viewLayoutExamArchive;
    private View viewLayoutIntegralArchive;
    private View viewLayoutCertification;
    private View viewLayoutNews;
    private View viewLayoutMyLecturer;
    private View viewLayoutMyPosts;
    private View viewLayoutSetting;
    private View viewRlPostScore;

    /**
     * The annotation marks this constructor for the UI thread; it writes view fields of the
     * fragment and calls setOnClickListener on views.
     */
    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        // One scratch variable is reused for every clickable view, and each result is copied into
        // its own field before the next lookup overwrites it.
        View view;
        // Views that are both stored and clicked take two steps, an untyped lookup and then a
        // castView. This way the same View object serves as the typed fragment field and as the
        // listener holder. The description string names the field and method the view serves.
        view = ViewFinder.findRequiredView(source, R.id.rl_post_message, "field 'rlPostMessage' and method 'intentMessage'");
        target.rlPostMessage = ViewFinder.castView(view, R.id.rl_post_message, "field 'rlPostMessage'", RelativeLayout.class);
        viewRlPostMessage = view;
        // The listener calls intentMessage without the clicked view, so that handler cannot tell
        // which view fired it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.intentMessage();
            }
        });
        // Views with no click handler are fetched and typed in a single call, and the binder keeps
        // no reference of its own to them.
        target.mTitleBar = ViewFinder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        // tv_sign and btn_sign both forward to onClick(v), as does every view down to
        // layout_setting. So the fragment's onClick must tell them apart by the view it receives,
        // for example by its id.
        view = ViewFinder.findRequiredView(source, R.id.tv_sign, "field 'mTvSign' and method 'onClick'");
        target.mTvSign = ViewFinder.castView(view, R.id.tv_sign, "field 'mTvSign'", CustomDrawableTextView.class);
        viewTvSign = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the final parameter target, not this.target.
                // Clearing the binder's field therefore does not disconnect the listener; only
                // removing it from the view does.
                target.onClick(v);
            }
        });
        target.mTvNowMonth = ViewFinder.findRequiredViewAsType(source, R.id.tv_now_month, "field 'mTvNowMonth'", TextView.class);
        target.mDateLayout = ViewFinder.findRequiredViewAsType(source, R.id.date_layout, "field 'mDateLayout'", LinearLayout.class);
        target.mTvContinuous = ViewFinder.findRequiredViewAsType(source, R.id.tv_continuous, "field 'mTvContinuous'", TextView.class);
        view = ViewFinder.findRequiredView(source, R.id.btn_sign, "field 'mBtnSign' and method 'onClick'");
        target.mBtnSign = ViewFinder.castView(view, R.id.btn_sign, "field 'mBtnSign'", TextView.class);
        viewBtnSign = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_prize_record, "field 'mLayoutPrizeRecord' and method 'onClick'");
        target.mLayoutPrizeRecord = ViewFinder.castView(view, R.id.layout_prize_record, "field 'mLayoutPrizeRecord'", RelativeLayout.class);
        viewLayoutPrizeRecord = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.rl_person_rank, "field 'mRlPersonRank' and method 'onClick'");
        target.mRlPersonRank = ViewFinder.castView(view, R.id.rl_person_rank, "field 'mRlPersonRank'", RelativeLayout.class);
        viewRlPersonRank = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field named mRlRecord is bound to the id layout_record, and castView is told to
        // expect a RelativeLayout there.
        view = ViewFinder.findRequiredView(source, R.id.layout_record, "field 'mRlRecord' and method 'onClick'");
        target.mRlRecord = ViewFinder.castView(view, R.id.layout_record, "field 'mRlRecord'", RelativeLayout.class);
        viewLayoutRecord = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_mistake, "field 'mLayoutMistake' and method 'onClick'");
        target.mLayoutMistake = ViewFinder.castView(view, R.id.layout_mistake, "field 'mLayoutMistake'", RelativeLayout.class);
        viewLayoutMistake = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_my_study_plan, "field 'mLayoutStudyPlan' and method 'onClick'");
        target.mLayoutStudyPlan = ViewFinder.castView(view, R.id.layout_my_study_plan, "field 'mLayoutStudyPlan'", RelativeLayout.class);
        viewLayoutMyStudyPlan = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These six views are display-only: they are typed and stored on the fragment but get no
        // listener.
        target.mTxtStudentLevel = ViewFinder.findRequiredViewAsType(source, R.id.txt_student_level, "field 'mTxtStudentLevel'", TextView.class);
        target.mTxtStudentIntegral = ViewFinder.findRequiredViewAsType(source, R.id.txt_student_integral, "field 'mTxtStudentIntegral'", TextView.class);
        target.mTxtLecturerLevel = ViewFinder.findRequiredViewAsType(source, R.id.txt_lecturer_level, "field 'mTxtLecturerLevel'", TextView.class);
        target.mLayoutLecturerLevel = ViewFinder.findRequiredViewAsType(source, R.id.layout_lecturer_level, "field 'mLayoutLecturerLevel'", LinearLayout.class);
        target.mTxtLecturerIntegral = ViewFinder.findRequiredViewAsType(source, R.id.txt_lecturer_integral, "field 'mTxtLecturerIntegral'", TextView.class);
        target.mLayoutLecturerIntegral = ViewFinder.findRequiredViewAsType(source, R.id.layout_lecturer_integral, "field 'mLayoutLecturerIntegral'", LinearLayout.class);
        // From here on, views are bound only for clicks. The description mentions just the method,
        // and the fragment gets no field for them.
        view = ViewFinder.findRequiredView(source, R.id.layout_icon, "method 'onClick'");
        viewLayoutIcon = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_rank, "method 'onClick'");
        viewLayoutRank = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_study_archive, "method 'onClick'");
        viewLayoutStudyArchive = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_exam_archive, "method 'onClick'");
        viewLayoutExamArchive = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_integral_archive, "method 'onClick'");
        viewLayoutIntegralArchive = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_certification, "method 'onClick'");
        viewLayoutCertification = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_news, "method 'onClick'");
        viewLayoutNews = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_my_lecturer, "method 'onClick'");
        viewLayoutMyLecturer = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_my_posts, "method 'onClick'");
        viewLayoutMyPosts = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.layout_setting, "method 'onClick'");
        viewLayoutSetting = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The last binding sends rl_post_score clicks to intentScore. Like intentMessage, it
        // receives no view argument.
        view = ViewFinder.findRequiredView(source, R.id.rl_post_score, "method 'intentScore'");
        viewRlPostScore = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.intentScore();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies target to a local before nulling the field, so the fragment can still be reached
        // for the clearing steps that follow.
        UserFragment target = this.target;
        // A second call finds target already null and throws, instead of hitting a
        // NullPointerException on the already-cleared view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the other steps means that even if a later step fails, a retry is
        // rejected by the guard above.
        this.target = null;

        // Nulls exactly the 18 fragment fields the constructor assigned. Views bound only for
        // clicks have no fragment field and are handled in the listener section below.
        target.rlPostMessage = null;
        target.mTitleBar = null;
        target.mTvSign = null;
        target.mTvNowMonth = null;
        target.mDateLayout = null;
        target.mTvContinuous = null;
        target.mBtnSign = null;
        target.mLayoutPrizeRecord = null;
        target.mRlPersonRank = null;
        target.mRlRecord = null;
        target.mLayoutMistake = null;
        target.mLayoutStudyPlan = null;
        target.mTxtStudentLevel = null;
        target.mTxtStudentIntegral = null;
        target.mTxtLecturerLevel = null;
        target.mLayoutLecturerLevel = null;
        target.mTxtLecturerIntegral = null;
        target.mLayoutLecturerIntegral = null;

        // Each of the 19 listeners holds the fragment through its captured target, so removing it
        // from the view is what stops the view from keeping the fragment reachable. Nulling the
        // field afterwards drops this binder's own hold on the view.
        viewRlPostMessage.setOnClickListener(null);
        viewRlPostMessage = null;
        viewTvSign.setOnClickListener(null);
        viewTvSign = null;
        viewBtnSign.setOnClickListener(null);
        viewBtnSign = null;
        viewLayoutPrizeRecord.setOnClickListener(null);
        viewLayoutPrizeRecord = null;
        viewRlPersonRank.setOnClickListener(null);
        viewRlPersonRank = null;
        viewLayoutRecord.setOnClickListener(null);
        viewLayoutRecord = null;
        viewLayoutMistake.setOnClickListener(null);
        viewLayoutMistake = null;
        viewLayoutMyStudyPlan.setOnClickListener(null);
        viewLayoutMyStudyPlan = null;
        // The click-only views are released the same way as the stored ones, because this binder's
        // field is the only reference it ever kept to them.
        viewLayoutIcon.setOnClickListener(null);
        viewLayoutIcon = null;
        viewLayoutRank.setOnClickListener(null);
        viewLayoutRank = null;
        viewLayoutStudyArchive.setOnClickListener(null);
        viewLayoutStudyArchive = null;
        viewLayoutExamArchive.setOnClickListener(null);
        viewLayoutExamArchive = null;
        viewLayoutIntegralArchive.setOnClickListener(null);
        viewLayoutIntegralArchive = null;
        viewLayoutCertification.setOnClickListener(null);
        viewLayoutCertification = null;
        viewLayoutNews.setOnClickListener(null);
        viewLayoutNews = null;
        viewLayoutMyLecturer.setOnClickListener(null);
        viewLayoutMyLecturer = null;
        viewLayoutMyPosts.setOnClickListener(null);
        viewLayoutMyPosts = null;
        viewLayoutSetting.setOnClickListener(null);
        viewLayoutSetting = null;
        // Last release, matching the last binding in the constructor. A view added to the
        // constructor with a listener needs a matching pair of lines here.
        viewRlPostScore.setOnClickListener(null);
        viewRlPostScore = null;
    }
}
