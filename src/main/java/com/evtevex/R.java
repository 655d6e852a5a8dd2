package com.evtevex;

public final class R {
	public static final class drawable {
		public static final int melsavan_bg=0x7f020031;
		public static final int melsavan_btn_bg_color_payhub_topup=0x7f020032;
		public static final int melsavan_btn_bg_left_back=0x7f020033;
		public static final int melsavan_btn_clear=0x7f020034;
		public static final int melsavan_btn_default=0x7f020035;
		public static final int melsavan_btn_pressed=0x7f020036;
		public static final int melsavan_button_bg_selector=0x7f020037;
		public static final int melsavan_charge_times=0x7f020038;
		public static final int melsavan_checkbox_bg=0x7f020039;
		public static final int melsavan_checkbox_default=0x7f02003a;
		public static final int melsavan_checkbox_selected=0x7f02003b;
		public static final int melsavan_common_back_normal=0x7f02003c;
		public static final int melsavan_common_btn_bg_color=0x7f02003d;
		public static final int melsavan_common_btn_text_color=0x7f02003e;
		public static final int melsavan_common_input=0x7f02003f;
		public static final int melsavan_dialog_close=0x7f020040;
		public static final int melsavan_dropdown=0x7f020041;
		public static final int melsavan_icon_1pay=0x7f020042;
		public static final int melsavan_icon_boku=0x7f020043;
		public static final int melsavan_icon_cashu=0x7f020044;
		public static final int melsavan_icon_cherry=0x7f020045;
		public static final int melsavan_icon_chronopay=0x7f020046;
		public static final int melsavan_icon_codapay=0x7f020047;
		public static final int melsavan_icon_credit=0x7f020048;
		public static final int melsavan_icon_cyberplat=0x7f020049;
		public static final int melsavan_icon_deltapay=0x7f02004a;
		public static final int melsavan_icon_mobilepayment=0x7f02004b;
		public static final int melsavan_icon_molpay=0x7f02004c;
		public static final int melsavan_icon_molpoint=0x7f02004d;
		public static final int melsavan_icon_nganluong=0x7f02004e;
		public static final int melsavan_icon_paymaster=0x7f02004f;
		public static final int melsavan_icon_paypal=0x7f020050;
		public static final int melsavan_icon_paytype_aibeibi=0x7f020051;
		public static final int melsavan_icon_paytype_gudangvoucher=0x7f020052;
		public static final int melsavan_icon_paytype_indomog=0x7f020053;
		public static final int melsavan_icon_paytype_unipin_1=0x7f020054;
		public static final int melsavan_icon_paytype_unipin_2=0x7f020055;
		public static final int melsavan_icon_paytype_unipin_3=0x7f020056;
		public static final int melsavan_icon_peacesoft=0x7f020057;
		public static final int melsavan_icon_promsvyazbank=0x7f020058;
		public static final int melsavan_icon_qiwi=0x7f020059;
		public static final int melsavan_icon_qiwicash=0x7f02005a;
		public static final int melsavan_icon_rapida=0x7f02005b;
		public static final int melsavan_icon_select=0x7f02005c;
		public static final int melsavan_icon_sevelin=0x7f02005d;
		public static final int melsavan_icon_smartfren=0x7f02005e;
		public static final int melsavan_icon_telkomsel_atitime=0x7f02005f;
		public static final int melsavan_icon_upoint=0x7f020060;
		public static final int melsavan_icon_vc_helper=0x7f020061;
		public static final int melsavan_icon_webmoney=0x7f020062;
		public static final int melsavan_icon_xl=0x7f020063;
		public static final int melsavan_icon_xl_atitime=0x7f020064;
		public static final int melsavan_icon_yandex_money=0x7f020065;
		public static final int melsavan_icon_yandexmoney=0x7f020066;
		public static final int melsavan_idsdk_btn_bg_color=0x7f020067;
		public static final int melsavan_input_nofocus=0x7f020068;
		public static final int melsavan_input_normal=0x7f020069;
		public static final int melsavan_loading=0x7f02006a;
		public static final int melsavan_loading_img=0x7f02006b;
		public static final int melsavan_openid_back_selector=0x7f02006c;
		public static final int melsavan_payhub_bg=0x7f02006d;
		public static final int melsavan_scrollbar=0x7f02006e;
		public static final int melsavan_spinner_bg=0x7f02006f;
		public static final int melsavan_spinner_bg_pressed=0x7f020070;
		public static final int melsavan_spinner_bg_selector=0x7f020071;
		public static final int melsavan_spinner_pop_bg=0x7f020072;
		public static final int melsavan_spinner_pop_bg_pressed=0x7f020073;
		public static final int melsavan_spinner_top_bg_selector=0x7f020074;
		public static final int melsavan_ui_back_selector=0x7f020075;
		public static final int melsavan_ui_icon_to_right=0x7f020076;
		public static final int melsavan_ui_more=0x7f020077;
		public static final int melsavan_ui_right_arrow=0x7f020078;
	}
	public static final class dimen {
		/** Default screen margins, per the Android Design guidelines. */
		public static final int activity_horizontal_margin=0x7f0a0044;
		public static final int activity_vertical_margin=0x7f0a0045;
		/**支付宝自定义部分*/
		public static final int aipay_margin_horizontal=0x7f0a0046;
		public static final int aipay_margin_vertical=0x7f0a0047;
		/** 支付宝所有条目默认的左右边距 */ 
		public static final int aipayfeeinfolist_item_margin_left_right=0x7f0a004c;
		/** 支付宝所有条目默认的上下边距 */ 
		public static final int aipayfeeinfolist_item_margin_top_bottom=0x7f0a004d;
		/**订单详情里边条目的高度 */ 
		public static final int height_38=0x7f0a004a;
		/** tip 条目高度  */
		public static final int height_40=0x7f0a0049;
		/** 标题条目高度*/ 
		public static final int height_48=0x7f0a004b;
		/** Wares 条目高度  */
		public static final int height_50=0x7f0a0048;
		/**通用布局*/
		/**
		 * 分割线高度
		 */
		public static final int divid_line_h=0x7f0a0039;
		public static final int iapppay_button_heigth=0x7f0a003a;
		public static final int iapppay_protel_actionbar_heigth=0x7f0a003d;
		public static final int iapppay_title_img_heigth=0x7f0a003b;
		public static final int iapppay_title_logo_heigth=0x7f0a003c;
		public static final int iapppay_title_logo_width=0x7f0a003e;
		public static final int iapppay_title_line_heigth=0x7f0a003f;
		/**iapppay间距*/
		public static final int iapppay_padding_large=0x7f0a0043;
		public static final int iapppay_padding_small=0x7f0a0042;
		/**标题条高度*/ 
		public static final int ipay_title_h=0x7f0a004e;

