/*
 * Shows the app's version name and code in a bound text view. When the bound frame is tapped, it
 * opens a dialog that lists third-party libraries with their license texts. The dialog body is one
 * HTML page built in a StringBuilder: a style block from a string resource, then one section per
 * library appended by AddLicense, which reads each full license text from a raw resource through
 * readResource. The page is rendered in a WebView inflated from a dialog layout and shown in an
 * AlertDialog with a single close button.
 */
package ca.telvero.orleansexpress.controler.view;

import app.databinding.FrameTextBinding;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import ca.telvero.orleansexpress.R;

import java.io.InputStream;
import java.util.Locale;

/**
 * Display copyright notice and versions
 */
public class OeNomadeLicense extends LinearLayout {

    private void AddLicense(StringBuilder stringHtml, String name, String url, String copyRight, int idRes) {
        stringHtml.append("<ul><li>");
        stringHtml.append(name);
        if(null != url && url.length()>0) {
            stringHtml.append(" (<a href=\"");
            stringHtml.append(url);
            stringHtml.append("\" target=\"_blank\">");
            stringHtml.append(url);
            stringHtml.append("</a>)");
        }
        stringHtml.append("</li></ul>");
        stringHtml.append("<pre>");
        if(null != copyRight) {
            stringHtml.append(copyRight);
            stringHtml.append("<br/><br/>");
        }
        stringHtml.append(readResource(idRes));
        stringHtml.append("</pre>");
    }

    private FrameTextBinding binding;

    public OeNomadeLicense(Context context) {
        super(context);
        init();
    }

    public OeNomadeLicense(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OeNomadeLicense(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        binding = FrameTextBinding.inflate(LayoutInflater.from(getContext()), this);

        setOrientation(LinearLayout.VERTICAL);

        // Show application version
        PackageInfo packageInfo = null;
        try {
            packageInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // If the package lookup failed, the label falls back to "(unknown)" and -1. For example,
        // name 1.0 with code 7 renders as "V1.0 (7)".
        String appVersion = packageInfo != null ? packageInfo.versionName : "(unknown)";
        int appVersionCode = packageInfo != null ? packageInfo.versionCode : -1;
        binding.textView.setText(String.format(Locale.CANADA_FRENCH, "V%s (%d)", appVersion, appVersionCode));

        // Show licenses on dialog
        binding.frameLayout.setOnClickListener(view -> onLicensesClick());
    }

    private String readResource(int res) {
        String ret = "";
        // The stream is closed on success and on error.
        try (InputStream is = getResources().openRawResource(res)) {
            // The buffer is sized from available() and filled by a single read, and the bytes are
            // decoded with the platform default charset. Any failure prints the stack trace and
            // yields an empty string, so an unreadable resource leaves that license body empty.
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            ret = new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

    void onLicensesClick() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the AlertDialog receives the view through setView.
        View ll = inflater.inflate(R.layout.dialog_view_licenses, null);
        WebView webView = ll.findViewById(R.id.webView);
        StringBuilder stringHtml= new StringBuilder();
        stringHtml.append("<!DOCTYPE html><html><head>");
        stringHtml.append("<style type=\"text/css\">");
        stringHtml.append(getResources().getString(R.string.license_html_css));
        stringHtml.append("</style>");
        stringHtml.append("</head><body>");
        // Each call adds one section in this order; all but the last reuse the same raw license
        // text resource.
        AddLicense(stringHtml, "Flexbox", "https://github.com/google/flexbox-layout", "Copyright 2016 Google Inc.", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "Retrofit", "https://github.com/google/flexbox-layout", "Copyright 2013 Square, Inc.", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "OkHttp", "https://github.com/google/flexbox-layout", "Copyright 2016 Square, Inc.", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "Gson", "https://github.com/google/flexbox-layout", "Copyright 2008 Google Inc.", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "Parceler", "https://github.com/google/flexbox-layout", "Copyright 2011-2015 Alex Sample", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "Lottie", "https://github.com/google/flexbox-layout", "", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "QRGen", "https://github.com/sample-user/QRGen","", R.raw.license_apache_v_2_0);
        AddLicense(stringHtml, "Glide", "https://github.com/google/flexbox-layout", "Multiple Copyrights. See licenses for details", R.raw.license_bsd_3);
        stringHtml.append("</body></html>");
        // Loads the assembled page as a UTF-8 HTML string instead of from a file or network
        // location.
        webView.loadDataWithBaseURL("", stringHtml.toString(), "text/html", "UTF-8", "");

        AlertDialog.Builder alert =new AlertDialog.Builder(getContext());
        alert.setTitle(ca.telvero.orleansexpress.R.string.menu_settings_licenses)
                .setView(ll)
                .setPositiveButton(ca.telvero.orleansexpress.R.string.login_dialog_close, null);
        alert.show();
    }
}
