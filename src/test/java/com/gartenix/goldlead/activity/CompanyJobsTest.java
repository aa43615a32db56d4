/*
 * Exercises the company screens against the stub server's records. The tests cover the company
 * grid and its phone dialog, the process and summary entries, a company's web page, paging of the
 * grid, and the innovation-result page, whose comment and delete actions change the server's
 * posts. names() reads the grid adapter's data rather than its views, so the tests can compare the
 * exact order of every row, including rows with no company name. Tapping, dialog, web-view and
 * token helpers come from WebJobsTest.
 */
package com.gartenix.goldlead.activity;

import static com.gartenix.goldlead.activity.WebJobsTest.closeDialog;
import static com.gartenix.goldlead.activity.WebJobsTest.dialogWith;
import static com.gartenix.goldlead.activity.WebJobsTest.js;
import static com.gartenix.goldlead.activity.WebJobsTest.started;
import static com.gartenix.goldlead.activity.WebJobsTest.tap;
import static com.gartenix.goldlead.activity.WebJobsTest.texts;
import static com.gartenix.goldlead.activity.WebJobsTest.token;
import static com.gartenix.goldlead.activity.WebJobsTest.touch;
import static com.gartenix.goldlead.activity.WebJobsTest.web;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gartenix.goldlead.AppTest;
import com.gartenix.goldlead.R;
import com.gartenix.goldlead.activity.enter_company.CompanyWebActivity;
import com.gartenix.goldlead.activity.enter_company.SummaryActivity;
import com.gartenix.goldlead.bean.enter_company.EnterCompanyBeanNew;
import com.gartenix.goldlead.utils.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.StubServer;

/**
 * A tall window so every grid row is bound and its texts can be read.
 */
@Config(qualifiers = "w360dp-h3000dp")
public class CompanyJobsTest extends AppTest {

