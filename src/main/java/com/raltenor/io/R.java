package com.raltenor.io;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int bank = 2131165306;
        public static int border = 2131165307;
        public static int btn_gradient_colour = 2131165312;
        public static int gradient_background = 2131165343;
        public static int ic_coins = 2131165347;
        public static int ic_contact = 2131165348;
        public static int ic_exit = 2131165349;
        public static int ic_home = 2131165350;
        public static int ic_launcher_background = 2131165352;
        public static int ic_launcher_foreground = 2131165353;
        public static int ic_menu = 2131165357;
        public static int ic_notification = 2131165362;
        public static int ic_person = 2131165364;
        public static int ic_phone = 2131165365;
        public static int ic_privacy = 2131165366;
        public static int ic_terms = 2131165368;
        public static int ic_withdraw = 2131165369;
        public static int logo = 2131165370;
        public static int newborder = 2131165431;
        public static int newwheel = 2131165432;
        public static int panda = 2131165445;
        public static int paytm = 2131165446;
        public static int refer = 2131165447;
        public static int round_button_background = 2131165448;
        public static int rounded_background = 2131165449;
        public static int rounded_bottom_corner = 2131165450;
        public static int shadow = 2131165451;
        public static int spin_wheel = 2131165452;
        public static int spinning_wheel_background = 2131165453;
        public static int spins_wheel = 2131165454;
        public static int spins_wheels = 2131165455;
        public static int target = 2131165456;
        public static int upi = 2131165460;
        public static int vborder = 2131165461;
        public static int video = 2131165462;
        public static int you_win_image = 2131165463;

        private drawable() {
        }
    }

    public static final class id {
        public static int addcoins = 2131230792;
        public static int addmoney = 2131230793;
        public static int appTitle = 2131230805;
        public static int bankEditText1 = 2131230813;
        public static int bankEditText2 = 2131230814;
        public static int bankEditText3 = 2131230815;
        public static int bankLayout = 2131230816;
        public static int bankRadio = 2131230817;
        public static int border = 2131230824;
        public static int btnSpin = 2131230835;
        public static int btn_login = 2131230836;
        public static int cardView = 2131230842;
        public static int cardView100 = 2131230843;
        public static int cardView150 = 2131230844;
        public static int cardView200 = 2131230845;
        public static int cardView250 = 2131230846;
        public static int cardView60 = 2131230847;
        public static int card_withdraw = 2131230848;
        public static int drawer_layout = 2131230913;
        public static int edit_Deposits = 2131230920;
        public static int et_name = 2131230929;
        public static int et_number = 2131230930;
        public static int exit = 2131230931;
        public static int gifBackground = 2131230954;
        public static int home = 2131230964;
        public static int imageView = 2131230975;
        public static int item_deposit = 2131230983;
        public static int item_withdraw = 2131230985;
        public static int ivTarget = 2131230986;
        public static int ivWheel = 2131230987;
        public static int main_layout = 2131231002;
        public static int more_spin = 2131231038;
        public static int name = 2131231064;
        public static int nav_view = 2131231065;
        public static int number = 2131231084;
        public static int openNav = 2131231088;
        public static int paytmEditText = 2131231120;
        public static int paytmRadio = 2131231121;
        public static int privacy = 2131231128;
        public static int progressBar = 2131231129;
        public static int progress_bar = 2131231130;
        public static int radioGroup = 2131231134;
        public static int radioGroupPayment = 2131231135;
        public static int randomamount = 2131231136;
        public static int randomphone = 2131231137;
        public static int refer = 2131231140;
        public static int spin_more_button = 2131231189;
        public static int spinsystem = 2131231190;
        public static int splash_logo = 2131231191;
        public static int terms = 2131231228;
        public static int textDepositsSymbol = 2131231231;
        public static int textView100 = 2131231237;
        public static int textView150 = 2131231238;
        public static int textView200 = 2131231239;
        public static int textView250 = 2131231240;
        public static int textView60 = 2131231241;
        public static int textWalletBalance = 2131231242;
        public static int toolbar = 2131231257;
        public static int tv_Deposits = 2131231269;
        public static int tv_win_amount = 2131231270;
        public static int upiEditText = 2131231275;
        public static int upiRadio = 2131231276;
        public static int walletsummary = 2131231287;
        public static int webview = 2131231288;
        public static int whatsapp = 2131231290;
        public static int winningSymbol = 2131231292;
        public static int winning_balance = 2131231293;
        public static int with_button = 2131231295;
        public static int withdraw = 2131231297;
        public static int withdraw_amaount = 2131231298;

        private id() {
        }
    }

    public static final class color {
        public static int bg = 2131034145;
        public static int black = 2131034146;
        public static int blue = 2131034147;
        public static int colorAccent = 2131034164;
        public static int colorPrimary = 2131034165;
        public static int colorPrimaryDark = 2131034166;
        public static int ic_launcher_background = 2131034226;
        public static int icon = 2131034227;
        public static int red = 2131034863;
        public static int text = 2131034876;
        public static int white = 2131034879;
        public static int yellow = 2131034880;

        private color() {
        }
    }

    public static final class string {
        public static int app_name = 2131820572;

        private string() {
        }
    }

    public static final class style {
        public static int App_TextInputLayout = 2131886091;
        public static int App_TextInputLayout_HintText = 2131886092;
        public static int Base_Theme_VishnuEarn = 2131886202;
        public static int Theme_VishnuEarn = 2131886713;

        private style() {
        }
    }

    public static final class menu {
        public static int drawer_menu = 2131558400;

        private menu() {
        }
    }

    public static final class layout {
        public static int activity_login = 2131427356;
        public static int activity_main = 2131427357;
        public static int activity_main_drawer = 2131427358;
        public static int activity_payment = 2131427359;
        public static int activity_splash_activty = 2131427360;
        public static int activity_webview = 2131427361;
        public static int congrats_popup = 2131427364;
        public static int dialog_payment_options = 2131427381;
        public static int item_deposit = 2131427382;
        public static int item_wallet = 2131427383;
        public static int item_withdraw = 2131427384;
        public static int nav_header = 2131427436;
        public static int wheel_spin = 2131427457;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_foreground = 2131623937;
        public static int ic_launcher_round = 2131623938;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int congratulations = 2131755008;
        public static int spinner = 2131755010;

        private raw() {
        }
    }

    public static final class xml {
        public static int autofill_service = 2132017152;
        public static int backup_rules = 2132017153;
        public static int data_extraction_rules = 2132017154;
        public static int network_security_config = 2132017156;

        private xml() {
        }
    }
}
