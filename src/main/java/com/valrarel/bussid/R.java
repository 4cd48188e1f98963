package com.valrarel.bussid;

/**
 * Class Java R.
 * <p>
 * Digenerate setelah membuild project Android.
 * <p>
 * Class ini bertugas menghubungkan file resource seperti drawable, layout, dan string
 * ke dalam program agar bisa digunakan dalam aplikasi.
 * <p>
 * Berisi kumpulan ID resource yang di-generate otomatis oleh Android Studio.
 * <p>
 * Contoh:
 * R.layout.activity_main → layout activity utama
 * R.string.app_name → teks nama aplikasi
 * R.id.judul_kiri → ID komponen UI
 * <p>
 * Dengan class ini Java dapat mengakses file resource menggunakan ID tanpa perlu menulis path file secara manual.
 *
 */
public final class R {
    private R() {
    }

    public static final class array {
        private array() {
        }

        public static final int fakta_bussid = 0x7f030003;
    }

    public static final class color {
        private color() {
        }

        public static final int abuText = 0x7f060019;
        public static final int background = 0x7f060040;
        public static final int bg_atasbang = 0x7f060045;
        public static final int black = 0x7f060046;
        public static final int colorPrimary = 0x7f060059;
        public static final int gnt_ad_green = 0x7f06009b;
        public static final int gnt_black = 0x7f06009c;
        public static final int gnt_blue = 0x7f06009d;
        public static final int gnt_gray = 0x7f06009e;
        public static final int gnt_green = 0x7f06009f;
        public static final int gnt_outline = 0x7f0600a0;
        public static final int gnt_red = 0x7f0600a1;
        public static final int gnt_test_background_color = 0x7f0600a2;
        public static final int gnt_test_background_color_2 = 0x7f0600a3;
        public static final int gnt_white = 0x7f0600a4;
        public static final int ic_launcher_background = 0x7f0600a7;
        public static final int primary = 0x7f06031c;
        public static final int primaryDark = 0x7f06031d;
        public static final int purple_200 = 0x7f060326;
        public static final int purple_500 = 0x7f060327;
        public static final int purple_700 = 0x7f060328;
        public static final int teal_200 = 0x7f060335;
        public static final int teal_700 = 0x7f060336;
        public static final int terlihatColor = 0x7f060337;
        public static final int terpasangColor = 0x7f060338;
        public static final int textColorKategori = 0x7f060339;
        public static final int ukuranfile = 0x7f06033c;
        public static final int white = 0x7f06033f;
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int activityPadding = 0x7f070051;
        public static final int gnt_ad_indicator_bar_height = 0x7f0700f1;
        public static final int gnt_ad_indicator_bottom_margin = 0x7f0700f2;
        public static final int gnt_ad_indicator_height = 0x7f0700f3;
        public static final int gnt_ad_indicator_text_size = 0x7f0700f4;
        public static final int gnt_ad_indicator_top_margin = 0x7f0700f5;
        public static final int gnt_ad_indicator_width = 0x7f0700f6;
        public static final int gnt_default_margin = 0x7f0700f7;
        public static final int gnt_media_view_weight = 0x7f0700f8;
        public static final int gnt_medium_cta_button_height = 0x7f0700f9;
        public static final int gnt_medium_template_bottom_weight = 0x7f0700fa;
        public static final int gnt_medium_template_top_weight = 0x7f0700fb;
        public static final int gnt_no_margin = 0x7f0700fc;
        public static final int gnt_no_size = 0x7f0700fd;
        public static final int gnt_small_cta_button_height = 0x7f0700fe;
        public static final int gnt_text_row_weight = 0x7f0700ff;
        public static final int gnt_text_size_large = 0x7f070100;
        public static final int gnt_text_size_small = 0x7f070101;
        public static final int highBG = 0x7f070102;
        public static final int padding_10 = 0x7f070383;
        public static final int placeholderImage = 0x7f070384;
        public static final int placeholderTextHeight = 0x7f070385;
        public static final int widthBG = 0x7f070390;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int bg_abu = 0x7f08010a;
        public static final int bg_ads = 0x7f08010b;
        public static final int bg_ads_biru = 0x7f08010c;
        public static final int bg_atas = 0x7f08010d;
        public static final int bg_bottom = 0x7f08010f;
        public static final int bg_btn_abu = 0x7f080110;
        public static final int bg_chips = 0x7f080111;
        public static final int bg_circle_shimmer = 0x7f080112;
        public static final int bg_details = 0x7f080113;
        public static final int bg_details_bawah = 0x7f080114;
        public static final int bg_downloads = 0x7f080115;
        public static final int bg_kategori_audio = 0x7f080116;
        public static final int bg_kategori_livery = 0x7f080117;
        public static final int bg_kategori_maps = 0x7f080118;
        public static final int bg_kategori_mods = 0x7f080119;
        public static final int bg_kategori_radio = 0x7f08011a;
        public static final int bg_radio = 0x7f08011b;
        public static final int bg_shimmer = 0x7f08011c;
        public static final int broken_img = 0x7f08011d;
        public static final int browse = 0x7f08011e;
        public static final int btn_bunder = 0x7f08011f;
        public static final int btn_copy = 0x7f080124;
        public static final int btn_more = 0x7f080125;
        public static final int favorite = 0x7f080193;
        public static final int gnt_outline_shape = 0x7f080194;
        public static final int gnt_rounded_corners_shape = 0x7f080195;
        public static final int home = 0x7f080198;
        public static final int ic_back_arrow = 0x7f08019a;
        public static final int ic_back_arrow_white = 0x7f08019b;
        public static final int ic_bus = 0x7f08019c;
        public static final int ic_checklist = 0x7f08019d;
        public static final int ic_close = 0x7f0801a0;
        public static final int ic_done = 0x7f0801a3;
        public static final int ic_download_audio = 0x7f0801a4;
        public static final int ic_downloads = 0x7f0801a5;
        public static final int ic_info = 0x7f0801a6;
        public static final int ic_kategori = 0x7f0801a7;
        public static final int ic_launcher_background = 0x7f0801a9;
        public static final int ic_launcher_foreground = 0x7f0801aa;
        public static final int ic_love = 0x7f0801ab;
        public static final int ic_mb = 0x7f0801af;
        public static final int ic_notif_success = 0x7f0801b5;
        public static final int ic_notification = 0x7f0801b6;
        public static final int ic_pause = 0x7f0801b8;
        public static final int ic_play = 0x7f0801b9;
        public static final int ic_search = 0x7f0801ba;
        public static final int ic_share = 0x7f0801bc;
        public static final int ic_share_new = 0x7f0801bd;
        public static final int ic_showmore = 0x7f0801be;
        public static final int ic_size = 0x7f0801bf;
        public static final int ic_terdownload = 0x7f0801c0;
        public static final int ic_terlihat = 0x7f0801c1;
        public static final int ic_views = 0x7f0801c2;
        public static final int id_unduh = 0x7f0801c3;
        public static final int livery = 0x7f0801c9;
        public static final int maps = 0x7f0801d6;
        public static final int modbang = 0x7f0801e1;
        public static final int mods = 0x7f0801e2;
        public static final int more = 0x7f0801e3;
        public static final int music = 0x7f080209;
        public static final int onboarding_active = 0x7f080217;
        public static final int onboarding_inactive = 0x7f080218;
        public static final int radio = 0x7f080219;
    }

