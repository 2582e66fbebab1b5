/*
 * Runs the splash screen: it checks for a mobile or Wi-Fi connection, fetches ad settings as JSON
 * on a background task, stores them in static fields, then loads one interstitial and moves on.
 * Cheknetwork starts getInfo through okHTTP_info. getInfo.doInBackground overwrites the static
 * unit IDs and myadtype, and onPostExecute picks the Facebook or AdMob path from myadtype. While
 * mainScreenOpened is 0, the load or failure callback of either path starts QuerekaActivity when
 * other is non-empty and MainActivity otherwise, then finishes. Other classes read these static
 * fields later, so what they see depends on whether the fetch has run. An immediate in-app update
 * check runs alongside, from onCreate and again from onResume.
 */
package com.lanledor.lanledor.ADS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.lanledor.lanledor.MainActivity;
import com.lanledor.lanledor.R;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Splash extends AppCompatActivity {
    /**
     * Navigation gate: every callback that leaves this screen acts only while this is 0. Within
     * this class it is only ever set to 0, in onRestart and onResume.
     */
    public static int mainScreenOpened;
    public static com.facebook.ads.InterstitialAd fbinterstitalad;
    public static InterstitialAd adinterstitialAd;

    /**
     * Default Facebook placements, overwritten in doInBackground from the JSON keys "finter",
     * "fnative" and "fbanner". The keys do not match the field names, so a rename on either side
     * must keep that mapping.
     */
    public static String fbinters="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbnatives="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";
    public static String fbbanner="IMG_16_9_APP_INSTALL#YOUR_PLACEMENT_ID";

    /**
     * Default AdMob unit IDs, overwritten from "gnative", "gbanner" and "ginter". loadinter and
     * bannerAdsUtils read them when called, not when this class loads.
     */
    public static String adnative="ca-app-pub-3940256099942544/2247696110";
    public static String adbanner="ca-app-pub-3940256099942544/6300978111";
    public static String adinter="ca-app-pub-3940256099942544/1033173712";

    public static InterstitialAdListener interstitialAdListener;
    /**
     * Set true after an interstitial loads. Set false after a failed load or a press of Try Again.
     */
    public static Boolean isads =false;
    /**
     * Filled from the JSON "counter" and "increment" values. Nothing in this class reads them.
     */
    public static int mycounter=0;
    public static int myincrement=0;
    /**
     * Only "facebook" and "admob" start a load in onPostExecute. Any other value, such as "unity",
     * leaves the splash screen at once, as after a failed load.
     */
    public static String myadtype="admob";

    /**
     * adsurl1 comes from "adbanner1", and a non-empty value forces myadtype to "unity". other
     * decides between QuerekaActivity and MainActivity. other1 is read by Thankyou to decide
     * whether its promo card shows.
     */
    public static String adsurl1="";
    public static String other="";
    public static String adsurl2="";
    public static String other1="";

    /**
     * Assigned in onResume and passed as the host activity to the update flow.
     */
    Splash activity;
    Context context;
    /**
     * Assigned at the end of loadinter and attached to each AdMob interstitial when it loads.
     */
    FullScreenContentCallback fullScreenContentCallback;
    AppUpdateManager appUpdateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Must exist before UpdateApp and onResume query it.
        appUpdateManager = AppUpdateManagerFactory.create(this);
        // The network check and the update check both work asynchronously, so the fetch and the
        // update prompt can overlap.
        Cheknetwork();
        UpdateApp();
    }

    public void Cheknetwork() {
        ConnectivityManager cm =
                (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only mobile and Wi-Fi are checked, and either one in CONNECTED state is enough. For
        // example, Wi-Fi CONNECTED with no mobile network gives true, while any other transport
        // counts as offline.
        boolean isConnected = false;
        NetworkInfo activeNetwork =
                cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        }

        activeNetwork =
                cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (activeNetwork != null && activeNetwork.getState() == NetworkInfo.State.CONNECTED) {
            isConnected = true;
        }
        // When connected, the fetch starts. Otherwise a dialog is shown whose only button retries
        // the check.
        if(isConnected){
            new okHTTP_info().getOkHTTP_info(Splash.this);
        }else {
            AlertDialog ad = new AlertDialog.Builder(Splash.this).create();
            ad.setTitle("Alert");
            // Not cancelable, so back and outside taps cannot close it. Try Again is the only way
            // on, and it repeats until a connection appears.
            ad.setCancelable(false);
            ad.setMessage("Please Check Your Internet Connection");
            // Dismisses the dialog, clears isads and checks the network again.
            ad.setButton(AlertDialog.BUTTON_NEUTRAL, "Try Again", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    isads =false;
                    // If the device is still offline, this call builds and shows a new dialog.
                    Cheknetwork();
                }
            });
            ad.show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // mainScreenOpened is reset here and in onResume. Every navigation callback below acts
        // only while mainScreenOpened is 0.
        mainScreenOpened=0;
    }

    /**
     * Loads the AdMob interstitial for adinter. On load or failure, while mainScreenOpened is 0, it
     * goes to QuerekaActivity when other is non-empty, otherwise to MainActivity with "bool" set to
     * true.
     */
    public void loadinter() {
        // Uses adinter as it stands now. When called from onPostExecute, that is the fetched
        // value, or the default if the fetch failed before the "ginter" key.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(Splash.this, adinter, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        adinterstitialAd = interstitialAd;
                        // The load callback runs after loadinter has returned, so this field
                        // already holds the callback assigned at the end of loadinter.
                        adinterstitialAd.setFullScreenContentCallback(fullScreenContentCallback);
                        Log.i("ContentValues", "onAdLoaded");
                        isads =true;
                        if(mainScreenOpened==0){
                            if (other != null && !other.equals("")) {
                                // The Quereka route passes "from" as 0 and shows no interstitial
                                // here.
                                startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                                finish();
                            }else {
                                // MainActivity is started first, and the interstitial is then
                                // shown from this activity before it finishes.
                                startActivity(new Intent(Splash.this, MainActivity.class).putExtra("bool", true));
                                adinterstitialAd.show(Splash.this);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("ContentValues", loadAdError.getMessage());
                        // Cleared so that code testing adinterstitialAd sees that no ad is ready.
                        adinterstitialAd = null;
                        isads =false;
                        if(mainScreenOpened==0){
                            if (other != null && !other.equals("")) {
                                startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                                finish();
                            }else {
                                startActivity(new Intent(Splash.this, MainActivity.class).putExtra("bool", true));
                                finish();
                            }
                        }

                    }
                });

        // Each dismissal clears the ad and loads a new one, so adinterstitialAd is null until
        // that load succeeds. The reload enters onAdLoaded again, which navigates again if
        // mainScreenOpened is 0.
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Cleared before the reload so a dismissed ad is never shown again.
                adinterstitialAd = null;
                loadinter();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        };
    }

    /**
     * Resets mainScreenOpened so a returning activity can navigate again. Also resumes an
     * immediate update that is already in progress.
     */
    protected void onResume() {
        super.onResume();
        activity=this;
        // Reset on every resume, so callbacks that arrive after the user returns can navigate
        // again.
        mainScreenOpened=0;
        appUpdateManager
                .getAppUpdateInfo()
                .addOnSuccessListener((appUpdateInfo) -> {
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                        try {
                            // Request code 101 matches the check in onActivityResult.
                            appUpdateManager.startUpdateFlowForResult(
                                    appUpdateInfo,
                                    AppUpdateType.IMMEDIATE,
                                    activity,
                                    101);
                        } catch (IntentSender.SendIntentException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void UpdateApp() {
        try {
            appUpdateManager
                    .getAppUpdateInfo()
                    .addOnSuccessListener((appUpdateInfo) -> {
                        // Starts the flow only when an update is available and the immediate type
                        // is allowed. Any other state does nothing.
                        if((appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, activity, 101);
                            } catch (IntentSender.SendIntentException e) {
                                e.printStackTrace();
                            }
                        }
                    }).addOnFailureListener((e)->{
                        e.printStackTrace();
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both results of the update flow call HomeScreen, whose body is empty, so the result code
        // has no effect.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                HomeScreen();
            } else {
                HomeScreen();
            }
        }
    }

    public void HomeScreen() {

    }

    //Get ad IDs and Link
    private class getInfo extends AsyncTask<String,Void,String> {
        private String responseBody;

        protected void onPreExecute() {
        }

        /**
         * Runs on a worker thread, so the blocking execute call does not hold up the UI. The
         * static fields it writes are read by onPostExecute on the main thread after this returns.
         */
        protected String doInBackground(String... arg0) {
            OkHttpClient client = new OkHttpClient();
            // The address joins the adsconfig.address system property, or a built-in default, with
            // "adsjson.php?package=" and this app's package name, for example
            // "...adsjson.php?package=com.lanledor.lanledor".
            Request request = new Request.Builder()
                    .url(System.getProperty("adsconfig.address", "https://ads-config.example/") + "adsjson.php?package=" + getPackageName())
                    .build();

            try {
                Response response = client.newCall(request).execute();
                // The body is trimmed before parsing, then closed.
                responseBody = response.body().string().trim();
                response.body().close();

                if (responseBody != null) {
                    // getString and getInt throw on a missing key, which skips every later
                    // assignment. For example, if "counter" is missing, myadtype and all six unit
                    // IDs take fetched values, but mycounter through other1 keep their earlier
                    // values.
                    JSONObject json = new JSONObject(responseBody);
                    myadtype = json.getString("myadtype");

                    fbbanner = json.getString("fbanner");
                    fbinters = json.getString("finter");
                    fbnatives = json.getString("fnative");

                    adbanner= json.getString("gbanner");
                    adnative= json.getString("gnative");
                    adinter= json.getString("ginter");

                    mycounter= json.getInt("counter");
                    myincrement= json.getInt("increment");

                    adsurl1= json.getString("adbanner1");
                    adsurl2= json.getString("adbanner2");

                    other = json.getString("other");
                    other1 = json.getString("other1");

                    // A non-empty adbanner1 overrides any fetched type with "unity". onPostExecute
                    // then loads no interstitial and navigates at once.
                    if(!adsurl1.equals("")&&adsurl1!=null)myadtype="unity";

                }
            } catch (IOException | JSONException e) {
                // On a network or JSON error, the fields keep whatever was set before the error,
                // and the flow still moves on in onPostExecute.
                e.printStackTrace();
            }
            return responseBody;
        }

        /**
         * Runs on the main thread and ignores result. It dispatches only on the static myadtype.
         */
        protected void onPostExecute(String result) {
            if (myadtype.equals("facebook")) {
                // The device hash is registered as a test device before the Facebook load.
                AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
                // Built with fbinters as fetched, or the default if the fetch did not set it.
                fbinterstitalad = new com.facebook.ads.InterstitialAd(Splash.this, fbinters);

                interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Each dismissal reloads the ad. A reload navigates again only while
                        // mainScreenOpened is 0.
                        fbinterstitalad.loadAd();
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, com.facebook.ads.AdError adError) {
                        // A Facebook load error follows the same routes as an AdMob load failure.
                        isads =false;
                        if(mainScreenOpened==0){
                            if (other != null && !other.equals("")) {
                                startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                                finish();
                            }else {
                                startActivity(new Intent(Splash.this, MainActivity.class).putExtra("bool", true));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        isads =true;
                        if(mainScreenOpened==0){
                            if (other != null && !other.equals("")) {
                                startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                                finish();
                            }else {
                                startActivity(new Intent(Splash.this, MainActivity.class).putExtra("bool", true));
                                // As on the AdMob path, MainActivity starts before the
                                // interstitial shows.
                                fbinterstitalad.show();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                };

                // The listener is attached through the load config. Later reloads from
                // onInterstitialDismissed use the same ad object.
                fbinterstitalad.loadAd(
                        fbinterstitalad.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());
            }else if(myadtype.equals("admob")) {
                // The initialization callback is empty, and loadinter starts without waiting for
                // it.
                MobileAds.initialize(Splash.this, new OnInitializationCompleteListener() {
                    @Override
                    public void onInitializationComplete(InitializationStatus initializationStatus) { }
                });
                loadinter();
            }else if(mainScreenOpened==0){
                if (other != null && !other.equals("")) {
                    startActivity(new Intent(getApplicationContext(), QuerekaActivity.class).putExtra("from", 0));
                    finish();
                }else {
                    startActivity(new Intent(Splash.this, MainActivity.class).putExtra("bool", true));
                    finish();
                }
            }
        }
    }

    //Get OKHTTP
    private class okHTTP_info {
        Context mContext;

        /**
         * Each call starts a new getInfo, because an AsyncTask instance can execute only once.
         * Each successful network check therefore starts one fetch.
         */
        public void getOkHTTP_info(Context context) {
            mContext = context;
            new getInfo().execute();
        }
    }

}
