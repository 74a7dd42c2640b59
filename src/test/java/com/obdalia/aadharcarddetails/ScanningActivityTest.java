/*
 * Robolectric tests that run ScanningActivity end to end on a fake back camera. scan builds a
 * preview frame containing a QR code and feeds it to the scanner's preview callback. The
 * activity's next started intent then shows where the result went. Tests read that intent and
 * HistoryRepository's records to check saving, updating on rescan, the error screen and the camera
 * permission flow; the last test calls AadhaarXmlParser directly.
 */
package com.obdalia.aadharcarddetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obdalia.aadharcarddetails.activities.AadharDetailsActivity;
import com.obdalia.aadharcarddetails.activities.ErrorResultActivity;
import com.obdalia.aadharcarddetails.activities.ScanningActivity;
import com.obdalia.aadharcarddetails.database.HistoryRepository;
import com.obdalia.aadharcarddetails.model.AadhaarDetails;
import com.obdalia.aadharcarddetails.util.AadhaarXmlParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import me.dm7.barcodescanner.core.CameraPreview;
import me.dm7.barcodescanner.core.CameraWrapper;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

@RunWith(RobolectricTestRunner.class)
public class ScanningActivityTest {

    /**
     * A card QR payload with uid and name filled in by String.format. It carries both dob and yob,
     * so the parsed dob is the full date.
     */
    static final String CARD = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><PrintLetterBarcodeData uid=\"%s\""
            + " name=\"%s\" gender=\"F\" yob=\"1990\" co=\"D/O: Ram\" house=\"12\" street=\"MG Road\""
            + " loc=\"Near Temple\" vtc=\"Pune\" po=\"Shivajinagar\" dist=\"Pune\" state=\"Maharashtra\""
            + " pc=\"411005\" dob=\"01/02/1990\"/>";

    static String card(String uid, String name) {
        return String.format(CARD, uid, name);
    }

