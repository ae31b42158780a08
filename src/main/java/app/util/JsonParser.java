/*
 * Parses JSON with Jackson, creating a new ObjectMapper for each call.
 */
package app.util;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

public class JsonParser<T> {

    /**
     * Malformed input propagates as an IOException. The raw cast turns the ArrayList of type
     * elements into List<T>.
     */
    public static <T> List<T> fromJsonList(String json, Class<T> type) throws IOException {
        ObjectMapper gson = new ObjectMapper();

        return (List) gson.readValue(json, gson.getTypeFactory().constructCollectionType(ArrayList.class, type));

    }

    /**
     * Unlike fromJsonList, this method prints any parse error and returns null, so callers must
     * check for null.
     */
    public T fromJson(String json, Class<T> type) {
        ObjectMapper gson = new ObjectMapper();
        T toReturn = null;
        try {
            toReturn = gson.readValue(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }
}
