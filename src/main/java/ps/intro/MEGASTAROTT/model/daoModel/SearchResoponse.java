package ps.intro.MEGASTAROTT.model.daoModel;

import java.util.List;

import ps.intro.MEGASTAROTT.model.TChannel;
import ps.intro.MEGASTAROTT.model.TMovies;
import ps.intro.MEGASTAROTT.model.TSeries;

/** The answer to the search mode: movies, series and live channels. */
public class SearchResoponse {
    private List<TMovies> movies;
    private List<TSeries> series;
    private List<TChannel> live;

    public List<TMovies> getMovies() {
        return movies;
    }

    public List<TSeries> getSeries() {
        return series;
    }

    public List<TChannel> getLive() {
        return live;
    }
}
