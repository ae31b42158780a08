/*
 * Carries the three home rows as lists. A list that was never set stays null, so a caller must
 * check before iterating.
 */
package ps.intro.MEGASTAROTT.model;

import java.util.List;

/** The home rows: trends, latest movies and latest series. */
public class HomeResponse {
    private List<TTrend> tTrendList;
    private List<TMovies> tMoviesList;
    private List<TSeries> tSeriesList;

    public List<TTrend> gettTrendList() {
        return tTrendList;
    }

    public List<TMovies> gettMoviesList() {
        return tMoviesList;
    }

    public List<TSeries> gettSeriesList() {
        return tSeriesList;
    }
}
