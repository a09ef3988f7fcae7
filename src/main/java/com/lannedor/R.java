package com.lannedor;

public final class R {

    public static final class bool {
        public static int com_braze_enable_location_collection = 2131034116;
        public static int com_braze_firebase_cloud_messaging_registration_enabled = 2131034117;
        public static int com_braze_handle_push_deep_links_automatically = 2131034118;

        private bool() {
        }
    }

    public static final class drawable {
        public static int node_modules_reactnavigation_elements_src_assets_backicon = 2131231001;
        public static int node_modules_reactnavigation_elements_src_assets_backiconmask = 2131231002;
        public static int rn_edit_text_material = 2131231020;
        public static int src_assets_images_ada_logo = 2131231026;
        public static int src_assets_images_ai_colored = 2131231027;
        public static int src_assets_images_building = 2131231028;
        public static int src_assets_images_carousel_1 = 2131231029;
        public static int src_assets_images_carousel_2 = 2131231030;
        public static int src_assets_images_carousel_3 = 2131231031;
        public static int src_assets_images_carousel_4 = 2131231032;
        public static int src_assets_images_cemark = 2131231033;
        public static int src_assets_images_ch_rep = 2131231034;
        public static int src_assets_images_consent = 2131231035;
        public static int src_assets_images_email_verified = 2131231036;
        public static int src_assets_images_home_bg = 2131231037;
        public static int src_assets_images_illustration = 2131231038;
        public static int src_assets_images_importer = 2131231039;
        public static int src_assets_images_instructions = 2131231040;
        public static int src_assets_images_logo_animation_navy = 2131231041;
        public static int src_assets_images_manufacture_date = 2131231042;
        public static int src_assets_images_number = 2131231043;
        public static int src_assets_images_outdated_privacy_settings = 2131231044;
        public static int src_assets_images_reset_password = 2131231045;
        public static int src_assets_images_shadow = 2131231046;
        public static int src_assets_images_signup_success = 2131231047;
        public static int src_assets_images_udi = 2131231048;
        public static int src_assets_images_ukca = 2131231049;
        public static int src_assets_images_updateprivacy = 2131231050;

        private drawable() {
        }
    }

    public static final class integer {
        public static int react_native_dev_server_port = 2131427399;

        private integer() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int keep = 2131886082;

        private raw() {
        }
    }

    public static final class string {
        public static int app_name = 2131951667;
        public static int com_braze_api_key = 2131951723;
        public static int com_braze_custom_endpoint = 2131951724;
        public static int com_braze_firebase_cloud_messaging_sender_id = 2131951727;
        public static int default_web_client_id = 2131951758;
        public static int gcm_defaultSenderId = 2131951776;
        public static int google_api_key = 2131951780;
        public static int google_app_id = 2131951781;
        public static int google_crash_reporting_api_key = 2131951782;
        public static int google_storage_bucket = 2131951783;
        public static int project_id = 2131951907;
        public static int react_native_dev_server_ip = 2131951909;

        private string() {
        }
    }

    public static final class style {
        public static int AppTheme = 2132017170;

        private style() {
        }
    }

    public static final class xml {
        public static int file_paths = 2132148225;
        public static int network_security_config = 2132148232;

        private xml() {
        }
    }

    private R() {
    }
}
