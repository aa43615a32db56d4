/*
 * Holds server addresses as mutable public static Strings, each built by joining a scheme, the
 * host, a port and a path prefix with a fixed route. The inputs are host, apiPort, webPort,
 * apiPath and lmsPath, and every other field is derived from them once, in declaration order, when
 * the class initialises. Changing an input later alters nothing until reloadUrls runs. reloadUrls
 * rebuilds the base URLs first and then the endpoints on top of them, and reloadLusNewsUrls must
 * follow it to refresh the three news URLs under lusBaseUrl. AutoLoginHelper reads loginUrl when
 * it sends its request, so it sees whatever value was last assigned.
 */
package com.gartenix.goldlead.utils;

public class ApiUrls {

    public static String host = "app-server.example";
    /**
     * Port strings carry their own leading colon, so an empty string drops the port and http falls
     * back to port 80. apiPort serves the API bases and also several page URLs, such as
     * mistakePageUrl, gameIndexUrl and protocolJsonUrl.
     */
    public static String apiPort = ":11180";
    /**
     * webPort is read only by webBaseUrl and fileRootUrl, and through webBaseUrl by
     * detailaPageUrl, questionnaireListPageUrl, activityPageUrl, technicalPageAltUrl and
     * detailPageAltUrl. While it equals apiPort, as here, pages built from either port reach the
     * same server.
     */
    public static String webPort = ":11180";
    /**
     * Path prefix for apiBaseUrl only; lmsPath plays the same role for lmsBaseUrl. The LUS bases
     * hard-code "/API-LUS-V1" instead of reading a field, so only host or apiPort can move them.
     */
    public static String apiPath = "/API";
    public static String lmsPath = "/API-LMS-V1";
    /**
     * Static initialisers run top to bottom, so every field that concatenates apiBaseUrl is
     * declared after this line; the compiler rejects a simple-name reference to it from an earlier
     * initialiser.
     */
    public static String apiBaseUrl = "http://" + host + apiPort + apiPath;
    /**
     * No field here appends a route to lmsBaseUrl; reloadUrls rebuilds it from lmsPath along with
     * the others.
     */
    public static String lmsBaseUrl = "http://" + host + apiPort + lmsPath;
    public static String lusBaseUrl = "http://" + host + apiPort + "/API-LUS-V1";
    /**
     * Same string as lusBaseUrl, but used by a different group. lusBaseUrl feeds the three news
     * fields that only reloadLusNewsUrls refreshes, while this one feeds rankingListLusUrl and
     * personalIndexLusUrl, which reloadUrls rebuilds itself.
     */
    public static String lusBaseUrlAlt = "http://" + host + apiPort + "/API-LUS-V1";
    /**
     * The part after "#" is a client-side route inside the single mobile.html page. Browsers do
     * not send the fragment to the server, so the server only sees "/mobile/mobile.html", and the
     * route is picked by the page's script.
     */
    public static String mistakePageUrl = "http://" + host + apiPort + "/mobile/mobile.html#/mistake";
    public static String voteActivityPageUrl = "http://" + host + apiPort + "/mobile/mobile.html#/vote_activity";

    public static String webBaseUrl = "http://" + host + webPort;

    /**
     * Built from webPort rather than apiPort, so file links follow the web server if the two ports
     * are ever set apart.
     */
    public static String fileRootUrl = "http://" + host + webPort + "/FILE_ROOT";

    public static String isShowGameUrl = apiBaseUrl + "/DragonBoatFestivalGame/isShowGame"; // 端午节活动—是否展示游戏
    public static String gameIndexUrl = "http://" + host + apiPort + "/game/index.html";  //端午节活动—游戏页面

    public static String mngFileExamPageUrl = apiBaseUrl + "/mngFileExam/queryPage";

    public static String latestNewsPicUrl = apiBaseUrl + "/fnews/lastestNewsPic";      //获取最新新闻图片

