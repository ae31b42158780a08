package app.util;

import g.e.a.c.t_2;

import java.util.ArrayList;
import java.util.List;

public class JsonParser<T> {

    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        t_2 gson = new t_2();

        return (List) gson.t(json, gson.s().z(ArrayList.class, type));

    }

    public T fromJson(String json, Class<T> type) {
        t_2 gson = new t_2();
        T toReturn = null;
        try {
            toReturn = gson.u(json, type);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return toReturn;
    }
}
