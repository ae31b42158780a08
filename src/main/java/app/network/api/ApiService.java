package app.network.api;

import p.e0;

import t.d_2;
import t.z.l_2;
import t.z.t_2;
import t.z.u;

/**
 * Used to connect to the remote server.
 */
public interface ApiService {
    @l_2
    @t_2
    d_2<String> fetchRaw(@u String url, @t.z.a e0 body);
}
