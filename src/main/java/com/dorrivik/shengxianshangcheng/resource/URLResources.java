/*
 * Collects the network addresses the app uses as public static final strings in a holder that
 * cannot be instantiated. Three API addresses are built from BASE_URL by string concatenation.
 * Each constant from LOGIN onward is simply set to SERVICE_URL, so all those requests share one
 * address and the names only label the call site. Share links and the agreement pages are full
 * literal addresses on their own hosts, independent of BASE_URL. Every value is a compile-time
 * constant expression, so javac copies it into the classes that read it, and editing a value means
 * recompiling those classes too.
 */
package com.dorrivik.shengxianshangcheng.resource;

/**
 * Exposes only static constants, and its sole constructor is private, so it can be neither
 * instantiated nor subclassed from outside.
 */
public class URLResources {
    /**
     * Kept private so callers reach the constants through the class name; removing it would bring
     * back the implicit public constructor and allow empty instances.
     */
    private URLResources() {
    }

    /**
     * Has no trailing slash, so each path appended below begins with a slash; SERVICE_URL, for
     * example, is this value followed by /fresh/api/service with exactly one slash at the join.
     */
    public static final String BASE_URL = "https://app.fresh.example";
    /**
     * Every constant from LOGIN to YOUHUIQUAN is assigned this value, so changing it moves all
     * those calls at once; to send a single call elsewhere, give that constant its own value
     * instead of editing this one.
     */
    public static final String SERVICE_URL = BASE_URL + "/fresh/api/service";
    /**
     * Differs from UPLOAD_FILE_URL only by the trailing s of its last path segment, so the two are
     * easy to swap by mistake.
     */
    public static final String UPLOAD_FILES_URL = BASE_URL + "/fresh/api/addimgs";
    public static final String UPLOAD_FILE_URL = BASE_URL + "/fresh/api/addimg";

    /*分享的指定地址*/
    public static final String SHARE_URL = "http://app.fresh.example/#/?inviterId=";
    /**
     * Holds the same text as SHARE_URL and, like it, ends with inviterId= so a caller appends the
     * inviter id directly; both are literals with their own scheme and host, so edits to BASE_URL
     * do not reach them.
     */
    public static final String INVITATE_URL  = "http://app.fresh.example/#/?inviterId=";
    /*关于我们 帮助中心*/
    public static final String ABOUT_US = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=2";

    /*服务协议*/
    public static final String SERVICE = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=3";

    /*签到规则*/
    public static final String SIGN = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=4";

    /*活动规则*/
    public static final String ACTIVITY = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=5";

    /*VIP会员协议*/
    public static final String VIP = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=6";

    /*用户协议*/
    public static final String AGREEMENT = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=7";

    /*优惠券协议*/
    public static final String QUAN = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=8";

    /*常见问题*/
    public static final String QUESTION = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=9";

    /*结算协议*/
    public static final String JIESUAN = "http://203.0.113.10/fresh/a/agreement/agreement/disPlayDetail?id=1";

    //登录
    public static final String LOGIN = SERVICE_URL;

    //退货退款申请
    public static final String REFUND_ORDER = SERVICE_URL;

    //设置支付密码
    public static final String RESET_PAY_PASSWORD = SERVICE_URL;

    //余额支付
    public static final String BALANCE_PAY = SERVICE_URL;

    //注册
    public static final String REGISTER = SERVICE_URL;

    //检查验证码是否正确
    public static final String CHECK_PHONE = SERVICE_URL;


    //发送验证码
    public static final String VERIFY = SERVICE_URL;


    //新增编辑地址
    public static final String ADD_EDIT_ADDRESS = SERVICE_URL;

    //首页
    public static final  String HOME = SERVICE_URL;

    //附近商家
    public static final String NEAR_MERCHANT = SERVICE_URL;

    //修改用户性别
    public static final String UPDATE_USER_GENDER = SERVICE_URL;

    //获取用户信息
    public static final String GET_USER_INFO = SERVICE_URL;

    //修改签名
    public static final String UPDATE_SIGNATURE = SERVICE_URL;

    /**
     * Holds the same string as its neighbours, so an equals check or switch on these values cannot
     * tell CHANGE apart from LOGIN or any other alias.
     */
    public static final String CHANGE = SERVICE_URL;

    //修改密码
    public static final String UPDATE_PASSWORD = SERVICE_URL;

    public static final String RESET_LOGIN_PASSWORD = SERVICE_URL;

    public static final String MERCHANT_CLAZZ = SERVICE_URL;

    //绑定手机号
    public static final String BIND_PHONE = SERVICE_URL;
    //商家分类
    public static final String FIRST_MENU = SERVICE_URL;

    //我关注的人
    public static final String MY_FOLLOW = SERVICE_URL;

