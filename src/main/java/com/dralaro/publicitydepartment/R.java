package com.dralaro.publicitydepartment;

public final class R {
    public static final class anim {
        public static final int btn_click_alpha_anim=0x7f040000;
        public static final int btn_click_scale_anim=0x7f040001;
        public static final int shake_umeng_socialize_cycle_5=0x7f040002;
        public static final int shake_umeng_socialize_dlg_alpha=0x7f040003;
        public static final int shake_umeng_socialize_dlg_scale=0x7f040004;
        public static final int shake_umeng_socialize_edit_anim=0x7f040005;
        public static final int shake_umeng_socialize_imageview_rotate=0x7f040006;
        public static final int shake_umeng_socialize_scrshot_dlg=0x7f040007;
        public static final int umeng_socialize_fade_in=0x7f040008;
        public static final int umeng_socialize_fade_out=0x7f040009;
        public static final int umeng_socialize_shareboard_animation_in=0x7f04000a;
        public static final int umeng_socialize_shareboard_animation_out=0x7f04000b;
        public static final int umeng_socialize_slide_in_from_bottom=0x7f04000c;
        public static final int umeng_socialize_slide_out_from_bottom=0x7f04000d;
    }
    public static final class attr {
        /**  内层圆的颜色 
         */
        public static final int roundColor=0x7f010000;
        /**  圆环的颜色 
 */
        public static final int roundProgressColor=0x7f010001;
        /**  圆环的宽度 
         */
        public static final int roundWidth=0x7f010002;
        /**  字体的颜色 
         */
        public static final int textColor=0x7f010003;
        /**  字体的大小 
         */
        public static final int textSize=0x7f010004;
        /**  最大进度 
         */
        public static final int max=0x7f010005;
        /**  是否显示中间的进度 
         */
        public static final int textIsDisplayable=0x7f010006;
        /**  进度的风格，实心或者空心 
         */
        public static final int style=0x7f010007;
    }
    public static final class color {
        public static final int com_sina_weibo_sdk_blue=0x7f070000;
        public static final int com_sina_weibo_sdk_loginview_text_color=0x7f070001;
        public static final int touming=0x7f070002;
        public static final int baise=0x7f070003;
        public static final int blue=0x7f070004;
        public static final int lv_text=0x7f070005;
        public static final int baise_ban=0x7f070006;
        public static final int huixian=0x7f070007;
        public static final int lanse_bg=0x7f070008;
        public static final int huise_text=0x7f070009;
        public static final int huise_hint=0x7f07000a;
        public static final int lvse_text=0x7f07000b;
        public static final int shenlan=0x7f07000c;
        public static final int tv_shenlan=0x7f07000d;
        public static final int heise=0x7f07000e;
        public static final int heise_bantou=0x7f07000f;
        public static final int huise_Trade_biaoge=0x7f070010;
        public static final int qianlan_gf=0x7f070011;
        public static final int huishe_gf=0x7f070012;
        public static final int click_down=0x7f070013;
        public static final int qianhui_gf=0x7f070014;
        public static final int huangse_bg=0x7f070015;
        public static final int heise_text=0x7f070016;
        public static final int xuanzhong=0x7f070017;
        public static final int titleBg=0x7f070018;
        public static final int heise_hint=0x7f070019;
        public static final int hongse_text=0x7f07001a;
        public static final int hongse_bg=0x7f07001b;
        public static final int huise_bg=0x7f07001c;
        public static final int huise_line=0x7f07001d;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
        public static final int com_sina_weibo_sdk_loginview_padding=0x7f050003;
        public static final int com_sina_weibo_sdk_loginview_text_size=0x7f050002;
        public static final int com_sina_weibo_sdk_loginview_padding_left=0x7f050004;
        public static final int com_sina_weibo_sdk_loginview_padding_right=0x7f050005;
        public static final int com_sina_weibo_sdk_loginview_padding_top=0x7f050006;
        public static final int com_sina_weibo_sdk_loginview_padding_bottom=0x7f050007;
        public static final int com_sina_weibo_sdk_loginview_compound_drawable_padding=0x7f050008;
        public static final int biaotilan=0x7f050009;
        public static final int fubiaotilan=0x7f05000a;
        public static final int neirongda=0x7f05000b;
        public static final int neirong=0x7f05000c;
        public static final int neirongxiao=0x7f05000d;
        public static final int dibudaohang=0x7f05000e;
        public static final int anniu=0x7f05000f;
    }
    public static final class drawable {
        public static final int com_sina_weibo_sdk_button_blue=0x7f020005;
        public static final int com_sina_weibo_sdk_button_grey=0x7f020006;
        public static final int com_sina_weibo_sdk_login_button_with_account_text=0x7f020007;
        public static final int com_sina_weibo_sdk_login_button_with_frame_logo=0x7f020008;
        public static final int com_sina_weibo_sdk_login_button_with_original_logo=0x7f020009;
        public static final int ic_com_sina_weibo_sdk_button_blue_focused=0x7f02000d;
        public static final int ic_com_sina_weibo_sdk_button_blue_normal=0x7f02000e;
        public static final int ic_com_sina_weibo_sdk_button_blue_pressed=0x7f02000f;
        public static final int ic_com_sina_weibo_sdk_button_grey_focused=0x7f020010;
        public static final int ic_com_sina_weibo_sdk_button_grey_normal=0x7f020011;
        public static final int ic_com_sina_weibo_sdk_button_grey_pressed=0x7f020012;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_focused=0x7f020013;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_normal=0x7f020014;
        public static final int ic_com_sina_weibo_sdk_login_button_with_frame_logo_pressed=0x7f020015;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_focused=0x7f020016;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_normal=0x7f020017;
        public static final int ic_com_sina_weibo_sdk_login_with_account_text_pressed=0x7f020018;
        public static final int ic_com_sina_weibo_sdk_login_with_text=0x7f020019;
        public static final int ic_com_sina_weibo_sdk_logo=0x7f02001a;
        public static final int ic_launcher=0x7f02001b;
        public static final int a=0x7f020000;
        public static final int main_more=0x7f02001c;
        public static final int news_loading_short=0x7f02001d;
        public static final int btn_more_bg_b=0x7f020003;
        public static final int chose_line=0x7f020004;
        public static final int fenxiang=0x7f02000c;
        public static final int onclick_main_more_btn_bg=0x7f02001e;
        public static final int fanhui=0x7f02000a;
        public static final int pic_point_off=0x7f02001f;
        public static final int pic_point_on=0x7f020020;
        public static final int setting=0x7f020024;
        public static final int queren=0x7f020021;
        public static final int quxiao=0x7f020022;
        public static final int sousuo_back=0x7f020025;
        public static final int transparent_background=0x7f020029;
        public static final int btn_more_bg_a=0x7f020002;
        public static final int screen=0x7f020023;
        public static final int fanhui_bai=0x7f02000b;
        public static final int box_bg=0x7f020001;
        public static final int sousuo_icon=0x7f020026;
        public static final int sousuo_w=0x7f020027;
        public static final int xlistview_arrow=0x7f020028;
    }
    public static final class id {
        public static final int title=0x7f08000a;
        public static final int text1=0x7f08000c;
        public static final int text2=0x7f08000d;
        public static final int text3=0x7f08000e;
        public static final int progress=0x7f080009;
        public static final int progressBar=0x7f080024;
        public static final int tv_time=0x7f080007;
        public static final int tv_title=0x7f080005;
        public static final int tv_auther=0x7f080006;
        public static final int iv_back=0x7f080003;
        public static final int wv_detail=0x7f080008;
        public static final int FILL=0x7f080001;
        public static final int STROKE=0x7f080000;
        public static final int bn_weibo=0x7f080015;
        public static final int iv_fengxiang=0x7f080004;
        public static final int rl_title=0x7f080002;
        public static final int ll=0x7f08000b;
        public static final int rl_sousuo=0x7f08000f;
        public static final int et_search=0x7f080011;
        public static final int vPager_news=0x7f080012;
        public static final int bn_search=0x7f080010;
        public static final int tv_mainMoreTitle=0x7f080014;
        public static final int bn_back=0x7f080013;
        public static final int bn_mainMoreUpdate=0x7f080016;
        public static final int lv_search=0x7f080017;
        public static final int tv_cancel=0x7f080018;
        public static final int tv_share=0x7f080019;
        public static final int tv_name=0x7f08001a;
        public static final int et_content=0x7f08001b;
        public static final int wv_share=0x7f08001c;
        public static final int iv_item_gallery=0x7f08001d;
        public static final int pb_item_gallery=0x7f08001e;
        public static final int tv_share_list_bottom=0x7f08001f;
        public static final int tv_dialog=0x7f080020;
        public static final int pb_dialog=0x7f080021;
        public static final int tv_content=0x7f080022;
        public static final int xlv_news=0x7f080023;
        public static final int tv_tisi=0x7f080025;
        public static final int rl_main_pic=0x7f080026;
        public static final int pb_main=0x7f080028;
        public static final int gy_main_list=0x7f080027;
        public static final int ll_main_pic_point=0x7f08002a;
        public static final int tv_main_pic_name=0x7f080029;
        public static final int iv_left=0x7f08002b;
        public static final int iv_right=0x7f08002c;
        public static final int xlistview_footer_content=0x7f08002d;
        public static final int xlistview_footer_progressbar=0x7f08002e;
        public static final int xlistview_footer_hint_textview=0x7f08002f;
        public static final int xlistview_header_content=0x7f080030;
        public static final int xlistview_header_text=0x7f080031;
        public static final int xlistview_header_hint_textview=0x7f080032;
        public static final int xlistview_header_time=0x7f080033;
        public static final int xlistview_header_arrow=0x7f080034;
        public static final int xlistview_header_progressbar=0x7f080035;
    }
    public static final class layout {
        public static final int activity_detail=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_more=0x7f030002;
        public static final int activity_search=0x7f030003;
        public static final int activity_share=0x7f030004;
        public static final int item_column=0x7f030005;
        public static final int item_gallery=0x7f030006;
        public static final int item_progress=0x7f030007;
        public static final int item_textview=0x7f030008;
        public static final int view_dialog_progress=0x7f030009;
        public static final int view_item=0x7f03000a;
        public static final int view_news=0x7f03000b;
        public static final int view_progress=0x7f03000c;
        public static final int view_slide_show=0x7f03000d;
        public static final int view_title=0x7f03000e;
        public static final int xlistview_footer=0x7f03000f;
        public static final int xlistview_header=0x7f030010;
    }
    public static final class string {
        public static final int app_name=0x7f060003;
        public static final int str_exit=0x7f060013;
        public static final int xlistview_header_hint_normal=0x7f060004;
        public static final int xlistview_header_hint_ready=0x7f060005;
        public static final int xlistview_header_hint_loading=0x7f060006;
        public static final int xlistview_header_last_time=0x7f060007;
        public static final int xlistview_footer_hint_normal=0x7f060008;
        public static final int xlistview_footer_hint_ready=0x7f060009;
        public static final int com_sina_weibo_sdk_login=0x7f060001;
        public static final int com_sina_weibo_sdk_logout=0x7f060002;
        public static final int weibosdk_demo_toast_auth_success=0x7f06000a;
        public static final int weibosdk_demo_toast_auth_failed=0x7f06000b;
        public static final int weibosdk_demo_toast_auth_canceled=0x7f06000c;
        public static final int weibosdk_demo_toast_obtain_code_success=0x7f06000d;
        public static final int weibosdk_demo_toast_obtain_code_failed=0x7f06000e;
        public static final int weibosdk_demo_toast_obtain_token_success=0x7f06000f;
        public static final int weibosdk_demo_toast_obtain_token_failed=0x7f060010;
        public static final int str_weibo_bangding=0x7f060011;
        public static final int str_weibo_jiebang=0x7f060012;
        public static final int com_sina_weibo_sdk_login_with_weibo_account=0x7f060000;
        public static final int str_noinfo=0x7f060014;
        public static final int str_noData=0x7f060015;
        public static final int str_nosearch=0x7f060016;
        public static final int str_loading=0x7f060017;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int com_sina_weibo_sdk_loginview_default_style=0x7f090002;
        public static final int com_sina_weibo_sdk_loginview_silver_style=0x7f090003;
        public static final int Transparent=0x7f090004;
    }
    public static final class styleable {
        /** Attributes that can be used with a RoundProgressBar. */
        public static final int[] RoundProgressBar = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007
        };
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_style = 7;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_textSize = 4;
    };
}