    /**
     * Uses the "/mobile/mobile.html" path on apiPort; technicalPageAltUrl further down uses a
     * different path and port.
     */
    public static String technicalPageUrl = "http://" + host + apiPort + "/mobile/mobile.html#/technical";

    public static String myRushGateRecordUrl = apiBaseUrl + "/rushGateRecord/getMyRushGateRecord";
    /**
     * validateExamAltUrl below holds the identical string, and reloadUrls rebuilds both, so
     * editing this route means editing all four places.
     */
    public static String validateExamUrl = apiBaseUrl + "/examUser/valiExam";
    public static String queryCountIntegralUrl = apiBaseUrl + "/userLevelScore/queryCountIntegral";
    public static String queryUserViewUrl = apiBaseUrl + "/user/queryUserView";

    //考试
    public static String examUserTimeUrl = apiBaseUrl + "/frontExam/getExamUserTime";    //获取考试时长
    public static String examInfoSelfUrl = apiBaseUrl + "/examInfo/queryPageSelf";     //考试列表
    public static String frontUserListUrl = apiBaseUrl + "/front/userList";
    public static String startExamUrl = apiBaseUrl + "/frontExam/startExam";     //开始考试
    public static String examTimerUrl = apiBaseUrl + "/examInfo/examTimer";   //获取考试计时
    public static String finishExamUrl = apiBaseUrl + "/frontExam/finishMyExam";  //交卷
    public static String saveAnswerUrl = apiBaseUrl + "/frontExam/userAnswerSave";  //保存答案
    /**
     * Like this pair, mngFileExamPageUrl and mngExamPageAltUrl, exitRushGateUrl and
     * exitRushGateAltUrl, bbsThemeAppPageUrl and bbsThemeAppPageAltUrl, userViewPageUrl and
     * userViewPageAltUrl, and studentTeacherInsertUrl and studentTeacherInsertAltUrl each hold the
     * same string under two names.
     */
    public static String validateExamAltUrl = apiBaseUrl + "/examUser/valiExam";

    public static String newsAttachmentsUrl = apiBaseUrl + "/fnews/newsAttachs";        //附件下载路径

    public static String examRankingUrl = apiBaseUrl + "/frontExam/getExamRanking";     //获取考试榜单
    public static String rankingSelfUrl = apiBaseUrl + "/ranking/queryPageWithSelfSequenceRank";     //获取自己排位信息
    //积分礼品兑换
    public static String prizeIsExistUrl = apiBaseUrl + "/prize/isExist";
    public static String prizeRecordUrl = apiBaseUrl + "/prize/record";
    public static String prizeDetailUrl = apiBaseUrl + "/prize/detail";

    public static String signRecordPageUrl = apiBaseUrl + "/sysSignContiuity/queryPageSignRecord";
    public static String signDetailsUrl = apiBaseUrl + "/sysSignContiuity/queryDetails";
    public static String signSevenUrl = apiBaseUrl + "/sysSignContiuity/querySeven";              //连续七日签到
    public static String signUrl = apiBaseUrl + "/sysSignContiuity/sign";                         //签到

    public static String companyPageWithLoginUrl = apiBaseUrl + "/sysCompany/queryPageWithLogin";
    public static String companyUserNumUrl = apiBaseUrl + "/config/queryWithCompanyUserNum";//查询 分站  分站用户总数
    public static String enterAdvantageUrl = apiBaseUrl + "/config/queryEnterAdvantage";

    public static String detailaPageUrl = webBaseUrl + "/mobile/html/detaila.html";
    public static String fileViewSizeUrl = apiBaseUrl + "/course/file/viewSize?fid=";
    public static String fileViewUrl = apiBaseUrl + "/course/file/view?fid=";
    public static String fileViewOtherUrl = apiBaseUrl + "/course/file/viewother?fid=";
    public static String fileViewSimpleUrl = apiBaseUrl + "/file/view?fid=";

