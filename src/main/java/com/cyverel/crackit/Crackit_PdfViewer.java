/*
 * Downloads a PDF from the "url" extra and shows it under the title from the "title" extra.
 * onCreate starts PdfAsyncTask, which opens an HTTP connection off the main thread and keeps the
 * response stream in the field is. Back on the main thread, onPostExecute either warns that
 * loading failed or hands that stream to displayFromUri for PDFView to read. A progress dialog
 * covers the whole download and is dismissed in both cases.
 */
package com.cyverel.crackit;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyverel.crackit.utils.Crackit_CommonFunctions;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Crackit_PdfViewer extends AppCompatActivity implements OnPageChangeListener,
        OnLoadCompleteListener, OnPageErrorListener {
    PDFView pdfView;
    ProgressBar progressBar;
    String title, url;
    /**
     * Written by doInBackground and read by onPostExecute, which AsyncTask runs in that order;
     * since doInBackground returns null, this field is the only path for the stream between them.
     */
    private InputStream is;
    private ProgressDialog progressDialog;
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Crackit_CommonFunctions.reload(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crackit_activity_pdf_viewer);
        progressBar = findViewById(R.id.progressBar);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(v -> {
            onBackPressed();
        });

        title = getIntent().getExtras().getString("title");
        url = getIntent().getExtras().getString("url");

        TextView header = findViewById(R.id.title);
        header.setText(title);
        pdfView = findViewById(R.id.pdf);
        pdfView.setBackgroundColor(Color.LTGRAY);

        // The url is the task's single argument and is read back as strings[0].
        new PdfAsyncTask().execute(url);
    }
    public void displayFromUri(InputStream input){
        // Loading starts at page 0 with vertical scrolling and spacing 10 between pages. This
        // activity receives the page-change, load-complete and page-error callbacks.
        pdfView.fromStream(input)
                .defaultPage(0)
                .onPageChange(Crackit_PdfViewer.this)
                .enableAnnotationRendering(true)
                .onLoad(Crackit_PdfViewer.this)
                .swipeHorizontal(false)
                .scrollHandle(new DefaultScrollHandle(this))
                .enableAnnotationRendering(false)
                .password(null)
                .scrollHandle(null)
                .enableAntialiasing(true)
                .spacing(10)
                .onPageError(this)
                .load();
    }

    @Override
    public void loadComplete(int nbPages) {

    }

    @Override
    public void onPageChanged(int page, int pageCount) {

    }

    @Override
    public void onPageError(int page, Throwable t) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    class PdfAsyncTask extends AsyncTask<String,String,String> {
        @Override
        protected void onPreExecute(){
            // The dialog is shown before the request starts and cannot be cancelled, so the user
            // waits until onPostExecute dismisses it.
            progressDialog = new ProgressDialog(Crackit_PdfViewer.this);
            progressDialog.show();
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);

            super.onPreExecute();
        }
        @Override
        protected String doInBackground(String... strings){
            try{
                URL url = new URL(strings[0]);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                // For an HTTP error status, getInputStream throws; the catch leaves is null, and
                // onPostExecute then shows the warning.
                urlConnection.connect();
                is = urlConnection.getInputStream();



            }catch (Exception e){
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String s){
                // A null stream means the URL, the connection or the response failed; no PDF load
                // is attempted.
                if (is == null) Toast.makeText(Crackit_PdfViewer.this, "Something went wrong!", Toast.LENGTH_SHORT).show();
                else displayFromUri(is);
                progressDialog.dismiss();

            super.onPostExecute(s);
        }
    }
}
