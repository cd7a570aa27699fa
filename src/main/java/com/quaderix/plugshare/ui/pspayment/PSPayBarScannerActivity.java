/*
 * A full-screen camera barcode scanner that hands the first decoded code back to the activity that
 * started it. The layout is built in code: the scanner view fills a RelativeLayout, and a flash
 * toggle button sits at the bottom center. The camera runs only between onResume and onPause.
 * handleResult sets the result, vibrates and finishes.
 */
package com.quaderix.plugshare.ui.pspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.google.zxing.Result;
import com.quaderix.plugshare.R;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class PSPayBarScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ImageButton flashButton;
    private ZXingScannerView scannerView;
    private Vibrator vibrator;

    public void handleResult(Result result) {
        Intent resultToReturn = new Intent();
        // The decoded text is returned under the extra key "barcode result", space included, so
        // the reader must use that exact key.
        resultToReturn.putExtra("barcode result", result.getText());
        setResult(RESULT_OK, resultToReturn);

        //vibrate phone
        vibrator.vibrate(500);

        // Finishing right after the first result allows one scan per launch. The result set above
        // goes back to the starting activity.
        finish();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

        RelativeLayout relativeLayout = new RelativeLayout(this);
        relativeLayout.setLayoutParams(layoutParams);

        scannerView = new ZXingScannerView(this);
        scannerView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams flashButtonParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        flashButtonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flashButtonParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Lifts the button off the bottom edge by the keyline_1 dimension.
        flashButtonParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.keyline_1));
        flashButton = new ImageButton(this);
        flashButton.setLayoutParams(flashButtonParams);
        flashButton.setImageResource(R.drawable.flash_48dp);
        // Resource 0 clears the default button background, so only the flash icon shows.
        flashButton.setBackgroundResource(0);
        flashButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scannerView.toggleFlash();
            }
        });

        relativeLayout.addView(scannerView);
        relativeLayout.addView(flashButton);

        setContentView(relativeLayout);

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
    }

    protected void onPause() {
        super.onPause();
        // Releases the camera whenever the activity leaves the foreground; onResume starts it
        // again.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is registered before the camera starts, so the first decoded frame has a
        // receiver.
        scannerView.setResultHandler(this);

        scannerView.startCamera();
    }
}
