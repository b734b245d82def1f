/*
 * Shows a web page inside the app. onCreate reads the "title" and "url" extras of the starting
 * intent, puts the title in the header and loads the URL into the WebView, and the back button
 * finishes the activity.
 */
package sphinx.broadcom.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import sphinx.broadcom.common.MyActivity;

/**
 * Shows the page of the "url" extra under the "title" extra.
 */
public class WebViewActivity extends MyActivity {

	private Button btnBack;
	private TextView txtTitle;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or they return null.
		setContentView(R.layout.web_layout);

		btnBack = (Button)findViewById(R.id.btnBack);
		txtTitle = (TextView)findViewById(R.id.txtTitle);
		webView = (WebView)findViewById(R.id.webview);
		// A missing "title" extra gives null, which a TextView shows as empty text.
		txtTitle.setText(getIntent().getStringExtra("title"));
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Links open in this WebView, not in a browser
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}

}
