/*
 * Builds and starts every server request the app makes through this class. ApiEndpoint names the
 * operations, and the static endpointPaths table pairs those names with relative path strings.
 * Each static method packs its arguments into an ordered list of name/value pairs. It then creates
 * a fresh ApiClient from the caller's Context and passes it the endpoint, a version string, the
 * pairs, the caller's ResponseCallback and the class the reply should be parsed into. It returns
 * that client to the caller. Optional arguments are dropped from the list when a blank or empty
 * check reports them missing, and a few fields fall back to fixed values. The only state shared
 * across calls is the static path table and apiPrefix.
 */
package com.obnolix.zhongchou.api;

import android.content.Context;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.AddLike;
import com.obnolix.zhongchou.vo.AuthenticationInfo;
import com.obnolix.zhongchou.vo.Balance;
import com.obnolix.zhongchou.vo.Bank;
import com.obnolix.zhongchou.vo.BankBranch;
import com.obnolix.zhongchou.vo.BankLocation;
import com.obnolix.zhongchou.vo.BindBank;
import com.obnolix.zhongchou.vo.CateLists;
import com.obnolix.zhongchou.vo.CheckUserAuth;
import com.obnolix.zhongchou.vo.ClassicProjectItem;
import com.obnolix.zhongchou.vo.CreatedProject;
import com.obnolix.zhongchou.vo.DelLike;
import com.obnolix.zhongchou.vo.FriendUpdate_news;
import com.obnolix.zhongchou.vo.Friendsupport_list;
import com.obnolix.zhongchou.vo.LuckDrawData;
import com.obnolix.zhongchou.vo.MakeOrder;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.MineTopic;
import com.obnolix.zhongchou.vo.NewTopic;
import com.obnolix.zhongchou.vo.OrderDetailsVo;
import com.obnolix.zhongchou.vo.OrderPayView;
import com.obnolix.zhongchou.vo.OwnProjects;
import com.obnolix.zhongchou.vo.ProductDetailComment;
import com.obnolix.zhongchou.vo.ProjectCategory;
import com.obnolix.zhongchou.vo.ProjectDetailFriend;
import com.obnolix.zhongchou.vo.ProjectLists;
import com.obnolix.zhongchou.vo.SquareNofication;
import com.obnolix.zhongchou.vo.SquareTopic;
import com.obnolix.zhongchou.vo.ThirdLogin;
import com.obnolix.zhongchou.vo.UploadImage;
import com.obnolix.zhongchou.vo.UserBankInfo;
import com.obnolix.zhongchou.vo.UserDealEntity;
import com.obnolix.zhongchou.vo.UserInfo;
import com.obnolix.zhongchou.vo.YSHCommentList;
import com.obnolix.zhongchou.vo.YSHDetail;
import com.obnolix.zhongchou.vo.YSHGrowthList;
import com.obnolix.zhongchou.vo.YSHInvestorList;
import com.obnolix.zhongchou.vo.YSHOrderInvestList;
import com.obnolix.zhongchou.vo.YSHOrderReserveList;
import com.obnolix.zhongchou.vo.YSHPayConfirm;
import com.obnolix.zhongchou.vo.YSHPayToPay;
import com.obnolix.zhongchou.vo.YSHReserveToReserve;
import com.obnolix.zhongchou.vo.YSHTeamMemberList;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 请求工厂
 *         
 */
public class RequestFactory {

    /**
     * 请求API id
     */
    public enum ApiEndpoint {
        
        /**
         * 测试
         */
        TEST_JSON, 
        
        /**
         * 获取用户信息
         */
        USER_INFO_JSON,
        
        /**
         * 确认下单页面信息 
         */
        ORDER_MAKE_ORDER_VIEW,
        
        /**
         * 确认下单 
         */
        ORDER_MAKE_ORDER,
        
        /**
         * 支付对话框页面信息 
         */
        ORDER_PAY_VIEW,
        
        /**
         * 支付 
         */
        ORDER_PAY_JSON,
        
        /**
         * 支付宝返回 
         */
        ORDER_ALI_RETURN_JSON,
        
        /**
         * 订单详情 
         */
        ORDER_DETAIL_JSON,
        
        /**
         * 预热详情
         */
        YSH_DETAIL_JSON, 
        
        /**
         * 话题详情（预留） 
         */
        GET_TOPIC, 
        
        /**
         * 获取项目咨询列表 
         */
        YSH_ADVISORY_JSON,
        
        /**
         * 获取预热非股权项目列表 
         */
        YSH_DEAL_SALES_JSON,
        
        /**
         * 检查是否实名认证过 
         */
        CHECK_USER_AUTH,
        
        /**
         * 实名认证 
         */
        AUTH_USER,
        
        /**
         * 分类信息 
         */
        CATEGORY_JSON,
        
        /**
         * 项目列表
         */
        PROJECT_CATEGORY_JSON,

        /**
         * 投资人
         */
        YSH_DEAL_INVEST,

        /**
         * 团队介绍 
         */
        YSH_DEAL_TEAM,
        
        /**
         * 项目评论列表
         */
        YSH_COMMENT_LIST,
        
        /**
         * 添加评论
         */
        YSH_COMMENT_ADD,
        
        /**
         * 预热状态判断
         */
        YSH_RESERVE_TO_RESERVE_JSON,
        
        /**
         * 添加预热 
         */
        YSH_RESERVE_ADD_JSON,
        
        /**
         * 用户项目 
         */
        USER_DEAL,
        
        /**
         * 支付状态判断
         */
        YSH_PAY_TO_PAY_JSON,
        
        /**
         * 成长表列表
         */
        YSH_GROWTH_LIST_JSON,
        
        /**
         * 关注项目
         */
        YSH_DEAL_FOCUS_JSON,
        
        /**
         * 添加好友 
         */
        USER_ADD_FRIEND_JSON,
        
        /**
         * 删除好友
         */
        USER_DEL_FRIEND_JSON,
        
        /**
         * 添加点赞 
         */
        ADD_LIKE,
        
        /**
         * 删除点赞
         */
        DEL_LIKE,
        
        /**
         * 添加成长表
         */
        YSH_GROWTH_ADD_JSON,
        
        /**
         * 添加评论
         */
        ADD_COMMENT,
        
        /**
         * 预约
         */
        YSH_DEAL_STOCK_APPOINTMENT_ORDER_JSON,
        
        /**
         * 认购
         */
        YSH_DEAL_STOCK_SUBSCIBE_ORDER_JSON,
        
        /**
         * 上传图片
         */
        PROJECT_UPLOAD_IMAGE,
        
        /**
         * 发表话题
         */
        ADD_TOPIC,
        
        /**
         * 删除预约、认购订单
         */
        ORDER_DEL_ORDER_JSON,
        
        /**
         * 申请项目
         */
        USER_APPLY,
        
        /**
         * 线下付款
         */
        YSH_ADD_PAY_JSON,
        
        /**
         * 线下付款确认,线上付款查询
         */
         YSH_PAY_CONFIRM_JSON,
         /**
          * 线下付款确认
          */
         YSH_ORDER_CONFIRM_OFFLINE_JSON,
         
         /**
          * 我的广场-我发起的话题
          */
         MINE_LAUNCH_TOPIC,
         
         /**
          * 我的广场-我参与的话题
          */
         MINE_JOIN_TOPIC,
         
         /**
          * 我的广场-标签列表
          */
         MINE_LABEL_LIST,
         
         /**
          * 广场-话题详情
          */
         SQUARE_TOPIC,
         /**
          * 广场-通知
          */
         SQUARE_NOTIFICATION,
         
         /**
          * 广场-广场标签
          */
         SQUARE_TOPIC_LABEL,
         /**
          * 提交举报
          */
         TOPIC_REPORT,	
         /**
          * 删除站内消息通知
          */
         DELETE_NOTIFICATION,
         /**
          * 删除话题
          */
         DELETE_TOPIC,
         /**
          * 判断消息中心是否有新的通知
          */
         HAVE_NOTIFICATION,
         
         /**
          * 项目评论列表
          */
         PROJECT_COMMENT_LIST,
         
         /**
          * 抽奖列表数据
          */
         LUCkDRAWLISTDATA,
         
         /**
          * 用户登录后拥有的项目
          */
         USER_PROJECT,
         
         /**
          * 添加项目进程
          */
         ADD_PROCESS,
         
         /**
          * 用户第一次打开登录
          */
         USER_FIRST_PROJECT,
         
         /**
          * 上传图片进程
          */
         UPLOAD_IMAGE_PROCESS,
         
         
         /**
          * 新注册用户
          */
         USER_REGISTER,
         /**
          * 加载第三方的几个项目介绍和数量
          */
         FRIENDCIRCLE_CLASSIC,
         /**
          * 第三方单个项目介绍
          */
         FRIEND_INITIATE_DETAIL,
         /**
          * 点赞
          */
         
         
         PROJECT_LIKE,
         /**
          * 第三方的支持者列表
          */
         DONATE_SUPPORTER_LIST,
         