    /**
     * Reads the adapter's backing rows, so off-screen rows count too. A row marked isLast becomes
     * "last", and rows without a company name give null.
     */
    static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (Object row : ((BaseQuickAdapter) list.getAdapter()).getData())
            out.add(((EnterCompanyBeanNew.RowsBean) row).isLast() ? "last" : ((EnterCompanyBeanNew.RowsBean) row).getCompName());
        return out;
    }

    @Test
    public void incubatedCompaniesCallShowProcessSummaryAndPages() {
        login("student01", "abc12345");
        EnterCompanyActivity companies = launch(new Intent(RuntimeEnvironment.getApplication(), EnterCompanyActivity.class));
        RecyclerView grid = companies.findViewById(R.id.result_recycler);
        // Expected order: a nameless row, two companies, a second nameless row, three companies,
        // then the closing row. 金叶科技有限公司 sits in both sections.
        assertEquals(java.util.Arrays.asList(null, "金叶科技有限公司", "青禾创新工作室", null,
                "金叶科技有限公司", "绿园软件有限公司", "青禾创新工作室", "last"), names(grid));
        List<String> shown = texts(grid);
        assertTrue(shown.containsAll(java.util.Arrays.asList("推荐企业", "已入驻企业", "期待您的加入...")));

        tap(companies.getWindow().getDecorView(), "联系电话");
        View numbers = dialogWith("拨打").getWindow().getDecorView();
        // Every company record's phone must appear in the dialog. Tapping the dial entry then
        // starts ACTION_DIAL with that number.
        for (JsonElement c : StubServer.records("companies")) assertTrue(texts(numbers).contains(c.getAsJsonObject().get("phone").getAsString()));
        touch(WebJobsTest.find(numbers, "拨打"));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-88886666", dial.getDataString());

        touch(WebJobsTest.find(grid, "入企流程"));
        closeDialog("1. 选择企业并提交申请\n2. 企业审核\n3. 审核通过后加入企业");
        touch(WebJobsTest.find(grid, "标准摘要"));
        // The summary entry opens SummaryActivity, whose list must hold the expected headings and
        // text.
        SummaryActivity summary = next(companies);
        List<String> advantages = texts(summary.findViewById(R.id.summary_recycler));
        assertTrue(advantages.containsAll(java.util.Arrays.asList("政策扶持", "入驻企业享受租金减免。", "资源对接")));

        tap(grid, "绿园软件有限公司");
        CompanyWebActivity page = next(companies);
        WebView web = web(page);
        // The company page loads the URL from its record and shows the company name somewhere on
        // screen.
        assertEquals("http://www.example.com/", shadowOf(web).getLastLoadedUrl());
        assertTrue(texts(page.getWindow().getDecorView()).contains("绿园软件有限公司"));
    }

    @Test
    public void companyListAppendsEachPageOnce() {
        // Ten copies of the second company record raise the last section from three rows to 13.
        for (int i = 0; i < 10; i++) {
            JsonObject c = StubServer.records("companies").get(1).deepCopy().getAsJsonObject();
            c.addProperty("id", "cx" + i);
            c.addProperty("compName", "新企业" + i);
            StubServer.records("companies").add(c);
        }
        login("student01", "abc12345");
        EnterCompanyActivity companies = launch(new Intent(RuntimeEnvironment.getApplication(), EnterCompanyActivity.class));
        RecyclerView grid = companies.findViewById(R.id.result_recycler);
        // Waiting until the closing row is present lets every page arrive before the rows are
        // counted.
        waitFor(() -> names(grid).contains("last"));
        List<String> names = names(grid);
        // Header, two companies, header, 13 companies, closing row. Any page appended twice would
        // raise the total, as would a name appearing twice below.
        assertEquals(1 + 2 + 1 + 13 + 1, names.size());
        for (int i = 0; i < 10; i++) assertEquals(1, Collections.frequency(names, "新企业" + i));
        assertEquals(2, Collections.frequency(names, "金叶科技有限公司"));
    }

    @Test
    public void innovationResultPageCommentsDeletesAndReloads() throws Exception {
        JsonObject theme = StubServer.records("posts").get(3).getAsJsonObject(); // the first result's post
        login("student01", "abc12345");
        EvaluationResultActivity results = launch(new Intent(RuntimeEnvironment.getApplication(), EvaluationResultActivity.class));
        RecyclerView rows = results.findViewById(R.id.result_recycler);
        // One row per appraisal record.
        assertEquals(StubServer.records("appraisals").size(), rows.getAdapter().getItemCount());
        SimpleDraweeView cover = rows.getChildAt(0).findViewById(R.id.img_cover);
        // The cover URL joins the LUS base URL with the record's file id.
        assertEquals(ApiUrls.lusBaseUrl + "/file/view?fid=image.png", cover.getImageUri().toString());
        touch(cover);
        GuideApprisingActivity page = next(results);
        WebView web = web(page);
        String show = ApiUrls.webBaseUrl + "/mobile.html#/show?id=1";
        assertEquals(show, shadowOf(web).getLastLoadedUrl());
        // The login token is set as a ttsx_auth_token cookie for the show URL.
        assertEquals("ttsx_auth_token=" + token(), CookieManager.getInstance().getCookie(show));

        type(page, R.id.et_comment, "很有创意");
        click(page, R.id.txt_send);
        // A sent comment is appended to the server's posts with theme id 1 and the typed text, and
        // the web view is sent to the detail page.
        JsonObject reply = StubServer.records("posts").get(StubServer.records("posts").size() - 1).getAsJsonObject();
        assertEquals("1", reply.get("themeId").getAsString());
        assertEquals("很有创意", reply.get("content").getAsString());
        assertEquals(ApiUrls.detailaPageUrl, shadowOf(web).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so the test fires onPageFinished itself. The
        // activity then pushes a javascript:setData(...) URL that holds the new comment and the
        // result's award text.
        shadowOf(web).getWebViewClient().onPageFinished(web, ApiUrls.detailaPageUrl);
        String pushed = shadowOf(web).getLastLoadedUrl();
        assertTrue(pushed.startsWith("javascript:setData(") && pushed.contains("很有创意") && pushed.contains("最佳创新奖"));

        // The page's delete hook is called as the page script would call it, with the comment id.
        // The record leaves the server and the detail page is loaded again.
        js(web, "deleteReplyJs", reply.get("id").getAsString());
        assertFalse(StubServer.records("posts").contains(reply));
        assertEquals(ApiUrls.detailaPageUrl, shadowOf(web).getLastLoadedUrl());

        // Deleting the whole result removes its theme post, finishes the page, and sets result
        // code 117 with isDelete 1.
        click(page, R.id.img_delete);
        assertFalse(StubServer.records("posts").contains(theme));
        assertTrue(page.isFinishing());
        assertEquals(117, shadowOf(page).getResultCode());
        assertEquals(1, shadowOf(page).getResultIntent().getIntExtra("isDelete", 0));
    }

    @Test
    public void appraisingListShowsItsSevenRows() {
        // Launched directly, with no login first.
        AppraisingListActivity list = launch(AppraisingListActivity.class);
        assertEquals(7, ((RecyclerView) list.findViewById(R.id.recycler)).getAdapter().getItemCount());
    }
}
