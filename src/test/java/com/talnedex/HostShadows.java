/*
 * Shadow classes that replace Robolectric's own shadows for TabHost, TabSpec and
 * MediaScannerConnection during tests. The empty shadows let the framework's real code run. The
 * media scanner shadow answers every scan at once.
 */
package com.talnedex;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.io.File;

/**
 * The phone's parts that Robolectric leaves out, named for every run in robolectric.properties.
 */
public class HostShadows {

    /** Empty, so that the framework's own TabHost runs: Robolectric's never fills the TabWidget. */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    /**
     * Empty for the same reason as Host, so that the framework's TabSpec code builds the tab
     * indicators.
     */
    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    /** The media scanner: reports each scanned file back with its Uri, as the phone's does. */
    @Implements(MediaScannerConnection.class)
    public static class MediaScanner {
        @Implementation
        protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
                MediaScannerConnection.OnScanCompletedListener callback) {
            // The callback runs straight away on the calling thread, once per path in order, with
            // a file Uri for that path.
            for (String path : paths) {
                callback.onScanCompleted(path, Uri.fromFile(new File(path)));
            }
        }
    }
}