    //course
    public static String courseCategoryUrl = apiBaseUrl + "/courseCategory/query"; //课程分类
    public static String companyLogoUrl = apiBaseUrl + "/sysCompany/queryLogo";       //获取当站logo

    public static String coursePageUrl = apiBaseUrl + "/courseInfo/queryPage";  //课程列表

    public static String coursePageTeacherUrl = apiBaseUrl + "/courseInfo/queryPageWithTeacherId";

    public static String newsListUrl = apiBaseUrl + "/fnews/list";                       //新闻列表
    public static String coursePageSelectorUrl = apiBaseUrl + "/courseInfo/queryPageSelector";
    public static String newsSubListUrl = apiBaseUrl + "/fnews/subList";
    public static String newsInfoUrl = apiBaseUrl + "/fnews/newsInfo";    //新闻详情

    public static String activityDetailUrl = apiBaseUrl + "/front/activityDetail";   //活动详情
    public static String frontSignUrl = apiBaseUrl + "/front/sign";                   //活动报名
    /**
     * This field, activityPageUrl and technicalPageAltUrl put mobile.html directly under the web
     * root, without the "/mobile" directory that mistakePageUrl and technicalPageUrl use. So
     * technicalPageUrl and technicalPageAltUrl differ even while both ports are equal.
     */
    public static String questionnaireListPageUrl = webBaseUrl + "/mobile.html#/questionnaireList";  //问卷调查列表
    public static String activityPageUrl = webBaseUrl + "/mobile.html#/activity";  //活动首页
    public static String technicalPageAltUrl = webBaseUrl + "/mobile.html#/technical";
    public static String detailPageAltUrl = webBaseUrl + "/mobile/html/detail.html";

    public static String activityListUrl = apiBaseUrl + "/front/activityList";                    //全部活动

    //RushSequence
    public static String rushSequencePageUrl = apiBaseUrl + "/rushSequence/queryPageWithFront";

    public static String rushGateQueryUrl = apiBaseUrl + "/rushGate/query";
    public static String startRushGateUrl = apiBaseUrl + "/frontRushGaste/startRushGate";//开始答题
    public static String exitRushGateUrl = apiBaseUrl + "/frontRushGaste/exitRushGate";//退出答题
    public static String nextQuestionUrl = apiBaseUrl + "/frontRushGaste/nextQuestion";//获取下一题
    public static String exitRushGateAltUrl = apiBaseUrl + "/frontRushGaste/exitRushGate";
    public static String coursesByIdsUrl = apiBaseUrl + "/courseInfo/queryWithIds";        //获取课程详情 (id数组)
    public static String quesQuestionsUrl = apiBaseUrl + "/quesQuestions/get";
    public static String courseFrontUrl = apiBaseUrl + "/courseInfo/getfront";            //单个课程信息
    public static String courseCommentPageUrl = apiBaseUrl + "/courseComment/queryPage";
    public static String courseCommentInsertUrl = apiBaseUrl + "/courseComment/insert";    //发表课程评论

    public static String appVersionNewestUrl = apiBaseUrl + "/sysAppVersionModule/getNewest"; //判断升级情况
    public static String appDownloadUrl = apiBaseUrl + "/sysAppVersionModule/downloadApp";    //app下载地址
    public static String opinionInsertUrl = apiBaseUrl + "/sysOpinion/insert";                //意见反馈

    //account
    public static String loginUrl = apiBaseUrl + "/user/login";  //登录
    public static String checkCodeUrl = apiBaseUrl + "/checkcode/getCheckCode";  //生成图形验证码
    public static String tokenUrl = apiBaseUrl + "/user/getToken";