    public static final class font {
        private font() {
        }

        public static final int poppins_bold = 0x7f090000;
        public static final int poppins_medium = 0x7f090001;
        public static final int poppins_reguler = 0x7f090002;
        public static final int poppins_semibold = 0x7f090003;
        public static final int teko_semibold = 0x7f090005;
    }

    public static final class id {
        private id() {
        }

        public static final int adLayout = 0x7f0a0048;
        public static final int ad_choices_container = 0x7f0a0049;
        public static final int ad_notification_view = 0x7f0a004c;
        public static final int adsSponsor = 0x7f0a0052;
        public static final int adsSponsorText = 0x7f0a0053;
        public static final int animation_view = 0x7f0a0088;
        public static final int atas = 0x7f0a00a2;
        public static final int atasRelative = 0x7f0a00a3;
        public static final int atasbang = 0x7f0a00a4;
        public static final int atasbg = 0x7f0a00a5;
        public static final int audioFragment = 0x7f0a00a6;
        public static final int background = 0x7f0a00ad;
        public static final int bannerLayout = 0x7f0a00ae;
        public static final int bg = 0x7f0a00b8;
        public static final int bgImage = 0x7f0a00b9;
        public static final int bgImageLivery = 0x7f0a00ba;
        public static final int bgImageMods = 0x7f0a00bb;
        public static final int bgLiveryDialog = 0x7f0a00bc;
        public static final int body = 0x7f0a00be;
        public static final int btnCopy = 0x7f0a00d0;
        public static final int btnDownload = 0x7f0a00d1;
        public static final int buttonBuka = 0x7f0a00d4;
        public static final int buttonClick = 0x7f0a00d5;
        public static final int buttonClose = 0x7f0a00d6;
        public static final int buttonDl = 0x7f0a00d7;
        public static final int buttonDownloadLivery = 0x7f0a00d8;
        public static final int buttonLihat = 0x7f0a00d9;
        public static final int buttonOnboardingAction = 0x7f0a00da;
        public static final int cardMusic = 0x7f0a00e0;
        public static final int cardRadio = 0x7f0a00e1;
        public static final int chip_download_Livery = 0x7f0a00f0;
        public static final int chip_download_mod = 0x7f0a00f1;
        public static final int chip_kategori_Livery = 0x7f0a00f2;
        public static final int chip_kategori_mod = 0x7f0a00f3;
        public static final int chip_size = 0x7f0a00f4;
        public static final int chip_views_Livery = 0x7f0a00f5;
        public static final int chip_views_mod = 0x7f0a00f6;
        public static final int chip_views_size = 0x7f0a00f7;
        public static final int closeBtn = 0x7f0a00fe;
        public static final int container = 0x7f0a0105;
        public static final int cta = 0x7f0a0110;
        public static final int favoriteku = 0x7f0a0179;
        public static final int gambarBgDetail = 0x7f0a018d;
        public static final int gambar_audio = 0x7f0a018e;
        public static final int gambar_livery = 0x7f0a018f;
        public static final int gambar_maps = 0x7f0a0190;
        public static final int gambar_mod = 0x7f0a0191;
        public static final int gasbang = 0x7f0a0192;
        public static final int headline = 0x7f0a019e;
        public static final int homeFragment = 0x7f0a01a2;
        public static final int homeKu = 0x7f0a01a3;
        public static final int icon = 0x7f0a01a7;
        public static final int ijinText = 0x7f0a01ad;
        public static final int imageOnboarding = 0x7f0a01af;
        public static final int imageView = 0x7f0a01b0;
        public static final int image_view = 0x7f0a01b1;
        public static final int imgNotif = 0x7f0a01b2;
        public static final int img_search = 0x7f0a01b3;
        public static final int img_share = 0x7f0a01b4;
        public static final int judulAtas = 0x7f0a01c0;
        public static final int judulDetail = 0x7f0a01c1;
        public static final int judul_kanan = 0x7f0a01c2;
        public static final int judul_kiri = 0x7f0a01c3;
        public static final int judul_linear = 0x7f0a01c4;
        public static final int kategori_atas = 0x7f0a01c7;
        public static final int kategori_audio = 0x7f0a01c8;
        public static final int kategori_horizontal = 0x7f0a01c9;
        public static final int kategori_judul = 0x7f0a01ca;
        public static final int kategori_livery = 0x7f0a01cb;
        public static final int kategori_maps = 0x7f0a01cc;
        public static final int kategori_mods = 0x7f0a01cd;
        public static final int laguBtn = 0x7f0a01cf;
        public static final int layoutOnboardingIndicators = 0x7f0a01d1;
        public static final int lihatLainnya = 0x7f0a01d8;
        public static final int linearAtas = 0x7f0a01dc;
        public static final int linearLayout = 0x7f0a01dd;
        public static final int linearProgress = 0x7f0a01de;
        public static final int linearQuotes = 0x7f0a01df;
        public static final int linearText = 0x7f0a01e0;
        public static final int linear_1 = 0x7f0a01e1;
        public static final int linear_2 = 0x7f0a01e2;
        public static final int linear_3 = 0x7f0a01e3;
        public static final int linear_button = 0x7f0a01e4;
        public static final int linear_progress = 0x7f0a01e5;
        public static final int linerButton = 0x7f0a01e6;
        public static final int liveryFragment = 0x7f0a01ea;
        public static final int livery_PalingBanyak = 0x7f0a01eb;
        public static final int livery_paling_populer = 0x7f0a01ec;
        public static final int livery_paling_populer_text = 0x7f0a01ed;
        public static final int livery_shimmerLayout = 0x7f0a01ee;
        public static final int logoMusic = 0x7f0a01f0;
        public static final int logoRadio = 0x7f0a01f1;
        public static final int main_nav_graph = 0x7f0a01f6;
        public static final int mapsFragment = 0x7f0a01f7;
        public static final int menitAudio = 0x7f0a0213;
        public static final int modButton = 0x7f0a0218;
        public static final int modsFragment = 0x7f0a0219;
        public static final int namaArtis = 0x7f0a023c;
        public static final int nama_Livery = 0x7f0a023d;
        public static final int nama_mod = 0x7f0a023e;
        public static final int native_ad_call_to_action = 0x7f0a023f;
        public static final int native_ad_container = 0x7f0a0240;
        public static final int native_ad_container_fb = 0x7f0a0241;
        public static final int native_ad_social_context = 0x7f0a0242;
        public static final int native_ad_sponsored_label = 0x7f0a0243;
        public static final int native_ad_title = 0x7f0a0244;
        public static final int native_ad_view = 0x7f0a0245;
        public static final int native_icon_view = 0x7f0a0249;
        public static final int onboardingViewPager = 0x7f0a0261;
        public static final int options_view = 0x7f0a0271;
        public static final int paling_populer = 0x7f0a027b;
        public static final int paling_populer_text = 0x7f0a027c;
        public static final int pesanSukses = 0x7f0a028b;
        public static final int playImage = 0x7f0a028d;
        public static final int primary = 0x7f0a0292;
        public static final int progress_bar = 0x7f0a0295;
        public static final int progress_barDialog = 0x7f0a0296;
        public static final int progress_percentage = 0x7f0a0299;
        public static final int radioBtn = 0x7f0a029c;
        public static final int radioFragment = 0x7f0a029d;
        public static final int rating_bar = 0x7f0a029f;
        public static final int recyclerViewDialog = 0x7f0a02a2;
        public static final int recyclerViewMore = 0x7f0a02a3;
        public static final int recyclerViewPalingBanyak = 0x7f0a02a4;
        public static final int row_two = 0x7f0a02b6;
        public static final int scrollview_horizontal = 0x7f0a02c3;
        public static final int secondary = 0x7f0a02ce;
        public static final int shimmerLayout = 0x7f0a02d4;
        public static final int shimmerLayoutLoading = 0x7f0a02d5;
        public static final int sizeAudio = 0x7f0a02dd;
        public static final int starAtas = 0x7f0a02f6;
        public static final int starDua = 0x7f0a02f7;
        public static final int step_viewku = 0x7f0a0300;
        public static final int tabs = 0x7f0a0309;
        public static final int tahukahKM = 0x7f0a0317;
        public static final int teloletBtn = 0x7f0a0318;
        public static final int textDescription = 0x7f0a031b;
        public static final int textMusic = 0x7f0a031d;
        public static final int textQuotes = 0x7f0a031e;
        public static final int textRadio = 0x7f0a031f;
        public static final int textTitle = 0x7f0a0323;
        public static final int text_audio = 0x7f0a0326;
        public static final int text_kategori = 0x7f0a032b;
        public static final int text_livery = 0x7f0a032c;
        public static final int text_maps = 0x7f0a032d;
        public static final int text_mod = 0x7f0a032e;
        public static final int texturLRadio = 0x7f0a0335;
        public static final int textview_bullest = 0x7f0a0337;
        public static final int textview_bullet = 0x7f0a0338;
        public static final int thumbnail = 0x7f0a0339;
        public static final int titleNotif = 0x7f0a033d;
        public static final int tittleMessage = 0x7f0a0340;
        public static final int toolbar = 0x7f0a0342;
        public static final int toolbar_servers = 0x7f0a0343;
        public static final int unduhText = 0x7f0a0354;
        public static final int view_pager = 0x7f0a035d;
    }

