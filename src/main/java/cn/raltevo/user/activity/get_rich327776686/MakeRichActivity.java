/*
 * Chooses at launch between a web screen and the splash screen, using a ShowWeb flag read from a
 * remote config. onCreate starts a worker thread that fetches the config and reads ShowWeb and Url
 * from its nested AppConfig object. On success it caches both in preferences and posts message 0
 * to the handler. An empty response or a JSON error posts -1 instead, so the handler uses the last
 * cached values. In both cases the handler opens the chosen screen after a 2-second delay and
 * finishes this activity.
 */
package cn.raltevo.user.activity.get_rich327776686;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import cn.raltevo.user.activity.SplashActivity;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeRichActivity extends Activity {

    String ShowWeb="";
    String Url="";
    /**
     * Built while the activity is being constructed on the main thread, so handleMessage runs
     * there. The worker thread sets the ShowWeb and Url fields before it sends message 0.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Failure path: reads the last cached values with empty defaults, so a first run
                // with no cache goes to the splash screen.
                case -1:
                    ShowWeb = SharedPreferencesUtil.getString(MakeRichActivity.this,Constants.ShowWeb,"");
                    Url = SharedPreferencesUtil.getString(MakeRichActivity.this,Constants.Url,"");
                    if (ShowWeb.equals("1")){
                        gotoWeb();
                    }else {
                        gotoMain();
                    }
                    break;
                // The worker thread has just filled the fields from the fresh config.
                case 0:
                    if (ShowWeb.equals("1")){
                        gotoWeb();
                    }else {
                        gotoMain();
                    }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWebUrl();
    }

    private void getWebUrl() {
        new Thread(){
            @Override
            public void run() {
                // The network call runs on this worker thread; an empty result takes the same path
                // as a parse failure.
                String result = HttpHelper.getInstance().get();

                if (result.length()==0){
                    Message message = new Message();
                    message.what=-1;
                    mHandler.sendMessage(message);
                }else {
                    try {
                        // The AppConfig value is parsed again as its own JSON object; a missing
                        // AppConfig, ShowWeb or Url key throws JSONException and posts -1.
                        String AppConfig = new JSONObject(result).getString("AppConfig");
                        JSONObject jsonObject = new JSONObject(AppConfig);
                        ShowWeb = jsonObject.getString("ShowWeb");
                        Url = jsonObject.getString("Url");
                        SharedPreferencesUtil.saveString(getApplicationContext(),Constants.ShowWeb,ShowWeb);
                        SharedPreferencesUtil.saveString(getApplicationContext(),Constants.Url,Url);
                        Message message = new Message();
                        message.what=0;
                        mHandler.sendMessage(message);
                    } catch (JSONException e) {
                        Message message = new Message();
                        message.what=-1;
                        mHandler.sendMessage(message);
                    }
                }
            }
        }.start();
    }

    private void gotoWeb() {
        // Each call makes its own Timer, and the task cancels it after running so its thread ends.
        // startActivity and finish run on the timer thread 2000 ms later.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(MakeRichActivity.this,WebActivity.class));
                finish();
                timer.cancel();
            }
        };
        timer.schedule(timerTask,2000);
    }

    private void gotoMain() {
        // Same 2000 ms delay as gotoWeb, but opens SplashActivity.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(MakeRichActivity.this, SplashActivity.class));
                finish();
                timer.cancel();
            }
        };
        timer.schedule(timerTask,2000);
    }
}
