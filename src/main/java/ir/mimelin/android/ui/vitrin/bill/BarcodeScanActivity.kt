package ir.mimelin.android.ui.vitrin.bill

import android.content.Intent
import android.os.Bundle

import ir.mimelin.android.ui.base.view.BaseActivity

import com.google.zxing.Result

import me.dm7.barcodescanner.zxing.ZXingScannerView

class BarcodeScanActivity : BaseActivity(), ZXingScannerView.ResultHandler {

    private var scannerView: ZXingScannerView? = null

    /**
     * Callers read the scan back from the result intent under these extra names. The private
     * setters keep them fixed from outside.
     */
    companion object BarcodeScanCompanion {
        var resultKey = "result"
            private set
        var barcodeFormatKey = "barcode_format"
            private set
    }

    /**
     * Each delivered result ends the screen: it sets RESULT_OK, puts rawResult.text and
     * rawResult.barcodeFormat as text under the two keys, then finishes.
     */
    override fun handleResult(rawResult: Result) {
        val returnIntent = Intent()
        returnIntent.putExtra(resultKey, rawResult.text)
        returnIntent.putExtra(barcodeFormatKey, rawResult.barcodeFormat.toString())
        setResult(RESULT_OK, returnIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view exists only after onCreate, so the lifecycle methods reach it through safe
        // calls.
        scannerView = ZXingScannerView(this)
        setContentView(scannerView)
    }

    public override fun onPause() {
        super.onPause()
        scannerView?.stopCamera()          // Stop camera on pause
    }

    public override fun onResume() {
        super.onResume()
        // Register ourselves as a handler for scan results.
        scannerView?.setResultHandler(this)
        // Start camera on resume
        scannerView?.startCamera()
    }

}
