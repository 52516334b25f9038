package cn.com.zentavik;

/**
 * Generated resource-identifier class R with the nested string, style, styleable and xml id holders.
 */
public final class R {

    public static final class string {

        public static int ucrop_mutate_exception_hint = 2131755758;
        public static int ucrop_rotate = 2131755759;
        public static int ucrop_scale = 2131755760;
        public static int uipng = 2131755761;
        public static int unbind_guide = 2131755762;
        public static int unknown_error = 2131755763;
        public static int unknown_host_error = 2131755764;

        public static int up_bt = 2131755765;
        public static int up_button_guide = 2131755766;
        public static int up_text = 2131755767;

        public static int updata = 2131755768;
        public static int updata_bin_guide = 2131755769;
        public static int updata_fail = 2131755770;
        public static int updata_file = 2131755771;
        public static int updata_mcu_success = 2131755772;
        public static int updata_mcu_text = 2131755773;
        public static int updata_success = 2131755774;
        public static int updata_wifi_success = 2131755775;
        public static int updata_wifi_text = 2131755776;
        public static int updatafile = 2131755777;
        public static int update_display = 2131755778;
        public static int update_iamge = 2131755779;
        public static int update_mcu_guide = 2131755780;
        public static int update_now = 2131755781;
        public static int update_of_local = 2131755782;
        public static int update_of_we_chat = 2131755783;
        public static int update_success = 2131755784;
        public static int update_wifi_guide = 2131755785;
        public static int updated_at = 2131755786;
        public static int updated_just_now = 2131755787;
        public static int uploading_bt_guide = 2131755788;
        public static int use_account_login = 2131755789;
        public static int user__logout_text = 2131755790;
        public static int user_and_yinsi = 2131755791;
        public static int user_default_address = 2131755792;
        public static int user_does_not_exist = 2131755793;

        public static int user_head_guide = 2131755794;
        public static int user_id = 2131755795;
        public static int user_logout = 2131755796;
        public static int user_logout_success = 2131755797;
        public static int user_logout_title_text = 2131755798;
        public static int username_cipher_error = 2131755799;

        public static int video_cut = 2131755800;
        public static int video_cut_submit = 2131755801;
        public static int video_easy_photos = 2131755802;

        public static int video_pj = 2131755804;
        public static int video_selection_easy_photos = 2131755805;
        public static int video_shop = 2131755806;

        public static int video_teach = 2131755807;
        public static int video_time = 2131755808;
        public static int video_time_size = 2131755809;
        public static int vs = 2131755810;
        public static int wait = 2131755811;

        public static int watch_user = 2131755812;
        public static int wawati = 2131755813;
        public static int wifi_conPrompt = 2131755814;
        public static int wifi_name = 2131755815;
        public static int wifi_name_text = 2131755816;
        public static int wifi_need_updata = 2131755817;
        public static int wifi_pw_tilet = 2131755818;
        public static int wifi_tilet = 2131755819;
        public static int wifiname_leng = 2131755820;
        public static int wifinamechec = 2131755821;
        public static int write_devicename = 2131755822;
        public static int write_mission = 2131755823;
        public static int write_text_name = 2131755824;
        public static int write_text_st = 2131755825;
        public static int xiaozhuan = 2131755826;
        public static int xingkai = 2131755827;
        public static int xingshu = 2131755828;
        public static int xinwei = 2131755829;
        public static int year = 2131755830;
        public static int yes = 2131755831;
        public static int yesclean = 2131755832;
        public static int zhengyuan = 2131755833;
        public static int ziti = 2131755834;

        public static int 下拉刷新扫描 = 2131755835;
        public static int 单曲循环 = 2131755836;
        public static int 安装间距 = 2131755837;
        public static int 局域网扫描 = 2131755838;
        public static int 快传模式 = 2131755839;
        public static int 拼接分辨率 = 2131755840;
        public static int 拼接尺寸 = 2131755841;
        public static int 拼接计算 = 2131755842;
        public static int 推荐值 = 2131755843;
        public static int 播放 = 2131755844;
        public static int 显示尺寸 = 2131755845;
        public static int 暂停 = 2131755846;
        public static int 第一台垫高 = 2131755847;
        public static int 第一台垫高_detail = 2131755848;
        public static int 调节重叠区域的显示范围和过渡值 = 2131755849;
        public static int 超亮模式 = 2131755850;
        public static int 重叠多 = 2131755851;
        public static int 重叠少 = 2131755852;
        public static int 重叠虚化值 = 2131755853;
        public static int 重叠距离 = 2131755854;
        public static int 顺序播放 = 2131755855;