    @Before
    public void registerBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 0;
        // Registered as id 0 so opening the back camera succeeds under Robolectric before every
        // test.
        ShadowCamera.addCameraInfo(0, info);
    }

    /** Opens the scanner as the app does and shows its camera a frame holding a QR code of text. */
    static ScanningActivity scan(String text) throws Exception {
        // Granted before setup so the activity opens the camera instead of asking for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        ZXingScannerView scanner = (ZXingScannerView) ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildAt(0);
        CameraPreview preview = null;
        // The scanner's mPreview field is filled asynchronously once the camera opens. It is
        // polled every 5 ms for up to 2000 rounds, about ten seconds, running main-looper tasks
        // each round.
        for (int i = 0; i < 2000 && preview == null; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
            preview = ReflectionHelpers.getField(scanner, "mPreview");
        }
        preview.showCameraPreview();
        Camera camera = ((CameraWrapper) ReflectionHelpers.getField(scanner, "mCameraWrapper")).mCamera;
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        // The frame uses the NV21 layout: width×height luma bytes, then half as many chroma bytes.
        // At 640×480 that is 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[width * height * 3 / 2];
        // Luma 255 makes every pixel white and chroma 128 means no colour, so only the QR modules
        // drawn below are dark.
        Arrays.fill(frame, 0, width * height, (byte) 255);
        Arrays.fill(frame, width * height, frame.length, (byte) 128);
        Rect rect = scanner.getFramingRectInPreview(width, height);
        // The code is made square at the smaller side of the framing rectangle, the area the
        // scanner decodes, so it fits inside it.
        int side = Math.min(rect.width(), rect.height());
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        // For a rect centred at (320, 240) with side 200, the code starts at (220, 140).
        int left = rect.centerX() - side / 2;
        int top = rect.centerY() - side / 2;
        for (int y = 0; y < side; y++) {
            for (int x = 0; x < side; x++) {
                if (code.get(x, y)) {
                    // A dark module sets luma 0 at row top+y, column left+x; chroma bytes stay
                    // neutral.
                    frame[(top + y) * width + left + x] = 0;
                }
            }
        }
        // invokePreviewCallback hands the frame to the scanner's callback, and idle then runs
        // whatever that posted to the main looper.
        shadowOf(camera).invokePreviewCallback(frame);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static AadhaarDetails shownDetails(ScanningActivity activity) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AadharDetailsActivity.class.getName(), started.getComponent().getClassName());
        return (AadhaarDetails) started.getSerializableExtra("response_data_model");
    }

    static AadhaarDetails saved(String uid) {
        for (AadhaarDetails details : HistoryRepository.loadAll(RuntimeEnvironment.getApplication())) {
            if (uid.equals(details.userId)) {
                return details;
            }
        }
        return null;
    }

    @Test
    public void scannedCardsAreSavedAndShownAndRescanUpdates() throws Exception {
        ScanningActivity first = scan(card("111122223333", "Asha Devi"));
        AadhaarDetails shown = shownDetails(first);
        assertEquals("111122223333", shown.userId);
        assertEquals("Asha Devi", shown.name);
        assertEquals("Maharashtra", shown.state);
        // After a successful scan, the scanner finishes itself.
        assertTrue(first.isFinishing());

        assertEquals("Ravi Kumar", shownDetails(scan(card("444455556666", "Ravi Kumar"))).name);
        assertEquals(2, HistoryRepository.loadAll(RuntimeEnvironment.getApplication()).size());

        String firstScanDate = saved("111122223333").scanDate;
        // scanDate is written to the second, so waiting over a second guarantees the rescan's
        // timestamp text differs.
        Thread.sleep(1100);
        assertEquals("Asha Rani", shownDetails(scan(card("111122223333", "Asha Rani"))).name);
        // Rescanning a uid already saved replaces that record's name and scanDate instead of
        // adding a third record.
        assertEquals(2, HistoryRepository.loadAll(RuntimeEnvironment.getApplication()).size());
        assertEquals("Asha Rani", saved("111122223333").name);
        assertNotEquals(firstScanDate, saved("111122223333").scanDate);
    }

    @Test
    public void codeThatIsNotACardsOpensErrorScreenAndSavesNothing() throws Exception {
        ScanningActivity activity = scan("https://example.org/not-a-card");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ErrorResultActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(HistoryRepository.loadAll(RuntimeEnvironment.getApplication()).isEmpty());
    }

    @Test
    public void cameraPermissionIsAskedAndDenialClosesScanner() {
        ScanningActivity activity = Robolectric.buildActivity(ScanningActivity.class).setup().get();
        assertEquals(20, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(activity.isFinishing());
        // After a grant, the scanner view is added as the only child of content_frame.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content_frame)).getChildCount());

        // An empty grantResults array counts as denial: a toast starting with "Permission Denied!"
        // appears and the activity finishes.
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.CAMERA}, new int[0]);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied!"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void parserRejectsTextThatIsNotACardAndFallsBackToYearOfBirth() {
        AadhaarXmlParser parser = new AadhaarXmlParser();
        // Unterminated input makes the pull parser throw, so parse returns null.
        assertNull(parser.parse("<PrintLetterBarcodeData uid=\"1\""));
        // Well-formed XML without a PrintLetterBarcodeData element, or with one lacking uid, gives
        // details whose userId is null.
        assertNull(parser.parse("<Other name=\"x\"/>").userId);
        assertNull(parser.parse("<PrintLetterBarcodeData name=\"x\"/>").userId);
        AadhaarDetails details = parser.parse("<PrintLetterBarcodeData uid=\"7\" co=\"S/O: A\" dist=\"X\" pc=\"1\" yob=\"1985\"/>");
        assertEquals("7", details.userId);
        assertEquals("S/O: A", details.careOf);
        assertEquals("X", details.district);
        assertEquals("1", details.pincode);
        assertEquals("1985", details.dob);
    }
}