    //用户足迹
    public static final String COLLECTION_HISTORY = SERVICE_URL;

    //地址列表
    public static final String ADDRESS = SERVICE_URL;

    //举报
    public static final String REPORT  = SERVICE_URL;

    //通过身份验证
    public static final String VERIFY_ID = SERVICE_URL;


    //第三方登录
    public static final String LOGIN_BY_THIRD_PARTY = SERVICE_URL;

    //我的粉丝
    public static final String MY_FANS = SERVICE_URL;

    //getOthersInfo
    public static final String GET_OTHERS_INFO = SERVICE_URL;


    //清除浏览足迹
    public static final String CLEAR_SEARCH_HISTORY = SERVICE_URL;

    //我的消息(系统信息)
    public static final String GET_MESSAGE = SERVICE_URL;


    //账单记录
    public static final String HISTORY_LIST = SERVICE_URL;

    //积分详情
    public static final String SCORE_HISTORY = SERVICE_URL;


    //我的消息(评论信息)
    public static final String GET_MY_COMMENT_MESSAGE = SERVICE_URL;

    /**
     * COMMENT_LIST, GET_COMMENT_LIST and GOODS_COMMENT_LIST are one and the same string, so
     * choosing among them changes nothing about the address requested.
     */
    public static final String COMMENT_LIST = SERVICE_URL;

    //清空消息
    public static final String CLEAR_MESSAGE = SERVICE_URL;

    public static final String GET_USER_AGREEMENT = SERVICE_URL;

    //获取我的红包
    public static final String GET_RED_PACKET = SERVICE_URL;

    //获取积分商品
    public static final String SCORE_GOODS = SERVICE_URL;

    //常见问题
    public static final String NORMAL_QUESTION = SERVICE_URL;

    //充值显示条目
    public static final String CHARGE_SET_MENU = SERVICE_URL;

    //充值
    public static final String CHARGE = SERVICE_URL;

    //修改用户信息
    public static final String UPDATE_USER_INFORMATION = SERVICE_URL;

    //我的消息(评论)
    public static final String GET_MY_COMMENT_LIST = SERVICE_URL;

    //商品评价
    public static final String COMMENT_ORDER = SERVICE_URL;

    public static final String GET_QUESTION = SERVICE_URL;

    //推广员添加商家
    public static final String ADD_MERCHANT = SERVICE_URL;

    public static final String SCORE_ORDER = SERVICE_URL;

    public static final String GET_COMMENT_REPLY = SERVICE_URL;

    //申请原因
    public static final String ORDER_REASON = SERVICE_URL;

    //营销活动商品
    public static final String TEJIA_GOODS = SERVICE_URL;

    //领取订单
    public static final String RECEIVE_ORDER = SERVICE_URL;

    //修改手机号码
    public static final String UPDATE_PHONE_NUMBER = SERVICE_URL;

    //版本更新
    public static final String VERSION_UPDATE = SERVICE_URL;

    /**
     * CHANGE_USER_INFOR and UPDATE_USER_ICON, like UPDATE_USER_GENDER and the other UPDATE_USER
     * constants, hold SERVICE_URL; putting these calls on separate paths means giving each
     * constant a new value.
     */
    public static final String CHANGE_USER_INFOR = SERVICE_URL;

    public static final String UPDATE_USER_ICON = SERVICE_URL;

    //我的客服
    public static final String KEFU = SERVICE_URL;

    //完成用户信息
    public static final String COMPLETE_USER_INFOR = SERVICE_URL;

    public static final String GET_MERCHANT_TICKET = SERVICE_URL;

    //邀请好友--规则说明
    public static final String INVITE_FRIEND = SERVICE_URL;

    //三级商品分类查询
    public static final String MERCHANT_GOODS_CLAZZ = SERVICE_URL;

    //积分商品确认页
    public static final String SCORE_ORDER_INFOR = SERVICE_URL;

    //删除订单
    public static final String DELETE_ORDER = SERVICE_URL;

    /**
     * SEARCH, SEARCH_HISTORY and GET_SEARCH_HISTORY resolve to the same address, so any difference
     * between these calls cannot come from the URL itself.
     */
    public static final String SEARCH = SERVICE_URL;

    //修改手机用户信息
    public static final String UPDATE_USER_PHONENUMBER = SERVICE_URL;

    //消息已读
    public static final String MESSAGE_UPDATE = SERVICE_URL;

    public static final String MERCHANT_INFOR = SERVICE_URL;

    public static final String XIANSHI_GOODS = SERVICE_URL;

    public static final String SECOND_MENU = SERVICE_URL;

    public static final String GOODS_INFOR = SERVICE_URL;

    public static final String FEEDBACK = SERVICE_URL;


    //钱包中心
    public static final String WALLET = SERVICE_URL;

    public static final String ORDER_GOODS = SERVICE_URL;


