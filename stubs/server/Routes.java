package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.StubServer.*;

/**
 * The endpoints of the app's server stand-in (see StubServer), by the paths of utils/ApiUrls, grouped
 * by area. Every answer is computed from the records and the request; what the app posts changes them.
 */
final class Routes {
    private static final String[] TYPE_NAMES = {"", "单选题", "多选题", "判断题", "填空题", "主观题"};
    private static final String[] RANK_LABELS = {"活跃度", "成功率(%)", "参与度"};

    static void register() {
        account();
        home();
        courses();
        rush();
        exams();
        person();
        community();
    }

    // ---- account, profile, files (area A, E)

    private static void account() {
        open("/protocol.json", r -> all("agreements").max(Comparator.comparing(a -> str(a, "ver"))).orElse(null));
        open("/DragonBoatFestivalGame/isShowGame", r -> all("games").anyMatch(g -> now().compareTo(str(g, "startTime")) >= 0
                && now().compareTo(str(g, "endTime")) <= 0) ? "1" : "0");
        open("/sysAppVersionModule/getNewest", r -> {
            JsonObject v = all("appVersions").max((a, b) -> compareVersions(str(a, "version"), str(b, "version"))).orElse(null);
            if (v != null && compareVersions(str(v, "version"), r.header("appVersion")) > 0) return v;
            r.msg = "已是最新版本";
            return null;
        });
        open("/sysAppVersionModule/downloadApp", r -> file(r.s("id")));
        for (String path : new String[]{"/file/view", "/course/file/view", "/course/file/viewother", "/course/file/viewSize"})
            open(path, r -> file(r.s("fid")));
        on("/file/upload", r -> {
            if (r.upload == null) throw fail("请选择文件");
            String ext = r.uploadName.matches(".*\\.\\w{1,5}") ? r.uploadName.substring(r.uploadName.lastIndexOf('.')) : ".jpg";
            String name = "upload-" + newToken().substring(0, 12) + ext.toLowerCase();
            UPLOADS.put(name, r.upload);
            return name;
        });

        open("/user/login", r -> {
            JsonObject u = userByName(r.s("userName"));
            if (u == null || !str(u, "password").equalsIgnoreCase(r.s("password"))) throw fail("用户名或密码错误");
            if ("0".equals(str(u, "state"))) throw fail("账号已停用");
            TOKENS.values().removeIf(str(u, "id")::equals);
            String token = newToken();
            TOKENS.put(token, str(u, "id"));
            r.ex.getResponseHeaders().set("ttsx_auth_token", token);
            r.msg = "登录成功";
            return userView(u, str(u, "id"));
        });
        on("/user/logout", r -> {
            TOKENS.remove(r.token);
            r.msg = "已退出";
            return null;
        });
        open("/user/getToken", r -> {
            String token = newToken();
            CAPTCHA.put(token, code(4));
            return token;
        });
        open("/checkcode/getCheckCode", r -> {
            if (!CAPTCHA.containsKey(r.s("token"))) CAPTCHA.put(r.s("token"), code(4));
            return png(CAPTCHA.get(r.s("token")));
        });
        open("/user/insertReg", r -> {
            checkCaptcha(r);
            if (r.s("userName").isEmpty() || r.s("password").isEmpty()) throw fail("请填写用户名和密码");
            if (userByName(r.s("userName")) != null) throw fail("用户名已存在");
            insert("users", obj("userName", r.s("userName"), "userRealName", r.s("userRealName"), "email", r.s("email"),
                    "password", r.s("password").toLowerCase(), "sex", "1", "isTeacher", 0, "isCompany", "0", "accountType", "1",
                    "state", "1", "userHeadImg", "", "crtTime", now()));
            r.msg = "注册成功";
            return null;
        });
        open("/user/getName", r -> {
            checkCaptcha(r);
            JsonObject u = userByName(r.s("name"));
            if (u == null) throw fail("用户不存在");
            return obj("id", str(u, "id"), "userName", str(u, "userName"), "email", str(u, "email"));
        });
        open("/user/findPwdToEmail", r -> {
            JsonObject u = userByName(r.s("userName"));
            if (u == null || !str(u, "email").equalsIgnoreCase(r.s("email"))) throw fail("用户名与邮箱不匹配");
            String c = code(6);
            MAIL.put(str(u, "id"), c);
            log("mail code for " + str(u, "userName") + " <" + str(u, "email") + ">: " + c);
            r.msg = "验证码已发送至邮箱";
            return null;
        });
        open("/user/emailCodeVerify", r -> {
            String c = MAIL.get(r.s("userId"));
            if (c == null || !c.equals(r.s("authCode"))) throw fail("验证码错误");
            MAIL.remove(r.s("userId"));
            MAIL_VERIFIED.add(r.s("userId"));
            return r.s("userId");
        });
        open("/user/updatePwd", r -> {
            if (!MAIL_VERIFIED.remove(r.s("userId"))) throw fail("请先完成邮箱验证");
            need("users", r.s("userId")).addProperty("password", r.s("newPwd").toLowerCase());
            r.msg = "密码已重置";
            return null;
        });
        on("/user/updateNewpwd", r -> {
            if (!str(r.user, "password").equalsIgnoreCase(r.s("oldPwd"))) throw fail("原密码错误");
            r.user.addProperty("password", r.s("newPwd").toLowerCase());
            r.msg = "密码修改成功";
            return null;
        });
        on("/user/update", r -> {
            for (String k : new String[]{"userRealName", "sex", "phoneNum", "email", "idnumber", "idCardNo", "userHeadImg", "mark", "orgId"})
                if (r.p.containsKey(k)) r.user.addProperty(k, r.s(k));
            r.msg = "修改成功";
            return null;
        });
        on("/user/applyTeac", r -> {
            int t = (int) num(r.user, "isTeacher");
            if (t == 2) throw fail("您已是讲师");
            if (t == 1) throw fail("讲师申请正在审核中");
            r.user.addProperty("isTeacher", 1);
            r.msg = "申请已提交，等待审核";
            return null;
        });
        on("/user/compApply", r -> {
            JsonObject c = need("companies", r.s("compId"));
            if ("1".equals(str(r.user, "isCompany"))) throw fail("您已通过企业认证");
            r.user.addProperty("isCompany", "2");
            r.user.addProperty("applyCompId", str(c, "id"));
            r.msg = "认证申请已提交，等待审核";
            return null;
        });
        on("/user/queryPageUserView", r -> {
            if (!r.s("id").isEmpty() && !r.s("id").equals(r.uid())) inc(need("users", r.s("id")), "detailNum");
            List<JsonObject> l = list(all("users").filter(u -> match(r, "id", u, "id") && match(r, "isTeacher", u, "isTeacher")
                    && match(r, "teacherTitle", u, "teacherTitle") && match(r, "subject", u, "subject") && like(r, "userRealName", u, "userRealName"))
                    .map(u -> userView(u, r.uid())));
            if ("1".equals(r.s("condition"))) l.sort(Comparator.comparingDouble(u -> -num(u, "studentNum")));
            return page(l, r);
        });
        on("/user/queryUserView", r -> userView(r.user, r.uid()));
        on("/user/queryPageTeacher", r -> page(list(all("teacherLinks")
                .filter(t -> str(t, "studentId").equals(r.uid()) && num(t, "status") == 1).map(t -> find("users", str(t, "teacherId")))
                .filter(u -> u != null && match(r, "subject", u, "subject") && match(r, "teacherTitle", u, "teacherTitle")
                        && like(r, "userRealName", u, "userRealName")).map(Routes::userView)), r));
        on("/user/getTitle", r -> list(all("teacherTitles")));
        on("/user/getTeaState", r -> {
            JsonObject t = teacherLink(r.s("teacherId"), r.s("studentId").isEmpty() ? r.uid() : r.s("studentId"));
            return t == null ? obj("status", 2, "stuTeaGroupId", "") : obj("status", (int) num(t, "status"), "stuTeaGroupId", groupOf(t));
        });
        on("/learnStudentTeacher/insert", r -> {
            JsonObject teacher = need("users", r.s("teacherId"));
            if (num(teacher, "isTeacher") != 2) throw fail("该用户不是讲师");
            JsonObject t = teacherLink(r.s("teacherId"), r.uid());
            if (t == null) t = insert("teacherLinks", obj("teacherId", r.s("teacherId"), "studentId", r.uid(), "status", 0, "crtTime", now()));
            r.msg = num(t, "status") == 1 ? "已是您的讲师" : "申请已提交，等待讲师确认";
            return obj("status", (int) num(t, "status"), "stuTeaGroupId", groupOf(t));
        });
        on("/learnStudentTeacher/delete", r -> {
            JsonObject t = teacherLink(r.s("teacherId"), r.uid());
            if (t == null) throw fail("尚未建立师生关系");
            remove("teacherLinks", t);
            r.msg = "已解除师生关系";
            return null;
        });
        on("/sysCompany/queryPage", r -> page(list(all("companies").filter(c -> like(r, "compName", c, "compName"))), r));
        on("/sysCompany/queryPageWithLogin", r -> page(list(all("companies").filter(c -> match(r, "isRecommended", c, "isRecommended"))), r));
        on("/config/queryWithCompanyUserNum", r -> list(all("companies").map(c -> str(c, "phone")).filter(p -> !p.isEmpty())));
        on("/config/queryEnterAdvantage", r -> list(all("config").filter(c -> match(r, "name", c, "name"))));
        on("/sysOpinion/insert", r -> {
            if (r.s("content").isEmpty()) throw fail("请输入反馈内容");
            r.msg = "感谢您的反馈";
            return insert("opinions", obj("userId", r.uid(), "content", r.s("content"), "crtTime", now()));
        });
    }