        private string() {}
    }

    public static final class style {

        public static int AnimTools = 2131820547;
        public static int AppTheme = 2131820556;
        public static int BottomDialogAnimation = 2131820778;
        public static int BottomDialogAnimationAll = 2131820779;
        public static int BottomDialogStyle = 2131820780;
        public static int BottomDialogStyleAll = 2131820781;

        public static int CommonDialogTheme = 2131820787;
        public static int ConfigFileDialogStyle = 2131820788;

        public static int DialogAnimation = 2131820790;
        public static int DialogSlideAnim = 2131820791;
        public static int DialogTheme = 2131820792;
        public static int DialogTheme2ActionContainerStyle = 2131820793;
        public static int DialogTheme2ActionStyle = 2131820794;
        public static int DialogTheme2MenuContainerStyle = 2131820795;
        public static int DialogTheme2MenuItemStyle = 2131820796;
        public static int DialogTheme2MessageContentStyle = 2131820797;
        public static int DialogTheme2TitleStyle = 2131820798;

        public static int EasyPhotosFullscreenTheme = 2131820801;
        public static int EasyPhotosTheme = 2131820802;
        public static int TabItemStyle = 2131820941;
        public static int TabSlidingItemStyle = 2131820942;
        public static int WelcomeTheme = 2131821172;
        public static int popmenu_animation = 2131821378;
        public static int ucrop_ImageViewWidgetIcon = 2131821379;
        public static int ucrop_TextViewCropAspectRatio = 2131821380;
        public static int ucrop_TextViewWidget = 2131821381;
        public static int ucrop_TextViewWidgetText = 2131821382;
        public static int ucrop_WrapperIconState = 2131821383;
        public static int ucrop_WrapperRotateButton = 2131821384;

        private style() {}
    }

    public static final class styleable {

        public static int[] AXJRefreshHeader = { 2130904772 };

        public static int AXJRefreshHeader_viewColor = 0;

        public static int[] AlphaSlideBar = { 2130903190, 2130903192, 2130904392 };

        public static int AlphaSlideBar_borderColor_AlphaSlideBar = 0;
        public static int AlphaSlideBar_borderSize_AlphaSlideBar = 1;
        public static int AlphaSlideBar_selector_AlphaSlideBar = 2;

        public static int[] AlphaTileView = { 2130904699, 2130904700, 2130904701 };

        public static int AlphaTileView_tileEvenColor = 0;
        public static int AlphaTileView_tileOddColor = 1;
        public static int AlphaTileView_tileSize = 2;

        public static int[] BezierBannerView = { 2130904387, 2130904388, 2130904422, 2130904762, 2130904763 };

        public static int BezierBannerView_selectedColor = 0;
        public static int BezierBannerView_selectedRaduis = 1;
        public static int BezierBannerView_spacing = 2;
        public static int BezierBannerView_unSelectedColor = 3;
        public static int BezierBannerView_unSelectedRaduis = 4;

        public static int[] BrightnessSlideBar = { 2130903191, 2130903193, 2130904393 };

        public static int BrightnessSlideBar_borderColor_BrightnessSlider = 0;
        public static int BrightnessSlideBar_borderSize_BrightnessSlider = 1;
        public static int BrightnessSlideBar_selector_BrightnessSlider = 2;

        public static int[] ButtonBarContainerTheme = { 2130903420, 2130903421 };

        public static int ButtonBarContainerTheme_easyMetaButtonBarButtonStyle = 0;
        public static int ButtonBarContainerTheme_easyMetaButtonBarStyle = 1;

        public static int[] ColorPickerView = {
                2130903075, 2130903111, 2130903112, 2130903373, 2130903574, 2130903869, 2130903902, 2130904390, 2130904394
        };

