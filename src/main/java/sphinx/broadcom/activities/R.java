package sphinx.broadcom.activities;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int back_btn=0x7f020001;
        public static final int back_h=0x7f020002;
        public static final int background=0x7f020003;
        public static final int btn_blue_pd=0x7f020004;
        public static final int button=0x7f020005;
        public static final int button_h=0x7f020006;
        public static final int facebook=0x7f020007;
        public static final int facebook1_h=0x7f020008;
        public static final int facebook_btn=0x7f020009;
        public static final int facebook_h=0x7f02000a;
        public static final int home_btn=0x7f02000b;
        public static final int icon=0x7f02000c;
        public static final int listview=0x7f02000d;
        public static final int loading=0x7f02000e;
        public static final int logo=0x7f02000f;
        public static final int main=0x7f020010;
        public static final int mainleft=0x7f020011;
        public static final int mainright=0x7f020012;
        public static final int navigationbar=0x7f020013;
        public static final int no_image=0x7f020014;
        public static final int refresh_with_two_heads=0x7f020015;
        public static final int refreshing_animation_white=0x7f020016;
        public static final int spinner01=0x7f020017;
        public static final int spinner02=0x7f020018;
        public static final int spinner03=0x7f020019;
        public static final int spinner04=0x7f02001a;
        public static final int spinner05=0x7f02001b;
        public static final int spinner06=0x7f02001c;
        public static final int spinner07=0x7f02001d;
        public static final int spinner08=0x7f02001e;
        public static final int spinner09=0x7f02001f;
        public static final int spinner10=0x7f020020;
        public static final int spinner11=0x7f020021;
        public static final int spinner12=0x7f020022;
        public static final int table_arrow=0x7f020023;
        public static final int text_view_click=0x7f020024;
        public static final int transparent=0x7f020025;
    }
    public static final class id {
        public static final int btnBack=0x7f07000b;
        public static final int btnPhotoGallery=0x7f070002;
        public static final int btnResources=0x7f070003;
        public static final int btnVideos=0x7f070001;
        public static final int imgBtnFAcebook=0x7f070004;
        public static final int imgView=0x7f070007;
        public static final int layButton=0x7f070000;
        public static final int listView=0x7f070009;
        public static final int myfivepanelpager=0x7f07000c;
        public static final int photo_imageview=0x7f07000e;
        public static final int progressBar=0x7f070010;
        public static final int top_bar_layout=0x7f070005;
        public static final int txtListText=0x7f070008;
        public static final int txtSwipe=0x7f07000d;
        public static final int txtTitle=0x7f07000a;
        public static final int vdHowTo=0x7f070006;
        public static final int webview=0x7f07000f;
    }
    public static final class layout {
        public static final int broadcom_masters_screen=0x7f030000;
        public static final int home=0x7f030001;
        public static final int home_layout=0x7f030002;
        public static final int how_to=0x7f030003;
        public static final int image_view_layout=0x7f030004;
        public static final int list_item=0x7f030005;
        public static final int listview_layout=0x7f030006;
        public static final int title_bar=0x7f030007;
        public static final int viewpager_layout=0x7f030008;
        public static final int viewpager_layout1=0x7f030009;
        public static final int web_layout=0x7f03000a;
    }
    public static final class raw {
        public static final int data=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int back=0x7f050002;
        public static final int hello=0x7f050000;
    }
    public static final class style {
        public static final int application_style=0x7f060000;
        public static final int home_button_style=0x7f060001;
        public static final int list_view_style=0x7f060002;
        public static final int progressbar_style_white=0x7f060003;
    }
}