    static void checkCaptcha(Req r) {
        String token = r.header("ttsx_auth_token"), c = CAPTCHA.get(token);
        if (c == null || !c.equalsIgnoreCase(r.header("code"))) throw fail("验证码错误");
        CAPTCHA.remove(token);
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? intOf(x[i]) : 0, q = i < y.length ? intOf(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int intOf(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user as the app's beans read it, with points, level, company and lecturer counts computed; the password only for the user. */
    static JsonObject userView(JsonObject u, String viewer) {
        JsonObject v = userView(u);
        if (str(u, "id").equals(viewer)) v.addProperty("password", str(u, "password"));
        return v;
    }

    static JsonObject userView(JsonObject u) {
        JsonObject v = copy(u, "password");
        String id = str(u, "id");
        int points = points(id, 1);
        v.addProperty("studentInte", String.valueOf(points));
        v.addProperty("teacherInte", String.valueOf(points(id, 2)));
        v.addProperty("studentTitle", title(points));
        v.addProperty("compName", str(find("companies", str(u, "companyId")), "compName"));
        v.addProperty("courseNum", String.valueOf(all("courses").filter(c -> str(c, "courseOwnerId").equals(id)).count()));
        v.addProperty("studentNum", String.valueOf(all("teacherLinks").filter(t -> str(t, "teacherId").equals(id) && num(t, "status") == 1).count()));
        v.addProperty("detailNum", (long) num(u, "detailNum"));
        return v;
    }

    static int points(String uid, int userType) {
        return (int) all("integralRecords").filter(i -> str(i, "userId").equals(uid) && num(i, "userType") == userType).mapToDouble(i -> num(i, "integral")).sum();
    }

    static String title(int points) {
        return all("levels").filter(l -> num(l, "min") <= points).max(Comparator.comparingDouble(l -> num(l, "min"))).map(l -> str(l, "name")).orElse("");
    }

    /** The community forum of a lecturer's students, once the student is linked (status 1). */
    static String groupOf(JsonObject link) {
        return num(link, "status") == 1 ? str(find("users", str(link, "teacherId")), "stuTeaGroupId") : "";
    }

    static JsonObject teacherLink(String teacherId, String studentId) {
        return all("teacherLinks").filter(t -> str(t, "teacherId").equals(teacherId) && str(t, "studentId").equals(studentId)).findFirst().orElse(null);
    }

    static void addPoints(String uid, String type, int points) {
        insert("integralRecords", obj("userId", uid, "userType", 1, "integralType", type, "integral", String.valueOf(points), "crtTime", now()));
    }

    // ---- home, news, activities, companies (area A, D)

    private static void home() {
        on("/fnews/lastestNewsPic", r -> list(news().filter(n -> !str(n, "pic").isEmpty()).limit(5)
                .map(n -> obj("src", "/file/view?fid=" + str(n, "pic"), "href", str(n, "id")))));
        on("/fnews/list", r -> slice(list(news().map(n -> copy(n, "cont", "attachments"))), r));
        on("/fnews/subList", r -> page(list(news().filter(n -> match(r, "boardId", n, "boardId")).map(n -> obj("id", str(n, "id"),
                "file", str(n, "file"), "boardName", str(n, "boardName"), "title", str(n, "name"), "publishDate", str(n, "date")))), r));
        on("/fnews/newsInfo", r -> {
            JsonObject n = need("news", r.s("id"));
            return obj("name", str(n, "name"), "date", str(n, "date"), "url", str(n, "url"), "cont", absolute(r, str(n, "cont")));
        });
        on("/fnews/newsAttachs", r -> need("news", r.s("id")).get("attachments"));
        on("LUS/mobileNews/list.do", r -> slice(list(news().filter(n -> match(r, "type", n, "type")).map(n -> obj("id", str(n, "id"),
                "name", str(n, "name"), "date", str(n, "date"), "src", "/file/view?fid=" + str(n, "file"), "type", (int) num(n, "type")))), r));
        on("LUS/mobileApplyResult/picList.do", r -> page(list(all("appraisals")), r));
        for (String path : new String[]{"/front/activityList", "/front/userList"})
            on(path, r -> page(list(all("activities").filter(a -> match(r, "typeId", a, "typeId"))
                    .sorted(Comparator.comparing((JsonObject a) -> str(a, "crtTime")).reversed())), r));
        on("/front/activityDetail", r -> {
            JsonObject a = copy(need("activities", r.s("id")));
            a.addProperty("actContent", absolute(r, str(a, "actContent")));
            return a;
        });
        on("/front/sign", r -> {
            need("activities", r.s("id"));
            if (signup(r.s("id"), r.uid()) != null) throw fail("您已报名该活动");
            insert("signups", obj("activityId", r.s("id"), "userId", r.uid(), "crtTime", now()));
            r.msg = "报名成功";
            return null;
        });
    }

    static java.util.stream.Stream<JsonObject> news() {
        return all("news").sorted(Comparator.comparing((JsonObject n) -> str(n, "date")).reversed());
    }

    static JsonObject signup(String activityId, String uid) {
        return all("signups").filter(s -> str(s, "activityId").equals(activityId) && str(s, "userId").equals(uid)).findFirst().orElse(null);
    }

    /** Makes the server-relative links of stored HTML absolute for the host the app called. */
    static String absolute(Req r, String html) {
        return html.replace("src=\"/", "src=\"http://" + r.header("Host") + "/");
    }

    // ---- courses, lecturers' courses, plans, study records, exercises (area B)

    private static void courses() {
        on("/courseCategory/query", r -> list(all("categories").filter(c -> match(r, "layer", c, "layer") && match(r, "state", c, "state")
                && (r.s("superId").isEmpty() || "0".equals(r.s("superId")) || match(r, "superId", c, "superId")))));
        on("/courseInfo/queryPage", r -> {
            List<JsonObject> l = list(all("courses").filter(c -> match(r, "classifyIdOne", c, "classifyIdOne")
                    && match(r, "classifyIdTwo", c, "classifyIdTwo") && match(r, "classifyIdThree", c, "classifyIdThree") && like(r, "name", c, "name")));
            if ("1".equals(r.s("seeCount"))) l.sort(Comparator.comparing((JsonObject c) -> str(c, "crtTime")).reversed());
            if ("0".equals(r.s("seeCount"))) l.sort(Comparator.comparingDouble(c -> -num(c, "seeCount")));
            return page(list(l.stream().map(Routes::courseRow)), r);
        });
        on("/courseInfo/queryPageSelector", r -> page(list(all("courses").filter(c -> num(c, "selected") == 1)
                .sorted(Comparator.comparingDouble(c -> -num(c, "seeCount"))).map(Routes::courseRow)), r));
        on("/courseInfo/queryPageWithTeacherId", r -> page(list(all("courses").filter(c -> match(r, "courseOwnerId", c, "courseOwnerId")
                && match(r, "courseOwnerType", c, "courseOwnerType")).map(Routes::courseRow)), r));
        on("/courseInfo/queryWithIds", r -> page(list(Arrays.stream(r.s("ids").split(",")).map(id -> find("courses", id.trim()))
                .filter(c -> c != null).map(Routes::courseRow)), r));
        on("/courseInfo/getfront", r -> {
            JsonObject c = need("courses", r.s("id"));
            inc(c, "seeCount");
            return courseDetail(c, r.uid());
        });
        on("/courseComment/queryPage", r -> page(list(all("courseComments").filter(c -> match(r, "courseId", c, "courseId"))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "crtTime")).reversed()).map(Routes::withAuthor)), r));
        on("/courseComment/insert", r -> {
            JsonObject c = need("courses", r.s("courseId"));
            if (r.s("courseCommentContent").isEmpty()) throw fail("请输入评论内容");
            if (num(c, "isElective") == 1 && selectionStatus(r.uid(), str(c, "id")) != 2) throw fail("选课审核通过后才能评论");
            r.msg = "评论成功";
            return withAuthor(insert("courseComments", obj("courseId", str(c, "id"), "userId", r.uid(),
                    "courseCommentContent", r.s("courseCommentContent"), "crtTime", now())));
        });
        on("/learnCourseSelection/insert", r -> {
            JsonObject c = need("courses", r.s("courseId"));
            if (num(c, "isElective") != 1) throw fail("该课程无需选课");
            int status = selectionStatus(r.uid(), str(c, "id"));
            if (status == 0) {
                status = num(c, "needAudit") == 1 ? 1 : 2;
                insert("selections", obj("userId", r.uid(), "courseId", str(c, "id"), "selectionStatus", status, "crtTime", now()));
                r.msg = status == 2 ? "选课成功" : "选课申请已提交，等待审核";
            } else r.msg = status == 2 ? "您已选修该课程" : "选课申请正在审核中";
            return obj("selectionStatus", status);
        });
        on("/learnCourseRecord/insertupdate", r -> {
            JsonObject c = need("courses", r.s("courseId"));
            JsonObject rec = all("learnRecords").filter(l -> str(l, "userId").equals(r.uid()) && str(l, "partId").equals(r.s("partId")))
                    .findFirst().orElse(null);
            if (rec == null) rec = insert("learnRecords", obj("userId", r.uid(), "courseId", str(c, "id"), "stepId", r.s("stepId"),
                    "partId", r.s("partId"), "studyLong", 0, "progress", 0, "crtTime", now()));
            rec.addProperty("studyLong", (long) num(rec, "studyLong") + Math.max(0, r.i("studyLong", 0)));
            double progress = 0;
            try {
                progress = Math.min(1, Double.parseDouble(r.s("progress")));
            } catch (NumberFormatException ignored) {
            }
            rec.addProperty("progress", Math.max(num(rec, "progress"), progress));
            rec.addProperty("progressType", r.i("progressType", 0));
            if (!r.s("learnPlanId").isEmpty()) rec.addProperty("learnPlanId", r.s("learnPlanId"));
            rec.addProperty("updTime", now());
            r.msg = "学习记录已保存";
            return null;
        });
        on("/quesQuestions/get", r -> {
            JsonObject q = find("questions", r.s("id"));
            if (q == null) throw fail("没有更多练习题");
            return obj("id", str(q, "id"), "type", str(q, "type"), "question", str(q, "title"),
                    "answer", G.toJson(obj("opt", strs(q, "opt"), "answer", strs(q, "answer"))));
        });

        on("/learnPlan/queryPageBySelf", r -> page(list(all("plans").filter(p -> match(r, "planOwnerType", p, "planOwnerType")
                && like(r, "planName", p, "planName")).map(p -> planRow(p, r.uid())).filter(p -> match(r, "leanPlanStatus", p, "leanPlanStatus"))), r));
        on("/learnPlan/getPlanDetailByPhone", r -> {
            JsonObject p = need("plans", r.s("id"));
            inc(p, "viewCount");
            return planDetail(p, r.uid());
        });
        on("/learnPlanComment/queryPage", r -> page(list(all("planComments").filter(c -> match(r, "planId", c, "planId"))
                .sorted(Comparator.comparing((JsonObject c) -> str(c, "crtTime")).reversed()).map(Routes::withAuthor)), r));
        on("/learnPlanComment/insert", r -> {
            need("plans", r.s("planId"));
            if (r.s("planComment").isEmpty()) throw fail("请输入评论内容");
            r.msg = "评论成功";
            return withAuthor(insert("planComments", obj("planId", r.s("planId"), "userId", r.uid(), "planComment", r.s("planComment"), "crtTime", now())));
        });
    }

