package edu.telrivan.bmi.mock;

public final class R {
    public static final class array {
        public static final int year_array=0x7f060000;
        public static final int ylist=0x7f060001;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int datepicker_margin=0x7f040000;
        public static final int landing_page_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int bien=0x7f020001;
        public static final int ic_action_search=0x7f020002;
        public static final int ic_launcher=0x7f020003;
        public static final int landing_page_big=0x7f020004;
        public static final int mal=0x7f020005;
        public static final int mock_about=0x7f020006;
        public static final int mock_launcher=0x7f020007;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f090000;
        public static final int RelativeLayout1=0x7f090007;
        public static final int aText=0x7f090017;
        public static final int aboutButton=0x7f090008;
        public static final int bAboutOk=0x7f090002;
        public static final int bMedStudent=0x7f090013;
        public static final int bOptA=0x7f090018;
        public static final int bOptB=0x7f090019;
        public static final int bOptC=0x7f09001a;
        public static final int bOptD=0x7f09001b;
        public static final int bOptE=0x7f09001c;
        public static final int bOther=0x7f090015;
        public static final int bPhysician=0x7f090014;
        public static final int button1=0x7f090003;
        public static final int button2=0x7f090004;
        public static final int button3=0x7f090005;
        public static final int buttonLayout=0x7f09000c;
        public static final int buttonMenu=0x7f09000d;
        public static final int buttonNext=0x7f09000e;
        public static final int catListTextView=0x7f090006;
        public static final int correctAnsText=0x7f09000b;
        public static final int correctQuestText=0x7f09000a;
        public static final int datePicker1=0x7f090023;
        public static final int editText1=0x7f090010;
        public static final int enterUnivId=0x7f09000f;
        public static final int imageView1=0x7f090001;
        public static final int lblSelectYear=0x7f090012;
        public static final int lblYear=0x7f090024;
        public static final int menu_settings=0x7f090025;
        public static final int qText=0x7f090016;
        public static final int spinYlist=0x7f090020;
        public static final int spinner1=0x7f09001d;
        public static final int statsButton=0x7f090009;
        public static final int university_button=0x7f090011;
        public static final int webView1=0x7f09001f;
        public static final int yearListOkbutton=0x7f090021;
        public static final int yearNumeric=0x7f090022;
        public static final int yearOkbutton=0x7f09001e;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int categorylist=0x7f030002;
        public static final int catlistheader=0x7f030003;
        public static final int correctans=0x7f030004;
        public static final int countrylist=0x7f030005;
        public static final int enteruniversity=0x7f030006;
        public static final int landing_page=0x7f030007;
        public static final int qwithfooter=0x7f030008;
        public static final int selectyear=0x7f030009;
        public static final int stats=0x7f03000a;
        public static final int universitylist=0x7f03000b;
        public static final int year_list=0x7f03000c;
        public static final int yearlist=0x7f03000d;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int about=0x7f050016;
        public static final int about_image=0x7f05001c;
        public static final int aboutok=0x7f05001b;
        public static final int app_name=0x7f050000;
        public static final int category_title=0x7f050006;
        public static final int country_title=0x7f050007;
        public static final int enter_university_button=0x7f05000f;
        public static final int enter_university_lbl=0x7f05000e;
        public static final int medical_student=0x7f050003;
        public static final int menu_settings=0x7f050001;
        public static final int next=0x7f050019;
        public static final int ok=0x7f05000d;
        public static final int optA=0x7f050010;
        public static final int optB=0x7f050011;
        public static final int optC=0x7f050012;
        public static final int optD=0x7f050013;
        public static final int optE=0x7f050014;
        public static final int other=0x7f050005;
        public static final int physician=0x7f050004;
        public static final int question=0x7f050018;
        public static final int result_title=0x7f05001a;
        public static final int select_year_label=0x7f050009;
        public static final int statistics=0x7f050015;
        public static final int title_activity_main=0x7f050002;
        public static final int univ_hint=0x7f050017;
        public static final int university_title=0x7f050008;
        public static final int year_label=0x7f05000a;
        public static final int year_prompt=0x7f05000b;
        public static final int year_title=0x7f05000c;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
    }
}
