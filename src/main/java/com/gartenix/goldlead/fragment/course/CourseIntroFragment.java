/*
 * Shows one course's introduction and, when the course owner type is 1, a teacher card with a
 * follow-teacher button. createContentView inflates the layout, binds the views and reads the
 * CourseDetailBean argument; initData fills those views, so it relies on createContentView having
 * run first. The button's state comes from the bean's myTeacher value at first. Later it comes
 * from applyTeacher's response, or from checkStudentStatus when the lecturer screen returns result
 * 106 for request 110. updateTeacherButton maps each status to text, clickability and visibility,
 * and all requests are tagged with the fragment and cancelled in onDestroy.
 */
package com.gartenix.goldlead.fragment.course;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.lecturer.LecturerDetailActivity;
import com.gartenix.goldlead.base.BaseFragment;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.CourseDetailBean;
import com.gartenix.goldlead.bean.course.LearnStudentTeacherBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.Request;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FrescoImageLoader;

public class CourseIntroFragment extends BaseFragment implements View.OnClickListener {
	private TextView courseNameView;
	private TextView clickNumView;
	private TextView studyNumView;
	private TextView allTimeView;
	private TextView studyTimeView;
	private ProgressBar progressBar;
	private TextView scheduleView;
	private TextView introduceView;
	private SimpleDraweeView teacherImg;
	private TextView teacherNameView;
	private TextView teacherTitleView;
	private TextView teacherIntroView;
	private TextView toTeacherView;
	/**
	 * Null when no arguments were given; initData then fills no view and the layout defaults stay
	 * visible.
	 */
	private CourseDetailBean courseDetail;
	/**
	 * Set in initData only when courseDetail is present, and sent by checkStudentStatus as the
	 * student id.
	 */
	private String studentId;
	private LinearLayout teacherInfoLayout;
	public CourseIntroFragment() {
	}