    //订单详细信息
    public static final String ORDER_INFOR = SERVICE_URL;

    //获取验证码
    public static final String GET_VERIFY_CODE = SERVICE_URL;

    //搜索记录
    public static final String GET_SEARCH_HISTORY = SERVICE_URL;


    //订单确认页接口
    public static final String BUY_GOODS = SERVICE_URL;

    public static final String SCORE_MERCHANT = SERVICE_URL;

    public static final String GET_COMMENT_LIST = SERVICE_URL;

    /**
     * CHANGE_CART, CART and DELETE_CART all equal SERVICE_URL, so moving cart requests to another
     * address means editing all three.
     */
    public static final String CHANGE_CART = SERVICE_URL;

    //获取可用优惠券
    public static final String GET_YOUHUIQUAN_UNUSED = SERVICE_URL;

    public static final String GOODS_COMMENT_LIST = SERVICE_URL;

    //评论信息内容
    public static final String GET_MESSAGE_COMMENT = SERVICE_URL;

    //获取邀请码
    public static final String GET_USER_INVITE_CODE = SERVICE_URL;

    public static final String GOOD_OR_UNGOOD = SERVICE_URL;

    //获取历史搜索记录
    public static final String SEARCH_HISTORY = SERVICE_URL ;

    //购物车列表
    public static final String CART = SERVICE_URL ;

    //二级商品分类查询
    public static final String CLAZZ_GOODS = SERVICE_URL ;

    //获取已使用优惠劵
    public static final String GET_YOUHUIQUAN_USED = SERVICE_URL ;

    //修改用户昵称
    public static final String UPDATE_USER_NICKNAME = SERVICE_URL ;

    //获取通知信息
    public static final String MESSAGE_STATE = SERVICE_URL ;

    //商家可领取的券
    public static final String MERCHANT_TICKET = SERVICE_URL ;

    public static final String INVITATION_HISTORY = SERVICE_URL ;

    public static final String MERCHANT_GOODS_CONTENT = SERVICE_URL ;

    //搜索消息
    public static final String SEARCH_MESSAGE = SERVICE_URL ;

    /**
     * COLLECTION and COLLECTION_OR_UNCOLLECTION share this value, as do FOLLOW and
     * FOLLOW_OR_UNFOLLOW further down.
     */
    public static final String COLLECTION = SERVICE_URL ;

    //删除地址
    public static final String DELETE_ADDRESS = SERVICE_URL;

    //(轮播图)轮播图下边的文章列表
    public static final String ARTICLE_LIST = SERVICE_URL ;

    //取消订单
    public static final String CANCLE_ORDER = SERVICE_URL ;

    //关注/(取消)
    public static final String FOLLOW_OR_UNFOLLOW = SERVICE_URL ;

    //关注
    public static final String FOLLOW = SERVICE_URL ;

    //设置默认地址
    public static final String DEFAULT_ADDRESS = SERVICE_URL ;

    public static final String COLLECTION_OR_UNCOLLECTION = SERVICE_URL ;

    //修改用户密码
    public static final String UPDATE_USER_PASSWORD = SERVICE_URL ;

    public static final String PEOPLE = SERVICE_URL ;

    //删除购物车
    public static final String DELETE_CART = SERVICE_URL ;

    //忘记密码
    public static final String FORGET_PASSWORD = SERVICE_URL ;

    //查询关于我们
    public static final String GET_ABOUT_US = SERVICE_URL ;

    //修改用户年龄
    public static final String UPDATE_USER_AGE = SERVICE_URL ;

    public static final String TICKET_ENABLE = SERVICE_URL ;

    /**
     * ORDER, despite its general name, is just another alias of SERVICE_URL and not a base that
     * the other order constants are built from.
     */
    public static final String ORDER = SERVICE_URL ;

    /**
     * TICKET_UNABLE and TICKET_ENABLE carry identical values; renaming or removing either one
     * affects only the callers that name it, never the address those callers reach.
     */
    public static final String TICKET_UNABLE = SERVICE_URL;

    //评论内容
    public static final String COMMENT = SERVICE_URL ;

    public static final String GET_MY_GOOD_MESSAGE = SERVICE_URL ;

    //修改用户备注
    public static final String UPDATE_USER_NOTE = SERVICE_URL ;

    //获取过期优惠券
    public static final String GET_YOUHUIQUAN_PASTDUE = SERVICE_URL ;

    //余额
    public static final String BALANCE = SERVICE_URL ;

    //消息内容
    public static final String GET_MESSAGE_CONTENT = SERVICE_URL ;

    //消息记录
    public static final String MESSAGE_HISTORY = SERVICE_URL ;

    //我的
    public static final String MINE = SERVICE_URL ;

    //优惠券
    public static final String YOUHUIQUAN = SERVICE_URL ;


}
