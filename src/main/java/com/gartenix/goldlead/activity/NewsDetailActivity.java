/*
 * Shows one news or activity item, fetched by the id passed in the launching intent. The optional
 * type extra picks the endpoint: "1" loads activity detail and offers a sign-up button, and
 * anything else loads news detail plus an attachment check. Before the returned HTML body is
 * rendered into a TextView, every img tag is recorded in imgTags so that HtmlImageGetter can map
 * each image URL to a file in imageCacheDir. A missing file is downloaded there and the whole body
 * is re-rendered on success, so images appear as their downloads finish. All requests carry this
 * activity as their tag, which lets the back key cancel them together.
 */
package com.gartenix.goldlead.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartenix.goldlead.R;
import com.gartenix.goldlead.base.BaseActivity;
import com.gartenix.goldlead.bean.ActierDetailBean;
import com.gartenix.goldlead.bean.HttpBean;
import com.gartenix.goldlead.bean.NewsAttch;
import com.gartenix.goldlead.bean.news.NewsDetialOflxBean;
import com.gartenix.goldlead.utils.ApiUrls;
import com.gartenix.goldlead.utils.NetworkUtils;
import com.gartenix.goldlead.utils.util.LogUtils;
import com.gartenix.goldlead.utils.util.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.Request;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

import unnamed.ApiCallback;
import unnamed.ApiException;
import unnamed.FrescoImageLoader;
import unnamed.ImagePipelineHelper;