	public static CourseIntroFragment newInstance(Bundle bundle) {
		CourseIntroFragment fragment = new CourseIntroFragment();
		if (bundle != null) {
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	private void readArguments() {
		if (getArguments() != null)
			courseDetail = (CourseDetailBean) getArguments().getSerializable("introductionData");
	}

	@Override
	public View createContentView() {
		// Reads the arguments after inflating but before any view is bound, so courseDetail is
		// ready by the time initData runs.
		View contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_lecturer, null);
		readArguments();
		courseNameView = contentView.findViewById(R.id.course_detail_name);
		clickNumView = contentView.findViewById(R.id.course_click_num);
		studyNumView = contentView.findViewById(R.id.course_study_num);
		allTimeView = contentView.findViewById(R.id.course_all_time);
		studyTimeView = contentView.findViewById(R.id.course_study_time);
		progressBar = contentView.findViewById(R.id.course_progressBar);
		scheduleView = contentView.findViewById(R.id.tv_course_schedule);
		introduceView = contentView.findViewById(R.id.tv_course_introduce);

		teacherInfoLayout = contentView.findViewById(R.id.teacher_info);
		teacherImg = contentView.findViewById(R.id.teacher_img);
		teacherNameView = contentView.findViewById(R.id.teacher_name);
		teacherTitleView = contentView.findViewById(R.id.teacher_title);
		teacherIntroView = contentView.findViewById(R.id.teacher_introduction);
		toTeacherView = contentView.findViewById(R.id.tv_to_teacher);
		return contentView;
	}

	@Override
	protected void initData() {
		super.initData();
		if(courseDetail != null){
			studentId = PrefUtil.getUserId();
			// TextUtils.isEmpty is also true for null, so a null name is replaced with an empty
			// string before it is shown.
			if (TextUtils.isEmpty(courseDetail.getName()))
				courseDetail.setName("");
			courseNameView.setText(courseDetail.getName());
			clickNumView.setText(String.valueOf(courseDetail.getSeeCount()));
			studyNumView.setText(String.valueOf(courseDetail.getStudyCount()));
			allTimeView.setText(DateUtil.formatDurationTextFull(courseDetail.getCourseTime()));
			studyTimeView.setText(DateUtil.formatDurationTextFull(courseDetail.getLearnTime()));

			progressBar.setMax(100);
			// The bar receives getLearnBili cast to int out of a maximum of 100, while the label
			// appends "%" to the raw value. If getLearnBili returns 45.6, the bar shows 45 and the
			// label shows "45.6%".
			progressBar.setProgress((int) courseDetail.getLearnBili());
			scheduleView.setText(courseDetail.getLearnBili() + "%");
			if (TextUtils.isEmpty(courseDetail.getMark()))
				courseDetail.setMark(getString(R.string.empty_mark));
			introduceView.setText(courseDetail.getMark());

			if (courseDetail.getCourseOwnerType() == 1) {
				// The myTeacher string is parsed into a status. A null or unparsable value falls
				// back to 2, which shows the clickable follow button. Example: "0" gives the
				// pending state, while "abc" gives 2.
				Integer status;
				if (courseDetail.getMyTeacher() == null) {
					status = 2;
				} else {
					try {
						status = Integer.valueOf(courseDetail.getMyTeacher());
					} catch (Exception e) {
						status = 2;
					}
				}
				toTeacherView.setOnClickListener(this);
				updateTeacherButton(status);
				teacherImg.setOnClickListener(this);
				teacherNameView.setText(courseDetail.getTeacherName());
				teacherTitleView.setText(courseDetail.getTeacherLevel());
				teacherIntroView.setText(courseDetail.getTeacherMark());
				// The image URL is ApiUrls.fileViewSimpleUrl followed by the teacher image id, and
				// it is requested at the x120 dimension for both width and height.
				FrescoImageLoader.loadImage(teacherImg, ApiUrls.fileViewSimpleUrl + courseDetail.getTeacherImgId(), getResources().getDimensionPixelSize(R.dimen.x120),getResources().getDimensionPixelSize(R.dimen.x120));
			} else {
				teacherInfoLayout.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * 查看学生自己的状态
	 * */
	private void checkStudentStatus(){
		// NO_CACHE makes OkGo fetch the status from the server rather than a cached response. The
		// course owner id is sent as teacherId, and a response with null data resets the button to
		// status 2.
		OkGo.<HttpBean<LearnStudentTeacherBean>>post(ApiUrls.teaStateUrl)
				.cacheMode(CacheMode.NO_CACHE)
				.tag(this)
				.params("teacherId", courseDetail.getCourseOwnerId())
				.params("studentId", studentId)
				.execute(new ApiCallback<HttpBean<LearnStudentTeacherBean>>() {
					@Override
					public void onStart(Request<HttpBean<LearnStudentTeacherBean>, ? extends Request> request) {
						super.onStart(request);
					}

					@Override
					public void onSuccess(HttpBean<LearnStudentTeacherBean> learnStudentTeacherBeanHttpBean, Call call, Response response) {
						if (learnStudentTeacherBeanHttpBean.getData() != null){
							int status = learnStudentTeacherBeanHttpBean.getData().getStatus();
							updateTeacherButton(status);
						}else {
							updateTeacherButton(2);
						}
					}

					@Override
					protected void onServerError(String code, String msg, ApiException e) {
						ToastUtils.show(msg);
					}

					@Override
					public void onError(Call call, Response response, Exception e) {
						super.onError(call, response, e);
					}

					@Override
					public void onFinish() {
						super.onFinish();
					}
				});
	}


	@Override
	public void onClick(View v) {
		// Tapping the image opens the lecturer screen with request code 110, the code
		// onActivityResult waits for to refresh the button.
		switch (v.getId()) {
			case R.id.teacher_img:
				LecturerDetailActivity.startFromFragment(this, courseDetail.getCourseOwnerId(), 110);
				break;
			case R.id.tv_to_teacher:
				applyTeacher(courseDetail.getCourseOwnerId());
				break;
		}
	}


	/**
	 * 拜老师
	 * @param id 老师id
	 * */
	private void applyTeacher(String id){
		// Only the teacher id is posted. The button is updated only when data is present, but the
		// server message is toasted on every success.
		OkGo.<HttpBean<LearnStudentTeacherBean>>post(ApiUrls.studentTeacherInsertUrl)
				.tag(this)
				.params("teacherId", id)
				.execute(new ApiCallback<HttpBean<LearnStudentTeacherBean>>() {
					@Override
					protected void onServerError(String code, String msg, ApiException e) {
						ToastUtils.show(msg);
					}

					@Override
					public void onSuccess(HttpBean<LearnStudentTeacherBean> learnStudentTeacherBeanHttpBean, Call call, Response response) {
						if (learnStudentTeacherBeanHttpBean.getData() != null)
							updateTeacherButton(learnStudentTeacherBeanHttpBean.getData().getStatus());
						ToastUtils.show(learnStudentTeacherBeanHttpBean.getMsg());
					}
				});
	}


	/**
	 * 0 keeps the button visible but not clickable with pending text; 1 hides it; any other value
	 * restores text, clickability and visibility. Because 0 does not set visibility, a button
	 * hidden by status 1 stays hidden if status 0 comes later.
	 */
	private void updateTeacherButton(int status){
		if (status == 0){//审核中
			toTeacherView.setText("\u5ba1\u6838\u4e2d");
			toTeacherView.setClickable(false);
		}else if (status == 1) {//已通过
			toTeacherView.setText("");
			toTeacherView.setVisibility(View.GONE);
		}else {
			toTeacherView.setText("\u62dc\u5e08");
			toTeacherView.setClickable(true);
			toTeacherView.setVisibility(View.VISIBLE);
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 从讲师详情页返回后刷新拜师状态
		if (requestCode == 110 && resultCode == 106) {
			checkStudentStatus();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels every OkGo request tagged with this fragment, so pending callbacks do not update
		// views after the fragment is destroyed.
		OkGo.getInstance().cancelTag(this);
	}

	/**
	 * Splits seconds into hours, minutes and seconds, each zero-padded to two digits. Hours and
	 * minutes are included only when they are non-zero, and "00:" is kept when both are zero.
	 * Example: 3725 gives "01:02:05", 65 gives "01:05", and 5 gives "00:05".
	 */
	public static String formatDuration(long totalSecond) {
		String strHour = totalSecond / 3600 + "";
		String strMillisecond = totalSecond % 3600 + "";
		String strMinute = Integer.parseInt(strMillisecond) / 60 + "";
		strMillisecond = Integer.parseInt(strMillisecond) % 60 + "";

		if (strHour.length() < 2)
			strHour = "0" + strHour;
		if (strMinute.length() < 2)
			strMinute = "0" + strMinute;
		if (strMillisecond.length() < 2)
			strMillisecond = "0" + strMillisecond;

		String strDuration = "";
		if (!"00".equals(strHour)) {
			strDuration += strHour + ":";
		}
		if (!strMinute.equals("00")) {
			strDuration += strMinute + ":";
		}
		if ("00".equals(strHour) && strMinute.equals("00")) {
			strDuration += strMinute + ":";
		}
		strDuration += strMillisecond;
		return strDuration;
	}
}