         /**
          * 第三方的项目的动态
          */
         PROJECT_UPDATE_NEWS,
         /**
          * 新发布的项目
          */
         PUBLISH_INITIATE,
         
         /**
          * 项目类别列表
          */
         PROJECT_CATEGORY,
         /**
          * 银行列表
          */
         BANK_LIST,
         
         /**
          * 用户银行卡默认信息
          */
         USER_BANK_INFO,
         
         /**
          * 支行列表
          */
         BANK_BRANCH_LIST,
         
         /**
          * 我的→我的钱包
          */
         BANLANCE_DETAIL,
         
         /**
          * 银行所在地接口
          */
         BANK_LOCATION,
         
         /**
          * 绑定/修改银行卡
          */
         BIND_BANK,
         
         /**
          * 提现
          */
         WITHDRAWALS,
         
         /**
          * 获取实名认证信息
          */
         CHECK_AUTH_INFO,
         
         /**
          * 提交分享
          */
         SHARE_LOG

    }

    /**
     * 参数路径
     */
	public static HashMap<ApiEndpoint, String> endpointPaths = new HashMap<ApiEndpoint, String>();
    static {
        // Filled once, when the class is first initialised, keyed by the enum constants. Several
        // keys share one path: YSH_ADVISORY_JSON and YSH_COMMENT_LIST both map to comment/list,
        // AUTH_USER and USER_APPLY both map to user/authuser, and MINE_LAUNCH_TOPIC and
        // MINE_JOIN_TOPIC both map to plaza/getMyTopic. A second put for a key already present
        // would replace its path, because HashMap keeps one value per key.
        endpointPaths.put(ApiEndpoint.TEST_JSON, "deal/recommendlist");
        endpointPaths.put(ApiEndpoint.ORDER_PAY_JSON, "order/pay");
        endpointPaths.put(ApiEndpoint.YSH_DETAIL_JSON, "deal/face");
        endpointPaths.put(ApiEndpoint.GET_TOPIC, "plaza/getTopic");
        // Same path as YSH_COMMENT_LIST below, so either constant leads to the same server path
        // whenever it is looked up in this table.
        endpointPaths.put(ApiEndpoint.YSH_ADVISORY_JSON, "comment/list");
        endpointPaths.put(ApiEndpoint.YSH_DEAL_SALES_JSON, "deal/sales");
        endpointPaths.put(ApiEndpoint.CHECK_USER_AUTH, "user/checkuserauth");
        endpointPaths.put(ApiEndpoint.AUTH_USER, "user/authuser");
        endpointPaths.put(ApiEndpoint.CATEGORY_JSON, "project/category");
        // The PROJECT_CATEGORY_JSON key maps to a project list path, not a category path;
        // getProjectList sends this constant, while getCategories sends CATEGORY_JSON.
        endpointPaths.put(ApiEndpoint.PROJECT_CATEGORY_JSON, "project/projectList");
        endpointPaths.put(ApiEndpoint.YSH_DEAL_INVEST, "deal/invest");
        endpointPaths.put(ApiEndpoint.YSH_DEAL_TEAM, "deal/team");
        endpointPaths.put(ApiEndpoint.YSH_COMMENT_LIST, "comment/list");
        endpointPaths.put(ApiEndpoint.YSH_COMMENT_ADD, "comment/add");
        endpointPaths.put(ApiEndpoint.YSH_RESERVE_TO_RESERVE_JSON, "reserve/toreserve");
        endpointPaths.put(ApiEndpoint.YSH_RESERVE_ADD_JSON, "reserve/add");
        endpointPaths.put(ApiEndpoint.USER_DEAL, "deal/userdeal");
        endpointPaths.put(ApiEndpoint.YSH_PAY_TO_PAY_JSON, "pay/topay");
        endpointPaths.put(ApiEndpoint.YSH_GROWTH_LIST_JSON, "growth/list");
        endpointPaths.put(ApiEndpoint.YSH_DEAL_FOCUS_JSON, "deal/focus");
        endpointPaths.put(ApiEndpoint.USER_ADD_FRIEND_JSON, "user/addfriend");
        endpointPaths.put(ApiEndpoint.USER_DEL_FRIEND_JSON, "user/delfriend");
        endpointPaths.put(ApiEndpoint.ADD_LIKE, "plaza/addLike");
        endpointPaths.put(ApiEndpoint.DEL_LIKE, "plaza/delLike");
        endpointPaths.put(ApiEndpoint.YSH_GROWTH_ADD_JSON, "growth/add");
        endpointPaths.put(ApiEndpoint.ADD_COMMENT, "plaza/addComment");
        // The appointment and subscription order lists have separate paths; getAppointmentOrders
        // and getSubscribeOrders send identical paging pairs, so only the endpoint constant tells
        // the two requests apart.
        endpointPaths.put(ApiEndpoint.YSH_DEAL_STOCK_APPOINTMENT_ORDER_JSON, "deal/stockappointmentorder");
        endpointPaths.put(ApiEndpoint.PROJECT_UPLOAD_IMAGE, "project/uploadimg");
        endpointPaths.put(ApiEndpoint.ADD_TOPIC, "plaza/addTopic");
        endpointPaths.put(ApiEndpoint.YSH_DEAL_STOCK_SUBSCIBE_ORDER_JSON, "deal/stocksubscibeorder");
        endpointPaths.put(ApiEndpoint.ORDER_DEL_ORDER_JSON, "order/deleteorder");
        // Same path as AUTH_USER. authUser posts here with its own field set, including start and
        // end, and parses into Object, while registerUser posts to AUTH_USER and parses into
        // CheckUserAuth.
        endpointPaths.put(ApiEndpoint.USER_APPLY, "user/authuser");
        endpointPaths.put(ApiEndpoint.YSH_ADD_PAY_JSON, "pay/add");
        endpointPaths.put(ApiEndpoint.YSH_PAY_CONFIRM_JSON, "pay/confirm");
        endpointPaths.put(ApiEndpoint.USER_INFO_JSON, "user/info");
        endpointPaths.put(ApiEndpoint.YSH_ORDER_CONFIRM_OFFLINE_JSON, "order/confirmoffline");
        endpointPaths.put(ApiEndpoint.ORDER_DETAIL_JSON, "order/details");
        endpointPaths.put(ApiEndpoint.ORDER_MAKE_ORDER_VIEW, "order/makeorderview");     
        endpointPaths.put(ApiEndpoint.ORDER_MAKE_ORDER, "order/makeorder");
        endpointPaths.put(ApiEndpoint.ORDER_PAY_VIEW, "order/payview");
        endpointPaths.put(ApiEndpoint.ORDER_ALI_RETURN_JSON, "order/alireturn");
        endpointPaths.put(ApiEndpoint.MINE_LAUNCH_TOPIC, "plaza/getMyTopic");
        // Shares its path with MINE_LAUNCH_TOPIC, and getJoinedTopics builds the same type, offset
        // and limit pairs as getLaunchedTopics. Only what the caller passes as type differs
        // between the two requests.
        endpointPaths.put(ApiEndpoint.MINE_JOIN_TOPIC, "plaza/getMyTopic");    
        endpointPaths.put(ApiEndpoint.MINE_LABEL_LIST, "plaza/getTopicList");  
        endpointPaths.put(ApiEndpoint.SQUARE_TOPIC, "plaza/getTopicDetail"); 
        endpointPaths.put(ApiEndpoint.SQUARE_NOTIFICATION, "plaza/getMsgList");
        endpointPaths.put(ApiEndpoint.SQUARE_TOPIC_LABEL, "plaza/getTopicLabel"); 
        endpointPaths.put(ApiEndpoint.TOPIC_REPORT, "plaza/addReport"); 
        endpointPaths.put(ApiEndpoint.DELETE_NOTIFICATION, "plaza/delMsg");
        endpointPaths.put(ApiEndpoint.DELETE_TOPIC, "plaza/delTopic");
        endpointPaths.put(ApiEndpoint.HAVE_NOTIFICATION, "plaza/getMsgNews");
        endpointPaths.put(ApiEndpoint.PROJECT_COMMENT_LIST, "comment/getlist");
        
        endpointPaths.put(ApiEndpoint.LUCkDRAWLISTDATA, "deal/lottery");
        
        
        endpointPaths.put(ApiEndpoint.USER_PROJECT, "deal/userlogindeal");
        // Paths beginning with v60/friendProject are requested in this class only through
        // postWithHost or getWithHost, with apiPrefix as the last argument; the paths outside that
        // prefix go through the plain request methods.
        endpointPaths.put(ApiEndpoint.ADD_PROCESS, "v60/friendProject/addProjectNews");
        endpointPaths.put(ApiEndpoint.USER_FIRST_PROJECT, "deal/userloginfirstdeal");
        endpointPaths.put(ApiEndpoint.UPLOAD_IMAGE_PROCESS, "image/upload");
        endpointPaths.put(ApiEndpoint.USER_REGISTER, "user/register");
        /**
         *  加载第三方allCount 项目总数 和个数   items
         */
        endpointPaths.put(ApiEndpoint.FRIENDCIRCLE_CLASSIC, "v60/friendProject/getConfigProject");
        /**
         *  加载支持好友初始化项目的详情
         */
        endpointPaths.put(ApiEndpoint.FRIEND_INITIATE_DETAIL, "v60/friendProject/getProjectDetail");
        /**
         *  点赞
         */
        endpointPaths.put(ApiEndpoint.PROJECT_LIKE, "deal/like");
         /**
         *  第三方的支持者列表
         */
        endpointPaths.put(ApiEndpoint.DONATE_SUPPORTER_LIST, "v60/friendProject/getSupportList");
        /**
         *  支持好友发布的动态情况
         */
        endpointPaths.put(ApiEndpoint.PROJECT_UPDATE_NEWS, "v60/friendProject/getProjectNews");
        /**
         *  发布的新项目
         */
        endpointPaths.put(ApiEndpoint.PUBLISH_INITIATE, "v60/friendProject/createProject");
        /**
         *  项目类别列表
         */
        endpointPaths.put(ApiEndpoint.PROJECT_CATEGORY, "v60/friendProject/getProjectCategory");
        /**
         *  银行列表
         */
        endpointPaths.put(ApiEndpoint.BANK_LIST, "bank/BankList");
        /**
         *  用户银行卡默认信息接口
         */
        endpointPaths.put(ApiEndpoint.USER_BANK_INFO, "bank/getBankInfo");
        /**
         *  支行接口
         */
        endpointPaths.put(ApiEndpoint.BANK_BRANCH_LIST, "bank/bankBranchList");
        /**
         *  我的钱包
         */
        endpointPaths.put(ApiEndpoint.BANLANCE_DETAIL, "user/balance");
        /**
         *  银行所在地接口
         */
        endpointPaths.put(ApiEndpoint.BANK_LOCATION, "bank/provinceList");
        /**
         *  绑定/修改银行卡
         */
        endpointPaths.put(ApiEndpoint.BIND_BANK, "bank/saveBankInfo");
        /**
         *  提现
         */
        endpointPaths.put(ApiEndpoint.WITHDRAWALS, "finance/draw");
        /**
         *  实名认证信息
         */
        endpointPaths.put(ApiEndpoint.CHECK_AUTH_INFO, "user/checkIdCard");
        /**
         *  分享日志
         */
        endpointPaths.put(ApiEndpoint.SHARE_LOG, "v60/friendProject/addShareLog");
        
    }
    