    public static String companyPageUrl = apiBaseUrl + "/sysCompany/queryPage";
    public static String compApplyUrl = apiBaseUrl + "/user/compApply";
    public static String insertRegUrl = apiBaseUrl + "/user/insertReg";       //注册
    public static String userNameUrl = apiBaseUrl + "/user/getName";
    public static String findPwdEmailUrl = apiBaseUrl + "/user/findPwdToEmail";
    public static String emailCodeVerifyUrl = apiBaseUrl + "/user/emailCodeVerify";    //验证邮箱验证码
    public static String updatePwdUrl = apiBaseUrl + "/user/updatePwd";
    public static String logoutUrl = apiBaseUrl + "/user/logout";

    //msgSelector
    public static String msgSelectorUrl = apiBaseUrl + "/msgInfo/queryPageSelector";
    public static String msgInfoLogUrl = apiBaseUrl + "/msgInfo/getInfoLog";
    public static String msgStateUrl = apiBaseUrl + "/msgInfo/getState";

    //learnPlan
    public static String learnPlanPageUrl = apiBaseUrl + "/learnPlan/queryPageBySelf";       //学习计划列表
    public static String learnPlanDetailUrl = apiBaseUrl + "/learnPlan/getPlanDetailByPhone";    //学习计划详情
    public static String learnPlanCommentPageUrl = apiBaseUrl + "/learnPlanComment/queryPage";  //学习计划评论列表
    public static String learnPlanCommentInsertUrl = apiBaseUrl + "/learnPlanComment/insert";  //添加学习计划评论

    public static String mngFileStudyPageUrl = apiBaseUrl + "/mngFileStudy/queryPage";

    //bbs
    public static String bbsThemeInsertUrl = apiBaseUrl + "/bbsTheme/insert";
    public static String bbsThemeDeleteUrl = apiBaseUrl + "/bbsTheme/deleteMyBbsTheme";
    public static String bbsReplyDeleteUrl = apiBaseUrl + "/bbsPost/deleteReplyById";
    public static String bbsAdoptUrl = apiBaseUrl + "/bbsTheme/adoptSuggestion";//采纳倡议

    public static String bbsThemeAppPageUrl = apiBaseUrl + "/bbsTheme/appQueryPage";
    public static String bbsHotForumUrl = apiBaseUrl + "/bbsForum/queryHot";  //热点专题

    public static String myBbsThemeUrl = apiBaseUrl + "/bbsTheme/getMyBbsTheme";  //我的发帖
    public static String bbsReplyInsertUrl = apiBaseUrl + "/bbsPost/insertReply";

    public static String userViewPageUrl = apiBaseUrl + "/user/queryPageUserView";

    public static String fileUploadUrl = apiBaseUrl + "/file/upload";

    public static String userUpdateUrl = apiBaseUrl + "/user/update";

    public static String applyTeacUrl = apiBaseUrl + "/user/applyTeac";

    public static String integralPageUrl = apiBaseUrl + "/mngFileIntegral/queryPage";

    public static String mngExamPageAltUrl = apiBaseUrl + "/mngFileExam/queryPage";

    public static String certQueryUrl = apiBaseUrl + "/certProject/queryCert";
    public static String certApproveUrl = apiBaseUrl + "/certProject/approCerti";

    public static String integralRecordPageUrl = apiBaseUrl + "/integralRecord/queryPage"; //积分记录

    //forum
    public static String bbsCategoryTreeUrl = apiBaseUrl + "/bbsCategory/treeFront";
    public static String bbsThemeCheckInsertUrl = apiBaseUrl + "/bbsTheme/checkInsert";
    public static String bbsThemeAppPageAltUrl = apiBaseUrl + "/bbsTheme/appQueryPage";

    public static String userViewPageAltUrl = apiBaseUrl + "/user/queryPageUserView";

    public static String teacherPageUrl = apiBaseUrl + "/user/queryPageTeacher";   //讲师列表
    public static String userTitleUrl = apiBaseUrl + "/user/getTitle";

    public static String studentTeacherInsertUrl = apiBaseUrl + "/learnStudentTeacher/insert";

