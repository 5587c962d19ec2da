package com.selvoto.science.math.LeadPages.MathSolution.ElevenToTwelve;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every id the AllIds.json asset lists for one class, for the search suggestions.
 */
public class AllIdsAsJsonArray {
    private Context context;
    private String classLabel;

    public AllIdsAsJsonArray(Context context, String classLabel) {
        this.context = context;
        this.classLabel = classLabel;
    }

    /**
     * The ids of every array under ChapterDetails/classLabel, in file order. A class the file does
     * not list, or a JSONException, gives what was collected so far, possibly nothing.
     */
    public ArrayList<String> addSuggestion() {
        ArrayList<String> suggestionList = new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(getAssetJsonData());
            JSONObject classData = obj.getJSONObject("ChapterDetails").optJSONObject(classLabel);
            if (classData == null) {
                return suggestionList;
            }
            Iterator<String> keys = classData.keys();
            while (keys.hasNext()) {
                JSONArray ids = classData.getJSONArray(keys.next());
                for (int i = 0; i < ids.length(); i++) {
                    suggestionList.add(ids.get(i).toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suggestionList;
    }

    /**
     * The whole asset as UTF-8 text.
     */
    private String getAssetJsonData() throws JSONException {
        try {
            InputStream is = context.getAssets().open("AllIds.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            throw new JSONException("AllIds.json: " + ex.getMessage());
        }
    }
}
