/*
 * Feeds a course's chapters to an ExpandableListView: each ChapterParentBean is a group row, and
 * the ChapterChildBean entries of its list are its child rows. Group rows show a chapter number, a
 * name and an expand arrow, while child rows pick an icon, a duration or question-count line and a
 * title color from courseware type, file type and learn state. getChildType sends every child to
 * the catalogue layout, and getChildTypeCount reports that one type. Views are recycled through
 * convertView, with holders stored as tags, so each bind sets every text and visibility again.
 */
package com.gartenix.goldlead.adapter.course;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.bean.course.ChapterParentBean;
import com.gartenix.goldlead.fragment.course.CourseIntroFragment;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

import skin.support.content.res.SkinCompatResources;

/**
 * 课程详情 章节
 */

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Never null after construction, because a null list passed in is replaced by an empty one.
     */
    private List<ChapterParentBean> chapters;
    private Context context;
    private LayoutInflater inflater;

    public ChapterExpandableAdapter(Context context, List<ChapterParentBean> chapters) {
        this.context = context;
        this.chapters = chapters;
        if (this.chapters == null) {
            this.chapters = new ArrayList<>();
        }

        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getGroupCount() {
        if (chapters == null) {
            return 0;
        }
        return chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A chapter whose child list is null or empty counts 0 children, so expanding it shows
        // nothing and nothing fails.
        if (chapters.get(groupPosition).getList() == null || chapters.get(groupPosition).getList().size() < 1) {
            return 0;
        }
        return chapters.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupBean(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildBean(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, for example group 2 has id 2.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public ChapterParentBean getGroupBean(int groupPosition) {
        return chapters.get(groupPosition);
    }

    public ChapterChildBean getChildBean(int groupPosition, int childPosition) {
        // Each child element is checked as a ChapterChildBean on return; an element of another
        // type throws ClassCastException here.
        return chapters.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.item_title, null);
            // 展开箭头
            holder.expandIcon = convertView.findViewById(R.id.iv_expanded);
            holder.line = convertView.findViewById(R.id.course_chapter_line);
            holder.number = convertView.findViewById(R.id.course_chapter_num);
            holder.title = convertView.findViewById(R.id.course_chapter_name);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // The connecting line is hidden above the first chapter only; every later group shows it.
        if (groupPosition == 0) {
            holder.line.setVisibility(View.INVISIBLE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        // The arrow points up while the group is open and down while it is closed; both cases are
        // set because a recycled view may hold either.
        if (isExpanded) {
            holder.expandIcon.setImageResource(R.mipmap.ic_course_chapter_arrow_up);
        } else {
            holder.expandIcon.setImageResource(R.mipmap.ic_course_chapter_arrow_down);
        }

        // Chapter numbers are 1-based: position 0 shows 第1章 and position 4 shows 第5章.
        holder.number.setText("第" + (groupPosition + 1) + "章");
        holder.title.setText(getGroupBean(groupPosition).getName());

        return convertView;
    }

    /**
     * 课程类型
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Types 1 through 7 and any other value all return 0, so each child uses the catalogue
        // holder.
        switch (getChildBean(groupPosition, childPosition).getCoursewareType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5: // 普通课
            case 6: // 课后自测
            case 7: // 考试
                return 0;
        }
        return 0;
    }

    /**
     * 子view 课程目录
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChapterChildBean bean = getChildBean(groupPosition, childPosition);
        int type = getChildType(groupPosition, childPosition);

        if (type == 0) {
            CatalogueViewHolder holder;
            // Only a new view is inflated and wired; a recycled one carries its
            // CatalogueViewHolder in its tag.
            if (convertView == null) {
                holder = new CatalogueViewHolder();
                convertView = View.inflate(context, R.layout.item_catalogue_child, null);
                holder.title = convertView.findViewById(R.id.tv_title);
                holder.duration = convertView.findViewById(R.id.tv_all_time);
                holder.icon = convertView.findViewById(R.id.img_course_state);

                convertView.setTag(holder);
            } else {
                holder = (CatalogueViewHolder) convertView.getTag();
            }
            if (TextUtils.isEmpty(bean.getName())) {
                bean.setName("");
            }
            holder.title.setText(bean.getName());
            // The courseware type picks the icon and second line: 5 branches on file type, 6 shows
            // the question count, 7 shows exam data, and any other value hides both.
            switch (bean.getCoursewareType()) {
                case 5: // 普通课
                    // File types 1, 4 and 5 show the required study time from getCourseware_time
                    // after 应学时长, types 2 and 3 show getSize after 时长, and any other file type
                    // hides the icon and duration.
                    switch (bean.getFile_type()) {
                        //1:pdf
                        //2:视频
                        //3:音频
                        //4:flash
                        //5:SCROM
                        case 1:// pdf 应学时长
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.duration.setVisibility(View.VISIBLE);
                            holder.duration.setText("应学时长:" + CourseIntroFragment.formatDuration(bean.getCourseware_time()));
                            holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_pdf));
                            break;
                        case 2: // 视频
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.duration.setVisibility(View.VISIBLE);
                            holder.duration.setText("时长:" + CourseIntroFragment.formatDuration(bean.getSize()));
                            holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_video));
                            break;
                        case 3: // 音频
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.duration.setVisibility(View.VISIBLE);
                            holder.duration.setText("时长:" + CourseIntroFragment.formatDuration(bean.getSize()));
                            holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_media));
                            break;
                        case 4: // flash
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.duration.setVisibility(View.VISIBLE);
                            holder.duration.setText("应学时长:" + CourseIntroFragment.formatDuration(bean.getCourseware_time()));
                            holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_flash));
                            break;
                        case 5: // SCROM
                            holder.icon.setVisibility(View.VISIBLE);
                            holder.duration.setVisibility(View.VISIBLE);
                            holder.duration.setText("应学时长:" + CourseIntroFragment.formatDuration(bean.getCourseware_time()));
                            holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_scrom));
                            break;
                        default:
                            // Both views are hidden so a recycled row keeps no icon or time from
                            // an earlier item.
                            holder.icon.setVisibility(View.GONE);
                            holder.duration.setVisibility(View.GONE);
                            break;
                    }
                    break;
                case 6: // 课后自测
                    holder.icon.setVisibility(View.VISIBLE);
                    // A count of 0 hides the line; for example qus 12 shows 共12道.
                    if (bean.getQus() == 0) {
                        holder.duration.setVisibility(View.GONE);
                    } else {
                        holder.duration.setVisibility(View.VISIBLE);
                        holder.duration.setText("共" + bean.getQus() + "道");
                    }
                    holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_exercise));
                    break;
                case 7: // 考试
                    // Exam rows replace the title set above with the exam name and show the total
                    // exam time.
                    holder.title.setText(bean.getExam_name());
                    holder.icon.setVisibility(View.VISIBLE);
                    holder.duration.setVisibility(View.VISIBLE);
                    holder.duration.setText("时长:" + CourseIntroFragment.formatDuration(bean.getExam_total_time()));
                    holder.icon.setImageDrawable(ColorUtils.getDrawable(App.getContext(), R.mipmap.ic_course_exercise));
                    break;
                default:
                    holder.icon.setVisibility(View.GONE);
                    holder.duration.setVisibility(View.GONE);
                    break;
            }

            // Title color follows learn state: 1 uses text_color_363636, 2 uses the skin's
            // main_color, and any other value uses text_color_8c8c8c; it is set on every bind
            // because rows are recycled.
            if (bean.getLearn_state() == 1) { // 已学习
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_363636));
            } else if (bean.getLearn_state() == 2) { // 正在学习
                holder.title.setTextColor(SkinCompatResources.getInstance().getColor(R.color.main_color));
            } else { // 未学习
                holder.title.setTextColor(ContextCompat.getColor(context, R.color.text_color_8c8c8c));
            }
            return convertView;
        } else { // 考试
            ExamViewHolder holder;
            if (convertView == null) {
                holder = new ExamViewHolder();
                convertView = View.inflate(context, R.layout.item_catalogue_child_exam, null);
                holder.name = convertView.findViewById(R.id.exam_name);
                holder.startTime = convertView.findViewById(R.id.exam_start_time);
                holder.endTime = convertView.findViewById(R.id.exam_end_time);
                holder.alreadyNum = convertView.findViewById(R.id.exam_already_num);
                holder.isPass = convertView.findViewById(R.id.exam_is_pass);
                convertView.setTag(holder);
            } else {
                holder = (ExamViewHolder) convertView.getTag();
            }

            holder.name.setText(bean.getName());
            return convertView;
        }
    }

    /**
     * 考试viewholder
     */
    static class ExamViewHolder {
        TextView name;
        TextView startTime;
        TextView endTime;
        TextView alreadyNum;
        TextView isPass;
    }

    /**
     * Caches a child row's title, duration and icon views so recycled rows skip findViewById.
     */
    static class CatalogueViewHolder{
        TextView title;
        TextView duration;
        ImageView icon;
    }

    /**
     * Caches a group row's arrow, line, number and title views for reuse through the tag.
     */
    static class GroupViewHolder {
        ImageView expandIcon;
        View line;
        TextView number;
        TextView title;
    }

    @Override
    public int getChildTypeCount() {
        // Must agree with getChildType: list recycling expects each type in the range 0 to count
        // minus 1, and the only type returned is 0.
        return 1;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows take clicks, for example through an OnChildClickListener.
        return true;
    }

}