		/**Mini 标题条高度*/
		public static final int ipay_title_mini_h=0x7f0a004f;

		public static final int line_height=0x7f0a0040;
		public static final int line_margin=0x7f0a0041;
		public static final int margin_01=0x7f0a002e;
		public static final int margin_10=0x7f0a0026;
		public static final int margin_11=0x7f0a0025;
		public static final int margin_12=0x7f0a0024;
		public static final int margin_13=0x7f0a0023;
		public static final int margin_15=0x7f0a0022;
		public static final int margin_16=0x7f0a0021;
		public static final int margin_17=0x7f0a0020;
		public static final int margin_18=0x7f0a001f;
		public static final int margin_19=0x7f0a001e;
		public static final int margin_20=0x7f0a001d;
		public static final int margin_22=0x7f0a001c;
		public static final int margin_25=0x7f0a001b;
		public static final int margin_26=0x7f0a001a;
		public static final int margin_27=0x7f0a0019;
		public static final int margin_3=0x7f0a002d;
		public static final int margin_30=0x7f0a0018;
		public static final int margin_34=0x7f0a0017;
		public static final int margin_37=0x7f0a0015;
		public static final int margin_4=0x7f0a002c;
		public static final int margin_40=0x7f0a0014;
		public static final int margin_5=0x7f0a002b;
		public static final int margin_6=0x7f0a002a;
		public static final int margin_61=0x7f0a0016;
		public static final int margin_7=0x7f0a0029;
		public static final int margin_8=0x7f0a0028;
		public static final int margin_9=0x7f0a0027;
		public static final int password_edittext_h=0x7f0a0038;
		public static final int password_edittext_w=0x7f0a0037;
		public static final int text_size_10=0x7f0a0010;
		public static final int text_size_11=0x7f0a000f;
		public static final int text_size_12=0x7f0a000e;
		public static final int text_size_13=0x7f0a000d;
		public static final int text_size_14=0x7f0a000c;
		public static final int text_size_15=0x7f0a000b;
		public static final int text_size_16=0x7f0a000a;
		public static final int text_size_17=0x7f0a0009;
		public static final int text_size_18=0x7f0a0008;
		public static final int text_size_19=0x7f0a0007;
		public static final int text_size_20=0x7f0a0006;
		public static final int text_size_22=0x7f0a0005;
		public static final int text_size_24=0x7f0a0004;
		public static final int text_size_25=0x7f0a0003;
		public static final int text_size_26=0x7f0a0002;
		public static final int text_size_28=0x7f0a0001;
		public static final int text_size_32=0x7f0a0000;
		public static final int text_size_7=0x7f0a0013;
		public static final int text_size_8=0x7f0a0012;
		public static final int text_size_9=0x7f0a0011;
		/**标题栏文字与分割线的间距 */
		public static final int title_bar_text_line_margin=0x7f0a002f;
		public static final int wh_100=0x7f0a0036;
		public static final int wh_12=0x7f0a0030;
		public static final int wh_13=0x7f0a0031;
		public static final int wh_18=0x7f0a0032;
		public static final int wh_19=0x7f0a0033;
		public static final int wh_20=0x7f0a0034;
		public static final int wh_23=0x7f0a0035;
	}
	public static final class layout {
		public static final int melsavan_input_cardno_layout=0x7f030003;
		public static final int melsavan_item_select_setting=0x7f030004;
		public static final int melsavan_layout_cards_info=0x7f030005;
		public static final int melsavan_layout_common_alert_dialog=0x7f030006;
		public static final int melsavan_layout_common_single_dialog=0x7f030007;
		public static final int melsavan_layout_common_single_dialog_item=0x7f030008;
		public static final int melsavan_layout_put_ammount=0x7f030009;
		public static final int melsavan_layout_select_setting=0x7f03000a;
		public static final int melsavan_layout_select_settings=0x7f03000b;
		public static final int melsavan_loading_dialog=0x7f03000c;
		public static final int melsavan_openid_common_input_layout=0x7f03000d;
		public static final int melsavan_openid_forgetpwd_h=0x7f03000e;
		public static final int melsavan_openid_forgetpwd_modify_pwd=0x7f03000f;
		public static final int melsavan_openid_login_h=0x7f030010;
		public static final int melsavan_openid_login_title_bar=0x7f030011;
		public static final int melsavan_openid_title_bar=0x7f030012;
		public static final int melsavan_openid_webview_layout=0x7f030013;
		public static final int melsavan_ui_charge_layout=0x7f030014;
		public static final int melsavan_ui_common_tip_layout=0x7f030015;
		public static final int melsavan_ui_droplist_text_item=0x7f030016;
		public static final int melsavan_ui_list_widget=0x7f030017;
		public static final int melsavan_ui_pay_hub_iapppay_layout=0x7f030018;
		public static final int melsavan_ui_pay_hub_layout_h=0x7f030019;
		public static final int melsavan_ui_pay_hub_layout_v=0x7f03001a;
		public static final int melsavan_ui_pay_type_item=0x7f03001b;
		public static final int melsavan_ui_register_protocol_layout=0x7f03001c;
		public static final int melsavan_ui_text_item=0x7f03001d;
		public static final int melsavan_ui_title_bar_activity=0x7f03001e;
		public static final int melsavan_ui_title_bar_mini=0x7f03001f;
		public static final int melsavan_ui_title_bar_normal=0x7f030020;
	}
	public static final class id {
		public static final int RelativeLayout1=0x7f07003b;
		public static final int about_contents=0x7f070094;
		public static final int aiapy_password_et=0x7f07003a;
		public static final int aiapy_truemoney_cardno=0x7f070039;
		public static final int aipay_name_tv=0x7f070038;
        
