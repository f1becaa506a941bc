/*
 * Serves as a shared base for the app's activities: it wraps each inflated layout in a white
 * RelativeLayout, optionally inside a SwipeRefreshLayout, and offers helpers for intent extras,
 * network checks, toasts, a blocking progress dialog and the saved login flag. It also runs a
 * version check that can show an update notice, download an APK behind a progress dialog, compare
 * its signing with the installed app and hand it to the system installer. A photo flow picks an
 * image from the camera or gallery, resizes and saves it in onActivityResult, and uploadPic then
 * posts the saved file and reports back through OnPicUpLoadListener. Every request appends the
 * stored token to its URL.
 */
package cn.raltevo.user.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.raltevo.user.R;
import cn.raltevo.user.base.AppManager;
import cn.raltevo.user.base.XDroidBaseActivity;
import cn.raltevo.user.cache.ACache;
import cn.raltevo.user.contants.SPConstants;
import cn.raltevo.user.contants.Url;
import cn.raltevo.user.interfaces.OnPicUpLoadListener;
import cn.raltevo.user.interfaces.OnPullDownListener;
import cn.raltevo.user.json.JsonData;
import cn.raltevo.user.utils.BitmapUtil;
import cn.raltevo.user.utils.FunctionUtils;
import cn.raltevo.user.utils.PreferenceHelper;
import cn.raltevo.user.utils.StringUtils;
import cn.raltevo.user.utils.SystemUtils;
import cn.raltevo.user.utils.ToastUtils;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

/**
 * Subclasses that want pull-to-refresh must call setCanPullDown before setContentView(int),
 * because the wrapper layout is built once inside that call.
 */
public class BaseActivity extends XDroidBaseActivity {
    
    /**
     * Set to this activity in onCreate, so it is null before then; the callbacks below use it as
     * the Context for toasts and dialogs.
     */
    public Context context;
    public LayoutInflater mInflater;

