package com.priretor.driverapp;

/**
 * Helper class that provides static access to the resources contained in your project.
 */
public final class R {
  private R() {}

  public static final class array {
    public static final int status=0x7f030000;
    private array() {}
  }

  public static final class attr {
    public static final int calendar=0x7f04008d;
    public static final int endIconMode=0x7f040185;
    public static final int isDecimal=0x7f04021f;
    public static final int isNumeric=0x7f040224;
    public static final int maskSpecs_animationDuration=0x7f0402b2;
    public static final int maskSpecs_dropOff=0x7f0402b3;
    public static final int maskSpecs_intensity=0x7f0402b4;
    public static final int maskSpecs_maskColor=0x7f0402b5;
    public static final int maskSpecs_maskMode=0x7f0402b6;
    public static final int maskSpecs_startDelayed=0x7f0402b7;
    public static final int startAnimation=0x7f0403c4;
    public static final int startIconDrawable=0x7f0403c7;
    private attr() {}
  }

  public static final class color {
    public static final int app_logo_background=0x7f06001d;
    public static final int background=0x7f06001e;
    public static final int black=0x7f060023;
    public static final int black_a25=0x7f060024;
    public static final int black_a38=0x7f060025;
    public static final int black_a50=0x7f060026;
    public static final int black_a75=0x7f060027;
    public static final int error=0x7f060069;
    public static final int grey=0x7f06006e;
    public static final int primary=0x7f06027b;
    public static final int primary_dark=0x7f06027c;
    public static final int primary_light=0x7f06027f;
    public static final int primary_light_a50=0x7f060280;
    public static final int secondary=0x7f060289;
    public static final int secondary_dark=0x7f06028a;
    public static final int secondary_light=0x7f06028b;
    public static final int transparent=0x7f060298;
    public static final int white=0x7f060299;
    public static final int white_a25=0x7f06029a;
    public static final int white_a50=0x7f06029b;
    public static final int white_a75=0x7f06029c;
    private color() {}
  }

  public static final class drawable {
    public static final int app_logo=0x7f080077;
    public static final int icon_back=0x7f0800a8;
    public static final int icon_dashboard=0x7f0800a9;
    public static final int icon_delivery=0x7f0800aa;
    public static final int icon_info=0x7f0800ab;
    public static final int icon_light_off=0x7f0800ac;
    public static final int icon_light_on=0x7f0800ad;
    public static final int icon_location=0x7f0800ae;
    public static final int icon_logout=0x7f0800af;
    public static final int icon_menu=0x7f0800b0;
    public static final int icon_qr=0x7f0800b1;
    public static final int icon_settings=0x7f0800b2;
    public static final int icon_upload=0x7f0800b3;
    public static final int icon_warning=0x7f0800b4;
    public static final int shimmer_app_logo=0x7f0800fc;
    private drawable() {}
  }

  public static final class id {
    public static final int action_button=0x7f09003a;
    public static final int app_logo=0x7f090053;
    public static final int app_status=0x7f090054;
    public static final int app_version=0x7f090055;
    public static final int auto_complete_text_view=0x7f09005d;
    public static final int back_button=0x7f09005e;
    public static final int bay=0x7f090061;
    public static final int company=0x7f090082;
    public static final int company_address=0x7f090083;
    public static final int company_code=0x7f090084;
    public static final int company_name=0x7f090085;
    public static final int customer_address=0x7f090095;
    public static final int customer_card=0x7f090096;
    public static final int customer_name=0x7f090097;
    public static final int customer_title=0x7f090098;
    public static final int delivery_count=0x7f0900a0;
    public static final int delivery_date=0x7f0900a1;
    public static final int delivery_list=0x7f0900a2;
    public static final int delivery_no=0x7f0900a3;
    public static final int document_code=0x7f0900b3;
    public static final int document_date=0x7f0900b4;
    public static final int document_no=0x7f0900b5;
    public static final int drawer_layout=0x7f0900be;
    public static final int footer_layout=0x7f0900db;
    public static final int fragment_container=0x7f0900dd;
    public static final int general_card=0x7f0900e1;
    public static final int general_group=0x7f0900e2;
    public static final int general_title=0x7f0900e3;
    public static final int header=0x7f0900ec;
    public static final int header_image=0x7f0900ed;
    public static final int header_layout=0x7f0900ee;
    public static final int image_card=0x7f0900fc;
    public static final int info_button=0x7f090101;
    public static final int item_count=0x7f090105;
    public static final int location_button=0x7f090114;
    public static final int login_card=0x7f090115;
    public static final int logout=0x7f090116;
    public static final int logout_group=0x7f090117;
    public static final int message=0x7f090132;
    public static final int multiply=0x7f090153;
    public static final int navigation_view=0x7f09015b;
    public static final int no_invoice_item_frame=0x7f090161;
    public static final int no_item_frame=0x7f090162;
    public static final int password=0x7f090175;
    public static final int profile_email=0x7f09017f;
    public static final int profile_image=0x7f090180;
    public static final int profile_name=0x7f090181;
    public static final int progress_frame=0x7f090183;
    public static final int recycler_view=0x7f090188;
    public static final int remark=0x7f090189;
    public static final int scan_button=0x7f090195;
    public static final int screen=0x7f090196;
    public static final int scroll_view=0x7f09019b;
    public static final int sign_in_button=0x7f0901be;
    public static final int src_atop=0x7f0901d0;
    public static final int src_in=0x7f0901d1;
    public static final int status=0x7f0901da;
    public static final int subtitle=0x7f0901df;
    public static final int text_input_edit_text=0x7f0901f6;
    public static final int text_input_layout=0x7f0901f9;
    public static final int title=0x7f090202;
    public static final int toolbar=0x7f090206;
    public static final int toolbar_layout=0x7f090207;
    public static final int torch_button=0x7f09020a;
    public static final int username=0x7f090219;
    public static final int warehouse=0x7f090223;
    public static final int zone=0x7f09022e;
    public static final int zxing_barcode_scanner=0x7f090230;
    public static final int zxing_barcode_surface=0x7f090231;
    public static final int zxing_status_view=0x7f09023a;
    public static final int zxing_viewfinder_view=0x7f09023b;
    private id() {}
  }

