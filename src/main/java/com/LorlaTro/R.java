package com.LorlaTro;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int Black=0x7f040002;
        public static final int blue_text=0x7f040001;
        public static final int choiceColor=0x7f040003;
        public static final int evenColor=0x7f040005;
        public static final int oddColor=0x7f040004;
        public static final int red_bg=0x7f040000;
    }
    public static final class dimen {
        public static final int FirstButtonTop=0x7f050000;
        public static final int btn_height=0x7f050003;
        public static final int btn_width=0x7f050002;
        public static final int text_height=0x7f050001;
    }
    public static final class drawable {
        public static final int a1=0x7f020000;
        public static final int about=0x7f020001;
        public static final int about_=0x7f020002;
        public static final int aier=0x7f020003;
        public static final int begin=0x7f020004;
        public static final int begin_=0x7f020005;
        public static final int bg=0x7f020006;
        public static final int bg1=0x7f020007;
        public static final int dinashi=0x7f020008;
        public static final int hero=0x7f020009;
        public static final int hero_=0x7f02000a;
        public static final int icon=0x7f02000b;
        public static final int kongbu=0x7f02000c;
        public static final int lanmei=0x7f02000d;
        public static final int only1=0x7f02000e;
        public static final int p_1=0x7f02000f;
        public static final int p_2=0x7f020010;
        public static final int p_3=0x7f020011;
        public static final int p_4=0x7f020012;
        public static final int p_5=0x7f020013;
        public static final int p_6=0x7f020014;
        public static final int p_7=0x7f020015;
        public static final int quit=0x7f020016;
        public static final int quit_=0x7f020017;
        public static final int shishangyouji=0x7f020018;
        public static final int shuidaomianmo=0x7f020019;
        public static final int tieyuan=0x7f02001a;
        public static final int xianmisheng=0x7f02001b;
        public static final int zhuozu=0x7f02001c;
    }
    public static final class id {
        public static final int TextView01=0x7f070001;
        public static final int TextView02=0x7f070000;
        public static final int editName=0x7f070002;
        public static final int lvHero=0x7f070006;
        public static final int txtId=0x7f070003;
        public static final int txtName=0x7f070004;
        public static final int txtScore=0x7f070005;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int highscore=0x7f030001;
        public static final int listhero=0x7f030002;
        public static final int listlayout=0x7f030003;
        public static final int main=0x7f030004;
    }
    public static final class string {
        public static final int Email=0x7f06000f;
        public static final int NextColor=0x7f060004;
        public static final int QQ=0x7f060010;
        public static final int QQNum=0x7f060011;
        public static final int Score=0x7f060003;
        public static final int about=0x7f06000b;
        public static final int aboutTxt=0x7f060013;
        public static final int app_name=0x7f060001;
        public static final int areyousure=0x7f06000d;
        public static final int areyousureback=0x7f06000e;
        public static final int cancel=0x7f060007;
        public static final int emailAddress=0x7f060012;
        public static final int game_name=0x7f060002;
        public static final int hello=0x7f060000;
        public static final int heroList=0x7f060009;
        public static final int inputHeroName=0x7f060017;
        public static final int inputYourName=0x7f060018;
        public static final int notSaved=0x7f060019;
        public static final int pathNotFind=0x7f06000c;
        public static final int quitGame=0x7f06000a;
        public static final int startGame=0x7f060008;
        public static final int sure=0x7f060006;
        public static final int taobao=0x7f060014;
        public static final int taobaoAddress=0x7f060015;
        public static final int title1=0x7f060005;
        public static final int yourscore=0x7f060016;
    }
}