    /**
     * Passed unchanged as the last argument of each postWithHost and getWithHost call in this
     * class. There are eight such callers, all tied to the v60/friendProject paths. The field is
     * private and static but not final, so any change to it here affects all eight.
     */
    private static String apiPrefix = "newApi";
    /**
     * 支付
     * 
     * @param paymentId payment_id
     * @param orderId orderID
     * @param isRemained is_remained
     * @param couponId coupon_id
     * @param bankId bankID
     * @param isStockPay is_stockpay
     */
    public static ApiClient payOrder(Context ctx, ResponseCallback callback, 
            Class<?> parserClass, String paymentId, String orderId,
            String isRemained, String couponId, 
            String bankId, String anonymous, String isStockPay) {

        // Unlike most builders here, the parse class comes from the caller and is passed through
        // untouched, so the same pay request can be decoded into whatever reply type the calling
        // screen expects.
        ApiClient apiClient = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // payment_id and orderID are added with no blank check; every other key in this request is
        // either optional or has a default.
        parameters.add(new BasicNameValuePair("payment_id", paymentId));
        parameters.add(new BasicNameValuePair("orderID", orderId));
        
        // Each of the next four keys is omitted, not sent empty, when AppUtils.isBlank reports its
        // value blank. For example, couponId "" leaves coupon_id out, while "7" sends coupon_id=7.
        if (!AppUtils.isBlank(isRemained)) {
            parameters.add(new BasicNameValuePair("is_remained", isRemained));
        }

        if (!AppUtils.isBlank(couponId)) {
            parameters.add(new BasicNameValuePair("coupon_id", couponId));
        }
        
        if (!AppUtils.isBlank(bankId)) {
            parameters.add(new BasicNameValuePair("bankID", bankId));
        }
        
        if (!AppUtils.isBlank(isStockPay)) {
            parameters.add(new BasicNameValuePair("is_stockpay", isStockPay));
        }
        
        // anonymous is always present in the request. A null or empty value is sent as "0", and
        // any other value goes through as given, so "1" stays "1".
        if (AppUtils.isEmptyOrNull(anonymous)) {
            parameters.add(new BasicNameValuePair("anonymous", "0"));
        } else {
            parameters.add(new BasicNameValuePair("anonymous", anonymous));
        }
                
        // Posted under version string "3" to ORDER_PAY_JSON.
        apiClient.post(ApiEndpoint.ORDER_PAY_JSON, "3", parameters, callback, parserClass);
        return apiClient;
    }
    
    /**
     * 获取预热详情
     * 
     * @param dealId dealId
     */
    public static ApiClient getDealDetail(
            Context ctx, ResponseCallback callback, String dealId) {
        
        // Builds a signed GET for one deal's detail and parses the reply into YSHDetail.
        ApiClient apiClient = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        // The user id is read before the login check. It is only used when both conditions below
        // hold.
        String userId = AppUtils.getUserId(ctx);
        // The cast assumes the application object is a MobileApplication; any other Application
        // class would raise ClassCastException here before a request is sent.
        MobileApplication application = (MobileApplication) ctx.getApplicationContext();
        // userId is attached only when the app reports a logged-in session and the stored id is
        // not blank. A logged-out user, or a logged-in user with no stored id, gets a request
        // carrying dealId alone.
        if (application.isLoggedIn() && !AppUtils.isBlank(userId)) {
            parameters.add(new BasicNameValuePair("userId", userId));
        }
        apiClient.getSigned(ApiEndpoint.YSH_DETAIL_JSON, "3", parameters, callback, YSHDetail.class);
        return apiClient;
    }
    
    /**
     * 是否进行过实名认证
     * 
     * @return
     */
    public static ApiClient checkUserAuth(Context ctx, ResponseCallback callback) {
        // Sends a plain GET with no user-supplied fields and parses the reply into CheckUserAuth.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // The value "3" goes twice: here as the v pair inside the parameter list, and again as the
        // version argument of the get call.
        parameters.add(new BasicNameValuePair("v", "3"));
        client.get(ApiEndpoint.CHECK_USER_AUTH, "3", parameters, callback, CheckUserAuth.class);
        return client;
    }
    
    /**
     * 提交实名认证
     * 
     * @return
     */
    public static ApiClient registerUser(Context ctx, ResponseCallback callback, 
            String type, String realName, String idCard, String birthday, 
            String sex, String hmt, String pass, String hmtImg) {
        // Posts real-name verification data to AUTH_USER and parses the reply into CheckUserAuth,
        // the same class checkUserAuth uses for its read.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("v", "3"));
        // type is sent even when null or empty. The seven fields after it are each skipped when
        // AppUtils.isEmptyOrNull reports them missing.
        parameters.add(new BasicNameValuePair("type", type));
        if (!AppUtils.isEmptyOrNull(realName)) {
            parameters.add(new BasicNameValuePair("realName", realName));
        }
        if (!AppUtils.isEmptyOrNull(idCard)) {
            parameters.add(new BasicNameValuePair("idCard", idCard));
        }
        if (!AppUtils.isEmptyOrNull(birthday)) {
            parameters.add(new BasicNameValuePair("birthday", birthday));
        }
        if (!AppUtils.isEmptyOrNull(sex)) {
            parameters.add(new BasicNameValuePair("sex", sex));
        }
        if (!AppUtils.isEmptyOrNull(hmt)) {
            parameters.add(new BasicNameValuePair("hmt", hmt));
        }
        if (!AppUtils.isEmptyOrNull(pass)) {
            parameters.add(new BasicNameValuePair("pass", pass));
        }
        if (!AppUtils.isEmptyOrNull(hmtImg)) {
            // The Java argument hmtImg is sent under the snake_case key hmt_img, the same key
            // authUser uses.
            parameters.add(new BasicNameValuePair("hmt_img", hmtImg));
        }
        client.post(ApiEndpoint.AUTH_USER, "3", parameters, callback, CheckUserAuth.class);
        return client;
    }
    