    /** A comment with its author's name and picture (realName/userName, headImgId). */
    static JsonObject withAuthor(JsonObject c) {
        JsonObject o = copy(c), u = find("users", str(c, "userId"));
        o.addProperty("realName", str(u, "userRealName"));
        o.addProperty("userName", str(u, "userRealName"));
        o.addProperty("headImgId", str(u, "userHeadImg"));
        return o;
    }

    static int selectionStatus(String uid, String courseId) {
        return all("selections").filter(s -> str(s, "userId").equals(uid) && str(s, "courseId").equals(courseId))
                .mapToInt(s -> (int) num(s, "selectionStatus")).findFirst().orElse(0);
    }

    static JsonObject courseRow(JsonObject c) {
        JsonObject o = copy(c, "list", "selected", "needAudit");
        o.addProperty("studyCount", all("learnRecords").filter(l -> str(l, "courseId").equals(str(c, "id"))).map(l -> str(l, "userId")).distinct().count());
        o.addProperty("classifyIdOneName", str(find("categories", str(c, "classifyIdOne")), "name"));
        return o;
    }

    static List<JsonObject> chapters(JsonObject c) {
        List<JsonObject> l = new ArrayList<>();
        if (c.get("list") instanceof JsonArray) for (Object p : c.getAsJsonArray("list")) l.add((JsonObject) p);
        return l;
    }

    static List<JsonObject> children(JsonObject chapter) {
        return chapters(chapter);
    }

    /** Share of a chapter's courseware learned (0..1): its study record, or for an exam chapter a finished sitting. */
    static double progress(String uid, JsonObject child) {
        if (num(child, "coursewareType") == 7) {
            JsonObject e = find("exams", str(child, "exam_id")), su = e == null ? null : sitting(e, uid);
            return su != null && num(su, "state") == 1 ? 1 : 0;
        }
        return all("learnRecords").filter(l -> str(l, "userId").equals(uid) && str(l, "partId").equals(str(child, "id")))
                .mapToDouble(l -> Math.min(1, num(l, "progress"))).max().orElse(0);
    }