		public static final int b_negative_button=0x7f070053;
		public static final int b_neutral_button=0x7f070055;
		public static final int b_positive_button=0x7f070057;
		public static final int btn_charge=0x7f0700a9;
		public static final int btn_charge_pay=0x7f070064;
		public static final int btn_login=0x7f0700ab;
		public static final int btn_splitor=0x7f070051;
		public static final int btn_splitor_between_neg_and_neu=0x7f070054;
		public static final int btn_splitor_between_neu_and_pos=0x7f070056;
		public static final int btn_submit=0x7f070080;
		public static final int button_pay=0x7f070049;
		public static final int button_submit=0x7f070073;
		public static final int button_verify_code=0x7f07007a;
		public static final int cardNumEditText=0x7f070048;
		public static final int cardNumberEditText=0x7f070078;
		public static final int cardPwdsEditText=0x7f070046;
		public static final int cardTypeEditText=0x7f070043;
		/*卡号区*/
		public static final int card_no_area=0x7f070045;
		/*密码区*/
		public static final int card_pwd_area=0x7f070047;
		/*类型区域*/
		public static final int card_type_area=0x7f070042;
		public static final int cb_had_read=0x7f070089;
		public static final int checked_tv=0x7f070059;
		public static final int clear=0x7f070079;
		public static final int country_area=0x7f070067;
		public static final int ctv_checkbox=0x7f07004f;
		public static final int currency_area=0x7f07006b;
		public static final int dialog_msg=0x7f070076;
		public static final int dialog_msg_title=0x7f070075;
		public static final int dropdown=0x7f070044;
		public static final int dropdown_country=0x7f070069;
		public static final int dropdown_currency=0x7f07006d;
		public static final int dropdown_language=0x7f070071;
		public static final int edit_country=0x7f070068;
		public static final int edit_currency=0x7f07006c;
		public static final int edit_language=0x7f070070;
		public static final int edit_vc_price=0x7f07005f;
		public static final int et_password_layout=0x7f070083;
		public static final int fl_content=0x7f07004c;
		public static final int iapppay_ui_title_bar=0x7f070082;
		public static final int image_duigou=0x7f07003f;
		public static final int image_tip=0x7f070096;
		public static final int img_helper=0x7f0700a6;
		public static final int input_layout=0x7f07007f;
		public static final int iv_left_activity_back=0x7f0700be;
		public static final int iv_left_button_back=0x7f07008d;
		public static final int iv_notice_del_aipay=0x7f0700b1;
		public static final int iv_pay_type_icon=0x7f0700b5;
		public static final int iv_right_activity_msg=0x7f070092;
		public static final int iv_right_button_aipay=0x7f070090;
		public static final int iv_show_image=0x7f070060;
		public static final int language_area=0x7f07006f;
		public static final int layout_space=0x7f0700ac;
		public static final int linear_logined=0x7f0700a7;
		public static final int linear_title=0x7f07004a;
		public static final int list=0x7f070058;
		public static final int ll_button_bar=0x7f070052;
		public static final int ll_charge_listview=0x7f070095;
		public static final int ll_feeinfo_aipay=0x7f0700a4;
		public static final int ll_left_title_bar=0x7f0700bb;
		public static final int ll_message=0x7f07004d;
		public static final int ll_notice_aipay=0x7f0700af;
		public static final int ll_pay_list=0x7f0700ae;
		public static final int ll_setting_listview=0x7f070066;
		public static final int ll_showCardsView=0x7f070063;
		public static final int ll_show_hi_percent=0x7f07005b;
		public static final int ll_submit=0x7f07009f;
		public static final int ll_pay_type_item_bottom=0x7f0700b9;
		public static final int ll_pay_type_item_top=0x7f07003c;
		public static final int ll_protocol=0x7f070088;
		public static final int ll_right=0x7f07003e;
		public static final int ll_right_activity_btn=0x7f070091;
		public static final int ll_right_title_bar=0x7f0700bc;
		public static final int loading_progress_bar=0x7f070074;
		public static final int lv_list=0x7f070050;
		public static final int lv_list_aipay=0x7f070099;
		public static final int myEditText=0x7f0700a1;
		public static final int register_protocol_view=0x7f0700ba;
		public static final int relativeLayout_login_login_tip=0x7f070086;
		public static final int relativeLayout_login_register_tip=0x7f070084;
		public static final int remoteImageView=0x7f0700b3;
		public static final int remoteImageView_close=0x7f0700b4;
		public static final int remoteImageView_layout=0x7f0700b2;
		public static final int rl_feeinfo_aipay=0x7f07009a;
		public static final int rl_feeinfo_aipay_up=0x7f0700a2;
		public static final int rl_left_activity=0x7f0700bd;
		public static final int sl_pay_list=0x7f0700ad;
		public static final int textView_item=0x7f070098;
		public static final int text_currency_price=0x7f070062;
		public static final int tip_layout=0x7f07007b;
		public static final int title_bar=0x7f07005a;
		public static final int title_bar_layout_back=0x7f07008c;
		public static final int tv_center_title=0x7f0700c1;
		/* 充值方式说明 */
		public static final int tv_charge_introduce=0x7f070065;
		public static final int tv_country_tip=0x7f07006a;
		public static final int tv_currency_price=0x7f07009c;
		public static final int tv_currency_tip=0x7f07006e;
		public static final int tv_goto_forgotpsw=0x7f070081;
		public static final int tv_halo_payhub_balance=0x7f0700a8;
		public static final int tv_melsavan_charge_remind=0x7f07005d;
		public static final int tv_hi_wallet=0x7f0700a5;
		/* 语种tip */
		public static final int tv_language_tip=0x7f070072;
		public static final int tv_left_activity_msg=0x7f0700c0;
		public static final int tv_left_activity_title=0x7f0700bf;
		/*标题栏*/
		public static final int tv_left_title_master=0x7f07008e;
		/* 副标题 */
		public static final int tv_left_title_sub=0x7f07008f;
		public static final int tv_master_title=0x7f070077;
		public static final int tv_message=0x7f07004e;
		public static final int tv_money_type=0x7f070061;
		public static final int tv_notice_aipay=0x7f0700b0;
		/**密码*/ 
		public static final int tv_password_tip=0x7f0700a0;
		public static final int tv_pay_type_discount=0x7f0700b7;
		/*支付方式信息*/
		public static final int tv_pay_type_msg=0x7f0700b8;
		public static final int tv_pay_type_name=0x7f0700b6;
		public static final int tv_price_aipay=0x7f0700a3;
		/**注册协议*/ 
		public static final int tv_register_protocol=0x7f07008a;
		public static final int tv_right_activity_msg=0x7f070093;
		public static final int tv_right_button_aipay=0x7f07009e;
		public static final int tv_setting_values=0x7f07003d;
		public static final int tv_show_moneyunit=0x7f07005e;
		public static final int tv_show_percent_balance=0x7f07005c;
		public static final int tv_tip=0x7f070097;
		public static final int tv_tip_banlance=0x7f0700aa;
		public static final int tv_tip_title=0x7f07007c;
		public static final int tv_tip_value=0x7f07007d;
		public static final int tv_tips=0x7f070085;
		public static final int tv_tips_line2=0x7f070087;
		public static final int tv_title=0x7f07004b;
		public static final int tv_vc_price=0x7f07009b;
		public static final int tv_wares_name_aipay=0x7f07009d;
		public static final int v_divider_aipay=0x7f070040;
		public static final int v_title_aipay=0x7f07007e;
		public static final int v_title_bar_aipay=0x7f070041;
		public static final int welcome_page=0x7f07008b;
	}
	public static final class string {
		public static final int halo_charge_minpay=0x7f060088;
		public static final int halo_charge_show=0x7f06006f;
		public static final int halo_chargefeee_tips=0x7f060070;
		public static final int halo_click_get=0x7f060078;
		/** 通用字段 */
		public static final int halo_common_dialog_title=0x7f06002d;
		public static final int halo_common_pay_fail=0x7f06002c;
		public static final int halo_id_button_complete=0x7f06004e;
		public static final int halo_id_checkbox_tip=0x7f060060;
		public static final int halo_id_dialog_sure=0x7f060051;
		public static final int halo_id_find_pwd=0x7f060053;
		/** 找回密码成功 */
		public static final int halo_id_find_pwd_success=0x7f060052;
		public static final int halo_id_forgotpwd_tv_forgotpwd=0x7f06006c;
		public static final int halo_id_input_new_pwd=0x7f06004c;
		public static final int halo_id_input_new_pwd_again=0x7f06004d;
		public static final int halo_id_input_register_email=0x7f060055;
		public static final int halo_id_input_true_email=0x7f060058;
		public static final int halo_id_input_verify_code=0x7f060057;
		public static final int halo_id_is_give_up_find_pwd=0x7f06004b;
		/** 登录按钮 */
		public static final int halo_id_login=0x7f06004f;
		/** 登录失败 */
		public static final int halo_id_login_fail=0x7f06005f;
		public static final int halo_id_login_seccess=0x7f06005e;
		/** 切换账号 */
		public static final int halo_id_login_title_tv_swith_account=0x7f060067;
		public static final int halo_id_please_input_pwd=0x7f060061;
		public static final int halo_id_regist_tv_confirm_pwd=0x7f06006b;
		public static final int halo_id_regist_tv_set_pwd=0x7f06006a;
		/** 注册按钮 */
		public static final int halo_id_register=0x7f060050;
		/** 注册协议 */
		public static final int halo_id_register_protocol=0x7f06006d;
		public static final int halo_id_register_seccess=0x7f06005d;
		public static final int halo_id_sure_exit=0x7f06005c;
		/** 确定放弃修改密码 */
		public static final int halo_id_sure_give_up_set_pwd=0x7f06005b;
		/** 支付成功，创建海外通通行证 */
		public static final int halo_id_tip_pay_success_create_account=0x7f060059;
		public static final int halo_id_tip_register=0x7f060065;
		public static final int halo_id_tip_register2=0x7f060066;
		/** 两次输入密码不一致，请重新输入 */
		public static final int halo_id_two_pwd_not_equal_input_again=0x7f06005a;
		public static final int halo_id_user_account=0x7f060054;
		public static final int halo_id_user_name=0x7f060090;
		/** 获取验证码 */
		public static final int halo_id_verify_code=0x7f060056;
		/**  系统繁忙，请稍后再试*/
		public static final int halo_interface_else_error=0x7f060076;
		/** 登录按钮 */
		public static final int halo_login_btn_complete=0x7f060068;
		/** 设置新密码 */
		public static final int halo_login_title_newpwd=0x7f060069;
		public static final int halo_network_unconnent=0x7f06002e;
		public static final int halo_oversea_charge_hi_zero=0x7f060074;
		public static final int halo_oversea_game_card_store_tips=0x7f060073;
		public static final int halo_payhub_balance=0x7f060082;
		public static final int halo_payhub_balance_tip=0x7f060079;
		public static final int halo_payhub_hi_helper=0x7f060084;
		public static final int halo_payhub_other_paylist=0x7f060086;
		public static final int halo_payhub_pay=0x7f060083;
		public static final int halo_payhub_vc_to_charge=0x7f060085;
		public static final int halo_payhub_to_charge=0x7f060087;
		/** 提示标题 */
		public static final int halo_paytip_title=0x7f060089;
		/** 商品价格 */
		public static final int halo_paytip_wares_price=0x7f06008a;
		/** 实际支付金额 */
		public static final int halo_paytip_pay_price=0x7f06008b;
		/** 此次充值是当地运营商收费短代支付，有效期充值成功后的30天 */
		public static final int halo_paytip_pay_notice=0x7f06008c;
		/** 不享受账户优惠券，实际支付金额以点卡实际金额为准 */
		public static final int halo_paytip_pay_notice1=0x7f06008d;
		/** 不享受店家活动 */
		public static final int halo_paytip_pay_notice2=0x7f06008e;
		/** 您的点卡: */
		public static final int halo_paytip_other_tips=0x7f06008f;
		public static final int halo_query_payresult_time_out=0x7f060077;
		/** 返回 */
		public static final int halo_select_settings_back=0x7f060081;
		/** 设置充值国家 */
		public static final int halo_select_settings_country=0x7f06007a;
		public static final int halo_select_settings_currency=0x7f06007c;
		public static final int halo_select_settings_explain_country=0x7f06007b;
		public static final int halo_select_settings_explain_currency=0x7f06007d;
		public static final int halo_select_settings_explain_language=0x7f06007f;
		/** 语种 */
		public static final int halo_select_settings_language=0x7f06007e;
		/** 确认 */
		public static final int halo_select_settings_submit=0x7f060080;
		public static final int halo_sub_pay_fail_info=0x7f060062;
		public static final int halo_system_save=0x7f060075;
		/** 立即选购 */
		public static final int halo_truemoney_buy=0x7f060072;
		/** 查看当面充值结点 */
		public static final int halo_truemoney_check=0x7f060071;
		public static final int halo_uisdk_giveup=0x7f060034;
		public static final int halo_uisdk_user_cancle=0x7f060043;
		/** 卡号 */
		public static final int melsavan_cardinfo_tip_cardno=0x7f060063;
		/** 密码 */
		public static final int melsavan_cardinfo_tip_pwd=0x7f060064;
		/** 货币==》充到我的海币帐号 */
		public static final int melsavan_charge_currency_price=0x7f060048;
		/** 购买专用机账户余额 */
		public static final int melsavan_charge_percent_balance=0x7f06006e;
		/** 到账==》充到我的海币帐号 */
		public static final int melsavan_charge_price=0x7f060047;
		public static final int melsavan_charge_production=0x7f060049;
		/** 您的充值一般会立即到帐，如有延迟请稍等 */
		public static final int melsavan_charge_remind=0x7f06004a;
		public static final int melsavan_charge_vc_price=0x7f060046;
		/** 海外充值 */
		public static final int melsavan_oversea_title_pay=0x7f060045;
		/** 海外专用机 */
		public static final int melsavan_oversea_title_payhub=0x7f060044;
		/** 充值金额 */
		public static final int melsavan_payhub_amount=0x7f06003f;
		/** 商品详情 */
		public static final int melsavan_payhub_product_info=0x7f060040;
		public static final int melsavan_payhub_hi_wallet=0x7f060041;
		public static final int melsavan_payhub_to_pay=0x7f060042;
		public static final int ui_callback_cancel_pay=0x7f060037;
		public static final int ui_callback_system_error=0x7f060038;
		/** dialog dismiss the dialog */
		public static final int ui_dialog_cancel=0x7f060030;
		/** 退出query的提示信息 */
		public static final int ui_dialog_message_exit=0x7f060033;
		/** 关闭本次query的提示信息 */
		public static final int ui_dialog_msg_cancel_query=0x7f060032;
		public static final int ui_dialog_msg_exit_confirm=0x7f060035;
		public static final int ui_dialog_msg_to_continue_query=0x7f060031;
		public static final int ui_dialog_msg_to_pay_again=0x7f060036;
		/** dialog ok */
		public static final int ui_dialog_positive=0x7f06002f;
		public static final int ui_input_amount_goto_pay=0x7f06003d;
		/** 错误信息提示 最大金额信息提示 */
		public static final int ui_input_amount_max_value=0x7f06003c;
		/** 错误信息提示 最小金额提示 */
		public static final int ui_input_amount_min_value=0x7f06003b;
		/** 其他支付方式 */
		public static final int ui_input_amount_other_paymethod=0x7f06003e;
		public static final int ui_toast_message_save_success=0x7f060039;
		public static final int ui_toast_msg_recharge_success=0x7f06003a;
	}
	public static final class style {
		public static final int AppBaseTheme=0x7f050005;
		/** 应用程序style 
           Window 设置透明背景，确保和自定义的Dialog有相同的大小,否则，会按照正常窗体显示
    */
		public static final int AppTheme=0x7f050006;
		public static final int Dialog_Fullscreen=0x7f050008;
		public static final int melsavan_dialog=0x7f050007;
	}
	public static final class color {
		/**首页配色*/
		public static final int melsavan_common_bg=0x7f080043;
		public static final int melsavan_common_btn_disable=0x7f080044;
		public static final int melsavan_common_btn_normal=0x7f080045;
		public static final int melsavan_common_btn_pressed=0x7f080046;
		public static final int melsavan_common_list_item_bg_color=0x7f080047;
		/**idsdk配色*/
		public static final int melsavan_idsdk_btn_disable=0x7f080048;
		public static final int melsavan_idsdk_btn_normal=0x7f080049;
		public static final int melsavan_idsdk_btn_pressed=0x7f08004a;
		public static final int melsavan_payhub_bg=0x7f080033;
		public static final int melsavan_topup_normal=0x7f080031;
		public static final int melsavan_topup_pressed=0x7f080032;
		public static final int ipay_color_1=0x7f080019;
		public static final int ipay_color_2=0x7f08001a;
		public static final int ipay_color_2_0=0x7f08001b;
		public static final int ipay_color_2_1=0x7f08001c;
		public static final int ipay_color_2_2=0x7f08001d;
		public static final int ipay_color_2_3=0x7f08001e;
		public static final int ipay_color_2_4=0x7f08001f;
		public static final int ipay_color_2_5=0x7f080020;
		public static final int ipay_color_3=0x7f080021;
		public static final int ipay_color_4=0x7f080022;
		public static final int ipay_color_5=0x7f080023;
		public static final int ipay_color_6=0x7f080024;
		public static final int ipay_color_7=0x7f080025;
		public static final int ipay_color_7_1=0x7f080026;
		public static final int ipay_color_7_2=0x7f080027;
		public static final int ipay_color_7_3=0x7f080028;
		public static final int ipay_color_7_4=0x7f080029;
		public static final int ipay_color_7_5=0x7f08002a;
		public static final int ipay_color_8=0x7f08002b;
		public static final int ipay_color_8_1=0x7f08002c;
		public static final int ipay_color_8_2=0x7f08002d;
		public static final int ipay_color_8_3=0x7f08002e;
		public static final int ipay_color_9=0x7f08002f;
		public static final int ipay_color_9_1=0x7f080030;
		public static final int transparent=0x7f080017;
		public static final int transparent_75=0x7f080018;
	}
}
