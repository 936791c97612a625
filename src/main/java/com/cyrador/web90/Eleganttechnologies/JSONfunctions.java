package com.cyrador.web90.Eleganttechnologies;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches a catalog URL and parses its body as JSON.
 */
public class JSONfunctions {

    /**
     * GETs the URL on the calling thread. When the fetch or the parse fails it logs why and returns
     * an empty JSONObject, so the caller's getJSONArray("data") throws the JSONException that its
     * own catch handles.
     */
    public static JSONObject getJSONfromURL(String url) {
        StringBuilder body = new StringBuilder();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    body.append(line).append('\n');
                }
            }
            return new JSONObject(body.toString());
        } catch (IOException | JSONException e) {
            Log.e("JSONfunctions", "Error loading " + url + ": " + e);
            return new JSONObject();
        }
    }
}