    /**
     * 获取项目分类信息
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getCategories(Context ctx, ResponseCallback callback, String versionName) {
        // Sends an empty parameter list. The versionName argument is not added to the request.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        client.get(ApiEndpoint.CATEGORY_JSON, "3", params, 
                callback, CateLists.class);
        return client;
    }
    
    /**
     * 查询项目列表
     * 
     * @param ctx
     * @param callback
     * @param categoryId categoryID
     * @param stage stage
     * @param sort sort
     * @param  process process
     * @param keyword keyword
     * @param dealKind deal_kind
     * @param currPage currPage
     * @param pageSize pageSize
     * @return
     */
    public static ApiClient getProjectList(Context ctx, ResponseCallback callback, 
            String versionName, String categoryId, String stage, String sort, 
            String process, String keyword, String dealKind, String currPage, String pageSize) {
        
        // Every filter is optional. Each is added in the order written here and only when
        // AppUtils.isEmptyOrNull says it has a value, so a call with all arguments null sends an
        // empty list.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        if (!AppUtils.isEmptyOrNull(categoryId)) {
            // Java names are mapped to server keys here: categoryId becomes categoryID, dealKind
            // becomes deal_kind, currPage becomes curr_page and pageSize becomes page_size. For
            // example, categoryId "5" and currPage "1" with everything else null produce exactly
            // [categoryID=5, curr_page=1].
            params.add(new BasicNameValuePair("categoryID", categoryId));
        }
        if (!AppUtils.isEmptyOrNull(stage)) {
            params.add(new BasicNameValuePair("stage", stage));
        }
        if (!AppUtils.isEmptyOrNull(sort)) {
            params.add(new BasicNameValuePair("sort", sort));
        }
        if (!AppUtils.isEmptyOrNull(process)) {
            params.add(new BasicNameValuePair("process", process));
        }
        if (!AppUtils.isEmptyOrNull(keyword)) {
            params.add(new BasicNameValuePair("keyword", keyword));
        }
        if (!AppUtils.isEmptyOrNull(dealKind)) {
            params.add(new BasicNameValuePair("deal_kind", dealKind));
        }
        if (!AppUtils.isEmptyOrNull(currPage)) {
            params.add(new BasicNameValuePair("curr_page", currPage));
        }
        if (!AppUtils.isEmptyOrNull(pageSize)) {
            params.add(new BasicNameValuePair("page_size", pageSize));
        }
        if (!AppUtils.isEmptyOrNull(versionName)) {
            // versionName is sent under the key type, not under a version key. The request version
            // argument stays fixed at "3" whatever this value is.
            params.add(new BasicNameValuePair("type", versionName));
        }
        client.get(ApiEndpoint.PROJECT_CATEGORY_JSON, "3", params, callback, ProjectLists.class);
        return client;
    }
    
    /**
     * 获取预热投资人列表
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @return
     */
    public static ApiClient getDealInvestors(Context ctx, ResponseCallback callback, String dealId) {
        // Signed GET for one deal's investor list, with dealId as the only pair; the reply is
        // parsed into YSHInvestorList.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        client.getSigned(ApiEndpoint.YSH_DEAL_INVEST, "3", parameters, callback, YSHInvestorList.class);
        return client;
    }
    
    /**
     * 获取预热团队列表
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @return
     */
    public static ApiClient getDealTeam(Context ctx, ResponseCallback callback, String dealId) {
        // Same shape as getDealInvestors, aimed at YSH_DEAL_TEAM and parsed into
        // YSHTeamMemberList.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        client.getSigned(ApiEndpoint.YSH_DEAL_TEAM, "3", parameters, callback, YSHTeamMemberList.class);
        return client;
    }
    
    /**
     * 获取预热评论列表
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param pageId p
     * @return
     */
    public static ApiClient getDealComments(Context ctx, ResponseCallback callback, 
            String dealId, String pageId) {
        // Signed GET for one page of deal comments, parsed into YSHCommentList.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        // pageId is sent under the key p with no blank check, so a null page goes into the list as
        // it is.
        parameters.add(new BasicNameValuePair("p", pageId));
        client.getSigned(ApiEndpoint.YSH_COMMENT_LIST, "3", parameters, callback, YSHCommentList.class);
        return client;
    }
    
    /**
     * 提交预热留言信息
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param content content
     * @param pid pid
     * @return
     */
    public static ApiClient addDealComment(Context ctx, ResponseCallback callback, 
            String dealId, String content, String pid) {
        // Adds a comment through a signed GET, not a POST, and parses the reply into the same
        // YSHCommentList class as the comment list.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        parameters.add(new BasicNameValuePair("content", content));
        
        // A blank pid is replaced by "0" before it is added, so pid is always present. For
        // example, null becomes pid=0 and "42" stays pid=42. Only the local copy of the argument
        // is reassigned.
        if (AppUtils.isBlank(pid)) {
            pid = "0";
        } 
        parameters.add(new BasicNameValuePair("pid", pid));
        client.getSigned(ApiEndpoint.YSH_COMMENT_ADD, "3", parameters, callback, YSHCommentList.class);
        return client;
    }
    
    /**
     * 获取预热预约余额与会员价
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param isLeader isLeader
     * @return
     */
    public static ApiClient reserveToReserve(Context ctx, ResponseCallback callback, 
            String dealId, String isLeader) {
        
        // Signed GET whose reply is parsed into YSHReserveToReserve. dealId and isLeader are both
        // added without checks, and isLeader keeps its camelCase name here.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        parameters.add(new BasicNameValuePair("isLeader", isLeader));
        client.getSigned(ApiEndpoint.YSH_RESERVE_TO_RESERVE_JSON, "3", parameters, callback, YSHReserveToReserve.class);
        return client;
    }
    
    /**
     * 预热预约
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param isLeader is_leader
     * @param money money
     * @param mark mark
     * @return
     */
    public static ApiClient addReserve(Context ctx, ResponseCallback callback, 
            String dealId, String isLeader, String money, String mark) {
        
        // Creates a reservation through postSigned. The reply is parsed into Object, so callers
        // get no typed result.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        // Here the same leader flag goes out under the snake_case key is_leader, unlike
        // reserveToReserve, which sends isLeader.
        parameters.add(new BasicNameValuePair("is_leader", isLeader));
        parameters.add(new BasicNameValuePair("money", money));
        
        // mark is the only optional field; it is omitted when blank, while dealId, is_leader and
        // money are always added.
        if (!AppUtils.isBlank(mark)) {
            parameters.add(new BasicNameValuePair("mark", mark));
        }
        
        client.postSigned(ApiEndpoint.YSH_RESERVE_ADD_JSON, "3", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 判断预热状态
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @return
     */
    public static ApiClient payToPay(Context ctx, ResponseCallback callback, String dealId) {
        
        // Signed GET with dealId as the only pair, parsed into YSHPayToPay.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        client.getSigned(ApiEndpoint.YSH_PAY_TO_PAY_JSON, "3", parameters, callback, YSHPayToPay.class);
        return client;
    }
    
    /**
     * 获取成长表
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param pageId p
     * @return
     */
    public static ApiClient getGrowthList(Context ctx, ResponseCallback callback, String dealId, 
            String pageId) {
        
        // Signed GET for one page of the growth list, parsed into YSHGrowthList. The page number
        // uses the same p key as getDealComments.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        parameters.add(new BasicNameValuePair("p", pageId));
        client.getSigned(ApiEndpoint.YSH_GROWTH_LIST_JSON, "3", parameters, callback, YSHGrowthList.class);
        return client;
    }
    
    /**
     * 获取用户的项目信息
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getUserDeals(Context ctx, ResponseCallback callback) {
        // Plain GET that carries only the v pair, which is also "3", and parses the reply into
        // UserDealEntity.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("v", "3"));
        client.get(ApiEndpoint.USER_DEAL, "3", parameters, callback, UserDealEntity.class);
        return client;
    }
    
    /**
     * 关注项目
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @return
     */
    public static ApiClient focusDeal(Context ctx, ResponseCallback callback, String dealId) {
        // Signed GET with dealId as the only pair. The reply is parsed into Object, so only
        // success or failure reaches the caller in a useful form.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        client.getSigned(ApiEndpoint.YSH_DEAL_FOCUS_JSON, "3", parameters, callback, Object.class);
        return client;        
    }
    
    /**
     * 添加好友
     * 
     * @param ctx
     * @param callback
     * @param friendId userID
     * @return
     */
    public static ApiClient addFriend(Context ctx, ResponseCallback callback, String friendId) {
        // Uses version string "1", where most builders here use "3". The friend's id is sent under
        // the key userID.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("userID", friendId));
        client.post(ApiEndpoint.USER_ADD_FRIEND_JSON, "1", parameters, callback, Object.class);
        return client;        
    }
    
    /**
     * 删除好友
     * 
     * @param ctx
     * @param callback
     * @param userId userID
     * @return
     */
    public static ApiClient deleteFriend(Context ctx, ResponseCallback callback, String userId) {
        // Mirror of addFriend with the same key, the same version "1" and an untyped Object reply,
        // aimed at USER_DEL_FRIEND_JSON.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("userID", userId));
        client.post(ApiEndpoint.USER_DEL_FRIEND_JSON, "1", parameters, callback, Object.class);
        return client;        
    }
    
    /**
     * 添加点赞
     * 
     * @param ctx
     * @param callback
     * @param topicId topic_id
     * @return
     */
    public static ApiClient addLike(Context ctx, ResponseCallback callback, String topicId) {
        // Posts a like on a topic and parses the reply into AddLike. deleteLike takes a like_id,
        // not a topic id.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("topic_id", topicId));
        client.post(ApiEndpoint.ADD_LIKE, "3", parameters, callback, AddLike.class);
        return client;        
    }
    
    /**
     * 删除点赞
     * 
     * @param ctx
     * @param callback
     * @param likeId like_id
     * @return
     */
    public static ApiClient deleteLike(Context ctx, ResponseCallback callback, String likeId) {
        // Posts the removal of one like, identified by like_id, and parses the reply into DelLike.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("like_id", likeId));
        client.post(ApiEndpoint.DEL_LIKE, "3", parameters, callback, DelLike.class);
        return client;        
    }
    
    /**
     * 添加成长表
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param content content
     * @return
     */
    public static ApiClient addGrowth(
            Context ctx, ResponseCallback callback, String dealId, String content) {
        
        // Adds a growth entry through a signed GET carrying dealId and content, with the reply
        // parsed into Object.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        parameters.add(new BasicNameValuePair("content", content));
        client.getSigned(ApiEndpoint.YSH_GROWTH_ADD_JSON, "3", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 提交话题评论
     * 
     * @param ctx
     * @param callback 
     * @param topicId topic_id
     * @param contents contents
     * @param replyUserId reply_user_id
     * @return
     */
    public static ApiClient addComment(Context ctx, ResponseCallback callback, 
            String topicId, String contents, String replyUserId) {
        
        // topic_id and contents are always added. reply_user_id is added only when present, so
        // leaving it null or empty sends a plain comment without that key.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("topic_id", topicId));
        parameters.add(new BasicNameValuePair("contents", contents));
        if (!AppUtils.isEmptyOrNull(replyUserId)) {
            parameters.add(new BasicNameValuePair("reply_user_id", replyUserId));
        }
        // Posted under version "3" with an untyped Object reply, to a different endpoint from
        // addDealComment.
        client.post(ApiEndpoint.ADD_COMMENT, "3", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 获取预约订单
     * 
     * @param ctx 上下文
     * @param callback 回调
     * @param p 页码
     * @return
     */
    public static ApiClient getAppointmentOrders(Context ctx, ResponseCallback callback, String p) {
        // Plain GET for one page of appointment orders, parsed into YSHOrderReserveList.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("p", p));
        // The page size is fixed in code: pn is always "10" whatever page is asked for. For
        // example, p "2" sends p=2 and pn=10.
        parameters.add(new BasicNameValuePair("pn", "10"));
        client.get(ApiEndpoint.YSH_DEAL_STOCK_APPOINTMENT_ORDER_JSON, "3", parameters, callback, YSHOrderReserveList.class);
        return client;
    }
    
    /**
     * 获取认购订单
     * 
     * @param ctx 上下文
     * @param callback 回调
     * @param p 页码
     * @return
     */
    public static ApiClient getSubscribeOrders(Context ctx, ResponseCallback callback, String p) {
        // Same paging as getAppointmentOrders, with p from the caller and pn fixed at "10", aimed
        // at the subscription order endpoint and parsed into YSHOrderInvestList.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("p", p));
        parameters.add(new BasicNameValuePair("pn", "10"));
        client.get(ApiEndpoint.YSH_DEAL_STOCK_SUBSCIBE_ORDER_JSON, "3", parameters, callback, YSHOrderInvestList.class);
        return client;
    }
    
    /**
     * 删除订单
     * 
     * @param ctx 上下文
     * @param callback 回调 
     * @param type type
     * @param orderId order_id
     * @return
     */
    public static ApiClient deleteOrder(Context ctx, ResponseCallback callback, String type, String orderId) {
        // Both type and order_id are sent unchecked, and the reply is parsed into Object.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("type", type));
        parameters.add(new BasicNameValuePair("order_id", orderId));
        client.post(ApiEndpoint.ORDER_DEL_ORDER_JSON, "3", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 上传项目图片
     * 
     * @param ctx
     * @param callback
     * @param filePath
     * @param type type
     * @param userId userID
     * @return
     */
    public static ApiClient uploadProjectImage(Context ctx, ResponseCallback callback, 
            String filePath, String type, String userId) {
        
        // Goes through uploadImage, which takes the file path as its own argument beside the pairs
        // and gets no version string, unlike every other builder here.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("type", type));
        // The uploader's id is passed in by the caller, not read from AppUtils as getDealDetail
        // does.
        parameters.add(new BasicNameValuePair("userID", userId));
        client.uploadImage(ApiEndpoint.PROJECT_UPLOAD_IMAGE, parameters, filePath, callback, UploadImage.class);
        return client;
    }
    
    /**
     * 发表话题
     * 
     * @param ctx
     * @param callback 
     * @param labels labels
     * @param city city
     * @param contents contents
     * @param images images
     * @return
     */
    public static ApiClient addTopic(Context ctx, ResponseCallback callback, 
            String labels, String city, String contents, String images) {
        
        // contents is always sent. images, labels and city are each added only when present, in
        // that order, before a POST under version "51".
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("contents", contents));
        if (!AppUtils.isEmptyOrNull(images)) {
            parameters.add(new BasicNameValuePair("images", images));
        }
        if (!AppUtils.isEmptyOrNull(labels)) {
            parameters.add(new BasicNameValuePair("labels", labels));
        }
        if (!AppUtils.isEmptyOrNull(city)) {
            parameters.add(new BasicNameValuePair("city", city));
        }
        client.post(ApiEndpoint.ADD_TOPIC, "51", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 申请预约
     * 
     * @param ctx
     * @param callback
     * @param type type
     * @param idCard idCard
     * @param realName realName
     * @param sex sex
     * @param hmt hmt
     * @param pass pass
     * @param birthday birthday
     * @param start start
     * @param end end
     * @param hmtImg hmt_img
     * @return
     */
    public static ApiClient authUser(Context ctx, ResponseCallback callback, 
            String type, String idCard, String realName, 
            String sex, String hmt, String pass, 
            String birthday, String start, String end, String hmtImg) {
        // Submits identity data to USER_APPLY and parses the reply into Object.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        // type, idCard and realName are always added. The seven fields after them are tested only
        // for null, so an empty string is still sent: sex "" gives sex= with an empty value, while
        // sex null drops the key. registerUser drops both cases.
        parameters.add(new BasicNameValuePair("type", type));
        parameters.add(new BasicNameValuePair("idCard", idCard));
        parameters.add(new BasicNameValuePair("realName", realName));
        if (sex != null) {
            parameters.add(new BasicNameValuePair("sex", sex));
        }
        if (hmt != null) {
            parameters.add(new BasicNameValuePair("hmt", hmt));
        }
        if (pass != null) {
            parameters.add(new BasicNameValuePair("pass", pass));
        }
        if (birthday != null) {
            parameters.add(new BasicNameValuePair("birthday", birthday));
        }
        if (start != null) {
            parameters.add(new BasicNameValuePair("start", start));
        }
        if (end != null) {
            parameters.add(new BasicNameValuePair("end", end));
        }
        if (hmtImg != null) {
            parameters.add(new BasicNameValuePair("hmt_img", hmtImg));
        }
        client.post(ApiEndpoint.USER_APPLY, "3", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 获取用户拥有的项目 
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getOwnProjects(Context ctx, ResponseCallback callback) {
        // Plain GET with an empty list and an OwnProjects reply; getFirstOwnProjects builds the
        // same request against USER_FIRST_PROJECT.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        client.get(ApiEndpoint.USER_PROJECT, "3", parameters, callback, OwnProjects.class);
        return client;
    }
    
    /**
     * 获取用户信息
     * 
     * @param ctx 上下文
     * @param callback 回调
     * @return
     */
    public static ApiClient getUserInfo(Context ctx, ResponseCallback callback) {
        // Empty GET under version "1", parsed into UserInfo.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        client.get(ApiEndpoint.USER_INFO_JSON, "1", parameters, callback, UserInfo.class);
        return client;
    }
    
    /**
     * 线下付款确认
     * 
     * @param ctx 上下文
     * @param callback 回调
     * @param orderId orderId
     * @param type type
     * @return
     */
    public static ApiClient confirmPay(Context ctx, ResponseCallback callback, 
            String orderId, String type) {
        
        // Signed GET carrying orderId and type, parsed into YSHPayConfirm.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("orderId", orderId));
        parameters.add(new BasicNameValuePair("type", type));
        client.getSigned(ApiEndpoint.YSH_PAY_CONFIRM_JSON, "3", parameters, callback, YSHPayConfirm.class);
        return client;
    }
    
    /**
     * 线下付款
     * 
     * @param ctx
     * @param callback
     * @param dealId dealId
     * @param subAmount sub_amount
     * @param inviteCode invite_code
     * @return
     */
    public static ApiClient addPay(Context ctx, ResponseCallback callback, 
            String dealId, String subAmount, String inviteCode) {
        
        // dealId and sub_amount are always added. invite_code is added only when not blank, then
        // the request goes out through postSigned.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealId", dealId));
        parameters.add(new BasicNameValuePair("sub_amount", subAmount));
        
        if (!AppUtils.isBlank(inviteCode)) {
            parameters.add(new BasicNameValuePair("invite_code", inviteCode));
        }
        client.postSigned(ApiEndpoint.YSH_ADD_PAY_JSON, "3", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 线下付款确认2
     * 
     * @param ctx
     * @param callback
     * @param Id Id
     * @param proofs proofs
     * @return
     */
    public static ApiClient confirmOfflineOrder(Context ctx, ResponseCallback callback, 
            String Id, String proofs) {
        
        // The argument Id goes out under the lower-case key id, together with proofs; both are
        // added unchecked to a signed GET.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("id", Id));
        parameters.add(new BasicNameValuePair("proofs", proofs));
        client.getSigned(ApiEndpoint.YSH_ORDER_CONFIRM_OFFLINE_JSON, "3", parameters, callback, Object.class);
        return client;
    } 
    
    /**
     * 获取订单详情
     * 
     * @param ctx 上下文
     * @param callback 回调
     * @param orderId orderID
     * @param isCallback isCallback
     * @return
     */
    public static ApiClient getOrderDetail(Context ctx, ResponseCallback callback, 
            String orderId, boolean isCallback) {
        // Uses getWithQuery with version "2" and a trailing true, and parses the reply into
        // OrderDetailsVo.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("orderID", orderId));
        
        // The flag is encoded by presence only: true adds isCallback=1, while false leaves the key
        // out instead of sending "0".
        if (isCallback) {
            parameters.add(new BasicNameValuePair("isCallback", "1"));
        }
        
        client.getWithQuery(ApiEndpoint.ORDER_DETAIL_JSON, "2", parameters, callback, OrderDetailsVo.class, true);
        return client;
    }
    
    /**
     * 确认下单页面信息
     * 
     * @param ctx
     * @param callback
     * @param dealId dealID
     * @param itemId itemID
     * @return
     */
    public static ApiClient getMakeOrderView(
            Context ctx, ResponseCallback callback, String dealId, String itemId) {
        
        // Both ids are sent with capital ID suffixes, dealID and itemID, matching the keys
        // makeOrder uses for the same pair.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealID", dealId));
        parameters.add(new BasicNameValuePair("itemID", itemId));
        client.get(ApiEndpoint.ORDER_MAKE_ORDER_VIEW, "3", parameters, callback, MakeOrderview.class);
        return client;
    }
    
    /**
     * 确认下单
     * 
     * @param ctx
     * @param callback
     * @param dealId dealID
     * @param itemId itemID
     * @param num num
     * @param addressId addressID
     * @param selflessPrice selfless_price
     * @param memo memo
     * @param mobile mobile
     * @param name name
     * @param email email
     * @param anonymous anonymous, 为空时传 0
     * @return
     */
    public static ApiClient makeOrder(Context ctx, ResponseCallback callback, String dealId, 
            String itemId, String num, String addressId, 
            String selflessPrice, String memo, 
            String mobile, String name, String email, String anonymous) {
        
        // dealID and itemID are always added. Each of the seven fields after them is dropped when
        // AppUtils.isBlank reports it blank. For example, a blank memo and email with num "2" send
        // num=2 and neither of those keys.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("dealID", dealId));
        parameters.add(new BasicNameValuePair("itemID", itemId));
        if (!AppUtils.isBlank(num)) {
            parameters.add(new BasicNameValuePair("num", num));
        }
        
        if (!AppUtils.isBlank(addressId)) {
            parameters.add(new BasicNameValuePair("addressID", addressId));
        }
        
        if (!AppUtils.isBlank(selflessPrice)) {
            parameters.add(new BasicNameValuePair("selfless_price", selflessPrice));
        }
        
        if (!AppUtils.isBlank(memo)) {
            parameters.add(new BasicNameValuePair("memo", memo));
        }
        
        if (!AppUtils.isBlank(mobile)) {
            parameters.add(new BasicNameValuePair("mobile", mobile));
        }
        
        if (!AppUtils.isBlank(name)) {
            parameters.add(new BasicNameValuePair("name", name));
        }
        
        if (!AppUtils.isBlank(email)) {
            parameters.add(new BasicNameValuePair("email", email));
        }
        
        // Same default as payOrder and getOrderPayView: a null or empty anonymous is sent as "0",
        // so the key is always present.
        if (AppUtils.isEmptyOrNull(anonymous)) {
            parameters.add(new BasicNameValuePair("anonymous", "0"));
        } else {
            parameters.add(new BasicNameValuePair("anonymous", anonymous));  
        }
        
        client.post(ApiEndpoint.ORDER_MAKE_ORDER, "3", parameters, callback, MakeOrder.class);
        return client;
    }
        
    /**
     * 获取支付对话框页面信息
     * 
     * @param ctx
     * @param callback
     * @param orderId orderID
     * @return
     */
    public static ApiClient getOrderPayView(
            Context ctx, ResponseCallback callback, String orderId, String anonymous) {
        // Plain GET for the pay dialog data, parsed into OrderPayView.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("orderID", orderId));
        // anonymous gets the same "0" fallback here as in makeOrder and payOrder.
        if (AppUtils.isEmptyOrNull(anonymous)) {
            parameters.add(new BasicNameValuePair("anonymous", "0"));
        } else {
            parameters.add(new BasicNameValuePair("anonymous", anonymous));
        }
        client.get(ApiEndpoint.ORDER_PAY_VIEW, "3", parameters, callback, OrderPayView.class);
        return client;
    }
      /**
     * 支付宝返回地址
     * 
     * @param ctx 上下文
     * @param callback 回调
     * @param returnData returnData
     * @return
     */
    public static ApiClient aliPayReturn(Context ctx, ResponseCallback callback, String returnData) {
        
        // Passes returnData through as one pair with no check, under version "2", and parses the
        // reply into the same OrderPayView class as getOrderPayView.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("returnData", returnData));
        client.get(ApiEndpoint.ORDER_ALI_RETURN_JSON, "2", parameters, callback, OrderPayView.class);
        return client;
    }
    
    /**
     * 我的广场，我的发布，我的参与的话题
     * 
     * @param ctx
     * @param callback 
     * @param type type
     * @param offset offset
     * @param limit limit
     * @return
     */
    public static ApiClient getLaunchedTopics(Context ctx, ResponseCallback callback, 
            String type, String offset, String limit) {
        
        // Each of type, offset and limit is optional and skipped when blank. A call with all three
        // blank sends an empty list.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (!AppUtils.isBlank(type)) {
            parameters.add(new BasicNameValuePair("type", type));
        }
        
        if (!AppUtils.isBlank(offset)) {
            parameters.add(new BasicNameValuePair("offset", offset));
        }
        
        if (!AppUtils.isBlank(limit)) {
            parameters.add(new BasicNameValuePair("limit", limit));
        }
        // Version "51", as for the other plaza topic requests in this class.
        client.get(ApiEndpoint.MINE_LAUNCH_TOPIC, "51", parameters, callback, MineTopic.class);
        return client;
    }
    
    
    /**
     * 我的广场，我的发布，我的参与的话题
     * 
     * @param ctx
     * @param callback 
     * @param type type
     * @param offset offset
     * @param limit limit
     * @return
     */
    public static ApiClient getJoinedTopics(Context ctx, ResponseCallback callback, 
            String type, String offset, String limit) {
        
        // Same builder as getLaunchedTopics; only the endpoint constant differs, and that constant
        // maps to the same path.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (!AppUtils.isBlank(type)) {
            parameters.add(new BasicNameValuePair("type", type));
        }
        
        if (!AppUtils.isBlank(offset)) {
            parameters.add(new BasicNameValuePair("offset", offset));
        }
        
        if (!AppUtils.isBlank(limit)) {
            parameters.add(new BasicNameValuePair("limit", limit));
        }
        client.get(ApiEndpoint.MINE_JOIN_TOPIC, "51", parameters, callback, MineTopic.class);
        return client;
    }
	  
    /**
     * 我发起的话题中含有同种标签的话题
     * 
     * @param ctx
     * @param callback 
     * @param labelId  label_id
     * @param offset offset
     * @param limit limit
     * @return
     */
    public static ApiClient getLabelTopics(Context ctx, ResponseCallback callback, 
            String labelId, String offset, String limit) {
        
        // Optional label_id, offset and limit are filtered with isBlank like the two methods
        // above, but the reply is parsed into NewTopic instead of MineTopic.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (!AppUtils.isBlank(labelId)) {
            parameters.add(new BasicNameValuePair("label_id", labelId));
        }
        
        if (!AppUtils.isBlank(offset)) {
            parameters.add(new BasicNameValuePair("offset", offset));
        }
        
        if (!AppUtils.isBlank(limit)) {
            parameters.add(new BasicNameValuePair("limit", limit));
        }
        client.get(ApiEndpoint.MINE_LABEL_LIST, "51", parameters, callback, NewTopic.class);
        return client;
    }
    /**
     * 广场详情
     * @param ctx
     * @param callback 
     * @param TopicId topic_id
     * @return
     */
    public static ApiClient getSquareTopic(Context ctx, ResponseCallback callback, 
            String TopicId) {
        
        // The argument TopicId is sent unchecked as topic_id, and the reply is parsed into
        // SquareTopic.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("topic_id", TopicId));
        client.get(ApiEndpoint.SQUARE_TOPIC, "51", parameters, callback, SquareTopic.class);
        return client;
    }
    /**
     * 站内通知
     * @param ctx
     * @param callback 
     * @param offset offset
     * @param limit limit
     * @return
     */
    public static ApiClient getSquareNotifications(Context ctx, ResponseCallback callback, 
            String offset, String limit) {
        
        // Unlike the topic list builders, offset and limit are added here without blank checks, so
        // a null value still becomes a pair.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("offset", offset));
        parameters.add(new BasicNameValuePair("limit", limit));
        client.get(ApiEndpoint.SQUARE_NOTIFICATION, "51", parameters, callback, SquareNofication.class);
        return client;
    }
    
    /**
     * 提交举报
     * 
     * @param ctx
     * @param callback 
     * @param topicId topic_id
     * @param reportType report_type
     * @return
     */
    public static ApiClient reportTopic(Context ctx, ResponseCallback callback, 
            String topicId, String reportType) {
        
        // Both topic_id and report_type are always sent. The reply is parsed into Object.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("topic_id", topicId));
        parameters.add(new BasicNameValuePair("report_type", reportType));
        client.post(ApiEndpoint.TOPIC_REPORT, "51", parameters, callback, Object.class);
        return client;
    }
    /*
     * 删除站内通知
     */
    public static ApiClient deleteNotification(Context ctx, ResponseCallback callback, 
            String messageId) {
        
        // Posts a single message_id under version "51"; the reply is parsed into Object.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        parameters.add(new BasicNameValuePair("message_id", messageId));
        client.post(ApiEndpoint.DELETE_NOTIFICATION, "51", parameters, callback, Object.class);
        return client;
    }
    
    /**
     * 项目评论列表
     * 
     * @param ctx
     * @param callback
     * @param projectId projectID
     * @param count 条数
     * @param offset 起始位置
     * @return
     */
    public static ApiClient getProjectComments(Context ctx, ResponseCallback callback,
			String projectId, String count, String offset ) {
		// Version "2" GET for one window of project comments, parsed into ProductDetailComment.
		ApiClient client = new ApiClient(ctx);
		ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
		parameters.add(new BasicNameValuePair("projectID", projectId));
		// filter is fixed at "0" in code. The caller controls only the project id and the count
		// and offset window.
		parameters.add(new BasicNameValuePair("filter", "0"));
		parameters.add(new BasicNameValuePair("count", count));
		parameters.add(new BasicNameValuePair("offset", offset));
		client.get(ApiEndpoint.PROJECT_COMMENT_LIST, "2", parameters, callback, ProductDetailComment.class);
		return client;
	}
    /**
     * 抽奖数据
     * 
     * @param ctx
     * @param callback
     * @param currPage currPage
     * @param pageSize pageSize
     * @return
     */
    public static ApiClient getLuckDrawList(Context ctx, ResponseCallback callback,
    		String currPage, String pageSize) {
    	// Both paging values are sent unchecked under curr_page and page_size, the same keys
    	// getProjectList uses for its optional paging.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("curr_page", currPage));
    	parameters.add(new BasicNameValuePair("page_size", pageSize));
    	client.get(ApiEndpoint.LUCkDRAWLISTDATA, "3", parameters, callback, LuckDrawData.class);
    	return client;
    }
    /**
     * 获取用户第一次打开登录拥有的项目 
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getFirstOwnProjects(Context ctx, ResponseCallback callback) {
        // Identical to getOwnProjects apart from the endpoint constant: an empty GET under version
        // "3", parsed into OwnProjects.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        client.get(ApiEndpoint.USER_FIRST_PROJECT, "3", parameters, callback, OwnProjects.class);
        return client;
    }
    /**
     * 添加项目进程
     * 
     * @param ctx
     * @param callback
     * @param dealId deal_id
     * @param content content
     * @param images images
     * @return
     */
    public static ApiClient addProjectProgress(Context ctx, ResponseCallback callback, 
    		String dealId,String content,String images) {
    	// deal_id and content are always added. images is added only when present.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("deal_id", dealId));
    	parameters.add(new BasicNameValuePair("content", content));
    	if (!AppUtils.isEmptyOrNull(images)) {
    		parameters.add(new BasicNameValuePair("images", images));
    	}
    	// Sent through postWithHost with apiPrefix, as every v60/friendProject path here is, and
    	// under version string "6", not the "6.0" the other friendProject calls use.
    	client.postWithHost(ApiEndpoint.ADD_PROCESS, "6", parameters, callback, Object.class,apiPrefix);        
        return client;        
    }
    /**
     * 新注册用户
     * 
     * @param ctx
     * @param callback
     * @param type type
     * @param mobile mobile
     * @param code code
     * @param password password
     * @param openId open_id
     * @param accessToken access_token
     * @param userSource userSource
     * @return
     */
    public static ApiClient registerAccount(Context ctx, ResponseCallback callback, 
            String type, String mobile, String code, String password, 
            String openId, String accessToken, String userSource) {
        // Every field is optional and added only when present, in the order written. A call with
        // all arguments null posts an empty list.
        ApiClient client = new ApiClient(ctx);
        ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
        if (!AppUtils.isEmptyOrNull(type)) {
            parameters.add(new BasicNameValuePair("type", type));
        }
        if (!AppUtils.isEmptyOrNull(mobile)) {
            parameters.add(new BasicNameValuePair("mobile", mobile));
        }
        if (!AppUtils.isEmptyOrNull(code)) {
            parameters.add(new BasicNameValuePair("code", code));
        }
        if (!AppUtils.isEmptyOrNull(password)) {
            parameters.add(new BasicNameValuePair("password", password));
        }
        if (!AppUtils.isEmptyOrNull(openId)) {
            parameters.add(new BasicNameValuePair("open_id", openId));
        }
        if (!AppUtils.isEmptyOrNull(accessToken)) {
            parameters.add(new BasicNameValuePair("access_token", accessToken));
        }
        if (!AppUtils.isEmptyOrNull(userSource)) {
            parameters.add(new BasicNameValuePair("userSource", userSource));
        }
        // Version "53". The reply is parsed into ThirdLogin.
        client.post(ApiEndpoint.USER_REGISTER, "53", parameters, callback, ThirdLogin.class);
        return client;
    }
    /**
     * 加载第三方的几个项目介绍和数量
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient registerThirdParty(Context ctx, ResponseCallback callback) {
    	// Despite its name, this method only fetches FRIENDCIRCLE_CLASSIC with an empty parameter
    	// list through getWithHost and parses into ClassicProjectItem; nothing about the user is
    	// sent.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.getWithHost(ApiEndpoint.FRIENDCIRCLE_CLASSIC, "6.0", parameters, callback, ClassicProjectItem.class,apiPrefix);
    	return client;
    }

    /**
     * 第三方单个项目介绍
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getFriendProjectDetail(Context ctx, ResponseCallback callback, String dealId) {
    	// deal_id is added unchecked and the request goes through getWithHost under "6.0", parsed
    	// into ProjectDetailFriend.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("deal_id", dealId));
    	client.getWithHost(ApiEndpoint.FRIEND_INITIATE_DETAIL, "6.0", parameters, callback, ProjectDetailFriend.class, apiPrefix);
    	return client;
    }
    
    /**
     * 点赞
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient likeProject(Context ctx, ResponseCallback callback, String projectID) {
    	// Plain POST under version "2" with projectID as the only pair. It does not go through the
    	// WithHost path, even though it is grouped with the friend project calls.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("projectID",projectID));
    	client.post(ApiEndpoint.PROJECT_LIKE, "2", parameters, callback, Object.class);
    	return client;
    }
    /**
     * 查看该项目的支持者列表
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getSupporterList(Context ctx, ResponseCallback callback, String deal_id, String offset, String limit, String payTimestamp) {
    	// deal_id, offset and limit are always sent. pay_timestamp is added only when present, so
    	// the first request for a list can leave it null.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("deal_id", deal_id));
        parameters.add(new BasicNameValuePair("offset",offset));
        parameters.add(new BasicNameValuePair("limit",limit));
        if (!AppUtils.isEmptyOrNull(payTimestamp)) {
        	parameters.add(new BasicNameValuePair("pay_timestamp",payTimestamp));
        }
    	client.getWithHost(ApiEndpoint.DONATE_SUPPORTER_LIST, "6.0", parameters, callback, Friendsupport_list.class,apiPrefix);
    	return client;
    }
    
    /**
     * 查看项目的动态
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getProjectUpdates(Context ctx, ResponseCallback callback, String deal_id, String offset, String limit, String lastId) {
    	// All four values are added without checks, including last_id, so a null lastId still
    	// travels as a pair.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("deal_id", deal_id));
    	parameters.add(new BasicNameValuePair("offset", offset));
    	parameters.add(new BasicNameValuePair("limit", limit));
    	parameters.add(new BasicNameValuePair("last_id", lastId));
    	client.getWithHost(ApiEndpoint.PROJECT_UPDATE_NEWS, "6.0", parameters, callback, FriendUpdate_news.class, apiPrefix);
    	return client;
    }
    /**
     * 发起项目
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient createProject(Context ctx, ResponseCallback callback, String deal_name, String deal_cover, String deal_images, 
    		String deal_desc, String category_id, String target_amount, 
    		String province, String province_id, String city, String city_id) {
    	// deal_name, deal_cover, deal_desc, category_id and target_amount are always added, in
    	// that order, before any optional field.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("deal_name", deal_name));
        parameters.add(new BasicNameValuePair("deal_cover", deal_cover));
        parameters.add(new BasicNameValuePair("deal_desc", deal_desc));
        parameters.add(new BasicNameValuePair("category_id", category_id));
        parameters.add(new BasicNameValuePair("target_amount", target_amount));
        
        // deal_images and the four location fields are each added only when present. A project
        // with no extra images and no location posts just the five required keys.
        if (!AppUtils.isEmptyOrNull(deal_images)) {
        	parameters.add(new BasicNameValuePair("deal_images", deal_images));
        }
        if (!AppUtils.isEmptyOrNull(province)) {
        	parameters.add(new BasicNameValuePair("province", province));
        }
        if (!AppUtils.isEmptyOrNull(province_id)) {
        	parameters.add(new BasicNameValuePair("province_id", province_id));
        }
        if (!AppUtils.isEmptyOrNull(city)) {
        	parameters.add(new BasicNameValuePair("city", city));
        }
        if (!AppUtils.isEmptyOrNull(city_id)) {
        	parameters.add(new BasicNameValuePair("city_id", city_id));
        }
    	// Posted through postWithHost under "6.0" with apiPrefix, and the reply is parsed into
    	// CreatedProject.
    	client.postWithHost(ApiEndpoint.PUBLISH_INITIATE, "6.0", parameters, callback, CreatedProject.class, apiPrefix);
    	return client;
    }
    /**
     * 项目类别列表
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getProjectCategories(Context ctx, ResponseCallback callback) {
    	// Empty GET through getWithHost, parsed into ProjectCategory, not the CateLists class that
    	// getCategories uses.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.getWithHost(ApiEndpoint.PROJECT_CATEGORY, "6.0", parameters, callback, ProjectCategory.class, apiPrefix);
    	return client;
    }
    /**
     * 
     * 银行列表
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getBankList(Context ctx, ResponseCallback callback) {
    	// Empty GET under version "60", parsed into Bank.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.get(ApiEndpoint.BANK_LIST, "60", parameters, callback, Bank.class);
    	return client;
    }
    /**
     * 
     * 用户银行卡信息
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getUserBankInfo(Context ctx, ResponseCallback callback) {
    	// Empty GET under version "60", parsed into UserBankInfo.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.get(ApiEndpoint.USER_BANK_INFO, "60", parameters, callback, UserBankInfo.class);
    	return client;
    }
    
    /**
     * 
     * 支行列表
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getBankBranchList(Context ctx, ResponseCallback callback, String bank_name, String province, String city) {
    	// bank_name, province and city are all added unchecked. Their keys match the argument
    	// names one for one.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("bank_name", bank_name));
    	parameters.add(new BasicNameValuePair("province", province));
    	parameters.add(new BasicNameValuePair("city", city));
    	client.get(ApiEndpoint.BANK_BRANCH_LIST, "60", parameters, callback, BankBranch.class);
    	return client;
    }
    
    /**
     * 
     * 我的钱包
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getBalance(Context ctx, ResponseCallback callback) {
    	// Version "3", where the other bank and wallet calls around it use "60"; the reply is
    	// parsed into Balance.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.get(ApiEndpoint.BANLANCE_DETAIL, "3", parameters, callback, Balance.class);
    	return client;
    }
    
    /**
     * 
     * 银行所在地
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getBankLocations(Context ctx, ResponseCallback callback) {
    	// Empty GET under version "60", parsed into BankLocation.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.get(ApiEndpoint.BANK_LOCATION, "60", parameters, callback, BankLocation.class);
    	return client;
    }
    /**
     * 
     * 绑定/修改银行卡
     * 
     * @param ctx
     * @param callback
     * @param account_name
     * @param province 省
     * @param bank_address
     * @param bank_name
     * @param card_no 卡号
     * @param bank 银行
     * @return
     */
    public static ApiClient bindBank(Context ctx, ResponseCallback callback, String account_name, String province, String bank_address, String bank_name, String card_no, String bank) {
    	// Pairs are added in a different order from the method's arguments: province, bank_address
    	// and account_name come first. Callers pass positionally by signature, account_name first,
    	// so swapping two String arguments would send values under the wrong keys with no compile
    	// error.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("province", province));
    	parameters.add(new BasicNameValuePair("bank_address", bank_address));
    	parameters.add(new BasicNameValuePair("account_name", account_name));
    	// bank_name is the only optional field. card_no and bank after it are always sent.
    	if (!AppUtils.isEmptyOrNull(bank_name)) {
    		parameters.add(new BasicNameValuePair("bank_name", bank_name));
    	}
    	parameters.add(new BasicNameValuePair("card_no", card_no));
    	parameters.add(new BasicNameValuePair("bank", bank));
    	client.post(ApiEndpoint.BIND_BANK, "60", parameters, callback, BindBank.class);
    	return client;
    }
    
    /**
     * 
     * 提现
     * 
     * @param ctx
     * @param callback
     * @param amount 提现金额
     * @return
     */
    public static ApiClient withdraw(Context ctx, ResponseCallback callback, String amount) {
    	// The amount argument goes out under the key money. The reply is parsed into BindBank, the
    	// same class bindBank uses.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	parameters.add(new BasicNameValuePair("money", amount));
    	client.post(ApiEndpoint.WITHDRAWALS, "60", parameters, callback, BindBank.class);
    	return client;
    }
    
    /**
     * 获取实名认证信息
     * 
     * @param ctx
     * @param callback
     * @return
     */
    public static ApiClient getAuthenticationInfo(Context ctx, ResponseCallback callback) {
    	// Empty GET under version "60", parsed into AuthenticationInfo.
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	client.get(ApiEndpoint.CHECK_AUTH_INFO, "60", parameters, callback, AuthenticationInfo.class);
    	return client;
    }
    
    /**
     * 提交分享日志
     * 
     * @param deal_id 项目id
     * @param channel 分享方式 
     * @param position position
     * @return
     */
    public static ApiClient shareLog(Context ctx, ResponseCallback callback, String deal_id, String channel, String position) {
    	ApiClient client = new ApiClient(ctx);
    	ArrayList<NameValuePair> parameters = new ArrayList<NameValuePair>();
    	// deal_id and position are always sent, and app_type is fixed at "app-android". channel is
    	// added only when present.
    	parameters.add(new BasicNameValuePair("deal_id", deal_id));
    	parameters.add(new BasicNameValuePair("app_type", "app-android"));
    	if (!AppUtils.isEmptyOrNull(channel)) {
    		parameters.add(new BasicNameValuePair("channel", channel));
    	}
    	parameters.add(new BasicNameValuePair("position", position));
    	// Uses postWithHost like the other friendProject paths, but under version "60", not "6.0".
    	// The reply is parsed into AuthenticationInfo.
    	client.postWithHost(ApiEndpoint.SHARE_LOG, "60", parameters, callback, AuthenticationInfo.class, apiPrefix);
    	return client;
    }
    
    
}