    public static String studentTeacherInsertAltUrl = apiBaseUrl + "/learnStudentTeacher/insert";
    public static String studentTeacherDeleteUrl = apiBaseUrl + "/learnStudentTeacher/delete";
    public static String teaStateUrl = apiBaseUrl + "/user/getTeaState";

    public static String courseSelectionInsertUrl = apiBaseUrl + "/learnCourseSelection/insert";

    public static String courseRecordInsertUpdateUrl = apiBaseUrl + "/learnCourseRecord/insertupdate";

    public static String myExamDetailUrl = apiBaseUrl + "/frontExam/getMyExamDetail";//详情

    public static String bbsThemeGetUrl = apiBaseUrl + "/bbsTheme/get";//详情

    public static String updateNewPwdUrl = apiBaseUrl + "/user/updateNewpwd";


    public static String rankingIndexLevelSeqUrl = apiBaseUrl + "/ranking/indexLevelSeqSelect";
    public static String personalIndexNewUrl = apiBaseUrl + "/ranking/personalIndexNew";
    public static String rankingListUrl = apiBaseUrl + "/ranking/list";
    public static String personalIndexUrl = apiBaseUrl + "/ranking/personalIndex";
    public static String personalIndexMyselfUrl = apiBaseUrl + "/ranking/personalIndexMyself";

    //lus
    public static String newsListLusUrl = lusBaseUrl + "/mobileNews/list.do";    //新闻列表
    public static String picListUrl = lusBaseUrl + "/mobileApplyResult/picList.do";
    public static String newsInfoLusUrl = lusBaseUrl + "/mobileNews/newsInfo.do";     //新闻详情

    /**
     * Built on lusBaseUrlAlt, which reloadUrls resets at its top and then reuses at its end to
     * rebuild this field and personalIndexLusUrl.
     */
    public static String rankingListLusUrl = lusBaseUrlAlt + "/ranking/list";//榜单
    public static String personalIndexLusUrl = lusBaseUrlAlt + "/ranking/personalIndex";//我的榜单

    public static String rushSequenceQueryUrl = apiBaseUrl + "/rushSequence/querySequence";  //关卡排行榜
    public static String rushSequencePageQueryUrl = apiBaseUrl + "/rushSequence/queryPage";

    //协议
    public static String protocolJsonUrl = "http://" + host + apiPort + "/protocol.json";