public class NewsDetailActivity extends BaseActivity {


    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txt_category_title)
    TextView mTxtCategoryTitle;
    @BindView(R.id.news_detail_img)
    SimpleDraweeView mNewsDetailImg;
    @BindView(R.id.news_detail)
    TextView mNewsDetail;
    @BindView(R.id.news_title)
    TextView mNewsTitle;
    @BindView(R.id.news_time)
    TextView mNewsTime;
    @BindView(R.id.tvSend)
    TextView tvSend;

    /**
     * Item id from the "id" extra. It is sent as the id parameter of every request here and is
     * part of every image cache key.
     */
    private String newsId;

    /**
     * Directory under the image pipeline disk cache where downloaded body images are stored. It is
     * set in initView and read by HtmlImageGetter and downloadImage.
     */
    private String imageCacheDir;
    /**
     * Maps each cache key to the full img tag text of the body being shown. Each extractImgTags
     * call rebuilds it, and findImageKey searches it.
     */
    private HashMap<String, String> imgTags;
    /**
     * Cleared after a successful sign-up, so later taps on tvSend only show a toast instead of
     * sending another request.
     */
    private boolean canSignUp = true;
    @BindView(R.id.tvFileDowlon)
    TextView tvFileDowlon;

    /**
     * Opens the screen with only an id, so type and imgUrl are absent: news detail is loaded and
     * the header image is hidden.
     */
    public static void launch(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", newsId);
        context.startActivity(intent);
    }

    /**
     * Passing type "1" shows the item as an activity with a sign-up button. An empty imgUrl hides
     * the header image.
     */
    public static void launch(Context context, String id, String type, String imgUrl) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        newsId = getIntent().getStringExtra("id");
        String type = getIntent().getStringExtra("type");

        String imgUrl = getIntent().getStringExtra("imgUrl");
        // The header image is loaded at the x690 by y300 dimension sizes only when a URL was
        // supplied. Otherwise its view is set to GONE and takes no space.
        if (!TextUtils.isEmpty(imgUrl)) {
            FrescoImageLoader.loadImage(mNewsDetailImg, imgUrl, activity.getResources().getDimensionPixelSize(R.dimen.x690), activity.getResources().getDimensionPixelSize(R.dimen.y300));
            mNewsDetailImg.setVisibility(View.VISIBLE);
        } else {
            mNewsDetailImg.setVisibility(View.GONE);
        }
        // Only activity items (type "1") get the sign-up button. Their attachment entry comes from
        // the activity detail response, while news items query attachments with a separate
        // request.
        if ("1".equals(type)) {
            tvSend.setVisibility(View.VISIBLE);
            loadActivityDetail();
        } else {
            tvSend.setVisibility(View.GONE);
            loadNewsDetail();
            loadAttachments();
        }

        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSignUp) {
                    signUp();
                } else {
                    ToastUtils.show("已参加活动");
                }

            }
        });
    }

    /**
     * Shows tvFileDowlon only when the attachment list for newsId is non-empty. A null response or
     * null data leaves the view's visibility unchanged, and a server error hides it.
     */
    private void loadAttachments() {
        GetRequest<HttpBean<List<NewsAttch>>> getRequest = OkGo.<HttpBean<List<NewsAttch>>>get(ApiUrls.newsAttachmentsUrl)
                .tag(this)
                .params("id", newsId);
        getRequest.execute(new ApiCallback<HttpBean<List<NewsAttch>>>() {
            @Override
            protected void onServerError(String code, String msg, ApiException error) {
                tvFileDowlon.setVisibility(View.GONE);
            }

            @Override
            public void onResult(HttpBean<List<NewsAttch>> data, Call call, Response response) {
                if (data != null && data.getData() != null) {
                    List<NewsAttch> newsAttchList = data.getData();
                    if (newsAttchList != null && newsAttchList.size() > 0) {
                        tvFileDowlon.setVisibility(View.VISIBLE);
                    } else {
                        tvFileDowlon.setVisibility(View.GONE);
                    }
                }

            }
        });
    }

    /**
     * Sends the sign-up request for newsId. Response code "1" counts as success; any other code
     * shows the server's message and leaves canSignUp true, so the user can try again.
     */
    private void signUp() {
        GetRequest<HttpBean> getRequest = OkGo.<HttpBean>get(ApiUrls.frontSignUrl)
                .tag(this)
                .params("id", newsId);
        getRequest.execute(new ApiCallback<HttpBean>() {
            @Override
            protected void onServerError(String code, String msg, ApiException error) {
                ToastUtils.show(msg);
            }

            @Override
            public void onResult(HttpBean data, Call call, Response response) {
                if (data != null) {
                    if ("1".equals(data.getCode())) {
                        canSignUp = false;
                        ToastUtils.show("报名成功");
                    } else {
                        ToastUtils.show(data.getMsg());
                    }
                }

            }
        });
    }

    /**
     * Resolves each img src in the rendered HTML to a cached file. It keeps the HTML it was built
     * for, so a download started from here can re-render that same body.
     */
    class HtmlImageGetter implements Html.ImageGetter {
        private String html;

        public HtmlImageGetter(String html) {
            this.html = html;
        }

        /**
         * Returns a drawable sized for the TextView when the cached file exists. When it does not,
         * it starts a download and returns null; any exception also yields null.
         */
        @Override
        public Drawable getDrawable(String source) {

            Drawable drawable;
            try {
                // The cache file name is the imgTags key of the tag that contains this src, so
                // imgTags must already hold the current body's tags.
                String fileName = findImageKey(source);
                File file = new File(imageCacheDir, fileName);
                if (file.exists()) {
                    drawable = Drawable.createFromPath(file.getAbsolutePath());

                    //------------获取图片的原宽高
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes only the image header to read its pixel size, so no pixel data is
                    // loaded here; the drawable above already holds the image.
                    options.inJustDecodeBounds = true;
                    Bitmap bi = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                    //输出
                    Log.e("Test", "Bitmap Height == " + options.outHeight);
                    // A narrower image is scaled up to the x690 width, and its height is scaled by
                    // the same factor after rounding to two decimals. Example with x690 at 690 px:
                    // a 300x200 image gives a factor of 690/300 = 2.30, so the bounds become
                    // 690x460.
                    if (options.outWidth > 0 && options.outWidth < getResources().getDimensionPixelOffset(R.dimen.x690)) {
                        Double math = 0d;
                        math = (Double.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(getResources().getDimensionPixelOffset(R.dimen.x690) / (double) options.outWidth)));
                        options.outHeight = (int) (options.outHeight * math);
                        options.outWidth = (getResources().getDimensionPixelOffset(R.dimen.x690));
                    } else if (options.outWidth > 0 && options.outWidth > getResources().getDimensionPixelOffset(R.dimen.x690)) {
                        Double math = 0d;
                        math = Double.valueOf(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format((double) options.outWidth / getResources().getDimensionPixelOffset(R.dimen.x690)));
                        options.outHeight = (int) (options.outHeight / math);
                        options.outWidth = (getResources().getDimensionPixelOffset(R.dimen.x690));
                    }
                    drawable.setBounds(0, 0, options.outWidth, options.outHeight);
                    if (bi != null) {
                        bi.recycle();
                    }
                } else {
                    // Returns null for now. When the download finishes, downloadImage re-renders
                    // the body, and this file will exist on that pass.
                    downloadImage(source, fileName, html);
                    drawable = null;
                }
                return drawable;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Loads and renders a news item; with no network it shows the no-network state and sends
     * nothing. onStart shows the loading state, and the response then switches to the empty,
     * content or error state.
     */
    private void loadNewsDetail() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoNetwork();
            return;
        }
        GetRequest<HttpBean<NewsDetialOflxBean>> getRequest = OkGo.<HttpBean<NewsDetialOflxBean>>get(ApiUrls.newsInfoUrl)
                .tag(this)
                .params("id", newsId);
        getRequest.execute(new ApiCallback<HttpBean<NewsDetialOflxBean>>() {
            @Override
            public void onResult(HttpBean<NewsDetialOflxBean> data, Call call, Response response) {
                // A response without data shows the empty state and stops, so none of the views
                // below are touched.
                NewsDetialOflxBean newsDetialOflxBean = data.getData();
                if (newsDetialOflxBean == null) {
                    showEmpty();
                    return;
                } else {
                    showContent();
                }

                // Tags are extracted before Html.fromHtml runs because fromHtml calls the image
                // getter while it parses, and each lookup needs imgTags filled.
                if (!TextUtils.isEmpty(newsDetialOflxBean.getCont())) {
                    extractImgTags(newsDetialOflxBean.getCont());
                    mNewsDetail.setText(Html.fromHtml(newsDetialOflxBean.getCont(), new HtmlImageGetter(newsDetialOflxBean.getCont()), null));
                }
                LogUtils.log(newsDetialOflxBean.getCont());
                if (!TextUtils.isEmpty(newsDetialOflxBean.getName())) {
                    mNewsTitle.setText(newsDetialOflxBean.getName());
                }
                LogUtils.log(newsDetialOflxBean.getName());
                LogUtils.log(newsDetialOflxBean.getUrl());
                LogUtils.log(newsDetialOflxBean.getDate());
                if (!TextUtils.isEmpty(newsDetialOflxBean.getDate())) {
                    mNewsTime.setText("发布时间：" + newsDetialOflxBean.getDate() + "  ");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showError();
            }

            @Override
            protected void onServerError(String code, String msg, ApiException error) {
                showError();
            }

            @Override
            public void onStart(Request<HttpBean<NewsDetialOflxBean>, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }
        });
    }

    /**
     * Follows the same flow as loadNewsDetail, for activity items. The attachment entry here is
     * driven by the actFile field instead of a separate request.
     */
    private void loadActivityDetail() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showNoNetwork();
            return;
        }
        GetRequest<HttpBean<ActierDetailBean>> getRequest = OkGo.<HttpBean<ActierDetailBean>>get(ApiUrls.activityDetailUrl)
                .tag(this)
                .params("id", newsId);
        getRequest.execute(new ApiCallback<HttpBean<ActierDetailBean>>() {
            @Override
            public void onResult(HttpBean<ActierDetailBean> data, Call call, Response response) {
                ActierDetailBean actierDetailBean = data.getData();
                if (actierDetailBean == null) {
                    showEmpty();
                    return;
                } else {
                    showContent();
                }

                if (!TextUtils.isEmpty(actierDetailBean.getActContent())) {
                    extractImgTags(actierDetailBean.getActContent());
                    mNewsDetail.setText(Html.fromHtml(actierDetailBean.getActContent(), new HtmlImageGetter(actierDetailBean.getActContent()), null));
                }

                // Any non-empty actFile counts as an attachment; its value is not used here.
                if (!TextUtils.isEmpty(actierDetailBean.getActFile())) {
                    tvFileDowlon.setVisibility(View.VISIBLE);
                } else {
                    tvFileDowlon.setVisibility(View.GONE);
                }


                LogUtils.log(actierDetailBean.getActContent());
                if (!TextUtils.isEmpty(actierDetailBean.getActName())) {
                    mNewsTitle.setText(actierDetailBean.getActName());
                }
                LogUtils.log(actierDetailBean.getActName());
                LogUtils.log(actierDetailBean.getActImg());
                LogUtils.log(actierDetailBean.getCrtTime());
                if (!TextUtils.isEmpty(actierDetailBean.getCrtTime())) {
                    mNewsTime.setText("发布时间：" + actierDetailBean.getCrtTime() + "  ");
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                showError();
            }

            @Override
            protected void onServerError(String code, String msg, ApiException error) {
                showError();
            }

            @Override
            public void onStart(Request<HttpBean<ActierDetailBean>, ? extends Request> request) {
                super.onStart(request);
                showLoading();
            }
        });
    }

    /**
     * Replaces imgTags with every img tag in html, in order of appearance, keyed "newsId-index"
     * (e.g. "42-0", "42-1"), with an "act-" prefix for activity items. These keys double as cache
     * file names. The lazy match ends each tag
     * at its first '>'.
     */
    private HashMap<String, String> extractImgTags(String html) {
        Matcher m;
        Pattern p;
        String tagBgnReg = "<img.*?>";
        p = p = Pattern.compile(tagBgnReg);
        m = p.matcher(html);
        boolean tagBgnitBln = m.find();
        int i = 0;
        imgTags = new HashMap<>(16);
        while (tagBgnitBln) {
            System.out.println("img标签===》" + m.group());
            // The prefix keeps an activity and a news item with the same id from sharing cache
            // files. Each tag is stored whole, so findImageKey can match an src anywhere inside
            // it.
            imgTags.put(("1".equals(getIntent().getStringExtra("type")) ? "act-" : "") + newsId + "-" + i, m.group());
            tagBgnitBln = m.find();
            i++;
        }
        return imgTags;
    }

    /**
     * Saves url into imageCacheDir under path, which is the cache key, and on success re-renders
     * html so getDrawable now finds the file. Each missing image starts its own download and, when
     * done, its own full re-render.
     */
    private void downloadImage(String url, String path, String html) {
        GetRequest<File> getRequest = OkGo.<File>get(url)
                .tag(this);
        getRequest.execute(new FileCallback(imageCacheDir, path) {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<File> response) {
                // Builds a new HtmlImageGetter for the same html, so every image downloaded so far
                // is drawn in this pass.
                mNewsDetail.setText(Html.fromHtml(html, new HtmlImageGetter(html), null));
            }

        });
    }

    /**
     * "&amp;" in the stored tag text is unescaped before matching against the image URL. If
     * several tags match, the last one wins. If none match, an empty name is returned.
     */
    private String findImageKey(String imgUrl) {
        String imgName = "";
        for (Map.Entry<String, String> entry : imgTags.entrySet()) {
            if (entry.getValue().replace("&amp;", "&").contains(imgUrl)) {
                imgName = entry.getKey();
            }
        }
        return imgName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news_detail;
    }

    /**
     * Sets the cache directory that every image lookup and download uses. It must be set before
     * any HTML body is rendered.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        imageCacheDir = ImagePipelineHelper.getDiskCacheDir(activity).getAbsolutePath() + "/imagepipeline_cache";
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Bound to tvFileDowlon through the generated binding. Nothing is downloaded here; the user
     * only sees a tip dialog.
     */
    @OnClick(R.id.tvFileDowlon)
    public void showDialogFileDowlon() {
        buildTipDialog(activity, "附件请前往pc端进行下载！", "确定").show();
    }

    /**
     * Builds, without showing it, a dialog from dialog_layout_news with the given message and
     * button label. The button dismisses it, and touches outside the dialog do not.
     */
    private Dialog buildTipDialog(Activity activity, String content, String btnText) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_layout_news, null);
        final Dialog dialog = new Dialog(activity, R.style.RemindDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.addContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        TextView msgTv = (TextView) dialogView.findViewById(R.id.dialog_message);
        Button rightBtn = (Button) dialogView.findViewById(R.id.dialog_rightbtn);
        msgTv.setText(content);
        rightBtn.setText(btnText);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press cancels every request tagged with this activity before the default
        // handling runs. This keeps later callbacks away from a finishing activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OkGo.getInstance().cancelTag(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
