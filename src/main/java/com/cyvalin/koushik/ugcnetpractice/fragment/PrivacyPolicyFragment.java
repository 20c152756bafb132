/*
 * Shows the app's privacy policy page in a WebView. onCreateView inflates the layout, starts
 * loading the fixed page address, and turns on JavaScript and an in-app WebViewClient for that
 * WebView.
 */
package com.cyvalin.koushik.ugcnetpractice.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.cyvalin.koushik.ugcnetpractice.R;

public class PrivacyPolicyFragment extends Fragment {

    private String firstArgument;
    private String secondArgument;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

    }

    /**
     * The framework recreates fragments through this public no-argument constructor.
     */
    public PrivacyPolicyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "param1" and "param2" arguments are stored only when arguments were supplied.
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_privacy_policy, container, false);
        WebView webView = view.findViewById(R.id.webview);

        webView.loadUrl("https://app.example/privacy-policy.html");

        // Enable Javascript
        WebSettings webSettings = webView.getSettings();
        // JavaScript is turned on for every page this WebView shows, including pages reached
        // through links.
        webSettings.setJavaScriptEnabled(true);

        // Force links and redirects to open in the WebView instead of in a browser
        webView.setWebViewClient(new WebViewClient());


        return view;
    }

}
