/*
 * Builds and reads org.json objects: one method fills an object from alternating key/value
 * arguments, the other reads a key and returns null instead of throwing.
 */
package utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static JSONObject putMultyKeyValue(JSONObject j , Object ...params){
        JSONObject jsObj = j;
        if(j==null){
            jsObj = new JSONObject();
        }
        try {
            // Arguments are read as key, value pairs; a trailing key with no value is dropped,
            // e.g. ("a",1,"b") stores only a.
            for(int i=0;i< params.length-1;i+=2){
                String key = (String)params[i];
                Object value = params[i+1];
                if(value!=null){
                    Class cls = value.getClass();
                    // Exact class checks store only Integer, String, Boolean, JSONObject and
                    // JSONArray; any other class, such as Long or Double, is skipped silently.
                    if(cls.equals(Integer.class)){
                        jsObj.put(key , (int)value);
                    }else if(cls.equals(String.class)){
                        jsObj.put(key , (String)value);
                    }else if(cls.equals(Boolean.class)){
                        jsObj.put(key , (Boolean)value);
                    }else if(cls.equals(JSONObject.class)){
                        jsObj.put(key , (JSONObject) value);
                    }else if(cls.equals(JSONArray.class)){
                        jsObj.put(key , (JSONArray) value);
                    }
                }else{
                    // A null value is reported to JS as a log instead; that report builds its
                    // object through this method using only non-null strings.
                    NativeBridgeExpand.callJSLogs("putMultyKeyValue wrongParams:"+key , "error" , "JSONERROR");
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsObj;
    }

    public static  Object getJsonValue(JSONObject o , String key){
        Object v = null;
        try {
            v =  o.get(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return v;
    }
}
