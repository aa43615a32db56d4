/*
 * Pages an exam through a ViewPager over a caller-supplied list of prebuilt page views, rendering
 * the adapter's single AnserGradeData question into whichever page is instantiated.
 * instantiateItem looks up each page's widgets into a holder, wires its next and submit buttons,
 * and calls renderQuestion. renderQuestion inflates an answer area for the question type and
 * resets the shared answer fields. Option clicks and text edits then write those fields, and the
 * buttons hand them with the question to the ExamActionListener. setData swaps the question and,
 * because getItemPosition returns POSITION_NONE, makes the pager rebuild its pages; the listener
 * and data must be set before either button is pressed.
 */
package com.gartenix.goldlead.adapter.exam;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.exam.AnserGradeData;
import com.gartenix.goldlead.bean.exam.AnserGradeOpt;
import com.gartenix.goldlead.bean.exam.OptionItemBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.Constants;
import com.gartenix.goldlead.utils.DateUtils;
import com.gartenix.goldlead.utils.util.AppContextUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.BaseRecyclerAdapter;
import com.gartenix.goldlead.view.MyEditText;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;

import java.util.ArrayList;
import java.util.List;

public class ExamPagerAdapter extends PagerAdapter {

    /**
     * Prebuilt page views indexed by pager position; each must contain the ids looked up in
     * instantiateItem, and the list size is the page count.
     */
    private List<View> views;
    private Context context;
    /**
     * Answers for multiple-choice and multi-blank questions, in click or split order; shared by
     * every page, cleared on each render, and passed to the listener as this same list object.
     */
    private List<String> selectedOptions = new ArrayList<>();
    /**
     * The chosen option text for single-choice and true/false questions, or the trimmed text of a
     * single blank; null while nothing is chosen.
     */
    private String selectedAnswer;

    private AnserGradeData data;
    private LayoutInflater inflater;
    private ExamActionListener listener;
    private int currentPosition;

    /**
     * Verification code read from the page's code field when a button is pressed; reset to null on
     * each render.
     */
    private String inputCode;

