/*
 * Runs a chapter's practice questions one page at a time in a pager, then reports study time for
 * the chapter. initView reads the chapter id list, classify and difficulty ids, start mode, an
 * optional preloaded question, the chapter bean and plan id from the intent. loadData either
 * fetches the first question or shows the preloaded one, and showExercises builds one page per
 * chapter id and wires the adapter's next and submit callbacks. submitAnswer posts the next id and
 * advances the page on success, and submitting on the last page calls
 * reportStudyProgressAndFinish. The back button and back key share the same confirm-exit dialog on
 * App.dialogHelper.
 */
package com.gartenix.goldlead.activity.exercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.course.ChapterChildBean;
import com.gartenix.goldlead.bean.exercise.NextExerciseBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.App;
import com.gartenix.goldlead.utils.DateUtil;
import com.gartenix.goldlead.utils.PrefUtil;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.gartenix.goldlead.view.CustomViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.Request;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.DialogListener;
import unnamed.ExercisePagerAdapter;

/**
 * 练习题
 */
public class ExerciseActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView examNumText;
	private CustomViewPager answerPager;
	private ExercisePagerAdapter adapter;
	private ViewPager.OnPageChangeListener pageChangeListener;

	/**
	 * Index of the displayed question, kept equal to the pager's current item; the next request
	 * uses chapterIds.get(currentIndex + 1).
	 */
	private int currentIndex = 0;
	/**
	 * Read from the "isCon" extra: 0 fetches the first question, 1 shows the preloaded "regrest"
	 * bean, and any other value loads nothing.
	 */
	private int startMode;

	/**
	 * Replaced in initView by the "chapterInfo" extra, so it can be null if the sender omitted
	 * that extra.
	 */
	private ArrayList<String> chapterIds = new ArrayList<>();
	private NextExerciseBean regrestBean;
	private String classifyId, difficultyId;
	private ChapterChildBean chapterBean;
	//用于计算结束练习的学习时长
	private long lastTimestamp;
	private String planId;

	@Override
	public int getLayoutId() {
		return R.layout.activity_exercise;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		configureWindow(false);

		Intent intent = getIntent();
		regrestBean = (NextExerciseBean) intent.getSerializableExtra("regrest");
		planId = getIntent().getStringExtra("plan_id");
		chapterIds = intent.getStringArrayListExtra("chapterInfo");
		classifyId = intent.getStringExtra("classify_id");
		difficultyId = intent.getStringExtra("difficulty_id");
		// start() never puts "isCon" or "regrest", so an activity launched through it always runs
		// in mode 0.
		startMode = intent.getIntExtra("isCon", 0);
		chapterBean = ((ChapterChildBean) getIntent().getSerializableExtra("classCalatoData"));

		backButton = findViewById(R.id.img_back);
		examNumText = findViewById(R.id.txt_exam_num);
		answerPager = findViewById(R.id.viewpager_answer);
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		// Each page change rewrites the counter as position plus one over page count, e.g. "3/5"
		// at position 2.
		pageChangeListener = new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

				LogUtils.debug("onPageSelected", position + "");

				examNumText.setText((position + 1) + "/" + adapter.getCount());

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		};

		// The pager listener is only built here; showExercises attaches it once the adapter
		// exists.
		backButton.setOnClickListener(this);
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		if (startMode == 0) {       //初始化答题题目
			loadFirstExercise();
		} else if (startMode == 1) {    //带着答案初始化答题题目
			loadFromRegrest();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_back:

				// Registers the listener after showing the dialog; confirming finishes the
				// activity and cancelling only dismisses it.
				App.dialogHelper.createDialog(this, "确定退出？", "确定退出练习题？", "确定", "取消");
				App.dialogHelper.showDialog();
				App.dialogHelper.setDialogListener(new DialogListener() {
					@Override
					public void onConfirm() {
						App.dialogHelper.dismissDialog();
						//退出练习
						ExerciseActivity.this.finish();
					}

					@Override
					public void onCancel() {
						App.dialogHelper.dismissDialog();
					}
				});
				break;
			default:
				break;
		}

	}

	/**
	 * A single answer takes precedence over the list; the answers themselves are only checked for
	 * presence and are not added to the request.
	 */
	public void submitAnswer(String answer, List<String> answers, NextExerciseBean nextExerciseBean) {

		if (TextUtils.isEmpty(answer)) {
			// A multi-choice list is joined into a quoted array, e.g. ["A","C"] builds "A","C",
			// with a trailing comma that the substring removes, giving ["A","C"].
			if (answers.size() > 0) {
				StringBuilder temp = new StringBuilder();
				for (String string : answers) {
					temp.append("\"" + string + "\"");
					temp.append(",");
				}
				String str = temp.length() > 0
						? temp.substring(0, temp
						.length() - 1) : null;
				answer = str != null ? ("[" + str + "]")
						: null;
			} else {
				answer = null;
			}
		}

		// Covers an empty single answer together with an empty list, which stops here with a
		// prompt and sends nothing.
		if (TextUtils.isEmpty(answer)) {
			ToastUtils.show(R.string.exam_unstart_prompt);
			return;
		}

		HttpParams params = new HttpParams();
		// True when the request is for the final id: with 5 ids and current item 3, 3 + 1 equals 5
		// - 1, so id 4 is fetched with type 5 and the classify and difficulty ids.
		if ((answerPager.getCurrentItem() + 1) == chapterIds.size() - 1) {  //最后一题
			params.put("type", 5);
			params.put("classify_id", classifyId);
			params.put("difficulty_id", difficultyId);
		}
		OkGo.<HttpBean<NextExerciseBean>>post(ApiUrls.quesQuestionsUrl)
				.tag(this)
				.cacheMode(CacheMode.NO_CACHE)
				.params(params)
				.params("id", chapterIds.get(currentIndex + 1))
				.execute(new ApiCallback<HttpBean<NextExerciseBean>>() {
					@Override
					public void onStart(Request<HttpBean<NextExerciseBean>, ? extends Request> request) {
						App.dialogHelper.showLoadingDialog(ExerciseActivity.this, R.layout.loading);
					}

					@Override
					public void onSuccess(HttpBean<NextExerciseBean> nextExerciseBeanHttpBean, Call call, Response response) {
						App.dialogHelper.dismissLoadingDialog();
						// The new question is given to the adapter before currentIndex and the
						// page move forward, and a null result leaves the page where it was.
						if (nextExerciseBeanHttpBean.getData() != null) {
							adapter.setExerciseBean(nextExerciseBeanHttpBean.getData());
							currentIndex++;
							answerPager.setCurrentItem(currentIndex);
						} else {
							ToastUtils.show(R.string.questions_empty);
						}
					}

					@Override
					protected void onServerError(String code, String message, ApiException e) {
						App.dialogHelper.dismissLoadingDialog();
						ToastUtils.show(message);
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Only the first key event opens the dialog and consumes it; repeats from a held
				// key fall through to the default handling.
				if (event.getRepeatCount() == 0) {
					App.dialogHelper.createDialog(this, "确定退出？", "确定退出练习题？", "确定", "取消");
					App.dialogHelper.showDialog();
					App.dialogHelper.setDialogListener(new DialogListener() {
						@Override
						public void onConfirm() {
							App.dialogHelper.dismissDialog();
							//退出练习
							ExerciseActivity.this.finish();
						}

						@Override
						public void onCancel() {
							App.dialogHelper.dismissDialog();
						}
					});
					return true;
				}
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 初始化答题题目
	 */
	private void loadFirstExercise() {
		// With a null or empty id list no request is made and no adapter is ever created.
		if (chapterIds != null && chapterIds.size() > 0) {
			String id = chapterIds.get(0);
			//获取练习题
			OkGo.<HttpBean<NextExerciseBean>>post(ApiUrls.quesQuestionsUrl)
					.tag(this)
					.cacheMode(CacheMode.NO_CACHE)
					.params("id", id)
					.execute(new ApiCallback<HttpBean<NextExerciseBean>>() {
						@Override
						public void onStart(Request<HttpBean<NextExerciseBean>, ? extends Request> request) {
							App.dialogHelper.showLoadingDialog(ExerciseActivity.this, R.layout.loading);
						}

						@Override
						public void onSuccess(HttpBean<NextExerciseBean> nextExerciseBeanHttpBean, Call call, Response response) {
							NextExerciseBean data = nextExerciseBeanHttpBean.getData();
							String msg = nextExerciseBeanHttpBean.getMsg();
							// A missing question closes the activity and shows the server's
							// message instead.
							if (data != null) {
								showExercises(data);
							} else {
								ExerciseActivity.this.finish();
								ToastUtils.show(msg);
							}

							App.dialogHelper.dismissLoadingDialog();
						}

						@Override
						protected void onServerError(String code, String message, ApiException e) {
							App.dialogHelper.dismissLoadingDialog();

							ToastUtils.show(message);
						}
					});
		}
	}

	/**
	 * Starts the timer that reportStudyProgressAndFinish measures against, so study time counts
	 * from the first displayed question.
	 */
	private void showExercises(NextExerciseBean data) {
		lastTimestamp = DateUtil.now();
		answerPager.setScanScroll(false);

		List<View> views = new ArrayList<>();
		// Inflates one page per chapter id up front, so the page count and the "n/total" counter
		// equal the number of ids.
		int count = chapterIds.size();
		for (int i = 0; i < count; i++) {
			views.add(activity.getLayoutInflater().inflate(
					R.layout.item_exercise_answer_content, null));
		}

		adapter = new ExercisePagerAdapter(this, views);
		adapter.setExerciseBean(data);
		answerPager.setAdapter(adapter);
		answerPager.setOffscreenPageLimit(0);
		answerPager.setOnPageChangeListener(pageChangeListener);

		// Sets the counter by hand because the page change listener does not fire for the initial
		// page.
		examNumText.setText((currentIndex + 1) + "/" + adapter.getCount());

		adapter.setListener(new ExercisePagerAdapter.OnExerciseActionListener() {
			@Override
			public void onNext(String answer, List<String> answers, NextExerciseBean nextExerciseBean) {
				submitAnswer(answer, answers, nextExerciseBean);
			}

			@Override
			public void onSubmit(String answer, List<String> answers, NextExerciseBean nextExerciseBean) {
				// With 5 pages, submitting at item 3 gives 4 < 5 and only prompts; at item 4, 5 <
				// 5 is false and the study record is reported.
				if ((answerPager.getCurrentItem() + 1) < views.size()) {
					ToastUtils.show(R.string.exam_unfinish_prompt);
				} else {
					reportStudyProgressAndFinish();
				}
			}
		});
	}

	/**
	 * 带着答案初始化答题题目
	 */
	private void loadFromRegrest() {
		// Mode 1 with no bean in the intent closes the activity at once.
		if (regrestBean != null) {
			showExercises(regrestBean);
		} else {
			finish();
		}
	}

	public void reportStudyProgressAndFinish() {
		// Without a chapter bean no record is sent and the activity stays open.
		if (chapterBean == null) {
			return;
		}

		long finishTimestamp = DateUtil.now();
		// Elapsed milliseconds since showExercises, sent as whole seconds, e.g. 125400 ms becomes
		// studyLong 125.
		long elapsedTime = finishTimestamp - lastTimestamp;
		lastTimestamp = finishTimestamp;

		HttpParams params1 = new HttpParams();
		// learnPlanId is only added when a plan id came with the intent.
		if (!TextUtils.isEmpty(planId)) {
			params1.put("learnPlanId", planId);
		}
		//插入学习记录
		OkGo.<HttpBean<String>>post(ApiUrls.courseRecordInsertUpdateUrl)
				.tag(this)
				.params("userId", PrefUtil.getUserId())
				.params("courseId", chapterBean.getCourseId())
				.params("stepId", chapterBean.getSuperId())
				.params("partId", chapterBean.getId())
				.params("studyLong", elapsedTime / 1000)
				.params("progress", 1)
				.params("progressType", 6)
				.params("planType", 1)
				.params(params1)
				.execute(new ApiCallback<HttpBean<String>>() {
					@Override
					public void onSuccess(HttpBean<String> xHttpBean, Call call, Response response) {

					}

					@Override
					public void onFinish() {
						super.onFinish();
						ExerciseActivity.this.finish();
					}

					@Override
					protected void onServerError(String code, String message, ApiException e) {
						ToastUtils.show(message);
					}
				});
	}

	/**
	 * exerciseId is stored under "difficulty_id" and becomes difficultyId, which submitAnswer
	 * sends with the final question request.
	 */
	public static void start(Fragment fragment, ArrayList<String> chapterIds, String classifyId, String exerciseId, ChapterChildBean chapterBean, String planId) {
		Intent intent = new Intent(fragment.getActivity(), ExerciseActivity.class);
		intent.putExtra("chapterInfo", chapterIds);
		intent.putExtra("classify_id", classifyId);
		intent.putExtra("difficulty_id", exerciseId);
		intent.putExtra("classCalatoData", chapterBean);
		intent.putExtra("plan_id", planId);
		fragment.startActivity(intent);
	}

}