    public static final class layout {
        private layout() {
        }

        public static final int activity_audio = 0x7f0d001c;
        public static final int activity_details = 0x7f0d001d;
        public static final int activity_lagu = 0x7f0d001e;
        public static final int activity_main = 0x7f0d001f;
        public static final int activity_more = 0x7f0d0020;
        public static final int activity_on_boarding = 0x7f0d0021;
        public static final int activity_permissions = 0x7f0d0022;
        public static final int activity_radio = 0x7f0d0023;
        public static final int activity_splash = 0x7f0d0024;
        public static final int activity_telolet = 0x7f0d0025;
        public static final int activity_test = 0x7f0d0026;
        public static final int bg_data_layout = 0x7f0d0039;
        public static final int bg_data_more = 0x7f0d003a;
        public static final int bg_layout_audio = 0x7f0d003b;
        public static final int dialog_audio = 0x7f0d0051;
        public static final int dialog_downloads = 0x7f0d0052;
        public static final int dialog_permissions = 0x7f0d0053;
        public static final int dialog_ready_download = 0x7f0d0055;
        public static final int fragment_home = 0x7f0d0061;
        public static final int item_container_onboarding = 0x7f0d0063;
        public static final int layout_ads = 0x7f0d0064;
        public static final int layout_audio_recycle = 0x7f0d0065;
        public static final int layout_dialog_jenis = 0x7f0d0066;
        public static final int layout_jenis = 0x7f0d0067;
        public static final int layout_livery = 0x7f0d0068;
        public static final int layout_loading = 0x7f0d0069;
        public static final int layout_maps_recycle = 0x7f0d006a;
        public static final int layout_mods = 0x7f0d006b;
        public static final int layout_mods_more = 0x7f0d006c;
        public static final int layout_notif = 0x7f0d006d;
        public static final int layout_radio_recycle = 0x7f0d006e;
        public static final int layout_telolet_recycle = 0x7f0d006f;
        public static final int livery_dialog_livery = 0x7f0d0072;
        public static final int native_admob_cilik = 0x7f0d00b9;
        public static final int native_admob_sedeng = 0x7f0d00ba;
        public static final int native_cilik_applovin = 0x7f0d00bb;
        public static final int native_fan_cilik = 0x7f0d00bc;
    }

