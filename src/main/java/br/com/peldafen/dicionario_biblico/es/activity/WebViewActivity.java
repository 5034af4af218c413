/*
 * Shows a web page whose URL and title arrive as WEBVIEW_URL and WEBVIEW_TITLE intent extras.
 * onCreate colours the action bar from THEME_COLOR, falling back to the theme resource, and sets
 * the title with a colour from resources. When offline it shows a snackbar and returns without
 * loading anything. Otherwise it shows a progress dialog, configures a JavaScript-enabled WebView
 * and loads the URL, and a WebViewClient installed afterwards dismisses the dialog when a page
 * finishes.
 */
package br.com.peldafen.dicionario_biblico.es.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.dicionario_biblico.es.R;
import br.com.lanlelin.utils.ActionBarUtils;
import br.com.lanlelin.utils.InternetConnectionUtils;
import br.com.lanlelin.utils.SharedPreferencesUtils;
import br.com.lanlelin.utils.SnackBarUtils;

public class WebViewActivity extends AppCompatActivity {

    private String webUrl;
    private String webTitle;
    private SharedPreferencesUtils preferencesUtils;
    private ProgressDialog progressDialog;
    private boolean useWideViewPort = false;

    /**
     * Clears the field after dismissing so later onPageFinished calls, such as from redirects,
     * find nothing to dismiss.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private SharedPreferencesUtils getPreferences() {
        if (preferencesUtils == null) {
            preferencesUtils = new SharedPreferencesUtils(this);
        }
        return preferencesUtils;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_web_view);

        // Without extras, title and URL stay null.
        if (getIntent().getExtras() != null) {
            webTitle = getIntent().getExtras().getString("WEBVIEW_TITLE");
            webUrl = getIntent().getExtras().getString("WEBVIEW_URL");
        }

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int colorPrimary = this.getResources().getColor(R.color.theme);
        SharedPreferencesUtils myPreferences = getPreferences();
        int actualPrimary = myPreferences.getInt("THEME_COLOR", 0);

        int color = actualPrimary;
        // 0 means no saved theme colour, so the resource colour is used.
        if (actualPrimary == 0) {
            color = colorPrimary;
        }

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(color));

        // The title colour is read as the string form of a colour resource and passed with the
        // title to ActionBarUtils.
        final String titleColor = getString(R.color.action_bar_title_color);

        String coloredText = ActionBarUtils.buildColoredText(titleColor, webTitle);
        getSupportActionBar().setTitle(Html.fromHtml(coloredText));

        // check internet connection
        if (!InternetConnectionUtils.isOnline(this)) {
            SnackBarUtils.showBottomLongBar(this, getString(R.string.no_internet_connection));
            return;
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        WebView webView = findViewById(R.id.web_view_content);
        webView.getSettings().setUserAgentString("Mozilla/6.0 (Windows NT 6.2; WOW64; rv:16.0.1) Gecko/20121011 Firefox/16.0.1");
        webView.getSettings().setSupportMultipleWindows(true);
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setDomStorageEnabled(true);

        if (useWideViewPort) {
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        }

        webView.loadUrl(webUrl);
        // This client replaces the plain one set earlier and is the one left installed, so its
        // onPageFinished is what closes the progress dialog.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
            }
        });
    }
}
