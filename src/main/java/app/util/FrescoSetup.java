/*
 * Configures Fresco's image pipeline with downsampling and a request-logging listener, then
 * initializes Fresco. MainApplication calls it once from onCreate.
 */
package app.util;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;

import java.util.HashSet;
import java.util.Set;

public class FrescoSetup {

    /**
     * Initialize fresco
     *
     * @param context Application context
     */
    public static void initialize(Context context) {
        Set<RequestListener> requestListeners = new HashSet<>();
        requestListeners.add(new RequestLoggingListener());
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        // With downsampling on, images are decoded at a reduced size when the target view is
        // smaller than the source.
        builder.setDownsampleEnabled(true);
        builder.setRequestListeners(requestListeners);
        Fresco.initialize(context, builder.build());
    }

}
