// Stand-in for the ZBar barcode scanner library (me.dm7.barcodescanner.zbar.ZBarScannerView):
// a plain view in place of the camera preview. There is no camera here; a scan is delivered by
// calling the ResultHandler (the activity) with a Result.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    public ZBarScannerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /**
     * The handler is dropped; the library keeps it and calls it for each decoded code.
     */
    public void setResultHandler(ResultHandler resultHandler) {
    }

    public void startCamera() {
    }

    public void stopCamera() {
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
    }
}
