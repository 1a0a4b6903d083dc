/*
 * Fetches a JSON object from a url with an HTTP POST that carries no body, using the Apache
 * HttpClient. The response body is read line by line into a string and parsed. A failure at any
 * stage is logged rather than thrown, and a parse failure yields a fixed object with a single
 * teekeh entry whose id is "0".
 */
package com.obrobex.teekeh.ref;

import android.util.Log;

import com.obrobex.teekeh.MainActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonFetcher {
    public static JSONObject fetchJson(String url){
        InputStream is      = null;

        try{
            HttpClient httpclient   = new DefaultHttpClient();
            HttpPost httppost       = new HttpPost(url);
            HttpResponse response   = httpclient.execute(httppost);
            HttpEntity entity       = response.getEntity();
            is                      = entity.getContent();
        } catch(Exception e){
            Log.e("log_tag", "Error in http connection "+e.toString());
        }

        String result   = "";
        try{
            // If the request failed, is is still null, so this step throws and result stays empty.
            BufferedReader reader   = new BufferedReader(new InputStreamReader(is));
            StringBuilder sb        = new StringBuilder();
            String line             = null;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings, so each line is joined back with a newline.
                sb.append(line + "\n");
            }
            is.close();
            result                  = sb.toString();
        } catch(Exception e){
            Log.e("log_tag", "Error converting result "+e.toString());
        }

        // Fallback returned when the response can't be parsed.
        JSONObject fallbackJson     = null;
        try{
            String fallbackText     = "{'teekeh': [{'id': '0'}]}";
            fallbackJson            = new JSONObject(fallbackText);
        }catch(JSONException e){
            Log.e("log_tag", e.toString());
        }

        JSONObject json = fallbackJson;
        try {
            // A successful parse leaves MainActivity.loadError as it was; only a failure sets it.
            json    = new JSONObject(result);
        }
        catch(JSONException e){
            // A parse failure, including the empty result after a connection error, sets
            // MainActivity.loadError to 1 and returns the fallback.
            MainActivity.loadError = 1;
            Log.e("log_tag", "Error parsing data "+e.toString());
        }

        return json;
    }
}