    /**
     * Outer white container built by initLayout; contentLayout sits inside it and receives the
     * inflated layout.
     */
    public RelativeLayout rl_base = null;
    protected RelativeLayout contentLayout = null;
    /**
     * Holds the result of the most recent checkLogged call; nothing else writes it.
     */
    private Boolean mHasLogged = false;
    public ACache mAcache;
    private ProgressDialog mProgressDialog;
    private long mBackPressed;
    /**
     * Created only when setCanPullDown was called before setContentView(int), so startRefresh and
     * stopRefresh belong only on activities that enabled pull-down.
     */
    public SwipeRefreshLayout mSwipeRefreshLayout;
    public OnPullDownListener mOnPullDownListener;
    /**
     * Read in setContentView(int) and initLayout; setting it after the layout is built does not
     * change that layout.
     */
    private boolean mCanPullDown = false;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity with the shared AppManager instance on every create.
        AppManager.getInstance().addActivity(this);
        mAcache = ACache.get(this, "ynjz");
        context = this;
        mInflater = LayoutInflater.from(this);
        // Builds the progress dialog up front, so showProgress, setProgressText and closeProgress
        // work at any later point.
        initProgress();
    }
    

    /**
     * 初始化progress
     */
    private void initProgress() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setMessage("正在加载...");
        // Not cancelable, so the back key cannot close it; closeProgress is how this class hides
        // it.
        mProgressDialog.setCancelable(false);
    }

    
    /**
     * 初始化下拉刷新
     */
    private void initRefresh() {
        // Called only from setContentView(int) before initLayout, which adds rl_base into this
        // layout; its refresh listener is the onRefreshListener field, already assigned when the
        // instance was constructed.
        mSwipeRefreshLayout = new SwipeRefreshLayout(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSwipeRefreshLayout.setLayoutParams(lp);
        //设定下拉圆圈的颜色
        mSwipeRefreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        //设定下拉监听
        mSwipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        
    }
    
    /**
     * 初始化Layout
     */
    private void initLayout() {
        rl_base = new RelativeLayout(this);
        rl_base.setBackgroundColor(Color.rgb(255, 255, 255));
        contentLayout = new RelativeLayout(this);
        contentLayout.setPadding(0, 0, 0, 0);
        // Full width but wrap-content height, so contentLayout grows with the inflated view.
        RelativeLayout.LayoutParams layoutParamsContent = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_base.addView(contentLayout, layoutParamsContent);
        // initRefresh has already run on this branch; the swipe layout becomes the window root and
        // holds rl_base as its single child, as SwipeRefreshLayout expects.
        if (mCanPullDown) {
            mSwipeRefreshLayout.addView(rl_base);
            setContentView(mSwipeRefreshLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }else{
            setContentView(rl_base, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the photo-flow paths and the uploaded URL so none of this instance's picks remain
        // in the public fields.
        mFilePath = "";
        mNewPath = "";
        mPicUrl = "";
    }
    
    /**
     * 设置沉浸式状态栏
     */
    protected void setImmersion() {
        // 增加沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
           // Makes the status bar translucent on API 19 and later, so content draws beneath it;
           // setTitleLayout then pads a view to stay clear of it.
           getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    
    /**
     * 设置布局的填充（如果是安卓4.4以上，就增加一个标题栏高度的顶部填充）
     * @param view
     */
    protected void setTitleLayout(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
          // Example: with a 72 px status bar the view gets 72 px of top padding and zero on the
          // other sides, replacing any padding it had.
          int statusBarHeight = StringUtils.getStatusBarHeight(getBaseContext());
          view.setPadding(0, statusBarHeight, 0, 0);
       } else {
           // Below API 19 the status bar is not translucent, so the view gets a background image
           // instead of padding.
           view.setBackgroundResource(R.mipmap.bg_regsiter_a);
       }
    }
    
    /**
     * 设置内容试图
     */
    @Override
    public void setContentView(int layoutResID) {
        // Order matters: the swipe layout must exist before initLayout tries to add rl_base to it.
        if (mCanPullDown) {
            initRefresh();
        }
        initLayout();
        // Inflated with no parent, so the root's own layout_ attributes are dropped; the next line
        // supplies match-parent params instead.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Each call builds a fresh wrapper and replaces the window content, so a second call
        // discards the earlier views.
        contentLayout.addView(view);
    }
    
    public void setContentViewSupper(int layoutResID) {
        // Sets the layout straight on the window and builds no wrapper, so pull-down is not
        // applied on this path.
        super.setContentView(layoutResID);
    }
    /**
     * @param key
     * @return 取出Bundle中的String
     */
    public String getTextFromBundle(String key) {
        // With no extras the empty string comes back; with extras that lack the key,
        // Bundle.getString returns null, so callers can see either.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getString(key);
        } else {
            return "";
        }
    }
    public double getDoubleFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getDouble also yields 0.0 for a missing key, so missing extras, a missing key
            // and a stored zero all look the same.
            return bundle.getDouble(key);
        } else {
            return 0.0;
        }
    }
    /**
     * @param key
     * @return 序列化Array数据
     */
    public List<Object> getSerializableDataFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key gives null while missing extras give an empty list; a stored value
            // that is not a List fails at this cast.
            return (List<Object>) bundle.getSerializable(key);
        } else {
            return new ArrayList<Object>();
        }
    }

    public Object getParcelableDataFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getParcelable(key);
        } else {
            return new Object();
        }
    }

    public byte[] getByteArrayDataFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getByteArray(key);
        } else {
            // An empty array when there are no extras, but null when extras exist and lack the
            // key.
            return new byte[] {};
        }
    }

    public Boolean checkNet() {
        // The result comes from SystemUtils.checkNet; the "no network" toast appears only when
        // that check fails.
        if (SystemUtils.checkNet(context)) {
            return true;
        } else {
            ToastUtils.show(context, "无网络");
            return false;
        }
    }

    public Boolean checkNet(String flag) {
        // Same result as checkNet() but without the toast, for callers that handle the offline
        // case themselves.
        if (SystemUtils.checkNet(context)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param key
     * @return 得到Bundle中的int值
     */
    public int getIntFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Returns 0 both when there are no extras and when the key is missing.
            return bundle.getInt(key);
        } else {
            return 0;
        }
    }

    public boolean getBooleanFromBundle(String key) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            return bundle.getBoolean(key);
        } else {
            return false;
        }
    }

    public void showToast(String txt) {
        ToastUtils.show(this, txt);
    }

    public void showToast(String txt, int duration) {
        ToastUtils.show(this, txt, duration);
    }

    public Boolean checkLogged() {
        // Reads the saved login flag on every call, defaulting to false, and keeps it in
        // mHasLogged.
        mHasLogged = PreferenceHelper.readBoolean(context,
                SPConstants.SHARED_PREFERENCE_NAME,
                SPConstants.HAS_LOGGED, false);
        return mHasLogged;
    }

    /**
     * 检测null
     * 
     * @param text
     * @return
     */
    public String checkNull(String text) {
        // The literal words "null" and "false" count as empty too; e.g. checkNull("false") returns
        // "" while "0" is kept as is.
        if (text == null || text.equals("null") || text.equals("false")
                || text.length() <= 0)
            return "";
        else
            return text;
    }

    /**
     * 检测null
     * 
     * @param text
     * @return
     */
    public String checkNullToZero(String text) {
        // Same rules as checkNull with "0" as the fallback, e.g. "null" gives "0", "" gives "0"
        // and "3.5" stays "3.5".
        if (text == null || text.equals("null") || text.equals("false")
                || text.length() <= 0)
            return "0";
        else
            return text;
    }

    @Override
    public void onBackPressed() {
        // AppManager is told first, then the default handling finishes this activity.
        AppManager.getInstance().killTopActivity();
        super.onBackPressed();
    }


    public void checkUpdate(Activity mainActivity,final boolean isShowTip) {
        // Fetches the update descriptor with the saved token appended; a failed request shows
        // nothing to the user.
        OkHttpUtils.get()
        .url(Url.UPDATE_VERSION + getToken())
        .build()
        .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                
            }
            @Override
            public void onResponse(String response, int id) {
                final JsonData jsonData = JsonData.create(response);
                int versionCode = jsonData.optInt("version");
                int currentVersionCode = SystemUtils.getAppVersionCode(context);
                String force = jsonData.optString("force");
                String pre_prompt = jsonData.optString("pre_prompt");//弱提示
                JsonData message = jsonData.optJson("content");
                String title = message.optString("title");
                List<String> mList = new ArrayList<>();
                JsonData items = message.optJson("info");
                // Each entry of content.info becomes one line; e.g. ["Fix login", "New map"] gives
                // "Fix login\nNew map\n", trailing newline included.
                for(int i =0; i<items.length();i++) {
                    mList.add(items.optString(i));
                }
                String m = "";
                for (int i = 0;i<mList.size();i++) {
                    m+=mList.get(i)+"\n";
                }
                // A forced update shows only the notice with its close icon hidden and skips the
                // version comparison, so it runs even when versionCode is not newer.
                if (force.equals("1")) {//强制更新
                    showDialog(true,title,m,jsonData.optString("download"));
                } else {//非强制更新
                    // This soft notice can appear together with the AlertDialog below when the
                    // server version is also newer.
                    if (pre_prompt.equals("1")) {
                        showDialog(false,title,m,jsonData.optString("download"));
                    }
                    // Example: server version 12 against installed 10 asks the user; 10 against 10
                    // only toasts, and only when isShowTip is true.
                    if (versionCode>currentVersionCode) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("更新");
                        builder.setMessage("检测到有更新,是否立刻更新？");
                        builder.setNegativeButton("稍后更新", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("立刻更新", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The progress views go into fields because the inProgress
                                // callback in download updates them, so they must be set before
                                // download starts.
                                final Dialog dialog1 = new Dialog(context,R.style.CustomProgressDialog);
                                View view1 = View.inflate(context, R.layout.view_update_notify, null);
                                mPbUpdate = (ProgressBar) view1.findViewById(R.id.update_notification_progress);
                                mUpdate = (TextView) view1.findViewById(R.id.update_notification_text);
                                ImageView imgv = ((ImageView) view1.findViewById(R.id.update_notification_icon));
                                imgv.setImageResource(R.mipmap.icon);
                                dialog1.setCanceledOnTouchOutside(false);
                                dialog1.setContentView(view1);
                                dialog1.show();
                                mUpdateDialog = dialog1;
                                download(jsonData.optString("download"));
                            }
                        });
                        builder.create().show();
                    } else {
                        if (isShowTip) {
                            ToastUtils.show(context, "当前已是最新版本");
                        }
                     
                    }
                }
            }
        });
    }
    /**
     * b selects a forced notice, with the update button shown, close hidden and outside taps
     * ignored; otherwise only the close icon is offered and outside taps dismiss it. s is the APK
     * URL handed to download.
     */
    private void showDialog(boolean b,String title,String m,final String s){
        
        View view = View.inflate(this, R.layout.dialog_updated_notice, null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        TextView mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView mTvContent = (TextView) view.findViewById(R.id.tv_content);
        ImageView mClose = (ImageView) view.findViewById(R.id.img_close);
        Button mBtnUpdate = (Button) view.findViewById(R.id.btn_update);
        if (b) {
            mBtnUpdate.setVisibility(View.VISIBLE);
            mClose.setVisibility(View.INVISIBLE);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            mBtnUpdate.setVisibility(View.GONE);
            mClose.setVisibility(View.VISIBLE);
            dialog.setCanceledOnTouchOutside(true);
        }
        
        mTvTitle.setText(checkNull(title));
        mTvContent.setText(checkNull(m));
        // Lets long release notes scroll inside the text view.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
        mClose.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                final Dialog dialog1 = new Dialog(context,R.style.CustomProgressDialog);
                View view1 = View.inflate(context, R.layout.view_update_notify, null);
                mPbUpdate = (ProgressBar) view1.findViewById(R.id.update_notification_progress);
                mUpdate = (TextView) view1.findViewById(R.id.update_notification_text);
                ImageView imgv = (ImageView) view1.findViewById(R.id.update_notification_icon);
                imgv.setImageResource(R.mipmap.icon);
                dialog1.setCanceledOnTouchOutside(false);
                dialog1.setCancelable(false);
                dialog1.setContentView(view1);
                dialog1.show();
                // Stores the progress dialog for dismissUpdateDialog, closes the notice, then
                // starts the download.
                mUpdateDialog = dialog1;
                dialog.dismiss();
                download(s);
                
            }
        });
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        // Width is 80% of the display width, e.g. 1080 px gives 864 px; height is left as the
        // dialog sets it.
        lp.width = (int) (d.getWidth()*0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
        
    }
    
    /**
     * Shared between whichever dialog started a download and that download's callbacks; the most
     * recently created dialog is the one they use.
     */
    private TextView mUpdate;
    private ProgressBar mPbUpdate;
    private int mProgress;
    private Dialog mUpdateDialog;

    private void dismissUpdateDialog() {
        // Covers both a download begun with no dialog stored and a dialog that is already closed.
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
    }
    private void download(String url) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Writes to the external storage root under a fixed file name, so each download
            // replaces the previous file; tagging with this activity groups the request under it.
            OkHttpUtils//
                    .get()//
                    .url(url)
                    .tag(this)//
                    .build()//
                    .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), "yiyuan.apk")//
                    {//
                        
                            @Override
                        public void onError(Call call, Exception e, int id) {
                            dismissUpdateDialog();
                            Toast.makeText(context, "下载失败!", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(File response, int id) {
                            // The APK goes to the installer only when isSignedLikeThisApp accepts
                            // it; otherwise the file is deleted and the user sees the same message
                            // as a failed download.
                            if (!isSignedLikeThisApp(response)) {
                                response.delete();
                                dismissUpdateDialog();
                                Toast.makeText(context, "下载失败!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // A file Uri with the package-archive MIME type hands the APK to the
                            // system installer.
                            i.setDataAndType(Uri.fromFile(response),
                                    "application/vnd.android.package-archive");
                            startActivity(i);
                            // Ends this app's process as soon as the installer activity has been
                            // started.
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }

                        @Override
                            public void inProgress(float progress, long total, int id) {
                                super.inProgress(progress, total, id);
                            // The fraction is scaled to a whole percent, e.g. 0.375 becomes 37,
                            // which drives both the label and the bar; it relies on mUpdate and
                            // mPbUpdate being set by the dialog code that called download.
                            mProgress = (int) (100 * progress);
                           mUpdate.setText("下载进度"+mProgress+"%");
                           mPbUpdate.setProgress(mProgress);
                        }
                    });
        } else {
            Toast.makeText(context, "sdcard不可用!", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Accepts the archive only when it parses, carries signatures, declares this app's package
     * name and has a signature array equal to the installed one element by element, so count and
     * order must match; a failed lookup of the installed package yields false.
     */
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            // Forwards a pull gesture to the listener set through setOnPullDownListener; with none
            // set, nothing is notified.
            if (mOnPullDownListener != null) {
                mOnPullDownListener.onPullDown();
            }
        }
    };


    public void showProgress() {
        // Works only after onCreate, which creates the dialog.
        mProgressDialog.show();
    }

    public void showProgress(String message) {
        // The dialog is reused, so this message also stays for later calls to showProgress().
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void setProgressText(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    public void closeProgress() {
        mProgressDialog.cancel();
    }

    public void startRefresh() {
        // Posted to the view's queue so the change runs after the current layout work instead of
        // immediately.
        mSwipeRefreshLayout.post(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopRefresh() {
        // Keeps the spinner visible for 1000 ms after the call before hiding it.
        mSwipeRefreshLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, 1000);
    }

    public void setOnPullDownListener(OnPullDownListener mOnPullDownListener) {
        this.mOnPullDownListener = mOnPullDownListener;
    }

    public void setCanPullDown() {
        // One-way switch; it must come before setContentView(int), which reads it.
        this.mCanPullDown = true;
    }
    
    /**
     * Request codes that onActivityResult uses to tell gallery and camera results apart.
     */
    public static final int REQUEST_CODE_GALLERY = 23;
    public static final int REQUEST_CODE_CAMERA = 24;
    /**
     * Set when the camera is launched or a gallery result arrives, and read by rotateAndSave.
     */
    public String mFilePath;
    private int mRadius=0;
    /**
     * Target view for the resized photo; set by showChangeAvatarDialog and used by rotateAndSave.
     */
    private ImageView mImg;
    /**
     * 
     * 
     * @Description:选择图片参数设置
     * @param mImgv 
     */
    public void showChangeAvatarDialog(ImageView mImgv,int radius) {
        // Stores the target view and radius for the result that arrives later in onActivityResult.
        mRadius = radius;
        mImg = mImgv;
        
        View view = View.inflate(this, R.layout.dialog_change_avatar,
                null);
        final Dialog dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // With bottom gravity, y is an offset up from the bottom edge, so the sheet sits 30 px
        // above it.
        lp.y = 30; // 新位置Y坐标
        dialogWindow.setAttributes(lp);
        TextView mTvCamera = (TextView) dialog.findViewById(R.id.tv_camera);
        TextView mTvAlbum = (TextView) dialog.findViewById(R.id.tv_album);
        TextView mTvCancle = (TextView) dialog.findViewById(R.id.tv_cancel);
        mTvCamera.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The path is fixed here, before the camera returns; the camera branch of
                // onActivityResult reads this stored value rather than the result Intent.
                mFilePath = FunctionUtils.chooseImageFromCamera(BaseActivity.this, REQUEST_CODE_CAMERA,"cameraImage");
            }
        });
        mTvAlbum.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                
                dialog.dismiss();
                FunctionUtils.chooseImageFromGallery(BaseActivity.this,
                        REQUEST_CODE_GALLERY);
            }
        });
        mTvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
        
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled pick leaves mNewPath as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    // Gallery picks resolve their path from the returned Intent; an empty path
                    // skips resizing.
                    mFilePath = FunctionUtils.onActivityResultForChooseImageFromGallery(
                            context, requestCode, resultCode, data);
                    if(!StringUtils.isEmpty(mFilePath)){
                        rotateAndSave();
                    }
                    break;

                case REQUEST_CODE_CAMERA:
                    if(!StringUtils.isEmpty(mFilePath)){
                        rotateAndSave();
                    }
                    break;

                default:
                    break;
            }

        }

    }
    /**
     * 
     * 
     * @Description:缩放图片并保存
     * 
     */
    private void rotateAndSave() {
        try{
        // Passes 400 by 400 to BitmapUtil.resizeLocalImage, shows the bitmap in mImg and saves it
        // as renzheng.jpg; mNewPath takes the saved path for uploadPic.
        Bitmap mBitmap = BitmapUtil.resizeLocalImage(mFilePath, 400, 400);
        if(mBitmap != null){
        mImg.setImageBitmap(mBitmap);
        mNewPath = BitmapUtil.SavePhoto(mBitmap,"renzheng.jpg");
        }else {
            ToastUtils.show(context, "图片解析失败，请检查该图片是否正常");
        }
        
        }catch(IOException e){
          // An IOException while reading or saving only prints a trace, leaving mNewPath at its
          // earlier value.
          e.printStackTrace();  
        }
        
    }
    public String mNewPath = "";
    public String mPicUrl = "";
    public void uploadPic(){
        // Without a saved path the upload is skipped and the progress dialog is closed here; the
        // upload callbacks themselves never close it.
        if (StringUtils.isEmpty(mNewPath)){
            ToastUtils.show(context, "图片获取失败,请重新选择图片");
            closeProgress();
        }else {
            AddPhoto(mNewPath);
        }
    }
    private void AddPhoto(String mNewPath){
        // Sent as the multipart field "image" under the file's own name, with the token on the
        // URL.
        final File mFile = new File(mNewPath);
        OkHttpUtils.post()//
        .addFile("image", mFile.getName(), mFile)//
        .url(Url.UPLOAD_IMAGE + getToken())//
        .build()//
        .execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request toasts and notifies the listener but keeps the local file.
                e.printStackTrace();
                showToast("图片上传失败,请重新上传");
                if (mOnPicUpLoadListener!=null) {
                    mOnPicUpLoadListener.onError();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // The local file is deleted as soon as any response arrives, whatever errorCode
                // says, so mNewPath then names a deleted file.
                mFile.delete();
                JsonData mJsonData = JsonData.create(response);
                // Only errorCode "0" counts as success. Other codes show the server message and
                // report an error to the listener.
                if (mJsonData.optString("errorCode").equals("0")) {
                    mPicUrl = mJsonData.optString("data");
                    if (mOnPicUpLoadListener != null) {
                        mOnPicUpLoadListener.onSuccess(mPicUrl);
                    }
                }else {
                    ToastUtils.show(BaseActivity.this.context, mJsonData.optString("message"));
                    if (mOnPicUpLoadListener != null) {
                        mOnPicUpLoadListener.onError();
                    }
                }
            }
        });
    }
    
    /**
     * Set by subclasses to receive the uploaded URL or a failure; when null, nothing is notified.
     */
    public OnPicUpLoadListener mOnPicUpLoadListener;
    
    public void setOnPicUpLoadListener(OnPicUpLoadListener mOnPicUpLoadListener) {
        this.mOnPicUpLoadListener = mOnPicUpLoadListener;
    }
    public String getToken() {
        // Reads the saved "token" preference, empty when absent; callers append it directly to URL
        // constants.
        String mToken = PreferenceHelper.readString(context, SPConstants.SHARED_PREFERENCE_NAME,
                "token", "");
        return mToken;
    }

}