    static double courseShare(JsonObject c, String uid) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : chapters(c)) all.addAll(children(p));
        return all.isEmpty() ? 0 : all.stream().mapToDouble(k -> progress(uid, k)).sum() / all.size();
    }

    static long studyLong(String uid, String field, String value) {
        return (long) all("learnRecords").filter(l -> str(l, "userId").equals(uid) && str(l, field).equals(value)).mapToDouble(l -> num(l, "studyLong")).sum();
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static JsonObject courseDetail(JsonObject c, String uid) {
        JsonObject d = courseRow(c), owner = find("users", str(c, "courseOwnerId")), link = teacherLink(str(owner, "id"), uid);
        d.addProperty("teacherName", str(owner, "userRealName"));
        d.addProperty("teacherImgId", str(owner, "userHeadImg"));
        d.addProperty("teacherLevel", str(owner, "teacherTitle"));
        d.addProperty("teacherMark", str(owner, "mark"));
        d.addProperty("myTeacher", link == null ? "2" : str(link, "status"));
        d.addProperty("SelectionStatus", selectionStatus(uid, str(c, "id")));
        long courseTime = 0;
        JsonArray list = new JsonArray();
        for (JsonObject p : chapters(c)) {
            JsonObject chapter = copy(p, "list");
            JsonArray kids = new JsonArray();
            for (JsonObject k : children(p)) {
                JsonObject kid = copy(k);
                kid.addProperty("courseId", str(c, "id"));
                kid.addProperty("superId", str(p, "id"));
                kid.addProperty("learn_state", progress(uid, k) >= 1 ? 1 : 0);
                kid.addProperty("study_long", studyLong(uid, "partId", str(k, "id")));
                courseTime += (long) (num(k, "courseware_time") + num(k, "size") + num(k, "exam_total_time"));
                kids.add(kid);
            }
            chapter.add("list", kids);
            list.add(chapter);
        }
        d.add("list", list);
        d.addProperty("courseTime", courseTime);
        d.addProperty("learnTime", studyLong(uid, "courseId", str(c, "id")));
        d.addProperty("learnBili", round2(courseShare(c, uid) * 100));
        return d;
    }

    static int planStatus(JsonObject p, String uid) {
        List<String> ids = strs(p, "courseIds");
        double[] shares = ids.stream().map(id -> find("courses", id)).filter(c -> c != null).mapToDouble(c -> courseShare(c, uid)).toArray();
        if (shares.length > 0 && Arrays.stream(shares).allMatch(s -> s >= 1)) return 2;
        return Arrays.stream(shares).anyMatch(s -> s > 0) ? 1 : 0;
    }

    static JsonObject planRow(JsonObject p, String uid) {
        JsonObject o = copy(p, "courseIds", "examIds");
        o.addProperty("classNum", strs(p, "courseIds").size());
        o.addProperty("leanPlanStatus", planStatus(p, uid));
        o.addProperty("overNum", all("users").filter(u -> planStatus(p, str(u, "id")) == 2).count());
        return o;
    }

    static JsonObject planDetail(JsonObject p, String uid) {
        JsonArray courses = new JsonArray(), exams = new JsonArray();
        double share = 0;
        long study = 0;
        for (String id : strs(p, "courseIds")) {
            JsonObject c = find("courses", id);
            if (c == null) continue;
            double s = courseShare(c, uid);
            share += s;
            study += studyLong(uid, "courseId", id);
            courses.add(obj("id", id, "name", str(c, "name"), "fid", str(c, "fid"), "learnBili", round2(s)));
        }
        for (String id : strs(p, "examIds")) {
            JsonObject e = find("exams", id);
            if (e == null) continue;
            JsonObject su = sitting(e, uid);
            exams.add(obj("id", id, "name", str(e, "name"), "beginTime", str(e, "beginTime"), "finishTime", str(e, "finishTime"),
                    "totalMark", totalMark(e), "totalTime", (int) num(e, "totalTime"),
                    "takePartInNum", all("examUsers").filter(x -> str(x, "examId").equals(id) && num(x, "state") == 1).count(),
                    "isPass", su != null && num(su, "state") == 1 && num(su, "score") >= num(e, "passMark") ? 1 : 0));
        }
        JsonObject info = planRow(p, uid);
        info.addProperty("studyLong", study);
        info.addProperty("planProgress", String.format(Locale.ROOT, "%.2f", courses.size() == 0 ? 0 : share / courses.size()));
        return obj("info", info, "course", obj("rows", courses, "total", courses.size()), "exam", obj("rows", exams, "total", exams.size()));
    }

    // ---- rush gates, their records and prizes (area C, E)

    private static void rush() {
        on("/rushSequence/querySequence", r -> {
            List<JsonObject> l = list(all("rushSorts").filter(s -> match(r, "type", s, "type") && match(r, "superId", s, "superId")));
            return "103".equals(r.s("type")) ? slice(l, r) : l;
        });
        // the home row's levels: HomeRushHolder opens each under the "pingTaiId" category
        on("/rushSequence/queryPage", r -> page(list(all("rushSorts").filter(s -> match(r, "type", s, "type") && match(r, "superId", s, "superId")
                && str(s, "firstId").equals("pingTaiId"))), r));
        on("/rushGate/query", r -> list(gates(r.s("gateLevelId")).stream().map(g -> gateView(g, r.uid()))));
        on("/frontRushGaste/startRushGate", r -> {
            JsonObject g = need("gates", r.s("gateId"));
            if (rushState(g, r.uid()) == 2) throw fail("请先通过前面的关卡");
            JsonObject frozen = all("rushRecords").filter(x -> str(x, "userId").equals(r.uid()) && str(x, "rushGateId").equals(str(g, "id")) && num(x, "state") == 2
                    && millis(str(x, "rushEndTime")) + (long) num(g, "frozenTime") * 60000 > new Date().getTime()).findFirst().orElse(null);
            if (frozen != null) {
                r.msg = "闯关失败后" + (int) num(g, "frozenTime") + "分钟内不能再次闯关";
                return grade(frozen, g, "2", null);
            }
            all("rushRecords").filter(x -> str(x, "userId").equals(r.uid()) && num(x, "state") == 0).forEach(x -> endRun(x, "2"));
            JsonObject rec = insert("rushRecords", obj("userId", r.uid(), "rushGateId", str(g, "id"), "state", 0, "rightquantity", 0,
                    "faultquantity", 0, "integral", "0", "rushStartTime", now(), "prizeDrawn", false));
            r.msg = "开始闯关";
            return grade(rec, g, "0", question(g, 0));
        });
        on("/frontRushGaste/nextQuestion", r -> {
            JsonObject rec = need("rushRecords", r.s("recordId")), g = need("gates", str(rec, "rushGateId"));
            if (!str(rec, "userId").equals(r.uid())) throw fail("记录不存在");
            if (num(rec, "state") != 0) throw fail("本次闯关已结束");
            int asked = (int) (num(rec, "rightquantity") + num(rec, "faultquantity")), total = testsNum(g);
            JsonObject q = question(g, asked);
            if (q == null || !str(q, "id").equals(r.s("questionId"))) throw fail("题目与闯关进度不一致");
            if ("1".equals(str(g, "isCheckCode"))) {
                String c = CAPTCHA.get(r.token);
                if (c == null || !c.equalsIgnoreCase(r.s("checkCode"))) throw fail("验证码错误");
                CAPTCHA.remove(r.token);
            }
            inc(rec, correct(q, r.s("value")) ? "rightquantity" : "faultquantity");
            int right = (int) num(rec, "rightquantity"), fault = (int) num(rec, "faultquantity"), needed = passNeed(g);
            String opt = fault > total - needed ? "2" : right + fault >= total ? (right >= needed ? "1" : "2") : "0";
            if (!"0".equals(opt)) endRun(rec, opt);
            r.msg = "0".equals(opt) ? "回答已提交" : "1".equals(opt) ? "恭喜闯关成功" : num(g, "frozenTime") > 0 ? "闯关失败，" + (int) num(g, "frozenTime") + "分钟后可再次闯关" : "闯关失败";
            return grade(rec, g, opt, "0".equals(opt) ? question(g, right + fault) : q);
        });
        on("/frontRushGaste/exitRushGate", r -> {
            JsonObject g = need("gates", r.s("gateId"));
            List<JsonObject> runs = list(all("rushRecords").filter(x -> str(x, "userId").equals(r.uid()) && str(x, "rushGateId").equals(str(g, "id"))));
            if (runs.isEmpty()) throw fail("没有闯关记录");
            JsonObject rec = runs.stream().filter(x -> num(x, "state") == 0).findFirst().orElse(runs.get(runs.size() - 1));
            if (num(rec, "state") == 0) endRun(rec, "2");
            JsonObject d = grade(rec, g, num(rec, "state") == 1 ? "1" : "2", null);
            d.add("gateRecordId", recordView(rec));
            return d;
        });
        on("/rushGateRecord/getMyRushGateRecord", r -> {
            JsonObject u = r.s("userName").isEmpty() ? r.user : userByName(r.s("userName"));
            return page(list(all("rushRecords").filter(x -> u != null && str(x, "userId").equals(str(u, "id")))
                    .sorted(Comparator.comparing((JsonObject x) -> str(x, "rushStartTime")).reversed()).map(Routes::recordView)), r);
        });
        on("/prize/isExist", r -> obj("state", all("rushRecords").anyMatch(x -> str(x, "userId").equals(r.uid()) && num(x, "state") == 1
                && !"true".equals(str(x, "prizeDrawn"))) ? 1 : 0, "url", "/mobile/lottery.html", "type", "1"));
        on("/prize/record", r -> page(list(all("prizeRecords").filter(p -> str(p, "userId").equals(r.uid()) && match(r, "state", p, "state"))
                .sorted(Comparator.comparing((JsonObject p) -> str(p, "crtTime")).reversed()).map(Routes::prizeView)), r));
        on("/prize/detail", r -> {
            JsonObject p = need("prizeRecords", r.s("id"));
            if (!str(p, "userId").equals(r.uid())) throw fail("记录不存在");
            return prizeView(p);
        });
    }

    static JsonObject prizeView(JsonObject p) {
        JsonObject o = copy(p);
        o.addProperty("odf", str(p, "deadline").compareTo(today()) >= 0);
        return o;
    }

    static List<JsonObject> gates(String levelId) {
        return list(all("gates").filter(g -> str(g, "gateLevelId").equals(levelId)));
    }

    static int testsNum(JsonObject g) {
        return Math.min((int) num(g, "testsNum"), strs(g, "questionIds").size());
    }

    static int passNeed(JsonObject g) {
        int n = (int) num(g, "passContitionValue");
        return n <= 0 ? testsNum(g) : Math.min(n, testsNum(g));
    }

    static JsonObject question(JsonObject g, int index) {
        List<String> ids = strs(g, "questionIds");
        return index < testsNum(g) ? find("questions", ids.get(index)) : null;
    }

    /** 0 passed, 1 open (the first gate of its level, or the one after a passed gate), 2 locked. */
    static int rushState(JsonObject g, String uid) {
        List<JsonObject> l = gates(str(g, "gateLevelId"));
        int i = l.indexOf(g);
        if (passed(g, uid)) return 0;
        return i <= 0 || passed(l.get(i - 1), uid) ? 1 : 2;
    }

    static boolean passed(JsonObject g, String uid) {
        return all("rushRecords").anyMatch(x -> str(x, "userId").equals(uid) && str(x, "rushGateId").equals(str(g, "id")) && num(x, "state") == 1);
    }

    static JsonObject gateView(JsonObject g, String uid) {
        JsonObject o = copy(g, "questionIds"), level = find("rushSorts", str(g, "gateLevelId")), seq = find("rushSorts", str(level, "firstId"));
        o.addProperty("testsNum", testsNum(g));
        o.addProperty("gateLevelName", str(level, "name"));
        o.addProperty("sequenceId", str(seq, "id"));
        o.addProperty("sequenceName", str(seq, "name"));
        o.addProperty("state", 1);
        o.addProperty("rushState", rushState(g, uid));
        return o;
    }

    /** Closes a run: 1 passed (the gate's points are credited), 2 failed. */
    static void endRun(JsonObject rec, String opt) {
        JsonObject g = find("gates", str(rec, "rushGateId"));
        rec.addProperty("state", Integer.parseInt(opt));
        rec.addProperty("rushEndTime", now());
        if ("1".equals(opt)) {
            rec.addProperty("integral", String.valueOf((int) num(g, "score")));
            addPoints(str(rec, "userId"), "闯关", (int) num(g, "score"));
        }
    }

    /** The rush answer the app reads (AnserGradeData / ExitAnswerData). */
    static JsonObject grade(JsonObject rec, JsonObject g, String opt, JsonObject q) {
        int right = (int) num(rec, "rightquantity"), fault = (int) num(rec, "faultquantity");
        String end = str(rec, "rushEndTime").isEmpty() ? now() : str(rec, "rushEndTime");
        JsonObject d = obj("optType", opt, "gateRecordId", str(rec, "id"), "quesSum", String.valueOf(testsNum(g)), "quesNo", String.valueOf(right + fault + 1),
                "quesFinish", String.valueOf(right + fault), "successCount", String.valueOf(right), "failCount", String.valueOf(fault),
                "successScore", String.valueOf(right * (int) num(g, "score")), "failScore", "0", "isUpgrade", "1".equals(opt) ? "1" : "0",
                "rushStartTime", str(rec, "rushStartTime"), "rushTime", Math.max(0, (millis(end) - millis(str(rec, "rushStartTime"))) / 1000),
                "isCheckCode", str(g, "isCheckCode"), "checkCodeUrl", "1".equals(str(g, "isCheckCode")) ? "/checkcode/getCheckCode?gate=" + str(g, "id") : "",
                "isFrozenTime", "2".equals(opt) && num(g, "frozenTime") > 0, "ifNextRush", false);
        if (q != null) d.add("quesInfo", obj("id", str(q, "id"), "type", str(q, "type"), "title", str(q, "title"), "string", strs(q, "opt")));
        List<JsonObject> level = gates(str(g, "gateLevelId"));
        int i = level.indexOf(g);
        if ("1".equals(opt) && i >= 0 && i + 1 < level.size()) {
            d.addProperty("ifNextRush", true);
            d.add("nextRushGate", gateView(level.get(i + 1), str(rec, "userId")));
        }
        return d;
    }

    static JsonObject recordView(JsonObject rec) {
        JsonObject o = copy(rec), g = find("gates", str(rec, "rushGateId")), level = find("rushSorts", str(g, "gateLevelId"));
        JsonObject seq = find("rushSorts", str(level, "firstId")), u = find("users", str(rec, "userId"));
        o.addProperty("gateName", str(level, "name") + " " + str(g, "name"));
        o.addProperty("sequenceId", str(seq, "id"));
        o.addProperty("sequenceName", str(seq, "name") + " - " + str(level, "name") + " " + str(g, "name"));
        o.addProperty("userName", str(u, "userName"));
        o.addProperty("crtTime", str(rec, "rushStartTime"));
        return o;
    }

    // ---- online exams (area C)

    private static void exams() {
        on("/examInfo/queryPageSelf", r -> {
            String from = r.s("beginTime"), to = r.s("finishTime");
            return page(list(all("exams").filter(e -> like(r, "name", e, "name") && (from.isEmpty() || str(e, "beginTime").compareTo(from) >= 0)
                    && (to.isEmpty() || str(e, "finishTime").compareTo(to + " 23:59:59") <= 0)).map(e -> examRow(e, r.uid()))
                    .filter(e -> "5".equals(r.s("state")) ? num(e, "state") >= 4 : match(r, "state", e, "state"))), r);
        });
        on("/frontExam/startExam", r -> {
            JsonObject e = need("exams", r.s("examInfoId"));
            int state = examState(e, r.uid());
            if (state == 2) throw fail("考试尚未开始");
            if (state >= 4) throw fail(sitting(e, r.uid()) != null ? "您已完成该考试" : "考试已结束");
            if (!"paper".equals(r.s("type"))) return new JsonArray();
            JsonObject su = sitting(e, r.uid());
            if (su == null) su = insert("examUsers", obj("examId", str(e, "id"), "userId", r.uid(), "state", 0, "startTime", now(), "answers", new JsonArray()));
            Map<String, JsonObject> saved = savedAnswers(su);
            JsonArray sections = new JsonArray();
            for (int t = 1; t <= 5; t++) {
                JsonArray items = new JsonArray();
                for (JsonObject q : questions(e)) {
                    if (num(q, "type") != t) continue;
                    JsonObject a = saved.get(str(q, "id"));
                    items.add(obj("id", str(q, "id"), "type", t, "question", str(q, "title"), "examAnswer", G.toJson(obj("opt", strs(q, "opt"))),
                            "userAnswer", a == null ? null : str(a, "userAnswer"), "flag", a == null ? 0 : (int) num(a, "flag")));
                }
                if (items.size() > 0) sections.add(obj("type", t, "name", TYPE_NAMES[t], "examUserAnswer", items));
            }
            return sections;
        });
        on("/frontExam/getExamUserTime", r -> {
            JsonObject e = need("exams", r.s("examId")), su = openSitting(e, r);
            return obj("lastTime", String.valueOf(su == null ? 0 : remaining(e, su)));
        });
        on("/examUser/valiExam", r -> {
            JsonObject e = need("exams", r.s("examId")), su = openSitting(e, r);
            long left = su == null ? 0 : remaining(e, su);
            String state = su == null ? "-1" : left > 0 ? (left <= 300 ? "4" : "0") : now().compareTo(str(e, "finishTime")) > 0 ? "2" : "1";
            return obj("time", String.valueOf(new Date().getTime()), "state", state,
                    "info", "4".equals(state) ? "距离考试结束还有" + (left + 59) / 60 + "分钟" : "");
        });
        on("/frontExam/userAnswerSave", r -> {
            JsonObject e = need("exams", r.s("examId")), su = openSitting(e, r);
            if (su == null) throw fail("考试已结束");
            Map<String, JsonObject> saved = savedAnswers(su);
            for (Object a : com.google.gson.JsonParser.parseString(r.s("userAnswers").isEmpty() ? "[]" : r.s("userAnswers")).getAsJsonArray())
                saved.put(str((JsonObject) a, "id"), (JsonObject) a);
            su.add("answers", G.toJsonTree(new ArrayList<>(saved.values())));
            r.msg = "答案已保存";
            return null;
        });
        on("/frontExam/finishMyExam", r -> {
            JsonObject e = need("exams", r.s("examInfoId")), su = sitting(e, r.uid());
            if (su == null) throw fail("您尚未参加该考试");
            if (num(su, "state") == 1) throw fail("试卷已提交");
            finishSitting(e, su, r.s("finishState"));
            r.msg = "交卷成功";
            boolean subjective = questions(e).stream().anyMatch(q -> num(q, "type") == 5);
            return obj("showObjectiveScore", str(e, "showObjectiveScore"),
                    "info", "客观题得分：" + (int) num(su, "score") + "分" + (subjective ? "，主观题待阅卷" : ""));
        });
        on("/frontExam/getExamRanking", r -> {
            List<JsonObject> l = list(all("examUsers").filter(x -> str(x, "examId").equals(r.s("examId")) && num(x, "state") == 1)
                    .sorted(Comparator.comparingDouble(x -> -num(x, "score"))));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject x : l) {
                JsonObject u = find("users", str(x, "userId"));
                rows.add(obj("rank", String.valueOf(rows.size() + 1), "realName", str(u, "userRealName"), "orgName", str(u, "orgName"),
                        "userHeadImg", str(u, "userHeadImg"), "score", String.valueOf((int) num(x, "score"))));
            }
            return page(rows, r);
        });
        on("/mngFileExam/queryPage", r -> page(list(all("examUsers").filter(x -> str(x, "userId").equals(r.s("examUser").isEmpty() ? r.uid()
                : str(userByName(r.s("examUser")), "id")) && num(x, "state") == 1)
                .sorted(Comparator.comparing((JsonObject x) -> str(x, "finishTime")).reversed()).map(x -> {
                    JsonObject e = find("exams", str(x, "examId"));
                    return obj("id", str(x, "id"), "examName", str(e, "name"), "examTime", str(x, "finishTime"),
                            "totalMark", totalMark(e), "examScore", String.valueOf((int) num(x, "score")));
                }).filter(x -> like(r, "examName", x, "examName"))), r));
    }

    static List<JsonObject> questions(JsonObject e) {
        return list(strs(e, "questionIds").stream().map(id -> find("questions", id)).filter(q -> q != null));
    }

    static int totalMark(JsonObject e) {
        return e == null ? 0 : (int) questions(e).stream().mapToDouble(q -> num(q, "score")).sum();
    }

    static JsonObject sitting(JsonObject e, String uid) {
        return all("examUsers").filter(x -> str(x, "examId").equals(str(e, "id")) && str(x, "userId").equals(uid)).findFirst().orElse(null);
    }

    /** The user's sitting of the exam that is still running (a sitting whose time is up is finished first). */
    static JsonObject openSitting(JsonObject e, Req r) {
        examState(e, r.uid());
        JsonObject su = sitting(e, r.uid());
        return su != null && num(su, "state") == 0 ? su : null;
    }

    static long remaining(JsonObject e, JsonObject su) {
        long now = new Date().getTime();
        long byLength = (long) num(e, "totalTime") * 60 - (now - millis(str(su, "startTime"))) / 1000, byEnd = (millis(str(e, "finishTime")) - now) / 1000;
        return Math.max(0, Math.min(byLength, byEnd));
    }

    /** 2 waiting, 3 open, 4 finished (subjective answers to read), 5 finished or over. */
    static int examState(JsonObject e, String uid) {
        JsonObject su = sitting(e, uid);
        if (su != null && num(su, "state") == 0 && remaining(e, su) <= 0) finishSitting(e, su, "1");
        if (su != null && num(su, "state") == 1) return questions(e).stream().anyMatch(q -> num(q, "type") == 5) ? 4 : 5;
        return now().compareTo(str(e, "beginTime")) < 0 ? 2 : now().compareTo(str(e, "finishTime")) <= 0 ? 3 : 5;
    }

    static JsonObject examRow(JsonObject e, String uid) {
        JsonObject o = copy(e, "questionIds", "passMark");
        o.addProperty("totalMark", totalMark(e));
        o.addProperty("state", examState(e, uid));
        return o;
    }

    static Map<String, JsonObject> savedAnswers(JsonObject su) {
        Map<String, JsonObject> m = new java.util.LinkedHashMap<>();
        if (su.get("answers") instanceof JsonArray) for (Object a : su.getAsJsonArray("answers")) m.put(str((JsonObject) a, "id"), (JsonObject) a);
        return m;
    }

    /** Scores the saved answers of the objective questions and closes the sitting. */
    static void finishSitting(JsonObject e, JsonObject su, String finishState) {
        Map<String, JsonObject> saved = savedAnswers(su);
        double score = 0;
        for (JsonObject q : questions(e)) {
            JsonObject a = saved.get(str(q, "id"));
            if (a != null && correct(q, str(a, "userAnswer"))) score += num(q, "score");
        }
        su.addProperty("state", 1);
        su.addProperty("score", score);
        su.addProperty("finishTime", now());
        su.addProperty("finishState", finishState);
    }

    /** Grades an answer as the app sends it: option text, a JSON list of texts, 对/错, or blanks. Subjective ones are not graded. */
    static boolean correct(JsonObject q, String value) {
        List<String> given = new ArrayList<>(), right = strs(q, "answer");
        String v = value == null ? "" : value.trim();
        try {
            if (v.startsWith("[")) given.addAll(Arrays.asList(G.fromJson(v, String[].class)));
        } catch (RuntimeException ignored) {
        }
        if (given.isEmpty() && !v.isEmpty()) given.addAll(Arrays.asList(v.split("\\|\\|\\|")));
        given.replaceAll(Routes::trim);
        right.replaceAll(Routes::trim);
        if (given.isEmpty() || right.isEmpty()) return false;
        switch (str(q, "type")) {
            case "1":
                return given.size() == 1 && given.get(0).equals(right.get(0));
            case "3":
                return truth(given.get(0)) != null && truth(given.get(0)).equals(truth(right.get(0)));
            case "2":
            case "4":
                return given.size() == right.size() && new HashSet<>(given).containsAll(right);
            default:
                return false;
        }
    }

    static String trim(String s) {
        return s == null ? "" : s.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
    }

    static String truth(String s) {
        if (Arrays.asList("对", "正确", "√", "是", "true", "A").contains(s)) return "1";
        if (Arrays.asList("错", "错误", "×", "否", "false", "B").contains(s)) return "0";
        return null;
    }

    // ---- sign-in, messages, points, ranks, study archive, certificates (area E)

    private static void person() {
        on("/sysSignContiuity/sign", r -> {
            if (signedOn(r.uid(), today())) {
                r.msg = "今日已签到";
                return obj("isShow", 0, "signDays", String.valueOf(streak(r.uid())), "signContent", "");
            }
            int days = streak(r.uid()) + 1, points = Math.min(days, 5);
            String content = "签到成功，获得" + points + "积分";
            insert("signRecords", obj("userId", r.uid(), "signTime", today(), "time", now(), "content", content));
            addPoints(r.uid(), "签到", points);
            r.msg = "签到成功";
            return obj("isShow", 1, "signDays", String.valueOf(days), "signContent", content);
        });
        on("/sysSignContiuity/querySeven", r -> {
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7));
            String monday = new java.text.SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
            List<JsonObject> rows = list(all("signRecords").filter(s -> str(s, "userId").equals(r.uid()) && str(s, "signTime").compareTo(monday) >= 0)
                    .map(s -> obj("signDay", str(s, "signTime"))));
            return obj("signContiuity", signedOn(r.uid(), today()) ? streak(r.uid()) : streakBefore(r.uid(), today()), "sign", obj("rows", rows, "total", rows.size()));
        });
        on("/sysSignContiuity/queryPageSignRecord", r -> {
            String month = r.s("year") + "-" + (r.s("month").length() == 1 ? "0" : "") + r.s("month");
            List<JsonObject> rows = list(all("signRecords").filter(s -> str(s, "userId").equals(r.uid()) && str(s, "signTime").startsWith(month))
                    .map(s -> obj("signTime", str(s, "signTime"))));
            return obj("rows", rows, "total", rows.size());
        });
        on("/sysSignContiuity/queryDetails", r -> {
            String[] d = r.s("date").split("[- ]");
            String date = d.length < 3 ? r.s("date") : String.format(Locale.ROOT, "%s-%02d-%02d", d[0], intOf(d[1]), intOf(d[2]));
            return slice(list(all("signRecords").filter(s -> str(s, "userId").equals(r.uid()) && str(s, "signTime").equals(date))
                    .map(s -> obj("content", str(s, "content"), "time", str(s, "time")))), r);
        });

        on("/msgInfo/queryPageSelector", r -> page(list(all("messages").filter(m -> visible(m, r.uid()))
                .sorted(Comparator.comparing((JsonObject m) -> str(m, "crtTime")).reversed()).map(m -> messageView(m, r.uid()))), r));
        on("/msgInfo/getInfoLog", r -> {
            JsonObject m = need("messages", r.s("id"));
            if (!visible(m, r.uid())) throw fail("记录不存在");
            if (!strs(m, "readBy").contains(r.uid())) m.getAsJsonArray("readBy").add(r.uid());
            return messageView(m, r.uid());
        });
        on("/msgInfo/getState", r -> all("messages").anyMatch(m -> visible(m, r.uid()) && !strs(m, "readBy").contains(r.uid())) ? "0" : "1");

        on("/mngFileIntegral/queryPage", r -> {
            JsonObject u = r.s("userName").isEmpty() ? r.user : userByName(r.s("userName"));
            return page(list(all("integralRecords").filter(i -> u != null && str(i, "userId").equals(str(u, "id"))
                    && num(i, "userType") == Math.max(1, r.i("userType", 1))).sorted(Comparator.comparing((JsonObject i) -> str(i, "crtTime")).reversed())), r);
        });

        on("/ranking/indexLevelSeqSelect", r -> list(classes().stream().map(c -> obj("id", str(c, "id"), "name", str(c, "name")))));
        on("/ranking/personalIndex", r -> page(ranked(r.s("id")), r));
        on("/ranking/personalIndexNew", r -> {
            JsonObject best = null, bestRow = null;
            for (JsonObject c : classes()) {
                JsonObject row = rowOf(ranked(str(c, "id")), r.uid());
                if (best == null || row != null && (bestRow == null || num(row, "x2") > num(bestRow, "x2"))) {
                    best = c;
                    bestRow = row;
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            if (best != null) rows.add(obj("rushId", str(best, "id"), "x1", str(r.user, "userRealName"), "x2", bestRow == null ? "0" : str(bestRow, "x2"),
                    "x3", bestRow == null ? "" : str(bestRow, "rank"), "x4", str(best, "name")));
            return obj("rows", rows, "total", rows.size());
        });
        on("/ranking/personalIndexMyself", r -> {
            List<JsonObject> l = ranked(r.s("id"));
            JsonObject me = rowOf(l, r.uid());
            me = me == null ? obj("rank", "") : copy(me);
            me.add("list", G.toJsonTree(slice(l, r)));
            return me;
        });
        on("/ranking/queryPageWithSelfSequenceRank", r -> page(list(classes().stream().map(c -> {
            JsonObject row = rowOf(ranked(str(c, "id")), r.uid());
            return row == null ? null : obj("rush", str(c, "name"), "rank0", (int) num(row, "rank"), "integral", str(row, "x2"),
                    "level", all("gates").filter(g -> passed(g, r.uid()) && str(find("rushSorts", str(g, "gateLevelId")), "firstId").equals(str(c, "id"))).count());
        }).filter(x -> x != null)), r));
        on("/ranking/list", r -> {
            List<JsonObject> rows = rankRows(r.i("type", 1), "3".equals(r.s("complevel")), r.s("superid"));
            List<JsonObject> out = new ArrayList<>();
            out.add(obj("x1", "名称", "x2", RANK_LABELS[(Math.max(1, r.i("type", 1)) - 1) % 3], "x3", "3".equals(r.s("complevel")) ? "等级" : "人数"));
            out.addAll(slice(rows, r));
            return obj("rows", out, "total", rows.size());
        });
        on("LUS/ranking/list", r -> rankRows(r.i("type", 1), false, ""));

        on("/mngFileStudy/queryPage", r -> {
            JsonObject u = r.s("userName").isEmpty() ? r.user : userByName(r.s("userName"));
            String parent = r.s("parentId").isEmpty() ? "-1" : r.s("parentId");
            Map<String, JsonObject> rows = new java.util.LinkedHashMap<>();
            all("learnRecords").filter(l -> u != null && str(l, "userId").equals(str(u, "id")))
                    .sorted(Comparator.comparing((JsonObject l) -> str(l, "crtTime"))).forEach(l -> {
                String plan = str(l, "learnPlanId");
                boolean inPlan = !plan.isEmpty() && find("plans", plan) != null;
                if (!"-1".equals(parent) && !plan.equals(parent)) return;
                boolean asPlan = "-1".equals(parent) && inPlan;
                String id = asPlan ? plan : str(l, "courseId");
                JsonObject row = rows.get(id);
                if (row == null) rows.put(id, row = obj("id", id, "studyType", asPlan ? 1 : 2, "startTime", str(l, "crtTime"), "studyLong", 0L,
                        "studyName", str(asPlan ? find("plans", plan) : find("courses", id), asPlan ? "planName" : "name")));
                row.addProperty("studyLong", (long) (num(row, "studyLong") + num(l, "studyLong")));
            });
            return page(list(rows.values().stream().filter(x -> like(r, "studyName", x, "studyName"))
                    .sorted(Comparator.comparing((JsonObject x) -> str(x, "startTime")).reversed())), r);
        });

        on("/certProject/queryCert", r -> {
            JsonObject u = r.s("userName").isEmpty() ? r.user : userByName(r.s("userName"));
            return page(list(all("certProjects").map(c -> certRow(c, str(u, "id"))).filter(c -> match(r, "drawState", c, "drawState"))), r);
        });
        on("/certProject/approCerti", r -> {
            JsonObject c = certRow(need("certProjects", r.s("id")), r.uid());
            if (num(c, "drawState") == 1) throw fail("证书已领取");
            if (num(c, "drawState") == 2) throw fail("尚未达到领取条件");
            insert("certReceipts", obj("certId", r.s("id"), "userId", r.uid(), "certTime", now(),
                    "certNum", String.format(Locale.ROOT, "CERT-%04d", col("certReceipts").size() + 1)));
            r.msg = "领取成功";
            return null;
        });
    }

    static boolean signedOn(String uid, String day) {
        return all("signRecords").anyMatch(s -> str(s, "userId").equals(uid) && str(s, "signTime").equals(day));
    }

    /** Days signed in a row, ending today. */
    static int streak(String uid) {
        return signedOn(uid, today()) ? 1 + streakBefore(uid, today()) : 0;
    }

    static int streakBefore(String uid, String day) {
        int n = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(millis(day));
        java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd");
        while (true) {
            c.add(java.util.Calendar.DAY_OF_MONTH, -1);
            if (!signedOn(uid, f.format(c.getTime()))) return n;
            n++;
        }
    }

    static boolean visible(JsonObject m, String uid) {
        return strs(m, "userIds").isEmpty() || strs(m, "userIds").contains(uid);
    }

    static JsonObject messageView(JsonObject m, String uid) {
        JsonObject o = copy(m, "userIds", "readBy");
        o.addProperty("lookState", strs(m, "readBy").contains(uid) ? 1 : 0);
        return o;
    }

    /** The rank classes: the top rush categories. */
    static List<JsonObject> classes() {
        return list(all("rushSorts").filter(s -> num(s, "type") == 100));
    }

    /** Users ranked by the points of the gates they passed in a class: rows {id, rushId, rank, x1 name, x2 points, x3 level, compName}. */
    static List<JsonObject> ranked(String classId) {
        Map<String, Integer> points = new HashMap<>();
        all("rushRecords").filter(x -> num(x, "state") == 1).forEach(x -> {
            JsonObject level = find("rushSorts", str(find("gates", str(x, "rushGateId")), "gateLevelId"));
            if (str(level, "firstId").equals(classId)) points.merge(str(x, "userId"), (int) num(x, "integral"), Integer::sum);
        });
        List<JsonObject> rows = new ArrayList<>();
        points.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(en -> {
            JsonObject u = find("users", en.getKey());
            rows.add(obj("id", en.getKey(), "rushId", classId, "rank", String.valueOf(rows.size() + 1), "x1", str(u, "userRealName"),
                    "x2", String.valueOf(en.getValue()), "x3", title(points(en.getKey(), 1)), "compName", str(find("companies", str(u, "companyId")), "compName")));
        });
        return rows;
    }

    static JsonObject rowOf(List<JsonObject> rows, String uid) {
        return rows.stream().filter(x -> str(x, "id").equals(uid)).findFirst().orElse(null);
    }

    /** Companies (or the users of one company) ranked by points (type 1, 4), rush success rate (2, 5) or rush count (3, 6). */
    static List<JsonObject> rankRows(int type, boolean users, String companyId) {
        int m = (Math.max(1, type) - 1) % 3;
        List<JsonObject> rows = new ArrayList<>();
        if (users) all("users").filter(u -> str(u, "companyId").equals(companyId)).forEach(u -> rows.add(metricRow(m, str(u, "userRealName"),
                str(u, "id"), title(points(str(u, "id"), 1)), new HashSet<>(Arrays.asList(str(u, "id"))))));
        else all(type > 3 ? "workTypes" : "companies").forEach(c -> { // types 4-6 rank the work types
            Set<String> ids = new HashSet<>(list(all("users").filter(u -> str(u, type > 3 ? "workTypeId" : "companyId").equals(str(c, "id"))).map(u -> str(u, "id"))));
            rows.add(metricRow(m, str(c, type > 3 ? "name" : "compName"), str(c, "id"), String.valueOf(ids.size()), ids));
        });
        rows.sort(Comparator.comparingDouble(x -> -num(x, "x2")));
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).addProperty("rank", String.valueOf(i + 1));
            rows.get(i).addProperty("superid", users ? companyId : "");
        }
        return rows;
    }

    static JsonObject metricRow(int m, String name, String id, String x3, Set<String> uids) {
        List<JsonObject> runs = list(all("rushRecords").filter(x -> uids.contains(str(x, "userId")) && num(x, "state") > 0));
        long value = m == 0 ? uids.stream().mapToLong(u -> points(u, 1)).sum()
                : m == 1 ? (runs.isEmpty() ? 0 : Math.round(100.0 * runs.stream().filter(x -> num(x, "state") == 1).count() / runs.size())) : runs.size();
        return obj("x1", name, "x11", name, "nameId", id, "x2", String.valueOf(value), "x3", x3);
    }

    static JsonObject certRow(JsonObject c, String uid) {
        JsonObject o = copy(c), got = all("certReceipts").filter(x -> str(x, "certId").equals(str(c, "id")) && str(x, "userId").equals(uid)).findFirst().orElse(null);
        long studied = (long) all("learnRecords").filter(l -> str(l, "userId").equals(uid)).mapToDouble(l -> num(l, "studyLong")).sum();
        o.addProperty("certId", str(c, "id"));
        o.addProperty("result1", studied);
        // setType 0 asks for study time, 1 for a pass in the certificate's exam, 2 for both
        JsonObject sat = all("examUsers").filter(x -> str(x, "examId").equals(str(c, "examId")) && str(x, "userId").equals(uid) && num(x, "state") == 1).findFirst().orElse(null);
        boolean studiedEnough = studied >= num(c, "studyLength"), passed = sat != null && num(sat, "score") >= num(need("exams", str(c, "examId")), "passMark");
        int setType = (int) num(c, "setType");
        o.addProperty("result2", sat == null ? "0" : String.valueOf((long) num(sat, "score")));
        o.addProperty("userNum", all("certReceipts").filter(x -> str(x, "certId").equals(str(c, "id"))).count());
        o.addProperty("certNum", str(got, "certNum"));
        o.addProperty("certTime", str(got, "certTime"));
        o.addProperty("drawState", got != null ? 1 : (setType == 1 || studiedEnough) && (setType == 0 || passed) ? 0 : 2);
        return o;
    }

    // ---- community (area E)

    private static void community() {
        on("/bbsCategory/treeFront", r -> forumTree(""));
        on("/bbsTheme/appQueryPage", r -> page(list(themes().filter(t -> match(r, "forumId", t, "forumId")).map(Routes::themeView)), r));
        on("/bbsTheme/getMyBbsTheme", r -> page(list(themes().filter(t -> str(t, "crtUser").equals(str(r.user, "userName"))).map(Routes::themeView)), r));
        on("/bbsTheme/get", r -> {
            JsonObject t = need("posts", r.s("id"));
            if (r.i("addViewFlag", 0) == 1) inc(t, "views");
            List<JsonObject> rows = new ArrayList<>();
            rows.add(themeView(t));
            all("posts").filter(p -> str(p, "themeId").equals(str(t, "id"))).sorted(Comparator.comparing((JsonObject p) -> str(p, "crtTime")))
                    .forEach(p -> rows.add(withPoster(p)));
            return obj("rows", slice(rows, r), "total", rows.size());
        });
        on("/bbsTheme/checkInsert", r -> {
            leafForum(r.s("forumId"));
            r.msg = "可以发帖";
            return null;
        });
        on("/bbsTheme/insert", r -> {
            JsonObject f = leafForum(r.s("forumId"));
            if (r.s("title").isEmpty() || r.s("content").isEmpty()) throw fail("请填写标题和内容");
            r.msg = "发帖成功";
            return str(insert("posts", obj("forumId", str(f, "id"), "title", r.s("title"), "content", r.s("content"),
                    "crtUser", str(r.user, "userName"), "crtTime", now(), "views", 0, "isNotReplied", 1)), "id");
        });
        on("/bbsTheme/deleteMyBbsTheme", r -> {
            JsonObject t = own(need("posts", r.s("id")), r);
            for (JsonObject p : list(all("posts").filter(p -> str(p, "themeId").equals(str(t, "id"))))) remove("posts", p);
            remove("posts", t);
            r.msg = "删除成功";
            return null;
        });
        on("/bbsPost/insertReply", r -> {
            JsonObject t = need("posts", r.s("themeId"));
            if (num(t, "isNotReplied") == 0) throw fail("该帖子不允许回复");
            if (r.s("content").isEmpty()) throw fail("请输入回复内容");
            r.msg = "回复成功";
            return str(insert("posts", obj("themeId", str(t, "id"), "superId", r.s("superId").isEmpty() ? str(t, "id") : r.s("superId"),
                    "forumId", str(t, "forumId"), "content", r.s("content"), "crtUser", str(r.user, "userName"), "crtTime", now())), "id");
        });
        on("/bbsPost/deleteReplyById", r -> {
            JsonObject p = own(need("posts", r.s("id")), r);
            if (str(p, "themeId").isEmpty()) throw fail("记录不存在");
            remove("posts", p);
            r.msg = "删除成功";
            return null;
        });
    }

    static java.util.stream.Stream<JsonObject> themes() {
        // the innovation results' posts (no forum) are not listed with the forums' themes
        return all("posts").filter(p -> str(p, "themeId").isEmpty() && !str(p, "forumId").isEmpty()).sorted(Comparator.comparing((JsonObject p) -> str(p, "crtTime")).reversed());
    }

    static JsonObject themeView(JsonObject t) {
        JsonObject o = withPoster(t);
        o.addProperty("replies", all("posts").filter(p -> str(p, "themeId").equals(str(t, "id"))).count());
        o.addProperty("name", str(find("forums", str(t, "forumId")), "name"));
        return o;
    }

    static JsonObject withPoster(JsonObject p) {
        JsonObject o = copy(p);
        o.addProperty("realName", str(userByName(str(p, "crtUser")), "userRealName"));
        return o;
    }

    static JsonObject own(JsonObject p, Req r) {
        if (!str(p, "crtUser").equals(str(r.user, "userName"))) throw fail("只能删除自己发布的内容");
        return p;
    }

    static JsonObject leafForum(String id) {
        JsonObject f = need("forums", id);
        if (all("forums").anyMatch(x -> str(x, "superId").equals(id))) throw fail("请选择具体的版块");
        return f;
    }

    static List<JsonObject> forumTree(String superId) {
        return list(all("forums").filter(f -> str(f, "superId").equals(superId)).map(f -> obj("id", str(f, "id"), "name", str(f, "name"),
                "forumId", str(f, "id"), "list", forumTree(str(f, "id")))));
    }
}
