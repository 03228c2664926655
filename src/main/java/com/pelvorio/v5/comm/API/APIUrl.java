/*
 * Holds the endpoint addresses the app calls as string constants. Most are relative paths joined
 * to BASE_URL. The later groups are absolute addresses on separate hosts for the enterprise,
 * member, chat and maternity services. Because each value is a static final string built from
 * literals, every one is a compile-time constant.
 */
package com.pelvorio.v5.comm.API;

public class APIUrl {
    /**
     * This ends in a slash because every path below is appended without one. Java inlines these
     * compile-time constants into the classes that use them, so those classes must be recompiled
     * after a change here.
     */
    public final static String BASE_URL = "https://api-main.example/api/";  //接口根地址

    //文章接口
    public final static String ARTICLE_TYPE = BASE_URL + "article/type";//文章菜单
    public final static String ARTICLE_INDEX = BASE_URL + "article/index";//文章列表
    public final static String ARTICLE_ARTICLEVIEW = BASE_URL + "article/articleView";//文章详情

    //课程接口
    public final static String COURSE_INDEX = BASE_URL + "course/index";//课程列表
    /**
     * The only course entry without a description; its path joins course/ with checkMmPassword
     * exactly as written.
     */
    public final static String COURSE_CHECKMMPW = BASE_URL + "course/checkMmPassword";
    /**
     * next_section uses snake case while its neighbours use camel case, so each path must be
     * copied exactly as the server spells it.
     */
    public final static String NEXT_SECTION = BASE_URL + "course/next_section";//课程下节课开始

    //签到积分
    public final static String SIGN_INDEX = BASE_URL + "sign/index";//签到列表
    public final static String SIGN_ISSIGN = BASE_URL + "sign/isSign";//是否签到
    public final static String SIGN_ACT = BASE_URL + "sign/act";//签到
    public final static String SIGN_MYSCORE = BASE_URL + "sign/myScore";//我的积分
    public final static String SIGN_SCOREDETAILS = BASE_URL + "sign/scoreDetails";//积分流向
    public final static String SIGN_SCORELIST = BASE_URL + "sign/scoreList";//积分列表
    public final static String SIGN_SUPACT = BASE_URL + "sign/supAct";//补签
    public final static String SIGN_CONTINUESIGN = BASE_URL + "sign/continueSign";//连续签到
    /**
     * This sits in the sign group, but its path is under cuser, not sign.
     */
    public final static String SIGN_ISSHOW = BASE_URL + "cuser/isGet";//是否显示签到

    //购买积分回放视频接口
    public final static String VIDEO_TYPE = BASE_URL + "video/type";//视频分类
    public final static String VIDEO_INDEX = BASE_URL + "video/index";//视频列表
    public final static String VIDEO_VIEW = BASE_URL + "video/view";//视频详情

    //直播间
    public final static String RELEASE_TYPE = BASE_URL + "release/type";//直播菜单
    public final static String RELEASE_INDEX = BASE_URL + "release/index";//直播列表

    //免疫力菜单
    public final static String CUSER_ACTSTUDYSCORE = BASE_URL + "cuser/ActStudyScore";//免疫力菜单积分列表
    public final static String CUSER_ACTVIDEOCOMMENTPRAISE = BASE_URL + "cuser/ActVideoCommentPraise";//点赞

    public final static String CUSER_STUDYLIST = BASE_URL + "cuser/studyList";//上传视频播放时间
    /**
     * Has no description. CUSER_ACTVIDEOCOMMENT below uses the same stem with an Act prefix, so
     * the two are separate endpoints.
     */
    public final static String CUSER_VIDEOCOMMENT = BASE_URL + "cuser/VideoComment";
    public final static String CUSER_ACTVIDEOCOMMENT = BASE_URL + "cuser/ActVideoComment";//免疫力菜单直播评论列表
    /**
     * ACTSTUDY and ACTVIEW drop the CUSER_ prefix from their names, although their paths are under
     * cuser.
     */
    public final static String ACTSTUDY = BASE_URL + "cuser/ActStudy";//免疫力菜单积分
    public final static String ACTVIEW = BASE_URL + "cuser/actView";//免疫力菜单



    //证书查询
    public final static String CHECKTICKET = BASE_URL + "pub/check_ticket";//证书查询

    //版本更新
    public final static String UPDATE_UNIAPP = BASE_URL + "pub/uni_app";//版本更新

