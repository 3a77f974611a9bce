package com.rallarex.android.wedding.client;

public final class R {
    public static final class anim {
        public static final int alpha=0x7f040000;
        public static final int alpha_on=0x7f040001;
        public static final int bottom_in=0x7f040002;
        public static final int bottom_out=0x7f040003;
        public static final int fade_in=0x7f040004;
        public static final int fade_out=0x7f040005;
        public static final int head_in=0x7f040006;
        public static final int head_out=0x7f040007;
        public static final int hold=0x7f040008;
        public static final int left_in=0x7f040009;
        public static final int left_out=0x7f04000a;
        public static final int no_move=0x7f04000b;
        public static final int push_bottom_in=0x7f04000c;
        public static final int push_bottom_out=0x7f04000d;
        public static final int push_top_in=0x7f04000e;
        public static final int push_top_in2=0x7f04000f;
        public static final int push_top_out=0x7f040010;
        public static final int push_top_out2=0x7f040011;
        public static final int right_in=0x7f040012;
        public static final int right_out=0x7f040013;
        public static final int slide_in_from_bottom=0x7f040014;
        public static final int slide_in_from_left=0x7f040015;
        public static final int slide_in_from_right=0x7f040016;
        public static final int slide_in_from_top=0x7f040017;
        public static final int slide_out_to_bottom=0x7f040018;
        public static final int slide_out_to_left=0x7f040019;
        public static final int slide_out_to_right=0x7f04001a;
        public static final int slide_out_to_top=0x7f04001b;
        public static final int top_in=0x7f04001c;
        public static final int top_out=0x7f04001d;
        public static final int voice_from_icon=0x7f04001e;
        public static final int voice_to_icon=0x7f04001f;
    }
    public static final class attr {
        public static final int bigEmojiconRows=0x7f01002e;
        public static final int ctsListInitialLetterBg=0x7f01002c;
        public static final int ctsListInitialLetterColor=0x7f01002d;
        public static final int ctsListPrimaryTextColor=0x7f010029;
        public static final int ctsListPrimaryTextSize=0x7f01002a;
        public static final int ctsListShowSiderBar=0x7f01002b;
        public static final int cvsListPrimaryTextColor=0x7f010023;
        public static final int cvsListPrimaryTextSize=0x7f010026;
        public static final int cvsListSecondaryTextColor=0x7f010024;
        public static final int cvsListSecondaryTextSize=0x7f010027;
        public static final int cvsListTimeTextColor=0x7f010025;
        public static final int cvsListTimeTextSize=0x7f010028;
        public static final int emojiconColumns=0x7f01002f;
        public static final int internalLayout=0x7f010043;
        public static final int internalMaxHeight=0x7f010040;
        public static final int internalMaxWidth=0x7f010042;
        public static final int internalMinHeight=0x7f01003f;
        public static final int internalMinWidth=0x7f010041;
        public static final int msgListMyBubbleBackground=0x7f01001f;
        public static final int msgListOtherBubbleBackground=0x7f010020;
        public static final int msgListShowUserAvatar=0x7f010021;
        public static final int msgListShowUserNick=0x7f010022;
        public static final int numColumns=0x7f010030;
        public static final int numberPickerStyle=0x7f01003a;
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
        public static final int riv_border_color=0x7f010019;
        public static final int riv_border_width=0x7f010018;
        public static final int riv_corner_radius=0x7f010013;
        public static final int riv_corner_radius_bottom_left=0x7f010016;
        public static final int riv_corner_radius_bottom_right=0x7f010017;
        public static final int riv_corner_radius_top_left=0x7f010014;
        public static final int riv_corner_radius_top_right=0x7f010015;
        public static final int riv_mutate_background=0x7f01001a;
        public static final int riv_oval=0x7f01001b;
        public static final int riv_tile_mode=0x7f01001c;
        public static final int riv_tile_mode_x=0x7f01001d;
        public static final int riv_tile_mode_y=0x7f01001e;
        public static final int selectionDivider=0x7f01003c;
        public static final int selectionDividerHeight=0x7f01003d;
        public static final int selectionDividersDistance=0x7f01003e;
        public static final int solidColor=0x7f01003b;
        public static final int switchCloseImage=0x7f010038;
        public static final int switchOpenImage=0x7f010037;
        public static final int switchStatus=0x7f010039;
        public static final int titleBarBackground=0x7f010035;
        public static final int titleBarLeftImage=0x7f010033;
        public static final int titleBarRightImage=0x7f010034;
        public static final int titleBarRightText=0x7f010036;
        public static final int titleBarTitle=0x7f010031;
        public static final int titleBarTitleColor=0x7f010032;
        public static final int virtualButtonPressedDrawable=0x7f010044;
    }
    public static final class color {
        public static final int black_deep=0x7f090020;
        public static final int bottom_bar_normal_bg=0x7f09000f;
        public static final int bottom_text_color_normal=0x7f090010;
        public static final int btn_answer_normal=0x7f090022;
        public static final int btn_answer_pressed=0x7f090021;
        public static final int btn_blue_normal=0x7f090018;
        public static final int btn_blue_pressed=0x7f090019;
        public static final int btn_gray_normal=0x7f090015;
        public static final int btn_gray_pressed=0x7f090017;
        public static final int btn_gray_pressed_status=0x7f090016;
        public static final int btn_green_noraml=0x7f090013;
        public static final int btn_green_pressed=0x7f090014;
        public static final int btn_login_normal=0x7f090001;
        public static final int btn_login_pressed=0x7f090002;
        public static final int btn_logout_normal=0x7f090003;
        public static final int btn_logout_pressed=0x7f090004;
        public static final int btn_pressed_green_solid=0x7f09000b;
        public static final int btn_register_normal=0x7f090005;
        public static final int btn_register_pressed=0x7f090006;
        public static final int btn_white_normal=0x7f090011;
        public static final int btn_white_pressed=0x7f090012;
        public static final int common_bg=0x7f09000a;
        public static final int common_bottom_bar_normal_bg=0x7f090007;
        public static final int common_bottom_bar_selected_bg=0x7f090008;
        public static final int common_botton_bar_blue=0x7f090009;
        public static final int common_top_bar_blue=0x7f090000;
        public static final int divider_list=0x7f09000c;
        public static final int emojicon_tab_nomal=0x7f09002a;
        public static final int emojicon_tab_selected=0x7f090029;
        public static final int error_item_color=0x7f09000e;
        public static final int gray_normal=0x7f09001c;
        public static final int gray_pressed=0x7f09001b;
        public static final int grid_state_focused=0x7f09001e;
        public static final int grid_state_pressed=0x7f09001d;
        public static final int holo_blue_bright=0x7f090025;
        public static final int holo_green_light=0x7f090026;
        public static final int holo_orange_light=0x7f090027;
        public static final int holo_red_light=0x7f090028;
        public static final int list_itease_primary_color=0x7f090024;
        public static final int list_itease_secondary_color=0x7f090023;
        public static final int orange=0x7f09001a;
        public static final int top_bar_normal_bg=0x7f09000d;
        public static final int transparent=0x7f09002b;
        public static final int voip_interface_text_color=0x7f09001f;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050010;
        public static final int activity_vertical_margin=0x7f050011;
        public static final int call_button_padding_left=0x7f05000d;
        public static final int call_button_padding_right=0x7f05000e;
        public static final int call_button_padding_vertical=0x7f05000c;
        public static final int chat_nick_margin_left=0x7f050014;
        public static final int chat_nick_text_size=0x7f050015;
        public static final int field_margin_right=0x7f05000b;
        public static final int field_textsize=0x7f05000a;
        public static final int header_footer_left_right_padding=0x7f050003;
        public static final int header_footer_top_bottom_padding=0x7f050004;
        public static final int height_row_weixin=0x7f050007;
        public static final int height_top_bar=0x7f050005;
        public static final int image_thumbnail_size=0x7f050012;
        public static final int image_thumbnail_spacing=0x7f050013;
        public static final int indicator_corner_radius=0x7f050001;
        public static final int indicator_internal_padding=0x7f050002;
        public static final int indicator_right_padding=0x7f050000;
        public static final int margin_chat_activity=0x7f050009;
        public static final int padding_search_bar=0x7f050006;
        public static final int sidebar_text_size=0x7f05000f;
        public static final int size_avatar=0x7f050008;
    }
    public static final class drawable {
        public static final int bg_add_eva=0x7f020000;
        public static final int bg_add_eva_option=0x7f020001;
        public static final int bg_add_eva_option_on=0x7f020002;
        public static final int bg_appointment=0x7f020003;
        public static final int bg_btn=0x7f020004;
        public static final int bg_cover=0x7f020005;
        public static final int bg_dialog=0x7f020006;
        public static final int bg_edit_text=0x7f020007;
        public static final int bg_filter_view=0x7f020008;
        public static final int bg_follow_state=0x7f020009;
        public static final int bg_follow_state_nom=0x7f02000a;
        public static final int bg_head_progress=0x7f02000b;
        public static final int bg_label=0x7f02000c;
        public static final int bg_loging=0x7f02000d;
        public static final int bg_lv=0x7f02000e;
        public static final int bg_lv_0=0x7f02000f;
        public static final int bg_lv_1=0x7f020010;
        public static final int bg_lv_10=0x7f020011;
        public static final int bg_lv_2=0x7f020012;
        public static final int bg_lv_3=0x7f020013;
        public static final int bg_lv_4=0x7f020014;
        public static final int bg_lv_5=0x7f020015;
        public static final int bg_lv_6=0x7f020016;
        public static final int bg_lv_7=0x7f020017;
        public static final int bg_lv_8=0x7f020018;
        public static final int bg_lv_9=0x7f020019;
        public static final int bg_my=0x7f02001a;
        public static final int bg_num=0x7f02001b;
        public static final int bg_phone_complaints=0x7f02001c;
        public static final int bg_red_line=0x7f02001d;
        public static final int bg_search_edit=0x7f02001e;
        public static final int bg_search_gary=0x7f02001f;
        public static final int bg_search_off=0x7f020020;
        public static final int bg_search_on=0x7f020021;
        public static final int bg_search_white=0x7f020022;
        public static final int bg_start=0x7f020023;
        public static final int bg_story_title=0x7f020024;
        public static final int bg_submit=0x7f020025;
        public static final int bg_unappointment=0x7f020026;
        public static final int bg_wait_dialog=0x7f020027;
        public static final int bg_wedding_logo=0x7f020028;
        public static final int bg_wendding=0x7f020029;
        public static final int checkbox_arrow_gray=0x7f02002a;
        public static final int checkbox_arrow_white=0x7f02002b;
        public static final int checkbox_eva=0x7f02002c;
        public static final int default_ptr_flip=0x7f02002d;
        public static final int default_ptr_rotate=0x7f02002e;
        public static final int delete_expression=0x7f02002f;
        public static final int ease_app_panel_video_icon=0x7f020030;
        public static final int ease_appitem_del_btn_normal=0x7f020031;
        public static final int ease_appitem_del_btn_pressed=0x7f020032;
        public static final int ease_back=0x7f020033;
        public static final int ease_blue_add=0x7f020034;
        public static final int ease_btn_blue_normal_shape=0x7f020035;
        public static final int ease_btn_blue_pressed_shape=0x7f020036;
        public static final int ease_btn_blue_selector=0x7f020037;
        public static final int ease_btn_cancel_bj=0x7f020038;
        public static final int ease_btn_cancel_normal_shape=0x7f020039;
        public static final int ease_btn_cancel_pressed_shape=0x7f02003a;
        public static final int ease_chat_edit_normal=0x7f02003b;
        public static final int ease_chat_face_normal=0x7f02003c;
        public static final int ease_chat_face_pressed=0x7f02003d;
        public static final int ease_chat_image_normal=0x7f02003e;
        public static final int ease_chat_image_pressed=0x7f02003f;
        public static final int ease_chat_image_selector=0x7f020040;
        public static final int ease_chat_item_file=0x7f020041;
        public static final int ease_chat_location_normal=0x7f020042;
        public static final int ease_chat_location_pressed=0x7f020043;
        public static final int ease_chat_location_selector=0x7f020044;
        public static final int ease_chat_press_speak_btn=0x7f020045;
        public static final int ease_chat_press_speak_btn_normal=0x7f020046;
        public static final int ease_chat_press_speak_btn_pressed=0x7f020047;
        public static final int ease_chat_send_btn_normal=0x7f020048;
        public static final int ease_chat_send_btn_pressed=0x7f020049;
        public static final int ease_chat_send_btn_selector=0x7f02004a;
        public static final int ease_chat_takepic_normal=0x7f02004b;
        public static final int ease_chat_takepic_pressed=0x7f02004c;
        public static final int ease_chat_takepic_selector=0x7f02004d;
        public static final int ease_chat_video_call_receive=0x7f02004e;
        public static final int ease_chat_video_call_self=0x7f02004f;
        public static final int ease_chat_video_mask_to=0x7f020050;
        public static final int ease_chat_voice_call_receive=0x7f020051;
        public static final int ease_chat_voice_call_self=0x7f020052;
        public static final int ease_chatfrom_bg=0x7f020053;
        public static final int ease_chatfrom_bg_focused=0x7f020054;
        public static final int ease_chatfrom_bg_normal=0x7f020055;
        public static final int ease_chatfrom_voice_playing=0x7f020056;
        public static final int ease_chatfrom_voice_playing_f1=0x7f020057;
        public static final int ease_chatfrom_voice_playing_f2=0x7f020058;
        public static final int ease_chatfrom_voice_playing_f3=0x7f020059;
        public static final int ease_chatting_biaoqing_btn_enable=0x7f02005a;
        public static final int ease_chatting_biaoqing_btn_normal=0x7f02005b;
        public static final int ease_chatting_setmode_keyboard_btn=0x7f02005c;
        public static final int ease_chatting_setmode_keyboard_btn_normal=0x7f02005d;
        public static final int ease_chatting_setmode_keyboard_btn_pressed=0x7f02005e;
        public static final int ease_chatting_setmode_voice_btn=0x7f02005f;
        public static final int ease_chatting_setmode_voice_btn_normal=0x7f020060;
        public static final int ease_chatting_setmode_voice_btn_pressed=0x7f020061;
        public static final int ease_chatto_bg=0x7f020062;
        public static final int ease_chatto_bg_focused=0x7f020063;
        public static final int ease_chatto_bg_normal=0x7f020064;
        public static final int ease_chatto_voice_playing=0x7f020065;
        public static final int ease_chatto_voice_playing_f1=0x7f020066;
        public static final int ease_chatto_voice_playing_f2=0x7f020067;
        public static final int ease_chatto_voice_playing_f3=0x7f020068;
        public static final int ease_close_icon=0x7f020069;
        public static final int ease_common_tab_bg=0x7f02006a;
        public static final int ease_contact_list_normal=0x7f02006b;
        public static final int ease_contact_list_selected=0x7f02006c;
        public static final int ease_conversation_normal=0x7f02006d;
        public static final int ease_conversation_selected=0x7f02006e;
        public static final int ease_default_avatar=0x7f02006f;
        public static final int ease_default_expression=0x7f020070;
        public static final int ease_default_image=0x7f020071;
        public static final int ease_delete_expression=0x7f020072;
        public static final int ease_dot_emojicon_selected=0x7f020073;
        public static final int ease_dot_emojicon_unselected=0x7f020074;
        public static final int ease_dx_checkbox_gray_on=0x7f020075;
        public static final int ease_dx_checkbox_off=0x7f020076;
        public static final int ease_dx_checkbox_on=0x7f020077;
        public static final int ease_edit_text_bg=0x7f020078;
        public static final int ease_group_icon=0x7f020079;
        public static final int ease_groups_icon=0x7f02007a;
        public static final int ease_ic_launcher=0x7f02007b;
        public static final int ease_icon_marka=0x7f02007c;
        public static final int ease_location_msg=0x7f02007d;
        public static final int ease_login_error_icon=0x7f02007e;
        public static final int ease_mm_listitem=0x7f02007f;
        public static final int ease_mm_listitem_disable=0x7f020080;
        public static final int ease_mm_listitem_grey=0x7f020081;
        public static final int ease_mm_listitem_grey_normal=0x7f020082;
        public static final int ease_mm_listitem_pressed=0x7f020083;
        public static final int ease_mm_listitem_simple=0x7f020084;
        public static final int ease_mm_title_back=0x7f020085;
        public static final int ease_mm_title_remove=0x7f020086;
        public static final int ease_msg_state_fail_resend=0x7f020087;
        public static final int ease_msg_state_fail_resend_pressed=0x7f020088;
        public static final int ease_msg_state_failed_resend=0x7f020089;
        public static final int ease_new_friends_icon=0x7f02008a;
        public static final int ease_open_icon=0x7f02008b;
        public static final int ease_record_animate_01=0x7f02008c;
        public static final int ease_record_animate_02=0x7f02008d;
        public static final int ease_record_animate_03=0x7f02008e;
        public static final int ease_record_animate_04=0x7f02008f;
        public static final int ease_record_animate_05=0x7f020090;
        public static final int ease_record_animate_06=0x7f020091;
        public static final int ease_record_animate_07=0x7f020092;
        public static final int ease_record_animate_08=0x7f020093;
        public static final int ease_record_animate_09=0x7f020094;
        public static final int ease_record_animate_10=0x7f020095;
        public static final int ease_record_animate_11=0x7f020096;
        public static final int ease_record_animate_12=0x7f020097;
        public static final int ease_record_animate_13=0x7f020098;
        public static final int ease_record_animate_14=0x7f020099;
        public static final int ease_recording_hint_bg=0x7f02009a;
        public static final int ease_recording_text_hint_bg=0x7f02009b;
        public static final int ease_seabar_input=0x7f02009c;
        public static final int ease_search_bar_icon_normal=0x7f02009d;
        public static final int ease_search_clear=0x7f02009e;
        public static final int ease_search_clear_normal=0x7f02009f;
        public static final int ease_search_clear_pressed=0x7f0200a0;
        public static final int ease_settings_normal=0x7f0200a1;
        public static final int ease_settings_selected=0x7f0200a2;
        public static final int ease_show_head_toast_bg=0x7f0200a3;
        public static final int ease_sidebar_background_pressed=0x7f0200a4;
        public static final int ease_slidetab_bg_press=0x7f0200a5;
        public static final int ease_timestampe_bg=0x7f0200a6;
        public static final int ease_to_group_details_normal=0x7f0200a7;
        public static final int ease_type_select_btn=0x7f0200a8;
        public static final int ease_type_select_btn_nor=0x7f0200a9;
        public static final int ease_type_select_btn_pressed=0x7f0200aa;
        public static final int ease_unread_count_bg=0x7f0200ab;
        public static final int ease_unread_dot=0x7f0200ac;
        public static final int ease_video_download_btn_nor=0x7f0200ad;
        public static final int ease_video_play_btn_small_nor=0x7f0200ae;
        public static final int ease_video_recorder_start_btn=0x7f0200af;
        public static final int ease_video_recorder_stop_btn=0x7f0200b0;
        public static final int ease_voice_unread=0x7f0200b1;
        public static final int ee_1=0x7f0200b2;
        public static final int ee_10=0x7f0200b3;
        public static final int ee_11=0x7f0200b4;
        public static final int ee_12=0x7f0200b5;
        public static final int ee_13=0x7f0200b6;
        public static final int ee_14=0x7f0200b7;
        public static final int ee_15=0x7f0200b8;
        public static final int ee_16=0x7f0200b9;
        public static final int ee_17=0x7f0200ba;
        public static final int ee_18=0x7f0200bb;
        public static final int ee_19=0x7f0200bc;
        public static final int ee_2=0x7f0200bd;
        public static final int ee_20=0x7f0200be;
        public static final int ee_21=0x7f0200bf;
        public static final int ee_22=0x7f0200c0;
        public static final int ee_23=0x7f0200c1;
        public static final int ee_24=0x7f0200c2;
        public static final int ee_25=0x7f0200c3;
        public static final int ee_26=0x7f0200c4;
        public static final int ee_27=0x7f0200c5;
        public static final int ee_28=0x7f0200c6;
        public static final int ee_29=0x7f0200c7;
        public static final int ee_3=0x7f0200c8;
        public static final int ee_30=0x7f0200c9;
        public static final int ee_31=0x7f0200ca;
        public static final int ee_32=0x7f0200cb;
        public static final int ee_33=0x7f0200cc;
        public static final int ee_34=0x7f0200cd;
        public static final int ee_35=0x7f0200ce;
        public static final int ee_4=0x7f0200cf;
        public static final int ee_5=0x7f0200d0;
        public static final int ee_6=0x7f0200d1;
        public static final int ee_7=0x7f0200d2;
        public static final int ee_8=0x7f0200d3;
        public static final int ee_9=0x7f0200d4;
        public static final int ic_appointment=0x7f0200d5;
        public static final int ic_arrow=0x7f0200d6;
        public static final int ic_arrow_gray=0x7f0200d7;
        public static final int ic_arrow_gray_on=0x7f0200d8;
        public static final int ic_arrow_white_bottom=0x7f0200d9;
        public static final int ic_arrow_white_top=0x7f0200da;
        public static final int ic_back=0x7f0200db;
        public static final int ic_back_white=0x7f0200dc;
        public static final int ic_calendar=0x7f0200dd;
        public static final int ic_cameraman=0x7f0200de;
        public static final int ic_chat=0x7f0200df;
        public static final int ic_chat_on=0x7f0200e0;
        public static final int ic_checked=0x7f0200e1;
        public static final int ic_checked_on=0x7f0200e2;
        public static final int ic_circle=0x7f0200e3;
        public static final int ic_circle_on=0x7f0200e4;
        public static final int ic_clean=0x7f0200e5;
        public static final int ic_collection=0x7f0200e6;
        public static final int ic_collection_on=0x7f0200e7;
        public static final int ic_collow=0x7f0200e8;
        public static final int ic_collow_on=0x7f0200e9;
        public static final int ic_comment=0x7f0200ea;
        public static final int ic_default_head=0x7f0200eb;
        public static final int ic_default_photo=0x7f0200ec;
        public static final int ic_delete=0x7f0200ed;
        public static final int ic_detail_back=0x7f0200ee;
        public static final int ic_detail_chat=0x7f0200ef;
        public static final int ic_emcee=0x7f0200f0;
        public static final int ic_eva_checked=0x7f0200f1;
        public static final int ic_eva_checked_on=0x7f0200f2;
        public static final int ic_follow=0x7f0200f3;
        public static final int ic_head=0x7f0200f4;
        public static final int ic_home=0x7f0200f5;
        public static final int ic_home_on=0x7f0200f6;
        public static final int ic_hot=0x7f0200f7;
        public static final int ic_icon=0x7f0200f8;
        public static final int ic_intro1=0x7f0200f9;
        public static final int ic_intro2=0x7f0200fa;
        public static final int ic_intro3=0x7f0200fb;
        public static final int ic_intro4=0x7f0200fc;
        public static final int ic_launcher=0x7f0200fd;
        public static final int ic_line=0x7f0200fe;
        public static final int ic_line_on=0x7f0200ff;
        public static final int ic_link=0x7f020100;
        public static final int ic_location=0x7f020101;
        public static final int ic_makeupartist=0x7f020102;
        public static final int ic_more=0x7f020103;
        public static final int ic_my_collection=0x7f020104;
        public static final int ic_ollection=0x7f020105;
        public static final int ic_other_loging=0x7f020106;
        public static final int ic_phone=0x7f020107;
        public static final int ic_photographer=0x7f020108;
        public static final int ic_pic=0x7f020109;
        public static final int ic_qq=0x7f02010a;
        public static final int ic_rating=0x7f02010b;
        public static final int ic_rating_big=0x7f02010c;
        public static final int ic_rating_on=0x7f02010d;
        public static final int ic_rating_on_big=0x7f02010e;
        public static final int ic_report=0x7f02010f;
        public static final int ic_report_off=0x7f020110;
        public static final int ic_report_on=0x7f020111;
        public static final int ic_search=0x7f020112;
        public static final int ic_see=0x7f020113;
        public static final int ic_share_friends=0x7f020114;
        public static final int ic_share_qq=0x7f020115;
        public static final int ic_share_webio=0x7f020116;
        public static final int ic_sheare_wechat=0x7f020117;
        public static final int ic_success=0x7f020118;
        public static final int ic_switch_off=0x7f020119;
        public static final int ic_switch_on=0x7f02011a;
        public static final int ic_upload_pic=0x7f02011b;
        public static final int ic_user=0x7f02011c;
        public static final int ic_user_on=0x7f02011d;
        public static final int ic_video_play=0x7f02011e;
        public static final int ic_wechat=0x7f02011f;
        public static final int ic_weibo=0x7f020120;
        public static final int ic_zambia=0x7f020121;
        public static final int ic_zambia_on=0x7f020122;
        public static final int ic_zuo_back=0x7f020123;
        public static final int indicator_arrow=0x7f020124;
        public static final int indicator_bg_bottom=0x7f020125;
        public static final int indicator_bg_top=0x7f020126;
        public static final int item_background_holo_dark=0x7f020127;
        public static final int item_background_holo_light=0x7f020128;
        public static final int item_background_holo_transparent=0x7f020129;
        public static final int list_focused_holo=0x7f02012a;
        public static final int list_longpressed_holo=0x7f02012b;
        public static final int list_pressed_holo_dark=0x7f02012c;
        public static final int list_pressed_holo_light=0x7f02012d;
        public static final int list_selector_background_transition_holo_dark=0x7f02012e;
        public static final int list_selector_background_transition_holo_light=0x7f02012f;
        public static final int list_selector_disabled_holo_dark=0x7f020130;
        public static final int list_selector_disabled_holo_light=0x7f020131;
        public static final int message_edit=0x7f020132;
        public static final int np_numberpicker_selection_divider=0x7f020133;
        public static final int numberpicker_selection_divider=0x7f020134;
        public static final int progressbar_color=0x7f020135;
        public static final int radio_checked=0x7f020136;
        public static final int radio_collection=0x7f020137;
        public static final int radio_collow=0x7f020138;
        public static final int radio_detail_state=0x7f020139;
        public static final int radio_dinner_text=0x7f02013a;
        public static final int radio_eva_option=0x7f02013b;
        public static final int radio_filter_text_color=0x7f02013c;
        public static final int radio_getcode=0x7f02013d;
        public static final int radio_intro_state=0x7f02013e;
        public static final int radio_login=0x7f02013f;
        public static final int radio_main_chat=0x7f020140;
        public static final int radio_main_circle=0x7f020141;
        public static final int radio_main_home=0x7f020142;
        public static final int radio_main_text_color=0x7f020143;
        public static final int radio_main_user=0x7f020144;
        public static final int radio_record=0x7f020145;
        public static final int radio_record_text_color=0x7f020146;
        public static final int radio_report=0x7f020147;
        public static final int radio_search=0x7f020148;
        public static final int radio_search_text_color=0x7f020149;
        public static final int radio_zambia=0x7f02014a;
        public static final int ratingbar_drawable_b=0x7f02014b;
        public static final int ratingbar_drawable_s=0x7f02014c;
        public static final int round_gray=0x7f02014d;
        public static final int round_state_gray=0x7f02014e;
        public static final int round_state_red=0x7f02014f;
        public static final int round_state_white=0x7f020150;
        public static final int round_state_white_on=0x7f020151;
        public static final int switch_btn_kitchen=0x7f020152;
        public static final int user_btn=0x7f020153;
        public static final int user_btn_flas=0x7f020154;
        public static final int user_search=0x7f020155;
    }
    public static final class id {
        public static final int about=0x7f0600e6;
        public static final int aboutCount=0x7f06011b;
        public static final int activity_main=0x7f06003e;
        public static final int address=0x7f060044;
        public static final int agreement=0x7f0600ee;
        public static final int alert_message=0x7f06007e;
        public static final int all=0x7f0600fc;
        public static final int animLine=0x7f060039;
        public static final int appointment=0x7f0600e3;
        public static final int appointmentRecordCount=0x7f0600f7;
        public static final int avatar=0x7f060093;
        public static final int avgScoreBar=0x7f0600f2;
        public static final int back=0x7f060027;
        public static final int back_view=0x7f060013;
        public static final int birthday=0x7f060045;
        public static final int birthday_layout=0x7f06005b;
        public static final int bmapView=0x7f060079;
        public static final int both=0x7f060005;
        public static final int btn_cancel=0x7f06007f;
        public static final int btn_location_send=0x7f060078;
        public static final int btn_more=0x7f0600c3;
        public static final int btn_ok=0x7f060080;
        public static final int btn_press_to_speak=0x7f0600bc;
        public static final int btn_send=0x7f0600c4;
        public static final int btn_set_mode_keyboard=0x7f0600bb;
        public static final int btn_set_mode_voice=0x7f0600ba;
        public static final int bubble=0x7f06009b;
        public static final int cache=0x7f0600e9;
        public static final int calendar=0x7f060028;
        public static final int cancel=0x7f06004e;
        public static final int catalog=0x7f060111;
        public static final int chat=0x7f060025;
        public static final int chat_menu_container=0x7f0600b5;
        public static final int chat_swipe_layout=0x7f060082;
        public static final int chatting_content_iv=0x7f0600a6;
        public static final int chatting_length_iv=0x7f0600a9;
        public static final int chatting_size_iv=0x7f0600a8;
        public static final int chatting_status_btn=0x7f0600aa;
        public static final int chatting_video_data_area=0x7f0600a7;
        public static final int city=0x7f06005e;
        public static final int city_1=0x7f0600f1;
        public static final int city_layout=0x7f06005d;
        public static final int city_list=0x7f060040;
        public static final int clamp=0x7f06000e;
        public static final int clean=0x7f060033;
        public static final int close=0x7f060011;
        public static final int code=0x7f060020;
        public static final int collection=0x7f06010b;
        public static final int comment=0x7f06010a;
        public static final int commentCount=0x7f0600fb;
        public static final int commentLl=0x7f0600fa;
        public static final int comment_content=0x7f060115;
        public static final int confirm=0x7f060023;
        public static final int confirm_pwd=0x7f060022;
        public static final int confrim=0x7f0600ec;
        public static final int constellation=0x7f060046;
        public static final int constellation_layout=0x7f06005c;
        public static final int contact=0x7f06001c;
        public static final int contact_list=0x7f06008c;
        public static final int container=0x7f06003c;
        public static final int content=0x7f06001d;
        public static final int content_container=0x7f06008b;
        public static final int cover=0x7f060113;
        public static final int date=0x7f060105;
        public static final int day=0x7f06011e;
        public static final int delete=0x7f060119;
        public static final int describe=0x7f060106;
        public static final int description=0x7f060120;
        public static final int disabled=0x7f060006;
        public static final int distance=0x7f06011c;
        public static final int edit_layout=0x7f060037;
        public static final int edition=0x7f060015;
        public static final int edittext_layout=0x7f0600bd;
        public static final int emojicon=0x7f06008f;
        public static final int emojicon_menu_container=0x7f0600b8;
        public static final int et_layout=0x7f0600be;
        public static final int et_sendmessage=0x7f0600bf;
        public static final int evaluate=0x7f06012b;
        public static final int evaluateContent=0x7f060101;
        public static final int evaluateHead=0x7f0600fd;
        public static final int evaluateName=0x7f0600fe;
        public static final int evaluateScore=0x7f060100;
        public static final int evaluateTime=0x7f0600ff;
        public static final int extend_menu_container=0x7f0600b7;
        public static final int favorite=0x7f0600f5;
        public static final int feedback=0x7f0600e7;
        public static final int first=0x7f060125;
        public static final int fl_error_item=0x7f06008d;
        public static final int fl_inner=0x7f060134;
        public static final int flip=0x7f06000c;
        public static final int floating_header=0x7f0600c6;
        public static final int follow=0x7f0600e1;
        public static final int footer_view=0x7f060139;
        public static final int forget_pwd=0x7f0600de;
        public static final int get_verification_code=0x7f06001f;
        public static final int gridLayout=0x7f06012f;
        public static final int gridView=0x7f0600f9;
        public static final int gridview=0x7f060000;
        public static final int harmful=0x7f06002f;
        public static final int head=0x7f060042;
        public static final int head_layout=0x7f060056;
        public static final int header=0x7f060097;
        public static final int help=0x7f0600e8;
        public static final int hot=0x7f0600d7;
        public static final int hotV=0x7f0600db;
        public static final int hot_city=0x7f0600f0;
        public static final int hot_layout=0x7f06010e;
        public static final int hot_search=0x7f06012c;
        public static final int illegal=0x7f06002d;
        public static final int image=0x7f06006f;
        public static final int indicator_view=0x7f0600c8;
        public static final int input_menu=0x7f060087;
        public static final int interview=0x7f060029;
        public static final int intro=0x7f0600f8;
        public static final int item=0x7f060112;
        public static final int item_radiobutton=0x7f060127;
        public static final int item_work_image=0x7f060130;
        public static final int iv_call_icon=0x7f0600ab;
        public static final int iv_expression=0x7f060090;
        public static final int iv_face_checked=0x7f0600c2;
        public static final int iv_face_normal=0x7f0600c1;
        public static final int iv_icon=0x7f0600b2;
        public static final int iv_ngrid_layout=0x7f060107;
        public static final int iv_one=0x7f060108;
        public static final int iv_oneimage=0x7f060121;
        public static final int iv_switch_close=0x7f0600cd;
        public static final int iv_switch_open=0x7f0600cc;
        public static final int iv_unread_voice=0x7f0600ae;
        public static final int iv_userhead=0x7f06009a;
        public static final int iv_voice=0x7f0600ac;
        public static final int left_image=0x7f0600d0;
        public static final int left_layout=0x7f0600cf;
        public static final int line=0x7f06011d;
        public static final int link=0x7f060077;
        public static final int list=0x7f060083;
        public static final int listView=0x7f060026;
        public static final int listView_content=0x7f06004f;
        public static final int listView_tag=0x7f060050;
        public static final int list_itease_layout=0x7f060092;
        public static final int listview=0x7f06001a;
        public static final int ll_face_container=0x7f060084;
        public static final int ll_loading=0x7f0600a4;
        public static final int loading_layout=0x7f06007b;
        public static final int location=0x7f0600ef;
        public static final int login=0x7f0600dd;
        public static final int login_out=0x7f0600eb;
        public static final int lv=0x7f0600f3;
        public static final int main=0x7f060034;
        public static final int manualOnly=0x7f060007;
        public static final int mark=0x7f0600ea;
        public static final int marketing=0x7f06002c;
        public static final int message=0x7f060095;
        public static final int messageLayout=0x7f060035;
        public static final int message_edit=0x7f060019;
        public static final int message_layout=0x7f06004b;
        public static final int message_list=0x7f060088;
        public static final int message_num=0x7f0600e5;
        public static final int mic_image=0x7f0600d3;
        public static final int mirror=0x7f06000f;
        public static final int mobile=0x7f060062;
        public static final int mobile_layout=0x7f060061;
        public static final int month=0x7f06011f;
        public static final int more=0x7f06010c;
        public static final int msg_state=0x7f060094;
        public static final int msg_status=0x7f0600af;
        public static final int my_reply=0x7f0600e4;
        public static final int name=0x7f060032;
        public static final int name_layout=0x7f060058;
        public static final int new_layout=0x7f06010d;
        public static final int nickName=0x7f060043;
        public static final int np__decrement=0x7f060004;
        public static final int np__increment=0x7f060003;
        public static final int np__numberpicker_input=0x7f060131;
        public static final int np_day=0x7f06006e;
        public static final int np_month=0x7f06006d;
        public static final int np_year=0x7f06006c;
        public static final int occupation=0x7f0600d5;
        public static final int occupationV=0x7f0600d9;
        public static final int ollection=0x7f0600e2;
        public static final int open=0x7f060012;
        public static final int option=0x7f060038;
        public static final int other=0x7f060031;
        public static final int other_gridView=0x7f060055;
        public static final int pager_view=0x7f0600c7;
        public static final int pay_num=0x7f0600dc;
        public static final int pb_load_local=0x7f06007a;
        public static final int percentage=0x7f0600a5;
        public static final int phone=0x7f06002a;
        public static final int photo=0x7f060128;
        public static final int photo_album=0x7f060071;
        public static final int pornographic=0x7f060030;
        public static final int portfolio_layout=0x7f060123;
        public static final int price=0x7f0600d6;
        public static final int priceV=0x7f0600da;
        public static final int primary_menu=0x7f06008e;
        public static final int primary_menu_container=0x7f0600b6;
        public static final int progress=0x7f06013c;
        public static final int progressBar=0x7f06007c;
        public static final int progress_bar=0x7f06009d;
        public static final int pullDownFromTop=0x7f060008;
        public static final int pullFromEnd=0x7f060009;
        public static final int pullFromStart=0x7f06000a;
        public static final int pullUpFromBottom=0x7f06000b;
        public static final int pull_to_refresh_head=0x7f060132;
        public static final int pull_to_refresh_image=0x7f060135;
        public static final int pull_to_refresh_progress=0x7f060136;
        public static final int pull_to_refresh_sub_text=0x7f060138;
        public static final int pull_to_refresh_text=0x7f060137;
        public static final int pwd=0x7f060021;
        public static final int qq=0x7f060076;
        public static final int query=0x7f0600b3;
        public static final int ratingBar=0x7f0600f6;
        public static final int read_hot=0x7f060110;
        public static final int recording_hint=0x7f0600d4;
        public static final int register=0x7f0600ed;
        public static final int remarks=0x7f060114;
        public static final int repeat=0x7f060010;
        public static final int reply=0x7f060024;
        public static final int replyGroup=0x7f06010f;
        public static final int reply_content=0x7f060118;
        public static final int reply_layout=0x7f060116;
        public static final int reply_name=0x7f060117;
        public static final int report=0x7f06006b;
        public static final int right_image=0x7f0600d2;
        public static final int right_layout=0x7f0600d1;
        public static final int right_text=0x7f06003d;
        public static final int rl_bottom=0x7f0600b9;
        public static final int rl_face=0x7f0600c0;
        public static final int root=0x7f0600ce;
        public static final int rotate=0x7f06000d;
        public static final int schedule=0x7f060060;
        public static final int schedule_layout=0x7f06005f;
        public static final int score=0x7f060064;
        public static final int scroll_view=0x7f0600ca;
        public static final int scrollview=0x7f060002;
        public static final int search=0x7f06004d;
        public static final int search_bar_view=0x7f06008a;
        public static final int search_clear=0x7f0600b4;
        public static final int search_content=0x7f06003f;
        public static final int search_group=0x7f06004c;
        public static final int see=0x7f060104;
        public static final int see_all_portfolio=0x7f060124;
        public static final int send=0x7f060036;
        public static final int send_mobile=0x7f06001e;
        public static final int sex=0x7f06005a;
        public static final int sex_layout=0x7f060059;
        public static final int sex_man=0x7f060072;
        public static final int sex_woman=0x7f060073;
        public static final int sham=0x7f06002e;
        public static final int shape=0x7f0600d8;
        public static final int side_bar=0x7f060041;
        public static final int sidebar=0x7f0600c5;
        public static final int signature=0x7f060098;
        public static final int sina=0x7f060075;
        public static final int skill_gridView=0x7f060054;
        public static final int skill_layout=0x7f060053;
        public static final int socre=0x7f06011a;
        public static final int start_layout=0x7f06013b;
        public static final int state=0x7f06012a;
        public static final int state_layout=0x7f06003b;
        public static final int style_gridView=0x7f060052;
        public static final int submit=0x7f06001b;
        public static final int success=0x7f0600a3;
        public static final int tab_bar=0x7f0600c9;
        public static final int tab_container=0x7f0600cb;
        public static final int tag1=0x7f060066;
        public static final int tag2=0x7f060067;
        public static final int tag3=0x7f060068;
        public static final int tag4=0x7f060069;
        public static final int tag5=0x7f06006a;
        public static final int tagLl=0x7f060065;
        public static final int tag_icon=0x7f06012d;
        public static final int tag_layout=0x7f060051;
        public static final int tag_name=0x7f06012e;
        public static final int take_picture=0x7f060070;
        public static final int text=0x7f060081;
        public static final int textView=0x7f06007d;
        public static final int textView1=0x7f060014;
        public static final int time=0x7f060048;
        public static final int timestamp=0x7f060099;
        public static final int title=0x7f060063;
        public static final int title_bar=0x7f060086;
        public static final int to_user=0x7f0600df;
        public static final int tv_ack=0x7f0600b0;
        public static final int tv_chatcontent=0x7f0600a2;
        public static final int tv_delivered=0x7f0600b1;
        public static final int tv_file_name=0x7f06009e;
        public static final int tv_file_size=0x7f06009f;
        public static final int tv_file_state=0x7f0600a0;
        public static final int tv_length=0x7f0600ad;
        public static final int tv_location=0x7f0600a1;
        public static final int tv_name=0x7f060091;
        public static final int tv_userid=0x7f06009c;
        public static final int type=0x7f060129;
        public static final int type_group=0x7f06002b;
        public static final int unfavorite=0x7f0600f4;
        public static final int unread_msg_number=0x7f060096;
        public static final int updated_at=0x7f060133;
        public static final int uploadVideoIv=0x7f06013a;
        public static final int user=0x7f06004a;
        public static final int user_head=0x7f060057;
        public static final int user_icon=0x7f0600e0;
        public static final int user_name=0x7f060126;
        public static final int vPager=0x7f060085;
        public static final int viewPager=0x7f06003a;
        public static final int viewpager=0x7f060049;
        public static final int voice_recorder=0x7f060089;
        public static final int web=0x7f060018;
        public static final int webview=0x7f060001;
        public static final int wechat=0x7f060017;
        public static final int wechat_zone=0x7f060074;
        public static final int weddingDay=0x7f060047;
        public static final int weibo=0x7f060016;
        public static final int work=0x7f060102;
        public static final int work_name=0x7f060103;
        public static final int work_nameA=0x7f060122;
        public static final int zambia=0x7f060109;
    }
    public static final class layout {
        public static final int acitvity_about=0x7f030000;
        public static final int acitvity_bind=0x7f030001;
        public static final int acitvity_collection=0x7f030002;
        public static final int acitvity_feedback=0x7f030003;
        public static final int acitvity_follow=0x7f030004;
        public static final int acitvity_forget_pwd=0x7f030005;
        public static final int acitvity_message=0x7f030006;
        public static final int acitvity_occupation_detail=0x7f030007;
        public static final int acitvity_report=0x7f030008;
        public static final int acitvity_updata_name=0x7f030009;
        public static final int acitvity_work_details=0x7f03000a;
        public static final int activity_all_evaluate=0x7f03000b;
        public static final int activity_appointment_record=0x7f03000c;
        public static final int activity_big_images=0x7f03000d;
        public static final int activity_chat=0x7f03000e;
        public static final int activity_city=0x7f03000f;
        public static final int activity_friend_info=0x7f030010;
        public static final int activity_hot_comment=0x7f030011;
        public static final int activity_intro=0x7f030012;
        public static final int activity_loging=0x7f030013;
        public static final int activity_main=0x7f030014;
        public static final int activity_reply=0x7f030015;
        public static final int activity_search=0x7f030016;
        public static final int activity_user=0x7f030017;
        public static final int activity_webview=0x7f030018;
        public static final int activity_welcome=0x7f030019;
        public static final int dialog_add_ecaluate=0x7f03001a;
        public static final int dialog_date=0x7f03001b;
        public static final int dialog_enlarge=0x7f03001c;
        public static final int dialog_hint=0x7f03001d;
        public static final int dialog_image=0x7f03001e;
        public static final int dialog_sex=0x7f03001f;
        public static final int dialog_share=0x7f030020;
        public static final int dialog_wait=0x7f030021;
        public static final int ease_activity_baidumap=0x7f030022;
        public static final int ease_activity_show_big_image=0x7f030023;
        public static final int ease_activity_show_file=0x7f030024;
        public static final int ease_alert_dialog=0x7f030025;
        public static final int ease_chat_menu_item=0x7f030026;
        public static final int ease_chat_message_list=0x7f030027;
        public static final int ease_commom_back_btn=0x7f030028;
        public static final int ease_conversation_item=0x7f030029;
        public static final int ease_emojicon=0x7f03002a;
        public static final int ease_expression_gridview=0x7f03002b;
        public static final int ease_fragment_chat=0x7f03002c;
        public static final int ease_fragment_contact_list=0x7f03002d;
        public static final int ease_fragment_conversation_list=0x7f03002e;
        public static final int ease_layout_chat_primary_menu=0x7f03002f;
        public static final int ease_layout_emojicon_menu=0x7f030030;
        public static final int ease_row_big_expression=0x7f030031;
        public static final int ease_row_chat_history=0x7f030032;
        public static final int ease_row_contact=0x7f030033;
        public static final int ease_row_expression=0x7f030034;
        public static final int ease_row_received_bigexpression=0x7f030035;
        public static final int ease_row_received_file=0x7f030036;
        public static final int ease_row_received_location=0x7f030037;
        public static final int ease_row_received_message=0x7f030038;
        public static final int ease_row_received_picture=0x7f030039;
        public static final int ease_row_received_video=0x7f03003a;
        public static final int ease_row_received_video_call=0x7f03003b;
        public static final int ease_row_received_voice=0x7f03003c;
        public static final int ease_row_received_voice_call=0x7f03003d;
        public static final int ease_row_sent_bigexpression=0x7f03003e;
        public static final int ease_row_sent_file=0x7f03003f;
        public static final int ease_row_sent_location=0x7f030040;
        public static final int ease_row_sent_message=0x7f030041;
        public static final int ease_row_sent_picture=0x7f030042;
        public static final int ease_row_sent_video=0x7f030043;
        public static final int ease_row_sent_video_call=0x7f030044;
        public static final int ease_row_sent_voice=0x7f030045;
        public static final int ease_row_sent_voice_call=0x7f030046;
        public static final int ease_scroll_tab_item=0x7f030047;
        public static final int ease_search_bar=0x7f030048;
        public static final int ease_search_bar_with_padding=0x7f030049;
        public static final int ease_showvideo_activity=0x7f03004a;
        public static final int ease_widget_chat_input_menu=0x7f03004b;
        public static final int ease_widget_chat_primary_menu=0x7f03004c;
        public static final int ease_widget_contact_list=0x7f03004d;
        public static final int ease_widget_emojicon=0x7f03004e;
        public static final int ease_widget_emojicon_tab_bar=0x7f03004f;
        public static final int ease_widget_switch_button=0x7f030050;
        public static final int ease_widget_title_bar=0x7f030051;
        public static final int ease_widget_voice_recorder=0x7f030052;
        public static final int fragment_home=0x7f030053;
        public static final int fragment_login=0x7f030054;
        public static final int fragment_my=0x7f030055;
        public static final int fragment_portfolio=0x7f030056;
        public static final int fragment_register=0x7f030057;
        public static final int head_city=0x7f030058;
        public static final int head_detail_state=0x7f030059;
        public static final int head_evaluate=0x7f03005a;
        public static final int head_gray=0x7f03005b;
        public static final int head_occupation_detail=0x7f03005c;
        public static final int head_reply_work_details=0x7f03005d;
        public static final int head_work_details=0x7f03005e;
        public static final int item_city=0x7f03005f;
        public static final int item_collection=0x7f030060;
        public static final int item_comment=0x7f030061;
        public static final int item_evaluate=0x7f030062;
        public static final int item_follow=0x7f030063;
        public static final int item_home=0x7f030064;
        public static final int item_hot_search=0x7f030065;
        public static final int item_label=0x7f030066;
        public static final int item_occupation_detail=0x7f030067;
        public static final int item_portfolio=0x7f030068;
        public static final int item_price_radio=0x7f030069;
        public static final int item_record=0x7f03006a;
        public static final int item_reply=0x7f03006b;
        public static final int item_search=0x7f03006c;
        public static final int item_tag=0x7f03006d;
        public static final int item_work_image=0x7f03006e;
        public static final int number_picker_with_selector_wheel=0x7f03006f;
        public static final int pull_to_refresh=0x7f030070;
        public static final int pull_to_refresh_header_horizontal=0x7f030071;
        public static final int pull_to_refresh_header_vertical=0x7f030072;
        public static final int view_back=0x7f030073;
        public static final int view_back_white=0x7f030074;
        public static final int view_dialog_prompt=0x7f030075;
        public static final int view_filter_hot=0x7f030076;
        public static final int view_filter_occupation=0x7f030077;
        public static final int view_filter_price=0x7f030078;
        public static final int view_footer_view=0x7f030079;
        public static final int view_upload_head=0x7f03007a;
    }
    public static final class string {
        public static final int Add_a_button_was_clicked=0x7f0700c9;
        public static final int Add_a_friend=0x7f07008f;
        public static final int Add_group_members_fail=0x7f0700c2;
        public static final int Agree_with_failure=0x7f07010c;
        public static final int Agreed_to_your_group_chat_application=0x7f0700e1;
        public static final int Application_and_notify=0x7f07005d;
        public static final int Apply_to_the_group_of=0x7f070106;
        public static final int Are_agree_with=0x7f070109;
        public static final int Are_connected_to_each_other=0x7f0700f7;
        public static final int Are_logged_out=0x7f0700f2;
        public static final int Are_moving_to_blacklist=0x7f0700be;
        public static final int Are_removed=0x7f0700cb;
        public static final int Cant_chat_with_yourself=0x7f0700af;
        public static final int Change_the_group_name=0x7f070112;
        public static final int Confirm_password_cannot_be_empty=0x7f0700ea;
        public static final int Connection_failure=0x7f0700fc;
        public static final int Current_version=0x7f070067;
        public static final int Delete_failed=0x7f0700b1;
        public static final int Delete_the_contact=0x7f070110;
        public static final int Did_not_download=0x7f070103;
        public static final int Dissolve_group_chat_tofail=0x7f0700c1;
        public static final int Download_the_pictures=0x7f0700f3;
        public static final int Download_the_pictures_new=0x7f0700f4;
        public static final int Empty_the_chat_record=0x7f070073;
        public static final int Exit_the_group_chat=0x7f07008c;
        public static final int Exit_the_group_chat_failure=0x7f0700c0;
        public static final int Failed_to_create_groups=0x7f0700e6;
        public static final int Failed_to_download_file=0x7f0700f5;
        public static final int Failed_to_get_group_chat_information=0x7f0700cd;
        public static final int Failed_to_join_the_group_chat=0x7f0700d2;
        public static final int File_does_not_exist=0x7f0700a4;
        public static final int Group_chat=0x7f070088;
        public static final int Group_chat_information=0x7f070077;
        public static final int Group_chat_profile=0x7f07006e;
        public static final int Group_name_cannot_be_empty=0x7f0700e4;
        public static final int Group_of_Lord=0x7f070078;
        public static final int Hands_free=0x7f070082;
        public static final int Has_agreed_to=0x7f070107;
        public static final int Has_agreed_to_your_friend_request=0x7f070104;
        public static final int Has_been_cancelled=0x7f07009f;
        public static final int Has_refused_to=0x7f070108;
        public static final int Have_downloaded=0x7f070102;
        public static final int In_the_call=0x7f0700fa;
        public static final int Into_the_blacklist=0x7f070101;
        public static final int Introduction=0x7f070079;
        public static final int Invite_you_to_join_a_group_chat=0x7f0700e0;
        public static final int Is_download_voice_click_later=0x7f07010d;
        public static final int Is_landing=0x7f0700d8;
        public static final int Is_moved_into_blacklist=0x7f0700b2;
        public static final int Is_not_yet_connected_to_the_server=0x7f0700f8;
        public static final int Is_sending_a_request=0x7f0700ce;
        public static final int Is_the_registered=0x7f0700ec;
        public static final int Is_to_create_a_group_chat=0x7f0700e5;
        public static final int Is_unblock=0x7f0700c3;
        public static final int Join_the_group_chat=0x7f0700d1;
        public static final int Log_Upload_failed=0x7f0700b4;
        public static final int Log_uploaded_successfully=0x7f0700b3;
        public static final int Login_failed=0x7f0700db;
        public static final int Logoff_notification=0x7f0700e2;
        public static final int Making_sure_your_location=0x7f070093;
        public static final int Modify_the_group_name_successful=0x7f0700bc;
        public static final int Move_into_blacklist_failure=0x7f0700ac;
        public static final int Move_into_blacklist_success=0x7f0700ab;
        public static final int Move_into_the_blacklist_new=0x7f070111;
        public static final int Network_error=0x7f070092;
        public static final int Not_Set=0x7f070068;
        public static final int Open_group_chat=0x7f070071;
        public static final int Open_group_members_invited=0x7f070070;
        public static final int Open_the_equipment_failure=0x7f0700e9;
        public static final int Password_cannot_be_empty=0x7f0700d6;
        public static final int Please_enter_a_username=0x7f07008a;
        public static final int Recording_without_permission=0x7f0700a8;
        public static final int Refused=0x7f070099;
        public static final int Registered_successfully=0x7f0700ed;
        public static final int Registration_failed=0x7f0700f1;
        public static final int Remove_the_notification=0x7f0700e3;
        public static final int Removed_from_the_failure=0x7f070096;
        public static final int Request_add_buddy_failure=0x7f070091;
        public static final int Request_to_add_you_as_a_friend=0x7f070105;
        public static final int Request_to_join=0x7f0700cf;
        public static final int Select_the_contact=0x7f070076;
        public static final int Send_the_following_pictures=0x7f07010e;
        public static final int Send_voice_need_sdcard_support=0x7f0700a7;
        public static final int Shielding_of_the_message=0x7f070074;
        public static final int Sync_Groups_From_Server=0x7f070113;
        public static final int The_delete_button_is_clicked=0x7f0700c8;
        public static final int The_file_is_not_greater_than_10_m=0x7f0700a5;
        public static final int The_new_group_chat=0x7f07006a;
        public static final int The_other_is_hang_up=0x7f0700ff;
        public static final int The_other_is_not_online=0x7f07009b;
        public static final int The_other_is_on_the_phone=0x7f07009c;
        public static final int The_other_is_on_the_phone_please=0x7f0700fe;
        public static final int The_other_party_did_not_answer=0x7f07009d;
        public static final int The_other_party_did_not_answer_new=0x7f070100;
        public static final int The_other_party_has_refused_to=0x7f07009a;
        public static final int The_other_party_is_not_online=0x7f0700fd;
        public static final int The_other_party_refused_to_accept=0x7f0700fb;
        public static final int The_recording_time_is_too_short=0x7f0700a9;
        public static final int The_video_to_start=0x7f0700e7;
        public static final int This_user_is_already_your_friend=0x7f07008e;
        public static final int To_join_the_chat=0x7f07007a;
        public static final int Two_input_password=0x7f0700eb;
        public static final int Upload_the_log=0x7f070069;
        public static final int User_already_exists=0x7f0700ef;
        public static final int User_name_cannot_be_empty=0x7f0700d5;
        public static final int Version_number_is_wrong=0x7f0700f6;
        public static final int Video_footage=0x7f0700d4;
        public static final int Whether_the_public=0x7f07006f;
        public static final int Whether_to_empty_all_chats=0x7f0700a6;
        public static final int Whether_to_send=0x7f0700e8;
        public static final int add_friend=0x7f070062;
        public static final int add_public_chat_room=0x7f07006c;
        public static final int add_public_group_chat=0x7f07006b;
        public static final int address_book=0x7f07005a;
        public static final int agree=0x7f070087;
        public static final int answer=0x7f070084;
        public static final int app_name=0x7f070006;
        public static final int are_empty_group_of_news=0x7f0700ba;
        public static final int attach_file=0x7f07001c;
        public static final int attach_location=0x7f07001a;
        public static final int attach_picture=0x7f070018;
        public static final int attach_smile=0x7f070017;
        public static final int attach_take_pic=0x7f070019;
        public static final int attach_video=0x7f07001b;
        public static final int attach_video_call=0x7f07001e;
        public static final int attach_voice_call=0x7f07001d;
        public static final int back=0x7f070013;
        public static final int baidutieba=0x7f070178;
        public static final int baidutieba_client_inavailable=0x7f07014a;
        public static final int be_removing=0x7f070097;
        public static final int being_added=0x7f0700b7;
        public static final int black_item=0x7f070064;
        public static final int blacklist=0x7f070072;
        public static final int bluetooth=0x7f07016e;
        public static final int book_black=0x7f070058;
        public static final int button_add=0x7f070044;
        public static final int button_cancel=0x7f070041;
        public static final int button_logout=0x7f070030;
        public static final int button_pushtotalk=0x7f070015;
        public static final int button_save=0x7f070042;
        public static final int button_search=0x7f070043;
        public static final int button_send=0x7f070016;
        public static final int button_uploadlog=0x7f070031;
        public static final int call_duration=0x7f070098;
        public static final int can_not_connect_chat_server_connection=0x7f0700de;
        public static final int cancel=0x7f070033;
        public static final int cant_find_pictures=0x7f0700a3;
        public static final int change_the_group_name_failed_please=0x7f0700bd;
        public static final int chat_room=0x7f070061;
        public static final int chatroom_allow_owner_leave=0x7f07011c;
        public static final int chatset=0x7f070056;
        public static final int chatting_is_dissolution=0x7f0700b9;
        public static final int clear_all_records=0x7f070036;
        public static final int clear_records=0x7f070035;
        public static final int confirm_forward_to=0x7f070049;
        public static final int confirm_resend=0x7f07002b;
        public static final int confirm_the_members=0x7f0700cc;
        public static final int confirmpassword=0x7f07007f;
        public static final int connect_conflict=0x7f07004f;
        public static final int connect_failuer_toast=0x7f07002c;
        public static final int copy=0x7f07002e;
        public static final int copy_message=0x7f070026;
        public static final int define_roundedimageview=0x7f070007;
        public static final int delete=0x7f070029;
        public static final int delete_conversation=0x7f070025;
        public static final int delete_conversation_messages=0x7f070024;
        public static final int delete_message=0x7f070023;
        public static final int delete_video=0x7f070028;
        public static final int delete_voice=0x7f070027;
        public static final int deleting=0x7f0700b0;
        public static final int diagnose=0x7f070065;
        public static final int did_not_answer=0x7f07009e;
        public static final int direct_call=0x7f07010a;
        public static final int dismiss_group=0x7f070075;
        public static final int dissolution_group_hint=0x7f07004d;
        public static final int dl_cancel=0x7f070133;
        public static final int dl_msg_local_upload=0x7f07012e;
        public static final int dl_msg_take_photo=0x7f07012f;
        public static final int dl_ok=0x7f070132;
        public static final int dl_title_upload_photo=0x7f07012d;
        public static final int dl_update_nick=0x7f070135;
        public static final int dl_update_photo=0x7f070136;
        public static final int dl_waiting=0x7f070137;
        public static final int douban=0x7f07015b;
        public static final int downwaiting=0x7f070080;
        public static final int dropbox=0x7f070165;
        public static final int dynamic_expression=0x7f070040;
        public static final int ease_user_remove=0x7f070050;
        public static final int email=0x7f070156;
        public static final int error_send_invalid_content=0x7f070123;
        public static final int error_send_not_in_the_group=0x7f070124;
        public static final int evernote=0x7f07015d;
        public static final int exit_group=0x7f07004e;
        public static final int exit_group_hint=0x7f07004c;
        public static final int expression=0x7f070095;
        public static final int facebook=0x7f070152;
        public static final int facebookmessenger=0x7f070177;
        public static final int failed_to_load_data=0x7f070126;
        public static final int failed_to_move_into=0x7f0700bf;
        public static final int file=0x7f07003d;
        public static final int flickr=0x7f070163;
        public static final int forward=0x7f07002f;
        public static final int foursquare=0x7f070160;
        public static final int get_failed_please_check=0x7f0700b5;
        public static final int google_plus_client_inavailable=0x7f070141;
        public static final int googleplus=0x7f07015f;
        public static final int gorup_not_found=0x7f07011b;
        public static final int group_chat=0x7f070060;
        public static final int group_id=0x7f07011d;
        public static final int group_is_blocked=0x7f0700c5;
        public static final int group_name=0x7f07006d;
        public static final int group_not_existed=0x7f070121;
        public static final int group_of_shielding=0x7f0700c6;
        public static final int group_search_failed=0x7f070122;
        public static final int hang_up=0x7f070083;
        public static final int hanging_up=0x7f070128;
        public static final int have_connected_with=0x7f0700f9;
        public static final int have_you_removed=0x7f0700dd;
        public static final int illegal_user_name=0x7f070129;
        public static final int input_new_nick_hint=0x7f07011f;
        public static final int instagram=0x7f070167;
        public static final int instagram_client_inavailable=0x7f070144;
        public static final int instapager_email_or_password_incorrect=0x7f070176;
        public static final int instapager_login_html=0x7f07013c;
        public static final int instapaper=0x7f070171;
        public static final int instapaper_email=0x7f070172;
        public static final int instapaper_login=0x7f070174;
        public static final int instapaper_logining=0x7f070175;
        public static final int instapaper_pwd=0x7f070173;
        public static final int is_down_please_wait=0x7f07008b;
        public static final int is_modify_the_group_name=0x7f0700bb;
        public static final int is_quit_the_group_chat=0x7f0700b8;
        public static final int kaixin=0x7f070155;
        public static final int kakaostory=0x7f07016c;
        public static final int kakaostory_client_inavailable=0x7f070148;
        public static final int kakaotalk=0x7f07016b;
        public static final int kakaotalk_client_inavailable=0x7f070147;
        public static final int laiwang=0x7f070179;
        public static final int laiwang_client_inavailable=0x7f07014b;
        public static final int laiwangmoments=0x7f07017a;
        public static final int library_roundedimageview_author=0x7f070008;
        public static final int library_roundedimageview_authorWebsite=0x7f070009;
        public static final int library_roundedimageview_isOpenSource=0x7f07000f;
        public static final int library_roundedimageview_libraryDescription=0x7f07000b;
        public static final int library_roundedimageview_libraryName=0x7f07000a;
        public static final int library_roundedimageview_libraryVersion=0x7f07000c;
        public static final int library_roundedimageview_libraryWebsite=0x7f07000d;
        public static final int library_roundedimageview_licenseId=0x7f07000e;
        public static final int library_roundedimageview_repositoryLink=0x7f070010;
        public static final int line=0x7f07016d;
        public static final int line_client_inavailable=0x7f070146;
        public static final int linkedin=0x7f07015e;
        public static final int list_is_for=0x7f0700d9;
        public static final int location_message=0x7f070038;
        public static final int location_prefix=0x7f07003a;
        public static final int location_recv=0x7f070037;
        public static final int login=0x7f07007b;
        public static final int login_failure_failed=0x7f0700da;
        public static final int logout=0x7f07004a;
        public static final int logout_hint=0x7f07004b;
        public static final int mingdao=0x7f07016a;
        public static final int mingdao_share_content=0x7f07017e;
        public static final int move_out_backlist=0x7f07011e;
        public static final int move_up_to_cancel=0x7f070020;
        public static final int mute=0x7f070081;
        public static final int neteasemicroblog=0x7f07015a;
        public static final int network_anomalies=0x7f0700ee;
        public static final int network_isnot_available=0x7f070046;
        public static final int network_unavailable=0x7f07002d;
        public static final int newchat=0x7f070086;
        public static final int newnotify=0x7f070053;
        public static final int nickname=0x7f07012c;
        public static final int nickname_description=0x7f07005f;
        public static final int no_more_messages=0x7f07011a;
        public static final int not_add_myself=0x7f07008d;
        public static final int not_connect_to_server=0x7f0700a1;
        public static final int not_delete_myself=0x7f0700ca;
        public static final int not_download=0x7f070089;
        public static final int not_updated_yet=0x7f070185;
        public static final int notify=0x7f070052;
        public static final int now_refresh_list=0x7f07005c;
        public static final int ok=0x7f070032;
        public static final int password=0x7f07007d;
        public static final int people=0x7f0700b6;
        public static final int picture=0x7f07003b;
        public static final int pinterest=0x7f070162;
        public static final int pinterest_client_inavailable=0x7f070143;
        public static final int please_check=0x7f070094;
        public static final int please_set_the_current=0x7f0700d7;
        public static final int pocket=0x7f070170;
        public static final int prompt=0x7f070034;
        public static final int pull_to_refresh=0x7f070182;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int push_nick=0x7f070066;
        public static final int qq=0x7f070161;
        public static final int qq_client_inavailable=0x7f070142;
        public static final int qzone=0x7f07014e;
        public static final int receive_the_passthrough=0x7f0700dc;
        public static final int recoding_fail=0x7f070047;
        public static final int recording_video=0x7f070039;
        public static final int refreshing=0x7f070184;
        public static final int refreshing_group_list=0x7f070125;
        public static final int register=0x7f07007e;
        public static final int registration_failed_without_permission=0x7f0700f0;
        public static final int relay_call=0x7f07010b;
        public static final int release_to_cancel=0x7f070021;
        public static final int release_to_refresh=0x7f070183;
        public static final int remove_group_of=0x7f0700c4;
        public static final int renren=0x7f070154;
        public static final int resend=0x7f07002a;
        public static final int robot_chat=0x7f07012a;
        public static final int save=0x7f070014;
        public static final int save_new_nickname=0x7f07005e;
        public static final int sd_card_does_not_exist=0x7f0700a2;
        public static final int search=0x7f070063;
        public static final int search_header=0x7f070045;
        public static final int search_new=0x7f07010f;
        public static final int search_pubic_group=0x7f070120;
        public static final int searching=0x7f070127;
        public static final int select_contacts=0x7f070048;
        public static final int send_fail=0x7f070022;
        public static final int send_failure_please=0x7f0700aa;
        public static final int send_successful=0x7f070090;
        public static final int send_the_request_is=0x7f0700d0;
        public static final int session=0x7f070059;
        public static final int set=0x7f070051;
        public static final int set_paw=0x7f070189;
        public static final int setting=0x7f07005b;
        public static final int setting_nickname=0x7f070131;
        public static final int shake=0x7f070055;
        public static final int share_to_baidutieba=0x7f07017b;
        public static final int share_to_mingdao=0x7f07017f;
        public static final int share_to_qq=0x7f07017d;
        public static final int share_to_qzone=0x7f07017c;
        public static final int share_to_qzone_default=0x7f070180;
        public static final int shortmessage=0x7f070157;
        public static final int sinaweibo=0x7f07014c;
        public static final int sohumicroblog=0x7f070158;
        public static final int sohusuishenkan=0x7f070159;
        public static final int sure_to_empty_this=0x7f0700c7;
        public static final int temporary_does_not=0x7f0700d3;
        public static final int tencentweibo=0x7f07014d;
        public static final int text_ack_msg=0x7f070011;
        public static final int text_delivered_msg=0x7f070012;
        public static final int the_current_group=0x7f0700ae;
        public static final int the_current_network=0x7f0700df;
        public static final int time_error=0x7f070188;
        public static final int title_user_profile=0x7f07012b;
        public static final int toast_nick_not_isnull=0x7f070134;
        public static final int toast_no_support=0x7f070130;
        public static final int toast_updatenick_fail=0x7f070139;
        public static final int toast_updatenick_success=0x7f070138;
        public static final int toast_updatephoto_fail=0x7f07013b;
        public static final int toast_updatephoto_success=0x7f07013a;
        public static final int tumblr=0x7f070164;
        public static final int twitter=0x7f070153;
        public static final int unable_to_connect=0x7f070085;
        public static final int unable_to_get_loaction=0x7f0700a0;
        public static final int update_black_list=0x7f070115;
        public static final int update_black_list_failed=0x7f070118;
        public static final int update_contact_list=0x7f070114;
        public static final int update_contact_list_failed=0x7f070117;
        public static final int update_groups=0x7f070116;
        public static final int update_groups_failed=0x7f070119;
        public static final int updated_at=0x7f070186;
        public static final int updated_just_now=0x7f070187;
        public static final int use_login_button=0x7f070181;
        public static final int user_card=0x7f07001f;
        public static final int user_name=0x7f07007c;
        public static final int video=0x7f07003c;
        public static final int vkontakte=0x7f070166;
        public static final int voice=0x7f070054;
        public static final int voice_call=0x7f07003f;
        public static final int voice_prefix=0x7f07003e;
        public static final int website=0x7f07013e;
        public static final int wechat=0x7f07014f;
        public static final int wechat_client_inavailable=0x7f070140;
        public static final int wechatfavorite=0x7f070151;
        public static final int wechatmoments=0x7f070150;
        public static final int weibo_oauth_regiseter=0x7f07013d;
        public static final int weibo_upload_content=0x7f07013f;
        public static final int whatsapp=0x7f07016f;
        public static final int whatsapp_client_inavailable=0x7f070149;
        public static final int yangshengqi=0x7f070057;
        public static final int yixin=0x7f070168;
        public static final int yixin_client_inavailable=0x7f070145;
        public static final int yixinmoments=0x7f070169;
        public static final int you_are_group=0x7f0700ad;
        public static final int youdao=0x7f07015c;
    }
    public static final class style {
        public static final int AnimBottom=0x7f08000a;
        public static final int AnimFade=0x7f080008;
        public static final int AnimFade2=0x7f080009;
        public static final int AnimHead=0x7f08000d;
        public static final int AnimTop=0x7f08000b;
        public static final int AnimTop2=0x7f08000c;
        public static final int Anim_style=0x7f08000e;
        public static final int Anim_style2=0x7f08000f;
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
        public static final int DialogAnimBottom=0x7f080003;
        public static final int DialogAnimTop=0x7f080004;
        public static final int FullScreenDialog=0x7f080002;
        public static final int HeadScale=0x7f080016;
        public static final int MyAlertDialog=0x7f080013;
        public static final int MyDialogStyle=0x7f080012;
        public static final int MyDialogStyleBottom=0x7f080014;
        public static final int MyDialogStyleTop=0x7f080015;
        public static final int NPWidget=0x7f080019;
        public static final int NPWidget_Holo_Light_NumberPicker=0x7f08001c;
        public static final int NPWidget_Holo_NumberPicker=0x7f08001b;
        public static final int NPWidget_NumberPicker=0x7f08001a;
        public static final int RatingBar=0x7f08001f;
        public static final int bottom_line_edit_text_style=0x7f080018;
        public static final int chat_content_date_style=0x7f080005;
        public static final int chat_text_date_style=0x7f080007;
        public static final int chat_text_name_style=0x7f080006;
        public static final int devide_line_eee=0x7f080017;
        public static final int horizontal_slide=0x7f080010;
        public static final int nornal_style=0x7f080011;
        public static final int title_layout=0x7f08001d;
        public static final int title_text=0x7f08001e;
    }
    public static final class styleable {
        /** Attributes that can be used with a EaseChatExtendMenu.
         */
        public static final int[] EaseChatExtendMenu = {
            0x7f010030
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#numColumns}
          attribute's value can be found in the {@link #EaseChatExtendMenu} array.
          @attr name com.rallarex.android.wedding.client:numColumns
         */
        public static final int EaseChatExtendMenu_numColumns = 0;
        /** Attributes that can be used with a EaseChatMessageList.
         */
        public static final int[] EaseChatMessageList = {
            0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#msgListMyBubbleBackground}
          attribute's value can be found in the {@link #EaseChatMessageList} array.
          @attr name com.rallarex.android.wedding.client:msgListMyBubbleBackground
         */
        public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#msgListOtherBubbleBackground}
          attribute's value can be found in the {@link #EaseChatMessageList} array.
          @attr name com.rallarex.android.wedding.client:msgListOtherBubbleBackground
         */
        public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#msgListShowUserAvatar}
          attribute's value can be found in the {@link #EaseChatMessageList} array.
          @attr name com.rallarex.android.wedding.client:msgListShowUserAvatar
         */
        public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#msgListShowUserNick}
          attribute's value can be found in the {@link #EaseChatMessageList} array.
          @attr name com.rallarex.android.wedding.client:msgListShowUserNick
         */
        public static final int EaseChatMessageList_msgListShowUserNick = 3;
        /** Attributes that can be used with a EaseContactList.
         */
        public static final int[] EaseContactList = {
            0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ctsListInitialLetterBg}
          attribute's value can be found in the {@link #EaseContactList} array.
          @attr name com.rallarex.android.wedding.client:ctsListInitialLetterBg
         */
        public static final int EaseContactList_ctsListInitialLetterBg = 3;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ctsListInitialLetterColor}
          attribute's value can be found in the {@link #EaseContactList} array.
          @attr name com.rallarex.android.wedding.client:ctsListInitialLetterColor
         */
        public static final int EaseContactList_ctsListInitialLetterColor = 4;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ctsListPrimaryTextColor}
          attribute's value can be found in the {@link #EaseContactList} array.
          @attr name com.rallarex.android.wedding.client:ctsListPrimaryTextColor
         */
        public static final int EaseContactList_ctsListPrimaryTextColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ctsListPrimaryTextSize}
          attribute's value can be found in the {@link #EaseContactList} array.
          @attr name com.rallarex.android.wedding.client:ctsListPrimaryTextSize
         */
        public static final int EaseContactList_ctsListPrimaryTextSize = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ctsListShowSiderBar}
          attribute's value can be found in the {@link #EaseContactList} array.
          @attr name com.rallarex.android.wedding.client:ctsListShowSiderBar
         */
        public static final int EaseContactList_ctsListShowSiderBar = 2;
        /** Attributes that can be used with a EaseConversationList.
         */
        public static final int[] EaseConversationList = {
            0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027,
            0x7f010028
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#cvsListPrimaryTextColor}
          attribute's value can be found in the {@link #EaseConversationList} array.
          @attr name com.rallarex.android.wedding.client:cvsListPrimaryTextColor
         */
        public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#cvsListPrimaryTextSize}
          attribute's value can be found in the {@link #EaseConversationList} array.
          @attr name com.rallarex.android.wedding.client:cvsListPrimaryTextSize
         */
        public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#cvsListSecondaryTextColor}
          attribute's value can be found in the {@link #EaseConversationList} array.
          @attr name com.rallarex.android.wedding.client:cvsListSecondaryTextColor
         */
        public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#cvsListSecondaryTextSize}
          attribute's value can be found in the {@link #EaseConversationList} array.
          @attr name com.rallarex.android.wedding.client:cvsListSecondaryTextSize
         */
        public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#cvsListTimeTextColor}
          attribute's value can be found in the {@link #EaseConversationList} array.
          @attr name com.rallarex.android.wedding.client:cvsListTimeTextColor
         */
        public static final int EaseConversationList_cvsListTimeTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#cvsListTimeTextSize}
          attribute's value can be found in the {@link #EaseConversationList} array.
          @attr name com.rallarex.android.wedding.client:cvsListTimeTextSize
         */
        public static final int EaseConversationList_cvsListTimeTextSize = 5;
        /** Attributes that can be used with a EaseEmojiconMenu.
         */
        public static final int[] EaseEmojiconMenu = {
            0x7f01002e, 0x7f01002f
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#bigEmojiconRows}
          attribute's value can be found in the {@link #EaseEmojiconMenu} array.
          @attr name com.rallarex.android.wedding.client:bigEmojiconRows
         */
        public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#emojiconColumns}
          attribute's value can be found in the {@link #EaseEmojiconMenu} array.
          @attr name com.rallarex.android.wedding.client:emojiconColumns
         */
        public static final int EaseEmojiconMenu_emojiconColumns = 1;
        /** Attributes that can be used with a EaseSwitchButton.
         */
        public static final int[] EaseSwitchButton = {
            0x7f010037, 0x7f010038, 0x7f010039
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#switchCloseImage}
          attribute's value can be found in the {@link #EaseSwitchButton} array.
          @attr name com.rallarex.android.wedding.client:switchCloseImage
         */
        public static final int EaseSwitchButton_switchCloseImage = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#switchOpenImage}
          attribute's value can be found in the {@link #EaseSwitchButton} array.
          @attr name com.rallarex.android.wedding.client:switchOpenImage
         */
        public static final int EaseSwitchButton_switchOpenImage = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#switchStatus}
          attribute's value can be found in the {@link #EaseSwitchButton} array.
          @attr name com.rallarex.android.wedding.client:switchStatus
         */
        public static final int EaseSwitchButton_switchStatus = 2;
        /** Attributes that can be used with a EaseTitleBar.
         */
        public static final int[] EaseTitleBar = {
            0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035,
            0x7f010036
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#titleBarBackground}
          attribute's value can be found in the {@link #EaseTitleBar} array.
          @attr name com.rallarex.android.wedding.client:titleBarBackground
         */
        public static final int EaseTitleBar_titleBarBackground = 4;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#titleBarLeftImage}
          attribute's value can be found in the {@link #EaseTitleBar} array.
          @attr name com.rallarex.android.wedding.client:titleBarLeftImage
         */
        public static final int EaseTitleBar_titleBarLeftImage = 2;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#titleBarRightImage}
          attribute's value can be found in the {@link #EaseTitleBar} array.
          @attr name com.rallarex.android.wedding.client:titleBarRightImage
         */
        public static final int EaseTitleBar_titleBarRightImage = 3;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#titleBarRightText}
          attribute's value can be found in the {@link #EaseTitleBar} array.
          @attr name com.rallarex.android.wedding.client:titleBarRightText
         */
        public static final int EaseTitleBar_titleBarRightText = 5;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#titleBarTitle}
          attribute's value can be found in the {@link #EaseTitleBar} array.
          @attr name com.rallarex.android.wedding.client:titleBarTitle
         */
        public static final int EaseTitleBar_titleBarTitle = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#titleBarTitleColor}
          attribute's value can be found in the {@link #EaseTitleBar} array.
          @attr name com.rallarex.android.wedding.client:titleBarTitleColor
         */
        public static final int EaseTitleBar_titleBarTitleColor = 1;
        /** Attributes that can be used with a NumberPicker.
         */
        public static final int[] NumberPicker = {
            0x7f01003b, 0x7f01003c, 0x7f01003d, 0x7f01003e, 0x7f01003f,
            0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043, 0x7f010044
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#internalLayout}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:internalLayout
         */
        public static final int NumberPicker_internalLayout = 8;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#internalMaxHeight}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:internalMaxHeight
         */
        public static final int NumberPicker_internalMaxHeight = 5;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#internalMaxWidth}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:internalMaxWidth
         */
        public static final int NumberPicker_internalMaxWidth = 7;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#internalMinHeight}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:internalMinHeight
         */
        public static final int NumberPicker_internalMinHeight = 4;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#internalMinWidth}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:internalMinWidth
         */
        public static final int NumberPicker_internalMinWidth = 6;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#selectionDivider}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:selectionDivider
         */
        public static final int NumberPicker_selectionDivider = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#selectionDividerHeight}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:selectionDividerHeight
         */
        public static final int NumberPicker_selectionDividerHeight = 2;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#selectionDividersDistance}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:selectionDividersDistance
         */
        public static final int NumberPicker_selectionDividersDistance = 3;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#solidColor}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:solidColor
         */
        public static final int NumberPicker_solidColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#virtualButtonPressedDrawable}
          attribute's value can be found in the {@link #NumberPicker} array.
          @attr name com.rallarex.android.wedding.client:virtualButtonPressedDrawable
         */
        public static final int NumberPicker_virtualButtonPressedDrawable = 9;
        /** Attributes that can be used with a PullToRefresh.
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004,
            0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
            0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e,
            0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrAdapterViewBackground
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrAnimationStyle
         */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrDrawable
         */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrDrawableBottom
         */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrDrawableEnd
         */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrDrawableStart
         */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrDrawableTop
         */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrHeaderBackground
         */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrHeaderSubTextColor
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrHeaderTextColor
         */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrListViewExtrasEnabled
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrMode
         */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrOverScroll
         */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrRefreshableViewBackground
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrRotateDrawableWhilePulling
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrScrollingWhileRefreshingEnabled
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrShowIndicator
         */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name com.rallarex.android.wedding.client:ptrSubHeaderTextAppearance
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /** Attributes that can be used with a RoundedImageView.
         */
        public static final int[] RoundedImageView = {
            0x0101011d, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
            0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b,
            0x7f01001c, 0x7f01001d, 0x7f01001e
        };
        /**
          <p>This symbol is the offset where the android:scaleType
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name android:scaleType
         */
        public static final int RoundedImageView_android_scaleType = 0;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_border_color}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_border_color
         */
        public static final int RoundedImageView_riv_border_color = 7;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_border_width}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_border_width
         */
        public static final int RoundedImageView_riv_border_width = 6;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_corner_radius}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_corner_radius
         */
        public static final int RoundedImageView_riv_corner_radius = 1;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_corner_radius_bottom_left}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_corner_radius_bottom_left
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_left = 4;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_corner_radius_bottom_right}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_corner_radius_bottom_right
         */
        public static final int RoundedImageView_riv_corner_radius_bottom_right = 5;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_corner_radius_top_left}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_corner_radius_top_left
         */
        public static final int RoundedImageView_riv_corner_radius_top_left = 2;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_corner_radius_top_right}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_corner_radius_top_right
         */
        public static final int RoundedImageView_riv_corner_radius_top_right = 3;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_mutate_background}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_mutate_background
         */
        public static final int RoundedImageView_riv_mutate_background = 8;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_oval}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_oval
         */
        public static final int RoundedImageView_riv_oval = 9;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_tile_mode}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_tile_mode
         */
        public static final int RoundedImageView_riv_tile_mode = 10;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_tile_mode_x}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_tile_mode_x
         */
        public static final int RoundedImageView_riv_tile_mode_x = 11;
        /**
          <p>This symbol is the offset where the {@link com.rallarex.android.wedding.client.R.attr#riv_tile_mode_y}
          attribute's value can be found in the {@link #RoundedImageView} array.
          @attr name com.rallarex.android.wedding.client:riv_tile_mode_y
         */
        public static final int RoundedImageView_riv_tile_mode_y = 12;
    }
}
