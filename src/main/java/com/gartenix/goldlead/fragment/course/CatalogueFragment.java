/*
 * Builds a course catalogue as an expandable chapter list from the fragment arguments, and on a
 * child tap decides whether the item may be opened and launches the matching study screen.
 * createContentView reads the arguments and prunes unsupported courseware from the chapter list in
 * place. It then installs an adapter and a click listener that both capture that same pruned list.
 * The listener checks the network, the elective state read from the hosting CourseDetailActivity,
 * and whether the preceding item was finished. It then switches on courseware type to open a
 * document, video, media, exercise or exam screen; exam items first go through a server check in
 * checkExam.
 */
package com.gartenix.goldlead.fragment.course;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.MediaActivity;
import com.gartenix.goldlead.activity.PlayActivity;
import com.gartenix.goldlead.activity.course.CourseDetailActivity;
import com.gartenix.goldlead.activity.course.PdfReadActivity;
import com.gartenix.goldlead.activity.exercise.ExerciseActivity;
import com.gartenix.goldlead.activity.onlineexam.OnLineExamActivity;
import com.gartenix.goldlead.adapter.course.ChapterExpandableAdapter;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.catalogue.ChapterFileBean;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.bean.course.ChapterParentBean;
import com.gartenix.goldlead.bean.onlineexam.ExamInfo;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;

/**
 * The host activity must be a CourseDetailActivity: the click listener casts activity to it on
 * every tap to read the learn plan id and the selection status.
 */
public class  CatalogueFragment extends BaseFragment {

    private ExpandableListView expandableList;
    /**
     * Course id from the "course_id" argument; only forwarded to ExerciseActivity when an exercise
     * item is opened.
     */
    private String courseId;
    /**
     * Value of the "isJump" argument (0 when absent), passed unchanged to PlayActivity and
     * MediaActivity.
     */
    private int jumpFlag;
    /**
     * Re-read from the host activity on each tap, so a status change made in the activity applies
     * to the next click without rebuilding this fragment.
     */
    private int electiveState;
    /**
     * From the "is_elective" argument, 0 when absent; only the value 1 turns on the elective-state
     * gate in the click listener.
     */
    private int isElective;