    //独立小程序相关
    public final static String CREATE_SMSTOKEN = BASE_URL + "pub/createsmstoken";//创建验证码token
    public final static String GET_SMSCODE = BASE_URL + "pub/getsmscode";//获取手机号验证码
    /**
     * Login and registration live under pub/, alongside the certificate and version queries, not
     * under user/.
     */
    public final static String DO_LOGIN = BASE_URL + "pub/doLogin";//登录
    public final static String DO_REG = BASE_URL + "pub/doReg";//注册
    public final static String GETAPPLIST = BASE_URL + "pub/get_app_list";//查询店铺列表
    public final static String GETSTAFFINFO = BASE_URL + "pub/get_staff_info";//查询店员信息

    //团队
    public final static String TEAM = BASE_URL + "user/team";//团队列表
    public final static String SEARCH_TEAM = BASE_URL + "user/searchTeam";//搜索团队
    public final static String JOIN_TEAM = BASE_URL + "user/joinTeam";//申请加入团队
    public final static String ADD_TEAM = BASE_URL + "user/addTeam";//创建团队
    public final static String USER_TEAMINFO = BASE_URL + "user/teamInfo";//团队信息
    /**
     * CHECK_TEAM, DEAL_TEAM_TYPE and SET_TEAM_TYPE cover review and role changes; like every team
     * entry, they share the user/ segment.
     */
    public final static String CHECK_TEAM = BASE_URL + "user/checkTeam";//是否有审核列表
    public final static String DEAL_TEAM_TYPE = BASE_URL + "user/dealTeamType";//处理团队角色
    public final static String SET_TEAM_TYPE = BASE_URL + "user/setTeamType";//转让或解散
    public final static String USER_EDITTEAM = BASE_URL + "user/editTeam";//编辑团队
    public final static String USER_MEMBERLIST = BASE_URL + "user/memberList";//成员列表
    public final static String USER_INDEX = BASE_URL + "user/index";//我的页面数据
    /**
     * The constant is spelled CANCLE while the path is cancel; code refers to it by the constant
     * name.
     */
    public final static String USER_CANCLE = BASE_URL + "user/cancel";//注销账号
    public final static String USER_EDITINFO = BASE_URL + "user/editInfo";//修改个人信息
    //标签
    public final static String ADD_TAG = BASE_URL + "user/addtag";//新增标签
    public final static String TAG_TEAM = BASE_URL + "user/tagTeam";//给团队添加标签

    //发布圈
    public final static String ADD_RELEASE = BASE_URL + "user/addRelease";//发布
    public final static String EDIT_RELEASE = BASE_URL + "user/editRelease";//修改
    public final static String RELEASE_MY = BASE_URL + "user/releaseMy";//我的发布
    public final static String RELEASE_TEAM = BASE_URL + "user/releaseTeam";//团队圈
    public final static String DELETE_RELEASE = BASE_URL + "user/deleteRelease";//删除发布
    public final static String COLLECT_RELEASE = BASE_URL + "user/collectRelease";//收藏
    public final static String COPY_RELEASE = BASE_URL + "user/copyRelease";//取消收藏
    public final static String PRAISE_RELEASE = BASE_URL + "user/praiseRelease";//点赞
    public final static String RELAY_RELEASE = BASE_URL + "user/relayRelease";//转发个人
    public final static String RELAY_RELEASE_TEAM = BASE_URL + "user/relayReleaseTeam";//转发团队，群组

    //文章
    public final static String ARTICLE_TEAM = BASE_URL + "user/articleTeam";//团队文章

    /**
     * The team and personal article lists mirror RELEASE_TEAM and RELEASE_MY from the release
     * group above.
     */
    public final static String ARTICLE_MY = BASE_URL + "user/articleMy";//我的文章

    public final static String COPY_ARTICLE = BASE_URL + "user/copyArticle";//收藏文章

    public final static String COLLECT_ARTICLE = BASE_URL + "user/collectArticle";//取消收藏文章

    public final static String SEND_NOTICE = BASE_URL + "user/sendNotice";//发送一条通知

