/*
 * Hosts a camera barcode scanner inside the content frame and passes each decoded text to
 * AadhaarXmlParser. A result that carries a user id is stored through HistoryRepository and opens
 * the details screen; anything else opens the error screen, and both paths finish this activity.
 * onResume rebuilds the scanner view every time, and onPause stops the camera and empties the
 * frame, so the camera runs only while the activity is in the foreground. Camera permission is
 * requested with request code 20, and onRequestPermissionsResult either restarts the scanner or
 * finishes.
 */
package com.obdalia.aadharcarddetails.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.zxing.Result;
import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.core.ViewFinderView;
import me.dm7.barcodescanner.zxing.ZXingScannerView;
import com.obdalia.aadharcarddetails.R;
import com.obdalia.aadharcarddetails.database.HistoryRepository;
import com.obdalia.aadharcarddetails.model.AadhaarDetails;
import com.obdalia.aadharcarddetails.util.AadhaarXmlParser;

public class ScanningActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
	/**
	 * Built again by every startScanner call; onPause and onStop rely on onResume having set it.
	 */
	private ZXingScannerView scannerView;
	private ViewGroup contentFrame;
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scanning);
		contentFrame = (ViewGroup) findViewById(R.id.content_frame);
		loadAd();
	}
	private void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
		AdView adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(adRequest);
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		startScanner();
	}

	@Override
	public void handleResult(Result rawResult) {
        handleScanResult(rawResult.getText());
		Log.e("Result:",rawResult.getText());
	}
	private void handleScanResult(final String xml){
		 AadhaarDetails details = new AadhaarXmlParser().parse(xml);
		// Only a non-null parse result with a userId is saved, because HistoryRepository uses
		// userId as the key that decides between insert and update.
		if(details != null && details.userId != null){
			HistoryRepository.save(this,details);
			launchDetails(details);
		}else{
			showErrorScreen();
		}
	}

	private void startScanner(){
		// After a permission grant, startScanner runs again while the first view is still
		// attached, so the old view is stopped and removed to keep a single camera view in the
		// frame.
		if(scannerView != null){
			scannerView.stopCamera();
			contentFrame.removeView(scannerView);
		}
		scannerView = new ScannerView(this);
		contentFrame.addView(scannerView);
		scannerView.setResultHandler(this);
		// Marshmallow and above need the camera permission at runtime; the camera starts once it
		// is granted.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if(ContextCompat.checkSelfPermission(ScanningActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
				ActivityCompat.requestPermissions(ScanningActivity.this, new String[]{Manifest.permission.CAMERA}, 20);
				// The camera is not started yet; a grant brings control back through
				// onRequestPermissionsResult, which builds a fresh scanner.
				return;
			}
		}
		scannerView.startCamera();
	}

	private void showErrorScreen(){
		// Finishing first keeps the scanner off the back stack, so Back on the error screen does
		// not return here.
		finish();
		startActivity(new Intent(this,ErrorResultActivity.class));
	}

	/**
	 * Static, so it holds no reference to the activity. It keeps the library's viewfinder drawing
	 * and adds a line of text below the scan box.
	 */
	private static class ScanPreviewView extends ViewFinderView{

		public final Paint paint = new Paint();

		public ScanPreviewView(Context context){
			super(context);		
			configurePaint();
		}

		private void configurePaint(){
			paint.setColor(Color.WHITE);
			paint.setAntiAlias(true);
			// 40 sp is converted to pixels with the device metrics, so the text size follows the
			// user's font scale.
			float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 40, getResources().getDisplayMetrics());
			paint.setTextSize(textSize);

			setSquareViewFinder(true);
		}

		private void drawHint(Canvas canvas){
			String hint = "";
			float x;
			float y;

			// The framing rect can be null before the view has been sized. Otherwise the baseline
			// sits one text height plus 10 px below the box: with a bottom of 800 and a text size
			// of 120 px, y = 930.
			Rect framingRect = getFramingRect();
			if (framingRect != null) {
				x = framingRect.left;
				y = framingRect.bottom + paint.getTextSize() + 10;
			} else {
				x = canvas.getHeight() - paint.getTextSize() - 10;
				y = 10;
			}

			canvas.drawText(hint, x, y, paint);
		}

		@Override
		public void onDraw(Canvas canvas)
		{
			// The library draws its mask and border first, so the text is painted on top of them.
			super.onDraw(canvas);

			drawHint(canvas);
		}
	}

	// Scanner that draws the custom viewfinder
	private class ScannerView extends ZXingScannerView {

		public ScannerView(Context context){
			super(context);
		}

		/**
		 * ZXingScannerView calls this factory when it builds its overlay, which is how
		 * ScanPreviewView replaces the default viewfinder.
		 */
		@Override
		protected IViewFinder createViewFinderView(Context context)
		{
			return new ScanPreviewView(context);
		}
	}

	private void launchDetails(AadhaarDetails details){
		finish();
		Intent intent = new Intent(this,AadharDetailsActivity.class);
		Bundle bundle = new Bundle();
		// AadharDetailsActivity has to read the object under this same key.
		bundle.putSerializable("response_data_model",details);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onPause(){		
		// The camera is released while the activity is paused, and onResume builds a new scanner
		// view.
		scannerView.stopCamera();
		contentFrame.removeAllViews();
		super.onPause();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 20: {
				// grantResults is empty when the request is interrupted, so the length check stops
				// that case from counting as a grant.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					startScanner();
				} else {
					Toast.makeText(this, "Permission Denied! Need to Accept the Camera Permission to Scan Aadhar Card", Toast.LENGTH_LONG).show();
					finish();
				}
				return;
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		scannerView.removeAllViews();
	}
}