    public static void reloadUrls() {
        // The base URLs must be assigned before anything that reads them. An endpoint assigned
        // above its base would keep the previous host, because concatenation copies the base's
        // value at that moment.
        apiBaseUrl = "http://" + host + apiPort + apiPath;
        lusBaseUrl = "http://" + host + apiPort + "/API-LUS-V1";
        lusBaseUrlAlt = "http://" + host + apiPort + "/API-LUS-V1";
        technicalPageUrl = "http://" + host + apiPort + "/mobile/mobile.html#/technical";
        // webBaseUrl comes before detailaPageUrl, fileRootUrl and the mobile.html page fields
        // further down, since those read it.
        webBaseUrl = "http://" + host + webPort;

        bbsAdoptUrl = apiBaseUrl + "/bbsTheme/adoptSuggestion";//采纳倡议

        mngFileExamPageUrl = apiBaseUrl + "/mngFileExam/queryPage";

        myRushGateRecordUrl = apiBaseUrl + "/rushGateRecord/getMyRushGateRecord";
        validateExamUrl = apiBaseUrl + "/examUser/valiExam";

        //考试
        examUserTimeUrl = apiBaseUrl + "/frontExam/getExamUserTime";
        examRankingUrl = apiBaseUrl + "/frontExam/getExamRanking";     //获取考试榜单
        rankingSelfUrl = apiBaseUrl + "/ranking/queryPageWithSelfSequenceRank";     //获取自己排位信息


        //积分礼品兑换
        prizeIsExistUrl = apiBaseUrl + "/prize/isExist";
        prizeRecordUrl = apiBaseUrl + "/prize/record";
        prizeDetailUrl = apiBaseUrl + "/prize/detail";

        signRecordPageUrl = apiBaseUrl + "/sysSignContiuity/queryPageSignRecord";
        signDetailsUrl = apiBaseUrl + "/sysSignContiuity/queryDetails";
        signSevenUrl = apiBaseUrl + "/sysSignContiuity/querySeven";              //连续七日签到
        signUrl = apiBaseUrl + "/sysSignContiuity/sign";                         //签到

        // fileRootUrl is assigned again further down from webBaseUrl; both assignments give the
        // same string, because webBaseUrl was just rebuilt from host and webPort.
        fileRootUrl = "http://" + host + webPort + "/FILE_ROOT";
        examInfoSelfUrl = apiBaseUrl + "/examInfo/queryPageSelf";
        startExamUrl = apiBaseUrl + "/frontExam/startExam";
        examTimerUrl = apiBaseUrl + "/examInfo/examTimer";
        finishExamUrl = apiBaseUrl + "/frontExam/finishMyExam";
        saveAnswerUrl = apiBaseUrl + "/frontExam/userAnswerSave";
        updateNewPwdUrl = apiBaseUrl + "/user/updateNewpwd";

        bbsThemeGetUrl = apiBaseUrl + "/bbsTheme/get";
        detailaPageUrl = webBaseUrl + "/mobile/html/detaila.html";

        companyPageWithLoginUrl = apiBaseUrl + "/sysCompany/queryPageWithLogin";
        enterAdvantageUrl = apiBaseUrl + "/config/queryEnterAdvantage";

        fileRootUrl = webBaseUrl + "/FILE_ROOT";
        fileViewSizeUrl = apiBaseUrl + "/course/file/viewSize?fid=";
        fileViewUrl = apiBaseUrl + "/course/file/view?fid=";
        fileViewOtherUrl = apiBaseUrl + "/course/file/viewother?fid=";
        fileViewSimpleUrl = apiBaseUrl + "/file/view?fid=";

        courseCategoryUrl = apiBaseUrl + "/courseCategory/query";
        companyLogoUrl = apiBaseUrl + "/sysCompany/queryLogo";

        coursePageUrl = apiBaseUrl + "/courseInfo/queryPage";
        coursePageTeacherUrl = apiBaseUrl + "/courseInfo/queryPageWithTeacherId";

        appDownloadUrl = apiBaseUrl + "/sysAppVersionModule/downloadApp";
        rushSequencePageUrl = apiBaseUrl + "/rushSequence/queryPageWithFront";

        rushGateQueryUrl = apiBaseUrl + "/rushGate/query";
        startRushGateUrl = apiBaseUrl + "/frontRushGaste/startRushGate";
        exitRushGateUrl = apiBaseUrl + "/frontRushGaste/exitRushGate";
        nextQuestionUrl = apiBaseUrl + "/frontRushGaste/nextQuestion";
        exitRushGateAltUrl = apiBaseUrl + "/frontRushGaste/exitRushGate";

        coursesByIdsUrl = apiBaseUrl + "/courseInfo/queryWithIds";
        quesQuestionsUrl = apiBaseUrl + "/quesQuestions/get";
        courseFrontUrl = apiBaseUrl + "/courseInfo/getfront";
        courseCommentPageUrl = apiBaseUrl + "/courseComment/queryPage";
        courseCommentInsertUrl = apiBaseUrl + "/courseComment/insert";

        appVersionNewestUrl = apiBaseUrl + "/sysAppVersionModule/getNewest";
        appDownloadUrl = apiBaseUrl + "/sysAppVersionModule/downloadApp";

        loginUrl = apiBaseUrl + "/user/login";
        checkCodeUrl = apiBaseUrl + "/checkcode/getCheckCode";

        companyPageUrl = apiBaseUrl + "/sysCompany/queryPage";
        compApplyUrl = apiBaseUrl + "/user/compApply";
        insertRegUrl = apiBaseUrl + "/user/insertReg";
        userNameUrl = apiBaseUrl + "/user/getName";
        findPwdEmailUrl = apiBaseUrl + "/user/findPwdToEmail";
        emailCodeVerifyUrl = apiBaseUrl + "/user/emailCodeVerify";
        updatePwdUrl = apiBaseUrl + "/user/updatePwd";
        logoutUrl = apiBaseUrl + "/user/logout";

        msgSelectorUrl = apiBaseUrl + "/msgInfo/queryPageSelector";
        msgInfoLogUrl = apiBaseUrl + "/msgInfo/getInfoLog";
        msgStateUrl = apiBaseUrl + "/msgInfo/getState";

        learnPlanPageUrl = apiBaseUrl + "/learnPlan/queryPageBySelf";
        learnPlanDetailUrl = apiBaseUrl + "/learnPlan/getPlanDetailByPhone";
        learnPlanCommentPageUrl = apiBaseUrl + "/learnPlanComment/queryPage";
        learnPlanCommentInsertUrl = apiBaseUrl + "/learnPlanComment/insert";

        mngFileStudyPageUrl = apiBaseUrl + "/mngFileStudy/queryPage";

        bbsThemeInsertUrl = apiBaseUrl + "/bbsTheme/insert";
        bbsThemeDeleteUrl = apiBaseUrl + "/bbsTheme/deleteMyBbsTheme";
        bbsReplyDeleteUrl = apiBaseUrl + "/bbsPost/deleteReplyById";

        bbsThemeAppPageUrl = apiBaseUrl + "/bbsTheme/appQueryPage";
        bbsHotForumUrl = apiBaseUrl + "/bbsForum/queryHot";

        myBbsThemeUrl = apiBaseUrl + "/bbsTheme/getMyBbsTheme";
        bbsReplyInsertUrl = apiBaseUrl + "/bbsPost/insertReply";

        userViewPageUrl = apiBaseUrl + "/user/queryPageUserView";
        fileUploadUrl = apiBaseUrl + "/file/upload";
        userUpdateUrl = apiBaseUrl + "/user/update";
        applyTeacUrl = apiBaseUrl + "/user/applyTeac";
        integralPageUrl = apiBaseUrl + "/mngFileIntegral/queryPage";
        mngExamPageAltUrl = apiBaseUrl + "/mngFileExam/queryPage";
        certQueryUrl = apiBaseUrl + "/certProject/queryCert";
        certApproveUrl = apiBaseUrl + "/certProject/approCerti";
        integralRecordPageUrl = apiBaseUrl + "/integralRecord/queryPage";
        bbsCategoryTreeUrl = apiBaseUrl + "/bbsCategory/treeFront";
        bbsThemeAppPageAltUrl = apiBaseUrl + "/bbsTheme/appQueryPage";
        userViewPageAltUrl = apiBaseUrl + "/user/queryPageUserView";
        teacherPageUrl = apiBaseUrl + "/user/queryPageTeacher";
        userTitleUrl = apiBaseUrl + "/user/getTitle";
        studentTeacherInsertUrl = apiBaseUrl + "/learnStudentTeacher/insert";
        studentTeacherInsertAltUrl = apiBaseUrl + "/learnStudentTeacher/insert";
        studentTeacherDeleteUrl = apiBaseUrl + "/learnStudentTeacher/delete";
        teaStateUrl = apiBaseUrl + "/user/getTeaState";
        courseSelectionInsertUrl = apiBaseUrl + "/learnCourseSelection/insert";
        courseRecordInsertUpdateUrl = apiBaseUrl + "/learnCourseRecord/insertupdate";
        rushSequenceQueryUrl = apiBaseUrl + "/rushSequence/querySequence";
        rushSequencePageQueryUrl = apiBaseUrl + "/rushSequence/queryPage";

        rankingIndexLevelSeqUrl = apiBaseUrl + "/ranking/indexLevelSeqSelect";
        personalIndexNewUrl = apiBaseUrl + "/ranking/personalIndexNew";
        rankingListUrl = apiBaseUrl + "/ranking/list";
        personalIndexUrl = apiBaseUrl + "/ranking/personalIndex";

        //协议
        protocolJsonUrl = "http://" + host + apiPort + "/protocol.json";
        // Nothing in this method reads lmsBaseUrl, so its place near the end does not matter. The
        // same holds for protocolJsonUrl and the other fields built straight from host and
        // apiPort.
        lmsBaseUrl = "http://" + host + apiPort + lmsPath;
        mistakePageUrl = "http://" + host + apiPort + "/mobile/mobile.html#/mistake";
        voteActivityPageUrl = "http://" + host + apiPort + "/mobile/mobile.html#/vote_activity";
        isShowGameUrl = apiBaseUrl + "/DragonBoatFestivalGame/isShowGame";
        gameIndexUrl = "http://" + host + apiPort + "/game/index.html";
        latestNewsPicUrl = apiBaseUrl + "/fnews/lastestNewsPic";
        queryCountIntegralUrl = apiBaseUrl + "/userLevelScore/queryCountIntegral";
        queryUserViewUrl = apiBaseUrl + "/user/queryUserView";
        frontUserListUrl = apiBaseUrl + "/front/userList";
        validateExamAltUrl = apiBaseUrl + "/examUser/valiExam";
        newsAttachmentsUrl = apiBaseUrl + "/fnews/newsAttachs";
        companyUserNumUrl = apiBaseUrl + "/config/queryWithCompanyUserNum";
        newsListUrl = apiBaseUrl + "/fnews/list";
        coursePageSelectorUrl = apiBaseUrl + "/courseInfo/queryPageSelector";
        newsSubListUrl = apiBaseUrl + "/fnews/subList";
        newsInfoUrl = apiBaseUrl + "/fnews/newsInfo";
        activityDetailUrl = apiBaseUrl + "/front/activityDetail";
        frontSignUrl = apiBaseUrl + "/front/sign";
        questionnaireListPageUrl = webBaseUrl + "/mobile.html#/questionnaireList";
        activityPageUrl = webBaseUrl + "/mobile.html#/activity";
        technicalPageAltUrl = webBaseUrl + "/mobile.html#/technical";
        detailPageAltUrl = webBaseUrl + "/mobile/html/detail.html";
        activityListUrl = apiBaseUrl + "/front/activityList";
        opinionInsertUrl = apiBaseUrl + "/sysOpinion/insert";
        tokenUrl = apiBaseUrl + "/user/getToken";
        bbsThemeCheckInsertUrl = apiBaseUrl + "/bbsTheme/checkInsert";
        myExamDetailUrl = apiBaseUrl + "/frontExam/getMyExamDetail";
        personalIndexMyselfUrl = apiBaseUrl + "/ranking/personalIndexMyself";
        // Relies on lusBaseUrlAlt having been reset at the top of this method; without that it
        // would keep the old host.
        rankingListLusUrl = lusBaseUrlAlt + "/ranking/list";
        personalIndexLusUrl = lusBaseUrlAlt + "/ranking/personalIndex";
    }

    /**
     * Rebuilds only the three news URLs under lusBaseUrl. To pick up a new host, run it after
     * reloadUrls or after lusBaseUrl has been reassigned. Run on its own after changing host, it
     * just rebuilds the old addresses.
     */
    public static void reloadLusNewsUrls() {
        newsListLusUrl = lusBaseUrl + "/mobileNews/list.do";    //新闻列表
        picListUrl = lusBaseUrl + "/mobileApplyResult/picList.do";
        newsInfoLusUrl = lusBaseUrl + "/mobileNews/newsInfo.do";     //新闻详情
    }
}