    /**
     * The four hosts from here on are absolute and are not built from BASE_URL. Several constants
     * below repeat these prefixes in full instead of concatenating them.
     */
    public final static String BASE_ENTERPRISE_URL = "https://company-center.example/";//企业版登录
    /**
     * INITHYJ spells this prefix out in full, so a host change here does not carry over to it.
     */
    public final static String BASE_HYJ_URL = "https://member-service.example/index.php/";//会员接口
    public final static String BASE_CHAT_URL = "https://chat-service.example/login";//聊天登录url
    /**
     * INDEX_LOGIN, SILENCE_LOGIN and WORK_INDEX share this host and the Ybapi path, and each is
     * written out in full.
     */
    public final static String INDEX_LOGIN = "https://maternity-service.example/Ybapi/login/index";//孕妈管理登录URl

    /**
     * Unlike its neighbours, this is an int, not an address.
     */
    public static final int VERSION = 1;

    public final static String SILENCE_LOGIN = "https://maternity-service.example/Ybapi/login/silence";//免验证登录

    public final static String WORK_INDEX = "https://maternity-service.example/Ybapi/main/tongji";//工作统计
    public final static String INITHYJ = "https://member-service.example/index.php/MuhouApi/Api/index";//会员接口
    /**
     * Shares the chat host with BASE_CHAT_URL but is written as a full literal.
     */
    public final static String GETCHATTOTAL = "https://chat-service.example/other/pendingCount";//聊天未读数信息
    /**
     * Every company-center address below is a full literal under companyCenter/v1 on the
     * enterprise host, not a join with BASE_ENTERPRISE_URL.
     */
    public final static String INDUSTRYLIST = "https://company-center.example/companyCenter/v1/company/industryList";/*获取企业行业*/
    public final static String GETBYCOMPANYCODE = "https://company-center.example/companyCenter/v1/company/getByCompanyCode";//检查企业
    public final static String APPLIST = "https://company-center.example/companyCenter/v1/app/list";//查询应用列表
    public final static String ENTERPRISE = "https://company-center.example/companyCenter/v1/enterprise/get";//查询企业版
    public final static String ENTERPRISEINFO = "https://company-center.example/companyCenter/v1/company/findCompany";//查询用户信息
    /**
     * ADDCOMPANY and COMPANYADD hold the same address; editing one leaves the other unchanged, so
     * change both to keep them equal.
     */
    public final static String ADDCOMPANY = "https://company-center.example/companyCenter/v1/company/add";//企业版绑定
    public final static String JOINCOMPANY = "https://company-center.example/companyCenter/v1/company/addCompanyUser";//加入企业
    public final static String COMPANYADD = "https://company-center.example/companyCenter/v1/company/add";//加入企业
    public final static String BRANCHLIST = "https://company-center.example/companyCenter/v1/organization/list";//获取机构列表
    public final static String ADDBRANCH = "https://company-center.example/companyCenter/v1/organization/add";//添加机构
    public final static String UPDATEBRANCH = "https://company-center.example/companyCenter/v1/organization/update";//编辑机构
    public final static String DELBRANCH = "https://company-center.example/companyCenter/v1/organization/del";//删除机构
    public final static String ADDUSER = "https://company-center.example/companyCenter/v1/user/add";//添加用户
    public final static String UPDATEUSER = "https://company-center.example/companyCenter/v1/user/update";//编辑用户
    /**
     * MEMBERLIST and SEARCHMEMBER hold the same address, so any difference between listing and
     * searching lies outside the URL.
     */
    public final static String MEMBERLIST = "https://company-center.example/companyCenter/v1/user/list";//获取用户列表
    public final static String MEMBERINFO = "https://company-center.example/companyCenter/v1/user/info";//获取用户信息
    /**
     * The shop list sits under user/, not under a shop or organization segment.
     */
    public final static String SHOPLIST = "https://company-center.example/companyCenter/v1/user/shopList";//获取门店列表
    public final static String REMOVEUSER = "https://company-center.example/companyCenter/v1/user/remove";//移除用户
    public final static String SEARCHMEMBER = "https://company-center.example/companyCenter/v1/user/list";//搜索用户
    /**
     * POSITION and ROLELIST use find, while the user and organization groups use list.
     */
    public final static String POSITION = "https://company-center.example/companyCenter/v1/position/find";//获取职位列表
    public final static String ROLELIST = "https://company-center.example/companyCenter/v1/role/find";//获取角色列表
    /**
     * The batch move sits under user/, although its path name mentions organization.
     */
    public final static String MOVEMEMBER = "https://company-center.example/companyCenter/v1/user/batchOrganizationUser";//批量移动用户


}
