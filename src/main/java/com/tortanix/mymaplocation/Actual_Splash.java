package com.tortanix.mymaplocation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Splash screen that opens MapsActivity after SPLASH_TIME_OUT ms. Meanwhile it fetches a server
 * notice and toasts each new notice text once.
 */
public class Actual_Splash extends AppCompatActivity {

    private static int SPLASH_TIME_OUT = 4000;
    Intent intent;
    public static final String MY_PREFS_NAME = "HowTo";
    String saved;

    private static final String SERVER_URLn = "http://203.0.113.10/maps/map_wiki_notify.php";
    String strNotify;
    String server_notify = "";
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actual_splash);


        intent = new Intent(Actual_Splash.this, MapsActivity.class);


        // The download runs independently of the timer below. Nothing waits for it before
        // MapsActivity starts.
        DownloadWebpageTaskn taskn = new DownloadWebpageTaskn();
        taskn.execute(new String[]{SERVER_URLn});






        // After 4000 ms MapsActivity starts and this activity finishes, so Back does not return
        // here.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // This method will be executed once the timer is over
                // Start your app main activity
                Intent i = new Intent(Actual_Splash.this, MapsActivity.class);
                startActivity(i);

                // close this activity
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early, with Back, cancels the pending start of MapsActivity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private String downloadUrl(String myurl) throws IOException {
        InputStream is = null;

        try {
            URL url = new URL(myurl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Both timeouts (40 s read, 50 s connect) exceed SPLASH_TIME_OUT, so the request can
            // still be pending when the splash closes.
            conn.setReadTimeout(40000 /* milliseconds */);
            conn.setConnectTimeout(50000 /* milliseconds */);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            // Starts the query
            conn.connect();
            conn.getResponseCode();
            is = conn.getInputStream();

            // Convert the InputStream into a string
            return readIt(is, 6000);

            // Makes sure that the InputStream is closed after the app is
            // finished using it.
        } finally {
            if (is != null) {
                is.close();
            }
        }
    }

    // Reads an InputStream and converts it to a String.
    public String readIt(InputStream stream, int len) throws IOException,
            UnsupportedEncodingException {
        Reader reader = new InputStreamReader(stream, "UTF-8");
        char[] buffer = new char[len];
        // One read may return only the first part of the response, so read until len or the end.
        int total = 0, n;
        while (total < len && (n = reader.read(buffer, total, len - total)) != -1) {
            total += n;
        }
        return new String(buffer);
    }

    //server notify
    private class DownloadWebpageTaskn extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                // An IOException yields "" rather than null. The null check in onPostExecute then
                // passes, and parsing "" throws a JSONException, which is ignored.
                return downloadUrl(urls[0]);
            } catch (IOException e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the UI thread, so the Toast and preference access happen
            // there.
            if (result != null) {
                try {
                    JSONObject json = new JSONObject(result);
                    JSONArray m_jArry = json.getJSONArray("posts");
                    // Each entry in "posts" is checked in turn against every text saved before it.
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        strNotify = jo_inside.getString("notify");
                        if (strNotify != null && !strNotify.isEmpty()) {
                            SharedPreferences prefs = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
                            // The saved "notify" holds each text shown, one per line. With nothing
                            // saved, server_notify keeps its previous value.
                            if (prefs.getString("notify", null) != null) {
                                server_notify = prefs.getString("notify", "");
                            }
                            // The notice is saved with commit, which is synchronous, before the
                            // Toast. A given text is shown only once across launches.
                            if (!("\n" + server_notify + "\n").contains("\n" + strNotify + "\n")) {
                                server_notify = server_notify + "\n" + strNotify;
                                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                                editor.putString("notify", server_notify);
                                editor.commit();
                                Toast.makeText(Actual_Splash.this, strNotify, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                } catch (JSONException e) {
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    }
}
