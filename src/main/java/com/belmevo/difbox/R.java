package com.belmevo.difbox;

public final class R {
    public static final class anim {
        public static final int error_480_800=0x7f040000;
        public static final int ready_layout_480_800=0x7f040001;
        public static final int show_add_score_480_800=0x7f040002;
        public static final int star_show_480_800=0x7f040003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int background_game=0x7f020000;
        public static final int background_menu=0x7f020001;
        public static final int background_welcome=0x7f020002;
        public static final int btn_empty=0x7f020003;
        public static final int btn_help=0x7f020004;
        public static final int btn_help_back=0x7f020005;
        public static final int btn_help_back2=0x7f020006;
        public static final int btn_play=0x7f020007;
        public static final int btn_play_1=0x7f020008;
        public static final int btn_play_2=0x7f020009;
        public static final int btn_play_3=0x7f02000a;
        public static final int btn_play_background=0x7f02000b;
        public static final int btn_start=0x7f02000c;
        public static final int circle_blue=0x7f02000d;
        public static final int circle_green=0x7f02000e;
        public static final int circle_red=0x7f02000f;
        public static final int double_energy_1=0x7f020010;
        public static final int double_energy_2=0x7f020011;
        public static final int double_energy_3=0x7f020012;
        public static final int double_energy_4=0x7f020013;
        public static final int double_energy_empty=0x7f020014;
        public static final int energy_100=0x7f020015;
        public static final int energy_100_on=0x7f020016;
        public static final int energy_v3_0=0x7f020017;
        public static final int energy_v3_1=0x7f020018;
        public static final int energy_v3_2=0x7f020019;
        public static final int energy_v3_3=0x7f02001a;
        public static final int energy_v3_4=0x7f02001b;
        public static final int error=0x7f02001c;
        public static final int game_over=0x7f02001d;
        public static final int game_start=0x7f02001e;
        public static final int green_progressbar=0x7f02001f;
        public static final int happy_time1=0x7f020020;
        public static final int happy_time2=0x7f020021;
        public static final int help01=0x7f020022;
        public static final int help02=0x7f020023;
        public static final int help03=0x7f020024;
        public static final int help_arrow_fore=0x7f020025;
        public static final int help_arrow_next=0x7f020026;
        public static final int ic_launcher=0x7f020027;
        public static final int icon_120=0x7f020028;
        public static final int loading=0x7f020029;
        public static final int mute_music_0=0x7f02002a;
        public static final int mute_music_1_1=0x7f02002b;
        public static final int mute_sound_0=0x7f02002c;
        public static final int mute_sound_1=0x7f02002d;
        public static final int red_progressbar=0x7f02002e;
        public static final int square_blue=0x7f02002f;
        public static final int square_green=0x7f020030;
        public static final int square_red=0x7f020031;
        public static final int star=0x7f020032;
        public static final int start0=0x7f020033;
        public static final int startr=0x7f020034;
        public static final int triangle_blue=0x7f020035;
        public static final int triangle_green=0x7f020036;
        public static final int triangle_red=0x7f020037;
        public static final int txt_again=0x7f020038;
        public static final int txt_menu=0x7f020039;
        public static final int welcome=0x7f02003a;
        public static final int x2=0x7f02003b;
        public static final int x2_on=0x7f02003c;
        public static final int x3=0x7f02003d;
        public static final int x3_on=0x7f02003e;
        public static final int x5=0x7f02003f;
        public static final int x5_on=0x7f020040;
        public static final int yellow_progressbar=0x7f020041;
    }
    public static final class id {
        public static final int RelativeLayout1=0x7f0a0000;
        public static final int RelativeLayout2=0x7f0a0031;
        public static final int action_settings=0x7f0a003f;
        public static final int btn0=0x7f0a001b;
        public static final int btn1=0x7f0a001c;
        public static final int btn2=0x7f0a001d;
        public static final int btn3=0x7f0a001e;
        public static final int btnCancelToMenu=0x7f0a002c;
        public static final int btnContinue=0x7f0a002d;
        public static final int btnStart=0x7f0a0027;
        public static final int btn_ans=0x7f0a001a;
        public static final int btn_help=0x7f0a0030;
        public static final int btn_help_fore=0x7f0a0034;
        public static final int btn_help_next=0x7f0a0035;
        public static final int btn_mute=0x7f0a002e;
        public static final int btn_mute_sound=0x7f0a002f;
        public static final int e100_0=0x7f0a000f;
        public static final int e100_1=0x7f0a0010;
        public static final int e100_2=0x7f0a0011;
        public static final int e100_3=0x7f0a0012;
        public static final int energy0=0x7f0a0005;
        public static final int energy1=0x7f0a0007;
        public static final int energy2=0x7f0a0009;
        public static final int energy3=0x7f0a000b;
        public static final int energy4=0x7f0a000d;
        public static final int energy_panel=0x7f0a0004;
        public static final int gameOverlayout=0x7f0a0029;
        public static final int happy_time=0x7f0a0023;
        public static final int imageView1=0x7f0a0037;
        public static final int imageView2=0x7f0a0038;
        public static final int imageView3=0x7f0a003c;
        public static final int imageView4=0x7f0a003d;
        public static final int imageView6=0x7f0a003a;
        public static final int imgError=0x7f0a0025;
        public static final int imgHelp=0x7f0a0033;
        public static final int imgQuestion=0x7f0a0003;
        public static final int imgStart=0x7f0a0028;
        public static final int img_loading=0x7f0a003e;
        public static final int last5=0x7f0a0001;
        public static final int layout_Ads=0x7f0a0002;
        public static final int layout_Ads_main=0x7f0a0039;
        public static final int progressBar_energy15=0x7f0a0019;
        public static final int readyLayout=0x7f0a0026;
        public static final int score_panel=0x7f0a0020;
        public static final int star0=0x7f0a0006;
        public static final int star1=0x7f0a0008;
        public static final int star2=0x7f0a000a;
        public static final int star3=0x7f0a000c;
        public static final int star4=0x7f0a000e;
        public static final int star5=0x7f0a0014;
        public static final int star6=0x7f0a0016;
        public static final int star7=0x7f0a0018;
        public static final int txtGameTime=0x7f0a001f;
        public static final int txtGetScore=0x7f0a002b;
        public static final int txtHighest=0x7f0a0021;
        public static final int txtNewHighScore=0x7f0a002a;
        public static final int txtScore=0x7f0a0022;
        public static final int txtShowAddScore=0x7f0a0024;
        public static final int txtView_help_message=0x7f0a0032;
        public static final int viewFlipper_help_back=0x7f0a0036;
        public static final int viewFlipper_toPlay=0x7f0a003b;
        public static final int x2=0x7f0a0013;
        public static final int x3=0x7f0a0015;
        public static final int x5=0x7f0a0017;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int game=0x7f030001;
        public static final int help=0x7f030002;
        public static final int menu=0x7f030003;
        public static final int welcome=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int ans_err=0x7f050000;
        public static final int bingo=0x7f050001;
        public static final int go=0x7f050002;
        public static final int happy_time=0x7f050003;
        public static final int lovers_concerto=0x7f050004;
        public static final int menu_music=0x7f050005;
        public static final int ready=0x7f050006;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int cancel=0x7f070008;
        public static final int exit=0x7f070003;
        public static final int exit_msg=0x7f070004;
        public static final int loading=0x7f07000d;
        public static final int menu=0x7f07000b;
        public static final int new_high_score=0x7f070002;
        public static final int no=0x7f070006;
        public static final int ok=0x7f070007;
        public static final int pause=0x7f070009;
        public static final int play=0x7f07000c;
        public static final int return_to_menu=0x7f07000a;
        public static final int str_help_page_0=0x7f07000e;
        public static final int str_help_page_1=0x7f07000f;
        public static final int str_help_page_2=0x7f070010;
        public static final int yes=0x7f070005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