        public static int ColorPickerView_actionMode = 0;
        public static int ColorPickerView_alpha_flag = 1;
        public static int ColorPickerView_alpha_selector = 2;
        public static int ColorPickerView_debounceDuration = 3;
        public static int ColorPickerView_initial_Color = 4;
        public static int ColorPickerView_palette = 5;
        public static int ColorPickerView_preferenceName = 6;
        public static int ColorPickerView_selector = 7;
        public static int ColorPickerView_selector_size = 8;

        public static int[] CommonActionBar = {
                2130903166, 2130903694, 2130903695, 2130904354, 2130904355, 2130904356, 2130904360, 2130904361, 2130904362,
                2130904363, 2130904364, 2130904365, 2130904504, 2130904705
        };

        public static int CommonActionBar_barType = 0;
        public static int CommonActionBar_leftImgRes = 1;
        public static int CommonActionBar_leftOneState = 2;
        public static int CommonActionBar_rightOneImgRes = 3;
        public static int CommonActionBar_rightOneState = 4;
        public static int CommonActionBar_rightOneText = 5;
        public static int CommonActionBar_rightThreeImgRes = 6;
        public static int CommonActionBar_rightThreeState = 7;
        public static int CommonActionBar_rightThreeText = 8;
        public static int CommonActionBar_rightTwoImgRes = 9;
        public static int CommonActionBar_rightTwoState = 10;
        public static int CommonActionBar_rightTwoText = 11;
        public static int CommonActionBar_statusBarHeight = 12;
        public static int CommonActionBar_titText = 13;

        public static int[] CustomScrollBar = { 2130903270, 2130903579, 2130904424, 2130904648, 2130904672, 2130904679,
                2130904702 };

        public static int CustomScrollBar_clickEnable = 0;
        public static int CustomScrollBar_isHorizontal = 1;
        public static int CustomScrollBar_speed = 2;
        public static int CustomScrollBar_text = 3;
        public static int CustomScrollBar_textColor = 4;
        public static int CustomScrollBar_textSize = 5;
        public static int CustomScrollBar_times = 6;

        public static int[] JCameraView = { 2130903424, 2130903426, 2130903427, 2130903428, 2130903429, 2130903430 };

        public static int JCameraView_easy_duration_max = 0;
        public static int JCameraView_easy_iconLeft = 1;
        public static int JCameraView_easy_iconMargin = 2;
        public static int JCameraView_easy_iconRight = 3;
        public static int JCameraView_easy_iconSize = 4;
        public static int JCameraView_easy_iconSrc = 5;

        public static int[] LSettingView = { 2130903040, 2130903041, 2130903584, 2130903585, 2130903613, 2130903614,
                2130903615, 2130903693, 2130903696, 2130903697, 2130904357, 2130904358, 2130904359 };

        public static int LSettingView_LtextColor = 0;
        public static int LSettingView_LtextSize = 1;
        public static int LSettingView_isShowRightText = 2;
        public static int LSettingView_isShowUnderLine = 3;
        public static int LSettingView_lLeftIcon = 4;
        public static int LSettingView_lRightIcon = 5;
        public static int LSettingView_lRightTextSize = 6;
        public static int LSettingView_leftIconSize = 7;
        public static int LSettingView_leftText = 8;
        public static int LSettingView_leftTextMarginLeft = 9;
        public static int LSettingView_rightStyle = 10;
        public static int LSettingView_rightText = 11;
        public static int LSettingView_rightTextColor = 12;

        public static int[] PuzzleView = { 2130903422, 2130903425, 2130903431, 2130903432, 2130903433, 2130903434,
                2130903436, 2130903438, 2130903439 };

        public static int PuzzleView_easy_animation_duration = 0;
        public static int PuzzleView_easy_handle_bar_color = 1;
        public static int PuzzleView_easy_line_color = 2;
        public static int PuzzleView_easy_line_size = 3;
        public static int PuzzleView_easy_need_draw_line = 4;
        public static int PuzzleView_easy_need_draw_outer_line = 5;
        public static int PuzzleView_easy_piece_padding = 6;
        public static int PuzzleView_easy_radian = 7;
        public static int PuzzleView_easy_selected_line_color = 8;