    public ExamPagerAdapter(Context context, List<View> views) {
        this.context = context;
        this.views = views;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return views.size() > 0 ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ExamViewHolder holder = new ExamViewHolder();
        View view_temp = views.get(position);
        // Holds the most recently instantiated position, which with ViewPager's neighbour
        // preloading can differ from the page on screen.
        currentPosition = position;
        LogUtils.d("mPosition", currentPosition + "---");
        holder.content = view_temp.findViewById(R.id.content);
        holder.subjectText = view_temp.findViewById(R.id.subject_exam);
        holder.examImage = view_temp.findViewById(R.id.img_exam);
        holder.examType = view_temp.findViewById(R.id.exam_type);

        holder.nextButton = view_temp.findViewById(R.id.btn_next);
        holder.submitButton = view_temp.findViewById(R.id.btn_submit);
        holder.contentLayout = view_temp.findViewById(R.id.linear_exam_content);
        holder.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is read only when the question carries a check-code URL and the render
                // found a code field; otherwise inputCode keeps what the last render left,
                // normally null.
                if (!TextUtils.isEmpty(data.getCheckCodeUrl()) && holder.codeEdit != null) {
                    inputCode = holder.codeEdit.getText().toString().trim();
                }
                listener.onNext(inputCode, selectedAnswer, selectedOptions, data);
            }
        });
        holder.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(data.getCheckCodeUrl()) && holder.codeEdit != null) {
                    inputCode = holder.codeEdit.getText().toString().trim();
                }
                listener.onSubmit(inputCode, selectedAnswer, selectedOptions, data);
            }
        });

        // Only the last page shows submit instead of next, e.g. with 5 views that is position 4;
        // other pages keep the visibility their layout gives the buttons.
        if (position == views.size() - 1) {
            holder.nextButton.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.VISIBLE);
        }
        //渲染试题
        AnserGradeData mData = getData();
        // Every page renders the same question from getData(), not one per position; with no data
        // or no question info the page keeps its layout content.
        if (mData != null && mData.getQuesInfo() != null) {
            holder.subjectText.setText("              " + mData.getQuesInfo().getTitle());
            renderQuestion(mData, holder);
        }


        // The same view object is added and returned, so isViewFromObject can match it by
        // identity.
        container.addView(views.get(position));
        return view_temp;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    public void setListener(ExamActionListener listener) {
        this.listener = listener;
    }


    /**
     * Dispatches on the question type string: "1" single choice, "2" multiple choice, "3"
     * true/false and "4" fill-in. Each recognised branch clears the answer fields, replaces the
     * holder's content area with a fresh layout, wires its input back into the shared fields, and
     * points the holder's code views at that layout. A null or empty type returns before anything
     * changes, and an unknown one only shows a toast, so the earlier content and answers stay.
     */
    private void renderQuestion(final AnserGradeData data, final ExamViewHolder holder) {

        if (data.getQuesInfo() == null) {
            return;
        }
        AnserGradeOpt opt = data.getQuesInfo();
        if (opt == null) return;
        if (opt.getType() == null || TextUtils.isEmpty(opt.getType())) return;
        String typeStr = opt.getType();
        switch (typeStr) {
            case "1":
                // 单选题
                final View view_danxuan = inflater.inflate(R.layout.item_exam_single_choice, null);
                holder.contentLayout.removeAllViews();
                // Answer state is reset here because it is shared across pages, so rendering any
                // page, including one preloaded offscreen, discards choices made on another.
                selectedAnswer = null;
                inputCode = null;
                selectedOptions.clear();

                final List<OptionItemBean> options_danxuan = new ArrayList<>();
                options_danxuan.clear();

                holder.examType.setText("单选题");
                AnserGradeOpt opt_danxuan = data.getQuesInfo();
                // A null option list leaves the question with no rows rather than failing.
                if (opt_danxuan.getString() != null) {
                    List<String> optionNum = opt_danxuan.getString();
                    for (int i = 0; i < optionNum.size(); i++) {
                        options_danxuan.add(new OptionItemBean(false, optionNum.get(i)));
                    }
                }
                RecyclerView recycler_single = view_danxuan.findViewById(R.id.recycler_single);
                recycler_single.setLayoutManager(new LinearLayoutManager(context));
                final OptionItemAdapter adapter = new OptionItemAdapter(AppContextUtil.getContext(), options_danxuan, R.layout.item_recycler_danxuan);
                recycler_single.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {

                        // Radio behaviour: clicking row 1 of four marks only row 1 selected and
                        // stores its text in selectedAnswer; the other rows are cleared, then
                        // setItems rebinds them.
                        for (int i = 0; i < options_danxuan.size(); i++) {
                            if (i == position) {
                                options_danxuan.get(i).setSelect(true);
                                selectedAnswer = options_danxuan.get(i).getOptionText();
                            } else {
                                options_danxuan.get(i).setSelect(false);
                            }
                        }
                        adapter.setItems(options_danxuan);
                    }
                });
                holder.codeEdit = view_danxuan.findViewById(R.id.edit_code);
                holder.rushCodeLayout = view_danxuan.findViewById(R.id.layout_rush_code);
                holder.rushCodeImage = view_danxuan.findViewById(R.id.img_rush_code);
                if (TextUtils.isEmpty(data.getCheckCodeUrl())) {
                    holder.rushCodeLayout.setVisibility(View.GONE);
                } else {
                    holder.rushCodeLayout.setVisibility(View.VISIBLE);
                    // The image URL joins the API base, the question's check-code path and
                    // "&token=" followed by the auth token taken from OkGo's common headers.
                    String rushCodeUrl = ApiUrls.apiBaseUrl + data.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                    // Evicting the URL from Fresco's cache first makes the same address fetch a
                    // new image instead of showing the cached one.
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(rushCodeUrl));
                    holder.rushCodeImage.setImageURI(rushCodeUrl);
                }
                holder.contentLayout.addView(view_danxuan);
                break;
            case "2":
                // 多选题
                selectedAnswer = null;
                inputCode = null;
                selectedOptions.clear();
                holder.examType.setText("多选题");
                final View view_duoxuan = inflater.inflate(R.layout.item_exam_multiple_choice, null);
                holder.contentLayout.removeAllViews();
                final List<OptionItemBean> options = new ArrayList<>();
                options.clear();
                AnserGradeOpt opt_break = data.getQuesInfo();
                if (opt_break.getString() != null) {
                    List<String> optionNum = opt_break.getString();
                    for (int i = 0; i < optionNum.size(); i++) {
                        options.add(new OptionItemBean(false, optionNum.get(i)));
                    }
                }
                RecyclerView recycler_multiple = view_duoxuan.findViewById(R.id.recycler_multiple);
                recycler_multiple.setLayoutManager(new LinearLayoutManager(context));
                final OptionItemAdapter adapter_duoxuan = new OptionItemAdapter(AppContextUtil.getContext(), options, R.layout.item_recycler_danxuan);
                recycler_multiple.setAdapter(adapter_duoxuan);

                adapter_duoxuan.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        // Toggle behaviour: clicking texts a, c, then a again leaves the list as
                        // [a], then [a, c], then [c]; removal is by text, and notifyItemChanged
                        // rebinds just the clicked row.
                        if (options.get(position).isSelect()) {
                            options.get(position).setSelect(false);
                            selectedOptions.remove(options.get(position).getOptionText());
                        } else {
                            options.get(position).setSelect(true);
                            selectedOptions.add(options.get(position).getOptionText());
                        }
                        adapter_duoxuan.notifyItemChanged(position);

                    }
                });

                holder.codeEdit = view_duoxuan.findViewById(R.id.edit_code);
                holder.rushCodeLayout = view_duoxuan.findViewById(R.id.layout_rush_code);
                holder.rushCodeImage = view_duoxuan.findViewById(R.id.img_rush_code);
                if (TextUtils.isEmpty(data.getCheckCodeUrl())) {
                    holder.rushCodeLayout.setVisibility(View.GONE);
                } else {
                    holder.rushCodeLayout.setVisibility(View.VISIBLE);
                    String rushCodeUrl = ApiUrls.apiBaseUrl + data.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(rushCodeUrl));
                    holder.rushCodeImage.setImageURI(rushCodeUrl);
                }
                holder.contentLayout.addView(view_duoxuan);
                break;
            case "4":
                //填空
                selectedAnswer = null;
                inputCode = null;
                selectedOptions.clear();
                holder.examType.setText("填空题");
                holder.contentLayout.removeAllViews();
                final View view_tiankong = inflater.inflate(R.layout.exam_content_2, null);
                holder.examEdit = view_tiankong.findViewById(R.id.exam_edit);
                holder.examEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each keystroke rebuilds the answer from the whole text, so only one of
                        // selectedAnswer or selectedOptions is filled, and whitespace-only text
                        // leaves both empty.
                        selectedOptions.clear();
                        selectedAnswer = null;
                        if (!TextUtils.isEmpty(s.toString().trim())) {
                            //填空过程中可能会有其中多个答案的情况
                            if (s.toString().trim().contains("|||")) {
                                //多个答案，按照|||切分
                                String[] items = DateUtils.splitWithLimit("\\|\\|\\|", s.toString().trim());
                                // Each piece from the "|||" split is stripped of U+3000
                                // ideographic spaces at either end, which String.trim does not
                                // remove, alternating with trim so mixed runs of both go too.
                                for (int i = 0; i < items.length; i++) {
                                    while (items[i].trim().startsWith("\u3000")) {
                                        items[i] = items[i].trim().substring(1, items[i].trim().length()).trim();
                                    }
                                    while (items[i].trim().endsWith("\u3000")) {
                                        items[i] = items[i].trim().substring(0, items[i].trim().length() - 1).trim();
                                    }
                                    selectedOptions.add(items[i].trim());
                                }
                            } else {
                                //如果只有一个空
                                while (s.toString().trim().startsWith("\u3000")) {
                                    // Example: a space, two U+3000 spaces and "x" trims to two
                                    // U+3000 spaces and "x"; each pass drops one leading U+3000,
                                    // ending at "x".
                                    s = s.toString().trim().substring(1, s.toString().trim().length()).trim();
                                }

                                while (s.toString().trim().endsWith("\u3000")) {
                                    s = s.toString().trim().substring(0, s.toString().trim().length() - 1).trim();
                                }
                                selectedAnswer = s.toString().trim();
                            }
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                holder.codeEdit = view_tiankong.findViewById(R.id.edit_code);
                holder.rushCodeLayout = view_tiankong.findViewById(R.id.layout_rush_code);
                holder.rushCodeImage = view_tiankong.findViewById(R.id.img_rush_code);
                if (TextUtils.isEmpty(data.getCheckCodeUrl())) {
                    holder.rushCodeLayout.setVisibility(View.GONE);
                } else {
                    holder.rushCodeLayout.setVisibility(View.VISIBLE);
                    String rushCodeUrl = ApiUrls.apiBaseUrl + data.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(rushCodeUrl));
                    holder.rushCodeImage.setImageURI(rushCodeUrl);
                }
                holder.contentLayout.addView(view_tiankong);
                break;
            case "3":
                //判断
                selectedAnswer = null;
                inputCode = null;
                selectedOptions.clear();
                // True/false reuses the single-choice layout and click logic, with two fixed rows
                // from string resources instead of server options.
                final View view_panduan = inflater.inflate(R.layout.item_exam_single_choice, null);
                holder.contentLayout.removeAllViews();
                holder.examType.setText("判断题");
                final List<OptionItemBean> options_panduan = new ArrayList<>();
                options_panduan.add(new OptionItemBean(false, context.getString(R.string.option_right)));
                options_panduan.add(new OptionItemBean(false, context.getString(R.string.option_error)));

                RecyclerView recycler_single_break = view_panduan.findViewById(R.id.recycler_single);
                recycler_single_break.setLayoutManager(new LinearLayoutManager(context));
                final OptionItemAdapter adapter_panduan = new OptionItemAdapter(AppContextUtil.getContext(), options_panduan, R.layout.item_recycler_danxuan);
                recycler_single_break.setAdapter(adapter_panduan);

                adapter_panduan.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener2() {
                    @Override
                    public void onItemClick(int position) {
                        for (int i = 0; i < options_panduan.size(); i++) {
                            if (i == position) {
                                options_panduan.get(i).setSelect(true);
                                selectedAnswer = options_panduan.get(i).getOptionText();
                            } else {
                                options_panduan.get(i).setSelect(false);
                            }
                        }
                        adapter_panduan.setItems(options_panduan);
                    }
                });
                holder.codeEdit = view_panduan.findViewById(R.id.edit_code);
                holder.rushCodeLayout = view_panduan.findViewById(R.id.layout_rush_code);
                holder.rushCodeImage = view_panduan.findViewById(R.id.img_rush_code);
                if (TextUtils.isEmpty(data.getCheckCodeUrl())) {
                    holder.rushCodeLayout.setVisibility(View.GONE);
                } else {
                    holder.rushCodeLayout.setVisibility(View.VISIBLE);
                    String rushCodeUrl = ApiUrls.apiBaseUrl + data.getCheckCodeUrl() + "&token=" + OkGo.getInstance().getCommonHeaders().get(Constants.authTokenKey);
                    Fresco.getImagePipeline().evictFromCache(Uri.parse(rushCodeUrl));
                    holder.rushCodeImage.setImageURI(rushCodeUrl);
                }
                holder.contentLayout.addView(view_panduan);
                break;
            default:
                ToastUtils.showLong("试题错误，试题传递Type为" + typeStr);

                break;
        }
    }

    /**
     * Receives the code, single answer, option list and question at button time; the list is the
     * adapter's live selectedOptions, which later renders clear, so keep a copy if it must outlast
     * the call.
     */
    public static interface ExamActionListener {
        void onNext(String code, String answer, List<String> options, AnserGradeData data);

        void onSubmit(String code, String answer, List<String> options, AnserGradeData data);
    }

    /**
     * With getItemPosition returning POSITION_NONE, notifyDataSetChanged makes the ViewPager
     * destroy and re-instantiate its pages, which re-renders them with the new question.
     */
    public void setData(AnserGradeData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public AnserGradeData getData() {
        return data;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;//手动实现刷新
    }

    //存放控件的
    class ExamViewHolder {
        RelativeLayout content;
        SimpleDraweeView examImage;
        TextView subjectText;
        TextView examType;
        Button nextButton;
        Button submitButton;
        LinearLayout contentLayout;
        /**
         * Set only by a fill-in render.
         */
        MyEditText examEdit;
        /**
         * Set by each recognised question type's render and null before one, which is why the
         * button handlers check it.
         */
        MyEditText codeEdit;
        LinearLayout rushCodeLayout;
        SimpleDraweeView rushCodeImage;

    }
}
