package studio.norvavel.library.music;

public final class R {
    public static final class drawable {

        public static int menu_music = 2131230973;
        public static int music_off = 2131230990;
        public static int music_off_button = 2131230991;
        public static int music_off_press = 2131230992;
        public static int music_on = 2131230993;
        public static int music_on_button = 2131230994;
        public static int music_on_press = 2131230995;

        private drawable() {}
    }
    public static final class raw {

        public static int button_click = 2131755009;
        public static int cataclysmic_molten_core = 2131755011;
        public static int chinese_new_year = 2131755012;
        public static int first_steps = 2131755014;
        public static int get_outside = 2131755015;
        public static int refresh_blackout_harp1 = 2131755019;
		public static int spring_in_my_step = 2131755020;
		public static int switch_activity = 2131755021;
		public static int switch_option = 2131755022;
		public static int wedding_invitation = 2131755023;
        public static int xmas = 2131755024;

        private raw() {}
    }
    public static final class string {

        public static int label_play_music_default = 2131820731;
        public static int label_play_music_default12 = 2131820732;
        public static int label_play_music_default13 = 2131820733;
        public static int label_play_music_default2 = 2131820734;
        public static int label_play_music_default3 = 2131820735;
        public static int label_play_music_default4 = 2131820736;
        public static int label_play_music_default5 = 2131820737;
        public static int label_play_music_happy_random = 2131820738;
        public static int label_play_music_none = 2131820739;
        public static int label_play_music_random = 2131820740;
        public static int menu_sound = 2131820910;
        public static int setup_label_music = 2131821018;
        public static int setup_label_sound = 2131821019;
        public static int title_change_music = 2131821026;

        private string() {}
    }

    private R() {}
}
