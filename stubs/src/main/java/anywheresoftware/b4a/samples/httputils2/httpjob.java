/*
 * Replacement of the HttpUtils2 add-on library's HttpJob (written from its callers): downloads a
 * URL in the background, then raises jobdone(job) on the target module on the main thread.
 */
package anywheresoftware.b4a.samples.httputils2;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class httpjob {
    public String _jobname = "";
    public boolean _success;
    private BA ba;
    private Object target;
    private java.io.File download;

    public String _initialize(BA ba, String name, Object target) throws Exception {
        this.ba = ba;
        this._jobname = name;
        this.target = target;
        return "";
    }

    public String _download(final String link) throws Exception {
        new Thread(() -> {
            try {
                download = java.io.File.createTempFile("job", null, new java.io.File(httputils2service._tempfolder));
                HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new java.io.FileOutputStream(download)) {
                    File.Copy2(in, out);
                }
                _success = true;
            } catch (IOException e) {
                _success = false;
                BA.LogInfo("Job " + _jobname + " failed: " + e);
            }
            BA.handler.post(this::done);
        }).start();
        return "";
    }

    /** Raises jobdone on the module whose class is the target, through its process BA. */
    private void done() {
        try {
            BA module = (BA) ((Class<?>) target).getField("processBA").get(null);
            module.raiseEvent2(this, true, "jobdone", true, this);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        return File.OpenInput(download.getParent(), download.getName());
    }

    /** Deletes the downloaded data. */
    public String _release() throws Exception {
        if (download != null) {
            download.delete();
        }
        return "";
    }
}
