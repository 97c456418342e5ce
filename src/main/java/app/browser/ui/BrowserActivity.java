/*
 * Runs the app's main browser screen: a web view with a welcome and consent stage, optional ads,
 * toolbars, file upload and file download handling, mostly switched on or off by AppConfig flags.
 * onCreate binds views, builds homeUrl and posts MSG_INIT, so init() sets up the web view a moment
 * later. init calls jump() directly when no welcome screen is configured, and jump loads launchUrl
 * or homeUrl. Page file pickers leave ValueCallback fields pending, and onActivityResult,
 * onActivityResultAboveL or releaseUplaod later answer and clear them. Toolbar listeners, key
 * events, onNewIntent and EventBus messages drive navigation, mostly through loadUrl and
 * formatUrl.
 */
package app.browser.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.utils.TbsLog;
import com.umeng.commonsdk.UMConfigure;

import calvilia.agcdabfdeim.cfidehheecn.webui.ConfigStore;
import app.web.browser.webview.SlidingLayout;
import app.web.browser.webview.BrowserPage;
import app.browser.ui.camera.activity.CameraActivity;
import app.browser.ui.camera.activity.CameraUtil;
import app.client.core.util.PrefsHelper;
import app.client.core.util.SplashScreen;
import app.client.core.util.ImageSaver;
import app.browser.ui.util.MessageEvent;
import app.client.core.util.PermissionHelper;
import app.client.core.util.NetUtils;
import app.browser.ui.util.EventBusUtil;
import app.client.core.util.RegisterUtils;
import app.client.core.util.TipsDialog;
import app.client.core.util.ThreadUtil;
import app.client.core.util.ScreenInfo;
import app.client.core.util.AdManager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowserActivity extends Activity {
    /**
     * Request code shared by openFileChooseProcess and openFilesChooseProcess. onActivityResult
     * treats this code as a page upload result.
     */
    public static final int FILE_CHOOSER_REQUEST_CODE = 10000;
    private static final int PROGRESS_MAX = 100;
    private static final String TAG = "==";
    public static final int DEFAULT_FLAG = 0;
    /**
     * Static, so it is shared by every instance and is set when the class loads. exit() compares
     * against it for the two-press quit, which means a back press within 2000 ms of class load
     * quits at once.
     */
    private static long lastBackPressTime = System.currentTimeMillis();
    private static final int DEFAULT_TIMEOUT = 14;
    static String[] PREFIXES = {
            StringDecoder.decodeField(""), StringDecoder.decodeField("")};
    private static final int MSG_INIT = 1;
    public static final int FLAG_TWO = 1;
    /**
     * Alpha values that changGoForwardButton applies to the back and forward buttons: 120 when
     * history is unavailable and 255 when it is available.
     */
    private final int DIM_ALPHA = 120;
    private final int FULL_ALPHA = 255;
    private final int INITIAL_STATE = 0;
    public Activity activity;
    /**
     * Filled in onCreate from the configured home URL plus a device identifier. jump() loads it
     * when no launch URL was supplied.
     */
    String homeUrl = "";
    public BrowserPage webHelper;
    Uri fileUri;
    Uri cameraImageUri;
    Handler mainHandler = ThreadUtil.getHandler();
    TextView disagreeView;
    TextView agreeView;
    TextView adInfoView;
    SplashScreen welcomeAd;
    ViewGroup welcomeLayout;
    ViewGroup websiteLayout;
    TextView downloadInfoLabel;
    Button addButton;
    Button pauseButton;
    private Button cancelButton;
    View downloadView;
    ImageView welcomeImage;
    TextView counterDownView;
    RelativeLayout addLayout;
    FrameLayout websiteFrame;
    /**
     * Parsed from the launching intent's data. If it stays null, jump() falls back to homeUrl.
     */
    private URL launchUrl;
    FrameLayout lawsLayout;
    /**
     * Stays null until init() runs from delayHandler. For that reason loadUrl, onBackPressed,
     * onNewIntent and onDestroy check it for null first.
     */
    SlidingLayout webView;
    /**
     * Pending upload callbacks from the page. Each one is answered once and then set to null, in
     * onActivityResult, onActivityResultAboveL or releaseUplaod.
     */
    public ValueCallback<Uri[]> uploadMessageAboveL;
    public ValueCallback<Uri> uploadMessage;
    boolean pendingFlag = false;
    private ProgressBar progressBar = null;
    private ImageButton backButton;
    private ImageButton forwardButton;
    private ImageButton exitButton;
    private ImageButton homeButton;
    private boolean fullScreenEnabled = false;
    int progressValue = 0;
    private ImageButton moreButton;
    /**
     * Legacy single-file callback, answered only by request code 0 or by releaseUplaod.
     */
    private ValueCallback<Uri> filePathCallback;
    private String id = StringDecoder.decodeField("");
    private LinearLayout videoView;
    private ImageView qrCodeIcon;
    /**
     * Recomputed by checkPermission and updated by onRequestPermissionsResult for request code 1.
     */
    private boolean hasStoragePermission = false;
    /**
     * At most one permission dialog is kept. checkPermission dismisses any earlier one before
     * building a new one.
     */
    private AlertDialog permissionDialog;
    private SlidingLayout webView1;
    WebView fbWebView;
    EditText searchText;

    public static boolean isNetportUrl(String URL) {
        if (URL == null || URL.equals("")) {
            return false;
        } else if (URL.toLowerCase().startsWith(StringDecoder.decodeField("")) ||
                URL.toLowerCase().startsWith(StringDecoder.decodeField(""))) {
            return true;
        }

        if (URL.split("\\.").length > 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Looks up activities for a decoded action and category, then opens the URL in the first one
     * whose lowercased label contains any of three decoded substrings. If none matches, it shows a
     * system chooser, but only when some activity can handle the view intent; otherwise it does
     * nothing.
     */
    public static void openBrowser(final Context context, String aWebURL) {
        PackageManager packageManager = context.getPackageManager();
        Intent browserIntent = new Intent(StringDecoder.decodeField(""), null);
        browserIntent.addCategory(StringDecoder.decodeField(""));


        // MATCH_DEFAULT_ONLY limits results to activities that declare the default category.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(browserIntent, PackageManager.MATCH_DEFAULT_ONLY);

        String Action_View = StringDecoder.decodeField("");
        String appName = "";
        if (activities != null && activities.size() > 0) {
            for (ResolveInfo info : activities) {
                appName = packageManager.getApplicationLabel(info.activityInfo.applicationInfo).toString().toLowerCase(Locale.ROOT);

                if (appName.contains(StringDecoder.decodeField("")) || appName.contains(StringDecoder.decodeField("")) || appName.contains(StringDecoder.decodeField(""))) {
                    Intent intent = new Intent();
                    intent.setAction(Action_View);
                    Uri data = Uri.parse(aWebURL);
                    intent.setData(data);
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    context.startActivity(intent);
                    return;
                }
            }
        }

        Intent intent = new Intent();
        intent.setAction(Action_View);
        Uri data = Uri.parse(aWebURL);
        intent.setData(data);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            intent.resolveActivity(context.getPackageManager());

            // The chooser is started only after resolveActivity finds a handler, which avoids
            // ActivityNotFoundException when nothing can open the URL.
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.dbebiecaebf));
            context.startActivity(chooser);

        }

    }

    /**
     * Analytics is initialised only when a non-empty app key is configured. The storage permission
     * prompt runs only when the on-load permission flag is set. onCreate calls this only once
     * isEnough is true.
     */
    final void givePermissionEx() {
        if (!AppConfig.replaceflag_UMENG_APPKEY.equals("")) {
            UMConfigure.init(this, 1, null);
        }

        if (AppConfig.replaceflag_IS_SHOW_PERMISSION_ONLOAD)
            ImageSaver.givePermissionSimple(this, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.activity = this;
        // Orientation is fixed from config. onKeyDown reapplies the same choice after leaving
        // full-screen video.
        setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // When the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, an existing task was brought
        // forward. This extra instance finishes before any setup or EventBus registration happens.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // isEnough is true when the stored config value equals the decoded expected value. It
        // decides whether permissions start now, whether the laws panel shows and whether the
        // splash timer runs.
        boolean isEnough = ConfigStore.getConfig(this, StringDecoder.decodeField(""), StringDecoder.decodeField("")).equals(StringDecoder.decodeField(""));


        // Without a welcome screen there is no consent step, so the remaining setup proceeds as if
        // consent were given.
        if (!AppConfig.replaceflag_IS_SHOW_WELCOME)
            isEnough = true;

        if (isEnough)
            givePermissionEx();

        if (AppConfig.replaceflag_IS_FULL_SCREEN) {


            this.getWindow().setFormat(PixelFormat.TRANSLUCENT);
            // requestWindowFeature must be called before setContentView, which is why this block
            // comes before the layout is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        ThreadUtil.setStatusBarColor(this, Color.parseColor(AppConfig.replaceflag_STATUSBARCOLOR));

        setContentView(R.layout.ajiffbabecc);

        homeUrl = AppConfig.replaceflag_mHomeUrl;
        homeUrl += (homeUrl.contains("?") ? "&" : "?") + StringDecoder.decodeField("") + RegisterUtils.getUniqueId(BrowserActivity.this);


        EventBusUtil.register(this);
        Intent intent = getIntent();
        if (intent != null) {
            try {
                // If the intent has no data, getData() returns null and toString throws. The
                // generic catch swallows that and launchUrl stays null.
                launchUrl = new URL(intent.getData().toString());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception exception) {
            }
        }

        try {
            // Build.VERSION.SDK is a string, so it is parsed before the comparison. Any parse
            // failure is swallowed and hardware acceleration is simply not requested.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception exception) {
        }


        this.adInfoView = findViewById(R.id.txtAdInfo);

        welcomeLayout = findViewById(R.id.divWelcome);
        websiteLayout = findViewById(R.id.divWebsite);
        this.webView1 = findViewById(R.id.webview1);


        if (!AppConfig.replaceflag_IS_ALLOW_CAPTURE)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        initBtnListenser();

        PtrClassicFrameLayout fragment_rotate_header_with_text_view_frame = findViewById(R.id.fragment_rotate_header_with_text_view_frame);
        // Exactly one of the two web views is visible, depending on the pull-to-refresh flag.
        // init() looks up the matching id (webview2 or webview1).
        this.webView1.setVisibility(AppConfig.replaceflag_IS_WEB_DOWNPULL ? View.GONE : View.VISIBLE);
        fragment_rotate_header_with_text_view_frame.setVisibility(AppConfig.replaceflag_IS_WEB_DOWNPULL ? View.VISIBLE : View.GONE);

        fragment_rotate_header_with_text_view_frame.setLastUpdateTimeRelateObject(this);

        fragment_rotate_header_with_text_view_frame.setPtrHandler(new PullRefreshHandler(this, fragment_rotate_header_with_text_view_frame));

        // init() is deferred through delayHandler by 10 ms. onDestroy removes this message if the
        // activity dies first.
        this.delayHandler.sendEmptyMessageDelayed(MSG_INIT, 10);

        if (AppConfig.replaceflag_IS_SHOW_AD) {
            AdManager.getInstance().getAd(this, AppConfig.replaceflag_infoFlowAd);

        }


        if (AppConfig.replaceflag_IS_SHOW_TIPSDIALOG)
            TipsDialog.show(this, AppConfig.replaceflag_TIPS_DIALOG_INFO, AppConfig.replaceflag_TIPS_DIALOG_URL, AppConfig.replaceflag_IS_CAN_CANCEL_TIPSDIALOG);

        if (AppConfig.replaceflag_IS_SHOW_CHECKVERSION)
            NetUtils.show(this, AppConfig.replaceflag_CHECKVERSION_URL, AppConfig.replaceflag_CHECKVERSION_EVERYTIME);

        if (AppConfig.replaceflag_IS_SHOW_REGMACHINE)
            RegisterUtils.show(this, AppConfig.replaceflag_REGMACHINE_TIPS, AppConfig.replaceflag_REGMACHINE_SECRET);

        // The span is in minutes, and 0 or less disables the pop-up ad. A non-numeric value makes
        // parseInt throw here.
        if (Integer.parseInt(AppConfig.replaceflag_POPVEDIOAD_SPAN) > 0)
            PopVideoAd();

        welcomeLayout.setVisibility(AppConfig.replaceflag_IS_SHOW_WELCOME ? View.VISIBLE : View.GONE);

        EditText touchEditText = new EditText(this);
        touchEditText.setOnTouchListener(new EditTouchListener(this));


        this.downloadInfoLabel = findViewById(R.id.mSingleDownloadInfoLabel);
        this.addButton = findViewById(R.id.mSingleDownloadAddBtn);
        this.pauseButton = findViewById(R.id.mSingleDownloadPauseBtn);
        this.cancelButton = findViewById(R.id.mSingleDownloadCancelBtn);
        this.downloadView = findViewById(R.id.divDownload);


        if (!AppConfig.replaceflag_IS_ALLOW_CAPTURE)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);


        // Without a welcome screen, the welcome views and listeners below are never bound. init()
        // shows the site instead by calling jump().
        if (!AppConfig.replaceflag_IS_SHOW_WELCOME)
            return;

        this.addLayout = findViewById(R.id.rl_add);
        this.welcomeImage = findViewById(R.id.iv_welcome);
        this.fbWebView = findViewById(R.id.fbbiiehcefr);
        this.lawsLayout = findViewById(R.id.iv_Law);
        this.disagreeView = findViewById(R.id.tv_disagree);
        this.agreeView = findViewById(R.id.tv_agree);
        this.websiteFrame = findViewById(R.id.frmWebsite);
        this.counterDownView = findViewById(R.id.counterDown);

        // Consent not yet recorded and laws required: the countdown is hidden and the laws panel
        // is shown, so the splash timer below does not start.
        if (!isEnough && AppConfig.replaceflag_IS_SHOW_REGLAWS) {
            if (this.counterDownView != null) {
                this.counterDownView.setVisibility(View.GONE);
            }

            if (this.lawsLayout != null)
                this.lawsLayout.setVisibility(View.VISIBLE);
        } else {

            if (this.lawsLayout != null)
                this.lawsLayout.setVisibility(View.GONE);

            initWelcome();
        }


        findViewById(R.id.tv_disagree).setOnClickListener(new ToastClickListener(this));
        findViewById(R.id.tv_agree).setOnClickListener(new AgreeConfigClickListener(this));
        findViewById(R.id.iv_welcome).setOnClickListener(new LawsAgreeClickListener(this, isEnough));
        findViewById(R.id.counterDown).setOnClickListener(new LawsAgreeClickListener(this, isEnough));
        findViewById(R.id.linkLaws).setOnClickListener(new LawsLinkClickListener(this));
        findViewById(R.id.linkPrivate).setOnClickListener(new PrivateLinkClickListener(this));

        findViewById(R.id.btnCloseWeb).setOnClickListener(new HideViewClickListener(this));

        this.counterDownView.setVisibility(View.GONE);

        // && binds tighter than ||, so this reads as (laws required and agreed) or laws not
        // required. For example, laws required but not agreed leaves the counter hidden and starts
        // no timer.
        if (AppConfig.replaceflag_IS_SHOW_REGLAWS && isEnough || !AppConfig.replaceflag_IS_SHOW_REGLAWS) {
            this.counterDownView.setVisibility(!AppConfig.replaceflag_IS_SHOW_COUNTER ? View.GONE : View.VISIBLE);
            // The timer runs 3000 ms in total and ticks every 1000 ms, giving roughly three ticks
            // before it finishes.
            SplashCountdownTimer splashTimer = new SplashCountdownTimer(this, 3000L, 1000L);

            splashTimer.start();
        }

    }

    /**
     * Returns whether storage access is held right now. On API R and above it checks all-files
     * access; above M it checks a decoded runtime permission; anything older counts as granted.
     * When access is missing, a dialog is shown and false is returned, and a later grant arrives
     * through the dialog listeners or onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        hasStoragePermission = false;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {

                if (this.permissionDialog != null) {
                    this.permissionDialog.dismiss();
                    this.permissionDialog = null;
                }

                if (this.permissionDialog == null) {

                    this.permissionDialog = new AlertDialog.Builder(this).setTitle(R.string.ceedjgegeel).setMessage(R.string.cddgfccbejo).setNegativeButton(R.string.dceabiejebe, new DisagreeDialogClickListener(this)).setPositiveButton(R.string.dgjbbedbedg, new AgreeDialogClickListener(this)).create();

                }

                permissionDialog.show();
            } else {

                hasStoragePermission = true;
            }

        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, StringDecoder.decodeField("")) != PackageManager.PERMISSION_GRANTED) {

                if (this.permissionDialog != null) {
                    this.permissionDialog.dismiss();
                    this.permissionDialog = null;
                }

                if (this.permissionDialog == null) {
                    this.permissionDialog = new AlertDialog.Builder(this).setTitle(R.string.ceedjgegeel).setMessage(R.string.cddgfccbejo).setPositiveButton(R.string.dgjbbedbedg, new PermissionRequestListener(this)).create();
                }

                permissionDialog.show();
            } else
                hasStoragePermission = true;

        } else
            hasStoragePermission = true;

        return hasStoragePermission;
    }

    public void hideWelcome() {
        this.welcomeLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the download panel and binds the start listener to the URL. performClick starts the
     * download at once. Cancel and pause are bound after the start.
     */
    public void down(String url) {
        this.downloadView.setVisibility(View.VISIBLE);
        this.addButton.setOnClickListener(new DownloadStartClickListener(this, url));
        addButton.performClick();
        this.cancelButton.setOnClickListener(new StopDownloadClickListener(this));
        this.pauseButton.setOnClickListener(new PauseDownloadClickListener(this));
    }

    /**
     * If laws are required and the stored value does not match, a fresh BrowserActivity is started
     * and this one finishes before any splash ad loads. Otherwise the splash ad is loaded into
     * addLayout when ads are on.
     */
    private void initWelcome() {
        if (AppConfig.replaceflag_IS_SHOW_REGLAWS) {
            String isEnough = ConfigStore.getConfig(this, StringDecoder.decodeField(""), StringDecoder.decodeField(""));
            if (!isEnough.equals(StringDecoder.decodeField(""))) {
                Intent intent = new Intent(BrowserActivity.this, BrowserActivity.class);
                startActivity(intent);
                finish();
                return;
            }
        }


        if (AppConfig.replaceflag_IS_SHOW_AD) {
            welcomeAd = new SplashScreen(this);
            welcomeAd.load(addLayout);
        }

    }


    /**
     * Needs init() to have assigned webView, otherwise loadUrl throws. It shows the site layer,
     * loads launchUrl if present and homeUrl otherwise, then hides the welcome layer.
     */
    public final void jump() {
        this.websiteLayout.setVisibility(View.VISIBLE);
        if (this.launchUrl == null) {
            this.webView.loadUrl(homeUrl);
        } else {
            this.webView.loadUrl(launchUrl.toString());
        }

        this.welcomeLayout.setVisibility(View.GONE);
    }

    /**
     * Converts the configured minutes to milliseconds. For example, "5" gives 5 * 1000 * 60 =
     * 300000 ms, ticking every 1000 ms. The remaining-time label is shown only when its flag is
     * set.
     */
    private void PopVideoAd() {

        if (AppConfig.replaceflag_IS_SHOWADTIME)
            this.adInfoView.setVisibility(View.VISIBLE);

        CountdownAdTimer adTimer = new CountdownAdTimer(this, Integer.parseInt(AppConfig.replaceflag_POPVEDIOAD_SPAN) * 1000 * 60, 1000L);
        adTimer.start();
    }

    /**
     * Splits seconds into hours, minutes and seconds, omitting zero hours and zero minutes. For
     * example, 3725 gives 62 minutes and 5 seconds, then 1 hour and 2 minutes, so the result is 1,
     * 2 and 5, each followed by its decoded unit.
     */
    public String formatLongToTimeStr(Long aLong) {
        int mHour = 0;
        int mMinute = 0;
        int mSecond = aLong.intValue();

        if (mSecond > 60) {
            mMinute = mSecond / 60;
            mSecond = mSecond % 60;
        }

        if (mMinute > 60) {
            mHour = mMinute / 60;
            mMinute = mMinute % 60;
        }

        return (mHour > 0 ? mHour + StringDecoder.decodeField("") : "") + (mMinute > 0 ? mMinute + StringDecoder.decodeField("") : "") + mSecond + StringDecoder.decodeField("");
    }

    public void openImageChooserActivity() {
        ImageSaver.givePermission(this);
        selectImage();
    }


    /**
     * Builds a timestamped file in internal storage and deletes any file already at that path. It
     * then exposes the file through FileProvider, using an authority of the package name plus a
     * decoded suffix, and starts capture with request code 11. onActivityResult returns
     * cameraImageUri for that code.
     */
    final void openCarcme() {
        String action = StringDecoder.decodeField("");
        Intent captureIntent = new Intent(action);


        File imageFile = new File(getFilesDir(), System.currentTimeMillis() + StringDecoder.decodeField(""));
        if (!imageFile.exists()) {
            imageFile.getParentFile().mkdirs();
        } else if (imageFile.exists()) {
            imageFile.delete();

        }
        try {
            Intent intent = new Intent(action);
            Uri uriForFile = FileProvider.getUriForFile(this, getPackageName() + StringDecoder.decodeField(""), imageFile);
            this.cameraImageUri = uriForFile;
            intent.putExtra(StringDecoder.decodeField(""), this.cameraImageUri);
            startActivityForResult(intent, 11);
        } catch (Exception e) {
            ScreenInfo.showToast(this, e.getMessage());
            releaseUplaod();

        }
    }

    // Runs the web view setup shortly after the layout has been created.
    Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_INIT: {
                    // init looks up views inside the content layout, so it has to run after
                    // setContentView, which the posted message guarantees.
                    init();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds a File from a fresh timestamp and registers its path with the media store through
     * addImageGallery.
     */
    private void afterOpenCamera() {
        File imageFile = new File(getFilesDir(), System.currentTimeMillis() + StringDecoder.decodeField(""));
        addImageGallery(imageFile);
    }

    /**
     * Inserts a row holding the file's absolute path and a decoded column value into the external
     * images table. The file itself is neither read nor written.
     */
    private void addImageGallery(File aFile) {
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decodeField(""), aFile.getAbsolutePath());
        values.put(StringDecoder.decodeField(""), StringDecoder.decodeField(""));
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    }

    /**
     * Both chooser variants use FILE_CHOOSER_REQUEST_CODE, so onActivityResult routes their
     * results to the upload callbacks.
     */
    final void openFileChooseProcess() {
        Intent i = new Intent(StringDecoder.decodeField(""));
        i.addCategory(StringDecoder.decodeField(""));
        i.setType(StringDecoder.decodeField(""));
        startActivityForResult(Intent.createChooser(i, StringDecoder.decodeField("")), FILE_CHOOSER_REQUEST_CODE);
    }

    final void openFilesChooseProcess() {
        Intent i = new Intent(StringDecoder.decodeField(""));
        i.setType("*/*");
        startActivityForResult(Intent.createChooser(i, StringDecoder.decodeField("")), FILE_CHOOSER_REQUEST_CODE);
    }

    /**
     * Offers three source options, handled by ImageSourceClickListener. Dismissing the dialog goes
     * to UploadCancelListener, so a pending upload can still be answered.
     */
    protected void selectImage() {
        CharSequence[] items = new CharSequence[]{getString(R.string.acadbdbcehc), getString(R.string.dfcafeaceaq), getString(R.string.jchfdfdfefa)};
        new AlertDialog.Builder(this)
                .setItems(items, new ImageSourceClickListener(this))
                .setOnCancelListener(new UploadCancelListener(this))
                .show();
    }

    /**
     * Answers every pending upload callback with an empty result: an empty Uri for
     * filePathCallback and null for the other two. Each callback is then cleared, so none is
     * answered twice.
     */
    final void releaseUplaod() {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(Uri.parse(""));
            filePathCallback = null;
        }

        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }

        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(TAG, new StringBuilder(StringDecoder.decodeField("")).append(requestCode).append(StringDecoder.decodeField("")).append(resultCode).append(StringDecoder.decodeField("")).append(data).toString());

        // Request code 0 feeds filePathCallback. Code 11 hands the camera URI to the multi-file
        // callback first and to the single one otherwise. A cancel releases everything.
        if (resultCode == RESULT_OK) {


            if (requestCode == 0) {
                if (filePathCallback != null) {
                    Uri results = null;
                    if (data != null && resultCode == Activity.RESULT_OK) {
                        results = data.getData();
                    }
                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                }
            } else if (requestCode == 11) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(new Uri[]{cameraImageUri});
                    uploadMessageAboveL = null;
                } else if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(cameraImageUri);
                    uploadMessage = null;
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            releaseUplaod();
        }

        // Past this point only file-chooser results with a callback still pending are handled.
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || (uploadMessage == null && uploadMessageAboveL == null))
            return;


        Uri result = (data == null || resultCode != RESULT_OK ? null : data.getData());
        if (uploadMessageAboveL != null) {
            // When the multi-file callback exists, onActivityResultAboveL answers it and the
            // single-file callback stays pending.
            onActivityResultAboveL(requestCode, resultCode, data);
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }


    }

    /**
     * Builds the URI array from ClipData when several items were picked. A non-null data string
     * then replaces it with a single URI. For example, two picked files with no data string give
     * an array of two, while a non-OK result or null data gives null.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent data) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || uploadMessageAboveL == null)
            return;

        Uri[] results = null;
        if (resultCode != Activity.RESULT_OK || data == null) {
            results = null;
        } else {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }

            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }


    /**
     * Reads the stored boolean (key "", default false) into fullScreenEnabled, which
     * isFullScreenMode later returns.
     */
    public void checkFullScreen() {
        boolean isFull = PrefsHelper.getBoolean(this, "", false);
        this.fullScreenEnabled = isFull;
        fullScreen(isFull);
    }


    public void fullScreen(boolean on) {
    }


    /**
     * Hides the top and bottom bars only if they are configured to exist. It always toggles the
     * progress bar and the status bar, so leaving full screen does not reveal bars that config
     * keeps hidden.
     */
    public void showFullScreen(boolean on) {
        if (AppConfig.replaceflag_IS_SHOW_TOP_SEARCHBAR)
            findViewById(R.id.topSearchBar).setVisibility(on ? View.GONE : View.VISIBLE);

        if (AppConfig.replaceflag_IS_SHOW_BOTTOM_NAVIGATEBAR)
            findViewById(R.id.bottomNavigateBar).setVisibility(on ? View.GONE : View.VISIBLE);

        findViewById(R.id.progressBar1).setVisibility(on ? View.GONE : View.VISIBLE);
        setStatusBarVisibility(!on);

    }


    private void setStatusBarVisibility(boolean aBoolean) {
        // setFlags uses FLAG_FULLSCREEN as the mask, so a value of 0 clears full screen and the
        // flag value sets it.
        int flags = aBoolean ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        this.activity.getWindow().setFlags(flags, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public boolean isFullScreenMode() {
        return this.fullScreenEnabled;
    }


    /**
     * Creates the container once, then attaches it to the decor view at full size. Later calls
     * find it non-null and add nothing.
     */
    private void initVedioView() {

        if (videoView == null) {
            videoView = new LinearLayout(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ((ViewGroup) getWindow().getDecorView()).addView(videoView, layoutParams);

        }
    }

    /**
     * The back and forward buttons are never disabled, only dimmed to alpha 120 or brightened to
     * 255 to match the view's history.
     */
    final void changGoForwardButton(com.tencent.smtt.sdk.WebView view) {
        if (view.canGoBack()) {
            this.backButton.setAlpha(FULL_ALPHA);
        } else {
            this.backButton.setAlpha(DIM_ALPHA);
        }

        if (view.canGoForward()) {
            this.forwardButton.setAlpha(FULL_ALPHA);
        } else {
            this.forwardButton.setAlpha(DIM_ALPHA);
        }

    }


    @Override
    public void onBackPressed() {
        // Back walks web history first. Only when there is no history does it fall to exit(),
        // which may quit the app.
        if (this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return;
        } else {
            exit();
        }


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    /**
     * With the exit dialog enabled, it shows an ad dialog if an ad is available, or a message
     * dialog otherwise. Without the dialog, quitting takes two presses within 2000 ms.
     */
    public void exit() {

        if (AppConfig.replaceflag_IS_SHOW_EXITDIALOG) {

            if (AppConfig.replaceflag_IS_SHOW_AD) {
                TTNativeExpressAd ttNativeExpressAd = AdManager.getInstance().getAd(this, AppConfig.replaceflag_infoFlowAd);
                if (ttNativeExpressAd != null) {
                    AdDialog dialog = new AdDialog(BrowserActivity.this);
                    dialog.setPositiveButton(getString(R.string.hjbfbjecefp), new FinishClickListener(this));
                    dialog.setAd(ttNativeExpressAd);
                    dialog.show();
                } else {
                    new MessageDialog(BrowserActivity.this)
                            .setTitleEx(this.activity.getString(R.string.ceedjgegeel))
                            .setMessageEx(getString(R.string.jchcffcbeej))
                            .setNegativeButton(this.activity.getString(R.string.dgjbbedbedg), new FinishDialogClickListener(this))
                            .setPositiveButton(getString(R.string.dcafbafaece), new RandomAdClickListener(this))

                            .show();
                }
            } else {

                new MessageDialog(BrowserActivity.this)
                        .setTitleEx(this.activity.getString(R.string.ceedjgegeel))
                        .setMessageEx(getString(R.string.jchcffcbeej))
                        .setNegativeButton(this.activity.getString(R.string.dgjbbedbedg), new FinishClickListener(this))
                        .setPositiveButton(getString(R.string.dcafbafaece), new RandomAdClickListener(this))

                        .show();

            }

        } else {

            // The first press, or any press more than 2000 ms after the last one, only toasts and
            // records the time. A second press within the window finishes the activity and calls
            // System.exit(0), which ends the whole process.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {

                Toast.makeText(getApplicationContext(), getString(R.string.jifcaaafedi), Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }

        }
    }

    /**
     * Mirrors the page title into the search box. If the title contains any of four decoded
     * substrings, the view loads a decoded URL instead.
     */
    public void onReceivedTitle(String title) {
        this.searchText.setText(title);


        if (title.contains(StringDecoder.decodeField("")) || title.contains(StringDecoder.decodeField("")) || title.contains(StringDecoder.decodeField("")) || title.contains(StringDecoder.decodeField("")))
            this.webView.loadUrl(StringDecoder.decodeField(""));

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Every request code except 1 returns at once. Case 1 has no body and falls out of the
        // switch into the grant check.
        switch (requestCode) {
            default:
                return;
            case 1:
        }
        // An empty grantResults array, as happens when the request is interrupted, counts as
        // denied.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            this.hasStoragePermission = true;
        } else {
            this.hasStoragePermission = false;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Sets the bar maximum to 100, matching the page progress scale. If swapping the drawable
     * fails, the exception is ignored and the default look is kept.
     */
    private void initProgressBar() {
        this.progressBar = findViewById(R.id.progressBar1);
        this.progressBar.setMax(PROGRESS_MAX);

        try {

            this.progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.aedceajbegb));
        } catch (Exception ignored) {
        }

    }

    /**
     * Re-sets the current primary clip and then sets the text to null. Any exception is swallowed,
     * so clipboard failures never reach the caller.
     */
    public void clearClipboard() {
        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(StringDecoder.decodeField(""));
        if (clipboardManager != null)
            try {

                ClipData primaryClip = clipboardManager.getPrimaryClip();
                clipboardManager.setPrimaryClip(primaryClip);
                clipboardManager.setText(null);

            } catch (Exception ignored) {
            }
    }

    final void init() {
        // Picks the same web view id that onCreate made visible, based on the pull-to-refresh
        // flag.
        this.webView = findViewById(AppConfig.replaceflag_IS_WEB_DOWNPULL ? R.id.webview2 : R.id.webview1);
        ViewGroup.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        this.webView.setLayoutParams(layoutParams);

        if (!AppConfig.replaceflag_IS_CAN_COPY) {

            // When copying is disabled, long presses go to WebLongClickListener, and
            // CopyBlockRunnable is posted 2000 ms later on a new Handler.
            this.webView.setOnLongClickListener(new WebLongClickListener(this));

            final Handler mHandler = new Handler();
            Runnable runnable = new CopyBlockRunnable(this, mHandler);
            mHandler.postDelayed(runnable, 2000);

        }


        this.initProgressBar();
        this.webView.setWebViewPage(this);
        this.webView.setDownloadListener(new WebDownloadListener(this));
        // initProgressBar runs first so BrowserPage receives a non-null progressBar.
        this.webHelper = new BrowserPage(this, this.webView, this.progressBar, this.activity);
        ImageSaver.saveBitmap(this, this.webView);
        this.initProgressBar();

        this.webView.setWebViewClient(new BrowserWebViewClient(this));


        WebSettings webSetting = this.webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setGeolocationEnabled(true);
        webSetting.setDisplayZoomControls(false);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // App cache size is unbounded. Cache, database and geolocation data live in private app
        // directories named by decoded strings.
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setAppCachePath(this.getDir(StringDecoder.decodeField(""), Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(this.getDir(StringDecoder.decodeField(""), Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(this.getDir(StringDecoder.decodeField(""), Context.MODE_PRIVATE).getPath());
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        // With no welcome screen the page loads right away. Otherwise loading is left to the
        // welcome flow.
        if (!AppConfig.replaceflag_IS_SHOW_WELCOME) {
            this.jump();
        }


        long startTime = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startTime;
        String elapsedMessage = new StringBuilder(StringDecoder.decodeField("")).append(elapsed).toString();
        TbsLog.d(StringDecoder.decodeField(""), elapsedMessage);


        // createInstance must be called before getInstance().sync() so the sync manager exists.
        CookieSyncManager.createInstance(this);
        enableX5FullscreenFunc();
        CookieSyncManager.getInstance().sync();

    }

    /**
     * Does nothing when getX5WebViewExtension() is null. Otherwise it passes a bundle of two
     * decoded boolean keys and a decoded int key set to 2 to a decoded misc method.
     */
    private void enableX5FullscreenFunc() {
        if (this.webView.getX5WebViewExtension() != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean(StringDecoder.decodeField(""), true);
            bundle.putBoolean(StringDecoder.decodeField(""), false);
            bundle.putInt(StringDecoder.decodeField(""), 2);
            this.webView.getX5WebViewExtension().invokeMiscMethod(StringDecoder.decodeField(""), bundle);
        }

    }


    final void startThirdpartyApp(String appUrl) {
        Intent intent = null;
        try {
            // Parses an intent: URI, adds the BROWSABLE category and clears component and
            // selector. The link therefore cannot name an explicit target, and only activities
            // that accept browsable intents can match.
            intent = Intent.parseUri(appUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            ResolveInfo resolveInfo = this.getPackageManager().resolveActivity(intent, 0);
            // If nothing resolves, it falls back to a plain intent with a decoded action. The
            // branch depends on whether the URL contains a decoded substring.
            if (resolveInfo == null) {
                if (appUrl.contains(StringDecoder.decodeField(""))) {
                    intent = new Intent(StringDecoder.decodeField(""));
                    intent.setData(Uri.parse(appUrl));
                } else {
                    intent = new Intent(StringDecoder.decodeField(""), Uri.parse(appUrl));
                }
            }
            this.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * True if the URL starts with any of four decoded prefixes. A null URL throws here.
     */
    final boolean urlCanLoad(String url) {
        return url.startsWith(StringDecoder.decodeField("")) || url.startsWith(StringDecoder.decodeField("")) || url.startsWith(StringDecoder.decodeField("")) || url.startsWith(StringDecoder.decodeField(""));
    }

    /**
     * Must run before anything that uses backButton, forwardButton or searchText, which onCreate
     * ensures by calling it early.
     */
    private void initBtnListenser() {
        this.backButton = findViewById(R.id.btnBack1);
        this.forwardButton = findViewById(R.id.btnForward1);
        this.exitButton = findViewById(R.id.btnExit1);
        this.homeButton = findViewById(R.id.btnHome1);
        this.searchText = findViewById(R.id.search_text);
        this.moreButton = findViewById(R.id.btnMore);
        this.qrCodeIcon = findViewById(R.id.QR_code_icon);

        findViewById(R.id.topSearchBar).setVisibility(AppConfig.replaceflag_IS_SHOW_TOP_SEARCHBAR ? View.VISIBLE : View.GONE);
        findViewById(R.id.bottomNavigateBar).setVisibility(AppConfig.replaceflag_IS_SHOW_BOTTOM_NAVIGATEBAR ? View.VISIBLE : View.GONE);


        this.backButton.setOnClickListener(new WebGoBackClickListener(this));
        this.forwardButton.setOnClickListener(new ForwardClickListener(this));

        this.searchText.setOnKeyListener(new SearchKeyListener(this));
        this.moreButton.setOnClickListener(new MoreClickListener(this));

        this.searchText.setOnFocusChangeListener(new SearchFocusListener(this));
        this.searchText.addTextChangedListener(new SearchTextWatcher(this));
        this.homeButton.setOnClickListener(new HomeClickListener(this));
        this.exitButton.setOnClickListener(new ExitButtonClickListener(this));
        this.qrCodeIcon.setOnClickListener(new QrCodeClickListener(this));


    }


    final void openCamera() {
        if (CameraUtil.isCameraCanUse()) {
            startActivity(new Intent(this, CameraActivity.class));
        } else {
            Toast.makeText(this, getString(R.string.abfecajfedd), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back during full-screen video restores the configured orientation and the chrome, and
        // clears the shared flag first.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && MainApplication.videoFullScreen) {
            MainApplication.videoFullScreen = false;
            setRequestedOrientation(AppConfig.replaceflag_IS_VERTICAL ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            showFullScreen(false);

            // Only in the in-browser video mode is back consumed to go back in history. Otherwise
            // it falls to the default key handling.
            if (AppConfig.replaceflag_IS_FULLVIDEO_INBROWSER) {
                if (this.webView != null && this.webView.canGoBack()) {
                    this.webView.goBack();
                    if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.JELLY_BEAN)
                        this.changGoForwardButton(this.webView);

                    return true;
                } else {
                    return super.onKeyDown(keyCode, event);
                }
            }
        }

        return super.onKeyDown(keyCode, event);

    }

    /**
     * Requests a single decoded permission. PermissionCallback receives the result.
     */
    final void requestPermissions() {
        PermissionHelper.requestPermissions(this, new PermissionCallback(this), StringDecoder.decodeField(""));
    }

    public void loadUrl(String aUrl) {
        // Calls made before init() has assigned webView are dropped.
        if (this.webView == null)
            return;

        this.webView.loadUrl(formatUrl(aUrl));
        this.webView.requestFocus();
    }

    // Normalises a typed address; anything that does not look like an address goes to the search engine.
    public String formatUrl(String aUrl) {
        // A null input is not an address, skips the search branch and returns "".
        String result = "";
        if (isNetportUrl(aUrl)) {
            String prefix = StringDecoder.decodeField("");
            if (aUrl != null && aUrl.contains(prefix)) {
                // replaceAll treats the decoded prefix as a regular expression and removes every
                // occurrence. A single prefix is then put at the front, but only if some text
                // remains. For example, a URL holding the prefix twice comes out with it once, at
                // the start.
                String rest = aUrl.replaceAll(prefix, "");
                if (!rest.equals("")) {
                    aUrl = new StringBuilder(prefix).append(rest).toString();
                }
            }

            String altPrefix = StringDecoder.decodeField("");
            if (aUrl != null && aUrl.contains(altPrefix)) {
                String rest = aUrl.replaceAll(altPrefix, "");
                if (!rest.equals("")) {
                    aUrl = new StringBuilder(altPrefix).append(rest).toString();
                }
            }

            if (aUrl != null) {
                String marker = StringDecoder.decodeField("");
                if (aUrl.contains(marker)) {
                    // A marker anywhere in the text is removed and replaced by prefix at the
                    // start, as long as the rest is not empty.
                    String rest = aUrl.replaceAll(marker, "");
                    if (!rest.equals("")) {
                        aUrl = new StringBuilder(prefix).append(rest).toString();
                    }
                }
            }

            if (aUrl != null) {
                String marker = StringDecoder.decodeField("");
                if (aUrl.contains(marker)) {
                    String rest = aUrl.replaceAll(marker, "");
                    if (!rest.equals("")) {
                        aUrl = new StringBuilder(prefix).append(rest).toString();
                    }
                }
            }

            result = aUrl;
            // Text that has neither prefix nor altPrefix after the steps above gets prefix added
            // in front.
            if (!result.contains(prefix) && !result.contains(altPrefix))
                result = new StringBuilder(prefix).append(result).toString();
        } else {
            if (aUrl != null)
                result = AppConfig.replaceflag_search_engine_baidu + aUrl;
        }

        return result;
    }


    /**
     * Runs on the main thread because of ThreadMode.MAIN. Registration happens in onCreate and
     * removal in onDestroy. Each code is tested on its own, so one event can trigger several
     * actions if the ids are equal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(MessageEvent<String> event) {
        int code = event.getCode();
        if (code == MainApplication.loadUrlId) {
            this.loadUrl(event.getData());
        }

        if (code == MainApplication.popVideoAdId) {
            PopVideoAd();
        }

        if (code == MainApplication.checkVerticalId) {
            checkVertical();
        }

    }

    /**
     * The timer runs 1500 ms in total and ticks every 500 ms.
     */
    private void checkVertical() {
        CheckVerticalTimer verticalTimer = new CheckVerticalTimer(this, 1500L, 500L);
        verticalTimer.start();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Loads the new intent's data URL into the existing view. Intents without data, or
        // arriving before init(), are ignored. getIntent() still returns the original intent.
        if (intent != null && this.webView != null) {
            if (intent.getData() != null) {
                this.webView.loadUrl(intent.getData().toString());
                return;
            }
        }

    }

    /**
     * Handles only URLs with a decoded prefix. It builds a script that embeds the URL twice,
     * prefixes it with a decoded string and posts it through JsLoadRunnable onto the web view's
     * queue.
     */
    private void downBlobUrl(String url) {
        if (url.startsWith(StringDecoder.decodeField(""))) {
            String script = new StringBuilder(StringDecoder.decodeField(""))
                    .append(url)
                    .append(StringDecoder.decodeField(""))
                    .append(url)
                    .append(StringDecoder.decodeField(""))
                    .toString();
            String jsUrl = new StringBuilder(StringDecoder.decodeField(""))
                    .append(script)
                    .toString();
            Runnable runnable = new JsLoadRunnable(this, jsUrl);
            webView.post(runnable);
        }
    }

    /**
     * Returns true when the URL was taken as a download. Downloads disabled gives a toast and
     * false. The decoded prefix goes to downBlobUrl and returns true. Otherwise the response
     * headers are inspected first.
     */
    public boolean isDownloadUrl(Context context, String url) {

        if (!AppConfig.replaceflag_IS_ALLOW_DOWNLOAD) {
            ScreenInfo.showToast(context, context.getString(R.string.fcbiefcgedc));
            return false;
        }

        if (url.startsWith(StringDecoder.decodeField(""))) {
            ScreenInfo.showToast(BrowserActivity.this, context.getString(R.string.icfbhbbbeet));

            downBlobUrl(url);
            return true;
        }


        try {
            URL requestUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requestUrl.openConnection();
            connection.setRequestMethod("GET");

            // getHeaderFields performs the GET request, so this blocks on the network. The
            // resulting dialog is posted back through ThreadUtil.runInMainThread.
            Map<String, List<String>> headerFields = connection.getHeaderFields();
            List<String> typeHeader = headerFields.get(StringDecoder.decodeField(""));

            // A missing type header, or one containing a decoded value, means the URL is not a
            // download. The connection is closed and false returned.
            if (typeHeader == null || typeHeader.toString().contains(StringDecoder.decodeField(""))) {
                connection.disconnect();
                return false;
            }


            List<String> nameHeader = headerFields.get(StringDecoder.decodeField(""));
            if (nameHeader != null)
                ScreenInfo.putEndLocalName(url, nameHeader.toString());

            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        DialogHost dialogHost = new DialogHost(this, context, url);
        ThreadUtil.runInMainThread(dialogHost);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Removing the pending MSG_INIT prevents init() from running against a destroyed activity.
        // Unregistering from EventBus before super.onDestroy stops messages from reaching it
        // afterwards.
        if (this.delayHandler != null) {
            this.delayHandler.removeCallbacksAndMessages(null);
        }

        if (this.webView != null) {
            this.webView.destroy();
        }

        EventBusUtil.unregister(this);
        super.onDestroy();
    }

}