    public static final class menu {
        private menu() {
        }

        public static final int bottom_menu = 0x7f0f0000;
    }

    public static final class mipmap {
        private mipmap() {
        }

        public static final int ic_launcher = 0x7f100000;
        public static final int ic_launcher_foreground = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;
    }

    public static final class navigation {
        private navigation() {
        }

        public static final int main_nav_graph = 0x7f110000;
    }

    public static final class raw {
        private raw() {
        }

        public static final int bus = 0x7f130003;
        public static final int gagal = 0x7f130006;
        public static final int loadin = 0x7f130007;
        public static final int storage = 0x7f13000a;
        public static final int sukses = 0x7f13000b;
    }

    public static final class string {
        private string() {
        }

        public static final int TahukahKamu = 0x7f140000;
        public static final int _0 = 0x7f140001;
        public static final int _12_mb = 0x7f140002;
        public static final int ad = 0x7f14001e;
        public static final int admobID = 0x7f14001f;
        public static final int advertisement = 0x7f140020;
        public static final int app_name = 0x7f140058;
        public static final int audio = 0x7f14007b;
        public static final int bgmods = 0x7f14007c;
        public static final int buka_bussid = 0x7f140083;
        public static final int buka_folder = 0x7f140084;
        public static final int cara_device_support1 = 0x7f140085;
        public static final int cara_device_support2 = 0x7f140086;
        public static final int cara_device_support3 = 0x7f140087;
        public static final int cara_device_support4 = 0x7f140088;
        public static final int cara_pakai = 0x7f140089;
        public static final int cara_pasang_livery1 = 0x7f14008a;
        public static final int cara_pasang_livery2 = 0x7f14008b;
        public static final int cara_pasang_livery3 = 0x7f14008c;
        public static final int cara_pasang_livery4 = 0x7f14008d;
        public static final int carapasang = 0x7f14008e;
        public static final int carapasang_1 = 0x7f14008f;
        public static final int carapasang_2 = 0x7f140090;
        public static final int carapasang_4 = 0x7f140091;
        public static final int carapasang_5 = 0x7f140092;
        public static final int carapasang_6 = 0x7f140093;
        public static final int carapasang_support_1 = 0x7f140094;
        public static final int carapasang_support_2 = 0x7f140095;
        public static final int close = 0x7f14009a;
        public static final int contoh_artis = 0x7f1400ad;
        public static final int copyright = 0x7f1400af;
        public static final int default_web_client_id = 0x7f1400b0;
        public static final int dipilih_dulu = 0x7f1400b2;
        public static final int dot = 0x7f1400b3;
        public static final int download = 0x7f1400b4;
        public static final int download_gagal = 0x7f1400b5;
        public static final int download_gagal_bang = 0x7f1400b6;
        public static final int download_proses = 0x7f1400b7;
        public static final int download_sukses = 0x7f1400b8;
        public static final int downloadliveryini = 0x7f1400b9;
        public static final int gakjadi = 0x7f1400f9;
        public static final int gcm_defaultSenderId = 0x7f1400fa;
        public static final int google_api_key = 0x7f1400fb;
        public static final int google_app_id = 0x7f1400fc;
        public static final int google_crash_reporting_api_key = 0x7f1400fd;
        public static final int google_storage_bucket = 0x7f1400fe;
        public static final int hello_blank_fragment = 0x7f1400ff;
        public static final int ijin_android_r = 0x7f140102;
        public static final int ijin_detail = 0x7f140103;
        public static final int ijinkan = 0x7f140104;
        public static final int ijinpenyimpanan = 0x7f140105;
        public static final int install = 0x7f140106;
        public static final int judulLagu = 0x7f140108;
        public static final int judul_kanan = 0x7f140109;
        public static final int judul_kiri = 0x7f14010a;
        public static final int kategori = 0x7f14010b;
        public static final int kategori_mod_bus = 0x7f14010c;
        public static final int kosong = 0x7f14010d;
        public static final int lagu = 0x7f14010e;
        public static final int lihat = 0x7f140115;
        public static final int lihat_lainnya = 0x7f140116;
        public static final int lihat_livery_ini = 0x7f140117;
        public static final int lihat_livery_lain = 0x7f140118;
        public static final int lihat_mod_lain = 0x7f140119;
        public static final int livery = 0x7f14011a;
        public static final int livery_palingbaru = 0x7f14011b;
        public static final int livery_palingpopuler = 0x7f14011c;
        public static final int maps = 0x7f140131;
        public static final int mod = 0x7f140148;
        public static final int mods = 0x7f140149;
        public static final int mods_paling_baru = 0x7f14014a;
        public static final int nama_mod = 0x7f140189;
        public static final int palingpopuler = 0x7f14019b;
        public static final int pilih_jenis_mods = 0x7f1401a4;
        public static final int project_id = 0x7f1401a5;
        public static final int radio = 0x7f1401a6;
        public static final int radio2 = 0x7f1401a7;
        public static final int radio_fm = 0x7f1401a8;
        public static final int sedang_mengunduh = 0x7f1401b6;
        public static final int siapdidownload = 0x7f1401b7;
        public static final int spasi = 0x7f1401ba;
        public static final int sponsors = 0x7f1401bb;
        public static final int sudah_diunduh = 0x7f1401bd;
        public static final int sukses_download = 0x7f1401be;
        public static final int sukses_download_lagu = 0x7f1401bf;
        public static final int sukses_download_livery = 0x7f1401c0;
        public static final int sukses_download_map = 0x7f1401c1;
        public static final int sukses_download_mod = 0x7f1401c2;
        public static final int sukses_download_telolet = 0x7f1401c3;
        public static final int telolet = 0x7f1401c4;
        public static final int terlihat = 0x7f1401c5;
        public static final int terpasang = 0x7f1401c6;
        public static final int tidak = 0x7f1401c7;
        public static final int todo = 0x7f1401c8;
        public static final int ukuran_file = 0x7f1401c9;
        public static final int unduh = 0x7f1401ca;
        public static final int unduh_livery = 0x7f1401cb;
        public static final int unduh_maps = 0x7f1401cc;
        public static final int unduh_mod = 0x7f1401cd;
        public static final int unduh_mod_ini = 0x7f1401ce;
        public static final int unduh_mods = 0x7f1401cf;
        public static final int unduhlivery = 0x7f1401d0;
    }

    public static final class style {
        private style() {
        }

        public static final int CustomCardViewStyle = 0x7f150143;
        public static final int ShapeAppearanceOverlay_card_custom_corners = 0x7f1501d6;
        public static final int Theme_Bussid = 0x7f15026b;
    }

    public static final class xml {
        private xml() {
        }

        public static final int backup_rules = 0x7f170000;
        public static final int data_extraction_rules = 0x7f170001;
    }
}
