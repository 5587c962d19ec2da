/*
 * Loads suggestion strings for the class named in MathChapter.receivedClass from the bundled
 * AllIds.json asset. getKoseDekhi and getNijeKori each read and parse the whole asset again, walk
 * ChapterDetails to that class's object, and copy its KoseDekhi or NijeKori array into a new list.
 */
package com.selvoto.science.math.LeadPages.MathSolution.SixToTen.ChapterDealer;

import android.content.Context;

import com.selvoto.science.math.LeadPages.MathSolution.SixToTen.MathChapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionListHelper {
    private ArrayList<String> koseDekhisuggestionList=new ArrayList<>();
    private ArrayList<String> nijeKorisuggestionList=new ArrayList<>();
    private String UserClass;
    private static final String TAG="SuggestionListHelper";
    private Context context;

    /**
     * The caller's two lists are stored by reference and emptied here, so anything they held is
     * gone when the constructor returns. The class name parameter is stored, but the lookups use
     * MathChapter.receivedClass.
     */
    public SuggestionListHelper(Context context,ArrayList<String> koseDekhisuggestionList,ArrayList<String> nijeKorisuggestionList,String UserClass){
        this.koseDekhisuggestionList=koseDekhisuggestionList;
        this.nijeKorisuggestionList=nijeKorisuggestionList;
        this.UserClass=UserClass;
        this.context=context;

        if(koseDekhisuggestionList.size()>0){
            this.koseDekhisuggestionList.clear();
        }
        if(this.nijeKorisuggestionList.size()>0){
            this.nijeKorisuggestionList.clear();
        }
    }

    public ArrayList<String> getKoseDekhi() {
        ArrayList<String> suggestionList=new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(getAssetJsonData(context));
            JSONObject  chapterData = obj.getJSONObject("ChapterDetails");
            JSONObject classData=chapterData.getJSONObject(MathChapter.receivedClass);
            JSONArray koseDekhiSuggestionList = classData.getJSONArray("KoseDekhi");
            for (int i = 0; i < koseDekhiSuggestionList.length(); i++) {
                suggestionList.add(koseDekhiSuggestionList.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suggestionList;
    }

    public ArrayList<String> getNijeKori() {
        ArrayList<String> suggestionList=new ArrayList<>();
        try {
            JSONObject obj = new JSONObject(getAssetJsonData(context));
            JSONObject  chapterData = obj.getJSONObject("ChapterDetails");
            JSONObject classData=chapterData.getJSONObject(MathChapter.receivedClass);
            JSONArray nijekoriSuggestionList = classData.getJSONArray("NijeKori");
            for (int i = 0; i < nijekoriSuggestionList.length(); i++) {
                suggestionList.add(nijekoriSuggestionList.get(i).toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suggestionList;
    }

    /**
     * Reads the asset into a buffer sized by available() with a single read and decodes it as
     * UTF-8. On IOException it logs the error and returns null.
     */
    public String getAssetJsonData(Context context) {
        String json = null;
        try {
            InputStream is = context.getAssets().open("AllIds.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
}
