package com.lannedor.mobilesdk;

public final class R {

    public static final class anim {
        public static int fade_in_dialog = 2130772002;
        public static int fade_out_dialog = 2130772003;

        private anim() {
        }
    }

    public static final class array {
        public static int allowed_web_protocols = 2130903040;
        public static int internal_in_app_browser_deeplinks = 2130903047;

        private array() {
        }
    }

    public static final class color {
        public static int ada_denim_blue = 2131099676;
        public static int ada_navy_blue = 2131099677;
        public static int ada_onahau_blue = 2131099678;
        public static int white = 2131100649;

        private color() {
        }
    }

    public static final class dimen {
        public static int ada_button_border_width = 2131165266;
        public static int ada_dialog_button_radius = 2131165267;
        public static int ada_dialog_close_button_size = 2131165268;
        public static int ada_dialog_item_margin = 2131165269;
        public static int ada_dialog_item_width = 2131165270;
        public static int ada_dialog_message_margin_top = 2131165271;
        public static int ada_dialog_neg_button_height = 2131165272;
        public static int ada_dialog_neg_button_margin_bottom = 2131165273;
        public static int ada_dialog_neg_button_margin_top = 2131165274;
        public static int ada_dialog_neg_button_width = 2131165275;
        public static int ada_dialog_padding = 2131165276;
        public static int ada_dialog_pos_button_height = 2131165277;
        public static int ada_dialog_pos_button_margin_bottom = 2131165278;
        public static int ada_dialog_pos_button_margin_top = 2131165279;
        public static int ada_dialog_pos_button_width = 2131165280;
        public static int ada_dialog_text_size = 2131165281;
        public static int ada_image_button_padding = 2131165282;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int ada_dialog_background = 2131230851;
        public static int dialog_button_primary = 2131230906;
        public static int dialog_button_secondary = 2131230907;
        public static int ic_close = 2131230923;
        public static int ic_close_blue = 2131230924;
        public static int ic_close_thick = 2131230925;
        public static int imgclose = 2131230940;

        private drawable() {
        }
    }

    public static final class font {
        public static int noto_sans_bold = 2131296256;
        public static int noto_sans_bolditalic = 2131296257;
        public static int noto_sans_italic = 2131296258;
        public static int noto_sans_regular = 2131296259;

        private font() {
        }
    }

    public static final class id {
        public static int action_close_assessment = 2131361863;
        public static int ada_dialog_view = 2131361876;
        public static int buttonNegative = 2131361928;
        public static int buttonPositive = 2131361930;
        public static int close_assessment_btn = 2131361952;
        public static int image_button = 2131362154;
        public static int mainView = 2131362185;
        public static int textViewMessage = 2131362435;
        public static int textViewTitle = 2131362436;
        public static int text_button = 2131362437;
        public static int toolbar = 2131362452;

        private id() {
        }
    }

    public static final class integer {
        public static int dialog_fade_animation_duration = 2131427336;

        private integer() {
        }
    }

    public static final class layout {
        public static int activity_ada_screen = 2131558428;
        public static int fragment_ada_dialog = 2131558471;
        public static int menu_item_close_button = 2131558495;

        private layout() {
        }
    }

    public static final class menu {
        public static int menu = 2131689472;

        private menu() {
        }
    }

    public static final class string {
        public static int adaChat_app_title = 2131951655;
        public static int adaChat_assessment_closeDialog_buttonConfirmClose = 2131951656;
        public static int adaChat_assessment_closeDialog_buttonContinueAssessment = 2131951657;
        public static int adaChat_assessment_closeDialog_message = 2131951658;
        public static int adaChat_assessment_closeDialog_title = 2131951659;
        public static int adaChat_assessment_navigationBar_buttonCloseAssessment = 2131951660;
        public static int adaChat_general_alert_ok = 2131951661;
        public static int adaChat_snackBar_error_noInternet_message = 2131951662;
        public static int adaChat_snackBar_error_noInternet_title = 2131951663;
        public static int adaChat_snackBar_error_reportDownloadFailed = 2131951664;
        public static int app_name = 2131951667;
        public static int chatbot_validation_required_ada_parameters = 2131951721;
        public static int downloadable_report_extension = 2131951759;

        private string() {
        }
    }

    public static final class style {
        public static int AdaDialogButton = 2132017152;
        public static int AdaDialogMessage = 2132017153;
        public static int AdaDialogText = 2132017154;
        public static int AdaDialogTitle = 2132017155;
        public static int AppDialogTheme = 2132017169;
        public static int dialog_animation_fade = 2132018580;

        private style() {
        }
    }

    public static final class xml {
        public static int ada_file_provider_paths = 2132148224;

        private xml() {
        }
    }

    private R() {
    }
}
