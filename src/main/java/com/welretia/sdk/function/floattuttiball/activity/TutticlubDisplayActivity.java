/*
 * Full-screen panel opened by a tap on the floating ball, showing the user's name, ID and avatar,
 * a horizontal row of tabs built from GetJsonBean's header list, and a WebView that loads the
 * selected tab's URL. onCreate picks a layout by orientation and then runs initRecycle, updateData
 * and setData in that order. Tapping outside the panel or pressing back calls FTBManager.FTBShow
 * to restore the hidden ball. The avatar and download icons launch the community app when it is
 * installed and otherwise open the download page in a browser, and tab clicks return through
 * itemClick to updateWeb.
 */
package com.welretia.sdk.function.floattuttiball.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welretia.sdk.function.floattuttiball.FTBManager;
import com.welretia.sdk.function.floattuttiball.bean.GetJsonBean;
import com.welretia.sdk.function.floattuttiball.bean.TitleBean;
import com.welretia.sdk.function.floattuttiball.control.TitleAdapter;
import com.welretia.sdk.function.floattuttiball.download.DownLoadListener;
import com.bumptech.glide.Glide;

import java.util.List;

public class TutticlubDisplayActivity extends Activity  implements TitleAdapter.OnItemClickListener{

    private static final String TAG = "WelretiaFTB->Display";
    /**
     * Package that isInstalled looks for and startAPP launches.
     */
    private static final String TuttiClubPackageName = "com.tutticlub.community";

    WebView webView;
    View view;

    private static TutticlubDisplayActivity instance;


    public static TutticlubDisplayActivity getInstance() {
        if (instance == null)
            instance = new TutticlubDisplayActivity();
        return instance;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.i("info", "landscape");
            setContentView(FTBManager.getInstance().getResourcesId("tutticlub_display_activity_landscape", "layout"));
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Log.i("info", "portrait");
            setContentView(FTBManager.getInstance().getResourcesId("tutticlub_display_activity_portrait", "layout"));
        }