  public static final class layout {
    public static final int activity_freight=0x7f0c001c;
    public static final int activity_invoice=0x7f0c001d;
    public static final int activity_login=0x7f0c001e;
    public static final int activity_main=0x7f0c001f;
    public static final int activity_scan=0x7f0c0020;
    public static final int activity_splash=0x7f0c0021;
    public static final int custom_scanner=0x7f0c0023;
    public static final int dialog_completion=0x7f0c0033;
    public static final int dialog_simple=0x7f0c0034;
    public static final int fragment_dashboard=0x7f0c0035;
    public static final int fragment_delivery_list=0x7f0c0036;
    public static final int list_document_header=0x7f0c0037;
    public static final int list_document_item=0x7f0c0038;
    public static final int material_dropdown=0x7f0c0045;
    public static final int material_edit_text=0x7f0c0046;
    public static final int navigation_header=0x7f0c006e;
    private layout() {}
  }

  public static final class menu {
    public static final int navigation_menu=0x7f0e0000;
    public static final int toolbar_menu=0x7f0e0001;
    private menu() {}
  }

  public static final class mipmap {
    public static final int app_logo=0x7f0f0000;
    public static final int app_logo_foreground=0x7f0f0001;
    public static final int app_logo_round=0x7f0f0002;
    private mipmap() {}
  }

  public static final class string {
    public static final int action_title=0x7f12001b;
    public static final int app_logo=0x7f12001d;
    public static final int app_name=0x7f12001e;
    public static final int app_status=0x7f12001f;
    public static final int app_version=0x7f120020;
    public static final int back_tooltip=0x7f120022;
    public static final int bay_hint=0x7f120023;
    public static final int cancel=0x7f12002a;
    public static final int company_hint=0x7f120041;
    public static final int confirm=0x7f120042;
    public static final int customer_address_hint=0x7f120043;
    public static final int customer_name_hint=0x7f120044;
    public static final int customer_title=0x7f120045;
    public static final int delivery_complete_button=0x7f120047;
    public static final int delivery_count=0x7f120048;
    public static final int delivery_date_hint=0x7f120049;
    public static final int delivery_icon_desc=0x7f12004a;
    public static final int delivery_list_title=0x7f12004b;
    public static final int delivery_status_hint=0x7f12004c;
    public static final int dialog_delivery_completion_subtitle=0x7f12004d;
    public static final int dialog_delivery_completion_title=0x7f12004e;
    public static final int dialog_warning_title=0x7f12004f;
    public static final int document_date_hint=0x7f120050;
    public static final int document_item_count=0x7f120051;
    public static final int document_no_hint=0x7f120052;
    public static final int document_not_exists=0x7f120053;
    public static final int double_back_message=0x7f120054;
    public static final int empty_company_error=0x7f120055;
    public static final int empty_delivery_status=0x7f120056;
    public static final int empty_invoice_message=0x7f120057;
    public static final int empty_password_error=0x7f120058;
    public static final int empty_username_error=0x7f120059;
    public static final int error_get_location=0x7f12005b;
    public static final int error_location_permission=0x7f12005d;
    public static final int error_location_toggle=0x7f12005e;
    public static final int error_on_scan=0x7f12005f;
    public static final int error_open_map=0x7f120060;
    public static final int freight_details_title=0x7f120064;
    public static final int general_title=0x7f120065;
    public static final int invoice_details_title=0x7f120068;
    public static final int invoice_not_match=0x7f120069;
    public static final int item_count_hint=0x7f12006a;
    public static final int location_icon_desc=0x7f120075;
    public static final int login_subtitle=0x7f120076;
    public static final int login_title=0x7f120077;
    public static final int logo_shared_element_name=0x7f120078;
    public static final int new_invoice_status=0x7f1200d8;
    public static final int no=0x7f1200d9;
    public static final int no_delivery_document_found=0x7f1200da;
    public static final int no_location_registered=0x7f1200db;
    public static final int ok=0x7f1200dc;
    public static final int password_hint=0x7f1200dd;
    public static final int permission_message=0x7f1200e3;
    public static final int placeholder_dash=0x7f1200e4;
    public static final int remark_hint=0x7f1200e5;
    public static final int scan_delivery_code=0x7f1200e6;
    public static final int scan_message=0x7f1200e7;
    public static final int server_api=0x7f1200ec;
    public static final int server_url=0x7f1200ed;
    public static final int session_token=0x7f1200ee;
    public static final int shared_preference=0x7f1200ef;
    public static final int sign_in_button=0x7f1200f2;
    public static final int sign_out_message=0x7f1200f3;
    public static final int sign_out_title=0x7f1200f4;
    public static final int sqlite=0x7f1200f5;
    public static final int status_hint=0x7f1200f7;
    public static final int torch_tooltip=0x7f1200f8;
    public static final int user=0x7f1200f9;
    public static final int user_id_hint=0x7f1200fa;
    public static final int warehouse_hint=0x7f1200fb;
    public static final int welcome_message=0x7f1200fc;
    public static final int yes=0x7f1200fd;
    public static final int zone_hint=0x7f1200fe;
    private string() {}
  }