        public static int[] RecordView = { 2130904333, 2130904334, 2130904335, 2130904336, 2130904337 };

        public static int RecordView_r_bg_color = 0;
        public static int RecordView_r_duration = 1;
        public static int RecordView_r_radius = 2;
        public static int RecordView_r_stroke_color = 3;
        public static int RecordView_r_stroke_width = 4;

        public static int[] SubsamplingScaleImageView = { 2130903423, 2130903435, 2130903437, 2130903440, 2130903441,
                2130903442 };

        public static int SubsamplingScaleImageView_easy_assetName = 0;
        public static int SubsamplingScaleImageView_easy_panEnabled = 1;
        public static int SubsamplingScaleImageView_easy_quickScaleEnabled = 2;
        public static int SubsamplingScaleImageView_easy_src = 3;
        public static int SubsamplingScaleImageView_easy_tileBackgroundColor = 4;
        public static int SubsamplingScaleImageView_easy_zoomEnabled = 5;

        public static int[] SwitchView = { 2130903534, 2130903583, 2130903851, 2130903852, 2130903908, 2130903909,
                2130904344, 2130904395 };

        public static int SwitchView_hasShadow = 0;
        public static int SwitchView_isOpened = 1;
        public static int SwitchView_offColor = 2;
        public static int SwitchView_offColorDark = 3;
        public static int SwitchView_primaryColor = 4;
        public static int SwitchView_primaryColorDark = 5;
        public static int SwitchView_ratioAspect = 6;
        public static int SwitchView_shadowColor = 7;

        public static int[] TasksCompletedView = { 2130903266, 2130904339, 2130904366, 2130904367, 2130904507 };

        public static int TasksCompletedView_circleColor = 0;
        public static int TasksCompletedView_radius = 1;
        public static int TasksCompletedView_ringBgColor = 2;
        public static int TasksCompletedView_ringColor = 3;
        public static int TasksCompletedView_strokeWidth = 4;

        public static int[] ToggleView = { 2130903117, 2130903391, 2130903392, 2130903868, 2130904520, 2130904522 };

        public static int ToggleView_animatorTime = 0;
        public static int ToggleView_dotBg = 1;
        public static int ToggleView_dotGap = 2;
        public static int ToggleView_paintWidth = 3;
        public static int ToggleView_switchCloseBg = 4;
        public static int ToggleView_switchOpenBg = 5;

        public static int[] ucrop_AspectRatioTextView = { 2130904746, 2130904747, 2130904748 };

        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_title = 0;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_x = 1;
        public static int ucrop_AspectRatioTextView_ucrop_artv_ratio_y = 2;

        public static int[] ucrop_UCropView = { 2130904749, 2130904750, 2130904751, 2130904752, 2130904753, 2130904754,
                2130904755, 2130904756, 2130904757, 2130904758, 2130904759, 2130904760, 2130904761 };

        public static int ucrop_UCropView_ucrop_aspect_ratio_x = 0;
        public static int ucrop_UCropView_ucrop_aspect_ratio_y = 1;
        public static int ucrop_UCropView_ucrop_circle_dimmed_layer = 2;
        public static int ucrop_UCropView_ucrop_dimmed_color = 3;
        public static int ucrop_UCropView_ucrop_frame_color = 4;
        public static int ucrop_UCropView_ucrop_frame_stroke_size = 5;
        public static int ucrop_UCropView_ucrop_grid_color = 6;
        public static int ucrop_UCropView_ucrop_grid_column_count = 7;
        public static int ucrop_UCropView_ucrop_grid_row_count = 8;
        public static int ucrop_UCropView_ucrop_grid_stroke_size = 9;
        public static int ucrop_UCropView_ucrop_show_frame = 10;
        public static int ucrop_UCropView_ucrop_show_grid = 11;
        public static int ucrop_UCropView_ucrop_show_oval_crop_frame = 12;

        private styleable() {}
    }

    public static final class xml {

        public static int file_paths = 2131951616;
        public static int file_paths_public = 2131951617;

        private xml() {}
    }
}