        // Makes the activity window fill the screen; the panel inside it is then sized by
        // initRecycle.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Order matters: initRecycle creates titleAdapter, which updateData needs, and setData
        // reads the same header list.
        initRecycle();
        updateData(GetJsonBean.getInstance().getHeader());
        setData();
    }

    private void initRecycle(){
        FrameLayout frameLayout = findViewById(FTBManager.getInstance().getResourcesId("tutti_fl","id"));
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the panel takes half the screen width with content height; in portrait
            // it takes the full width and half the height, for example 1080 x 2340 pixels gives
            // 1080 x 1170.
            frameLayout.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels / 2;
            frameLayout.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            frameLayout.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
            frameLayout.getLayoutParams().height = getResources().getDisplayMetrics().heightPixels / 2;
        }

        view = findViewById(FTBManager.getInstance().getResourcesId("view_ll","id"));
        // view_ll is the area around the panel, and tapping it closes the activity after restoring
        // the floating ball.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FTBManager.FTBShow();
                TutticlubDisplayActivity.this.finish();
            }
        });

        recyclerView = findViewById(FTBManager.getInstance().getResourcesId("title_Recycler","id"));

        LinearLayoutManager layout = new LinearLayoutManager(this);//创建布局管理，传入上下文
        layout.setOrientation(LinearLayoutManager.HORIZONTAL); //设置为横向布局

        recyclerView.setLayoutManager(layout);

        // The activity implements TitleAdapter.OnItemClickListener, so tab clicks arrive at
        // itemClick.
        titleAdapter = new TitleAdapter(this,this);
        recyclerView.setAdapter(titleAdapter);

        ImageView circularImage = findViewById(FTBManager.getInstance().getResourcesId("circularImage","id"));
        circularImage.setOnClickListener((v)->{
            // The tap does nothing when download_page is null or blank, even if the app is
            // installed; the same check guards jumpWebUrl, which parses that value.
            if (GetJsonBean.getInstance().getDownload_page() != null && GetJsonBean.getInstance().getDownload_page().trim().length() != 0) {
                if (isInstalled(this,TuttiClubPackageName)) {
                    startAPP(TuttiClubPackageName);
                } else {
                    jumpWebUrl();
                }
            }

        });
        ImageView downIV = findViewById(FTBManager.getInstance().getResourcesId("downIV","id"));
        downIV.setOnClickListener((v)->{
            if (GetJsonBean.getInstance().getDownload_page() != null && GetJsonBean.getInstance().getDownload_page().trim().length() != 0) {
                if (isInstalled(this,TuttiClubPackageName)) {
                    startAPP(TuttiClubPackageName);
                } else {
                    jumpWebUrl();
                }
            }
        });
    }

    private void updateData(List<GetJsonBean.HeaderBean> data){

        titleAdapter.updateAdapter(data);


    }



    private void setData(){
        TextView userNameView = findViewById(FTBManager.getInstance().getResourcesId("tutticlub_name","id"));
        TextView userIdView = findViewById(FTBManager.getInstance().getResourcesId("tutticlub_useid","id"));

        userNameView.setText(TitleBean.getInstance().getUserName());
        userIdView.setText("ID:"+TitleBean.getInstance().getUserID());

        head_icon = findViewById(FTBManager.getInstance().getResourcesId("circularImage","id"));
        if (TitleBean.getInstance().getIconUrl() != null && TitleBean.getInstance().getIconUrl().trim().length() != 0)
            Glide.with(this).load(TitleBean.getInstance().getIconUrl()).into(head_icon);

        // Opens the first tab at once, if there is one.
        if (!GetJsonBean.getInstance().getHeader().isEmpty() && GetJsonBean.getInstance().getHeader().get(0).getUrl() != null) {
            updateWeb(0);
        }
    }

    /**
     * Scans the installed packages and stops at the first exact name match; an empty list, or no
     * match, returns false.
     */
    private boolean isInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                installed = true;
                break;
            } else {
                installed = false;
            }
        }
        return installed;
    }

    RecyclerView recyclerView;
    ImageView head_icon;
    TitleAdapter titleAdapter;

    /**
     * 启动APP
     * @param packageName
     */
    public void startAPP(String packageName) {
        // Any exception from looking up or starting the launch intent is caught and reported with
        // a toast instead of crashing the panel.
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "没有安装", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Opens the download page with ACTION_VIEW, so whichever app handles the URI shows it; callers
     * check that the value is not blank first.
     */
    private void jumpWebUrl() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(GetJsonBean.getInstance().getDownload_page()));
        startActivity(intent);
    }

    /**
     * Runs again on every updateWeb call. When a setting is written twice, the later call wins, so
     * the display zoom controls end up off and zoom is disabled. Downloads started by a page go to
     * DownLoadListener.
     */
    private void initWebViewSetting() {
        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        webView.setHorizontalFadingEdgeEnabled(true);
        webView.setVerticalFadingEdgeEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setDownloadListener(new DownLoadListener(this));
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(true);
        settings.setLoadWithOverviewMode(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode( true );
        // 是否可以缩放,默认true
        settings.setSupportZoom(false);
        // 设置是否显示缩放按钮,默认false
        settings.setDisplayZoomControls(false);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.supportMultipleWindows();
        settings.setSupportMultipleWindows(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(webView.getContext().getCacheDir().getAbsolutePath());
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus( true );
        //支持自动加载图片
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            settings.setLoadsImagesAutomatically(true);
        }else{
            settings.setLoadsImagesAutomatically(false);
        }
        settings.setNeedInitialFocus( true );
        settings.setDefaultTextEncodingName("UTF-8"); // 设置HTML语言为UTF-8，防止文字乱码

    }

    /**
     * Index comes either from setData, which passes 0 only when the header list is non-empty and
     * its first URL is not null, or from a tab position. The URL is read from the header list by
     * that index, the web view is looked up and configured, and the page is loaded.
     */
    private void updateWeb(int index) {

        String url = GetJsonBean.getInstance().getHeader().get(index).getUrl();
        webView = findViewById(FTBManager.getInstance().getResourcesId("web", "id"));

        initWebViewSetting();

        webView.loadUrl(url);//访问网页
        Log.d(TAG, "url="+url);
        webView.setWebViewClient(new WebViewClient() {

            // Returning true after loading the URL here keeps link navigation inside this WebView
            // rather than handing it to a browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // Replaces the failed page with a bundled asset page.
                view.loadUrl("file:///android_asset/404.html");//在此可自定义404界面
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (webView != null) {
                    webView.getProgress();
                }
            }
        });

    }

    /**
     * Loads the tab by position, reading its URL from the header list rather than using the url
     * argument.
     */
    @Override
    public void itemClick(String url, int position) {
        updateWeb(position);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Restores the floating ball before the default handling goes on to close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FTBManager.FTBShow();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获得焦点时进入沉浸式全屏
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // The flags hide the status and navigation bars, and sticky immersive mode lets a
            // swipe show them only briefly; they are applied again on each focus gain so full
            // screen returns after anything else takes focus.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