  public static final class style {
    public static final int AlertDialog_App_Title_Text=0x7f130000;
    public static final int AlertDialog_App_Title_Text_Warning=0x7f130001;
    public static final int TextAppearance_App_Caption=0x7f130186;
    public static final int ThemeOverlay_App_AlertDialog=0x7f130267;
    public static final int ThemeOverlay_App_AlertDialog_Warning=0x7f130268;
    public static final int ThemeOverlay_App_Calendar=0x7f130269;
    public static final int Theme_App_NoActionBar=0x7f1301ff;
    public static final int Theme_PCartFramework=0x7f130266;
    public static final int Widget_App_Button=0x7f1302d9;
    public static final int Widget_App_Button_Icon=0x7f1302da;
    public static final int Widget_App_Button_Negative=0x7f1302db;
    public static final int Widget_App_Button_Positive=0x7f1302dc;
    public static final int Widget_App_CardView=0x7f1302dd;
    public static final int Widget_App_CardView_TopCornered=0x7f1302de;
    public static final int Widget_App_TextButton=0x7f1302df;
    public static final int Widget_App_TextInputLayout=0x7f1302e0;
    public static final int Widget_App_TextInputLayout_ExposedDropdownMenu=0x7f1302e1;
    private style() {}
  }

  public static final class styleable {
    public static final int[] MaterialDropdown={
      0x101000e, 0x1010095, 0x1010097, 0x1010098,
      0x101014f, 0x1010150
    };
    public static final int MaterialDropdown_android_enabled=0;
    public static final int MaterialDropdown_android_hint=5;
    public static final int MaterialDropdown_android_text=4;
    public static final int MaterialDropdown_android_textColor=3;
    public static final int MaterialDropdown_android_textSize=1;
    public static final int MaterialDropdown_android_textStyle=2;
    public static final int[] MaterialEditText={
      0x101000e, 0x1010095, 0x1010097, 0x1010098,
      0x101014f, 0x1010150, 0x1010153, 0x1010220,
      0x1010264, 0x7f04008d, 0x7f040185, 0x7f04021f,
      0x7f040224, 0x7f0403c7
    };
    public static final int MaterialEditText_android_enabled=0;
    public static final int MaterialEditText_android_hint=5;
    public static final int MaterialEditText_android_imeOptions=8;
    public static final int MaterialEditText_android_inputType=7;
    public static final int MaterialEditText_android_maxLines=6;
    public static final int MaterialEditText_android_text=4;
    public static final int MaterialEditText_android_textColor=3;
    public static final int MaterialEditText_android_textSize=1;
    public static final int MaterialEditText_android_textStyle=2;
    public static final int MaterialEditText_calendar=9;
    public static final int MaterialEditText_endIconMode=10;
    public static final int MaterialEditText_isDecimal=11;
    public static final int MaterialEditText_isNumeric=12;
    public static final int MaterialEditText_startIconDrawable=13;
    public static final int[] ShimmerImageView={
      0x7f0402b2, 0x7f0402b3, 0x7f0402b4, 0x7f0402b5,
      0x7f0402b6, 0x7f0402b7, 0x7f0403c4
    };
    public static final int ShimmerImageView_maskSpecs_animationDuration=0;
    public static final int ShimmerImageView_maskSpecs_dropOff=1;
    public static final int ShimmerImageView_maskSpecs_intensity=2;
    public static final int ShimmerImageView_maskSpecs_maskColor=3;
    public static final int ShimmerImageView_maskSpecs_maskMode=4;
    public static final int ShimmerImageView_maskSpecs_startDelayed=5;
    public static final int ShimmerImageView_startAnimation=6;
    private styleable() {}
  }

  public static final class xml {
    public static final int data_extraction_rules=0x7f150000;
    public static final int provider_paths=0x7f150001;
    private xml() {}
  }
}
