package p;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Shrunk name of okhttp3.MultipartBody (a final class, so held in a RequestBody): h is FORM; z.a is its
 * Builder (e setType, a addFormDataPart, d build).
 */
public class z extends RequestBody {
    public static final MediaType h = MultipartBody.FORM;

    public final MultipartBody body;

    public z(MultipartBody body) {
        this.body = body;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }

    public static class a {
        public final MultipartBody.Builder builder = new MultipartBody.Builder();

        public a e(MediaType type) {
            builder.setType(type);
            return this;
        }

        public a a(String name, String value) {
            builder.addFormDataPart(name, value);
            return this;
        }

        public z d() {
            return new z(builder.build());
        }
    }
}
