/*
 * Replacement of the toolkit runtime's JSONParser and JSONGenerator (written from its callers),
 * handing on to Android's org.json: objects become Map.MyMap and arrays java.util.List.
 */
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Only NextObject is offered; B4A's parser also reads a top-level array through NextArray.
 */
public class JSONParser {
    private String text;

    public void Initialize(String text) {
        this.text = text;
    }

    public Map NextObject() throws JSONException {
        Map map = new Map();
        map.setObject((Map.MyMap) toB4A(new JSONObject(text)));
        return map;
    }

    private static Object toB4A(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map.MyMap map = new Map.MyMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, toB4A(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            ArrayList<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toB4A(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    /**
     * Unlike B4A's JSONGenerator, there is no ToString or list-taking Initialize2, so output comes
     * only from ToPrettyString.
     */
    public static class JSONGenerator {
        private JSONObject object;

        public void Initialize(Map map) throws JSONException {
            object = (JSONObject) toJSON(map.getObject());
        }

        public String ToPrettyString(int indent) throws JSONException {
            return object.toString(indent);
        }

        private static Object toJSON(Object value) throws JSONException {
            if (value instanceof java.util.Map) {
                JSONObject object = new JSONObject();
                for (java.util.Map.Entry<?, ?> entry : ((java.util.Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), toJSON(entry.getValue()));
                }
                return object;
            }
            if (value instanceof java.util.List) {
                JSONArray array = new JSONArray();
                for (Object item : (java.util.List<?>) value) {
                    array.put(toJSON(item));
                }
                return array;
            }
            return value == null ? JSONObject.NULL : value;
        }
    }
}