    /**
     * The bundle must carry the keys read in createContentView; with a null bundle no arguments
     * are set at all.
     */
    public static CatalogueFragment newInstance(Bundle bundle) {
        CatalogueFragment fragment = new CatalogueFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View createContentView() {
        // Unchecked cast: the argument must have been stored as an ArrayList of ChapterParentBean.
        // The filter below removes items from this same list object, so the adapter and the click
        // listener only ever see the kept items, and child positions refer to the filtered list.
        final ArrayList<ChapterParentBean> chapters = (ArrayList<ChapterParentBean>) getArguments().getSerializable("chapter_data");
        courseId = getArguments().getString("course_id");
        jumpFlag = getArguments().getInt("isJump", 0);
        final String imgId = getArguments().getString("imgId");
        isElective = getArguments().getInt("is_elective");
        // Inflated with a null parent, so the root's layout params from the XML are not applied
        // here.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_catalogue, null);
        expandableList = (ExpandableListView) contentView.findViewById(R.id.expandList);
        if (chapters != null && chapters.size() > 0){
            //移除不支持的课件
            for (ChapterParentBean chapterParentBean:chapters){
                // A chapter whose list is null iterates over a throwaway empty list, so nothing is
                // removed and getList() stays null. A non-null list must be an ArrayList for this
                // cast to succeed.
                ArrayList<ChapterChildBean> chapterChildList = chapterParentBean.getList() != null ? (ArrayList<ChapterChildBean>) chapterParentBean.getList() : new ArrayList<ChapterChildBean>();
                Iterator<ChapterChildBean> childIterator = chapterChildList.iterator();
                while (childIterator.hasNext()) {
                    ChapterChildBean chapterChildren = childIterator.next();
                    // Keeps only courseware types 5, 6 and 7, and type 5 items also need a
                    // file_type other than -1. Example: a chapter holding items of type 5 with
                    // file_type -1, type 6, and type 3 ends up with only the type 6 item.
                    if (chapterChildren.getCoursewareType() != 5 && chapterChildren.getCoursewareType() != 6 && chapterChildren.getCoursewareType() != 7){
                        childIterator.remove();
                        continue;
                    }
                    if (chapterChildren.getCoursewareType() == 5){
                        if (chapterChildren.getFile_type() == -1){
                            childIterator.remove();
                        }
                    }
                }
            }
        }
        // A null or empty chapter list shows the empty state. The adapter is still created with
        // that list.
        if (chapters != null && chapters.size() > 0){
            showContent();
        }else {
            showEmpty();
        }
        // Receives the same list instance, which may be null when no chapter data was passed.
        ChapterExpandableAdapter adapter = new ChapterExpandableAdapter(activity, chapters);
        expandableList.setAdapter(adapter);
        expandableList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, final int groupPosition, final int childPosition, long id) {
                // Read on each tap and forwarded to every launched study screen. It is taken
                // before the network check, so the cast runs even when the tap is then rejected.
                final String learnPlanId = ((CourseDetailActivity)activity).getLearnPlanId();
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    ToastUtils.show(getString(R.string.no_network_prompt));
                    return false;
                }

                // For elective courses only state 2 lets the tap continue. State 1 shows one
                // message; state 3 and every other value show a second message. In both rejected
                // cases the listener returns without opening anything.
                electiveState = ((CourseDetailActivity)activity).getSelectionStatus();
                if (isElective == 1) {
                    if (electiveState == 1) {
                        ToastUtils.show("\u8bf7\u7b49\u5f85\u9009\u4fee\u5ba1\u6838\u6210\u529f");
                        return false;
                    } else if (electiveState == 2) {

                    } else if (electiveState == 3) {
                        ToastUtils.show("\u8bf7\u9009\u4fee\u8bfe\u7a0b");
                        return false;
                    } else  {
                        ToastUtils.show("\u8bf7\u9009\u4fee\u8bfe\u7a0b");
                        return false;
                    }
                }
                if (chapters != null){
                    if (chapters.size() > 0){

                        //是否可学习
                        if (groupPosition != 0 && childPosition == 0){//大节第一个课程判断前边章节视频是否已学完
                            // First item of a later group: walk back to the nearest earlier group
                            // that has items and require its last item to have learn_state 1.
                            // Example: tapping group 3, child 0 while group 2 is empty checks the
                            // last item of group 1. If every group down to 0 is empty, the loop
                            // stops at dir 0, the condition below is false, and the tap passes.
                            int dir = groupPosition - 1;
                            while ((chapters.get(dir).getList() == null || chapters.get(dir).getList().size() == 0) && dir > 0){
                                dir--;
                            }
                            if (chapters.get(dir).getList() != null && chapters.get(dir).getList().size() > 0 && chapters.get(dir).getList().get(chapters.get(dir).getList().size() - 1).getLearn_state() != 1){
                                ToastUtils.show(R.string.learn_status_prompt);
                                return false;
                            }
                        }else if (groupPosition != 0 && childPosition != 0){//大节课程
                            // Later item inside a group after the first: the item just before it
                            // in the same group must have learn_state 1.
                            if (chapters.get(groupPosition).getList().get(childPosition - 1).getLearn_state() != 1){
                                ToastUtils.show(R.string.learn_status_prompt);
                                return false;
                            }
                        }else if (groupPosition == 0 && childPosition != 0){
                            // Within group 0 only the final else branch can block, so with two or
                            // more items the previous item must be finished. Group 0, child 0
                            // reaches none of these gates and is always allowed.
                            if (chapters.get(groupPosition).getList().size() <= 0){
                            }else if (chapters.get(groupPosition).getList().size() == 1){
                            }else if (childPosition == 0){
                            }else {
                                if (chapters.get(groupPosition).getList().get(childPosition - 1).getLearn_state() != 1){
                                    ToastUtils.show(R.string.learn_status_prompt);
                                    return false;
                                }
                            }
                        }
                    }

                    // Reached only after the gates above pass. Dispatches on the courseware type
                    // kept by the filter in createContentView.
                    // Marks study entry, so CourseDetailActivity.onResume reloads the course on return.
                    PrefUtil.setEnterStudy(true);
                    // Only types 5, 6 and 7 can appear here because of the filter in
                    // createContentView; the default case is a no-op.
                    switch (chapters.get(groupPosition).getList().get(childPosition).getCoursewareType()){
                        case 5://课件
                            // file_type 1 opens a document, 2 and 3 build URL lists for the player
                            // screens, and 4, 5 and any other value only show a toast.
                            switch (chapters.get(groupPosition).getList().get(childPosition).getFile_type()){
                                case 1://文档
                                    // An empty scorm_file_path stops the launch with an error
                                    // toast; break leaves only the inner switch, and the outer
                                    // break follows right after.
                                    if (TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getScorm_file_path())) {
                                        ToastUtils.show(getString(R.string.courseware_error));
                                        break;
                                    }
                                    // The confirm dialog is shown only when the
                                    // fast-mobile-network pref is already true and getNetworkType
                                    // returns 2, 3 or 4. Otherwise the document opens directly.
                                    // Every launch path sets that pref to true before starting its
                                    // screen, so after the first launch the pref check alone no
                                    // longer skips the dialog.
                                    if (PrefUtil.isFastMobileNetwork() && (NetworkUtils.getNetworkType(getActivity()) == 2 || NetworkUtils.getNetworkType(getActivity()) == 3 || NetworkUtils.getNetworkType(getActivity()) == 4)) {
                                        App.dialogManager.createDialog(getActivity(), "\u5f53\u524d\u60a8\u4f7f\u7528\u7684\u662f\u79fb\u52a8\u7f51\u7edc", "\u662f\u5426\u7ee7\u7eed\u5b66\u4e60\uff1f", "\u7ee7\u7eed", "\u53d6\u6d88");
                                        App.dialogManager.showDialog();
                                        // The listener is attached to the shared App.dialogManager
                                        // after showDialog. It dismisses the dialog first and
                                        // opens the document only on confirm; cancel just closes
                                        // the dialog.
                                        App.dialogManager.setDialogListener(new DialogListener() {
                                            @Override
                                            public void onConfirm() {
                                                App.dialogManager.dismissDialog();
                                                PrefUtil.setFastMobileNetwork(true);
                                                PdfReadActivity.start(CatalogueFragment.this,chapters.get(groupPosition).getList().get(childPosition),learnPlanId);
                                            }

                                            @Override
                                            public void onCancel() {
                                                App.dialogManager.dismissDialog();
                                            }
                                        });
                                        break;
                                    }
                                    PrefUtil.setFastMobileNetwork(true);
                                    PdfReadActivity.start(CatalogueFragment.this,chapters.get(groupPosition).getList().get(childPosition),learnPlanId);
                                    break;
                                case 2:
                                    if (TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getScorm_file_path())) {
                                        ToastUtils.show(getString(R.string.courseware_error));
                                        break;
                                    }
                                    if (!TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getScorm_file_path())){
                                        // The URLs come from source_file_path even though the
                                        // emptiness check above is on scorm_file_path. Each piece
                                        // returned by DateUtils.splitByPipe gets its backslashes
                                        // turned into forward slashes and is prefixed with
                                        // ApiUrls.fileRootUrl. Example: a piece a\b.mp4 becomes
                                        // fileRootUrl + "a/b.mp4". Each bean is created with false
                                        // as its second argument.
                                        ArrayList<ChapterFileBean> paths=new ArrayList<>();
                                        String path=chapters.get(groupPosition).getList().get(childPosition).getSource_file_path();
                                        String[] split = DateUtils.splitByPipe(path);
                                        for (int i=0;i<split.length;i++){
                                            split[i]=split[i].replaceAll("\\\\","/");
                                            ChapterFileBean BookBean=new ChapterFileBean(ApiUrls.fileRootUrl+split[i],false);
                                            paths.add(BookBean);
                                        }

                                        // When the split yields no pieces, a toast is shown
                                        // instead of opening the player.
                                        if (paths.size() > 0){
                                            PrefUtil.setFastMobileNetwork(true);
                                            PlayActivity.start(CatalogueFragment.this,paths,chapters.get(groupPosition).getList().get(childPosition).getName(),chapters.get(groupPosition).getList().get(childPosition),learnPlanId,jumpFlag);
                                        }else {
                                            ToastUtils.show(getString(R.string.play_path_empty));
                                        }
                                    }
                                    break;
                                case 3:
                                    if (TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getScorm_file_path())) {
                                        ToastUtils.show(getString(R.string.courseware_error));
                                        break;
                                    }
                                    if (!TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getScorm_file_path())){
                                        ArrayList<ChapterFileBean> paths=new ArrayList<>();
                                        // Same URL building as file_type 2, but from
                                        // scorm_file_path, and the result opens MediaActivity with
                                        // the imgId argument instead of PlayActivity.
                                        String path=chapters.get(groupPosition).getList().get(childPosition).getScorm_file_path();
                                        String[] split = DateUtils.splitByPipe(path);
                                        for (int i=0;i<split.length;i++){
                                            split[i]=split[i].replaceAll("\\\\","/");
                                            ChapterFileBean BookBean=new ChapterFileBean(ApiUrls.fileRootUrl+split[i],false);
                                            paths.add(BookBean);
                                        }

                                        if (paths.size() > 0){
                                            PrefUtil.setFastMobileNetwork(true);
                                            MediaActivity.launch(CatalogueFragment.this,paths,imgId,chapters.get(groupPosition).getList().get(childPosition),learnPlanId,jumpFlag);
                                        }else {
                                            ToastUtils.show(getString(R.string.play_path_empty));
                                        }
                                    }
                                    break;
                                case 4://flash
                                    ToastUtils.show("\u8bf7\u53bbPC\u7aef\u6253\u5f00flash\u8bfe\u4ef6");
                                    break;
                                case 5://scrom
                                    ToastUtils.show("\u8bf7\u53bbPC\u7aef\u6253\u5f00Scrom\u8bfe\u4ef6");
                                    break;
                                default:
                                    ToastUtils.show("\u672a\u77e5\u7684\u8bfe\u4ef6\u7c7b\u578b");
                                    break;
                            }
                            break;
                        case 6://练习
                            // The exercise uses the same pref-and-network-type gate as documents.
                            // On confirm it runs the same launch code as the direct path below.
                            if (PrefUtil.isFastMobileNetwork() && (NetworkUtils.getNetworkType(getActivity()) == 2 || NetworkUtils.getNetworkType(getActivity()) == 3 || NetworkUtils.getNetworkType(getActivity()) == 4)) {
                                App.dialogManager.createDialog(getActivity(), "\u5f53\u524d\u60a8\u4f7f\u7528\u7684\u662f\u79fb\u52a8\u7f51\u7edc", "\u662f\u5426\u7ee7\u7eed\u5b66\u4e60\uff1f", "\u7ee7\u7eed", "\u53d6\u6d88");
                                App.dialogManager.showDialog();
                                App.dialogManager.setDialogListener(new DialogListener() {
                                    @Override
                                    public void onConfirm() {
                                        App.dialogManager.dismissDialog();
                                        // An empty coursewareLibId ends the tap without any launch
                                        // and without a toast.
                                        if (!TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getCoursewareLibId())){
                                            ArrayList<String> library_ids=new ArrayList<>();
                                            String library_id=chapters.get(groupPosition).getList().get(childPosition).getCoursewareLibId();
                                            // The library ids are the pieces of coursewareLibId
                                            // returned by DateUtils.splitByComma, copied in order.
                                            // The item's own id is passed to ExerciseActivity as
                                            // hangWorkId.
                                            String[] split = DateUtils.splitByComma(library_id);
                                            String hangWorkId = chapters.get(groupPosition).getList().get(childPosition).getId();

                                            for(int i=0;i<split.length;i++){
                                                library_ids.add(split[i]);
                                            }

                                            if (library_ids.size() > 0){
                                                PrefUtil.setFastMobileNetwork(true);
                                                ExerciseActivity.start(CatalogueFragment.this,library_ids,courseId,hangWorkId,chapters.get(groupPosition).getList().get(childPosition),learnPlanId);
                                            }else {
                                                ToastUtils.show(getString(R.string.play_path_empty));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        App.dialogManager.dismissDialog();
                                    }
                                });
                                break;
                            }
                            if (!TextUtils.isEmpty(chapters.get(groupPosition).getList().get(childPosition).getCoursewareLibId())){
                                ArrayList<String> library_ids=new ArrayList<>();
                                String library_id=chapters.get(groupPosition).getList().get(childPosition).getCoursewareLibId();
                                String[] split = DateUtils.splitByComma(library_id);
                                String hangWorkId = chapters.get(groupPosition).getList().get(childPosition).getId();

                                for(int i=0;i<split.length;i++){
                                    library_ids.add(split[i]);
                                }

                                if (library_ids.size() > 0){
                                    PrefUtil.setFastMobileNetwork(true);
                                    ExerciseActivity.start(CatalogueFragment.this,library_ids,courseId,hangWorkId,chapters.get(groupPosition).getList().get(childPosition),learnPlanId);
                                }else {
                                    ToastUtils.show(getString(R.string.play_path_empty));
                                }
                            }
                            break;
                        case 7://考试
                            // Exams skip the network-type dialog and go straight to the server
                            // check with the item's exam_id.
                            String examId = chapters.get(groupPosition).getList().get(childPosition).getExam_id();
                            checkExam(examId);
                            break;
                        default:break;
                    }
                }
                return false;
            }
        });
        return contentView;
    }

    /**
     * Posts examInfoId with type "check" to startExamUrl, tagged with this fragment. Any success
     * opens OnLineExamActivity for the exam with "1", without reading the returned list. A server
     * error only shows the server's message, so the exam screen opens only when the check
     * succeeds.
     */
    private void checkExam(final String examId) {
        OkGo.<HttpBean<List<ExamInfo.DataBean>>>post(ApiUrls.startExamUrl)
                .tag(this)
                .params("examInfoId", examId)
                .params("type", "check")
                .execute(new ApiCallback<HttpBean<List<ExamInfo.DataBean>>>() {

                    @Override
                    protected void onServerError(String code, String msg, ApiException e) {
                        ToastUtils.show(msg);
                    }

                    @Override
                    public void onSuccess(HttpBean<List<ExamInfo.DataBean>> dataBeanHttpBean, Call call, Response response) {
                        OnLineExamActivity.startExam(activity, examId,"1");
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
